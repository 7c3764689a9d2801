/*
 * Loads a paged list of recommended products for the empty shopping-cart screen and shows either a
 * no-data state or the list. The constructor binds presenter and view to each other. Each
 * recommendForYou call adds one subscription to a shared composite. unsubscribe cancels all of
 * them and drops the view reference, so it belongs at the end of the view's life.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartRecommend;
import cn.com.zallazo.nguser.mall.business.model.NGShoppingCartModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShoppingCartEmptyPresenter implements ShoppingCartEmptyContract.Presenter {
    ShoppingCartEmptyContract.View mView;

    // RxJava Subscription, 便于销毁
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ShoppingCartEmptyPresenter(ShoppingCartEmptyContract.View view) {
        if (view == null) {
            throw new NullPointerException("ShoppingCartEmptyContract.View cannot be null");
        }

        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void recommendForYou(String userId, int page, int pageSize) {
        // 获取 Model 层的数据
        Observable<APIResponse<List<ShoppingCartRecommend>>> productListObservable =
                NGShoppingCartModel.getInstance().recommendForYou(userId, page, pageSize);

        Subscription subscription = CoreUtil.subscribe(productListObservable,
                new NormalSubscriber<APIResponse<List<ShoppingCartRecommend>>>(mView) {
            @Override
            public void onNext(APIResponse<List<ShoppingCartRecommend>> productListApiResponse) {
                List<ShoppingCartRecommend> products = productListApiResponse.data;
                // A null data list and an empty one both lead to the no-data view; for example, a
                // page that returns [] shows the empty state instead of calling showRecommendView.
                if (products == null || products.isEmpty()) {
                    mView.showRecommendViewNoData();
                } else {
                    mView.showRecommendView(products);
                }

            }
        });

        mSubscriptions.add(subscription);
    }





    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }

        mView = null;
    }
}
