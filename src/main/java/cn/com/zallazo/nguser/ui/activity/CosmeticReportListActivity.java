/*
 * Shows a paged list of trial reports for one cosmetic, each with text, up to three photos, the
 * author's avatar, name and submit date. The intent built by newInstance carries the cosmetic id,
 * the title and the share data, and onCreate reads them and starts the first load. Pull-down
 * refresh and pull-up paging both ask CosmeticTrialModel for ten rows at the inherited pageIndex,
 * run the request on an IO thread and deliver results on the main thread. Both keep the activity's
 * list in step with the adapter's rows. Tapping a row opens ReportDetailActivity for that report
 * and passes the share data along.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticReportListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CosmeticReportListActivity extends RecyclerBaseActivity {

    /**
     * Mirrors the adapter's rows; item clicks index into it, so its order must match the
     * adapter's.
     */
    List<CosmeticReportListResponse> list;
    String cosmeticId;
    String title;
    String shareImg;
    String shareContent;
    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static Intent newInstance(Context context, String cosmeticId, String title, String shareImg, String shareContent) {
        Intent intent = new Intent(context, CosmeticReportListActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        intent.putExtra("title", title);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("shareContent", shareContent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which writes the title into tvTitle and starts the
        // first request.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.left);
        tvTitle = (TextView) findViewById(R.id.title);
    }

    private void initData() {
        cosmeticId = getIntent().getStringExtra("cosmeticId");
        title = getIntent().getStringExtra("title");
        shareImg = getIntent().getStringExtra("shareImg");
        shareContent = getIntent().getStringExtra("shareContent");
        list = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The first page is fetched through the same path as a manual pull-down.
        onPullDownToRefresh();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The id extra is parsed as a long here, so it must hold a decimal number;
                // position i picks the report from list.
                startActivity(ReportDetailActivity.newInstance(CosmeticReportListActivity.this, Long.parseLong(cosmeticId),
                        String.valueOf(list.get(i).getReportId()), title, shareImg, shareContent));
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cosmetic_report_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(list);
    }

    @Override
    protected void onPullDownToRefresh() {
        // Inflated on each refresh and shown only if the first page comes back null or empty.
        final View emptyView = getLayoutInflater().inflate(R.layout.empty_view_cosmetic_trial_report, (ViewGroup) getRecyclerView().getParent(), false);

        addSubscribe(CosmeticTrialModel.getInstance().getCosmeticReportList(cosmeticId, pageIndex, 10)
                .subscribeOn(Schedulers.io())//scheduler for the request
                .observeOn(AndroidSchedulers.mainThread())//scheduler for delivering results
                .subscribe(new Observer<APIResponse<List<CosmeticReportListResponse>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isErr = true;
                        e.printStackTrace();
                        CosmeticReportListActivity.this.showLoadFailedView();
                    }

                    @Override
                    public void onNext(APIResponse<List<CosmeticReportListResponse>> listAPIResponse) {
                        final List<CosmeticReportListResponse> data = listAPIResponse.data;
                        // A non-empty page replaces the list and advances pageIndex, so the next
                        // pull-up asks for the following page.
                        if (null != data && !data.isEmpty()) {
                            list.clear();
                            list.addAll(data);
                            pageIndex++;
                            // The adapter update is posted to the main thread and runs after the
                            // inherited delayMillis.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Giving the adapter a copy makes its data a separate list
                                    // from list, so in pull-up the list.addAll and the addData
                                    // call each add the page to their own list.
                                    getQuickAdapter().setNewData(new ArrayList<CosmeticReportListResponse>(list));
                                    getQuickAdapter().loadMoreComplete();
                                    getSwipeRefreshLayout().setRefreshing(false);
                                    // Paging stays on only if the first page was full: ten rows
                                    // enable loading more, while seven rows turn it off.
                                    getQuickAdapter().setEnableLoadMore(list.size() >= 10);
                                    isErr = false;
                                }
                            }, delayMillis);
                        } else {
                            // A null or empty first page leaves list and pageIndex unchanged.
                            CosmeticReportListActivity.this.showLoadEmptyView(emptyView);
                        }
                    }
                }));
    }

    @Override
    protected void onPullUpToRefresh() {
        addSubscribe(CosmeticTrialModel.getInstance().getCosmeticReportList(cosmeticId, pageIndex, 10)
                .subscribeOn(Schedulers.io())//scheduler for the request
                .observeOn(AndroidSchedulers.mainThread())//scheduler for delivering results
                .subscribe(new Observer<APIResponse<List<CosmeticReportListResponse>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isErr = true;
                        CosmeticReportListActivity.this.showLoadFailedView();
                    }

                    @Override
                    public void onNext(APIResponse<List<CosmeticReportListResponse>> listAPIResponse) {
                        final List<CosmeticReportListResponse> data = listAPIResponse.data;
                        // The page is appended to list at once, while the adapter receives it only
                        // after the delay.
                        if (null != data) {
                            list.addAll(data);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty page marks the end: pageIndex is not advanced and
                                    // the no-more-data state is shown.
                                    if (!data.isEmpty()) {
                                        pageIndex++;
                                        getQuickAdapter().addData(data);
                                        getQuickAdapter().loadMoreComplete();
                                        isErr = false;
                                    } else {
                                        CosmeticReportListActivity.this.showNoMoreData();
                                    }
                                }
                            }, delayMillis);
                        } else {
                            // Null data, unlike an empty page, shows the empty view.
                            CosmeticReportListActivity.this.showLoadEmptyView();
                        }
                    }
                }));

    }

    /**
     * Formats epoch milliseconds as year-month-day in the device's default time zone and drops the
     * time of day; a new formatter is created on every call.
     */
    private String timeFormat(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }

    /**
     * Binds one report row from a CosmeticReportListResponse using the item_cosmetic_report_list
     * layout.
     */
    public class QuickAdapter extends BaseQuickAdapter<CosmeticReportListResponse, BaseViewHolder> {

        public QuickAdapter(List lists) {
            super(R.layout.item_cosmetic_report_list, lists);
        }

        @Override
        protected void convert(BaseViewHolder helper, CosmeticReportListResponse item) {
            // The text view is hidden when the report has no text, so no blank gap is left.
            if (!TextUtils.isEmpty(item.getText())) {
                helper.getView(R.id.tv_cosmetic_report).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_cosmetic_report, item.getText());
            } else {
                helper.getView(R.id.tv_cosmetic_report).setVisibility(View.GONE);
            }

            if (null != item.getPicList() && !item.getPicList().isEmpty()) {
                helper.getView(R.id.ll_cosmetic_report_image).setVisibility(View.VISIBLE);
                SimpleDraweeView[] imageViews = new SimpleDraweeView[]{(SimpleDraweeView) helper.getView(R.id.view_cosmetic_report_image1),
                        (SimpleDraweeView) helper.getView(R.id.view_cosmetic_report_image2), (SimpleDraweeView) helper.getView(R.id.view_cosmetic_report_image3)};

                // All three slots are reset first because row views are reused, and a row with
                // fewer photos must not keep images bound for an earlier row.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setVisibility(View.INVISIBLE);

                }
                // Photos past the third are ignored. With two photos, slots one and two are shown
                // and slot three stays INVISIBLE, so it keeps its space in the row.
                for (int i = 0; i < item.getPicList().size() && i < imageViews.length; i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoader2.load(item.getPicList().get(i), imageViews[i]);
                }
            } else {
                // A report with no photos collapses the whole image row.
                helper.getView(R.id.ll_cosmetic_report_image).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getProfile())) {
                ImageLoader2.load(item.getProfile(), (SimpleDraweeView) helper.getView(R.id.cosmetic_trial_item_view));
            }
            // Name and formatted submit time are set on every row, whatever else is shown.
            helper.setText(R.id.tv_cosmetic_trial_item_name, item.getNickName()).setText(R.id.tv_cosmetic_trial_item_time, timeFormat(item.getSubmitTime()));
        }
    }
}
