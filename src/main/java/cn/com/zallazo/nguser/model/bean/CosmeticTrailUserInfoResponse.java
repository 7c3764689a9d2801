/*
 * Carries the personal details a trial applicant gave on an earlier application, so an apply form
 * can be filled in again. isFirstApply marks whether such details exist.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * 试用者上次申请填写的个人信息
 */
public class CosmeticTrailUserInfoResponse {
    private int isFirstApply; // 0 申请过，可回填上次的信息
    private String realName;
    private int sex;
    private int age;
    private String phoneNum;
    private String wechat;
    private String skinType;
    private String address;

    public int getIsFirstApply() {
        return isFirstApply;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getWechat() {
        return wechat;
    }

    public String getSkinType() {
        return skinType;
    }

    public String getAddress() {
        return address;
    }
}
