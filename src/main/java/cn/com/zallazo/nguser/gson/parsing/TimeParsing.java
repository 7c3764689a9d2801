/*
 * Three-level tree of a reservation calendar: the reply's code and one DataEntity, which holds a
 * month status and a list of days, each day holding its own list of named time slots with a
 * status. Every level implements Serializable, so the whole tree can be passed as one Serializable
 * value. No level has setters, so fields are only set by direct field access from outside.
 */
package cn.com.zallazo.nguser.gson.parsing;

import java.io.Serializable;
import java.util.List;

/**
 * A dresser's reservation calendar: the days of a month with their times.
 */
public class TimeParsing implements Serializable {

    /**
     * Unlike the BasePasing replies this class stands alone and holds the code as a plain int.
     */
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private int monthStatus;
        private List<ReservationDatesEntity> reservationDates;

        public int getMonthStatus() {
            return monthStatus;
        }

        /**
         * Returns the list itself, so a null or empty list means a month with no days to show.
         */
        public List<ReservationDatesEntity> getReservationDates() {
            return reservationDates;
        }

        public static class ReservationDatesEntity implements Serializable {

            private String reservationDate;
            /**
             * A long kept beside the reservationDate text, so each day carries both a display form
             * and a numeric form.
             */
            private long realDate;
            private List<ReservationTimesEntity> reservationTimes;

            public String getReservationDate() {
                return reservationDate;
            }

            public long getRealDate() {
                return realDate;
            }

            public List<ReservationTimesEntity> getReservationTimes() {
                return reservationTimes;
            }

            public static class ReservationTimesEntity implements Serializable {

                private String name;
                private int status;

                public String getName() {
                    return name;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
