/*
 * Message hub with three tappable views that share one click handler. Back closes the screen, the
 * comment row opens the comment list, and the system row opens the system messages.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;

/**
 * 消息中心: replies and comments on the user's posts, and system messages. Opened from the Me tab
 * only when logged in.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.title)).setText(R.string.message_center_title);
        // The activity itself listens for all three views, and onClick tells them apart by id.
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.rl_message_comment).setOnClickListener(this);
        findViewById(R.id.rl_message_system).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rl_message_comment:
                startActivity(CommentListActivity.newInstance(this));
                break;
            case R.id.rl_message_system:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
        }
    }
}
