/*
 * Models a list of looks of one type as a code plus Beauty entries. The entries have the same
 * fields as BeautyListBySpecialModel.Special, with cost as BigDecimal and an optional Discount.
 * Unlike that model, nothing here implements Serializable, so these objects cannot go through Java
 * serialization as they are.
 */
package cn.com.zallazo.nguser.gson.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Make-up looks of one type or collection.
 */
public class BeautyListByTypeModel {
    private int code;
    private List<Beauty> data;

    public int getCode() {
        return code;
    }

    public List<Beauty> getData() {
        return data;
    }

    public static class Beauty {
        private long workId;
        private String cover;
        private String content;
        private String ornament;
        /**
         * Compare BigDecimal costs with compareTo, not equals: 10.0 and 10.00 are equal by
         * compareTo but not by equals.
         */
        private BigDecimal cost;
        private int likeNum;
        private int resNum;
        private int hasDiscount;
        /**
         * discount stays null when the reply has none, so guard before calling getCost or getIcon.
         */
        private Discount discount;

        public long getWorkId() {
            return workId;
        }

        public String getCover() {
            return cover;
        }

        public String getContent() {
            return content;
        }

        public String getOrnament() {
            return ornament;
        }

        public BigDecimal getCost() {
            return cost;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getResNum() {
            return resNum;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }

        public Discount getDiscount() {
            return discount;
        }

        public static class Discount {
            private BigDecimal cost;
            private String icon;

            public BigDecimal getCost() {
                return cost;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
