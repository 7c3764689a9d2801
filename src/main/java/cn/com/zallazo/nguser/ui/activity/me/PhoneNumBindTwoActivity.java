/*
 * Receives the phone and SMS code from the first step through intent extras, shows the phone and
 * asks for a password. bind checks that the password is non-empty and 6 to 20 characters, then
 * disables the button and sends the request. A failure re-enables the button and toasts the
 * server's error. A successful bind finishes every activity the first step keeps in its static
 * list, then this one.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.Utils;

/**
 * Second step of phone binding: the user sets a log-in password, and request 1039 binds the
 * checked phone (bind type "1") with its SMS code and that password. Success closes both steps.
 */
public class PhoneNumBindTwoActivity extends BaseActivity {

	private static final String BIND_TYPE_PHONE = "1";

	private String phone, code;
	private EditText edtPassword;
	private Button btnBind;

	/**
	 * The extra keys are the first step's constants, so both screens read and write the same keys.
	 */
	public static Intent newInstance(Context context, String phone, String code) {
		Intent intent = new Intent(context, PhoneNumBindTwoActivity.class);
		intent.putExtra(PhoneNumBindOneActivity.PHONE, phone);
		intent.putExtra(PhoneNumBindOneActivity.CODE, code);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_num_bind_two);
		phone = getIntent().getStringExtra(PhoneNumBindOneActivity.PHONE);
		code = getIntent().getStringExtra(PhoneNumBindOneActivity.CODE);
		((TextView) findViewById(R.id.title)).setText(R.string.phone_bind2);
		((TextView) findViewById(R.id.tv_account_bind_phone)).setText(phone);
		edtPassword = (EditText) findViewById(R.id.et_account_bind_password);
		btnBind = (Button) findViewById(R.id.btn_account_bind);
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
	}

	final void bind() {
		String password = edtPassword.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showShortToast(R.string.password_cannot_empty);
		} else if (password.length() < 6 || password.length() > 20) {
			showShortToast(R.string.password_verification_string);
		} else {
			// Disabled so that a second tap cannot send a duplicate bind while the request runs;
			// only a failure turns it back on.
			Utils.setViewClickabled(btnBind, false);
			net.bindAccount(APIKey.KEY_ACCOUNT_BIND, AccountManager.instance().getToken(), BIND_TYPE_PHONE, phone, code, password);
		}
	}

	@Override
	public void apiOnFailure(int what, String json) {
		Utils.setViewClickabled(btnBind, true);
		// The failure body is parsed as an error model, and the message in its data is shown as
		// is.
		ErrorMessageModel errorMessageModel = gson.fromJson(json, ErrorMessageModel.class);
		showShortToast(errorMessageModel.getData().getError());
	}

	@Override
	public void apiOnSuccess(int what, String json) {
		if (what == APIKey.KEY_ACCOUNT_BIND) {
			showShortToast(R.string.bind_successful);
			// The list is a static field of the first step and may be null, in which case only
			// this screen closes.
			if (PhoneNumBindOneActivity.phoneBindActivities != null) {
				for (Activity activity : PhoneNumBindOneActivity.phoneBindActivities) {
					activity.finish();
				}
			}
			finish();
		}
	}
}
