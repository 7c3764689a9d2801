/*
 * Main-thread handler for the remove-from-favourites response, mirroring WorkDetailsActivity$6. On
 * JSON code "0" it shows a toast, sets mCollectStatus back to "0" and restores the uncollected
 * button text and background.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.alibaba.fastjson.JSON;

class WorkDetailsActivity$7 extends Handler {
	final WorkDetailsActivity activity;

	WorkDetailsActivity$7(WorkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final String responseInfo = msg.obj.toString();
		com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(responseInfo);
		final String code= jsonObject.getObject("code", String.class);
		// Calling "0".equals avoids a NullPointerException when the response has no code; any
		// other code changes nothing.
		if("0".equals(code)){
			Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
			activity.mCollectStatus = "0";
			activity.mWorkDetailsCollectBtn.setText("收藏");
			activity.mWorkDetailsCollectBtn.setBackgroundResource(R.drawable.works_detail_uncollection_bg);
		}
	}
}
