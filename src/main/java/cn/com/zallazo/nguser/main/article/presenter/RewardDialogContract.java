/*
 * Pairs the reward dialog's view and presenter: the presenter fetches the rules and submits a
 * reward, and the view receives the rules or the score returned once the reward succeeds.
 */
package cn.com.zallazo.nguser.main.article.presenter;

import cn.com.zallazo.nguser.main.article.business.bean.RewardRules;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface RewardDialogContract {
    interface View extends BaseView<Presenter> {

        void showRules(RewardRules rules);

        void showRewardSuccess(long rewardScore);
    }

    interface Presenter extends BasePresenter {
        void getRules(String accessToken, long postId, long postType);

        void doReward(String accessToken, long postId, long postType, long score, int follow);
    }
}
