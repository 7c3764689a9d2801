/*
 * Lets the user edit the signature text passed in by the caller, then finishes. Save returns the
 * trimmed text with RESULT_OK, while the back button finishes without setting any result.
 */
package cn.com.zallazo.nguser.main.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

/**
 * Edits the user's signature. Saving hands the text back to the caller under "back_data"; the
 * caller sends it with the rest of the profile.
 */
public class SummaryMeActivity extends BaseActivity {

    /**
     * Key of the starting text: newInstance writes it and onCreate reads it back, so both must use
     * this constant.
     */
    private static final String EXTRA_SUMMARY = "summary";

    public static Intent newInstance(Context context, String summary) {
        Intent intent = new Intent(context, SummaryMeActivity.class);
        intent.putExtra(EXTRA_SUMMARY, summary);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_me);
        ((TextView) findViewById(R.id.title)).setText(R.string.summary_me_title);
        final EditText etSummary = (EditText) findViewById(R.id.et_summary_me);
        // A missing extra gives null, and the field then starts empty.
        etSummary.setText(getIntent().getStringExtra(EXTRA_SUMMARY));
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller RESULT_CANCELED and no data.
                finish();
            }
        });
        TextView tvSave = (TextView) findViewById(R.id.tv_right);
        tvSave.setText(R.string.summary_me_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimming means text made only of spaces comes back as an empty string.
                data.putExtra("back_data", etSummary.getText().toString().trim());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
