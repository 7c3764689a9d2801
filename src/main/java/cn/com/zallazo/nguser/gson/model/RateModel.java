/*
 * Holds the reply to rating a reservation: a code and an entity with a coupon flag and, when a
 * coupon was given, its title and money amount.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Answer to rating a reservation; hasReceivedCoupon 1 = a coupon was given.
 */
public class RateModel implements Serializable {

    private int code;
    private RateModelEntity data;

    public int getCode() {
        return code;
    }

    public RateModelEntity getData() {
        return data;
    }

    public static class RateModelEntity implements Serializable {

        private int hasReceivedCoupon;
        private ReceivedCoupon receivedCoupon;

        public int getHasReceivedCoupon() {
            return hasReceivedCoupon;
        }

        public ReceivedCoupon getReceivedCoupon() {
            return receivedCoupon;
        }

        public static class ReceivedCoupon implements Serializable {

            private String title;
            /**
             * money is a BigDecimal, so an amount such as 5.50 keeps its exact decimal digits;
             * equals treats 5.5 and 5.50 as different, while compareTo does not.
             */
            private BigDecimal money;

            public String getTitle() {
                return title;
            }

            public BigDecimal getMoney() {
                return money;
            }
        }
    }
}
