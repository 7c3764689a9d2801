/*
 * Carries one feed entry's description, id, name, profile, last update time and subscription
 * status as mutable fields, each with its own setter and getter. No method reads another field or
 * validates what it is given, so any value, including null, is stored as is.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 用于发现页面 每个条目的具体信息
 */
public class DiscoveryModel {

    private String desc;


    private String feedId;
    private String feedName;
    private String feedProfile;
    /**
     * The last update time stays a raw string; nothing here parses it or checks its format.
     */
    private String lastUpdateTime;
    /**
     * Kept as an int here, whereas FeedModel stores the same-named field as a String and tests it
     * against "1", so code moving values between the two must convert the type itself.
     */
    private int subscribeStatus;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public void setFeedProfile(String feedProfile) {
        this.feedProfile = feedProfile;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
    public String getDesc() {
        return desc;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getFeedProfile() {
        return feedProfile;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }


}
