/*
 * Shows the user's collected works in a pull-to-refresh list inside MyCollectionActivity, twenty
 * per request, and lets the activity delete the selected works. Each resume and each pull-down
 * resets paging and requests page 0. A pull-up requests the page at pageIndex and appends it.
 * Responses reach apiOnSuccess by key: key 1013 replaces or extends data and switches between the
 * list and the empty view, and key 6111 reloads from page 0. Selection lives in the adapter, and
 * the select and unselect callbacks enable or disable the activity's delete button.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.CommonModel;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCollectionActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.GuiseTypeListAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectionBeautyFragment extends BaseFragment implements MyCollectionActivity.OnItemSelected{

	public final static String TAG = CollectionBeautyFragment.class.getSimpleName();
	// The older request layer, which has the collected works requests.
	private cn.com.zallazo.nguser.network.NetworkConnection net = new cn.com.zallazo.nguser.network.NetworkConnection(this);
	// 登录令牌, read when the fragment is made.
	private String token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
	private MyCollectionActivity mActivity;
	private LinearLayout llEmptyView;
	private Button btnDiscovery;
	private PullToRefreshListView mListView;

	/**
	 * Set when a pull sends a request, and cleared by the 1013 branch of apiOnSuccess and by
	 * apiOnFailure. A second pull while it is set only closes the refresh indicator.
	 */
	protected boolean isRefreshing ;

	private List<CommonModel> items;

	private GuiseTypeListAdapter adapter;

	private Intent intent;

	/**
	 * 记录数据是否为空
	 */
	private boolean isEmpty;

	public static CollectionBeautyFragment newInstance() {
		CollectionBeautyFragment fragment = new CollectionBeautyFragment();
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be MyCollectionActivity.
		mActivity = (MyCollectionActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_collection_beauty, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page in replace mode, so returning from a detail
		// screen shows the current collection.
		refreshType = 0;
		pageIndex = 0;
		initData();
	}

	/**
	 * Rows currently shown. The item click maps list positions into it, pull-ups append to it, and
	 * a first-page load replaces it.
	 */
	private List<BeautyListByTypeModel.Beauty> data = new ArrayList<>();
	private void initData() {
		items = new ArrayList<CommonModel>();
		// Asks for page 0 with 20 rows, the same request a pull-down makes.
		net.userCollection(1013, token, String.valueOf(0),
				String.valueOf(20));
	}

	private void initViews(View view){
		llEmptyView = (LinearLayout) view.findViewById(R.id.ll_collection_empty);
		btnDiscovery = (Button) view.findViewById(R.id.btn_collection_post_discover);
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_collection_seeds);
		adapter = new GuiseTypeListAdapter(mActivity, this);
		mListView.setAdapter(adapter);
		mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables pull-down, which reloads, and pull-up, which fetches the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullDownRefreshLabel(mActivity, mListView);
				if(!isRefreshing){
					refreshType = 0 ;
					pageIndex = 0;
					isRefreshing = true;
					net.userCollection(1013,
							token,
							String.valueOf(pageIndex),
							String.valueOf(20));
				}else{
					mListView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullUpRefreshLabel(mActivity, mListView);
				if (!isRefreshing) {
					isRefreshing = true;
					// pageIndex is not reset here. It counts the pages loaded so far: after the
					// first page succeeds it is 1, so the pull-up requests "1", and success moves
					// it to 2.
					refreshType = 1;
					net.userCollection(1013,
							token,
							String.valueOf(pageIndex),
							String.valueOf(20));
				} else {
					mListView.onRefreshComplete();
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				intent = new Intent(mActivity, WorkDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The pull-to-refresh header occupies position 0
				bundle.putInt("workId", (int) data.get(position-1).getWorkId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		Utils.setupRefreshLabel(mActivity, mListView);
		btnDiscovery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, MainActivity.class);
				intent.putExtra("tab", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// The empty view starts visible and is hidden only when a first page with rows arrives.
		llEmptyView.setVisibility(View.VISIBLE);
	}

	public void startManageMode(boolean start){
		if(adapter != null){
			if(start){
				adapter.startManageMode();
			}else{
				adapter.cancelManageMode();
			}
		}
	}

	public void delSelectedItems(){
		// Builds a comma-separated id list, adding the separator after every id except the last.
		// For example, ids 12, 7 and 30 give "12,7,30", and no selection gives an empty string.
		ArrayList<Long> beauties = adapter.getSelectedBeauties();
		StringBuilder toJson = new StringBuilder();
		for (int i = 0; i < beauties.size(); i++) {
			toJson.append(String.valueOf(beauties.get(i)));
			if (i < beauties.size() - 1) {
				toJson.append(",");
			}
		}
		Log.d(TAG, "del multi works, tojson "+ toJson);
		// With no network, no request is sent and only a toast is shown.
		if (!Utils.isNetworkOn()) {
			showShortToast(R.string.network_down);
		} else {
			net.deleteCollectedWorks(6111, token, toJson.toString());
		}
	}

	@Override
	public void apiOnFailure(int key, String strMsg){
		mListView.onRefreshComplete();
		isRefreshing = false;
	}

	@Override
	public void apiOnSuccess(int key, String strMsg){
		switch (key){
			case 1013:
				mListView.onRefreshComplete();
				isRefreshing = false;
				BeautyListByTypeModel typeModel = gson.fromJson(strMsg, BeautyListByTypeModel.class);
				// refreshType 0 replaces data with the returned list itself and moves pageIndex
				// past it. An empty first page switches to the empty view and calls the activity's
				// setDelBtnShow and beautyManagerMode. A nonzero code changes nothing beyond
				// ending the refresh.
				if(refreshType == 0){
					if (typeModel.getCode() == 0) {
						data = typeModel.getData();
						if(!data.isEmpty()){
							pageIndex ++;
							adapter.updateDataSet(data);
							adapter.notifyDataSetChanged();
							mListView.setVisibility(View.VISIBLE);
							llEmptyView.setVisibility(View.GONE);
							isEmpty = false;
						}else{
							isEmpty = true;
							mListView.setVisibility(View.GONE);
							llEmptyView.setVisibility(View.VISIBLE);
							mActivity.setDelBtnShow();
							mActivity.beautyManagerMode();
						}
					}
				}else {
					if (typeModel.getCode() == 0) {
						if(!typeModel.getData().isEmpty()){
							data.addAll(typeModel.getData());
							adapter.updateDataSet(data);
							pageIndex ++;
							adapter.notifyDataSetChanged();
						}else{
							showShortToast(R.string.no_more_data);
						}
					}
				}
				break;
			case 6111:
				CodeOnlyModel codeOnlyModel = gson.fromJson(strMsg, CodeOnlyModel.class);
				// On success, selections are cleared and page 0 is requested with refreshType 0,
				// so the reply replaces data rather than appending to it.
				if(codeOnlyModel.getCode() == 0){
					showShortToast(R.string.deleted_success);
					adapter.clearSelections();
					//此处重新请求数据，而不根据selectedWorks的位置移除data的数据
					refreshType = 0;
					pageIndex = 0;
					net.userCollection(1013, token, String.valueOf(0),
							String.valueOf(20));
				} else {
					showShortToast(R.string.deleted_failed);
				}
		}
	}

	public void clearSelections(){
		if(adapter != null){
			adapter.clearSelections();
		}
	}

	@Override
	public void OnItemSelected() {
		// isAdded stops a callback from reaching the activity once the fragment is no longer
		// attached.
		if(mActivity != null && isAdded()){
			mActivity.enableDelButton(true);
		}
	}

	@Override
	public void OnItemUnselected() {
		if(mActivity != null && isAdded()){
			mActivity.enableDelButton(false);
		}
	}

	/**
	 * Recomputes the delete button from the adapter's current selection: any selected id enables
	 * it, and none disables it.
	 */
	public void changeDelStatus() {
		ArrayList<Long> selectedBeauties = adapter.getSelectedBeauties();
		if(selectedBeauties.isEmpty()){
			OnItemUnselected();
		}else {
			OnItemSelected();
		}
	}

	/**
	 * True after the latest first-page load came back empty, false after one with rows, and false
	 * before any load.
	 */
	public boolean getIsEmpty(){
		return isEmpty;
	}
}
