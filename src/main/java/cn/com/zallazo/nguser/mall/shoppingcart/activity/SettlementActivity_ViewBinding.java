/*
 * Binds the settlement screen's views to fields of a SettlementActivity and routes clicks on the
 * back icon and the payment button to its onClick. This follows the Butter Knife Unbinder
 * contract. The constructor looks up each view by id in the given source and casts it to the
 * field's type. unbind() later nulls those fields and detaches both click listeners. The two View
 * fields keep the clickable views so their listeners can still be reached during unbinding.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class SettlementActivity_ViewBinding<T extends SettlementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove this view's click listener.
   */
  private View view2131755060;

  private View view2131756655;

  @UiThread
  public SettlementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.left, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.left, "field 'mBack'", ImageView.class);
    view2131755060 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_content_view, "field 'mContentView'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_payment, "field 'tvGoPayment' and method 'onClick'");
    target.tvGoPayment = Utils.castView(view, R.id.tv_go_payment, "field 'tvGoPayment'", TextView.class);
    view2131756655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.tvGetPumpkinNum = Utils.findRequiredViewAsType(source, R.id.tv_get_pumpkin_num, "field 'tvGetPumpkinNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mContentView = null;
    target.mRecyclerView = null;
    target.tvTotalPrice = null;
    target.tvGoPayment = null;
    target.llBottomBar = null;
    target.tvGetPumpkinNum = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131756655.setOnClickListener(null);
    view2131756655 = null;

    this.target = null;
  }
}
