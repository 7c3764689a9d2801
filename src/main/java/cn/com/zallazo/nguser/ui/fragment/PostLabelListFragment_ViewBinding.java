/*
 * Connects a fragment's mRecyclerView field to the RecyclerView with id recycler_view inside the
 * source view, and unbind undoes the connection.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class PostLabelListFragment_ViewBinding<T extends PostLabelListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PostLabelListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is refused: after the first call target is null, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
