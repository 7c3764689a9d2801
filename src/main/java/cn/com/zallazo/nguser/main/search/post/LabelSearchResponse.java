/*
 * Holds one found post's id, type, title, cover image, author nick name and profile, and view
 * count. It exposes only getters, so callers read these values but have no setter to change them.
 */
package cn.com.zallazo.nguser.main.search.post;

/** One post found by a post (title or label) search. */
public class LabelSearchResponse {
    private long postId;
    /** 1 article, 2 video. */
    private int postType;
    private String title;
    private String detailImg;
    private String nickName;
    private String profile;
    private int viewNum;

    public long getPostId() {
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

    public String getProfile() {
        return profile;
    }

    public int getViewNum() {
        return viewNum;
    }
}
