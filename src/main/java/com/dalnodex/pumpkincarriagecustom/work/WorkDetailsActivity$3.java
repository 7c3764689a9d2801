/*
 * Main-thread handler that receives the evaluation count as msg.obj text, stores it in
 * mEvaluateCount and resizes the evaluation list to fit. The list height is 50dp per row for up to
 * five rows. Above five it stays at five rows and the view-all control is shown. A count of zero
 * or less hides the count label and the divider line.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.util.Convert;

class WorkDetailsActivity$3 extends Handler {
	final WorkDetailsActivity activity;

	WorkDetailsActivity$3(WorkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// parseInt throws NumberFormatException if msg.obj is not a plain integer, so the sender
		// must pass digits only.
		activity.mEvaluateCount = Integer.parseInt(msg.obj.toString());
		if(activity.mEvaluateCount > 0){
			activity.work_details_layout_lover_line.setVisibility(View.VISIBLE);
			String mWorkDetailEvaluation = activity.getResources().getString(R.string.work_details_evaluation_count);
			// The resource string is a format pattern that receives the count, and the result is
			// shown through Html.fromHtml further down.
			String strEvaluation = String.format(mWorkDetailEvaluation, activity.mEvaluateCount);
			if (activity.mEvaluateCount == 1){
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(activity,50));
				activity.mWorkDetailsEvaluateListview.setLayoutParams(layoutParams1);
			}
			else if (activity.mEvaluateCount == 2){
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(activity,50*2));
				activity.mWorkDetailsEvaluateListview.setLayoutParams(layoutParams1);
			}
			else if (activity.mEvaluateCount == 3){
				// Example: a count of 3 reaches this branch and sets a height of dip2px(150),
				// which is three 50dp rows.
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(activity,50*3));
				activity.mWorkDetailsEvaluateListview.setLayoutParams(layoutParams1);
			}
			else if (activity.mEvaluateCount == 4){
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(activity,50*4));
				activity.mWorkDetailsEvaluateListview.setLayoutParams(layoutParams1);
			}
			else if (activity.mEvaluateCount == 5){
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(activity,50*5));
				activity.mWorkDetailsEvaluateListview.setLayoutParams(layoutParams1);
			}
			else if(activity.mEvaluateCount >= 5){
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Convert.dip2px(activity,50*5));
				activity.mWorkDetailsEvaluateListview.setLayoutParams(layoutParams1);
				activity.mWorkDetailsEvaluateAll.setVisibility(View.VISIBLE);
			}
			activity.mWorkDetailEvaluationCount.setText(Html.fromHtml(strEvaluation));
			activity.mWorkDetailEvaluationCount.setVisibility(View.VISIBLE);
		}else{
			activity.mWorkDetailEvaluationCount.setVisibility(View.GONE);
			activity.work_details_layout_lover_line.setVisibility(View.GONE);
		}
	}
}
