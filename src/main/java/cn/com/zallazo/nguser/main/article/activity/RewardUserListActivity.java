/*
 * Shows the users who rewarded one post, with a header for the post author's avatar, nickname,
 * title and reward count, and lets the viewer reward the post. newIntent packs the post id, post
 * type and own-post flag. onCreate binds views, sets up the list in initView, then reads those
 * extras, attaches the adapter and builds the presenter in initData. Each load ends in
 * showRewardUserList or showError, and both stop the spinner and release the screen lock. A
 * successful reward reloads the list and posts an event over RxBus.
 */
package cn.com.zallazo.nguser.main.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.article.RewardDialog;
import cn.com.zallazo.nguser.main.article.adapter.RewardUserListAdapter;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUserList;
import cn.com.zallazo.nguser.main.article.presenter.RewardUserListContract;
import cn.com.zallazo.nguser.main.article.presenter.RewardUserListPresenter;
import cn.com.zallazo.nguser.model.bean.event.FollowUserSuccessEvent;
import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.widget.recyclerview.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 打赏用户列表页面
 */
public class RewardUserListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RewardDialog.RewardDialogListener, RewardUserListContract.View {

    /**
     * Extra keys shared by newIntent and initData, so both sides must use the same constants.
     */
    private static final String POST_ID="post_id";
    private static final String POST_TYPE="post_type";
    private static final String POST_MY="post_my";

    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView rvUserList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_reward_user_number)
    TextView tvRewardUserNumber;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView ivUserAvatar;
    @BindView(R.id.tv_post_title)
    TextView tvPostTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    /**
     * Post id and type are sent with every list request and to the reward dialog; both are -1 when
     * the extra is missing.
     */
    private long mPostId;
    private long mPostType;
    /**
     * When true, tapping reward shows the reward_to_self toast instead of opening RewardDialog.
     */
    private boolean mIsMyPost = false;
    private RewardUserListAdapter mAdapter;
    private RewardUserListContract.Presenter mPresenter;

    /**
     * 获取Intent
     */
    public static Intent newIntent(Context context, long postId, long postType, boolean isMyPost) {
        Intent intent = new Intent(context, RewardUserListActivity.class);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(POST_TYPE, postType);
        intent.putExtra(POST_MY, isMyPost);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_user_list);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initData() {
        //初始化
        mPostId = getIntent().getLongExtra(POST_ID, -1);
        mPostType = getIntent().getLongExtra(POST_TYPE, -1);
        mIsMyPost = getIntent().getBooleanExtra(POST_MY,false);

        // Load-more is off because each response replaces the whole list through setNewData.
        mAdapter = new RewardUserListAdapter();
        mAdapter.setEnableLoadMore(false);

        rvUserList.setAdapter(mAdapter);

        //创建Presenter
        new RewardUserListPresenter(this);
    }

    private void initView() {
        tvTitle.setText(R.string.user_list);

        //下拉刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);

        //设置列表
        rvUserList.setLayoutManager(new GridLayoutManager(this, 5));
        rvUserList.addItemDecoration(new GridItemDecoration(DensityUtils.dp2px(
                this, 20.0F)));
        ((SimpleItemAnimator) rvUserList.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Child clicks come from views registered in the adapter's convert; a tap on ll_parent
        // opens that user's profile.
        rvUserList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RewardUser user = (RewardUser) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_parent://进入用户详情
                        startActivity(UserProfileActivity.newInstance(RewardUserListActivity.this, (int) user.userId));
                        break;
                }
            }
        });

        tvReward.getPaint().setFakeBoldText(true);
        tvPostTitle.getPaint().setFakeBoldText(true);
    }

    @OnClick({R.id.left, R.id.tv_reward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left://关闭
                finish();
                break;
            case R.id.tv_reward://打赏
                // Rewarding one's own post is refused with a toast; otherwise RewardDialog opens
                // for this post with this activity as its listener.
                if (mIsMyPost) {
                    showCenteredToast(R.string.reward_to_self);
                } else {
                    RewardDialog dialog = new RewardDialog(this, mPostId, mPostType);
                    dialog.setRewardDialogListener(this);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same post's list, and the spinner stops in
        // showRewardUserList or showError.
        mPresenter.getRewardUserList(mPostId, mPostType);
    }

    @Override
    public void showRewardUserList(RewardUserList data) {
        // Stops the spinner and lifts the lock taken in setPresenter or showProcess before the
        // header is filled.
        refreshLayout.setRefreshing(false);
        releaseScreen();

        ImageLoader2.load(data.postUserProfile, ivUserAvatar);
        tvPostTitle.setText(data.postTitle);
        tvUserName.setText(data.postUserNickName);
        // rewardNum goes into the reward_user_number_format template, and setNewData then replaces
        // the grid's items with rewardUsers.
        tvRewardUserNumber.setText(String.format(getString(R.string.reward_user_number_format), data.rewardNum));
        mAdapter.setNewData(data.rewardUsers);
    }

    @Override
    public void setPresenter(RewardUserListContract.Presenter presenter) {
        // The presenter is stored before the first request, and that request locks the screen
        // until a result or an error arrives.
        mPresenter = presenter;

        lockScreen(false);
        mPresenter.getRewardUserList(mPostId, mPostType);
    }

    @Override
    public void showError(Throwable error) {
        refreshLayout.setRefreshing(false);
        releaseScreen();
        // Cleanup mirrors the success path, so a failed load does not leave the spinner or the
        // lock active.
        CoreErrorUtil.handleError(this, error, null);
    }

    @Override
    public void followUserSuccess() {
        // Broadcasts the follow over RxBus, tagged with this post's id.
        RxBus.getDefault().post(new FollowUserSuccessEvent(mPostId));
    }

    @Override
    public void showProcess() {
        lockScreen(false);
    }

    @Override
    public void hideProcess() {
        releaseScreen();
    }

    @Override
    public void showRewardSuccess() {
        // After a reward the list is fetched again here, and RefreshRewardUserList carries the
        // post id so other screens showing this post can refresh too.
        mPresenter.getRewardUserList(mPostId, mPostType);
        RxBus.getDefault().post(new RefreshRewardUserList(mPostId));
    }
}
