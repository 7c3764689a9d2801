/*
 * Lists subscribable feeds, 20 per page, with pull-down refresh, pull-up paging and subscribe or
 * unsubscribe buttons on each row. Every list load uses action id 4003. loadMoreFlag chooses
 * between replacing and appending the rows, isRefreshing stops a second 4003 request while one is
 * pending, and mPageIndex holds the next page to fetch. Subscription calls 4007 and 4008 carry the
 * row position, and the three-argument apiOnSuccess uses it to update that row. The token is read
 * again in onResume, so logging in elsewhere takes effect on return.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.DiscoveryListModel;
import cn.com.zallazo.nguser.gson.model.DiscoveryModel;
import cn.com.zallazo.nguser.gson.model.SubscribeFeedModel;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.FeedDiscoveryAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedDiscoveryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = FeedDiscoveryActivity.class
			.getSimpleName();
	public static final String PAGE_DEFAULT = "0";
	public static final int KEY_SUBSCRIBE = 0;
	public static final int KEY_UNSUBSCRIBE = 1;
	public static final int REQUEST_SUBSCRIBE = 0;
	public static final String KEY_FEED_ID = "feedId";
	public static final String ELEVEN = "11";
	public static final String FLAG = "FLAG";

	private NetworkConnection net;
	private Gson gson;

	private ImageView ivSearch;
	private ImageView ivBack;
	private TextView tvTitle;
	PullToRefreshListView mPullRefreshListView;
	/**
	 * Page size, sent as a string with every 4003 request.
	 */
	private String mNum = "20";

	private List<DiscoveryModel> mData;
	private FeedDiscoveryAdapter mAdapter;// 数据适配器

	private SubscribeFeedModel subscribeFeedModel;
	private String token;
	/**
	 * 0 means the next 4003 response replaces mData; 1 means it is appended.
	 */
	private int loadMoreFlag;
	/**
	 * Next page number to request. Example: the page "0" load sets it to 1, a non-empty page 1
	 * raises it to 2, and an empty page leaves it at 1.
	 */
	private int mPageIndex;
	/**
	 * Set while a 4003 request is pending. It is cleared when the 4003 request succeeds or fails.
	 */
	boolean isRefreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_discovery_feed);
		token = SettingUtils.getInstance(this).getValue("access_token",
				null);
		gson = new Gson();
		net = new NetworkConnection(this);
		initView();
		// Set before the first load so a pull gesture during it is ignored.
		isRefreshing = true;
		initData();
	}

	final void initData() {
		loadMoreFlag = 0;
		net.getFeedList(4003, token, PAGE_DEFAULT, mNum);
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.feed_subscribe));
		mAdapter = new FeedDiscoveryAdapter(this);
		// mData is still null here; the adapter gets the real list once the first 4003 response
		// arrives.
		mAdapter.setData(mData);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		ivBack = (ImageView) findViewById(R.id.iv_left_title);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		ivSearch = (ImageView) findViewById(R.id.iv_right_title);
		ivSearch.setBackgroundResource(R.drawable.ic_advance_search);
		ivSearch.setVisibility(View.VISIBLE);
		ivSearch.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull while a load is pending closes the indicator at once without a
						// new request.
						if (!isRefreshing) {
							isRefreshing = true;
							initData();
						} else {
							mPullRefreshListView.onRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!isRefreshing) {
							isRefreshing = true;
							// If no list has loaded yet, for example after the first load failed,
							// a pull-up loads page 0 instead of a next page.
							if (mData == null) {
								initData();
							} else {
								loadNextPage();
							}
						} else {
							mPullRefreshListView.onRefreshComplete();
						}
					}
				});
		Utils.setupRefreshLabel(this, mPullRefreshListView);
		ListView lv = mPullRefreshListView.getRefreshableView();
		lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		registerForContextMenu(lv);
		lv.setAdapter(mAdapter);
		mPullRefreshListView.setOnItemClickListener(this);
	}

	final void loadNextPage() {
		loadMoreFlag = 1;
		net.getFeedList(4003, token,
				String.valueOf(mPageIndex), mNum);
	}

	private void parsingSubscribe(final String result, final int subscribeStatus,
			final int position) {
		subscribeFeedModel = gson.fromJson(result, SubscribeFeedModel.class);
		// Code 0 applies the new status to the row at the given position and shows the server's
		// message. Code 1 sends the user to log in. Other codes are ignored.
		if (subscribeFeedModel.getCode() == 0) {
			mData.get(position).setSubscribeStatus(
					subscribeStatus);
			mAdapter.setData(mData);
			mAdapter.notifyDataSetChanged();
			showShortToast(subscribeFeedModel.getData().getInfo());

		} else if (1 == subscribeFeedModel
				.getCode()) {
			Intent intent = new Intent(FeedDiscoveryActivity.this,
					LoginActivity.class);
			intent.putExtra(FLAG, ELEVEN);
			startActivity(intent);
			showShortToast(getString(R.string.login_toast));
		}
	}

	@Override
	public void apiOnFailure(int actionId, String error) {
		// Only list loads clear the pending state here; failed subscription calls change nothing
		// on screen.
		if (actionId == 4003) {
			mPullRefreshListView.onRefreshComplete();
			isRefreshing = false;
		}
	}

	@Override
	public void apiCallOnFailure(int requestCode, String errorResult) {
		super.apiCallOnFailure(requestCode, errorResult);
		// A network error carries no JSON body, so the base class hands it to no hook.
		if (!Utils.validateResponse(errorResult)) {
			apiOnFailure(requestCode, errorResult);
		}
	}

	@Override
	public void apiOnSuccess(int actionId, String result) {
		super.apiOnSuccess(actionId, result);
		switch (actionId) {
		case 4003:
			DiscoveryListModel discoverFeedList = gson.fromJson(result,
					DiscoveryListModel.class);
			// A first-page answer replaces the whole list and resets the page counter to 1,
			// however many rows it holds.
			if (loadMoreFlag == 0) {
				mData = discoverFeedList.getData();
				mAdapter.setData(mData);
				mAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				isRefreshing = false;
				mPageIndex = 1;
			} else {
				List<DiscoveryModel> moreData = discoverFeedList
						.getData();
				mPullRefreshListView.onRefreshComplete();
				isRefreshing = false;
				// An empty next page only shows a toast; mPageIndex is not advanced, so the next
				// pull-up asks for the same page.
				if (moreData.isEmpty()) {
					showShortToast(getString(R.string.no_more_work));
				} else {
					mPageIndex++;
					mData.addAll(moreData);
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void apiOnSuccess(final int actionId, 
			final String result, final int position) {
		switch (actionId) {
		case 4007:
			parsingSubscribe(result, KEY_UNSUBSCRIBE, position);
			break;
		case 4008:
			parsingSubscribe(result, KEY_SUBSCRIBE, position);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, 
			final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SUBSCRIBE:
				if (data != null) {
					String subscribeFeedId = data.getStringExtra("feed_id");
					boolean isSubscribe = data.getBooleanExtra(
							"feed_subscribe_status", false);
					// The returned feed id is matched against the loaded feeds and only the first
					// match is changed. The boolean is stored as 1 for subscribed and 0 for not
					// subscribed.
					for (DiscoveryModel feed : mData) {
						if (feed.getFeedId().equals(subscribeFeedId)) {
							feed.setSubscribeStatus(isSubscribe ? 1
									: 0);
							mAdapter.setData(mData);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_left_title:
			finish();
			break;
		case R.id.iv_right_title:
			startActivity(new Intent(this,FeedSearchActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		token = SettingUtils.getInstance(this).getValue("access_token",
				null);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, 
			final View view,
			final int position,final long id) {
		Map<String, String> map = new HashMap<String, String>();
		// The list's positions run one ahead of mData's indexes, so position - 1 selects the
		// tapped feed. The feed id is sent as an analytics event before the article list opens.
		map.put(KEY_FEED_ID, mData.get(position-1).getFeedId());
		Utils.umengStatistic(FeedDiscoveryActivity.this, "zallazo_feed_list", map);
		Intent intent = new Intent(FeedDiscoveryActivity.this,
				ArticleListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("feed_id", mData.get(position-1).getFeedId());
		intent.putExtras(bundle);
		// Started for a result so that a subscription change made on the article list comes back
		// through onActivityResult.
		startActivityForResult(intent, REQUEST_SUBSCRIBE);
	}

	public void subscribeFeed(final String feedId, final int position) {
		// A null or empty token sends the user to log in instead of making the request.
		if (TextUtils.isEmpty(token)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra(FLAG, ELEVEN);
			startActivity(intent);
			showShortToast(getString(R.string.subscribe_no_login_toast));
		} else {
			// The row position is passed along so the response can update that row.
			net.subscribeFeed(4007, position,
					feedId, token);
		}
	}

	public void unsubscribeFeed(final String feedId, final int position) {
		// Same login check as subscribeFeed.
		if (TextUtils.isEmpty(token)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra(FLAG, ELEVEN);
			startActivity(intent);
			showShortToast(getString(R.string.subscribe_no_login_toast));
		} else {
			net.unsubscribeFeed(4008,
					position, feedId, token);
		}
	}
}
