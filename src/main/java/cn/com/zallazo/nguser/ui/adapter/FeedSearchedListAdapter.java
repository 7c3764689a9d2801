/*
 * Shows feeds found by a search, each with logo, name, description, last update time and a
 * subscribe button, and forwards subscribe taps to the hosting FeedSearchedListActivity. The
 * constructor casts the given Activity to that class, so any other activity type throws
 * ClassCastException. Rows are recycled through a ViewHolder in the view tag, and on each bind the
 * button's text, background and colour follow the model's subscribe status. A tap calls
 * subscribeFeed or unsubscribeFeed on the activity with the feed id and row position, leaving the
 * actual change and any refresh to the activity.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.DiscoveryModel;
import cn.com.zallazo.nguser.ui.activity.FeedSearchedListActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedSearchedListAdapter extends BaseAdapter {

    FeedSearchedListActivity activity;

    /**
     * Null until setData runs; getCount reports 0 in that case so no row is requested.
     */
    private List<DiscoveryModel> mData;
    private final LayoutInflater mLayoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public FeedSearchedListAdapter(Activity activity) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity = (FeedSearchedListActivity) activity;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.feed_searched_item, parent, false);
            holder = new ViewHolder();
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_feed_logo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_feed_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_feed_desc);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.btnSubscribe = (Button) convertView.findViewById(R.id.btn_subscribe);
            holder.llSubscribe = (LinearLayout) convertView.findViewById(R.id.ll_subscribe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DiscoveryModel discoveryModel = mData.get(position);
        // The logo size comes from a dimension looked up by numeric resource id, truncated to int
        // and used as both width and height.
        int size = (int)(activity.getResources().getDimension(2131165359));
        String logoUrl = Utils.assemblePicUrl(discoveryModel.getFeedProfile(), size, size);
        // The tag holds the URL last requested for this ImageView, so rebinding a row to the same
        // feed skips reloading its logo.
        if (holder.ivLogo.getTag() == null || !holder.ivLogo.getTag().equals(logoUrl))
        {
            holder.ivLogo.setTag(logoUrl);
            imageLoader.displayImage(logoUrl, holder.ivLogo, Utils.configurePic(10));
        }
        holder.tvTitle.setText(discoveryModel.getFeedName());
        holder.tvContent.setText(discoveryModel.getDesc());
        holder.tvTime.setText(Utils.stringJoin(activity.getResources().getString(R.string.last_update_time), discoveryModel.getLastUpdateTime()));

        final String feedId = discoveryModel.getFeedId();
        // Status and position are captured at bind time; the click acts on these values, so after
        // a change the row must be rebound before the next tap does the opposite.
        final int subscribeStatus = discoveryModel.getSubscribeStatus();

        //check if it is already subscribed
        if (subscribeStatus == 0)
        {
            // Status 0 gives the not-subscribed look; any other value renders as subscribed.
            holder.btnSubscribe.setText(activity.getResources().getString(R.string.subscribe));
            holder.btnSubscribe.setBackgroundResource(R.drawable.article_media_comment_btn_bg);
            holder.btnSubscribe.setTextColor(activity.getResources().getColor(R.color.accent_text));
        } else {
            holder.btnSubscribe.setText(activity.getResources().getString(R.string.subscribed));
            holder.btnSubscribe.setBackgroundResource(R.drawable.btn_bg_pressed);
            holder.btnSubscribe.setTextColor(activity.getResources().getColor(R.color.tertiary_font));
        }

        //handle subscribe or unsubscribe logic
        holder.llSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the label choice above: 0 subscribes, any other value unsubscribes.
                if (subscribeStatus == 0)
                {
                    activity.subscribeFeed(feedId, position);
                }
                else {
                    activity.unsubscribeFeed(feedId, position);
                }
            }
        });

        // Placed after the listener is set so that, for the feed whose name equals the
        // free_subscription string, the listener is cleared; INVISIBLE keeps the button's space so
        // the row layout does not shift, and a recycled row regains its listener on the next bind.
        if (discoveryModel.getFeedName().equals(activity.getResources().getString(R.string.free_subscription)))
        {
            holder.btnSubscribe.setVisibility(View.INVISIBLE);
            holder.llSubscribe.setOnClickListener(null);
        } else {
            holder.btnSubscribe.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Cached child views of one row, stored in its tag.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        Button btnSubscribe;
        LinearLayout llSubscribe;
    }

    /**
     * Swaps the list reference only; the list updates after the adapter is notified.
     */
    public void setData(List<DiscoveryModel> data) {
        mData = data;
    }
}
