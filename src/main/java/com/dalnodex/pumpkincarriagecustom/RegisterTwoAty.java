/*
 * Runs the second sign-up step: it sets a password for the phone and code received as intent
 * extras and creates the account. srueClick requires at least 6 characters and then sends request
 * 1003. On code 0, apiOnSuccess stores the returned access token and starts a chat login with the
 * returned IM account and password. It then opens MyInfoAty with flag "first" and the phone. When
 * the chat login succeeds, conversations are loaded and initializeContacts seeds the contact list.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import cn.com.zallazo.nguser.chat.User;
import cn.com.zallazo.nguser.chat.UserDao;
import com.dalnodex.pumpkincarriagecustom.me.MyInfoAty;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.AccountPasing;
import cn.com.zallazo.nguser.utils.ActvityUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.registertwo)
public class RegisterTwoAty extends BaseActivity {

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
		// Length counts characters with no trimming: "12345" is rejected, while "123456" or six
		// spaces pass.
		if (TextUtils.isEmpty(psd)) {
			showShortToast("请设置密码");
		} else if (psd.length() < 6) {
			showShortToast("密码长度不能少于6位");
		} else {
			request.Create(1003, phone, psd, code);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mtv_title.setText("手机注册2/2");
		intent = getIntent();
		phone = intent.getStringExtra("phone");
		// The code is read only when a phone is present; otherwise both stay null and are sent as
		// null in request 1003.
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
			// Gson maps the reply; any non-zero code leaves the screen unchanged with no message.
			AccountPasing ap = gson.fromJson(jsonResp, AccountPasing.class);
			if (ap.getCode() == 0) {
				SettingUtils.getInstance(this).
				saveValue("access_token", ap.getData().getAccessToken());
				String hxuser=ap.getData().getImAccount();
				String hxpsd=ap.getData().getImPassword();
				SettingUtils.getInstance(this).saveValue("access_token", ap.getData().getAccessToken());
				// 环信登陆
				EMChatManager.getInstance().login(hxuser, hxpsd,
						new EMCallBack() {

							@Override
							public void onSuccess() {
								Log.e("messi", "登录环信成功!");
								EMChatManager.getInstance()
										.loadAllConversations();
								initializeContacts();
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
							}
						});
				// MyInfoAty is started as soon as login is requested, not from the callback, so it
				// opens whatever the chat login result is.
				intent=new Intent(this, MyInfoAty.class);
				intent.putExtra("flag", "first");
				intent.putExtra("phone", phone);
				startActivity(intent);
			}
			break;

		}
	}

	/**
	 * 加载联系人后登录
	 */
	final void initializeContacts() {
		// Builds a map holding one fixed "item_new_friends" entry, keyed by its username. The same
		// entries go to the application's contact list and to UserDao.saveContactList.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		newFriends.setNick("申请与通知");
		userlist.put("item_new_friends", newFriends);
		// 将user添加到globle中
		MyApplication.getInstance().setContactList(userlist);
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	
}
