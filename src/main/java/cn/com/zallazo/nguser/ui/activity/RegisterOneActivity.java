/*
 * First step of phone registration: the user enters a phone number, requests an SMS code, enters
 * it and has it checked before RegisterTwoActivity opens with both values. Clicks go through
 * onClick to getCode or verClick, which send requests keyed by APIKey values; the replies are
 * handled in apiOnSuccess and apiOnFailure under the same keys. A successful code request starts a
 * worker thread that counts down and posts messages to the handler, which alone updates the
 * get-code button. A FinishActivityEvent carrying this class's TAG, sent through RxBus, closes the
 * screen.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.parsing.BasePasing;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.me.TermActivity;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Subscription;

public class RegisterOneActivity extends BaseActivity implements OnClickListener{

	/**
	 * Window in milliseconds passed to Utils.isFastDoubleClick, so repeated taps on the get-code
	 * button within it send no request.
	 */
	private static final int CLICK_TIME_LIMIT = 1000;
	/**
	 * Set from the phone field by getCode and verClick, and later read by apiOnSuccess to pass the
	 * number on to RegisterTwoActivity.
	 */
	private String phone;
	private String code;
	Button mbtn_getVerCode;
    EditText medt_phone;
    EditText medt_code;
    /**
     * Countdown worker; at most one is started at a time, and onDestroy interrupts it.
     */
    private Thread mThread;
	Button mbtn_verification;
	
	public static final  String TAG = RegisterOneActivity.class.getSimpleName();
	ImageView mimg_deletephone;
	ImageView mimg_deletecode;
	
	private NetworkConnection request = new NetworkConnection(this);
	/**
	 * Countdown value, counted down by the worker thread and sent to the handler in each tick. It goes back to
	 * 60 only when message 1011 arrives.
	 */
	int seconds = 60;
	private Intent intent;
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerone);
		initview();
		initSubscription();

	}
	
	private Subscription mFinishSubscription;
	/**
	 * Subscribes once; the subscription is released in onDestroy so the closed activity no longer
	 * receives events.
	 */
	private void initSubscription() {
		if (mFinishSubscription == null){
			mFinishSubscription = RxBus.getDefault().toObservable(FinishActivityEvent.class).subscribe(new Action1<FinishActivityEvent>() {
				@Override
				public void call(FinishActivityEvent finishActivityEvent) {
					// Only events naming this class's TAG close it, so events aimed at other
					// screens are ignored.
					if (finishActivityEvent.getWhat().equals(TAG)){
						finish();
					}
				}
			});
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting makes the worker's wait throw, ending its loop without posting message
		// 1011; join then blocks until the thread has ended.
		if (mThread != null && !mThread.isInterrupted()) {
			mThread.interrupt();
			try {
				mThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mFinishSubscription != null) {
			mFinishSubscription.unsubscribe();
		}
	}

	private void initview() {
		mbtn_getVerCode = (Button) findViewById(R.id.registration_getcode);
		medt_phone = (EditText) findViewById(R.id.registration_phone);
		medt_code = (EditText) findViewById(R.id.registration_code);
		TextView tv_title= (TextView) findViewById(R.id.tv_register_one_title);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_registerone_left);
		mbtn_verification = (Button) findViewById(R.id.code_verification);
		TextView tv = (TextView)findViewById(R.id.itemtv);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		iv_back.setOnClickListener(this);
		
		mbtn_getVerCode.setOnClickListener(this);
		mbtn_verification.setOnClickListener(this);//验证后，跳转注册
		tv.setOnClickListener(this);
		
		tv_title.setText(getString(R.string.register_phone1));
		iv_back.setVisibility(View.VISIBLE);
		
		// The verify button stays disabled until both fields have text, as enforced by the two
		// text watchers below.
		mbtn_verification.setClickable(false);
		
		mimg_deletephone = (ImageView) findViewById(R.id.iv_delete_regphone);
		mimg_deletecode = (ImageView) findViewById(R.id.iv_deletecode);
		mimg_deletephone.setVisibility(View.GONE);
		mimg_deletecode.setVisibility(View.GONE);
		
		medt_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is enabled only when both fields are non-empty; clearing either field
				// disables it again.
				if (medt_phone.getText().toString().length() > 0) {
					mimg_deletephone.setVisibility(View.VISIBLE);
					if (medt_code.getText().toString().length() > 0) {
						mbtn_verification.setClickable(true);
						mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn);
					}
				} else {
					mimg_deletephone.setVisibility(View.GONE);
					mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn_gray);
					mbtn_verification.setClickable(false);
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
		
		medt_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (medt_code.getText().toString().length() > 0) {
					mimg_deletecode.setVisibility(View.VISIBLE);
					if (medt_phone.getText().toString().length() > 0) {
						mbtn_verification.setClickable(true);
						mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn);
					}
				} else {
					mimg_deletecode.setVisibility(View.GONE);
					mbtn_verification.setBackgroundResource(R.drawable.bg_login_btn_gray);
					mbtn_verification.setClickable(false);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		mimg_deletephone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher above, which hides this icon and disables
				// the verify button.
				medt_phone.setText(null);
			}
		});
		mimg_deletecode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				medt_code.setText(null);
			}
		});
		
		medt_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The delete icon is shown only while the field both has focus and holds text, so
				// leaving the field hides it.
				if (hasFocus && medt_phone.getText().toString().length() > 0) {
					mimg_deletephone.setVisibility(View.VISIBLE);
				} else {
					mimg_deletephone.setVisibility(View.GONE);
				}
				
			}
		});
		
		medt_code.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && medt_code.getText().toString().length() > 0) {
					mimg_deletecode.setVisibility(View.VISIBLE);
				} else {
					mimg_deletecode.setVisibility(View.GONE);
				}
				
			}
		});
		
	}
	
	
	private void backClick() {
		finish();
	}
	
	private void itemClick() {
		intent = new Intent(this, TermActivity.class);
        startActivity(intent);
	}
	
	private void verClick() {
		phone = medt_phone.getText().toString();
		code = medt_code.getText().toString();
		// The click checks only for empty fields; the watchers already keep the button disabled
		// while either is empty.
		if(TextUtils.isEmpty(phone)){
			showShortToast(getString(R.string.input_phone_number));
		}else if(TextUtils.isEmpty(code)) {
			showShortToast(getString(R.string.input_verification_code));
		}else {
			// Stays disabled until apiOnSuccess or apiOnFailure re-enables it for KEY_VERIFY_CODE,
			// so one check runs at a time.
			Utils.setViewClickabled(mbtn_verification, false);
			// The trimmed number is sent here, while the phone field saved above, untrimmed, is
			// what goes to RegisterTwoActivity.
			request.checkRegisterCode(APIKey.KEY_VERIFY_CODE, phone.trim(), code);
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCode() {
		phone = medt_phone.getText().toString();
		if(TextUtils.isEmpty(phone)){
			showShortToast(getString(R.string.input_phone_number));
		}else if(!Utils.validateMobileNumber(phone)){
			showShortToast(getString(R.string.order_phone_number_format_invalid));
		}else{
			request.getCode(APIKey.KEY_GET_CODE, phone);
			// Disabled while the request is pending; a failure or a non-zero reply re-enables it,
			// while success leaves it disabled until the countdown sends 1011.
			mbtn_getVerCode.setClickable(false);
		}
	}
	
	/**
	 * Starts the countdown; a finished countdown thread is replaced by a new one.
	 */
	private void startTime() {
		// A countdown still running is left alone, so a second successful code request does not
		// start a second thread.
		if(mThread == null || !mThread.isAlive()) {
			mThread = new Thread(new Runnable() {
	
				@Override
				public void run() {
					Message msg;
					try {
						// Starting from 60, messages carry 60, 59, ... 1, one about every second,
						// then 1011 follows once seconds reaches 0.
						while(seconds>0) {
							synchronized (this) {
								// Waits on the Runnable's own monitor, with a 1000 ms timeout
								// acting as the tick delay.
								wait(1000);
							}
							
							msg = Message.obtain();
							msg.what = 1010;
							msg.arg1 = seconds;
							handler.sendMessage(msg);
							seconds--;
						}
						msg = Message.obtain();
						msg.what = 1011;
						handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
			});
			mThread.start();
		}
	}
	
	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs there;
	 * this is how the worker thread's ticks reach the button.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				// Shows the value carried in msg.arg1.
				mbtn_getVerCode.setText(String.format(getString(R.string.time_countdown),msg.arg1));
                mbtn_getVerCode.setBackgroundResource(R.drawable.bg_verification_btn_gray);
                mbtn_getVerCode.setTextColor(Color.parseColor("#9a9a9a"));
				break;
			case 1011:
				mbtn_getVerCode.setClickable(true);
				mbtn_getVerCode.setText(getString(R.string.reacquire));
				mbtn_getVerCode.setBackgroundResource(R.drawable.bg_verification_btn);
				mbtn_getVerCode.setTextColor(Color.parseColor("#FFB27D"));
				// The worker thread has already ended here, so the next startTime counts down from
				// 60 again.
				seconds = 60;
				break;
			default:
				break;
			}

		};
	};
	
	@Override
	public void apiOnFailure(int requestCode, String msg) {
		switch (requestCode) {
		// A failed code request re-enables the button and offers the dialog leading to
		// ForgotPasswordActivity.
		case APIKey.KEY_GET_CODE:
			mbtn_getVerCode.setClickable(true);
			showDialog();
			break;
			 // Re-enables the verify button disabled in verClick and reports the failure as a
			 // toast.
			 case APIKey.KEY_VERIFY_CODE:
					 Utils.setViewClickabled(mbtn_verification, true);
				    showShortToast(R.string.register_one_pwd);
			break;

		default:
			break;
		}
	}

	/**
	 * 已注册，忘记密码弹框
	 */
	private void showDialog() {
		// Its confirm button opens ForgotPasswordActivity, and its cancel listener does nothing.
		final CustomDialog cd = new CustomDialog(RegisterOneActivity.this,
				R.style.mystyle, R.layout.customdialog,getString(R.string.register_already), "");
		cd.setOnButtonSureClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterOneActivity.this,
						ForgotPasswordActivity.class);
				startActivity(intent);
			}
		});
		cd.setOnButtonCancleClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		cd.show();
		cd.setSureName(getString(R.string.forget_pwd));
	}
	
	
	@Override
	public void apiOnSuccess(int requestCode, String responseStr) {
		switch (requestCode) {
		case APIKey.KEY_GET_CODE:
			
			 String status;
			 JSONObject  json;
				try {
					json = new JSONObject(responseStr);
					// The "code" field is read as a string and compared with "0"; any other value
					// is treated as an error whose text is read from data.error.
					status = json.getString("code");
					if(status.equals("0")){
						showShortToast(getString(R.string.verification_code_sent_already));
						// The countdown starts only after the server accepts the request, so a
						// rejected number leaves the button usable at once.
						startTime();
					}else {
						mbtn_getVerCode.setClickable(true);
						String msg = json.getJSONObject("data").getString("error");
						showShortToast(msg);
					}
				} catch (JSONException e) {				
					// An unparsable reply re-enables the button so the user can try again.
					mbtn_getVerCode.setClickable(true);
					e.printStackTrace();
				}
			
			break;
			 case APIKey.KEY_VERIFY_CODE:
				 Utils.setViewClickabled(mbtn_verification, true);
					// The verify reply is parsed with Gson into BasePasing, where the integer code
					// 0 means the code was accepted.
					BasePasing mBasePasing = gson.fromJson(responseStr, BasePasing.class);
					int rescode = mBasePasing.getCode();
					if (rescode==0) {
						showShortToast(getString(R.string.verify_success));
						intent = new Intent(this, RegisterTwoActivity.class);
						// Passes the saved phone and code on, so the next step can use them
						// without asking again.
						intent.putExtra("phone", phone);
						intent.putExtra("code", code);
						startActivity(intent);
					} else {
						showShortToast(getString(R.string.verification_code_error));
					}

			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_registerone_left:
			backClick();
			break;
		case R.id.registration_getcode:
			// Taps inside CLICK_TIME_LIMIT of the previous one are dropped before any check or
			// request runs.
			if(!Utils.isFastDoubleClick(CLICK_TIME_LIMIT)){
				getCode();
			}
			break;
		 case R.id.code_verification: //验证后，跳转注册
			 verClick();
			break;
		 case R.id.itemtv:
			 itemClick();
			break;
		
        default:
            break;
		}
	}


}
