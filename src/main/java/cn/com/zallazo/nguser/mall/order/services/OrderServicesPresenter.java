/*
 * Loads an order's after-sale goods for the view and keeps the request so it can be cancelled.
 * getServicesGoods builds the request from the order model and subscribes a NormalSubscriber that
 * hands the response data to showServicesGoods. It adds the subscription to a shared composite,
 * and unsubscribe clears that composite and drops the view.
 */
package cn.com.zallazo.nguser.mall.order.services;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.OrderModel;
import cn.com.zallazo.nguser.mall.business.response.OrderServicesResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class OrderServicesPresenter implements OrderServicesContract.Presenter {
    OrderServicesContract.View view;
    private CompositeSubscription mSubscriptions;

    OrderServicesPresenter(OrderServicesContract.View view) {
        mSubscriptions = new CompositeSubscription();
        // A null view is rejected here, then the presenter registers itself with the view through
        // setPresenter.
        if (view == null) throw new NullPointerException("OrderServicesContract.View cannot be null!");
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null)
            mSubscriptions.clear();
        view = null;
    }

    @Override
    public void getServicesGoods(String mToken, long orderId) {
        Observable<APIResponse<OrderServicesResponse>> observable = OrderModel.getInstance().getOrderServiceItems(mToken, orderId);

        NormalSubscriber<APIResponse<OrderServicesResponse>> subscriber = new NormalSubscriber<APIResponse<OrderServicesResponse>>(view) {
            @Override
            public void onNext(APIResponse<OrderServicesResponse> response) {
                // Reads the view field when the response arrives, not when the request started.
                OrderServicesPresenter.this.view.showServicesGoods(response.data);
            }
        };

        // Adding the subscription to the composite lets unsubscribe cancel it.
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }
}
