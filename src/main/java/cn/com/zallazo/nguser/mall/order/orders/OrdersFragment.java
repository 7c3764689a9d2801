/*
 * Shows one tab of the user's order list, filtered by the order type passed to newInstance, and
 * fetches it page by page through the presenter. getOrders resets paging and loads the first page,
 * pull-up loads the next page, and the presenter answers through the View callbacks (showOrders,
 * showLoadMore, showLoadEmpty, showError, deleteOrder, recvGoods). The orders list is shared by
 * the adapter, the click handlers, the countdown handler and onActivityResult, which all index
 * into it by adapter position. A once-per-second handler counts down unpaid orders and closes them
 * at zero. Results from the detail, evaluation and refund screens are written back into the
 * matching row.
 */
package cn.com.zallazo.nguser.mall.order.orders;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.response.OrderResponse;
import cn.com.zallazo.nguser.mall.order.evaluate.EvaluateGoodsActivity;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderDetailsActivity;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderPayListActivity;
import cn.com.zallazo.nguser.mall.order.refundDetails.RefundDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.RecyclerBaseFragment;
import cn.com.zallazo.nguser.ui.widget.view.CommonLoadingView;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
public class OrdersFragment extends RecyclerBaseFragment implements OrdersContract.View {

    //mLoadingView  加载状态视图
    @BindView(R.id.loading_view)
    CommonLoadingView mLoadingView;
    //退款详情
    private static final int REQ_REFUND_DETAILS = 0;
    //查看订单
    private static final int REQ_ORDER_DETAILS = 1;
    //发表评价
    private static final int REQ_EVALUATION_GOODS = 2;
    //mCountDownHandler  订单是否有效的倒计时
    private CountDownHandler mCountDownHandler;
    /**
     * Page size sent with every request; a first page shorter than this turns off load-more.
     */
    private static final int DEFAULT_ORDER_COUNT = 5;

    /**
     * Drives the unpaid-order countdown. It holds the fragment through a WeakReference, so queued
     * messages do not keep the fragment strongly referenced; onDestroy clears the queue.
     */
    private static class CountDownHandler extends Handler {

        final WeakReference<OrdersFragment> mainActivityWeakReference;

        CountDownHandler(OrdersFragment fragment) {
            mainActivityWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns null once the fragment has been collected, and the loop below dereferences
            // it directly.
            OrdersFragment fragment = mainActivityWeakReference.get();
            switch (msg.what) {
                // Message 1 is one tick of the countdown, sent first by showOrders or showLoadMore
                // and then by itself.
                case 1:
                    // Becomes true if at least one unpaid order still has time left after this
                    // tick, which decides whether another tick is scheduled.
                    boolean isOk = false;
                    for (int i = 0; i < fragment.orders.size(); i++) {
                        // Only status 1 (awaiting payment) rows count down; the others are left
                        // untouched.
                        if (fragment.orders.get(i).getOrderStatus() == 1) {
                            // Takes one second off. For example 2500 ms becomes 1500, then 500,
                            // and on the next tick 500 is not above 1000, so it drops to 0 and the
                            // order closes.
                            if (fragment.orders.get(i).getRemainTime() > 1000) {
                                long scn = fragment.orders.get(i).getRemainTime() - 1000;
                                fragment.orders.get(i).setRemainTime(scn);
                                isOk = true;
                            } else {
                                // With a second or less left, the row is forced to zero and
                                // switched to status 2, which updateView shows as closed with a
                                // delete button.
                                fragment.orders.get(i).setRemainTime(0);
                                fragment.orders.get(i).setOrderStatus(2);
                            }
                        }
                    }
                    // Rebinds every row so updateView redraws the minutes and seconds text from
                    // the new remaining times.
                    fragment.getQuickAdapter().notifyDataSetChanged();
                    if (isOk) {
                        // Schedules the next tick one second later, but only while some unpaid
                        // order is still counting.
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Clearing isStart lets the next showOrders or showLoadMore start a new
                        // chain; while it is true, those calls do not post a second chain.
                        fragment.isStart = false;
                    }
                    break;
            }
        }
    }

