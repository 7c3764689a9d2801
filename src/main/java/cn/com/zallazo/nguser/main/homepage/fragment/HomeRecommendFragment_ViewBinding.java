/*
 * Binds the fragment's three annotated view fields to views found by id in the inflated layout and
 * clears them again on unbind. findRequiredViewAsType fails at bind time if a view is missing or
 * of the wrong type, so a layout change shows up at once.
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

public class HomeRecommendFragment_ViewBinding<T extends HomeRecommendFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeRecommendFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.refreshLayout = Utils
                .findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mContentView = Utils
                .findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRecommend = null;
        target.refreshLayout = null;
        target.mContentView = null;

        this.target = null;
    }
}
