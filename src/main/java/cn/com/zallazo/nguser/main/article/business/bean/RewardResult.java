/*
 * Serializable result of the doReward request; RewardDialogPresenter passes its rewardScore to the
 * view as the success value.
 */
package cn.com.zallazo.nguser.main.article.business.bean;

import java.io.Serializable;

public class RewardResult implements Serializable{
    public long rewardScore;

    public long getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(long rewardScore) {
        this.rewardScore = rewardScore;
    }
}
