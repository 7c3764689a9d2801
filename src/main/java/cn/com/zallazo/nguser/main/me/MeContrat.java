/*
 * Pairs a presenter that fetches order counts with a view that displays them; MePresenter
 * implements the presenter side.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface MeContrat {
    interface Presenter extends BasePresenter {
        void getOrderNum(String accessToken);
    }

    interface View extends BaseView<Presenter> {
        void showOrderNum(OrderNumResponse orderNumResponse);
    }
}
