/*
 * Binds the order-details activity's views to its fields and wires its click handling, in the
 * pattern ButterKnife generates. The constructor must run on the UI thread. It looks up each
 * required view in source by id, casts it to the field's type and stores it on the target. Five
 * views also get a debounced listener forwarding to the target's onClick(View) or, for the error
 * view, onViewClicked(). Those five views are kept in fields so that unbind can detach their
 * listeners after nulling every target field, and unbind may run only once per binding.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * T accepts OrderDetailsActivity or any subclass; target stays set until unbind, and a null target
 * marks a binding that has already been released.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each ...ClickView field keeps the view that received a click listener, so unbind can still
   * remove that listener after the target's own fields are nulled; flOrderShopCartBoxClickView is
   * the only one whose view has no target field at all.
   */
  private View ivOrderBackClickView;

  private View llOrderDetailsAddressInfoClickView;

  private View ivOrderDetailsLogisticsMoreClickView;

  private View llErrorViewClickView;

  private View flOrderShopCartBoxClickView;

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws, and the
   * quoted description in each call names the field or method for that error, so the layout must
   * contain all these ids.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, holding the raw View
    // until castView checks its type.
    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the same
    // View must also be kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_order_back, "field 'ivOrderBack' and method 'onClick'");
    target.ivOrderBack = Utils.castView(view, R.id.iv_order_back, "field 'ivOrderBack'", ImageView.class);
    ivOrderBackClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
    // thread, so a quick double tap reaches the handler once; p0 is the clicked View, so the
    // single target.onClick receives whichever of its four sources was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.ivOrderShopCart = Utils.findRequiredViewAsType(source, R.id.iv_order_shop_cart, "field 'ivOrderShopCart'", ImageView.class);
    target.tvOrderDetailsStatusPlace = Utils.findRequiredViewAsType(source, R.id.tv_order_details_status_place, "field 'tvOrderDetailsStatusPlace'", TextView.class);
    target.ivOrderDetailsStatusPlace = Utils.findRequiredViewAsType(source, R.id.iv_order_details_status_place, "field 'ivOrderDetailsStatusPlace'", ImageView.class);
    // Assigned without a cast, so these three fields accept a plain View and their type is never
    // checked.
    target.viewOrderDetailsStatusPlace = Utils.findRequiredView(source, R.id.view_order_details_status_place, "field 'viewOrderDetailsStatusPlace'");
    target.tvOrderDetailsStatusPay = Utils.findRequiredViewAsType(source, R.id.tv_order_details_status_pay, "field 'tvOrderDetailsStatusPay'", TextView.class);
    target.ivOrderDetailsStatusPay = Utils.findRequiredViewAsType(source, R.id.iv_order_details_status_pay, "field 'ivOrderDetailsStatusPay'", ImageView.class);
    target.viewOrderDetailsStatusPay = Utils.findRequiredView(source, R.id.view_order_details_status_pay, "field 'viewOrderDetailsStatusPay'");
    target.tvOrderDetailsStatusDeliver = Utils.findRequiredViewAsType(source, R.id.tv_order_details_status_deliver, "field 'tvOrderDetailsStatusDeliver'", TextView.class);
    target.ivOrderDetailsStatusDeliver = Utils.findRequiredViewAsType(source, R.id.iv_order_details_status_deliver, "field 'ivOrderDetailsStatusDeliver'", ImageView.class);
    target.viewOrderDetailsStatusDeliver = Utils.findRequiredView(source, R.id.view_order_details_status_deliver, "field 'viewOrderDetailsStatusDeliver'");
    target.tvOrderDetailsStatusFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_details_status_finish, "field 'tvOrderDetailsStatusFinish'", TextView.class);
    target.ivOrderDetailsStatusFinish = Utils.findRequiredViewAsType(source, R.id.iv_order_details_status_finish, "field 'ivOrderDetailsStatusFinish'", ImageView.class);
    target.llOrderDetailsStatusBox = Utils.findRequiredViewAsType(source, R.id.ll_order_details_status_box, "field 'llOrderDetailsStatusBox'", LinearLayout.class);
    target.tvOrderDetailsLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_order_details_logistics_name, "field 'tvOrderDetailsLogisticsName'", TextView.class);
    target.tvOrderDetailsLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_details_logistics_number, "field 'tvOrderDetailsLogisticsNumber'", TextView.class);
    target.tvOrderDetailsLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_details_logistics_info, "field 'tvOrderDetailsLogisticsInfo'", TextView.class);
    // These two ids are cast to TextView, so the layout must declare them as a TextView or a
    // subclass of it, or binding throws.
    target.llOrderDetailsLogisticsInfoName = Utils.findRequiredViewAsType(source, R.id.ll_order_details_logistics_info_name, "field 'llOrderDetailsLogisticsInfoName'", TextView.class);
    target.llOrderDetailsLogisticsInfoTimes = Utils.findRequiredViewAsType(source, R.id.ll_order_details_logistics_info_times, "field 'llOrderDetailsLogisticsInfoTimes'", TextView.class);
    target.rvOrderDetailsLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.rv_order_details_logistics_info, "field 'rvOrderDetailsLogisticsInfo'", RecyclerView.class);
    target.llOrderDetailsLogisticsInfoBox = Utils.findRequiredViewAsType(source, R.id.ll_order_details_logistics_info_box, "field 'llOrderDetailsLogisticsInfoBox'", LinearLayout.class);
    target.tvOrderDetailsOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_details_order_code, "field 'tvOrderDetailsOrderCode'", TextView.class);
    target.tvOrderDetailsOrderStauts = Utils.findRequiredViewAsType(source, R.id.tv_order_details_order_stauts, "field 'tvOrderDetailsOrderStauts'", TextView.class);
    target.tvOrderDetailsOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_details_order_date, "field 'tvOrderDetailsOrderDate'", TextView.class);
    target.llOrderDetailsInfoBox = Utils.findRequiredViewAsType(source, R.id.ll_order_details_info_box, "field 'llOrderDetailsInfoBox'", LinearLayout.class);
    target.ivOrderLocation = Utils.findRequiredViewAsType(source, R.id.iv_order_location, "field 'ivOrderLocation'", ImageView.class);
    target.orderDetailsConsigneeName = Utils.findRequiredViewAsType(source, R.id.order_details_consignee_name, "field 'orderDetailsConsigneeName'", TextView.class);
    target.orderDetailsConsigneeNumber = Utils.findRequiredViewAsType(source, R.id.order_details_consignee_number, "field 'orderDetailsConsigneeNumber'", TextView.class);
    target.rlOrderLocation = Utils.findRequiredViewAsType(source, R.id.rl_order_location, "field 'rlOrderLocation'", RelativeLayout.class);
    target.orderDetailsConsigneeAddressInfo = Utils.findRequiredViewAsType(source, R.id.order_details_consignee_address_info, "field 'orderDetailsConsigneeAddressInfo'", TextView.class);
    target.llOrderAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_address_info, "field 'llOrderAddressInfo'", LinearLayout.class);
    target.ivOrderAddressNext = Utils.findRequiredViewAsType(source, R.id.iv_order_details_address_next, "field 'ivOrderAddressNext'", ImageView.class);
    // This container gets both a field and the shared onClick listener, while
    // iv_order_details_address_next above is bound only as a field.
    view = Utils.findRequiredView(source, R.id.ll_order_details_address_info, "field 'llOrderDetailsAddressInfo' and method 'onClick'");
    target.llOrderDetailsAddressInfo = Utils.castView(view, R.id.ll_order_details_address_info, "field 'llOrderDetailsAddressInfo'", LinearLayout.class);
    llOrderDetailsAddressInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvOrderDetailsGoodsBox = Utils.findRequiredViewAsType(source, R.id.rv_order_details_goods_box, "field 'rvOrderDetailsGoodsBox'", RecyclerView.class);
    target.tvOrderDetailsPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_details_pay_amount, "field 'tvOrderDetailsPayAmount'", TextView.class);
    target.tvOrderDetailsPayFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_details_pay_freight, "field 'tvOrderDetailsPayFreight'", TextView.class);
    target.tvOrderDetailsPayTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_details_pay_total_amount, "field 'tvOrderDetailsPayTotalAmount'", TextView.class);
    target.tvOrderDetailsButtonBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_order_details_button_bottom_left, "field 'tvOrderDetailsButtonBottomLeft'", TextView.class);
    target.tvOrderDetailsButtonBottomMiddle = Utils.findRequiredViewAsType(source, R.id.tv_order_details_button_bottom_middle, "field 'tvOrderDetailsButtonBottomMiddle'", TextView.class);
    target.tvOrderDetailsButtonBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_order_details_button_bottom_right, "field 'tvOrderDetailsButtonBottomRight'", TextView.class);
    target.llOrderDetailsPayAmountBox = Utils.findRequiredViewAsType(source, R.id.ll_order_details_pay_amount_box, "field 'llOrderDetailsPayAmountBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_order_details_logistics_more, "field 'ivOrderDetailsLogisticsMore' and method 'onClick'");
    target.ivOrderDetailsLogisticsMore = Utils.castView(view, R.id.iv_order_details_logistics_more, "field 'ivOrderDetailsLogisticsMore'", ImageView.class);
    ivOrderDetailsLogisticsMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewOrderDetailsGoodsLine = Utils.findRequiredView(source, R.id.view_order_details_goods_line, "field 'viewOrderDetailsGoodsLine'");
    target.llOrderDetailsButtonBox = Utils.findRequiredViewAsType(source, R.id.ll_order_details_button_box, "field 'llOrderDetailsButtonBox'", LinearLayout.class);
    target.tvMePaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_me_payment_tip, "field 'tvMePaymentTip'", TextView.class);
    target.tvOrderDetailsCountDown = Utils.findRequiredViewAsType(source, R.id.tv_order_details_count_down, "field 'tvOrderDetailsCountDown'", TextView.class);
    target.llOrderDetailsCountDown = Utils.findRequiredViewAsType(source, R.id.ll_order_details_count_down, "field 'llOrderDetailsCountDown'", LinearLayout.class);
    target.tvOrderDetailsPayText = Utils.findRequiredViewAsType(source, R.id.tv_order_details_pay_text, "field 'tvOrderDetailsPayText'", TextView.class);
    target.llOrderDetailsLogisticsNewestInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_details_logistics_newest_info, "field 'llOrderDetailsLogisticsNewestInfo'", LinearLayout.class);
    target.llOrderDetailsBox = Utils.findRequiredViewAsType(source, R.id.ll_order_details_box, "field 'llOrderDetailsBox'", LinearLayout.class);
    // The description names onViewClicked, matching the listener below that routes this view's
    // clicks apart from the onClick views.
    view = Utils.findRequiredView(source, R.id.ll_error_view, "field 'llErrorView' and method 'onViewClicked'");
    target.llErrorView = Utils.castView(view, R.id.ll_error_view, "field 'llErrorView'", LinearLayout.class);
    llErrorViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Called with no argument, so unlike the other four listeners the clicked View is not
        // passed on.
        target.onViewClicked();
      }
    });
    target.mTvOrderDetailsDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_details_discount_money, "field 'mTvOrderDetailsDiscountMoney'", TextView.class);
    target.mTvOrderDetailsDiscountMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_details_discount_money_label, "field 'mTvOrderDetailsDiscountMoneyLabel'", TextView.class);
    // Only a click binding: the description names just method 'onClick', and the view is stored
    // only in flOrderShopCartBoxClickView, never on the target.
    view = Utils.findRequiredView(source, R.id.fl_order_shop_cart_box, "method 'onClick'");
    flOrderShopCartBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each field drops the activity's references to the view tree; the order follows the
    // constructor's bindings one for one.
    target.ivOrderBack = null;
    target.tvOrderTitle = null;
    target.ivOrderShopCart = null;
    target.tvOrderDetailsStatusPlace = null;
    target.ivOrderDetailsStatusPlace = null;
    target.viewOrderDetailsStatusPlace = null;
    target.tvOrderDetailsStatusPay = null;
    target.ivOrderDetailsStatusPay = null;
    target.viewOrderDetailsStatusPay = null;
    target.tvOrderDetailsStatusDeliver = null;
    target.ivOrderDetailsStatusDeliver = null;
    target.viewOrderDetailsStatusDeliver = null;
    target.tvOrderDetailsStatusFinish = null;
    target.ivOrderDetailsStatusFinish = null;
    target.llOrderDetailsStatusBox = null;
    target.tvOrderDetailsLogisticsName = null;
    target.tvOrderDetailsLogisticsNumber = null;
    target.tvOrderDetailsLogisticsInfo = null;
    target.llOrderDetailsLogisticsInfoName = null;
    target.llOrderDetailsLogisticsInfoTimes = null;
    target.rvOrderDetailsLogisticsInfo = null;
    target.llOrderDetailsLogisticsInfoBox = null;
    target.tvOrderDetailsOrderCode = null;
    target.tvOrderDetailsOrderStauts = null;
    target.tvOrderDetailsOrderDate = null;
    target.llOrderDetailsInfoBox = null;
    target.ivOrderLocation = null;
    target.orderDetailsConsigneeName = null;
    target.orderDetailsConsigneeNumber = null;
    target.rlOrderLocation = null;
    target.orderDetailsConsigneeAddressInfo = null;
    target.llOrderAddressInfo = null;
    target.ivOrderAddressNext = null;
    target.llOrderDetailsAddressInfo = null;
    target.rvOrderDetailsGoodsBox = null;
    target.tvOrderDetailsPayAmount = null;
    target.tvOrderDetailsPayFreight = null;
    target.tvOrderDetailsPayTotalAmount = null;
    target.tvOrderDetailsButtonBottomLeft = null;
    target.tvOrderDetailsButtonBottomMiddle = null;
    target.tvOrderDetailsButtonBottomRight = null;
    target.llOrderDetailsPayAmountBox = null;
    target.ivOrderDetailsLogisticsMore = null;
    target.viewOrderDetailsGoodsLine = null;
    target.llOrderDetailsButtonBox = null;
    target.tvMePaymentTip = null;
    target.tvOrderDetailsCountDown = null;
    target.llOrderDetailsCountDown = null;
    target.tvOrderDetailsPayText = null;
    target.llOrderDetailsLogisticsNewestInfo = null;
    target.llOrderDetailsBox = null;
    target.llErrorView = null;
    target.mTvOrderDetailsDiscountMoney = null;
    target.mTvOrderDetailsDiscountMoneyLabel = null;

    // The click views are still reachable here through these fields even though the target fields
    // are already null; setOnClickListener(null) removes the anonymous listeners, each of which
    // holds the target.
    ivOrderBackClickView.setOnClickListener(null);
    ivOrderBackClickView = null;
    llOrderDetailsAddressInfoClickView.setOnClickListener(null);
    llOrderDetailsAddressInfoClickView = null;
    ivOrderDetailsLogisticsMoreClickView.setOnClickListener(null);
    ivOrderDetailsLogisticsMoreClickView = null;
    llErrorViewClickView.setOnClickListener(null);
    llErrorViewClickView = null;
    flOrderShopCartBoxClickView.setOnClickListener(null);
    flOrderShopCartBoxClickView = null;

    // Cleared last, which drops this binding's reference to the activity and makes any later
    // unbind hit the check above.
    this.target = null;
  }
}
