/*
 * Binds records, each a map, into list rows with a round profile image and a name. Rows are reused
 * through a LoverViewHolder kept in the view tag. The list comes from setData, and getCount
 * reports zero until it is set.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class LoverAdapter extends BaseAdapter{
	private final static String TAG = "LoverAdapter";


	private final LayoutInflater mLayoutInflater;
	private List<Map<String,Object>> mData = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public LoverAdapter(Context context)
	{

		mLayoutInflater = LayoutInflater.from(context);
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
		LoverViewHolder holder = null;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.list_item_lover, parent,false);
			holder = new LoverViewHolder();
			holder.circleImageView = (CircleImageView)convertView.findViewById(R.id.work_lover_profile);
			holder.loverName = (TextView)convertView.findViewById(R.id.work_lover_lovername);

			convertView.setTag(holder);
		}else{
			holder = (LoverViewHolder)convertView.getTag();
		}

		// The position indexes straight into mData, so it must lie within the list last given to
		// setData.
		Map<String,Object> loverlMap = mData.get(position);

		// loverProfile is read with toString, so it must be present and non-null; loverName is
		// only cast, so null passes through but a non-String value throws ClassCastException.
		String profileUrl = loverlMap.get("loverProfile").toString();
		String loverName = (String)loverlMap.get("loverName");

		imageLoader.displayImage(profileUrl, holder.circleImageView);
		holder.loverName.setText(loverName);

		return convertView;
	}

	public void setData(List<Map<String,Object>> data)
	{
		this.mData = data;
	}

}
