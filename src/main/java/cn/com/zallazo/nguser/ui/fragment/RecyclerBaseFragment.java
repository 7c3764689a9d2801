/*
 * Base for fragments that show a paged list in a RecyclerView inside a SwipeRefreshLayout, with
 * loading and error views swapped in as the adapter's empty view. Subclasses supply the layout,
 * layout manager, adapter and the two load methods. onViewCreated builds the views and then the
 * adapter, and onActivityCreated starts the first load through onRefresh. Pull-down and a tap on
 * the error view both go through onRefresh, which resets pageIndex to 0, while the adapter's
 * load-more callback goes to onPullUpToRefresh.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class RecyclerBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = RecyclerBaseFragment.class.getSimpleName();
    // 空数据时被设在view
    private View mEmptyView;
    // 加载错误时被设在view
    private View mErrorView;
    // 等待动画
    private View mLoadingView;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private BaseQuickAdapter mQuickAdapter;
    /**
     * Set when a load-more attempt fails. Subclasses can read it to tell a failed page from a
     * finished list.
     */
    protected boolean isErr;

    int delayMillis = 1000;

    /**
     * get RecyclerView
     *
     * @return RecyclerView
     */
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    protected BaseQuickAdapter getQuickAdapter() {
        return mQuickAdapter;
    }

    /**
     * RecyclerView setAdapter
     *
     * @return BaseQuickAdapter
     */
    protected abstract BaseQuickAdapter createRecyclerViewAdapter();

    /**
     * RecyclerView setLayoutManager
     *
     * @return RecyclerView.LayoutManager
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    /**
     * The order matters: initViews must find mRecyclerView before initAdapter sets the adapter on
     * it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews(view);
        initAdapter();
    }

    /**
     * Runs after onViewCreated, so the views and adapter already exist when the first load starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRefresh();
    }

    private void initData() {
        pageIndex = 0;
    }

    /**
     * The subclass layout must contain views with the ids recycler_view and refresh_layout. The
     * three state views are inflated against the RecyclerView's parent only for layout parameters
     * and are not attached to it.
     */
    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_orange);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // A tap on the error view restarts loading from the first page.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initAdapter() {
        mQuickAdapter = createRecyclerViewAdapter();
        mQuickAdapter.setOnLoadMoreListener(this);
        mQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mQuickAdapter);


    }
    /**
     * 显示等待布局
     */
    protected void showLoadingView() {
        // Like the other state views, it is installed as the adapter's empty view, so it shows
        // only while the adapter holds no data.
        mQuickAdapter.setEmptyView(mLoadingView);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Every full reload, whether from pull-down, the error view or the first load, starts at page
     * 0 before the subclass loads data.
     */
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
     * Layout resource inflated in onCreateView; it must provide the ids that initViews looks up.
     */
    protected abstract int getLayout();

    /**
     * 下拉刷新时从第一页加载数据
     */
    protected abstract void onPullDownToRefresh();

    /**
     * 加载更多数据
     */
    protected abstract void onPullUpToRefresh();

    /**
     * 显示空数据布局
     */

    protected void showLoadEmptyView(View view) {
        mQuickAdapter.setEmptyView(view);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * 显示加载失败布局
     */

    protected void showLoadFailedView() {
        mQuickAdapter.setEmptyView(mErrorView);
        mQuickAdapter.notifyItemChanged(0);
        mRecyclerView.setAdapter(mQuickAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only load-more state changes here; the refresh spinner is not touched.
     */
    protected void showLoadMoreError() {
        isErr = true;
        mQuickAdapter.loadMoreFail();
    }
    protected void showNoMoreData() {
        mQuickAdapter.loadMoreEnd();
    }

}
