/*
 * Contract for the empty-cart screen: the presenter requests one page of recommended products, and
 * the view shows that list or a no-data state.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartRecommend;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface ShoppingCartEmptyContract {
    interface View extends BaseView<Presenter> {

        void showRecommendView(List<ShoppingCartRecommend> shoppingCartRecommendList);

        void showRecommendViewNoData();
    }

    interface Presenter extends BasePresenter {
        void recommendForYou(String token, int page, int pageSize);
    }
}
