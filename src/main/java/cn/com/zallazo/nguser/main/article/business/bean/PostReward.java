/*
 * Serializable holder for a post's reward data as returned by the toRewardPage request: a reward
 * number and the list of users who rewarded, exposed both as public fields and through getters and
 * setters.
 */
package cn.com.zallazo.nguser.main.article.business.bean;

import java.io.Serializable;
import java.util.List;

public class PostReward implements Serializable{
    public long rewardNum;
    public List<RewardUser> rewardUsers;

    public long getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(long rewardNum) {
        this.rewardNum = rewardNum;
    }

    public List<RewardUser> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<RewardUser> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }
}
