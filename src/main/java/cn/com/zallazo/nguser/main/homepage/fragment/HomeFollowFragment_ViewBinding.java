/*
 * Binds the follow page's views for ButterKnife. The constructor finds the recycler list, the
 * swipe-refresh layout and the content frame in the source view and stores them in the target
 * fragment's fields. Each lookup fails if the id is missing or the view has the wrong type. unbind
 * nulls those fields and drops the target, so a second unbind throws.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class HomeFollowFragment_ViewBinding<T extends HomeFollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvFocus = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'rvFocus'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFocus = null;
    target.refreshLayout = null;
    target.mContentView = null;

    this.target = null;
  }
}
