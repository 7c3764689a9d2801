/*
 * Shows a booking form for one work item, fills it from the launching intent's extras and saved
 * settings, and sends the booking to the server. Pressing SetTime sends request 1201; its reply
 * fills Timelist, and handler message 1 builds the day and time wheels and slides up the popup.
 * Wheel changes update DayString and TimeString, which the Sure button copies into
 * subscribe_orderTime_1. The order button checks time, address and phone, then sends request 1018;
 * on success, handler message 0 adds the form values to the shared bundle, opens the detail screen
 * and finishes. Tapping the time field opens an address screen whose result code 1 refills the
 * address fields.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.model.TimeModel;
import com.dalnodex.pumpkincarriagecustom.model.TimeStatus;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.TimeParsing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so that both wheels in the popup report to the same onChanged
 * method.
 */
public class Work_UserOrderActivity extends BaseActivity implements OnWheelChangedListener {



	/************************************ 选择时间 ****************************************/
    WheelView mView_Day;
    /**
     * The time wheel shows GTime, which holds only the free slots of the selected day, or a single
     * placeholder when none are free.
     */
    private WheelView mView_Time;
    private String GTime[];
    /**
     * DayString and TimeString hold the current wheel choice; only the Sure button copies them
     * into the visible time field.
     */
    String DayString;
    String TimeString;
    /**
     * GDay[i] is the date of Timelist[i], so one wheel index selects both the label and the slot
     * list.
     */
    String GDay[];
    
    /**
     * The popup is built once in InItPopupWindow and reused each time a time reply arrives.
     */
    PopupWindow pop = null;
    LinearLayout ll_popup;
    /**
     * A second, unattached inflation of the layout, used only as the anchor passed to
     * pop.showAtLocation.
     */
    View parentView;
    Gson json = new Gson();
    /**
     * Set by the 1201 reply and read by handler message 1 and by onChanged.
     */
    List<TimeModel> Timelist;
    
