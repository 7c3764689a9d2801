/*
 * Drives the order details screen by sending each request to the OrderModel or ProductDetailsModel
 * singleton and handing the result to the view. Every request method gets an Observable,
 * subscribes to it through CoreUtil.subscribe with a NormalSubscriber built on the current view,
 * and adds the subscription to one shared CompositeSubscription. Its onNext either passes the
 * response's data to the view or calls the matching success callback. The constructor must run
 * with a live view, and unsubscribe cancels all pending requests and drops the view, ending the
 * presenter's use.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.model.OrderModel;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;
import cn.com.zallazo.nguser.mall.business.response.OrderDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 订单详情Persenter
 */

class OrderDetailsPersenter implements OrderDetailsContract.Presenter{
    /**
     * Package-private and set to null by unsubscribe, so callbacks read it only while the screen
     * is attached.
     */
    OrderDetailsContract.View view;
    /**
     * Holds the subscription of every request started. clear() cancels them but leaves the
     * container usable for later adds.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Registers itself with the view through setPresenter, so a caller can create it with new and
     * keep no reference.
     */
    OrderDetailsPersenter(OrderDetailsContract.View view){
        if (view == null) {
            throw new NullPointerException("OrderDetailsContract.View cannot be null!");
        }
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            // Cancelling first means no pending onNext runs after the view below is nulled.
            mSubscriptions.clear();
        }
        this.view = null;
    }

    @Override
    public void getOrderDetails(String token, long id, String orderNo) {
        Observable<APIResponse<OrderDetailsResponse>> observable = OrderModel.getInstance().
                getOrderDetails(token, id, orderNo);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<OrderDetailsResponse>>(view) {
            @Override
            public void onNext(APIResponse<OrderDetailsResponse> r) {
                // Reads the view through the outer instance when data arrives, not the reference
                // captured at subscription time.
                OrderDetailsPersenter.this.view.showOrderDetails(r.data);
            }
        }));
    }

    @Override
    public void deleteOrder(String token, long id) {
        // The payload is Void, so reaching onNext is the only signal of success.
        Observable<APIResponse<Void>> observable = OrderModel.getInstance().deleteOrder(token, id);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> r) {
                OrderDetailsPersenter.this.view.deleteOrderSuccess();
            }
        }));
    }

    @Override
    public void cancelOrder(String token, long id, String cancelReason) {
        Observable<APIResponse<Void>> observable = OrderModel.getInstance().cancelOrder(token, id,cancelReason);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> r) {
                OrderDetailsPersenter.this.view.cancelOrderSuccess();
            }
        }));
    }
    @Override
    public void applyRefund(String token, long id, String cancelReason) {
        Observable<APIResponse<Void>> observable = OrderModel.getInstance().applyRefund(token, id,cancelReason);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> r) {
                OrderDetailsPersenter.this.view.applyRefundSuccess();
            }
        }));
    }

    @Override
    public void recvGoods(String token, long id) {
        Observable<APIResponse<Void>> observable = OrderModel.getInstance().recvGoods(token, id);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> r) {
                OrderDetailsPersenter.this.view.recvGoodsSuccess();
            }
        }));
    }
    @Override
    public void getShopcartNumber(String token) {
        // The cart count comes from ProductDetailsModel, unlike the other requests, which use
        // OrderModel.
        Observable<APIResponse<GoodsNumBean>> observable = ProductDetailsModel.getInstance().getGoodsNum(token);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<GoodsNumBean>>(view) {
            @Override
            public void onNext(APIResponse<GoodsNumBean> r) {
                OrderDetailsPersenter.this.view.showShopCartNumber(r.data);
            }
        }));
    }

}
