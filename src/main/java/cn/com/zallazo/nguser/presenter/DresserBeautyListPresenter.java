/*
 * Loads beauty works for a dresser through OtherModel.getBeautyWorksByDresserId and forwards them
 * to the view. There are separate callbacks for the first load and for appending more. Both paths
 * turn any error into an ApiException before handing it to the view, so the view sees one error
 * type. Work runs on the io scheduler and results arrive on the Android main thread. Subscriptions
 * are collected in one CompositeSubscription that unsubscribe() cancels.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BeautyResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.DresserBeautyListContract;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DresserBeautyListPresenter implements DresserBeautyListContract.Presenter {

    public static final String TAG = DresserBeautyListContract.class.getSimpleName();
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * Set once in the constructor and nulled by unsubscribe().
     */
    DresserBeautyListContract.View mTasksView;

    public DresserBeautyListPresenter(DresserBeautyListContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        mTasksView = tasksView;
        mTasksView.setPresenter(this);
    }

    @Override
    public void loadList(String modelId, String roleType, String firstId) {

        // Paging is driven by firstId, passed through unchanged, rather than by a page number.
        Subscription subscription = OtherModel.getInstance().getBeautyWorksByDresserId(modelId, roleType, firstId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<BeautyResponse>>>() {
                    @Override
                    public void onCompleted() {
                        /*not used*/
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than ApiException, such as an I/O failure, are replaced by
                        // the shared networkDownException, so showListError always gets an
                        // ApiException.
                        if (e instanceof ApiException) {
                            mTasksView.showListError((ApiException) e);
                        } else {
                            mTasksView.showListError(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<List<BeautyResponse>> listAPIResponse) {
                        List<BeautyResponse> data = listAPIResponse.data;
                        // An empty result on the first load shows the empty state.
                        if (data.isEmpty()) {
                            mTasksView.showListEmpty();
                        } else {
                            mTasksView.showList(data);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore(String modelId, String roleType, String firstId) {

        // Same request as loadList with the caller's next firstId; only the view callbacks differ,
        // so the existing list is appended to rather than replaced.
        Subscription subscriptionMore = OtherModel.getInstance().getBeautyWorksByDresserId(modelId, roleType, firstId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<BeautyResponse>>>() {
                    @Override
                    public void onCompleted() {
                        /* not used*/

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same error mapping as the first load, but reports through
                        // showMoreListError so the view can keep its current items.
                        if (e instanceof ApiException) {
                            mTasksView.showMoreListError((ApiException) e);
                        } else {
                            mTasksView.showMoreListError(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<List<BeautyResponse>> listAPIResponse) {
                        List<BeautyResponse> data = listAPIResponse.data;

                        if (data.isEmpty()) {
                            // An empty later page signals that nothing more is available.
                            mTasksView.showNoMore();
                        } else {
                            mTasksView.showMoreList(data);
                        }
                    }
                });
        mSubscriptions.add(subscriptionMore);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels all pending loads; after this, callbacks from cancelled requests are not
        // delivered, and the view reference is released.
        mSubscriptions.unsubscribe();
        mTasksView = null;
    }
}
