/*
 * Sets a new password for the phone number and verification code passed in the intent. A text
 * watcher enables the submit button once the field holds at least 6 characters. sureClick then
 * checks the 6–20 length range and the network before sending a ReCreate request with request code
 * 1003 through NetworkConnection. The result returns through apiOnSuccess or apiOnFailure. A
 * response code of 0 saves the token, posts a FinishActivityEvent tagged
 * ForgotPasswordActivity.TAG and opens MainActivity.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.parsing.AccountPasing;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;

/**
 * 修改密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
	Button mbtn_sure;
	EditText etPsd;
	/**
	 * Created with this activity during construction, before onCreate runs.
	 */
	private NetworkConnection request=new NetworkConnection(this);
	private Gson gson = new Gson();
	private String code;
	private String phone;
	private Intent intent;
	/**
	 * While false, the next eye tap makes the text visible; each tap flips it.
	 */
	boolean isHidden=false;
	ImageView ivDeletePwd,ivEye;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpsd);
		initview();
		intent=getIntent();
		phone=intent.getStringExtra("phone");
		// phone and code are read after the views are set up and are used only when the request is
		// sent.
		code =intent.getStringExtra("code");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initview() {
		((ImageView)findViewById(R.id.iv_reset_pwd_left)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.tv_reset_pwd_title);
		mbtn_sure= (Button) findViewById(R.id.submit_btn);
		etPsd=(EditText) findViewById(R.id.et_reset_password);
		tvTitle.setText(getString(R.string.reset_password2));
		mbtn_sure.setOnClickListener(this);
		// Stays disabled until the watcher sees at least 6 characters.
		mbtn_sure.setEnabled(false);
		ivDeletePwd=(ImageView) findViewById(R.id.iv_delete_resetpsd);
		ivEye=(ImageView) findViewById(R.id.iv_reseteye);
		ivDeletePwd.setVisibility(View.GONE);


		etPsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Length 0 hides the delete icon and disables submit; lengths 1–5 show the icon
				// but keep submit disabled; 6 or more enables it. There is no upper limit here, so
				// 21 characters still enable the button.
				if(etPsd.getText().toString().length()>0){
					ivDeletePwd.setVisibility(View.VISIBLE);
					if(etPsd.getText().toString().length()>=6){
						mbtn_sure.setBackgroundResource(R.drawable.bg_login_btn);
						mbtn_sure.setEnabled(true);
					}else {
						mbtn_sure.setBackgroundResource(R.drawable.bg_res_negtive);
						mbtn_sure.setEnabled(false);
					}

				}else{
					ivDeletePwd.setVisibility(View.GONE);
					mbtn_sure.setBackgroundResource(R.drawable.bg_res_negtive);
					mbtn_sure.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ivDeletePwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
						// Clearing the text fires the watcher, which hides this icon and disables
						// submit.
						etPsd.setText(null);
			}
		});

		ivEye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isHidden){
					//设置EditText文本为可见的
					ivEye.setImageResource(R.drawable.icon_eye_open);
					etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					//设置EditText文本为隐藏的
					ivEye.setImageResource(R.drawable.icon_eye_close);
					etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}isHidden = !isHidden;
				etPsd.postInvalidate();
				//切换后将EditText光标置于末尾
				CharSequence charSequence = etPsd.getText();
				if(charSequence instanceof Spannable){
					Spannable spanText = (Spannable)charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
		});


	}
	private void sureClick() {
		String mpssword = etPsd.getText().toString();
		if (TextUtils.isEmpty(mpssword)) {
			showShortToast(getResources().getString(R.string.new_password_cannot_empty));
			return;
		} else if (mpssword.length() < 6 || mpssword.length() > 20) {
			showShortToast(getResources().getString(R.string.password_verification_string));
			return;
		}
		if (!Utils.isNetworkOn()) {
			showShortToast(R.string.network_down);
		} else {
			// The button stays unclickable until a callback for request 1003 makes it clickable
			// again, which blocks duplicate submissions.
			Utils.setViewClickabled(mbtn_sure, false);
			request.ReCreate(1003,phone, mpssword,code);
		}

	}

	@Override
	public void apiOnFailure(int reqCode, String responseDesc) {
		switch (reqCode) {
			case 1003:
				Utils.setViewClickabled(mbtn_sure, true);
				break;

			default:
				break;
		}
	}

	@Override
	public void apiOnSuccess(int reqCode, String responseData) {
		switch (reqCode) {
			case 1003:
				Utils.setViewClickabled(mbtn_sure, true);
				// Any code other than 0 only makes the button clickable again, with no message.
				AccountPasing result = gson.fromJson(responseData, AccountPasing.class);
				//成功
				if (result.getCode() == 0) {
					// Posted before leaving so that the screen whose tag is
					// ForgotPasswordActivity.TAG can finish itself.
					RxBus.getDefault().post(new FinishActivityEvent(ForgotPasswordActivity.TAG));
					AccountManager.instance().saveToken(result.getData().getAccessToken());
					showShortToast(R.string.reset_pwd_success);
					intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;

			default:
				break;
		}
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_btn:
				sureClick();
				break;

			default:
				break;
		}
	}
}
