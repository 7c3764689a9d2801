/*
 * Pairs the refund details screen with its presenter: getRefundDetails is answered by
 * updateRefundDetails and a successful cancelRefundApply by cancelRefund, while setPresenter and
 * the subscribe/unsubscribe lifecycle come from the base interfaces.
 */
package cn.com.zallazo.nguser.mall.order.refundDetails;

import cn.com.zallazo.nguser.mall.business.response.RefundDetailsResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface RefundDetailsContract {
    interface Presenter extends BasePresenter {
        void getRefundDetails(String token, long orderId);

        void cancelRefundApply(String token, long orderId);
    }

    interface View extends BaseView<Presenter> {
        void updateRefundDetails(RefundDetailsResponse refundDetailsResponse);

        void cancelRefund();
    }
}
