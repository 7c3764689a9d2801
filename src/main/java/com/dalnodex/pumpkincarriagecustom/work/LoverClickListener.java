/*
 * Opens LoverActivity for the current work, passing mWorkId as "workId" and mLoverCount as "count"
 * in the extras. Both values are read at click time.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnodex.pumpkincarriagecustom.teacher.LoverActivity;

class LoverClickListener implements View.OnClickListener{
	
	WorkDetailsActivity activity;
	public LoverClickListener(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoverActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("workId", activity.mWorkId);
		bundle.putInt("count", activity.mLoverCount);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}
}
