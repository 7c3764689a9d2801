/*
 * Pairs the order after-sale screen with its presenter: the presenter loads an order's goods using
 * a token, and the view displays the response.
 */
package cn.com.zallazo.nguser.mall.order.services;

import cn.com.zallazo.nguser.mall.business.response.OrderServicesResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface OrderServicesContract {

    interface View extends BaseView<Presenter> {

        void showServicesGoods(OrderServicesResponse response);

    }

    interface Presenter extends BasePresenter {

        void getServicesGoods(String mToken, long orderId);
    }
}
