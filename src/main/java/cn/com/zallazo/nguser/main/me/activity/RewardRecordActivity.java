/*
 * Shows the reward records fetched with the account token in a paged list that can be filtered
 * three ways. initData creates the presenter and requests page 0 with the default filter. The
 * presenter then calls back showRecord, showMoreRecord or one of the empty and error methods,
 * which release the screen lock and update both the local data list and the adapter. Pull-down and
 * pull-up reuse the filter held in checked, and choosing a different filter from the bottom panel
 * restarts at page 0. Row taps read from data by adapter position, so data must track what the
 * adapter shows.
 */
package cn.com.zallazo.nguser.main.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.me.RewardRecordResponse;
import cn.com.zallazo.nguser.main.me.adapter.RewardRecordAdapter;
import cn.com.zallazo.nguser.main.me.presenter.RewardRecordContract;
import cn.com.zallazo.nguser.main.me.presenter.RewardRecordPresenter;
import cn.com.zallazo.nguser.ui.activity.RecyclerBaseActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赏金记录列表
 */

public class RewardRecordActivity extends RecyclerBaseActivity implements RewardRecordContract.View {
    @BindView(R.id.rl_reward_record_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_reward_record_back)
    ImageView ivBack;
    @BindView(R.id.tv_reward_record_title)
    TextView tvTitle;
    @BindView(R.id.iv_reward_record_check)
    ImageView ivCheck;
    @BindView(R.id.tv_reward_record_check)
    TextView tvCheck;
    @BindView(R.id.ll_reward_record_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_reward_record_all)
    TextView tvAll;
    @BindView(R.id.tv_reward_record_given)
    TextView tvGiven;
    @BindView(R.id.tv_reward_record_give)
    TextView tvGive;
    @BindView(R.id.view_reward_record_bottom)
    View viewBottom;
    /**
     * Filter values sent to the presenter as its type argument: 0 for all records, and 1 and -1
     * for the other two options in the bottom panel.
     */
    private static final int SELECT_TYPE_DEFAULT = 0;
    private static final int SELECT_TYPE_GIVEN = 1;
    private static final int SELECT_TYPE_GIVE = -1;
    /**
     * Current filter. It starts at the default, so it matches the literal 0 that initData passes
     * in the first request.
     */
    private int checked = SELECT_TYPE_DEFAULT;
    private RewardRecordContract.Presenter presenter;
    /**
     * Mirror of the adapter's rows. It is used to resolve tapped positions and to decide whether
     * an error should replace the list with the failure view.
     */
    List<RewardRecordResponse> data = new ArrayList<>();

    /**
     * Launches this screen without extras, so the filter always starts at the default.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RewardRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribe();
    }

    private void initView() {
        // Child clicks inside a row: the box opens the post detail and the sdv view opens the
        // reward user's profile. Both look up the record by position in data.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_reward_record_box:
                        skipToDetail(data.get(position).getPostId(), data.get(position).getPostType());
                        break;
                    case R.id.sdv_item_reward_record:
                        //跳转用户详情
                        startActivity(UserProfileActivity.newInstance(RewardRecordActivity.this, data.get(position).getRewardUserId()));
                        break;
                }
            }
        });
    }

    /**
     * 跳转帖子详情
     *
     * @param postId   帖子Id
     * @param postType 帖子类型，1文章，其余视频
     */
    final void skipToDetail(int postId, int postType) {
        // postType 1 opens the article detail and any other value opens the video detail; for
        // example, postType 2 goes to VideosDetailsActivity. Both receive the same id and type.
        Intent intent = postType == 1 ? ArticlesDetailsActivity.newInstance(this, postId, postType)
                : VideosDetailsActivity.newInstance(this, postId, postType);
        startActivity(intent);
    }

    private void initData() {
        presenter = new RewardRecordPresenter(this);
        pageIndex = 0;
        // Locks the screen until one of the presenter callbacks below calls releaseScreen.
        lockScreen(true);
        // First request: filter 0, page 0, 20 records per page.
        presenter.getRewardRecord(AccountManager.instance().getToken(), 0, pageIndex, 20);
    }

    @OnClick({R.id.iv_reward_record_back, R.id.ll_reward_record_check,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reward_record_back:
                finish();
                break;
            case R.id.ll_reward_record_check:
                // Opening the panel swaps the arrow icon; onCheckClick restores it when the panel
                // closes.
                ivCheck.setImageResource(R.drawable.icon_anchor_fold);
                showCheckView();
                break;
        }
    }

    private void showCheckView() {
        llBottom.setVisibility(View.VISIBLE);
        // Recolours the three options each time the panel opens so the current filter stands out.
        initCheckView(tvAll, tvGiven, tvGive);
    }

