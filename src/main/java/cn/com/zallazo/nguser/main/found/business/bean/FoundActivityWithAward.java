/*
 * Plain data row of the welfare header's recommended posts: nine public fields, an empty
 * constructor and a full one in declaration order, plus a getter and setter per field. postId and
 * foundWelfareId are boxed Long and may be null, while postType and the counts are int and default
 * to 0. FoundWelfare.getRecommendPosts loads these rows by matching foundWelfareId against its own
 * id.
 */
package cn.com.zallazo.nguser.main.found.business.bean;

/**
 * A recommended post of the found tab's welfare header (greendao.FoundActivityWithAwardDao), linked to its FoundWelfare by foundWelfareId.
 */
public class FoundActivityWithAward {

    /**
     * Fields are public, so code can set them directly and bypass the setters, which add no checks
     * anyway.
     */
    public int postType;
    public Long postId;
    public String title;
    public String recommendImg;
    public int viewNum;
    public int likeNum;
    public int commentNum;
    public String label;
    /**
     * Must equal the owning FoundWelfare's id for the row to appear in its getRecommendPosts list.
     */
    public Long foundWelfareId;

    public FoundActivityWithAward() {
    }

    /**
     * Arguments follow field order. viewNum, likeNum and commentNum are adjacent ints, so swapping
     * them still compiles but mixes up the counts.
     */
    public FoundActivityWithAward(int postType, Long postId, String title, String recommendImg, int viewNum, int likeNum, int commentNum, String label, Long foundWelfareId) {
        this.postType = postType;
        this.postId = postId;
        this.title = title;
        this.recommendImg = recommendImg;
        this.viewNum = viewNum;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.label = label;
        this.foundWelfareId = foundWelfareId;
    }

    public int getPostType() {
        return this.postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public Long getPostId() {
        return this.postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommendImg() {
        return this.recommendImg;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public int getViewNum() {
        return this.viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getLikeNum() {
        return this.likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getFoundWelfareId() {
        return this.foundWelfareId;
    }

    public void setFoundWelfareId(Long foundWelfareId) {
        this.foundWelfareId = foundWelfareId;
    }
}
