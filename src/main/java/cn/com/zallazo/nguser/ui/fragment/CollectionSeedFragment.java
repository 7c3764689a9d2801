/*
 * Lists the signed-in user's collected seeds in a pull-to-refresh list hosted by
 * MyCollectionActivity, and deletes the ones picked in manage mode. Each resume or pull-down
 * starts again at page 0 and replaces the list; a pull-up asks for the current pageIndex and
 * appends. Replies arrive in apiOnSuccess or apiOnFailure, which release the screen lock and clear
 * isRefreshing, the flag the refresh listener checks. Selections in the adapter drive the host's
 * delete button, and a successful delete reloads from page 0.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.CollectSeedListModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCollectionActivity;
import cn.com.zallazo.nguser.ui.adapter.CollectSeedListAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectionSeedFragment extends BaseFragment implements MyCollectionActivity.OnItemSelected{

	public static final String TAG = CollectionSeedFragment.class.getSimpleName();
	// The older request layer, which has the seed collection requests.
	private cn.com.zallazo.nguser.network.NetworkConnection net = new cn.com.zallazo.nguser.network.NetworkConnection(this);
	// 登录令牌, read when the fragment is made.
	private String token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
	private MyCollectionActivity mActivity;
	private Button btnDiscovery;
	private LinearLayout llEmptyView;
	private List<CollectSeedListModel.Data> items;
	private CollectSeedListAdapter adapter;
	private PullToRefreshListView mListView;
	protected boolean isRefreshing;
	private boolean isEmpty;
	
	public static CollectionSeedFragment newInstance(){
		CollectionSeedFragment fragment = new CollectionSeedFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Context activity){
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity, so this fragment
		// only works inside MyCollectionActivity.
		this.mActivity = (MyCollectionActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_collection_seed, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Runs on every return to the screen, so the list is fetched again from the first page
		// each time.
		initData();
	}

	private void initData() {
		// A new list is made here, so a first-page reply replaces rather than appends to what is
		// shown.
		items = new ArrayList<CollectSeedListModel.Data>();
		lockScreen(true);
		pageIndex = 0;
		refreshType = 0;
		getCollectSeedList();
	}

	/**
	 * Asks for page pageIndex with 20 items under key 5707, which apiOnSuccess matches. When
	 * offline it shows a toast and resets the screen lock and refresh state, as no callback follows.
	 */
	private void getCollectSeedList() {
		if(Utils.isNetworkOn()){
			net.getCollectSeedList(5707, token,pageIndex , 20);
		}else{
			showShortToast(R.string.network_down);
			releaseScreen();
			mListView.onRefreshComplete();
			isRefreshing = false;
		}
		
	}

	private void initViews(View view){
		llEmptyView = (LinearLayout) view.findViewById(R.id.ll_collection_empty);
		btnDiscovery = (Button) view.findViewById(R.id.btn_collection_post_discover);
		btnDiscovery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the main screen with extra "tab" set to 0 so the user can find seeds to
				// collect.
				Intent mIntent = new Intent(mActivity, MainActivity.class);
				mIntent.putExtra("tab", 0);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
			}
		});
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_collection_seeds);
		// The adapter gets its rows later through updateData in apiOnSuccess.
		adapter = new CollectSeedListAdapter(mActivity,items,CollectionSeedFragment.this);
		mListView.setAdapter(adapter);
		mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullDownRefreshLabel(mActivity, mListView);
				// The isRefreshing guard stops a second request while one is in flight; the else
				// branch just closes the extra pull's indicator.
				if (!isRefreshing) {
					refreshType = 0;
					// Pull-down resets pageIndex so the request asks for page 0.
					pageIndex = 0;
					isRefreshing = true;
					getCollectSeedList();
				} else {
					mListView.onRefreshComplete();
				}

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullUpRefreshLabel(mActivity, mListView);
				// Pull-up loads the next page
				if (!isRefreshing) {
					isRefreshing = true;
					refreshType = 1;
					getCollectSeedList();
				} else {
					mListView.onRefreshComplete();
				}
			}

		});
		Utils.setupRefreshLabel(mActivity, mListView);
		// The list stays hidden until a non-empty first page arrives.
		mListView.setVisibility(View.GONE);
	}
	
	public void startManageMode(boolean action){
		if(adapter != null){
			if(action){
				adapter.startManageMode();
			}else{
				adapter.cancelManageMode();
			}
		}
	}
	
	public void clearSelections(){
		if(adapter != null){
			adapter.clearSelections();
		}
	}
	
	public void delSelectedItems(){
		ArrayList<Long> selectedPosts = adapter.getSelectedSeeds();
		StringBuffer seedIds = new StringBuffer();
		// Offline, only a toast is shown and nothing is deleted.
		if(!Utils.isNetworkOn()){
			showShortToast(R.string.network_down);
		}else{
			for(int i = 0 ; i< selectedPosts.size();i++){
				// Each ID gets a trailing comma, e.g. 12 and 34 give "12,34,", and the substring
				// below trims it to "12,34".
				seedIds.append(String.valueOf(selectedPosts.get(i)) + ",");
			}
			// With nothing selected the buffer is empty and no request is sent.
			if(!TextUtils.isEmpty(seedIds.toString())){
				net.deleteCollectedSeed(APIKey.KEY_DELETE_COLLECTED_SEEDS, token, seedIds.substring(0, seedIds.length()-1));
			}
		}
	}
	
	@Override
	public void apiOnFailure(int key, String strMsg) {
		// Any failed request, list or delete, ends the lock and the refresh state so the user can
		// pull again.
		releaseScreen();
		mListView.onRefreshComplete();
		isRefreshing = false;
	}

	@Override
	public void apiOnSuccess(int key, String strMsg) {
		releaseScreen();
		switch (key) {
		case 5707:
			mListView.onRefreshComplete();
			isRefreshing = false;
			// A reply whose code is not 0 leaves the list and pageIndex as they were.
			CollectSeedListModel json = gson.fromJson(strMsg, CollectSeedListModel.class);
			if(refreshType == 0){
				if (json.getCode() == 0) {
					items = json.getData();
					if (!items.isEmpty()) {
						// pageIndex only moves after a non-empty page: page 0 with rows sets it to
						// 1, so the next pull-up asks for page 1.
						pageIndex++;
						adapter.updateData(items);
						adapter.notifyDataSetChanged();
						llEmptyView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						isEmpty = false;
					} else {
						// isEmpty is what getIsEmpty reports to the host.
						isEmpty = true;
						mListView.setVisibility(View.GONE);
						llEmptyView.setVisibility(View.VISIBLE);
						mActivity.setDelBtnShow();
						mActivity.seedManagerMode();
					}
				}
			}else{
				if (json.getCode() == 0) {
					if(!json.getData().isEmpty()){
						items.addAll(json.getData());
						adapter.updateData(items);
						pageIndex++;
						adapter.notifyDataSetChanged();
					}else{
						// An empty later page leaves pageIndex unchanged, so the next pull-up asks
						// for the same page again.
						showShortToast(R.string.no_more_data);
					}
				}
			}
			break;
		case APIKey.KEY_DELETE_COLLECTED_SEEDS:
			CodeOnlyModel codeOnlyModel = gson.fromJson(strMsg, CodeOnlyModel.class);
			if(codeOnlyModel.getCode() == 0){
				showShortToast(R.string.deleted_success);
				adapter.clearSelections();
				// After a delete the list is reloaded as a fresh first page, since the removed
				// rows shift paging.
				pageIndex = 0;
				refreshType = 0;
				getCollectSeedList();
			}else{
				showShortToast(R.string.deleted_failed);
			}
			break;
		}
	}

	@Override
	public void OnItemSelected() {
		// isAdded keeps a late callback from touching the activity once this fragment is detached.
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
	 * Brings the delete button in line with the adapter's current selection: enabled only if at
	 * least one seed is selected.
	 */
	public void changeDelStatus() {
		ArrayList<Long> seeds = adapter.getSelectedSeeds();
		if(seeds.isEmpty()){
			OnItemUnselected();
		}else{
			OnItemSelected();
		}
		
	}

	public boolean getIsEmpty() {

		return isEmpty;
	}

}
