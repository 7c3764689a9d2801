/*
 * Shows a paged list of the users who liked one work, where pulling down reloads the first page
 * and pulling up appends the next one. onCreate reads the work id and like count from the intent
 * extras, sends the first page request and wires the pull-to-refresh list to a LoverAdapter.
 * Replies come back through apiOnSuccess and apiOnFailure under the key KEY_LIST_LIKED.
 * loadMoreFlag is set just before each request and tells the reply handler whether to replace the
 * list or append to it. isRefreshing makes pulls do nothing while a request is pending, and
 * mPageIndex holds the page the next pull-up asks for.
 */
package cn.com.zallazo.nguser.ui.activity.dresser;

import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ListWorkLoverModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.LoverAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class LoverActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = LoverActivity.class.getSimpleName() ;
	public static final String WORK_ID = "workId";
	public static final String COUNT = "count";
	/**
	 * Page sent for a full reload; after that reply mPageIndex becomes 1, so the first pull-up
	 * asks for page "1".
	 */
	public static final String PAGEDEFAULT = "0";
	private PullToRefreshListView mPullRefreshListView;
	private ImageView mTitlebarBack;
	private LoverAdapter mAdapter;
	private List<ListWorkLoverModel.Data> mData;
	/**
	 * Starts true because onCreate already sends the first request, so pulls are ignored until a
	 * reply arrives. Any KEY_LIST_LIKED reply, or a failed request, sets it back to false.
	 */
	private boolean isRefreshing = true;
	/**
	 * Next page to request: set to 1 after a first-page reply and raised by one after each
	 * non-empty appended page (1 becomes 2 once page 1 returns items). It is left unchanged after
	 * an empty page.
	 */
	private int mPageIndex;
	/**
	 * Page size, sent to the server as a string with every request.
	 */
	private String mNum = "50";
	/**
	 * 0 means the pending reply replaces the list and 1 means it is appended. Only one flag
	 * exists, so it relies on isRefreshing to keep a single request outstanding.
	 */
	private int loadMoreFlag;
	private Gson gson;
	private String token;
	private NetworkConnection net;
	private String mWorkId;
	private int mLoverCount;
	private ListWorkLoverModel model;
	private TextView mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lover);
		token = SettingUtils.getInstance(this).getValue("access_token",
				null);
		gson = new Gson();
		net = new NetworkConnection(this);
		Bundle bundle = this.getIntent().getExtras();
		mWorkId = bundle.getString(WORK_ID);
		// The count is used only to fill the title.
		mLoverCount = bundle.getInt(COUNT);
		initData();
		mTitle=(TextView) findViewById(R.id.title);
		// The resource is a format string that takes the count, and its result is rendered as
		// HTML.
		String templeate=getResources().getString(R.string.lover_count);
		String content=String.format(templeate, mLoverCount);
		mTitle.setText(Html.fromHtml(content));
		mAdapter = new LoverAdapter(this);
		// mData has not been set yet; the first successful reply replaces it with the server list.
		mAdapter.setData(mData);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_searched_articles);
		mTitlebarBack=(ImageView) findViewById(R.id.left);
		mTitlebarBack.setVisibility(View.VISIBLE);
		mTitlebarBack.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_searched_articles);

		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull during a pending request only closes the indicator, so no second
						// request is sent and loadMoreFlag is not overwritten.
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
							loadNextPage();
						} else {
							mPullRefreshListView.onRefreshComplete();
						}
					}
				});

		// Formatted once at creation, so both headers show the time the screen opened, not the
		// last load.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(
						String.format(
								getString(R.string.load_pull_down_last_update_time),
								label));
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel(
						String.format(
								getString(R.string.load_pull_up_last_update_time),
								label));

		// Show PullDown and PullUp Labels
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.load_pull_down));
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(getString(R.string.loading_lable3));
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getString(R.string.load_pull_down_release));

		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.load_pull_up));
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.load_pull_up_updating_label));
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getString(R.string.load_pull_up_release));

		mPullRefreshListView.getRefreshableView();
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the append flag so the reply replaces the list, and always asks for page PAGEDEFAULT.
	 */
	private void initData() {
		loadMoreFlag = 0;
		// Key KEY_LIST_LIKED must match the case in apiOnSuccess, or the reply is dropped.
		net.listWorkLover(APIKey.KEY_LIST_LIKED, token, PAGEDEFAULT, mNum, mWorkId);
	}

	private void loadNextPage() {
		// Marks the reply as an append for apiOnSuccess before the request goes out.
		loadMoreFlag = 1;
		net.listWorkLover(APIKey.KEY_LIST_LIKED, token, String.valueOf(mPageIndex),mNum, mWorkId);
	}

	@Override
	public void apiOnFailure(int key, String strMsg) {
		// Only the indicator and guard are reset; data and mPageIndex stay as they were, so the
		// next pull-up asks for the same page.
		if (key == APIKey.KEY_LIST_LIKED) {
			mPullRefreshListView.onRefreshComplete();
			isRefreshing = false;
		}
	}

	@Override
	public void apiOnSuccess(int key, String strMsg) {
		switch (key) {
		case APIKey.KEY_LIST_LIKED:
			model = gson.fromJson(strMsg,
					ListWorkLoverModel.class);
			// Replies whose code is not "0" change nothing here.
			if (model.getCode().equals("0")) {
				if (loadMoreFlag == 0) {
					mData = model.getData();
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
					mPullRefreshListView.onRefreshComplete();
					isRefreshing = false;
					mPageIndex = 1;
				} else { // 加载更多
					List<ListWorkLoverModel.Data> newData = model
							.getData();
					mPullRefreshListView.onRefreshComplete();
					isRefreshing = false;
					// An empty page shows a toast and does not advance mPageIndex.
					if (newData.size() == 0) {
						showShortToast(getString(R.string.lover_no_more_favorite));
					} else {
						mPageIndex += 1;
						// Appends to the list stored by the last first-page reply, then hands it
						// back to the adapter.
						mData.addAll(newData);
						mAdapter.setData(mData);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
