/*
 * Shows a completed order fetched by the order number passed in the intent extras: the nail
 * artist, the work, the booking and whether it has been reviewed. It also lets the user call or
 * chat with the artist, write or view a review, or file a complaint. Each request goes through
 * NetworkConnection with an APIKey request code, and apiOnSuccess switches on that code to handle
 * the reply. The field reservation stays null until the first successful details reply, so
 * handlers that need artist data check it first. The details are fetched again on onRestart, so
 * coming back from another screen shows the current review state.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.chat.ChatActivity;
import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;
import cn.com.zallazo.nguser.gson.model.PersonEvaluateModel;
import cn.com.zallazo.nguser.gson.parsing.OrderDetailsParsing;
import cn.com.zallazo.nguser.gson.parsing.PersonEvaluatePasing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.ComplaintActivity;
import cn.com.zallazo.nguser.ui.activity.EvaluateActivity;
import cn.com.zallazo.nguser.ui.activity.EvaluateCompletedActivity;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderCompletedActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = OrderCompletedActivity.class.getSimpleName();

	/**
	 * Extra key for the order number, read from this screen's extras and forwarded to the review,
	 * complaint and review-view screens.
	 */
	public static final String KEY_ORDER_NUM = "OrderNum";
	/**
	 * Key under which the formatted review time is passed to EvaluateCompletedActivity.
	 */
	public static final String KEY_TIME = "Time"; // 评价时间

	public static final String FLAG_SEX_MALE = "0";
	public static final String FLAG_SEX_FEMALE = "1";
	
	/** network connection */
	private NetworkConnection net = new NetworkConnection(this);
	/** bundle */
	private Bundle bundle;
	/**
	 * The bundle below comes from this intent's extras and is reused, with review fields added, as
	 * the extras for EvaluateCompletedActivity.
	 */
	private Intent intent;
	/** Gson */
	private Gson gson = new Gson();
	/** accessToken */
	private String accessToken;

	private ImageView ivTopbarLeftBtn;
	private TextView tvTopbarTitle;
	
	/* 订单倒计时View */
	private LinearLayout llCountdownTimer;
	
	private TextView tvStatusInfo;
	/* 美甲师信息View */
	private ImageView ivDresserSex;
	private TextView tvDresserName;
	private RoundImageView ivDresserAvatar;
	private ImageView ivDresserIM;
	private ImageView ivDresserCall;
	
	/* 等级星星View */
	private ImageView ivDresserStarLevelOne;
	private ImageView ivDresserStarLevelTwo;
	private ImageView ivDresserStarLevelThree;
	private ImageView ivDresserStarLevelFour;
	private ImageView ivDresserStarLevelFive;
	/* 认证殊荣美甲师图标 */
	private ImageView ivCertificatedDresser;

	/* 指甲作品盒子view */
	private ImageView ivWorkCover;
	private TextView tvWorkGuiseType; // 作品名
	private TextView tvWorkPrice; // 作品价格
	private TextView tvWorkGuiseTagOne;
	private TextView tvWorkGuiseTagTwo;
	private TextView tvWorkGuiseTagThree;

	private RelativeLayout ivWorkViewMore;

	/** 预约订单信息 */
	private TextView tvOrderTime; // 预约时间
	private TextView tvOrderNum; // 订单号

	private ImageView ivOrderStarLevelOne; // 评论到的星星图标
	private ImageView ivOrderStarLevelTwo;
	private ImageView ivOrderStarLevelThree;
	private ImageView ivOrderStarLevelFour;
	private ImageView ivOrderStarLevelFive;
	private LinearLayout llOrderStarLevel; // 评价星级展示
	
	private TextView tvOrderAddress;

	/* 评价提示盒子：没评价显示 */
	private LinearLayout llCommentHint;
	/* 评价框——点击底部的评价框 */
	private LinearLayout llCommentBox;
	private LinearLayout llComplaintBox;

	/**
	 * Order details from the last successful KEY_GET_DETAILED_ORDER reply; null before then.
	 */
	SubscribeDetailsModel reservation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_completed);

		intent = getIntent();
		bundle = intent.getExtras();

		// Sends the details request; the reply arrives later through apiOnSuccess.
		getDetailedOrder();
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		XLog.d(TAG, "onRestart");
		// Refetches so a review written in EvaluateActivity shows up as praised on return.
		getDetailedOrder();
	}

	/**
	 * GET
	 * 
	 * 获取订单详细信息
	 */
	private void getDetailedOrder() {
		// The token comes from stored settings under "access_token"; when it is null or empty, a
		// toast is shown and no request is sent.
		accessToken = SettingUtils.getInstance(OrderCompletedActivity.this).getValue("access_token", null);
		if (accessToken == null || TextUtils.isEmpty(accessToken)) {
			showShortToast(getString(R.string.tip_empty_access_token));
		} else {
			// Locks the screen before sending; releaseScreen in apiOnSuccess and apiOnFailure
			// undoes it.
			lockScreen(true);
			if (!TextUtils.isEmpty(bundle.getString(KEY_ORDER_NUM))) {
				// Request code KEY_GET_DETAILED_ORDER routes the response to the order-details branch of
				// apiOnSuccess.
				net.getDetailedOrder(APIKey.KEY_GET_DETAILED_ORDER, accessToken,
						bundle.getString(KEY_ORDER_NUM));
			} else {
				showShortToast(getString(R.string.server_exception));
			}
		}
	}

	/**
	 * GET
	 * 
	 * 获取该笔订单的具体评价内容
	 */
	private void getSpecificComment() {
		// Same token and order-number checks as getDetailedOrder, but for the existing review of
		// this order.
		accessToken = SettingUtils.getInstance(OrderCompletedActivity.this).getValue("access_token", null);
		if (accessToken == null || TextUtils.isEmpty(accessToken)) {
			showShortToast(getString(R.string.tip_empty_access_token));
		} else {
			lockScreen(true);
			if (!TextUtils.isEmpty(bundle.getString(KEY_ORDER_NUM))) {
				// Request code KEY_GET_PERSONAL_COMMENTS routes the response to the review branch of
				// apiOnSuccess, which opens EvaluateCompletedActivity.
				net.GetPersonEvaluate(APIKey.KEY_GET_PERSONAL_COMMENTS, accessToken,
						bundle.getString(KEY_ORDER_NUM));
			} else {
				showShortToast(getString(R.string.server_exception));
			}
		}
	}

	private void initView() {
		ivTopbarLeftBtn = (ImageView) findViewById(R.id.iv_left);
		tvTopbarTitle = (TextView) findViewById(R.id.tv_title);
		tvTopbarTitle.setText(getString(R.string.title_activity_order_completed));
		ivTopbarLeftBtn.setVisibility(View.VISIBLE);

		llCountdownTimer = (LinearLayout) findViewById(R.id.llCountdownTimer);

		tvStatusInfo = (TextView) findViewById(R.id.tvStatusInfo);
		ivDresserSex = (ImageView) findViewById(R.id.ivDresserSex);
		tvDresserName = (TextView) findViewById(R.id.tvDresserName);
		ivDresserAvatar = (RoundImageView) findViewById(R.id.ivDresserAvatar);
		ivDresserIM = (ImageView) findViewById(R.id.ivDresserIM);
		ivDresserCall = (ImageView) findViewById(R.id.ivDresserCall);
		ivDresserStarLevelOne = (ImageView) findViewById(R.id.ivDresserStarLevelOne);
		ivDresserStarLevelTwo = (ImageView) findViewById(R.id.ivDresserStarLevelTwo);
		ivDresserStarLevelThree = (ImageView) findViewById(R.id.ivDresserStarLevelThree);
		ivDresserStarLevelFour = (ImageView) findViewById(R.id.ivDresserStarLevelFour);
		ivDresserStarLevelFive = (ImageView) findViewById(R.id.ivDresserStarLevelFive);
		ivCertificatedDresser = (ImageView) findViewById(R.id.ivCertificatedDresser);

		ivWorkCover = (ImageView) findViewById(R.id.ivWorkCover);
		tvWorkGuiseType = (TextView) findViewById(R.id.tvWorkGuiseType);
		tvWorkPrice = (TextView) findViewById(R.id.tvWorkPrice);
		tvWorkGuiseTagOne = (TextView) findViewById(R.id.tvWorkGuiseTagOne);
		tvWorkGuiseTagTwo = (TextView) findViewById(R.id.tvWorkGuiseTagTwo);
		tvWorkGuiseTagThree = (TextView) findViewById(R.id.tvWorkGuiseTagThree);
		ivWorkViewMore = (RelativeLayout) findViewById(R.id.ivWorkViewMore);

		tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		ivOrderStarLevelOne = (ImageView) findViewById(R.id.ivOrderStarLevelOne);
		ivOrderStarLevelTwo = (ImageView) findViewById(R.id.ivOrderStarLevelTwo);
		ivOrderStarLevelThree = (ImageView) findViewById(R.id.ivOrderStarLevelThree);
		ivOrderStarLevelFour = (ImageView) findViewById(R.id.ivOrderStarLevelFour);
		ivOrderStarLevelFive = (ImageView) findViewById(R.id.ivOrderStarLevelFour);
		llOrderStarLevel = (LinearLayout) findViewById(R.id.llOrderStarLevel);
		tvOrderAddress = (TextView) findViewById(R.id.tvOrderAddress);

		llCommentBox = (LinearLayout) findViewById(R.id.llCommentBox);
		llCommentHint = (LinearLayout) findViewById(R.id.llCommentHint); // 评论提示框，底部：评论预约的状态
		llComplaintBox = (LinearLayout) findViewById(R.id.llComplaintBox); // 投诉框

		ivTopbarLeftBtn.setOnClickListener(this);
		ivWorkViewMore.setOnClickListener(this);
		ivDresserCall.setOnClickListener(this);
		ivDresserIM.setOnClickListener(this);
		llCommentBox.setOnClickListener(this);
		llComplaintBox.setOnClickListener(this);
	}

	/**
	 * Fills every section from reservation, so it must only run after reservation has been set
	 * from a successful reply.
	 */
	private void refreshView() {
		// 作品数据
		tvWorkGuiseType.setText(reservation.getWorkType());
		// The cost is passed through Utils.toIntegralPrice before display.
		tvWorkPrice.setText(String.valueOf(Utils.toIntegralPrice(reservation.getCost())));
		DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10))
				.build();
		ImageLoader.getInstance().displayImage(reservation.getCover(), ivWorkCover, options);

		// 作品 label
		String[] tags = reservation.getTags();
		// Shows as many tag views as there are tags, up to three. With two tags the first two are
		// shown and the third is hidden; with null tags all three are hidden.
		TextView[] tvArray = new TextView[] { tvWorkGuiseTagOne, tvWorkGuiseTagTwo, tvWorkGuiseTagThree };
		for (int i = 0; i < tvArray.length; i++) {
			if (tags != null && i < tags.length) {
				tvArray[i].setVisibility(View.VISIBLE);
				tvArray[i].setText(tags[i]);
			} else {
				tvArray[i].setVisibility(View.GONE);
			}
		}

		// 作品详情
		ivWorkViewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener replaces the activity-wide one that initView set on
				// ivWorkViewMore.
				Intent intent = new Intent(OrderCompletedActivity.this, WorkDetailsActivity.class);
				Bundle b = new Bundle();
				// workId must be a numeric string; Integer.parseInt throws on anything else.
				b.putInt("workId", Integer.parseInt(reservation.getWorkId()));
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		// 美甲师数据
		tvDresserName.setText(reservation.getName());
		// Only "0" gives the male icon; every other value, including null-free unknown strings,
		// gives the female icon.
		if (reservation.getSex().equals(FLAG_SEX_MALE)) {
			ivDresserSex.setImageResource(R.drawable.icon_flag_male);
		} else {
			ivDresserSex.setImageResource(R.drawable.icon_flag_female);
		}
		// The star level string is parsed as an int and handed to Utils.setupStarLevel with the
		// five artist star views.
		Utils.setupStarLevel(Integer.parseInt(reservation.getStarLevel()), ivDresserStarLevelOne, ivDresserStarLevelTwo,
				ivDresserStarLevelThree, ivDresserStarLevelFour, ivDresserStarLevelFive);
		ivDresserAvatar.setImageUrl(reservation.getProfile());

		// The authentication value is only logged; ivCertificatedDresser is not changed here.
		if ("0".equals(reservation.getAuthentication())) {
			XLog.d(TAG, "是否认证:未认证");
		} else {
			XLog.d(TAG, "是否认证:已认证");
		}

		// 订单概览数据
		tvOrderAddress.setText(reservation.getReservationAddress());
		tvOrderTime.setText(reservation.getReservationTime());
		tvOrderNum.setText(bundle.getString(KEY_ORDER_NUM));

		// Only "1" counts as reviewed here: stars are shown and the comment hint is hidden. Any
		// other value shows the hint.
		if ("1".equals(reservation.getPraised())) {
			// 评论过的，就不再显示评论框了
			llOrderStarLevel.setVisibility(View.VISIBLE);
			llCommentHint.setVisibility(View.INVISIBLE);

			tvStatusInfo.setText(getString(R.string.order_commented)); // 底部的的预约订单概况：订单状态信息
		} else {
			llOrderStarLevel.setVisibility(View.INVISIBLE);
			llCommentHint.setVisibility(View.VISIBLE);

			tvStatusInfo.setText(getString(R.string.order_completed)); // 底部的的预约订单概况：订单状态信息
		}

	}

	@Override
	public void apiOnFailure(int requestCode, String responseString) {
		// Releases the lock taken before the request.
		releaseScreen();

	}

	@Override
	public void apiOnSuccess(int requestCode, String response) {
		// The base class handles the reply first, then the screen lock is released.
		super.apiOnSuccess(requestCode, response);
		releaseScreen();

		switch (requestCode) {
		case APIKey.KEY_GET_DETAILED_ORDER:
			XLog.d(TAG, "预约结算详情  " + response);
			OrderDetailsParsing orderDetailsParsing = gson.fromJson(response, OrderDetailsParsing.class);
			// Replies with a non-zero code are ignored, leaving the view and reservation as they
			// were.
			if (orderDetailsParsing.getCode() == 0) {
				reservation = orderDetailsParsing.getData();
				refreshView();
			}
			break;
		case APIKey.KEY_GET_PERSONAL_COMMENTS:
			XLog.d(TAG, "私人评论详情" + response);
			PersonEvaluatePasing personEvaluatePasing = gson.fromJson(response, PersonEvaluatePasing.class);
			if (personEvaluatePasing.getCode() == 0) {
				PersonEvaluateModel evaluate = personEvaluatePasing.getData();
				Intent intent = new Intent(this, EvaluateCompletedActivity.class);
				// Review fields are written into this activity's own extras bundle, so the order
				// number also travels to EvaluateCompletedActivity.
				bundle.putString("ratingbar_time", evaluate.getOnTimeEvaluation());
				bundle.putString("ratingbar_describe", evaluate.getDescriptionEvaluation());
				bundle.putString("ratingbar_Proficiency", evaluate.getTecniqueEvaluation());
				bundle.putString("ratingbar_attitude", evaluate.getServiceEvaluation());
				bundle.putString("Evaluate_content", evaluate.getEvaluation());
				// The cast needs getPhotos to return an ArrayList at runtime.
				bundle.putStringArrayList("PhotoList", (ArrayList<String>) evaluate.getPhotos());
				// The artist photo is added only once the order details have loaded.
				if (reservation != null)
					bundle.putString("DresserPhoto", reservation.getProfile());
				try {
					// The evaluation time is read as epoch milliseconds; if parsing fails, the
					// error is logged and KEY_TIME is left out while the screen still opens.
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date(Long.valueOf(evaluate.getEvaluationTime())));
					bundle.putString(KEY_TIME, time); // 评论时间
				} catch (Exception e) {
					XLog.e(TAG, e.getMessage());
				}
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		case R.id.ivDresserCall:
			if (reservation == null)
				break;
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to place
			// the call.
			Intent call = new Intent();
			call.setAction(Intent.ACTION_DIAL);
			// The call, chat and comment handlers read reservation, which stays null until the
			// first successful KEY_GET_DETAILED_ORDER response.
			call.setData(Uri.parse("tel:" + reservation.getPhoneNum()));
			startActivity(call);
			break;

		case R.id.ivDresserIM:
			if (reservation == null)
				break;
			Intent im = new Intent(OrderCompletedActivity.this, ChatActivity.class);
			im.putExtra("userId", reservation.getImAccount());
			im.putExtra("title", reservation.getName());
			im.putExtra("headurl", reservation.getProfile());
			startActivity(im);
			break;

		case R.id.llCommentBox:
			if (reservation == null)
				break;
			// Only an exact "0" opens the new-review screen. Any other value fetches the existing
			// review through request KEY_GET_PERSONAL_COMMENTS.
			if ("0".equals(reservation.getPraised())) { // 没有评论过
				Intent evaluate = new Intent(OrderCompletedActivity.this, EvaluateActivity.class);
				Bundle evaluateBundle = new Bundle();
				evaluateBundle.putString("DresserPhoto", reservation.getProfile());
				evaluateBundle.putString(KEY_ORDER_NUM, bundle.getString(KEY_ORDER_NUM));
				evaluate.putExtras(evaluateBundle);
				startActivity(evaluate);
			} else {
				getSpecificComment();
			}
			break;

		case R.id.llComplaintBox:
			// Complaints need only the order number, so this works before reservation has loaded.
			Intent complaint = new Intent(OrderCompletedActivity.this, ComplaintActivity.class);
			Bundle complaintBundle = new Bundle();
			complaintBundle.putString(KEY_ORDER_NUM, bundle.getString(KEY_ORDER_NUM));
			complaint.putExtras(complaintBundle);
			startActivity(complaint);
			break;

		default:
			break;
		}
	}
}
