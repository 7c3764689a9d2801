/*
 * Runs post-label searches through SearchModel and routes each outcome to the view as a list, an
 * empty state or an error. postLabelSearch serves the first load and morePostLabelSearch serves
 * paging; both send the same query and differ only in which view callbacks they call. Each
 * request's subscription goes into one CompositeSubscription, so unsubscribe can cancel all
 * pending requests together.
 */
package cn.com.zallazo.nguser.main.search.post;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.search.SearchModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class SearchPostPresenter implements SearchPostContract.Presenter {

    SearchPostContract.View view;

    @NonNull
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Rejects a null view, then registers itself through setPresenter so the view can call back
     * into the search methods.
     */
    public SearchPostPresenter(SearchPostContract.View view) {
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels pending requests but leaves the composite usable, so searches added
        // afterwards are still tracked.
        mSubscriptions.clear();
        view = null;
    }

    @Override
    public void postLabelSearch(int page, int pageSize, String keywords) {
        Subscription subscription = CoreUtil.subscribe(SearchModel.getInstance().postSearch(page, pageSize, keywords),
            new NormalSubscriber<APIResponse<List<LabelSearchResponse>>>(view) {
                @Override
                public void onNext(APIResponse<List<LabelSearchResponse>> listAPIResponse) {
                    // A null data list and an empty one both count as no results, so the view
                    // shows its empty state rather than an empty list.
                    if (listAPIResponse.data == null || listAPIResponse.data.isEmpty()) {
                        SearchPostPresenter.this.view.showPostListEmpty();
                    } else {
                        SearchPostPresenter.this.view.showPostList(listAPIResponse.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // super.onError runs first, then the view shows the first-page error, whose
                    // callback takes no throwable.
                    super.onError(e);
                    SearchPostPresenter.this.view.showPostListError();
                }
            });
        mSubscriptions.add(subscription);
    }

    @Override
    public void morePostLabelSearch(int page, int pageSize, String keywords) {
        Subscription subscription = CoreUtil.subscribe(SearchModel.getInstance().postSearch(page, pageSize, keywords),
            new NormalSubscriber<APIResponse<List<LabelSearchResponse>>>(view) {
                @Override
                public void onNext(APIResponse<List<LabelSearchResponse>> listAPIResponse) {
                    // An empty page while paging is reported through showMorePostListEmpty,
                    // separately from an empty first page.
                    if (listAPIResponse.data == null || listAPIResponse.data.isEmpty()) {
                        SearchPostPresenter.this.view.showMorePostListEmpty();
                    } else {
                        SearchPostPresenter.this.view.showMorePostList(listAPIResponse.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Unlike the first-page path, the paging error passes the throwable on to the
                    // view.
                    SearchPostPresenter.this.view.showMorePostListError(e);
                }
            });
        mSubscriptions.add(subscription);
    }
}
