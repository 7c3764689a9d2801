/*
 * Lets a signed-in user type a complaint about an order and sends it to one of two endpoints,
 * chosen by the launching intent's extras. A tap on the submit button checks the text, then
 * Request_Net locks the screen and starts the request. The network layer answers through
 * apiOnSuccess or apiOnFailure, and the reply's "code" decides between closing the screen and
 * showing an error. Each path that locks the screen releases it again. A touch outside the focused
 * text field hides the soft keyboard.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = ComplaintActivity.class.getSimpleName();

    /**
     * Extras of the launching intent. onCreate reads them without a null check, so the activity
     * must be started with extras; Request_Net reads the order ids from here at submit time.
     */
    private Bundle bundle;
    private EditText Evaluate_content;
    /**
     * Last "code" string parsed from a reply; Request_Hint treats "0" as success.
     */
    private String Order_affirm;
    private boolean fromSalon;
    /**
     * Built with this activity, whose apiOnSuccess and apiOnFailure receive each result together
     * with the APIKey passed when the request was made.
     */
    private NetworkConnection request = new NetworkConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        bundle = getIntent().getExtras();
        fromSalon = bundle.getBoolean("ORDER_COMPLAINT");
        initview();
    }


    private void initview() {
        ImageView left = (ImageView) findViewById(R.id.left);
        TextView title = (TextView) findViewById(R.id.title);
        Button Complaint_btn = (Button) findViewById(R.id.Complaint_btn);
        Evaluate_content = (EditText) findViewById(R.id.Complaint_content);
        title.setText(getString(R.string.complaint_title));
        left.setVisibility(View.VISIBLE);
        Complaint_btn.setOnClickListener(this);
        left.setOnClickListener(this);
    }

    private void back() {
        finish();
    }

    private void Request_Net() {
        String token = AccountManager.instance().getToken();
        if (!TextUtils.isEmpty(token)) {
            lockScreen(true);
            // The salon endpoint is used only when the flag is set and "order_id" is non-empty;
            // otherwise the code falls through to "OrderNum". For example, flag true, empty
            // order_id and OrderNum "A1" sends a regular complaint for A1.
            if(fromSalon && !TextUtils.isEmpty(bundle.getString("order_id"))) {
                request.submitSalonComplaints(APIKey.KEY_SUBMIT_SALON_COMPLAINTS, token,bundle.getString("order_id"),Evaluate_content.getText().toString().trim());
            } else if(!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
                request.Complaint(APIKey.KEY_COMPLAIN, token, bundle.getString("OrderNum"), Evaluate_content.getText().toString().trim());
            } else {
                // Neither id is present, so no callback will arrive and the lock taken above is
                // released here.
                showShortToast(getString(R.string.order_number_error));
                releaseScreen();
            }

        } else {
            // No lock was taken on this branch, so nothing needs releasing.
            showShortToast(getString(R.string.login_required));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                back();
                break;
            case R.id.Complaint_btn:
                // Text that is only whitespace trims to empty and never reaches the network.
                if (!TextUtils.isEmpty(Evaluate_content.getText().toString().trim()))
                    Request_Net();
                else showShortToast(getString(R.string.complaint_content_txt_cannot_empty));
                break;
            default:
                break;
        }
    }

    private void Request_Hint() {
        // Success closes the screen; any other code keeps it open so the complaint can be sent
        // again.
        if (Order_affirm.equals("0")) {
            showShortToast(getString(R.string.complaint_successful));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.complaint_exception), Toast.LENGTH_SHORT).show();
        }
        releaseScreen();
    }

    @Override
    public void apiOnFailure(int type, String message) {
        // Releases the lock first, whichever request failed; type is not checked.
        releaseScreen();
        showShortToast(getString(R.string.complaint_exception));
    }

    @Override
    public void apiOnSuccess(int type, String s) {
        // Dispatches on the key given when the request was made; unknown keys are ignored.
        switch (type) {
            case APIKey.KEY_COMPLAIN:
                parserJSONString(s);
                break;
            case APIKey.KEY_SUBMIT_SALON_COMPLAINTS:
                parserSalonComplaint(s);
                break;
            default:
                break;
        }
    }

    private void parserJSONString(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Order_affirm = object.getString("code");
            Request_Hint();
        } catch (JSONException e) {
            e.printStackTrace();
            releaseScreen();
            showShortToast(getString(R.string.complaint_exception));
        }
    }

    /**
     * Same parsing as parserJSONString, reached for the salon complaint key.
     */
    private void parserSalonComplaint(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Order_affirm = object.getString("code");
            Request_Hint();
        } catch (JSONException e) {
            e.printStackTrace();
            releaseScreen();
            showShortToast(getString(R.string.complaint_exception));
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so dragging or lifting a finger does not hide the keyboard.
        // super is always called, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, with the edges counted as outside. Example: a field at left 40 and top 200, 600 wide
     * and 300 high, gives right 640 and bottom 500, so a touch at (700, 300) returns true.
     */
    private boolean isHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // touch outside the focused EditText hides the keyboard
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                result = true;
            }
        }
        return result;
    }
    private void HideSoftInput(IBinder token) {
        // A view that is not attached to a window has no token, and then nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
