/*
 * Checks TimeUtils' comment times against the real clock. getInterval turns a past time into the
 * first unit that fits, or a full date once past every unit. getIntervalOfSeconds takes seconds,
 * and parseDateTime compares a post time with a given now.
 */
package cn.com.zallazo.nguser.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The age or time shown beside comments and reviews (TimeUtils.getInterval, its seconds form, parseDateTime). */
public class TimeUtilsTest {

    private static String ago(long millis) {
        // Turns an age in milliseconds into the time that far before now, so each case reads as an
        // age.
        return TimeUtils.getInterval(System.currentTimeMillis() - millis);
    }

    @Test
    public void commentAgeFallsIntoTheFirstMatchingUnit() {
        assertEquals("刚刚", ago(5_000));
        assertEquals("30秒前", ago(30_500));
        assertEquals("5分钟前", ago(5 * 60_000 + 500));
        // 90 minutes shows as 1 hour, so the count is cut down, not rounded.
        assertEquals("1小时前", ago(90 * 60_000));
        assertEquals("2天前", ago(2 * 86_400_000L + 60_000));
        long old = System.currentTimeMillis() - 10 * 86_400_000L;
        // Ten days back is past every unit, so the result is the full date in the same pattern
        // built here.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(old)), TimeUtils.getInterval(old));
    }

    @Test
    public void commentTimeShowsTheDateUnlessPostedToday() {
        Calendar posted = Calendar.getInstance();
        posted.set(2026, Calendar.MARCH, 15, 9, 30);
        Calendar now = (Calendar) posted.clone();
        now.set(Calendar.HOUR_OF_DAY, 18);
        // A post from the same day shows only its time; a month later, or the following year,
        // shows its full date.
        assertEquals("09:30", TimeUtils.parseDateTime(posted.getTimeInMillis(), now.getTimeInMillis()));
        now.add(Calendar.MONTH, 1);
        assertEquals("2026-03-15", TimeUtils.parseDateTime(posted.getTimeInMillis(), now.getTimeInMillis()));
        now.add(Calendar.MONTH, 11);
        assertEquals("2026-03-15", TimeUtils.parseDateTime(posted.getTimeInMillis(), now.getTimeInMillis()));
    }

    @Test
    public void secondsFormIsScaledToMilliseconds() {
        // Five minutes and one second back, given in seconds, shows as 5 minutes, as the
        // millisecond form does.
        assertEquals("5分钟前", TimeUtils.getIntervalOfSeconds(System.currentTimeMillis() / 1000 - 5 * 60 - 1));
    }
}
