/*
 * Shows one shop order. It loads the order through a presenter, which answers through the
 * OrderDetailsContract.View callbacks, and redraws the whole screen from the response on each
 * answer. The integer order status, 1 to 7, picks the step indicator, the panels shown, and which
 * of three bottom buttons appear and what they do. The buttons open dialogs that call the
 * presenter, or start other screens for a result, and most of these paths end in getOrderDetails
 * reloading the order. While the status is 1, a Handler ticks once a second to count down the
 * remaining payment time. onBackPressed returns the order id, the status and a deletion flag to
 * the caller.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.address.activity.AddressManageActivity;
import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderDetailsResponse;
import cn.com.zallazo.nguser.mall.order.evaluate.EvaluateGoodsActivity;
import cn.com.zallazo.nguser.mall.order.refundDetails.RefundDetailsActivity;
import cn.com.zallazo.nguser.mall.order.services.OrderServicesActivity;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.ShoppingCartActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.SkinDialogAdapter;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wx.wheelview.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * View side of OrderDetailsContract. The presenter field is filled only through setPresenter, and
 * all rendering of a loaded order goes through showOrderDetails.
 */
public class OrderDetailsActivity extends BaseActivity implements OrderDetailsContract.View {
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;

    @BindView(R.id.iv_order_back)
    ImageView ivOrderBack;
    @BindView(R.id.iv_order_shop_cart)
    ImageView ivOrderShopCart;
    @BindView(R.id.iv_order_location)
    ImageView ivOrderLocation;
    @BindView(R.id.tv_me_payment_tip)
    TextView tvMePaymentTip;
    @BindView(R.id.rl_order_location)
    RelativeLayout rlOrderLocation;

    @BindView(R.id.ll_error_view)
    LinearLayout llErrorView;
    @BindView(R.id.ll_order_details_box)
    LinearLayout llOrderDetailsBox;

    @BindView(R.id.ll_order_details_status_box)
    LinearLayout llOrderDetailsStatusBox;
    @BindView(R.id.iv_order_details_status_place)
    ImageView ivOrderDetailsStatusPlace;
    @BindView(R.id.iv_order_details_status_pay)
    ImageView ivOrderDetailsStatusPay;
    @BindView(R.id.iv_order_details_status_deliver)
    ImageView ivOrderDetailsStatusDeliver;
    @BindView(R.id.iv_order_details_status_finish)
    ImageView ivOrderDetailsStatusFinish;
    @BindView(R.id.tv_order_details_status_place)
    TextView tvOrderDetailsStatusPlace;
    @BindView(R.id.tv_order_details_status_pay)
    TextView tvOrderDetailsStatusPay;
    @BindView(R.id.tv_order_details_status_deliver)
    TextView tvOrderDetailsStatusDeliver;
    @BindView(R.id.tv_order_details_status_finish)
    TextView tvOrderDetailsStatusFinish;
    @BindView(R.id.view_order_details_status_place)
    View viewOrderDetailsStatusPlace;
    @BindView(R.id.view_order_details_status_pay)
    View viewOrderDetailsStatusPay;
    @BindView(R.id.view_order_details_status_deliver)
    View viewOrderDetailsStatusDeliver;

    @BindView(R.id.ll_order_details_info_box)
    LinearLayout llOrderDetailsInfoBox;
    @BindView(R.id.tv_order_details_order_code)
    TextView tvOrderDetailsOrderCode;
    @BindView(R.id.tv_order_details_order_date)
    TextView tvOrderDetailsOrderDate;
    @BindView(R.id.tv_order_details_order_stauts)
    TextView tvOrderDetailsOrderStauts;

    @BindView(R.id.ll_order_address_info)
    LinearLayout llOrderAddressInfo;
    @BindView(R.id.ll_order_details_address_info)
    LinearLayout llOrderDetailsAddressInfo;
    @BindView(R.id.order_details_consignee_name)
    TextView orderDetailsConsigneeName;
    @BindView(R.id.order_details_consignee_number)
    TextView orderDetailsConsigneeNumber;
    @BindView(R.id.order_details_consignee_address_info)
    TextView orderDetailsConsigneeAddressInfo;
    @BindView(R.id.iv_order_details_address_next)
    ImageView ivOrderAddressNext;

    @BindView(R.id.ll_order_details_count_down)
    LinearLayout llOrderDetailsCountDown;
    @BindView(R.id.tv_order_details_count_down)
    TextView tvOrderDetailsCountDown;
    @BindView(R.id.ll_order_details_logistics_info_box)
    LinearLayout llOrderDetailsLogisticsInfoBox;
    @BindView(R.id.tv_order_details_logistics_name)
    TextView tvOrderDetailsLogisticsName;
    @BindView(R.id.tv_order_details_logistics_number)
    TextView tvOrderDetailsLogisticsNumber;
    @BindView(R.id.tv_order_details_logistics_info)
    TextView tvOrderDetailsLogisticsInfo;
    @BindView(R.id.rv_order_details_logistics_info)
    RecyclerView rvOrderDetailsLogisticsInfo;
    @BindView(R.id.ll_order_details_logistics_newest_info)
    LinearLayout llOrderDetailsLogisticsNewestInfo;
    @BindView(R.id.iv_order_details_logistics_more)
    ImageView ivOrderDetailsLogisticsMore;
    @BindView(R.id.ll_order_details_logistics_info_name)
    TextView llOrderDetailsLogisticsInfoName;
    @BindView(R.id.ll_order_details_logistics_info_times)
    TextView llOrderDetailsLogisticsInfoTimes;

    @BindView(R.id.rv_order_details_goods_box)
    RecyclerView rvOrderDetailsGoodsBox;
    @BindView(R.id.view_order_details_goods_line)
    View viewOrderDetailsGoodsLine;

