/*
 * Holds one recommended user's numeric id, profile and nick name as public fields, which can be
 * read or written directly or through the matching getters and setters, and filled either one by
 * one or all at once through the three-argument constructor.
 */
package cn.com.zallazo.nguser.main.homepage.business.bean;

/**
 * A recommended user of the home page as kept in the local cache (greendao.RecommendUserDao).
 */
public class RecommendUser {

    public int userId;
    public String profile;
    public String nickName;

    /**
     * The empty constructor leaves userId at 0 and both strings null until they are set.
     */
    public RecommendUser() {
    }

    public RecommendUser(int userId, String profile, String nickName) {
        this.userId = userId;
        this.profile = profile;
        this.nickName = nickName;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProfile() {
        return this.profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
