/*
 * Shows a paged feed of posts under a banner carousel header, with pull-to-refresh, load-more and
 * an error view used when nothing has loaded. onCreateView binds views, builds the banner header
 * and error view, attaches the adapter, then constructs the presenter; requests start only once
 * setPresenter stores it. Results return through showBannerList, showRecommendList,
 * showRecommendListMore or showError, which stop the spinner and release the screen lock. pageNum
 * holds the next page to ask for, and mLoadingMore tells showError whether a failed request was a
 * load-more that must be rolled back.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.homepage.adapter.HomePostListAdapter;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.presenter.RecommendContract;
import cn.com.zallazo.nguser.main.homepage.presenter.RecommendPresenter;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendFragment extends SlideTopFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecommendContract.View, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Set from getActivity() in initData; the click handlers cast it to Activity when navigating.
     */
    Context context;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.contentView)
    FrameLayout mContentView;

    /**
     * Assigned only in setPresenter, so refresh, retry and load-more check it for null before
     * sending requests.
     */
    RecommendContract.Presenter mPresenter;

    /**
     * 轮播图对象
     */
    private BGABanner banner;
    /**
     * 轮播图布局view
     */
    private View bannerLayout;

    /**
     * Overlay stacked inside mContentView; showErrorView makes it visible only when both banners
     * and posts are empty.
     */
    private View mErrorView;


    private HomePostListAdapter recommendAdapter;

    /**
     * Kept in the same order as the banner image URLs, so a clicked banner position indexes the
     * matching response.
     */
    List<BannerListResponse> bannerList = new ArrayList<>();

    /**
     * Initial backing list handed to the adapter; later reads go through
     * recommendAdapter.getData() because setNewData swaps in other lists.
     */
    private List<HomePostInfo> recommendList = new ArrayList<>();

    public static SlideTopFragment newInstance() {
        return new HomeRecommendFragment();
    }

    /**
     * Every request passes pageNum++, so after a request it is one past the page asked for: a
     * refresh asks page 0 and leaves 1, so the first load-more asks page 1.
     */
    int pageNum = 0;

    /**
     * True while a load-more request is pending, so a failure can be told apart from a failed
     * refresh.
     */
    private boolean mLoadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);

        // initView must run first because initData attaches bannerLayout as the adapter header.
        initView(inflater, container);
        initData();
        return view;
    }

    /**
     * Request code for opening a post's detail screen; its result carries updated counters for
     * that post.
     */
    private static final int REQ_UPDATE_FOLLOW_STATE = 1;

    private void initView(LayoutInflater inflater, ViewGroup container) {
        bannerLayout = inflater.inflate(R.layout.header_view_pager, container, false);
        banner = (BGABanner) bannerLayout.findViewById(R.id.banner_fresco_demo_content);
        // Banner spans the screen width at half that height, e.g. 1080 px wide gives 540 px tall.
        int w = DensityUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParamsFresco = new FrameLayout.LayoutParams(w, w / 2);
        banner.setLayoutParams(layoutParamsFresco);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Uses bannerList, which showBannerList fills from the same list as the image
                // URLs, so positions line up.
                mPresenter.redirect((Activity) context, bannerList.get(position));
            }
        });
        banner.setAdapter(new BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                // model is one photo URL from the list passed to banner.setData.
                ImageLoader2.load(model, (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_fresco_content));
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);
        rvRecommend.setLayoutManager(new LinearLayoutManager(context));

        rvRecommend.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomePostInfo info = (HomePostInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_article_model_header: {
                        // The fast-double-click guard keeps one tap burst from opening two profile
                        // screens.
                        if (!Utils.isFastDoubleClick()) {
                            Intent intent = UserProfileActivity.newInstance((Activity) context, info.userId);
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.ll_recommend_post_box: {
                        if (!Utils.isFastDoubleClick()) {
                            // postType 1 opens the article screen and any other value the video
                            // screen; it starts for a result so returned counts can update the
                            // row.
                            Intent intent = info.postType == 1 ? ArticlesDetailsActivity.newInstance(context, info.postId, info.postType) : VideosDetailsActivity.newInstance(context, info.postId, info.postType);
                            startActivityForResult(intent, REQ_UPDATE_FOLLOW_STATE);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mErrorView = inflater.inflate(R.layout.error_view, mContentView, false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets paging like a pull-to-refresh; the screen lock is released by
                // whichever result or error callback comes back.
                pageNum = 0;
                if (mPresenter != null) {
                    lockScreen(false);
                    mPresenter.getBannerList(AccountManager.instance().getToken());
                    mPresenter.getRecommendList(pageNum++, 10);
                }
            }
        });
        // Starts hidden before being stacked over the content.
        hideErrorView();
        mContentView.addView(mErrorView);
    }

    private void initData() {
        context = getActivity();
        recommendAdapter = new HomePostListAdapter(context, recommendList);
        recommendAdapter.addHeaderView(bannerLayout);
        recommendAdapter.setLoadMoreView(new CustomLoadMoreView());
        recommendAdapter.setOnLoadMoreListener(this);
        rvRecommend.setAdapter(recommendAdapter);
        // The new presenter is not stored here; mPresenter is set only in setPresenter.
        new RecommendPresenter(this);
    }

    @Override
    public void onRefresh() {
        pageNum = 0;
        // Cleared so that if this refresh fails, showError does not roll back pageNum.
        mLoadingMore = false;
        if (mPresenter != null) {
            mPresenter.getBannerList(AccountManager.instance().getToken());
            mPresenter.getRecommendList(pageNum++, 10);
        }
    }


    @Override
    public void showBannerList(List<BannerListResponse> list) {

        // Every banner result ends the refresh spinner and clears the error view and screen lock,
        // even when empty.
        refreshLayout.setRefreshing(false);
        hideErrorView();
        releaseScreen();

        if (list != null && !list.isEmpty()) {
            bannerList.clear();
            bannerList.addAll(list);
            List<String> topImageModels = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                topImageModels.add(list.get(i).getPhotoUrl());
            }
            banner.setData(R.layout.banner_home_page, topImageModels, null);
            // Re-adds the header only if an earlier empty result removed it, so it is never added
            // twice.
            if (bannerLayout.getParent() == null) {
                recommendAdapter.addHeaderView(bannerLayout);
            }
        } else {
            // With no banners the header is dropped until a later load returns banners.
            recommendAdapter.removeHeaderView(bannerLayout);
        }
    }

    @Override
    public void showRecommendList(List<HomePostInfo> list) {
        refreshLayout.setRefreshing(false);
        hideErrorView();
        releaseScreen();
        // A first page with fewer than 10 posts ends paging, e.g. 7 posts means no load-more; an
        // empty result leaves the old posts shown.
        recommendAdapter.loadMoreComplete();
        if (list != null && !list.isEmpty()) {
            recommendAdapter.setNewData(list);
            if (list.size() < 10) {
                recommendAdapter.loadMoreEnd();
            }
        }
    }


    @Override
    public void showRecommendListMore(List<HomePostInfo> list) {

        mLoadingMore = false;
        recommendAdapter.loadMoreComplete();
        // Only an empty page ends paging; a short but non-empty page still allows another request.
        if (list != null && !list.isEmpty()) {
            recommendAdapter.addData(list);
        } else {
            recommendAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mPresenter != null) {
            mLoadingMore = true;
            // Asks for the current pageNum, then advances it for the next call.
            mPresenter.getRecommendList(pageNum++, 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data, such as leaving the detail screen without a result, the list is
        // untouched.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQ_UPDATE_FOLLOW_STATE:
                // Missing extras read as 0, so an absent postId only matches a post whose id is 0.
                long postId = data.getLongExtra("postId", 0);
                long viewNum = data.getLongExtra("lookNum", 0);
                long commentNum = data.getLongExtra("commentNum", 0);
                int likeNum = data.getIntExtra("loves", 0);
                updatePostStatus(postId, viewNum, commentNum, likeNum);
                break;
        }
    }

    /**
     * Updates the first post whose id matches, skipping null entries, then rebinds the same list;
     * with no match nothing changes.
     */
    private void updatePostStatus(long postId, long viewNum, long commentNum, int likeNum) {
        List<HomePostInfo> data = recommendAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HomePostInfo postListResponse = data.get(i);
            if (postListResponse == null) {
                continue;
            }
            if (postId == postListResponse.postId) {
                postListResponse.setViewNum(viewNum);
                postListResponse.setCommentNum(commentNum);
                postListResponse.setLikeNum((long) likeNum);
                recommendAdapter.setNewData(data);
                break;
            }
        }
    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        // Locks the screen before the first load; a show callback or showError releases it.
        lockScreen(false);
        this.mPresenter = presenter;
        // A recreated view starts again from page 0.
        pageNum = 0;
        mPresenter.getBannerList(AccountManager.instance().getToken());
        mPresenter.getRecommendList(pageNum++, 10);
    }


    private void showErrorView() {
        // Partial content stays visible, so the overlay appears only when nothing at all has
        // loaded.
        if (bannerList.isEmpty() && recommendAdapter.getData().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        refreshLayout.setRefreshing(false);
        releaseScreen();
        // A failed load-more steps pageNum back so the retry asks the same page: requesting page 2
        // leaves pageNum at 3, and the failure restores 2.
        if (mLoadingMore) {
            mLoadingMore = false;
            pageNum--;
            recommendAdapter.loadMoreFail();
        }
        showErrorView();
        // Error reporting runs after the list and spinner state are reset.
        CoreErrorUtil.handleError(context, error, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's pending work once the view is torn down.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void slideTop() {
        // rvRecommend is null before binding, so a call then does nothing.
        if (rvRecommend != null) rvRecommend.smoothScrollToPosition(0);
    }
}
