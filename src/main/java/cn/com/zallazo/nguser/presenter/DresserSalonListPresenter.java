/*
 * Loads a dresser's salon works one page at a time and reports each result to the view. Both load
 * methods make the same model request, with network work on the IO scheduler and callbacks on the
 * Android main thread. They differ only in which view methods they call: loadList reports a first
 * page, and loadMore reports an appended page. Every request is added to one shared
 * CompositeSubscription. unsubscribe cancels those requests and then detaches the view, so load
 * calls belong between construction and unsubscribe.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SalonBeautyResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.DresserSalonListContract;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DresserSalonListPresenter implements DresserSalonListContract.Presenter {

    public static final String TAG = DresserSalonListPresenter.class.getSimpleName();

    DresserSalonListContract.View mTasksView;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public DresserSalonListPresenter(DresserSalonListContract.View tasksView) {
        // The container is created before the null check; with a null view the constructor throws
        // and the view is never registered.
        mSubscriptions = new CompositeSubscription();

        if (tasksView == null)
            throw new NullPointerException("tasksView cannot be null!");

        mTasksView = tasksView;

        // Registration comes last so the view receives a presenter whose view and subscription
        // fields are already set.
        mTasksView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadList(String token, String dresserId, String lastIndex) {
        // lastIndex is passed unchanged to the model as the paging cursor; loadMore makes the
        // identical call with its own cursor.
        Subscription subscription = OtherModel.getInstance()
                .getSalonWorksByDresserId(token, dresserId, lastIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<SalonBeautyResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException reaches the view unchanged. Any other Throwable, for
                        // example an IOException from the transport, is replaced by the shared
                        // networkDownException, so showListError only ever receives an
                        // ApiException.
                        if (e instanceof ApiException) {
                            mTasksView.showListError((ApiException) e);
                        } else {
                            mTasksView.showListError(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<List<SalonBeautyResponse>> salonResponse) {
                        // data is dereferenced without a check. If it is null, the exception
                        // thrown here is routed by RxJava's safe subscriber to onError, and the
                        // view gets showListError(networkDownException).
                        List<SalonBeautyResponse> responseList = salonResponse.data;
                        // An empty first page goes to showListEmpty, so showList never receives an
                        // empty list.
                        if (!responseList.isEmpty()) {
                            mTasksView.showList(responseList);
                        } else {
                            mTasksView.showListEmpty();
                        }
                    }
                });
        // Tracking the subscription lets unsubscribe cancel the request while it is still in
        // flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore(String token, String dresserId, String lastId) {
        // Same request as loadList, with lastId as the cursor; only the view callbacks below
        // differ.
        Subscription subscription = OtherModel.getInstance()
                .getSalonWorksByDresserId(token, dresserId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<SalonBeautyResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as loadList, but reported through the load-more error
                        // path.
                        if (e instanceof ApiException) {
                            mTasksView.showMoreListError((ApiException) e);
                        } else {
                            mTasksView.showMoreListError(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<List<SalonBeautyResponse>> salonResponse) {
                        List<SalonBeautyResponse> responseList = salonResponse.data;
                        // An empty page means the list is exhausted, so showNoMore is called
                        // instead of appending nothing.
                        if (!responseList.isEmpty()) {
                            mTasksView.showMoreList(responseList);
                        } else {
                            mTasksView.showNoMore();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every tracked request, so no callback reaches the view after this
        // point, but it leaves the container usable for later adds. The view reference is dropped
        // after that.
        mSubscriptions.clear();
        mTasksView = null;
    }
}
