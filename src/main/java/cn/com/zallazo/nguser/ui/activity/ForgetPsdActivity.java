/*
 * Handles the first step of password recovery: requesting a verification code for a phone number
 * and checking the code the user types. Clicks route through onClick to getCode or verClick, which
 * validate input and send requests tagged with APIKey constants; replies return through
 * apiOnSuccess and apiOnFailure, switched on those tags. A successful code request disables the
 * get-code button and starts a background countdown thread that posts messages to handler, which
 * updates the button text on the main thread and re-enables it at the end. A verified code opens
 * ResetPasswordActivity with the phone and code.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.parsing.BasePasing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.utils.ActvityUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdActivity extends BaseActivity implements View.OnClickListener {
	private NetworkConnection request = new NetworkConnection(this);
	Button mbtn_getVerCode;
	private EditText medt_phone;
	private EditText medt_code;
	private ImageView ming_back;
	private TextView mtv_title;
	private Button mbtn_verification;
	private RelativeLayout mlayout_gone;
	private String phone;
	private Intent intent;
	private String code;
	/**
	 * Countdown start value; the timer thread counts down a copy of it. It is reset to 60 only
	 * when message 1011 arrives.
	 */
	int seconds = 60;
	private Thread timeThread;
	private Gson gson = new Gson();
	/**
	 * Runs on the main thread, so it is the only place the countdown touches views: 1010 shows the
	 * remaining seconds from arg1 in the wait_retry text, 1011 ends the countdown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				mbtn_getVerCode.setText(String.format(
						getString(R.string.wait_retry), msg.arg1));
				break;
			case 1011:
				mbtn_getVerCode.setEnabled(true);
				mbtn_getVerCode.setText(getString(R.string.getVerificationCode));
				seconds = 60;
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 返回按钮
	 */
	private void backClick() {
		finish();
	}

	private void getCode() {
		phone = medt_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast(getString(R.string.empty_phone));
		} else if (!Utils.validateMobileNumber(phone)) {
			showShortToast(getString(R.string.phone_format_error));
		} else {
			// KEY_GET_CODE tags this request so apiOnSuccess can route its reply.
			request.getForgetCode(APIKey.KEY_GET_CODE, phone);
		}
	}

	private void initview() {
		mbtn_getVerCode = (Button) findViewById(R.id.getcode);
		medt_phone = (EditText) findViewById(R.id.edt_phone_forget);
		medt_code = (EditText) findViewById(R.id.edt_code_forget);
		mtv_title = (TextView) findViewById(R.id.mtv_title);
		ming_back = (ImageView) findViewById(R.id.ming_back);
		mlayout_gone = (RelativeLayout) findViewById(R.id.layout_forget);
		mbtn_verification = (Button) findViewById(R.id.begin);
		mtv_title.setText(getString(R.string.password_forget));
		// The layout_forget section starts hidden and no code in this class shows it again.
		mlayout_gone.setVisibility(View.GONE);
		ming_back.setOnClickListener(this);
		mbtn_verification.setOnClickListener(this);
		mbtn_getVerCode.setOnClickListener(this);
	}

	private void startTime() {
		timeThread = new Thread(new Runnable() {
			public void run() {
				// Counts a local copy, so seconds itself is not changed during the run. Each pass
				// waits 1 s before posting, so with 60 the button shows 60, 59, down to 1 at
				// one-second steps, then 1011 follows the last one.
				int count = seconds;
				try {
					while (count > 0) {
						// wait needs the monitor of the object it is called on, here the Runnable;
						// interrupt() from onDestroy wakes it early with InterruptedException.
						synchronized (this) {
							wait(1000);
						}
						Message msg = Message.obtain();
						msg.what = 1010;
						msg.arg1 = count;
						handler.sendMessage(msg);
						count--;
					}
					Message msg = Message.obtain();
					msg.what = 1011;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					// An interrupt leaves the loop without posting 1011, so the button is not
					// re-enabled.
					e.printStackTrace();
				}
			}
		});
		timeThread.start();
	}

	private void verClick() {
		phone = medt_phone.getText().toString();
		code = medt_code.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast(getString(R.string.empty_phone));
		} else if (TextUtils.isEmpty(code)) {
			showShortToast(getString(R.string.empty_verificationCode));
		} else {
			// Disabled while verifying to block repeat submits. It is re-enabled on both success
			// and failure of request KEY_VERIFY_CODE.
			Utils.setViewEnabled(mbtn_verification, false);
			request.checkRegisterCode(APIKey.KEY_VERIFY_CODE, phone.trim(),
					code);
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String result) {
		super.apiOnFailure(requestCode, result);
		switch (requestCode) {
		case APIKey.KEY_VERIFY_CODE:
			// Only the verify request needs cleanup on failure, because verClick disabled its
			// button.
			Utils.setViewEnabled(mbtn_verification, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void apiOnSuccess(int requestCode, String result) {
		super.apiOnSuccess(requestCode, result);
		switch (requestCode) {
		case APIKey.KEY_GET_CODE:
			XLog.e("net", "获取验证码返回=" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				// The get-code button is disabled only once the server answers "0", not when the
				// request is sent; code "1" shows the server's data.error text, and any other code
				// or malformed JSON shows nothing.
				if (code.equals("0")) {
					showShortToast(getString(R.string.succeed_resend));
					mbtn_getVerCode.setEnabled(false);
					startTime();
				} else if (code.equals("1")) {
					jsonObject = jsonObject.getJSONObject("data");
					String error = jsonObject.getString("error");
					showShortToast(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case APIKey.KEY_VERIFY_CODE:
			Utils.setViewEnabled(mbtn_verification, true);
			XLog.e("net", "验证验证码返回+" + result);
			BasePasing base = gson.fromJson(result, BasePasing.class);
			// A nonzero code shows a generic failure toast and stays on this screen with the
			// button usable again.
			if (base.getCode() == 0) {
				showShortToast(getString(R.string.succeed_verificationCode));
				intent = new Intent(this, ResetPasswordActivity.class);
				// These are the phone and code fields set in verClick. The local code in case KEY_GET_CODE
				// is a separate variable.
				intent.putExtra("phone", phone);
				intent.putExtra("code", code);
				startActivity(intent);
			} else {
				showShortToast(getString(R.string.failed_retry));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.getcode:
			getCode();
			break;
		case R.id.ming_back:
			backClick();
			break;
		case R.id.begin:
			verClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_activity_forget_password);
		initview();
		// Adds this activity to the static list held by ActvityUtils.
		ActvityUtils.activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		// Interrupting stops the countdown thread, and clearing handler drops already queued 1010
		// and 1011 messages so none of them updates the button after destruction.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
