/*
 * Carries out the refund details screen's two requests, loading the details and withdrawing the
 * refund application, through the OrderModel singleton. Each call wraps the returned Observable in
 * a NormalSubscriber built with the current view and forwards a successful response to the
 * matching view method. The subscription is added to one CompositeSubscription. unsubscribe clears
 * them all and drops the view, which the activity does in onDestroy.
 */
package cn.com.zallazo.nguser.mall.order.refundDetails;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.OrderModel;
import cn.com.zallazo.nguser.mall.business.response.RefundDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class RefundDetailsPresenter implements RefundDetailsContract.Presenter {

    RefundDetailsContract.View view;

    private CompositeSubscription mSubscriptions;

    /**
     * A null view is rejected before anything is stored, and setPresenter hands this instance back
     * so the activity only has to construct it.
     */
    RefundDetailsPresenter(RefundDetailsContract.View view) {
        if (view == null) {
            throw new NullPointerException("RefundDetailsContract.View cannot be null!");
        }
        this.mSubscriptions = new CompositeSubscription();
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (this.mSubscriptions != null) {
            this.mSubscriptions.clear();
        }
        view = null;
    }

    @Override
    public void getRefundDetails(String token,long orderId) {
        Observable<APIResponse<RefundDetailsResponse>> paidNotShipOb = OrderModel.getInstance().getRefundApply(token, orderId);
        NormalSubscriber<APIResponse<RefundDetailsResponse>> ns = new NormalSubscriber<APIResponse<RefundDetailsResponse>>(view) {
            @Override
            public void onNext(APIResponse<RefundDetailsResponse> apiResponse) {
                // The response data is passed through unchanged; the activity reads each field
                // directly.
                RefundDetailsResponse refundDetailsResponse = apiResponse.data;
                RefundDetailsPresenter.this.view.updateRefundDetails(refundDetailsResponse);
            }
        };
        this.mSubscriptions.add(CoreUtil.subscribe(paidNotShipOb, ns));
    }

    @Override
    public void cancelRefundApply(String token, long orderId) {
        Observable<APIResponse<Void>> paidNotShipOb = OrderModel.getInstance().cancelRefundApply(token, orderId);
        NormalSubscriber<APIResponse<Void>> ns = new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> apiResponse) {
                // The response body is ignored: any delivered response counts as a successful
                // cancel, and the activity then returns status 3 and closes.
                RefundDetailsPresenter.this.view.cancelRefund();
            }
        };
        this.mSubscriptions.add(CoreUtil.subscribe(paidNotShipOb, ns));
    }
}
