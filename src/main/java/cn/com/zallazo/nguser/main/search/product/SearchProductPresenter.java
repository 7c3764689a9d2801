/*
 * Turns product search screen requests into model calls, pairing each with a subscriber that
 * updates the view. Every request's subscription goes into one composite, so unsubscribe cancels
 * all pending work at once. The constructor registers itself with the view through setPresenter.
 */
package cn.com.zallazo.nguser.main.search.product;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.main.search.SearchModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SearchProductPresenter implements SearchProductContract.Presenter {

    @NonNull
    private CompositeSubscription mSubscriptions;
    SearchProductContract.View view;

    public SearchProductPresenter(SearchProductContract.View view) {
        mSubscriptions = new CompositeSubscription();
        // Checked before setPresenter, so a null view fails here rather than later.
        if (view == null)
            throw new NullPointerException("tasksView cannot be null!");
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Clearing first unsubscribes pending requests before the view reference is dropped.
        mSubscriptions.clear();
        view = null;
    }

    @Override
    public void productSearch(String keyword, int page, int limit, String timestamp) {
        Subscription sub = CoreUtil.subscribe(SearchModel.getInstance().productSearch(keyword, String.valueOf(page), String.valueOf(limit), timestamp), new ProductSearchSubscriber(this, view));
        mSubscriptions.add(sub);
    }

    @Override
    public void moreProductSearch(String keyword, int page, int limit, String timestamp) {
        // Same model call as productSearch; only the subscriber differs, sending results to the
        // view's more callbacks.
        Subscription sub = CoreUtil.subscribe(SearchModel.getInstance().productSearch(keyword, String.valueOf(page), String.valueOf(limit), timestamp), new MoreProductSearchSubscriber(this, view));
        mSubscriptions.add(sub);
    }

    @Override
    public void collectedSeed(String uId, String seedId, long addRemark, int type) {
        // addRemark and type are sent as decimal strings, e.g. 5 becomes "5"; the subscriber keeps
        // seedId to report which item changed.
        Subscription sub = CoreUtil.subscribe(SearchModel.getInstance().collectProduct(uId, seedId, String.valueOf(addRemark), String.valueOf(type)), new CollectSeedSubscriber(this, view, seedId));
        mSubscriptions.add(sub);
    }

    @Override
    public void deleteCollectedSeed(String uId, String seedId) {
        Subscription sub = CoreUtil.subscribe(SearchModel.getInstance().deleteSeed(uId, seedId), new DeleteSeedSubscriber(this, view, seedId));
        mSubscriptions.add(sub);
    }
}
