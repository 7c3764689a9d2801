/*
 * Binds the activity's left ImageView and title TextView from a source view, and routes left
 * clicks to target.onClick() through a debouncing listener. unbind nulls both fields, removes the
 * click listener and clears the target, so a second unbind throws.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class HotTopicListActivity_ViewBinding<T extends HotTopicListActivity>
    implements Unbinder {

  protected T target;

  private View leftView;

  @UiThread public HotTopicListActivity_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing, using the given description in its message.
    view = Utils.findRequiredView(source, R.id.left,
        "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'",
        ImageView.class);
    // Kept so unbind can remove the click listener later.
    leftView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click is done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title,
        "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.title = null;

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
