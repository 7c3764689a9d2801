/*
 * Load-more footer for the adapter library. It supplies its own layout and the view ids the
 * library switches between while loading, after a failure and at the end.
 */
package cn.com.zallazo.nguser.ui.widget;

import cn.com.zallazo.nguser.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class CustomLoadMoreView extends LoadMoreView {
    public final int getLayoutId() {
        return R.layout.loading_more_view;
    }

    protected final int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    protected final int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    protected final int getLoadEndViewId() {
        return R.id.load_more_no_more_view;
    }

    /**
     * Returning false keeps the no-more view visible once loading has ended, instead of removing
     * it.
     */
    public final boolean isLoadEndGone() {
        return false;
    }
}
