package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.search.SearchResultActivity;

/**
 * Search entry opened from the Home and Found tabs: the user types a keyword and gets the post,
 * user and product results of main/search/SearchResultActivity. Closing the results comes back
 * here with the keyword kept for editing; their clear button comes back with RESULT_OK and an
 * empty field.
 */
public class MainSearchActivity extends BaseActivity {

    private static final int REQUEST_SEARCH_RESULT = 1;
    private EditText etSearchInput;

    public static Intent newInstance(Context context) {
        return new Intent(context, MainSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        etSearchInput = (EditText) findViewById(R.id.et_search_input);
        findViewById(R.id.left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String keyword = etSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            etSearchInput.setError(getString(R.string.main_search_hint));
            return;
        }
        SearchResultActivity.start(this, keyword, REQUEST_SEARCH_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_RESULT && resultCode == RESULT_OK) {
            etSearchInput.setText("");
        }
    }
}
