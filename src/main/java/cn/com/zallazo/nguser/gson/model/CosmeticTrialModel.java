/*
 * Holds a cosmetic trial list reply: a code plus a list of DataBean trials, each with a title, a
 * head image, the number of trial portions, the applicant count and the remaining time.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 化妆品试用列表（CosmeticTrialAdapter 的数据）
 */
public class CosmeticTrialModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String headImg;
        private int limits; // 试用份数
        private int applyNum; // 申请人数
        /**
         * The field starts as null, not the empty string, when it is never set, so a check for the
         * empty string alone does not cover that case.
         */
        private String leftTime; // 剩余时间，空表示已结束

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getLimits() {
            return limits;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public String getLeftTime() {
            return leftTime;
        }
    }
}
