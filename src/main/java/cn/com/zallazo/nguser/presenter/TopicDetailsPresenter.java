/*
 * Drives a hot-topic screen from OtherModel observables. Each one runs on the io scheduler and is
 * observed on the Android main thread, so every view call happens there. Every Subscription joins
 * one composite, which unsubscribe() clears before nulling the view. The topic detail and the post
 * list are separate calls the view triggers independently, with loadPostList for the first page
 * and loadMore for later pages. Follow and unfollow always hand the view an ApiException,
 * substituting a shared network-down instance for any other throwable.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.HotTopicDetailResponse;
import cn.com.zallazo.nguser.model.bean.PostListResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.TopicDetailsContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for a hot-topic page: topic details, its paged post list, and following or
 * unfollowing. It subscribes with Observer directly rather than NormalSubscriber, so every failure path
 * is handled in this class.
 */
public class TopicDetailsPresenter implements TopicDetailsContract.Presenter {

    public static final String TAG = TopicDetailsPresenter.class.getSimpleName();

    /**
     * Shared by every request so one clear() cancels them all at once.
     */
    @NonNull
    private CompositeSubscription mSubscriptions= new CompositeSubscription();

    TopicDetailsContract.View mTasksView;

    /**
     * Null is rejected explicitly since the annotation does nothing at runtime; the presenter then
     * registers itself with the view.
     */
    public TopicDetailsPresenter(@NonNull TopicDetailsContract.View tasksView) {
        if (tasksView == null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.mTasksView = tasksView;
        //set presenter method use
        mTasksView.setPresenter(this);
    }

    @Override
    public void loadHotTopicDetail(String topicId,int page) {
        Subscription subscription = OtherModel.getInstance()
                .getHotTopicDetail(topicId,page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<HotTopicDetailResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasksView.showHotTopicDetailError();
                    }

                    @Override
                    public void onNext(APIResponse<HotTopicDetailResponse> response) {
                        HotTopicDetailResponse detail = response.data;
                        // Only a null data field counts as empty; any non-null detail is shown
                        // unchanged.
                        if (detail != null){
                            mTasksView.showHotTopicDetail(detail);
                        }else {
                            mTasksView.showHotTopicDetailEmpty();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadPostList(int topicId,int page,int counts) {

        // This runs synchronously on the caller's thread before the request starts, so the loading
        // state appears before any result; loadMore has no such step.
        mTasksView.showPreExecute();

        Subscription subscription = OtherModel.getInstance()
                .getHotTopicPostList(topicId,page,counts)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<PostListResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasksView.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<PostListResponse>> response) {
                        List<PostListResponse> datas = response.data;
                        // Both a null list and an empty list show the first-page empty state.
                        if (datas != null && !datas.isEmpty()){
                            mTasksView.showPostList(datas);
                        }else {
                            mTasksView.showLoadEmpty();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore(int topicId, int page, int counts) {

        Subscription subscription = OtherModel.getInstance()
                .getHotTopicPostList(topicId,page,counts)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<PostListResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page gets its own view state, separate from a failed
                        // first load.
                        mTasksView.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<PostListResponse>> response) {
                        List<PostListResponse> datas = response.data;
                        // The same request as loadPostList, but an empty page here ends paging
                        // through showLoadNoMore.
                        if (datas != null && !datas.isEmpty()){
                            mTasksView.showLoadMore(datas);
                        }else {
                            mTasksView.showLoadNoMore();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void addFollowTopic(String topicId , int accountId) {

        Subscription subscription = OtherModel.getInstance()
                .addFollowTopic(topicId,accountId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // An ApiException passes through unchanged; any other throwable, whatever
                        // its cause, is reported as the shared networkDownException.
                        if (e instanceof ApiException){
                            mTasksView.showFollowFailure((ApiException) e);
                        }else {
                            mTasksView.showFollowFailure(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<Void> voidAPIResponse) {
                        // Any emitted response counts as success; the body is Void and is never
                        // inspected.
                        mTasksView.showFollowSuccess();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void cancelFollowTopic(String topicId , int accountId) {
        Subscription subscription = OtherModel.getInstance()
                .cancelFollowTopic(topicId,accountId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Same mapping as for following: non-ApiException errors become
                        // networkDownException.
                        if (e instanceof ApiException) {
                            mTasksView.showCancelFollowFailure((ApiException) e);
                        }else {
                            mTasksView.showCancelFollowFailure(ApiException.networkDownException);
                        }
                    }

                    @Override
                    public void onNext(APIResponse<Void> response) {
                        // Success is signalled on any emitted response, with failure reported only
                        // through onError.
                        mTasksView.showCancelFollowSuccess();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Subscriptions are cleared before the view is nulled so pending callbacks, which all use
        // mTasksView, are cancelled first.
        mSubscriptions.clear();
        mTasksView = null;
    }
}
