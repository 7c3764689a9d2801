/*
 * Binds the cart screen's back icon, title, edit text and content frame from a source view into
 * the target activity. The back icon and edit text get click listeners that forward to the
 * activity's onClick. unbind nulls the four fields, detaches both listeners and drops the target,
 * and a second call throws because the target is already null.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after target.mBack has been nulled.
   */
  private View mBackView;

  private View mTvEditView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.left, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, cn.com.zallazo.nguser.R.id.left, "field 'mBack'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views reach the same onClick, which tells them apart by id: left or
        // tv_right.
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.zallazo.nguser.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, cn.com.zallazo.nguser.R.id.tv_right, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, cn.com.zallazo.nguser.R.id.tv_right, "field 'mTvEdit'", TextView.class);
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, cn.com.zallazo.nguser.R.id.fl_shoppintcart_content, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The final step sets target to null, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mTvEdit = null;
    target.mContentLayout = null;

    // Detaching the listeners drops the views' references to the activity, which each anonymous
    // listener captures.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;

    this.target = null;
  }
}
