/*
 * Binds an activity's views and click handlers from an inflated layout, then undoes the binding.
 * The constructor looks up three required views by id, casts them into the activity's fields, and
 * attaches debouncing click listeners that forward to the activity's onClick. It keeps the two
 * clickable views in leftView and llAddAddressView so unbind can detach their listeners later.
 * Call unbind once after construction; a second call throws.
 */
package cn.com.zallazo.nguser.mall.address.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuRecyclerView;

public class AddressManageActivity_ViewBinding<T extends AddressManageActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View llAddAddressView;

  @UiThread
  public AddressManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the quoted field when the id is
    // absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_content_view, "field 'mContentView'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recyclerview, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
    leftView = view;
    // DebouncingOnClickListener calls doClick instead of onClick, so very fast repeated taps reach
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_address, "method 'onClick'");
    llAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a null here means the bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mContentView = null;
    target.mRecyclerView = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    leftView.setOnClickListener(null);
    leftView = null;
    llAddAddressView.setOnClickListener(null);
    llAddAddressView = null;

    this.target = null;
  }
}
