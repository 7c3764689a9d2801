/*
 * Runs the first step of password recovery: getCode asks the server to send a code to the entered
 * phone, and verClick sends the phone and code back for checking. Both replies arrive in
 * apiOnSuccess under the request codes 1001 and 1002. A sent code disables the fetch button and
 * starts a worker thread that posts a countdown to handler once a second until the button is
 * re-enabled. A confirmed code opens ResetPsdAty with the phone and code. onDestroy stops the
 * thread and drops queued messages.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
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
public class ForgetPsdAty extends BaseActivity {
	private NetworkRequest request = new NetworkRequest(this);
	@ViewInject(R.id.registration_getcode)
	Button mbtn_getVerCode;//获取验证码
	@ViewInject(R.id.code_verification)  
	private Button mbtn_verification;

	@ViewInject(parentId = R.id.registerone_topabr, value = R.id.title)
	private TextView mtv_title;
	@ViewInject(R.id.registration_phone)
	private EditText medt_phone;
	@ViewInject(R.id.registration_code)
	private EditText medt_code;
	@ViewInject(parentId = R.id.registerone_topabr, value = R.id.left)
	private ImageView ming_back;
	@ViewInject(R.id.register01_bottom_layout)
	private RelativeLayout mlayout_gone;
	/**
	 * Starting value of the countdown, read by the worker when it starts and set back to 60 when
	 * the countdown ends.
	 */
	int seconds=60;//设置默认倒数秒数
	private Thread timeThread;
	private String phone;
	private String code;
	private Intent intent;
	private Gson gson = new Gson();
	@OnClick(value={R.id.left},parentId={R.id.registerone_topabr})
	private void backClick(View view) {
		finish();
	}
	@OnClick(R.id.registration_getcode)
	private void getCode(View v) {
		phone = medt_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast("请填写手机号");
			return;
		}else{
			// 1001 matches the case in apiOnSuccess that handles the reply to this send request.
			request.getForgetCode(1001, phone);
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the Handler, so the worker changes the button only
			// through these messages; 1010 shows the seconds left from arg1, 1011 ends the
			// countdown.
			switch (msg.what) {
			case 1010:
				mbtn_getVerCode.setText(msg.arg1+"秒");
				break;
			case 1011:
				mbtn_getVerCode.setEnabled(true);
				mbtn_getVerCode.setText("重新获取");
				seconds=60;
				break;
			}
		}
	};

	private void startTime() {
		// 运行一个线程停顿1秒
		timeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Copies seconds so the loop counts down locally; with 60 the button reads 60
				// after one second and 1 after sixty, then 1011 follows.
				int count = seconds;
				try {
					while (count > 0) {
						// wait needs the monitor of the object it is called on, here the Runnable
						// itself.
						synchronized (this) {
							this.wait(1000);
						}
						Message message = Message.obtain();
						message.what = 1010;
						message.arg1 = count;
						handler.sendMessage(message);
						count--;
					}
					Message message = Message.obtain();
					message.what = 1011;
					handler.sendMessage(message);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		});
		timeThread.start();
	}
	@OnClick(R.id.code_verification)
	private void verClick(View v){
		phone = medt_phone.getText().toString();
		code	=medt_code.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showShortToast("请填写手机号");
			return;
		}else if(TextUtils.isEmpty(code)){
			showShortToast("请填写验证码");
			return;
		}
		else{
			request.checkRegisterCode(1002,phone.trim(),code);
		}
	}
	@Override
	public void apiOnFailure(int requestCode, String msg) {
		super.apiOnFailure(requestCode, msg);
	}
	
	@Override
	public void apiOnSuccess(int requestCode, String result) {
		super.apiOnSuccess(requestCode, result);
		BasePasing basePasing = null;
		switch (requestCode) { 
	
		case 1001:
			XLog.e("net", "获取验证码返回=" + result);
			try {
				JSONObject j=new JSONObject(result);
				String reJSON=j.getString("code");
				// Code "0" means the message was sent; "1" carries the error text under
				// data.error; any other code changes nothing.
				if(reJSON.equals("0")){
					showShortToast("验证码已发送");
					mbtn_getVerCode.setEnabled(false);
					startTime();
				}else if(reJSON.equals("1")){
					showShortToast(j.getJSONObject("data").getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			case 1002:
				XLog.e("net", "验证验证码返回+" + result);
				basePasing = gson.fromJson(result, BasePasing.class);
				// Only code 0 counts as verified; the phone and code are passed on to the reset
				// screen.
				if (basePasing.getCode()==0) {
					showShortToast("验证成功!");
					intent =new Intent(this, ResetPsdAty.class);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Concatenation gives the title followed by 1/2, marking step one of two.
		mtv_title.setText("找回密码"+1+"/2");
		mlayout_gone.setVisibility(View.GONE);
		ActvityUtils.activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		if (timeThread != null) {
			timeThread.interrupt();
		}
		// Removes messages already queued so handleMessage does not touch the button after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
