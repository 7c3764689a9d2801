/*
 * Defines both sides of the paged service-order list. The presenter takes a token, a page index
 * and a page size for a first or a further page. The view receives a full list, an appended page,
 * an empty state or an end-of-list signal.
 */
package cn.com.zallazo.nguser.mall.refund;

import cn.com.zallazo.nguser.mall.business.response.GoodServicesResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface GoodServiceListContract {

    interface Presenter extends BasePresenter {

        void getGoodServicesList(String token, int pageIndex, int pageSize);

        void getGoodServicesListMore(String token, int pageIndex, int pageSize);

    }

    interface View extends BaseView<Presenter> {

        void showGoodServicesList(List<GoodServicesResponse> list);

        void showGoodServicesListMore(List<GoodServicesResponse> list);

        void showLoadEmpty();

        void showLoadNoMore();

    }
}
