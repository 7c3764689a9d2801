/*
 * Holds one post of a topic's post list: the post's id, type, title, description and image; the
 * column it belongs to; an essential flag; the author's id, nickname, profile, role and level; and
 * comment, view and like counts. PostColumnResponse extends this class without adding fields, so
 * any change here also reaches the column and label lists.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * A post of a topic's post list.
 */
public class PostListResponse {
    /**
     * postId is a long here, while columnId and userId in this class are ints.
     */
    private long postId;
    private int postType;
    private String title;
    private String descrip;
    private String detailImg;
    private int columnId;
    private String columnName;
    private int isEssential;
    private int userId;
    private String nickName;
    private String profile;
    private String userRole;
    private String userLevel;
    private int commentNum;
    private int viewNum;
    private int likeNum;

    public long getPostId() {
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

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getIsEssential() {
        return isEssential;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
