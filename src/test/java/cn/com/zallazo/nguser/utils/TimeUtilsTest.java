package cn.com.zallazo.nguser.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The age shown beside comments and reviews (TimeUtils.getInterval and its seconds form). */
public class TimeUtilsTest {

    private static String ago(long millis) {
        return TimeUtils.getInterval(System.currentTimeMillis() - millis);
    }

    @Test
    public void commentAgeFallsIntoTheFirstMatchingUnit() {
        assertEquals("刚刚", ago(5_000));
        assertEquals("30秒前", ago(30_500));
        assertEquals("5分钟前", ago(5 * 60_000 + 500));
        assertEquals("1小时前", ago(90 * 60_000));
        assertEquals("2天前", ago(2 * 86_400_000L + 60_000));
        long old = System.currentTimeMillis() - 10 * 86_400_000L;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(old)), TimeUtils.getInterval(old));
    }

    @Test
    public void secondsFormIsScaledToMilliseconds() {
        assertEquals("5分钟前", TimeUtils.getInterval2(System.currentTimeMillis() / 1000 - 5 * 60 - 1));
    }
}
