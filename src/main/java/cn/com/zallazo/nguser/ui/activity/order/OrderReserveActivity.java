/*
 * Shows a reservation form for one work, filled from the work-details JSON passed in the launch
 * extras, and submits the reservation to the server. The user picks a time through
 * ReservationTimesActivity and an address through AddressManagementActivity. Both answers return
 * through onActivityResult and update the fields that reserve() later reads. If the typed phone
 * number differs from the account's number, an SMS code must first be requested and verified; a
 * countdown thread drives the code button through a main-thread Handler. Network replies arrive in
 * apiOnSuccess and apiOnFailure, keyed by APIKey, and a successful reservation forwards the
 * accumulated bundle to ReserveSuccessfulActivity.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.WorkDetailsModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.AddressManagementActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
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
 * Holds the form state across the time and address pickers; reserve() reads these fields when the
 * request is sent, so each picker result must update them before the reserve button is pressed.
 */
public class OrderReserveActivity extends BaseActivity {

	public static final String TAG = OrderReserveActivity.class.getSimpleName();

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell an
	 * address result from a time result.
	 */
	private static final int REQUEST_CODE_PICK_ADDRESS = 0;
	private static final int REQUEST_GET_RES_TIME      = 1;
	/**
	 * Compared with the string form of the dresser's sex value: only an exact "0" selects the male
	 * icon, and any other value shows the female icon.
	 */
	private static final String FLAG_SEX_MALE          = "0";

	/**
	 * Filled from the area stored in SettingUtils when the view is set up, then replaced by
	 * whatever the address picker returns; both are passed back into the picker so it opens on the
	 * current choice.
	 */
	private int areaId;
	/**
	 * Id of the chosen address; it stays 0 until the picker returns one and is handed back to the
	 * picker on the next open.
	 */
	private int addressId;
	private String areaName;
	private String cityName;
	private String strAddressDistrict;

	private ImageLoader imageLoader;

	private ImageView ivWorkCover;
	private ImageView ivWorkViewMore;
	private TextView tvWorkGuiseType;
	private TextView tvWorkPrice;
	private TextView tvWorkGuiseTagOne;
	private TextView tvWorkGuiseTagTwo;
	private TextView tvWorkGuiseTagThree;
	private CircleImageView ivDresserAvatar;
	private TextView tvDresserName;
	private ImageView ivDresserSex;
	private ImageView ivDresserStarLevelOne;
	private ImageView ivDresserStarLevelTwo;
	private ImageView ivDresserStarLevelThree;
	private ImageView ivDresserStarLevelFour;
	private ImageView ivDresserStarLevelFive;
    private ImageView ivCertificatedDresser;

	private ImageView ivDresserIM;
	private ImageView ivDresserCall;

	private TextView tvGuiseType;
	private TextView tvOrderFee;
	private TextView tvOrderFeeDiscount;
	private TextView tvOrderTime;
	private TextView tvOrderReserveAddress;

	private LinearLayout llOrderNumBox;
	private LinearLayout llOrderTimeBox;

	private View ivOrderNumDivider;

	private Gson gson;
	/**
	 * Parsed once in onCreate; stays null when no details JSON was passed, in which case
	 * updateView, pickAddress and getReservationTimes do nothing.
	 */
	private WorkDetailsModel.WorkDetail detailsModel;

	/**
	 * The launch extras, kept because updateView reads the display time from them and the success
	 * path adds order data and forwards the whole bundle to the next screen.
	 */
	private Bundle bundle;

	/**
	 * Sent as-is in the reservation request and returned to the caller by back(); the time picker
	 * replaces reservationDate with the picked yyyyMMdd value as a string.
	 */
	private String reservationDate;
	private String reservationTime;
	/**
	 * Account phone number, set in updateView. A typed number equal to it skips SMS verification;
	 * any other number needs a verified code.
	 */
	String strPhoneNum;
	private String address;
	private String addressDetail;

	private EditText etCode;
	Button btGetCode;
	EditText editTextOrderPhoneNum;
	RelativeLayout rlMessageVerification;
	private NetworkConnection net;
	/**
	 * Countdown seconds shared by the timer thread, which decrements it, and the handler, which
	 * resets it to 60 when the countdown ends.
	 */
	int seconds = 60;

