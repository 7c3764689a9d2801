/*
 * Fetches the artists a user follows, one page at a time, through OtherModel.userAbsorbedTeacher.
 * It sends the result to the view. The first-page and next-page methods make the same request and
 * differ only in which view callbacks they use for empty data and errors. Requests run on the io
 * scheduler and deliver on the Android main thread, so view calls happen on the UI thread. Every
 * Subscription goes into one CompositeSubscription, which unsubscribe() cancels before clearing
 * the view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.gson.model.InterestDresserModle;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.presenter.contract.ConcernedArtistContract;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConcernedArtistPresenter implements ConcernedArtistContract.Presenter{

    @NonNull
    private CompositeSubscription mSubscriptions;
    ConcernedArtistContract.View view;

    public ConcernedArtistPresenter(ConcernedArtistContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        if(tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        view = tasksView;
        view.setPresenter(this);
    }

    @Override
    public void loadConcernedArtistList( String userId, int pageNo, int pageSize) {
        // The subscribeOn and observeOn pair keeps the network call off the main thread while
        // onNext and onError, which touch the view, run on it.
        Subscription subscription = OtherModel.getInstance().userAbsorbedTeacher(userId,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<InterestDresserModle>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or server, maps to the same load-error state on the
                        // first page.
                        view.showLoadError();

                    }

                    @Override
                    public void onNext(APIResponse<List<InterestDresserModle>> response) {
                        List<InterestDresserModle> data = response.data;
                        // An empty first page means the user follows no one, so the empty state is
                        // shown instead of a list.
                        if (data.isEmpty()){
                            view.showLoadEmpty();
                        }else {
                            view.showConcernedArtistList(data);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreConcernedArtistList(String userId, int pageNo, int pageSize) {
        // Same request as the first page; the caller advances pageNo, and only the view callbacks
        // differ.
        Subscription subscriptionMore = OtherModel.getInstance().userAbsorbedTeacher(userId,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<InterestDresserModle>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<InterestDresserModle>> response) {
                        List<InterestDresserModle> data = response.data;
                        if (data.isEmpty()){
                            // An empty later page is read as the end of the list, not as an error.
                            view.showLoadNoMore();
                        }else {
                            view.showMoreConcernedArtistList(data);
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
        // Cancels every request still in flight and drops the view reference.
        mSubscriptions.unsubscribe();
        view = null;
    }

}
