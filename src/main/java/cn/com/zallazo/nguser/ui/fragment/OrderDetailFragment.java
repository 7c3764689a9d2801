/*
 * Shows one reservation order's details inside OrderInfoActivity and turns its numeric status into
 * visible sections, bottom-button labels and button actions. The host passes an OrderDetailModel
 * to notifyDataChanged. updateView fills texts, images and listeners, then calls updateOperations,
 * which picks the two bottom buttons and stores the status and review flag in fields. It then
 * calls refreshContents, which sets section visibility and starts a countdown for statuses 0 and
 * 4. Button clicks read the stored fields and call back into the host for cancel, refund, pay,
 * rate and rebook, while updateCouponState recomputes the amount due from the price kept by the
 * last update.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.chat.ChatActivity;
import cn.com.zallazo.nguser.gson.model.OrderDetailsModel;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.ComplaintActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderInfoActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.DateUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Needs an OrderInfoActivity host; views are bound once and then repainted from each model handed
 * in.
 */
public class OrderDetailFragment extends BaseFragment
{
	public static final String	TAG	= OrderDetailFragment.class
			.getSimpleName();

	/**
	 * Header strip holding the status text and the countdown; refreshContents and showCancelled
	 * colour its background by status group.
	 */
	private LinearLayout		llCountdownTimerBox;
	TextView					tvCountdownTimer;
	private ImageView			ivDresserSex;

	private TextView			tvDresserName;

	private TextView			tvStatusInfo;

	private CircleImageView		ivDresserAvatar;

	/**
	 * Filled together by Utils.setupStarLevel from the dresser's star level.
	 */
	private ImageView			ivDresserStarLevelOne;
	private ImageView			ivDresserStarLevelTwo;
	private ImageView			ivDresserStarLevelThree;
	private ImageView			ivDresserStarLevelFour;
	private ImageView			ivDresserStarLevelFive;

	private ImageView			ivDresserIM;
	private ImageView			ivDresserCall;

	/**
	 * Bill rows, each shown or hidden per status and per the coupon and promotion flags of the
	 * model.
	 */
	private LinearLayout		llBillCouponBox;
	private LinearLayout		llBillPromotionBox;
	private LinearLayout		llBillRealPayBox;

	private TextView			tvOriginCost;
	private TextView			tvPromotionLabel;
	private TextView			tvPromotion;
	private TextView			tvCouponDiscount;
	private TextView			tvRealPayLabel;
	private TextView			tvRealPay;
	private TextView			tvCouponsMoney;
	private ImageView			ivCouponClick;
	private LinearLayout		llChooseCouponHintBox;
	private TextView			tvOrderTime;
	private TextView			tvOrderNum;
	private TextView			tvOrderAddress;
	private LinearLayout		llCancelReasonBox;
	private TextView			tvCancelReasonLabel;
	private TextView			tvCancelReason;
	// 底部按钮布局
	private LinearLayout		llButtonsBox;

	private Button				btnNegative;
	private Button				btnPositive;

	private View				btnDivider;
	/**
	 * Payment method boxes; payOrder reads only chkAlipay, so when it is unchecked the other
	 * method is sent.
	 */
	CheckBox					chkAlipay;
	CheckBox					chkWechat;
	private LinearLayout		llAlipayBox;
	private LinearLayout		llWechatPayBox;

	private LinearLayout		llCommentBox;
	private LinearLayout		llCommentHint;
	private LinearLayout		llOrderStarLevel;

	private LinearLayout		llComplaintBox;
	/**
	 * Payment method section, made visible only for status 4.
	 */
	private LinearLayout		sectionPay;
	/**
	 * Comment hint and star level section, made visible only for statuses 9 and 10.
	 */
	private LinearLayout		sectionFeedback;

	private ImageView			ivWorkCover;

	private TextView			tvWorkName;
	private TextView			tvWorkGuiseType;
	private TextView			tvWorkGuiseTagOne;
	private TextView			tvWorkGuiseTagTwo;
	private TextView			tvWorkGuiseTagThree;
	private RelativeLayout	ivWorkViewMore;
	private ImageView			ivWorkClick;
	private TextView			tvWorkPrice;


	// 倒计时
	private CountDownTimer		timer;

	/**
	 * Status and review flag of the shown order, written by updateOperations and read by the
	 * bottom-button listeners at click time, so a click acts on the last model displayed.
	 */
	int							state;
	int							reviewState;
	// 实付价
	private int					realPay;
	// 优惠券减免金额
	private int					selectedCouponDiscount;

	/**
	 * Host activity, set in onAttach and cleared in onDetach; the countdown's finish callback
	 * checks it for null before touching the view.
	 */
	OrderInfoActivity			mActivity;

	public OrderDetailFragment ()
	{
	}

