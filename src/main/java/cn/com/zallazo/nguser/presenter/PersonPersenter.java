/*
 * Loads pages of the users someone follows, and follows or unfollows a single user. The list
 * methods use an Observer and split results into error, empty and non-empty cases. The follow
 * actions use a pair of Action1 handlers, one for the response and one for the error, with no
 * completion handler. The list position the view passes in is carried to the success callback so
 * the view can update that row. Every request joins one CompositeSubscription, which unsubscribe
 * clears before releasing the view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.gson.model.ConcernedPersonModel;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.presenter.contract.PersonContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class PersonPersenter implements PersonContract.Presenter {

    /**
     * Holds the attached view; it becomes null after unsubscribe.
     */
    PersonContract.View view;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public PersonPersenter(PersonContract.View view){
        mSubscriptions = new CompositeSubscription();
        if (view == null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        // Registers this presenter with the view after both fields are set.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadPersonList(String userId, int page, int pageSize) {
        // Fetches one page of the users that userId follows.
        Subscription subscription = OtherModel.getInstance().getFollowedUserList(userId, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<ConcernedPersonModel.DataBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<ConcernedPersonModel.DataBean>> listResponse) {
                        List<ConcernedPersonModel.DataBean> responseList = listResponse.data;
                        // An empty first page goes to showLoadEmpty instead of showing an empty
                        // list.
                        if (responseList.isEmpty()) {
                            view.showLoadEmpty();
                        } else {
                            view.showPersonList(responseList);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMorePersonList(String userId, int page, int pageSize) {
        // Same request as loadPersonList; only the view callbacks differ.
        Subscription subscription = OtherModel.getInstance().getFollowedUserList(userId, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<ConcernedPersonModel.DataBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<ConcernedPersonModel.DataBean>> listResponse) {
                        List<ConcernedPersonModel.DataBean> responseList = listResponse.data;
                        // An empty later page ends paging with showLoadNoMore.
                        if (responseList.isEmpty()) {
                            view.showLoadNoMore();
                        } else {
                            view.showMorePersonList(responseList);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void cancelFollowUser(String token, int userId, final int position) {
        // position is final so the anonymous handler can capture it. It is returned unchanged, so
        // unfollowing from row 3 calls showCancelFollowSuccess(3). The response body is not read;
        // its arrival alone counts as success.
        Subscription subscription = OtherModel.getInstance().cancelFollowUser(token, userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<APIResponse<Void>>() {
                    @Override
                    public void call(APIResponse<Void> voidAPIResponse) {
                        view.showCancelFollowSuccess(position);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The Throwable is dropped, so the view learns only that the request
                        // failed, not why.
                        view.showCancelFollowFailure();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void followUser(String token, int userId,final int position) {

        // Mirrors cancelFollowUser but calls addFollowUser; with position 5, success calls
        // showFollowSuccess(5).
        Subscription subscription = OtherModel.getInstance().addFollowUser(token, userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<APIResponse<Void>>() {
                    @Override
                    public void call(APIResponse<Void> voidAPIResponse) {
                        view.showFollowSuccess(position);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, no position is passed back to the view.
                        view.showFollowFailure();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Cancels pending list and follow requests so that none of them calls the view after it is
        // released.
        mSubscriptions.clear();
        view = null;
    }
}
