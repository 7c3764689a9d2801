/*
 * Feeds a ListView with one header row describing a feed, followed by one row per article in that
 * feed. getView sends position 0 to the header builder and every later position to the article
 * builder, shifting the index by one. Both builders reuse recycled views through a holder kept in
 * the view's tag. Images load through the shared ImageLoader and are skipped when the view already
 * shows the same URL. Tapping an article marks it read through the activity, records a statistics
 * event and opens the reader activity with the article's links, title and access token.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FeedArticleModel;
import cn.com.zallazo.nguser.gson.model.FeedModel;
import cn.com.zallazo.nguser.ui.activity.ArticleListActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListAdapter extends BaseAdapter {
	public static final String TAG = ArticleListAdapter.class.getSimpleName();
	/**
	 * These are the view type ids returned by getItemViewType. TYPE_COUNT must equal the number of
	 * distinct ids so ListView keeps a separate recycle pool for each type and never hands a
	 * header view to an article row.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_COUNT = 2;
	
	/**
	 * This is the position of the feed header row; article i sits at position i + 1.
	 */
	public static final int INDEX_FEED_VIEW = 0;
	
	ArticleListActivity mActivity;
	String token;
	private FeedModel model;
	private List<FeedArticleModel> articles;
	private ImageLoader loader;

	private DisplayImageOptions options;

	public ArticleListAdapter(ArticleListActivity activity,FeedModel model,String token) {
		mActivity = activity;
		this.model = model;
		articles = model.getArticles();
		loader = ImageLoader.getInstance();
		// Corners with a 10-pixel radius apply only to the feed logo; article pictures load with
		// the loader's default options.
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10)).build();
		this.token = token;
	}
	
	@Override
	public int getCount() {
		// The count includes one extra row for the header, so 3 articles give a count of 4, and an
		// empty article list still shows the header.
		return articles.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == INDEX_FEED_VIEW) {
			return model;
		} else {
			// The index skips past the header, so position 2 maps to articles.get(1).
			return articles.get(position-1);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0?TYPE_HEADER:TYPE_ARTICLE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position == 0){
			return getFeedView(convertView, model);
		}else{
			return getArticlesView(convertView, articles.get(position-1));
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	private View getFeedView(View view, FeedModel feed) {
		ArticleListViewHolder holder;
		if (view == null) {
			holder = new ArticleListViewHolder(this);
			view = View.inflate(mActivity, R.layout.listview_article_list_feed,null);
			holder.ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
			holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
			holder.tvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
			view.setTag(holder);
		} else {
			holder = (ArticleListViewHolder) view.getTag();
		}
		holder.tvTitle.setText(feed.getFeedName());
		holder.tvSubTitle.setText(feed.getDesc());
	    String picUrl = Utils.assemblePicUrl(feed.getFeedProfile(), 
	    		(int) mActivity.getResources().getDimension(R.dimen.width_gzh_icon), 
	    		(int) mActivity.getResources().getDimension(R.dimen.width_gzh_icon));
	    
	    // The load is skipped when the recycled ImageView already carries this URL as its tag,
	    // which avoids repeated requests while scrolling. The tag is set before the load starts.
	    if(holder.ivLogo.getTag() == null ||  !holder.ivLogo.getTag().equals(picUrl)){
	    	holder.ivLogo.setTag(picUrl);
	    	loader.displayImage(picUrl, holder.ivLogo, this.options);
	    }
	    
		return view;
	}
	
	private View getArticlesView(View view, final FeedArticleModel model) {
		ArticleListViewHolder holder;
		if (view == null) {
			holder = new ArticleListViewHolder(this);
			view = View.inflate(mActivity, R.layout.listview_article_list_item,null);
			holder.rlRootBox = (RelativeLayout) view.findViewById(R.id.rl_box);
			holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
			holder.tvLastUpdateTime = (TextView) view.findViewById(R.id.tv_last_update_time);
			holder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
			view.setTag(holder);
		} else {
			holder = (ArticleListViewHolder) view.getTag();
		}

		// The listener is replaced on every bind so it captures the article now shown, not the one
		// the recycled view held before.
		holder.rlRootBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The article is marked read in the activity first, then the click is logged and
				// the reader is opened.
				mActivity.markAsRead(model.getId());
				
				Map<String, String> map = new HashMap<>();
				map.put("articleId", model.getId());
				Utils.umengStatistic(mActivity, "zallazo_feed_article", map);
				Intent intent = new Intent(mActivity, 
						HeadPhotoHTMLActivity.class);
				intent.putExtra("share_image_url", model.getCover());
				// The reader loads a server-hosted page built from the article id, while the
				// article's own URL goes in separately as the share link.
				intent.putExtra("article_raw_link", Utils.getServerPath() +"/zallazo/h5/gzharticle/gzh_article.html?articleId="+model.getId());
				intent.putExtra("article_share_link", model.getUrl());
				intent.putExtra("content", model.getTitle());
				intent.putExtra("accessToken",token);
				intent.putExtra("fromWhich",0);
				
				mActivity.startActivity(intent);
			}
		});

		holder.tvLastUpdateTime.setText(model.getPublishTime());
	    String picUrl = Utils.assemblePicUrl(model.getCover(), 
	    		(int) mActivity.getResources().getDimension(R.dimen.width_article_list_item_pic), 
	    		(int) mActivity.getResources().getDimension(R.dimen.height_article_list_item_pic));
	    
	    if(holder.ivPic.getTag() == null ||  !holder.ivPic.getTag().equals(picUrl)){
	    	holder.ivPic.setTag(picUrl);
	    	loader.displayImage(picUrl, holder.ivPic);
	    }
		holder.tvContent.setText(model.getTitle());
		
		// Unread articles get dark text and grayscale level 1, read ones lighter text and level 0.
		// Both branches set every value, so a recycled view never keeps the previous row's look.
		if (!model.isRead()) {
			holder.tvContent.setTextColor(mActivity.getResources().getColor(R.color.new_text_black));
			Utils.setGrayScale(holder.ivPic, 1);
		} else {
			holder.tvContent.setTextColor(mActivity.getResources().getColor(R.color.new_text_light_black));
			Utils.setGrayScale(holder.ivPic, 0);
		}
		return view;
	}

}
