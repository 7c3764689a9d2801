/*
 * Binds a list of reservation orders to recycled child_list_item rows and turns each order's
 * status string into that row's look and click actions. getView finds the row's views once and
 * caches them in a ViewHolder. It loads the avatar through ImageLoader, then calls OrderState,
 * which sets the state text, the mask, the buttons and the listeners for that status. A confirmed
 * cancel goes through Request_Net_Cancle and NetworkRequest, and the reply comes back to
 * apiOnSuccess under request code 1019. When the server's code is "0", the Handler opens the pay
 * page with bundle_CanCle. The fields intent and bundle_CanCle are shared by all rows, so the
 * Handler sends whichever bundle the most recent confirmed cancel built.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;
import com.dalnodex.pumpkincarriagecustom.network.APICallBack;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderCompleteActivity;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderPayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表的Adp
 */
public class MyOrderedAdp extends BaseAdapter implements APICallBack{

	private Gson gson = new Gson();//定义一个gson
	/**
	 * Read again from SettingUtils on every cancel or refund request. A null or empty value stops
	 * the request and shows the login toast instead.
	 */
	private String accessToken;//登录后保存的token
	/**
	 * Backing data, where row position i maps straight to list.get(i). It must not be null,
	 * because getCount calls size on it. After setList swaps it, rows only redraw once
	 * notifyDataSetChanged is called.
	 */
	List<ReservationModle> list;//定义一个用来转的list
	Context mContext;//上下文对象
	private ImageLoader imageloder;
	private DisplayImageOptions options;
	/**
	 * Built with this adapter as its APICallBack, so replies come back to apiOnSuccess or
	 * apiOnFailure. They are told apart by the request code passed in with each call.
	 */
	private NetworkRequest net = new NetworkRequest(this);//定义一个网络请求类
	/**
	 * Assigned in the cancel confirm handler before Request_Net_Cancle runs, then read by the
	 * Handler after a successful reply. It must already hold the bundle by the time message 0 is
	 * handled.
	 */
	Bundle bundle_CanCle;//取消预约时传给支付页的数据
	/**
	 * Shared by every click handler and by the Handler. Each of them creates a fresh Intent just
	 * before starting its Activity.
	 */
	Intent intent;
	private Bundle bundle_Money;
	
	/**
	 * 构造方法
	 * @param context
	 * @param list
	 */
	public MyOrderedAdp(Context context,List<ReservationModle> list){
		this.mContext = context;
		this.list = list;
		// getInstance returns the shared loader. Per the library's rules, it must be initialised
		// with a configuration before displayImage is called.
		imageloder = ImageLoader.getInstance();//使用ImageLoder加载图片
		configurePic();//因为要使用第三方的加载网络图片工具及ImageLoder，因此要对它进行配置
	}
	
