/*
 * Plain data row for one post listed under a hot topic: four public fields, an empty and a full
 * constructor in field order, and a getter and setter each. FoundHotTopic.getPosts loads these
 * rows by topicId, so that field must hold the owning topic's id.
 */
package cn.com.zallazo.nguser.main.found.business.bean;

/**
 * A post shown under a hot topic (greendao.FoundHotTopicPostInfoDao), linked to its FoundHotTopic by topicId.
 */
public class FoundHotTopicPostInfo {

    /**
     * postId and topicId are boxed and may be null; postType is an int and defaults to 0.
     */
    public Long postId;
    public int postType;
    public String title;
    public Long topicId;

    public FoundHotTopicPostInfo() {
    }

    public FoundHotTopicPostInfo(Long postId, int postType, String title, Long topicId) {
        this.postId = postId;
        this.postType = postType;
        this.title = title;
        this.topicId = topicId;
    }

    public Long getPostId() {
        return this.postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public int getPostType() {
        return this.postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTopicId() {
        return this.topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
