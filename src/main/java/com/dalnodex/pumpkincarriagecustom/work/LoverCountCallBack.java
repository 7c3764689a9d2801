/*
 * Reads the likers count from a getLoverCount response and posts it to the activity's loverCount
 * handler. LoverCountRunnable creates this callback and passes itself in, and the callback reaches
 * the activity through it.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoverCountCallBack extends RequestCallBack<String>{
	
	LoverCountRunnable runnable;
	public LoverCountCallBack(LoverCountRunnable runnable) {
			this.runnable = runnable;
		}
		
		
	/**
	 * A failed request is ignored: no message is posted, so the shown count stays as it was.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
			
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Any parsing problem, such as a missing "data" object or "count" field, is caught and
			// printed, and no message is sent.
			try {
				JSONObject responseJSONObject = JSON.parseObject(responseInfo.result);		
				JSONObject detailsObject = responseJSONObject.getJSONObject("data");
				int count = detailsObject.getObject("count", int.class).intValue();
				
				Message message = runnable.activity.loverCount.obtainMessage();
				// The int is autoboxed, so the receiving handler gets an Integer in obj.
				message.obj = count;
				runnable.activity.loverCount.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}				
		}
}
