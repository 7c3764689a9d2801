/*
 * Holds one saved draft for the draft box list: post id and type, title, description, detail image
 * and last update time. updateTime is a string and is shown as received.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * A saved draft of the draft box.
 */
public class DraftPostListResponse {
    private int postId;
    private int postType;
    private String title;
    private String descrip;
    private String detailImg;
    private String updateTime;

    public int getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
