/*
 * Shows the user's coupons in a pull-to-refresh list and returns the chosen unused coupon to the
 * caller. onCreate loads page 0. Pulling down reloads page 0 and replaces the list; pulling up
 * increments Page and appends the new page. Replies for request 1014 arrive in apiOnSuccess, which
 * updates the shared data list and posts to the handler to refresh the adapter; errors go through
 * undoRefresh. The isRefreshing flag blocks a second pull while a request is in flight and is
 * cleared by the handler or by undoRefresh.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.me.MyCouponsAdp;
import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.ReservationPasing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class Work_UserOrderFavorableActivity extends BaseActivity implements
AdapterView.OnItemClickListener,OnRefreshListener<ListView>{

	/**
	 * 顶部栏左边（返回）按钮
	 */
	@ViewInject(value = R.id.left, parentId = R.id.Work_USerOrderPay_topbar)
	private ImageView topbar_left;
	/**
	 * 顶部栏中间（标题）文字
	 */
	@ViewInject(value = R.id.title, parentId = R.id.Work_USerOrderPay_topbar)
	private TextView topbar_text;
	
	private NetworkRequest request = new NetworkRequest(this);
	private Gson gson = new Gson();
	@ViewInject(R.id.Text_Hint)
	TextView Text_Hint;
	/**
	 * Replaced with the server's list on a first load and appended to on load-more; the adapter
	 * sees the new list only through setList in the handler.
	 */
	List<ReservationModle> data = new  ArrayList<ReservationModle>();
	/**
	 * Zero-based page index, sent to the server as a string.
	 */
	private int Page = 0;
	private String Num = "20";
	/**
	 * Chooses in apiOnSuccess whether the reply replaces or extends data, and in undoRefresh
	 * whether Page is rolled back.
	 */
	private int LoadMoreFlag =0;  //0,第一次加载；1，加载更多
	private String token;//保存access_token用于获取最新数据
	/**
	 * 下拉刷新
	 */
	@ViewInject(R.id.Favorable_list)
	PullToRefreshListView PullTo_list;
	private ListView Favorable_list;
	MyCouponsAdp adapter;
	/**
	 * 解决同时刷新造成的Bug
	 */
	boolean isRefreshing = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work__user_order_favorable);
		ViewUtils.inject(this);
		init();
		
		Request_Net();
	}
	private void Request_Net(){
		token = SettingUtils.getInstance(Work_UserOrderFavorableActivity.this).getValue("access_token", null);
		if (!TextUtils.isEmpty(token)) {
			// The page size is sent as the literal "20". Example: the first pull-up raises Page
			// from 0 to 1, so "1" is sent.
			request.userCoupon(1014, token, String.valueOf(Page), "20");
		}else {
			undoRefresh();
			showShortToast("授权已失效，请重新登录！");
		}
	}
	/**
	 * Rolling Page back makes the next pull-up ask for the same page again. Example: Page 1 fails,
	 * Page drops to 0, and the next pull-up requests 1 again.
	 */
	private void undoRefresh(){
		if (LoadMoreFlag==1) {
			Page--;
		}
		PullTo_list.onRefreshComplete();
		isRefreshing = false;
	}
	@Override
	public void apiOnSuccess(int requestCode, String response) {
		super.apiOnSuccess(requestCode, response);
		switch (requestCode) {
		case 1014:
				XLog.e("messi", "我的优惠券="+response);
				try {
					ReservationPasing node = gson.fromJson(response, ReservationPasing.class);
					if(node.getCode()==0){
						if (LoadMoreFlag==0) {
							data=node.getData();
						}else {
							// An empty page means the end of the list. Page is decremented so the
							// next pull-up retries that page, and addAll of the empty list leaves
							// data unchanged.
							if (node.getData().size()<1) {
								showShortToast("亲，没有更多数据了！");
								Page--;
							}
							data.addAll(node.getData());
						}
						// The handler pushes data into the adapter and ends the pull; this path
						// does not call undoRefresh.
						handle.sendEmptyMessage(0);
					}else{
						// The server reported an error, so the load-more step is undone and the
						// pull ends.
						undoRefresh();
						showShortToast("数据下载错误！");
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					undoRefresh();
				} catch (Exception e) {
					e.printStackTrace();
					undoRefresh();
				}
				break;
		default:
			break;
		}
	}
	@Override
	public void apiOnFailure(int requestCode, String response) {
		super.apiOnFailure(requestCode, response);
		// A network failure also rolls back a load-more and releases the refresh guard.
		undoRefresh();
	}
	private Handler handle = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (data!=null&&data.size()>0) {
					Text_Hint.setVisibility(View.INVISIBLE);
					adapter.setList(data);
					adapter.notifyDataSetChanged();
					PullTo_list.onRefreshComplete();
					//释放刷新锁
					isRefreshing = false;
				}else {
					// data can be null here when a first-load reply carried no list, so setList is
					// skipped to keep the adapter's old list.
					if (data != null) {
						adapter.setList(data);
					}
					showShortToast("您还没有可使用的南瓜券！");
					Text_Hint.setVisibility(View.VISIBLE);
					Text_Hint.setText("您还没有可使用的南瓜券！");
					PullTo_list.onRefreshComplete();
					isRefreshing = false;
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 返回按钮
	 */
	@OnClick({R.id.left})
	private void back(View v){
		finish();
	}
	private void init() {
		topbar_text.setText("使用南瓜券");
		topbar_left.setVisibility(View.VISIBLE);
		
	   //获取PullToRefresh中的ListView；
	   PullTo_list.setMode(PullToRefreshBase.Mode.BOTH);
	   PullTo_list.setOnRefreshListener(this);
	   Favorable_list = PullTo_list.getRefreshableView();
	   registerForContextMenu(Favorable_list);
	   //创建一个对象，用于封装数据
		adapter = new MyCouponsAdp(this,data);
		//进行绑定适配器
		Favorable_list.setAdapter(adapter);
		//绑定item的点击事件
		Favorable_list.setOnItemClickListener(this);
	}
	/**
	 * 下拉刷新标题
	 */
	private void initRefresh(){
		// Called on every pull, so the labels show the time of the latest pull. In this library
		// (true, false) targets the header labels and (false, true) the footer labels.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		Log.e("GXL的时间测试", label);
		
		  PullTo_list.getLoadingLayoutProxy(true, false)
		          .setLastUpdatedLabel("最后刷新时间：" + label);
		  PullTo_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		  PullTo_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		  PullTo_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		  
		  PullTo_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("最后加载时间：" + label);
		  PullTo_list.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载");
		  PullTo_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		  PullTo_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		  
		  //获取ListView
		  PullTo_list.getRefreshableView();
	}
	/**
	 * ListView item 点击事件
	 * 
	 * position[0,length-1]
	 * 注：由于在ListView上面加了一个其他布局，所以在这里的position要减去1
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Example: tapping the first coupon gives position 1, which reads data.get(0). Only status
		// "0" can be chosen; any other status shows the already-used toast.
		if ("0".equals(data.get(position-1).getStatus())) {
			// The launching intent is reused as the result, carrying the chosen couponId and money
			// back with RESULT_OK.
			Intent intent=getIntent();
			//选择的优惠券ID
			intent.putExtra("couponId", data.get(position-1).getCouponId());
			//选择的优惠券金额
			intent.putExtra("money", data.get(position-1).getMoney());
			setResult(RESULT_OK, intent);
			showShortToast("选择成功！");
			finish();
		}else {
			showShortToast("该南瓜券已被使用了！");
		}
		
	}
	
	/**
	 * 刷新操作
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Labels are refreshed even for a pull that the guard below ignores; an ignored pull just
		// ends its animation.
		initRefresh();
		//判断是否在刷新
		if (!isRefreshing) {
		    //设置刷新标志位
		    isRefreshing=true;
		    Text_Hint.setText("加载中....");
			Text_Hint.setVisibility(View.VISIBLE);
		    // 下拉刷新操作
		    if (PullTo_list.isHeaderShown()){
		        //刷新最新数据
		    	Page = 0;
		    	// Resetting the flag makes apiOnSuccess replace data instead of appending.
		    	LoadMoreFlag = 0;
		    	Request_Net();
		    }else if(PullTo_list.isFooterShown()){
		        //加载更多
		    	LoadMoreFlag = 1;
		    	// Page is raised before the request; an empty reply or undoRefresh lowers it
		    	// again.
		    	Page++;
		    	Request_Net();
		    	Log.e("GXL-页数", Page+"");
		    }
		}else {
			//取消刷新
		    PullTo_list.onRefreshComplete();
		}
	}
}
