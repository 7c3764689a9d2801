/*
 * Shows the status timeline of one order in a pull-to-refresh list, with up to two action buttons
 * below it whose labels and actions depend on the order's status code. The hosting
 * OrderInfoActivity drives it. A pull-down asks the activity to refresh. The activity then pushes
 * results back through notifyDataChanged, which rebuilds the rows and then calls updateOperations,
 * or through notifyRequestFailed, which only stops the spinner. updateOperations caches the
 * status, review flag, work id and deleted flag in fields that the click listeners read later, so
 * every button acts on the most recently delivered details.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGBeautyOrder;
import cn.com.zallazo.nguser.data.NGFlowHeader;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.gson.model.OrderDetailsModel;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderInfoActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFlowAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态流转信息
 */
public class OrderFlowFragment extends BaseFragment {

    private Button btnNegative;
    private Button btnPositive;
    private View btnDivider;
    private OrderFlowAdapter adapter;
    private PullToRefreshListView listView;
    private List<NGItem> items;

    /**
     * Set in onAttach by casting the host activity, so the fragment only works inside
     * OrderInfoActivity; every refresh and button action is delegated to it.
     */
    OrderInfoActivity mActivity;
    /**
     * Snapshot taken from the last model passed to updateOperations; all four are 0 until the
     * first update arrives.
     */
    int state, reviewState, workId, deleted;
    private LinearLayout llButtonsBox;

    public OrderFlowFragment() {
    }

