/*
 * Opens the shared chat screen against one fixed account, with the partner's id and the heading
 * both taken from string resources rather than from the caller.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.chat.ChatActivity;

/**
 * 联系客服: the chat with the app's customer-service account.
 */
public class CustomerServiceActivity extends ChatActivity {

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        // Both extras are resolved through the given context, so whatever the resources hold is
        // sent as is.
        intent.putExtra("userId", context.getString(R.string.legacy_customer_service_account));
        intent.putExtra("title", context.getString(R.string.legacy_customer_service_title));
        return intent;
    }
}
