/*
 * Loads posts for a dresser through OtherModel.getPostsByDresserId as a first page or as further
 * pages. It also sends likes for single posts through OtherModel.likePost. List errors become
 * ApiException before they reach the view, while a failed like gets one failure callback. Calls
 * run on the io scheduler and report on the Android main thread. All Subscriptions share one
 * CompositeSubscription that unsubscribe() cancels before dropping the view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.PostResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.DresserPostListContract;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DresserPostListPresenter   implements DresserPostListContract.Presenter {

    public static final String TAG = DresserPostListPresenter.class.getSimpleName();
    @NonNull
    private CompositeSubscription mSubscriptions ;
    DresserPostListContract.View mTasksView;

    public DresserPostListPresenter(DresserPostListContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        if(tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        mTasksView = tasksView;
        mTasksView.setPresenter(this);
    }

    @Override
    public void loadList(String modelId, String roleType, String firstId, String master_userid) {

        // master_userid is passed to the model alongside the dresser and paging arguments; firstId
        // carries the paging position.
        Subscription subscription = OtherModel.getInstance().getPostsByDresserId(modelId, roleType, firstId,master_userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<PostResponse>>>() {
                    @Override
                    public void onCompleted() {
                        /*not used*/
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Non-API errors are replaced by the shared networkDownException, so
                        // showListError always receives an ApiException.
                        if (e instanceof ApiException) {
                            mTasksView.showListError((ApiException) e);
                        } else {
                            mTasksView.showListError(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<List<PostResponse>> data) {
                        List<PostResponse> posts = data.data;
                        // An empty first result shows the empty state rather than an empty list.
                        if (posts.isEmpty()) {
                            mTasksView.showListEmpty();
                        } else {
                            mTasksView.showList(posts);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore(String modelId, String roleType, String firstId, String master_userid) {

        // Same request as loadList; results are appended through showMoreList instead of replacing
        // the list.
        Subscription subscriptionMore = OtherModel.getInstance().getPostsByDresserId(modelId, roleType, firstId,master_userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<PostResponse>>>() {
                    @Override
                    public void onCompleted() {
                        /* not used*/

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as the first load, routed to showMoreListError so the
                        // existing posts stay visible.
                        if (e instanceof ApiException) {
                            mTasksView.showMoreListError((ApiException) e);
                        } else {
                            mTasksView.showMoreListError(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<List<PostResponse>> data) {
                        List<PostResponse> posts = data.data;
                        // An empty later result means there are no more posts to page in.
                        if (posts.isEmpty()) {
                            mTasksView.showNoMore();
                        } else {
                            mTasksView.showMoreList(posts);
                        }
                    }
                });
        mSubscriptions.add(subscriptionMore);
    }

    /**
     * postId is final so the anonymous observer can pass it back in likePostSuccess, letting the
     * view find which post to update.
     */
    @Override
    public void likePost(String userId, final int postId, int roleType) {
        Subscription subscription = OtherModel.getInstance().likePost(userId, postId, roleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<AddScoreResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, of any type, is reported as a single like failure with no
                        // detail.
                        mTasksView.likePostFailed();
                    }

                    @Override
                    public void onNext(APIResponse<AddScoreResponse> likeResult) {
                        // Passes the response data with the post id from the request, since the
                        // response is not relied on to name the post.
                        mTasksView.likePostSuccess(likeResult.data, postId);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels pending list loads and like requests together and releases the view.
        mSubscriptions.unsubscribe();
        mTasksView = null;
    }
}
