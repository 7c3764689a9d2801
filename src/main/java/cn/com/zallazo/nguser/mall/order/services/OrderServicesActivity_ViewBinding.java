/*
 * Connects OrderServicesActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The back arrow and the error view also get debounced click listeners that call the two
 * onViewClicked overloads. Those two views are kept in fields so that unbind can remove their
 * listeners before it nulls every field. unbind works only once; a second call throws
 * IllegalStateException.
 */
package cn.com.zallazo.nguser.mall.order.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class OrderServicesActivity_ViewBinding<T extends OrderServicesActivity> implements Unbinder {
  protected T target;

  private View view2131755060;

  private View view2131755666;

  @UiThread
  public OrderServicesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view2131755060 = view;
    // Debounced listener that filters rapid repeated taps and passes the tapped view to the
    // View-taking overload, which calls onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvOrderServiceCode = Utils.findRequiredViewAsType(source, R.id.tv_order_service_code, "field 'tvOrderServiceCode'", TextView.class);
    target.tvOrderServiceCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_service_create_time, "field 'tvOrderServiceCreateTime'", TextView.class);
    target.rvOrderServiceGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_service_goods, "field 'rvOrderServiceGoods'", RecyclerView.class);
    target.llOrderServiceInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_service_info, "field 'llOrderServiceInfo'", LinearLayout.class);
    target.llOrderServiceList = Utils.findRequiredViewAsType(source, R.id.ll_order_service_list, "field 'llOrderServiceList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_error_view, "field 'llErrorView' and method 'onViewClicked'");
    target.llErrorView = Utils.castView(view, R.id.ll_error_view, "field 'llErrorView'", LinearLayout.class);
    view2131755666 = view;
    // The error view calls the no-argument overload, which retries the load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.title = null;
    target.tvOrderServiceCode = null;
    target.tvOrderServiceCreateTime = null;
    target.rvOrderServiceGoods = null;
    target.llOrderServiceInfo = null;
    target.llOrderServiceList = null;
    target.llErrorView = null;

    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131755666.setOnClickListener(null);
    view2131755666 = null;

    this.target = null;
  }
}
