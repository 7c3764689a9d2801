/*
 * Sends one pay request per payOrder call through NGPayModel and passes the returned Pay data to
 * the view. The constructor registers this presenter with the view. Every request subscription is
 * added to mSubscriptions so that unsubscribe can cancel any that are pending.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Asks the server to pay an existing order with the chosen method.
 */
class OrderPayListPresenter implements OrderPayListConstract.Presenter {
    private OrderPayListConstract.View mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    OrderPayListPresenter(OrderPayListConstract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Subscriptions are cleared before mView is dropped, so no pending onNext can reach a view
        // that is already gone.
        mSubscriptions.clear();
        mView = null;
    }

    @Override
    public void payOrder(String token, long orderId, int payType, int paySource, String payPass) {
        Observable<APIResponse<Pay>> observable = NGPayModel.getInstance().payOrder(token, orderId, payType, paySource, payPass);
        // Adding the subscription to the composite is what lets unsubscribe cancel the request if
        // the screen closes before the reply arrives.
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Pay>>(mView) {
            @Override
            public void onNext(APIResponse<Pay> payAPIResponse) {
                mView.payOrderSuccess(payAPIResponse.data);
            }
        }));
    }
}
