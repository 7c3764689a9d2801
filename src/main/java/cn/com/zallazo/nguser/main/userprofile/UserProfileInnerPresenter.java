/*
 * Loads a user's posts or praised posts for UserProfileInnerContract.View through the shared
 * UserProfileInnerModel. Each request subscribes via CoreUtil.subscribe with a NormalSubscriber
 * and is kept in a CompositeSubscription. In onNext, a non-empty list goes to the matching show*
 * callback. A null or empty list means an empty state for a first-page request and an end-of-list
 * signal for a load-more request. The constructor registers this presenter with its view, and
 * unsubscribe ends every request and detaches the view.
 */
package cn.com.zallazo.nguser.main.userprofile;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class UserProfileInnerPresenter implements UserProfileInnerContract.Presenter {

    /**
     * Set to null by unsubscribe; the callbacks read this field when a response arrives.
     */
    UserProfileInnerContract.View view;

    /**
     * Holds every request's subscription so unsubscribe can cancel them all at once.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public UserProfileInnerPresenter(UserProfileInnerContract.View view) {
        mSubscriptions = new CompositeSubscription();
        if (view == null) {
            // A null view is rejected before the back-link below is made.
            throw new NullPointerException("tasksView cannot be null!");
        } else {
            this.view = view;
            // Gives the view its presenter reference, so creating the presenter is enough to
            // connect both sides.
            this.view.setPresenter(this);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // After this call the RxJava 1 CompositeSubscription unsubscribes anything added later at
        // once, so requests made afterwards are cancelled as soon as they start.
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
        view = null;
    }

    @Override
    public void getUserPost(String token, String key, int pageIndex, int pageSize) {
        Observable<APIResponse<List<UserProfileResponse>>> observable = UserProfileInnerModel.getInstance()
                .getUserPost(token, key, pageIndex, pageSize);
        // NormalSubscriber gets the view held at subscription time. onNext reads the field when
        // the response arrives.
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<UserProfileResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<UserProfileResponse>> response) {
                List<UserProfileResponse> postList = response.data;
                // Page 0 with a null or empty data list shows the empty state instead of a list.
                if (postList != null && !postList.isEmpty()) {
                    UserProfileInnerPresenter.this.view.showUserPost(postList);
                } else {
                    UserProfileInnerPresenter.this.view.showLoadEmpty();
                }
            }
        }));
    }

    @Override
    public void getMoreUserPost(String token, String key, int pageIndex, int pageSize) {
        Observable<APIResponse<List<UserProfileResponse>>> observable = UserProfileInnerModel.getInstance()
                .getUserPost(token, key, pageIndex, pageSize);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<UserProfileResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<UserProfileResponse>> response) {
                List<UserProfileResponse> postList = response.data;
                if (postList != null && !postList.isEmpty()) {
                    UserProfileInnerPresenter.this.view.showMoreUserPost(postList);
                } else {
                    // On a later page, a null or empty list means the end was reached, so the view
                    // shows "no more" rather than an empty state.
                    UserProfileInnerPresenter.this.view.showLoadNoMore();
                }
            }
        }));
    }

    @Override
    public void getUserPraisePost(String token, String key, int pageIndex, int pageSize) {
        // Same flow as getUserPost, for praised posts and their callbacks.
        Observable<APIResponse<List<MyPraiseResponse>>> observable = UserProfileInnerModel.getInstance()
                .getUserPraisePost(token, key, pageIndex, pageSize);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<MyPraiseResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<MyPraiseResponse>> response) {
                List<MyPraiseResponse> praiseList = response.data;
                if (praiseList != null && !praiseList.isEmpty()) {
                    UserProfileInnerPresenter.this.view.showUserPraisePost(praiseList);
                } else {
                    UserProfileInnerPresenter.this.view.showLoadEmpty();
                }
            }
        }));
    }

    @Override
    public void getMoreUserPraisePost(String token, String key, int pageIndex, int pageSize) {
        // Same flow as getMoreUserPost, ending in showLoadNoMore when a later page comes back
        // empty.
        Observable<APIResponse<List<MyPraiseResponse>>> observable = UserProfileInnerModel.getInstance()
                .getUserPraisePost(token, key, pageIndex, pageSize);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<MyPraiseResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<MyPraiseResponse>> response) {
                List<MyPraiseResponse> praiseList = response.data;
                if (praiseList != null && !praiseList.isEmpty()) {
                    UserProfileInnerPresenter.this.view.showMoreUserPraisePost(praiseList);
                } else {
                    UserProfileInnerPresenter.this.view.showLoadNoMore();
                }
            }
        }));
    }

}
