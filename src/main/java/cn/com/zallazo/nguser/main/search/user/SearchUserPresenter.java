/*
 * Turns user search screen requests into model calls, with searches going to the search model and
 * follow changes to the other model, each paired with a subscriber that updates the view. All
 * subscriptions share one composite so unsubscribe cancels every pending request.
 */
package cn.com.zallazo.nguser.main.search.user;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.main.search.SearchModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SearchUserPresenter implements SearchUserContract.Presenter {

    @NonNull
    private CompositeSubscription mSubscriptions;
    SearchUserContract.View view;

    public SearchUserPresenter(SearchUserContract.View view) {
        mSubscriptions = new CompositeSubscription();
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
        mSubscriptions.clear();
        view = null;
    }

    @Override
    public void userSearch(String keyword, String page, String limit, String timestamp) {
        Subscription sub = CoreUtil.subscribe(SearchModel.getInstance().userSearch(keyword, page, limit, timestamp), new UserSearchSubscriber(this, view));
        mSubscriptions.add(sub);
    }

    @Override
    public void moreUserSearch(String keyword, String page, String limit, String timestamp) {
        // Same model call as userSearch; only the subscriber differs, routing results to the more
        // callbacks.
        Subscription sub = CoreUtil.subscribe(SearchModel.getInstance().userSearch(keyword, page, limit, timestamp), new MoreUserSearchSubscriber(this, view));
        mSubscriptions.add(sub);
    }

    @Override
    public void addFollowUser(String uId, int followedUId) {
        // followedUId goes both to the model and to the subscriber, which echoes it back so the
        // view can update that user.
        Subscription sub = CoreUtil.subscribe(OtherModel.getInstance().addFollowUser(uId, followedUId), new FollowUserSubscriber(this, view, followedUId));
        mSubscriptions.add(sub);
    }

    @Override
    public void cancelFollowUser(String uId, int followedUId) {
        Subscription sub = CoreUtil.subscribe(OtherModel.getInstance().cancelFollowUser(uId, followedUId), new CancelFollowUserSubscriber(this, view, followedUId));
        mSubscriptions.add(sub);
    }
}