    public static OrderFlowFragment newInstance() {
        OrderFlowFragment fragment = new OrderFlowFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (OrderInfoActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_flow, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must run first because initViews builds the adapter around the items list.
        initData();
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initData() {
        items = new ArrayList<>();
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_salon_order_flow);
        // The adapter starts with the empty items list; later rows arrive through updateDataSet in
        // notifyDataChanged.
        adapter = new OrderFlowAdapter(mActivity, items);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only pull-down is enabled, which is why the pull-up callback below has no body.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The fetch itself happens in the activity; the spinner stops when the activity
                // calls notifyDataChanged or notifyRequestFailed.
                mActivity.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        llButtonsBox = (LinearLayout) view.findViewById(R.id.ll_salon_order_btn_box);
        btnNegative = (Button) view.findViewById(R.id.btn_order_negative);
        btnPositive = (Button) view.findViewById(R.id.btn_order_positive);
        btnDivider = view.findViewById(R.id.divider);

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state field is read at click time, so the action matches the last update
                // rather than the value when the listener was created.
                onNegativeButtonClick(state);
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClick(state, reviewState, workId, deleted);
            }
        });
    }

    /**
     * Copies the order's flags into fields and sets each button's visibility, text, colour and
     * background for the status. For example, status 6 with isRefundable 0 hides the whole button
     * box, while isRefundable 1 shows only the positive "apply for refund" button. A status
     * outside the listed cases leaves the buttons as previously configured, with the box visible.
     */
    private void updateOperations(OrderDetailsModel.OrderDetailModel detailModel) {
        state = detailModel.getResStatus();
        reviewState = detailModel.getIsPraised();
        workId = detailModel.getWorkId();
        deleted = detailModel.getDeleted();
        // Only an exact 1 counts as refundable.
        boolean refundable = detailModel.getIsRefundable() == 1;
        // The divider and box are reset on every call. Only the two-green-button group turns the
        // divider back on, and only status 6 may hide the box.
        btnDivider.setVisibility(View.GONE);
        llButtonsBox.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                btnNegative.setVisibility(View.VISIBLE);
                btnPositive.setVisibility(View.GONE);
                btnNegative.setText(getString(R.string.order_cancel_res));
                btnNegative.setTextColor(getResources().getColor(R.color.font_ee));
                btnNegative.setBackgroundResource(R.drawable.bg_raised_btn_white);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                btnNegative.setVisibility(View.VISIBLE);
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setText(getString(R.string.order_view_others));
                btnPositive.setText(getString(R.string.order_res_again));
                btnNegative.setBackgroundResource(R.drawable.bg_raised_btn_green);
                btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_green);
                btnDivider.setVisibility(View.VISIBLE);

                btnNegative.setTextColor(getResources().getColor(R.color.white));
                btnPositive.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                btnNegative.setVisibility(View.VISIBLE);
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setText(getString(R.string.order_cancel_res));
                btnPositive.setText(getString(R.string.order_pay_right_now));
                btnNegative.setBackgroundResource(R.drawable.bg_raised_btn_white);
                btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_red);
                btnNegative.setTextColor(getResources().getColor(R.color.font_ee));
                btnPositive.setTextColor(getResources().getColor(R.color.theme_white));
                break;
            case 6:
                btnNegative.setVisibility(View.GONE);
                llButtonsBox.setVisibility(refundable ? View.VISIBLE : View.GONE);
                btnPositive.setVisibility(refundable ? View.VISIBLE : View.GONE);
                btnPositive.setText(getString(R.string.order_apply_for_refund));
                btnPositive.setTextColor(getResources().getColor(R.color.font_ee));
                btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_white);
                break;
            case 7:
            case 8:
                btnNegative.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(getString(R.string.order_makeup_finished));
                btnPositive.setTextColor(getResources().getColor(R.color.white));
                btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_green);
                break;
            case 9:
            case 10:
                btnNegative.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                // Any value other than 1 is treated as not yet rated.
                if (reviewState != 1) {// 未评价
                    btnPositive.setText(getString(R.string.order_comment_and_fetch_coupon));
                } else {// 已评价
                    btnPositive.setText(getString(R.string.order_res_again));
                }
                btnPositive.setTextColor(getResources().getColor(R.color.white));
                btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_green);
                break;
            case 11:
            case 12:
                btnNegative.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(getString(R.string.order_view_others));
                btnPositive.setTextColor(getResources().getColor(R.color.white));
                btnPositive.setBackgroundResource(R.drawable.bg_raised_btn_green);
                break;
        }
    }

    /**
     * Maps the status to an action using the same case groups as updateOperations, so each label
     * leads to the matching action. Status 0 has no case here because its positive button is
     * hidden.
     */
    final void onPositiveButtonClick(int state, int reviewState, int workId, int deleted) {
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 5:
                // A deleted work cannot be booked again, so a toast is shown instead of calling
                // resAgain.
                if (deleted == 1) {// isDeleted
                    showShortToast(R.string.order_work_deleted);
                } else {
                    mActivity.resAgain(workId);
                }
                break;
            case 4:
                mActivity.slideToPayTab();
                break;
            case 6:
                // Refund uses the "order_refund" tag on the same activity method that the negative
                // button calls with "order_cancel".
                mActivity.cancelOrRefundOrder(state, "order_refund");
                break;
            case 7:
            case 8:
                mActivity.finishOrder(state);
                break;
            case 9:
            case 10:
                if (reviewState != 1) {// 未评价
                    mActivity.rateOrder();
                } else {
                    if (deleted == 1) {// isDeleted
                        showShortToast(R.string.order_work_deleted);
                    } else {
                        mActivity.resAgain(workId);
                    }
                }
                break;
            case 11:
            case 12:
                mActivity.chooseOthers();
                break;
        }
    }

    /**
     * Only statuses 0 and 4 (cancel) and 1, 2, 3 and 5 (browse others) show the negative button;
     * other statuses do nothing here.
     */
    final void onNegativeButtonClick(int state) {
        switch (state) {
            case 0:
            case 4:
                mActivity.cancelOrRefundOrder(state, "order_cancel");
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                BeautyActivity.start(mActivity, 0);
                break;
        }
    }

    /**
     * Rebuilds the rows from the per-date flow entries and then refreshes the buttons. If the flow
     * list is null, nothing is updated.
     */
    public void notifyDataChanged(OrderDetailsModel.OrderDetailModel detailModel) {
        List<OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity> resFlows = detailModel.getResFlowsByDate();
        if (null != resFlows) {
            List<NGItem> entities = new ArrayList<>();
            int orderState = detailModel.getResStatus();
            // 状态为 0 或 4 时，在前面补一个流程头部
            if (orderState == 0 ||
                    orderState == 4) {
                entities.add(new NGFlowHeader(orderState));
            }
            for (OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity entity : resFlows) {
                NGBeautyOrder order = new NGBeautyOrder(entity);
                // Every row carries the order's overall status rather than a per-entry one. For
                // example, status 4 with two date entries yields three rows: a header followed by
                // two order rows.
                order.setState(orderState);
                entities.add(order);
            }

            // The spinner is stopped, the adapter's data is swapped and redrawn, and only then are
            // the buttons updated from the same model.
            listView.onRefreshComplete();
            adapter.updateDataSet(entities);
            adapter.notifyDataSetChanged();

            updateOperations(detailModel);
        }
    }

    /**
     * Called by the activity when its request fails; previous rows and buttons stay as they were.
     */
    public void notifyRequestFailed() {
        listView.onRefreshComplete();
    }

}
