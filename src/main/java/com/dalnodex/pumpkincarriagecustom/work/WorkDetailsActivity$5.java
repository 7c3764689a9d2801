/*
 * Main-thread handler that passes the comment list from msg.obj to mEvaluateAdapter and refreshes
 * it. The loop runs once per item, up to five times, and each pass sets the whole list, so an
 * empty list leaves the adapter unchanged.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

class WorkDetailsActivity$5 extends Handler {
	final WorkDetailsActivity activity;

	WorkDetailsActivity$5(WorkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		/*获取评论*/
		List<Map<String, Object>> data = (List<Map<String, Object>>) msg.obj;
		for(int i=0;i<data.size() && i<5;i++){
			activity.mEvaluateAdapter.setData(data);
			activity.mEvaluateAdapter.notifyDataSetChanged();
		}
	}
}
