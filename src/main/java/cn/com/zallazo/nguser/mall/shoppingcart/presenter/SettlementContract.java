/*
 * Defines the view and presenter contract for the settlement screen. The presenter runs the
 * checkout, order creation and payment requests, plus the local cart update. The view receives
 * each request's response data through the matching success callback, and payOrderError when
 * payment fails.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.mall.business.bean.AccountResult;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface SettlementContract {
    interface View extends BaseView<Presenter> {

        void accountSuccess(AccountResult accountResult);

        void makeOrderSuccess(Order order);

        void payOrderSuccess(Pay pay);

        /**
         * SettlementPresenter calls this after NormalSubscriber's own error handling has run.
         */
        void payOrderError();
    }

    interface Presenter extends BasePresenter {
        //结算
        void account(String token, String cartIds, long addressId);

        void makeOrder(String token, String cartIds, long addressId, String invoice, String remark, long couponId, long shopId);

        void payOrder(String token, long orderId, int payType, int paySource, String payPass);

        //更新本地购物车（减去已经结算成功的）
        void updateLocalShoppingCart(List<AddItemsToCartBean> addItemsToCartBeanList);
    }
}
