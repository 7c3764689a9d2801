/*
 * Shows a pull-to-refresh list of works under a swipeable header carousel, and lets the user like,
 * unlike or open each work. Requests go through NetworkRequest with numeric tags: 1015 for the
 * carousel, 1016 for a work page, 1202 and 1203 for like and unlike. Replies come back in
 * apiOnSuccess, which parses them and posts a message to the Handler. The Handler then rebuilds
 * the carousel, regroups the list or patches one like count. Like state lives in three places that
 * must be kept in step: the flat worklist, the grouped bigList given to the adapter, and the row's
 * TextView.
 */
package com.dalnodex.pumpkincarriagecustom.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.Adapter.ShowreelListAdapter;
import com.dalnodex.pumpkincarriagecustom.Adapter.ShowreelListAdapter.OnDianZClickBtn;
import com.dalnodex.pumpkincarriagecustom.Adapter.ShowreelListAdapter.OnPraiseClickBtn;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.model.HeadPhotoModel;
import com.dalnodex.pumpkincarriagecustom.model.WorkListModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.WorkListParsing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.dalnodex.pumpkincarriagecustom.work.WorkDetailsActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onPageSelected and onRefresh do work here; the other page-change callbacks and onItemClick
 * are empty, so taps reach the code only through the adapter's own click callbacks.
 */
