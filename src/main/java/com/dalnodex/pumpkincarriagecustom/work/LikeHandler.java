/*
 * Applies an unlike result on the main thread. When the response map's code is "0", it resets the
 * like button and praise status and flags the change in the activity's bundle. It also decrements
 * the like count and reloads both the likers list and the likers count. Any other code changes
 * nothing.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;

import cn.com.zallazo.nguser.R;

import java.util.Map;

class LikeHandler extends Handler{

	WorkDetailsActivity activity;
	public LikeHandler(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Map<String, Object> map = (Map<String, Object>) msg.obj;
		// A map without a "code" key throws NullPointerException here.
		String code = map.get("code").toString();
		if (code.equals("0")) {
			activity.mWorkDetailsLikeBtn.setBackgroundResource(R.drawable.works_like_btn);
			activity.mPraiseStatus="0";
			activity.BackFlag=true;
			activity.bundle.putString("DZFLAG","DZFail");
		    activity.PariseNum--;
			activity.listWorkLover();//更新赞列表
			activity.getLoverCount();
		}
	}
}
