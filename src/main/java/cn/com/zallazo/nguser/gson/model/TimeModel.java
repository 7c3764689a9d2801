/*
 * Holds one day's reservation slots: two date strings and a list of TimeStatus entries, kept by
 * reference with no parsing or ordering applied.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class TimeModel
{
    /**
     * The two dates are stored separately, so the reservation label and the real date may differ.
     * Nothing here ties them together.
     */
    private String reservationDate;
    private String realDate;
    private List<TimeStatus> reservationTimes;

    public String getReservationDate()
    {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate)
    {
        this.reservationDate = reservationDate;
    }

    public String getRealDate()
    {
        return realDate;
    }

    public void setRealDate(String realDate)
    {
        this.realDate = realDate;
    }

    public List<TimeStatus> getReservationTimes()
    {
        return reservationTimes;
    }

    public void setReservationTimes(List<TimeStatus> reservationTimes)
    {
        this.reservationTimes = reservationTimes;
    }
}
