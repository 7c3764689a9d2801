/*
 * A post that mentions a product, read only through getters. postId is an int, and postType picks
 * between article and video.
 */
package cn.com.zallazo.nguser.mall.business.response;

/**
 * A post that mentions a product.
 */
public class ItemPostResponse {

    private int postId;
    /** 1 article, otherwise video. */
    private int postType;
    private String title;
    private String detailImg;
    private String nickName;
    /**
     * A primitive, so a post without a count reads as 0.
     */
    private int commentNum;

    public int getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
