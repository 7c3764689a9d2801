/*
 * Template screen: onCreate sets the title from titleId and requests the text through loadText,
 * both overridable by subclasses that share the layout. The answer arrives in apiOnSuccess, which
 * puts the JSON "data" string into the content view.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

/**
 * The user terms, shown from registration and from Settings; the server serves the text.
 */
public class TermActivity extends BaseActivity {

    /**
     * Request code shared with subclasses, so the one check in apiOnSuccess serves whatever text
     * they load.
     */
    static final int REQUEST_TEXT = 1078;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ((TextView) findViewById(R.id.title)).setText(titleId());
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadText(new NetworkConnection(this));
    }

    int titleId() {
        return R.string.term_title;
    }

    void loadText(NetworkConnection net) {
        net.getServiceTerm(REQUEST_TEXT);
    }

    @Override
    public void apiOnSuccess(int requestCode, String result) {
        if (requestCode == REQUEST_TEXT) {
            try {
                ((TextView) findViewById(R.id.tv_document_content)).setText(new JSONObject(result).getString("data"));
            } catch (JSONException e) {
                // A body without a "data" string leaves the content view as it was.
                e.printStackTrace();
            }
        }
    }
}
