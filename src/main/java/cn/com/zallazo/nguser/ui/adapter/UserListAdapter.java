/*
 * Lists users found by a search, each with an avatar, nickname, an optional role mark and a follow
 * button. Follow taps go to the OnFollowClickListener given at construction, along with the row
 * position and user id. The adapter does not change follow state itself, so the button changes
 * only when new data arrives through updateData, which redraws. Row backgrounds and dividers
 * depend on position, so the rows read as one rounded block.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.UserSearchModel.DataEntity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.SetTextColorUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

	public final static String TAG = UserListAdapter.class.getSimpleName();

	private Activity context;
	private List<DataEntity> list;

	public UserListAdapter(Activity context, List<DataEntity> list, OnFollowClickListener listener) {
		this.context = context;
		this.list = list;
		this.mListener = listener;
	}

	public void updateData(List<DataEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Looks up the entity once here so the helper binds from one fixed item.
		return getUserListView(convertView, list.get(position), position);
	}

	private View getUserListView(View convertView, final DataEntity entity, final int position) {

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_user, null);
			holder.ivAvatar = (CircleImageView) convertView
					.findViewById(R.id.iv_user_avatar);
			holder.tvNick = (TextView) convertView
					.findViewById(R.id.tv_user_nick);
			holder.tvMark = (TextView) convertView
					.findViewById(R.id.tv_user_mark);
			holder.tvFollow = (TextView) convertView
					.findViewById(R.id.tv_user_follow);
			holder.llFollowContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_follow_container);
			holder.divider = convertView.findViewById(R.id.divider_user_item);
			// Captured before any position-based background is set, so it holds the layout's own
			// background for middle rows to restore.
			holder.defaultBackground = convertView.getBackground();

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first matching branch wins. With one item, row 0 gets the top background even though
		// it is also last. With three items, rows 0, 1 and 2 get the top, default and bottom
		// backgrounds.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.bg_comment_top_radius);
		} else if (position == getCount() - 1) {
			convertView
					.setBackgroundResource(R.drawable.bg_comment_bottom_radius);
		} else {
			convertView.setBackgroundDrawable(holder.defaultBackground);
		}

		ImageLoader.getInstance().displayImage(entity.getProfile(), holder.ivAvatar);
		SetTextColorUtils.par(context, holder.tvNick, entity.getNickName());

		// 1 为已关注
		final boolean isFollowed = entity.getIsFollowed() == 1;

		// The listener is replaced on every bind, so a recycled row's tap uses this entity's id
		// and follow state.
		holder.llFollowContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps flagged by Utils.isFastDoubleClick send no callback.
				if (!Utils.isFastDoubleClick()) {
					if (isFollowed) {
						mListener.unfollow(position, entity.getUserId());
					} else {
						mListener.follow(position, entity.getUserId());
					}
				}
			}
		});

		// Followed rows get the unfollow background, white text and the followed label. Other rows
		// get the follow background and font_ee text.
		holder.tvFollow.setBackgroundResource(isFollowed ? R.drawable.bg_dresser_unfollow : R.drawable.bg_dresser_follow);
		holder.tvFollow.setTextColor(context.getResources().getColor(isFollowed ? R.color.white : R.color.font_ee));
		String follow = context.getString(isFollowed ? R.string.dresser_followed : R.string.dresser_follow);
		holder.tvFollow.setText(follow);

		// An empty role clears and hides the mark, so a recycled row does not keep an earlier
		// user's role.
		if (!TextUtils.isEmpty(entity.getUserRole())) {
			String mark = String.format(context.getString(R.string.main_search_nick_quote), entity.getUserRole());
			holder.tvMark.setText(mark);
			holder.tvMark.setVisibility(View.VISIBLE);
		} else {
			holder.tvMark.setText("");
			holder.tvMark.setVisibility(View.GONE);
		}

		// The divider is hidden only under the last row.
		boolean isLastOne = position == getCount() - 1;
		holder.divider.setVisibility(isLastOne ? View.GONE : View.VISIBLE);

		holder.tvNick.requestLayout();

		return convertView;
	}

	OnFollowClickListener mListener;

	/**
	 * position identifies the tapped row, and followId is that entity's user id.
	 */
	public interface OnFollowClickListener {
		void follow(int position, int followId);
		void unfollow(int position, int followId);
	}

	static class ViewHolder {
		CircleImageView ivAvatar;
		TextView tvNick;
		TextView tvMark;
		TextView tvFollow;
		LinearLayout llFollowContainer;
		View divider;
		Drawable defaultBackground;
	}
}
