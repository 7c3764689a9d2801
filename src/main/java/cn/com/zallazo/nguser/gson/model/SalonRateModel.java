/*
 * Models the reply to rating a reservation: a code and an entity telling whether a coupon was
 * handed out and, if so, its title and amount. All three levels are Serializable.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Answer to rating a salon reservation; hasReceivedCoupon 1 = a coupon was given.
 */
public class SalonRateModel implements Serializable {

    private int code;
    private SalonRateModelEntity data;

    public int getCode() {
        return code;
    }

    public SalonRateModelEntity getData() {
        return data;
    }

    public static class SalonRateModelEntity implements Serializable {

        /**
         * A flag kept apart from receivedCoupon; the object can still be null, so test it before
         * reading its title or money.
         */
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
             * The amount as BigDecimal; compare it with compareTo, not equals.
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
