/*
 * Binds evaluation records, each a map, into list rows showing a profile image, nickname, text and
 * elapsed time. Rows are reused through an EvaluateViewHolder kept in the view tag. setData must
 * supply the list before any rows appear, since getCount reports zero while it is null.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.util.TimeUtils;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends BaseAdapter{
	private final static String TAG = "EvaluateAdapter";
	private List<Map<String,Object>> mData = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public EvaluateAdapter(Context context){
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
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
		EvaluateViewHolder holder = null;
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.list_item_evaluate, parent,false);
			holder = new EvaluateViewHolder(this);
			holder.circleImageView = (CircleImageView)convertView.findViewById(R.id.work_evaluate_profile);
			holder.nickName = (TextView)convertView.findViewById(R.id.work_evaluate_nickname);
			holder.evaluation = (TextView)convertView.findViewById(R.id.work_evaluate_evaluation);
			holder.evaluationTime = (TextView)convertView.findViewById(R.id.work_evaluate_time);
			convertView.setTag(holder);
		}else{
			holder = (EvaluateViewHolder)convertView.getTag();
		}
		Map<String,Object> map = mData.get(position);
		// evaluateProfile, evaluateName and evaluation are cast to String, so a value of another
		// type throws ClassCastException, while a missing one is passed on as null.
		String evaluateProfile = (String)map.get("evaluateProfile");
		String evaluateNickName = (String)map.get("evaluateName");
		String evaluation = (String)map.get("evaluation");
		// Concatenation turns a stored number into text, so a Long 1500 becomes "1500"; the value
		// must be a whole number for the parseLong below, and a missing one gives "null", which
		// throws NumberFormatException.
		String evaluationTime = "" + map.get("evaluateTime");

		// The profile image is requested on every bind, with no check against the image the reused
		// view already shows.
		imageLoader.displayImage(evaluateProfile, holder.circleImageView);
		holder.nickName.setText(evaluateNickName);
		holder.evaluation.setText(evaluation);
		holder.evaluationTime.setText(TimeUtils.getInterval(Long.parseLong(evaluationTime)));



		return convertView;
	}

	public void setData(List<Map<String,Object>> mData)
	{
		this.mData = mData;
	}
}
