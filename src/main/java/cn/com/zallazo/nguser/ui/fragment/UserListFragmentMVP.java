/*
 * Shows a pull-to-refresh, paged list of users, 20 per page, built on RecyclerBaseFragment's
 * refresh and load-more hooks. The page type from the arguments chooses the presenter calls: 0
 * uses the plain list calls, and any other value uses the fans calls. onViewCreated makes a new
 * UserListPresenter and sets one listener for row and follow-button taps. Pull-down loads page 0,
 * pull-up loads the current pageIndex, and the presenter answers through the show methods, which
 * fill the shared mList or append rows. Follow changes from the presenter, or returned by the
 * profile page it opens for a result, update the matching row in place.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.model.bean.RecommendUserResponse;
import cn.com.zallazo.nguser.presenter.UserListPresenter;
import cn.com.zallazo.nguser.presenter.contract.UserListContract;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserListFragmentMVP extends RecyclerBaseFragment implements UserListContract.View {

    /**
     * Request code for opening a profile; onActivityResult acts only on results that carry it.
     */
    public static final int REQ_UPDATE_FOLLOW_STATE = 1;
    /**
     * Keys read from the result intent to learn which user changed and whether that user is now
     * followed.
     */
    public static final String EXTRA_UPDATE_FOLLOW_USER_ID = "update_follow_user_id";
    public static final String EXTRA_UPDATE_FOLLOW_STATE = "update_follow_state";
    private static final String FROM_PAGE_TYPE = "fromPageType";
    /**
     * 0 selects loadList and loadMore; any other value selects the fans calls.
     */
    private int fromPageType;
    //推荐博主

    private List<RecommendUserResponse> mList = new ArrayList<>();
    UserListContract.Presenter mPresenter;

    /**
     * Stores the page type under FROM_PAGE_TYPE, the key onViewCreated reads back.
     */
    public static UserListFragmentMVP newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt(FROM_PAGE_TYPE, pageType);
        UserListFragmentMVP fragment = new UserListFragmentMVP();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view is created again, the earlier presenter is unsubscribed before it is
        // replaced, so its work stops.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        mPresenter = new UserListPresenter(this);
        // Falls back to 0, the plain list, when the argument is missing.
        fromPageType = getArguments().getInt(FROM_PAGE_TYPE, 0);
        // Handles the child clicks that convert registers through addOnClickListener.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The follow state is read from the adapter data at tap time, so it reflects any
                // update made since the row was bound.
                RecommendUserResponse user = (RecommendUserResponse) adapter.getData().get(position);
                boolean isFollowed = user.getIsFollowed() == 1;
                int userId;
                switch (view.getId()){
                    case R.id.ll_recommend_user_container:
                        userId = ((RecommendUserResponse)adapter.getData().get(position)).getUserId();
                        Intent intent = UserProfileActivity.newInstance(getActivity(), userId);
                        // Started for a result so a follow change made on the profile page comes
                        // back to onActivityResult.
                        startActivityForResult(intent, REQ_UPDATE_FOLLOW_STATE);
                        break;

                    case R.id.btn_recommend_user_follow:
                        userId = user.getUserId();
                        // A followed user is unfollowed and any other user is followed, so the
                        // button toggles.
                        if(isFollowed){
                            mPresenter.cancelFollowUser(AccountManager.instance().getToken(), userId);
                        }else{
                            mPresenter.addFollowUser(AccountManager.instance().getToken(), userId);
                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an intent is used.
        if(resultCode == Activity.RESULT_OK && data != null){
            switch (requestCode){
                case REQ_UPDATE_FOLLOW_STATE:
                    boolean isFollow = data.getBooleanExtra(EXTRA_UPDATE_FOLLOW_STATE, false);
                    // Missing extras give false and 0, which are treated as an unfollow of user id
                    // 0; this changes a row only if one has that id.
                    int userId = data.getIntExtra(EXTRA_UPDATE_FOLLOW_USER_ID, 0);
                    if(isFollow){
                        // Reuses the presenter's success handlers to update the matching row.
                        showFollowSuccess(userId);
                    }else{
                        showCancelFollowSuccess(userId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's work when the fragment is destroyed.
        mPresenter.unsubscribe();
    }

    @Override
    protected int getLayout() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // The adapter is backed by mList, the same list the first-page callbacks refill.
        return new QuickUserListAdapter(mList);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onPullDownToRefresh() {
        // A refresh starts again at page 0; the callback then advances pageIndex.
        pageIndex = 0;
        if(fromPageType == 0){
            mPresenter.loadList(AccountManager.instance().getToken(), pageIndex, 20);
        }else{
            mPresenter.loadFansList(AccountManager.instance().getToken(), pageIndex, 20);
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        // Asks for the pageIndex left by the last successful page, with the same page-type choice
        // as the refresh.
        if(fromPageType == 0){
            mPresenter.loadMore(AccountManager.instance().getToken(), pageIndex, 20);
        }else{
            mPresenter.loadMoreFans(AccountManager.instance().getToken(), pageIndex, 20);
        }
    }

    @Override
    public void openLoginPage() {
        loginRequired();
    }

    @Override
    public void showPreExecute() {

    }

    @Override
    public void showLoadEmpty() {
        // The same empty view and fans-empty text are shown for both page types.
        View empty = getActivity().getLayoutInflater().inflate(R.layout.empty_my_post_list, (ViewGroup) getRecyclerView().getParent(), false);
        TextView tvDesc = (TextView) empty.findViewById(R.id.tv_guest_editor_guide_top);
        tvDesc.setText(getResources().getString(R.string.empty_my_fans_content));
        showLoadEmptyView(empty);
    }

    @Override
    public void showList(List<RecommendUserResponse> list) {
        // mList is refilled in place and given back to setNewData, so it stays the adapter's data.
        mList.clear();
        for(RecommendUserResponse user : list){
            mList.add(user);
        }
        pageIndex++;
        getQuickAdapter().setNewData(mList);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more stays on only for a full page: 20 rows turn it on, 15 turn it off.
        getQuickAdapter().setEnableLoadMore(mList.size() >= 20);
        // Clears the base class error flag after a page loads.
        isErr = false;
    }

    @Override
    public void showLoadMore(List<RecommendUserResponse> list) {
        pageIndex++;
        // The new rows are copied into a separate list before they are appended.
        List<RecommendUserResponse> postList = new ArrayList<>();
        for(RecommendUserResponse news : list){
            postList.add(news);
        }
        getQuickAdapter().addData(postList);
        getQuickAdapter().loadMoreComplete();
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
        showLoadFailedView();
    }

    @Override
    public void showFollowSuccess(int userId) {
        // Marks the first row with this user id as followed and rebinds only that row; an unknown
        // id changes nothing.
        List<RecommendUserResponse> list = getQuickAdapter().getData();
        if(list == null || list.isEmpty()){
            return;
        }
        int len = list.size();
        for(int i = 0;i < len;i ++){
            RecommendUserResponse user = list.get(i);
            if(userId == user.getUserId()){
                user.setIsFollowed(1);
               getQuickAdapter().notifyItemChanged(i);
               return;
            }
        }
    }

    @Override
    public void showCancelFollowSuccess(int userId) {
        // Mirror of showFollowSuccess that sets the flag to 0.
        List<RecommendUserResponse> list = getQuickAdapter().getData();
        if(list == null || list.isEmpty()){
            return;
        }
        int len = list.size();
        for(int i = 0;i < len;i ++){
            RecommendUserResponse user = list.get(i);
            if(userId == user.getUserId()){
                user.setIsFollowed(0);
                getQuickAdapter().notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void showFollowFailure() {
        showShortToast(R.string.follow_failure);
    }

    @Override
    public void showCancelFollowFailure() {
        showShortToast(R.string.cancel_follow_failure);
    }

    @Override
    public void showFansList(List<RecommendUserResponse> list) {
        mList.clear();
        mList.addAll(list);
        pageIndex++;
        getQuickAdapter().setNewData(mList);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        getQuickAdapter().setEnableLoadMore(mList.size() >= 20);
        isErr = false;
    }

    @Override
    public void showLoadMoreFans(List<RecommendUserResponse> list) {
        // No size check is made here; the end of the data is reported through showLoadNoMore.
        pageIndex++;
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void setPresenter(UserListContract.Presenter presenter) {
        // A null presenter is rejected instead of being stored.
        if(presenter == null) throw new NullPointerException();
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {

    }

    class QuickUserListAdapter extends BaseQuickAdapter<RecommendUserResponse, BaseViewHolder> {

        QuickUserListAdapter(List<RecommendUserResponse> data) {
            // Each row is inflated from list_item_my_fans.
            super(R.layout.list_item_my_fans, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendUserResponse item) {
            int fansNum = item.getFansNum();
            int postNum = item.getPostNum();
            // The subtitle shows the fans count and post count through a resource format string.
            String details = String.format(getString(R.string.community_recommend_user_details), fansNum, postNum);
            // Formatted before the empty check, but shown only when the role is non-empty.
            String role = String.format(getString(R.string.community_recommend_user_role), item.getUserRole());
            helper.setVisible(R.id.tv_recommend_user_level, false)
                    .setVisible(R.id.divider_recommend_user, false)
                    .setText(R.id.tv_recommend_user_subtitle, details)
                    .addOnClickListener(R.id.btn_recommend_user_follow)
                    .addOnClickListener(R.id.ll_recommend_user_container);
            if(!TextUtils.isEmpty(item.getUserRole())){
                helper.setVisible(R.id.tv_recommend_user_role, true)
                        .setText(R.id.tv_recommend_user_role, role);
            }else{
                helper.setVisible(R.id.tv_recommend_user_role, false);
            }
            helper.setText(R.id.tv_recommend_user_name, item.getNickName());
            // A flag of 1 draws the followed style; any other value draws the follow style.
            if(item.getIsFollowed() == 1){
                helper.setBackgroundRes(R.id.btn_recommend_user_follow, R.drawable.bg_selected)
                        .setText(R.id.btn_recommend_user_follow, R.string.dresser_followed)
                        .setTextColor(R.id.btn_recommend_user_follow, ContextCompat.getColor(getActivity(), R.color.white));
            }else{
                helper.setBackgroundRes(R.id.btn_recommend_user_follow, R.drawable.bg_unselected)
                        .setText(R.id.btn_recommend_user_follow, R.string.dresser_follow)
                        .setTextColor(R.id.btn_recommend_user_follow, ContextCompat.getColor(getActivity(), R.color.font_ee));
            }
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_recommend_user_avatar);
            ImageLoader2.load(item.getProfile(), simpleDraweeView);
            helper.setVisible(R.id.divider_recommend_user, false);
        }
    }
}
