/*
 * Shows the posts of users the account follows in a pull-to-refresh list paged 10 at a time,
 * topped by a header that holds a horizontal list of recommended users. The first visible load,
 * pull-to-refresh and the error view each request recommended users and post page 0, while
 * load-more requests the next post page through the same presenter call. Two RxBus events reload
 * post page 0 once the first load has run; their subscriptions are kept in mSubscription from
 * onCreateView until onDestroyView. Responses come back through the show methods, which reveal the
 * header row, end paging on short pages and show the error view only when both lists are empty.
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
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.homepage.adapter.HomePostListAdapter;
import cn.com.zallazo.nguser.main.homepage.adapter.RecommendUserAdapter;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.main.homepage.presenter.FollowContract;
import cn.com.zallazo.nguser.main.homepage.presenter.FollowPresenter;
import cn.com.zallazo.nguser.model.bean.event.RefreshFollowFragmentEvent;
import cn.com.zallazo.nguser.model.bean.event.SwitchFocusEvent;
import cn.com.zallazo.nguser.ui.activity.UserListActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class HomeFollowFragment extends SlideTopFragment implements SwipeRefreshLayout.OnRefreshListener, FollowContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code passed when opening a post detail screen.
     */
    private static final int REQ_UPDATE_FOLLOW_STATE = 0x01;
    @BindView(R.id.rv_focus)
    RecyclerView rvFocus;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.contentView)
    FrameLayout mContentView;

    Context context;
    FollowContract.Presenter mPresenter;

    /**
     * Header placed above the posts; it holds the recommended-user list and the row that opens the
     * full user list.
     */
    private View focusHeader;
    private View rlRecommendUser;
    private View viewLine;
    private RecyclerView rvRecommendUser;
    private HomePostListAdapter postListAdapter;
    private RecommendUserAdapter recommendUserAdapter;
    private List<HomePostInfo> postInfos = new ArrayList<>();
    private List<RecommendUser> users = new ArrayList<>();
    private View mErrorView;
    /**
     * Holds the current view's event-bus subscriptions; onDestroyView clears it rather than
     * unsubscribing it, so registerEvent can add to it again for a recreated view.
     */
    private rx.subscriptions.CompositeSubscription mSubscription = new rx.subscriptions.CompositeSubscription();

    /**
     * The next post page to request. Each request passes index++, so afterwards it sits one past
     * the page that was sent.
     */
    int index = 0;
    /**
     * True until the first visible load is sent, and event reloads are ignored while it is true;
     * onDestroyView sets it back to true.
     */
    boolean isFirstLoad = true;

    /**
     * Takes no arguments because every request reads its token from AccountManager.
     */
    public static SlideTopFragment newInstance() {
        HomeFollowFragment focusFragment = new HomeFollowFragment();
        return focusFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);

        ButterKnife.bind(this, view);

        initView(inflater);

        initData();

        registerEvent();

        return view;
    }

    private void registerEvent() {
        // Observed on the main thread, where index and the list views are also changed, because
        // the handler resets index and starts a request.
        Subscription switchFocusSubscription = RxBus.getDefault().toObservable(SwitchFocusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<SwitchFocusEvent>() {
                    @Override
                    public void call(SwitchFocusEvent switchFocusEvent) {
                        // Ignored until the first load has run, so an event cannot fetch before
                        // the tab has been shown; this reload passes true where refresh, first
                        // load and paging pass false.
                        if (mPresenter != null && !isFirstLoad) {
                            //请求关注的用户动态列表
                            index = 0;
                            mPresenter.getFollowedUserPostList(AccountManager.instance().getToken(), index++, 10, true);
                        }
                    }
                });

        // Same reload of post page 0, triggered by RefreshFollowFragmentEvent and under the same
        // guard.
        Subscription refreshFocusSubscription = RxBus.getDefault().toObservable(RefreshFollowFragmentEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<RefreshFollowFragmentEvent>() {
                    @Override
                    public void call(RefreshFollowFragmentEvent refreshFollowFragmentEvent) {
                        if (mPresenter != null && !isFirstLoad) {
                            //请求动态列表
                            index = 0;
                            mPresenter.getFollowedUserPostList(AccountManager.instance().getToken(), index++, 10, true);
                        }
                    }
                });

        // Both subscriptions are stored so that onDestroyView can stop them together.
        mSubscription.add(switchFocusSubscription);
        mSubscription.add(refreshFocusSubscription);
    }

    private void initView(LayoutInflater inflater) {
        context = getActivity();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);

        rvFocus.setLayoutManager(new LinearLayoutManager(context));
        rvFocus.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped avatar opens the poster's profile, and the post box opens an article
                // when postType is 1 and a video otherwise; a fast double tap is ignored.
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

        //列表头
        focusHeader = inflater.inflate(R.layout.include_focus_header, rvFocus, false);
        // focusHeader was inflated just above against rvFocus without being attached, and joins
        // the list through addHeaderView in initData.
        viewLine = focusHeader.findViewById(R.id.view_line);
        rlRecommendUser = focusHeader.findViewById(R.id.rl_recommend_user);
        rlRecommendUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UserListActivity.newInstance(context));
            }
        });
        // The title row and divider stay invisible, still keeping their space, until hideErrorView
        // shows them on the first successful response of either list.
        viewLine.setVisibility(View.INVISIBLE);
        rlRecommendUser.setVisibility(View.INVISIBLE);

        //推荐关注用户列表
        rvRecommendUser = (RecyclerView) focusHeader.findViewById(R.id.rv_recommend_focus);
        rvRecommendUser.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a recommended user opens that user's profile, unless the tap is a fast double
        // click.
        rvRecommendUser.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!Utils.isFastDoubleClick()) {
                    RecommendUser user = (RecommendUser) adapter.getData().get(position);
                    int userId = user.getUserId();
                    Intent intent = UserProfileActivity.newInstance((Activity) context, userId);
                    startActivity(intent);
                }
            }
        });

        // Shown only while both lists are empty; tapping it reloads the recommended users and post
        // page 0.
        mErrorView = inflater.inflate(R.layout.error_view, mContentView, false);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    lockScreen(false);
                    //请求关注用户列表
                    index = 0;
                    mPresenter.recommendUser(AccountManager.instance().getToken(), 0, 10);
                    //请求关注的用户动态列表
                    mPresenter.getFollowedUserPostList(AccountManager.instance().getToken(), index++, 10, false);
                }
            }
        });

        mContentView.addView(mErrorView);
    }

    private void initData() {
        //推荐用户列表适配器
        recommendUserAdapter = new RecommendUserAdapter(users);
        rvRecommendUser.setAdapter(recommendUserAdapter);

        //动态列表适配器
        postListAdapter = new HomePostListAdapter(context, postInfos);
        postListAdapter.setOnLoadMoreListener(this);
        postListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header is added before the adapter is set on the list, so it is there from the first
        // layout.
        postListAdapter.addHeaderView(focusHeader);
        rvFocus.setAdapter(postListAdapter);

        // The instance is not stored here; mPresenter is assigned only in setPresenter, which then
        // tries the first load.
        new FollowPresenter(this);
    }

    /**
     * Reloads both lists; index is left at 1 after page 0 is sent.
     */
    @Override
    public void onRefresh() {
        index = 0;
        //请求关注用户列表
        mPresenter.recommendUser(AccountManager.instance().getToken(), 0, 10);
        //请求关注的用户动态列表
        mPresenter.getFollowedUserPostList(AccountManager.instance().getToken(), index++, 10, false);
    }

    @Override
    public void showRecommendUser(List<RecommendUser> recommendUserList) {
        refreshLayout.setRefreshing(false);
        hideErrorView();
        releaseScreen();

        // A null or empty result removes the whole header. A later non-empty result adds
        // focusHeader back only when it has no parent, so it is never attached twice.
        if (recommendUserList == null || recommendUserList.isEmpty()) {
            postListAdapter.removeAllHeaderView();
        } else {
            if (focusHeader.getParent() == null) {
                postListAdapter.addHeaderView(focusHeader);
            }
            recommendUserAdapter.setNewData(recommendUserList);
        }
    }

    @Override
    public void showFollowedUserPostList(List<HomePostInfo> followedUserPostList) {
        refreshLayout.setRefreshing(false);
        hideErrorView();
        releaseScreen();

        // A null or empty result leaves the current posts in place; a page shorter than 10, e.g.
        // 6, calls loadMoreEnd so no further page is requested.
        if (followedUserPostList != null && !followedUserPostList.isEmpty()) {
            postListAdapter.setNewData(followedUserPostList);
            if (followedUserPostList.size() < 10) {
                postListAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showFollowedUserPostListMore(List<HomePostInfo> moreUserPostList) {
        // The footer is reset first. A null, empty or short page ends paging, and only a full page
        // of 10 keeps it open.
        postListAdapter.loadMoreComplete();
        if (moreUserPostList != null && !moreUserPostList.isEmpty()) {
            postListAdapter.addData(moreUserPostList);
        }
        if (moreUserPostList == null || moreUserPostList.size() < 10) {
            postListAdapter.loadMoreEnd();
        }
    }

    /**
     * Sends the current index and advances it, e.g. sends 1 and leaves 2; showError rolls this
     * back if the request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        //请求关注的用户动态列表加载更多
        mPresenter.getFollowedUserPostList(AccountManager.instance().getToken(), index++, 10, false);
    }

    /**
     * Also needs the presenter. A hint that comes before setPresenter leaves isFirstLoad true, and
     * setPresenter then performs the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadFirstPageIfVisible();
    }

    private void loadFirstPageIfVisible() {
        // Both lists are requested together; the lock is lifted by releaseScreen in the show
        // methods or in showError.
        if (getUserVisibleHint() && isFirstLoad && mPresenter != null) {
            lockScreen(false);

            //请求关注用户列表
            mPresenter.recommendUser(AccountManager.instance().getToken(), 0, 10);
            //请求关注的用户动态列表
            index = 0;
            mPresenter.getFollowedUserPostList(AccountManager.instance().getToken(), index++, 10, false);

            isFirstLoad = false;
        }
    }

    @Override
    public void setPresenter(FollowContract.Presenter presenter) {
        mPresenter = presenter;
        loadFirstPageIfVisible();
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        // Also reveals the header row and divider, which start invisible.
        rlRecommendUser.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
        // Covers the screen only when neither list has data, so a failure after any content has
        // loaded just reports the error.
        if (recommendUserAdapter.getData().isEmpty() && postListAdapter.getData().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable e) {
        refreshLayout.setRefreshing(false);
        releaseScreen();
        showErrorView();
        // A failure that arrives while the footer is loading counts as a failed load-more. index
        // steps back, e.g. from 3 to 2, so the retry asks for page 2 again.
        if (postListAdapter.isLoading()) {
            index--;
            postListAdapter.loadMoreFail();
        }

        CoreErrorUtil.handleError(context, e, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // clear unsubscribes the event handlers but keeps the composite usable, so the next
        // onCreateView can add new handlers. In RxJava 1, unsubscribe would instead stop every
        // subscription added to it later.
        if (mSubscription != null) {
            mSubscription.clear();
        }
        // A recreated view brings a new presenter and loads its first page again.
        mPresenter = null;
        isFirstLoad = true;
    }

    @Override
    public void slideTop() {
        // rvFocus is null until onCreateView binds it, so an earlier call does nothing.
        if (rvFocus != null)
            rvFocus.smoothScrollToPosition(0);
    }
}
