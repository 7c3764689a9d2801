/*
 * Shows one order's refund request: reason, amount, refund type, hint text, a status timeline and
 * a button to withdraw the request. The order id arrives in the intent built by newInstance.
 * initData then creates the presenter, which registers itself through setPresenter, and requests
 * the details. The presenter answers through updateRefundDetails, cancelRefund or showError, each
 * of which releases the screen lock taken before the request. The back key, the left title button
 * and a successful cancel all leave through onBackPressed, which returns the order id and an order
 * status to the caller.
 */
package cn.com.zallazo.nguser.mall.order.refundDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.response.RefundDetailsResponse;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 退款详情
 */
public class RefundDetailsActivity extends BaseActivity implements RefundDetailsContract.View {

    /**
     * Extra key written by newInstance and read back in initData.
     */
    private static final String ORDER_ID = "orderId";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_refund_details_reason)
    TextView tvRefundDetailsReason;
    @BindView(R.id.tv_refund_details_price)
    TextView tvRefundDetailsPrice;
    @BindView(R.id.tv_refund_details_type)
    TextView tvRefundDetailsType;
    @BindView(R.id.tv_refund_details_hint)
    TextView tvRefundDetailsHint;
    @BindView(R.id.rv_refund_details_flow)
    RecyclerView rvRefundDetailsFlow;
    @BindView(R.id.tv_refund_details_cancel_apply)
    TextView tvRefundDetailsCancelApply;
    @BindView(R.id.sv_refund_details_box)
    NestedScrollView svRefundDetailsBox;
    @BindView(R.id.ll_error_view)
    LinearLayout llErrorView;

    private long orderId;
    private RefundDetailsContract.Presenter presenter;
    /**
     * Status returned to the caller in onBackPressed; stays 7 unless a cancel succeeds, when
     * cancelRefund sets it to 3.
     */
    private int orderStatus = 7;
    /**
     * Set once details have been shown; showError uses it to keep visible content instead of
     * replacing it with the error view.
     */
    private boolean isHasData;

    /**
     * Callers launch with this intent and expect a result, since onBackPressed always calls
     * setResult before finishing.
     */
    public static Intent newInstance(Context context, long orderId) {
        Intent intent = new Intent(context, RefundDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(ORDER_ID, orderId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_details);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Falls back to 0 when the intent carries no order id.
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        // The constructor calls setPresenter(this), which fills the presenter field; this has to
        // run before getRefundDetails, or the request would hit a null presenter.
        new RefundDetailsPresenter(this);
        title.setText(getResources().getString(R.string.refund_details_title));
        // Stays locked until showError or updateRefundDetails calls releaseScreen.
        lockScreen(true);
        getRefundDetails();
    }

    private void getRefundDetails() {
        // The token is read from AccountManager on every call, so a retry from the error view
        // sends the current token.
        presenter.getRefundDetails(AccountManager.instance().getToken(), orderId);
    }

    @OnClick({R.id.left, R.id.tv_refund_details_cancel_apply})
    public void onClick(View view) {
        // Both ids are bound to this one method, so it dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.tv_refund_details_cancel_apply:
                // Released either by onBackPressed after a successful cancel or by showError if
                // the cancel fails.
                lockScreen(true);
                presenter.cancelRefundApply(AccountManager.instance().getToken(), orderId);
                break;
        }
    }

    @Override
    public void setPresenter(RefundDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        CoreErrorUtil.handleError(this, e, null);
        // For example, a failed first load shows only the error view, which retries on tap, while
        // a failed cancel after the details loaded leaves the details on screen.
        if (!isHasData) {
            svRefundDetailsBox.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
        } else {
            svRefundDetailsBox.setVisibility(View.VISIBLE);
            llErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefundDetails(RefundDetailsResponse refundDetailsResponse) {
        // Switches back from a possible error state to the content and marks data as present
        // before the fields are filled.
        svRefundDetailsBox.setVisibility(View.VISIBLE);
        llErrorView.setVisibility(View.GONE);
        isHasData = true;
        releaseScreen();
        tvRefundDetailsReason.setText(refundDetailsResponse.getDescrip());
        tvRefundDetailsPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(refundDetailsResponse.getRefundAmount()), 0, 9));
        tvRefundDetailsType.setText(refundDetailsResponse.getRefundType());
        tvRefundDetailsHint.setText(refundDetailsResponse.getRefundHint());
        // A fresh layout manager and adapter are set on every update, so a reload rebuilds the
        // timeline from the new flow list.
        rvRefundDetailsFlow.setLayoutManager(new LinearLayoutManager(this));
        rvRefundDetailsFlow.setAdapter(new LogisticsAdapter(refundDetailsResponse.getRefundFlow()));
        // The cancel button is hidden only when the apply status is 3; every other status shows
        // it.
        if (refundDetailsResponse.getApplyStatus() == 3) {
            tvRefundDetailsCancelApply.setVisibility(View.GONE);
        } else {
            tvRefundDetailsCancelApply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelRefund() {
        // The status is set before leaving so that onBackPressed returns 3 instead of the default
        // 7.
        orderStatus = 3;
        onBackPressed();
    }

    @OnClick(R.id.ll_error_view)
    public void onViewClicked() {
        getRefundDetails();
    }

    @Override
    public void onBackPressed() {
        releaseScreen();
        Intent data = getIntent();
        data.putExtra("order_id", orderId);
        data.putExtra("order_status", orderStatus);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unsubscribe clears pending requests and drops the presenter's view reference, so no
        // callback reaches this finished activity.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * Draws the refund flow as a vertical timeline, one row per step, with a connector above and a
     * connector below each dot.
     */
    public class LogisticsAdapter extends BaseQuickAdapter<RefundDetailsResponse.RefundFlow, BaseViewHolder> {
        /**
         * The same list handed to the base adapter, kept here to read its size and the previous
         * step when colouring the upper connector.
         */
        private List<RefundDetailsResponse.RefundFlow> refundFlows;

        public LogisticsAdapter(List<RefundDetailsResponse.RefundFlow> data) {
            super(R.layout.list_item_order_logistics, data);
            this.refundFlows = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundDetailsResponse.RefundFlow item) {
            helper.setText(R.id.tv_order_details_logistics_content, item.getTypeName());
            // A createTime of 0 clears the date text.
            if (item.getCreateTime() != 0) {
                helper.setText(R.id.tv_order_details_logistics_date, TimeUtils.paserDateTime(item.getCreateTime()));
            } else {
                helper.setText(R.id.tv_order_details_logistics_date, "");
            }

            // Row position decides which connectors show: the first row has no upper connector and
            // no info line, and the last row has no lower connector.
            View viewTop = helper.getView(R.id.view_order_details_logistics_top);
            View viewBottom = helper.getView(R.id.view_order_details_logistics_bottom);

            if (helper.getAdapterPosition() == 0) { //第一个，顶部view隐藏
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.view_order_details_logistics_info_line, false);
            } else if (helper.getAdapterPosition() == refundFlows.size() - 1) {//最后一个，底部view隐藏
                viewTop.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                if (refundFlows.size() - 1 == 0) {
                    helper.setVisible(R.id.view_order_details_logistics_info_line, false);
                } else {
                    helper.setVisible(R.id.view_order_details_logistics_info_line, true);
                }
            } else {
                viewTop.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.view_order_details_logistics_info_line, true);
            }
            // The upper connector takes its colour from the previous step's status, so it
            // continues the line drawn below that step; statuses other than 0 and 1 leave its
            // colour as it was.
            if (helper.getAdapterPosition() - 1 >= 0) {
                RefundDetailsResponse.RefundFlow refundFlow = refundFlows.get(helper.getAdapterPosition() - 1);
                int type = refundFlow.getStatus();
                if (type == 0) {
                    viewTop.setBackgroundColor(ContextCompat.getColor(RefundDetailsActivity.this, R.color.font_b3));
                } else if (type == 1) {
                    viewTop.setBackgroundColor(ContextCompat.getColor(RefundDetailsActivity.this, R.color.bg_orange));
                }
            }
            // The step's own status colours its lower connector, dot and text. For statuses [1, 1,
            // 0], row 1 is orange above and below, and row 2 is orange above (from row 1) with
            // grey below and a grey dot.
            int type = item.getStatus();
            if (type == 1) {
                viewBottom.setBackgroundColor(ContextCompat.getColor(RefundDetailsActivity.this, R.color.bg_orange));
                helper.setImageResource(R.id.iv_order_details_logistics_image, R.drawable.icon_order_orange_dot_small);
                helper.setTextColor(R.id.tv_order_details_logistics_content, ContextCompat.getColor(RefundDetailsActivity.this, R.color.font_ee));
                helper.setTextColor(R.id.tv_order_details_logistics_date, ContextCompat.getColor(RefundDetailsActivity.this, R.color.font_ee));
            } else if (type == 0) {
                viewBottom.setBackgroundColor(ContextCompat.getColor(RefundDetailsActivity.this, R.color.font_b3));
                helper.setImageResource(R.id.iv_order_details_logistics_image, R.drawable.icon_order_gray_dot_small);
                helper.setTextColor(R.id.tv_order_details_logistics_content, ContextCompat.getColor(RefundDetailsActivity.this, R.color.font_9a));
                helper.setTextColor(R.id.tv_order_details_logistics_date, ContextCompat.getColor(RefundDetailsActivity.this, R.color.font_9a));
            }
        }
    }
}