	/**
	 * Takes no arguments; all order data arrives later through notifyDataChanged.
	 */
	public static OrderDetailFragment newInstance()
	{
		OrderDetailFragment fragment = new OrderDetailFragment();
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast assumes the host is OrderInfoActivity; any other host throws ClassCastException
		// here.
		mActivity = (OrderInfoActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_order_detail, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Views are bound here, so notifyDataChanged must not run before this point, because
		// updateView dereferences every field set in initView.
		initData();
		initView(view);
	}

	private void initData()
	{
		ImageLoader.getInstance();
	}

	// 初始化控件
	private void initView(View rootView)
	{
		// Each cast must match the widget type in fragment_order_detail, or the lookup throws
		// ClassCastException.
		llCountdownTimerBox = (LinearLayout) rootView.findViewById(R.id.ll_order_countdown_box);
		tvCountdownTimer = (TextView) rootView.findViewById(R.id.tv_order_countdown_timer);
		tvStatusInfo = (TextView) rootView.findViewById(R.id.tv_order_status);
		ivWorkCover = (ImageView) rootView.findViewById(R.id.iv_order_work_cover);
		tvWorkName = (TextView) rootView.findViewById(R.id.tv_order_work_name);
		tvWorkGuiseType = (TextView) rootView.findViewById(R.id.tv_order_work_guise_type);
		tvWorkPrice = (TextView) rootView.findViewById(R.id.tv_order_work_price);
		tvWorkGuiseTagOne = (TextView) rootView.findViewById(R.id.tv_order_work_guise_tag_one);
		tvWorkGuiseTagTwo = (TextView) rootView.findViewById(R.id.tv_order_work_guise_tag_two);
		tvWorkGuiseTagThree = (TextView) rootView.findViewById(R.id.tv_order_work_guise_tag_three);
		ivWorkViewMore = (RelativeLayout) rootView.findViewById(R.id.rl_order_work_view_details_box);
		ivWorkClick = (ImageView) rootView.findViewById(R.id.iv_order_detail_click);
		ivDresserSex = (ImageView) rootView.findViewById(R.id.iv_order_dresser_sex);
		tvDresserName = (TextView) rootView.findViewById(R.id.tv_order_dresser_name);
		ivDresserAvatar = (CircleImageView) rootView.findViewById(R.id.iv_order_dresser_avatar);
		ivDresserStarLevelOne = (ImageView) rootView.findViewById(R.id.iv_order_dresser_star_level_one);
		ivDresserStarLevelTwo = (ImageView) rootView.findViewById(R.id.iv_order_dresser_star_level_two);
		ivDresserStarLevelThree = (ImageView) rootView.findViewById(R.id.iv_order_dresser_star_level_three);
		ivDresserStarLevelFour = (ImageView) rootView.findViewById(R.id.iv_order_dresser_star_level_four);
		ivDresserStarLevelFive = (ImageView) rootView.findViewById(R.id.iv_order_dresser_star_level_five);
		rootView.findViewById(R.id.iv_order_dresser_certificated);
		ivDresserIM = (ImageView) rootView.findViewById(R.id.iv_order_dresser_im);
		ivDresserCall = (ImageView) rootView.findViewById(R.id.iv_order_dresser_call);
		rootView.findViewById(R.id.ll_order_bill_box);
		llBillCouponBox = (LinearLayout) rootView.findViewById(R.id.ll_order_bill_coupon);
		llBillPromotionBox = (LinearLayout) rootView.findViewById(R.id.ll_order_bill_promotion);
		llBillRealPayBox = (LinearLayout) rootView.findViewById(R.id.ll_order_bill_real_pay);
		tvOriginCost = (TextView) rootView.findViewById(R.id.tv_order_bill_original_cost);
		tvPromotionLabel = (TextView) rootView.findViewById(R.id.tv_order_bill_promotion_label);
		tvPromotion = (TextView) rootView.findViewById(R.id.tv_order_bill_promotion);
		tvCouponDiscount = (TextView) rootView.findViewById(R.id.tv_order_bill_coupon);
		tvRealPayLabel = (TextView) rootView.findViewById(R.id.tv_order_bill_real_pay_label);
		tvRealPay = (TextView) rootView.findViewById(R.id.tv_order_bill_real_pay);
		tvCouponsMoney = (TextView) rootView.findViewById(R.id.tv_order_coupons_money);
		ivCouponClick = (ImageView) rootView.findViewById(R.id.iv_order_view_more_coupons);
		llChooseCouponHintBox = (LinearLayout) rootView.findViewById(R.id.ll_order_coupons_box);
		tvOrderTime = (TextView) rootView.findViewById(R.id.tv_order_reservation_time);
		tvOrderNum = (TextView) rootView.findViewById(R.id.tv_order_num);
		tvOrderAddress = (TextView) rootView.findViewById(R.id.tv_order_address);
		llCancelReasonBox = (LinearLayout) rootView.findViewById(R.id.ll_order_cancelled_reason_box);
		tvCancelReasonLabel = (TextView) rootView.findViewById(R.id.tv_order_cancelled_reason_label);
		tvCancelReason = (TextView) rootView.findViewById(R.id.tv_order_cancelled_reason);
		llButtonsBox = (LinearLayout) rootView.findViewById(R.id.ll_order_btn_box);
		btnNegative = (Button) rootView.findViewById(R.id.btn_order_negative);
		btnPositive = (Button) rootView.findViewById(R.id.btn_order_positive);
		btnDivider = rootView.findViewById(R.id.divider);
		chkAlipay = (CheckBox) rootView.findViewById(R.id.chk_order_alipay);
		chkWechat = (CheckBox) rootView.findViewById(R.id.chk_order_wechat);
		llAlipayBox = (LinearLayout) rootView.findViewById(R.id.ll_order_alipay_box);
		llWechatPayBox = (LinearLayout) rootView.findViewById(R.id.ll_order_wechat_pay_box);
		llCommentBox = (LinearLayout) rootView.findViewById(R.id.ll_order_comment_box);
		llCommentHint = (LinearLayout) rootView.findViewById(R.id.ll_order_comment_hint_box);
		llOrderStarLevel = (LinearLayout) rootView.findViewById(R.id.ll_order_star_level_box);
		llComplaintBox = (LinearLayout) rootView.findViewById(R.id.ll_order_complaint_box);
		sectionPay = (LinearLayout) rootView.findViewById(R.id.ll_section_pay);
		sectionFeedback = (LinearLayout) rootView.findViewById(R.id.ll_section_feedback);
	}

	/**
	 * 更新显示项
	 */
	private void updateView(final OrderDetailsModel.OrderDetailModel model)
	{
		// Runs on every data update and replaces all listeners; the anonymous listeners capture
		// this model, so handlers from an earlier update are dropped with their data.
		tvWorkGuiseType.setText(model.getWorkType());

		// intValue drops the fraction, so a cost of 199.9 shows as 199; the bill amounts below are
		// truncated the same way.
		tvWorkPrice.setText(String.valueOf(model.getWorkCost().intValue()));

		tvWorkName.setText(model.getWorkName());

		// Cover is drawn with corners rounded by 10 px through the image loader.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(10)).build();
		ImageLoader.getInstance().displayImage(model.getCover(), ivWorkCover,
				options);

		// At most three tags fill the three fixed views; extra tags are ignored, and a null array
		// leaves the views as they were.
		String[] workTags = model.getWorkTags();
		TextView[] views = { tvWorkGuiseTagOne, tvWorkGuiseTagTwo,
				tvWorkGuiseTagThree };
		if (workTags != null)
		{
			for (int i = 0; i < workTags.length && i < 3; i++)
			{
				views[i].setVisibility(View.VISIBLE);
				views[i].setText(workTags[i]);
				views[i].setTextSize(12);
			}
		}
		// Opens the work's detail screen unless the model marks it deleted, which shows only a
		// toast; refreshContents also disables this box for deleted works.
		ivWorkViewMore.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 查看详情
				if (model.getDeleted() == 1)
				{
					showShortToast(R.string.order_work_deleted);
				}
				else
				{
					mActivity.startActivity(WorkDetailsActivity.newInstance(mActivity, model.getWorkId()));
				}
			}
		});
		// 造型师基本信息
		tvDresserName.setText(model.getDresserName());
		// Sex 0 selects the male icon; any other value selects the female one.
		if (model.getSex() == 0)
		{
			ivDresserSex.setImageResource(R.drawable.icon_me_sex_male);
		}
		else
		{
			ivDresserSex.setImageResource(R.drawable.icon_me_sex_female);
		}
		Utils.setupStarLevel(model.getStarLevel(), ivDresserStarLevelOne,
				ivDresserStarLevelTwo, ivDresserStarLevelThree,
				ivDresserStarLevelFour, ivDresserStarLevelFive);

		ImageLoader.getInstance().displayImage(model.getDresserProfile(),
				ivDresserAvatar);

		// 账单
		String priceFormat = getString(R.string.order_price_digit);
		String priceMinusFormat = getString(R.string.order_price_minus_digit);
		// For both flags 0 means not used and hides the row; any other value shows the row with
		// its amount.
		int isUseCoupon = model.getIsUseCoupon();
		int isUsePromotion = model.getIsUsePromotion();

		String originPriceText = String.format(priceFormat, model
				.getOriginPrice().intValue());
		// Amount due is the actual cost minus the coupon picked on this screen, floored at zero:
		// actual 100 with a 30 discount shows 70, with a 120 discount shows 0.
		// selectedCouponDiscount is not reset here, so a refresh keeps the chosen coupon's effect.
		realPay = model.getActualCost().intValue();
		String realPayText = String.format(
				priceFormat,
				realPay - selectedCouponDiscount <= 0 ? 0 : realPay
						- selectedCouponDiscount);

		// The coupon row hidden here is shown again by refreshContents for status 4, so a coupon
		// can still be picked there.
		if (isUseCoupon == 0)
		{
			llBillCouponBox.setVisibility(View.GONE);
		}
		else
		{
			String couponText = String.format(priceMinusFormat, model
					.getCouponCutMoney().intValue());
			tvCouponDiscount.setText(couponText);
		}

		// 默认不显示选择优惠券功能，待支付状态下再显示
		{
			// Resets the coupon chooser to hidden and disabled for every status; refreshContents
			// re-enables it only for status 4, so this has to run first.
			ivCouponClick.setVisibility(View.GONE);
			llChooseCouponHintBox.setVisibility(View.GONE);

			llBillCouponBox.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Coupon picking is delegated to the host; updateCouponState is the entry
					// point for applying a chosen amount.
					mActivity.chooseCoupon();
				}
			});
			llBillCouponBox.setEnabled(false);
			tvRealPayLabel.setText(getString(R.string.order_bill_real_pay));
		}

		if (isUsePromotion == 0)
		{
			llBillPromotionBox.setVisibility(View.GONE);
		}
		else
		{
			llBillPromotionBox.setVisibility(View.VISIBLE);
			String promotionText = String.format(priceMinusFormat, model
					.getPromotionCutMoney().intValue());
			String promotionTypeName = model.getPromotionTypeName();
			tvPromotionLabel.setText(promotionTypeName);
			tvPromotion.setText(promotionText);
		}
		tvOriginCost.setText(originPriceText);
		tvRealPay.setText(realPayText);
		tvRealPay.setTextColor(getResources().getColor(R.color.theme_red));

		tvOrderAddress.setText(model.getReservationAddress());
		// 取消预约的原因
		if (!TextUtils.isEmpty(model.getReason()))
		{
			// An empty reason keeps whatever text the view already had.
			tvCancelReason.setText(model.getReason());
		}
		// 拨打电话
		ivDresserCall.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the dialer with the trimmed number instead of calling directly; a null or
				// empty number does nothing.
				String phoneNumber = model.getPhoneNum();
				if (!TextUtils.isEmpty(phoneNumber))
				{
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phoneNumber.trim()));
					startActivity(intent);
				}
			}
		});
		ivDresserIM.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Chat is keyed by the dresser's IM account under the "userId" extra, with the
				// dresser name as the title.
				Intent im = new Intent(mActivity, ChatActivity.class);
				im.putExtra("userId", model.getImAccount());
				im.putExtra("title", model.getDresserName());
				startActivity(im);
			}
		});

		// 预约时间
		tvOrderTime.setText(model.getReservationTime());
		// The order number comes from the host activity, not from the model.
		tvOrderNum.setText(mActivity.getOrderId());

		// 微信－支付宝
		llAlipayBox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping either payment row checks it and unchecks the other, so after any row
				// tap exactly one box is checked; the checked listeners below then swap the row
				// borders.
				chkAlipay.setChecked(true);
				chkWechat.setChecked(false);
			}
		});
		llWechatPayBox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				chkWechat.setChecked(true);
				chkAlipay.setChecked(false);
			}
		});
		chkWechat.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				// Blue border marks the selected row, gray the unselected one.
				if (isChecked)
				{
					llWechatPayBox.setBackgroundResource(R.drawable.bg_white_corner_blue_stroke);
				}
				else
				{
					llWechatPayBox.setBackgroundResource(R.drawable.bg_white_corner_gray_stroke);
				}
			}
		});
		chkAlipay.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked)
				{
					llAlipayBox.setBackgroundResource(R.drawable.bg_white_corner_blue_stroke);
				}
				else
				{
					llAlipayBox.setBackgroundResource(R.drawable.bg_white_corner_gray_stroke);
				}
			}
		});

		// 评论
		llCommentBox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Re-reads the status from the captured model; only status 9 opens rating, so taps
				// in status 10 are ignored here even though the section is shown. The hint is
				// disabled on every tap, including ones that return early.
				state = model.getResStatus();
				llCommentHint.setEnabled(false);
				// 完成预约才能评论
				if (state != 9)
				{
					return;
				}

				mActivity.rateOrder();
			}
		});
		// 投诉
		llComplaintBox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Complaint screen receives the order number under the "OrderNum" extra.
				Intent intent = new Intent(mActivity, ComplaintActivity.class);
				intent.putExtra("OrderNum", mActivity.getOrderId());
				startActivity(intent);
			}
		});

		// 底部按钮
		// 根据各种状态显示不同按钮
		btnNegative.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passes the state field as it is at click time, not a value captured when the
				// listener was made.
				onNegativeButtonClick(state);
			}
		});
		btnPositive.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Supplies the reservation id and deleted flag so rebooking can be refused for
				// deleted works.
				onPositiveButtonClick(state, reviewState, model.getReservationId(), model.getDeleted());
			}
		});
		// 根据订单状态显示UI
		updateOperations(model);
		// 各项订单Ui改变
		refreshContents(model);
	}

	/**
	 * 根据订单状态变换各种按钮事件
	 */
	private void updateOperations(OrderDetailsModel.OrderDetailModel model)
	{
		// Stored for the click handlers and for refreshContents, which reads reviewState.
		state = model.getResStatus();
		reviewState = model.getIsPraised();

		// Only an isRefundable value of exactly 1 counts as refundable.
		boolean refundable = model.getIsRefundable() == 1;
		// Divider and button bar are reset first because each case sets only what it changes; a
		// status outside 0 to 12 keeps the previous update's button labels and visibility.
		btnDivider.setVisibility(View.GONE);
		llButtonsBox.setVisibility(View.VISIBLE);

		switch (state)
		{
			// Status 0 gets a single white cancel button on the left.
			case 0:
				// 灰色按钮：取消预约
				btnNegative.setVisibility(View.VISIBLE);
				btnPositive.setVisibility(View.GONE);
				// 文字修改
				btnNegative.setText(getString(R.string.order_cancel_res));
				// 字体和背景颜色
				btnNegative.setTextColor(getResources()
						.getColor(R.color.font_ee));
				btnNegative
						.setBackgroundResource(R.drawable.bg_raised_btn_white);
				break;
			// Statuses 1, 2, 3 and 5 share two green buttons, browse others and book again, split
			// by the divider.
			case 1:
			case 2:
			case 3:
			case 5:
				btnNegative.setVisibility(View.VISIBLE);
				btnPositive.setVisibility(View.VISIBLE);
				// 文字修改
				btnNegative.setText(getString(R.string.order_view_others));
				btnPositive.setText(getString(R.string.order_res_again));
				// 字体和背景颜色
				btnNegative
						.setBackgroundResource(R.drawable.bg_raised_btn_green);
				btnPositive
						.setBackgroundResource(R.drawable.bg_raised_btn_green);
				// 分割线
				btnDivider.setVisibility(View.VISIBLE);
				// 字体颜色
				btnNegative
						.setTextColor(getResources().getColor(R.color.white));
				btnPositive
						.setTextColor(getResources().getColor(R.color.white));
				break;
			// Cancel on the left and pay on the right; the pay path runs through payOrder.
			case 4:// 待支付
				btnNegative.setVisibility(View.VISIBLE);
				btnPositive.setVisibility(View.VISIBLE);
				// 文字修改
				btnNegative.setText(getString(R.string.order_cancel_res));
				btnPositive.setText(getString(R.string.order_pay_right_now));
				// 字体和背景颜色
				btnNegative
						.setBackgroundResource(R.drawable.bg_raised_btn_white);
				btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_red);
				btnNegative.setTextColor(getResources()
						.getColor(R.color.font_ee));
				btnPositive.setTextColor(getResources().getColor(
						R.color.theme_white));
				break;
			// When not refundable the whole button bar hides, not just the button, so no bottom
			// bar remains.
			case 6:// 已支付
				btnNegative.setVisibility(View.GONE);
				// 可退款
				llButtonsBox.setVisibility(refundable ? View.VISIBLE
						: View.GONE);
				btnPositive.setVisibility(refundable ? View.VISIBLE
						: View.GONE);
				// 文字修改
				btnPositive.setText(getString(R.string.order_apply_for_refund));
				// 字体和背景颜色
				btnPositive
						.setTextColor(getResources().getColor(R.color.font_ee));

				btnPositive
						.setBackgroundResource(R.drawable.bg_raised_btn_white);
				break;
			// Both statuses get the finish button; onPositiveButtonClick passes the status on to
			// the host's finishOrder.
			case 7:// 执行中
			case 8:// 完成预约
				btnNegative.setVisibility(View.GONE);
				btnPositive.setVisibility(View.VISIBLE);
				// 文字修改
				btnPositive
						.setText(getString(R.string.order_makeup_finished));
				// 字体和背景颜色
				btnPositive.setTextColor(getResources().getColor(R.color.white));
				btnPositive
						.setBackgroundResource(R.drawable.bg_raised_btn_green);
				break;
			// Review flag 1 turns the button into book again; any other value keeps the
			// comment-and-coupon label.
			case 9:
			case 10:
				btnNegative.setVisibility(View.GONE);
				btnPositive.setVisibility(View.VISIBLE);
				if (reviewState != 1)
				{
					btnPositive
							.setText(getString(R.string.order_comment_and_fetch_coupon));
				}
				else
				{
					btnPositive
							.setText(getString(R.string.order_res_again));
				}
				// 字体和背景颜色
				btnPositive.setTextColor(getResources().getColor(R.color.white));
				btnPositive
						.setBackgroundResource(R.drawable.bg_raised_btn_green);
				break;
			// Refund states get only a browse-others button.
			case 11:// 退款中
			case 12:// 已退款
				btnNegative.setVisibility(View.GONE);
				btnPositive.setVisibility(View.VISIBLE);
				// 文字修改
				btnPositive.setText(getString(R.string.order_view_others));
				// 字体和背景颜色
				btnPositive.setTextColor(getResources().getColor(R.color.white));
				btnPositive
						.setBackgroundResource(R.drawable.bg_raised_btn_green);
				break;
		}

	}

	/**
	 * 更新各控件状态
	 *
	 * @param model
	 */
	private void refreshContents(OrderDetailsModel.OrderDetailModel model)
	{
		// This local shadows the state field; both hold the same model status.
		int state = model.getResStatus();

		// Header colours by status group: darkRed for 0 and 4, where a countdown runs; gold for 6
		// through 10; gray for 1, 2, 3, 5, 11 and 12.
		int darkRed = Color.parseColor("#fa6e64");
		int gold = Color.parseColor("#FFB27D");
		int gray = Color.parseColor("#b3b3b3");
		// 倒计时停止
		stopCountdownTimer();
		switch (state)
		{
			// Status 0 hides bill rows, chat and call and starts the countdown; tvStatusInfo is
			// not set here, so it keeps its earlier text.
			case 0:
				llCountdownTimerBox.setBackgroundColor(darkRed);
				startCountdownTimer(model.getLastUpdateTime(),
						model.getSystemTime());
				ivDresserIM.setVisibility(View.INVISIBLE);
				ivDresserCall.setVisibility(View.INVISIBLE);

				llBillPromotionBox.setVisibility(View.GONE);
				llBillRealPayBox.setVisibility(View.GONE);
				llCancelReasonBox.setVisibility(View.GONE);
				// 支付
				sectionPay.setVisibility(View.GONE);
				// 完成预约反馈
				sectionFeedback.setVisibility(View.GONE);

				break;
			case 1:
			case 2:
			case 3:
			case 5:
				llCountdownTimerBox.setBackgroundColor(gray);
				tvCountdownTimer.setVisibility(View.GONE);
				// 顶部状态显示
				if (state == 2 || state == 3)
				{// 拒绝
					// Statuses 2 and 3 show the refused text with the reject-reason label; 1 and 5
					// show the cancelled text with the cancel-reason label.
					tvStatusInfo
							.setText(getString(R.string.my_order_state_reservation_refused));
					tvCancelReasonLabel
							.setText(getResources().getString(
									R.string.order_reject_reason));
				}
				else
				{
					tvStatusInfo
							.setText(getString(R.string.details_reservation_cancel));
					tvCancelReasonLabel
							.setText(getResources().getString(
									R.string.order_cancel_reason));
				}

				ivDresserIM.setVisibility(View.INVISIBLE);
				ivDresserCall.setVisibility(View.INVISIBLE);

				// 隐藏账单
				llBillPromotionBox.setVisibility(View.GONE);
				llBillRealPayBox.setVisibility(View.GONE);

				// 显示失败原因
				llCancelReasonBox.setVisibility(View.VISIBLE);
				// 支付
				sectionPay.setVisibility(View.GONE);
				// 完成预约反馈
				sectionFeedback.setVisibility(View.GONE);
				break;
			// The only status that enables coupon selection and shows the payment section; the
			// countdown starts after the visibility changes.
			case 4:// 待支付
				tvStatusInfo
						.setText(getString(R.string.my_order_state_under_payment));
				llCountdownTimerBox.setBackgroundColor(darkRed);
				tvCountdownTimer.setVisibility(View.VISIBLE);
				ivDresserIM.setVisibility(View.INVISIBLE);
				ivDresserCall.setVisibility(View.INVISIBLE);

				// 显示账单
				llBillCouponBox.setVisibility(View.VISIBLE);
				llBillCouponBox.setEnabled(true);
				llBillRealPayBox.setVisibility(View.VISIBLE);

				// 优惠券
				tvRealPayLabel.setText(R.string.order_bill_real_pay_required);
				ivCouponClick.setVisibility(View.VISIBLE);
				llChooseCouponHintBox.setVisibility(View.VISIBLE);

				llCancelReasonBox.setVisibility(View.GONE);
				// 支付
				sectionPay.setVisibility(View.VISIBLE);
				// 完成预约反馈
				sectionFeedback.setVisibility(View.GONE);
				startCountdownTimer(model.getLastUpdateTime(),
						model.getSystemTime());
				break;

			// Coupon and promotion rows keep what updateView set for them.
			case 6:// 已支付
				llCountdownTimerBox.setBackgroundColor(gold);
				tvStatusInfo
						.setText(getString(R.string.my_order_state_already_paid));
				tvCountdownTimer.setVisibility(View.GONE);

				llBillRealPayBox.setVisibility(View.VISIBLE);

				llCancelReasonBox.setVisibility(View.GONE);
				// 支付
				sectionPay.setVisibility(View.GONE);
				sectionFeedback.setVisibility(View.GONE);
				break;
			case 7:// 执行中
			case 8:// 完成预约
				llCountdownTimerBox.setBackgroundColor(gold);
				tvCountdownTimer.setVisibility(View.GONE);
				tvStatusInfo
						.setText(getString(state == 7 ? R.string.my_order_state_makeup_in_progress
								: R.string.my_order_state_makeup_finished));

				// 实付
				llBillRealPayBox.setVisibility(View.VISIBLE);
				llCancelReasonBox.setVisibility(View.GONE);
				// 支付
				sectionPay.setVisibility(View.GONE);
				// 完成预约反馈
				sectionFeedback.setVisibility(View.GONE);
				break;
			// Review flag 1 shows the order's star level, otherwise the comment hint; INVISIBLE
			// keeps the hidden one's space in the layout.
			case 9:
			case 10:
				llCountdownTimerBox.setBackgroundColor(gold);
				tvCountdownTimer.setVisibility(View.GONE);
				// 实付
				llBillRealPayBox.setVisibility(View.VISIBLE);
				// 取消原因不显示
				llCancelReasonBox.setVisibility(View.GONE);
				// 支付
				sectionPay.setVisibility(View.GONE);
				// 完成预约反馈
				sectionFeedback.setVisibility(View.VISIBLE);
				// 显示评论判断
				if (reviewState != 1)
				{
					tvStatusInfo
							.setText(getString(R.string.my_order_state_comment));
					llCommentHint.setVisibility(View.VISIBLE);

					llOrderStarLevel.setVisibility(View.INVISIBLE);
				}
				else
				{
					tvStatusInfo
							.setText(getString(R.string.end_beautiful_trip_happy_ending));
					llOrderStarLevel.setVisibility(View.VISIBLE);

					llCommentHint.setVisibility(View.INVISIBLE);

				}
				break;
			case 11:// 退款中
			case 12:// 已退款
				// Refund states reuse the reason box with the cancel-reason label.
				llCountdownTimerBox.setBackgroundColor(gray);
				tvCountdownTimer.setVisibility(View.GONE);
				tvStatusInfo
						.setText(getString(state == 11 ? R.string.order_refunding
								: R.string.order_refunded));
				ivDresserIM.setVisibility(View.INVISIBLE);
				ivDresserCall.setVisibility(View.INVISIBLE);

				tvCancelReasonLabel.setText(getResources().getString(
						R.string.order_cancel_reason));
				// 实付
				llBillRealPayBox.setVisibility(View.VISIBLE);
				// 显示失败原因
				llCancelReasonBox.setVisibility(View.VISIBLE);
				// 支付
				sectionPay.setVisibility(View.GONE);
				// 完成预约反馈
				sectionFeedback.setVisibility(View.GONE);
				break;
		}

		// 作品已删除时不可查看
		if (model.getDeleted() == 1)
		{
			// A deleted work gets a disabled detail box and no arrow; the box's click listener
			// also checks the flag.
			ivWorkViewMore.setEnabled(false);
			ivWorkClick.setVisibility(View.INVISIBLE);
		}
		else
		{
			ivWorkViewMore.setEnabled(true);
			ivWorkClick.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 右侧按钮点击事件
	 */
	final void onPositiveButtonClick(int state, int reviewState,
			long targetResId, int deleted)
	{
		// Dispatches the right-hand button by the status stored at the last update; status 0 has
		// no case, matching updateOperations hiding this button then.
		switch (state)
		{
			case 1:
			case 2:
			case 3:
			case 5:
				// 再次预约
				if (deleted == 1)
				{
					// Rebooking a deleted work only shows a toast; otherwise the host rebooks by
					// reservation id.
					showShortToast(R.string.order_work_deleted);
					break;
				}
				mActivity.resAgain(targetResId);
				break;
			case 4:// 待支付
			{
				payOrder();
			}
			break;
			case 6:// 已支付
				// Paid orders go to the host's cancel-or-refund method with the "order_refund"
				// key, while the left button uses "order_cancel" for the same method.
				mActivity.cancelOrRefundOrder(state, "order_refund");
				break;
			case 7:// 执行中
			case 8:// 完成预约
				mActivity.finishOrder(state);
				break;
			case 9:
			case 10:
				// Not yet reviewed opens rating; reviewed rebooks unless the work is deleted.
				if (reviewState != 1)
				{
					// 立即评论
					mActivity.rateOrder();
				}
				else
				{
					if (deleted == 1)
					{
						showShortToast(R.string.order_work_deleted);
						break;
					}
					mActivity.resAgain(targetResId);
				}
				break;
			case 11:// 退款中
			case 12:// 已退款
				// Refund states hand browsing to the host.
				mActivity.chooseOthers();
				break;

		}
	}

	final void onNegativeButtonClick(int state)
	{
		// Left button cancels for 0 and 4 and browses for 1, 2, 3 and 5; any other status does
		// nothing, matching where updateOperations hides it.
		switch (state)
		{
			case 0:
			case 4:// 待支付
				// 取消预约
				mActivity.cancelOrRefundOrder(state, "order_cancel");
				break;
			case 1:
			case 2:
			case 3:
			case 5:
				// to view others
				BeautyActivity.start(mActivity, 0);
				break;
		}
	}

	private void payOrder()
	{
		// 防止重复操作
		enablePayBtn(false);

		// The pay button is disabled before calling the host, so a double tap cannot start two
		// payments; it stays disabled until enablePayBtn(true) is called. Alipay checked sends
		// "2", anything else sends "1", so with neither box checked "1" is used.
		if (chkAlipay.isChecked())
		{
			mActivity.pay("2");
		}
		else
		{
			mActivity.pay("1");
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	public void notifyRequestFailed()
	{
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stopping here means the countdown is restarted only by the next notifyDataChanged, not
		// by the fragment starting again.
		stopCountdownTimer();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Nulled so the countdown's finish callback can tell the fragment has been detached.
		mActivity = null;
	}

	/**
	 * Used when the countdown ends or has already run out: hides the bottom buttons and switches
	 * the header to the cancelled text on gray, without changing the stored status.
	 */
	final void showCancelled()
	{
		llButtonsBox.setVisibility(View.GONE);
		llCountdownTimerBox.setVisibility(View.VISIBLE);
		llCountdownTimerBox.setBackgroundResource(R.color.font_gray);
		tvCountdownTimer.setVisibility(View.GONE);
		tvStatusInfo.setText(getString(R.string.details_reservation_cancel));
	}

	/**
	 * 取消预约的倒计时
	 */
	private void startCountdownTimer(long lastUpdateTime, long systemTime)
	{
		// 剩余时间为15分钟减去已过去的时间，倒计时结束后显示已取消
		long msLeft = lastUpdateTime + 15 * 60 * 1000 - systemTime;
		// With lastUpdateTime 1,000,000 and systemTime 1,300,000, msLeft is 1,000,000 + 900,000 −
		// 1,300,000 = 600,000 ms, a ten-minute countdown ticking every second. Both times come
		// from the model, so the elapsed part does not depend on the device clock.
		if (msLeft > 0)
		{
			timer = new CountDownTimer(msLeft, 1000)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					// Remaining time is formatted without an hour field.
					tvCountdownTimer.setText(
							DateUtils.formatDurationWithoutHour(
									millisUntilFinished, null));
				}

				@Override
				public void onFinish()
				{
					// The timer can finish after onDetach, so the view is touched only while a
					// host is attached.
					if (mActivity != null)
					{
						showCancelled();
					}
				}
			};
			timer.start();
		}
		else
		{
			// Time already used up, so the cancelled view is shown at once instead of starting a
			// timer.
			if (mActivity != null)
			{
				showCancelled();
			}
		}
	}

	// 停止倒计时
	private void stopCountdownTimer()
	{
		// The reference is kept after cancelling; cancelling a finished or already cancelled
		// CountDownTimer has no effect.
		if (timer != null)
		{
			timer.cancel();
		}
	}

	/**
	 * Entry point for new order data; it must come after onViewCreated, since it uses the bound
	 * views and resources.
	 */
	public void notifyDataChanged(OrderDetailsModel.OrderDetailModel model)
	{
		updateView(model);
	}

	public void updateCouponState(int couponMoney)
	{
		// Stored so later notifyDataChanged calls subtract the same discount.
		selectedCouponDiscount = couponMoney;

		String couponDiscountText = String.format(
				getString(R.string.order_price_minus_digit),
				selectedCouponDiscount);
		// Uses realPay from the last updateView: with realPay 80 and couponMoney 30 it shows 50,
		// and with couponMoney 100 it shows 0.
		String realPayText = String.format(getString(R.string.order_price_digit),
				realPay - selectedCouponDiscount <= 0 ? 0 : realPay
						- selectedCouponDiscount);
		// The discount goes to the coupon hint text, not to tvCouponDiscount in the bill row.
		tvCouponsMoney.setText(couponDiscountText);
		tvRealPay.setText(realPayText);
	}

	public void enablePayBtn(boolean enable)
	{
		// Acts on the right-hand button whatever the status; payOrder uses it to block repeat
		// taps.
		btnPositive.setEnabled(enable);
	}

}
