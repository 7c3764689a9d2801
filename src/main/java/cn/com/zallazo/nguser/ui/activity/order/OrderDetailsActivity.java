/*
 * Shows one reservation's details, taken entirely from the launching intent's extras, and lets the
 * user cancel it. onCreate stores the extras in bundle before initView fills the views, starts a
 * countdown when an order time is present, and switches to the cancelled or rejected layout
 * according to Me_Status. The countdown runs until 15 minutes after the order time, measured
 * against the supplied system time when there is one, and shows the cancelled layout when it runs
 * out. Cancelling goes through a confirmation dialog and cancelOrder; apiOnSuccess then shows the
 * cancelled layout on code "0" or closes the screen otherwise, and onDestroy stops the timer.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 * 
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = OrderDetailsActivity.class.getSimpleName();
	
	/**
	 * Compared against the "sex" extra in initView: "0" picks the male icon and any other value
	 * picks the female icon.
	 */
	public static final String FLAG_SEX_MALE = "0";
	public static final String FLAG_SEX_FEMALE = "1";
	
	/**
	 * The same key reads the work id from the extras, passes it to WorkDetailsActivity as an int,
	 * and tags the cancellation analytics event.
	 */
	public static final String WORK_ID= "workId";
	public static final String KEY_SEX = "sex";
	/**
	 * Reads the order number from the extras; cancelOrder sends the same value to identify the
	 * reservation.
	 */
	public static final String KEY_ORDER_NUM = "OrderNum";
	
	private ImageView ivTopbarLeftBtn;
	private TextView tvTopbarTitle;
	private LinearLayout llCountdownTimerBox;
	private TextView tvCountdownTimer;
	private TextView tvStatusInfo;
	private LinearLayout llButtonsBox;
	private ImageView ivWorkCover;
	private TextView tvWorkGuiseType;
	private TextView tvWorkPrice;
	private TextView tvWorkGuiseTagOne;
	private TextView tvWorkGuiseTagTwo;
	private TextView tvWorkGuiseTagThree;
	private RelativeLayout ivWorkViewMore;
	private ImageView ivDresserSex;
	private TextView tvDresserName;
	private RoundImageView ivDresserAvatar;
	private ImageView ivDresserStarLevelOne;
	private ImageView ivDresserStarLevelTwo;
	private ImageView ivDresserStarLevelThree;
	private ImageView ivDresserStarLevelFour;
	private ImageView ivDresserStarLevelFive;
	private ImageView ivCertificatedDresser;
	private ImageView ivDresserIM;
	private ImageView ivDresserCall;
	private TextView tvOrderTime;
	private TextView tvOrderNum;
	private TextView tvOrderAddress;
	private Button btnOrderCancel;

	private Intent intent;
	/**
	 * The launching intent's extras, set in onCreate before initView; initView and cancelOrder
	 * read every order field from it.
	 */
	private Bundle bundle;
	private String accessToken;
	private String workId;

	private NetworkConnection net = new NetworkConnection(this);
	/**
	 * Stays null unless startCountdownTimer finds time left, so every use checks for null first.
	 */
	private CountDownTimer timer;

	/**
	 * Requires bundle to be set, which onCreate guarantees by assigning it before this call.
	 */
	private void initView() {
		ivTopbarLeftBtn = (ImageView) findViewById(R.id.tv_topbar_left_btn);
		tvTopbarTitle = (TextView) findViewById(R.id.tv_topbar_title);
		tvTopbarTitle.setText(getString(R.string.order_details));
		ivTopbarLeftBtn.setVisibility(View.VISIBLE);

		llCountdownTimerBox = (LinearLayout) findViewById(R.id.ll_countdown_timer_box);
		tvCountdownTimer = (TextView) findViewById(R.id.tv_countdown_timer);
		tvStatusInfo = (TextView) findViewById(R.id.tv_status_info);

		llButtonsBox = (LinearLayout) findViewById(R.id.ll_buttons_box);
		ivWorkCover = (ImageView) findViewById(R.id.iv_work_cover);
		tvWorkGuiseType = (TextView) findViewById(R.id.tv_work_guise_type);
		tvWorkPrice = (TextView) findViewById(R.id.tv_work_price);
		tvWorkGuiseTagOne = (TextView) findViewById(R.id.tv_work_guise_tag_one);
		tvWorkGuiseTagTwo = (TextView) findViewById(R.id.tv_work_guise_tag_two);
		tvWorkGuiseTagThree = (TextView) findViewById(R.id.tv_work_guise_tag_three);
		ivWorkViewMore = (RelativeLayout) findViewById(R.id.iv_work_view_more);

		ivDresserSex = (ImageView) findViewById(R.id.iv_dresser_sex);
		tvDresserName = (TextView) findViewById(R.id.tv_dresser_name);
		ivDresserAvatar = (RoundImageView) findViewById(R.id.iv_dresser_avatar);
		ivDresserStarLevelOne = (ImageView) findViewById(R.id.iv_dresser_star_level_one);
		ivDresserStarLevelTwo = (ImageView) findViewById(R.id.iv_dresser_star_level_two);
		ivDresserStarLevelThree = (ImageView) findViewById(R.id.iv_dresser_star_level_three);
		ivDresserStarLevelFour = (ImageView) findViewById(R.id.iv_dresser_star_level_four);
		ivDresserStarLevelFive = (ImageView) findViewById(R.id.iv_dresser_star_level_five);
		ivCertificatedDresser = (ImageView) findViewById(R.id.iv_certificated_dresser);
		ivDresserIM = (ImageView) findViewById(R.id.iv_dresser_im);
		ivDresserCall = (ImageView) findViewById(R.id.iv_dresser_call);

		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
		btnOrderCancel = (Button) findViewById(R.id.btn_order_cancel);

		ivTopbarLeftBtn.setOnClickListener(this);
		ivWorkViewMore.setOnClickListener(this);
		btnOrderCancel.setOnClickListener(this);

		// set data
		tvWorkGuiseType.setText(bundle.getString("mWorkType"));
		String cost = bundle.getString("mCost");
		tvWorkPrice.setText(String.valueOf(Utils.toIntegralPrice(cost)));
		// Rounds the cover image's corners with a radius of 10.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(10)).build();
		ImageLoader.getInstance().displayImage(bundle.getString("cover"),
				ivWorkCover, options);

		// Fills the three tag views in order and makes each used one visible; a view with no
		// matching tag keeps the visibility set by the layout.
		List<String> strs = bundle.getStringArrayList("tags");
		TextView[] tvs = { tvWorkGuiseTagOne, tvWorkGuiseTagTwo,
				tvWorkGuiseTagThree };
		if (strs != null) {
			for (int i = 0; i < strs.size(); i++) {
				tvs[i].setVisibility(View.VISIBLE);
				tvs[i].setText(strs.get(i));
			}
		}
		// Kept as a string and parsed to an int only when the work details screen is opened.
		workId = bundle.getString(WORK_ID);

		ivDresserIM.setVisibility(View.INVISIBLE); // 先隐藏聊天
		ivDresserCall.setVisibility(View.INVISIBLE); // 先隐藏电话
		tvDresserName.setText(bundle.getString("mDresserName"));
		if (bundle.getString(KEY_SEX).equals(FLAG_SEX_MALE)) {
			ivDresserSex.setImageResource(R.drawable.shape_s_male);
		} else {
			ivDresserSex.setImageResource(R.drawable.shape_s_female);
		}
		// The star level extra is parsed as an int, so a missing or non-numeric value throws here.
		Utils.setupStarLevel(Integer.parseInt(bundle.getString("mStarLevel")),
				ivDresserStarLevelOne, ivDresserStarLevelTwo,
				ivDresserStarLevelThree, ivDresserStarLevelFour,
				ivDresserStarLevelFive);
		ivDresserAvatar.setImageUrl(bundle.getString("mDresserProfile"));

		if ("0".equals(bundle.getString("mAuthentication"))) {
			// TODO 没有认证
		}

		tvOrderAddress.setText(bundle.getString("Address"));
		tvOrderTime.setText(bundle.getString("Time"));
		tvOrderNum.setText(bundle.getString(KEY_ORDER_NUM));
		// The countdown starts only when an order time is given; both times are millisecond
		// strings parsed as longs.
		if (!TextUtils.isEmpty(bundle.getString("OrderTime"))) {
			startCountdownTimer(tvCountdownTimer,
					bundle.getString("OrderTime"), bundle.getString("SystemTime"));
		}

		/* 若Me_Status为1,2,5 则显示已取消 */
		if (!TextUtils.isEmpty(bundle.getString("Me_Status"))) {
			if ("1".equals(bundle.getString("Me_Status"))
					|| "2".equals(bundle.getString("Me_Status"))
					|| "5".equals(bundle.getString("Me_Status"))) {
				onReservationCancelled();
			}
		}

		/* 若Me_Status为3, 则显示被拒绝 */
		if (!TextUtils.isEmpty(bundle.getString("Me_Status"))) {
			if ("3".equals(bundle.getString("Me_Status"))) {
				onReservationRejected();
			}
		}
	}

	/**
	 * 预约被取消
	 */
	final void onReservationCancelled() {
		llButtonsBox.setVisibility(View.GONE);
		llCountdownTimerBox.setVisibility(View.VISIBLE);
		llCountdownTimerBox
				.setBackgroundResource(2131361871);
		tvCountdownTimer.setVisibility(View.GONE);
		tvStatusInfo.setText(getString(R.string.view_msg_active_is_cancelled));
	}

	/**
	 * 预约被拒绝
	 */
	private void onReservationRejected() {
		if (timer != null) {
			timer.cancel();
		}
		llButtonsBox.setVisibility(View.GONE);
		llCountdownTimerBox.setVisibility(View.VISIBLE);
		llCountdownTimerBox
				.setBackgroundResource(2131361871);
		tvCountdownTimer.setVisibility(View.GONE);
		tvStatusInfo
				.setText(getString(R.string.view_msg_active_is_rejected));
	}
	
	/**
	 * Works out the time left until 15 minutes after start, using present or the device time when
	 * present is empty. Example: start 1,000,000 and present 1,300,000 give a deadline of
	 * 1,900,000 and 600,000 ms (10 minutes) left.
	 */
	private void startCountdownTimer(final TextView view, String start,
			String present) {
		long prevTime = Long.parseLong(start) + 900000;// 15 * 60 * 1000 15分钟
		long currTime = 0;
		if (!TextUtils.isEmpty(present)) {
			 currTime = Long.parseLong(present);
		} else {
			currTime = Utils.getPresentTime();
		}
		long countdownTime = prevTime - currTime;
		if (countdownTime > 0) {
			// Ticks once a second for the remaining time, then switches to the cancelled layout.
			timer = new CountDownTimer(countdownTime, 1000) {
				@Override
				public void onTick(long arg0) {
					// Splits the remaining milliseconds into h:mm:ss. Example: 754,000 ms is 754
					// s, giving hours 0, minutes 12, seconds 34, displayed as "00:12:34".
					long hours = arg0 / 1000 / (60 * 60);
					long minutes = (arg0 / 1000 - hours * 60 * 60) / 60;
					long seconds = (arg0 / 1000 - hours * 60 * 60 - minutes * 60);
					StringBuilder sb = new StringBuilder();
					sb.append("0" + hours + ":");
					sb.append((minutes < 10) ? "0" + minutes : minutes);
					sb.append(":");
					sb.append((seconds < 10) ? "0" + seconds : seconds);
					view.setText(sb.toString());
				}

				@Override
				public void onFinish() {
					onReservationCancelled();
				}

			};
			timer.start();
		} else {
			onReservationCancelled();
		}
	}

	/**
	 * 取消预约
	 */
	final void cancelOrder() {
		accessToken = SettingUtils.getInstance(OrderDetailsActivity.this)
				.getValue("access_token", null);
		if (!TextUtils.isEmpty(accessToken)) {
			// The screen lock is released again in apiOnSuccess for request KEY_CANCEL_RESERVATION and in
			// apiOnFailure.
			lockScreen(true);
			Map<String, String> kv = new HashMap<String, String>();
			kv.put(WORK_ID, workId);
			MobclickAgent.onEvent(this, "zallazo_cancellation", kv);
			// Request code KEY_CANCEL_RESERVATION must match the case handled in apiOnSuccess.
			net.CancleSubscribe(APIKey.KEY_CANCEL_RESERVATION, accessToken,
					bundle.getString(KEY_ORDER_NUM), null);
		} else {
			showShortToast(getString(R.string.http_no_login_hint));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_topbar_left_btn:
			finish();
			break;
		case R.id.iv_work_view_more:
			Intent intent = new Intent(this,WorkDetailsActivity.class);
			Bundle bundle = new Bundle();
			// Passes the work id as an int under the same key; a non-numeric id throws here.
			bundle.putInt(WORK_ID, Integer.parseInt(workId));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_order_cancel:
			// Asks for confirmation first; only the confirm button calls cancelOrder.
			CustomDialog dialog = new CustomDialog(OrderDetailsActivity.this,
					R.style.dialog, R.layout.dialog_version,
					getString(R.string.cancel_booking_hint), String.valueOf(Html.fromHtml(getString(R.string.cancel_booking_warn))));
			dialog.setOnButtonSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelOrder();
				}
			});
			dialog.setOnButtonCancleClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			dialog.show();
			dialog.setCancleName(getString(R.string.cancel));
			dialog.setSureName(getString(R.string.sure));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		accessToken = SettingUtils.getInstance(OrderDetailsActivity.this)
				.getValue("access_token", null);
		// Must come before initView, which reads every displayed value from bundle.
		intent = getIntent();
		bundle = intent.getExtras();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its onTick and onFinish do not update views after the screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void apiOnSuccess(int requestCode, String response) {
		super.apiOnSuccess(requestCode, response);
		JSONObject json = null;
		switch (requestCode) {
		case APIKey.KEY_CANCEL_RESERVATION:
			// Releases the lock taken in cancelOrder before parsing, so a malformed reply cannot
			// leave the screen locked.
			releaseScreen();
			try {
				json = new JSONObject(response);
				// Code "0" keeps the user on the screen with the cancelled layout; any other code
				// shows a toast and closes the screen.
				if ("0".equals(json.getString("code"))) {
					showShortToast(getString(R.string.remind_cancel_booking));
					onReservationCancelled();
				} else {
					showShortToast(getString(R.string.http_cannot_cancel_booking));
					finish();
				}
			} catch (JSONException e) {
				// A malformed reply is only logged; no state changes and the user sees no message.
				XLog.e(TAG, "取消预约异常" + e.getMessage());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String error) {
		// 解锁屏幕
		releaseScreen();
		// Shown for any failed request.
		showShortToast(getString(R.string.http_conn_err_hint));
	}

}
