/*
 * Implements the first step of binding a phone number: the user enters a number, requests an SMS
 * verification code, then enters the code and submits it for checking. Requests go out through the
 * inherited net object, and results come back through apiOnSuccess and apiOnFailure, keyed by
 * APIKey constants. A successful code request starts a background countdown thread that posts
 * messages to handler. The handler relabels the request button each second and re-enables it at
 * zero, and the shared seconds field carries the count between the two. A successful code check
 * opens PhoneNumBindTwoActivity with the entered phone and code.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumBindOneActivity extends BaseActivity {
	/**
	 * phoneBindActivites添加Activity
	 */
	public static List<Activity> phoneBindActivities;
	ImageView ivDelPhone, ivDelVerCode;
	Button btnVerification,btnGetVerCode;
	EditText edtPhone, edtCode;
	public static final String PHONE = "phone";
	public static final String CODE = "code";
	private String phone,code;

	/**
	 * The attached bundle is empty, so the screen starts without extras.
	 */
	public static Intent newInstance(Context context) {
		Intent intent = new Intent(context, PhoneNumBindOneActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_num_bind_one);
		initData();
		initview();
	}

	private void initData() {
		phoneBindActivities = new ArrayList<>();
		phoneBindActivities.add(this);
	}

	private void initview() {
		btnGetVerCode = (Button) findViewById(R.id.btn_account_bind_get_code);
		btnGetVerCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		edtPhone = (EditText) findViewById(R.id.et_account_bind_phone);
		edtCode = (EditText) findViewById(R.id.et_account_bind_vercode);
		TextView title = (TextView) findViewById(R.id.title);
		ImageView left = (ImageView) findViewById(R.id.left);
		btnVerification = (Button) findViewById(R.id.btn_account_bind_code_verification);
		btnVerification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				verClick();
			}
		});
		title.setText(getString(R.string.phone_bind1));
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Submit starts disabled. Only the text watchers below enable it, and only once both
		// fields hold text.
		btnVerification.setClickable(false);
		ivDelPhone = (ImageView) findViewById(R.id.iv_delete_account_bind_phone);
		ivDelVerCode = (ImageView) findViewById(R.id.iv_delete_account_bind_code);
		ivDelPhone.setVisibility(View.GONE);
		ivDelVerCode.setVisibility(View.GONE);
		edtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Submit is enabled only when both fields are non-empty. If the code field is
				// still empty, typing a phone leaves the button disabled, because emptying either
				// field disables it.
				if (edtPhone.getText().toString().length() > 0) {
					ivDelPhone.setVisibility(View.VISIBLE);
					if (edtCode.getText().toString().length() > 0) {
						btnVerification.setClickable(true);
						btnVerification
								.setBackgroundResource(R.drawable.bg_login_btn);
					}
				} else {
					ivDelPhone.setVisibility(View.GONE);
					btnVerification
							.setBackgroundResource(R.drawable.bg_login_btn_gray);
					btnVerification.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edtCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirrors the phone watcher. Clearing either field, including through the delete
				// icons, grays submit out again.
				if (edtCode.getText().toString().length() > 0) {
					ivDelVerCode.setVisibility(View.VISIBLE);
					if (edtPhone.getText().toString().length() > 0) {
						btnVerification.setClickable(true);
						btnVerification
								.setBackgroundResource(R.drawable.bg_login_btn);
					}
				} else {
					ivDelVerCode.setVisibility(View.GONE);
					btnVerification
							.setBackgroundResource(R.drawable.bg_login_btn_gray);
					btnVerification.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		ivDelPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtPhone.setText("");
			}

		});
		ivDelVerCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtCode.setText("");
			}

		});
		edtPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field has focus and text, so losing focus
				// hides it even when text remains.
				if (hasFocus && edtPhone.getText().toString().length() > 0) {
					ivDelPhone.setVisibility(View.VISIBLE);
				} else {
					ivDelPhone.setVisibility(View.GONE);
				}
			}

		});
		edtCode.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && edtCode.getText().toString().length() > 0) {
					ivDelVerCode.setVisibility(View.VISIBLE);
				} else {
					ivDelVerCode.setVisibility(View.GONE);
				}
			}

		});
	}

	/**
	 * After both fields pass the emptiness checks, submit is disabled until apiOnSuccess or
	 * apiOnFailure for KEY_VERIFY_CODE turns it back on, so a second check cannot be sent while
	 * one is pending. Only the request gets the trimmed phone; the stored phone stays untrimmed.
	 */
	final void verClick() {
		phone = edtPhone.getText().toString();
		code = edtCode.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast(getString(R.string.input_phone_number));
		} else if (TextUtils.isEmpty(code)) {
			showShortToast(getString(R.string.input_verification_code));
		} else {
			Utils.setViewClickabled(btnVerification,false);
			net.checkPhoneCode(APIKey.KEY_VERIFY_CODE, phone.trim(), code);
		}
	}

	/**
	 * The request button is disabled once the request is sent. It comes back when the request
	 * fails, or when the countdown ends after a success.
	 */
	final void getCode() {
		phone = edtPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast(getString(R.string.input_phone_number));
		} else if (!Utils.validateMobileNumber(phone)) {
			showShortToast(getString(R.string.order_phone_number_format_invalid));
		} else {
			net.getPhoneCode(APIKey.KEY_GET_CODE, phone);
			btnGetVerCode.setClickable(false);
		}
	}

	/**
	 * Counter shared by the timer thread, which decrements it, and by handler, which resets it to
	 * 60 when the countdown ends.
	 */
	int seconds = 60;
	/**
	 * Runs on the thread that created the activity, so it may touch views. Message 1010 shows
	 * msg.arg1 seconds in gray; 1011 restores the clickable reacquire button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1010:
					btnGetVerCode.setText(String.format(getString(R.string.time_countdown), msg.arg1));
					btnGetVerCode.setBackgroundResource(R.drawable.bg_verification_btn_gray);
					btnGetVerCode.setTextColor(ContextCompat.getColor(PhoneNumBindOneActivity.this, R.color.font_dimgray));
					break;
				case 1011:
					btnGetVerCode.setClickable(true);
					btnGetVerCode.setText(getString(R.string.reacquire));
					btnGetVerCode.setBackgroundResource(R.drawable.bg_verification_btn);
					btnGetVerCode.setTextColor(ContextCompat.getColor(PhoneNumBindOneActivity.this, R.color.font_ee));
					seconds = 60;
					break;

			}
		}
	};

	private Thread timeThread;

	/**
	 * Each pass waits one second, reports the current value, then decrements. Starting from 60,
	 * the button shows 60, 59 … 1, one per second. After 1 is shown, seconds reaches 0, the loop
	 * ends, and 1011 is sent.
	 */
	private void startTime(){
		timeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (seconds > 0) {
						// wait requires holding the monitor of the Runnable it is called on.
						// Nothing notifies it, so it returns after the timeout or throws when
						// interrupted.
						synchronized (this) {
							wait(1000);
						}
						Message msg = Message.obtain();
						msg.what = 1010;
						msg.arg1 = seconds;
						handler.sendMessage(msg);
						seconds--;
					}
					Message msg = Message.obtain();
					msg.what = 1011;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		timeThread.start();
	}

	@Override
	protected void onDestroy() {
		// Interrupting wakes the thread from wait so it stops without sending 1011. Removing
		// queued messages keeps a pending 1010 or 1011 from updating views after destroy.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void apiOnFailure(int what, String json) {
		switch (what) {
			case APIKey.KEY_GET_CODE:
				btnGetVerCode.setClickable(true);
				break;
			case APIKey.KEY_VERIFY_CODE:
				Utils.setViewClickabled(btnVerification,true);
				break;
			default:
				break;
		}
		ErrorMessageModel errorMessageModel = gson.fromJson(json,
				ErrorMessageModel.class);
		showShortToast(errorMessageModel.getData().getError());
	}

	@Override
	public void apiOnSuccess(int what, String json) {
		switch (what) {
			//获取验证码
			case APIKey.KEY_GET_CODE:
				showShortToast(getString(R.string.verification_code_sent_already));
				// The countdown begins only after the server confirms sending.
				startTime();
				break;
			//验证验证码
			case APIKey.KEY_VERIFY_CODE:
				// Re-enabled because this activity stays underneath the next screen and may be
				// returned to.
				Utils.setViewClickabled(btnVerification,true);
				showShortToast(getString(R.string.verify_success));
				startActivity(PhoneNumBindTwoActivity.newInstance(this, phone, code));
				break;
			default:
				break;
		}
	}
}
