/*
 * Holds reservation dates for the time filter: a code and a list of ReservationTimeListModel days,
 * each with a display date, a real date and its time slots with their status.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * Reservation dates with their time slots, used by the time filter.
 */
public class FilterReservationTimeListModel {
    private int code;
    private List<ReservationTimeListModel> data;

    public int getCode() {
        return code;
    }

    public List<ReservationTimeListModel> getData() {
        return data;
    }

    public static class ReservationTimeListModel {
        private String reservationDate;
        /**
         * Each day carries two date strings, reservationDate and realDate; neither is parsed or
         * converted here.
         */
        private String realDate;
        private List<ReservationTimeModel> reservationTimes;

        public String getReservationDate() {
            return reservationDate;
        }

        public String getRealDate() {
            return realDate;
        }

        public List<ReservationTimeModel> getReservationTimes() {
            return reservationTimes;
        }

        public static class ReservationTimeModel {
            private String name;
            /**
             * status is a String, not a number, so any availability check on a slot compares text.
             */
            private String status;

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
