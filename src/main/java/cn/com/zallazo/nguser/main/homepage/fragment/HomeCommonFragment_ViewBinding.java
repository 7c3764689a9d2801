/*
 * Looks up the fragment's list, refresh layout and content frame by id and assigns them to its
 * fields when constructed. unbind nulls those three fields and then drops the target.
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

public class HomeCommonFragment_ViewBinding<T extends HomeCommonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCommonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is missing from
    // source or the view has another type.
    target.rvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'rvCommon'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCommon = null;
    target.refreshLayout = null;
    target.mContentView = null;

    this.target = null;
  }
}
