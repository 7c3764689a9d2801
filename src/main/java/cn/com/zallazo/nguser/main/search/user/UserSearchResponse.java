package cn.com.zallazo.nguser.main.search.user;

/** One user found by a user search. */
public class UserSearchResponse {
    private int userId;
    private String nickName;
    private String profile;
    private String userRole;
    /** 1 when the searching user follows this user. */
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

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
