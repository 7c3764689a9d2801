/*
 * Holds one trial applicant's nickname and profile. A list of these fills an applicant-list block.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * 试用申请人
 */
public class CosmeticTrialNameResponse {
    private String nickName;
    private String profile;

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }
}
