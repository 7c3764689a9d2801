/*
 * Models the check-in calendar reply as a code, then a yearMonth title and a flat list of day
 * cells. Each cell gives its day number, its month type, and int flags for checked in, today and
 * gift. Because the list is padded to whole weeks, the cells can be laid out in rows of seven.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 签到日历（getCheckinCalendar）：本月前后补齐整周的日期格
 */
public class CheckinCalendarModel {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String yearMonth; // 日历标题，如 2017-5
        private List<CalendarEntity> calendar;

        public String getYearMonth() {
            return yearMonth;
        }

        public List<CalendarEntity> getCalendar() {
            return calendar;
        }

        public static class CalendarEntity {
            /**
             * day alone repeats across months, for example a 30 from the previous month and a 30
             * from this month; use monthType to tell them apart.
             */
            private int day;
            private int monthType; // 1 上月，2 本月，3 下月
            private int isCheckedIn;
            private int isToday;
            private int isShowGift;

            public int getDay() {
                return day;
            }

            public int getMonthType() {
                return monthType;
            }

            public int getIsCheckedIn() {
                return isCheckedIn;
            }

            public int getIsToday() {
                return isToday;
            }

            public int getIsShowGift() {
                return isShowGift;
            }
        }
    }
}
