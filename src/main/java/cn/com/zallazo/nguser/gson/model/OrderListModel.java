/*
 * Holds one page of the user's reservations: a totalNum count next to the page's list of
 * OrderModel entries. Unlike most replies here it has no code field.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's reservations and their total.
 */
public class OrderListModel implements Serializable {

    private int totalNum;
    private List<OrderModel> reservations;

    public int getTotalNum() {
        return totalNum;
    }

    public List<OrderModel> getReservations() {
        return reservations;
    }

    public static class OrderModel implements Serializable {

        private String reservationId;
        private String name;
        private String profile;
        private String cover;
        private String workType;
        /**
         * cost is an int here, unlike the double costs of works, so fractional prices are not
         * kept.
         */
        private int cost;
        private String reservationTime;
        private int status;
        /**
         * praised is an int flag rather than a boolean; 0 is its value when it is never set.
         */
        private int praised;

        public String getReservationId() {
            return reservationId;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        public String getCover() {
            return cover;
        }

        public String getWorkType() {
            return workType;
        }

        public int getCost() {
            return cost;
        }

        public String getReservationTime() {
            return reservationTime;
        }

        public int getStatus() {
            return status;
        }

        public int getPraised() {
            return praised;
        }
    }
}
