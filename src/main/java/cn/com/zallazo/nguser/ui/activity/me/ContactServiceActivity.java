/*
 * Shows the text of each message in the conversation with SERVICE_ACCOUNT in a simple list,
 * rebuilt from the chat manager's stored conversation. Sending trims the input, refuses empty
 * text, clears the field and hands a text message to the chat manager. On success the whole list
 * is rebuilt; on error a toast is shown. The send callbacks arrive off the main thread, so both
 * return through runOnUiThread before touching views or toasts.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服: a text chat with the customer-service account over the chat service. Opened from
 * Settings only when logged in.
 */
public class ContactServiceActivity extends BaseActivity {

    /** The chat account that answers customers. */
    static final String SERVICE_ACCOUNT = "zallazo_service";

    /**
     * Backing list of the adapter; showMessages refills this same list in place, so the adapter
     * never needs a new one.
     */
    private final List<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etMessage;

    public static Intent newInstance(Context context) {
        return new Intent(context, ContactServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_service);
        ((TextView) findViewById(R.id.title)).setText(R.string.contact_service_title);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        ((ListView) findViewById(R.id.lv_contact_messages)).setAdapter(adapter);
        etMessage = (EditText) findViewById(R.id.et_contact_message);
        findViewById(R.id.btn_contact_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Shows the messages already stored for this conversation as soon as the screen opens.
        showMessages();
    }

    final void send() {
        String text = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showShortToast(R.string.contact_service_empty);
            return;
        }
        // The field is cleared before the send result is known.
        etMessage.setText("");
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, SERVICE_ACCOUNT), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The chat callback does not run on the UI thread, and the adapter may only be
                // changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast(R.string.contact_service_send_failed);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Clears the rows and adds one for every message the conversation returns, in the order it
     * returns them, then tells the list to redraw.
     */
    private void showMessages() {
        texts.clear();
        for (EMMessage message : EMChatManager.getInstance().getConversation(SERVICE_ACCOUNT).getAllMessages()) {
            // Each row is whatever text the message body gives back.
            texts.add(message.getBody().getMessage());
        }
        adapter.notifyDataSetChanged();
    }
}