    @BindView(R.id.ll_order_details_pay_amount_box)
    LinearLayout llOrderDetailsPayAmountBox;
    @BindView(R.id.tv_order_details_pay_amount)
    TextView tvOrderDetailsPayAmount;
    @BindView(R.id.tv_order_details_discount_money)
    TextView mTvOrderDetailsDiscountMoney;
    @BindView(R.id.tv_order_details_discount_money_label)
    TextView mTvOrderDetailsDiscountMoneyLabel;
    @BindView(R.id.tv_order_details_pay_freight)
    TextView tvOrderDetailsPayFreight;
    @BindView(R.id.tv_order_details_pay_text)
    TextView tvOrderDetailsPayText;
    @BindView(R.id.tv_order_details_pay_total_amount)
    TextView tvOrderDetailsPayTotalAmount;
    @BindView(R.id.ll_order_details_button_box)
    LinearLayout llOrderDetailsButtonBox;
    @BindView(R.id.tv_order_details_button_bottom_left)
    TextView tvOrderDetailsButtonBottomLeft;
    @BindView(R.id.tv_order_details_button_bottom_middle)
    TextView tvOrderDetailsButtonBottomMiddle;
    @BindView(R.id.tv_order_details_button_bottom_right)
    TextView tvOrderDetailsButtonBottomRight;

    /**
     * Assigned only in setPresenter. initData relies on it being set before getOrderDetails and
     * getGoodsNum run, because every request in this class goes through it.
     */
    OrderDetailsContract.Presenter presenter;
    /**
     * Reassigned each time the cancel/refund dialog is built. The confirm button reads the reason
     * from the wheel that was created last.
     */
    WheelView wheelView;

    /**
     * True while a countdown tick chain is pending. It stops a re-render of a status-1 order from
     * posting a second chain, which would subtract two seconds per second.
     */
    private boolean isStart;
    /**
     * Set once any load succeeds. showError then keeps the last rendered order on screen instead
     * of switching to the error view.
     */
    private boolean isHasData;
    /**
     * Whether the older logistics entries are expanded. It starts from the intent extra and is
     * flipped by the arrow in onClick.
     */
    private boolean isSpread;
    /**
     * Sent back to the caller in onBackPressed. Only deleteOrderSuccess sets it.
     */
    private boolean isDeleteOrder;
    /**
     * Empty means no address override in the details request. onActivityResult stores a chosen id
     * here as text, and getOrderDetails turns the text "-1" back into empty.
     */
    private String addressId = "";

    /**
     * Starts as an empty response so that onBackPressed and the address click can read a status
     * before the first load returns. Each showOrderDetails call replaces it, and the countdown
     * handler changes it in place.
     */
    private OrderDetailsResponse orderDetailsResponse;
    /**
     * Created in initData and set to null in onDestroy, after its pending messages are removed.
     */
    private CountDownHandler mCountDownHandler;

    /**
     * Extra keys read in initData. They must match the literal keys that the newInstance factories
     * write.
     */
    private static final String ORDER_ID = "orderId";
    private static final String IS_SPREAD = "isSpread";
    /**
     * Read from the intent, 0 when the extra is missing, and sent with every presenter call and
     * every child screen.
     */
    long orderId;

    /**
     * Three distinct request codes so onActivityResult can tell which screen returned: 0 is refund
     * details, 1 is the address picker, 2 is evaluation.
     */
    private static final int REFUND_DETAILS_REQUSET_CODE = 0;
    private static final int EVALUTION_GOODS_REQUSET_CODE = 2;
    private static final int ADDRESS_MANAGE_REQUSET_CODE = 1;

