/*
 * Shows the articles of one feed, picked by the feed id in the launching Intent, with pull-down to
 * reload and pull-up to fetch more pages, and lets the user subscribe to or unsubscribe from that
 * feed. Every request goes through NetworkConnection with a request code, and its answer comes
 * back in apiOnSuccess or apiOnFailure, which switch on that code: 4002 for the article list, 4007
 * for subscribe, 4008 for unsubscribe. The fields model, pageIndex, refreshType and subscribed are
 * shared between the refresh listeners and these callbacks. When the user leaves by the back key
 * or the up button, the feed id and its last known subscription state are handed back as the
 * activity result.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FeedModel;
import cn.com.zallazo.nguser.gson.model.SubscribeFeedModel;
import cn.com.zallazo.nguser.gson.parsing.FeedParsing;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.ArticleListAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 文章列表Activity
 */
public class ArticleListActivity extends BaseActivity implements OnClickListener {

	public static final String TAG = ArticleListActivity.class.getSimpleName();
	
	/** Feed ID */
	public static final String EXTRAL_FEED_ID = "feed_id";
	/** 订阅状态 */
	public static final String EXTRAL_SUBSCIBE_STATUS = "feed_subscribe_status";
	
	//返回按钮
	private ImageView ivUpBtn;
	//订阅/取消订阅按钮
	private TextView tvSubscribe;
	//头部标题
	private TextView tvTitle;
	
	PullToRefreshListView listView;
	
	private NetworkConnection net;
	private Gson gson;
	private String token;
	private String feedId;
	private FeedModel model;
	private ArticleListAdapter adapter;
	
	/** 是否为官方推荐（官方推荐不显示订阅/取消按钮） */
	private boolean official;
	/** 订阅状态 */
	private boolean subscribed;
	
