/*
 * Declares the view and presenter roles for the cart editing screen. The presenter loads the
 * remote cart, looks up product SKUs, and edits or deletes items either on the server or in the
 * locally stored JSON cart. It reports each outcome to the view through the matching show
 * callback, with edits carrying the list position they apply to.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface ShoppingCartViewContract {

    public interface View extends BaseView<Presenter> {

        void showProductList(List<ShoppingCartProduct> products);

        void showListItemSkusSuccess(ItemSkuBean data);

        void showDeleteItemFromCartSuccess(String cartDetailIds);

        void showChangeItemInCartSuccess(int position, ShoppingCartProduct data);

    }

    public interface Presenter extends BasePresenter {

        /*
                * 获取用户购物车
                *
                * @param userId
                * @param shopId
                * */
        void getUserCart(String userId, String shopId);

        void listItemSkus(long itemId);

        /**
         * Returns true when the local cart was rewritten or there was nothing to remove, and false
         * when reading, parsing or saving fails.
         */
        boolean deleteLocalShoppingCart(String cartDetailIds, String skuIds);

        String getLocalShoppingCart();

        void saveLocalShoppingCart(String cartJson);

        void changeLocalShoppingCart(int position, ShoppingCartProduct data, AddItemsToCartBean addItemsToCartBean);

        /**
         * An empty token selects the local cart and uses skuIds; otherwise the server deletes by
         * cartDetailIds.
         */
        void deleteItemFromCart(String token, String cartDetailIds, String skuIds);

        void changeItemInCart(int position, String cartDetailId, long skuId, long productId, int itemNum);
    }
}
