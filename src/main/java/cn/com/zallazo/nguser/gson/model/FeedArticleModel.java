/*
 * Holds one article of a subscribed public account: id, title, brief, cover, link, publish time
 * and read flag. Every field has a setter, so an instance can be built or edited in code as well
 * as filled from a reply.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 一篇公众号文章 of a feed: isRead "1" = read.
 */
public class FeedArticleModel {
    private String id;
    private String title;
    private String brief;
    private String cover;
    private String url;
    private String publishTime;
    private String isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * Only the exact string "1" counts as read.
     */
    public boolean isRead() {
        // The literal comes first, so a null isRead gives false instead of throwing; any other
        // value, such as "0" or "true", also counts as unread.
        return "1".equals(isRead);
    }
}
