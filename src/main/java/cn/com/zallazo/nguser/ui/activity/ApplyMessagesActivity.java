/*
 * Shows the leave messages for one cosmetic item in a paged list, plugging into
 * RecyclerBaseActivity's refresh hooks. onCreate reads the cosmeticId extra and starts a pull-down
 * load; onPullDownToRefresh asks for page 0 and replaces the rows, while onPullUpToRefresh asks
 * for page pageIndex and appends them, both 20 per page. Each successful page advances pageIndex
 * and is copied into messages, and isErr records whether the last request failed. Both requests
 * run on an IO thread, deliver on the main thread and are registered through addSubscribe.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.LeaveMessageResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyMessagesActivity extends RecyclerBaseActivity {
    List<LeaveMessageResponse> messages;
    private long cosmeticId;

    /**
     * Callers must pass the id here; initData reads it back with a default of 0 when the extra is
     * missing.
     */
    public static Intent newInstance(Context context, long cosmeticId) {
        Intent intent = new Intent(context, ApplyMessagesActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

    }

    private void initView() {
        ((ImageView) findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.all_apply_messages));
    }

    private void initData() {
        messages = new ArrayList<>();
        cosmeticId = getIntent().getLongExtra("cosmeticId", 0);
        onPullDownToRefresh();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_apply_messages;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // Starts empty; rows arrive only through setNewData and addData in the refresh callbacks.
        return new QuickAdapter(new ArrayList<LeaveMessageResponse>());
    }


    @Override
    protected void onPullDownToRefresh() {
        // Loads the first page afresh: on success the rows are replaced rather than appended, and
        // the refresh spinner is stopped.
        addSubscribe(CosmeticTrialModel.getInstance()
                .getLeaveMessageList(String.valueOf(cosmeticId), 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<LeaveMessageResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request sets isErr and shows the failure view instead of the
                        // rows.
                        e.printStackTrace();
                        isErr = true;
                        showLoadFailedView();
                    }

                    @Override
                    public void onNext(APIResponse<List<LeaveMessageResponse>> listAPIResponse) {
                        List<LeaveMessageResponse> data = listAPIResponse.data;
                        // A null data field shows the empty view; a non-null but empty list still
                        // goes through setNewData and clears the rows.
                        if (data != null) {
                            if (messages != null && !messages.isEmpty()) {

                                messages.clear();
                            }
                            messages.addAll(data);
                            pageIndex++;
                            getQuickAdapter().setNewData(data);
                            getQuickAdapter().loadMoreComplete();
                            getSwipeRefreshLayout().setRefreshing(false);
                            // A full page of 20 means more may follow, so load-more stays on; for
                            // example, a page of 15 rows turns it off.
                            getQuickAdapter().setEnableLoadMore(data.size() >= 20);
                            isErr = false;
                        } else {
                            showLoadEmptyView();
                        }
                    }
                }));

    }

    @Override
    protected void onPullUpToRefresh() {
        // Requests the page at pageIndex, which each successful page has advanced, and appends the
        // result to the existing rows.
        addSubscribe(CosmeticTrialModel.getInstance()
                .getLeaveMessageList(String.valueOf(cosmeticId), pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<LeaveMessageResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isErr = true;
                        showLoadFailedView();
                    }

                    @Override
                    public void onNext(APIResponse<List<LeaveMessageResponse>> listAPIResponse) {
                        List<LeaveMessageResponse> data = listAPIResponse.data;
                        if (data != null) {
                            // An empty page means the end was reached, so showNoMoreData is called
                            // instead of appending anything.
                            if (!data.isEmpty()) {
                                messages.addAll(data);
                                pageIndex++;
                                getQuickAdapter().addData(data);
                                // Ends the load-more state so the next scroll to the bottom can
                                // trigger another request.
                                getQuickAdapter().loadMoreComplete();
                                isErr = false;
                            } else {
                                showNoMoreData();
                            }
                        } else {
                            showLoadEmptyView();
                        }
                    }
                }));
    }


    /**
     * Binds each LeaveMessageResponse to a list_item_apply_message_all row.
     */
    public class QuickAdapter extends BaseQuickAdapter<LeaveMessageResponse, BaseViewHolder> {

        public QuickAdapter(List<LeaveMessageResponse> data) {
            super(R.layout.list_item_apply_message_all, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LeaveMessageResponse item) {
            // The avatar is loaded only when the profile string is non-empty; else a recycled
            // row's avatar is cleared.
            if (!TextUtils.isEmpty(item.getProfile())) {
                ImageLoader2.load(item.getProfile(), ((SimpleDraweeView) helper.getView(R.id.cosmetic_trial_item_view)));
            } else {
                ((SimpleDraweeView) helper.getView(R.id.cosmetic_trial_item_view)).setImageURI((android.net.Uri) null);
            }

            // Name, apply time and message text are set from the item on every bind, so recycled
            // rows never keep old text.
            helper.setText(R.id.tv_cosmetic_trial_item_name, item.getNickName());
            helper.setText(R.id.tv_cosmetic_trial_item_time, item.getApplyTime());
            helper.setText(R.id.tv_cosmetic_trial_item_message, item.getMessage());
        }
    }
}
