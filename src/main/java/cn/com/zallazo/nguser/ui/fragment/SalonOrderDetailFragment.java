/*
 * Shows one salon order inside SalonOrderInfoActivity: the product, the dresser, the reservation,
 * the bill and actions that depend on the order status. The host activity passes a
 * SalonOrderDetailsModel.OrderDetails to notifyDataChanged, and updateView copies it into the
 * views bound by initView. updateView also stores the status in the state field, wires the click
 * listeners, and then calls updateOperations and refreshContents to set the action button and the
 * status header for statuses 1 to 8. The action button reads state when tapped and, through
 * onPositiveButtonClick, either calls back into the activity or opens another screen. The view
 * fields are assigned only in onViewCreated, so data must arrive after that point.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonOrderDetailsModel;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.ComplaintActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.SalonRatingActivity;
import cn.com.zallazo.nguser.ui.activity.order.SalonOrderInfoActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SalonOrderDetailFragment extends BaseFragment {

    public final static String TAG = SalonOrderDetailFragment.class.getSimpleName();

    /**
     * Header box behind the status text; refreshContents sets its background colour from the order
     * status.
     */
    private LinearLayout llCountdownTimerBox;
    private TextView tvStatusInfo;

    private TextView tvOrderTime;
    private TextView tvOrderId;
    private TextView tvOrderAddress;
    /**
     * Phone input row, with its two dividers below; updateView hides the row and disables the
     * field, so the phone number is never edited here.
     */
    private LinearLayout llPhoneInputBox;
    private View dividerPhoneNumTop;
    private View dividerPhoneNumBottom;
    private EditText etPhoneNum;
    private TextView tvOrderCount;
    private ImageView ivIncreaseBtn;
    private ImageView ivDecreaseBtn;
    private LinearLayout llResCountBox;
    private TextView tvFee;
    private LinearLayout llFeeBox;

    /**
     * Star-rating row and comment-hint row; updateView shows one of the two, based on whether the
     * order has been praised.
     */
    private LinearLayout llOrderStarLevelBox;
    private LinearLayout llCommentHintBox;

    /**
     * Dresser star icons, passed in order one to five to Utils.setupStarLevel.
     */
    private ImageView ivDresserStarLevelOne;
    private ImageView ivDresserStarLevelTwo;
    private ImageView ivDresserStarLevelThree;
    private ImageView ivDresserStarLevelFour;
    private ImageView ivDresserStarLevelFive;

    // 预约佳丽信息
    private CircleImageView ivDresserAvatar;
    private TextView tvDresserName;
    private ImageView ivDresserSex;

    private ImageView ivDresserCall;
    private ImageView ivDresserIM;

    // 美容信息
    private TextView tvBeautyTitle;
    private ImageView ivBeautyCover;
    private ImageView ivBeautyClick;
    private RelativeLayout rlBeautyClick;
    private TextView tvBeautyPrice;

    // 账单
    private LinearLayout llBillCouponBox;
    private TextView tvOriginCostParam;
    private TextView tvOriginCost;
    private TextView tvCouponDiscount;
    private TextView tvRealPay;

    private LinearLayout llButtonsBox;
    private LinearLayout llCommentBox;
    private LinearLayout llComplaintBox;
    private View dividerComment;
    private View dividerComplaint;
    private Button btnPositive;
    private View dividerSection;
    private View dividerSection2;

    /**
     * Avatar URL from the last loaded details; the action button sends it to the rating screen in
     * state 5.
     */
    private String strDresserAvatar;

    /**
     * Set in initData, which runs before any details can be shown.
     */
    private ImageLoader loader;
    /**
     * Order status from the last loaded details, 0 until details arrive; the switches below handle
     * the values 1 to 8.
     */
    int state;

    public static SalonOrderDetailFragment newInstance() {
        return new SalonOrderDetailFragment();
    }

    /**
     * Host activity, set in onAttach and cleared in onDetach; the listeners use it to read ids and
     * to start screens.
     */
    SalonOrderInfoActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a SalonOrderInfoActivity; any other host throws
        // ClassCastException here.
        mActivity = (SalonOrderInfoActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_salon_order_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both steps run before the host can call notifyDataChanged, which needs the loader and
        // every view field set.
        initData();
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a destroyed activity; the star-row
        // listener checks for this null.
        mActivity = null;
    }

    private void initData() {
        loader = ImageLoader.getInstance();
    }

    /**
     * Looks up every view the fragment uses and stores it in a field. Some lookups discard their
     * result, and three dividers are hidden as soon as they are bound.
     */
    private void initView(View view) {

        // 订单状态的操作菜单
        llCountdownTimerBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_countdown_box);
        tvStatusInfo = (TextView) view.findViewById(R.id.tv_salon_order_status);
        llButtonsBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_btn_box);

        // 订单跳转
        tvBeautyTitle = (TextView) view.findViewById(R.id.tv_salon_order_beauty_title);
        ivBeautyCover = (ImageView) view.findViewById(R.id.iv_salon_order_beauty_cover);
        tvBeautyPrice = (TextView) view.findViewById(R.id.tv_salon_order_beauty_price);
        rlBeautyClick = (RelativeLayout) view.findViewById(R.id.rl_salon_order_beauty_view_details_box);
        ivBeautyClick = (ImageView) view.findViewById(R.id.iv_salon_beauty_details_click);

        // 佳丽信息
        ivDresserSex = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_sex);
        tvDresserName = (TextView) view.findViewById(R.id.tv_salon_order_dresser_name);
        ivDresserAvatar = (CircleImageView) view.findViewById(R.id.iv_salon_order_dresser_avatar);

        ivDresserStarLevelOne = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_star_level_one);
        ivDresserStarLevelTwo = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_star_level_two);
        ivDresserStarLevelThree = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_star_level_three);
        ivDresserStarLevelFour = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_star_level_four);
        ivDresserStarLevelFive = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_star_level_five);
        view.findViewById(R.id.iv_salon_order_dresser_certificated);

        ivDresserIM = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_im);
        ivDresserCall = (ImageView) view.findViewById(R.id.iv_salon_order_dresser_call);

        // 预约信息
        tvOrderTime = (TextView) view.findViewById(R.id.tv_salon_order_reservation_time);
        tvOrderId = (TextView) view.findViewById(R.id.tv_salon_order_id);
        tvOrderAddress = (TextView) view.findViewById(R.id.tv_salon_order_address);
        llPhoneInputBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_phone_box);
        // This is the same view that dividerPhoneNumBottom holds below, and updateView hides it
        // again.
        view.findViewById(R.id.divider_salon_order_phone_number).setVisibility(View.GONE);
        etPhoneNum = (EditText) view.findViewById(R.id.et_salon_order_phone);
        tvOrderCount = (TextView) view.findViewById(R.id.tv_salon_order_count);
        ivIncreaseBtn = (ImageView) view.findViewById(R.id.iv_salon_order_increase_btn);
        ivDecreaseBtn = (ImageView) view.findViewById(R.id.iv_salon_order_decrease_btn);
        tvFee = (TextView) view.findViewById(R.id.tv_salon_order_fee);

        // 星级点评/点评提示
        llOrderStarLevelBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_star_level_box);
        view.findViewById(R.id.iv_salon_order_star_level_one);
        view.findViewById(R.id.iv_salon_order_star_level_two);
        view.findViewById(R.id.iv_salon_order_star_level_three);
        view.findViewById(R.id.iv_salon_order_star_level_four);
        view.findViewById(R.id.iv_salon_order_star_level_five);
        llCommentBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_comment_box);
        llCommentHintBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_comment_hint_box);
        llResCountBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_count_box);
        llFeeBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_fee_box);
        // The count and fee dividers are hidden here, and updateView hides the count and fee rows
        // as well.
        view.findViewById(R.id.divider_count).setVisibility(View.GONE);
        view.findViewById(R.id.divider_fee).setVisibility(View.GONE);

        // 订单账单
        view.findViewById(R.id.ll_order_bill_box);
        llBillCouponBox = (LinearLayout) view.findViewById(R.id.ll_order_bill_coupon);
        tvOriginCostParam = (TextView) view.findViewById(R.id.tv_order_bill_param);
        tvOriginCost = (TextView) view.findViewById(R.id.tv_order_bill_original_cost);
        view.findViewById(R.id.tv_order_bill_promotion_label);
        view.findViewById(R.id.tv_order_bill_promotion);
        tvCouponDiscount = (TextView) view.findViewById(R.id.tv_order_bill_coupon);
        tvRealPay = (TextView) view.findViewById(R.id.tv_order_bill_real_pay);

        // 投诉
        llComplaintBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_complaint_box);

        btnPositive = (Button) view.findViewById(R.id.btn_salon_order_details);

        // updateView hides these four dividers on every load; refreshContents shows the two
        // section dividers again only for states 5 and 6.
        dividerPhoneNumTop = view.findViewById(R.id.divider_salon_order_address2);
        dividerPhoneNumBottom = view.findViewById(R.id.divider_salon_order_phone_number);
        dividerComment = view.findViewById(R.id.divider_salon_order_comment);
        dividerComplaint = view.findViewById(R.id.divider_salon_order_complaint);

        dividerSection = view.findViewById(R.id.divider_section);
        dividerSection2 = view.findViewById(R.id.divider_section2);
    }

    /**
     * Runs the action for the current status. States 3 and 4 hand the status to the activity's
     * finishOrder, state 5 opens the rating screen, states 6 to 8 open BeautyActivity with the
     * argument 1, and any other value does nothing.
     */
    final void onPositiveButtonClick(int state) {
        mActivity.getStrOrderId();
        // Product type and order id are read from the activity at tap time, not from the loaded
        // details.
        int type = mActivity.getProductType();
        long resId = mActivity.getUnionResId();

        switch (state) {
            case 3:
            case 4: {
                mActivity.finishOrder(state);
            }
            break;
            case 5: {
                // 评论
                Intent intent = new Intent(mActivity, SalonRatingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("DresserPhoto", strDresserAvatar);
                // The rating screen takes the order id and type as strings, so the long and the
                // int are converted with String.valueOf.
                bundle.putString("order_id", String.valueOf(resId));
                bundle.putString("order_type", String.valueOf(type));
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case 6:
            case 7:
            case 8:
                BeautyActivity.start(mActivity, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Fills every section from details, then sets the status-driven parts. Amounts pass through
     * intValue, so any fraction is dropped; for example a price of 99.9 shows as 99.
     */
    private void updateView(final SalonOrderDetailsModel.OrderDetails details) {

        tvBeautyTitle.setText(details.getProductTitle());

        // Rounded corners with radius 10 apply only to the product cover; the avatar below uses
        // the loader's default options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        ImageLoader.getInstance().displayImage(details.getProductCover(), ivBeautyCover, options);
        String price = String.format(getString(R.string.salon_order_details_fee), details.getPrice().intValue());
        tvBeautyPrice.setText(price);

        // 佳丽信息
        ivDresserIM.setVisibility(View.INVISIBLE);
        ivDresserCall.setVisibility(View.INVISIBLE);
        tvDresserName.setText(details.getName());
        // Sex 0 selects the male icon; any other value selects the female icon.
        if (details.getSex() == 0) {
            ivDresserSex.setImageResource(R.drawable.icon_me_sex_male);
        } else {
            ivDresserSex.setImageResource(R.drawable.icon_me_sex_female);
        }

        Utils.setupStarLevel(details.getStarLevel(),
                ivDresserStarLevelOne, ivDresserStarLevelTwo,
                ivDresserStarLevelThree, ivDresserStarLevelFour,
                ivDresserStarLevelFive);

        loader.displayImage(details.getProfile(), ivDresserAvatar);
        tvOrderAddress.setText(details.getResPlace());
        tvOrderTime.setText(details.getResTime());
        tvOrderId.setText(String.valueOf(details.getUnionResId()));

        // The order is shown read-only: the phone row is hidden, and the count has no increase or
        // decrease buttons.
        llPhoneInputBox.setVisibility(View.GONE);
        etPhoneNum.setEnabled(false);
        tvOrderCount.setText(String.valueOf(details.getPeopleNum()));
        String pay = String.format(getString(R.string.salon_order_pay_money), details.getCost().intValue());
        tvFee.setText(pay);
        ivIncreaseBtn.setVisibility(View.GONE);
        ivDecreaseBtn.setVisibility(View.GONE);

        // Format strings for a plain amount, a minus amount and the price-times-people label used
        // in the bill.
        String priceWithDigit = getString(R.string.order_price_digit);
        String priceWithMinusDigit = getString(R.string.order_price_minus_digit);
        String origionCostParam = getString(R.string.order_price_with_multiple);

        int couponDiscount = details.getCouponMoney().intValue();
        String price1 = String.format(priceWithDigit, details.getCost().intValue());
        // Filled with the unit price and the people count, for example 50 and 2.
        String price2 = String.format(origionCostParam,
                details.getPrice().intValue(), details.getPeopleNum());

        // The amount paid starts at the cost and the coupon is subtracted from it. For example, a
        // cost of 200 with a coupon of 30 shows 170 and a minus line for 30; with coupon 0 the
        // coupon row is hidden and 200 is shown.
        int realPay = details.getCost().intValue();

        // The test uses the truncated coupon value, so a coupon of 0.5 also counts as 0 and hides
        // the row.
        if (couponDiscount == 0) {
            llBillCouponBox.setVisibility(View.GONE);
        } else {
            String price3 = String.format(priceWithMinusDigit, details.getCouponMoney().intValue());
            realPay -= details.getCouponMoney().intValue();
            tvCouponDiscount.setText(price3);
        }
        String price4 = String.format(priceWithDigit, realPay);

        tvOriginCostParam.setText(price2);
        tvOriginCost.setText(price1);
        tvRealPay.setText(price4);
        tvRealPay.setTextColor(getResources().getColor(R.color.theme_red));

        // The count and fee rows are hidden; the same figures appear in the bill above.
        llResCountBox.setVisibility(View.GONE);
        llFeeBox.setVisibility(View.GONE);

        // 星级点评/点评提示

        if (details.getPraised() == 0) {
            // 未点评
            llOrderStarLevelBox.setVisibility(View.GONE);
            // Praised 0 shows the hint row, which opens the rating screen; praised 1 shows the
            // star row. Any other value leaves both rows as they were.
            llCommentHintBox.setVisibility(View.VISIBLE);
        } else if (details.getPraised() == 1) {
            // 已点评
            llOrderStarLevelBox.setVisibility(View.VISIBLE);
            llCommentHintBox.setVisibility(View.GONE);
        }

        dividerPhoneNumTop.setVisibility(View.GONE);
        dividerPhoneNumBottom.setVisibility(View.GONE);

        // Hidden first so that refreshContents can show them again for states 5 and 6; every other
        // state keeps them hidden.
        dividerSection.setVisibility(View.GONE);
        dividerSection2.setVisibility(View.GONE);

        // Stored in the field, not in a local, because the button listener reads it when tapped,
        // so a later load changes what the button does.
        state = details.getResStatus();
        strDresserAvatar = details.getProfile();

        // Deleted 1 disables the product row and hides its arrow; a disabled view does not deliver
        // taps, so the listener below does not run.
        if (details.getDeleted() == 1) {
            rlBeautyClick.setEnabled(false);
            ivBeautyClick.setVisibility(View.INVISIBLE);
        } else {
            rlBeautyClick.setEnabled(true);
            ivBeautyClick.setVisibility(View.VISIBLE);
        }

        rlBeautyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SalonBeautyDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The product id and type come from the host activity, not from details.
                bundle.putLong("unionProductId", mActivity.getUnionProductId());
                bundle.putInt("product_type", mActivity.getProductType());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        llOrderStarLevelBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded because a tap can arrive after onDetach has cleared mActivity.
                if (mActivity != null) {
                    mActivity.startReviewActivity();
                }
            }
        });

        llCommentHintBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same rating screen as the state-5 button, but takes the avatar from
                // the activity instead of from strDresserAvatar.
                Intent intent = new Intent(mActivity, SalonRatingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("DresserPhoto", mActivity.getDresserAvatar());
                bundle.putString("order_id", String.valueOf(mActivity.getUnionResId()));
                bundle.putString("order_type", String.valueOf(mActivity.getProductType()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        llComplaintBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ComplaintActivity.class);
                Bundle bundle = new Bundle();
                // The complaint screen gets the order id as a string and the ORDER_COMPLAINT flag
                // set to true.
                bundle.putString("order_id", String.valueOf(mActivity.getUnionResId()));
                bundle.putBoolean("ORDER_COMPLAINT", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field's value at tap time, not the value it had when this listener
                // was set.
                onPositiveButtonClick(state);
            }
        });

        // The two calls touch different views: the first handles the button box, the second the
        // status header and the comment and complaint rows.
        updateOperations(state);
        refreshContents(state);
    }

    /**
     * Sets the action button's visibility and label for the status; onPositiveButtonClick uses the
     * same state groups for its actions.
     */
    private void updateOperations(int state) {
        // Shown first so that a reload from state 1 or 2 to a later state brings the box back.
        llButtonsBox.setVisibility(View.VISIBLE);

        switch (state) {
            case 1:
            case 2:
                llButtonsBox.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(getString(R.string.salon_activity_completed));
                break;
            case 5:
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(getString(R.string.order_comment_and_fetch_coupon));
                break;
            case 6:
            case 7:
            case 8:
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(getString(R.string.order_activity_suggest));
                break;
            // Unknown states leave the button as it was.
            default:
                break;
        }
    }

    /**
     * Sets the status text, the header colour and the visibility of the comment and complaint rows
     * and their dividers for the status. States 1 to 6 use the orange header, and states 7 and 8
     * use grey.
     */
    private void refreshContents(int state) {
        int red = Color.parseColor("#fa6e64");
        int orange = Color.parseColor("#FFB27D");
        int grey = Color.parseColor("#b3b3b3");

        switch (state) {
            case 1:
            case 2: {
                // State 1 changes only the colour here, while state 2 also sets its joined text;
                // both then share the orange header and hide the comment and complaint rows.
                if (state == 1) {
                    llCountdownTimerBox.setBackgroundColor(orange);
                } else {
                    tvStatusInfo.setText(getString(R.string.salon_order_state_pack_joined));
                }
                llCountdownTimerBox.setBackgroundColor(orange);
                llCommentBox.setVisibility(View.GONE);
                llComplaintBox.setVisibility(View.GONE);
                dividerComment.setVisibility(View.GONE);
                dividerComplaint.setVisibility(View.GONE);
            }
            break;
            case 3:
            case 4: {
                if (state == 3) {
                    tvStatusInfo.setText(getString(R.string.salon_order_state_pack_in_progress));
                } else {
                    tvStatusInfo.setText(getString(R.string.salon_order_state_pack_activity_finished));
                }
                llCountdownTimerBox.setBackgroundColor(orange);
                llCommentBox.setVisibility(View.GONE);
                llComplaintBox.setVisibility(View.GONE);
                dividerComment.setVisibility(View.GONE);
                dividerComplaint.setVisibility(View.GONE);
            }
            break;
            case 5: {
                // State 5 shows the comment and complaint rows with their dividers and both
                // section dividers; state 6 shows the same set with different text.
                tvStatusInfo.setText(getString(R.string.salon_order_state_pack_evaluate));
                llCommentBox.setVisibility(View.VISIBLE);
                llComplaintBox.setVisibility(View.VISIBLE);
                dividerComment.setVisibility(View.VISIBLE);
                dividerComplaint.setVisibility(View.VISIBLE);

                dividerSection.setVisibility(View.VISIBLE);
                dividerSection2.setVisibility(View.VISIBLE);
                llCountdownTimerBox.setBackgroundColor(orange);
                break;
            }
            case 6: {
                tvStatusInfo.setText(getString(R.string.salon_order_state_pack_evaluate_completed));
                llCountdownTimerBox.setBackgroundColor(orange);
                llCommentBox.setVisibility(View.VISIBLE);
                llComplaintBox.setVisibility(View.VISIBLE);
                dividerComment.setVisibility(View.VISIBLE);
                dividerComplaint.setVisibility(View.VISIBLE);

                dividerSection.setVisibility(View.VISIBLE);
                dividerSection2.setVisibility(View.VISIBLE);
            }
            break;
            case 7: {
                tvStatusInfo.setText(getString(R.string.salon_order_state_pack_refund));
                // State 7 sets the grey header and hides the comment and complaint dividers.
                llCountdownTimerBox.setBackgroundColor(grey);
                dividerComment.setVisibility(View.GONE);
                dividerComplaint.setVisibility(View.GONE);
            }
            break;
            case 8: {
                llCountdownTimerBox.setBackgroundColor(grey);
                tvStatusInfo.setText(getString(R.string.salon_order_state_pack_refund_completed));
                llCommentBox.setVisibility(View.GONE);
                llComplaintBox.setVisibility(View.GONE);
                dividerComment.setVisibility(View.GONE);
                dividerComplaint.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Entry point for the host when order details arrive; it must run after onViewCreated, because
     * before that the view fields are null.
     */
    public void notifyDataChanged(SalonOrderDetailsModel.OrderDetails details) {
        updateView(details);
    }

    /**
     * Does nothing on a failed request, so the screen keeps whatever it last showed.
     */
    public void notifyRequestFailed() {

    }
}
