/*
 * Shows a box where a signed-in user types a coupon code and claims it. onCreate keeps the
 * launching intent before initView, because initView reads the BoxHeight extra from it to size the
 * box. A click on the claim button checks the text. Request_Net then either sends request 1206
 * with the stored access token or, when there is no token, opens MainActivity. The reply comes
 * back through apiOnSuccess under tag 1206. Any touch that reaches the activity itself closes it
 * with RESULT_OK.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoupons extends BaseActivity implements View.OnClickListener{
	
	/**
	 * The tag given to its calls (1206 here) is the value apiOnSuccess switches on to pick the
	 * handling branch.
	 */
	private NetworkRequest request = new NetworkRequest(this);
	private Button Coupons_Btn;
	private EditText Coupons_Text;
	private String token;
	private Intent intent;
	private Intent intent_All;
	private LinearLayout ll_popup;
	
	private void Request_Net(String strcoupons) {
		// The token is read again on every claim, so a sign-in made after this screen opened is
		// picked up.
		token = SettingUtils.getInstance(MyCoupons.this).getValue(
				"access_token", null);
		if (!TextUtils.isEmpty(token)) {
			request.GetCounpons(1206, token , strcoupons);
		} else {
			// onClick has already set the label to "claiming", so it is put back to "claim" before
			// sending the user to sign in.
			Coupons_Btn.setText("领取");
			showShortToast("你还未登录！请登录！");
			// 如果未登录先进项登录界面
			intent = new Intent(MyCoupons.this, MainActivity.class);
			intent.putExtra("FLAG", "11");
			startActivity(intent);
		}
	}

	private void initView() {
		ImageView img_left = (ImageView) findViewById(
				R.id.mycoupons_topbar_pop).findViewById(R.id.left);
		ImageView img_right = (ImageView) findViewById(
				R.id.mycoupons_topbar_pop).findViewById(R.id.right);
		TextView tv_title = (TextView) findViewById(
				R.id.mycoupons_topbar_pop).findViewById(R.id.title);
		Coupons_Text = (EditText)findViewById(R.id.Coupons_Text);
		Coupons_Btn = (Button)findViewById(R.id.Coupons_Btn);
	    ll_popup = (LinearLayout) findViewById(R.id.GetCoupons_Box);
		// The height comes from the BoxHeight extra in pixels; with no extra it falls back to 0,
		// which gives the box no height.
		LinearLayout.LayoutParams layoutParams = new
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intent_All.getIntExtra("BoxHeight", 0));
		Log.e("传过来的高度", "" + intent_All.getIntExtra("BoxHeight", 0));
		ll_popup.setLayoutParams(layoutParams);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(MyCoupons.this,
				R.anim.activity_translate_out));
		// Only this button registers the activity as its click listener, so onClick does not check
		// which view was clicked.
		Coupons_Btn.setOnClickListener(this);
        
		img_left.setVisibility(View.VISIBLE);
		img_right.setVisibility(View.VISIBLE);
		tv_title.setText("我的南瓜券");
		img_right.setImageResource(R.drawable.topbar_help_btn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcoupons_pop);
		intent_All = getIntent();
		initView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		intent = getIntent();
		setResult(RESULT_OK);
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void apiOnSuccess(int tag, String jsonResp) {
		super.apiOnSuccess(tag, jsonResp);
		switch (tag) {
		case 1206:
			XLog.e("messi", "领取邀请码=" + jsonResp);
			// The label is reset before parsing, so it is restored whether the claim succeeds, is
			// refused, or the body fails to parse.
			Coupons_Btn.setText("领取");
			try {
				JSONObject jobj = new JSONObject(jsonResp);
				// The code is compared as a string. A body that is not JSON, or has no "code" key,
				// throws JSONException and shows the retry toast.
				if ("0".equals(jobj.getString("code"))) {
					showShortToast("南瓜劵领取成功！");
					break;
				} else {
					showShortToast("该邀请码不能使用！");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showShortToast("领取失败，请稍后重试！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void apiOnFailure(int tag, String err) {
		super.apiOnFailure(tag, err);
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(Coupons_Text.getText())){
			Coupons_Btn.setText("领取中...");
			Request_Net(Coupons_Text.getText().toString());
		}else{
			showShortToast("请输入邀请码");
		}
	}


}