    /**
     * Builds the launch intent without the expansion flag, so initData reads isSpread as false.
     */
    public static Intent newInstance(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same as the other factory, but also stores whether the older logistics entries start
     * expanded.
     */
    public static Intent newInstance(Context context, long orderId, boolean isSpread) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putBoolean("isSpread", isSpread);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Views must be bound before initData, because initData writes the title and starts
        // requests whose callbacks touch the bound views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Order matters here. The presenter must exist before the two requests at the end, and the
     * placeholder response and the handler must exist before any callback or tick can reach them.
     */
    private void initData() {
        // the presenter registers itself through setPresenter
        new OrderDetailsPersenter(this);
        orderDetailsResponse = new OrderDetailsResponse();
        mCountDownHandler = new CountDownHandler(this);
        // A missing extra gives 0, and that value is still sent to the presenter as the order id.
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        isSpread = getIntent().getBooleanExtra(IS_SPREAD, false);
        tvOrderTitle.setText(getResources().getString(R.string.order_tab_detail));
        // Both requests go out together. Their answers arrive on their own through
        // showOrderDetails and showShopCartNumber.
        getOrderDetails();
        getGoodsNum();
    }

    /**
     * Asks for the cart badge count for the current account token. The answer is handled in
     * showShopCartNumber.
     */
    private void getGoodsNum(){
        presenter.getShopcartNumber(AccountManager.instance().getToken());
    }

    /**
     * Locks the screen until the presenter answers through showOrderDetails or showError, both of
     * which call releaseScreen. Every reload in this class goes through this method.
     */
    private void getOrderDetails() {
        lockScreen(true);
        // onActivityResult stores "-1" when the address picker returns no id. Clearing it here
        // sends the request with an empty address id instead of "-1".
        if (addressId.equals("-1")) {
            addressId = "";
        }
        presenter.getOrderDetails(AccountManager.instance().getToken(), orderId, addressId);
    }

    @Override
    public void setPresenter(OrderDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        releaseScreen();
        // Reporting is left to CoreErrorUtil, with no extra callback; the branch below only
        // decides which container stays visible.
        CoreErrorUtil.handleError(this, throwable, null);

        // Before any successful load, the empty details box is swapped for the error view. After a
        // successful load, the previously rendered order stays visible and only the error report
        // is shown.
        if (!isHasData) {
            llOrderDetailsBox.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
        } else {
            llOrderDetailsBox.setVisibility(View.VISIBLE);
            llErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders a whole response: step indicator and panels by status, order info, address, goods,
     * amounts and buttons. It runs for each load and also from the countdown handler with the same
     * response changed in place, so it must cope with repeated calls. Adapters and click listeners
     * are replaced on every run.
     */
    @Override
    public void showOrderDetails(final OrderDetailsResponse orderDetailsResponse) {
        llOrderDetailsBox.setVisibility(View.VISIBLE);
        llErrorView.setVisibility(View.GONE);
        isHasData = true;
        releaseScreen();
        // Stored so that onBackPressed, the address click and the countdown handler read the
        // latest response.
        this.orderDetailsResponse = orderDetailsResponse;
        //设置订单对应的状态
        switch (orderDetailsResponse.getOrderStatus()) {
            // Only status 1 starts the countdown and shows the address arrow; onClick likewise
            // makes the address row clickable only for status 1. The step indicator highlights
            // only the first dot, and all three connector lines stay neutral.
            case 1:
                llOrderDetailsCountDown.setVisibility(View.VISIBLE);
                // isStart stops a second tick chain when this status is drawn again, for example
                // by the handler's own re-render or by a reload. The handler clears the flag when
                // the countdown ends.
                if (!isStart) {
                    mCountDownHandler.sendEmptyMessage(1);
                    isStart = true;
                }
                tvOrderDetailsStatusPlace.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPlace.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPlace.setBackgroundColor(ContextCompat.getColor(this, R.color.font_b3));
                tvOrderDetailsStatusPay.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                ivOrderDetailsStatusPay.setImageResource(R.drawable.icon_order_gray_dot_big);
                viewOrderDetailsStatusPay.setBackgroundColor(ContextCompat.getColor(this, R.color.font_b3));
                tvOrderDetailsStatusDeliver.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                ivOrderDetailsStatusDeliver.setImageResource(R.drawable.icon_order_gray_dot_big);
                viewOrderDetailsStatusDeliver.setBackgroundColor(ContextCompat.getColor(this, R.color.font_b3));
                tvOrderDetailsStatusFinish.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                ivOrderDetailsStatusFinish.setImageResource(R.drawable.icon_order_gray_dot_big);
                llOrderDetailsStatusBox.setVisibility(View.VISIBLE);
                llOrderDetailsLogisticsInfoBox.setVisibility(View.GONE);
                ivOrderAddressNext.setVisibility(View.VISIBLE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text));
                break;
            // Statuses 2 and 7 hide the step indicator, the countdown and the logistics panel
            // completely. They differ only in the pay label here and in their buttons.
            case 2:
                llOrderDetailsCountDown.setVisibility(View.GONE);
                llOrderDetailsStatusBox.setVisibility(View.GONE);
                llOrderDetailsLogisticsInfoBox.setVisibility(View.GONE);
                ivOrderAddressNext.setVisibility(View.GONE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text3));
                break;
            // The indicator fills one more stage per status. Status 3 highlights two dots with the
            // first connector orange; 4 highlights three dots with two connectors; 5 and 6
            // highlight all four dots and all connectors.
            case 3:
                llOrderDetailsCountDown.setVisibility(View.GONE);
                tvOrderDetailsStatusPlace.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPlace.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPlace.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusPay.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPay.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPay.setBackgroundColor(ContextCompat.getColor(this, R.color.font_b3));
                tvOrderDetailsStatusDeliver.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                ivOrderDetailsStatusDeliver.setImageResource(R.drawable.icon_order_gray_dot_big);
                viewOrderDetailsStatusDeliver.setBackgroundColor(ContextCompat.getColor(this, R.color.font_b3));
                tvOrderDetailsStatusFinish.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                ivOrderDetailsStatusFinish.setImageResource(R.drawable.icon_order_gray_dot_big);
                llOrderDetailsStatusBox.setVisibility(View.VISIBLE);
                llOrderDetailsLogisticsInfoBox.setVisibility(View.GONE);
                ivOrderAddressNext.setVisibility(View.GONE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text2));
                break;
            // From status 4 on, updateLogisticsInfo shows and fills the logistics panel instead of
            // hiding it.
            case 4:
                llOrderDetailsCountDown.setVisibility(View.GONE);
                tvOrderDetailsStatusPlace.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPlace.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPlace.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusPay.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPay.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPay.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusDeliver.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusDeliver.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusDeliver.setBackgroundColor(ContextCompat.getColor(this, R.color.font_b3));
                tvOrderDetailsStatusFinish.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                ivOrderDetailsStatusFinish.setImageResource(R.drawable.icon_order_gray_dot_big);
                llOrderDetailsStatusBox.setVisibility(View.VISIBLE);
                updateLogisticsInfo(orderDetailsResponse);
                ivOrderAddressNext.setVisibility(View.GONE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text2));
                break;
            // Statuses 5 and 6 draw the same indicator and panels. Only the status text and the
            // bottom buttons tell them apart.
            case 5:
                llOrderDetailsCountDown.setVisibility(View.GONE);
                tvOrderDetailsStatusPlace.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPlace.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPlace.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusPay.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPay.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPay.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusDeliver.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusDeliver.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusDeliver.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusFinish.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusFinish.setImageResource(R.drawable.icon_order_orange_dot_big);
                llOrderDetailsStatusBox.setVisibility(View.VISIBLE);
                updateLogisticsInfo(orderDetailsResponse);
                ivOrderAddressNext.setVisibility(View.GONE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text2));
                break;
            case 6:
                llOrderDetailsCountDown.setVisibility(View.GONE);
                tvOrderDetailsStatusPlace.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPlace.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPlace.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusPay.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusPay.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusPay.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusDeliver.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusDeliver.setImageResource(R.drawable.icon_order_orange_dot_big);
                viewOrderDetailsStatusDeliver.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_orange));
                tvOrderDetailsStatusFinish.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                ivOrderDetailsStatusFinish.setImageResource(R.drawable.icon_order_orange_dot_big);
                llOrderDetailsStatusBox.setVisibility(View.VISIBLE);
                updateLogisticsInfo(orderDetailsResponse);
                ivOrderAddressNext.setVisibility(View.GONE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text2));
                break;
            // Like status 2, but with the pay label used by the paid statuses. A status outside 1
            // to 7 matches no case here, so these views keep their previous state.
            case 7:
                llOrderDetailsCountDown.setVisibility(View.GONE);
                llOrderDetailsStatusBox.setVisibility(View.GONE);
                llOrderDetailsLogisticsInfoBox.setVisibility(View.GONE);
                ivOrderAddressNext.setVisibility(View.GONE);
                tvOrderDetailsPayText.setText(getResources().getString(R.string.pay_amount_text2));
                break;
        }

        //设置订单信息
        tvOrderDetailsOrderCode.setText(String.format(getResources().getString(R.string.order_no), orderDetailsResponse.getOrderCode()));
        // The order code and creation time are formatted into localized templates. The status text
        // comes from getOrderStatusString, which gives an empty string for unknown codes.
        tvOrderDetailsOrderDate.setText(String.format(getResources().getString(R.string.order_create_datetime),
                TimeUtils.paserDateTime(orderDetailsResponse.getCreateTime())));
        tvOrderDetailsOrderStauts.setText(getOrderStatusString(orderDetailsResponse.getOrderStatus()));
        //设置收货人信息
        setReceiverAddress(orderDetailsResponse);

        //显示商品详情
        llOrderDetailsInfoBox.setVisibility(View.VISIBLE);
        // A new layout manager and goods adapter are installed on each render, replacing the
        // previous list.
        rvOrderDetailsGoodsBox.setLayoutManager(new LinearLayoutManager(this));
        List<GoodResponse> userGoodDetailInfo = orderDetailsResponse.getUserGoodDetailInfo();
        rvOrderDetailsGoodsBox.setAdapter(new GoodsAdapter(userGoodDetailInfo));
        viewOrderDetailsGoodsLine.setVisibility(View.VISIBLE);
        //显示支付总计
        llOrderDetailsPayAmountBox.setVisibility(View.VISIBLE);
        tvOrderDetailsPayAmount.setText(PriceSpanUtil.getPriceSpan(String.valueOf(orderDetailsResponse.getGoodAmount()), 2, 8));
        // The discount arrives as a number object and is compared as a float.
        float discountMoney = orderDetailsResponse.getDiscountMoney().floatValue();
        // A positive discount is shown negated, with a leading minus and the normal text colour;
        // 5.5 becomes "-5.5". Zero or less is shown as it is, greyed, and with different span
        // arguments.
        if (discountMoney > 0) {
            mTvOrderDetailsDiscountMoney.setText(PriceSpanUtil.getPriceSpan("-" + String.valueOf(discountMoney), 2, 8));
            mTvOrderDetailsDiscountMoneyLabel.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
            mTvOrderDetailsDiscountMoney.setTextColor(ContextCompat.getColor(this, R.color.font_4c));

        }else {
            mTvOrderDetailsDiscountMoneyLabel.setTextColor(ContextCompat.getColor(this, R.color.font_9a));
            mTvOrderDetailsDiscountMoney.setText(PriceSpanUtil.getPriceSpan(String.valueOf(discountMoney), 1, 8));
            mTvOrderDetailsDiscountMoney.setTextColor(ContextCompat.getColor(this, R.color.font_9a));
        }

        tvOrderDetailsPayFreight.setText(PriceSpanUtil.getPriceSpan(String.valueOf(orderDetailsResponse.getTransAmount()), 2, 8));
        // The total uses span arguments different from the other amounts, so it gets its own
        // formatting.
        tvOrderDetailsPayTotalAmount.setText(PriceSpanUtil.getPriceSpan(String.valueOf(orderDetailsResponse.getPayAmount()), 0, 10));
        //设置按钮
        setOrderButton(orderDetailsResponse);
    }

    /**
     * 设置订单收货人的收获地址
     */
    private void setReceiverAddress(OrderDetailsResponse orderDetailsResponse) {
        // The address block is shown for every status. Its three values come straight from the
        // response.
        llOrderDetailsAddressInfo.setVisibility(View.VISIBLE);
        orderDetailsConsigneeName.setText(orderDetailsResponse.getConsignee());
        orderDetailsConsigneeNumber.setText(orderDetailsResponse.getContact());
        orderDetailsConsigneeAddressInfo.setText(orderDetailsResponse.getAddress());
    }

    /**
     * 获取订单的状态信息
     */
    private String getOrderStatusString(int orderStatus) {
        // Stays as the result for a status outside 1 to 7, which leaves the status line blank.
        String str = "";
        switch (orderStatus) {
            case 1:
                str = getResources().getString(R.string.order_status_payment);
                break;
            case 2:
                str = getResources().getString(R.string.order_status_close);
                break;
            case 3:
                str = getResources().getString(R.string.order_status_deliver);
                break;
            case 4:
                str = getResources().getString(R.string.order_status_take);
                break;
            case 5:
                str = getResources().getString(R.string.order_status_evaluation);
                break;
            case 6:
                str = getResources().getString(R.string.order_status_done);
                break;
            case 7:
                str = getResources().getString(R.string.order_status_refund);
                break;
        }
        return str;
    }

    /**
     * 设置底部菜单按钮
     */
    private void setOrderButton(final OrderDetailsResponse response) {
        // The three bottom slots are set up per status. Hidden slots use INVISIBLE rather than
        // GONE, so the visible buttons keep their positions. setOnClickListener replaces the
        // previous listener, so after a status change each visible slot is rewired.
        final int orderStatus = response.getOrderStatus();
        // Read only for status 2, where it decides whether the refund-details button appears.
        int refundStatus = response.getApplyRefundStatus();

        switch (orderStatus) {
            case 1:
                tvOrderDetailsButtonBottomLeft.setVisibility(View.INVISIBLE);
                //取消订单
                tvOrderDetailsButtonBottomMiddle.setBackgroundResource(R.drawable.bg_order_button_gray);
                tvOrderDetailsButtonBottomMiddle.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                tvOrderDetailsButtonBottomMiddle.setText(getResources().getString(R.string.order_button_cancel_text));
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.VISIBLE);
                // Statuses 1 and 3 share orderCancelOrRefundDialog. The captured status decides
                // there whether confirming cancels the order or applies for a refund.
                tvOrderDetailsButtonBottomMiddle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailsActivity.this.orderCancelOrRefundDialog(orderStatus);
                    }
                });
                //确认付款
                tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_pay_text));
                tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pay screen gets a new Order built from this response: the id, the
                        // code, the pay amount converted to double, and the deadline and system
                        // time.
                        Order order = new Order();
                        order.setOrderId(response.getOrderId());
                        order.setOrderCode(response.getOrderCode());
                        order.setOrderAmount(response.getPayAmount().doubleValue());
                        order.setDeadlineTime(response.getDeadlineTime());
                        order.setSystemTime(response.getSystemTime());
                        OrderPayListActivity.start(OrderDetailsActivity.this, order);
                    }
                });
                break;
            case 2:
                //删除订单
                tvOrderDetailsButtonBottomLeft.setBackgroundResource(R.drawable.bg_order_button_gray);
                tvOrderDetailsButtonBottomLeft.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                tvOrderDetailsButtonBottomLeft.setText(getResources().getString(R.string.order_button_delete_text));
                tvOrderDetailsButtonBottomLeft.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteOrderDialog();
                    }
                });
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.INVISIBLE);
                //查看退款详情
                if (refundStatus == 3) {
                    tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_gray);
                    tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                    tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_refund_details_text));
                    tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                    tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toRefundDetails();
                        }
                    });
                } else {
                    tvOrderDetailsButtonBottomRight.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                tvOrderDetailsButtonBottomLeft.setVisibility(View.INVISIBLE);
                //申请退款
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.INVISIBLE);
                tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_gray);
                tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_apply_refund_text));
                tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailsActivity.this.orderCancelOrRefundDialog(orderStatus);
                    }
                });
                break;
            case 4:
                tvOrderDetailsButtonBottomLeft.setVisibility(View.INVISIBLE);
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.INVISIBLE);
                //确认收货
                tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_confirm_goods_text));
                tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The presenter is called only from the confirm button of this dialog, not
                        // from this tap.
                        OrderDetailsActivity.this.showConfirmGoodsDialog();
                    }
                });
                break;
            // Status 5 is the only status that fills all three slots: delete, after-sales service
            // and evaluation.
            case 5:
                //删除订单
                tvOrderDetailsButtonBottomLeft.setBackgroundResource(R.drawable.bg_order_button_gray);
                tvOrderDetailsButtonBottomLeft.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                tvOrderDetailsButtonBottomLeft.setText(getResources().getString(R.string.order_button_delete_text));
                tvOrderDetailsButtonBottomLeft.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteOrderDialog();
                    }
                });
                //申请售后
                tvOrderDetailsButtonBottomMiddle.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                tvOrderDetailsButtonBottomMiddle.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvOrderDetailsButtonBottomMiddle.setText(getResources().getString(R.string.order_button_apply_service_text));
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomMiddle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toOrderService();
                    }
                });
                //评价
                tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_evalution_text));
                tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Started for a result, so returning from evaluation reloads the order in
                        // onActivityResult.
                        startActivityForResult(EvaluateGoodsActivity.newInstance(OrderDetailsActivity.this, orderId), EVALUTION_GOODS_REQUSET_CODE);
                    }
                });
                break;
            // Status 6 keeps delete and after-sales, but moves after-sales to the right slot and
            // hides the middle one.
            case 6:
                //删除订单
                tvOrderDetailsButtonBottomLeft.setBackgroundResource(R.drawable.bg_order_button_gray);
                tvOrderDetailsButtonBottomLeft.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                tvOrderDetailsButtonBottomLeft.setText(getResources().getString(R.string.order_button_delete_text));
                tvOrderDetailsButtonBottomLeft.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteOrderDialog();
                    }
                });
                //申请售后
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.INVISIBLE);
                tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_apply_service_text));
                tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toOrderService();
                    }
                });
                break;
            case 7:
                //查看退款详情
                tvOrderDetailsButtonBottomLeft.setVisibility(View.INVISIBLE);
                tvOrderDetailsButtonBottomMiddle.setVisibility(View.INVISIBLE);
                tvOrderDetailsButtonBottomRight.setBackgroundResource(R.drawable.bg_order_button_gray);
                tvOrderDetailsButtonBottomRight.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
                tvOrderDetailsButtonBottomRight.setText(getResources().getString(R.string.order_button_refund_details_text));
                tvOrderDetailsButtonBottomRight.setVisibility(View.VISIBLE);
                tvOrderDetailsButtonBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toRefundDetails();
                    }
                });
                break;
        }
        // Shown for every status. For an unknown status, the slots keep whatever the previous
        // render set.
        llOrderDetailsButtonBox.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转到退款/退货详情页
     */
    final void toRefundDetails() {
        // Started for a result. Any return from refund details reloads the order, whatever the
        // result code.
        startActivityForResult(RefundDetailsActivity.newInstance(this, this.orderId), REFUND_DETAILS_REQUSET_CODE);
    }

    /**
     * 跳转到售后服务页面
     */
    final void toOrderService() {
        // Started without a result, so coming back from the service screen does not reload the
        // order.
        startActivity(OrderServicesActivity.newInstance(this, this.orderId));
    }

    /**
     * 设置订单中发货信息
     */
    private void updateLogisticsInfo(OrderDetailsResponse orderDetailsResponse) {
        // Called only for statuses 4, 5 and 6. The first trace entry fills the newest row, and the
        // rest go into the collapsible list. For example, four entries give one newest row and a
        // list holding entries 1 to 3.
        llOrderDetailsLogisticsInfoBox.setVisibility(View.VISIBLE);
        tvOrderDetailsLogisticsName.setText(orderDetailsResponse.getTransName());
        tvOrderDetailsLogisticsNumber.setText(orderDetailsResponse.getExpressNum());
        // With no entries, both the newest row and the list are hidden, leaving only the carrier
        // name and the tracking number.
        if (orderDetailsResponse.getUserTransDetailInfo().isEmpty()) {
            llOrderDetailsLogisticsNewestInfo.setVisibility(View.GONE);
            rvOrderDetailsLogisticsInfo.setVisibility(View.GONE);
        } else {
            llOrderDetailsLogisticsNewestInfo.setVisibility(View.VISIBLE);
            rvOrderDetailsLogisticsInfo.setVisibility(View.VISIBLE);
            llOrderDetailsLogisticsInfoName.setText(orderDetailsResponse.getUserTransDetailInfo().get(0).getContent());
            llOrderDetailsLogisticsInfoTimes.setText(TimeUtils.paserDateTime(orderDetailsResponse.getUserTransDetailInfo().get(0).getSchedule()));

            // A single entry has nothing to expand, so the arrow is hidden and no new list adapter
            // is set.
            if (orderDetailsResponse.getUserTransDetailInfo().size() == 1) {
                ivOrderDetailsLogisticsMore.setVisibility(View.GONE);
            } else {
                ivOrderDetailsLogisticsMore.setVisibility(View.VISIBLE);
                rvOrderDetailsLogisticsInfo.setLayoutManager(new LinearLayoutManager(this));
                List<OrderDetailsResponse.UserTransDetailInfo> userTransDetailInfos = orderDetailsResponse.getUserTransDetailInfo();
                // subList starts after the entry already shown in the newest row, and it reads
                // from the response's own list.
                rvOrderDetailsLogisticsInfo.setAdapter(new LogisticsAdapter(userTransDetailInfos.subList(1, userTransDetailInfos.size())));
                // The current expansion state is applied again on each render, so a reload does
                // not collapse a list the user opened.
                if (isSpread) {
                    rvOrderDetailsLogisticsInfo.setVisibility(View.VISIBLE);
                    ivOrderDetailsLogisticsMore.setImageResource(R.drawable.icon_anchor_fold_gray);
                } else {
                    rvOrderDetailsLogisticsInfo.setVisibility(View.GONE);
                    ivOrderDetailsLogisticsMore.setImageResource(R.drawable.icon_anchor_unfold_gray);
                }
            }
        }
    }

    /**
     * 删除订单成功
     */
    @Override
    public void deleteOrderSuccess() {
        // Set before onBackPressed, so the returned intent tells the caller the order was deleted.
        isDeleteOrder = true;
        onBackPressed();
    }

    /**
     * 取消订单成功
     */
    @Override
    public void cancelOrderSuccess() {
        // Reloads instead of editing the screen locally, so the next render takes its status from
        // the fresh response.
        getOrderDetails();
    }

    /**
     * 申请退款成功
     */
    @Override
    public void applyRefundSuccess() {
        // Uses the same reload path; the refreshed status then rebuilds the indicator and buttons.
        getOrderDetails();
    }

    /**
     * 确认收货成功
     */
    @Override
    public void recvGoodsSuccess() {
        // Reloads after receipt is confirmed; the new status picks the next set of buttons.
        getOrderDetails();
    }

    @Override
    public void showShopCartNumber(GoodsNumBean bean) {
        // Counts above 99 show a fixed summary string instead of the number, for example for 150.
        // Counts from 1 to 99 show the number itself, so 7 shows "7". Zero or less hides the
        // badge.
        if (bean.getGoodsNum() > 99) {
            tvMePaymentTip.setVisibility(View.VISIBLE);
            tvMePaymentTip.setText(String.valueOf(getString(R.string.order_summary_count)));
        } else if (bean.getGoodsNum() > 0) {
            tvMePaymentTip.setVisibility(View.VISIBLE);
            tvMePaymentTip.setText(String.valueOf(bean.getGoodsNum()));
        } else {
            tvMePaymentTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // releaseScreen runs first, in case a request is still pending when the user leaves.
        releaseScreen();
        // The launching intent is reused as the result, so its original extras come back along
        // with these three.
        Intent intent = getIntent();
        intent.putExtra("order_id", orderId);
        // Before the first load finishes, this reads the status of the empty placeholder response.
        intent.putExtra("order_status", orderDetailsResponse.getOrderStatus());
        intent.putExtra("order_delete", isDeleteOrder);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the fixed views bound by ButterKnife. The bottom buttons are wired separately in
     * setOrderButton.
     */
    @OnClick({R.id.iv_order_back, R.id.ll_order_details_address_info, R.id.iv_order_details_logistics_more, R.id.fl_order_shop_cart_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_order_back:
                onBackPressed();
                break;
            case R.id.fl_order_shop_cart_box:
                ShoppingCartActivity.start(this);
                break;
            case R.id.ll_order_details_address_info:
                //待付款订单允许修改收货地址
                if (orderDetailsResponse.getOrderStatus() == 1) {
                    // The picker answers through onActivityResult with code 1, which stores the
                    // chosen address id and reloads.
                    AddressManageActivity.startForResult(this, true, ADDRESS_MANAGE_REQUSET_CODE);
                }
                break;
            case R.id.iv_order_details_logistics_more:
                // Changes only visibility and the arrow icon; updateLogisticsInfo already filled
                // the list. isSpread is kept so that a later render restores the same state.
                if (isSpread) {
                    isSpread = false;
                    rvOrderDetailsLogisticsInfo.setVisibility(View.GONE);
                    ivOrderDetailsLogisticsMore.setImageResource(R.drawable.icon_anchor_unfold_gray);
                } else {
                    isSpread = true;
                    rvOrderDetailsLogisticsInfo.setVisibility(View.VISIBLE);
                    ivOrderDetailsLogisticsMore.setImageResource(R.drawable.icon_anchor_fold_gray);
                }
                break;
        }
    }

    /**
     * Tapping the title forces a fresh load of the order.
     */
    @OnClick(R.id.tv_order_title)
    public void onViewClicked() {
        getOrderDetails();
    }

    /**
     * 确认取消订单或申请退款
     */
    final void orderCancelOrRefundDialog(final int orderStatus) {
        // Builds a full-width dialog at the bottom of the screen with a wheel of reasons. It
        // serves both cancelling (status 1) and refund requests (status 3).
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown and would otherwise replace this layout.
        window.setContentView(R.layout.dialog_me_fragment_skin);
        // The width is the full screen width and the height fits the content; the gravity set
        // above keeps the dialog at the bottom.
        window.setLayout(DensityUtils.getScreenWidth(OrderDetailsActivity.this), ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // The wheel can only be found after setContentView; initWheelView then fills and styles
        // it.
        wheelView = (WheelView) window.findViewById(R.id.wheel_view);
        initWheelView();
        Button btSkinCancel = (Button) window.findViewById(R.id.bt_skin_cancel);
        Button btSkinSure = (Button) window.findViewById(R.id.bt_skin_sure);
        btSkinCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btSkinSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is the text of the selected wheel item, taken from the
                // order_refund_reason array.
                String reason = wheelView.getSelectionItem().toString();
                // Only statuses 1 and 3 send a request; any other status just closes the dialog.
                // The screen is locked before the call. After a success it is released by
                // showOrderDetails at the end of the follow-up reload, or by showError if the
                // presenter reports an error.
                switch (orderStatus) {
                    case 1:
                        lockScreen(true);
                        presenter.cancelOrder(AccountManager.instance().getToken(), orderId, reason);
                        break;
                    case 3:
                        lockScreen(true);
                        presenter.applyRefund(AccountManager.instance().getToken(), orderId, reason);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void initWheelView() {
        // Loads the reason list and styles the wheel: the selected item is drawn in the accent
        // colour at size 18, and the other items use text alpha 0.2.
        String[] stringArray = getResources().getStringArray(R.array.order_refund_reason);
        wheelView.setWheelAdapter(new SkinDialogAdapter(this));
        wheelView.setWheelData(Arrays.asList(stringArray));
        wheelView.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = getResources().getColor(R.color.font_ee);
        style.textColor = getResources().getColor(R.color.font_3a);
        style.selectedTextSize = 18;
        style.holoBorderColor = getResources().getColor(R.color.divider_color);
        style.textAlpha = 0.2f;
        wheelView.setStyle(style);
    }

    /**
     * 确认收货弹窗
     */
    final void showConfirmGoodsDialog() {
        //创建对话框
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        // Tapping outside does not close the dialog, but the back key does, because it stays
        // cancelable.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Shown before setContentView for the same reason as in orderCancelOrRefundDialog. The
        // width set next is 80% of the screen width, so a width of 1080 gives 864.
        mAlertDialog.show();
        window.setContentView(R.layout.dialog_write_articles);
        //设置对话框大小
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加事件处理
        TextView tvContent = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        // Fills the shared two-button layout with the receipt-confirmation message;
        // showDeleteOrderDialog uses the same layout with a different message.
        tvContent.setText(getResources().getString(R.string.confirm_order_tips_content));
        tvCancel.setText(getResources().getString(R.string.cancel));
        tvConfirm.setText(getResources().getString(R.string.confirm));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks before the call. recvGoodsSuccess then reloads the order, and that reload
                // releases the screen.
                lockScreen(true);
                presenter.recvGoods(AccountManager.instance().getToken(), orderId);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * 删除订单弹窗
     */
    final void showDeleteOrderDialog() {
        //创建对话框
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        // Built the same way as showConfirmGoodsDialog; it differs only in the message and in
        // calling deleteOrder on confirm.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        mAlertDialog.show();
        window.setContentView(R.layout.dialog_write_articles);
        //设置对话框大小
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加事件处理
        TextView tvContent = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        tvContent.setText(getResources().getString(R.string.delete_order_tips_content));
        tvCancel.setText(getResources().getString(R.string.cancel));
        tvConfirm.setText(getResources().getString(R.string.confirm));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreen(true);
                // On success the presenter calls deleteOrderSuccess, which closes this screen
                // instead of reloading.
                presenter.deleteOrder(AccountManager.instance().getToken(), orderId);
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so the handler cannot run against the destroyed
        // activity; the field is then set to null.
        mCountDownHandler.removeCallbacksAndMessages(null);
        mCountDownHandler = null;
        // Checked because the presenter is set only through setPresenter.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the address result carries data, and it is skipped when the returned intent is
            // null. A missing address_id extra gives -1, which is stored as "-1" and cleared in
            // getOrderDetails.
            case ADDRESS_MANAGE_REQUSET_CODE:
                if (data != null) {
                    long addressId = data.getLongExtra("address_id", -1);
                    this.addressId = String.valueOf(addressId);
                    getOrderDetails();
                }
                break;
            // Refund and evaluation results reload the order whatever the resultCode and data are.
            case REFUND_DETAILS_REQUSET_CODE:
                getOrderDetails();
                break;
            case EVALUTION_GOODS_REQUSET_CODE:
                getOrderDetails();
                break;
        }
    }

    /**
     * 订单商品信息列表适配器
     */
    class GoodsAdapter extends BaseQuickAdapter<GoodResponse, BaseViewHolder> {
        /**
         * Kept so that convert can compare each row's position with the last index.
         */
        private List<GoodResponse> goods;

        GoodsAdapter(List<GoodResponse> goodResponses) {
            super(R.layout.list_item_order_details_goods, goodResponses);
            goods = goodResponses;
        }

        @Override
        protected void convert(BaseViewHolder helper, final GoodResponse item) {
            RelativeLayout rlGoodsBox = helper.getView(R.id.ll_order_details_good_box);
            // Each goods row opens the product page for its item id, passed as text.
            rlGoodsBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = ProductDetailsActivity.newInstance(
                            OrderDetailsActivity.this, String.valueOf(item.getItemId()));
                    OrderDetailsActivity.this.startActivity(intent);
                }
            });
            ImageLoader2.load(item.getImgUrl(), (SimpleDraweeView) helper.getView(R.id.iv_order_details_goods_cover));
            helper.setText(R.id.tv_order_details_goods_title, item.getReamTitle());
            helper.setText(R.id.tv_order_details_goods_amount, PriceSpanUtil.getPriceSpan(String.valueOf(item.getUnitPrice()), 0, 10));
            helper.setText(R.id.tv_order_details_goods_sku_name, item.getSkuName());
            helper.setText(R.id.tv_order_details_goods_number, "X " + item.getQuantity());
            // The divider under the last row is hidden so the list does not end with a line. For
            // example, with three goods, position 2 has no divider.
            if (helper.getAdapterPosition() == this.goods.size() - 1) {
                helper.setVisible(R.id.tv_order_details_goods_divider_line, false);
            } else {
                helper.setVisible(R.id.tv_order_details_goods_divider_line, true);
            }
        }
    }

    /**
     * 退货、发货信息列表适配器
     */
    private class LogisticsAdapter extends BaseQuickAdapter<OrderDetailsResponse.UserTransDetailInfo, BaseViewHolder> {
        /**
         * The sub-list passed in, used to find the last row in convert.
         */
        private List<OrderDetailsResponse.UserTransDetailInfo> userTransDetailInfos;

        LogisticsAdapter(List<OrderDetailsResponse.UserTransDetailInfo> infos) {
            super(R.layout.list_item_order_logistics, infos);
            this.userTransDetailInfos = infos;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsResponse.UserTransDetailInfo item) {
            helper.setText(R.id.tv_order_details_logistics_content, item.getContent() + " ");
            helper.setText(R.id.tv_order_details_logistics_date, TimeUtils.paserDateTime(item.getSchedule()));
            View logisticsTopView = helper.getView(R.id.view_order_details_logistics_top);
            View logisticsBottomView = helper.getView(R.id.view_order_details_logistics_bottom);
            // The connector segments form a timeline: the first row has no line above it, and the
            // last row has no line below it. The first-row test runs first, so a one-item list
            // keeps its bottom segment.
            if (helper.getAdapterPosition() == 0) {
                logisticsTopView.setVisibility(View.INVISIBLE);
                logisticsBottomView.setVisibility(View.VISIBLE);
            } else if (helper.getAdapterPosition() == (userTransDetailInfos.size() - 1)) {
                logisticsTopView.setVisibility(View.VISIBLE);
                logisticsBottomView.setVisibility(View.INVISIBLE);
            } else {
                logisticsTopView.setVisibility(View.VISIBLE);
                logisticsBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs the payment countdown on the main thread. The weak reference stops pending messages
     * from holding the activity alive, and onDestroy removes those messages.
     */
    private static class CountDownHandler extends Handler {
        final WeakReference<OrderDetailsActivity> mainActivityWeakReference;

        CountDownHandler(OrderDetailsActivity mainActivity) {
            mainActivityWeakReference = new WeakReference<OrderDetailsActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderDetailsActivity mainActivity = mainActivityWeakReference.get();
            // Message 1 is the only kind handled. showOrderDetails posts the first one, and each
            // tick posts the next one a second later.
            switch (msg.what) {
                case 1:
                    boolean isCountDown = true;
                    //计算剩余时间
                    long remainder = mainActivity.orderDetailsResponse.getRemainTime();
                    // Each tick subtracts 1000 while more than 1000 remains. Above one minute, the
                    // display shows whole minutes plus one: 125000 becomes 124000 and shows
                    // 124000/60000+1 = 3. At one minute or less, it shows seconds: 45000 becomes
                    // 44000 and shows 44.
                    if (remainder > 1000) {
                        mainActivity.orderDetailsResponse.setRemainTime(remainder - 1000);
                        remainder = mainActivity.orderDetailsResponse.getRemainTime();
                        if (remainder > 60000) {
                            mainActivity.tvOrderDetailsCountDown.setText(String.format(
                                    mainActivity.getResources().getString(R.string.order_details_payment_count_down), (remainder / 60000) + 1));
                        } else {
                            mainActivity.tvOrderDetailsCountDown.setText(String.format(
                                    mainActivity.getResources().getString(R.string.order_details_payment_count_down2), remainder / 1000));
                        }
                    } else {
                        // When 1000 or less remains, the pay status is set to 2 on the local
                        // response and the same response is drawn again. The order status is
                        // unchanged and isStart is still true, so that render posts no new tick.
                        mainActivity.orderDetailsResponse.setPayStatus(2);
                        mainActivity.showOrderDetails(mainActivity.orderDetailsResponse);
                        isCountDown = false;
                    }
                    if (isCountDown) {
                        // The count moves back one second per delivered message, each posted with
                        // a one-second delay.
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Cleared after the re-render, so a later refresh that still reports
                        // status 1 can start a new countdown. The order is then reloaded so the
                        // screen shows the status the server now reports.
                        mainActivity.isStart = false;
                        mainActivity.getOrderDetails();
                    }
                    break;
            }
        }
    }
}
