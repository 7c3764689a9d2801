/*
 * Holds the header of a topic's page: name, description, head and share images, post and fan
 * counts, and the isFollowed flag.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * Header of a topic's page; isFollowed is 1 when the user follows the topic.
 */
public class HotTopicDetailResponse {
    private String topicName;
    private String descrip;
    private String headImg;
    private String shareImg;
    private int postNum;
    private int fansNum;
    private int isFollowed;

    public String getTopicName() {
        return topicName;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    /**
     * isFollowed is the only field with a setter, so a caller can change the follow state locally
     * without fetching the header again.
     */
    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
