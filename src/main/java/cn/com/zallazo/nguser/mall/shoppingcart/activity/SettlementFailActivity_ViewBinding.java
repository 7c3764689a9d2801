/*
 * Binds the settlement-failure screen's views from a source view into the target activity's
 * fields, and hands six of them (both WeChat and Alipay selector rows and icons, the look-up-order
 * text and the go-to-payment text) a click listener that forwards to the activity's single
 * onClick. The constructor runs once on the UI thread, and unbind reverses it: it nulls the
 * fields, detaches the listeners and drops the target. A binding can be unbound only once, because
 * a second call finds a null target and throws.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettlementFailActivity_ViewBinding<T extends SettlementFailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is also kept here, so unbind can still reach it and detach its listener
   * after the matching target field has been nulled.
   */
  private View mLlSelectWeixinpayView;

  private View mIvSelectWeixinpayView;

  private View mLlSelectAlipayView;

  private View mIvSelectAlipayView;

  private View mTvLookupOrderView;

  private View mTvGoPaymentView;

  @UiThread
  public SettlementFailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception, and the quoted field
    // description names the binding involved.
    target.mBack = Utils.findRequiredViewAsType(source, cn.com.zallazo.nguser.R.id.left, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.zallazo.nguser.R.id.title, "field 'mTitle'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, cn.com.zallazo.nguser.R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, cn.com.zallazo.nguser.R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    // A single local is reused for each clickable view: find it, cast it into the target field,
    // remember it, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.ll_select_weixinpay, "field 'llSelectWeixinpay' and method 'onClick'");
    target.llSelectWeixinpay = Utils.castView(view, cn.com.zallazo.nguser.R.id.ll_select_weixinpay, "field 'llSelectWeixinpay'", LinearLayout.class);
    mLlSelectWeixinpayView = view;
    // Each listener captures the final target and forwards the clicked view, so every one of the
    // six views lands in the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the actual clicked view, so the activity has to tell the six apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.iv_select_weixinpay, "field 'ivSelectWeixinpay' and method 'onClick'");
    target.ivSelectWeixinpay = Utils.castView(view, cn.com.zallazo.nguser.R.id.iv_select_weixinpay, "field 'ivSelectWeixinpay'", ImageView.class);
    mIvSelectWeixinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.ll_select_alipay, "field 'llSelectAlipay' and method 'onClick'");
    target.llSelectAlipay = Utils.castView(view, cn.com.zallazo.nguser.R.id.ll_select_alipay, "field 'llSelectAlipay'", LinearLayout.class);
    mLlSelectAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.iv_select_alipay, "field 'ivSelectAlipay' and method 'onClick'");
    target.ivSelectAlipay = Utils.castView(view, cn.com.zallazo.nguser.R.id.iv_select_alipay, "field 'ivSelectAlipay'", ImageView.class);
    mIvSelectAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.tv_lookup_order, "field 'tvLookupOrder' and method 'onClick'");
    target.tvLookupOrder = Utils.castView(view, cn.com.zallazo.nguser.R.id.tv_lookup_order, "field 'tvLookupOrder'", TextView.class);
    mTvLookupOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.tv_go_payment, "field 'tvGoPayment' and method 'onClick'");
    target.tvGoPayment = Utils.castView(view, cn.com.zallazo.nguser.R.id.tv_go_payment, "field 'tvGoPayment'", TextView.class);
    mTvGoPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the final step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity stop referencing views that belong to the released
    // layout.
    target.mBack = null;
    target.mTitle = null;
    target.tvOrderNumber = null;
    target.tvOrderTotalPrice = null;
    target.llSelectWeixinpay = null;
    target.ivSelectWeixinpay = null;
    target.llSelectAlipay = null;
    target.ivSelectAlipay = null;
    target.tvLookupOrder = null;
    target.tvGoPayment = null;

    // Clearing each listener removes the view's reference to the anonymous listener and, through
    // it, to the activity.
    mLlSelectWeixinpayView.setOnClickListener(null);
    mLlSelectWeixinpayView = null;
    mIvSelectWeixinpayView.setOnClickListener(null);
    mIvSelectWeixinpayView = null;
    mLlSelectAlipayView.setOnClickListener(null);
    mLlSelectAlipayView = null;
    mIvSelectAlipayView.setOnClickListener(null);
    mIvSelectAlipayView = null;
    mTvLookupOrderView.setOnClickListener(null);
    mTvLookupOrderView = null;
    mTvGoPaymentView.setOnClickListener(null);
    mTvGoPaymentView = null;

    this.target = null;
  }
}
