/*
 * Connects OfficialWeixinActivity's views for ButterKnife. The constructor looks up the title view
 * and attaches a debounced click listener to the left button that calls onClick, and unbind
 * reverses both.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class OfficialWeixinActivity_ViewBinding<T extends OfficialWeixinActivity> implements Unbinder {
  protected T target;

  private View leftView;

  @UiThread
  public OfficialWeixinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    // Removing the listener drops the view's reference to target.
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
