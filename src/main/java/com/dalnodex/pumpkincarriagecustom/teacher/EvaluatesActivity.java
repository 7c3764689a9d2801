/*
 * Shows the comments on one work, identified by the workId extra, and lets the user post a new
 * one. Network calls start on short-lived background threads and pass their results to mHandler as
 * Messages. The Message's what code picks the update: 0 replaces the list with page 0, 1 appends a
 * later page, 2 puts a just-posted comment on top, and 3 sets the count in the title. The
 * pull-to-refresh listener, the request threads and the handler share mPageIndex, isRefreshing and
 * the saved scroll position. Every request signs its parameter map with Utils.calSign, and a
 * missing or rejected token sends the user to MainActivity with FLAG 11.
 */
package com.dalnodex.pumpkincarriagecustom.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.Adapter.EvaluateAdapter;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.util.Constants;
import com.dalnodex.pumpkincarriagecustom.util.HttpUtilsSingleton;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvaluatesActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "EvaluatesActivity";

	private ImageView mTitlebarBack;
	PullToRefreshListView mPullRefreshListView = null;

	ListView actualListView;

	/**
	 * Backing list for the adapter; replaced by the handler on a page 0 load, appended on later
	 * pages, and null until the first load or post returns.
	 */
	List<Map<String, Object>> mData;
	EvaluateAdapter mAdapter;
	EditText mEvaluateContent;


	String mWorkId;
	String token;
	TextView mTitle = null;

	/**
	 * mPageIndex is the next page loadNextPage asks for. mEvaluateCount starts from the count
	 * extra and is overwritten by a what-3 message or incremented after a post.
	 */
	int mPageIndex,mEvaluateCount;
	/**
	 * Starts true, so any pull made before the first initData result arrives is just dismissed by
	 * the refresh listener.
	 */
	boolean isRefreshing = true;
	/**
	 * Scroll snapshot taken by evaluateWork before posting, so the what-2 branch can restore the
	 * view afterwards.
	 */
	int mSelectedItemPosition;
	int mTop;
	/**
	 * Created with no Looper argument while the activity is built, so handleMessage runs on that
	 * thread and all list and title updates happen there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mData = (List<Map<String, Object>>) msg.obj;
				mAdapter.setData(mData);
				mAdapter.notifyDataSetChanged();
				// initData always requests page 0, so after a full reload the next page to fetch
				// is 1.
				mPageIndex = 1;
				mPullRefreshListView.onRefreshComplete();
				isRefreshing = false;
			} else if (msg.what == 1) {
				List<Map<String, Object>> temp = (List<Map<String, Object>>) msg.obj;
				mPullRefreshListView.onRefreshComplete();
				isRefreshing = false;
				// An empty page only shows a toast and leaves mPageIndex unchanged, so the next
				// pull up asks for the same page again.
				if (temp.size() == 0) {
					Toast.makeText(EvaluatesActivity.this, "亲，没有评论了!", Toast.LENGTH_SHORT).show();
				  return;
				}
				// For example, page 1 returning rows moves mPageIndex to 2 before those rows are
				// appended.
				mPageIndex += 1;
				temp = (List<Map<String, Object>>) msg.obj;
				mData.addAll(temp);
				mAdapter.setData(mData);
				mAdapter.notifyDataSetChanged();
			}else if(msg.what == 2){
				JSONObject akshd = JSON.parseObject(msg.obj.toString());
				String code = akshd.getObject("code", String.class);
				// Only code "0" inserts the returned comment. The scroll restore and title refresh
				// below run for any code.
				if("0".equals(code))
				{
					String data = akshd.getJSONObject("data").toString();
					Map<String, Object> dletails_data = JSON.parseObject(data, new TypeReference<Map<String, Object>>() {});
					// A post can finish before the first list load, so the list may not exist yet
					// and is created and attached here.
					if (mData == null) {
						mData = new ArrayList<Map<String, Object>>();
						mAdapter.setData(mData);
					}
					mData.add(0, dletails_data);
					mAdapter.notifyDataSetChanged();
					mEvaluateContent.setText(null);
					mEvaluateCount += 1;
				}
				actualListView.setSelected(true);
				// Offset by one because the new row at index 0 pushes the earlier rows down, which
				// keeps the same item at the same pixel offset.
				actualListView.setSelectionFromTop(mSelectedItemPosition + 1, mTop);
				String htmlStr = String.format(getResources().getString(R.string.work_details_evaluation_count),mEvaluateCount);
				mTitle.setText(Html.fromHtml(htmlStr));
			}else if (msg.what == 3){
				// msg.obj holds the boxed int from getEvaluationCount, so it is read back through
				// its string form.
				mEvaluateCount = Integer.parseInt(msg.obj.toString());
				String htmlStr = String.format(getResources().getString(R.string.work_details_evaluation_count),mEvaluateCount);
				mTitle.setText(Html.fromHtml(htmlStr));
			}
		};
	};

	/**
	 * Posts the text in mEvaluateContent as a comment. Without a token it redirects to
	 * MainActivity and returns. Otherwise a background thread sends a signed POST, and a
	 * non-expired response goes to the handler as what 2.
	 */
	private void evaluateWork() {
		if (TextUtils.isEmpty(token)) {
			Intent intentToMain = new Intent(EvaluatesActivity.this, MainActivity.class);
			intentToMain.putExtra("FLAG", "11");
			startActivity(intentToMain);
			Toast.makeText(EvaluatesActivity.this, "未登录，请先登录", Toast.LENGTH_SHORT).show();
			return;
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String evaluateContent = mEvaluateContent
							.getText().toString().trim();
					// Because of the trim, input that is only whitespace sends nothing and gives
					// no feedback.
					if (evaluateContent == null || "".equals(evaluateContent)) {
						return;
					}
					// The position is captured before the request, since the handler inserts a row
					// and then needs the old first visible item.
					mSelectedItemPosition = actualListView
							.getFirstVisiblePosition();
					View v = actualListView.getChildAt(0);
					// The first child's top is the pixel offset of the first visible row; it is 0
					// when the list has no children.
					mTop = (v == null) ? 0 : v.getTop();
					Map<String, String> paramsArray = new HashMap<String, String>();
					paramsArray.put("accessToken", token);
					paramsArray.put("app_id", Constants.app_id);
					paramsArray.put("nonce", Constants.nonce);
					paramsArray.put("timestamp", System.currentTimeMillis() + "");
					paramsArray.put("workId", mWorkId);
					paramsArray.put("evaluateContent", evaluateContent);
					// The sign is computed over the map before "sign" is added, so it is not part
					// of its own input.
					String sign = Utils.calSign(paramsArray);
					String url = new String(
							"http://api.service.example/service/app/cli/dresser/evaluateWork");
					RequestParams params = new RequestParams();
					Set<String> keyset = paramsArray.keySet();
					for (String key : keyset) {
						params.addBodyParameter(key, paramsArray.get(key));
					}
					params.addBodyParameter("sign", sign);
					HttpUtilsSingleton
							.getInstance()
							.send(HttpMethod.POST, url, params,
									new RequestCallBack<String>() {

										@Override
										public void onFailure(
												HttpException arg0, String arg1) {
											Toast.makeText(EvaluatesActivity.this, "评论失败，请检查网络", Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> arg0) {
											String jsonStr = arg0.result;
											JSONObject akshd = JSON.parseObject(jsonStr);
											String code = akshd.getObject("code", String.class);
											// Code "1" is treated as an expired login and
											// redirects the same way as a missing token. Every
											// other code is passed on, and the handler only
											// inserts on "0".
											if(code.equals("1")){
												String data = akshd.getJSONObject("data").getObject("error", String.class);
												Intent intentToMain = new Intent(EvaluatesActivity.this, MainActivity.class);
												intentToMain.putExtra("FLAG", "11");
												startActivity(intentToMain);
												Toast.makeText(EvaluatesActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
												return;
											}else{
												Message msg = mHandler.obtainMessage();
												msg.obj = jsonStr;
												msg.what = 2;
												mHandler.sendMessage(msg);
											}

										}

									});

				}
			}).start();
		}
	}

	/**
	 * Fetches the total comment count with a signed GET and reports it as a what-3 message;
	 * failures are ignored and the title keeps its current count.
	 */
	private void getEvaluationCount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtils httpUtils = HttpUtilsSingleton.getInstance();
				String url;
				Map<String, String> paramsArray = new HashMap<String, String>();
				paramsArray.put("accessToken", token);
				paramsArray.put("app_id", Constants.app_id);
				paramsArray.put("nonce", Constants.nonce);
				paramsArray.put("timestamp", System.currentTimeMillis() + "");
				paramsArray.put("workId", mWorkId);
				String sign = Utils.calSign(paramsArray);
				StringBuffer urlStringBuffer = null;
				urlStringBuffer = new StringBuffer(
						"http://api.service.example/service/app/cli/works/getEvaluationCount?");
				Set<String> keyset = paramsArray.keySet();
				// Each entry is written as key=value followed by "&", and sign is appended last,
				// so the URL has no trailing separator, e.g. "...?workId=7&page=0&...&sign=x".
				for (String key : keyset) {
					urlStringBuffer.append(key + "=" + paramsArray.get(key)
							+ "&");
				}
				urlStringBuffer.append("sign=" + sign);
				url = urlStringBuffer.toString();
				httpUtils.send(HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {

							}
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// The count is read from the "count" field of the response's data
								// object.
								int count = JSON.parseObject(arg0.result).getJSONObject("data").getObject("count", int.class).intValue();
								Message msg = mHandler.obtainMessage();
								msg.obj = count;
								msg.what = 3;
								mHandler.sendMessage(msg);
							}
						});
			}
		}).start();
	}

	/**
	 * Reloads the first page of comments and hands the list to the handler as what 0, which resets
	 * paging. On failure it only ends the refresh.
	 */
	final void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> paramsArray = new HashMap<String, String>();
				paramsArray.put("accessToken", token);
				paramsArray.put("app_id", Constants.app_id);
				paramsArray.put("nonce", Constants.nonce);
				paramsArray.put("timestamp", System.currentTimeMillis() + "");
				paramsArray.put("workId", mWorkId);
				// Page 0 with 50 comments per page; loadNextPage uses the same page size.
				paramsArray.put("page", 0 + "");
				paramsArray.put("num", 50 + "");
				String sign = Utils.calSign(paramsArray);
				StringBuffer urlStringBuffer = null;
				urlStringBuffer = new StringBuffer(
						"http://api.service.example/service/app/cli/works/listWorkEvaluation?");
				Set<String> keyset = paramsArray.keySet();
				for (String key : keyset) {
					urlStringBuffer.append(key + "=" + paramsArray.get(key)
							+ "&");
				}
				urlStringBuffer.append("sign=" + sign);
				HttpUtilsSingleton.getInstance().send(HttpMethod.GET,
						urlStringBuffer.toString(),
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								// Clearing isRefreshing lets the next pull start a new request;
								// the current list is left unchanged.
								mPullRefreshListView.onRefreshComplete();
								isRefreshing = false;
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// The data array is parsed into one map per comment, the shape the
								// adapter is given.
								String json = JSON.parseObject(arg0.result).getJSONArray("data").toString();
								List<Map<String, Object>> data = JSON
										.parseObject(
												json,
												new TypeReference<List<Map<String, Object>>>() {
												});
								Message msg = mHandler.obtainMessage();
								msg.obj = data;
								msg.what = 0;
								mHandler.sendMessage(msg);
							}
						});

			}
		}).start();
	}

	/**
	 * Requests page mPageIndex and hands the rows to the handler as what 1. The index is advanced
	 * only there, after a non-empty page, so a failed or empty load asks for the same page next
	 * time.
	 */
	final void loadNextPage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> paramsArray = new HashMap<String, String>();
				paramsArray.put("accessToken", token);
				paramsArray.put("app_id", Constants.app_id);
				paramsArray.put("nonce", Constants.nonce);
				paramsArray.put("timestamp", System.currentTimeMillis() + "");
				paramsArray.put("workId", mWorkId);
				paramsArray.put("page", mPageIndex + "");
				paramsArray.put("num", 50 + "");
				String sign = Utils.calSign(paramsArray);
				StringBuffer urlStringBuffer = null;
				urlStringBuffer = new StringBuffer(
						"http://api.service.example/service/app/cli/works/listWorkEvaluation?");
				Set<String> keyset = paramsArray.keySet();
				for (String key : keyset) {
					urlStringBuffer.append(key + "=" + paramsArray.get(key)
							+ "&");
				}
				urlStringBuffer.append("sign=" + sign);
				HttpUtilsSingleton.getInstance().send(HttpMethod.GET,
						urlStringBuffer.toString(),
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								mPullRefreshListView.onRefreshComplete();
								isRefreshing = false;
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {

								String json = JSON.parseObject(arg0.result).getJSONArray("data").toString();
								List<Map<String, Object>> data = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {});
								Message msg = mHandler.obtainMessage();
								msg.obj = data;
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
							});
			}
		}).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the Enter key-down is consumed and triggers a post; the matching key-up and all
		// other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			evaluateWork();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
    public void onBackPressed() {
		// Both exit paths, the back key and the title-bar back icon, report RESULT_OK to the
		// calling activity.
		setResult(RESULT_OK);
        super.onBackPressed();
    }
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left:
			setResult(RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluates);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras, since getExtras is dereferenced directly; a missing count
		// gives 0.
		mWorkId = bundle.getString("workId");
		mEvaluateCount=bundle.getInt("count");

		// The token is null when none is stored, which evaluateWork treats as not logged in.
		token = SettingUtils.getInstance(this).getValue("access_token", null);

		initData();
		mTitle = (TextView) findViewById(R.id.title);
		String htmlStr = String.format(getResources().getString(R.string.work_details_evaluation_count),mEvaluateCount);
		mTitle.setText(Html.fromHtml(htmlStr));

		mAdapter = new EvaluateAdapter(this);
		mEvaluateContent = (EditText) findViewById(R.id.evaluate_content);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		
		mTitlebarBack = (ImageView) findViewById(R.id.left);
		mTitlebarBack.setVisibility(View.VISIBLE);
		mTitlebarBack.setOnClickListener(this);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables the header pull, which reloads, and the footer pull, which pages.
		mPullRefreshListView.setMode(Mode.BOTH);
		actualListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
							@Override
							public void onRefresh(
									PullToRefreshBase<ListView> refreshView) {
								// Do work to refresh the list here.
								if (!isRefreshing) {
									// The flag ensures at most one list request is in flight,
									// however many pulls occur.
									isRefreshing = true;
									// The header means a pull down, which reloads from page 0. The
									// footer means a pull up, which fetches the next page.
									if (mPullRefreshListView.isHeaderShown()) {
										// pull down
										initData();
									} else if (mPullRefreshListView
											.isFooterShown()) {
										// pull up
										loadNextPage();
									}
								} else {
									// A pull made while a request is pending is closed at once
									// without starting another one.
									mPullRefreshListView.onRefreshComplete();
								}
							}
						});

		// The time is formatted once at creation, so both last-updated labels show when the screen
		// opened, not when the last refresh happened.
		String text = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		Log.e("XYZ的时间测试", text);
		mPullRefreshListView
				.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("最后刷新时间：" + text);
		mPullRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("最后刷新时间：" + text);

		// Set pulling label
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉加载");
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		mPullRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");

		registerForContextMenu(actualListView);
		// The adapter is attached here, so handler updates that call notifyDataSetChanged refresh
		// this list.
		actualListView.setAdapter(mAdapter);

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token is re-read on every resume, so a login finished in MainActivity after a
		// redirect is used by the next post.
		token = SettingUtils.getInstance(this).getValue("access_token", null);
	}
}
