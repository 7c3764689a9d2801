/*
 * Loads recommended products for the home page. beauty and beautyMore both call
 * HomePageModel.beauty with a position and page size, and they differ only in which view method
 * receives the response data: the first page or an appended page. Each request's subscription is
 * kept in one CompositeSubscription, and unsubscribe clears it and drops the view. The constructor
 * rejects a null view and registers itself with it.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.model.HomePageModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class RecommendProductPresenter implements RecommendProductContract.Presenter {

    private HomePageModel pageModel;

    private CompositeSubscription subscription;

    /**
     * Receives results and is set to null by unsubscribe.
     */
    RecommendProductContract.View mView;

    public RecommendProductPresenter(RecommendProductContract.View view) {
        if (view == null) throw new NullPointerException("RecommendProductContract.View cannot be null");
        this.subscription = new CompositeSubscription();
        this.pageModel = new HomePageModel();

        this.mView = view;
        this.mView.setPresenter(this);
    }

    /**
     * Does nothing. Loading starts only when the view calls beauty or beautyMore.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (subscription != null) {
            subscription.clear();
        }

        mView = null;
    }

    @Override
    public void beauty(int position, int pageSize) {
        Observable<APIResponse<RecommendProduct>> obs = pageModel.beauty(position, pageSize);

        subscription.add(
                CoreUtil.subscribe(obs, new NormalSubscriber<APIResponse<RecommendProduct>>(mView) {
                    @Override
                    public void onNext(APIResponse<RecommendProduct> recommendProducts) {
                        mView.showRecommendProduct(recommendProducts.data);
                    }
                })
        );
    }

    @Override
    public void beautyMore(int position, int pageSize) {
        // Makes the same request as beauty. The caller's position chooses the page, and
        // showRecommendProductMore appends it instead of replacing the list.
        Observable<APIResponse<RecommendProduct>> obs = pageModel.beauty(position, pageSize);

        subscription.add(
                CoreUtil.subscribe(obs, new NormalSubscriber<APIResponse<RecommendProduct>>(mView) {
                    @Override
                    public void onNext(APIResponse<RecommendProduct> recommendProducts) {
                        mView.showRecommendProductMore(recommendProducts.data);
                    }
                })
        );
    }
}
