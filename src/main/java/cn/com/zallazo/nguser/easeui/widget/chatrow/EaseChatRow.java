package cn.com.zallazo.nguser.easeui.widget.chatrow;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One message row of a chat list; custom rows extend it.
 */
public class EaseChatRow extends LinearLayout {

    public EaseChatRow(Context context) {
        super(context);
    }
}
