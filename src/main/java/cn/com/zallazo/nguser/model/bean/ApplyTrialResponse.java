/*
 * Holds the server's reply to a trial application: the product id, name and image, the time it was
 * applied, and three status codes. The status codes are plain ints that this class does not
 * interpret. There are only getters, so the values are set by whatever builds the object from the
 * response.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * 提交试用申请的结果
 */
public class ApplyTrialResponse {
    private long cosmeticId;
    private String name;
    private String cosmeticImg;
    private String applyTime;
    private int cosmeticStatus;
    private int applyStatus;
    private int applyResult;

    public long getCosmeticId() {
        return cosmeticId;
    }

    public String getName() {
        return name;
    }

    public String getCosmeticImg() {
        return cosmeticImg;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getCosmeticStatus() {
        return cosmeticStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getApplyResult() {
        return applyResult;
    }
}
