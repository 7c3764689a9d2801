/*
 * Drives the shopping-cart screen. getUserCart fetches the cart for a user and shop through the
 * shared cart model and shows either the empty view or the product list. The other two methods
 * read or wipe the cart string kept in local settings. Request subscriptions are held in one
 * composite so unsubscribe can cancel them together and release the view, which leaves the view
 * reference null.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.mall.business.model.NGShoppingCartModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.utils.SettingUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {
    public static final String TAG = ShoppingCartPresenter.class.getSimpleName();
    // View
    ShoppingCartContract.View mView;

    // RxJava Subscription, 便于销毁
    @NonNull
    private CompositeSubscription mSubscriptions;



    /**
     * The composite is created before the null check. A null view throws NullPointerException, and
     * a valid view is handed this presenter through setPresenter.
     */
    public ShoppingCartPresenter(ShoppingCartContract.View view) {
        mSubscriptions = new CompositeSubscription();

        if (view == null) {
            throw new NullPointerException("ShoppingCartContract.View cannot be null");
        }

        mView = view;
        mView.setPresenter(this);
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
                        // A null list and an empty list are treated the same and both show the
                        // empty view instead of the cart list.
                        if (userCarts == null || userCarts.isEmpty()) {
                            mView.showEmptyView();
                        } else {
                            mView.showShoppingCartView(userCarts);
                        }

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public String getLocalShoppingCart() {
        // Returns the stored cart string as is, without parsing; the cart editing presenter reads
        // the same setting as a JSON list of cart items.
        return SettingUtils.instance().getShoppingCartList();
    }


    @Override
    public void clearLocalShoppingCart() {
        // The stored list is overwritten with an empty string only when a non-empty account token
        // exists; with a null or empty token the call does nothing and the local cart is kept.
        String token = AccountManager.instance().getToken();
        if (!TextUtils.isEmpty(token)) {
            SettingUtils.instance().saveShoppingCartList("");
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
        mView = null;
    }
}