    /************************************ Work Details ****************************************/
    @ViewInject(parentId = R.id.Work_USerOrder_topbar, value = R.id.left)
    private ImageView topbar_left;//返回键
    @ViewInject(parentId = R.id.Work_USerOrder_topbar, value = R.id.title)
    private TextView topbar_text;//title
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderType)
    private TextView subscribe_orderType;//订单类型
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderPrice)
    private TextView subscribe_orderPrice;//订单价格
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderTime_1)
    TextView subscribe_orderTime_1;//预约时间
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.Box_Address)
    private LinearLayout Box_Address;//地址框
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_Address_Town)
    TextView subscribe_Address_Town;//区域
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_Address_Area)
    TextView subscribe_Address_Area;//区域
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_Address_Detail)
    TextView subscribe_Address_Detail;//详细地址
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_PHONE)
    private EditText subscribe_PHONE;//联系电话
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.line_1)
    private View line_1;//分割线
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.Time_Box)
    private LinearLayout Time_Box;//时间框
    
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_headview)
    private RoundImageView com_headview;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_name)
    private TextView com_name;//化妆师姓名
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_chat)
    private ImageView com_chat;//聊天按钮
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_phone)
    private ImageView com_phone;//telephone按钮
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.time_tip)
    private ImageView time_tip;//时间提示
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.OrderID)
    private LinearLayout OrderID;//orderid
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_1)
    private ImageView dresserlist_star_1;//star is 1
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_2)
    private ImageView dresserlist_star_2;//star is 2
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_3)
    private ImageView dresserlist_star_3;//star is 3
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_4)
    private ImageView dresserlist_star_4;//star is 4
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_5)
    private ImageView dresserlist_star_5;//star is 5
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.approve_Tag)
    private ImageView approve_Tag;
	@ViewInject(R.id.UserOrder_btn)
	private Button UserOrder_btn;

    private String Phone;
    private String Address_Town;
    private String Address_Area;
    private String Address_Details;
    private String accessToken;
    private AlertDialog dialog;
    
    private Intent intent;
    Bundle bundle;
    /**
     * RequestCode matches the 0 passed to startActivityForResult, but onActivityResult only
     * switches on resultCode, where 1 means an address was returned.
     */
    final int RequestCode = 0;
	final int ResultCode = 1;
	String Address;
	/**
	 * Replies come back through apiOnSuccess or apiOnFailure with the integer request code given
	 * to each call.
	 */
	private NetworkRequest net = new NetworkRequest(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// stay above setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work__user_order);
		// Fills the @ViewInject fields and binds the @OnClick methods; it has to follow
		// setContentView and come before init, which uses those fields.
		ViewUtils.inject(this);
		
		intent = getIntent();
		// Extras such as mDresserId, mWorkId and mStarLevel are read from this bundle; later steps
		// add OrderNum, OrderTime, Time and Address and forward it whole.
		bundle = intent.getExtras();
		init();
		InItPopupWindow();//初始化弹出框
		parentView = getLayoutInflater().inflate(R.layout.activity_work__user_order, null);
	}
	
	
	/******************************************初始化弹出框****************************************************/
	private void InItPopupWindow()
	{   
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pop = new PopupWindow(this);
		
		View view = inflater.inflate(R.layout.time_choice, null);
		
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		mView_Day = (WheelView) view.findViewById(R.id.id_Day);
		mView_Time = (WheelView) view.findViewById(R.id.id_Time);
		mView_Day.setVisibleItems(7);
		mView_Time.setVisibleItems(7);
		// Both wheels send their changes to onChanged.
		mView_Day.addChangingListener(this);
		mView_Time.addChangingListener(this);
		
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
		
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button Sure = (Button) view.findViewById(R.id.Time_Sure);
        Button Cancle = (Button) view.findViewById(R.id.Time_Cancle);
        
        Sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// updateTime puts this placeholder in the time wheel when a day has no free slot,
				// so it cannot be confirmed as a time.
				if("无预约时间".equals(TimeString))
				{
					showShortToast("抱歉，该时间短无法预约！");
				}
				else{
				// Date and slot name are joined by one space; this exact text is sent as the
				// booking time and forwarded as the "Time" extra.
				subscribe_orderTime_1.setText(DayString +" "+TimeString);
				Log.e("XYZ时间测试",DayString +" "+TimeString);
				pop.dismiss();
				}
			}
		});
        Cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
	
	/******************************************************************************************************/
	@OnClick(R.id.UserOrder_btn)
	private void Intent_Details(View v) 
	{
		// The three parts are joined with no separator, e.g. "A" + "B" + "C" gives "ABC", so town
		// or area alone makes Address non-empty.
		Address = subscribe_Address_Town.getText().toString()+
				  subscribe_Address_Area.getText().toString()+
				  subscribe_Address_Detail.getText().toString();
		if(!TextUtils.isEmpty(subscribe_orderTime_1.getText().toString())&&
				!"点击获取预约时间".equals(subscribe_orderTime_1.getText().toString())&&
				!TextUtils.isEmpty(Address)&&
				!"请填写详细地址".equals(Address)&&
	           !TextUtils.isEmpty(subscribe_PHONE.getText().toString())&&
	           !"请输入联系电话".equals(subscribe_PHONE.getText().toString())) 
		{
			// Because Address can be non-empty from town or area alone, the detail field is
			// checked on its own.
			if(!TextUtils.isEmpty(subscribe_Address_Detail.getText()))
			{
				Request_Net();
			}
			else 
			{
				showShortToast("哎呦，您好像忘了填写详细地址啦~这样化妆师会找不到您哦~");
			}
			
	    }
		else if(!TextUtils.isEmpty(subscribe_orderTime_1.getText().toString())&&
				(!"点击获取预约时间".equals(subscribe_orderTime_1.getText().toString())||
				TextUtils.isEmpty(Address)||
				"请填写详细地址".equals(Address)||
				TextUtils.isEmpty(subscribe_PHONE.getText().toString())))
		{
			if(TextUtils.isEmpty(Address)||"请填写详细地址".equals(Address)){
			showShortToast("哎呦，您好像忘了填写预约地址啦~这样化妆师会找不到您哦~");
			}
			else if(TextUtils.isEmpty(subscribe_PHONE.getText().toString())||"请输入联系电话".equals(subscribe_PHONE.getText().toString()))
			{
				showShortToast("哎呦，您好像忘了填写联系电话啦~这样化妆师会联系不到您哦~");
			}
		}
		else 
		{
			showShortToast("哎呦，您好像忘了填写预约时间啦~");
		}
	}

	@OnClick(R.id.subscribe_orderTime_1)
	private void Intent_Time(View v) 
	{
		Address = subscribe_Address_Town.getText().toString()+
				  subscribe_Address_Area.getText().toString()+
				  subscribe_Address_Detail.getText().toString();
		// The three address parts are passed separately; the chosen address returns with result
		// code 1.
		Intent intent = new Intent(this,Work_UserOrderTimeActivity.class);
	    intent.putExtra("Text_adress_town", subscribe_Address_Town.getText().toString());
	    intent.putExtra("Text_adress_area", subscribe_Address_Area.getText().toString());
	    intent.putExtra("Text_adress_detail", subscribe_Address_Detail.getText().toString());
		startActivityForResult(intent,0);
	}
	
	//请求预约时间安排
	private void Request_Net_GetTime()
	{
		// A null or empty token is treated as not logged in, and no request is sent.
		accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
		if(!TextUtils.isEmpty(accessToken))
		{
			Log.e("XYZ的测试",bundle.getString("mDresserId"));
			// Code 1201 sends the reply to the time-slot case in apiOnSuccess.
			net.TimeQuantum(1201, accessToken, bundle.getString("mDresserId"));
		}
		else 
		{
			showShortToast("抱歉，你还没登录，请先登录！");
		}
	}
	
	
	//设置时间
	@OnClick(R.id.SetTime)
	private void SetTime(View v) 
	{
		Request_Net_GetTime();
	}
	
	//请求网络
	private void Request_Net()
	{
		Address = subscribe_Address_Town.getText().toString()+
				  subscribe_Address_Area.getText().toString()+
				  subscribe_Address_Detail.getText().toString();
		
		accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
		if(!TextUtils.isEmpty(accessToken))
		{
			lockScreen(true);
			// Request code 1018 routes the reply to apiOnSuccess. The lock is released by
			// releaseScreen in handler message 0, or on an error reply or a failed request.
			net.MyNeedSubscribe(1018, accessToken, bundle.getString("mWorkId"), subscribe_orderTime_1.getText().toString(), Address, subscribe_PHONE.getText().toString());
		}
		else 
		{
			showShortToast("抱歉，你还没登录，请先登录！");
		}
	}
	
	/****************** 初始化 ***************************/
	private void init() {
		topbar_text.setText("我要预约");//title
		topbar_left.setVisibility(View.VISIBLE);//左侧返回键初始化
		com_chat.setVisibility(View.INVISIBLE);//聊天按钮初始化
		com_phone.setVisibility(View.INVISIBLE);//联系电话初始化
		time_tip.setVisibility(View.VISIBLE);//时间提示初始化
		OrderID.setVisibility(View.GONE);//OrderID
		line_1.setVisibility(View.GONE);//line
		
		//姓名与星级初始化
		com_name.setText(bundle.getString("mDresserName"));
		// mStarLevel must be a decimal integer string, since Integer.parseInt throws on a missing
		// or non-numeric value.
		Utils.star_num(Integer.parseInt(bundle.getString("mStarLevel")), dresserlist_star_1, //用来设置星级
				dresserlist_star_2, dresserlist_star_3, 
				dresserlist_star_4, dresserlist_star_5);
		
		//头像加载
		com_headview.setImageUrl(bundle.getString("mDresserProfile"));
		
		//证书加载
		if("0".equals(bundle.getString("Me_isVDresser"))){
			approve_Tag.setVisibility(View.INVISIBLE);
		}else 
		{
			approve_Tag.setVisibility(View.VISIBLE);
		}
		
		//订单服务类型
		subscribe_orderType.setText(bundle.getString("mWorkType"));
		
		//订单价格
		subscribe_orderPrice.setText("￥"+bundle.getString("mCost"));
		
		//预约时间
		subscribe_orderTime_1.setText("点击获取预约时间");
		
		//电话初始化
		Phone = SettingUtils.getInstance(this).getValue("setting_coachphone", null);
		subscribe_PHONE.setText(Phone);
		
		//地址初始化
		Address_Town = SettingUtils.getInstance(this).getValue("setting_useraddress_town",null);
		Address_Area = SettingUtils.getInstance(this).getValue("setting_useraddress_area",null);
		Address_Details = SettingUtils.getInstance(this).getValue("setting_useraddress_details",null);
	    // Stored values overwrite the layout text only when non-empty. A missing detail hides its
	    // field until onActivityResult makes it visible again.
	    if(!TextUtils.isEmpty(Address_Town))
	    	subscribe_Address_Town.setText(Address_Town);
	    if(!TextUtils.isEmpty(Address_Area))
	    	subscribe_Address_Area.setText(Address_Area);
	    if(!TextUtils.isEmpty(Address_Details))
	    	subscribe_Address_Detail.setText(Address_Details);
	    else 
	    {
	    	subscribe_Address_Detail.setVisibility(View.GONE);
		}
		
	}
	
	/*****滚轮的初始化********/
	//得到天
    final void getDayTime(List<TimeModel> Timelist){
    	/**
    	 * 构造天
    	 */
		GDay = new String [Timelist.size()];
    	
    	// Keeps the order of Timelist so wheel positions map straight back to the list.
    	for(int i=0;i<Timelist.size();i++)
    	{
    		GDay[i] = Timelist.get(i).getReservationDate();
    	}
    }
    
    /**
     * pCurrent must be a valid index into both GDay and Timelist.
     */
    final void updateTime(int pCurrent,List<TimeModel> Timelist){
    	/**
    	 * 获取天数
    	 */
    	DayString = GDay[pCurrent];
    	
    	//只保留该天中可预约（状态为"0"）的时间段
    	List<TimeStatus> TimeList = Timelist.get(pCurrent).getReservationTimes();
    	
    	// The first pass counts the free slots so the second can fill an array of exact size.
    	// Example: statuses "0", "1", "0" give p = 2, GTime = [name0, name2] and TimeString =
    	// name0.
    	int p = 0;
    	for(int i=0;i<TimeList.size();i++)
    	{
    		if("0".equals(TimeList.get(i).getStatus()))
    		{
    			p++;
    		}
    	}
    	
    	if(p!=0){
    		GTime = new String[p];
    		int j = 0;
    		for(int i=0;i<TimeList.size();i++)
    		{
    			if("0".equals(TimeList.get(i).getStatus()))
        		{
    				GTime[j] = TimeList.get(i).getName();
    				j++;
        		}
    		}
    		TimeString = GTime[0];
    	}
    	else 
    	{
    		// When no slot is free, a one-entry placeholder keeps the wheel from being empty, and
    		// the Sure button blocks it.
    		GTime = new String[1];
    		GTime[0] = "无预约时间";
    		TimeString = GTime[0];
		}
    	// Each day change installs a new adapter and returns the time wheel to its first item,
    	// which matches TimeString set above.
    	mView_Time.setViewAdapter(new ArrayWheelAdapter<String>(this,GTime));
    	mView_Time.setCurrentItem(0);
    }


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A day change rebuilds the whole time list; a time change only picks a string from the
		// current GTime.
		if (wheel == mView_Day) {
			Log.e("执行到这了-1", "执行到这了");
			updateTime(wheel.getCurrentItem(),Timelist);
		}else if (wheel == mView_Time) {
			Log.e("执行到这了-2", "执行到这了");
			// The index is valid because the time wheel's adapter was built from this same GTime
			// array.
			TimeString = GTime[wheel.getCurrentItem()];
		}
	}


	@Override
	public void apiOnSuccess(int requestCode, String result) {
		switch (requestCode) {
		case 1018:
			Log.e("我要预约", result);
			/******************** 预约成功 *****************/
			try {
				JSONObject jsonObject = new JSONObject(result);
				if("0".equals(jsonObject.getString("code")))
				{
					JSONObject obj = jsonObject.getJSONObject("data");
					// The server's reservationId and the current time are stored for the detail
					// screen, which receives the bundle in handler message 0.
					bundle.putString("OrderNum", obj.getString("reservationId"));
					bundle.putString("OrderTime", String.valueOf(Utils.getPresentTime()));
					handle.sendEmptyMessage(0);
				}
				else 
				{
					releaseScreen();
					showShortToast("预约发生错误！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
        case 1201:
        	Log.e("获取时间段", result);
        	// Gson maps the reply onto TimeParsing; code 0 means the day list in getData is
        	// usable.
        	TimeParsing s = json.fromJson(result, TimeParsing.class);
			if(s.getCode() ==0)
			{
				Timelist = s.getData();
				// The wheels and popup are set up in handler message 1, not directly in this
				// callback.
				handle.sendEmptyMessage(1);
			}else 
			{
				showShortToast("数据下载错误！");
			}
        	break;
		default:
			break;
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String result) {
		// Only the booking request locks the screen, so only its failure needs to release the lock
		// and report.
		if (requestCode == 1018)
		{
			releaseScreen();
			showShortToast("预约发生错误！");
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1, such as a cancelled pick, leaves the fields unchanged and
        // never reads data.
        switch (resultCode) {
            case ResultCode:
            	subscribe_Address_Town.setText(data.getStringExtra("Address_Town"));
            	subscribe_Address_Area.setText(data.getStringExtra("Address_Area"));
            	// Made visible again because init hides this field when no detail was saved.
            	subscribe_Address_Detail.setVisibility(View.VISIBLE);
            	subscribe_Address_Detail.setText(data.getStringExtra("Address_Details"));
                break;
        default:
                break;
        }
}
	
	/**
	 * Messages 0 and 1 are sent from apiOnSuccess, after a booking succeeds and after time slots
	 * arrive.
	 */
	private Handler handle = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				// Releases the lock taken in Request_Net before leaving this screen.
				releaseScreen();
				/***************** 跳转 ********************/
				Intent intent = new Intent(Work_UserOrderActivity.this,Work_UserOrderDetailActivity.class);
				// Time and address are read from the views again at this point, so edits made
				// while the request was running are included.
				bundle.putString("Time", subscribe_orderTime_1.getText().toString());
				Address = subscribe_Address_Town.getText().toString()+
						  subscribe_Address_Area.getText().toString()+
						  subscribe_Address_Detail.getText().toString();
				bundle.putString("Address", Address);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing removes the form, so going back from the detail screen does not reopen
				// it.
				finish();
				break;
			case 1:
				Log.e("集合的大小",(Timelist==null ? 0 : Timelist.size())+"");
				// A null or empty day list shows a message, and the popup is not opened.
				if(Timelist==null || Timelist.size()<=0)
				{
					showShortToast("暂时没有数据");
				}else
				{
					/**
			    	 * 滚轮的初始化
			    	 */
					getDayTime(Timelist);//初始化天数
					// The day adapter is set before updateTime reads the current item. That
					// position is kept from any earlier opening of the popup unless it lies past the new days.
					mView_Day.setViewAdapter(new ArrayWheelAdapter<String>(Work_UserOrderActivity.this,GDay));
					if (mView_Day.getCurrentItem() >= GDay.length)
						mView_Day.setCurrentItem(0);
					updateTime(mView_Day.getCurrentItem(),Timelist);
					// The content slides in, and the popup is shown full screen, anchored at the
					// bottom with zero offsets.
					ll_popup.startAnimation(AnimationUtils.loadAnimation(Work_UserOrderActivity.this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM,0, 0);
				}
				
				break;
			default:
				break;
			}
		};
	};
	
	/************************结束***********************/
	
	@OnClick(R.id.left)
	private void back(View v){
		// The top-bar back arrow closes the screen without sending anything.
		finish();
	}
}
