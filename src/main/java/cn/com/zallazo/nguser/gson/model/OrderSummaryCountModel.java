/*
 * Maps a response that holds a status code and a data object with two counts, salon and teach, as
 * sketched in the class comment. Fields that are never set keep Java defaults: 0 for the code and
 * the counts, and null for data, so callers should check getData before reading the counts.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * "code": ...,
 * "data": {
 * 	"salonNum": ...,
 * 	"teachNum": ...
 * }
 */
public class OrderSummaryCountModel {

    private int code;
    private SummaryCount data;

    public void setData(SummaryCount data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SummaryCount getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class SummaryCount {

        private int salonNum;
        private int teachNum;

        public void setSalonNum(int salonNum) {
            this.salonNum = salonNum;
        }

        public void setTeachNum(int teachNum) {
            this.teachNum = teachNum;
        }

        public int getSalonNum() {
            return salonNum;
        }

        public int getTeachNum() {
            return teachNum;
        }
    }
}
