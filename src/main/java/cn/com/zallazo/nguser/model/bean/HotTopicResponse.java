/*
 * Holds one entry of the hot topic list: the topic's id, its name and its picture string, read
 * through getters.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * An entry of the hot topic list.
 */
public class HotTopicResponse {
    private int topicId;
    private String topicName;
    private String picture;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getPicture() {
        return picture;
    }
}
