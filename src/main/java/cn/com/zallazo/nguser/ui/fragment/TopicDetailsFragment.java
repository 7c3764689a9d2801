/*
 * Shows one hot topic as a single list: a header row with the topic's details and its follow and
 * post buttons, then pages of ten posts. After the view is created, the fragment reads the topic
 * id from its arguments, builds a presenter and asks it for the topic details and the first page.
 * The presenter answers through the contract's show methods, which add rows to the adapter. Each
 * time the header row is bound, its follow flag is copied into mFollowed, and that flag decides
 * whether a follow click adds or cancels the follow. pageNum is the next page to request and
 * advances on each request.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.OnClick;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.model.bean.HotTopicDetailResponse;
import cn.com.zallazo.nguser.model.bean.PostListResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.TopicDetailsPresenter;
import cn.com.zallazo.nguser.presenter.contract.TopicDetailsContract;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.PublishPostActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * getRecyclerView, getQuickAdapter, getSwipeRefreshLayout, isErr and the show helpers come from
 * the superclass; this class supplies the layout, the layout manager and the adapter through the
 * overrides below.
 */
public class TopicDetailsFragment extends RecyclerBaseFragment implements TopicDetailsContract.View {

    public static final String EXTRA_TOPIC_ID = "topicId";
    public static final String TAG = TopicDetailsFragment.class.getSimpleName();
    /**
     * The topic id is appended to this to form the share URL that showHotTopicDetail hands to the
     * host activity.
     */
    public static final String SHARE_LINK = Utils.getServerPath() + "/zallazo/h5/cosmetic/hotTopicDetail.html?topicId=";

    /**
     * Set in onAttach and cleared in onDetach; used as the Context for launched screens and to
     * update the host's title and share data.
     */
    TopicDetailsActivity mActivity;
    TopicDetailsContract.Presenter mPresenter;

    int topicId;
    /**
     * Mirrors the header's isFollowed value and is rewritten each time the header row is bound.
     */
    boolean mFollowed;
    /**
     * Backing list handed to the adapter; in this class, rows are only added through the adapter.
     */
    private List<DetailItem> mList = new ArrayList<>();
    /**
     * Next page index to request; a request sends the current value and then increments it, and a
     * failed load-more steps it back.
     */
    private int pageNum = 0;
    /**
     * Topic name from the detail response, passed to the publish screen; it stays null until the
     * detail arrives.
     */
    private String title;

