package cn.com.zallazo.nguser.model.bean;

/**
 * A post of a column type list.
 */
public class ColumnTypeResponse {
    private long postId;
    private int postType;
    private String picture;

    public long getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getPicture() {
        return picture;
    }
}