    /**
     * 显示多个商品时使用的Adapter
     */
    private class GoodsQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Binds the horizontal strip of product images used when an order holds more than one
         * product.
         */
        GoodsQuickAdapter(List<String> data) {
            super(R.layout.list_item_goods_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // 这里处理商品图片的左右Margin
            final int IMAGE_WIDTH_AND_HEIGHT = 60;
            // Margins in dp; the first image gets a 20 dp lead-in and the last a 20 dp tail, and 7
            // dp separates neighbours.
            final int MARGIN_LEFT = 20;
            final int MARGIN_RIGHT = 20;
            final int MARGIN_BETWEEN_IMAGE = 7;

            // Every image is a 60 x 60 dp square, converted to pixels for this screen's density.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(getActivity(), IMAGE_WIDTH_AND_HEIGHT),
                            DensityUtils.dp2px(getActivity(), IMAGE_WIDTH_AND_HEIGHT));

            // 针对最左和最右商品图片做单独处理
            if (helper.getAdapterPosition() == 0) {
                // 最左
                params.setMargins(
                        DensityUtils.dp2px(getActivity(), MARGIN_LEFT),
                        0,
                        DensityUtils.dp2px(getActivity(), MARGIN_BETWEEN_IMAGE),
                        0);
            } else if (helper.getAdapterPosition() == getItemCount() - 1) {
                // 最右
                params.setMargins(
                        0,
                        0,
                        DensityUtils.dp2px(getActivity(), MARGIN_RIGHT),
                        0);
            } else {
                // 普通情况
                params.setMargins(
                        0,
                        0,
                        DensityUtils.dp2px(getActivity(), MARGIN_BETWEEN_IMAGE),
                        0);
            }

            // The view's tag records the URL it last loaded, so a recycled view showing the same
            // URL is not reloaded.
            SimpleDraweeView ivCover = helper.getView(R.id.iv_order_goods_cover);
            ivCover.setLayoutParams(params);

            // Loads only when there is no tag yet or the URL differs; setting the tag right after
            // keeps the next bind for this URL a no-op.
            if (ivCover.getTag() == null || !item.equals(ivCover.getTag())) {
                ImageLoader2.load(item, ivCover);
                ivCover.setTag(item);
            }

        }
    }

    /**
     * True while a countdown chain is queued; it prevents duplicate chains that would subtract
     * more than one second per second.
     */
    private boolean isStart;
    OrdersContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Creates the fragment for one order type; initData reads the value back under the same
     * "order_type" key.
     */
    public static OrdersFragment newInstance(int orderType) {

        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int orderType;
    private boolean isHasData;
    /**
     * Rows shown in the list. initData creates it empty, showOrders replaces it with the
     * presenter's list, and every handler here indexes it by adapter position.
     */
    List<OrderResponse> orders;

    @Override
    protected int getLayout() {
        return R.layout.fragment_orders;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onPullDownToRefresh() {
        // Pull-down always restarts from the first page.
        getOrders();
    }

    @Override
    protected void onPullUpToRefresh() {
        // Pull-up asks for the page numbered by the current pageIndex.
        getMoreOrders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        // Binds the annotated views, including mLoadingView, to this layout; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base class's RecyclerView is available for the
        // decoration and listeners below.
        initData();
    }

    private void initData() {
        // Read on every view creation, so the tab keeps its type across recreation through the
        // fragment arguments.
        orderType = getArguments().getInt("order_type");
        orders = new ArrayList<>();
        // The handler is created here and nulled in onDestroy; showOrders and showLoadMore post to
        // it.
        mCountDownHandler = new CountDownHandler(this);
        getRecyclerView().addItemDecoration(new ListViewDecoration());
        //RecyclerView单纯的点击事件使用addOnItemTouchListener
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere on a row opens the order details for result, so changes made
                // there come back through onActivityResult with REQ_ORDER_DETAILS.
                long orderId = orders.get(position).getOrderId();
                startActivityForResult(OrderDetailsActivity.newInstance(getActivity(), orderId), REQ_ORDER_DETAILS);
            }
        });
        //RecyclerView子View的点击事件使用addOnItemTouchListener
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two buttons registered in QuickAdapter.convert reach here; the main
                // button's action depends on the order status.
                switch (view.getId()) {
                    case R.id.tv_order_view_type:
                        OrderResponse orderResponse = orders.get(position);
                        //通过switch来区分订单所处的状态和处理方案
                        switch (orderResponse.getOrderStatus()) {
                            // Awaiting payment: copies id, code, amount and the deadline and
                            // server times into an Order and opens the payment list screen; this
                            // is not started for result.
                            case 1:
                                Order order = new Order();
                                order.setOrderId(orders.get(position).getOrderId());
                                order.setOrderCode(orders.get(position).getOrderCode());
                                order.setOrderAmount(orders.get(position).getPayAmount().doubleValue());
                                order.setDeadlineTime(orders.get(position).getDeadlineTime());
                                order.setSystemTime(orders.get(position).getSystemTime());
                                OrderPayListActivity.start(getActivity(), order);
                                break;
                            // Closed (2) and finished (6) orders both offer deletion behind a
                            // confirmation dialog; the position is captured now for removing the
                            // row later.
                            case 2:
                            case 6:
                                showDeleteOrderDialog(orders.get(position).getOrderId(), position);
                                break;
                            // Status 4 asks the user to confirm receipt; on success recvGoods
                            // moves the row to status 5.
                            case 4:
                                showConfirmGoodsDialog(orders.get(position).getOrderId(), position);
                                break;
                            // Status 5 opens evaluation for result, so the returned status updates
                            // the row.
                            case 5:
                                startActivityForResult(EvaluateGoodsActivity.newInstance(getActivity(),
                                        orders.get(position).getOrderId()), REQ_EVALUATION_GOODS);
                                break;
                            // Status 7 opens refund details for result. Status 3 has no case
                            // because updateView hides the button row for it.
                            case 7:
                                startActivityForResult(RefundDetailsActivity.newInstance(getActivity(),
                                        orders.get(position).getOrderId()), REQ_REFUND_DETAILS);
                                break;
                        }
                        break;
                    case R.id.tv_order_check_logistics:
                        // The logistics button is visible only for status 4 and opens order
                        // details with the extra true flag, not for result.
                        startActivity(OrderDetailsActivity.newInstance(getActivity(), orders.get(position).getOrderId(), true));
                        break;
                }
            }
        });

        mLoadingView.setTapToRefreshListener(new CommonLoadingView.ITapToRefreshListener() {
            @Override
            public void refresh() {
                // Tapping the error view retries from the first page.
                getOrders();
            }
        });
    }

    final void getOrders() {
        // Resetting to 0 makes the first request page 0; showOrders then advances it to 1, so the
        // next pull-up asks for page 1.
        pageIndex = 0;
        presenter.getFirstOrders(AccountManager.instance().getToken(),
                orderType, pageIndex, DEFAULT_ORDER_COUNT);
    }

    private void getMoreOrders() {
        // Sends the current pageIndex unchanged; it is advanced only in showLoadMore, so a failed
        // load-more asks for the same page again.
        presenter.getMoreOrders(AccountManager.instance().getToken(),
                orderType, pageIndex, DEFAULT_ORDER_COUNT);
    }

    @Override
    public void setPresenter(OrdersContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        // Stops the spinner and releases any lock taken by a dialog action, so the screen never
        // stays blocked after a failure.
        getSwipeRefreshLayout().setRefreshing(false);
        releaseScreen();
        CoreErrorUtil.handleError(getActivity(), throwable, null);
        mLoadingView.loadComplete();
        // Once any data or empty result has been shown, errors leave the current list on screen
        // and show the error view only on a first load.
        if (!isHasData) {
            mLoadingView.loadError();
        }
    }

    @Override
    public void showLoadEmpty() {
        getSwipeRefreshLayout().setRefreshing(false);
        // An empty result counts as data, so a later error will not replace the empty view with
        // the error view.
        isHasData = true;
        releaseScreen();
        mLoadingView.loadComplete();
        // Clears the shared list so the adapter, the countdown and the click handlers agree that
        // there are no rows.
        orders.clear();
        getQuickAdapter().notifyDataSetChanged();
        showLoadEmptyView(getActivity().getLayoutInflater().inflate(R.layout.order_empty_view,
                (ViewGroup) getRecyclerView().getParent(), false));

    }

    @Override
    public void showOrders(List<OrderResponse> orders) {
        // Releases the screen lock as well, since a refresh may follow a dialog action.
        releaseScreen();
        isHasData = true;
        // Replaces the list instead of copying into it, so handlers that index orders see the same
        // rows as the adapter given the same list below.
        this.orders = orders;
        // The first page was page 0, so pageIndex becomes 1 for the next load-more.
        pageIndex++;

        mLoadingView.loadComplete();
        getQuickAdapter().setNewData(this.orders);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Five or more rows means there may be another page; for example 3 rows disables
        // load-more, while 5 enables it.
        getQuickAdapter().setEnableLoadMore(orders.size() >= DEFAULT_ORDER_COUNT);

        isErr = false;
        // Starts the countdown only if no chain is queued, so refreshing does not stack ticks.
        if (!isStart) {
            mCountDownHandler.sendEmptyMessage(1);
            isStart = true;
        }
    }

    @Override
    public void showLoadMore(List<OrderResponse> orders) {
        // Advances to the following page number only after a page has arrived.
        pageIndex++;
        getQuickAdapter().addData(orders);
        getQuickAdapter().loadMoreComplete();
        // A later page may contain unpaid orders while the previous chain has already stopped, so
        // it is restarted here if needed.
        if (!isStart) {
            mCountDownHandler.sendEmptyMessage(1);
            isStart = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the tab becomes visible after its views exist, so the first hint before
        // onCreateView does nothing.
        if (isVisibleToUser && getSwipeRefreshLayout() != null) {
            // Posting waits for the refresh layout's next loop pass before the spinner is shown
            // and page 0 is requested.
            getSwipeRefreshLayout().post(new Runnable() {
                @Override
                public void run() {
                    getSwipeRefreshLayout().setRefreshing(true);
                    getOrders();
                }
            });
        }
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    /**
     * 订单列表的适配器
     */
    public class QuickAdapter extends BaseQuickAdapter<OrderResponse, BaseViewHolder> {

        /**
         * Passes the current orders reference as the adapter's first data; showOrders later swaps
         * in the presenter's list with setNewData.
         */
        public QuickAdapter() {
            super(R.layout.list_item_order_info, orders);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderResponse orderResponse) {

            // 处理商品图片 start
            List<String> imgUrls = orderResponse.getImgUrl();
            // With no image URLs, neither image layout is touched and the recycled holder keeps
            // whatever it showed before.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                // 如果是一个商品, 则用一个商品模板, 用RecyclerView来显示多个商品
                if (imgUrls.size() > 1) {
                    baseViewHolder.setVisible(R.id.ll_order_good, false);
                    baseViewHolder.setVisible(R.id.rv_order_goods, true);

                    RecyclerView rvOrderGoods = baseViewHolder.getView(R.id.rv_order_goods);

                    // The inner RecyclerView keeps its GoodsQuickAdapter in its tag, so a recycled
                    // row reuses the adapter and only swaps the URL list.
                    if (rvOrderGoods.getTag() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvOrderGoods.setLayoutManager(linearLayoutManager);

                        GoodsQuickAdapter goodsGoodsAdapter = new GoodsQuickAdapter(orderResponse.getImgUrl());
                        rvOrderGoods.setAdapter(goodsGoodsAdapter);

                        rvOrderGoods.setTag(goodsGoodsAdapter);
                    } else {
                        GoodsQuickAdapter goodsGoodsAdapter = (GoodsQuickAdapter) rvOrderGoods.getTag();
                        goodsGoodsAdapter.setNewData(orderResponse.getImgUrl());
                    }
                } else {
                    baseViewHolder.setVisible(R.id.ll_order_good, true);
                    baseViewHolder.setVisible(R.id.rv_order_goods, false);

                    SimpleDraweeView ivGoodsCover = baseViewHolder.getView(R.id.iv_order_goods_cover);

                    // 防止重新渲染
                    if (ivGoodsCover.getTag() == null || !orderResponse.getImgUrl().get(0).equals(ivGoodsCover.getTag())) {
                        ImageLoader2.load(orderResponse.getImgUrl().get(0), ivGoodsCover);
                        // 设置显示的图片的标记
                        ivGoodsCover.setTag(orderResponse.getImgUrl().get(0));
                    }

                    // The title is set only when there is at least one, using the first entry to
                    // match the single image.
                    if (!orderResponse.getReamTitle().isEmpty()) {
                        baseViewHolder.setText(R.id.tv_order_goods_title, orderResponse.getReamTitle().get(0));
                    }
                }
            }
            // 处理商品图片 end

            // 商品数量
            baseViewHolder.setText(R.id.tv_order_goods_count,
                    String.format(getActivity().getResources().getString(R.string.goods_count_content),
                            orderResponse.getQuantity()));

            // Status-dependent text, colours and buttons are applied after the shared fields.
            updateView(baseViewHolder, orderResponse);

            // Registers both buttons so their taps reach the OnItemChildClickListener in initData
            // rather than the row click.
            baseViewHolder.addOnClickListener(R.id.tv_order_view_type);
            baseViewHolder.addOnClickListener(R.id.tv_order_check_logistics);
        }

        private void updateView(BaseViewHolder baseViewHolder, OrderResponse orderResponse) {
            // Both buttons and the button row are reset first because holders are recycled; each
            // status case below then sets only what it needs.
            TextView tvOrderType = (TextView) baseViewHolder.getView(R.id.tv_order_view_type);
            tvOrderType.setVisibility(View.VISIBLE);

            TextView tvCheckLogistics = (TextView) baseViewHolder.getView(R.id.tv_order_check_logistics);
            tvCheckLogistics.setVisibility(View.INVISIBLE);

            baseViewHolder.setVisible(R.id.rl_order_goods_button, true);

            switch (orderResponse.getOrderStatus()) {
                case 1:
                    // Remaining milliseconds become whole seconds, then minutes and seconds; for
                    // example 125400 ms gives 125 s, shown as 2 and 5. The countdown handler
                    // refreshes this every second.
                    long scn = orderResponse.getRemainTime() / 1000;
                    baseViewHolder.setText(R.id.tv_order_status,
                            String.format(getActivity().getResources().getString(R.string.order_status_payment_count_down), scn / 60, scn % 60));
                    tvOrderType.setText(getActivity().getResources().getString(R.string.immediate_payment));
                    tvOrderType.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                    tvOrderType.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text));
                    break;
                case 2:
                    baseViewHolder.setText(R.id.tv_order_status, getActivity().getResources().getString(R.string.order_status_close));
                    tvOrderType.setText(getActivity().getResources().getString(R.string.delete_order));
                    tvOrderType.setBackgroundResource(R.drawable.bg_order_button_gray);
                    tvOrderType.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_3a));
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text3));
                    break;
                // Status 3 shows the delivery text and hides the whole button row, so it offers no
                // action.
                case 3:
                    baseViewHolder.setText(R.id.tv_order_status, getActivity().getResources().getString(R.string.order_status_deliver));
                    baseViewHolder.setVisible(R.id.rl_order_goods_button, false);
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text2));
                    break;
                // Status 4 is the only case that shows the logistics button next to the
                // confirm-receipt button.
                case 4:
                    baseViewHolder.setText(R.id.tv_order_status, getActivity().getResources().getString(R.string.order_status_take));
                    tvOrderType.setText(getActivity().getResources().getString(R.string.confirm_goods));
                    tvOrderType.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                    tvOrderType.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                    tvCheckLogistics.setVisibility(View.VISIBLE);
                    tvCheckLogistics.setText(getActivity().getResources().getString(R.string.check_logistics));
                    tvCheckLogistics.setBackgroundResource(R.drawable.bg_order_button_gray);
                    tvCheckLogistics.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_3a));
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text2));
                    break;
                case 5:
                    baseViewHolder.setText(R.id.tv_order_status, getActivity().getResources().getString(R.string.order_status_evaluation));
                    tvOrderType.setText(getActivity().getResources().getString(R.string.to_evaluate));
                    tvOrderType.setBackgroundResource(R.drawable.bg_order_button_orange_hl);
                    tvOrderType.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text2));
                    break;
                case 6:
                    baseViewHolder.setText(R.id.tv_order_status, getActivity().getResources().getString(R.string.order_status_done));
                    tvOrderType.setText(getActivity().getResources().getString(R.string.delete_order));
                    tvOrderType.setBackgroundResource(R.drawable.bg_order_button_gray);
                    tvOrderType.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_3a));
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text2));
                    break;
                case 7:
                    baseViewHolder.setText(R.id.tv_order_status, getActivity().getResources().getString(R.string.order_status_refund));
                    tvOrderType.setText(getActivity().getResources().getString(R.string.refund_details));
                    tvOrderType.setBackgroundResource(R.drawable.bg_order_button_gray);
                    tvOrderType.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_3a));
                    baseViewHolder.setText(R.id.tv_order_goods_amount,
                            PriceSpanUtil.getPriceSpan(String.valueOf(orderResponse.getPayAmount()), 2, 10));
                    baseViewHolder.setText(R.id.tv_order_goods_pay_text, getActivity().getResources().getString(R.string.goods_pay_hint_text2));
                    break;
            }
        }
    }

    @Override
    public void deleteOrder(int position) {
        // Presenter callback after a confirmed delete; unlocks the screen taken in
        // showDeleteOrderDialog.
        releaseScreen();
        // Uses the position captured when the dialog opened, so the list must not have shifted in
        // between.
        orders.remove(position);
        if (orders.isEmpty()) {
            // Removing the last row switches to the empty view, which also clears and redraws the
            // list.
            showLoadEmpty();
        } else {
            getQuickAdapter().notifyItemRemoved(position);
        }
    }

    @Override
    public void recvGoods(int position) {
        releaseScreen();
        // After the server confirms receipt, the row moves to status 5 locally without a reload,
        // so its button becomes the evaluate action.
        orders.get(position).setOrderStatus(5);
        getQuickAdapter().notifyItemChanged(position);
    }

    final void showConfirmGoodsDialog(final long orderId, final int position) {
        // Builds a confirm dialog from dialog_write_articles; it can be dismissed with Back but
        // not by touching outside.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle); // 添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        // The content view is set after show(); the window's layout and views are then read from
        // the same window.
        dialog.show();
        // 设置窗口的内容页面,dialog_write_articles.xml文件中定义view内容
        window.setContentView(R.layout.dialog_write_articles);

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen, for example 864 px on a 1080 px wide screen; the height
        // wraps the content.
        params.width = (int) (0.8 * DensityUtils.getScreenWidth(getActivity()));  //宽度为屏宽的80%
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应
        window.setLayout(params.width, params.height);   //设置生效！

        TextView tvDialogContent = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tvDialogNo = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tvDialogYes = (TextView) window.findViewById(R.id.tv_write_articles_yes);

        tvDialogContent.setText(getResources().getString(R.string.confirm_order_tips_content));
        tvDialogNo.setText(getResources().getString(R.string.cancel));
        tvDialogYes.setText(getResources().getString(R.string.confirm));
        // 为取消和确认按钮添加事件
        tvDialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Locks the screen until the presenter answers through recvGoods or showError,
                // both of which call releaseScreen.
                lockScreen(true);
                presenter.recvGoods(AccountManager.instance().getToken(), orderId, position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog layout as the confirm-receipt dialog but with the delete text, and it calls
     * presenter.deleteOrder on confirm.
     */
    final void showDeleteOrderDialog(final long orderId, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle); // 添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // 设置窗口的内容页面,dialog_write_articles.xml文件中定义view内容
        window.setContentView(R.layout.dialog_write_articles);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (0.8 * DensityUtils.getScreenWidth(getActivity()));  //宽度为屏宽的80%
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应
        window.setLayout(params.width, params.height);   //设置生效！

        TextView tvDialogContent = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tvDialogNo = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tvDialogYes = (TextView) window.findViewById(R.id.tv_write_articles_yes);

        tvDialogContent.setText(getResources().getString(R.string.delete_order_tips_content));
        tvDialogNo.setText(getResources().getString(R.string.cancel));
        tvDialogYes.setText(getResources().getString(R.string.confirm));
        // 为取消和确认按钮添加事件
        tvDialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Locks the screen until deleteOrder or showError releases it; the id and position
                // were captured when the dialog opened.
                lockScreen(true);
                presenter.deleteOrder(AccountManager.instance().getToken(), orderId, position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the handler and presenter are released in
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_REFUND_DETAILS:
            case REQ_ORDER_DETAILS:
            case REQ_EVALUATION_GOODS:
                // The called screens report back through the "order_id", "order_delete" and
                // "order_status" extras; with no data, the list is left unchanged.
                if (data != null) {
                    // A missing id gives -1, which is compared against every row.
                    long orderId = data.getLongExtra("order_id", -1);

                    // Stops at the first row with that id and handles only that one.
                    for (int i = 0; i < orders.size(); i++) {
                        if (orders.get(i).getOrderId() == orderId) {
                            boolean isDelete = data.getBooleanExtra("order_delete", false);
                            // A deletion in the detail screen removes the row, switching to the
                            // empty view if it was the last.
                            if (isDelete) {
                                orders.remove(i);
                                if (orders.isEmpty()) {
                                    showLoadEmpty();
                                } else {
                                    getQuickAdapter().notifyItemRemoved(i);
                                }
                            } else {
                                int orderStatus = data.getIntExtra("order_status", -1);
                                // On the type 1 tab, a row whose returned status is no longer 1 is
                                // removed; a missing status extra gives -1 and also removes it.
                                if (orderType == 1 && orderStatus != 1) {
                                    orders.remove(i);
                                    if (orders.isEmpty()) {
                                        showLoadEmpty();
                                    } else {
                                        getQuickAdapter().notifyItemRemoved(i);
                                    }
                                } else {
                                    // Other tabs keep the row and store the returned status, which
                                    // updateView uses on the rebind below.
                                    orders.get(i).setOrderStatus(orderStatus);
                                    getQuickAdapter().notifyItemChanged(i);
                                }
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Draws a divider between list rows and reserves space for it.
     */
    private class ListViewDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDrawable;

        public ListViewDecoration() {
            // The drawable's intrinsic height sets both the divider's thickness and the space
            // reserved by getItemOffsets.
            this.mDrawable = App.getInstance().getResources().getDrawable(R.drawable.divider_recycler);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // Stops one short of the child count, so no divider is drawn under the last visible
            // child.
            for (int i = 0; i < childCount - 1; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts just below the child's bottom margin, inside the space
                // reserved by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.mDrawable.getIntrinsicHeight();
                this.mDrawable.setBounds(left, top, right, bottom);
                this.mDrawable.draw(c);
            }

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets the divider height above and below it; every other row gets it
            // below only. For a 2 px divider, row 0 is inset 2 px top and bottom.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, this.mDrawable.getIntrinsicHeight(), 0, this.mDrawable.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, this.mDrawable.getIntrinsicHeight());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCountDownHandler != null) {
            // Drops pending countdown ticks so no tick runs after destruction, and nulling it
            // marks the handler as gone.
            mCountDownHandler.removeCallbacksAndMessages(null);
            mCountDownHandler = null;
        }

        if (presenter != null) {
            // Ends the presenter's pending requests so no callback arrives after the fragment is
            // destroyed.
            presenter.unsubscribe();
        }
    }
}
