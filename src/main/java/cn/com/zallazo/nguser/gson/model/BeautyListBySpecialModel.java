/*
 * Models a page of looks for a special as a code plus Special entries. Each entry has a work id,
 * content, cover, ornament, cost, like and res counts, and an optional Discount. Both nested
 * classes are Serializable, so a whole page can be serialized. Money is held as BigDecimal, so
 * amounts keep their exact decimal digits.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One page of the looks of a special.
 */
public class BeautyListBySpecialModel implements Serializable {

    private int code;
    private List<Special> data;

    public int getCode() {
        return code;
    }

    public List<Special> getData() {
        return data;
    }

    public static class Special implements Serializable {

        private long workId;
        private String content;
        private String cover;
        private String ornament;
        private BigDecimal cost;
        private int likeNum;
        private int resNum;
        /**
         * hasDiscount is an int flag kept next to discount. discount stays null when the reply has
         * none, so check it before reading its cost or icon.
         */
        private int hasDiscount;
        private Discount discount;

        public long getWorkId() {
            return workId;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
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

        public static class Discount implements Serializable {

            private String icon;
            /**
             * Discount cost is a BigDecimal like the main cost, so the two can be compared exactly
             * with compareTo.
             */
            private BigDecimal cost;

            public String getIcon() {
                return icon;
            }

            public BigDecimal getCost() {
                return cost;
            }
        }
    }
}
