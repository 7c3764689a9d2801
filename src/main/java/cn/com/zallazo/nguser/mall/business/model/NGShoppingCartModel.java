/*
 * Wraps a single NGMallShoppingCartApi for cart operations: reading the cart, deleting and
 * changing items, computing an account for chosen cart ids and an address, and paging
 * recommendations. getInstance creates the one instance under a class lock on first use, and the
 * constructor is the only place the API field is assigned. Each method just returns the API's
 * Observable, so nothing is subscribed or validated here.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.BaseModel;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.bean.AccountResult;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartRecommend;
import cn.com.zallazo.nguser.mall.business.protocol.NGMallShoppingCartApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;

public class NGShoppingCartModel extends BaseModel {
    private NGMallShoppingCartApi mShoppingcartApi;
    private volatile static NGShoppingCartModel mShoppingcartModel = null;

    public static NGShoppingCartModel getInstance() {
        if (mShoppingcartModel == null) {
            synchronized (NGShoppingCartModel.class) {
                if (mShoppingcartModel == null) {
                    mShoppingcartModel = new NGShoppingCartModel();
                }
            }
        }
        return mShoppingcartModel;
    }

    private NGShoppingCartModel() {
        mShoppingcartApi = RetrofitHelper.createApi(NGMallShoppingCartApi.class);
    }

    public Observable<APIResponse<List<ShoppingCartProduct>>> getUserCart(String token, String ids){
        return mShoppingcartApi.getUserCart(token, ids);
    }

    /**
     * Unlike the other methods, this one returns a raw APIResponse, so subscribers get it without
     * a type argument for its payload.
     */
    public Observable<APIResponse> deleteItemFromCart(String token, String cart_ids){
        return mShoppingcartApi.deleteItemFromCart(token, cart_ids);
    }

    /**
     * The credential arrives as tokem and is passed as the first API argument, in the same
     * position token takes in the other calls.
     */
    public  Observable<APIResponse<ShoppingCartProduct>> changeItemInCart(String tokem, long cartId, long skuId, int num){
        return mShoppingcartApi.changeItemInCart(tokem, cartId, skuId, num);
    }

    public Observable<APIResponse<AccountResult>> account(String token, String cart_ids, long addressId){
        return mShoppingcartApi.account(token, cart_ids, addressId);
    }

    public Observable<APIResponse<List<ShoppingCartRecommend>>> recommendForYou(String token, int curPage, int pageSize){
        return mShoppingcartApi.recommendForYou(token, curPage, pageSize);
    }
}
