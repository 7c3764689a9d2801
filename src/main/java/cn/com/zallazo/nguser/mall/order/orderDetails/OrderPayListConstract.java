/*
 * Pairs the pay method screen with its presenter. The view is handed the server's Pay result after
 * payOrder succeeds for an order id, pay type, source and password.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

/**
 * 订单支付方式选择界面
 */
public interface OrderPayListConstract {

    interface View extends BaseView<Presenter> {
        void payOrderSuccess(Pay pay);
    }

    interface Presenter extends BasePresenter {
        void payOrder(String token, long orderId, int payType, int paySource, String payPass);
    }
}
