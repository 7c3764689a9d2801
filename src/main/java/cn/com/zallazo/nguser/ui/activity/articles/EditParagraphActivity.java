/*
 * Lets the user edit one paragraph of text and hands it back to the calling screen as an activity
 * result. newInstance puts the starting text in the intent, and onCreate loads it into the field
 * with the cursor at the end. The finish button returns the trimmed text under
 * EXTRA_EDIT_PARAGRAPH with RESULT_OK. The back arrow and onDestroy both hide the soft keyboard.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.Utils;

public class EditParagraphActivity extends BaseActivity {
    public static final String TAG = EditParagraphActivity.class.getSimpleName();
    /**
     * Private, so callers can only pass the starting text through newInstance.
     */
    private static final String EXTRA_EDIT_INPUT_TEXT = "input_text";
    public static final String EXTRA_EDIT_PARAGRAPH = "edit_paragraph";

    InputMethodManager inputMethodManager;
    EditText etParagraph;
    private Button btnEditParagraphFinish;
    private ImageView ivHomeUp;
    private String input;

    public static Intent newInstance(Activity activity, String InputText) {
        Intent intent = new Intent(activity, EditParagraphActivity.class);
        intent.putExtra(EXTRA_EDIT_INPUT_TEXT, InputText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_paragraph);
        // initData must run before initView, because initView reads the input that initData loads.
        initData();
        initView();
        initRecyclerView();
        initListeners();
    }


    private void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input = getIntent().getStringExtra(EXTRA_EDIT_INPUT_TEXT);
    }

    private void initView() {
        ivHomeUp = (ImageView) findViewById(R.id.left);

        ((TextView) findViewById(R.id.title)).setText(R.string.post_edit_paragraph_title);
        etParagraph = (EditText) findViewById(R.id.et_edit_paragraph);
        btnEditParagraphFinish = (Button) findViewById(R.id.btn_edit_paragraph_finish);
        // A null or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(input)) {
            etParagraph.setText(input);
            Utils.setCursorToEnd(etParagraph);
        }
    }

    private void initRecyclerView() {

    }

    private void initListeners() {
        ivHomeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                //点击返回隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(etParagraph.getWindowToken(), 0);

            }
        });

        btnEditParagraphFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so leading and trailing whitespace never reaches the caller.
                String input = etParagraph.getText().toString().trim();
                // Empty or whitespace-only text is ignored: no result is set and the screen stays
                // open.
                if (!TextUtils.isEmpty(input)) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_EDIT_PARAGRAPH, input);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inputMethodManager != null) {
            //返回上一个界面时隐藏键盘
            if (etParagraph != null && etParagraph.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(etParagraph.getWindowToken(), 0);
            }
            inputMethodManager = null;
        }
    }


}
