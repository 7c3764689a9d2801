/*
 * Connects GoodServicesListActivity to its views. The constructor finds the required title view
 * and the left button in source, and routes debounced clicks on that button to onViewClicked with
 * the clicked view. unbind clears the title, removes the click listener and throws if the bindings
 * were already cleared.
 */
package cn.com.zallazo.nguser.mall.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class GoodServicesListActivity_ViewBinding<T extends GoodServicesListActivity> implements Unbinder {
  protected T target;

  private View view2131755060;

  @UiThread
  public GoodServicesListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "method 'onViewClicked'");
    view2131755060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    // The button is kept in view2131755060 so this listener can be removed here.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;

    this.target = null;
  }
}
