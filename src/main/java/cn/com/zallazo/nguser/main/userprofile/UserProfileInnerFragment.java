/*
 * Shows one tab of a user's profile, either the user's own posts or the posts they praised, chosen
 * by the tab number passed to newInstance. initData reads the arguments in onCreate and creates
 * the presenter. The post tab loads at once; the praise tab loads the first time it becomes
 * visible. The presenter answers through the show* callbacks, which copy each page into postList
 * or praiseList and into the adapter. Taps look up the tapped item in those lists and open an
 * article or video detail screen.
 */
package cn.com.zallazo.nguser.main.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.GridSpacingItemDecoration;
import cn.com.zallazo.nguser.main.RecyclerViewInsetDecoration;
import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.RecyclerBaseFragment;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScrollableContainer so an enclosing scrollable layout can ask getScrollableView for
 * the list that scrolls.
 */
public class UserProfileInnerFragment extends RecyclerBaseFragment implements
        cn.com.zallazo.commons.scrollablelayout.ScrollableHelper.ScrollableContainer, UserProfileInnerContract.View {

    /**
     * Bundle key written by newInstance and read back by initData.
     */
    private static final String TAB_NUM = "tabNum";

    private static final String USER_ID = "userId";

    /**
     * Most branches test only for TAB_POST, so any other value takes the praise path. Lazy loading
     * in setUserVisibleHint, however, needs exactly TAB_PRAISE.
     */
    int tabNum;

    private String userId;

    private UserProfileInnerContract.Presenter presenter;

    private static final int TAB_POST = 0;

    private static final int TAB_PRAISE = 1;

    /**
     * Zero-based page number. loadData resets it to 0 and each pull-up raises it by one before
     * requesting.
     */
    private int pageIndex = 0;

    /**
     * Mirrors the adapter's post data. The click listener indexes it by adapter position, so it
     * must hold the same items in the same order.
     */
    List<UserProfileResponse> postList = new ArrayList<>();

    List<MyPraiseResponse> praiseList = new ArrayList<>();

    /**
     * Empty-state view. It is inflated once in initView and reused by showLoadEmpty, and it stays
     * null until initView runs.
     */
    private View view;

    /**
     * Stays true until the praise tab's first lazy load, so that load happens at most once.
     */
    private boolean isFirst = true;

    /**
     * Values travel in the arguments Bundle, so they survive the fragment being recreated and are
     * read again in initData.
     */
    public static UserProfileInnerFragment newInstance(int tabNum, String userId) {
        Bundle args = new Bundle();
        args.putInt(TAB_NUM, tabNum);
        args.putString(USER_ID, userId);
        UserProfileInnerFragment fragment = new UserProfileInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_profile_inner;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        if (tabNum == TAB_POST) {
            return new InnerAdapter(new ArrayList<UserProfileResponse>());
        } else {
            return new InnerPraiseAdapter(new ArrayList<MyPraiseResponse>());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onPullDownToRefresh() {

    }

    private void loadData() {
        // Locks the screen for the first page. The result callbacks showUserPost,
        // showUserPraisePost, showLoadEmpty, showError and showLoadError each call releaseScreen.
        lockScreen(true);
        // A fresh load always starts from page 0, with pages of 20 items.
        pageIndex = 0;
        if (tabNum == TAB_POST) {
            presenter.getUserPost(
                    AccountManager.instance().getToken(), userId, pageIndex, 20);
        } else {
            presenter.getUserPraisePost(
                    AccountManager.instance().getToken(), userId, pageIndex, 20);
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        // The index goes up before the request, so after page 0 the first pull-up asks for page 1,
        // the next for page 2, and so on.
        pageIndex++;
        if (presenter != null) {
            if (tabNum == TAB_POST) {
                presenter.getMoreUserPost(
                        AccountManager.instance().getToken(), userId, pageIndex, 20);
            } else {
                presenter.getMoreUserPraisePost(
                        AccountManager.instance().getToken(), userId, pageIndex, 20);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments and presenter are set up in onCreate, before any view exists, so the post
        // tab's request can start early and report back through the callbacks.
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request and makes the presenter drop its reference to this view.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The praise tab loads lazily the first time it becomes visible
        if (getUserVisibleHint() && tabNum == TAB_PRAISE) {
            // The presenter check means a visible hint that arrives before onCreate does nothing
            // and leaves isFirst true, so a later visible hint still triggers the load.
            if (isFirst && presenter != null) {
                isFirst = false;
                loadData();
            }
        }
    }

    private void initData() {
        // getArguments() is null when the fragment was not built through newInstance, so these
        // reads depend on the factory being used.
        tabNum = getArguments().getInt(TAB_NUM);
        userId = getArguments().getString(USER_ID);
        // The presenter's constructor already calls setPresenter(this), so this assignment stores
        // the same object again.
        presenter = new UserProfileInnerPresenter(this);
        // Only the post tab loads here; the praise tab waits for setUserVisibleHint.
        if (tabNum == TAB_POST) {
            loadData();
        }
    }

    private void initView() {
        // Turns off the pull-down gesture. After the first load, the list only grows through
        // pull-up paging.
        getSwipeRefreshLayout().setEnabled(false);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_me_post, null);
        getRecyclerView().addItemDecoration(new RecyclerViewInsetDecoration());
        // Both adapters register ll_post_item as a child click target in convert, so tapping that
        // layout lands here with the item's adapter position.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (tabNum == TAB_POST) {
                    skipToDetail(postList.get(position).getPostId(), postList.get(position).getPostType());
                } else {
                    skipToDetail(praiseList.get(position).getPostId(), praiseList.get(position).getPostType());
                }
            }
        });
        // Adds 10dp of spacing, converted to pixels for the current screen density.
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dp2px(mActivity, 10f), true, 0));
    }

    /**
     * Type 1 opens the article detail screen. Any other type, for example 2, opens the video
     * detail screen, passing the same id and type.
     */
    final void skipToDetail(int articleId, int type) {
        Intent intent;
        if (type == 1) {
            intent = ArticlesDetailsActivity.newInstance(mActivity, articleId, type);
        } else {
            intent = VideosDetailsActivity.newInstance(mActivity, articleId, type);
        }
        startActivity(intent);
    }

    @Override
    public View getScrollableView() {
        return getRecyclerView();
    }

    @Override
    public void setPresenter(UserProfileInnerContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        } else {
            this.presenter = presenter;
        }
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        // Shows the full-screen failure view only when the current tab has nothing listed. A
        // failure while items are already shown keeps them on screen.
        if (tabNum == TAB_POST ? postList.isEmpty() : praiseList.isEmpty()) {
            showLoadFailedView();
        }
        // The error is passed to CoreErrorUtil in every case, whether or not the failure view
        // appeared.
        CoreErrorUtil.handleError(getActivity(), e, null);
    }

    @Override
    public void showLoadEmpty() {
        releaseScreen();
        // Both tabs share one empty view; only the text differs by tab.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView textView = (TextView) view.findViewById(R.id.tv_me_post_text);

        imageView.setImageResource(R.drawable.icon_me_post_empty);

        if (tabNum == TAB_POST) {
            textView.setText(getResources().getString(R.string.user_collection_post));
        } else {
            textView.setText(getResources().getString(R.string.user_collection_praise));
        }

        showLoadEmptyView(view);
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        releaseScreen();
        showLoadFailedView();
    }

    @Override
    public void showUserPost(List<UserProfileResponse> postList) {
        releaseScreen();
        // Replaces the mirror's contents rather than appending, because this callback carries page
        // 0.
        if (this.postList != null && !this.postList.isEmpty()) {
            this.postList.clear();
        }
        this.postList.addAll(postList);
        // The adapter gets the incoming list and the mirror gets a copy of its entries, so both
        // hold the same items in the same order.
        getQuickAdapter().setNewData(postList);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showMoreUserPost(List<UserProfileResponse> postList) {
        this.postList.addAll(postList);
        getQuickAdapter().addData(postList);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showUserPraisePost(List<MyPraiseResponse> praiseList) {
        releaseScreen();
        if (this.praiseList != null && !this.praiseList.isEmpty()) {
            this.praiseList.clear();
        }
        this.praiseList.addAll(praiseList);
        // The adapter gets the incoming list, like showUserPost.
        getQuickAdapter().setNewData(praiseList);
        getQuickAdapter().loadMoreComplete();
        // Pull-up paging stays on only when a full page of 20 arrived. For example, 12 items turn
        // it off and 20 leave it on. The post tab does not make this call.
        getQuickAdapter().setEnableLoadMore(praiseList.size() >= 20);
    }

    @Override
    public void showMoreUserPraisePost(List<MyPraiseResponse> moreList) {
        // Appends to the mirror and the adapter in the same order, which keeps click positions
        // aligned.
        this.praiseList.addAll(moreList);
        getQuickAdapter().addData(moreList);
        getQuickAdapter().loadMoreComplete();
    }

    /**
     * Binds a post into the shared post item layout.
     */
    private class InnerAdapter extends BaseQuickAdapter<UserProfileResponse, BaseViewHolder> {

        InnerAdapter(List<UserProfileResponse> data) {
            super(R.layout.list_item_post_common, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserProfileResponse userProfile) {
            baseViewHolder.addOnClickListener(R.id.ll_post_item);

            SimpleDraweeView coverImg = (SimpleDraweeView) baseViewHolder.getView(R.id.iv_post_cover);
            String detailImg = userProfile.getDetailImg();
            // The cover path goes through Utils.assemblePicUrl before loading, while the avatar
            // URL is used as given. A null or empty value skips the load.
            if (!TextUtils.isEmpty(detailImg)) {
                ImageLoader2.load(Utils.assemblePicUrl(detailImg), coverImg);
            }

            SimpleDraweeView headImg = (SimpleDraweeView) baseViewHolder.getView(R.id.iv_post_avatar);
            String profile = userProfile.getProfile();
            if (!TextUtils.isEmpty(profile)) {
                ImageLoader2.load(profile, headImg);
            }

            // The view count is formatted by Utils.formatNumber before display.
            baseViewHolder.setText(R.id.tv_post_title, userProfile.getTitle()
            ).setText(R.id.tv_post_view_count, Utils.formatNumber(userProfile.getViewNum())
            ).setText(R.id.tv_post_nick, userProfile.getNickName()
            );
        }
    }

    /**
     * Same layout and the same bindings as InnerAdapter, applied to praised posts.
     */
    private class InnerPraiseAdapter extends BaseQuickAdapter<MyPraiseResponse, BaseViewHolder> {

        InnerPraiseAdapter(List<MyPraiseResponse> data) {
            super(R.layout.list_item_post_common, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyPraiseResponse myPraiseResponse) {
            baseViewHolder.addOnClickListener(R.id.ll_post_item);

            SimpleDraweeView coverImg = (SimpleDraweeView) baseViewHolder.getView(R.id.iv_post_cover);
            String detailImg = myPraiseResponse.getDetailImg();
            if (!TextUtils.isEmpty(detailImg)) {
                ImageLoader2.load(Utils.assemblePicUrl(detailImg), coverImg);
            }
            SimpleDraweeView headImg = (SimpleDraweeView) baseViewHolder.getView(R.id.iv_post_avatar);
            String profile = myPraiseResponse.getProfile();
            if (!TextUtils.isEmpty(profile)) {
                ImageLoader2.load(profile, headImg);
            }
            baseViewHolder.setText(R.id.tv_post_title, myPraiseResponse.getTitle()
            ).setText(R.id.tv_post_view_count, Utils.formatNumber(myPraiseResponse.getViewNum())
            ).setText(R.id.tv_post_nick, myPraiseResponse.getNickName()
            );
        }
    }

}
