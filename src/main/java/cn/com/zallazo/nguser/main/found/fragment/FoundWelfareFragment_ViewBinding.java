/*
 * Connects FoundWelfareFragment's three @BindView fields to views looked up by id in the inflated
 * layout, and clears them again on unbind. The constructor does the lookups and keeps the fragment
 * as target. unbind nulls the fields and the target, so calling it a second time throws.
 */
package cn.com.zallazo.nguser.main.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class FoundWelfareFragment_ViewBinding<T extends FoundWelfareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FoundWelfareFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong view type, and the
    // quoted field name appears in that error.
    target.rvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'rvWelfare'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWelfare = null;
    target.refreshLayout = null;
    target.mContentView = null;

    this.target = null;
  }
}
