/*
 * Declares the contract between the order details screen and its presenter. Each presenter method
 * takes the session token and starts one remote request, and each outcome comes back through the
 * matching View callback.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.response.OrderDetailsResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

/**
 * 订单详情界面
 */

public interface OrderDetailsContract {
    /**
     * Only the details and cart-count callbacks carry data; the other four just signal that the
     * request succeeded.
     */
    interface View extends BaseView<Presenter> {
        void showOrderDetails(OrderDetailsResponse result);
        void showShopCartNumber(GoodsNumBean goodsNum);
        void deleteOrderSuccess();
        void cancelOrderSuccess();
        void applyRefundSuccess();
        void recvGoodsSuccess();
    }

    interface Presenter extends BasePresenter {
        void getOrderDetails(String token, long id, String orderNo);
        void deleteOrder(String token, long id);
        void cancelOrder(String token, long id,String cancelReason);
        void applyRefund(String token,long id,String cancelReason);
        void recvGoods(String token, long id);
        void getShopcartNumber(String token);

    }
}
