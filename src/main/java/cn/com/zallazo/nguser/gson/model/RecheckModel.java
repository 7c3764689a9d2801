/*
 * Wraps an int code around a result carrying two int values and a list of CheckinRetModel tips,
 * with no logic beyond storing and returning them.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class RecheckModel {

    private int code;

    private Recheck data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Recheck data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Recheck getData() {
        return data;
    }

    public static class Recheck {
        private int userScore;
        private int userValue;
        /**
         * Null until setTips; getTips hands back the same list object rather than a copy.
         */
        private List<CheckinRetModel> tips;

        public int getUserScore() {
            return userScore;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }

        public int getUserValue() {
            return userValue;
        }

        public void setUserValue(int userValue) {
            this.userValue = userValue;
        }

        public List<CheckinRetModel> getTips() {
            return tips;
        }

        public void setTips(List<CheckinRetModel> tips) {
            this.tips = tips;
        }
    }
}
