/*
 * Models the user's coupon list: a code and SalonCoupon entries with an id, two status flags,
 * amounts, sale text, a channel, the product the coupon fits and a deadline. Entries are
 * Serializable and filled only reflectively.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons; status/useStatus 0 = usable.
 */
public class SalonCouponModel implements Serializable {

    private int code;
    private List<SalonCoupon> data;

    public int getCode() {
        return code;
    }

    public List<SalonCoupon> getData() {
        return data;
    }

    public static class SalonCoupon implements Serializable {

        private int couponId;
        private int status;
        private int useStatus;
        /**
         * money is a whole int while cutCost and lowPrice are doubles, so arithmetic that mixes
         * them promotes money to double.
         */
        private int money;
        /**
         * Binary doubles are inexact for decimal amounts: 0.1 + 0.2 gives 0.30000000000000004, so
         * round or format before showing or comparing.
         */
        private double cutCost;
        private double lowPrice;
        private String saleInfo;
        private String fromChannel;
        private String fitProductName;
        /**
         * The deadline stays as unparsed text.
         */
        private String deadLine;

        public int getCouponId() {
            return couponId;
        }

        public int getStatus() {
            return status;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public int getMoney() {
            return money;
        }

        public double getCutCost() {
            return cutCost;
        }

        public double getLowPrice() {
            return lowPrice;
        }

        public String getSaleInfo() {
            return saleInfo;
        }

        public String getFromChannel() {
            return fromChannel;
        }

        public String getFitProductName() {
            return fitProductName;
        }

        public String getDeadLine() {
            return deadLine;
        }
    }
}
