/*
 * Holds the header of a user's home page: nickname, profile, summary, role, sex, fan and followed
 * counts, and the two int flags isFollowed and isMyHome. UserProfilePresenter.loadHeader hands it
 * to the view. The class has getters only, so nothing here changes it after parsing.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * Header of a user's home page; isMyHome is 1 on the user's own page.
 */
public class UserProfileInfoResponse {
    private String nickName;
    private String profile;
    private String summary;
    private String userRole;
    private int sex;
    private int fansNum;
    private int followedNum;
    private int isFollowed;
    private int isMyHome;

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public String getSummary() {
        return summary;
    }

    public String getUserRole() {
        return userRole;
    }

    public int getSex() {
        return sex;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowedNum() {
        return followedNum;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public int getIsMyHome() {
        return isMyHome;
    }
}
