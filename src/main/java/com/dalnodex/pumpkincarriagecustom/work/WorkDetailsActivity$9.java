/*
 * Main-thread handler for a like result, where msg.obj is a map whose code "0" means success. On
 * success the like button is highlighted, mPraiseStatus becomes "1", and BackFlag and the bundle's
 * DZFLAG record the change. PariseNum then grows by one and the liker list and count are reloaded.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;

import cn.com.zallazo.nguser.R;

import java.util.Map;

class WorkDetailsActivity$9 extends Handler {
	final WorkDetailsActivity activity;

	WorkDetailsActivity$9(WorkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Map<String, Object> result = (Map<String, Object>) msg.obj;
		String code = result.get("code").toString();
		if ("0".equals(code)) {
			activity.mWorkDetailsLikeBtn.setBackgroundResource(R.drawable.works_like_btn_hl);
			activity.mPraiseStatus = "1";
			activity.BackFlag =true;
			activity.bundle.putString("DZFLAG","DZSuccess");
			activity.PariseNum ++;
			activity.listWorkLover();//点赞之后刷新点赞列表
			activity.getLoverCount();//点赞之后刷新点赞个数
		}
	}
}
