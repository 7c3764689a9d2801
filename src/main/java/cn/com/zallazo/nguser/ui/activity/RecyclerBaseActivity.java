/*
 * Base for list screens built on a RecyclerView inside a SwipeRefreshLayout, with a
 * BaseQuickAdapter that loads pages. onCreate inflates the subclass layout, resets pageIndex,
 * finds the two views and inflates loading, empty and error views, then attaches the subclass
 * adapter. A pull-down resets pageIndex to 0 and calls onPullDownToRefresh, while the adapter's
 * load-more callback calls onPullUpToRefresh. Subclasses report results through the show* methods,
 * which swap the adapter's empty view or mark the load-more footer.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class RecyclerBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = RecyclerBaseActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter mQuickAdapter;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    int delayMillis = 1000;

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    protected BaseQuickAdapter getQuickAdapter() {
        return mQuickAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls look in it, and
        // initViews must run before initAdapter, which attaches the adapter to mRecyclerView.
        setContentView(getLayout());
        initData();
        initViews();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        pageIndex = 0;

    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_orange);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // Passing the RecyclerView's parent with attachToRoot false gives these views layout
        // params without adding them to the hierarchy; the adapter shows them as its empty view.
        mLoadingView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the error view retries as a full refresh, so pageIndex goes back to 0.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initAdapter() {
        mQuickAdapter = createRecyclerViewAdapter();
        // The adapter calls onLoadMoreRequested on this activity when the list needs its next
        // page.
        mQuickAdapter.setOnLoadMoreListener(this);
        mQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mQuickAdapter);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        onPullDownToRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        onPullUpToRefresh();
    }

    /**
     * Each show* variant sets the adapter's empty view, notifies position 0, re-sets the adapter
     * on the list and stops the pull-down spinner.
     */
    protected void showLoadEmptyView() {
        mQuickAdapter.setEmptyView(mEmptyView);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected void showLoadEmptyView(View view) {
        mQuickAdapter.setEmptyView(view);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }


    protected void showLoadFailedView() {
        mQuickAdapter.setEmptyView(mErrorView);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The refresh spinner is stopped here as well, so only the inflated loading view signals
     * progress.
     */
    protected void showLoadingView() {
        mQuickAdapter.setEmptyView(mLoadingView);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected boolean isErr;

    /**
     * isErr stays true once set, since nothing shown here clears it; loadMoreFail puts the footer
     * in its failed state.
     */
    protected void showLoadMoreError() {
        isErr = true;
        mQuickAdapter.loadMoreFail();
    }


    protected void showNoMoreData() {
        // The footer then shows the end of the data.
        mQuickAdapter.loadMoreEnd();
    }

    protected abstract int getLayout();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseQuickAdapter createRecyclerViewAdapter();

    protected abstract void onPullDownToRefresh();

    protected abstract void onPullUpToRefresh();

}
