/*
 * Shows one label's post feed in a pull-to-refresh list, paged 10 posts at a time. The first page
 * is fetched only once the tab is visible and a presenter has been set, whichever comes last.
 * Pull-to-refresh, the error view and that first load all request page 0, and the list footer asks
 * for each next page. The presenter answers through showLabelPostList, showLabelPostListMore,
 * showLoadMoreError and showError. These update the adapter, end paging on short pages and show
 * the error view only over an empty list.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.homepage.adapter.HomePostListAdapter;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.presenter.CommonContract;
import cn.com.zallazo.nguser.main.homepage.presenter.CommonPresenter;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeCommonFragment extends SlideTopFragment implements SwipeRefreshLayout.OnRefreshListener, CommonContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key under which newInstance stores the label and initData reads it back.
     */
    private static final String LABEL_KEY = "label";
    /**
     * Request code passed when opening an article or video detail screen.
     */
    private static final int REQ_UPDATE_FOLLOW_STATE = 0x01;
    @BindView(R.id.rv_common)
    RecyclerView rvCommon;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.contentView)
    FrameLayout mContentView;

    Context context;
    String label;
    CommonContract.Presenter mPresenter;

    private HomePostListAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created; later responses replace or extend the
     * adapter's data.
     */
    private List<HomePostInfo> postInfos = new ArrayList<>();
    private View mErrorView;
    //加载数据的页数
    int pageNum = 0;
    /**
     * Cleared after the first visible load, so switching back to this tab does not fetch again
     * while its view is kept.
     */
    private boolean isFirstLoad = true;

    /**
     * Puts the label into the arguments so it survives fragment recreation; initData reads it from
     * getArguments and expects it to have been set here.
     */
    public static SlideTopFragment newInstance(String label) {
        HomeCommonFragment homeCommonFragment = new HomeCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LABEL_KEY, label);
        homeCommonFragment.setArguments(bundle);
        return homeCommonFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_home_common, container, false);

        // Binding must come first because initView and initData use the bound views, and initData
        // also needs the context set in initView.
        ButterKnife.bind(this, view);

        initView(inflater);

        initData();

        return view;
    }

    private void initView(LayoutInflater inflater) {
        context = getActivity();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);

        rvCommon.setLayoutManager(new LinearLayoutManager(context));
        // When hosted by MainActivity, uses its recycled view pool if it has one, so item views
        // can be reused by every list that shares the pool.
        if (getHost() != null && getHost() instanceof MainActivity) {
            RecyclerView.RecycledViewPool pool = ((MainActivity) getHost()).getRecyclerPool();
            if (pool != null) {
                rvCommon.setRecycledViewPool(pool);
            }
        }
        rvCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, and the id of the tapped child view
                // picks the screen to open.
                HomePostInfo infos = (HomePostInfo) adapter.getData().get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.iv_article_model_header:
                        if (!Utils.isFastDoubleClick()) {
                            intent = UserProfileActivity.newInstance((Activity) context, infos.userId);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_recommend_post_box:
                        if (!Utils.isFastDoubleClick()) {
                            // A postType of 1 opens the article screen; any other value opens the
                            // video screen.
                            if (infos.postType == 1) {//文章
                                intent = ArticlesDetailsActivity.newInstance(context, infos.postId, infos.postType);
                            } else {//视频
                                intent = VideosDetailsActivity.newInstance(context, infos.postId, infos.postType);
                            }
                            startActivityForResult(intent, REQ_UPDATE_FOLLOW_STATE);
                        }
                        break;
                }
            }
        });

        // Added to mContentView above the list and hidden until showErrorView finds no data;
        // tapping it locks the screen and requests page 0 again.
        mErrorView = inflater.inflate(R.layout.error_view, mContentView, false);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    lockScreen(false);
                    pageNum = 0;
                    mPresenter.getLabelPostList(label, pageNum++, 10);
                }
            }
        });

        mContentView.addView(mErrorView);
    }

    private void initData() {
        label = getArguments().getString(LABEL_KEY);
        adapter = new HomePostListAdapter(context, postInfos);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this);
        rvCommon.setAdapter(adapter);

        // The instance is not stored here; mPresenter is assigned only in setPresenter, which then
        // tries the first load.
        new CommonPresenter(this);
    }

    /**
     * pageNum holds the next page to request: this sends page 0 and leaves pageNum at 1, so the
     * next load-more asks for page 1.
     */
    @Override
    public void onRefresh() {
        pageNum = 0;
        //请求频道动态列表
        mPresenter.getLabelPostList(label, pageNum++, 10);
    }

    /**
     * Sends the current pageNum and then advances it; e.g. after page 0 has loaded, this sends 1
     * and leaves 2.
     */
    @Override
    public void onLoadMoreRequested() {
        //请求频道动态列表加载更多
        mPresenter.getLabelPostListMore(label, pageNum++, 10);
    }

    @Override
    public void showLabelPostList(List<HomePostInfo> homePostInfos) {
        refreshLayout.setRefreshing(false);
        releaseScreen();
        hideErrorView();

        // A null or empty first page installs the empty layout without replacing the data. A full
        // page of 10 keeps paging open, while e.g. 7 posts calls loadMoreEnd so no further page is
        // requested.
        if (homePostInfos == null || homePostInfos.isEmpty()) {
            showEmptyView();
        } else {
            adapter.setNewData(homePostInfos);
            if (homePostInfos.size() < 10) {
                adapter.loadMoreEnd();
            }
        }
    }

    private void showEmptyView() {
        adapter.setEmptyView(R.layout.view_home_empty_list, rvCommon);
    }

    @Override
    public void showLabelPostListMore(List<HomePostInfo> more) {
        // The loading footer is reset before the data check; a page shorter than 10, empty or null,
        // ends paging.
        adapter.loadMoreComplete();
        if (more != null && !more.isEmpty()) {
            adapter.addData(more);
        }
        if (more == null || more.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMoreError() {
        // Undoes the advance made by the failed request: sending page 2 left pageNum at 3, and
        // this restores 2 so the retry asks for page 2 again.
        pageNum--;
        adapter.loadMoreFail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both visibility and a presenter. A hint that arrives while mPresenter is null
        // loads nothing and keeps isFirstLoad true, so setPresenter loads instead.
        loadFirstPageIfVisible();
    }

    private void loadFirstPageIfVisible() {
        // Runs at most once per view because it needs both the hint and the presenter, and
        // whichever arrives second triggers it; isFirstLoad is cleared at once so later hints do
        // not fetch again.
        if (getUserVisibleHint() && isFirstLoad && mPresenter != null) {
            pageNum = 0;
            //请求频道动态列表
            mPresenter.getLabelPostList(label, pageNum++, 10);
            // The lock is lifted by releaseScreen in showLabelPostList or showError.
            lockScreen(false);

            isFirstLoad = false;
        }
    }

    @Override
    public void setPresenter(CommonContract.Presenter presenter) {
        mPresenter = presenter;
        loadFirstPageIfVisible();
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        // The error view covers only an empty list; with posts already shown, a failure leaves
        // them in place and only reports the error.
        if (adapter.getData().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        refreshLayout.setRefreshing(false);
        showErrorView();

        CoreErrorUtil.handleError(context, e, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // The unsubscribed presenter has no view any more; the recreated view brings a new one.
        mPresenter = null;
        // Lets the next view's visibility and presenter trigger a fresh page-0 load.
        isFirstLoad = true;
    }

    @Override
    public void slideTop() {
        // rvCommon is null until onCreateView binds it, so an earlier call does nothing.
        if (rvCommon != null)
            rvCommon.smoothScrollToPosition(0);
    }
}
