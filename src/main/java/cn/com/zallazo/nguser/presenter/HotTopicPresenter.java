/*
 * Loads pages of hot topics, either across all topics or only those a user follows, chosen by an
 * int type. loadHotTopicList handles a first page: errors go to showLoadError and an empty list to
 * showLoadEmpty. loadMoreHotTopicList handles later pages: errors go to showLoadMoreFailed and an
 * empty list to showLoadNoMore. Both methods use the same two model requests, run on the IO
 * scheduler and observed on the main thread. Each subscription joins a shared
 * CompositeSubscription, which unsubscribe clears before detaching the view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.HotTopicResponse;
import cn.com.zallazo.nguser.presenter.contract.HotTopicContract;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HotTopicPresenter implements HotTopicContract.Presenter {

    /**
     * Holds the attached view; it becomes null after unsubscribe.
     */
    HotTopicContract.View view;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public HotTopicPresenter(HotTopicContract.View view){
        // Created before the null check, so it exists even if the constructor goes on to throw.
        mSubscriptions = new CompositeSubscription();
        if (view == null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;

        // Hands this presenter to the view so the view can request pages.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {}

    @Override
    public void loadHotTopicList(String userId, int page, int pageSize, int type) {
        // Only types 0 and 1 issue a request; any other value leaves this null.
        Subscription subscription = null;
        // type 0: all topics, type 1: followed topics
        switch (type){
            // The all-topics request sends only page and pageSize; userId is not used on this
            // branch.
            case 0:
                subscription = OtherModel.getInstance().getAllHotTopics(page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<APIResponse<List<HotTopicResponse>>>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                view.showLoadError();
                            }

                            @Override
                            public void onNext(APIResponse<List<HotTopicResponse>> dresserListResponse) {
                                List<HotTopicResponse> list = dresserListResponse.data;
                                // An empty first page goes to showLoadEmpty instead of showing an
                                // empty list.
                                if (list.isEmpty()) {
                                    view.showLoadEmpty();
                                } else {
                                    view.showHotTopicList(list);
                                }
                            }
                        });
                break;
            case 1:
                // The followed-topics request also sends userId, so results are limited to topics
                // that user follows.
                subscription = OtherModel.getInstance().getFollowedHotTopicList(userId, page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<APIResponse<List<HotTopicResponse>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showLoadError();
                            }

                            @Override
                            public void onNext(APIResponse<List<HotTopicResponse>> dresserListResponse) {
                                List<HotTopicResponse> list = dresserListResponse.data;
                                // Same empty check as the all-topics branch, so both types report
                                // an empty first page the same way.
                                if (list.isEmpty()) {
                                    view.showLoadEmpty();
                                } else {
                                    view.showHotTopicList(list);
                                }
                            }
                        });
                break;
        }

        // Tracking the request lets unsubscribe cancel it.
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreHotTopicList(String userId, int page, int pageSize, int type) {
        Subscription subscription = null;
        switch (type){
            case 0:
                subscription = OtherModel.getInstance().getAllHotTopics(page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<APIResponse<List<HotTopicResponse>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showLoadMoreFailed();
                            }

                            @Override
                            public void onNext(APIResponse<List<HotTopicResponse>> dresserListResponse) {
                                List<HotTopicResponse> list = dresserListResponse.data;
                                // An empty later page means there are no more topics, which the
                                // view reports as the end of the list.
                                if (list.isEmpty()) {
                                    view.showLoadNoMore();
                                } else {
                                    view.showMoreHotTopicList(list);
                                }
                            }
                        });
                break;
            case 1:
                subscription = OtherModel.getInstance().getFollowedHotTopicList(userId, page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<APIResponse<List<HotTopicResponse>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showLoadMoreFailed();
                            }

                            @Override
                            public void onNext(APIResponse<List<HotTopicResponse>> dresserListResponse) {
                                List<HotTopicResponse> list = dresserListResponse.data;
                                if (list.isEmpty()) {
                                    // The followed-topics branch ends paging the same way when a
                                    // page comes back empty.
                                    view.showLoadNoMore();
                                } else {
                                    view.showMoreHotTopicList(list);
                                }
                            }
                        });
                break;
        }
        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Cancels every tracked request so that no callback runs against the view after it is
        // released.
        mSubscriptions.clear();
        view = null;
    }
}
