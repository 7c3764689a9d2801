/*
 * Models a user's profile with every field as a String, including userId, sex and score. Compare
 * sex with "0".equals(sex) rather than ==, and parse score before any arithmetic, since parsing
 * throws NumberFormatException on text that is not a number.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 用户信息 of the older me tab; sex "0" = female.
 */
public class UserModel {
    private String userId;
    private String nickName;
    private String profile;
    private String phoneNum;
    private String sex;
    private String score;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSex() {
        return sex;
    }

    public String getScore() {
        return score;
    }
}
