/*
 * Wires the fragment's post and follow buttons in the source view to writePost and follow through
 * debouncing click listeners, and keeps the views so unbind can detach them.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class TopicDetailsFragment_ViewBinding<T extends TopicDetailsFragment> implements Unbinder {
  protected T target;

  private View view2131757559;

  private View view2131757560;

  @UiThread
  public TopicDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_topic_details_post, "method 'writePost'");
    view2131757559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writePost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_topic_details_follow, "method 'follow'");
    view2131757560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131757559.setOnClickListener(null);
    view2131757559 = null;
    view2131757560.setOnClickListener(null);
    view2131757560 = null;

    this.target = null;
  }
}
