/*
 * Shows a coupon-code panel whose box height comes from the launching intent's "BoxHeight" extra
 * and slides it in with an animation. When the user taps the button with a non-empty code, the
 * button is relabelled and Request_Net either sends the code with the account token through
 * NetworkConnection or, with no token, opens LoginActivity. The reply arrives in apiOnSuccess or
 * apiOnFailure, which restore the button label and show a toast. Tapping the outer container
 * closes the screen with RESULT_CANCELED, and a touch that reaches onTouchEvent closes it with
 * RESULT_OK.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.me.CouponQuestionActivity;
import cn.com.zallazo.nguser.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the fetch button's clicks itself, while the top-bar buttons and the outer container get
 * their own anonymous listeners.
 */
public class MyCoupons extends BaseActivity implements View.OnClickListener {

    private Button Coupons_Btn;

    private EditText Coupons_Text;

    Intent intent;
    private Intent intent_All;
    /**
     * Built at field initialisation with this activity passed in, and every fetch request goes
     * through this one instance.
     */
    private NetworkConnection request = new NetworkConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getcoupons_pop);
        // Must be assigned before initView, which reads the box height from it.
        intent_All = getIntent();
        initView();

    }

    private void initView() {
        // The outer container reports RESULT_CANCELED to the caller before closing, unlike
        // onTouchEvent, which reports RESULT_OK.
        findViewById(R.id.ll_coupon_fetch_container).setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                intent = getIntent();
                MyCoupons.this.setResult(RESULT_CANCELED);

                finish();

            }
        });
        ImageView left = (ImageView) findViewById(R.id.mycoupons_topbar_pop).findViewById(R.id.left);
        ImageView right = (ImageView) findViewById(R.id.mycoupons_topbar_pop).findViewById(R.id.right);
        TextView title = (TextView) findViewById(R.id.mycoupons_topbar_pop).findViewById(R.id.title);
        Coupons_Text = (EditText) findViewById(R.id.Coupons_Text);
        Coupons_Btn = (Button) findViewById(R.id.Coupons_Btn);

        LinearLayout GetCoupons_Box = (LinearLayout) findViewById(R.id.GetCoupons_Box);


        // With no "BoxHeight" extra, getIntExtra falls back to 0, so the box gets a height of 0
        // pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intent_All
                .getIntExtra("BoxHeight", 0));
        new StringBuilder().append(intent_All.getIntExtra("BoxHeight", 0));
        GetCoupons_Box.setLayoutParams(layoutParams);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_out);
        GetCoupons_Box.startAnimation(animation);

        Coupons_Btn.setOnClickListener(this);


        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.my_coupons_title));
        right.setImageResource(R.drawable.topbar_help_btn);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCoupons.this, CouponQuestionActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        intent = getIntent();
        // Activity.onTouchEvent only receives touches that no view consumed, so such a touch sets
        // RESULT_OK and finishes; the super call still runs after finish().
        setResult(RESULT_OK);
        finish();
        return super.onTouchEvent(event);
    }


    @Override
    public void onClick(View v) {
        // Both an empty and a null text count as empty, so no request is sent and only the prompt
        // toast appears.
        if (!TextUtils.isEmpty(Coupons_Text.getText())) {
            Coupons_Btn.setText(getString(R.string.my_coupon_is_being_fetched));
            Request_Net(Coupons_Text.getText().toString());
        } else {
            showShortToast(getString(R.string.my_coupons_input_invitation_code));
        }

    }

    private void Request_Net(String Conpons) {

        // Without a token, the button label is put back because no reply will arrive to reset it.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            request.GetCounpons(APIKey.KEY_FETCH_COUPON, AccountManager.instance()
                    .getToken(), Conpons);
        } else {
            Coupons_Btn.setText(getString(R.string.my_coupons_fetch));

            showShortToast(getString(R.string.login_required));

            intent = new Intent(MyCoupons.this, LoginActivity.class);
            // Tells LoginActivity, by the "redirect_type_restore" value, how to redirect after
            // login.
            intent.putExtra("redirect_type",
                    "redirect_type_restore");

            startActivity(intent);
        }
    }


    @Override
    public void apiOnFailure(int method, String response) {
        // The button label is reset first, so it is restored even when no toast follows. A toast
        // appears only when the response is non-empty, passes Utils.validateResponse, parses, and
        // carries a non-empty error; every other failure is silent.
        Coupons_Btn.setText("\u9886\u53d6");
        if (!TextUtils.isEmpty(response) && Utils.validateResponse(response)) {
            ErrorMessageModel errorMessageModel = gson.fromJson(response, ErrorMessageModel.class);
            if (errorMessageModel != null) {
                String errorMessage = errorMessageModel.getData().getError();

                if (!TextUtils.isEmpty(errorMessage)) {
                    showShortToast(errorMessage);
                    return;
                }
            }
        }
    }

    @Override
    public void apiOnSuccess(int method, String response) {
        // Only KEY_FETCH_COUPON replies are acted on; any other method value falls through to
        // default and does nothing.
        switch (method) {

            case APIKey.KEY_FETCH_COUPON: {
                Coupons_Btn.setText("\u9886\u53d6");

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    String code = obj.getString("code");

                    // Only code "0" counts as success, and every other value shows the
                    // unusable-code toast. A reply without "code" throws JSONException, which is
                    // logged and shows the failed-data toast.
                    if ("0".equals(code)) {

                        showShortToast(getString(R.string.my_coupons_fetched_successfully));

                    } else {
                        showShortToast(getString(R.string.my_coupons_invitation_code_is_unusable));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.err_get_data_failed));
                }

                break;
            }
            default:
                break;
        }

    }

}
