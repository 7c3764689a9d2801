/*
 * Shows the signed-in user's points exchange records as a pull-to-refresh list, fetched in pages
 * of 20. A pull-down resets to page 0 and replaces the list. A pull-up asks for the current
 * pageIndex and appends to it. Both go through getExchangeRecord, and the answer comes back in
 * apiOnSuccess or apiOnFailure, which share isRefreshing, loadMoreFlag, pageIndex and
 * savedPageIndex with the gesture handlers. An empty first page swaps the list for an empty-state
 * panel whose button opens the points mall, and tapping a record opens its product details.
 */
package cn.com.zallazo.nguser.ui.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.PointsRecordModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.points.PointsRecordAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换记录
 */
public class PointsRecordActivity extends BaseActivity {

    /**
     * Key of the goods id in the statistics event sent when a record is tapped.
     */
    private static final String KEY_GOOD_ID = "goodId";
    PullToRefreshListView lvPointsRecord;

    /**
     * Records shown so far: replaced by a non-empty refresh, extended by a non-empty load-more,
     * and handed to the adapter through setData.
     */
    List<PointsRecordModel.Data> datas;
    private PointsRecordAdapter adapter;

    // 是否正在刷新
    boolean isRefreshing;
    // 是否加载更多
    boolean loadMoreFlag;

    /**
     * Empty-state panel shown instead of the list when a refresh returns no records.
     */
    private RelativeLayout rlRecord;

    // pageIndex before a pull-down reset it, restored if that refresh fails
    private int savedPageIndex;

    /**
     * Builds the explicit intent for this screen; the attached bundle is empty, so the screen
     * takes no arguments.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, PointsRecordActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_record);

        initView();
        initData();
    }

    private void initView() {
        ImageView ivLeft = (ImageView) findViewById(R.id.left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getResources().getString(R.string.points_for_record));

        lvPointsRecord = (PullToRefreshListView) findViewById(R.id.lv_points_record);
        Utils.setupRefreshLabel(this, lvPointsRecord);

        lvPointsRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only one request runs at a time, so a pull during a running request just ends
                // the pull animation. Page 0 is requested, and the old index is kept so a failure
                // can put it back.
                if (!isRefreshing) {
                    isRefreshing = true;
                    loadMoreFlag = false;
                    savedPageIndex = pageIndex;
                    pageIndex = 0;

                    getExchangeRecord();
                } else {
                    lvPointsRecord.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more keeps pageIndex as it is, so it asks for the page after the last one
                // that brought records.
                if (!isRefreshing) {
                    isRefreshing = true;
                    loadMoreFlag = true;

                    getExchangeRecord();
                } else {
                    lvPointsRecord.onRefreshComplete();
                }

            }
        });

        lvPointsRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> eventMap = new HashMap<String, String>();
                // The position passed here counts the pull-to-refresh header row, so position - 1
                // is the index in datas; for example, the first record arrives as position 1.
                eventMap.put(KEY_GOOD_ID, String.valueOf(datas.get(position - 1).getGoodsId()));
                Utils.umengStatistic(PointsRecordActivity.this, "zallazo_scoreshop_goods_detail", eventMap);

                startActivity(PointsProductDetailsActivity.newInstance(
                        PointsRecordActivity.this,
                        datas.get(position - 1).getGoodsId(),
                        datas.get(position - 1).getGoodsType(),
                        datas.get(position - 1).getOrderId(), 1));
            }
        });

        rlRecord = (RelativeLayout) findViewById(R.id.rl_points_record);
        // Button on the empty-state panel that leads to the points mall.
        Button btnPointsChoose = (Button) findViewById(R.id.btn_points_choose);
        btnPointsChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PointsMallActivity.newInstance(PointsRecordActivity.this));
            }
        });
    }

    private void initData() {
        adapter = new PointsRecordAdapter(this);
        lvPointsRecord.setAdapter(adapter);

        // The first load runs with loadMoreFlag false, so its answer is handled like a pull-down
        // refresh.
        getExchangeRecord();
    }

    final void getExchangeRecord() {
        // Blocks the screen until one of the callbacks calls releaseScreen. The result arrives
        // asynchronously under KEY_GET_POINTS_RECORD, with a page size of 20.
        lockScreen(true);

        net.getExchangeRecord(APIKey.KEY_GET_POINTS_RECORD,
                AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    protected void apiOnFailure(int requestCode, String errorMsg) {
        super.apiOnFailure(requestCode, errorMsg);

        // Every failure ends the pull animation and lets the next gesture start a request. Only a
        // failed refresh puts back the page index it replaced, because a failed load-more never
        // changed it.
        releaseScreen();
        lvPointsRecord.onRefreshComplete();
        isRefreshing = false;
        if (!loadMoreFlag) {
            pageIndex = savedPageIndex;
        }

        // A toast appears only when the error body passes validateResponse and is parsed into
        // ErrorMessageModel.
        if (Utils.validateResponse(errorMsg)) {
            ErrorMessageModel model = gson.fromJson(errorMsg, ErrorMessageModel.class);
            showShortToast(model.getData().getError());
        }
    }

    @Override
    protected void apiOnSuccess(int requestCode, String successMsg) {
        super.apiOnSuccess(requestCode, successMsg);

        // Only KEY_GET_POINTS_RECORD is handled here; for any other request code, only the base
        // class handling runs.
        switch (requestCode) {
            case APIKey.KEY_GET_POINTS_RECORD:
                lvPointsRecord.onRefreshComplete();
                isRefreshing = false;
                releaseScreen();

                PointsRecordModel model = gson.fromJson(successMsg, PointsRecordModel.class);

                if (!loadMoreFlag) { // 刷新
                    // An empty refresh shows the empty panel and limits the list to pull-down
                    // mode, while datas and the adapter keep their previous contents.
                    if (model.getData().isEmpty()) {
                        lvPointsRecord.setVisibility(View.GONE);
                        rlRecord.setVisibility(View.VISIBLE);
                        lvPointsRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // A non-empty refresh turns pulling from both ends back on.
                        lvPointsRecord.setMode(PullToRefreshBase.Mode.BOTH);
                        lvPointsRecord.setVisibility(View.VISIBLE);
                        rlRecord.setVisibility(View.GONE);

                        // pageIndex advances only when a page brings records. For example, after
                        // pages 0 and 1 it is 2. An empty page leaves it unchanged, so the next
                        // pull-up asks for the same page again. Page 0 leads to page 1, however
                        // many page-0 requests were pending.
                        pageIndex = 1;
                        datas = model.getData();
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty load-more page leaves datas untouched and only tells the user that
                    // there is no more data.
                    if (model.getData().isEmpty()) {
                        showShortToast(R.string.no_more_data);
                    } else {
                        pageIndex += 1;
                        // New records are appended to the same list the adapter already holds,
                        // then handed back and redrawn.
                        datas.addAll(model.getData());
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