	// The following handles the Getting of Verification code.
	Handler handler = new Handler(){
		// Runs on the thread that built the activity, so it may touch btGetCode; the timer thread
		// only posts messages here.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// One tick: shows the seconds value carried in the message in the greyed-out
				// button.
				case 1010:
					btGetCode.setText(String.format(getString(R.string.time_countdown), msg.arg1));
					btGetCode.setBackgroundResource(R.drawable.bg_verification_btn_gray);
					btGetCode.setTextColor(getResources().getColor(R.color.font_dimgray));

					break;
				// Countdown finished: the code button becomes a clickable resend button again, and
				// seconds is reset so the next successful code request counts down from 60.
				case 1011:

					btGetCode.setClickable(true);
					btGetCode.setText(getString(R.string.reacquire));
					btGetCode.setBackgroundResource(R.drawable.bg_verification_btn);
					btGetCode.setTextColor(getResources().getColor(R.color.font_ee));

					seconds = 60;
					break;

				default:
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_reserve);

		imageLoader = ImageLoader.getInstance();
		net = new NetworkConnection(this);
		gson = new Gson();
		// The activity expects launch extras, since getExtras is used without a null check; the
		// date and time strings read here seed the values sent with the reservation.
		bundle = this.getIntent().getExtras();
		reservationDate = bundle.getString("reservationDate");
		reservationTime = bundle.getString("reservationTime");

		// Gets the Work Details model
		String workDetails_result = bundle.getString("details_result");
		// An empty or missing details string leaves detailsModel null instead of failing.
		if (!TextUtils.isEmpty(workDetails_result)) {
		    WorkDetailsModel detailsModels = gson.fromJson(workDetails_result, WorkDetailsModel.class);
			detailsModel = detailsModels.getData();
		}

		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Togging the Top Bar
		ImageView ivLeftButton = ((ImageView) findViewById(R.id.left));
		TextView tvTitle = ((TextView) findViewById(R.id.title));

		// setting the title
		tvTitle.setText(getString(R.string.order_my_reservation));

		//*=================================
		//* the following deals with the Work Info
		//* Information like Work Type, dresser info
		//*=================================
		// setting the look left button
		ivLeftButton.setVisibility(View.VISIBLE);
		tvGuiseType                      = (TextView) findViewById(R.id.tv_order_guise_type);
		tvDresserName                    = (TextView) findViewById(R.id.tv_order_dresser_name);
		ivDresserSex                     = (ImageView) findViewById(R.id.iv_order_dresser_sex);

