/*
 * Holds one user of the recommended users list: id, nickname, profile, role, fan and post counts,
 * and the isFollowed flag.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * A user of the recommended users list; isFollowed is 1 when followed.
 */
public class RecommendUserResponse {
    private int userId;
    private String nickName;
    private String profile;
    private String userRole;
    private int fansNum;
    private int postNum;
    private int isFollowed;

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

    public int getFansNum() {
        return fansNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    /**
     * isFollowed is the only field with a setter, so a row can change the follow state in place
     * without requesting the user again.
     */
    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
