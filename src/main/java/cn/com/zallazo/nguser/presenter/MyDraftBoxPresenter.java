/*
 * Manages the user's draft box: it loads the first page of drafts, loads further pages, and
 * deletes a post. Each operation calls the model with a token, subscribes on the IO scheduler and
 * reports to the view on the main thread. A first-page failure goes to showLoadError, a later-page
 * failure to showLoadMoreFailed and a delete failure to showDeleteFailure. All subscriptions share
 * one CompositeSubscription, which unsubscribe clears before releasing the view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.DraftPostListResponse;
import cn.com.zallazo.nguser.presenter.contract.MyDraftBoxContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyDraftBoxPresenter implements MyDraftBoxContract.Presenter {

    /**
     * Holds the attached view; it becomes null after unsubscribe.
     */
    MyDraftBoxContract.View view;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public MyDraftBoxPresenter(MyDraftBoxContract.View view){
        mSubscriptions = new CompositeSubscription();
        if (view == null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        // Registers this presenter with the view once the fields are set.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadDraftList(String token, int page, int pageSize) {
        // Requests one page of drafts for the token's user, with page and pageSize passed through
        // unchanged.
        Subscription subscription = OtherModel.getInstance().getDraftList(token, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<DraftPostListResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<DraftPostListResponse>> dresserListResponse) {
                        List<DraftPostListResponse> list = dresserListResponse.data;
                        // An empty first page goes to showLoadEmpty; a non-empty one goes to
                        // showDresserList.
                        if (list.isEmpty()) {
                            view.showLoadEmpty();
                        } else {
                            view.showDresserList(list);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMore(String token, int page, int pageSize) {
        // Same request as loadDraftList; the caller chooses which page to fetch next.
        Subscription subscription = OtherModel.getInstance().getDraftList(token, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<DraftPostListResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<DraftPostListResponse>> dresserListResponse) {
                        List<DraftPostListResponse> list = dresserListResponse.data;
                        // Both tests are true exactly when the list is empty, so an empty page
                        // ends paging and any non-empty page is appended.
                        if (list.isEmpty() || !(list.size()>0)) {
                            view.showLoadNoMore();
                        } else {
                            view.showLoadMore(list);
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void delete(String userId,int id,String token) {
        // Deletes post id for userId. The response carries no data, so success is signalled just
        // by an onNext arriving.
        Subscription subscription = OtherModel.getInstance().deletePost(userId,id,token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDeleteFailure();
                    }

                    @Override
                    public void onNext(APIResponse<Void> dresserListResponse) {
                        // No id is passed back, so the view must keep track of which draft it
                        // asked to delete.
                        view.showDeleteSuccess();
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Cancels pending loads and deletes before releasing the view.
        mSubscriptions.clear();
        view = null;
    }
}
