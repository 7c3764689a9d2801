package com.dalnodex.pumpkincarriagecustom.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older screens' time formats: the current app's TimeUtils with the two the earlier version
 * adds.
 */
public class TimeUtils extends cn.com.zallazo.nguser.utils.TimeUtils {

	/**
	 * 日期 (yyyy-MM-dd) 转时间戳 in milliseconds; 0 when the text is no such date.
	 */
	public static long date2TimeStamp(String date) {
		try {
			return new SimpleDateFormat(FORMAT_DATE_TIME_SECOND3, Locale.CHINA).parse(date).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/**
	 * 发布时间: a timestamp in milliseconds as yyyy-MM-dd.
	 */
	public static String parseDate(long timestamp) {
		return new SimpleDateFormat(FORMAT_DATE_TIME_SECOND3, Locale.CHINA).format(new Date(timestamp));
	}
}