    @OnClick({R.id.tv_reward_record_all, R.id.tv_reward_record_given, R.id.tv_reward_record_give, R.id.view_reward_record_bottom,})
    public void onCheckClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reward_record_all:
                setCheck(SELECT_TYPE_DEFAULT);
                break;
            case R.id.tv_reward_record_given:
                setCheck(SELECT_TYPE_GIVEN);
                break;
            case R.id.tv_reward_record_give:
                setCheck(SELECT_TYPE_GIVE);
                break;
            case R.id.view_reward_record_bottom:
                llBottom.setVisibility(View.GONE);
                break;
        }
        // Any tap in the panel, including the backdrop view, closes it and restores the arrow
        // icon.
        llBottom.setVisibility(View.GONE);
        ivCheck.setImageResource(R.drawable.icon_anchor_unfold);
    }

    private void initCheckView(TextView tvAll, TextView tvGiven, TextView tvGive) {
        // The selected option gets font_ee and the other two get font_3a.
        switch (checked) {
            case SELECT_TYPE_DEFAULT:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                tvGiven.setTextColor(ContextCompat.getColor(this, R.color.font_3a));
                tvGive.setTextColor(ContextCompat.getColor(this, R.color.font_3a));
                break;
            case SELECT_TYPE_GIVEN:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.font_3a));
                tvGiven.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                tvGive.setTextColor(ContextCompat.getColor(this, R.color.font_3a));
                break;
            case SELECT_TYPE_GIVE:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.font_3a));
                tvGiven.setTextColor(ContextCompat.getColor(this, R.color.font_3a));
                tvGive.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
                break;
        }
    }

    private void setCheck(int position) {
        // Picking the filter that is already active does nothing, so no request is sent and the
        // label is unchanged.
        if (checked != position) {
            checked = position;
            lockScreen(true);
            // checked is assigned first because onPullDownToRefresh reads it to request page 0 of
            // the new filter.
            onPullDownToRefresh();
            switch (position) {
                case SELECT_TYPE_DEFAULT:
                    tvCheck.setText(getResources().getString(R.string.reward_record_all));
                    break;
                case SELECT_TYPE_GIVEN:
                    tvCheck.setText(getResources().getString(R.string.reward_record_given_sample));
                    break;
                case SELECT_TYPE_GIVE:
                    tvCheck.setText(getResources().getString(R.string.reward_record_give_sample));
                    break;
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reward_record;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // Starts empty; rows arrive through setNewData in showRecord.
        return new RewardRecordAdapter(new ArrayList<>());
    }

    @Override
    protected void onPullDownToRefresh() {
        // A refresh always restarts from page 0 with 20 per page and the current filter.
        pageIndex = 0;
        if (presenter != null)
            presenter.getRewardRecord(AccountManager.instance().getToken(), checked, pageIndex, 20);
    }

    @Override
    protected void onPullUpToRefresh() {
        // Advances the inherited page index before requesting, so the first load-more after a
        // refresh asks for page 1.
        pageIndex++;
        if (presenter != null)
            presenter.getMoreRewardRecord(AccountManager.instance().getToken(), checked, pageIndex, 20);
    }

    @Override
    public void setPresenter(RewardRecordContract.Presenter presenter) {
        if (presenter == null) {
            // Rejects a null presenter outright instead of storing it.
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        releaseScreen();
        // The failure view is shown only when nothing is listed; if rows already exist they stay
        // and only the error handler reports.
        if (data == null || data.isEmpty())
            showLoadFailedView();
        CoreErrorUtil.handleError(this, throwable, null);
    }

    @Override
    public void showLoadEmpty() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_reward_record, null);
        // Clears the old rows so position lookups cannot reach stale records, then shows the empty
        // layout.
        if (data != null && !data.isEmpty())
            data.clear();
        getQuickAdapter().setNewData(data);
        releaseScreen();
        showLoadEmptyView(emptyView);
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
    public void showRecord(List<RewardRecordResponse> response) {
        releaseScreen();
        // A fresh first page replaces everything held in data.
        if (data != null && !data.isEmpty())
            data.clear();
        data.addAll(response);
        getQuickAdapter().setNewData(response);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more is enabled only when this first page is full: 20 or more records enable it,
        // while 15 records, for example, disable it.
        getQuickAdapter().setEnableLoadMore(data.size() >= 20 ? true : false);
    }

    @Override
    public void showMoreRecord(List<RewardRecordResponse> response) {
        releaseScreen();
        // Appends to both data and the adapter so positions stay aligned.
        data.addAll(response);
        getQuickAdapter().addData(response);
        getQuickAdapter().loadMoreComplete();
    }
}