    /**
     * Stores the topic id in the arguments, where initData reads it back; a missing id reads as 0.
     */
    public static TopicDetailsFragment newInstance(int topicId) {
        TopicDetailsFragment instance = new TopicDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TOPIC_ID, topicId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a TopicDetailsActivity; any other
        // host throws ClassCastException.
        mActivity = (TopicDetailsActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Must come before the loads below, because it sets topicId and creates mPresenter.
        initData();
        mPresenter.loadHotTopicDetail(AccountManager.instance().getToken(), topicId);
        // Sends page 0 with a size of 10 and leaves pageNum at 1, so the first load-more asks for
        // page 1.
        mPresenter.loadPostList(topicId, pageNum++, 10);
        // Pull-down refresh is switched off, matching the empty onPullDownToRefresh.
        getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    private void initData() {
        Bundle bundle = getArguments();
        topicId = bundle.getInt(EXTRA_TOPIC_ID, 0);
        pageNum = 0;
        // Replaces any presenter given earlier through setPresenter.
        mPresenter = new TopicDetailsPresenter(this);
    }

    private void initViews() {
        // 去除条目更新闪烁
        ((SimpleItemAnimator) getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // For the header row this post is null; the header's two button cases do not read
                // it.
                PostListResponse item = ((DetailItem) getQuickAdapter().getData().get(position)).postListResponse;
                switch (view.getId()) {
                    case R.id.tv_article_model_label:
                        Intent labelIntent = PostColumnAndLabelListActivity.newInstance(mActivity, item.getColumnName(), item.getColumnId(), 1);
                        startActivity(labelIntent);
                        break;
                    case R.id.iv_article_model_header:
                        Intent headerIntent = UserProfileActivity.newInstance(mActivity, item.getUserId());
                        startActivity(headerIntent);
                        break;
                    case R.id.ll_hot_post_container:
                        // postType 1 opens the article screen and any other type opens the video
                        // screen, in line with the video badge that convert shows for type 2.
                        Intent detailsIntent = item.getPostType() == 1 ? ArticlesDetailsActivity.newInstance(mActivity, item.getPostId(),
                                item.getPostType()) : VideosDetailsActivity.newInstance(mActivity, item.getPostId(), item.getPostType());
                        startActivity(detailsIntent);
                        break;
                    case R.id.btn_topic_details_post:
                        writePost();
                        break;
                    case R.id.btn_topic_details_follow:
                        // Without a token, the user is sent to login with the restore redirect
                        // extra, and no follow request is sent.
                        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                            Intent intent = new Intent(mActivity.getApplicationContext(), LoginActivity.class);
                            intent.putExtra("redirect_type", "redirect_type_restore");
                            startActivity(intent);
                            showShortToast(getString(R.string.login_required));
                            return;
                        }
                        // mFollowed comes from the header's last bind, so this toggles the current
                        // state; showFollowSuccess or showCancelFollowSuccess then refreshes the
                        // header.
                        if (mFollowed) {
                            mPresenter.cancelFollowTopic(AccountManager.instance().getToken(), topicId);
                        } else {
                            mPresenter.addFollowTopic(AccountManager.instance().getToken(), topicId);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(mList);
    }

    @Override
    protected void onPullDownToRefresh() {

    }

    @Override
    protected void onPullUpToRefresh() {
        // Uses the same page size of 10 as the first load, and showLoadMoreFailed undoes the
        // increment. Example: after pages 0 and 1, pageNum is 2; this call sends 2 and leaves 3,
        // and a failure puts it back to 2.
        mPresenter.loadMore(topicId, pageNum++, 10);
    }

    @Override
    public void showPreExecute() {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showLoadEmpty() {

    }

    @Override
    public void showHotTopicDetail(HotTopicDetailResponse hotTopicDetailResponse) {
        // Inserted at position 0 so the header leads the list even if posts arrived first; the
        // follow callbacks read the header from that index.
        getQuickAdapter().addData(0, new DetailItem(hotTopicDetailResponse));
        title = hotTopicDetailResponse.getTopicName();
        String shareDesc = hotTopicDetailResponse.getDescrip();
        String shareImgUrl = hotTopicDetailResponse.getShareImg();
        mActivity.updateTitle(title);
        String shareUrl = SHARE_LINK + topicId;
        // The share text is the hot_topic_app_name string with the topic name filled in.
        String shareText = String.format(getResources().getString(R.string.hot_topic_app_name), title);
        mActivity.prepareShare(shareUrl, title, shareText, shareDesc, shareImgUrl);
    }

    @OnClick(R.id.btn_topic_details_post)
    void writePost() {
        // Reached through the ButterKnife binding and through the header's child click; without a
        // token, loginRequired runs and no publish screen opens.
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            loginRequired();
            return;
        }
        startActivity(PublishPostActivity.newInstance(getActivity(), String.valueOf(topicId), title));
    }

    @OnClick(R.id.btn_topic_details_follow)
    void follow() {
        // Sends an add or a cancel based on mFollowed, passing whatever token AccountManager
        // holds.
        if (mFollowed) {
            mPresenter.cancelFollowTopic(AccountManager.instance().getToken(), topicId);
        } else {
            mPresenter.addFollowTopic(AccountManager.instance().getToken(), topicId);
        }
    }

    @Override
    public void showHotTopicDetailEmpty() {

    }

    @Override
    public void showHotTopicDetailError() {

    }

    @Override
    public void showPostList(List<PostListResponse> postListResponses) {
        // Wraps each post as a TYPE_POST row and appends it after the existing rows.
        List<DetailItem> data = new ArrayList<>();
        for (int i = 0; i < postListResponses.size(); i++) {
            data.add(new DetailItem(postListResponses.get(i)));
        }
        getQuickAdapter().addData(data);
        getQuickAdapter().loadMoreComplete();
        // 如果小于了默认请求的数量，直接显示加载更多结束
        if (data.size() < 10) {
            getQuickAdapter().loadMoreEnd();
        }
        getSwipeRefreshLayout().setRefreshing(false);
        isErr = false;
    }

    @Override
    public void showLoadMore(List<PostListResponse> postListResponses) {
        List<DetailItem> data = new ArrayList<>();
        for (int i = 0; i < postListResponses.size(); i++) {
            data.add(new DetailItem(postListResponses.get(i)));
        }
        getQuickAdapter().addData(data);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        // The failed page is asked for again on retry.
        pageNum--;
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        showLoadFailedView();
    }

    @Override
    public void showFollowSuccess() {
        // Index 0 is the header row added by showHotTopicDetail. setData rebinds it, and convert
        // then updates the button and mFollowed from the new flag.
        DetailItem item = (DetailItem) getQuickAdapter().getData().get(0);
        item.detailResponse.setIsFollowed(1);
        getQuickAdapter().setData(0, item);
    }

    @Override
    public void showCancelFollowSuccess() {
        // Same as showFollowSuccess but with the flag cleared, so the next click sends a follow.
        DetailItem item = (DetailItem) getQuickAdapter().getData().get(0);
        item.detailResponse.setIsFollowed(0);
        getQuickAdapter().setData(0, item);
    }

    @Override
    public void showFollowFailure(ApiException e) {
        // 显示需要登录的视图
        if (e.equals(ApiException.tokenExpiredException)) {
            loginRequired();
        } else {
            showShortToast(R.string.follow_failure);
        }
    }

    @Override
    public void showCancelFollowFailure(ApiException e) {
        // 显示需要登录的视图
        if (e.equals(ApiException.tokenExpiredException)) {
            loginRequired();
        } else {
            showShortToast(R.string.cancel_follow_failure);
        }
    }

    @Override
    public void setPresenter(TopicDetailsContract.Presenter presenter) {
        // Rejects null, so this path never leaves mPresenter null.
        if (presenter == null) {
            throw new NullPointerException();
        }
        mPresenter = presenter;
    }

    /**
     * Cuts str to capacity characters plus an ellipsis. Example: capacity 3 with "abcdef" gives
     * "abc…". Null or empty gives "". A capacity of 0 or less, or a string no longer than
     * capacity, is returned unchanged.
     */
    private String splitString(int capacity, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else if (capacity > 0 && capacity < str.length()) {
            str = str.substring(0, capacity) + "\u2026";
        }
        return str;
    }

    /**
     * One list row: either a header carrying detailResponse or a post carrying postListResponse.
     * The other field stays null, and type tells the adapter which kind it is.
     */
    static class DetailItem implements MultiItemEntity {
        static final int TYPE_HEADER = 0;
        static final int TYPE_POST = 1;

        HotTopicDetailResponse detailResponse;
        PostListResponse postListResponse;
        int type;

        DetailItem(HotTopicDetailResponse detailResponse) {
            this.detailResponse = detailResponse;
            this.type = TYPE_HEADER;
        }

        DetailItem(PostListResponse postListResponse) {
            this.postListResponse = postListResponse;
            this.type = TYPE_POST;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Maps each row type to its layout. convert binds either the header's counts, follow button
     * and cover, or a post's images, counters and badges.
     */
    class QuickAdapter extends BaseMultiItemQuickAdapter<DetailItem, BaseViewHolder> {

        public QuickAdapter(List<DetailItem> list) {
            super(list);
            addItemType(DetailItem.TYPE_HEADER, R.layout.topic_details_header);
            addItemType(DetailItem.TYPE_POST, R.layout.list_item_hot_post);
        }

        @Override
        protected void convert(BaseViewHolder helper, DetailItem item) {
            // Only one of these is non-null, matching the view type switched on below.
            HotTopicDetailResponse detailResponse = item.detailResponse;
            PostListResponse postListResponse = item.postListResponse;
            switch (helper.getItemViewType()) {
                case DetailItem.TYPE_HEADER:
                    String post = String.format(getString(R.string.topic_post_label), detailResponse.getPostNum());
                    String fans = String.format(getString(R.string.topic_followed_label), detailResponse.getFansNum());

                    Button followButton = helper.getView(R.id.btn_topic_details_follow);
                    // Binding the header is what keeps mFollowed in step with the server value, so
                    // every rebind rewrites it.
                    if (detailResponse.getIsFollowed() == 1) {
                        mFollowed = true;
                        followButton.setBackgroundResource(R.drawable.bg_selected);
                        followButton.setText(R.string.dresser_followed);
                        followButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {
                        mFollowed = false;
                        followButton.setBackgroundResource(R.drawable.bg_unselected);
                        followButton.setText(R.string.dresser_follow);
                        followButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_ee));
                    }

                    // The two buttons are registered as child clicks so that taps reach
                    // onItemChildClick above.
                    helper.addOnClickListener(R.id.btn_topic_details_follow).addOnClickListener(R.id.btn_topic_details_post).setText(R.id.tv_topic_details_desc, detailResponse.getDescrip()).setText(R.id.tv_topic_details_title, detailResponse.getTopicName()).setText(R.id.tv_topic_details_fans_num, fans).setText(R.id.tv_topic_details_post_num, post);

                    // The cover's tag holds the last URL loaded into it. When the URL is
                    // unchanged, loading is skipped, so rebinding after a follow toggle does not
                    // reload the image.
                    if (helper.getView(R.id.iv_topic_details_cover).getTag() == null || !helper.getView(R.id.iv_topic_details_cover).getTag().equals(detailResponse.getHeadImg())) {
                        ImageLoader2.load(detailResponse.getHeadImg(), (SimpleDraweeView) helper.getView(R.id.iv_topic_details_cover));
                        helper.getView(R.id.iv_topic_details_cover).setTag(detailResponse.getHeadImg());
                    }
                    break;
                case DetailItem.TYPE_POST:
                    ImageLoader2.load(postListResponse.getDetailImg(), (SimpleDraweeView) helper.getView(R.id.iv_article_model));
                    ImageLoader2.load(postListResponse.getProfile(), (SimpleDraweeView) helper.getView(R.id.iv_article_model_header));

                    int eye = postListResponse.getViewNum();
                    int heart = postListResponse.getLikeNum();
                    String level = String.format(getString(R.string.me_fragment_level2), postListResponse.getUserLevel());

                    // The level text is filled but kept hidden. The role shows only when
                    // non-empty, the video icon only for postType 2, and the diamond only when
                    // isEssential is 1. The avatar, column label and container are registered for
                    // the child clicks handled above.
                    helper.setText(R.id.tv_article_model_nick, postListResponse.getNickName()).setVisible(R.id.tv_article_model_nick, true).setText(R.id.tv_article_model_level, level).setVisible(R.id.tv_article_model_level, false).setText(R.id.tv_article_model_title, postListResponse.getTitle()).setVisible(R.id.tv_article_model_title, true).setText(R.id.tv_article_model_content, postListResponse.getDescrip()).setText(R.id.tv_article_model_label, postListResponse.getColumnName()).setText(R.id.tv_article_model_message, Utils.formatNumber(postListResponse.getCommentNum())).setText(R.id.tv_article_model_eye, Utils.formatNumber(eye)).setText(R.id.tv_article_model_heart, Utils.formatNumber(heart)).setVisible(R.id.tv_article_model_role, !TextUtils.isEmpty(postListResponse.getUserRole())).setText(R.id.tv_article_model_role, postListResponse.getUserRole()).setVisible(R.id.tv_article_model_content, !TextUtils.isEmpty(postListResponse.getDescrip())).setVisible(R.id.iv_article_model_video, postListResponse.getPostType() == 2).setVisible(R.id.iv_article_model_diamond, postListResponse.getIsEssential() == 1).addOnClickListener(R.id.iv_article_model_header).addOnClickListener(R.id.tv_article_model_label).addOnClickListener(R.id.ll_hot_post_container);
                    break;
            }
        }
    }
}
