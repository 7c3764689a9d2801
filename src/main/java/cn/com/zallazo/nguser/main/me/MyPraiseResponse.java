package cn.com.zallazo.nguser.main.me;

/**
 * A post the user has praised, as listed on the Me tab.
 */
public class MyPraiseResponse {

    private int postId;
    private int postType; // 1 article, 2 video
    private String title;
    private String detailImg;
    private String profile;
    private String nickName;
    private int viewNum;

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

    public String getProfile() {
        return profile;
    }

    public String getNickName() {
        return nickName;
    }

    public int getViewNum() {
        return viewNum;
    }
}
