/*
 * Binds a list of FeedModel entries to rows that each show a feed's logo, name and last update
 * time plus up to three article previews, and turns taps into screen launches. getView hands each
 * position to getFeedListView, which inflates listview_item_feed once per new row, caches its
 * children in a ViewHolder stored as the view's tag, then rebinds every field and click listener
 * for the current feed. Feed header taps open ArticleListActivity, article taps mark the article
 * read through the owning FeedListFragment and open HeadPhotoHTMLActivity, and the discovery
 * button opens FeedDiscoveryActivity, each after recording an analytics event. The list given to
 * the constructor or setData is held by reference, not copied.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FeedArticleModel;
import cn.com.zallazo.nguser.gson.model.FeedModel;
import cn.com.zallazo.nguser.ui.activity.ArticleListActivity;
import cn.com.zallazo.nguser.ui.activity.FeedDiscoveryActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.ui.fragment.FeedListFragment;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedListAdapter extends BaseAdapter {

    public static final String TAG = FeedListAdapter.class.getSimpleName();

    /**
     * Backing list read by getCount, getItem and getView, and also checked in getFeedListView to
     * decide whether the discovery box shows.
     */
    private List<FeedModel> list;

    /**
     * Taken from the fragment at construction, so the fragment must already be attached to an
     * activity when the adapter is built; used for inflating, resources, analytics and starting
     * activities.
     */
    Activity mActivity;
    FeedListFragment fragment;
    /**
     * Access token passed on to the article screen in the accessToken extra.
     */
    String token;
    /**
     * Read once at construction from stored settings with a null default, so the discovery
     * analytics event can carry a null userId.
     */
    String userId;
    private ImageLoader loader;
    /**
     * Display options used only for feed logos; article pictures are loaded without them.
     */
    private DisplayImageOptions options;

    public FeedListAdapter(FeedListFragment fragment, String token, List<FeedModel> list) {
        this.fragment = fragment;
        mActivity = fragment.getActivity();
        this.list = list;
        this.token = token;
        loader = ImageLoader.getInstance();
        // RoundedBitmapDisplayer(10) draws the logo with corners rounded by a 10-pixel radius.
        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10))
                .build();
        userId = SettingUtils.getInstance(mActivity).getValue("userId", null);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a feed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getFeedListView(convertView, list.get(position));
    }

    /**
     * Builds or reuses one row and fills it from the given feed; every listener and visibility is
     * set again here because a recycled row still carries the state of whichever feed it showed
     * before.
     */
    private View getFeedListView(View convertView, final FeedModel model) {
        ViewHolder viewHolder;
        // Inflate and look up children only for a new row; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.listview_item_feed, null);
            viewHolder.rlFeedBox = (RelativeLayout) convertView.findViewById(R.id.rl_feed_list_box);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_feed_logo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_feed_title);
            viewHolder.tvLastUpdateTime = (TextView) convertView.findViewById(R.id.tv_feed_update_time);
            viewHolder.rlContentBox1 = (RelativeLayout) convertView.findViewById(R.id.rl_content_box);
            viewHolder.rlContentBox2 = (RelativeLayout) convertView.findViewById(R.id.rl_content_box2);
            viewHolder.rlContentBox3 = (RelativeLayout) convertView.findViewById(R.id.rl_content_box3);
            viewHolder.tvContent1 = (TextView) convertView.findViewById(R.id.tv_feed_content);
            viewHolder.tvContent2 = (TextView) convertView.findViewById(R.id.tv_feed_content2);
            viewHolder.tvContent3 = (TextView) convertView.findViewById(R.id.tv_feed_content3);
            viewHolder.ivPic1 = (ImageView) convertView.findViewById(R.id.iv_feed_picture);
            viewHolder.ivPic2 = (ImageView) convertView.findViewById(R.id.iv_feed_picture2);
            viewHolder.ivPic3 = (ImageView) convertView.findViewById(R.id.iv_feed_picture3);
            viewHolder.llDiscoveryBox = (LinearLayout) convertView.findViewById(R.id.ll_discovery_box);
            viewHolder.btnDiscovery = (Button) convertView.findViewById(R.id.btn_discovery);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are reattached on every bind so the closure captures this row's current model
        // rather than the one the recycled view last showed.
        viewHolder.rlFeedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("feedId", model.getFeedId());
                Utils.umengStatistic(mActivity, "zallazo_feed_list", map);

                Intent intent = new Intent(mActivity, ArticleListActivity.class);
                intent.putExtra("feed_id", model.getFeedId());
                mActivity.startActivity(intent);
            }
        });


        viewHolder.tvTitle.setText(model.getFeedName());
        viewHolder.tvLastUpdateTime.setText(Utils.stringJoin(mActivity.getString(R.string.last_update_time), model.getLastUpdateTime()));

        // The logo URL asks for a square of feed_item_pic_SIZE, with the float dimension truncated
        // to int for both sides.
        String logoUrl = Utils.assemblePicUrl(model.getFeedProfile(),
                (int)mActivity.getResources().getDimension(R.dimen.feed_item_pic_SIZE),
                (int) mActivity.getResources().getDimension(R.dimen.feed_item_pic_SIZE));
        // The ImageView tag remembers the URL last requested for it, so a recycled row already
        // showing this logo skips a reload; a null tag means nothing has been requested yet.
        if (viewHolder.ivLogo.getTag() == null || !viewHolder.ivLogo.getTag().equals(logoUrl))
        {
            viewHolder.ivLogo.setTag(logoUrl);
            loader.displayImage(logoUrl, viewHolder.ivLogo, options);
        }

        // Parallel arrays let layout slot i be addressed by article index i; the layout has three
        // slots.
        RelativeLayout[] rlContentBox = {viewHolder.rlContentBox1, viewHolder.rlContentBox2, viewHolder.rlContentBox3};
        TextView[] tvContent = {viewHolder.tvContent1, viewHolder.tvContent2, viewHolder.tvContent3};
        ImageView[] ivPic = {viewHolder.ivPic1, viewHolder.ivPic2, viewHolder.ivPic3};

        List<FeedArticleModel> articles = model.getArticles();
        for (int i = 0 ; i < articles.size(); i++)
        {
            // The same cover value is kept twice: imgUrl unchanged as the share image, realUrl
            // resized below for the thumbnail.
            final String imgUrl = articles.get(i).getCover();
            final String content = articles.get(i).getBrief();
            final String realUrl = articles.get(i).getCover();
            final String articleId = articles.get(i).getId();
            final String rawLink = articles.get(i).getUrl();

            String url = Utils.assemblePicUrl(realUrl,
                    (int) mActivity.getResources().getDimension(R.dimen.article_list_description_width),
                    (int) mActivity.getResources().getDimension(R.dimen.article_list_description_height)
            );
            // Same tag check as the logo, per slot, so an unchanged thumbnail is not reloaded when
            // the row is rebound.
            if (ivPic[i].getTag() == null || !ivPic[i].getTag().equals(url))
            {
                ivPic[i].setTag(url);
                loader.displayImage(url, ivPic[i]);
            }

            // Set explicitly because a recycled row may have hidden this slot while showing a feed
            // with fewer articles.
            rlContentBox[i].setVisibility(View.VISIBLE);
            rlContentBox[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the article read through the fragment before leaving; this row's
                    // colours are only recomputed from isRead on its next bind.
                    fragment.markAsRead(articleId);

                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", articleId);
                    Utils.umengStatistic(mActivity, "zallazo_feed_article", map);

                    Intent intent = new Intent(mActivity, HeadPhotoHTMLActivity.class);
                    intent.putExtra("share_image_url", imgUrl);
                    // The share link is built from the server path and the article id, while the
                    // article's own URL travels separately as article_raw_link.
                    intent.putExtra("article_share_link", Utils.getServerPath() + "/zallazo/h5/gzharticle/gzh_article.html?articleId=" + articleId);
                    intent.putExtra("article_raw_link", rawLink);
                    intent.putExtra("content", content);
                    intent.putExtra("accessToken", token);
                    intent.putExtra("fromWhich", 0);
                    mActivity.startActivity(intent);
                }
            });

            tvContent[i].setText(articles.get(i).getTitle());
            // Unread titles get the header_label colour with grayscale 1.0f on the picture; read
            // ones get tertiary_font with 0.0f.
            if (!articles.get(i).isRead()) {
                tvContent[i].setTextColor(mActivity.getResources().getColor(R.color.header_label));
                Utils.setGrayScale(ivPic[i], 1.0f);
            } else {
                tvContent[i].setTextColor(mActivity.getResources().getColor(R.color.tertiary_font));
                Utils.setGrayScale(ivPic[i], 0.0f);
            }
        }

        // Hides the slots past the article count: with 2 articles i starts at 2 and only the third
        // box becomes GONE; with 0 articles all three are hidden.
        for (int i = articles.size(); i < rlContentBox.length; i++) {
            rlContentBox[i].setVisibility(View.GONE);
        }

        // The box depends on the whole list, not this feed: with exactly one feed its row shows
        // the box, with two or more feeds no row does.
        if (list.size() == 1) {
            viewHolder.llDiscoveryBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llDiscoveryBox.setVisibility(View.GONE);
        }
        viewHolder.btnDiscovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                // This event is sent directly through MobclickAgent rather than through
                // Utils.umengStatistic like the other two.
                MobclickAgent.onEvent(mActivity, "zallazo_feed_discover", map);

                Intent intent = new Intent(mActivity, FeedDiscoveryActivity.class);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one inflated row, kept in the row's tag so findViewById runs only when
     * the row is first created.
     */
    class ViewHolder {
        RelativeLayout rlFeedBox;
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvLastUpdateTime;
        RelativeLayout rlContentBox1;
        RelativeLayout rlContentBox2;
        RelativeLayout rlContentBox3;
        TextView tvContent1;
        TextView tvContent2;
        TextView tvContent3;
        ImageView ivPic1;
        ImageView ivPic2;
        ImageView ivPic3;
        LinearLayout llDiscoveryBox;
        Button btnDiscovery;
    }

    /**
     * Replaces the reference only; the list shows the new data once the adapter is notified of the
     * change.
     */
    public void setData(List<FeedModel> list) {
        this.list = list;
    }
}
