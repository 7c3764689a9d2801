/*
 * Shows a paged list of salon beauty items for one city in a pull-to-refresh list, requesting 20
 * items at a time over the network and falling back to a cached first page when offline. Pull-down
 * and updateData set pageIndex to 0 and refreshType to 0, so the reply replaces the list and is
 * cached; pull-up sets refreshType to 1, so the reply is appended. loadPage sends request key 5007
 * and apiOnSuccess handles the reply under the same key. Setup depends on lifecycle order:
 * onAttach stores the activity, onCreateView builds data and views, then onActivityCreated loads
 * the first page.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.Account;
import cn.com.zallazo.nguser.data.DataManager;
import cn.com.zallazo.nguser.gson.model.SalonBeautyListModel;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.SalonAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SalonFragment extends BaseFragment {
	public static final String TAG = SalonFragment.class.getSimpleName();
	// 登录令牌, read when the fragment is made.
	private String token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
	private PullToRefreshListView listView;
	private TextView tvLoading;

	private List<SalonBeautyListModel.Beauty> beautyList;
	private SalonBeautyListModel salonBeautyListModel;

	private SalonAdapter adapter;

	private NetworkConnection net;
	private Gson gson;

	private DataManager mDataMgr;
	private String accessToken;
	private Activity activity;
	/**
	 * Static, so every instance shares one city, and newInstance and updateData overwrite it for
	 * all of them.
	 */
	private static String cityName;

	public static SalonFragment newInstance(String cityName) {
		SalonFragment fragment = new SalonFragment();
		SalonFragment.cityName = cityName;
		return fragment;
	}

	/**
	 * Needs activity from onAttach, and must run before initView and loadPage, which use gson, net
	 * and mDataMgr.
	 */
	private void initData() {
		accessToken = SettingUtils.getInstance(activity).getValue("access_token", null);
		beautyList = new ArrayList<SalonBeautyListModel.Beauty>();
		gson = new Gson();
		net = new NetworkConnection(this);
		Account account = new Account(token);
		mDataMgr = new DataManager(account);
	}

	@SuppressWarnings("static-access")
	private void loadPage() {
		if (!Utils.isNetworkOn()) {
			showShortToast(R.string.network_down);
			releaseScreen();
			// The refresh indicator is ended after a 1000 ms delay rather than at once.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 1000);
			// 无网络的时候显示缓存数据
			String json = mDataMgr.getSalonsFromCache();
			if (TextUtils.isEmpty(json)) {
				tvLoading.setText(getString(R.string.beauty_list_no_data));
				tvLoading.setVisibility(View.VISIBLE);
			} else {
				// Offline, the cached first page always replaces the whole list, even on pull-up.
				// pageIndex then points to the page after it.
				salonBeautyListModel = gson.fromJson(json, SalonBeautyListModel.class);
				// A cache whose data is null leaves the list and the label as they were.
				if (salonBeautyListModel.getData() != null) {
					beautyList = salonBeautyListModel.getData();
					if (!beautyList.isEmpty()) {
						tvLoading.setText(getString(R.string.load_finished));
						tvLoading.setVisibility(View.INVISIBLE);
						pageIndex = 1;
					} else {
						tvLoading.setText(getString(R.string.beauty_list_no_data));
						tvLoading.setVisibility(View.VISIBLE);
					}
					adapter.setData(beautyList);
					adapter.notifyDataSetChanged();
					listView.scrollTo(0, 0);
				}
			}
		} else {
			// The key 5007 is the one apiOnSuccess switches on; the page index and page size are
			// sent as strings.
			net.getSalonBeautyList(5007, String.valueOf(pageIndex),
					String.valueOf(20), cityName);
		}
	}

	private void initView(View root) {
		listView = (PullToRefreshListView) root.findViewById(R.id.lv_beauty_list);
		tvLoading = (TextView) root.findViewById(R.id.tv_beauty_loading);
		// BOTH enables pull-down (reload from page 0) and pull-up (next page) on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new SalonAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Utils.umengStatistic(activity, "zallazo_first_drop_down_refresh");
				Utils.setupPullDownRefreshLabel(activity, listView);
				refreshType = 0;
				// Reset before loadPage so the request asks for the first page and the reply
				// replaces the list instead of appending.
				pageIndex = 0;
				loadPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Utils.umengStatistic(activity, "zallazo_first_Pull_on_loading");
				Utils.setupPullUpRefreshLabel(activity, listView);
				// pageIndex stays where the last successful reply left it, so this asks for the
				// next page.
				refreshType = 1;
				loadPage();
			}
		});
		Utils.setupRefreshLabel(activity, listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SalonBeautyDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Positions here include the refreshable list's header row, hence the minus one:
				// position 1 reads beautyList.get(0).
				SalonBeautyListModel.Beauty beauty = beautyList.get(position - 1);
				bundle.putLong("unionProductId", beauty.getUnionProductId());
				bundle.putInt("product_type", beauty.getProductType());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_salon, container, false);
		initData();
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load waits until here, after onCreateView has built the net, mDataMgr,
		// listView and adapter that loadPage uses.
		loadPage();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void apiOnFailure(int key, String strMsg) {
		// Only the indicator is ended; the list and pageIndex are unchanged, so the next pull
		// retries the same page.
		listView.onRefreshComplete();
	}

	@SuppressWarnings("static-access")
	@Override
	public void apiOnSuccess(int key, String strMsg) {
		switch (key) {
		case 5007: {
			Log.d(TAG, strMsg);
			listView.onRefreshComplete();
			salonBeautyListModel = gson.fromJson(strMsg, SalonBeautyListModel.class);
			// A reply with a non-zero code changes nothing beyond ending the refresh.
			if (salonBeautyListModel.getCode() == 0) {
				if (refreshType == 0) {
					if (salonBeautyListModel.getData() == null) {
						return;
					}
					// From here beautyList is the model's own list, and later pull-ups append into
					// it with addAll.
					beautyList = salonBeautyListModel.getData();
					try {
						if (mDataMgr != null) {
							// Only replace-type replies are cached, so the offline cache holds the
							// first page of the last reload. A failed save is only printed, and
							// the list still updates.
							mDataMgr.saveSalonsCache(strMsg);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (!beautyList.isEmpty()) {
						tvLoading.setText(getString(R.string.load_finished));
						tvLoading.setVisibility(View.INVISIBLE);
						// After a reload, pageIndex goes from 0 to 1, so the next pull-up requests
						// page 1. An empty first page leaves it at 0.
						pageIndex++;
					} else {
						tvLoading.setText(getString(R.string.beauty_list_no_data));
						tvLoading.setVisibility(View.VISIBLE);
					}
					adapter.setData(beautyList);
					adapter.notifyDataSetChanged();
					listView.scrollTo(0, 0);
				} else {
					// A missing or empty page shows a toast and leaves pageIndex unchanged, so a
					// later pull-up asks for the same page again.
					if (salonBeautyListModel.getData() == null || salonBeautyListModel.getData().isEmpty()) {
						showShortToast(getString(R.string.no_more_data));
						return;
					}
					if (salonBeautyListModel.getData().isEmpty()) {
						return;
					}
					// For example, pageIndex 1 with 20 items returned becomes 2, and the list
					// grows from 20 to 40.
					pageIndex++;
					beautyList.addAll(salonBeautyListModel.getData());
					tvLoading.setText(getString(R.string.load_finished));
					adapter.setData(beautyList);
					adapter.notifyDataSetChanged();
				}
			}
			Log.d(TAG, strMsg);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Switches the shared city, empties the shown list at once, then reloads page 0 as a replace.
	 * This needs onCreateView to have run, since beautyList and adapter must already exist.
	 */
	public void updateData(String cityName) {
		SalonFragment.cityName = cityName;
		refreshType = 0;
		pageIndex = 0;
		beautyList.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 0;
		loadPage();
	}

}
