/*
 * Drives a user-list screen by starting RxJava requests through OtherModel's singleton and mapping
 * each outcome to one view callback. Each request runs on the io scheduler and delivers on the
 * Android main thread. The view must be non-null, is given once, and receives this presenter back
 * through setPresenter. Every subscription goes into one CompositeSubscription, so unsubscribe can
 * cancel all pending requests together before dropping the view. Two lists are covered,
 * recommended users and the caller's fans, each with a first-page and a load-more path, plus
 * follow and unfollow actions.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.RecommendUserResponse;
import cn.com.zallazo.nguser.presenter.contract.UserListContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UserListPresenter implements UserListContract.Presenter {

    public static final String TAG = UserListPresenter.class.getSimpleName();

    /**
     * Collects every request subscription; clear() in unsubscribe cancels them and leaves the
     * composite usable for later adds.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * Set once in the constructor and nulled by unsubscribe; the observers below read this field
     * when a result arrives, not when the request starts.
     */
    UserListContract.View mTasksView;

    public UserListPresenter(UserListContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        mTasksView = tasksView;
        // Done last so the view receives a presenter whose fields are already set up.
        mTasksView.setPresenter(this);
    }

    @Override
    public void loadList(String accessToken, int page, int pageSize) {
        // Only the first-page recommended load shows a loading state; loadMore and both fans loads
        // skip it.
        mTasksView.showPreExecute();
        // The network call runs on io and the observer runs on the main thread, because the
        // observer touches the view.
        Subscription subscription = OtherModel.getInstance().getRecommendUserList(accessToken, page,pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<RecommendUserResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    mTasksView.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<RecommendUserResponse>> response) {
                        List<RecommendUserResponse> data = response.data;
                        // Only null counts as empty here, so an empty list still goes to showList;
                        // loadFansList also treats size 0 as empty.
                        if (null != data) {
                            mTasksView.showList(data);
                        }else {
                            mTasksView.showLoadEmpty();
                        }
                    }
                });
        // Tracked so unsubscribe can cancel the request if the screen goes away before the
        // response arrives.
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore(String accessToken, int page, int pageSize) {

        Subscription subscription = OtherModel.getInstance().getRecommendUserList(accessToken,page,pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<RecommendUserResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasksView.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<RecommendUserResponse>> response) {
                        List<RecommendUserResponse> data = response.data;
                        // A null page ends paging through showLoadNoMore, while an empty list is
                        // still passed to showLoadMore.
                        if (null != data) {
                            mTasksView.showLoadMore(data);
                        } else {
                            mTasksView.showLoadNoMore();
                        }
                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void addFollowUser(String accessToken, final int followedUserId) {
        // TextUtils.isEmpty is true for null or "", meaning no signed-in user, so the login page
        // opens and no request is sent.
        if (TextUtils.isEmpty(accessToken)) {
            mTasksView.openLoginPage();
        }else {
            Subscription subscription = OtherModel.getInstance().addFollowUser(accessToken, followedUserId)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<APIResponse<Void>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mTasksView.showFollowFailure();
                        }

                        @Override
                        public void onNext(APIResponse<Void> voidAPIResponse) {
                            mTasksView.showFollowSuccess(followedUserId);
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void cancelFollowUser(String accessToken, final int followedUserId) {
        // Same guard as addFollowUser: without a token, only the login page opens.
        if (TextUtils.isEmpty(accessToken)) {
            mTasksView.openLoginPage();
        }else {
            Subscription subscription = OtherModel.getInstance().cancelFollowUser(accessToken, followedUserId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<APIResponse<Void>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mTasksView.showCancelFollowFailure();
                        }

                        @Override
                        public void onNext(APIResponse<Void> response) {
                            // Reports which user was unfollowed; like follow, the response content
                            // is ignored.
                            mTasksView.showCancelFollowSuccess(followedUserId);
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void loadFansList(String accessToken, int page, int pageSize) {
        Subscription subscription = OtherModel.getInstance().getMyFansList(accessToken, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<RecommendUserResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasksView.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<RecommendUserResponse>> response) {
                        List<RecommendUserResponse> data = response.data;
                        // Both null and size 0 count as empty, so a first page of [] calls
                        // showLoadEmpty rather than showFansList.
                        if (null != data && data.size()>0) {
                            mTasksView.showFansList(data);
                        } else {
                            mTasksView.showLoadEmpty();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreFans(String accessToken, int page, int pageSize) {
        Subscription subscription = OtherModel.getInstance().getMyFansList(accessToken, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<RecommendUserResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasksView.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<RecommendUserResponse>> response) {
                        List<RecommendUserResponse> data = response.data;
                        // A page of [] or null ends fan paging through showLoadNoMore; only a
                        // non-empty page reaches showLoadMoreFans.
                        if (null != data && data.size()>0) {
                            mTasksView.showLoadMoreFans(data);
                        } else {
                            mTasksView.showLoadNoMore();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Nothing starts on attach; loads begin only from explicit calls.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Pending requests are cancelled before the view is dropped, so their observers no longer
        // run.
        mSubscriptions.clear();
        mTasksView = null;
    }
}
