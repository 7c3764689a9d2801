/*
 * Contract for paying an existing order by id: the presenter sends the payment request, and the
 * view receives the resulting Pay data.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface SettlementFailContract {
    interface View extends BaseView<Presenter> {

        void payOrderSuccess(Pay pay);

    }

    interface Presenter extends BasePresenter {
        void payOrder(String token, long orderId, int payType, int paySource, String payPass);
    }
}
