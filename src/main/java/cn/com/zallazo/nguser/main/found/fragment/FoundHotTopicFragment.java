/*
 * Shows the hot-topic list with pull-to-refresh, paged loading of 10 topics at a time, and an
 * error view for when nothing has loaded. The presenter calls back through showAllHotTopics for a
 * first page or a refresh, showAllHotTopicsMore for later pages, or showError on failure. pageNum
 * holds the next page to request and is advanced by a post-increment at every request.
 * isLoadingMore records whether the pending request was a load-more, so a failure can roll pageNum
 * back. The first request waits until the fragment becomes visible.
 */
package cn.com.zallazo.nguser.main.found.fragment;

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
import cn.com.zallazo.nguser.main.found.adapter.FoundHotTopicAdapter;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopicPostInfo;
import cn.com.zallazo.nguser.main.found.presenter.FoundHotTopicContract;
import cn.com.zallazo.nguser.main.found.presenter.FoundHotTopicPresenter;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.BaseFragment;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门话题
 */

public class FoundHotTopicFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, FoundHotTopicContract.View, BaseQuickAdapter
        .RequestLoadMoreListener {

    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.contentView)
    FrameLayout mContentView;
    private View mErrorView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Null until setPresenter runs, which is why the visibility and error-view paths test it.
     */
    FoundHotTopicContract.Presenter mPresenter;

    private Context context;
    private FoundHotTopicAdapter adapter;
    private List<FoundHotTopic> hotTopics = new ArrayList<>();

    /**
     * Next page to request, starting at 0; after the first load sends 0 it holds 1.
     */
    int pageNum = 0;
    /**
     * Cleared on the first visible load so later visibility changes do not reload.
     */
    private boolean isFirstLoad = true;
    /**
     * True while a load-more request is waiting for its result.
     */
    private boolean isLoadingMore;

    public static FoundHotTopicFragment newInstance() {
        return new FoundHotTopicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_topic, container, false);
        ButterKnife.bind(this, view);
        initView(inflater);
        initData();
        return view;
    }

    private void initView(LayoutInflater inflater) {
        context = getContext();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);
        rvTopic.setLayoutManager(new LinearLayoutManager(context));
        rvTopic.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FoundHotTopic topic = (FoundHotTopic) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_article_model:
                        // The mask keeps the low 31 bits, so the int id passed on is never
                        // negative.
                        Intent intent = TopicDetailsActivity.newInstance(getActivity(), (int) (topic
                                .topicId & 0X7FFFFFFF));
                        startActivity(intent);
                        break;
                    case R.id.ll_post_1:
                        // Each post slot opens the post at the same index, so a tap on ll_post_3
                        // needs topic.posts to hold at least three entries.
                        startDetailsActivity(topic.posts.get(0));
                        break;
                    case R.id.ll_post_2:
                        startDetailsActivity(topic.posts.get(1));
                        break;
                    case R.id.ll_post_3:
                        startDetailsActivity(topic.posts.get(2));
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int
                    position) {

            }
        });
        // Inflated against mContentView only for layout params, then added by hand below; it
        // starts hidden.
        mErrorView = inflater.inflate(R.layout.error_view, mContentView, false);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    lockScreen(false);
                    // A retry restarts from page 0 and leaves pageNum at 1, as a refresh does.
                    pageNum = 0;
                    mPresenter.getAllHotTopics(pageNum++, 10);
                }
            }
        });

        mContentView.addView(mErrorView);
    }

    /**
     * postType 1 opens the article screen; any other value opens the video screen, and both get
     * the same id and type.
     */
    final void startDetailsActivity(FoundHotTopicPostInfo info) {
        Intent intent;
        if (info.postType == 1) {
            intent = ArticlesDetailsActivity.newInstance(context, info.postId, info.postType);
        } else {
            intent = VideosDetailsActivity.newInstance(context, info.postId, info.postType);
        }
        startActivity(intent);
    }

    private void initData() {
        adapter = new FoundHotTopicAdapter(context, hotTopics);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this);
        rvTopic.setAdapter(adapter);
        new FoundHotTopicPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Cleared so that a failing refresh does not roll pageNum back as if it were a load-more.
        isLoadingMore = false;
        pageNum = 0;
        mPresenter.getAllHotTopics(pageNum++, 10);
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadingMore = true;
        // Sends the current pageNum and advances it; with pageNum 1 this asks for page 1 and
        // leaves 2.
        mPresenter.getAllHotTopics(pageNum++, 10);
    }

    @Override
    public void showAllHotTopics(List<FoundHotTopic> list) {
        refreshLayout.setRefreshing(false);
        releaseScreen();
        hideErrorView();
        // Replaces all items, so a refresh drops pages loaded earlier.
        adapter.setNewData(list);
    }

    @Override
    public void showAllHotTopicsMore(List<FoundHotTopic> list) {
        isLoadingMore = false;
        adapter.loadMoreComplete();
        if (list == null || list.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(list);
            // A short page means there are no more pages: 7 items added ends loading, while
            // exactly 10 leaves load-more enabled.
            if (list.size() < 10) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once, and only once the presenter is set; if the hint arrives while
        // mPresenter is null, isFirstLoad stays true for a later call.
        if (getUserVisibleHint() && isFirstLoad && mPresenter != null) {
            isFirstLoad = false;
            lockScreen(false);
            mPresenter.getAllHotTopics(pageNum++, 10);
        }
    }

    @Override
    public void setPresenter(FoundHotTopicContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        // Shown only when the list is empty, so a failure after content has loaded keeps the list
        // visible.
        if (adapter.getData().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable e) {
        if (isLoadingMore) {
            isLoadingMore = false;
            // Undoes the increment of the failed request so the next load-more asks for the same
            // page; pageNum 3 after asking for page 2 drops back to 2.
            pageNum--;
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
        showErrorView();
        releaseScreen();
        CoreErrorUtil.handleError(context, e, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Runs on every view teardown, guarded for the case where no presenter was set.
            mPresenter.unsubscribe();
        }
    }
}
