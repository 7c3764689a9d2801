/*
 * Binds records, each a map with a cover URL and a praise count, into square grid cells sized so
 * that three fit across the screen. The cell size is computed once in the constructor from the
 * screen width. Each newly inflated cover view gets those shared layout params, and reused cells
 * keep theirs through the RecommandGridViewHolder in the view tag. setData supplies the list.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.utils.Convert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class RecommandGridAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<Map<String,Object>> mData = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int mScreenWidth;

	private LinearLayout.LayoutParams mLayoutParams;

	public RecommandGridAdapter(Context context)
	{
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// Side of each square cell is the screen width minus 38 dp in pixels, split in three; with
		// a 1080-pixel width and a 114-pixel conversion that is (1080 - 114) / 3 = 322.
		mLayoutParams = new LinearLayout.LayoutParams((mScreenWidth - Convert.dip2px(mContext, 38))/3,(mScreenWidth - Convert.dip2px(mContext, 38))/3);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommandGridViewHolder holder = null;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.grid_item_recommand, parent,false);
			holder = new RecommandGridViewHolder(this);
			holder.workDetailsLikeCover = (ImageView)convertView.findViewById(R.id.work_details_like_cover);
			holder.workDetailsLikeCover.setLayoutParams(mLayoutParams);
			holder.workDetailsPraisenum = (TextView)convertView.findViewById(R.id.work_details_praisenum);
			convertView.setTag(holder);
		}else{
			holder = (RecommandGridViewHolder)convertView.getTag();
		}


		Map<String,Object> map = mData.get(position);
		// A missing cover or praiseNum is passed on as null to the loader and to the text view
		// instead of throwing.
		String coverUrl = map.get("cover") != null ?  (String)map.get("cover") : null;
		String praiseNum = map.get("praiseNum") != null ? map.get("praiseNum").toString() : null;
		imageLoader.displayImage(coverUrl, holder.workDetailsLikeCover);
		holder.workDetailsPraisenum.setText(praiseNum);
		return convertView;
	}

	public void setData(List<Map<String,Object>> data)
	{
		this.mData = data;
	}

}
