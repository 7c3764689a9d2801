/*
 * Stacks three child views in a FrameLayout (loading at index 0, error at 1, empty at 2) and shows
 * either one of them or none. onFinishInflate inflates the default layouts and adds them in that
 * order. The setters swap out the child at a fixed index, so they depend on that order and must
 * run after inflation has finished. When a refresh listener is set, tapping the error view
 * switches back to loading and asks the listener to reload.
 */
package cn.com.zallazo.nguser.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zallazo.nguser.R;

public class CommonLoadingView extends FrameLayout {

    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    public Context mContext;
    /**
     * May be null, in which case taps on the error view do nothing.
     */
    ITapToRefreshListener mTapToRefreshListener;


    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

    public void setTapToRefreshListener(ITapToRefreshListener listener) {
        mTapToRefreshListener = listener;
    }

    public void setErrorView(View errorView) {
        // Index 1 only holds the error view once onFinishInflate has added all three defaults, so
        // calling this earlier throws.
        this.removeViewAt(1);
        mErrorView = errorView;
        // In this listener the refresh callback runs before the loading view is shown, which is
        // the reverse of the default listener in onFinishInflate.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTapToRefreshListener) {
                    mTapToRefreshListener.refresh();
                    showLoadingView();
                }
            }
        });
        // The replacement view keeps whatever visibility the caller gave it; nothing here hides
        // it.
        this.addView(mErrorView, 1);
    }

    public void setLoadingView(View loadingView) {
        this.removeViewAt(0);
        mLoadingView = loadingView;
        this.addView(mLoadingView, 0);
    }

    public void setEmptyView(View emptyView) {
        this.removeViewAt(2);
        mEmptyView = emptyView;
        this.addView(mEmptyView, 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with no parent and then added, so each call to addView below decides its index
        // (0, 1, 2).
        mLoadingView = inflate(mContext, R.layout.loading_view, null);
        mErrorView = inflate(mContext, R.layout.error_view, null);
        mEmptyView = inflate(mContext, R.layout.empty_view, null);
        this.addView(mLoadingView);
        this.addView(mErrorView);
        this.addView(mEmptyView);
        // Only the loading view is left visible, so the widget starts in the loading state.
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTapToRefreshListener) {
                    showLoadingView();
                    mTapToRefreshListener.refresh();
                }
            }
        });
    }


    public void showLoadingView() {
        mLoadingView.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
    }

    /**
     * No state shows any content here, so the views placed under this layout become visible.
     */
    public void loadComplete() {
        //loading is finished, set all views to gone
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
    }

    public void loadEmpty() {
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
    }

    public void loadError() {
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
    }

    public interface ITapToRefreshListener {
        void refresh();
    }
}
