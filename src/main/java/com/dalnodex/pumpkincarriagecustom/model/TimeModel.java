/*
 * Groups the time-slot statuses of one reservation date: a date string paired with a list of
 * TimeStatus entries, both set and read through plain accessors.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.util.List;

public class TimeModel {

    /**
     * reservationDate : 预约日期
     * reservationTimes : 该日期各时段的状态
     */

    private String reservationDate;
    private List<TimeStatus> reservationTimes;

    public String getReservationDate() {
        return reservationDate;
    }

    /**
     * Returns the stored list itself, not a copy, or null before setReservationTimes is called.
     */
    public List<TimeStatus> getReservationTimes() {
        return reservationTimes;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setReservationTimes(List<TimeStatus> reservationTimes) {
        this.reservationTimes = reservationTimes;
    }
}
