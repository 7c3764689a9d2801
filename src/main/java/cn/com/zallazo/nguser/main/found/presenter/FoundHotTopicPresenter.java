/*
 * Loads hot topics page by page for a FoundHotTopicContract.View. The constructor creates the
 * model and registers itself through the view's setPresenter. Each getAllHotTopics call adds one
 * request to a shared CompositeSubscription, and unsubscribe clears that subscription and drops
 * the view. Page 0 goes to showAllHotTopics and any other page goes to showAllHotTopicsMore.
 */
package cn.com.zallazo.nguser.main.found.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.model.FoundModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter loading the hot topics.
 */
public class FoundHotTopicPresenter implements FoundHotTopicContract.Presenter {
    FoundHotTopicContract.View mView;
    private FoundModel model;
    /**
     * Collects each request's subscription so that unsubscribe can stop all of them at once.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    public FoundHotTopicPresenter(@NonNull FoundHotTopicContract.View view) {
        if (view == null) {
            throw new NullPointerException("FoundHotTopicContract.View view cannot be null");
        }
        // The model is created before setPresenter, because the view may start a load as soon as
        // it receives the presenter.
        model = new FoundModel();
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getAllHotTopics(final int pageNum, int pageSize) {
        Observable allHotTopics = model.getAllHotTopics(pageNum, pageSize);
        NormalSubscriber<APIResponse<List<FoundHotTopic>>> subscriber = new NormalSubscriber<APIResponse<List<FoundHotTopic>>>(mView) {
            @Override
            public void onNext(APIResponse<List<FoundHotTopic>> response) {
                // The first page replaces the list, later pages append to it
                if (pageNum == 0) {
                    // The view is read at delivery time through the outer instance, not captured
                    // when the request starts.
                    FoundHotTopicPresenter.this.mView.showAllHotTopics(response.data);
                } else {
                    FoundHotTopicPresenter.this.mView.showAllHotTopicsMore(response.data);
                }
            }
        };
        subscription.add(CoreUtil.subscribe(allHotTopics, subscriber));
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (subscription != null) {
            subscription.clear();
        }
        // After this, mView is null, so a response delivered later would fail in onNext.
        mView = null;
    }
}
