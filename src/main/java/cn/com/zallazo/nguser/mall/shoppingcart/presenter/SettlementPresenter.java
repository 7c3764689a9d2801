/*
 * Drives the settlement screen. Checkout preview, order creation and payment each turn a model
 * Observable into a view callback carrying the response data. updateLocalShoppingCart removes
 * settled entries from the cart JSON kept through SettingUtils. Each network subscription is
 * collected in one CompositeSubscription, so unsubscribe cancels every pending request and drops
 * the view.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.AccountResult;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.mall.business.model.NGShoppingCartModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SettlementPresenter implements SettlementContract.Presenter {
    SettlementContract.View mView;
    private CompositeSubscription mSubscriptions;

    public SettlementPresenter(SettlementContract.View view) {
        if (view == null) {
            throw new NullPointerException("SettlementContract.View view cannot be null");
        }
        mSubscriptions = new CompositeSubscription();
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes everything collected so far, and mView is set to null so the
        // presenter no longer holds the view.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        mView = null;
    }

    @Override
    public void account(String token, String cartIds, long addressId) {
        Observable<APIResponse<AccountResult>> subscriber = NGShoppingCartModel.getInstance().account(token, cartIds, addressId);

        NormalSubscriber<APIResponse<AccountResult>> normalSubscriber = new NormalSubscriber<APIResponse<AccountResult>>(mView) {
            @Override
            public void onNext(APIResponse<AccountResult> response) {
                mView.accountSuccess(response.data);
            }
        };
        // NormalSubscriber is given the view, and the subscription is kept so that unsubscribe can
        // cancel the call.
        mSubscriptions.add(CoreUtil.subscribe(subscriber, normalSubscriber));
    }

    @Override
    public void makeOrder(String userId, String cartIds, long addressId, String remark, String invoice, long couponId, long shopId) {
        Observable<APIResponse<Order>> subscriber = NGPayModel.getInstance().makeOrder(userId, cartIds, addressId, remark, invoice, couponId, shopId);
        NormalSubscriber<APIResponse<Order>> normalSubscriber = new NormalSubscriber<APIResponse<Order>>(mView) {
            @Override
            public void onNext(APIResponse<Order> response) {
                mView.makeOrderSuccess(response.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(subscriber, normalSubscriber));
    }

    @Override
    public void payOrder(String userId, long orderId, int payType, int paySource, String payPass) {
        Observable<APIResponse<Pay>> subscriber = NGPayModel.getInstance().payOrder(userId, orderId, payType, paySource, payPass);
        NormalSubscriber<APIResponse<Pay>> normalSubscriber = new NormalSubscriber<APIResponse<Pay>>(mView) {
            @Override
            public void onNext(APIResponse<Pay> payAPIResponse) {
                mView.payOrderSuccess(payAPIResponse.data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.payOrderError();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(subscriber, normalSubscriber));
    }

    @Override
    public void updateLocalShoppingCart(List<AddItemsToCartBean> addItemsToCartBeanList) {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, which a raw List would lose, so Gson builds
            // AddItemsToCartBean objects rather than maps.
            Type listType = new TypeToken<List<AddItemsToCartBean>>() {
            }.getType();
            String localList = SettingUtils.instance().getShoppingCartList();
            List<AddItemsToCartBean> temCartList = gson.fromJson(localList, listType);
            // Gson yields null when nothing is stored, and the saved list is then left untouched.
            if (temCartList != null) {
                // removeAll matches entries by AddItemsToCartBean.equals; for example, stored [A,
                // B, C] with settled [B] saves [A, C].
                temCartList.removeAll(addItemsToCartBeanList);
                SettingUtils.instance().saveShoppingCartList(gson.toJson(temCartList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
