/*
 * Wraps the check-in reply as a code and a CheckinRetModel that carries the result data.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 签到结果（checkin）
 */
public class CheckinModel {
    private int code;
    private CheckinRetModel data;

    public int getCode() {
        return code;
    }

    public CheckinRetModel getData() {
        return data;
    }
}