		// reserve button, its click listener is set below
		Button btReserve = (Button) findViewById(R.id.btn_order_reserve);
		tvOrderFee = (TextView) findViewById(R.id.tv_order_fee);
		tvOrderFeeDiscount = (TextView) findViewById(R.id.tv_order_fee_discount);
		llOrderNumBox = (LinearLayout) findViewById(R.id.ll_order_num_box);
		llOrderTimeBox = (LinearLayout) findViewById(R.id.ll_order_reservation_time_box);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_reservation_time);

		ivWorkCover                      = (ImageView) findViewById(R.id.iv_order_work_cover);
		tvWorkGuiseType                  = (TextView) findViewById(R.id.tv_order_work_guise_type);
		tvWorkPrice                      = (TextView) findViewById(R.id.tv_order_work_price);
		tvWorkGuiseTagOne                = (TextView) findViewById(R.id.tv_order_work_guise_tag_one);
		tvWorkGuiseTagTwo                = (TextView) findViewById(R.id.tv_order_work_guise_tag_two);
		tvWorkGuiseTagThree              = (TextView) findViewById(R.id.tv_order_work_guise_tag_three);
		ivWorkViewMore                   = (ImageView) findViewById(R.id.iv_order_cosmetic_view_details);
		ivDresserAvatar                  = (CircleImageView) findViewById(R.id.iv_order_dresser_avatar);
		ivDresserStarLevelOne            = (ImageView) findViewById(R.id.iv_order_dresser_star_level_one);
		ivDresserStarLevelTwo            = (ImageView) findViewById(R.id.iv_order_dresser_star_level_two);
		ivDresserStarLevelThree          = (ImageView) findViewById(R.id.iv_order_dresser_star_level_three);
		ivDresserStarLevelFour           = (ImageView) findViewById(R.id.iv_order_dresser_star_level_four);
		ivDresserStarLevelFive           = (ImageView) findViewById(R.id.iv_order_dresser_star_level_five);
        ivCertificatedDresser            = (ImageView) findViewById(R.id.iv_order_dresser_certificated);
		ivDresserIM                      = (ImageView) findViewById(R.id.iv_order_dresser_im);
		ivDresserCall                    = (ImageView) findViewById(R.id.iv_order_dresser_call);

		// hide the guise box
		findViewById(R.id.ll_order_reserve_guise_box).setVisibility(View.GONE);
		// show the reservation details
		findViewById(R.id.iv_order_view_reservation_time_details).setVisibility(View.VISIBLE);

		// Address layout container
		LinearLayout llOrderAddressContainer = (LinearLayout) findViewById(R.id.ll_order_address_box);

		// Address textview
		tvOrderReserveAddress = (TextView) findViewById(R.id.tv_order_reserve_address);
		// The hint stays visible until the address picker returns both an address and a detail;
		// makeReservation treats empty text here as no address.
		tvOrderReserveAddress.setHint(getString(R.string.reserve_address_hint2));
		tvOrderReserveAddress.setHintTextColor(getResources().getColor(R.color.font_dimgray));

		// divider line
		ivOrderNumDivider = findViewById(R.id.view_order_num_divider);

		// left Button add click listener
		ivLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		llOrderTimeBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTime();
			}
		});

		llOrderAddressContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickAddress();
			}
		});

		btReserve.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				makeReservation();

			}
		});

		etCode = (EditText) findViewById(R.id.et_order_details_phone);
		btGetCode = (Button) findViewById(R.id.bt_order_details_code);

		btGetCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});

		rlMessageVerification = (RelativeLayout) findViewById(R.id.rl_order_details_message_verification);

		editTextOrderPhoneNum = (EditText) findViewById(R.id.edittext_order_reserve_phone);
		// Re-evaluated on every keystroke. The verification row appears only when the number is a
		// valid mobile number that differs from the account number, the same condition under which
		// makeReservation demands a code.
		editTextOrderPhoneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String etPhone = editTextOrderPhoneNum.getText().toString();
				if (!etPhone.equals(strPhoneNum) && Utils.validateMobileNumber(etPhone))
					rlMessageVerification.setVisibility(View.VISIBLE);
				else
					rlMessageVerification.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});


		// updates the view
        updateView();
	}

	/**
	 * Fills the form from detailsModel. The chat and call icons and the order-number row are
	 * hidden in every case; everything else is skipped when detailsModel is null.
	 */
	private void updateView() {

		ivDresserIM.setVisibility(View.INVISIBLE);
		ivDresserCall.setVisibility(View.INVISIBLE);

		llOrderNumBox.setVisibility(View.GONE);
		ivOrderNumDivider.setVisibility(View.GONE);

		if (detailsModel != null) {
			// Setting the Work Details
			tvWorkGuiseType.setText(detailsModel.getWorkType());
			// The cast to int drops any fraction of the cost before display.
			tvWorkPrice.setText(String.valueOf((int) detailsModel.getCost()));

			// Setting the image cover for the Work Details
			DisplayImageOptions displayImageOption =
			    new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10)).build();
			ImageLoader.getInstance().displayImage(detailsModel.getCover(), ivWorkCover, displayImageOption);

			// Setting the Tags
			List<String> tags = detailsModel.getTags();
			TextView[] tvWorkTags = new TextView[] { tvWorkGuiseTagOne, tvWorkGuiseTagTwo, tvWorkGuiseTagThree };
			if (tags != null) {
				// Shows at most three tags. With two tags, only the first two views are filled;
				// with five tags, the last two are dropped. Unused views keep their layout
				// visibility.
				for (int i = 0; i < tags.size() && i < tvWorkTags.length; i++) {
					tvWorkTags[i].setVisibility(View.VISIBLE);
					tvWorkTags[i].setText(tags.get(i));
				}
			}

			// Hide the view-more arrow
			ivWorkViewMore.setVisibility(View.INVISIBLE);

			// Setting the dresser name
			tvDresserName.setText(detailsModel.getDresserName());

			// Setting the gender
			String sex = String.valueOf(detailsModel.getSex());

			if (!TextUtils.isEmpty(sex) && sex.equals(FLAG_SEX_MALE)) {
				ivDresserSex.setImageResource(R.drawable.icon_me_sex_male);
			} else {
				ivDresserSex.setImageResource(R.drawable.icon_me_sex_female);
			}

			// Star display is delegated to Utils, with the five views passed in order.
			Utils.setupStarLevel(detailsModel.getStarLevel(), ivDresserStarLevelOne, ivDresserStarLevelTwo,
			    ivDresserStarLevelThree, ivDresserStarLevelFour, ivDresserStarLevelFive);

			imageLoader.displayImage(detailsModel.getDresserProfile(), ivDresserAvatar);
			tvDresserName.setText(detailsModel.getDresserName());

            // Any non-zero value counts as certified.
            if (detailsModel.getIsVDresser() == 0) {
                ivCertificatedDresser.setVisibility(View.INVISIBLE);
            } else {
                ivCertificatedDresser.setVisibility(View.VISIBLE);
            }

			tvGuiseType.setText(detailsModel.getWorkType());
			String strPrice = String.valueOf((int) detailsModel.getCost());
			tvOrderFee.setText(String.format(getString(R.string.order_price), strPrice));


			// The full price is struck through and the discounted price shown only when the work
			// has a discount and that discount is allowed; otherwise the discount view keeps its
			// layout text.
			if (detailsModel.getHasDiscount() == 1 && detailsModel.getDiscount().getAllow() == 1) {
				tvOrderFee.setPaintFlags(tvOrderFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				String strDisPrice = String.valueOf((int) detailsModel.getDiscount().getCost());
				tvOrderFeeDiscount.setText(String.format(getString(R.string.order_price), strDisPrice));
			}

			// The displayed time text comes from the extras, not from reservationDate and
			// reservationTime, so the caller must pass it already formatted.
			String time = bundle.getString("reservationDatetime");
			tvOrderTime.setText(time);

			// Prefills the phone box with the account number; because it equals strPhoneNum, the
			// watcher keeps the verification row hidden until the user edits it.
			strPhoneNum = UserInfoManager.instance().getPhoneNum();
			editTextOrderPhoneNum.setText(strPhoneNum);

			areaName = SettingUtils.instance().getAreaName();
			areaId = SettingUtils.instance().getAreaId();

            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(cityName)) {
                buffer.append(cityName);
            }
            if (!TextUtils.isEmpty(strAddressDistrict)) {
                buffer.append(strAddressDistrict);
            }
            if (!TextUtils.isEmpty(addressDetail)) {
                buffer.append(addressDetail);
            }
		}
	}

	/**
	 * Sends the reservation only when a login token exists; otherwise a toast is shown. The screen
	 * stays locked until apiOnSuccess or apiOnFailure releases it. Requires a non-null
	 * detailsModel because it reads the work id.
	 */
	private void reserve() {

		// Re-read from the view so the request carries the address text as displayed.
		address = tvOrderReserveAddress.getText().toString();

		if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
		    lockScreen(true);
		    // The following executes the API
		    Map<String, String> params = new HashMap<String, String>();
		    params.put("workId", String.valueOf(detailsModel.getWorkId()));
		    // Records an analytics event tagged with the work id before the request goes out.
		    MobclickAgent.onEvent(OrderReserveActivity.this, "zallazo_makeAnAppointmentImmediately", params);

		    // The reply comes back through apiOnSuccess or apiOnFailure with KEY_RESERVE.
		    net.MyNeedSubscribe(APIKey.KEY_RESERVE, AccountManager.instance().getToken(),
		        String.valueOf(detailsModel.getWorkId()), reservationDate, reservationTime, address,
		        editTextOrderPhoneNum.getText().toString());
		} else {
            showShortToast(getString(R.string.login_required));
        }
	}

	/**
	 * 选预约时间
	 */
	private void getReservationTimes() {
		// Without work details there is no dresser id to query, so the time picker is not opened.
		if (detailsModel == null) {
			return;
		}
		Intent intent = ReservationTimesActivity.newInstance(this, String.valueOf(detailsModel.getDresserId()));
		startActivityForResult(intent, REQUEST_GET_RES_TIME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled pickers and results without data are ignored, leaving the previous choice in
		// place.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_PICK_ADDRESS: {
				addressId = data.getIntExtra("address_id", 0);
				cityName = data.getStringExtra("city_name");
				areaName = data.getStringExtra("area_name");
				String bizName = data.getStringExtra("biz_name");
				address = data.getStringExtra("address");
				addressDetail = data.getStringExtra("detail");

				// The address text is set only when both address and detail are present; otherwise
				// the box is cleared, and makeReservation then rejects the order as having no
				// address.
				if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressDetail)) {
                    tvOrderReserveAddress.setText(Utils.stringJoin(address, addressDetail));
                    tvOrderReserveAddress.setTextColor(getResources().getColor(R.color.font_somber));
				} else {
                    tvOrderReserveAddress.setText("");
                    tvOrderReserveAddress.setTextColor(getResources().getColor(R.color.font_somber));
                }

				// The service-area check is skipped when the picker returned nothing usable, when
				// there is no business-area name, or when the work lists no business areas.
				if ((TextUtils.isEmpty(cityName) && TextUtils.isEmpty(areaName) && TextUtils.isEmpty(address) && TextUtils.isEmpty(addressDetail))
				        || TextUtils.isEmpty(bizName)
				        || TextUtils.isEmpty(detailsModel.getBizArea())
				        || TextUtils.isEmpty(bizName))
				    break;

				// Service areas are one string separated by the ideographic comma "、". For
				// example, areas "A、B" split into A and B; a business name containing B counts as
				// inside, while one containing neither opens the out-of-range dialog. The check
				// only warns, and the chosen address stays selected.
				String[] bizArea = detailsModel.getBizArea().split("、");
				boolean inArea = false;
				for (String area : bizArea) {
					if (bizName.contains(area)) {
						inArea = true;
						break;
					}
				}
				if (!inArea) {
					showBizAreaOutOfRangeDialog();
				}
				break;
			}

			case REQUEST_GET_RES_TIME: {
				reservationTime = data.getStringExtra("res_time");
				// The date arrives as a long of yyyyMMdd digits; a missing extra yields 0. It is
				// stored as its decimal string for the request and reformatted with dots for
				// display, followed by the time text.
				long date = data.getLongExtra("res_date", 0);
				reservationDate = String.valueOf(date);

				String dateStr = TimeUtils.dateToString(
				    TimeUtils.parseDate(String.valueOf(date), "yyyyMMdd"), "yyyy.MM.dd");
				tvOrderTime.setText(dateStr + " " + reservationTime);
				break;
			}

			default:
				break;
			}
		}
	}

	/**
	 * Warning dialog that closes only through its button; back presses and outside touches do not
	 * dismiss it.
	 */
	private void showBizAreaOutOfRangeDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_serv_area_unavailable);
		dialog.setCancelable(false);
		Button sure = (Button) dialog.findViewById(R.id.btn_sure);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	};

	@Override
	public void onBackPressed() {
		// back() puts the chosen time into the result before the default back handling runs.
		back();
		super.onBackPressed();
	}

	@Override
	public void apiOnFailure(int apiCode, String string) {
		// Releases the lock taken by reserve() and re-enables the time box. A failed code request
		// makes the code button clickable again so the user can retry; a failed verification shows
		// the wrong-code toast.
		releaseScreen();
		llOrderTimeBox.setEnabled(true);
		switch (apiCode) {
		case APIKey.KEY_GET_CODE:
			btGetCode.setClickable(true);
			break;
		case APIKey.KEY_VERIFY_CODE:
			showShortToast(R.string.order_code_wrong);
			break;
		default:
			break;
		}
	}

	@Override
	public void apiOnSuccess(int apiCode, String string) {
		releaseScreen();
		switch (apiCode) {
		// Reply code "0" means the SMS went out: the countdown starts and the button stays
		// unclickable until it ends. Any other code re-enables the button and shows the server's
		// error text from data.error.
		case APIKey.KEY_GET_CODE: {
			try {
				JSONObject jsonObject = new JSONObject(string);
				String codeString = jsonObject.getString("code");
				if (codeString.equals("0")) {
					showShortToast(getString(R.string.verification_code_sent_already));
					startTime();
					JSONObject dataObject = jsonObject.getJSONObject("data");
					dataObject.getString("code");
				} else {
					btGetCode.setClickable(true);
					JSONObject dataObject = jsonObject.getJSONObject("data");
					String error = dataObject.getString("error");
					showShortToast(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;

		// A verified code (reply code 0) goes straight to reserve(); for a number that differs
		// from the account number, this is the only path that sends the reservation.
		case APIKey.KEY_VERIFY_CODE:
			try {
				JSONObject jsonObject = new JSONObject(string);
				int code = jsonObject.getInt("code");
				if (code == 0) {
					reserve();
				} else {
					showShortToast(getString(R.string.order_code_wrong));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case APIKey.KEY_RESERVE: {

		    try {
		        JSONObject jsonObject = new JSONObject(string);

		        // code 3 means the login token has expired
		        if (jsonObject.getString("code").equals("3")) {
		            // dialog layout
		            final Dialog dialog = new Dialog(this, R.style.dialog);
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(R.layout.dialog_logout);
		            dialog.setCancelable(false);

		            // Setting the text information for dialog
		            TextView tvDialogMessage = (TextView) dialog.findViewById(R.id.dialog_message);
		            tvDialogMessage.setText(getString(R.string.login_token_expires));

		            Button sure = (Button) dialog.findViewById(R.id.btn_sure);
		            // Confirming opens the login screen with a restore redirect and closes the
		            // dialog; this screen stays open underneath.
		            sure.setOnClickListener(new OnClickListener() {
		                @Override
		                public void onClick(View v) {

		                    Intent intent = new Intent(OrderReserveActivity.this, LoginActivity.class);
		                    intent.putExtra("redirect_type", "redirect_type_restore");
		                    startActivity(intent);
		                    dialog.dismiss();

		                }
		            });
		            dialog.setCanceledOnTouchOutside(false);
		            dialog.setCancelable(true);
		            dialog.show();
		        } else {
                    String successCode = jsonObject.getString("code");
                    // On success, the launch bundle is reused and extended with the reservation id
                    // (as both OrderNum and order_id), the current time in milliseconds, order
                    // type 1, and the displayed time and address. It is then handed to the success
                    // screen, and this screen finishes so back does not return to the filled form.
                    if ("0".equals(successCode)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        DebugHelper.WXPaySetBeautyOrderPaid();

                        bundle.putString("OrderNum", dataObject.getString("reservationId"));
                        bundle.putString("OrderTime", String.valueOf(Utils.getCurrentTimeMillis()));
                        Intent nextIntent = new Intent(OrderReserveActivity.this, ReserveSuccessfulActivity.class);

                        bundle.putInt("order_type", 1);
                        bundle.putString("order_id", dataObject.getString("reservationId"));
                        bundle.putString("Time", tvOrderTime.getText().toString());

                        address = tvOrderReserveAddress.getText().toString();
                        bundle.putString("Address", address);
                        bundle.putString("workId", bundle.getString("workId"));
                        nextIntent.putExtras(bundle);

                        startActivity(nextIntent);
                        finish();
                    } else {
                        // Any other code is read as an error reply, and its data.error text is
                        // shown.
                        String strErrorMessage = gson.fromJson(string, ErrorMessageModel.class).getData().getError();
                        showShortToast(strErrorMessage);
                    }
                }

		    } catch (JSONException e) {
		        // A malformed reply is only logged; the screen was already released at the top of
		        // the method.
		        e.printStackTrace();
		    }
		}

			break;

		default:
			break;
		}
	}

	/**
	 * Going back to work details activity, passing the data back to work detail from reservation
	 */
	final void back() {
		// Returns a result instead of starting a new screen: the caller receives the displayed
		// time text and the raw date and time values, so it can keep the same slot.
		Intent intent = new Intent(OrderReserveActivity.this, WorkDetailsActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("reservationDatetime", tvOrderTime.getText().toString().trim());
		bundle.putString("reservationDate", reservationDate);
		bundle.putString("reservationTime", reservationTime);
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 点击预约按钮执行操作，判断信息是否完整
	 */
	final void makeReservation() {

		// Checks run in order: time, address, phone present, phone format; the first failure shows
		// its toast and stops. A valid number equal to the account number is reserved at once when
		// the network is up. A different valid number needs the typed SMS code, which is sent for
		// checking, and reserve() runs only after the server accepts it.
		address = tvOrderReserveAddress.getText().toString();

		String strPhone = editTextOrderPhoneNum.getText().toString();

		if (TextUtils.isEmpty(tvOrderTime.getText().toString())) {
			showShortToast(getString(R.string.order_reservation_input_date));
		} else if (TextUtils.isEmpty(address)) {
			showShortToast(getString(R.string.order_reservation_address_required));
		} else if (TextUtils.isEmpty(strPhone)) {
			showShortToast(getString(R.string.order_reservation_input_phone));
		} else if (!Utils.validateMobileNumber(strPhone)) {
			showShortToast(getString(R.string.order_phone_number_format_invalid));
		} else {
			if (verification(strPhone)) {
				// Checking the network for the connection
				if (Utils.isNetworkOn()) {
					reserve();
				} else
					showShortToast(R.string.network_down);
			} else {
				String code = etCode.getText().toString();
				if (TextUtils.isEmpty(code)) {
					showShortToast(getString(R.string.order_get_phone_code));
				} else {
					verCode(code, strPhone);
				}
			}
		}
	}

	/**
	 * 进入收货地址列表
	 */
	final void pickAddress() {
		if (detailsModel != null) {
			// Passes the current city, area, address id and text so the picker can show the
			// present choice; its result returns under REQUEST_CODE_PICK_ADDRESS.
			Intent intent =
                    AddressManagementActivity.newInstance(OrderReserveActivity.this, cityName, areaName, detailsModel.getCityId(), areaId, true, addressId, address, addressDetail, detailsModel.getCityId());
			startActivityForResult(intent, REQUEST_CODE_PICK_ADDRESS);
		}
	}

	/**
	 * 选择时间
	 */
	final void pickTime() {
		getReservationTimes();
	}

	/**
	 * Checks whether the entered phone number is the user's own number
	 * @param strPhone the entered phone number
	 * @return true if it matches the user's phone number
	 */
	private boolean verification(String strPhone) {
		// Plain string comparison, so a null account number makes every typed number need a code.
		if (strPhone.equals(strPhoneNum)) {
			return true;
		}
		return false;
	}

	/**
	 * Get Code
	 */
	final void getCode() {
		// Validates the number the same way as makeReservation before asking the server to send a
		// code. The button is disabled at once so repeated taps send no further requests while the
		// reply is pending.
		String strPhone = editTextOrderPhoneNum.getText().toString();

		if (TextUtils.isEmpty(strPhone)) {
			showShortToast(getString(R.string.input_phone_number));
		} else if (!Utils.validateMobileNumber(strPhone)) {
			showShortToast(getString(R.string.order_phone_number_format_invalid));
		} else {
			net.getPhoneCode(APIKey.KEY_GET_CODE, strPhone);
			btGetCode.setClickable(false);
		}
	}

	/**
	 * 开始执行线程去计时
	 */
	private void startTime() {
		// The countdown runs on a background thread, kept in a field so onDestroy can interrupt
		// it.
		timeThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Each tick carries the value of seconds at send time in arg1, and the handler
					// shows that value.
					while (seconds > 0) {
						// wait must hold the Runnable's own monitor, hence the synchronized block
						// around it.
						synchronized (this) {
							wait(1000);
						}
						// With seconds at 60, the ticks show 60 down to 1, about one per second,
						// and then the end message restores the button. An interrupt during the
						// wait ends the thread without sending the end message.
						Message msg = Message.obtain();
						msg.what = 1010;
						msg.arg1 = seconds;
						handler.sendMessage(msg);
						seconds--;
					}

					Message msg2 = Message.obtain();
					msg2.what = 1011;
					handler.sendMessage(msg2);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		timeThread.start();
	}

	/**
	 * The last started countdown thread, or null if no code has been requested yet.
	 */
	private Thread timeThread;

	@Override
	protected void onDestroy() {
		// Interrupting wakes the countdown from its wait and ends it. Removing queued messages
		// keeps the handler from updating the button after the activity is gone.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	/**
	 * Verify the Code
	 */
	private void verCode(String code, String strPhone) {
		// The result arrives as KEY_VERIFY_CODE in apiOnSuccess or apiOnFailure.
		if (Utils.isNetworkOn()) {
			net.checkPhoneCode(APIKey.KEY_VERIFY_CODE, strPhone, code);
		} else {
			showShortToast(R.string.network_down);
		}
	}
}
