/*
 * Runs the first step of a password reset: the user types a phone number, asks for a verification
 * code, then submits that code for checking before moving on to ResetPasswordActivity. Button taps
 * go through onClick to getCode or verClick, which send requests on the shared NetworkConnection.
 * The replies come back in apiOnSuccess or apiOnFailure, which switch on the same APIKey
 * constants. When the server reports a code was sent, a 60-second countdown starts and keeps the
 * get-code button disabled until it ends. Another screen can close this one by posting a
 * FinishActivityEvent whose what value equals TAG, and onDestroy cancels the timer and drops that
 * subscription.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.parsing.BasePasing;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 重置密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The switches in apiOnSuccess and apiOnFailure match the APIKey constants passed to this
     * object's calls, so adding a request means adding a case in both.
     */
    private NetworkConnection request = new NetworkConnection(this);
    /**
     * Besides logging, TAG is the value a FinishActivityEvent must carry for this activity to
     * finish itself.
     */
    public static final String TAG = ForgotPasswordActivity.class.getSimpleName();
    EditText medt_phone, medt_code;
    /**
     * Set again on each get-code and verify tap; the values stored at verify time are the ones
     * forwarded to ResetPasswordActivity.
     */
    private String phone;
    private String code;
    Button mbtn_verification;
    private Button mbtn_getVerCode;
    private VerificationCodeTimer mTimer;
    private Subscription mFinishSubscription;
    ImageView mimg_deletephone;
    ImageView mimg_deletecode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerone);
        initview();
        // The total is 60,000 ms with a tick every 1,000 ms, so the button counts down whole
        // seconds from about 60 before onFinish restores it.
        mTimer = new VerificationCodeTimer(60*1000, 1000);
        initSubscription();
    }
    private void initSubscription() {
        // The null guard keeps a single subscription if this is ever called again, so one event
        // cannot trigger finish twice.
        if(mFinishSubscription == null) {
            mFinishSubscription = RxBus.getDefault().toObservable(FinishActivityEvent.class)
                    .subscribe(new Action1<FinishActivityEvent>() {
                        @Override public void call(FinishActivityEvent finishActivityEvent) {
                            // Events carrying any other what value are ignored, so one shared
                            // event type can target different screens.
                            if(finishActivityEvent.getWhat().equals(TAG)) {
                                finish();
                            }
                        }
                    });
        }
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its onTick and onFinish never touch this activity's views
        // after it is destroyed.
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Unsubscribing releases the RxBus listener, so a later event cannot call finish on a
        // destroyed instance.
        if(mFinishSubscription != null) {
            mFinishSubscription.unsubscribe();
        }
    }
    /**
     * 初始化
     */
    private void initview(){
        mbtn_getVerCode = (Button) findViewById(R.id.registration_getcode);
        medt_phone = (EditText) findViewById(R.id.registration_phone);
        medt_code = (EditText) findViewById(R.id.registration_code);
        TextView middle_title = (TextView) findViewById(R.id.tv_register_one_title);
        ImageView imageReturn = (ImageView) findViewById(R.id.iv_registerone_left);
        RelativeLayout relative_bottom = (RelativeLayout) findViewById(R.id.register01_bottom_layout);
        mbtn_verification = (Button) findViewById(R.id.code_verification);
        middle_title.setText(getString(R.string.reset_password1));
        relative_bottom.setVisibility(View.GONE);
        imageReturn.setOnClickListener(this);
        mbtn_verification.setOnClickListener(this);
        mbtn_getVerCode.setOnClickListener(this);
        // The verify button starts disabled, and the two text watchers enable it only while both
        // fields hold text.
        mbtn_verification.setEnabled(false);
        mimg_deletephone = (ImageView) findViewById(R.id.iv_delete_regphone);
        mimg_deletecode = (ImageView) findViewById(R.id.iv_deletecode);
        mimg_deletephone.setVisibility(View.GONE);
        mimg_deletecode.setVisibility(View.GONE);
        medt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Either field becoming empty grays and disables the verify button; it is enabled
                // only once the other field is also non-empty.
                if(medt_phone.getText().toString().length() > 0){
                    mimg_deletephone.setVisibility(View.VISIBLE);
                    if (medt_code.getText().toString().length() > 0){
                        mbtn_verification.setEnabled(true);
                        mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn);
                    }
                }else {
                    mimg_deletephone.setVisibility(View.GONE);
                    mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn_gray);
                    mbtn_verification.setEnabled(false);
                }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        medt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher, so the button state is the same whichever field was
                // edited last.
                if (medt_code.getText().toString().length() > 0){
                    mimg_deletecode.setVisibility(View.VISIBLE);
                    if(medt_phone.getText().toString().length() > 0){
                        mbtn_verification.setEnabled(true);
                        mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn);
                    }
                }else {
                    mimg_deletecode.setVisibility(View.GONE);
                    mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn_gray);
                    mbtn_verification.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mimg_deletephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which fires the watcher above, hiding this icon
                // and disabling the verify button.
                medt_phone.setText(null);
            }
        });
        mimg_deletecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medt_code.setText(null);
            }
        });
        medt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete icon shows only while the field has focus and text; losing focus
                // always hides it.
                if(hasFocus && medt_phone.getText().toString().length()>0){
                    mimg_deletephone.setVisibility(View.VISIBLE);
                }else {
                    mimg_deletephone.setVisibility(View.GONE);
                }
            }
        });
        medt_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && medt_code.getText().toString().length()>0){
                    mimg_deletecode.setVisibility(View.VISIBLE);
                }else {
                    mimg_deletecode.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * 返回事件
     */
    private  void backClick(){
        finish();
    }
   /**
     * 验证码验证
     */
    private void verClick(){
        phone = medt_phone.getText().toString();
        code = medt_code.getText().toString();
          // Only emptiness is checked here; the number format is checked only in getCode.
          if (TextUtils.isEmpty(phone)){
            showShortToast(getString(R.string.input_phone_number));
        }else if (TextUtils.isEmpty(code)){
            showShortToast(getString(R.string.input_verification_code));
        }else {
            // Taps are blocked while the check is in flight; both apiOnSuccess and apiOnFailure
            // turn clicks back on for this key.
            Utils.setViewClickabled(mbtn_verification,false);
            request.checkRegisterCode(APIKey.KEY_VERIFY_CODE,phone.trim(),code);
        }
    }
    /**
     * 获取验证码
     */
    private void getCode(){
        phone = medt_phone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showShortToast(getString(R.string.input_phone_number));
        }else if (!Utils.validateMobileNumber(phone)){
            showShortToast(getString(R.string.order_phone_number_format_invalid));
        }else {
            // The get-code button stays enabled until apiOnSuccess sees code "0", so it is not
            // disabled while this request is pending.
            request.getForgetCode(APIKey.KEY_GET_CODE,phone);
        }
    }
    /**
     * 开始计时器
     */
    private void startTime(){
        // Reached only from apiOnSuccess after the server reports a code was sent.
        mTimer.start();
    }
    @Override
    public void apiOnFailure(int requestCode, String json) {
        switch (requestCode){
            case APIKey.KEY_GET_CODE:
                // A failed get-code request always shows this fixed message, whatever the body
                // holds.
                showShortToast(getString(R.string.register_one_pwd));
                break;
            case APIKey.KEY_VERIFY_CODE:
                Utils.setViewClickabled(mbtn_verification,true);
                try {
                    // A body that is not JSON, or has no integer "code", is caught below and shows
                    // no message.
                    JSONObject jsobj = new JSONObject(json);
                    // This local int hides the code field for the rest of this case.
                    int code = jsobj.getInt("code");
                    if(code == 1){
                        showShortToast(getString(R.string.register_one_pwd));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    @Override
    public void apiOnSuccess(int requestCode, String json) {
        switch (requestCode){
            case APIKey.KEY_GET_CODE:
                try {
                    JSONObject jso = new JSONObject(json);
                    // Here "code" is read as a string: "0" means sent, "1" shows the server's
                    // data.error text, and any other value does nothing.
                    String state = jso.getString("code");
                    if(state.equals("0")){
                        showShortToast(getString(R.string.verification_code_sent_already));
                        // The button is disabled before the countdown starts; only the timer's
                        // onFinish turns it back on.
                        mbtn_getVerCode.setEnabled(false);
                        startTime();
                    }else if(state.equals("1")){
                        String error = jso.getJSONObject("data").getString("error");
                        showShortToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            break;
            case APIKey.KEY_VERIFY_CODE:
                Utils.setViewClickabled(mbtn_verification,true);
                // The verify reply is parsed with gson into BasePasing; a code of 0 means the
                // entered code was accepted.
                BasePasing bp = gson.fromJson(json,BasePasing.class);
                int code = bp.getCode();
                if(code == 0){ //验证码验证正确，进入下一个界面
                   showShortToast(getString(R.string.verify_success));
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    intent.putExtra("phone",phone);
                    // this.code is needed because the local int code above hides the String field
                    // holding the entered code.
                    intent.putExtra("code",this.code);
                    startActivity(intent);
                }else {
                    showShortToast(getString(R.string.verification_code_error));
                }
            break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_registerone_left:
                backClick();
                break;
            case R.id.registration_getcode:
                getCode();
                break;
            case R.id.code_verification:
                // As the last case it needs no break; any other view id falls through with no
                // action.
                verClick();
        }
    }
    class VerificationCodeTimer extends CountDownTimer {
        VerificationCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59,400 ms left shows as 59.
            int time = (int) (millisUntilFinished / 1000);
            mbtn_getVerCode.setText(String.format(getString(R.string.time_countdown), time));
            mbtn_getVerCode.setBackgroundResource(R.drawable.bg_verification_btn_gray);
            mbtn_getVerCode.setTextColor(ContextCompat.getColor(ForgotPasswordActivity.this, R.color.font_9a));
        }

        @Override
        public void onFinish() {
            // Restores the enabled, orange style and changes the label so the user can request a
            // new code.
            mbtn_getVerCode.setEnabled(true);
            mbtn_getVerCode.setText(getString(R.string.reacquire));
            mbtn_getVerCode.setBackgroundResource(R.drawable.bg_verification_btn);
            mbtn_getVerCode.setTextColor(ContextCompat.getColor(ForgotPasswordActivity.this, R.color.theme_orange));
        }
    }
}
