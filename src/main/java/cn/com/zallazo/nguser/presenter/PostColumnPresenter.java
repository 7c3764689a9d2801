/*
 * Loads post lists for a column (by category id) or for a label code, each in a first-page and a
 * next-page form, and passes the results to the view. Column loads subscribe an inline Observer on
 * the io scheduler and deliver on the Android main thread. Label loads go through
 * CoreUtil.subscribe with a NormalSubscriber built around the view. Every request's Subscription
 * goes into one shared CompositeSubscription, which unsubscribe clears before dropping the view.
 * First-page loads report an empty list as the empty state, and next-page loads report it as "no
 * more".
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.PostColumnResponse;
import cn.com.zallazo.nguser.presenter.contract.PostColumnContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PostColumnPresenter implements PostColumnContract.Presenter {

    /**
     * Collects the Subscription of every request so that unsubscribe can cancel them all together;
     * it is created before the null check in the constructor.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * Target of every result callback; unsubscribe sets it to null.
     */
    PostColumnContract.View view;

    /**
     * Throws NullPointerException for a null view, then calls setPresenter, so after construction
     * the view and the presenter refer to each other.
     */
    public PostColumnPresenter(PostColumnContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        view = tasksView;
        view.setPresenter(this);
    }

    /**
     * Left empty: nothing loads until one of the load methods is called.
     */
    @Override
    public void subscribe() {
        
    }

    @Override
    public void loadPostColumn(int categoryId, int page,int pageSize) {
        // The request runs on the io scheduler, and results come back on the main thread so the
        // view callbacks run there.
        Subscription subscription = OtherModel.getInstance().getPostListByColumn(categoryId, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<PostColumnResponse>>>() {
                    // Left empty: all view updates come from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page shows the load-error state, not the load-more
                        // failure.
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<PostColumnResponse>> response) {
                        List<PostColumnResponse> list = response.data;
                        // response.data is used without a null check; a non-empty list is shown as
                        // the first page and an empty one shows the empty state.
                        if (!list.isEmpty()) {
                            view.showLoadPostColumn(list);
                        } else {
                            view.showLoadEmpty();
                        }
                    }
                });
        // Each call adds a new subscription, and earlier ones stay tracked until unsubscribe
        // clears them.
        mSubscriptions.add(subscription);
    }

    /**
     * Makes the same request as loadPostColumn but routes to the paging callbacks: a failure shows
     * load-more-failed, and an empty page means the end of the list rather than an empty column.
     */
    @Override
    public void loadMorePostColumn(int categoryId, int page,int pageSize) {
        Subscription subscription = OtherModel.getInstance().getPostListByColumn(categoryId, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<PostColumnResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<PostColumnResponse>> response) {
                        List<PostColumnResponse> list = response.data;
                        if (!list.isEmpty()) {
                            view.showMoreLoadPostColumn(list);
                        } else {
                            view.showLoadNoMore();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes and removes every tracked subscription but leaves the composite
        // usable, so later loads can still add to it.
        mSubscriptions.clear();
        view = null;
    }

    @Override
    public void loadPostListByLabel(String labelCode, int page, int size) {
        // This label load only overrides onNext. Errors are handled by NormalSubscriber, which receives
        // the view when it is built.
        Observable<APIResponse<List<PostColumnResponse>>>observable = OtherModel.getInstance()
                .getPostListByLabel(labelCode, page, size);
        NormalSubscriber<APIResponse<List<PostColumnResponse>>>subscriber = new NormalSubscriber<APIResponse<List<PostColumnResponse>>>(view) {

            // A non-empty list goes to showPostListByLabel, and an empty one shows the empty
            // state.
            @Override
            public void onNext(APIResponse<List<PostColumnResponse>> response) {
                List<PostColumnResponse> list = response.data;
                if (!list.isEmpty()) {
                    view.showPostListByLabel(list);
                } else {
                    view.showLoadEmpty();
                }
            }
        };
        // The Subscription returned by CoreUtil.subscribe is tracked so unsubscribe can cancel it.
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Next page for a label: an empty list means no more items, and onError is replaced as well as
     * onNext.
     */
    @Override
    public void loadMorePostListByLabel(String labelCode, int page, int size) {
        Observable<APIResponse<List<PostColumnResponse>>>observable = OtherModel.getInstance()
                .getPostListByLabel(labelCode, page, size);
        NormalSubscriber<APIResponse<List<PostColumnResponse>>>subscriber = new NormalSubscriber<APIResponse<List<PostColumnResponse>>>(view) {

            @Override
            public void onNext(APIResponse<List<PostColumnResponse>> response) {
                List<PostColumnResponse> list = response.data;
                if (!list.isEmpty()) {
                    view.showMorePostListByLabel(list);
                } else {
                    view.showLoadNoMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Overrides NormalSubscriber's onError without calling super, so a failure here
                // only shows load-more-failed.
                view.showLoadMoreFailed();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

}
