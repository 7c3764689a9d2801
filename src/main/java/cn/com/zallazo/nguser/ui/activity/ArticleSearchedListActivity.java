/*
 * Shows the results of an article search for the keywords in the launching Intent's extras, twenty
 * per page, with pull-up paging only. onCreate reads the token and keywords, initView builds the
 * list and its adapter, and initData then sends the first search under code 4006. isRefreshing
 * keeps loads from overlapping: it starts true and is cleared only when a search answers with code
 * 0 or fails. Tapping an article opens it in HeadPhotoHTMLActivity, records a statistics event and
 * marks the article read both on the server and in the list. mData, pageIndex and refreshType are
 * shared between the listeners and apiOnSuccess.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ArticleSearchModel;
import cn.com.zallazo.nguser.gson.model.FeedArticleModel;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.ArticleSearchedListAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleSearchedListActivity extends BaseActivity{
	private static final String TAG = ArticleSearchedListActivity.class.getSimpleName();
	
	
	PullToRefreshListView mPullRefreshListView;
	ArticleSearchedListAdapter mAdapter;
	List<FeedArticleModel> mData;
	
	/**
	 * Starting as true makes every pull-up before the first search result just end the pull
	 * animation.
	 */
	boolean isRefreshing = true;
	
	String token;
	
	public static final String KEY_ARTICLE_ID="articleId";
	
	public static final String READ = "1";
	
	private TextView tvTitle;
	private ImageView ivBack;
	
	private Gson gson;
	private NetworkConnection net;
	private String keywords;
	
    @Override
	 protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_article_searched_list);
		 
		 token = SettingUtils.getInstance(this).getValue("access_token", null);
		 Bundle bundle=getIntent().getExtras();
		 keywords=bundle.getString("keywords");
		 
		 gson=new Gson();
		 net=new NetworkConnection(this);
		 
		 initView();
		 initData();
	 }
    
    private void initData(){
    	refreshType=0;
    	net.searchArticle(4006, token, keywords, String.valueOf(0), String.valueOf(20));
    }
	private void initView(){
	      tvTitle=(TextView)findViewById(R.id.tv_title);
	      tvTitle.setText(getResources().getString(R.string.search_for_article));
		  mAdapter=new ArticleSearchedListAdapter(this);
		  // mData is still null here, so the adapter starts with no data until the first search
		  // answers.
		  mAdapter.setData(mData);
		  mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.search_list);
		  ivBack=(ImageView)findViewById(R.id.iv_up_btn);
		  ivBack.setVisibility(View.VISIBLE);
		  ivBack.setOnClickListener(new OnClickListener(){
			  @Override
			  public void onClick(View arg0){
				  finish();
			  }
		  });
		  mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.search_list);
			// Only pulling from the end is enabled, which is why onPullDownToRefresh is left
			// empty.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			
			//--- 关闭过度滚动效果 ---
			mPullRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			
			mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
				}
				
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					if(!isRefreshing) {
						isRefreshing=true;
						// When no first page has been stored yet, a pull-up repeats the first
						// search instead of paging.
						if (mData == null) {
							initData();
						} else {
							loadNextPage();
						}
					}
					else
						mPullRefreshListView.onRefreshComplete();
				}
			});
			
			Utils.setupRefreshLabel(this, mPullRefreshListView);
			
			ListView listView=mPullRefreshListView.getRefreshableView();
			//--- 关闭过度滚动效果 ---
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			listView.setAdapter(mAdapter);
			
			//List View Item点击事件
			mPullRefreshListView.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
				
					// List positions are offset by one from mData: position 1 maps to index 0.
					final FeedArticleModel m = mData.get(position - 1);
					Map<String, String> map = new HashMap<String, String>();
					map.put(KEY_ARTICLE_ID,m.getId());
					Utils.umengStatistic(ArticleSearchedListActivity.this, "zallazo_feed_article", map);
					
					Intent it = new Intent(ArticleSearchedListActivity.this, HeadPhotoHTMLActivity.class);
					it.putExtra("share_image_url", m.getCover());
					// The share link is the server path plus a fixed page path with the article id
					// as its query parameter.
					it.putExtra("article_share_link", Utils.getServerPath()
							+ "/zallazo/h5/gzharticle/gzh_article.html?articleId="
							+ m.getId());
					it.putExtra("article_raw_link", m.getUrl());
					it.putExtra("content", m.getBrief());
					it.putExtra("accessToken", token);
					it.putExtra("fromWhich", 0);
					startActivity(it);
					
					// The article is marked read on the server, and its local flag is set to "1"
					// so the row redraws as read without reloading.
					markAsRead(m.getId());
					//重置文章栏目对应已读状态
					m.setIsRead(READ);
					mData.set(position - 1, m);
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
				}
			});
	}
	final void loadNextPage() {
		refreshType = 1;
		// pageIndex is the next page to fetch: after the first result it is 1, so this asks for
		// page 1 with 20 items.
		net.searchArticle(4006, token, keywords, String.valueOf(pageIndex), String.valueOf(20));
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Only the token is refreshed here; unlike onCreate, no new search is sent.
		token = SettingUtils.getInstance(this).getValue("access_token", null);
	}
	
	//标为已读
		final void markAsRead(String articleId) {
			net.markAsRead(4009, articleId, token);
		}
	@Override
	public void apiOnFailure(int requestCode, String result){
		super.apiOnFailure(requestCode, result);
		// Only a failed search clears the pull state; a failed mark-as-read (4009) leaves
		// isRefreshing unchanged.
		if (requestCode == 4006) {
			mPullRefreshListView.onRefreshComplete();
			isRefreshing = false;
		}
	}
	@Override
	public void apiCallOnFailure(int requestCode, String errorResult){
		super.apiCallOnFailure(requestCode, errorResult);
		// A network error carries no JSON body, so the base class hands it to no hook.
		if (!Utils.validateResponse(errorResult)) {
			// Passing the error to apiOnFailure also ends the pull animation and clears
			// isRefreshing for network errors.
			apiOnFailure(requestCode, errorResult);
		}
	}
	@Override
	public void apiOnSuccess(int requestCode, String result)
	{
		super.apiOnSuccess(requestCode, result);
		switch (requestCode) {
		case 4006:
			mPullRefreshListView.onRefreshComplete();
			
			ArticleSearchModel searched=gson.fromJson(result,ArticleSearchModel.class);
			if(searched.getCode() == 0) {
					// A first search replaces mData and sets pageIndex to 1, since page 0 is now
					// shown.
					if (refreshType == 0) {
						mData=searched.getData();
						pageIndex=1;
						mAdapter.setData(mData);
						mAdapter.notifyDataSetChanged();
						isRefreshing=false;
						
					} else {
						List<FeedArticleModel>  mLoadedData = searched.getData();
						isRefreshing=false;
						
						// An empty page keeps pageIndex unchanged, so a later pull-up asks for the
						// same page again.
						if(mLoadedData.isEmpty()) {
							this.showShortToast(getString(R.string.no_data));
						} else {
							
							pageIndex++;
							
							// Results are appended: with 20 items shown and 20 more loaded, mData
							// holds 40 and pageIndex becomes 2.
							mData.addAll(mLoadedData);
							mAdapter.setData(mData);
							mAdapter.notifyDataSetChanged();
						}
					} 
			}
		break;
		}
	}
	
}
