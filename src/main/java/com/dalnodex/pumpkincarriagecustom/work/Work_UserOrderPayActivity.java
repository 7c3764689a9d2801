package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.model.PayModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 订单支付: pays a reservation (extra OrderNum) by WeChat. The server answers the prepay data
 * (PayModel) and the WeChat app is asked to pay it.
 */
public class Work_UserOrderPayActivity extends BaseActivity {

	private static final int API_PAY = 1019;
	/** 支付方式: 微信 */
	private static final String PAY_TYPE_WEIXIN = "1";

	private NetworkRequest net = new NetworkRequest(this);
	private String orderNum;
	private TextView tvTotalFee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_user_order_pay);
		orderNum = getIntent().getStringExtra("OrderNum");
		((TextView) findViewById(R.id.title)).setText(R.string.legacy_order_pay_title);
		((TextView) findViewById(R.id.tv_pay_order_num)).setText(orderNum);
		tvTotalFee = (TextView) findViewById(R.id.tv_pay_total_fee);
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_pay_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String accessToken = SettingUtils.getInstance(Work_UserOrderPayActivity.this).getValue("access_token", null);
				if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(orderNum)) {
					showShortToast(getString(R.string.legacy_order_pay_failed));
					return;
				}
				lockScreen(true);
				net.PAY(API_PAY, accessToken, orderNum, null, PAY_TYPE_WEIXIN);
			}
		});
	}

	@Override
	public void apiOnSuccess(int apiKey, String jsonString) {
		releaseScreen();
		JsonObject reply = new JsonParser().parse(jsonString).getAsJsonObject();
		if (reply.get("code").getAsInt() != 0 || !reply.has("data")) {
			showShortToast(getString(R.string.legacy_order_pay_failed));
			return;
		}
		PayModel pay = new Gson().fromJson(reply.get("data"), PayModel.class);
		tvTotalFee.setText("￥" + pay.getTotal_fee());
		IWXAPI api = WXAPIFactory.createWXAPI(this, pay.getWeixin_appid(), true);
		PayReq req = new PayReq();
		req.appId = pay.getWeixin_appid();
		req.partnerId = pay.getWeixin_partnerid();
		req.prepayId = pay.getWeixin_prepay_id();
		req.nonceStr = pay.getWeixin_noncestr();
		req.timeStamp = pay.getWeixin_timestamp();
		req.packageValue = pay.getWeixin_package();
		req.sign = pay.getWeixin_sign();
		if (!api.isWXAppInstalled() || !api.sendReq(req)) {
			showShortToast(getString(R.string.legacy_order_pay_failed));
		}
	}

	@Override
	public void apiOnFailure(int apiKey, String errMsg) {
		releaseScreen();
		showShortToast(getString(R.string.legacy_order_pay_failed));
	}
}
