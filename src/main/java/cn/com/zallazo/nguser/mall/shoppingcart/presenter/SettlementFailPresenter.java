/*
 * Sends a payment request for an order and passes the decoded Pay data to the view. Each request's
 * subscription goes into one CompositeSubscription, so unsubscribe cancels pending requests and
 * releases the view; subscribe has nothing to start.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SettlementFailPresenter implements SettlementFailContract.Presenter {
    SettlementFailContract.View mView;
    private CompositeSubscription mSubscriptions;

    public SettlementFailPresenter(SettlementFailContract.View view) {
        // Rejects a null view up front, then registers this presenter with it.
        if (view == null) {
            throw new NullPointerException("SettlementFailContract.View cannot be null");
        }
        mSubscriptions = new CompositeSubscription();
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        mView = null;
    }

    @Override
    public void payOrder(String token, long orderId, int payType, int paySource, String payPass) {
        Observable<APIResponse<Pay>> subscriber = NGPayModel.getInstance().payOrder(token, orderId, payType, paySource, payPass);
        NormalSubscriber<APIResponse<Pay>> normalSubscriber = new NormalSubscriber<APIResponse<Pay>>(mView) {
            @Override
            public void onNext(APIResponse<Pay> payAPIResponse) {
                // Only onNext is overridden, so failures fall to NormalSubscriber's own handling
                // and the view gets no payment-specific error callback.
                mView.payOrderSuccess(payAPIResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(subscriber, normalSubscriber));
    }
}
