/*
 * Shows user search results for a keyword passed in the arguments, 20 users per page, through a
 * presenter that reports back through the view callbacks here. The first search goes out once the
 * page is visible and the keyword and presenter are both present. Each successful page advances
 * the inherited pageIndex, and load-more asks for that page. Follow taps in a row go to the
 * presenter, and the success callbacks flip the flag on the matching row and redraw it. The
 * presenter must be set through setPresenter before any search is sent, and the views bound in
 * onCreateView are released in onDestroyView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.search.user.SearchUserContract;
import cn.com.zallazo.nguser.main.search.user.UserSearchResponse;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.utils.SetTextColorUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * 搜索-用户列表
 *
 */
public class UserListFragment extends BaseFragment implements SearchUserContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = UserListFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    Unbinder unbinder;

    Activity mActivity;

    SearchUserContract.Presenter mPresenter;

    /**
     * Read from the arguments in initData; while it is null or empty, no first search or retry is
     * sent.
     */
    String keyword;

    private UserListAdapter mUserListAdapter;

    /**
     * Stays true until the first search is actually sent, so that search goes out only once.
     */
    private boolean isFirstLoad = true;


    /**
     * The "keyword" key written here is the key initData reads back, so the two must match.
     */
    public static UserListFragment newInstance(String keyword) {
        UserListFragment fragment = new UserListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used to build the layout manager, to handle errors and to open profiles from rows;
        // cleared again in onDetach.
        this.mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initView and before the visibility check, so the keyword is known and the
        // adapter exists when the first search goes out.
        initData();
        initView();
        // A hint set before the view existed found the keyword still null; calling it again with
        // true sends the first search now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * The search starts when the page becomes visible, not when the view is created. The flag is
     * cleared only once the search is sent, so if the keyword or presenter is missing at that
     * moment, onViewCreated or a later visibility change sends the first search.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getUserVisibleHint() && isFirstLoad) {
            pageIndex = 0;
            if (!TextUtils.isEmpty(keyword) && mPresenter != null) {
                isFirstLoad = false;
                lockScreen(true);
                // The page size goes as the string "20", and the result callbacks compare list
                // sizes against the same 20.
                mPresenter.userSearch(AccountManager.instance().getToken(), String.valueOf(pageIndex),
                        "20", keyword);
            }
        }
    }

    private void initData() {
        keyword = getArguments().getString("keyword");
    }

    private void initView() {
        mUserListAdapter = new UserListAdapter(new ArrayList<>());
        mUserListAdapter.setOnLoadMoreListener(this);
        mUserListAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mUserListAdapter);
    }

    public void follow(int userId) {
        mPresenter.addFollowUser(AccountManager.instance().getToken(), userId);
    }

    public void unfollow(int userId) {
        mPresenter.cancelFollowUser(AccountManager.instance().getToken(), userId);
    }

    /**
     * Uses the pageIndex already advanced by showUserList: after page 0 arrives, pageIndex is 1,
     * so this asks for page 1.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mPresenter != null) {
            mPresenter.moreUserSearch(AccountManager.instance().getToken(), String.valueOf(pageIndex),
                    "20", keyword);
        }
    }

    @Override
    public void showUserListEmpty() {
        releaseScreen();
        // Clears the rows first, so results from an earlier search don't stay under the empty
        // view.
        mUserListAdapter.setNewData(new ArrayList<>());
        // Inflated against the recycler view's parent for its layout params, but not attached to
        // it.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_search_user, (ViewGroup) mRecyclerView.getParent(), false);
        mUserListAdapter.setEmptyView(emptyView);

    }

    @Override
    public void showUserListError(Throwable e) {
        new StringBuilder("showUserListError ").append(e.getMessage());
        releaseScreen();
        if (mUserListAdapter != null) {
            View errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
            // A tap retries the first page as setUserVisibleHint does, but leaves isFirstLoad
            // alone.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex = 0;
                    if (!TextUtils.isEmpty(keyword)) {
                        lockScreen(true);
                        if (mPresenter != null) {
                            mPresenter.userSearch(AccountManager.instance().getToken(), String.valueOf(pageIndex),
                                    "20", keyword);
                        }
                    }
                }
            });
            // The error view stands in for the empty list; the notify and the reset of the adapter
            // make the recycler view show it in place of the old content.
            mUserListAdapter.setEmptyView(errorView);
            mUserListAdapter.notifyItemChanged(0);
            mRecyclerView.setAdapter(mUserListAdapter);
        }
    }

    @Override
    public void showUserList(List<UserSearchResponse> list) {
        releaseScreen();
        mUserListAdapter.loadMoreComplete();
        // pageIndex moves on only after a success, so a page that fails is requested again.
        pageIndex++;
        mUserListAdapter.setNewData(list);
        // Load-more stays on only for a full page: 20 rows turn it on and the next request is page
        // 1, while 7 rows turn it off and loadMoreEnd marks the end.
        mUserListAdapter.setEnableLoadMore(list.size() == 20);
        if (list.size() < 20) {
            mUserListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showMoreUserList(List<UserSearchResponse> list) {
        mUserListAdapter.loadMoreComplete();
        pageIndex++;
        // Appends to the current rows, unlike setNewData, which replaces them.
        mUserListAdapter.addData(list);
        // A short page, e.g. 12 of 20, is taken as the last one.
        if (list.size() < 20) {
            mUserListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showMoreUserListEmpty() {
        mUserListAdapter.loadMoreEnd();
    }

    @Override
    public void showMoreUserListError(Throwable e) {
        new StringBuilder("showMoreUserListError ").append(e.getMessage());
        // pageIndex is left unchanged, so a retry from the footer asks for the same page again.
        mUserListAdapter.loadMoreFail();
    }

    @Override
    public void showFollowSuccess(int userId) {
        // Scans for the first row with this user id, marks it followed (1 is the value convert
        // reads as followed) and rebinds only that row; an unknown id changes nothing.
        List<UserSearchResponse> dataList = mUserListAdapter.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            UserSearchResponse user = dataList.get(i);
            if (userId == user.getUserId()) {
                user.setIsFollowed(1);
                mUserListAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void showCancelFollowSuccess(int userId) {
        // Mirror of showFollowSuccess that sets the flag to 0, so the row draws as not followed.
        List<UserSearchResponse> dataList = mUserListAdapter.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            UserSearchResponse user = dataList.get(i);
            if (userId == user.getUserId()) {
                user.setIsFollowed(0);
                mUserListAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void setPresenter(SearchUserContract.Presenter presenter) {
        // A null presenter is rejected here, so the null checks elsewhere only cover the time
        // before one is set.
        if (presenter == null) throw new NullPointerException();
        this.mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        // Releases the screen lock first, then passes the throwable to CoreErrorUtil with the
        // activity as context.
        CoreErrorUtil.handleError(mActivity, e, new CoreErrorUtil.OnExceptionListener() {

            @Override
            public void showNetworkError(Throwable e) {
                new StringBuilder("showNetworkError ").append(e.getMessage());
            }

            @Override
            public void showHttpError(HttpException e) {
                new StringBuilder("showHttpError ").append(e.getMessage());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The rows open profiles through mActivity, so it is not used after the fragment leaves
        // its activity.
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; mRecyclerView must not be used after this.
        unbinder.unbind();
    }

    /**
     * 用户搜索结果适配器
     *
     */
    class UserListAdapter extends BaseQuickAdapter<UserSearchResponse, BaseViewHolder> {

        /**
         * Each row is inflated from list_item_user.
         */
        UserListAdapter(@Nullable List<UserSearchResponse> data) {
            super(R.layout.list_item_user, data);
        }

        /**
         * Binds one row: the click listeners are created again on each bind and capture this row's
         * response.
         */
        @Override
        protected void convert(BaseViewHolder helper, final UserSearchResponse response) {

            // 注册监听
            helper.getView(R.id.rl_user_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of this row's user from the host activity.
                    Intent intent = UserProfileActivity.newInstance(mActivity, response.getUserId());
                    startActivity(intent);
                }
            });

            CircleImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
            TextView tvUserNick = helper.getView(R.id.tv_user_nick);
            TextView tvUserMark = helper.getView(R.id.tv_user_mark);
            TextView tvUserFollow = helper.getView(R.id.tv_user_follow);
            LinearLayout llFollowContainer = helper.getView(R.id.ll_follow_container);

            ImageLoader.getInstance().displayImage(response.getProfile(), ivUserAvatar);

            SetTextColorUtils.par(App.getInstance(), tvUserNick, response.getNickName());

            // Captured at bind time; after a follow succeeds, notifyItemChanged rebinds the row
            // and refreshes this value, and until then repeat taps send the same request.
            final boolean isFollowed = response.getIsFollowed() == 1;

            llFollowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap that comes too soon after the first is dropped, so one tap
                    // doesn't send two requests.
                    if (Utils.isFastDoubleClick())
                        return;

                    if (isFollowed) {
                        unfollow(response.getUserId());
                    } else {
                        follow(response.getUserId());
                    }
                }
            });
            // 关注按钮背景
            tvUserFollow.setBackgroundResource(isFollowed ? R.drawable.bg_dresser_unfollow : R.drawable.bg_dresser_follow);
            // 关注按钮文字颜色
            tvUserFollow.setTextColor(getResources().getColor(isFollowed ? R.color.white : R.color.font_ee));
            // 关注按钮文字
            tvUserFollow.setText(getString(isFollowed ? R.string.dresser_followed : R.string.dresser_follow));

            // 身份标示字段
            if (!TextUtils.isEmpty(response.getUserRole())) {
                // The role text is placed inside a formatted string from resources before it is
                // shown.
                tvUserMark.setText(String.format(App.getInstance().getString(R.string.main_search_nick_quote), response.getUserRole()));
                tvUserMark.setVisibility(View.VISIBLE);
            } else {
                // Cleared and hidden so a recycled row doesn't keep the previous user's role
                // label.
                tvUserMark.setText("");
                tvUserMark.setVisibility(View.GONE);
            }

            tvUserNick.requestLayout();
        }
    }
}
