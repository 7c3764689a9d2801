/*
 * Turns a getWorksDetail response into a Map and posts it to the activity's worksDetail handler.
 * The "data" object is written back to JSON with WriteMapNullValue before being parsed, so keys
 * with null values stay in the map rather than being dropped.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class WorksDetailCallBack extends RequestCallBack<String>{
	
	WorksDetailRunnable runnable;
	public WorksDetailCallBack(WorksDetailRunnable runnable) {
		this.runnable = runnable;
	}
	/**
	 * A failed request is ignored: no message is posted, so the details screen is not filled.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Unlike LoverCountCallBack, parsing here is not wrapped in a try/catch.
		JSONObject responseJSONObject = JSON.parseObject(responseInfo.result);		
		JSONObject detailsObject = null;
		detailsObject = responseJSONObject.getJSONObject("data");
		
		String json = JSONObject.toJSONString(detailsObject, SerializerFeature.WriteMapNullValue);
		// 将json转成map
		Map<String, Object> map = JSON.parseObject(json, new WorksDetailTypeRef(this));
		
		// obtainMessage takes a Message from the handler's pool already targeted at worksDetail,
		// and sendMessage queues it for that handler's thread.
		Message message = runnable.activity.worksDetail.obtainMessage();
		message.obj = map;
		runnable.activity.worksDetail.sendMessage(message);
		
	}
}
