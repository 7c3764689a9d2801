/*
 * Connects RefundDetailsActivity's view fields and click handlers to its inflated layout. The
 * constructor looks up each view in source by id, casts it to the field's type and assigns it,
 * then attaches debouncing click listeners that forward to the activity's onClick and
 * onViewClicked. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind clears every field set here and may run only once.
 */
package cn.com.zallazo.nguser.mall.order.refundDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class RefundDetailsActivity_ViewBinding<T extends RefundDetailsActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This field and the next two hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131755060;

  private View view2131755790;

  private View view2131755666;

  @UiThread
  public RefundDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the layout lacks the id, so a
    // layout that drops one of these views fails at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRefundDetailsReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_details_reason, "field 'tvRefundDetailsReason'", TextView.class);
    target.tvRefundDetailsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_details_price, "field 'tvRefundDetailsPrice'", TextView.class);
    target.tvRefundDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_refund_details_type, "field 'tvRefundDetailsType'", TextView.class);
    target.tvRefundDetailsHint = Utils.findRequiredViewAsType(source, R.id.tv_refund_details_hint, "field 'tvRefundDetailsHint'", TextView.class);
    target.rvRefundDetailsFlow = Utils.findRequiredViewAsType(source, R.id.rv_refund_details_flow, "field 'rvRefundDetailsFlow'", RecyclerView.class);
    // Looked up as a plain View first because the same view is both stored in a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_refund_details_cancel_apply, "field 'tvRefundDetailsCancelApply' and method 'onClick'");
    target.tvRefundDetailsCancelApply = Utils.castView(view, R.id.tv_refund_details_cancel_apply, "field 'tvRefundDetailsCancelApply'", TextView.class);
    view2131755790 = view;
    // Debouncing drops rapid repeat taps; this button and the left button both reach onClick,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svRefundDetailsBox = Utils.findRequiredViewAsType(source, R.id.sv_refund_details_box, "field 'svRefundDetailsBox'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_error_view, "field 'llErrorView' and method 'onViewClicked'");
    target.llErrorView = Utils.castView(view, R.id.ll_error_view, "field 'llErrorView'", LinearLayout.class);
    view2131755666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The left button has no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
    view2131755060 = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvRefundDetailsReason = null;
    target.tvRefundDetailsPrice = null;
    target.tvRefundDetailsType = null;
    target.tvRefundDetailsHint = null;
    target.rvRefundDetailsFlow = null;
    target.tvRefundDetailsCancelApply = null;
    target.svRefundDetailsBox = null;
    target.llErrorView = null;

    // Removing the listeners stops their captured target reference from outliving the binding.
    view2131755790.setOnClickListener(null);
    view2131755790 = null;
    view2131755666.setOnClickListener(null);
    view2131755666 = null;
    view2131755060.setOnClickListener(null);
    view2131755060 = null;

    this.target = null;
  }
}
