/*
 * Shows the users who liked one work in a pull-to-refresh list, fetched in pages of 50 through a
 * signed GET request. A header pull calls initData, which asks for page 0. A footer pull calls
 * loadNextPage, which asks for page mPageIndex. Each request runs on a new thread, and its success
 * callback posts the parsed rows to mHandler with what 0 (replace) or 1 (append). The handler
 * updates mData and the adapter, ends the pull animation and clears isRefreshing, the flag that
 * stops a second pull from sending another request while one is pending.
 */
package com.dalnodex.pumpkincarriagecustom.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.Adapter.LoverAdapter;
import com.dalnodex.pumpkincarriagecustom.util.Constants;
import com.dalnodex.pumpkincarriagecustom.util.HttpUtilsSingleton;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 喜爱者列表
 * 
 */

public class LoverActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "LoverActivity";
	String mWorkId;

	/**
	 * Only the title bar's back image is registered with this listener, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		setContentView(R.layout.activity_lover);

		// The launching intent must carry extras holding "workId" and the int "count"; a missing
		// count reads as 0.
		Bundle data = getIntent().getExtras();

		mWorkId = data.getString("workId");
		mLoverCount = data.getInt("count");
		// The first page is requested before the adapter and list view are built. mHandler handles
		// the result message only after onCreate returns, because both run on the main thread.
		initData();
		mTitle = (TextView) findViewById(R.id.title);
		// The title shows the count that was passed in, so count 12 gives "喜欢12"; the fetched rows
		// never update it.
		mTitle.setText("喜欢" + mLoverCount);
		mAdapter = new LoverAdapter(this);
		// mData is still null here, since only mHandler assigns it; the adapter gets the real list
		// with the first what-0 message.
		mAdapter.setData(mData);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mTitlebarBack = (ImageView) findViewById(R.id.left);
		mTitlebarBack.setVisibility(View.VISIBLE);
		mTitlebarBack.setOnClickListener(this);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);


		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// isRefreshing starts true, so any pull made before the first response
						// arrives only has its animation completed.
						if (!isRefreshing) {
							isRefreshing = true;
							if (mPullRefreshListView.isHeaderShown()) {
								initData();
							} else if (mPullRefreshListView.isFooterShown()) {
								loadNextPage();
							}
						} else {
							mPullRefreshListView.onRefreshComplete();
						}
					}

				});
		// The time is taken once, when the screen is created, and used as the last-updated label
		// for both the header (true, false) and the footer (false, true) layouts.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		Log.e("GXL的时间测试", label);

		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("最后刷新时间：" + label);
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("最后刷新时间：" + label);
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉加载");
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");
		mPullRefreshListView.getRefreshableView();
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		// Set the adapter to display the lovers
		actualListView.setAdapter(mAdapter);
	}

	List<Map<String, Object>> mData;

	/**
	 * Reloads the first page: it sends page 0 and num 50 and posts the rows as message 0, which
	 * replaces mData and sets mPageIndex to 1.
	 */
	final void initData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("accessToken",
						token);
				parameters.put("app_id", Constants.app_id);// app_id 客户端请求
				parameters.put("nonce", Constants.nonce);

				parameters.put("timestamp", "" + System.currentTimeMillis());

				parameters.put("workId", mWorkId);
				parameters.put("page", "0");
				parameters.put("num", "50");

				// The sign covers exactly the map's entries before "sign" is appended, so every
				// parameter must be put into the map before this call.
				String sign = Utils.calSign(parameters);
				StringBuffer url = new StringBuffer("http://cli.carriage.example/api/app/cli/works/listWorkLover?");
				// Keys come out in HashMap order, which is unspecified; each pair ends with "&" so
				// that sign can be appended last.
				for (String key : parameters.keySet()) {
					url.append(key + "=" + parameters.get(key) + "&");
				}
				url.append("sign=" + sign);

				HttpUtilsSingleton.getInstance().send(HttpRequest.HttpMethod.GET,
						url.toString(), new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// A failure ends the pull and clears isRefreshing so the user can
								// retry; no message is sent and the list stays as it was.
								mPullRefreshListView.onRefreshComplete();
								isRefreshing = false;
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								JSONObject json = JSON.parseObject(arg0.result);
								// The "data" array is serialized again with WriteMapNullValue so
								// that keys with null values survive as map entries when it is
								// parsed back.
								String dataStr = JSONObject.toJSONString(
										json.getJSONArray("data"),
										SerializerFeature.WriteMapNullValue);
								List<Map<String, Object>> data = JSON.parseObject(
										dataStr,
										new TypeReference<List<Map<String, Object>>>() {
										});
								Message msg = mHandler.obtainMessage();
								// A missing array becomes an empty list, so the handler never gets
								// null. On a reload this empties the screen; on a next page it
								// shows the no-more toast.
								msg.obj = data != null ? data : new ArrayList<Map<String, Object>>();
								msg.what = 0;
								mHandler.sendMessage(msg);
							}
						});
			}
		}).start();
	}

	/**
	 * Same request as initData, except that page is mPageIndex and the result goes out as message
	 * 1, which appends. For example, right after a reload this asks for page 1, and a non-empty
	 * reply moves mPageIndex to 2.
	 */
	final void loadNextPage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("accessToken",
						token);
				parameters.put("app_id", Constants.app_id);// app_id 客户端请求
				parameters.put("nonce", Constants.nonce);

				parameters.put("timestamp", "" + System.currentTimeMillis());

				parameters.put("workId", mWorkId);
				parameters.put("page", "" + mPageIndex);
				parameters.put("num", "50");

				String sign = Utils.calSign(parameters);
				StringBuffer url = new StringBuffer("http://cli.carriage.example/api/app/cli/works/listWorkLover?");
				for (String key : parameters.keySet()) {
					url.append(key + "=" + parameters.get(key) + "&");
				}
				url.append("sign=" + sign);

				HttpUtilsSingleton.getInstance().send(HttpRequest.HttpMethod.GET,
						url.toString(), new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								mPullRefreshListView.onRefreshComplete();
								isRefreshing = false;
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								JSONObject json = JSON.parseObject(arg0.result);
								String dataStr = JSONObject.toJSONString(
										json.getJSONArray("data"),
										SerializerFeature.WriteMapNullValue);
								List<Map<String, Object>> data = JSON.parseObject(
										dataStr,
										new TypeReference<List<Map<String, Object>>>() {
										});
								Message msg = mHandler.obtainMessage();
								msg.obj = data != null ? data : new ArrayList<Map<String, Object>>();
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						});
			}
		}).start();
	}

	LoverAdapter mAdapter;

	PullToRefreshListView mPullRefreshListView = null;
	private TextView mTitle = null;
	String token;

	int mPageIndex;

	boolean isRefreshing = true;

	 @SuppressWarnings("unchecked")
	 Handler mHandler = new Handler() {
	 @Override
	 public void handleMessage(Message msg) {
		 if (msg.what == 0) {
		 //刷新，还原页数
		 List<Map<String, Object>> list = (List<Map<String, Object>>)
		 msg.obj;
		 mData = list;
		 mAdapter.setData(mData);
		 mAdapter.notifyDataSetChanged();
		 mPullRefreshListView.onRefreshComplete();
		 isRefreshing = false;
		// The reload fetched page 0, so the next footer pull must ask for page 1.
		mPageIndex = 1;
		 }else if (msg.what == 1) {
		 //刷新，页数增加
		 List<Map<String, Object>> list = (List<Map<String, Object>>)
		 msg.obj;
		 mPullRefreshListView.onRefreshComplete();
		 isRefreshing = false;
		 // An empty page leaves mPageIndex unchanged, so the next footer pull asks for the same
		 // page again.
		 if (list.size() == 0) {
		 Toast.makeText(LoverActivity.this, "亲，没有喜欢的人了",
		 Toast.LENGTH_SHORT).show();
		 } else {
		 mPageIndex++;
		 // Appends to the list stored by the last reload and passes that same list back to the
		 // adapter.
		 mData.addAll(list);
		 mAdapter.setData(mData);
		 mAdapter.notifyDataSetChanged();
		 }
		 }
	 }

	 };
	 private int mLoverCount;
	 private ImageView mTitlebarBack;

}
