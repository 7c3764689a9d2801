/*
 * Binds the fragment's RecyclerView, SwipeRefreshLayout and FrameLayout from its root view by id,
 * and clears them again. The constructor runs required, typed lookups; unbind nulls the three
 * fields and the target, and throws if it is called a second time.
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

/**
 * @desc butter knife
 */
public class HomeRecommendProductFragment_ViewBinding<T extends HomeRecommendProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRecommendProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout lacks the id or the view found has another type.
    target.rvRecommendProduct = Utils.findRequiredViewAsType(source, R.id.rv_recommend_product, "field 'rvRecommendProduct'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, and repeating it is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRecommendProduct = null;
    target.refreshLayout = null;
    target.mContentView = null;

    this.target = null;
  }
}
