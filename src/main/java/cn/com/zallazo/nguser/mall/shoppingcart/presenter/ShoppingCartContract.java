/*
 * Contract for the cart screen: the presenter loads the user's cart for the given ids and reads or
 * clears the locally stored cart, and the view shows either the product list or an empty state.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface ShoppingCartContract {
    interface View extends BaseView<Presenter> {

        void showEmptyView();

        void showShoppingCartView(List<ShoppingCartProduct> productList);
    }

    interface Presenter extends BasePresenter {
        void getUserCart(String token, String ids);

        String getLocalShoppingCart();

        void clearLocalShoppingCart();
    }
}