	/**
	 * 根据Feed ID获取文章列表
	 * @param pageIndex 页码
	 */
	final void getFeedInfo(int pageIndex) {
		// Asks for one page with a fixed size of 20; the answer is handled in apiOnSuccess under
		// code 4002, where refreshType decides whether it replaces or extends the list.
		net.getFeedById(4002, feedId, token, String.valueOf(pageIndex), String.valueOf(20));
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The token is null when the user is not logged in. It is read here and again in onResume.
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		net = new NetworkConnection(this);
		gson = new Gson();
		feedId = getIntent().getStringExtra(EXTRAL_FEED_ID);
		// Loads page 0 at once; onResume also sets refreshType to 0 and loads page 0 again, so a
		// fresh start sends this request twice.
		getFeedInfo(0);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		ivUpBtn = (ImageView)findViewById(R.id.iv_up_btn);
		ivUpBtn.setVisibility(View.VISIBLE);
		ivUpBtn.setOnClickListener(this);
		
		tvSubscribe = (TextView)findViewById(R.id.a_title_tv_register);
		//*** 状态文字变化时，颜色不会发生变化 ****
		tvSubscribe.setTextColor(getResources().getColor(R.color.common_textcolor));
		//订阅/取消订阅
		tvSubscribe.setOnClickListener(new OnClickListener() {
			//状态：已订阅-“取消订阅”；未订阅-“订阅”
			@Override
			public void onClick(View v) {
				onSubscribeClick();
			}
		});
		
		tvTitle = (TextView)findViewById(R.id.tv_title);

		listView = (PullToRefreshListView) findViewById(R.id.a_sche_pull_refresh_list);
		// BOTH enables pulling down to reload from page 0 and pulling up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		//--- 关闭过度滚动效果 ---
		listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {// 下拉刷新
				//设置刷新类型为 下拉刷新
				refreshType = 0;
				Utils.setupPullDownRefreshLabel(ArticleListActivity.this, listView);
				// A reload always asks for page 0, and apiOnSuccess then replaces the whole model
				// because refreshType is 0.
				getFeedInfo(0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
				//设置刷新类型为 上拉加载
				refreshType = 1;
				Utils.setupPullUpRefreshLabel(ArticleListActivity.this, listView);
				// pageIndex holds the next page not yet shown: after a reload it is 1, so the
				// first pull-up asks for page 1, and a non-empty answer raises it to 2.
				getFeedInfo(pageIndex);
			}
		});
		//设置刷新提示文字
		Utils.setupRefreshLabel(this, listView);
	}
	
	/**
	 * 订阅/取消订阅点击事件回调
	 */
	final void onSubscribeClick() {
		//订阅
		if(!subscribed) {
			subscribeFeed(feedId);
		}
		//取消订阅
		else {
			unsubscribeFeed(feedId);
		}
	}
	
	/**
	 * 更新订阅状态
	 */
	private void updateSubscribeStatus() {
		// The button is only ever made visible here, for feeds that are not the official one; it
		// is never hidden, so an official feed keeps the visibility the layout gives it.
		if(!official) {
			tvSubscribe.setVisibility(View.VISIBLE);
		}
		if(!subscribed) {
			tvSubscribe.setText(getString(R.string.subscribe));
		} else {
			tvSubscribe.setText(getString(R.string.unsubscribe));
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String result) {
		super.apiOnFailure(requestCode, result);
		// The pull animation is ended for a failure of any request code, not only the list
		// request.
		listView.onRefreshComplete();
	}
	
	@Override
	public void apiOnSuccess(int requestCode, String result) {
		super.apiOnSuccess(requestCode, result);
		switch (requestCode) {
		case 4002: //文章列表
			listView.onRefreshComplete();
			FeedParsing feedParsing = gson.fromJson(result, FeedParsing.class);
			if(feedParsing.getCode() == 0) {
				//下拉刷新
				if (refreshType == 0) {
					// A reload replaces the model, title, subscription state and adapter, then
					// sets pageIndex to 1 because page 0 is now on screen.
					model = feedParsing.getData();
					tvTitle.setText(model.getFeedName());
					/** 是否为 "官方推荐" */
					official = getString(R.string.official).equals(model.getFeedName());
					// official is true only when the feed name equals the localized official
					// string; the subscription state is taken from the server's answer.
					subscribed = model.isSubscribed();
					updateSubscribeStatus();
					adapter = new ArticleListAdapter(this, model, token);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					pageIndex = 1;
				} else {
					// A page with no data or no articles leaves pageIndex unchanged and shows a
					// toast, so the next pull-up asks for the same page again.
					if(feedParsing.getData() != null && !feedParsing.getData().getArticles().isEmpty()) {
						pageIndex++;
						// New articles are appended to the model from the last reload, and the
						// adapter is rebuilt over the grown list.
						model.getArticles().addAll(feedParsing.getData().getArticles());
						tvTitle.setText(model.getFeedName());
						adapter = new ArticleListAdapter(this, model, token);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						this.showShortToast(R.string.no_data);
					}
				}
			}
			break;
		case 4007:
			SubscribeFeedModel subscribeFeedModel = 
					gson.fromJson(result, SubscribeFeedModel.class);
			// Only a code of 0 changes the local state; any other code leaves subscribed and the
			// button label as they were.
			if(subscribeFeedModel.getCode() == 0) {
				subscribed = true;
				updateSubscribeStatus();
			}
			break;
		case 4008:
			SubscribeFeedModel unSubscribeFeedModel = 
					gson.fromJson(result, SubscribeFeedModel.class);
			if(unSubscribeFeedModel.getCode() == 0) {
				subscribed = false;
				updateSubscribeStatus();
			}
			break;
		}
	}
	
	public void markAsRead(String articleId){
		// Code 4009 has no case in apiOnSuccess, so its answer reaches only the base class.
		net.markAsRead(4009, articleId, token);
	}
	
	@Override
	public void onBackPressed() {
		Intent it = new Intent(this, FeedDiscoveryActivity.class);
		it.putExtra(EXTRAL_FEED_ID, feedId);
		// Sends the possibly changed subscription state back so the calling screen can update its
		// own copy.
		it.putExtra(EXTRAL_SUBSCIBE_STATUS, subscribed);
		setResult(RESULT_OK, it);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_up_btn:
			Intent it = new Intent(this, FeedDiscoveryActivity.class);
			it.putExtra(EXTRAL_FEED_ID, feedId);
			it.putExtra(EXTRAL_SUBSCIBE_STATUS, subscribed);
			setResult(RESULT_OK, it);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		initData();
		initView();
	}
	
	/** 标记 "11"：订阅/取消订阅 */
	public static final String ELEVEN = "11";
	/** 从其他页面跳转到登录页面的标记 */
	public static final String FLAG = "FLAG";
	/**
	 * 订阅Feed
	 * @param feedId Feed id
	 */
	public void subscribeFeed(String feedId) {
		// Without a token no request is sent: the login page opens with FLAG set to "11", and the
		// user must tap again afterwards; onResume re-reads the token when this screen comes back.
		if(TextUtils.isEmpty(token)) { //未登录
			Intent it = new Intent(this, LoginActivity.class);
			it.putExtra(FLAG, ELEVEN);
			startActivity(it);
			this.showShortToast(getString(R.string.need_login_subscribe_feed));
		} else {
			net.subscribeFeed(4007, feedId, token);
		}
	}
	
	/**
	 * 取消订阅Feed
	 * @param feedId
	 */
	public void unsubscribeFeed(String feedId) {
		if(TextUtils.isEmpty(token)) { //未登录
			Intent it = new Intent(this, LoginActivity.class);
			it.putExtra(FLAG, ELEVEN);
			startActivity(it);
			this.showShortToast(getString(R.string.need_login_subscribe_feed));
		} else {
			net.unsubscribeFeed(4008, feedId, token);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading the token and reloading page 0 as a full reload lets a login made meanwhile
		// show up in the list and the subscription state.
		refreshType = 0;
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		getFeedInfo(0);
	}
	
}
