/*
 * Loads a user's own posts and praised posts page by page and passes them to the view. Each of the
 * four load methods takes an Observable from the MeInnerModel singleton and subscribes through
 * CoreUtil with a NormalSubscriber built on the current view. It then adds the Subscription to one
 * shared CompositeSubscription. The first-page methods report an empty result as showLoadEmpty,
 * while the load-more methods report it as showLoadNoMore. unsubscribe cancels every pending load
 * in one step and drops the view.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.me.MeInnerModel;
import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.MyPostListResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MeInnerPresenter implements MeInnerContract.Presenter {

    MeInnerContract.View view;

    /**
     * Holds every in-flight load so unsubscribe can cancel them together; it is set first in the
     * constructor and never reassigned.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public MeInnerPresenter(MeInnerContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        // Rejects a null view before it is stored, since every callback below calls methods on it.
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = tasksView;
        // Registers this presenter with the view, completing the two-way link the contract
        // expects.
        view.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Once the composite is unsubscribed, RxJava unsubscribes any Subscription added to it
        // later straight away, so a load started after this call is cancelled at once.
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
        this.view = null;
    }

    @Override
    public void getMyPost(String userId, int pageNo, int pageSize) {
        final Observable<APIResponse<MyPostListResponse>> observable = MeInnerModel.getInstance().getMyPost(userId, pageNo, pageSize);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<MyPostListResponse>>(view) {

            @Override
            public void onNext(APIResponse<MyPostListResponse> myPostListResponseAPIResponse) {
                // A missing data body and a missing post list are both treated like an empty list,
                // so data == null leads to showLoadEmpty rather than a NullPointerException.
                MyPostListResponse result = myPostListResponseAPIResponse.data;
                List<UserProfileResponse> data = result == null ? null : result.getPostList();
                if (data == null || data.isEmpty()) {
                    view.showLoadEmpty();
                } else {
                    view.showMyPost(data);
                }
            }
        });

        // Tracked so that unsubscribe can cancel the request if it runs before the response
        // arrives.
        mSubscriptions.add(subscription);
    }

    @Override
    public void getMoreMyPost(String userId, int pageNo, int pageSize) {
        final Observable<APIResponse<MyPostListResponse>> observable = MeInnerModel.getInstance().getMyPost(userId, pageNo, pageSize);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<MyPostListResponse>>(view) {

            @Override
            public void onNext(APIResponse<MyPostListResponse> myPostListResponseAPIResponse) {
                // Same null handling as the first page, but an empty page here means the list has
                // ended, so the view shows its no-more state instead of the empty state.
                MyPostListResponse result = myPostListResponseAPIResponse.data;
                List<UserProfileResponse> data = result == null ? null : result.getPostList();
                if (data == null || data.isEmpty()) {
                    view.showLoadNoMore();
                } else {
                    view.showMoreMyPost(data);
                }
            }
        });

        mSubscriptions.add(subscription);
    }



    @Override
    public void getMyPraisePost(String userId, int pageNo, int pageSize) {
        final Observable<APIResponse<List<MyPraiseResponse>>> observable = MeInnerModel.getInstance().getMyPraisePost(userId, pageNo, pageSize);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<MyPraiseResponse>>>(view) {

            @Override
            public void onNext(APIResponse<List<MyPraiseResponse>> response) {
                // The praise list is the data body itself, so only a null or empty body needs
                // checking; a page with 3 entries goes to showMyPraisePost.
                List<MyPraiseResponse> result = response.data;
                if (result == null || result.isEmpty()) {
                    view.showLoadEmpty();
                } else {
                    view.showMyPraisePost(result);
                }
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getMoreMyPraisePost(String userId, int pageNo, int pageSize) {
        final Observable<APIResponse<List<MyPraiseResponse>>> observable = MeInnerModel.getInstance().getMyPraisePost(userId, pageNo, pageSize);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<MyPraiseResponse>>>(view) {

            @Override
            public void onNext(APIResponse<List<MyPraiseResponse>> response) {
                List<MyPraiseResponse> result = response.data;
                // An empty later page of praised posts marks the end of the list rather than an
                // empty list.
                if (result == null || result.isEmpty()) {
                    view.showLoadNoMore();
                } else {
                    view.showMoreMyPraisePost(result);
                }
            }
        });

        mSubscriptions.add(subscription);
    }
}
