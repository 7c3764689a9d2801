/*
 * Holds one applicant's trial message: user id, nickname, profile, message text and apply time.
 * These are the same fields that the message constructor of
 * CosmeticTrialDetailsResponse.CosmeticDetailBean takes.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * 申请留言
 */
public class LeaveMessageResponse {
    private long userId;
    private String nickName;
    private String profile;
    private String message;
    private String applyTime;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public String getMessage() {
        return message;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
