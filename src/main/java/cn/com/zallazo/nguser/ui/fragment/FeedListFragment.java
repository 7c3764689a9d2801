/*
 * Shows the feed as a pull-to-refresh list fetched in pages of 20 through NetworkConnection under
 * action id 4001. The JSON reply is handled in apiOnSuccess. With refreshType 0 it replaces the
 * list, and with refreshType 1 it appends to it, advancing pageIndex after a non-empty page. Both
 * refreshType and pageIndex are inherited from the base class. onResume rereads the token and user
 * id from SettingUtils and requests page 0, so each return to the screen reloads the first page.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FeedListModel;
import cn.com.zallazo.nguser.gson.model.FeedModel;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.FeedDiscoveryActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.adapter.FeedListAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedListFragment extends BaseFragment {

	private ImageView ivUpBtn;
	private LinearLayout llSubscribeBox;
	private TextView tvTitle;
	private NetworkConnection net;
	private Gson gson;
	private FeedListAdapter adapter;
	private List<FeedModel> modelList = new ArrayList<FeedModel>();
	PullToRefreshListView listView;
	TextView tvLoading; 

	private String token;
	/**
	 * Host activity, set in onAttach and cleared in onDetach. The cast means the host must be a
	 * MainActivity.
	 */
	MainActivity mActivity;
	
	public static final String TAG = FeedListFragment.class.getSimpleName();
	String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View itemView = inflater.inflate(R.layout.fragment_feed_list_main,
				container, false);

		initData();
		initView(itemView);

		return itemView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here and not in onCreateView. onResume, which sends the first request, runs
		// after this, so the first reply finds an adapter in place.
		adapter = new FeedListAdapter(this, token, modelList);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (MainActivity)getActivity();
	}

	private void initData() {
		net = new NetworkConnection(this);
		gson = new Gson();
		token = SettingUtils.getInstance(getActivity()).getValue(
				"access_token", null);
		userId = SettingUtils.getInstance(getActivity()).getValue("userId", null);
		
		// 0: pull-down refresh, 1: pull-up load more
		refreshType = 0;
	}

	private void initView(View itemView) {
		ivUpBtn = (ImageView) itemView.findViewById(R.id.iv_icon);
		llSubscribeBox = (LinearLayout) itemView.findViewById(R.id.ll_box_bottom_confirm);
		llSubscribeBox.setVisibility(View.VISIBLE);
		llSubscribeBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("userId", userId);
				MobclickAgent.onEvent(getActivity(), "zallazo_feed_discover", maps);
				Intent intent = new Intent(mActivity, FeedDiscoveryActivity.class);
				startActivity(intent);
			}
		});
		tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.tab_update));
		ivUpBtn.setVisibility(View.INVISIBLE);

		listView = (PullToRefreshListView) itemView
				.findViewById(R.id.listview_feed);
		// BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the page
		// stored in pageIndex.
		listView.setMode(Mode.BOTH);
		listView.getRefreshableView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				tvLoading.setVisibility(View.VISIBLE);
				tvLoading.setText(getString(R.string.no_more));
				Utils.setupPullDownRefreshLabel(mActivity, listView);
				refreshType = 0;
				pageIndex = 0;
				getFeedList(pageIndex);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullUpRefreshLabel(mActivity, listView);
				refreshType = 1;
				// pageIndex is not reset here because it already points past the last page loaded.
				// For example, after pages 0 and 1 succeed it is 2.
				getFeedList(pageIndex);
			}
		});
		
		Utils.setupRefreshLabel(mActivity, listView);

		// Looked up after the listener is set, which is fine because the listener only touches it
		// once the user pulls.
		tvLoading = (TextView) itemView
				.findViewById(R.id.tv_loading);
	}

	/**
	 * The page size is sent as the string "20". The reply returns to apiOnSuccess or apiOnFailure
	 * under the same id, 4001.
	 */
	final void getFeedList(int pageIndex) {
		net.getFeedInfoList(4001, token,
				String.valueOf(pageIndex),
				String.valueOf(20));
	}

	@Override
	public void apiOnFailure(int actionId, String message) {
		super.apiOnFailure(actionId, message);
		// Only the spinner is stopped; the list and pageIndex stay as they were, so the next
		// pull-up asks for the same page again.
		listView.onRefreshComplete();
	}

	@Override
	public void apiOnSuccess(int actionId, String message) {
		super.apiOnSuccess(actionId, message);
		switch (actionId) {
		case 4001:
			listView.onRefreshComplete();
			FeedListModel feedListModel = gson.fromJson(message,
					FeedListModel.class);
			// A non-zero code changes nothing beyond the spinner already stopped above.
			if (feedListModel.getCode() == 0) {
				
				//refresh
				if(refreshType == 0){
					// Replaces the list with the reply's own list object, so later pull-ups append
					// into that object.
					modelList = feedListModel.getData();
					if(modelList.isEmpty()){
						adapter.setData(modelList);
						adapter.notifyDataSetChanged();
						tvLoading.setText(getString(R.string.no_feed_sub));
					}else {
						// The user guide is started only when a reload returns at least one item.
						mActivity.startUserGuide();
						adapter.setData(modelList);
						adapter.notifyDataSetChanged();
						// For example, page 0 arrives with items and pageIndex becomes 1, so the
						// next pull-up requests page 1.
						pageIndex ++;
						tvLoading.setText(getString(R.string.loading));
						tvLoading.setVisibility(View.GONE);
					}

				}else{
					tvLoading.setVisibility(View.GONE);
					if(feedListModel.getData() != null && !feedListModel.getData().isEmpty()){
						pageIndex ++;
						modelList.addAll(feedListModel.getData());
						adapter.setData(modelList);
						adapter.notifyDataSetChanged();
					}else{
						// A null or empty page leaves pageIndex unchanged, so further pull-ups
						// keep requesting the same page.
						showShortToast(R.string.top_reached);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void markAsRead(String messageId){
		// Action id 4009 has no case in apiOnSuccess, so its reply is handled only by the base
		// class.
		net.markAsRead(4009, messageId, token);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		token = SettingUtils.getInstance(getActivity()).getValue(
				"access_token", null);
		userId = SettingUtils.getInstance(getActivity()).getValue("userId", null);
		refreshType = 0;
		pageIndex = 0;
		getFeedList(0);
	}

	@Override
	public void onDetach() {
		// Cleared so the fragment does not keep a reference to an activity it has left.
		this.mActivity = null;
		super.onDetach();
	}
}