public class WorkFragment extends BaseFragment implements 
		OnPageChangeListener,OnItemClickListener,OnRefreshListener<ListView>{
	/**
	 * The same list object is handed to MyPageAdapter, so initFragMent refills it in place and the
	 * Handler then sets a new adapter on the pager.
	 */
	List<Fragment> Fragment_list = new ArrayList<Fragment>();
	
	
	@ViewInject(R.id.showreel_list)
	PullToRefreshListView showreel_list;
	
	private ListView showreel_ListView;

	private LinearLayout Dot_Box;
	CirclePageIndicator dotBox;
	private ImageView []image;
	ViewPager viewpapger;
	
	private View view;
	
	String accessToken;
	/**
	 * ParentPosition, SubPosition, DianZText and DianZBG remember the row of the last like click,
	 * so Handler cases 2 and 3 can update that row once the server answers.
	 */
	int ParentPosition;
	int SubPosition;
	String DworkId;
	TextView DianZText;
	LinearLayout DianZBG;
	
	//防止重复刷新使用
	boolean isRefreshing = false;
	
	private static int DZFLAG = 0;
	
	/**
	 * Set in Intent_Details before the detail screen opens, so onActivityResult knows which item
	 * to patch.
	 */
	private int position_Big;
	private int position_Small;
	
	/**
	 * worklist holds every work loaded so far, in server order; bigList is rebuilt from it on each
	 * load, as groups of up to three small items plus one big item.
	 */
	List<WorkListModel> worklist;
	List<List<WorkListModel>> bigList;
	ShowreelListAdapter adapter;
	private NetworkRequest net = new NetworkRequest(this);
	MyPageAdapter headadapter;
	
	Gson json = new Gson();
	private List<HeadPhotoModel> HeadPhoto = new ArrayList<HeadPhotoModel>();
	
	@ViewInject(R.id.Text_Hint)
	TextView Text_Hint;
	
	/**
	 * Zero-based page index, sent as a string together with the page size Num; it is reset to 0 on
	 * pull-down and incremented on pull-up.
	 */
	private int Page = 0;
	private String Num = "20";
	/**
	 * 0 makes the next 1016 reply replace worklist; 1 makes it append.
	 */
	private int LoadMoreFlag = 0;//区别是否上拉加载
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.showreel, container, false);
	        ViewUtils.inject(this, view);
	        return view;
	    }
	 
	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		 // InitView builds the pager adapter over Fragment_list, so initFragMent runs first, and
		 // the requests come last because their replies update views made in InitView.
		 super.onActivityCreated(savedInstanceState);
		//第一个初始化Fragment
		 initFragMent();
		//第二个加载其View
		 InitView();
		//第三个请求网络
		 Request_Net();
	}
	 
	private void InitView(){
		// BOTH enables pull-down to reload and pull-up to load the next page, both routed to
		// onRefresh.
		showreel_list.setMode(Mode.BOTH);
		showreel_list.setOnRefreshListener(this);
		showreel_ListView = showreel_list.getRefreshableView();
		registerForContextMenu(showreel_ListView);
		adapter = new ShowreelListAdapter(getActivity());
		//头布局
		view = View.inflate(getActivity(), R.layout.showreel_headview, null);
		//小圆点的布局
		dotBox = (CirclePageIndicator) view.findViewById(R.id.showreel_DotBox);
		//图片展示
		viewpapger = (ViewPager)view.findViewById(R.id.vPager);
		headadapter = new MyPageAdapter(getChildFragmentManager(),Fragment_list);
		viewpapger.setAdapter(headadapter);
		viewpapger.setOnPageChangeListener(this);
		
		// The carousel is added as a list header before setAdapter, so it scrolls with the rows.
		showreel_ListView.addHeaderView(view);
		showreel_ListView.setAdapter(adapter);
		showreel_ListView.setOnItemClickListener(this);
		
		adapter.setOnDianZClick(new OnDianZClickBtn() {
			@Override
			public void DianZclick(int Parent ,int Sub,TextView text,String workId ,LinearLayout DianZBG,String PraiseStatus) {
				// Stores the clicked row so the reply to 1202 or 1203 can update it later.
				ParentPosition = Parent;
				SubPosition = Sub;
				DworkId = workId;
				DianZText = text;
				WorkFragment.this.DianZBG = DianZBG;
				accessToken = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
				// Without a stored token no request is sent; the user gets a toast and
				// MainActivity is opened instead.
				if(!TextUtils.isEmpty(accessToken)){
					// A status of "0" means not liked yet, so it sends a like; any other value
					// sends an unlike.
					if("0".equals(PraiseStatus)){
						Request_Net_DianZan(DworkId);
					}else{
						Request_Net_CanCleDianZan(DworkId);
					}
				}else{
					showShortToast("抱歉，请先登录！");
					Intent intent = new Intent(getActivity(),MainActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		adapter.setOnPraiseClick(new OnPraiseClickBtn() {
			public void Praiseclick(int Parent ,int Sub, String workId,String PraiseStatus,String PraiseNum) {
				Intent_Details(workId,Parent,Sub,PraiseNum);
			}
		});
		
	}
	final void Intent_Details(String id,int Parent ,int Sub,String PariseNum){
		// The positions are kept for onActivityResult, which uses the same request code 0 that is
		// passed to startActivityForResult here.
		position_Big = Parent;
		position_Small = Sub;
		Log.e("position", Parent+"sssss"+Sub);
		Intent intent = new Intent(getActivity(),WorkDetailsActivity.class);
		Bundle b = new Bundle();
		b.putString("PariseNum", PariseNum);
		b.putString("workId", id);
		b.putString("Flag", "normal");
		intent.putExtras(b);
		Log.e("DEV的workid", id);
		startActivityForResult(intent, 0);
	}
	private void  OneBigPic(List<WorkListModel> model){
		// Puts each item whose recommend type is "1" into the next group in turn: the first goes
		// to group 0, the second to group 1, and so on.
		int j = 0;
		for(int i = 0;i < model.size();i++){
			if("1".equals(model.get(i).getRecommendType())){	
				bigList.get(j).add(model.get(i));
				j ++;
			}	
		}
	}
	//JSON 解析 轮播图片
	private void ParserJSON(String json){
		// Only a reply with code "0" adds entries; they are appended to HeadPhoto, and message 0
		// then rebuilds the pager from the whole list.
		try {
			JSONObject jsonobject = new JSONObject(json);
			if("0".equals(jsonobject.getString("code"))){
				JSONArray jsonarray = jsonobject.getJSONArray("data");
				for(int i = 0;i < jsonarray.length();i++){
					JSONObject js = jsonarray.getJSONObject(i);
					HeadPhotoModel model = new HeadPhotoModel();
					model.setHeadScrollId(js.getString("headScrollId"));
					model.setPhotoUrl(js.getString("photoUrl"));
					model.setWebpageUrl(js.getString("webpageUrl"));
					model.setShareContent(js.getString("shareContent"));
					HeadPhoto.add(model);
				}
				Log.e("DEV-集合的size", HeadPhoto.size()+"");
				handle.sendEmptyMessage(0);
			}else{
				showShortToast("数据请求错误");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void Request_Net(){
		//轮播图片数据请求
		net.showreelhead(1015);
		//作品 数据请求
		accessToken = SettingUtils.getInstance(getActivity())
				.getValue("access_token", null);
		if(!TextUtils.isEmpty(accessToken)){
			net.WorkList(1016, accessToken, String.valueOf(Page), Num);
		}else{
			net.WorkList(1016, null , String.valueOf(Page), Num);
		}
	}
	 final void Request_Net_CanCleDianZan(String workid){
	        //取消点赞请求
			net.CancleDianZan(1203, accessToken, workid);
	}
	 final void Request_Net_DianZan(String workid){
	        net.DianZan(1202, accessToken, workid);
	 }
	 private void Request_Net_LoadMore(){
		//作品 数据请求
			if(!TextUtils.isEmpty(accessToken)){
				net.WorkList(1016, accessToken, String.valueOf(Page), Num);
			}else{
				net.WorkList(1016, null , String.valueOf(Page), Num);
			}
	 }
	//得到大集合
	final void ThreeSmallPic(List<WorkListModel> all_List){
		// Items with recommend type "0" fill groups three at a time (j / 3). For example, six such
		// items go to groups 0, 0, 0, 1, 1, 1; then OneBigPic adds the type "1" items.
		int j = 0;
		for(int i = 0;i < all_List.size();i++){
			if("0".equals(all_List.get(i).getRecommendType())){
				bigList.get(j / 3).add(all_List.get(i));
				j ++;
			}
		}
		OneBigPic(all_List);
	}
	//得到SmallList数量
	private void getsmallList(int i){
		// Appends i empty groups to bigList; handleList must have created bigList first.
		for(int j = 0;j < i;j++){
			List<WorkListModel> smallList = new ArrayList<WorkListModel>();
			bigList.add(smallList);
		}
	}	
	//处理数据，，得到大的集合数量
	final void handleList(List<WorkListModel> all_List){
		// A fresh bigList is made each time, so the groups always reflect the whole of worklist.
		// The group count rounds n / 4 up: 10 items give 10 / 4 + 1 = 3 groups, 8 give 2, and 0
		// items give none plus a toast.
		bigList = new ArrayList<List<WorkListModel>>();
		if(all_List.size() == 0){
			showShortToast("没有数据");
		}else{
			int i = all_List.size() % 4 == 0? all_List.size() / 4 : all_List.size() / 4 + 1;
			getsmallList(i);
		}
	}
	//create Fragment
	final void initFragMent(){
		// Makes one header page per carousel entry; when HeadPhoto is still empty the pager has no
		// pages until the 1015 reply arrives.
		Fragment_list.clear();
		if(HeadPhoto.size() > 0){
			for(int i = 0;i < HeadPhoto.size();i++){
				ShowreelHeadFragment Fragment = ShowreelHeadFragment.MyFragment(HeadPhoto.get(i));
				Fragment_list.add(Fragment);
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen returns a bundle "Works"; when DZ is true, DZFLAG "DZSuccess" marks
		// the remembered item liked and "DZFail" marks it unliked, and both copy the returned
		// count.
		if(Activity.RESULT_OK == resultCode){
			switch (requestCode) {
			case 0:
				Bundle b = data.getExtras().getBundle("Works");
				if(b!=null&&b.getBoolean("DZ")){
					if("DZSuccess".equals(b.getString("DZFLAG"))){
						Log.e("DEVTest", "点赞增加bigList的集合大小"+bigList.size());
						bigList.get(position_Big).get(position_Small).setPraiseStatus("1");
						bigList.get(position_Big).get(position_Small).setPraiseNum(String.valueOf(b.getInt("PariseNum")));
						adapter.notifyDataSetChanged();
					}else if("DZFail".equals(b.getString("DZFLAG"))){
						Log.e("DEVTest", "点赞减少bigList的集合大小"+bigList.size());
						bigList.get(position_Big).get(position_Small).setPraiseStatus("0");
						bigList.get(position_Big).get(position_Small).setPraiseNum(String.valueOf(b.getInt("PariseNum")));
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int pos) {
			// Shows the highlighted drawable for the dot at pos and the plain one for every other
			// dot.
			for(int i=0;i<image.length;i++){
				 if(pos==i){
					 image[i].setImageResource(R.drawable.works_pic_more_tips_hl);
		        }else{
		            image[i].setImageResource(R.drawable.works_pic_more_tips);
		        }
			}

	}
	@Override
	public void apiOnFailure(int tag, String err) {
		// Any failed request only closes the pull indicator; isRefreshing stays set until message
		// 110 arrives.
		showreel_list.onRefreshComplete();
	}
	@Override
	public void apiOnSuccess(int tag, String json) {
		switch (tag) {
		case 1016:
			Log.e("DEV-作品列表" ,json);
			try {
				WorkListParsing workParsing = this.json.fromJson(json, WorkListParsing.class);
				if(workParsing.getCode() == 0){
					// Replace on pull-down or first load; otherwise append the new page.
					if(LoadMoreFlag == 0 || worklist == null){
						worklist = workParsing.getData();//第一次加载
					}else{
						if(workParsing.getData().size() < 1){
							showShortToast("亲，没有更多数据了！");
							// An empty extra page moves Page back, so the next pull-up asks for
							// the same page again. For example, if page 3 is empty, Page drops
							// back to 2, and the next pull-up requests 3 again.
							Page--;
						}
						worklist.addAll(workParsing.getData());//第二次加载
					}
					handle.sendEmptyMessage(1);
				} else if (workParsing.getCode()== 1) {
					// code = 1 且提示重新登录时弹出登录对话框
					JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
					String string = jsonObject.getString("error");
					if (string != null && string.contains("请重新登录")) {
						showDialog();
					}

				}else{
					showShortToast("数据下载出错！");
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				showShortToast("数据下载出错！");
				Text_Hint.setVisibility(View.INVISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1015:
			Log.e("DEV-轮播图片",json);
			ParserJSON(json);
			break;
		case 1202:
		    Log.e("DEV-点赞详情", json);
		    try {
				JSONObject jsonobject = new JSONObject(json);
				if("0".equals(jsonobject.getString("code"))){
					showShortToast("点赞成功！");
					handle.sendEmptyMessage(2);
				}else{
					showShortToast("点赞失败！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    break;
		case 1203:
		    Log.e("DEV-取消点赞详情", json);
		    try {
				JSONObject jsonobject = new JSONObject(json);
				if("0".equals(jsonobject.getString("code"))){
					showShortToast("取消点赞成功！");
					handle.sendEmptyMessage(3);
				}else{
					showShortToast("取消点赞失败！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    break;
			case 1318:
				// A non-"0" code from the token check shows the re-login dialog.
				XLog.e("devlog", "验证客户端授权令牌是否有效返回=" + json);
				try {
					if (!new JSONObject(json).getString("code").equals("0")) {
						// 授权失败
						showDialog();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	/**
	 * Runs on the main thread, so every view change after a network reply goes through these
	 * messages.
	 */
	private Handler handle = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent 5 s after each request starts, and at once for a pull made while a refresh is
			// running; it closes the indicator and allows the next refresh.
			case 110:
				XLog.e("sss", "Dresser_list.onRefreshComplete");
				showreel_list.onRefreshComplete();
				isRefreshing = false;
				break;
        case 0:
        	// A new adapter is set because FragmentPagerAdapter has been given a changed page
        	// list.
        	initFragMent();
        	headadapter = new MyPageAdapter(getChildFragmentManager(),Fragment_list);
        	viewpapger.setAdapter(headadapter);
        	dotBox.setViewPager(viewpapger);
        	break;
        case 1:
        	// Also ends the refresh at once, so the delayed 110 that follows only repeats these
        	// steps.
        	if(worklist.size() > 0){
    			Text_Hint.setText("加载完成！");
    			Text_Hint.setVisibility(View.INVISIBLE);
    		}else{
    			Text_Hint.setText("你的附近没有化妆作品！");
    			Text_Hint.setVisibility(View.VISIBLE);
    		}
        	showreel_list.onRefreshComplete();
        	isRefreshing = false;
			// The groups are rebuilt in a fixed order: first the empty groups from the item count,
			// then the small items, then the big items, and finally the adapter is given the new
			// list.
			handleList(worklist);
			Log.e("大集合的长度", bigList.size()+"");
			ThreeSmallPic(worklist);
			Log.e("大集合的数据", bigList.toString());
			adapter.UpDataBigList(bigList);
        	break;
        case 2:
        	// The new count is worked out from the text shown in the row, which must hold a plain
        	// integer: "5" becomes "6". It is then saved to the model so that a rebind keeps it.
        	DianZText.setText(""+(1 + Integer.parseInt(DianZText.getText().toString())));
        	DianZBG.setBackgroundResource(R.drawable.works_list_like_btn_hl);
        	bigList.get(ParentPosition).get(SubPosition).setPraiseStatus("1");
        	bigList.get(ParentPosition).get(SubPosition).setPraiseNum(DianZText.getText().toString());
        	break;
        case 3:
        	// Same as case 2, but decrements: "6" becomes "5", and the status is set back to "0".
        	DianZText.setText(""+(Integer.parseInt(DianZText.getText().toString()) - 1));
        	DianZBG.setBackgroundResource(R.drawable.works_list_like_btn);
        	bigList.get(ParentPosition).get(SubPosition).setPraiseStatus("0");
        	bigList.get(ParentPosition).get(SubPosition).setPraiseNum(DianZText.getText().toString());
			break;
		default:
			break;
		}
		};
	};
	
	private void showDialog(){
		// The dialog cannot be dismissed by back or an outside touch. Its only button opens
		// MainActivity and finishes the host activity.
		final Dialog dialog =  new Dialog(getActivity(), R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_logout);
		dialog.setCancelable(false);
		Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				dialog.dismiss();
				getActivity().finish();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!isRefreshing && showreel_list.isHeaderShown()){
			// Clears the carousel data so the header reload in Request_Net does not append its
			// entries to the old ones. Nothing is cleared for a pull-up or during a running refresh.
			HeadPhoto.clear();
		}
		initRefresh(showreel_list);
		// Only one refresh runs at a time. A pull during a running refresh triggers 110 at once,
		// which closes the indicator.
		if(!isRefreshing){
			isRefreshing = true;
			Text_Hint.setText("加载中....");
			Text_Hint.setVisibility(View.VISIBLE);
			if(showreel_list.isHeaderShown()){
				// A pull-down starts again from page 0 in replace mode and reloads the carousel
				// too.
				Page = 0;
				LoadMoreFlag = 0;
				Request_Net();
				// 110 is sent after 5 s to close the indicator even when no reply has arrived.
				handle.sendEmptyMessageDelayed(110, 5000);//刷新的时候图片也刷新
			}else if(showreel_list.isFooterShown()){
				LoadMoreFlag = 1;
				// A pull-up moves to the next page in append mode; only the work list is
				// requested, not the carousel.
				Page ++;
				Request_Net_LoadMore();
				Log.e("DEV-页数", Page+"");
				handle.sendEmptyMessageDelayed(110, 5000);
			}
		}else{
			Log.e("DEV------1", "DEV");
			handle.sendEmptyMessage(110);
		}
	}
	
	 private void initRefresh(PullToRefreshListView Data_list){
	        //刷新前得到日期
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
			                     DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);	
			Log.e("DEV的时间测试", label);
			Data_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间："+label);
			Data_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
			// (int)(Math.random() * 2) is 0 or 1, so each pull-down shows one of the two
			// refreshing labels at random.
			int Random = (int) (Math.random() * 2);
			Log.e("随机数", Random+"");
			if(Random == 0){
				Data_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷啊刷");
			}else{
				Data_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("我刷我刷我刷刷");
			}
			Data_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
			Data_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("最后加载时间："+label);
			Data_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
			Data_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
			Data_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
	        Data_list.getRefreshableView();
	    }

	//轮播图片的适配器
	class MyPageAdapter extends FragmentPagerAdapter {
		/**
		 * Holds the list passed in by reference, so getCount follows whatever initFragMent last
		 * put into Fragment_list.
		 */
		private List<Fragment> list;

		public MyPageAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
