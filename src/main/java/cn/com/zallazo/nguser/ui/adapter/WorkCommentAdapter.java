/*
 * Binds a list of work comments to list rows. setData stores the list, getCount reports its size
 * (zero before any data is set), and getView inflates or recycles a row and fills its avatar,
 * name, comment text and relative time. Child views are cached in a ViewHolder kept as the row's
 * tag. The separator under a row is shown at every position except the final one.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.WorkCommentListModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkCommentAdapter extends BaseAdapter {

	private final static String TAG = WorkCommentAdapter.class.getSimpleName();

	/**
	 * Shared singleton loader; displayImage puts the avatar URL's image into the row's
	 * CircleImageView.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<WorkCommentListModel.Data.WorkCommentModel> mData;

	public WorkCommentAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up on the
	 * next getView; the caller must still call notifyDataSetChanged to redraw.
	 */
	public void setData(List<WorkCommentListModel.Data.WorkCommentModel> data) {
		mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no row is free for reuse, so one is inflated with attachToRoot
		// false and its views are looked up once. A reused row takes its holder back from the tag
		// instead.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.list_item_work_comment, parent, false);
			vh = new ViewHolder();
			vh.circleImageView = (CircleImageView) convertView
					.findViewById(R.id.work_evaluate_profile);
			vh.nickName = (TextView) convertView
					.findViewById(R.id.work_evaluate_nickname);
			vh.evaluation = (TextView) convertView
					.findViewById(R.id.work_evaluate_evaluation);
			vh.evaluationTime = (TextView) convertView
					.findViewById(R.id.work_evaluate_time);
			vh.line = convertView.findViewById(R.id.work_evaluate_evaluation_line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The separator is hidden only under the last item
		if ((position + 1) == mData.size()) {
			vh.line.setVisibility(View.GONE);
		} else {
			// Both branches are needed because reused rows keep their old state. With three items,
			// a row hidden at position 2 and then reused at position 0 must be made visible again.
			vh.line.setVisibility(View.VISIBLE);
		}
		WorkCommentListModel.Data.WorkCommentModel data = mData.get(position);
		imageLoader.displayImage(data.getEvaluateProfile(), vh.circleImageView);
		vh.nickName.setText(data.getEvaluateName());
		vh.evaluation.setText(data.getEvaluation());
		vh.evaluationTime.setText(TimeUtils.getInterval(data
				.getEvaluateTime()));
		return convertView;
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
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	/**
	 * Per-row cache of child views, stored as the row tag so findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder {
		CircleImageView circleImageView;
		View line;
		TextView nickName = null;
		TextView evaluation = null;
		TextView evaluationTime = null;
	}
}
