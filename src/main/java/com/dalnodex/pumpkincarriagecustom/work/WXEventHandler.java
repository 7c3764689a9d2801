/*
 * Receives WeChat SDK callbacks for the activity. Both onReq and onResp are empty, so incoming
 * requests and share results have no effect on the screen.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WXEventHandler implements IWXAPIEventHandler{
	WorkDetailsActivity activity;
	public WXEventHandler(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq request) {
		
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp response) {
	}
	

}
