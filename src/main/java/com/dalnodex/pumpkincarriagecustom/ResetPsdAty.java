/*
 * Runs the last step of a password reset, with the same inputs and checks as the second sign-up
 * step. The phone and code come from intent extras; a password of at least 6 characters is sent
 * through ReCreate under tag 1003. On code 0, apiOnSuccess saves the returned access token and
 * opens HomePagerAty.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.AccountPasing;
import cn.com.zallazo.nguser.utils.ActvityUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.resetpsd)
public class ResetPsdAty extends BaseActivity {

	private NetworkRequest request = new NetworkRequest(this);
	@ViewInject(parentId = R.id.registertwo_topbar, value = R.id.title)
	private TextView mtv_title;
	@ViewInject(R.id.phone_tv)
	private TextView mtv_phone;
	@ViewInject(R.id.set_password)
	private EditText medt_psd;
	@ViewInject(R.id.submit_btn)
	private Button mbtn_sure;
	private Intent intent;
	private String phone, code;
	private Gson gson = new Gson();

	@OnClick(R.id.submit_btn)
	private void srueClick(View v) {
		String psd = medt_psd.getText().toString();
		// An empty field and anything shorter than 6 characters (for example "abc12") are rejected
		// before any request is sent.
		if (TextUtils.isEmpty(psd)) {
			showShortToast("请设置密码");
		} else if (psd.length() < 6) {
			showShortToast("密码长度不能少于6位");
		} else {
			request.ReCreate(1003, phone, psd, code);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mtv_title.setText("重置密码");
		intent = getIntent();
		phone = intent.getStringExtra("phone");
		// The code is read only when a phone is present, so both are null in the request if the
		// phone extra is missing.
		if (!TextUtils.isEmpty(phone)) {
			mtv_phone.setText(phone);
			code = intent.getStringExtra("code");
		}
		ActvityUtils.activityList.add(this);
	}

	@Override
	public void apiOnFailure(int tag, String err) {
		super.apiOnFailure(tag, err);
	}

	@Override
	public void apiOnSuccess(int tag, String jsonResp) {
		super.apiOnSuccess(tag, jsonResp);
		switch (tag) {
		case 1003:
			XLog.e("net", "创建账户返回=" + jsonResp);
			AccountPasing ap = gson.fromJson(jsonResp, AccountPasing.class);
			// A non-zero code gives no message and keeps the user on this screen; the token is
			// written before HomePagerAty starts.
			if (ap.getCode() == 0) {
				SettingUtils.getInstance(this).
				saveValue("access_token", ap.getData().getAccessToken());			
				intent = new Intent(this, HomePagerAty.class);
				startActivity(intent);
			}
			break;

		}
	}


	
}
