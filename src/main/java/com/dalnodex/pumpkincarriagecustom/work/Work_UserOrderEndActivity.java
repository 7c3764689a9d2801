/*
 * Shows one finished order to the signed-in user and lets them chat, call, complain, or write or
 * view an evaluation. onCreate keeps the launching intent's extras and asks for the order details
 * (request 1020). onRestart asks again, so the page refreshes when the user comes back from
 * another screen. apiOnSuccess parses each reply with Gson, stores the model in a field and posts
 * a code to the handler, which calls releaseScreen and then fills the views or opens the read-only
 * evaluation page. The click handlers read the stored SubscribeDetails, so they depend on a code-0
 * reply to 1020 having arrived.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.ComplaintActivity;
import com.dalnodex.pumpkincarriagecustom.Evaluate_LaterActivity;
import com.dalnodex.pumpkincarriagecustom.EvaluateActivity;
import cn.com.zallazo.nguser.chat.ChatActivity;
import com.dalnodex.pumpkincarriagecustom.model.PersonEvaluateModel;
import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.PersonEvaluatePasing;
import com.dalnodex.pumpkincarriagecustom.parsing.SubscribeDetailsPasing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Work_UserOrderEndActivity extends BaseActivity{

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
	
	//接收其他页面传进来的数据
	Bundle bundle;
	@ViewInject(R.id.Hint_Text)
	private TextView Hint_Text;
	@ViewInject(R.id.Evaluate_Hint)
	private TextView Evaluate_Hint;
	@ViewInject(R.id.Evaluate_Box)
	private LinearLayout Evaluate_Box;
	@ViewInject(R.id.Evaluate_Star)
	private LinearLayout Evaluate_Star;
	@ViewInject(R.id.Coupons_Box)
	private LinearLayout Coupons_Box;
	//评价星级
	@ViewInject(R.id.Evaluate_star_1)
	private ImageView Evaluate_star_1;
	@ViewInject(R.id.Evaluate_star_2)
	private ImageView Evaluate_star_2;
	@ViewInject(R.id.Evaluate_star_3)
	private ImageView Evaluate_star_3;
	@ViewInject(R.id.Evaluate_star_4)
	private ImageView Evaluate_star_4;
	@ViewInject(R.id.Evaluate_star_5)
	private ImageView Evaluate_star_5;
	/**
	 * Holds the launching intent after onCreate; Chat later overwrites it with the chat intent.
	 */
	private Intent intent;
	private String accessToken;
	/**
	 * Built with this activity; replies come back through apiOnSuccess and apiOnFailure, keyed by
	 * the request code passed in (1020 or 1208).
	 */
	private NetworkRequest net = new NetworkRequest(this);
	private Gson gson = new Gson();
	//预约全部详情
	SubscribeDetailsModel SubscribeDetails;
	
	@ViewInject(value = R.id.com_chat, parentId = R.id.Work_USerOrder_details)
	private ImageView com_chat;
	@ViewInject(value = R.id.com_phone, parentId = R.id.Work_USerOrder_details)
	private ImageView com_phone;
	
	@ViewInject(value = R.id.com_headview, parentId = R.id.Work_USerOrder_details)
	private RoundImageView com_headview;
	@ViewInject(value = R.id.com_name, parentId = R.id.Work_USerOrder_details)
	private TextView com_name;
	@ViewInject(value = R.id.approve_Tag, parentId = R.id.Work_USerOrder_details)
	private ImageView approve_Tag;
	@ViewInject(value = R.id.dresserlist_star_1, parentId = R.id.Work_USerOrder_details)
	private ImageView dresserlist_star_1;
	@ViewInject(value = R.id.dresserlist_star_2, parentId = R.id.Work_USerOrder_details)
	private ImageView dresserlist_star_2;
	@ViewInject(value = R.id.dresserlist_star_3, parentId = R.id.Work_USerOrder_details)
	private ImageView dresserlist_star_3;
	@ViewInject(value = R.id.dresserlist_star_4, parentId = R.id.Work_USerOrder_details)
	private ImageView dresserlist_star_4;
	@ViewInject(value = R.id.dresserlist_star_5, parentId = R.id.Work_USerOrder_details)
	private ImageView dresserlist_star_5;
	@ViewInject(value = R.id.subscribe_orderType, parentId = R.id.Work_USerOrder_details)
	private TextView subscribe_orderType;
	@ViewInject(value = R.id.subscribe_orderPrice, parentId = R.id.Work_USerOrder_details)
	private TextView subscribe_orderPrice;
	@ViewInject(value = R.id.subscribe_Address, parentId = R.id.Work_USerOrder_details)
	private TextView subscribe_Address;
	@ViewInject(value = R.id.subscribe_orderTime_1, parentId = R.id.Work_USerOrder_details)
	private TextView subscribe_orderTime_1;
	@ViewInject(value = R.id.subscribe_orderNum, parentId = R.id.Work_USerOrder_details)
	private TextView subscribe_orderNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work__user_order_end);
		ViewUtils.inject(this);
		
		//获得所点击的订单编号
		intent=getIntent();
		// These extras are kept as the shared bundle field. Every request and click handler reads
		// "OrderNum" and "Me_isVDresser" from it, and handler case 1 writes evaluation keys into
		// this same object.
		bundle=intent.getExtras();//.getExtras()得到intent所附带的额外数据
		//从网络获取更多数据
		Request_Net();
		// The request is asynchronous, so init sets the top bar before any reply reaches the
		// handler.
		init();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("这一步是", "onRestart");
		// Asking again on restart lets NetLaterInit switch between the evaluation prompt and the
		// star rating after the user returns, for example from EvaluateActivity.
		Request_Net();
	}
	/**
	 * 从网络获取数据
	 */
	private void Request_Net(){
		// The token is read fresh on each call. A missing value gives null, which
		// TextUtils.isEmpty treats as empty, so the login toast shows and no lock is taken.
		accessToken = SettingUtils.getInstance(Work_UserOrderEndActivity.this).getValue("access_token", null);
		if (!TextUtils.isEmpty(accessToken)) {
			// The screen lock taken here is released in handler case 0 after a code-0 reply to
			// request 1020, and otherwise when the request cannot be made or does not succeed.
			lockScreen(true);
			// This check comes after lockScreen, so its else branch must call releaseScreen
			// itself.
			if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
				net.SubscribeDetails(1020, accessToken, bundle.getString("OrderNum"));
			}else {
				releaseScreen();
				showShortToast("订单编号有错误！");
			}
		}else{
			showShortToast("抱歉，你还没登录，请先登录！");
		}
	}
	/**
	 * 刷新数据
	 */
	private Handler handle=new Handler(){
		// The Handler is created on the main thread with the activity, so these UI updates run
		// there. Code 0 means order details were stored, 1 means an evaluation was stored, and 2
		// means a failed call or a non-zero server code.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				releaseScreen();
				//更新UI
				NetLaterInit();
				break;
			case 1:
				releaseScreen();
				Intent intent=new Intent(Work_UserOrderEndActivity.this, Evaluate_LaterActivity.class);
				// These keys go into the launching bundle, so the whole bundle, including OrderNum
				// and Me_isVDresser, is forwarded to Evaluate_LaterActivity. The keys stay in the
				// bundle for later uses too.
				bundle.putString("ratingbar_time", PersonEvaluate.getOnTimeEvaluation());
				bundle.putString("ratingbar_describe", PersonEvaluate.getDescriptionEvaluation());
				bundle.putString("ratingbar_Proficiency", PersonEvaluate.getTecniqueEvaluation());
				bundle.putString("ratingbar_attitude", PersonEvaluate.getServiceEvaluation());
				bundle.putString("Evaluate_content", PersonEvaluate.getEvaluation());
				bundle.putString("IsV", bundle.getString("Me_isVDresser"));
				// The cast holds only when the model's photo list is an ArrayList instance.
				bundle.putStringArrayList("PhotoList", (ArrayList<String>) PersonEvaluate.getPhotos());
				// DresserPhoto can be added only once a 1020 reply has stored the order details.
				if (SubscribeDetails!=null) {
					bundle.putString("DresserPhoto", SubscribeDetails.getProfile());
				}
				try {
					// EvaluationTime is read as epoch milliseconds and formatted in the device's
					// time zone. If it is not a number, Long.valueOf throws, the empty catch
					// swallows it, and "Time" keeps whatever the bundle already held.
					String Time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(PersonEvaluate.getEvaluationTime())));
					bundle.putString("Time", Time);
				} catch (Exception e) {
				}
				
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 2:
				releaseScreen();
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * 更新UI
	 */
	final void NetLaterInit(){
		// Runs only from handler case 0, after apiOnSuccess has stored SubscribeDetails.
		com_name.setText(SubscribeDetails.getName());
		// StarLevel must be an integer string; a non-numeric value makes Integer.parseInt throw.
		Utils.star_num(Integer.parseInt(SubscribeDetails.getStarLevel()), dresserlist_star_1,dresserlist_star_2,dresserlist_star_3,dresserlist_star_4,dresserlist_star_5);
		com_headview.setImageUrl(SubscribeDetails.getProfile());
		//是否认证
		if ("0".equals(SubscribeDetails.getAuthentication())) {
			Log.e("是否认证", "未认证");
		}else {
			Log.e("是否认证", "已认证");
		}
		//是否V标志
		Log.e("V标志", String.valueOf(bundle.getString("Me_isVDresser")));
		// Only the exact string "0" hides the V tag. Any other value, including a missing key
		// (null), shows it.
		if ("0".equals(bundle.getString("Me_isVDresser"))) {
			approve_Tag.setVisibility(View.INVISIBLE);
		}else {
			approve_Tag.setVisibility(View.VISIBLE);
		}
		
		subscribe_orderType.setText(SubscribeDetails.getWorkType());
		subscribe_orderPrice.setText("￥"+SubscribeDetails.getCost());
		subscribe_Address.setText(SubscribeDetails.getReservationAddress());
		subscribe_orderTime_1.setText(SubscribeDetails.getReservationTime());
		subscribe_orderNum.setText(bundle.getString("OrderNum"));
		//根据是否已评论来决定显示评论框还是星级标志
		if ("1".equals(SubscribeDetails.getPraised())) {
			Evaluate_Star.setVisibility(View.VISIBLE);
			Utils.star_num_End(Integer.parseInt(SubscribeDetails.getSumEvaluation()), Evaluate_star_1, Evaluate_star_2, Evaluate_star_3, Evaluate_star_4, Evaluate_star_5);
			Evaluate_Hint.setVisibility(View.INVISIBLE);
			
			Hint_Text.setText("美丽行程，圆满结束");
		}else {
			Evaluate_Star.setVisibility(View.INVISIBLE);
			Evaluate_Hint.setVisibility(View.VISIBLE);
			
			Hint_Text.setText("化妆已完成，快去给个评价吧！");
		}
		
	}
	
	@OnClick({R.id.com_chat})
	private void Chat(View v){
		intent=new Intent(Work_UserOrderEndActivity.this, ChatActivity.class);
		// Chat uses the IM account, name and profile picture from the loaded order details.
		intent.putExtra("userId", SubscribeDetails.getImAccount());
		intent.putExtra("title", SubscribeDetails.getName());
		intent.putExtra("headurl", SubscribeDetails.getProfile());
		startActivity(intent);
	}
	@OnClick({R.id.com_phone})
	private void Phone(View v){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		intent.setData(Uri.parse("tel:"+SubscribeDetails.getPhoneNum()));
		startActivity(intent);
	}
	
	/**
	 * 评论
	 * @param v
	 */
	@OnClick({R.id.Evaluate_Box})
	private void Intent_Evaluate(View v){
		// "0" means not yet evaluated and opens the editor. Any other value instead fetches the
		// saved evaluation (request 1208), and handler case 1 then opens Evaluate_LaterActivity.
		if ("0".equals(SubscribeDetails.getPraised())) {
			Intent intent=new Intent(Work_UserOrderEndActivity.this, EvaluateActivity.class);
			Bundle b = new Bundle();
			// A fresh bundle carries only these three keys, unlike handler case 1, which forwards
			// the whole launching bundle.
			b.putString("IsV",bundle.getString("Me_isVDresser"));
			//美姐头像
			b.putString("DresserPhoto",SubscribeDetails.getProfile());
			b.putString("OrderNum", bundle.getString("OrderNum"));
			intent.putExtras(b);
			startActivity(intent);
		}else {
			showShortToast("已评论！");
			Request_Net_PersonEvaluate();
		}
	}
	/**
	 * 投诉
	 * @param v
	 */
	@OnClick({R.id.Coupons_Box})
	private void Intent_Complaint(View v){
		Intent intent=new Intent(Work_UserOrderEndActivity.this, ComplaintActivity.class);
		Bundle b = new Bundle();
		// The complaint page receives only the order number.
		b.putString("OrderNum", bundle.getString("OrderNum"));
		intent.putExtras(b);
		startActivity(intent);
	}
	@OnClick({R.id.left})
	private void back(View v){
		finish();
	}
	
	private void init() {
		topbar_text.setText("预约详情");
		topbar_left.setVisibility(View.VISIBLE);
	}
	
	//网络数据存放
	PersonEvaluateModel PersonEvaluate;
	/**
	 * Only replies with code 0 store data. Other codes only release the screen lock.
	 */
	@Override
	public void apiOnSuccess(int requestCode, String response) {
		// Only replies with code 0 store data and post 0 or 1; a non-zero code posts 2, which only
		// calls releaseScreen.
		switch (requestCode) {
		case 1020:
			Log.e("GXL的测试--预约结算详情", response);
			SubscribeDetailsPasing node=gson.fromJson(response, SubscribeDetailsPasing.class);
			if(node.getCode()==0){
				// The model is stored before the message is posted, so the handler case can read
				// it.
				this.SubscribeDetails=node.getData();
				handle.sendEmptyMessage(0);
			}else {
				handle.sendEmptyMessage(2);
			}
			break;
		case 1208://点评人评详情
			Log.e("GXL的测试--私人评论详情", response);
			PersonEvaluatePasing node2=gson.fromJson(response, PersonEvaluatePasing.class);
			if(node2.getCode()==0){
				this.PersonEvaluate=node2.getData();
				handle.sendEmptyMessage(1);
			}else {
				handle.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void apiOnFailure(int requestCode, String response) {
		// Failure of either request posts 2, which ends the lock taken by Request_Net or
		// Request_Net_PersonEvaluate.
		handle.sendEmptyMessage(2);
	
	}
	
	/**
	 * 网络请求私人评论内容
	 */
	private void Request_Net_PersonEvaluate(){
		// Follows the same steps as Request_Net but sends request 1208. Its lock is released in
		// handler case 1 or 2.
		accessToken = SettingUtils.getInstance(Work_UserOrderEndActivity.this).getValue("access_token", null);
		if (!TextUtils.isEmpty(accessToken)) {
			lockScreen(true);
			if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
				net.GetPersonEvaluate(1208, accessToken, bundle.getString("OrderNum"));
			}else {
				releaseScreen();
				showShortToast("订单编号有错误！");
			}
		}else{
			showShortToast("抱歉，你还没登录，请先登录！");
		}
	}
	
}
