/*
 * Looks up the loading view into the fragment's mLoadingView field, and unbind sets that field
 * back to null. A second unbind throws because target is already null.
 */
package cn.com.zallazo.nguser.mall.order.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.view.CommonLoadingView;

/**
 * Binds the loading view of the order list page.
 */
public class OrdersFragment_ViewBinding<T extends OrdersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without loading_view fails here at bind time rather
    // than later on first use.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", CommonLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;

    this.target = null;
  }
}
