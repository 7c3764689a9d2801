/*
 * Shows the welfare page as a pull-to-refresh list of free-trial entries and recommended posts,
 * with an error overlay for failed loads. onCreateView binds the views, then initView wires the
 * refresh, click and retry listeners, then initData creates the adapter and the
 * FoundWelfarePresenter. That presenter calls setPresenter, which locks the screen and requests
 * the page data. A successful load arrives in showWelfare and is flattened into welfareWrappers,
 * the list shared with the adapter. A failed load arrives in showError, and onDestroyView stops
 * pending requests.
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
import cn.com.zallazo.nguser.main.found.adapter.FoundWelfareAdapter;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.main.found.business.bean.wrapper.FoundWelfareWrapper;
import cn.com.zallazo.nguser.main.found.presenter.FoundWelfareContract;
import cn.com.zallazo.nguser.main.found.presenter.FoundWelfarePresenter;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialActivity;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FoundWelfareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FoundWelfareContract.View {

    /**
     * Assigned only by setPresenter, which runs while initData constructs the presenter; the retry
     * click and onDestroyView check it for null.
     */
    FoundWelfareContract.Presenter mPresenter;
    /**
     * These three fields are filled by FoundWelfareFragment_ViewBinding when ButterKnife.bind
     * runs, and its unbind sets them back to null.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_welfare)
    RecyclerView rvWelfare;
    @BindView(R.id.contentView)
    FrameLayout mContentView;

    /**
     * Taken from getContext in initView and reused by the layout manager, the adapter, the
     * trial-details intent and error handling.
     */
    Context context;
    private FoundWelfareAdapter adapter;
    /**
     * Handed to the adapter in initData; wrapperData clears and refills this same instance instead
     * of assigning a new list, and showWelfare then calls notifyDataSetChanged.
     */
    private List<FoundWelfareWrapper> welfareWrappers = new ArrayList<>();
    /**
     * Added to mContentView and kept GONE until a load fails while the adapter holds no items.
     */
    private View mErrorView;

    public FoundWelfareFragment() {
        // Required empty public constructor
    }

    public static FoundWelfareFragment newInstance() {
        return new FoundWelfareFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_found_welfare, container, false);
        // Must run before initView, which dereferences the bound refreshLayout, rvWelfare and
        // mContentView.
        ButterKnife.bind(this, view);
        // initView comes first so context and mErrorView exist before initData builds the
        // presenter, whose setPresenter starts the first load.
        initView(inflater);
        initData();
        return view;
    }

    private void initView(LayoutInflater inflater) {
        context = getContext();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);
        rvWelfare.setLayoutManager(new LinearLayoutManager(context));
        rvWelfare.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The click position indexes the adapter's data, so the cast assumes every item in
                // it is a FoundWelfareWrapper.
                FoundWelfareWrapper wrapper = (FoundWelfareWrapper) baseAdapter.getData().get(position);
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.rl_activity_with_award:
                        startActivity(PostColumnAndLabelListActivity.newInstance(getActivity(), getString(R.string.activity_with_award), -1, 0));
                        break;
                    case R.id.ll_free_tail:// 查看试用
                        startActivity(CosmeticTrialDetailsActivity.newInstance(context, wrapper.freeTrial.cosmeticId));
                        break;
                    case R.id.rl_free_trial_header:// 免费试样
                        startActivity(CosmeticTrialActivity.newInstance(getActivity()));
                        break;
                    case R.id.ll_recommend_post_container:// 推荐文章
                        // A postType of 1 opens article details and 2 opens video details; any
                        // other value leaves intent null, so nothing starts.
                        int postType = wrapper.activityWithAward.postType;
                        switch (postType) {
                            case 1:
                                intent = ArticlesDetailsActivity.newInstance(getActivity(), wrapper.activityWithAward.postId, postType);
                                break;
                            case 2:
                                intent = VideosDetailsActivity.newInstance(getActivity(), wrapper.activityWithAward.postId, postType);
                                break;
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // Inflated against mContentView for layout params but not attached here; it is added to
        // the container at the end of initView.
        mErrorView = inflater.inflate(R.layout.error_view, mContentView, false);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying locks the screen again; showWelfare or showError releases it once the
                // request ends.
                if (mPresenter != null) {
                    lockScreen(false);
                    mPresenter.getPageTopInfo();
                }
            }
        });
        mContentView.addView(mErrorView);
    }

    private void initData() {
        adapter = new FoundWelfareAdapter(context, welfareWrappers);
        adapter.setEnableLoadMore(false);
        rvWelfare.setAdapter(adapter);
        // The presenter registers itself through setPresenter()
        new FoundWelfarePresenter(this);
    }

    /**
     * Reloads the same page data; the refresh spinner is stopped in showWelfare or in showError.
     */
    @Override
    public void onRefresh()
    {
        mPresenter.getPageTopInfo();
    }

    @Override
    public void showWelfare(FoundWelfare welfare) {
        // Stops the spinner, releases the lock taken by setPresenter or the retry click, and hides
        // any error overlay before the list is rebuilt.
        refreshLayout.setRefreshing(false);
        releaseScreen();
        hideErrorView();
        wrapperData(welfare);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flattens the response into header and item rows: type 0 heads the trials and type 1 is each
     * trial, type 2 heads the posts and type 4 is each post. For example, 2 trials and 3 posts
     * give 0,1,1,2,4,4,4, which is seven rows. A section that is null or empty adds no header and
     * no rows, so if both are empty the list ends empty. welfare itself must not be null.
     */
    private void wrapperData(FoundWelfare welfare) {
        welfareWrappers.clear();
        if (welfare.cosmeticTrials != null && !welfare.cosmeticTrials.isEmpty()) {
            welfareWrappers.add(new FoundWelfareWrapper(0));
            for (int i = 0; i < welfare.cosmeticTrials.size(); i++) {
                welfareWrappers.add(new FoundWelfareWrapper(1, welfare.cosmeticTrials.get(i)));
            }
        }
        if (welfare.recommendPosts != null && !welfare.recommendPosts.isEmpty()) {
            welfareWrappers.add(new FoundWelfareWrapper(2));
            for (int j = 0; j < welfare.recommendPosts.size(); j++) {
                welfareWrappers.add(new FoundWelfareWrapper(4, welfare.recommendPosts.get(j)));
            }
        }

    }

    @Override
    public void setPresenter(FoundWelfareContract.Presenter presenter) {
        // Called from the presenter's constructor, so building the presenter in initData
        // immediately starts the first load.
        this.mPresenter = presenter;
        lockScreen(false);
        mPresenter.getPageTopInfo();
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        // A failed refresh over existing rows keeps the stale list visible and shows the overlay
        // only when nothing is loaded.
        if (adapter.getData().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Releases the screen lock and stops the spinner, then passes the throwable to
        // CoreErrorUtil with a null third argument.
        releaseScreen();
        showErrorView();
        refreshLayout.setRefreshing(false);
        CoreErrorUtil.handleError(context, throwable, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unsubscribe clears the presenter's pending requests and drops its view reference, so
        // later results do not reach the destroyed view.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
