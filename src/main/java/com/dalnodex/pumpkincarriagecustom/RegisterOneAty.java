/*
 * Runs the first step of phone sign-up: it requests an SMS code for the entered number and then
 * checks that code with the server. getCode sends request 1001 and disables its button. A reply
 * with code "0" starts a background countdown whose messages the handler turns into button labels
 * on the main thread. verClick sends request 1002, and a passed check opens RegisterTwoAty with
 * the phone and code as extras. onDestroy interrupts the countdown and drops queued messages, so
 * no label update lands after the screen is gone.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.me.TermAty;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.BasePasing;
import cn.com.zallazo.nguser.utils.ActvityUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.registerone)
public class RegisterOneAty extends BaseActivity {
	/**
	 * Tags 1001 (send code) and 1002 (check code) are the values apiOnSuccess and apiOnFailure
	 * switch on.
	 */
	private NetworkRequest request = new NetworkRequest(this);
	@ViewInject(parentId= R.id.registerone_topabr,value=R.id.title)
	private TextView mtv_title;
	@ViewInject(parentId= R.id.registerone_topabr,value=R.id.left)
	private ImageView mimg_back;
	@ViewInject(R.id.registration_phone)
	private EditText medt_phone;
	@ViewInject(R.id.registration_code)
    private EditText medt_code;
	@ViewInject(R.id.registration_getcode)
    Button mbtn_getVerCode;
	@ViewInject(R.id.code_verification)
	private Button mbtn_verification;
	@ViewInject(R.id.itemtv)
	private TextView mtv_term;
	private Gson gson=new Gson();
	private Intent intent;
	private String phone,code;

	@OnClick(parentId= R.id.registerone_topabr,value=R.id.left)
	private void backClick(View v){
		finish();
	}
	@OnClick(R.id.registration_getcode)
	private void getCode(View v){
		phone=medt_phone.getText().toString();
		if(TextUtils.isEmpty(phone)){
			showShortToast("请填写手机号");
		}else{
			request.getCode(1001,phone);
			// Disabling the button blocks repeat requests. It is enabled again on request failure,
			// on a non-zero code, on a parse error, or when the countdown ends.
			mbtn_getVerCode.setEnabled(false);
		}
	}

	@OnClick(R.id.code_verification)
	private void verClick(View v){
		phone=medt_phone.getText().toString();
		code=medt_code.getText().toString();
		if(TextUtils.isEmpty(phone)){
			showShortToast("请填写手机号");
		}else if(TextUtils.isEmpty(code)){
			showShortToast("请填写验证码");
		}else{
			request.checkRegisterCode(1002, phone.trim(), code);
		}

	}
	@OnClick(R.id.itemtv)
	private void itemClick(View v){
		intent=new Intent(this,TermAty.class);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mtv_title.setText("手机注册1/2");
		mimg_back.setVisibility(View.VISIBLE);
		ActvityUtils.activityList.add(this);
	}
	/**
	 * This handler is created during activity construction, so it runs on the main thread. The
	 * countdown thread can only reach the button through it: 1010 shows the seconds left, and 1011
	 * ends the countdown.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1010:
				mbtn_getVerCode.setText(msg.arg1 + "秒");
				break;
			case 1011:
				mbtn_getVerCode.setEnabled(true);
				mbtn_getVerCode.setText("重新获取");
				// The thread copies seconds when it starts, so resetting it here makes the next
				// countdown start from 60 again.
				seconds=60;
				break;
			}
		}
	};
	int seconds=60;
	private Thread timeThread;
	private void startTime() {
		timeThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Trace with seconds = 60: after each one-second wait it sends 60, 59, ..., 1.
				// About 60 seconds in, it sends 1011, which restores the button.
				int count = seconds;
				try {
					while (count > 0) {
						// wait needs the monitor of the Runnable it is called on. Nothing calls
						// notify, so this acts as a one-second pause that interrupt can cut short.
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
					e.printStackTrace();
				}
			}
		});
		timeThread.start();
	}
	@Override
	public void apiOnFailure(int tag, String msg) {
		super.apiOnFailure(tag, msg);
		if (tag == 1001) {
			mbtn_getVerCode.setEnabled(true);
		}
	}
	@Override
	public void apiOnSuccess(int tag, String jsonResp) {
		super.apiOnSuccess(tag, jsonResp);
		switch (tag) {
		case 1001:
			XLog.e("net", "获取验证码返回=" + jsonResp);
			try {
				JSONObject object=new JSONObject(jsonResp);
				// A non-zero code shows the server text from data.error. If that field is missing,
				// JSONException re-enables the button with no toast.
				if(object.getString("code").equals("0")){
					startTime();
				}else{
					mbtn_getVerCode.setEnabled(true);
					showShortToast(object.getJSONObject("data").getString("error"));
				}
			} catch (JSONException e) {
				mbtn_getVerCode.setEnabled(true);
				e.printStackTrace();
			}	
			break;
		case 1002://验证验证码
			XLog.e("net", "验证验证码返回+" + jsonResp);
			
			// The phone and code passed on are the values read in verClick when the check was
			// sent.
			BasePasing base=gson.fromJson(jsonResp,BasePasing.class);
			if (base.getCode() == 0) {
				showShortToast("验证成功!");
				intent=new Intent(this, RegisterTwoAty.class);
				intent.putExtra("phone", phone);
				intent.putExtra("code", code);
				startActivity(intent);
			} else {
				showShortToast("验证码输入错误!");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (timeThread != null) {
			timeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
