/*
 * Loads one tab's salon orders from the server in pages of 20 into a pull-to-refresh list. After
 * each load it also asks for order counts, which become badges on the host OrderListActivity. The
 * tab index comes from the "orderWhichTab" argument. refreshType and pageIndex are shared between
 * the request side and apiOnSuccess: type 0 replaces the list with the first page and sets
 * pageIndex to 1, and type 1 appends the next page and advances pageIndex. isRefreshing blocks
 * overlapping pull gestures until a list response or a failure arrives.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.SalonOrderListModel;
import cn.com.zallazo.nguser.gson.model.SalonOrderSummaryCountModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.adapter.SalonOrderListAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SalonOrderListFragment extends BaseFragment {
	private NetworkConnection net = new NetworkConnection(this);
	private Gson gson = new Gson();
	public static final String TAG = SalonOrderListFragment.class.getSimpleName();

	PullToRefreshListView listView;
	private SalonOrderListAdapter adapter;
	private List<SalonOrderListModel.Order> orders = new ArrayList<SalonOrderListModel.Order>();
	/**
	 * Set only by the pull gestures; refresh and refreshSilently start requests without checking
	 * or setting it.
	 */
	boolean isRefreshing;
	/** 显示没有结果的提示视图 */
	private TextView mEmptyHint;
	private int whichTab;
	OrderListActivity mActivity;

	public SalonOrderListFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires an OrderListActivity host. The reference is cleared in onDetach, and
		// responses check it before touching the list or the badges.
		mActivity = (OrderListActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		whichTab = getArguments().getInt("orderWhichTab");
		View view = inflater.inflate(R.layout.fragment_order_list, container,
				false);
		mEmptyHint = (TextView) view.findViewById(R.id.tv_order_waiting_none);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.ptr_order_waiting_refresh);
		mEmptyHint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		ListView lv = listView.getRefreshableView();
		lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		// BOTH enables pull-down to reload from page 0 and pull-up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new SalonOrderListAdapter(mActivity, orders,whichTab);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullDownRefreshLabel(mActivity,listView);
				if (!isRefreshing) {
					isRefreshing = true;
					pageIndex = 0;
					refreshType = 0;
					// A pull-down resets paging to the first page and skips the loading lock.
					refreshViewByType(pageIndex, 20, false);
				} else {
					refreshView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullUpRefreshLabel(mActivity,listView);
				if (!isRefreshing) {
					isRefreshing = true;
					// pageIndex is left as it is, so after a first load it is 1 and the request
					// asks for index "1" with count "20".
					refreshType = 1;
					refreshViewByType(pageIndex, 20, false);
				} else {
					refreshView.onRefreshComplete();
				}
			}

		});
		ListView lv2 = listView.getRefreshableView();
		lv2.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		Utils.setupRefreshLabel(mActivity,listView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a token no request is made; the hint is shown instead, and tapping it retries
		// through refresh.
		if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
			refreshType = 0;
			pageIndex = 0;
			refreshViewByType(pageIndex, 20, true);
		} else {
			showShortToast(getString(R.string.login_required));
			mEmptyHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so each return to this screen reloads the
		// first page under the loading lock.
		refresh();
	}

	@Override
	public void onDetach() {
		mActivity = null;
		super.onDetach();
	}

	public void refresh() {
		refreshType = 0;
		pageIndex = 0;
		refreshViewByType(pageIndex, 20, true);
	}

	public void refreshSilently() {
		refreshType = 0;
		pageIndex = 0;
		refreshViewByType(pageIndex, 20, false);
	}

	public void refreshViewByType(int itemIndex, int orderCount,
								  boolean showLoading) {
		// The numbers are sent as strings, and every list request is paired with a summary count
		// request.
		getOrderListByType(itemIndex + "", orderCount + "", showLoading);
		getSalonSummaryCount();
	}

	/**
	 * 网络请求我的订单列表
	 */
	private void getOrderListByType(String index, String pageIndex,
									boolean showLoadingDialog) {
		if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
			if (showLoadingDialog) {
				lockScreen(true);
			}
			// the server numbers the order tabs from 1
			net.getSalonOrderList(APIKey.KEY_GET_SALON_ORDER_LIST,
					AccountManager.instance().getToken(), whichTab+1,index, pageIndex);
		} else {
			// Clearing the flag and ending the spinner here keeps a pull without a token from
			// leaving the list stuck refreshing.
			isRefreshing = false;
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}
	/**
	 * 网络请求各种订单数量
	 */
	private void getSalonSummaryCount() {
		if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
			net.getSalonOrderSummaryCount(APIKey.KEY_GET_SALON_ORDER_SUMMARY_COUNT,
					AccountManager.instance().getToken());
		}
	}

	@Override
	public void apiOnFailure(int what, String content) {
		showShortToast(getString(R.string.load_error));
		releaseScreen();
		isRefreshing = false;
		listView.onRefreshComplete();
	}

	@Override
	public void apiOnSuccess(int what, String content) {
		SalonOrderListModel m = null;
		releaseScreen();
		switch (what) {
			case APIKey.KEY_GET_SALON_ORDER_LIST:
				isRefreshing = false;
				if (listView != null) {
					listView.onRefreshComplete();
				}
				m = gson.fromJson(content, SalonOrderListModel.class);
				if (refreshType == 0) {
					if (m.getCode() == 0) {
						// A response that arrives after onDetach shows the empty hint and leaves
						// the list data unchanged.
						if (mActivity == null) {
							mEmptyHint.setVisibility(View.VISIBLE);
							break;
						}
						orders = m.getData();
						if (orders == null || orders.isEmpty()) {
							mEmptyHint.setVisibility(View.VISIBLE);
							orders = new ArrayList<SalonOrderListModel.Order>();
							adapter.setList(orders);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							// The next pull-up asks for index 1.
							pageIndex = 1;
							mEmptyHint.setVisibility(View.INVISIBLE);
							adapter.setList(orders);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					if (m.getCode() == 0) {
						if (mActivity == null) {
							break;
						}
						List<SalonOrderListModel.Order> list = m.getData();
						if (list == null) {
							showShortToast(R.string.load_error);
						} else if (list.isEmpty()) {
							showShortToast(R.string.no_more_data);
						} else {
							// Only a non-empty page advances the index. An empty page shows
							// no-more-data and a null one shows the load error, so the same index
							// is requested again next time.
							pageIndex++;
							orders.addAll(list);
							adapter.setList(orders);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			// Running orders feed badge 0 and unevaluated ones feed badge 1, with false passed
			// when a count is 0. For example, 2 running and 0 unevaluated sends (true, 2, 0) and
			// (false, 0, 1).
			case APIKey.KEY_GET_SALON_ORDER_SUMMARY_COUNT:
				SalonOrderSummaryCountModel mm = gson.fromJson(content, SalonOrderSummaryCountModel.class);
				if (mm.getCode()==0){
					int runningCount = mm.getData().getRunning();
					int serviceCount = mm.getData().getNotEvaluated();
					if (mActivity != null){
						mActivity.showSalonBadge(runningCount>0,runningCount,0);
						mActivity.showSalonBadge(serviceCount>0,serviceCount,1);
					}
				}else{
					// A nonzero code is read again as ErrorMessageModel, and its error text is
					// shown.
					ErrorMessageModel model = gson.fromJson(content,
							ErrorMessageModel.class);
					showShortToast(model.getData().getError());
				}
				break;
		}
	}

}
