/*
 * Shows the text of every message in the conversation with one chat user, read from the chat SDK,
 * in a plain list, and sends new text messages to that user. The user comes from the intent's
 * userId extra; when it is missing, the list stays empty and sending does nothing. After each
 * successful send the input is cleared and the whole list is reloaded on the main thread.
 */
package cn.com.zallazo.nguser.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * 聊天: the text messages with one user (extra userId, the chat account; title, the name shown
 * on top) and a box to send one more.
 */
public class ChatActivity extends BaseActivity {

    private String userId;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_legacy);
        // May be null when the extra is absent; send and showMessages both check for that before
        // using it.
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Backed by a growable ArrayList because showMessages clears and adds items through the
        // adapter.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.et_chat_input);
        ((Button) findViewById(R.id.btn_chat_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Loads any earlier messages as soon as the screen opens.
        showMessages();
    }

    private void send() {
        // Trimmed, so input made only of spaces counts as empty and is not sent.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(userId)) {
            return;
        }
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, userId), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback is dispatched back to the UI thread before touching the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared only after success, so after a failure the typed text stays in
                        // the box to try again.
                        input.setText("");
                        // Reloads the full conversation rather than appending, so the list also
                        // picks up the message just sent.
                        showMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                showShortToast(R.string.legacy_send_failed);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void showMessages() {
        // Cleared first so that each reload replaces the list instead of appending duplicates.
        adapter.clear();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(userId).getAllMessages();
        for (EMMessage message : messages) {
            // Only each message body's text is listed; sender and time are not shown.
            adapter.add(message.getBody().getMessage());
        }
    }
}