	/**
	 * 配置头像图片的显示选项
	 */ 
	private void configurePic(){
		// Built once per adapter and reused for every row. The avatar shows a stub image while
		// loading and a fallback image on an empty URI or a failed load. It is cached in memory
		// and on disk, drawn through RoundedBitmapDisplayer with radius 200, and stretched to the
		// ImageView's size.
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.info_head_default)//在加载出来之前图片默认显示的图片
			.showImageForEmptyUri(R.drawable.works_list_default_img)//空的图片
			.showImageOnFail(R.drawable.works_list_default_img)//加载失败时的图片
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(200))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
	}
	
	//取消预约成功后用到的Handler
	private Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Handler() binds to the looper of the thread that constructs the adapter, so the
			// launch below runs on that thread. Only what 0 does anything; apiOnSuccess sends it
			// after a cancel reply with code "0".
			switch (msg.what) {
			case 0:
				//取消预约成功以后打开支付页
				intent = new Intent(mContext,Work_UserOrderPayActivity.class);
				// The pay page gets Me_Status "CanCle" in place of the row's numeric status, along
				// with that row's OrderNum and Me_isVDresser.
				intent.putExtras(bundle_CanCle);
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
  
	/**
	 * 判断需要显示的不同的布局
	 * @param i
	 * @param holder
	 */
	private void  OrderState(final int i,ViewHolder holder){
		//先定义一个用来存结果的String  实际调用服务器的 getStatus  得到一个status,也就是服务器返回的一个状态码，调用不同的码就进不同的判断，实现界面上的显示
		String status = list.get(i).getStatus();
		// Rows are recycled, so each branch must set every view it depends on. Using equals on the
		// string literal keeps a null status from throwing. A null status, or any code outside "0"
		// to "11", matches no branch and leaves the views as the previous binding set them.
		if("0".equals(status)){
			// INVISIBLE rather than GONE keeps the mask's space in the layout, so the row keeps
			// its size across statuses.
			holder.Icon_hint.setVisibility(View.INVISIBLE);
			holder.child_item_state.setText("订单状态为：预约化妆师中");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_wait_tips);
			// A recycled row may still carry a Content_Box listener from status 4, 6, 7 or 8.
			// Setting clickable to false stops that listener from firing for this order.
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if("1".equals(status)) {
			holder.Icon_hint.setVisibility(View.VISIBLE);
			holder.Icon_hint.setImageResource(R.drawable.me_order_list_content_cancel_mask);
			holder.child_item_state.setText("订单状态为：预约已取消");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if ("2".equals(status)) {
			holder.Icon_hint.setVisibility(View.VISIBLE);
			holder.Icon_hint.setImageResource(R.drawable.me_order_list_content_cancel_mask);
			holder.child_item_state.setText("订单状态为：预约已取消");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if ("3".equals(status)) {
			holder.Icon_hint.setVisibility(View.VISIBLE);
			holder.Icon_hint.setImageResource(R.drawable.me_order_list_content_cancel_mask);
			holder.child_item_state.setText("订单状态为：预约已取消");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if ("4".equals(status)) {
			//点击事件
			holder.Content_Box.setFocusable(true);
			holder.Icon_hint.setVisibility(View.INVISIBLE);
			holder.child_item_state.setText("订单状态为：化妆师已确认，等待支付");
			holder.child_item_btn.setVisibility(View.VISIBLE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_wait_tips);
			holder.Order_Cancle.setText("取消");
			//改写弹出按钮的图片
			Drawable draw1 = mContext.getResources().getDrawable(R.drawable.red_btn_icon_pay_hl);//获取本地的图片
			// setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds
			// are set to the drawable's minimum size first.
			draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());//设置拉伸
			holder.Pay_btn_img.setCompoundDrawables(draw1, null, null, null);//给TextView加上图片
			// The padding value is in pixels and sets the gap between the icon and the Pay_btn_img
			// text.
			holder.Pay_btn_img.setCompoundDrawablePadding(5);
			holder.Pay_btn_img.setText("支付");
			holder.Order_Cancle.setBackgroundResource(R.drawable.refund);
			// Each listener captures the final index i, so a click acts on whatever order sits at
			// that position in list when the click happens.
			holder.Order_Cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog myDialog = new CustomDialog(mContext, R.style.mystyle,
							R.layout.customdialog,"确认取消？","化妆师已经确认了，只需要支付订单就可以等待化妆师上门了！确认取消预约吗？");
					// Confirming builds bundle_CanCle first and only then sends the request. This
					// order guarantees the bundle exists before a success reply makes the Handler
					// read it.
					myDialog.setOnButtonSureClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							bundle_CanCle = new Bundle();
							bundle_CanCle.putString("Me_Status", "CanCle");//核心代码，为了c传过去一个字段
							// The OrderNum extra comes from getReservationId, which is the same id
							// Request_Net_Cancle sends to the server.
							bundle_CanCle.putString("OrderNum", list.get(i).getReservationId());
							bundle_CanCle.putString("Me_isVDresser", list.get(i).getIsVDresser());
							//请求网络
							Request_Net_Cancle(i);
						}
						
				});
				 	
					myDialog.setOnButtonCancleClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
					myDialog.show();
				}
			});
			//支付
			holder.Pay_btn.setBackgroundResource(R.drawable.pay);
			// Pay_btn and the row body both open the pay page with the row's real status. In
			// contrast, the cancel path sends "CanCle".
			holder.Pay_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//支付
					intent = new Intent(mContext,Work_UserOrderPayActivity.class);
					Bundle bundle_pay = new Bundle();
					bundle_pay.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_pay.putString("OrderNum", list.get(i).getReservationId());
					bundle_pay.putString("Me_isVDresser", list.get(i).getIsVDresser());//这几条是核心代码，为了c传过去一个字段
					intent.putExtras(bundle_pay);
					mContext.startActivity(intent);
					
				}
			});
			
			// Same extras as Pay_btn, so tapping anywhere on the row behaves like pressing pay.
			holder.Content_Box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mContext,Work_UserOrderPayActivity.class);
					Bundle bundle_pay = new Bundle();
					bundle_pay.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_pay.putString("OrderNum", list.get(i).getReservationId());
					bundle_pay.putString("Me_isVDresser", list.get(i).getIsVDresser());//这几条是核心代码，为了c传过去一个字段
					intent.putExtras(bundle_pay);
					mContext.startActivity(intent);
				}
			});
			
		}else if ("5".equals(status)) {
			// Status 5 uses the cancel mask but different text from statuses 1 to 3.
			holder.Icon_hint.setVisibility(View.VISIBLE);
			holder.Icon_hint.setImageResource(R.drawable.me_order_list_content_cancel_mask);
			holder.child_item_state.setText("订单状态为：已取消订单");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if ("6".equals(status)) {
			//点击事件
			holder.Content_Box.setFocusable(true);
			holder.Icon_hint.setVisibility(View.INVISIBLE);
			holder.child_item_state.setText("订单状态为：支付成功，等待化妆师上门");
			holder.child_item_btn.setVisibility(View.VISIBLE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_tips);
			holder.Order_Cancle.setText("退款");
			//改写弹出按钮的图片
			Drawable draw1 = mContext.getResources().getDrawable(R.drawable.red_btn_icon_ok_hl);//获取本地的图片
			draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());//设置拉伸
			holder.Pay_btn_img.setCompoundDrawables(draw1, null, null, null);//给TextView加上图片
			holder.Pay_btn_img.setCompoundDrawablePadding(5);
			holder.Pay_btn_img.setText("完成");
			holder.Order_Cancle.setBackgroundResource(R.drawable.refund);
			holder.Order_Cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This dialog uses the same CustomDialog style and layout as the cancel
					// confirm, with different title and message.
					CustomDialog myDialog = new CustomDialog(mContext, R.style.mystyle,
							R.layout.customdialog,"真要退款并取消预约吗？","南瓜姑娘好桑心呢：（\n确定后请联系客服010-55550100。");
					myDialog.setOnButtonSureClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
						
				});
					myDialog.show();
				}
			});
			//完成
			holder.Pay_btn.setBackgroundResource(R.drawable.list_content_red_btn_hl);
			// Pay_btn and Content_Box send the same three extras to
			// Work_UserOrderCompleteActivity. Me_Status carries the row's real status, here "6".
			holder.Pay_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intent=new Intent(mContext,Work_UserOrderCompleteActivity.class);
					Bundle bundle_complete = new Bundle();
					bundle_complete.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_complete.putString("OrderNum", list.get(i).getReservationId());
					bundle_complete.putString("Me_isVDresser", list.get(i).getIsVDresser());//核心代码，为了c传过去一个字段
					intent.putExtras(bundle_complete);
					mContext.startActivity(intent);
				}
			});
			holder.Content_Box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mContext,Work_UserOrderCompleteActivity.class);
					Bundle bundle_pay = new Bundle();
					bundle_pay.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_pay.putString("OrderNum", list.get(i).getReservationId());
					bundle_pay.putString("Me_isVDresser", list.get(i).getIsVDresser());//这几条是核心代码，为了c传过去一个字段
					intent.putExtras(bundle_pay);
					mContext.startActivity(intent);
				}
			});
		}else if ("7".equals(status)) {
			//点击事件
			holder.Content_Box.setFocusable(true);
			holder.Icon_hint.setVisibility(View.INVISIBLE);
			holder.child_item_state.setText("订单状态为：化妆进行中");
			holder.child_item_btn.setVisibility(View.VISIBLE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_tips);
			holder.Order_Cancle.setText("退款");
			//改写弹出按钮的图片
			Drawable draw1 = mContext.getResources().getDrawable(R.drawable.red_btn_icon_ok_hl);//获取本地的图片
			draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());//设置拉伸
			holder.Pay_btn_img.setCompoundDrawables(draw1, null, null, null);//给TextView加上图片
			holder.Pay_btn_img.setCompoundDrawablePadding(5);
			holder.Pay_btn_img.setText("完成");
			// Unlike status 6, the refund button here uses the white background, matching its
			// refuse-only role.
			holder.Order_Cancle.setBackgroundResource(R.drawable.list_content_white_btn_hl);
			holder.Order_Cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast toast = Toast.makeText(mContext, "化妆正在进行,不能退款", 0);
					toast.show();
				}
			});
			//完成
			holder.Pay_btn.setBackgroundResource(R.drawable.pay);
			// Pay_btn and the row body both open the completion page with Me_Status "7".
			holder.Pay_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//完成按钮
					intent=new Intent(mContext,Work_UserOrderCompleteActivity.class);
					Bundle bundle_complete = new Bundle();
					bundle_complete.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_complete.putString("OrderNum", list.get(i).getReservationId());
					bundle_complete.putString("Me_isVDresser", list.get(i).getIsVDresser());//核心代码，为了c传过去一个字段
					intent.putExtras(bundle_complete);
					mContext.startActivity(intent);
				}
			});
			holder.Content_Box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent=new Intent(mContext,Work_UserOrderCompleteActivity.class);
					Bundle bundle_complete = new Bundle();
					bundle_complete.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_complete.putString("OrderNum", list.get(i).getReservationId());
					bundle_complete.putString("Me_isVDresser", list.get(i).getIsVDresser());//核心代码，为了c传过去一个字段
					intent.putExtras(bundle_complete);
					mContext.startActivity(intent);
				}
			});
		}else if ("8".equals(status)) {
			//点击事件
			holder.Content_Box.setFocusable(true);
			holder.Icon_hint.setVisibility(View.INVISIBLE);
			holder.child_item_state.setText("订单状态为：化妆结束，请确认完成");
			holder.child_item_btn.setVisibility(View.VISIBLE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_tips);
			holder.Order_Cancle.setText("退款");
			//改写弹出按钮的图片
			Drawable draw1 = mContext.getResources().getDrawable(R.drawable.red_btn_icon_ok_hl);//获取本地的图片
			draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());//设置拉伸
			holder.Pay_btn_img.setCompoundDrawables(draw1, null, null, null);//给TextView加上图片
			holder.Pay_btn_img.setCompoundDrawablePadding(5);
			holder.Pay_btn_img.setText("完成");
			holder.Order_Cancle.setBackgroundResource(R.drawable.list_content_white_btn_hl);
			holder.Order_Cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast toast = Toast.makeText(mContext, "化妆已完成,不能退款", 0);
					toast.show();
				}
			});
			//完成
			holder.Pay_btn.setBackgroundResource(R.drawable.pay);
			// Pay_btn and the row body both open the completion page with Me_Status "8".
			holder.Pay_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intent=new Intent(mContext,Work_UserOrderCompleteActivity.class);
					Bundle bundle_complete = new Bundle();
					bundle_complete.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_complete.putString("OrderNum", list.get(i).getReservationId());
					bundle_complete.putString("Me_isVDresser", list.get(i).getIsVDresser());//这几条是核心代码，为了c传过去一个字段
					intent.putExtras(bundle_complete);
					mContext.startActivity(intent);
				}
			});
			holder.Content_Box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent=new Intent(mContext,Work_UserOrderCompleteActivity.class);
					Bundle bundle_complete = new Bundle();
					bundle_complete.putString("Me_Status", list.get(i).getStatus());//核心代码，为了c传过去一个字段
					bundle_complete.putString("OrderNum", list.get(i).getReservationId());
					bundle_complete.putString("Me_isVDresser", list.get(i).getIsVDresser());//这几条是核心代码，为了c传过去一个字段
					intent.putExtras(bundle_complete);
					mContext.startActivity(intent);
				}
			});
		}else if ("9".equals(status)) {
			// Statuses 9 and 10 share the settled mask and text, with no buttons and a row that
			// does not take clicks.
			holder.Icon_hint.setVisibility(View.VISIBLE);
			holder.Icon_hint.setImageResource(R.drawable.me_order_list_content_settled_mask);
			holder.child_item_state.setText("订单状态为：美丽行程，圆满结束");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if ("10".equals(status)) {
			holder.Icon_hint.setVisibility(View.VISIBLE);
			holder.Icon_hint.setImageResource(R.drawable.me_order_list_content_settled_mask);
			holder.child_item_state.setText("订单状态为：美丽行程，圆满结束");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}else if ("11".equals(status)) {
			// Status 11 shows no mask, unlike the cancelled statuses, but uses the same
			// cancel-style background.
			holder.Icon_hint.setVisibility(View.INVISIBLE);
			holder.child_item_state.setText("订单状态为：退款订单");
			holder.child_item_btn.setVisibility(View.GONE);
			holder.child_item_state.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
			holder.Content_Box.setFocusable(false);
			holder.Content_Box.setClickable(false);
		}
	}
	
	/**
	 * 取消订单的网络请求
	 * @param i
	 */
	final void Request_Net_Cancle(int i){
		// Reading the token on every call picks up a login or logout that happened after the row
		// was drawn.
		accessToken = SettingUtils.getInstance(mContext).getValue("access_token",null);//取出token
		if (!TextUtils.isEmpty(accessToken)) {
			// An empty reservation id stops the request with a toast, before any network call is
			// made.
			if (!TextUtils.isEmpty(list.get(i).getReservationId())) {
				// 1019 is the request code NetworkRequest hands back to apiOnSuccess, where case
				// 1019 handles the reply. The two values must stay equal.
				net.CancleSubscribe(1019, accessToken,
						list.get(i).getReservationId());
			} else {
				Toast.makeText(mContext, "订单编号有错误！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "抱歉，你还没登录，请先登录！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 退款并取消订单的网络请求
	 * @param i
	 */
	private void Request_Net_Refund(int i) {
		// Same token and id checks as Request_Net_Cancle, then a refund request.
		accessToken = SettingUtils.getInstance(mContext).getValue("access_token",null);//取出token
		if (!TextUtils.isEmpty(accessToken)) {
			if (!TextUtils.isEmpty(list.get(i).getReservationId())) {
				// 1021 must match the case 1021 in apiOnSuccess, where the reply is parsed.
				net.Refund(1021, accessToken, list.get(i).getReservationId());
			} else {
				Toast.makeText(mContext, "订单编号有错误！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "抱歉，你还没登录，请先登录！", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public int getCount() {
		// One row per order, and an empty list gives an empty ListView.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id points to a different order once the list
		// changes.
		return position;
	}

	public List<ReservationModle> getList() {
		return list;
	}

	public void setList(List<ReservationModle> list) {
		// Only the reference is replaced; views already on screen keep their old data until the
		// ListView rebinds.
		this.list = list;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only when the ListView has no row to recycle. The layout is then
		// inflated once and its views are cached in the tag, so later binds skip findViewById.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.child_list_item, null);
			holder.ming_head = (ImageView) convertView.findViewById(R.id.child_item_head);
			holder.child_item_state = (TextView) convertView.findViewById(R.id.child_item_state);
			holder.Dresser_Type = (TextView) convertView.findViewById(R.id.Dresser_Type);
			holder.Dresser_memony = (TextView) convertView.findViewById(R.id.Dresser_memony);
			holder.child_item_data = (TextView) convertView.findViewById(R.id.child_item_data);
			holder.child_item_IsV = (ImageView) convertView.findViewById(R.id.child_item_IsV);
			holder.Icon_hint = (ImageView) convertView.findViewById(R.id.Icon_hint);
			holder.Dresser_Name = (TextView) convertView.findViewById(R.id.Dresser_Name);
			holder.Order_Cancle = (Button) convertView.findViewById(R.id.Order_Cancle);
			holder.Pay_btn = (LinearLayout) convertView.findViewById(R.id.Pay_btn); 
			holder.child_item_btn = (LinearLayout) convertView.findViewById(R.id.child_item_btn);
			holder.Pay_btn_img = (TextView) convertView.findViewById(R.id.Pay_btn_img);
			holder.Content_Box = (RelativeLayout) convertView.findViewById(R.id.Content_Box);
			convertView.setTag(holder);
		} else {
			// A recycled row brings back the holder stored by setTag above.
			holder = (ViewHolder) convertView.getTag();
		}
		//加载头像
		imageloder.displayImage(list.get(i).getProfile(), holder.ming_head,options);
		/**显示订单类型，会发生变化*/
		OrderState(i,holder);
		
		// OrderState has already run, and these fields do not depend on status, so this order is
		// safe to change.
		holder.Dresser_Type.setText(list.get(i).getWorkType());//设置化妆类型
		// The cost is prefixed with the yuan sign; for example, a cost of 199 displays as ￥199.
		holder.Dresser_memony.setText("￥" + list.get(i).getCost());//价钱
		holder.child_item_data.setText(list.get(i).getReservationTime());//日期
		// Only the exact string "0" hides the V badge. Null or any other value shows it.
		if ("0".equals(list.get(i).getIsVDresser())) {
			holder.child_item_IsV.setVisibility(View.INVISIBLE);
		} else {
			holder.child_item_IsV.setVisibility(View.VISIBLE);
		}
		holder.Dresser_Name.setText(list.get(i).getName());//设置化妆师名字
		return convertView;
	}

	/**
	 * Views found once when the row is inflated, then stored as the row's tag for reuse.
	 */
	class ViewHolder {
		ImageView ming_head;// 化妆师头像
		TextView child_item_state;// 化妆状态
		TextView Dresser_Type;// 化妆类型
		TextView Dresser_memony;// 金额
		TextView child_item_data;// 时间
		ImageView child_item_IsV;// 是不是V（黄V/蓝V）化妆师
		ImageView Icon_hint;// 这里是不是取消了或者待支付，等待化妆师上门，化妆中完成订单的图片
		TextView Dresser_Name;// 化妆师名字
		Button Order_Cancle;// 取消
		LinearLayout Pay_btn;// 支付
		LinearLayout child_item_btn;// 加载按钮的层
		TextView Pay_btn_img;// 图片的textView
		RelativeLayout Content_Box;//整个包含项的布局
	}

	@Override
	public void apiOnSuccess(int code, String json) {
		// code is the request code given to NetworkRequest, not the server's code field, which is
		// read from the JSON below.
		switch (code) {
		case 1019:
			// 这个是取消订单的
			Log.e("取消预约", json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getString throws JSONException when the reply has no code key. The catch only
				// prints it, so no toast is shown.
				if ("0".equals(jsonObject.getString("code"))) {
					Toast.makeText(mContext, "预约取消成功！",Toast.LENGTH_SHORT).show();
					// The launch is queued on the Handler's looper, which runs it after this
					// callback returns.
					handle.sendEmptyMessage(0);//取消成功后让handle发送一个空消息
				} else {
					Toast.makeText(mContext, "预约取消错误！",Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1021:
			//退款
			Log.e("Dev的测试--预约退款详情", json);
			try {
				// Parsed the same way as 1019, where only a code field of "0" counts as success.
				JSONObject jsonObject = new JSONObject(json);
				if ("0".equals(jsonObject.getString("code"))) {
					//预约退款成功
					handle.sendEmptyMessage(1);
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
	public void apiOnSuccess(int code, String url, int ret) {
		
	}

	/**
	 * A failure gets no toast and no state change, and bundle_CanCle keeps the value set by the
	 * last confirm.
	 */
	@Override
	public void apiOnFailure(int code, String result) {
		
	}
}
