/*
 * Shows the signed-in user's followed dressers in a pull-to-refresh grid, paging through them with
 * NetworkRequest call 1012. onCreate reads the stored access token and, if one is present,
 * requests the first page; without one it swaps the grid for the empty layout and sends no
 * request. Pulling down restarts from page 0 and marks the answer for replacement, while pulling
 * up advances pager and marks it for appending. apiOnSuccess parses the JSON with Gson and applies
 * it to data and the adapter according to flag. isRefreshing lets only one pull request run at a
 * time, and tapping an item opens that dresser's works screen with its id.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.model.InterestDresserModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.InterestDresserPasing;
import com.dalnodex.pumpkincarriagecustom.teacher.DresserWorksActivity;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

// 关注的化妆师

@ContentView(R.layout.myconcernedartist)
public class MyConcernedArtistAty extends BaseActivity implements
		OnRefreshListener<GridView> {
	/**
	 * xUtils binds this to the top bar's left button once ViewUtils.inject runs in onCreate; it
	 * closes the screen.
	 */
	@OnClick(parentId = R.id.myfollow_topbar, value = R.id.left)
	private void backClick(View v) {
		this.finish();
	}

	@ViewInject(parentId = R.id.myfollow_topbar, value = R.id.left)
	private ImageView ming_back;

	@ViewInject(parentId = R.id.myfollow_topbar, value = R.id.title)
	private TextView mtv_title;

	@ViewInject(R.id.myfollowed_empty)
	private RelativeLayout mlayout_empey;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initView and every use of the annotated views, which stay
		// null until it runs.
		ViewUtils.inject(this);
		initView();
		token = SettingUtils.getInstance(MyConcernedArtistAty.this).getValue(
				"access_token", null);

		if (!TextUtils.isEmpty(token)) {
			// The 1012 passed here is the id that apiOnSuccess switches on. The third argument is
			// the value pager tracks, starting at "0".
			request.userAbsorbedTeacher(1012, token, "0", "20");

		} else {
			mlistview.setVisibility(View.GONE);
			mlayout_empey.setVisibility(View.VISIBLE);

		}

		mlistview.setMode(PullToRefreshBase.Mode.BOTH);// 设置为上下拉刷新
		mlistview.setOnRefreshListener(this);

		// The adapter starts with the same list object as data, so the adapter and the item click
		// below read the same entries.
		adapter = new MyConcernedArtistAdp(MyConcernedArtistAty.this, data);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(MyConcernedArtistAty.this,
						DresserWorksActivity.class);
				// The clicked item's dresserId is passed to DresserWorksActivity under the key
				// "dresserId".
				intent.putExtra("dresserId", data.get(position).getDresserId());
				startActivity(intent);
			}
		});

	}

	Intent intent;

	@ViewInject(R.id.myfollowed_lv)
	private PullToRefreshGridView mlistview;
	private MyConcernedArtistAdp adapter;
	private NetworkRequest request = new NetworkRequest(this);
	private String token;
	private Gson gson = new Gson();
	List<InterestDresserModle> data = new ArrayList<InterestDresserModle>();
	/**
	 * 1 means the next answer replaces the list, as on the first load or a header pull; 2 means it
	 * is appended after a footer pull.
	 */
	private int flag = 1;
	/**
	 * Page index sent with each request: a header pull resets it to 0, and each footer pull adds 1
	 * before sending its request.
	 */
	private int pager = 0;
	private boolean isRefreshing = false;

	/**
	 * 初始化下拉刷新View
	 **/
	private void initRefresh() {
		// Called on every pull, so the header and footer last-updated labels show the time of that
		// pull, with the date and time abbreviated.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		Log.e("XYZ的时间测试", label);
		// getLoadingLayoutProxy(true, false) addresses the pull-down header and (false, true) the
		// pull-up footer.
		mlistview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最后刷新时间：" + label);
		mlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		// (int)(Math.random() * 2) yields 0 or 1, choosing one of two refreshing labels at random.
		int a = (int) (Math.random() * 2);
		Log.e("随机数", a + "");
		if (a == 0) {
			mlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
					"刷啊刷");
		} else {
			mlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
					"我刷我刷我刷刷");
		}

		mlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		mlistview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"最后加载时间：" + label);

		mlistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mlistview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		mlistview.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		mlistview.getRefreshableView();

	}

	private void initView() {

		ming_back.setVisibility(View.VISIBLE);
		mtv_title.setText("关注的化妆师");

	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// 如果在刷新中 则忽略掉 否则会重复加载

		initRefresh();
		// A refresh started while another is pending is completed at once and dropped.
		// isRefreshing is cleared when the page request answers or fails.
		if (!isRefreshing) {
			isRefreshing = true;
		} else {
			mlistview.onRefreshComplete();
			return;
		}

		// Which end was pulled decides the request: the header starts again from page 0, and the
		// footer asks for the next page.
		if (mlistview.isHeaderShown()) {
			pager = 0;
			flag = 1;
			request.userAbsorbedTeacher(1012, token, "0", "20");

		} else if (mlistview.isFooterShown()) {
			flag = 2;
			pager++;
			request.userAbsorbedTeacher(1012, token, "" + pager, "20");

		}

	}

	@Override
	public void apiOnSuccess(int method, String results) {
		super.apiOnSuccess(method, results);

		switch (method) {
		case 1012: // "关注的老师"

			XLog.e("tester", "关注的化妆师=" + results);

			InterestDresserPasing parsing = gson.fromJson(results,
					InterestDresserPasing.class);
			// Completion and the isRefreshing reset happen for any parsed answer, before the code
			// is checked, so a non-zero code still ends the spinner and unblocks the next pull.
			mlistview.onRefreshComplete();
			isRefreshing = false;
			if (flag == 1) {
				if (parsing.getCode() == 0) {
					// A replacing answer swaps data for the parsed list; an empty list hides the
					// grid and shows the empty layout instead.
					data = parsing.getData();
					if (data.size() > 0) {
						mlistview.onRefreshComplete();
						isRefreshing = false;
						adapter.setList(data);
						adapter.notifyDataSetChanged();
					} else {
						mlistview.setVisibility(View.GONE);
						mlayout_empey.setVisibility(View.VISIBLE);
					}

				}
			} else {
				if (parsing.getCode() == 0) {
					mlistview.onRefreshComplete();
					isRefreshing = false;
					// Appends the new page to data, which is also the adapter's list after
					// setList, then redraws.
					data.addAll(parsing.getData());
					adapter.setList(data);
					adapter.notifyDataSetChanged();

				}

			}

			break;

		}
	}

	@Override
	public void apiOnFailure(int method, String msg) {
		super.apiOnFailure(method, msg);
		// Ends the spinner and clears isRefreshing for every failed call, so a failure does not
		// block later pulls.
		mlistview.onRefreshComplete();
		isRefreshing = false;
		switch (method) {

		}
	}

}
