/*
 * Binds discovery feed entries to recycled rows that show a logo, title, description, last-update
 * time and a subscribe toggle. FeedDiscoveryActivity supplies the list through setData. When the
 * subscribe area is tapped, the activity receives a subscribe or unsubscribe call with the feed id
 * and the row position. The logo URL is sized to the logo dimension and reloaded only when it
 * differs from the tag on the recycled image view.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.DiscoveryModel;
import cn.com.zallazo.nguser.ui.activity.FeedDiscoveryActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发现界面
 **/
public class FeedDiscoveryAdapter extends BaseAdapter {

	FeedDiscoveryActivity activity;

	public static final int KEY_SUBSCRIBE = 0;

	private final LayoutInflater mLayoutInflater;

	private List<DiscoveryModel> mData;

	private ImageLoader imageLoader;

	public FeedDiscoveryAdapter(Activity activity) {
		// The cast throws ClassCastException for any activity other than FeedDiscoveryActivity.
		this.activity = (FeedDiscoveryActivity) activity;

		imageLoader = ImageLoader.getInstance();
		mLayoutInflater = LayoutInflater.from(activity);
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		FeedDiscoveryViewHolder viewHolder;
		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.list_item_feed_discovery, parent, false);

			viewHolder = new FeedDiscoveryViewHolder();
			viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_fdi_logo);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_fdi_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_fdi_content);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_fdi_time);
			viewHolder.btnSubscribe = (Button) convertView.findViewById(R.id.btn_fdi_subscribe);
			viewHolder.llSubscribe = (LinearLayout) convertView.findViewById(R.id.ll_fdi_subscribe);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedDiscoveryViewHolder) convertView.getTag();
		}

		DiscoveryModel feed = mData.get(position);

		// getDimension returns pixels as a float, and the cast truncates them, so 48.5 becomes 48.
		// The same length is used for width and height.
		final int len = (int)activity.getResources().getDimension(R.dimen.feed_discovery_logo_width);
		String url = Utils.assemblePicUrl(feed.getFeedProfile(), len, len);
		// The URL tag skips a reload when a recycled row already shows this logo.
		if (viewHolder.ivLogo.getTag() == null || !viewHolder.ivLogo.getTag().equals(url)) {
			viewHolder.ivLogo.setTag(url);
			imageLoader.displayImage(url, viewHolder.ivLogo, Utils.configurePic(10));
		}

		viewHolder.tvTitle.setText(feed.getFeedName());

		viewHolder.tvContent.setText(feed.getDesc());

		viewHolder.tvTime.setText(Utils.stringJoin(activity.getResources().getString(
				R.string.prefix_feed_discovery_time), feed.getLastUpdateTime()));

		final String feedId = feed.getFeedId();

		// Status and position are captured at bind time. Each bind installs a new listener, so a
		// recycled row acts only on its current item.
		final int subscribeStatus = feed.getSubscribeStatus();

		// subscribable content
		if (subscribeStatus == 0) {
			viewHolder.btnSubscribe.setText(activity.getResources().getString(R.string.subscribe_or_unsubscribe_not_yet));
			viewHolder.btnSubscribe.setBackgroundResource(R.drawable.list_btn_order);
			viewHolder.btnSubscribe.setTextColor(activity.getResources().getColor(R.color.red));
		} else {
			viewHolder.btnSubscribe.setText(activity.getResources().getString(R.string.subscribed));
			viewHolder.btnSubscribe.setBackgroundResource(R.drawable.list_btn_subscribed);
			viewHolder.btnSubscribe.setTextColor(activity.getResources().getColor(R.color.light_red));
		}

		viewHolder.llSubscribe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subscribeStatus == 0) {
					activity.subscribeFeed(feedId, position);
				} else {
					activity.unsubscribeFeed(feedId, position);
				}
			}
		});

		// Rows whose name equals the system-message string hide the button. INVISIBLE keeps its
		// space, so the row layout does not shift.
		if (feed.getFeedName().equals(activity.getResources().getString(
				R.string.msg_from_system))) {
			viewHolder.btnSubscribe.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.btnSubscribe.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void setData(List<DiscoveryModel> data) {
		mData = data;
	}

}
