/*
 * Presenter for the reward dialog: getRules and doReward each ask RewardModel for an Observable,
 * subscribe through CoreUtil with a NormalSubscriber bound to the view, and push the response data
 * to the view in onNext. Every subscription is collected in one CompositeSubscription so that
 * unsubscribe() cancels whatever requests are still running.
 */
package cn.com.zallazo.nguser.main.article.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.article.business.bean.RewardResult;
import cn.com.zallazo.nguser.main.article.business.bean.RewardRules;
import cn.com.zallazo.nguser.main.article.business.model.RewardModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.subscriptions.CompositeSubscription;

public class RewardDialogPresenter implements RewardDialogContract.Presenter {
    RewardDialogContract.View mView;
    private RewardModel rewardModel;
    private CompositeSubscription mSubscriptions;

    /**
     * Fields are set before view.setPresenter(this), so any call the view makes back from there
     * already finds the model and subscription set ready; a null view fails at once.
     */
    public RewardDialogPresenter(RewardDialogContract.View view) {
        if (view == null) {
            throw new NullPointerException("RewardDialogContract.View cannot be null");
        } else {
            mSubscriptions = new CompositeSubscription();
            rewardModel = new RewardModel();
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
            // clear() unsubscribes the current members but, unlike unsubscribe(), leaves the
            // composite open, so requests started later on this presenter are still tracked.
            mSubscriptions.clear();
        }
    }

    @Override
    public void getRules(String accessToken, long postId, long postType) {
        rx.Observable rulesObservable = rewardModel.rewardWindow(accessToken, postId, postType);
        NormalSubscriber<APIResponse<RewardRules>> normalSubscriber = new NormalSubscriber<APIResponse<RewardRules>>(mView) {
            @Override
            public void onNext(APIResponse<RewardRules> rewardRulesAPIResponse) {
                mView.showRules(rewardRulesAPIResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(rulesObservable, normalSubscriber));
    }

    @Override
    public void doReward(String accessToken, long postId, long postType, long score, int follow) {
        rx.Observable rewardObservable = rewardModel.doReward(accessToken, postId, postType, score, follow);
        NormalSubscriber<APIResponse<RewardResult>> normalSubscriber = new NormalSubscriber<APIResponse<RewardResult>>(mView) {
            @Override
            public void onNext(APIResponse<RewardResult> rewardResultAPIResponse) {
                // Only the score from the result reaches the view; the rest of the APIResponse is
                // not used here.
                mView.showRewardSuccess(rewardResultAPIResponse.data.getRewardScore());
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(rewardObservable,normalSubscriber));
    }
}
