/*
 * Shows the after-sale goods of one order: it reads the order id from its launch intent, asks the
 * presenter to load that order's goods, and renders the order code, the creation time and one row
 * per good. Tapping a row's status button can open an expired/invalid screen, the apply screen or
 * the refund detail, chosen from the good's past-service flag and service status. Returning from
 * the apply or refund screen reloads the list. Each load locks the screen, and the lock is
 * released in showServicesGoods or showError, which also choose between the list and a
 * tap-to-retry error view. The presenter's subscriptions are cleared when the activity is
 * destroyed.
 */
package cn.com.zallazo.nguser.mall.order.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderServicesResponse;
import cn.com.zallazo.nguser.mall.refund.AfterSaleExpiredOrInvalidActivity;
import cn.com.zallazo.nguser.mall.refund.RefundActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderServicesActivity extends BaseActivity implements OrderServicesContract.View {

    @BindView(R.id.left) ImageView left;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.tv_order_service_code) TextView tvOrderServiceCode;
    @BindView(R.id.tv_order_service_create_time) TextView tvOrderServiceCreateTime;
    @BindView(R.id.rv_order_service_goods) RecyclerView rvOrderServiceGoods;
    @BindView(R.id.ll_order_service_info) LinearLayout llOrderServiceInfo;
    @BindView(R.id.ll_order_service_list) LinearLayout llOrderServiceList;
    @BindView(R.id.ll_error_view) LinearLayout llErrorView;

    /**
     * Extra key shared by newInstance and onCreate; both must use it for the order id to arrive.
     */
    private static final String ORDER_ID = "orderId";
    /**
     * Request codes for the refund and apply screens; onActivityResult reloads the list for either
     * one.
     */
    private static final int REFUND_DETAIL_REQUEST_CODE = 1;
    private static final int APPLY_GOOD_SERVICE_REQUEST_CODE = 0;
    /**
     * Rows the click handler indexes by position; showServicesGoods points both this field and the
     * adapter at the same new list, so a tapped position matches the rendered row.
     */
    List<GoodResponse> goods;
    private GoodsAdapter adapter;
    private long orderId;
    /**
     * Set after the first successful load, so a later failure keeps the existing list visible
     * instead of switching to the error view.
     */
    private boolean isHasData;
    private OrderServicesContract.Presenter presenter;

    /**
     * Builds the launch intent carrying the order id; onCreate reads it back, with 0 as the
     * default when the extra is absent.
     */
    public static Intent newInstance(Context context, long id){
        Intent intent = new Intent(context,OrderServicesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(ORDER_ID,id);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_services);
        ButterKnife.bind(this);

        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        title.setText(getResources().getString(R.string.goods_service_list_title));

        //按钮点击事件
        rvOrderServiceGoods.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                // Only the status button is handled; other child clicks fall through.
                switch ( view.getId() ){
                    case R.id.tv_order_service_goods_status:
                        GoodResponse response = goods.get(position);
                        //如果是超时状态
                        if (response.getIsServicePast() == 1){
                            intent = AfterSaleExpiredOrInvalidActivity.newInstance(OrderServicesActivity.this,1);
                            startActivity(intent);
                        }else if (response.getIsServicePast() == 0){//如果是没有超时
                            //如果不能申请售后
                            if (response.getServiceStatus() == 0){
                                intent = AfterSaleExpiredOrInvalidActivity.newInstance(OrderServicesActivity.this,0);
                                startActivity(intent);
                            }else if(response.getServiceStatus() == 1){
                                //跳转申请售后
                                startActivityForResult( ApplyGoodServiceActivity.newInstance(OrderServicesActivity.this,goods.get(position)) , APPLY_GOOD_SERVICE_REQUEST_CODE);
                            }else {
                                RefundActivity.startActivityForResult(OrderServicesActivity.this,goods.get(position).getOrderSkuId(),REFUND_DETAIL_REQUEST_CODE);
                            }
                        }
                        break;
                }
            }
        });

        //获取售后商品列表
        presenter = new OrderServicesPresenter(this);
        // Starts as an empty list so the adapter built below has data; showServicesGoods replaces
        // it with the response items.
        goods = new ArrayList<>();
        getServicesGoods();

        //售后列表
        adapter = new GoodsAdapter(goods);
        rvOrderServiceGoods.setLayoutManager(new LinearLayoutManager(this));
        rvOrderServiceGoods.setAdapter(adapter);

    }

    /**
     * Locks the screen, then requests the goods with the current account token. Used for the first
     * load, the error-view retry and after returning from the apply or refund screens.
     */
    private void getServicesGoods() {
        lockScreen(true);
        presenter.getServicesGoods(AccountManager.instance().getToken(),orderId);
    }

    @Override
    public void setPresenter(OrderServicesContract.Presenter presenter) {
        // The presenter's constructor calls this, so the field already holds the instance that
        // onCreate assigns.
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        CoreErrorUtil.handleError(this, e, null);
        // Example: a first load that fails leaves isHasData false, so the error view is shown; a
        // reload that fails after a success keeps the list visible.
        if (!isHasData){
            llOrderServiceList.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
        }else {
            llOrderServiceList.setVisibility(View.VISIBLE);
            llErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showServicesGoods(OrderServicesResponse response) {
        llOrderServiceList.setVisibility(View.VISIBLE);
        llErrorView.setVisibility(View.GONE);
        isHasData = true;
        releaseScreen();
        // Both header lines fill a format string resource, one with the order code and one with
        // the parsed creation time.
        tvOrderServiceCode.setText(String.format(getResources().getString(R.string.order_no), response.getOrderCode()));
        tvOrderServiceCreateTime.setText(String.format(getResources().getString(R.string.order_create_datetime), TimeUtils.paserDateTime(response.getCreateTime())));
        llOrderServiceInfo.setVisibility(View.VISIBLE);
        goods = response.getItems();
        adapter.setNewData(goods);
        adapter.loadMoreComplete();
    }

    @OnClick(R.id.left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
        }
    }

    /**
     * No-argument overload bound to the error view; it retries the same request as the first load.
     */
    @OnClick(R.id.ll_error_view)
    public void onViewClicked() {
        getServicesGoods();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers a reload for these two requests; other
        // request codes are ignored.
        switch ( requestCode ){
            case REFUND_DETAIL_REQUEST_CODE:
                //刷新列表
                getServicesGoods();
                break;
            case APPLY_GOOD_SERVICE_REQUEST_CODE:
                //刷新列表
                getServicesGoods();
                break;
        }
    }

    /**
     * 内部类，商品列表适配器
     * */
    private class GoodsAdapter extends BaseQuickAdapter<GoodResponse, BaseViewHolder>{

        /**
         * The adapter keeps its own reference, but rendering uses getData().
         */
        private List<GoodResponse> goods;
        GoodsAdapter(List<GoodResponse> goods) {
            super(R.layout.list_item_order_service_goods, goods);
            this.goods = goods;
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodResponse item) {
            ImageLoader2.load(item.getImgUrl(), (SimpleDraweeView) helper.getView(R.id.iv_order_service_goods_cover));
            helper.setText(R.id.tv_order_service_goods_title, item.getReamTitle());
            helper.setText(R.id.tv_order_service_goods_sku_name, item.getSkuName());
            helper.setText(R.id.tv_order_service_goods_number, "X "+item.getQuantity());
            //显示申请售后
            if (item.getServiceStatus() == 0 || item.getServiceStatus() == 1){
                helper.setText(R.id.tv_order_service_goods_status, getResources().getString(R.string.apply_service));
                helper.setBackgroundRes(R.id.tv_order_service_goods_status, R.drawable.bg_order_button_gray);
                helper.setTextColor(R.id.tv_order_service_goods_status, ContextCompat.getColor(OrderServicesActivity.this, R.color.font_4c));
            }else if(item.getServiceStatus() == 2 || item.getServiceStatus() == 3){
                //显示处理状态
                helper.setText(R.id.tv_order_service_goods_status, getResources().getString(R.string.apply_service_progress));
                helper.setBackgroundRes(R.id.tv_order_service_goods_status, R.drawable.bg_order_button_orange_hl);
                helper.setTextColor(R.id.tv_order_service_goods_status, ContextCompat.getColor(OrderServicesActivity.this, R.color.white));
            }
            // Registers the status button as a child click so the OnItemChildClickListener set in
            // onCreate receives it.
            helper.addOnClickListener(R.id.tv_order_service_goods_status);

            //最后一个元素
            if ( helper.getAdapterPosition() == getData().size()-1 ){
                helper.setVisible(R.id.tv_order_service_goods_divider_line, false);
            }else {
                helper.setVisible(R.id.tv_order_service_goods_divider_line, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending request and drops the presenter's view reference, so the request no
        // longer reports to this activity.
        if (presenter != null){
            presenter.unsubscribe();
        }
    }
}
