/*
 * Presents a seed's related product list and the collect and uncollect actions to a
 * RelatedProductsContract view. Every call builds an observable from the RelatedProductsModel
 * singleton and subscribes through CoreUtil with a NormalSubscriber bound to the view. It adds the
 * Subscription to a shared composite that unsubscribe() clears before dropping the view.
 * First-page and later-page loads send the same request and differ only in which view methods
 * report empty results and failures.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.RelatedProductsModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.RelatedProductListResponse;
import cn.com.zallazo.nguser.presenter.contract.RelatedProductsContract;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RelatedProductsPresenter implements RelatedProductsContract.Presenter {

    /**
     * Collects all request subscriptions so a single clear() cancels every pending call.
     */
    @NonNull
    private CompositeSubscription mSubscriptions= new CompositeSubscription();

    RelatedProductsContract.View mTasksView;

    /**
     * Null is rejected explicitly because the annotation is not checked at runtime, then this
     * presenter is handed to the view.
     */
    public RelatedProductsPresenter(@NonNull RelatedProductsContract.View tasksView) {
        if (tasksView == null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.mTasksView = tasksView;
        //set presenter method use
        mTasksView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancelling first stops callbacks that use mTasksView before the field is nulled.
        mSubscriptions.clear();
        mTasksView = null;
    }


    @Override
    public void getSeedProductList(String accountId, String seedId,int begin,int end) {

        Subscription subscription
                = CoreUtil.subscribe(RelatedProductsModel
                .getInstance()
                .getSeedProductList(AccountManager.instance().getToken(), accountId, seedId, begin, end), new NormalSubscriber<APIResponse<List<RelatedProductListResponse>>>(mTasksView){
            @Override
            public void onNext(APIResponse<List<RelatedProductListResponse>> listAPIResponse) {
                // A null response, null data or an empty list all lead to the empty state.
                if(listAPIResponse == null || listAPIResponse.data == null || listAPIResponse.data.isEmpty()){
                    mTasksView.showLoadEmpty();
                }else{
                    mTasksView.showLoadData(listAPIResponse.data);
                }
            }
            @Override
            public void onError(Throwable e) {
                // Base error handling runs before the view switches to its load-error state.
                super.onError(e);
                mTasksView.showLoadError();
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreData(String accountId, String seedId, int begin, int end) {
        Subscription subscription
                = CoreUtil.subscribe(RelatedProductsModel
                .getInstance()
                .getSeedProductList(AccountManager.instance().getToken(), accountId, seedId, begin, end), new NormalSubscriber<APIResponse<List<RelatedProductListResponse>>>(mTasksView){
            @Override
            public void onNext(APIResponse<List<RelatedProductListResponse>> listAPIResponse) {
                // An empty later page means there is no more data, not an empty screen.
                if (listAPIResponse == null ||listAPIResponse.data == null ||listAPIResponse.data.isEmpty()){
                    mTasksView.showLoadNoMore();
                }else {
                    mTasksView.showLoadMoreData(listAPIResponse.data);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed extra page is reported apart from a failed first load.
                mTasksView.showLoadMoreFailed();
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void collectedSeed(String id, final String seedProductId, long score,int state) {

        Subscription subscription
                = CoreUtil.subscribe(RelatedProductsModel
                .getInstance()
                .collectedSeed(id, seedProductId, String.valueOf(score), String.valueOf(state)), new NormalSubscriber<APIResponse<AddScoreResponse>>(mTasksView) {
            @Override
            public void onNext(APIResponse<AddScoreResponse> stringAPIResponse) {
                // Any emitted response counts as success; with no onError override, failures go
                // only through NormalSubscriber.
                mTasksView.showCollectedSeedSuccess(stringAPIResponse.data,seedProductId);
            }
        });
        mSubscriptions.add(subscription);

    }

    @Override
    public void deleteCollectedSeed(String id, final String productId) {

        Subscription subscription
                = CoreUtil.subscribe(RelatedProductsModel
                .getInstance()
                .deleteCollectedSeed(id,productId), new NormalSubscriber<APIResponse<AddScoreResponse>>(mTasksView) {
            @Override
            public void onNext(APIResponse<AddScoreResponse> stringAPIResponse) {
                // The response body is ignored; only the captured productId tells the view which
                // item to update.
                mTasksView.showDeleteCollectedSuccess(productId);
            }
        });
        mSubscriptions.add(subscription);
    }
}
