/*
 * Describes a feed together with its article list: the same descriptive fields as DiscoveryModel
 * plus a list of FeedArticleModel, all set and read through plain accessors. isSubscribed is the
 * only method with logic, turning the text subscription status into a boolean.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 具体的资讯模块信息
 */
public class FeedModel {


    /**
     * Null until set; getArticles hands back the stored reference with no copy or null check.
     */
    private List<FeedArticleModel> articles;


    private String desc;
    private String feedId;
    private String feedName;
    private String feedProfile;
    private String lastUpdateTime;
    /**
     * Held as text rather than a number; isSubscribed counts only the exact value "1" as
     * subscribed.
     */
    private String subscribeStatus;

    public void setArticles(List<FeedArticleModel> articles) {
        this.articles = articles;
    }
    public List<FeedArticleModel> getArticles() {
        return articles;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getDesc() {
        return desc;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
    public String getFeedId() {
        return feedId;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }
    public String getFeedName() {
        return feedName;
    }

    public void setFeedProfile(String feedProfile) {
        this.feedProfile = feedProfile;
    }
    public String getFeedProfile() {
        return feedProfile;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    /**
     * Compares exactly, so "1" gives true while "0", "true" or " 1" give false; because equals is
     * called on the field, a status that was never set makes this throw NullPointerException.
     */
    public boolean isSubscribed() {
        return subscribeStatus.equals("1");
    }
}
