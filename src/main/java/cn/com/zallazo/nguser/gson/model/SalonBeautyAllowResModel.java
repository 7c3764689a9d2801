/*
 * Wraps an int code around an isAllowRes int plus a reason string, both only stored and returned.
 */
package cn.com.zallazo.nguser.gson.model;

public class SalonBeautyAllowResModel {

    private int code;

    private IsAllowRes data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(IsAllowRes data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public IsAllowRes getData() {
        return data;
    }

    public static class IsAllowRes {
        /**
         * An int, not a boolean, so no value is rejected; it reads 0 when unset, and reason stays
         * null unless set.
         */
        private int isAllowRes;
        private String reason;

        public void setIsAllowRes(int isAllowRes) {
            this.isAllowRes = isAllowRes;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getIsAllowRes() {
            return isAllowRes;
        }

        public String getReason() {
            return reason;
        }
    }
}
