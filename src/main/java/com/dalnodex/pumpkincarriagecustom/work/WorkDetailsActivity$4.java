/*
 * Main-thread handler that rebuilds the row of liker avatars from a list of maps in msg.obj. Each
 * entry's loverProfile URL is loaded into a freshly inflated 36dp circular image. The activity's
 * reusable mMoreLoverNum view is then styled and appended as the last child.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.util.Convert;
import com.dalnodex.pumpkincarriagecustom.view.CircleImageView;

import java.util.List;
import java.util.Map;

class WorkDetailsActivity$4 extends Handler {
	final WorkDetailsActivity activity;

	WorkDetailsActivity$4(WorkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clearing first also detaches mMoreLoverNum, which is added again at the end; adding it
		// while it still had a parent would throw.
		activity.mWorkDetailsLoverList.removeAllViews();
		// The loop below stops at the list size or at mScreenWidth/41 - 1, where 41 is the 36 of
		// an avatar plus its 5 right margin. For example, a width of 360 gives 360/41 = 8 in
		// integer division, minus 1, so at most 7 avatars.
		List<Map<String,Object>> mWorkDetailsLoverData = (List<Map<String, Object>>) msg.obj;
		// Work Details Lover List Start
		for(int i=0;i<(activity.mScreenWidth/41-1) && i<mWorkDetailsLoverData.size();i++){
			CircleImageView mPlayImage = (CircleImageView) activity.mInflater.inflate(R.layout.work_details_circleimageview, null);
			// toString throws if an entry has no loverProfile value.
			String imgUrl = mWorkDetailsLoverData.get(i).get("loverProfile").toString();
			LinearLayout.LayoutParams mPlayImageParams = new LinearLayout.LayoutParams(Convert.dip2px(activity,36), Convert.dip2px(activity, 36));
			mPlayImageParams.setMargins(0,0,Convert.dip2px(activity, 5),0);
			mPlayImage.setLayoutParams(mPlayImageParams);
			activity.imageLoader.displayImage(imgUrl,mPlayImage);
			activity.mWorkDetailsLoverList.addView(mPlayImage);
		}
		LinearLayout.LayoutParams mMoreLoverNumParams = new LinearLayout.LayoutParams(Convert.dip2px(activity,36), Convert.dip2px(activity, 36));
		activity.mMoreLoverNum.setLayoutParams(mMoreLoverNumParams);
		activity.mMoreLoverNum.setBackgroundResource(R.drawable.works_detail_like_more_btn);
		ColorStateList csl = (ColorStateList)activity.getBaseContext().getResources().getColorStateList(R.color.white);
		activity.mMoreLoverNum.setTextColor(csl);
		activity.mMoreLoverNum.setGravity(Gravity.CENTER);
		activity.mMoreLoverNum.setTextSize(16);
		activity.mWorkDetailsLoverList.addView(activity.mMoreLoverNum);
		// Work Details Lover List END
	}
}
