/*
 * Handles the cancelPraiseWork response started by WorkDetailsActivity$27. The code in the JSON
 * body decides between two paths: send the user back to MainActivity to log in again, or forward
 * the code to the activity's cancelPraiseWork handler as message 10.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class WorkDetailsActivity$27$1 extends RequestCallBack<String> {
	final WorkDetailsActivity$27 task;

	WorkDetailsActivity$27$1(WorkDetailsActivity$27 task) {
		this.task = task;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject jsonObject = JSON.parseObject(responseInfo.result);
		final String code = jsonObject.getObject("code", String.class);
		// Code "1" is treated as an expired session. MainActivity is started with FLAG "11" and a
		// login-expired toast is shown, and the handler receives no message.
		if(code.equals("1")){
			JSONObject data = jsonObject.getJSONObject("data");
			String error = data.getObject("error", String.class);
			Intent intent = new Intent(task.activity, MainActivity.class);
			intent.putExtra("FLAG", "11");
			task.activity.startActivity(intent);
			Toast.makeText(task.activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
		}else{
			final Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("code", code);
			Message msgaddPraise = task.activity.cancelPraiseWork.obtainMessage();
			msgaddPraise.obj = resultMap;
			msgaddPraise.what = 10;
			task.activity.cancelPraiseWork.sendMessage(msgaddPraise);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
