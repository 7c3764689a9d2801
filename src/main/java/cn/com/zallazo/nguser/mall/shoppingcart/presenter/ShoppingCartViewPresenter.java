/*
 * Backs the cart editing screen with two stores. Remote cart operations go through the cart and
 * product-detail models as RxJava requests, each adding its subscription to one shared composite.
 * A local cart is kept as a JSON list of AddItemsToCartBean in SettingUtils, parsed and rewritten
 * with Gson. deleteItemFromCart picks the local or remote path by whether the token is empty, and
 * every outcome reaches the view through the contract's show callbacks.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import android.text.TextUtils;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.mall.business.model.NGShoppingCartModel;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShoppingCartViewPresenter implements ShoppingCartViewContract.Presenter {
    public static final String TAG = ShoppingCartViewPresenter.class.getSimpleName();

    // View
    ShoppingCartViewContract.View mView;

    // RxJava Subscription, 便于销毁
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Created in the constructor; deleteLocalShoppingCart recreates it if it is null.
     */
    private Gson gson;

    public ShoppingCartViewPresenter(ShoppingCartViewContract.View view) {

        if (view == null) {
            throw new NullPointerException("ShoppingCartViewContract.View cannot be null");
        }

        mView = view;
        mView.setPresenter(this);
        gson = new Gson();
    }

    @Override
    public void getUserCart(String id, String shopId) {
        // 获取 Model 层的数据
        Observable<APIResponse<List<ShoppingCartProduct>>> userCartObservable =
                NGShoppingCartModel.getInstance().getUserCart(id, shopId);

        Subscription subscription = CoreUtil.subscribe(userCartObservable,
                new NormalSubscriber<APIResponse<List<ShoppingCartProduct>>>(mView) {
                    @Override
                    public void onNext(APIResponse<List<ShoppingCartProduct>> userCartApiResponse) {
                        List<ShoppingCartProduct> userCarts = userCartApiResponse.data;
                        // The data is forwarded without checks, so the view may receive null or an
                        // empty list.
                        mView.showProductList(userCarts);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void listItemSkus(long productId) {
        Observable<APIResponse<ItemSkuBean>> itemSkuObservable =
                ProductDetailsModel.getInstance().listItemSkus(productId);

        Subscription subscription = CoreUtil.subscribe(itemSkuObservable,
                new NormalSubscriber<APIResponse<ItemSkuBean>>(mView) {
                    @Override
                    public void onNext(APIResponse<ItemSkuBean> apiResponse) {
                        mView.showListItemSkusSuccess(apiResponse.data);
                    }
                });
        mSubscriptions.add(subscription);
    }


    /**
     * Removes the given SKUs from the locally stored cart, saves the rest and reports
     * cartDetailIds as deleted. A missing or empty stored list, or empty skuIds, counts as success
     * and nothing is rewritten. Any exception, such as a non-numeric id, is printed and returns
     * false without notifying the view.
     */
    @Override
    public boolean deleteLocalShoppingCart(String cartDetailIds, String skuIds) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            String localShoppingCart = SettingUtils.instance().getShoppingCartList();
            List<AddItemsToCartBean> itemList = gson.fromJson(localShoppingCart, new TypeToken<List<AddItemsToCartBean>>() {}.getType());
            if (itemList == null || itemList.isEmpty() || TextUtils.isEmpty(skuIds)) {
                mView.showDeleteItemFromCartSuccess(cartDetailIds);
                return true;
            }

            List<AddItemsToCartBean> deleteItemList = new ArrayList<>();
            // skuIds is a comma-separated list of numbers. For example, "11,22" against stored
            // SKUs [11, 33, 22] collects the 11 and 22 items and saves [33]. By contrast, "11, 22"
            // fails to parse " 22" and ends in the catch.
            String[] skuList = skuIds.split(",");
            for (String sku : skuList) {
                // The inner loop stops at the first stored item with that SKU, so each id marks at
                // most one entry.
                for (int i = 0; i < itemList.size(); i++) {
                    if (Long.parseLong(sku) == itemList.get(i).skuId) {
                        deleteItemList.add(itemList.get(i));
                        break;
                    }
                }
            }
            itemList.removeAll(deleteItemList);
            SettingUtils.instance().saveShoppingCartList(gson.toJson(itemList));
            mView.showDeleteItemFromCartSuccess(cartDetailIds);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getLocalShoppingCart() {
        return SettingUtils.instance().getShoppingCartList();
    }

    @Override
    public void saveLocalShoppingCart(String cartJson) {
        SettingUtils.instance().saveShoppingCartList(cartJson);
    }

    /**
     * Replaces the stored entry for the product's current SKU with the new bean at the same index.
     * It then copies SKU, quantity, name and price onto the product and reports it at the given
     * position. For example, stored SKUs [5, 7], product SKU 7 and new SKU 9 give [5, 9]. If no
     * stored entry matches, only the product and the view are updated.
     */
    @Override
    public void changeLocalShoppingCart(int position, ShoppingCartProduct shoppingCartProduct, AddItemsToCartBean addItemsToCartBean) {
        try {
            Gson gson = new Gson();
            String localShoppingCart = SettingUtils.instance().getShoppingCartList();
            List<AddItemsToCartBean> itemList = gson.fromJson(localShoppingCart, new TypeToken<List<AddItemsToCartBean>>() {}.getType());
            if (itemList != null && !itemList.isEmpty()) {

                int oldPosition = -1;//记录旧的sku，无论改数量还是规格，都应该从本地删除
                for (int i = 0; i < itemList.size(); i++) {
                    if (shoppingCartProduct.skuId == itemList.get(i).skuId) {
                        oldPosition = i;
                        break;
                    }
                }
                if (oldPosition >= 0) {
                    itemList.remove(oldPosition);
                    itemList.add(oldPosition, addItemsToCartBean);
                    saveLocalShoppingCart(gson.toJson(itemList));
                }
            }
            shoppingCartProduct.skuId = addItemsToCartBean.skuId;
            shoppingCartProduct.quantity = addItemsToCartBean.quantity;
            shoppingCartProduct.skuName = addItemsToCartBean.skuName;
            // skuPrice is a string. A null or unparsable value throws into the catch after the
            // fields above, and possibly the local list, were already changed, and the view is
            // then not notified.
            shoppingCartProduct.salePrice = Double.parseDouble(addItemsToCartBean.skuPrice);
            mView.showChangeItemInCartSuccess(position, shoppingCartProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteItemFromCart(String token, final String cartDetailIds, String skuIds) {
        // A null or empty token routes to the local JSON cart and ignores its boolean result;
        // otherwise the server deletes by cart detail ids and skuIds is not used.
        if (TextUtils.isEmpty(token)) {
            deleteLocalShoppingCart(cartDetailIds, skuIds);
        } else {
            Observable<APIResponse> deleteItemFromCartObservable =
                    NGShoppingCartModel.getInstance().deleteItemFromCart(token, cartDetailIds);

            Subscription subscription = CoreUtil.subscribe(deleteItemFromCartObservable,
                    new NormalSubscriber<APIResponse>(mView) {
                        @Override
                        public void onNext(APIResponse apiResponse) {
                            // Only a response code of 0 triggers the success callback; any other
                            // code gets no callback from this method.
                            if (apiResponse.code == 0) {
                                mView.showDeleteItemFromCartSuccess(cartDetailIds);
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Sends the new SKU and quantity for one cart detail to the server. The product it returns is
     * passed back to the view with the caller's position.
     */
    @Override
    public void changeItemInCart(final int position, String cartDetailId, long skuId, long productId, int itemNum) {
        Observable<APIResponse<ShoppingCartProduct>> changeItemInCartObservable =
                NGShoppingCartModel.getInstance().changeItemInCart(cartDetailId, skuId, productId, itemNum);

        Subscription subscription = CoreUtil.subscribe(changeItemInCartObservable,
                new NormalSubscriber<APIResponse<ShoppingCartProduct>>(mView) {
                    @Override
                    public void onNext(APIResponse<ShoppingCartProduct> shoppingCartProductAPIResponse) {
                        mView.showChangeItemInCartSuccess(position, shoppingCartProductAPIResponse.data);
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels pending requests but keeps the composite open, so requests made later are
        // still tracked.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }

        mView = null;
    }
}
