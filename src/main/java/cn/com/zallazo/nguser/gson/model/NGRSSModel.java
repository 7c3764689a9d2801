/*
 * Holds a subscribed feed's articles along with its description, id, name, profile and last update
 * time, all through plain setters and getters. Its fields match FeedModel's except that it keeps
 * no subscription status and has no isSubscribed check.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 用于我的订阅页面 每个条目的具体信息
 */
public class NGRSSModel {

    /**
     * Declared ahead of the other fields; the list is stored and returned by reference, with no
     * copy and no null check.
     */
    private List<FeedArticleModel> articles;

    public void setArticles(List<FeedArticleModel> articles) {
        this.articles = articles;
    }
    public List<FeedArticleModel> getArticles() {
        return articles;
    }


    private String desc;
    private String feedId;
    private String feedName;
    private String feedProfile;
    /**
     * Like FeedModel, the last update time is kept as unparsed text.
     */
    private String lastUpdateTime;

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




}
