/*
 * Binds a list of work records, each a map with string keys, into staggered-grid cells showing a
 * cover image, type, cost and praise count. getView reuses inflated cells through a
 * DresserWorksViewHolder kept in the view tag. It sets each cover's height from a position-keyed
 * ratio cache shared by all instances, and hands praise clicks to the IWorkPraise given to
 * setmWorkPraise. The data list and the listener both arrive through setters, so setmWorkPraise
 * must run before any praise area is clicked.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dalnodex.pumpkincarriagecustom.inteface.IWorkPraise;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class DresserWorksAdapter extends BaseAdapter{
	private final static String TAG = "DresserWorksAdapter";
	private LayoutInflater mLayoutInflater;
	private List<Map<String,Object>> mData = null;
	private Context mContext = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	IWorkPraise mWorkPraise = null;


	private StaggeredGridView mGridView;

	/**
	 * Static, so stored ratios outlive one adapter and are shared by every instance, keyed only by
	 * position; a ratio of 0 means none has been stored yet.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();


	public DresserWorksAdapter(Context context,List<Map<String,Object>> data)
	{
		this.mContext = context;
		this.mData = data;
		mLayoutInflater = LayoutInflater.from(mContext);

	}

	/**
	 * Returns the stored ratio for a position, creating and storing one on the first request;
	 * since getRandomHeightRatio gives 1.0, each position ends up with 1.0 and is logged once.
	 */
	private double getPositionRatio(final int position) {
		double ratio = sPositionHeightRatios.get(position, 0.0);

		// if not yet done generate and stash the columns height
		if (ratio == 0) {
			ratio = getRandomHeightRatio();
			sPositionHeightRatios.append(position, ratio);
			Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
		}

		return ratio;
	}

	private double getRandomHeightRatio() {
		return 1.0;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void loadImage(ImageView iv, String url) {
		imageLoader.displayImage(url, iv);

	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DresserWorksViewHolder holder = null;
		Map<String,Object> map = (Map<String,Object>)getItem(position);
		// The keys cover, praised, workType, workId, cost and praiseNum must each be present and
		// non-null, because each is read with toString.
		final String cover = map.get("cover").toString();


		if(convertView == null)
		{
			holder = new DresserWorksViewHolder(this);
			convertView = mLayoutInflater.inflate(R.layout.list_item_dresser_work, parent,false);
			holder.cover = (DynamicHeightImageView)convertView.findViewById(R.id.dresser_work_cover);
			holder.workType = (TextView)convertView.findViewById(R.id.dresser_work_worktype);
			holder.workCost = (TextView)convertView.findViewById(R.id.dresser_work_cost);
			holder.workPraiseNum = (TextView)convertView.findViewById(R.id.dresser_work_praiseNum);
			holder.layoutPraise = (LinearLayout)convertView.findViewById(R.id.layout_praise);
			convertView.setTag(holder);


		}else
		{
			holder = (DresserWorksViewHolder)convertView.getTag();
		}




		final String praised = map.get("praised").toString();//是否点击：未赞为0，已赞为1
		final String workType = map.get("workType").toString();
		final String workId = map.get("workId").toString();
		// Parses through float and then truncates, so "99.9" shows as 99 and "12" as 12.
		final int cost = (int)Float.valueOf(map.get("cost").toString()).floatValue();
		final String praiseNum = map.get("praiseNum").toString();




		holder.workType.setText(workType);
		holder.workCost.setText(""+cost);
		holder.workPraiseNum.setText(praiseNum);
		final LinearLayout layoutPraise = holder.layoutPraise;
		final TextView workPraiseNum = holder.workPraiseNum;

		// The listener keeps the praised, workId and position values from this bind; a praised
		// value other than "0" or "1" makes a click do nothing.
		holder.layoutPraise.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if("0".equals(praised))
				{
					/** 未赞 */
					mWorkPraise.workPraiseNumAdd(workId,position,layoutPraise);
				}else if("1".equals(praised))
				{
					/** 已赞 */
					mWorkPraise.workPraiseNumSub(workId,position,layoutPraise);
				}
			}
		});

		// Any value other than "0", not only "1", shows the highlighted background.
		if("0".equals(praised))
		{
			holder.layoutPraise.setBackgroundResource(R.drawable.works_list_like_btn);

		}else{
			holder.layoutPraise.setBackgroundResource(R.drawable.works_list_like_btn_hl);
		}

		double positionHeight = getPositionRatio(position);
		holder.cover.setHeightRatio(positionHeight);

		// The tag remembers the URL last loaded into this reused image view, so rebinding a cell
		// with the same cover skips a new load.
		if(!cover.equals((String)holder.cover.getTag())){
			holder.cover.setTag(cover);
			loadImage(holder.cover, cover);
		}

		return convertView;


	}

	public void setmData(List<Map<String,Object>> data)
	{
		this.mData = data;
	}

	public void setmGridView(StaggeredGridView gridView){
		this.mGridView = gridView;
	}

	public void setmWorkPraise(IWorkPraise i)
	{
		this.mWorkPraise = i;
	}

}
