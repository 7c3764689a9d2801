/*
 * A plain data holder for one reward record: who gave the reward (id, profile string, nickname),
 * which post it was for (id, numeric type, title), the score amount, the time, and a deletion
 * flag. It has only the implicit no-argument constructor, so an instance starts with zero ints and
 * null strings until the setters fill it.
 */
package cn.com.zallazo.nguser.main.me;

public class RewardRecordResponse {

    private int rewardUserId;
    private String rewardUserProfile;
    private String rewardUserNickName;
    private int postId;
    private int postType;
    private String postTitle;
    private int rewardScore;
    /**
     * Kept as the raw string; no parsing or formatting happens here.
     */
    private String rewardTime;
    /**
     * An int rather than a boolean; what each value means is decided by the code that sets and
     * reads it.
     */
    private int deleted;

    public int getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(int rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardUserProfile() {
        return rewardUserProfile;
    }

    public void setRewardUserProfile(String rewardUserProfile) {
        this.rewardUserProfile = rewardUserProfile;
    }

    public String getRewardUserNickName() {
        return rewardUserNickName;
    }

    public void setRewardUserNickName(String rewardUserNickName) {
        this.rewardUserNickName = rewardUserNickName;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
