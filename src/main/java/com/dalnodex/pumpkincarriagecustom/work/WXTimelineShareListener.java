/*
 * Shares the same fixed page, title and description to the WeChat timeline through WXUtil.ShareWX,
 * after cancelling the activity's share dialog if it exists and is showing.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.view.View;

import cn.com.zallazo.nguser.utils.WXUtil;

class WXTimelineShareListener implements View.OnClickListener {
	
	WorkDetailsActivity activity;
	public WXTimelineShareListener(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }
		
		WXUtil wx = new WXUtil(activity, activity.api);
		// In this call the title text comes before the link, the reverse of the argument order in
		// the friend-share listener.
		wx.ShareWX("南瓜姑娘-陪伴你人生的“美”一段旅程", "http://app.example/h5/mobile/c_focus_content1.html",  "化妆师你站住，快来让我也变这样可以吗~");
	}
}
