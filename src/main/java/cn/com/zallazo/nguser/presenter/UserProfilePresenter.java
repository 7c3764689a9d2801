/*
 * Drives a user's home page: it fetches the header and sends follow and unfollow requests through
 * OtherModel, then reports each result to the view. Every request is wrapped by CoreUtil.subscribe
 * with a NormalSubscriber bound to the view and added to one CompositeSubscription, so unsubscribe
 * cancels all requests still running. The constructor registers the presenter with the view, so
 * creating it is enough to connect both sides.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileInfoResponse;
import cn.com.zallazo.nguser.presenter.contract.UserProfileContract;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for a user's home page: the header, and following or unfollowing the user.
 */
public class UserProfilePresenter implements UserProfileContract.Presenter {

    /**
     * Set once in the constructor, after a null check, and used by every callback.
     */
    UserProfileContract.View view;

    /**
     * Collects every running request. clear() cancels and removes them but keeps the container
     * usable for later loads, unlike unsubscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    @Inject
    public UserProfilePresenter(UserProfileContract.View view) {
        mSubscriptions = new CompositeSubscription();
        // Fails at construction rather than later inside a callback, since every callback
        // dereferences the view.
        if (view == null) {
            throw new NullPointerException("view cannot be null!");
        }
        this.view = view;
        // Hands this presenter to the view, so the view needs no other way to reach it.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void loadHeader(String ver, String userId) {
        mSubscriptions.add(CoreUtil.subscribe(OtherModel.getInstance().getUserProfileInfo(ver, userId),
                new NormalSubscriber<APIResponse<UserProfileInfoResponse>>(view) {
                    @Override
                    public void onNext(APIResponse<UserProfileInfoResponse> response) {
                        // showError is the view's only hook that releases the screen locked
                        // while the header loads.
                        view.showError(null);
                        // A reply with no data still releases the screen through the call above,
                        // but no header is shown.
                        if (response.data != null) {
                            view.showLoadHeader(response.data);
                        }
                    }
                }));
    }

    @Override
    public void loadFollowUser(String ver, int userId) {
        mSubscriptions.add(CoreUtil.subscribe(OtherModel.getInstance().addFollowUser(ver, userId),
                new NormalSubscriber<APIResponse<Void>>(view) {
                    @Override
                    public void onNext(APIResponse<Void> response) {
                        view.showFollowSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs NormalSubscriber's shared error handling first, and
                        // then the view gets the failure code specific to following.
                        super.onError(e);
                        // 1: a follow failed
                        view.showFollowFailure(1);
                    }
                }));
    }

    @Override
    public void loadCancelFollowUser(String ver, int userId) {
        mSubscriptions.add(CoreUtil.subscribe(OtherModel.getInstance().cancelFollowUser(ver, userId),
                new NormalSubscriber<APIResponse<Void>>(view) {
                    @Override
                    public void onNext(APIResponse<Void> response) {
                        view.showCancelFollowSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 2 marks a failed unfollow, so the view can tell it apart from code 1 for
                        // a failed follow.
                        view.showFollowFailure(2);
                    }
                }));
    }
}
