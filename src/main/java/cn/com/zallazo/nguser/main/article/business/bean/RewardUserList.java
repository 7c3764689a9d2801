/*
 * Serializable payload of the rewardUserList request: the post author's id, nickname and profile
 * string, the post title, a reward number and the users who rewarded. RewardUserListPresenter
 * hands the whole object to the view unchanged.
 */
package cn.com.zallazo.nguser.main.article.business.bean;

import java.io.Serializable;
import java.util.List;

public class RewardUserList implements Serializable {
    /**
     * Fields are public, so deserialisers and callers can bypass the accessors; each getter and
     * setter reads or writes the matching field directly.
     */
    public long postUserId;
    public String postUserNickName;
    public String postUserProfile;
    public String postTitle;
    public long rewardNum;
    /**
     * Starts as null and stays so until a setter or deserialiser fills it, since nothing in this
     * class initialises the list.
     */
    public List<RewardUser> rewardUsers;

    public long getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(long postUserId) {
        this.postUserId = postUserId;
    }

    public String getPostUserNickName() {
        return postUserNickName;
    }

    public void setPostUserNickName(String postUserNickName) {
        this.postUserNickName = postUserNickName;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public List<RewardUser> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<RewardUser> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public String getPostUserProfile() {
        return postUserProfile;
    }

    public void setPostUserProfile(String postUserProfile) {
        this.postUserProfile = postUserProfile;
    }

    public long getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(long rewardNum) {
        this.rewardNum = rewardNum;
    }
}
