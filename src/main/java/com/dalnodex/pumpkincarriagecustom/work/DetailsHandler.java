/*
 * Fills the work details screen on the main thread from the map that a detail request posts in
 * msg.obj. handleMessage first hands the map to the activity's getData, then reads the activity
 * fields that call sets to format the counts, post time, description, cost, collect state and like
 * state. It then builds the cosmetics rows and tag chips as new views. The first three cosmetics
 * entries go into a visible column and the rest into a hidden overflow column, and
 * mWorkDetailsLayoutSpread is shown when there is more to expand.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.alibaba.fastjson.JSON;
import cn.com.zallazo.nguser.utils.Convert;
import com.dalnodex.pumpkincarriagecustom.util.TimeUtils;

import java.util.List;
import java.util.Map;

class DetailsHandler extends Handler{

	WorkDetailsActivity activity;
	/**
	 * Keeps the activity whose fields are read and whose views are changed; the no-argument
	 * Handler constructor binds this handler to the looper of the thread that creates it.
	 */
	public DetailsHandler(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
				
				// The cast relies on the sender putting a Map<String, Object> in obj, as
				// WorksDetailCallBack does. getData must run first because every read below uses
				// fields it fills in.
				Map<String, Object> map = (Map<String, Object>) msg.obj;		
				activity.getData(map);
				
				// mReservationNum arrives as a string and is parsed to an int for the formatted
				// resource text, and Html.fromHtml lets that resource carry markup. A null or
				// non-numeric value throws NumberFormatException and the rest of the screen is not
				// filled.
				String reservationString = String.format(activity.getResources().getString(R.string.work_details_reservation_number),Integer.parseInt(activity.mReservationNum));
				activity.mWorkDetailsReservationNumber.setText(Html.fromHtml(reservationString));
				
				String taketimeString = String.format(activity.getResources().getString(R.string.work_details_taketime),Integer.parseInt(activity.mTimeUsed));
				activity.mWorkDetailsTaketime.setText(Html.fromHtml(taketimeString));
				
				// The publish time string is parsed as a long and handed to TimeUtils.parseDate
				// for display.
				activity.mWorkDetailsPostTime.setText(TimeUtils.parseDate(Long.parseLong(activity.mPublishTime)));
				
				activity.mWorkDetailsContent.setText(activity.mDescription);
				// Concatenating with an empty string makes setText take its CharSequence overload,
				// whatever type mCost has.
				activity.mWorkDetailsCost.setText(activity.mCost+"");
				
				// Only the exact string "0" counts as not collected; any other value, null
				// included, gets the collected label and background.
				activity.mWorkDetailsCollectBtn.setText("0".equals(activity.mCollectStatus) ? "收藏" : "已收藏");
				
				if ("0".equals(activity.mCollectStatus)) {
					activity.mWorkDetailsCollectBtn.setBackgroundResource(R.drawable.works_detail_uncollection_bg);
				} else {
					activity.mWorkDetailsCollectBtn.setBackgroundResource(R.drawable.works_detail_collection_bg);
				}
				activity.imageLoader.displayImage(activity.mDresserProfile,activity.mCircleImageView);
				activity.mWorkDetailsDresserName.setText(activity.mDresserName);
				activity.mWorkDetailsType.setText(activity.mWorkType);
				
				// This one params object is shared by both cosmetics columns built below.
				LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				activity.mLinearLayoutFirstAndThree = new LinearLayout(activity);
				activity.mLinearLayoutFirstAndThree.setLayoutParams(layoutParams);
				activity.mLinearLayoutFirstAndThree.setOrientation(LinearLayout.VERTICAL);
				
				activity.mLinearLayoutSpread = new LinearLayout(activity);
				activity.mLinearLayoutSpread.setLayoutParams(layoutParams);
				activity.mLinearLayoutSpread.setOrientation(LinearLayout.VERTICAL);
				// The overflow column starts hidden; the expand control is what reveals it.
				activity.mLinearLayoutSpread.setVisibility(View.GONE);
				// The like background changes only for "0" or "1"; any other status leaves the
				// current background in place.
				if ("0".equals(activity.mPraiseStatus)) {
					activity.mWorkDetailsLikeBtn.setBackgroundResource(R.drawable.works_like_btn);
				} else if("1".equals(activity.mPraiseStatus)){
					activity.mWorkDetailsLikeBtn.setBackgroundResource(R.drawable.works_like_btn_hl);
				}
				// Each entry carries a cosmeticsClass label and a cosmeticsBrand JSON array
				// string, and the index decides the column. With five entries, entries 0, 1 and 2
				// go to the visible column and entries 3 and 4 to the overflow column.
				for(int i=0;i<activity.mCosmetics.size();i++){
					if (i<3) {
						LinearLayout linearLayout =new LinearLayout(activity);
						linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
						
						TextView title = new TextView(activity);
						title.setTextColor(activity.getApplication().getResources().getColor(R.color.showreel_text_1));
						
						// A fixed 42dp title width plus a 10dp right margin keeps the brand lists
						// of all rows starting at the same x position.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Convert.dip2px(activity, 42),LayoutParams.MATCH_PARENT);
						params.setMargins(0, 0, Convert.dip2px(activity, 10), 0);
						title.setLayoutParams(params);
						title.setText(activity.mCosmetics.get(i).get("cosmeticsClass").toString());
						// This second colour call overrides the one set just after the TextView
						// was created, so the lead colour is what shows.
						title.setTextColor(activity.getResources().getColor(R.color.lead));
						
						LinearLayout linearLayout2 = new LinearLayout(activity);
						LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						linearLayout2.setOrientation(LinearLayout.VERTICAL);
						linearLayout2.setLayoutParams(layoutParams2);
						List<String> mView= JSON.parseArray(activity.mCosmetics.get(i).get("cosmeticsBrand").toString(), (Class<String>) null);
						// Any of the first three entries with more than one brand shows the expand
						// control. Only entry 0 may hide it, so a later single-brand entry cannot
						// undo an earlier show.
						if (mView. size()>1) {
							activity.mWorkDetailsLayoutSpread.setVisibility(View.VISIBLE);
						} else if (i == 0) {
							activity.mWorkDetailsLayoutSpread.setVisibility(View.GONE);
						}
						
						for(int a=0;a<mView.size();a++){
							TextView tv =new TextView(activity);
							tv.setTextColor(activity.getApplication().getResources().getColor(R.color.black_fontv));
							tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
							tv.setText(mView.get(a));							
							// In the visible column, only the first brand of each entry is shown;
							// the others are added but kept GONE.
							if (a==0) {
								tv.setVisibility(View.VISIBLE);
							}else {
								tv.setVisibility(View.GONE);
							}	
							linearLayout2.addView(tv);
						}
						
						linearLayout.addView(title);
						linearLayout.addView(linearLayout2);
						// Inserting at index i keeps the rows in list order.
						activity.mLinearLayoutFirstAndThree.addView(linearLayout,i);
					}else {
						// Entries from index 3 on go into the overflow column with every brand
						// visible, and any such entry shows the expand control.
						LinearLayout linearLayout =new LinearLayout(activity);
						linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
						
						TextView title = new TextView(activity);		
						title.setTextColor(activity.getApplication().getResources().getColor(R.color.showreel_text_1));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Convert.dip2px(activity, 42),LayoutParams.MATCH_PARENT);
						params.setMargins(0, 0, Convert.dip2px(activity, 10), 0);
						title.setLayoutParams(params);
						
						title.setText(activity.mCosmetics.get(i).get("cosmeticsClass").toString());
						title.setTextColor(activity.getResources().getColor(R.color.lead));
						
						LinearLayout linearLayout2 = new LinearLayout(activity);
						LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						linearLayout2.setOrientation(LinearLayout.VERTICAL);
						linearLayout2.setLayoutParams(layoutParams2);
						List<String> mView= JSON.parseArray(activity.mCosmetics.get(i).get("cosmeticsBrand").toString(), (Class<String>) null);
						for(int a=0;a<mView.size();a++){
							TextView tv =new TextView(activity);	
							tv.setTextColor(activity.getApplication().getResources().getColor(R.color.black_fontv));
							tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
							tv.setText(mView.get(a));
							linearLayout2.addView(tv);
						}
						linearLayout.addView(title);
						linearLayout.addView(linearLayout2);
						activity.mLinearLayoutSpread.addView(linearLayout);
						activity.mWorkDetailsLayoutSpread.setVisibility(View.VISIBLE);
					}
				}
				
				// The visible column is added before the overflow column, so expanded rows appear
				// below the first three.
				activity.mWorkDetailsCosmetics.addView(activity.mLinearLayoutFirstAndThree);
				activity.mWorkDetailsCosmetics.addView(activity.mLinearLayoutSpread);
				
				// Each tag becomes a centred chip with a 5dp right margin, appended to
				// mWorkDetailstags in list order.
				for(int i=0;i<activity.mTags.size();i++){
					TextView tv = new TextView(activity);
					tv.setBackgroundResource(R.drawable.work_detail_tag_bg);
					tv.setGravity(Gravity.CENTER);//居中设置
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, Convert.dip2px(activity, 5), 0);
					tv.setLayoutParams(params);
					tv.setText(activity.mTags.get(i).toString());
					tv.setTextColor(activity.getResources().getColor(R.color.white));
					activity.mWorkDetailstags.addView(tv);
				}
	}
}
