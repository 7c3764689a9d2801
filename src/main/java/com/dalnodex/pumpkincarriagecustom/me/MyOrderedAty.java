/*
 * Shows the signed-in user's reservations in a pull-to-refresh grid and sends a tapped reservation
 * to one of three screens by its status. The list comes from request 1011: onCreate and onRestart
 * load the first page, a pull-down reloads it with flag 1 so the response replaces data, and a
 * pull-up raises pager with flag 0 so the response is appended. isRefreshing stops a second pull
 * from sending a request while one is pending; the 1011 success path and every failure clear it.
 * For detail-type statuses onItemClick sends request 1020 and keeps a half-built intent in fields
 * that the 1020 response fills in and launches.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;
import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.ReservationPasing;
import com.dalnodex.pumpkincarriagecustom.parsing.SubscribeDetailsPasing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderCompleteActivity;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderDetailActivity;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderEndActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.myordered)
public class MyOrderedAty extends BaseActivity implements OnItemClickListener,OnRefreshListener<GridView> {
	@ViewInject(R.id.myorder_lv)
	private PullToRefreshGridView mlistview;
	@ViewInject(R.id.myorder_empty)
	private RelativeLayout   malyout_empty;
	private MyOrderedAdp        adapter;
	private String          token;
	private NetworkRequest request=new NetworkRequest(this);
	private Gson            gson=new Gson();
	/**
	 * Handed to the adapter at creation; a code-0 first-page response reassigns this field to the
	 * parsed list and passes it on through setList, and later pages are appended to that list.
	 */
	private List<ReservationModle> data=new ArrayList<ReservationModle>();
	/**
	 * 1 means the next 1011 response replaces the list, 0 means it is appended; it starts at 1 so
	 * the load in onCreate counts as a replace.
	 */
	private int flag=1;
	/**
	 * Sent as the third argument of getMyReservation: each pull-up sends the next number, e.g. 1
	 * then 2, and a pull-down or onRestart resets it to 0.
	 */
	private int pager=0;
	@ViewInject(parentId = R.id.myorder_topbar, value = R.id.left)
	private ImageView       ming_back;
	@ViewInject(parentId = R.id.myorder_topbar, value = R.id.title)
	private TextView        mtv_title;
	/**
	 * True from the moment onRefresh sends a request until a 1011 success or any failure arrives.
	 */
	private boolean isRefreshing = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		// Without a stored access token no request is sent and only the empty layout is shown.
		if(!TextUtils.isEmpty(token)){
			request.getMyReservation(1011, token, "0", "20");
		}else{
			mlistview.setVisibility(View.GONE);
			malyout_empty.setVisibility(View.VISIBLE);
		}
		adapter=new MyOrderedAdp(this,data);
		// BOTH enables the header pull and the footer pull, which onRefresh tells apart.
		mlistview.setMode(Mode.BOTH);
		mlistview.setOnRefreshListener(this);
		registerForContextMenu(mlistview.getRefreshableView());
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(this);
	}
	/**
	 * 刷新日期格式设置
	 */
	private void initRefresh() {
		// Runs at the start of every onRefresh, so the labels carry the time of the current pull;
		// proxy (true, false) is the header and (false, true) the footer.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		Log.e("GXL的时间测试", label);
		mlistview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最后刷新时间：" + label);
		mlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		// Math.random() lies in [0, 1), so doubling and truncating gives 0 or 1 and picks one of
		// two refreshing labels with even odds.
		int weizhi = (int) (Math.random() * (2));
		Log.e("随机数", weizhi + "");
		if (weizhi == 0) {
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
	private void initView(){
		ming_back.setVisibility(View.VISIBLE);
		mtv_title.setText("我的预约");
	}
	@OnClick(value = R.id.left,parentId= R.id.myorder_topbar)
	private void backClick(View v){
		finish();
	}
	private Intent intent;
	private Bundle                 detailBundle;
	private Intent                 detailIntent;
	private SubscribeDetailsModel  SubscribeDetails;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Statuses 0, 1, 2, 3 and 5 go to the detail screen, 9 and 10 to the end screen, 11 to the
		// complete screen; any other value, such as 4, only shows a toast.
		if("0".equals(data.get(position).getStatus())||"1".equals(data.get(position).getStatus())
				||"2".equals(data.get(position).getStatus())||"3".equals(data.get(position).getStatus())||"5".equals(data.get(position).getStatus())){
			// 先请求预约详情，返回后再打开详情页
			lockScreen(true);
			// The detail screen is not started here: the intent and bundle wait in fields until
			// the 1020 response adds the remaining extras, launches it and releases the screen
			// lock.
			request.SubscribeDetails(1020, token, data.get(position).getReservationId());
			detailIntent = new Intent(this, Work_UserOrderDetailActivity.class);
			detailBundle = new Bundle();
			detailBundle.putString("Me_isVDresser", data.get(position).getIsVDresser());
			detailBundle.putString("Me_Status",   data.get(position).getStatus());
			detailBundle.putString("OrderNum", data.get(position).getReservationId());
		}else if ("9".equals(data.get(position).getStatus())||"10".equals(data.get(position).getStatus())) {
			intent=new Intent(this, Work_UserOrderEndActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("OrderNum",data.get(position).getReservationId());
			bundle.putString("Me_isVDresser",data.get(position).getIsVDresser());
			intent.putExtras(bundle);
			startActivity(intent);
		} else if("11".equals(data.get(position).getStatus())){
			intent=new Intent(this, Work_UserOrderCompleteActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("Me_Status",data.get(position).getStatus());
			bundle.putString("OrderNum",data.get(position).getReservationId());
			bundle.putString("Me_isVDresser",data.get(position).getIsVDresser());
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			showShortToast("抱歉，没有该状态！");
		}
	}
	@Override
	public void apiOnSuccess(int requestCode, String json) {
		super.apiOnSuccess(requestCode, json);
		switch (requestCode) {
		case 1011:// 我的预约
			XLog.e("messi", "我的预约="+json);
			ReservationPasing pasing=gson.fromJson(json, ReservationPasing.class);
			// The indicator stops and the guard clears on every 1011 success, whatever its code.
			mlistview.onRefreshComplete();
			isRefreshing = false;
			if(flag==1){
				if(pasing.getCode()==0){
					// A code-0 first page replaces the list object itself; an empty result hides
					// the grid and shows the empty layout, while a nonzero code leaves the old
					// rows on screen.
					data = pasing.getData();
					if (data.size() > 0) {
							mlistview.setVisibility(View.VISIBLE);
							malyout_empty.setVisibility(View.GONE);
							mlistview.onRefreshComplete();
							isRefreshing = false;
							adapter.setList(data);
							adapter.notifyDataSetChanged();
						} else {
							mlistview.setVisibility(View.GONE);
							malyout_empty.setVisibility(View.VISIBLE);
						}
				}
			}else {// 上拉加载
				if (pasing.getCode() == 0) {
					// Appends the next page to the current rows, e.g. 20 rows from the first page
					// plus 20 more gives 40.
					data.addAll(pasing.getData());
					mlistview.onRefreshComplete();
					isRefreshing = false;
					adapter.setList(data);
					adapter.notifyDataSetChanged();
				}

			}
			break;
		case 1020://预约详情
			Log.e("GXL的测试--预约详情", json);
			SubscribeDetailsPasing  subscribeDetailsPasing = gson.fromJson(json, SubscribeDetailsPasing.class);
			// Only a code-0 detail response launches the detail screen and calls releaseScreen for
			// the lock taken in onItemClick.
			if (subscribeDetailsPasing.getCode() == 0) {
				SubscribeDetails = subscribeDetailsPasing.getData();
				detailBundle.putString("mDresserName", SubscribeDetails.getName());            //美粧師姓名
				detailBundle.putString("mStarLevel", SubscribeDetails.getStarLevel());         //星级评价
				detailBundle.putString("mDresserProfile", SubscribeDetails.getProfile());      //美妝師簡介
				detailBundle.putString("mAuthentication", SubscribeDetails.getAuthentication());//认证情况
				detailBundle.putString("mWorkType", SubscribeDetails.getWorkType());
				detailBundle.putString("mCost", SubscribeDetails.getCost());                      //服務價格
				detailBundle.putString("mDresserId", SubscribeDetails.getDresserId());
				detailBundle.putString("Time", SubscribeDetails.getReservationTime());
				detailBundle.putString("Address", SubscribeDetails.getReservationAddress());
				detailBundle.putString("OrderTime", SubscribeDetails.getLastUpdateTime());
				detailBundle.putString("SystemTime", SubscribeDetails.getSystemTime());
				detailIntent.putExtras(detailBundle);
				startActivity(detailIntent);
				releaseScreen();
			}
			break;
			default:
				break;
		}
	}
	@Override
	public void apiOnFailure(int requestCode, String message) {
		super.apiOnFailure(requestCode, message);
		// Any failed request stops the refresh indicator and clears the guard, so the user can
		// pull again.
		mlistview.onRefreshComplete();
		isRefreshing = false;
		switch (requestCode) {
			default:
				break;
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		initRefresh();
		// While a request is pending, a new pull only closes its indicator without sending
		// anything.
		if (!isRefreshing) {
			isRefreshing = true;
			// A header pull reloads page 0 as a replace; a footer pull sets flag 0 and sends pager
			// + 1, so the first pull-up after a reload asks for page 1.
			if (mlistview.isHeaderShown()) {// 下拉
				pager=0;
				flag=1;
				request.getMyReservation(1011, token, "0", "20");
			} else if (mlistview.isFooterShown()) {// 上拉
				flag=0;
				pager++;
				request.getMyReservation(1011, token, pager+"", "20");
			}
		} else {
			mlistview.onRefreshComplete();
		}
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		// Runs each time the activity returns from the stopped state, re-reading the token and
		// reloading page 0 as a replace.
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		pager=0;
		flag=1;
		if(!TextUtils.isEmpty(token)){
			request.getMyReservation(1011, token, "0", "20");
		}else{
			mlistview.setVisibility(View.GONE);
			malyout_empty.setVisibility(View.VISIBLE);
		}
	}
}
