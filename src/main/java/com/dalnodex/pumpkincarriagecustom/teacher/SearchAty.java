/*
 * Searches dressers by keyword as the user types and shows matches in a pull-to-refresh grid, 20
 * per page, limited to the city given in the "City" extra. Text changes and pulls send request
 * 1204 through NetworkRequest, and the reply arrives in apiOnSuccess or apiOnFailure. Page and
 * LoadMoreFlag, set before each request, tell apiOnSuccess whether to replace or extend
 * Dresserlist and when to roll the page back. Message 0 to handle then shows either the grid or
 * the not-found hint and ends the refresh state.
 */
package com.dalnodex.pumpkincarriagecustom.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.Adapter.DresserListAdapter;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.model.AllDresserListModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.AllDresserListParsing;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.searchteacher)
public class SearchAty extends BaseActivity
		implements
		TextWatcher,
		AdapterView.OnItemClickListener,
		OnRefreshListener<GridView> {

	/**
	 * Fields marked ViewInject are filled by ViewUtils.inject in onCreate and are null before that
	 * call.
	 */
	@ViewInject(R.id.search_back)
	private ImageView ming_back;
	@ViewInject(R.id.coach_searchedt)
	private EditText coach_searchedt;
	@ViewInject(R.id.Clear_Text)
	private ImageView Clear_Text;
	@ViewInject(R.id.Search_list)
	PullToRefreshGridView Search_list;
	/**
	 * 显示列表
	 */
	private GridView Search_ListView;

	/***
	 * 搜索关键字
	 */
	private String content;

	/***
	 * token authToken
	 */
	private String accessToken;

	private Intent intent;

	private NetworkRequest request = new NetworkRequest(this);
	Gson json = new Gson();

	@ViewInject(R.id.Search_hint)
	TextView Search_hint;
	/**
	 * 搜索页数
	 */
	private int Page = 0;

	/***
	 * 加载更多标志
	 */
	private int LoadMoreFlag = 0;

	/***
	 * 搜索条数
	 */
	private String Num = "20";

	private String DresserCity;

	DresserListAdapter adapter;

	/**
	 * Holds the current results: a page-0 reply replaces it, a load-more reply extends it, and
	 * onItemClick indexes it by grid position.
	 */
	List<AllDresserListModel> Dresserlist;

	/**
	 * True while a pull-started request is pending; during that time onRefresh only completes the
	 * new pull's animation.
	 */
	boolean isRefreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before InitView, which uses the injected views; the class-level
		// ContentView supplies the layout.
		ViewUtils.inject(this);
		intent = getIntent();
		DresserCity = intent.getStringExtra("City");
		Log.e("化妆师城市名", "" + DresserCity);
		InitView();
	}

	/***
	 * 点击 清除
	 * 
	 * @param v
	 */
	@OnClick(R.id.Clear_Text)
	private void ClearText(View v) {
		// Setting empty text also fires onTextChanged, which clears the list and hides the grid in
		// the same way.
		coach_searchedt.setText(null);
		Search_hint.setVisibility(View.VISIBLE);
		Search_hint.setText("没有找到你搜索的化妆师");
		if (Dresserlist != null) {
			Dresserlist.clear();
		}
		Search_list.setVisibility(View.GONE);
	}

	private void InitView() {

		coach_searchedt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		coach_searchedt.setInputType(InputType.TYPE_CLASS_TEXT);
		coach_searchedt.addTextChangedListener(this);
		// Both ends can be pulled: the header re-runs the current search, and the footer loads the
		// next page.
		Search_list.setMode(PullToRefreshBase.Mode.BOTH);
		Search_list.setOnRefreshListener(this);

		// Set a listener to be invoked when the list should be refreshed.

		Search_ListView = Search_list.getRefreshableView();

		registerForContextMenu(Search_ListView);
		adapter = new DresserListAdapter(SearchAty.this);
		Search_ListView.setAdapter(adapter);
		Search_ListView.setOnItemClickListener(this);
	}

	/**
	 * 请求网络
	 */
	private void Request_Net(String searchWrod) {

		// apiOnSuccess and apiOnFailure match on request code 1204; Page is sent as the page
		// number and Num as the page size.
		request.SearchDresser(1204, searchWrod, DresserCity,
				String.valueOf(Page), Num);
	}

	@OnClick(R.id.search_back)
	private void backClick(View v) {
		finish();
	}

	/**
	 * onRefresh calls this on every pull, so the last-updated text shows when that pull began; the
	 * header says refresh and the footer says load.
	 */
	private void initRefresh() {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		Log.e("GXL的时间测试", label);
		Search_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最后刷新时间：" + label);
		Search_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		Search_list.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		Search_list.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新");

		Search_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"最后加载时间：" + label);
		Search_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		Search_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		Search_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载");

		Search_list.getRefreshableView();
	}

	@Override
	public void apiOnSuccess(int requestCode, String json) {
		switch (requestCode) {
		case 1204:
			Log.e("GXL-搜索化妆师列表", json);
			try {
				AllDresserListParsing parsing = this.json.fromJson(json,
						AllDresserListParsing.class);
				// Code 0 means the reply holds results; any other code is shown as a download
				// error.
				if (parsing.getCode() == 0) {
					// LoadMoreFlag 0 means a new search or header pull, so the page replaces the
					// list; 1 means a footer pull, so it is appended.
					if (LoadMoreFlag == 0) {
						Dresserlist = parsing.getData();
					} else {
						// An empty extra page undoes the increment made in onRefresh. For example,
						// Page goes from 1 to 2 on the pull, nothing comes back, and Page returns
						// to 1, so the next pull asks for 2 again.
						if (parsing.getData().size() < 1) {
							showShortToast("亲，没有更多数据了！");
							Page--;
						}
						Dresserlist.addAll(parsing.getData());
					}
					handle.sendEmptyMessage(0);
				} else {
					// A failed load-more also rolls the page back; a failed new search keeps Page
					// at 0.
					if (LoadMoreFlag == 1) {
						Page--;
					}
					showShortToast("数据下载出错！");
					Search_list.onRefreshComplete();
					isRefreshing = false;
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				showShortToast("数据下载出错！");
				Search_list.onRefreshComplete();
				isRefreshing = false;
			} catch (Exception e) {
				e.printStackTrace();
				showShortToast("数据下载出错！");
				Search_list.onRefreshComplete();
				isRefreshing = false;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void apiOnFailure(int requestCode, String error) {
		if (requestCode == 1204) {
			Search_list.onRefreshComplete();
			isRefreshing = false;
		}
	}

	/***
	 * GridView item 每个的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the grid position and indexes Dresserlist directly; with an empty list the
		// detail screen opens without a dresserId extra.
		Intent i = new Intent(SearchAty.this, DresserWorksActivity.class);
		if (Dresserlist.size() > 0) {
			i.putExtra("dresserId", Dresserlist.get(arg2).getDresserId());
		}
		startActivity(i);
	}

	/***
	 * 列表:下拉刷新、上拉加载更多
	 */
	@Override
	public void onRefresh(PullToRefreshBase<GridView> arg0) {
		initRefresh();
		// While a request is pending, a new pull only ends its own animation.
		if (!isRefreshing) {
			isRefreshing = true;
			Search_hint.setText("加载中....");
			Search_hint.setVisibility(View.INVISIBLE);
			if (Search_list.isHeaderShown()) {
				// A header pull re-runs the current keyword from page 0; with no keyword it only
				// prompts for one.
				if (!TextUtils.isEmpty(content)) {
					Page = 0;
					LoadMoreFlag = 0;
					Request_Net(content);
				} else {
					showShortToast("请输入关键字");
					Search_list.onRefreshComplete();
				}
			} else if (Search_list.isFooterShown()) {
				// Load-more is offered only when at least 20 results are held, one full page of
				// Num; fewer means the last reply already reached the end.
				if (Dresserlist != null && Dresserlist.size() >= 20) {
					LoadMoreFlag = 1;
					Page++;
					Request_Net(content);
					Log.e("GXL-页数", "" + Page);
				} else {
					showShortToast("没有更多数据！");
					Search_hint.setText("没有找到你搜索的化妆师");
					Search_list.onRefreshComplete();
				}
			}
		} else {
			Search_list.onRefreshComplete();
		}
	}

	/**
	 * Needed by TextWatcher; the search reacts only in onTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke starts a fresh page-0 search whose reply replaces the list; isRefreshing
		// is not checked here.
		content = coach_searchedt.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			Search_hint.setVisibility(View.VISIBLE);
			Search_hint.setText("搜索中....");
			// 新的关键字从第一页重新搜索
			Page = 0;
			LoadMoreFlag = 0;
			Request_Net(content);

		} else {
			// Clearing the text empties the held list and hides the grid, so a later footer pull
			// sees fewer than 20 items and loads nothing.
			if (Dresserlist != null) {
				Dresserlist.clear();
			}
			Search_hint.setVisibility(View.VISIBLE);
			Search_hint.setText("没有找到你搜索的化妆师");
			Search_list.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Runs on the main thread, where the grid and the hint change after each successful reply.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {

			case 0:
				// Null or empty results show the not-found hint instead of the grid; in both cases
				// the pull state then ends.
				if (Dresserlist != null && Dresserlist.size() > 0) {
					Search_list.setVisibility(View.VISIBLE);
					adapter.UpDataList(Dresserlist);
					Search_hint.setVisibility(View.INVISIBLE);
				} else {

					Search_hint.setVisibility(View.VISIBLE);
					Search_hint.setText("没有找到你搜索的化妆师");
					Search_list.setVisibility(View.GONE);
				}
				Search_list.onRefreshComplete();
				isRefreshing = false;
			}
		}
	};

}
