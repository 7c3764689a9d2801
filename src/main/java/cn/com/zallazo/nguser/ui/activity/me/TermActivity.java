package cn.com.zallazo.nguser.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

/**
 * The user terms, shown from registration and from Settings.
 */
public class TermActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ((TextView) findViewById(R.id.title)).setText(R.string.term_title);
        ((TextView) findViewById(R.id.tv_document_content)).setText(R.string.term_content);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
