/*
 * Shows the posts found for a label keyword as a paged list and opens the article or video detail
 * screen when a post is tapped. newInstance stores the keyword in the arguments. A presenter given
 * through setPresenter runs the searches, and its callbacks (showPostList, showMorePostList and
 * their error and empty variants) update the adapter. The first page is requested on the first
 * resume after the view is built, and later pages when the adapter asks for more. Both use
 * pageIndex, which each successful page advances. Pages hold 10 items, and a shorter page stops
 * further loading.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.RecyclerViewInsetDecoration;
import cn.com.zallazo.nguser.main.search.post.LabelSearchResponse;
import cn.com.zallazo.nguser.main.search.post.SearchPostContract;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.utils.SetTextColorUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class PostLabelListFragment extends BaseFragment implements SearchPostContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    final static String TAG = PostLabelListFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the keyword and initData reads it back.
     */
    public static final String EXTRA_KEYWORD = "keyword";

    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PostListAdapter mAdapter;

    SearchPostContract.Presenter mPresenter;

    /**
     * initData sets this to true again each time a view is created, so a recreated view runs its
     * first search again in onResume.
     */
    private boolean isFirstLoad = true;

    String keyword;

    Activity mActivity;

    /**
     * initData reads the keyword from getArguments() with no null check, so the fragment must be
     * created here or given the same argument some other way.
     */
    public static PostLabelListFragment newInstance(String keyword) {
        PostLabelListFragment fragment = new PostLabelListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter and the error handling. onDetach clears it, so callbacks that
        // arrive after detach see null.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the paging state and the first-load flag before the list is built, so every new
        // view starts from page 0.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes the first search run once per view, on its first resume. Later resumes keep the
        // list as it is. The search is skipped when the keyword is empty or no presenter has been
        // set.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (!TextUtils.isEmpty(keyword) && mPresenter != null) {
                lockScreen(true);
                // Requests page pageIndex, which is 0 after initData, with a page size of 10. The
                // result arrives in showPostList, showPostListEmpty or showPostListError.
                mPresenter.postLabelSearch(pageIndex, 10, keyword);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void initData() {
        pageIndex = 0;
        refreshType = 0;
        isFirstLoad = true;
        keyword = getArguments().getString(EXTRA_KEYWORD);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PostListAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewInsetDecoration());
    }

    @Override
    public void setPresenter(SearchPostContract.Presenter presenter) {
        // Refusing null means mPresenter can be null only before the first call, and the null
        // guards elsewhere cover that window.
        if (presenter == null) {
            throw new NullPointerException();
        }
        mPresenter = presenter;
    }


    @Override
    public void showError(Throwable throwable) {
        // Releases the screen locked before the request, then hands the throwable to the shared
        // error handler.
        releaseScreen();
        CoreErrorUtil.handleError(mActivity, throwable, new CoreErrorUtil.OnExceptionListener() {
            @Override
            public void showNetworkError(Throwable e) {
                new StringBuilder("showNetworkError ").append(e.getMessage());
            }

            @Override
            public void showHttpError(HttpException exception) {
                new StringBuilder("showNetworkError ").append(exception.getMessage());
            }
        });
    }

    @Override
    public void showPostList(List<LabelSearchResponse> postList) {
        // Replaces the list with the first page and advances pageIndex so the next load-more asks
        // for the following page. For example, a page of 10 leaves load-more on and pageIndex
        // becomes 1, while a page of 7 turns it off and marks the end.
        releaseScreen();
        mAdapter.loadMoreComplete();
        pageIndex ++;
        mAdapter.setNewData(postList);
        // Load-more stays on only when the page was full, because a shorter page means there are
        // no more results.
        mAdapter.setEnableLoadMore(postList.size() == 10);
        if (postList.size() < 10) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showPostListError() {
        releaseScreen();
        if (mAdapter != null) {
            // Builds a tappable error view in place of the list. Tapping it resets pageIndex to 0
            // and repeats the first search, but only when the keyword is non-empty.
            View view = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex = 0;
                    if (!TextUtils.isEmpty(keyword)) {
                        lockScreen(true);
                        if (mPresenter != null) {
                            mPresenter.postLabelSearch(pageIndex, 10, keyword);
                        }
                    }
                }
            });
            mAdapter.setEmptyView(view);
            mAdapter.notifyItemChanged(0);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void showPostListEmpty() {
        releaseScreen();
        // Clears earlier results before the empty view is set, so a previous search does not stay
        // on screen.
        mAdapter.setNewData(new ArrayList<>());
        View view = getActivity().getLayoutInflater().inflate(R.layout.empty_view_search_user, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(view);
    }

    @Override
    public void showMorePostList(List<LabelSearchResponse> labelSearchResponseList) {
        // Appends the next page and advances pageIndex. With 25 results, pages of 10, 10 and 5
        // load, and the third page ends loading because it holds fewer than 10.
        mAdapter.loadMoreComplete();
        pageIndex ++;
        mAdapter.addData(labelSearchResponseList);
        if (labelSearchResponseList.size() < 10) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showMorePostListError(Throwable throwable) {
        new StringBuilder("showMorePostListError ").append(throwable.getMessage());
        // Marks the load as failed in the footer. pageIndex is left unchanged, so a retry requests
        // the same page.
        mAdapter.loadMoreFail();
    }

    @Override
    public void showMorePostListEmpty() {
        // There is no further page, so the footer shows its end state and load-more stops.
        mAdapter.loadMoreEnd();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        if (mPresenter != null) {
            // Uses pageIndex as advanced by the last successful page, so each request continues
            // where the list ends.
            mPresenter.morePostLabelSearch(pageIndex, 10, keyword);
        }
    }

    /**
     * Binds one post row: the cover and avatar images, the nickname, the formatted view count and
     * the title. Tapping the row opens the detail screen that matches the post's type.
     */
    class PostListAdapter extends BaseQuickAdapter<LabelSearchResponse, BaseViewHolder> {

        PostListAdapter(List<LabelSearchResponse> data) {
            super(R.layout.list_item_post_common, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LabelSearchResponse item) {
            SimpleDraweeView cover = (SimpleDraweeView) helper.getView(R.id.iv_post_cover);
            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.iv_post_avatar);
            ImageLoader2.load(item.getDetailImg(), cover);
            ImageLoader2.load(item.getProfile(), avatar);
            String viewNum = Utils.formatNumber(item.getViewNum());
            helper.setText(R.id.tv_post_nick, item.getNickName())
                    .setText(R.id.tv_post_view_count, viewNum);
            TextView textView = helper.getView(R.id.tv_post_title);
            SetTextColorUtils.par(mActivity, textView, item.getTitle());
            helper.getView(R.id.ll_post_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 opens the article detail and type 2 the video detail, and both
                    // receive the post id and the type.
                    final int postType = item.getPostType();
                    Intent goToDetailIntent = null;
                    switch (postType) {
                        case 1:
                            goToDetailIntent = ArticlesDetailsActivity.newInstance(mActivity, item.getPostId(), postType);
                            break;
                        case 2:
                            goToDetailIntent = VideosDetailsActivity.newInstance(mActivity, item.getPostId(), postType);
                            break;
                        default:
                            break;
                    }
                    startActivity(goToDetailIntent);
                }
            });
        }
    }

}
