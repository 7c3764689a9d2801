/*
 * Binds a list of beauty-service comments into list-view rows. setData stores the list, getCount
 * reports its size (zero while unset), and getView inflates or reuses a row, fills it and returns
 * it. Each row shows an avatar loaded through the shared ImageLoader, the name, the text and a
 * relative time from TimeUtils.getInterval. Child views are cached in a ViewHolder kept in the
 * row's tag, so recycled rows skip the lookups. The divider under a row is hidden only for the
 * last row.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonBeautyCommentModel.BeautyComment;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 美容院美容列表,查看评论页面
 */
public class SalonBeautyCommentAdapter extends BaseAdapter {
	private static final String TAG = SalonBeautyCommentAdapter.class.getSimpleName();

	private final LayoutInflater mLayoutInflater;
	private List<BeautyComment> mData = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SalonBeautyCommentAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An unset list counts as zero rows, so the adapter can be attached before setData is
		// called.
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
		ViewHolder viewHolder = null;
		// A new row is inflated with the parent so it gets layout params, but is not attached,
		// because the list view adds it itself. Later binds read the cached holder from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_salon_beauty_comment, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.evalutation_head);
			viewHolder.nickName = (TextView) convertView.findViewById(R.id.tv_evaluation_name);
			viewHolder.evaluation = (TextView) convertView.findViewById(R.id.tv_evaluation_content);
			viewHolder.evaluationTime = (TextView) convertView.findViewById(R.id.tv_evaluation_time);
			viewHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BeautyComment beautyComment = mData.get(position);
		imageLoader.displayImage(beautyComment.getEvaluateProfile(), viewHolder.circleImageView);
		viewHolder.nickName.setText(beautyComment.getEvaluateName());
		viewHolder.evaluation.setText(beautyComment.getContent());
		viewHolder.evaluationTime.setText(TimeUtils.getInterval(beautyComment.getEvaluateTime()));

		// Only the final row drops its divider. For example, with 3 comments, positions 0 and 1
		// keep the line and position 2 hides it. Both branches set visibility because a recycled
		// row keeps whatever its last bind left.
		if (position + 1 == mData.size()) {
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Only the reference is replaced and nothing refreshes here, so the list shows new data only
	 * after the adapter is notified.
	 */
	public void setData(List<BeautyComment> data) {
		this.mData = data;
	}

	static class ViewHolder {
		CircleImageView circleImageView;
		TextView nickName = null;
		TextView evaluation = null;
		TextView evaluationTime = null;
		View line;

	}

}
