/*
 * Login screen with phone/password, Weibo and WeChat sign-in, plus skip, register and
 * forgot-password links. Phone logins are sent through NetworkRequest with flag 1004, and Weibo
 * logins (via AuthListener) with flag 1302; apiOnSuccess has a case for each. On a successful
 * reply it saves the access token, starts the EMChatManager login with the returned IM account,
 * and opens either the profile form or the home page. onCreate must build mAuthInfo before
 * initView, because initView hands it to the Weibo LoginButton.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.widget.LoginButton;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private Intent intent;
	private TextView mbtn_register, mtv_forget;
	private Button mbtn_login;
	private ImageView mbtn_weibosurface;
	private ImageView mbtn_wechat;
	private LoginButton mbtn_weibo;
	private ImageView mbtn_notoken;
	private IWXAPI WXapi;
	private AuthInfo mAuthInfo;
	/**
	 * Holds this activity only by reference; it reads activity.request when authorization
	 * completes, which is long after both fields are initialized.
	 */
	private AuthListener mLoginListener = new AuthListener(this);
	EditText medt_phone, medt_psd;
	/**
	 * Package-private so AuthListener can send the Weibo login; the flags passed to it (1004,
	 * 1302) are the cases switched on in apiOnSuccess.
	 */
	NetworkRequest request = new NetworkRequest(this);
	private Gson gson = new Gson();

	private void initView() {
		medt_phone = (EditText) findViewById(R.id.main_login_acount);
		medt_psd = (EditText) findViewById(R.id.main_login_psd);
		mtv_forget = (TextView) findViewById(R.id.main_forgetpsd);
		mbtn_login = (Button) findViewById(R.id.loginbtn);
		mbtn_notoken = (ImageView) findViewById(R.id.login_notoken);
		mbtn_register = (TextView) findViewById(R.id.registerbtn);
		mbtn_weibo = (LoginButton) findViewById(R.id.weibobtn);
		mbtn_weibosurface = (ImageView) findViewById(R.id.weibologinbtn);
		mbtn_wechat = (ImageView) findViewById(R.id.wechatloginbtn);
		mbtn_login.setOnClickListener(this);
		mbtn_register.setOnClickListener(this);
		mbtn_notoken.setOnClickListener(this);
		mbtn_wechat.setOnClickListener(this);
		mbtn_weibosurface.setOnClickListener(this);
		mtv_forget.setOnClickListener(this);
		// mAuthInfo must already be set here, which is why onCreate builds it before calling
		// initView.
		mbtn_weibo.setWeiboAuthInfo(mAuthInfo, mLoginListener);
		medt_psd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME Done action is consumed; any other action returns false so the
				// system's default handling still runs.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard closes on Done whether or not the fields pass validation.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					XLog.e("sss", "look");
					String phone = medt_phone.getText().toString();
					String password = medt_psd.getText().toString();
					if (TextUtils.isEmpty(phone)) {
						showShortToast("请填写手机号");
					} else if (TextUtils.isEmpty(password)) {
						showShortToast("请填写密码");
					} else {
						// Same checks and request as the login button in onClick: the phone is
						// trimmed, the password is sent as typed.
						request.Logon(1004, phone.trim(), password);
					}
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		if (mbtn_weibo != null) {
			// Passes activity results to the Weibo button so that SSO authorization through the
			// Weibo client can complete and reach AuthListener.
			mbtn_weibo.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.weibologinbtn:
			// 触发隐藏的微博登录按钮的点击事件
			mbtn_weibo.performClick();
			break;
		case R.id.wechatloginbtn:
			// A new API object is created and registered on every tap. The request asks for the
			// snsapi_userinfo scope, and the state string is returned with the authorization
			// response.
			WXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			WXapi.registerApp("YOUR_WECHAT_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "fitpass_wx_login";
			WXapi.sendReq(req);
			break;
		case R.id.login_notoken:

			// With extra FLAG equal to "11", skipping only finishes this screen and goes back to
			// whatever launched it; any other value, or no extra, opens HomePagerAty. Calling
			// equals on the literal keeps a missing extra from throwing.
			if("11".equals(getIntent().getStringExtra("FLAG"))){
				finish();
			}else{
			intent = new Intent(this, HomePagerAty.class);
			startActivity(intent);
			}
			break;
		case R.id.loginbtn:
			String phone = medt_phone.getText().toString();
			String password = medt_psd.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				showShortToast("请填写手机号");
			} else if (TextUtils.isEmpty(password)) {
				showShortToast("请填写密码");
			} else {
				request.Logon(1004, phone.trim(), password);
			}
			break;
		case R.id.registerbtn:
			intent = new Intent(this, RegisterOneAty.class);
			startActivity(intent);
			break;
		case R.id.main_forgetpsd:
			intent = new Intent(this, ForgetPsdAty.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void apiOnSuccess(int flag, String data) {
		super.apiOnSuccess(flag, data);
		switch (flag) {
		case 1004:
			XLog.e("net", "登录返回");
			 // Code 0 is success; code 1 shows the text under data.error in the raw reply; any
			 // other code does nothing.
			 AccountPasing paing = gson.fromJson(data, AccountPasing.class);
			if (paing.getCode() == 0) {
				showShortToast("登录成功");
				String phToken = paing.getData().getImAccount();
				String psToken = paing.getData().getImPassword();
				// The access token is saved before, and regardless of, the chat login that
				// follows.
				SettingUtils.getInstance(this).saveValue("access_token",
						paing.getData().getAccessToken());
				// The chat login is asynchronous: the screen change below happens without waiting
				// for it, and initializeContacts runs only from the success callback.
				EMChatManager.getInstance().login(phToken, psToken,new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						Log.e("messi", "登录环信成功!");
						EMChatManager.getInstance().loadAllConversations();
						initializeContacts();
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						Log.e("messi", "登录环信失败!");
					}
				});

				// isUserInfoEnough "0" opens MyInfoAty with flag "first" to complete the profile.
				// Otherwise home opens, or with FLAG "11" the screen just finishes; that break
				// leaves the switch before startActivity, so no intent is launched.
				if (paing.getData().getIsUserInfoEnough().equals("0")) {
					intent = new Intent(this, MyInfoAty.class);
					intent.putExtra("flag", "first");
				} else {
					if("11".equals(getIntent().getStringExtra("FLAG"))){
						finish();
						break;
					}else{
						intent = new Intent(this, HomePagerAty.class);
					}

				}
				startActivity(intent);
			} else if (paing.getCode() == 1) {
				try {
					// A reply that isn't valid JSON, or lacks data.error, only prints the stack
					// trace and shows no toast.
					JSONObject o = new JSONObject(data).getJSONObject("data");
					showShortToast(o.getString("error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1302:
			XLog.e("messi", "微博登录返回");
			 AccountPasing pasing = gson.fromJson(data, AccountPasing.class);
			// Weibo replies use the same AccountPasing shape, but unlike 1004 there is no FLAG
			// "11" check and no message for a non-zero code.
			if (pasing.getCode() == 0) {
				showShortToast("登录成功");
				String userId = pasing.getData().getImAccount();
				String password = pasing.getData().getImPassword();
				// Both branches save the token and start the same chat login; they differ only in
				// the extra toast and in the screen opened.
				if (pasing.getData().getIsUserInfoEnough().equals("0")) {
					showShortToast("请先更新个人信息");
					SettingUtils.getInstance(this).saveValue("access_token", pasing.getData().getAccessToken());// 保存TOKEN
					EMChatManager.getInstance().login(userId, password,new EMCallBack() {//回调
						@Override
						public void onSuccess() {
							Log.e("messi", "登录环信成功!");
							EMChatManager.getInstance().loadAllConversations();
							initializeContacts();
						}

						@Override
						public void onProgress(int progress, String status) {
						}

						@Override
						public void onError(int code, String message) {
							Log.e("messi", "登录环信失败!");
						}
					});
					intent = new Intent(this, MyInfoAty.class);
					intent.putExtra("flag", "first");
					startActivity(intent);
				} else {
					SettingUtils.getInstance(this).saveValue("access_token",pasing.getData().getAccessToken());// 保存TOKEN
					EMChatManager.getInstance().login(userId, password,new EMCallBack() {//回调
						@Override
						public void onSuccess() {
							Log.e("messi", "登录环信成功!");
							EMChatManager.getInstance().loadAllConversations();
							initializeContacts();
						}

						@Override
						public void onProgress(int progress, String status) {
						}

						@Override
						public void onError(int code, String message) {
							Log.e("messi", "登录环信失败!");
						}
					});
					intent = new Intent(this, HomePagerAty.class);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public void apiOnFailure(int flag, String data) {
		super.apiOnFailure(flag, data);
		switch (flag) {
		case 1302:
			// Only Weibo-login failures get a log line; every flag still goes through super first.
			XLog.e("messi", "微博登录失败返回=" + data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_main);
		// The second argument is the OAuth redirect URL and the third the comma-separated scope
		// list requested from Weibo.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		initView();
		ActvityUtils.activityList.add(this);
	}

	/**
	 * Seeds the contacts with one placeholder entry keyed "item_new_friends" (nick 申请与通知). It puts
	 * that map in MyApplication's in-memory list, then saves the same users through UserDao.
	 * Called from the chat login success callbacks in apiOnSuccess.
	 */
	final void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		User item_new_friends = new User();
		item_new_friends.setUsername("item_new_friends");
		item_new_friends.setNick("申请与通知");
		userlist.put("item_new_friends", item_new_friends);
		// 存入内存
		MyApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(MainActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
}
