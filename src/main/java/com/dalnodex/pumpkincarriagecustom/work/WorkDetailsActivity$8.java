/*
 * Main-thread handler that stores the recommended-works list from msg.obj in mRecommandList, hands
 * the same list to mRecommandGridAdapter and then asks the grid to redraw.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

class WorkDetailsActivity$8 extends Handler {
	final WorkDetailsActivity activity;

	WorkDetailsActivity$8(WorkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		/*推荐作品获取数据*/
		activity.mRecommandList = (List<Map<String, Object>>) msg.obj;
		activity.mRecommandGridAdapter.setData(activity.mRecommandList);
		activity.mRecommandGridAdapter.notifyDataSetChanged();
	}
}
