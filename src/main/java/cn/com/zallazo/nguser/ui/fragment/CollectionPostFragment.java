/*
 * Shows the signed-in user's collected posts in a paged RecyclerView as the view side of a
 * CollectionPostContract presenter. The first page loads once the fragment is both visible to the
 * user and has its presenter. That happens in onActivityCreated or setUserVisibleHint, whichever
 * comes last; after that, each resume that follows a pause reloads page 0. Load-more steps
 * pageIndex forward and steps it back on failure. The presenter's callbacks fill the adapter,
 * toggle the loading view, and swap in one shared empty view for no data or no login. items
 * mirrors the adapter rows so row clicks can look up a post's id and type.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.GridSpacingItemDecoration;
import cn.com.zallazo.nguser.main.RecyclerViewInsetDecoration;
import cn.com.zallazo.nguser.main.me.presenter.CollectionPostContract;
import cn.com.zallazo.nguser.main.me.presenter.CollectionPostPresenter;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.ColumnTypeListAdapter;
import cn.com.zallazo.nguser.ui.widget.view.CommonLoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionPostFragment extends RecyclerBaseFragment implements ScrollableHelper.ScrollableContainer, CollectionPostContract.View {

    public static final String TAG = CollectionPostFragment.class.getSimpleName();

    /**
     * Plain Activity reference taken in onAttach; it serves as the context for the layout manager,
     * the item spacing and the detail intents.
     */
    Activity mActivity;
    /**
     * Mirror of the adapter rows. Row clicks and getIsEmpty read it, so each adapter update below
     * also updates it.
     */
    List<UserProfileResponse> items = new ArrayList<>();
    private CollectionPostContract.Presenter presenter;

    /**
     * isFirst guards the single initial load; isFresh turns true at the first onPause so later
     * resumes reload.
     */
    private boolean isFirst = true;
    private boolean isFresh = false;

    private View view;

    private CommonLoadingView loadingView;

    public static CollectionPostFragment newInstance() {
        CollectionPostFragment fragment = new CollectionPostFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collection_post;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // The adapter starts empty; showCollectionPost replaces its data with the first page.
        return new ColumnTypeListAdapter(new ArrayList<UserProfileResponse>());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected void onPullDownToRefresh() {

    }

    public void loadData() {
        // Restarts paging at 0 and shows the loading view until the presenter replies; without a
        // token no request is made.
        pageIndex = 0;
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            presenter.getCollectionPost(AccountManager.instance().getToken(), pageIndex, DEFAULT_PAGE_COUNT);
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        // The cursor is advanced before the request, and showLoadMoreFailed steps it back. For
        // example, after page 0 the first load-more asks for page 1 with 20 rows.
        pageIndex++;
        if (presenter != null)
            presenter.getMoreCollectionPost(AccountManager.instance().getToken(), pageIndex, DEFAULT_PAGE_COUNT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up before the presenter exists, and loadData needs both the loading view
        // and a non-null presenter.
        initViews();
        initData();
        // Covers the case where the visible hint arrived before the presenter existed, which made
        // setUserVisibleHint skip the load.
        if (getUserVisibleHint() && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadingView is found here, before onActivityCreated, so loadData can show it.
        View view = inflater.inflate(R.layout.fragment_collection_post, null);
        loadingView = (CommonLoadingView) view.findViewById(R.id.lv_me_collection_post);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Dropping the presenter's subscriptions keeps its callbacks from reaching the
            // destroyed view.
            presenter.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否是已登录用户
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            showNoLogin();
        } else {
            if (isFresh) {
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next onResume must reload, for example after returning from a detail
        // screen opened from this list.
        isFresh = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated. In that case isFirst stays true and
        // onActivityCreated does the first load once the presenter exists.
        if (getUserVisibleHint() && isFirst && presenter != null) {
            isFirst = false;
            loadData();
        }
    }

    private void initData() {
        presenter = new CollectionPostPresenter(this);
        pageIndex = DEFAULT_PAGE_INDEX;
    }

    private void initViews() {
        // Pull-to-refresh is turned off; reloading comes from onResume and visibility instead.
        getSwipeRefreshLayout().setEnabled(false);

        // One empty view is inflated here and reused; showNoLogin and showLoadEmpty only change
        // its image and text.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_me_post, null);
        getRecyclerView().addItemDecoration(new RecyclerViewInsetDecoration());
        getRecyclerView().addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes items, so items must stay aligned with the adapter rows. A
                // postType of 1 opens the article screen and every other type opens the video
                // screen.
                int postType = items.get(position).getPostType();
                int postId = items.get(position).getPostId();
                Intent intent;
                if (postType == 1) {
                    //文章类型
                    intent = ArticlesDetailsActivity.newInstance(mActivity,  postId, postType);
                } else {
                    //视频类型
                    intent = VideosDetailsActivity.newInstance(mActivity,  postId, postType);
                }
                startActivity(intent);
            }
        });
        // Single-column spacing of 10 dp, converted to pixels for the current screen density.
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dp2px(mActivity, 10f), true, 0));
    }

    private void showNoLogin() {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
        getQuickAdapter().setNewData(items);
        loadingView.setVisibility(View.GONE);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView textView = (TextView) view.findViewById(R.id.tv_me_post_text);

        imageView.setImageResource(R.drawable.icon_me_post_no_login);
        textView.setText(getResources().getString(R.string.me_fragment_no_login_text));

        showLoadEmptyView(view);
    }

    @Override
    public void setPresenter(CollectionPostContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        loadingView.setVisibility(View.GONE);
        if (null == items) {
            showLoadFailedView();
        }
        // Error reporting is handed to CoreErrorUtil with the host activity as context.
        CoreErrorUtil.handleError(getActivity(), e, null);
    }

    @Override
    public void showLoadEmpty() {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
        getQuickAdapter().setNewData(items);
        loadingView.setVisibility(View.GONE);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView textView = (TextView) view.findViewById(R.id.tv_me_post_text);
        imageView.setImageResource(R.drawable.icon_me_post_empty);
        textView.setText(getResources().getString(R.string.me_fragment_post_text));

        showLoadEmptyView(view);
    }

    @Override
    public void showLoadNoMore() {
        loadingView.setVisibility(View.GONE);
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        // Undoes the increment from onPullUpToRefresh, so the next attempt asks for the same page.
        pageIndex--;
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        loadingView.setVisibility(View.GONE);
        showLoadFailedView();
    }

    @Override
    public void showCollectionPost(List<UserProfileResponse> list) {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
        items.addAll(list);
        // The first page replaces all rows. Load-more stays on only when the page came back full:
        // 20 rows against DEFAULT_PAGE_COUNT 20 enables it, while 13 rows disables it.
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getQuickAdapter().setEnableLoadMore(list.size() >= DEFAULT_PAGE_COUNT);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMoreCollectionPost(List<UserProfileResponse> list) {
        // A later page is appended to both the mirror and the adapter, which keeps click positions
        // aligned.
        items.addAll(list);
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public View getScrollableView() {
        // Hands the RecyclerView to the enclosing scrollable layout as its inner scrolling view.
        return getRecyclerView();
    }

    // The older collection screen (MyCollectionActivity) drives its tabs' manage mode. This post
    // list has no row selection, so there is nothing to select, clear or delete.
    public boolean getIsEmpty() {
        // True before any data arrives and after an empty or no-login result, since both of those
        // clear items.
        return items == null || items.isEmpty();
    }

    public void startManageMode(boolean action) {
    }

    public void clearSelections() {
    }

    public void changeDelStatus() {
    }

    public void delSelectedItems() {
    }
}
