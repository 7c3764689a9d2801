/*
 * Presenter for the reward user list: getRewardUserList asks RewardModel for the request
 * Observable, subscribes via CoreUtil with a NormalSubscriber bound to the view, and passes the
 * response data to showRewardUserList. Subscriptions are kept in a CompositeSubscription and
 * cleared by unsubscribe().
 */
package cn.com.zallazo.nguser.main.article.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUserList;
import cn.com.zallazo.nguser.main.article.business.model.RewardModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.subscriptions.CompositeSubscription;

public class RewardUserListPresenter implements RewardUserListContract.Presenter {
    RewardUserListContract.View mView;
    private RewardModel rewardModel;
    private CompositeSubscription mSubscriptions;

    /**
     * The view is attached last, after the model and subscription set exist, so a setPresenter
     * callback can use the presenter at once.
     */
    public RewardUserListPresenter(RewardUserListContract.View view) {
        if (view == null) {
            throw new NullPointerException("RewardUserListContract.View cannot be null ");
        } else {
            rewardModel = new RewardModel();
            mSubscriptions = new CompositeSubscription();

            mView = view;
            mView.setPresenter(this);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void getRewardUserList(long postId, long postType) {
        rx.Observable rewardListObservable = rewardModel.rewardUserList(postId, postType);
        NormalSubscriber<APIResponse<RewardUserList>> normalSubscriber = new NormalSubscriber<APIResponse<RewardUserList>>(mView) {
            @Override
            public void onNext(APIResponse<RewardUserList> rewardListAPIResponse) {
                mView.showRewardUserList(rewardListAPIResponse.data);
            }
        };
        // Adding the returned Subscription to the set lets unsubscribe() cancel a list request
        // that is still in flight.
        mSubscriptions.add(CoreUtil.subscribe(rewardListObservable, normalSubscriber));
    }
}
