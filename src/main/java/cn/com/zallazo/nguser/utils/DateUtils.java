package cn.com.zallazo.nguser.utils;

import java.util.Locale;

/**
 * Time helpers of the reservation screens.
 */
public class DateUtils {

    /**
     * A countdown of less than an hour as "mm:ss" (whole minutes above 59 stay in the minutes).
     * The text is built in recycle when one is given.
     */
    public static String formatDurationWithoutHour(long millis, StringBuilder recycle) {
        long seconds = Math.max(0, millis / 1000);
        String text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        if (recycle == null) {
            return text;
        }
        recycle.setLength(0);
        return recycle.append(text).toString();
    }
}
