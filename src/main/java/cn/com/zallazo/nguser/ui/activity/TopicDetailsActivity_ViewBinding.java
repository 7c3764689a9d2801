/*
 * Connects TopicDetailsActivity's left, title and right fields to views found under the given
 * source view. Left and right clicks go to onBackClick and onShareClick through debouncing
 * listeners. The two clicked views are kept in fields so that unbind can detach their listeners
 * and release all references.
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

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
  protected T target;

  private View view2131755060;

  private View view2131755061;

  @UiThread
  public TopicDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onBackClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view2131755060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onShareClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    view2131755061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.title = null;
    target.right = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131755061.setOnClickListener(null);
    view2131755061 = null;

    this.target = null;
  }
}
