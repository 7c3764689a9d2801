/*
 * Wraps an int code around one month's calendar: a yearMonth string and a list of day entries,
 * each with monthType, day and recheckStatus ints.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class RecheckCalendarModel {

    private int code;

    private RecheckCalendar data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(RecheckCalendar data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public RecheckCalendar getData() {
        return data;
    }

    public static class RecheckCalendar {
        /**
         * yearMonth is not parsed, and nothing ties it to the day entries.
         */
        private String yearMonth;

        /**
         * The list keeps whatever order it was set in; nothing here sorts it by day.
         */
        private List<CalendarEntity> calendar;

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public List<CalendarEntity> getCalendar() {
            return calendar;
        }

        public void setCalendar(List<CalendarEntity> calendar) {
            this.calendar = calendar;
        }

        public static class CalendarEntity {
            private int monthType;
            /**
             * No range check applies, so day can be 0, negative or past the month's length; an
             * unset entry reads 0 for all three ints.
             */
            private int day;
            private int recheckStatus;

            public int getMonthType() {
                return monthType;
            }

            public void setMonthType(int monthType) {
                this.monthType = monthType;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getRecheckStatus() {
                return recheckStatus;
            }

            public void setRecheckStatus(int recheckStatus) {
                this.recheckStatus = recheckStatus;
            }
        }
    }
}
