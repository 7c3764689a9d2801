/*
 * Holds the signed-in user's profile fields as read-only values with getters only. No constructor
 * or setter assigns them, so each keeps its Java default (0 or null) unless something fills it
 * reflectively.
 */
package cn.com.zallazo.nguser.account;

/**
 * The signed-in user's profile as the user-info API returns it.
 */
public class UserInfo {
    /**
     * Numeric fields default to 0 and text fields to null when a value is absent.
     */
    private int userId;
    private String nickName;
    private String profile;
    private String summary;
    private String phoneNum;
    private String userRole;
    private String birthday;
    private int sex;
    private int score;
    private int addressNum;
    private int fansNum;
    private int followedNum;
    private int salonNum;
    private int teachNum;
    /**
     * These three are int values rather than booleans; CoreUtil.intToBoolean treats only 1 as
     * true.
     */
    private int isCheckedIn;
    private int isOverNewTask;
    private int isOverPersonInfo;
    private String skinType;
    private String skinProblem;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public String getSummary() {
        return summary;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public int getScore() {
        return score;
    }

    public int getAddressNum() {
        return addressNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowedNum() {
        return followedNum;
    }

    public int getSalonNum() {
        return salonNum;
    }

    public int getTeachNum() {
        return teachNum;
    }

    /**
     * Returns the raw int; a caller wanting a flag must convert it, for example with
     * CoreUtil.intToBoolean.
     */
    public int getIsCheckedIn() {
        return isCheckedIn;
    }

    public int getIsOverNewTask() {
        return isOverNewTask;
    }

    public int getIsOverPersonInfo() {
        return isOverPersonInfo;
    }

    public String getSkinType() {
        return skinType;
    }

    public String getSkinProblem() {
        return skinProblem;
    }
}
