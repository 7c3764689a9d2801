/*
 * Converts between epoch timestamps, Date objects and formatted strings for display, and builds a
 * few date lists and time ranges relative to today. Most paser methods set the process-wide
 * default time zone to Asia/Shanghai before formatting. That default then also governs every other
 * formatter here created afterwards, since none sets its own zone. Some methods take epoch seconds
 * and multiply by 1000, others take milliseconds directly, so callers must match the unit for each
 * method. One static formatter is shared by getCurrentTime; the other formatting methods build a
 * fresh formatter per call.
 */
package cn.com.zallazo.nguser.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {

	/**
	 * Used only by getCurrentTime, which reapplies a pattern on every call, so no pattern carries
	 * over between calls that a caller could rely on.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat();

	// 全部时间的格式
	public static final String FORMAT_DATE_TIME_SECOND = "yyyy/MM/dd HH:mm:ss";
	public static final String FORMAT_DATE_TIME_SECOND2 = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_DATE_TIME_SECOND3 = "yyyy-MM-dd";
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	// 日期时间格式 2010/09/01 12:00
	public static final String FORMAT_DATE1_TIME = "yyyy/MM/dd HH:mm";
	// 原格式20091101
	public static final String FORMAT_DATE_YEAR_ORIGINAL = "yyyyMMdd";
	// 短时间格式 2010.09.01
	public static final String FORMAT_DATE_YEAR = "yyyy.MM.dd";

	/**
	 * Returns seven entries in insertion order: today's two-digit day of month mapped to "0", then
	 * each of the next six days mapped to its Calendar.DAY_OF_WEEK number (1 for Sunday to 7 for
	 * Saturday). Keys never collide because seven consecutive days never share a day of month; for
	 * example, starting on the 30th of a 31-day month gives the keys 30, 31, 01 up to 05.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> StringData() {

		//定义map，方便填日期作为键，相应日期所对应的星期数作为值
		Map<String, String> map = new LinkedHashMap<String , String>();
		
		//只获取天
		SimpleDateFormat format = new SimpleDateFormat("dd");
		//拿到Calendar对象
		Calendar cal = Calendar.getInstance();
		//拿到时间对象
		Date nowDate = new Date();
		//把当前Date时间赋值给Calendar对象
		cal.setTime(nowDate);
		//取天作为键，Calendar.DAY_OF_WEEK所对应的值作为值放入map中
		map.put(format.format(nowDate), "0");
		//每次日期后移一天
		cal.add(Calendar.DAY_OF_YEAR, 1);
		//重新设置值
		map.put(format.format(cal.getTime()), String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
		//每次日期后移一天
		cal.add(Calendar.DAY_OF_YEAR, 1);
		//重新设置值
		map.put(format.format(cal.getTime()), String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
		//每次日期后移一天
		cal.add(Calendar.DAY_OF_YEAR, 1);
		//重新设置值
		map.put(format.format(cal.getTime()), String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
		//每次日期后移一天
		cal.add(Calendar.DAY_OF_YEAR, 1);
		//重新设置值
		map.put(format.format(cal.getTime()), String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
		//每次日期后移一天
		cal.add(Calendar.DAY_OF_YEAR, 1);
		//重新设置值
		map.put(format.format(cal.getTime()), String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
		//每次日期后移一天
		cal.add(Calendar.DAY_OF_YEAR, 1);
		//重新设置值
		map.put(format.format(cal.getTime()), String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
		return map;
	}
	
		
	// 从今天起偏移dates天的日期上，把开始时间和结束时间（HH:mm）转为秒级时间戳
	public static String[] getAppointTime(int dates, String getstartime,String getendtime){
		
		// Stays null if either time string fails to parse, so callers get null rather than a
		// partial array.
		String[] array = null ;
		SimpleDateFormat from = new SimpleDateFormat();
		//只获取年月日
		from.applyPattern("yyyy/MM/dd");
		//拿到calendar对象
		Calendar calendar = Calendar.getInstance();
		//日期加上dates天
		calendar.add(Calendar.DAY_OF_MONTH,dates); 
		//拿到Date对象
		Date date = calendar.getTime();
		// The date part uses the same yyyy/MM/dd order as this full pattern, and ":00" seconds are
		// appended to each time, so the inputs must be HH:mm; for example, "09:30" on 2010/09/01
		// becomes "2010/09/01 09:30:00" and parses cleanly.
		SimpleDateFormat todf = new SimpleDateFormat(TimeUtils.FORMAT_DATE_TIME_SECOND);

		//把Date转化成Stirng
		//设置格式为"yyyy/MM/dd HH:mm:ss
		String startTimeString  =  from.format(date)+" "+getstartime+":00";
		String endTimeString  =  from.format(date)+" "+getendtime+":00";
		
		try {
			System.out.println("000："+startTimeString);
			//把转化的时间转为long型（毫秒）
			long  timestart = todf.parse(startTimeString).getTime();
			
			long  timeend = todf.parse(endTimeString).getTime();
			// Millisecond values are divided by 1000 and rendered as decimal strings, giving epoch
			// seconds in the order start, end.
			String timstarts = timestart / 1000+"";
			String timends = timeend / 1000+"";
			array = new String[]{timstarts,timends};
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return array;
	}
	
	
	
	
	
	
	/**
	 * 时间戳转换为具体时间
	 * 
	 * @param timestamp
	 * @return
	 */

	@SuppressLint("SimpleDateFormat")
	public static String paserTime(long timestamp) {
		// Changes the process-wide default zone, which the formatter below and every later
		// formatter in this class pick up; the same three steps repeat in the other paser methods.
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String date = format.format(new Date(timestamp));
		return date;

	}
	
	@SuppressLint("SimpleDateFormat")
	public static String paserTimeAll(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = format.format(new Date(timestamp));
		return date;

	}
	

	/**
	 * 时间戳转换为具体时间
	 * 
	 * @param timestamp
	 * @return
	 */

	@SuppressLint("SimpleDateFormat")
	public static String paserTimeLM(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"HH:mm");
		// Input is in epoch seconds, hence the multiplication by 1000; for example, 3600 becomes
		// 3,600,000 ms, which formats as 09:00 in Asia/Shanghai.
		String date = format.format(new Date(timestamp*1000));
		return date;

	}
	/**
	 *获取返回时间中的小时数
	 * @param timestamp
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String paserSpecialTime(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"HH");
		// Also takes seconds and yields only the two-digit hour of the day.
		String date = format.format(new Date(timestamp*1000));
		return date;

	}
	
	
	/**
	 * 时间戳转换为具体时间（判断日期大小是否一致）
	 * 
	 * @param timestamp
	 * @return
	 */
	
	@SuppressLint("SimpleDateFormat")
	public static String paserSpecialTimeJudge(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"dd");
		// Unlike the two methods above, this one takes milliseconds; it yields only the two-digit
		// day of the month.
		String date = format.format(new Date(timestamp));
		return date;
		
	}
	
	
	
	

	/**
	 * 时间戳转换为具体时间
	 * 
	 * @param timestamp
	 * @return
	 */

	@SuppressLint("SimpleDateFormat")
	public static String paserTimeTwtee(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String date = format.format(new Date(timestamp));
		return date;

	}
	@SuppressLint("SimpleDateFormat")
	public static String paserDateTime(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm");
		String date = format.format(new Date(timestamp));
		return date;

	}

	@SuppressLint("SimpleDateFormat")
	public static String paserDate(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd");
		String date = format.format(new Date(timestamp));
		return date;

	}

	/**
	 * 时间戳转时间 格式为MM月dd日 HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String paserTimeInfo(String time) {
		String etime = "";

		// Throws NumberFormatException for a non-numeric string; the parsed value is treated as
		// epoch seconds.
		long timestamp = Long.parseLong(time);

		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"MM月dd日 HH:mm");
		etime = format.format(new Date(timestamp * 1000));

		return etime;
	}

	public static String paserfullTime(long timestamp) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Takes seconds but uses the same pattern as paserTimeAll, which takes milliseconds.
		String date = format.format(new Date(timestamp * 1000));

		return date;

	}

	/**
	 * 评论显示的时间
	 * 
	 * @param time 毫秒时间戳
	 * @return
	 */
	public static String getInterval(long time) {
		String interval = null;
		// 现在的时间
		long cutime = new Date().getTime();

		try {
			// 换算出来的时间差
			long off = cutime - time;
			System.out.println(off + "间隔");
			// Rules, checked in order: under 10 s (or less than an hour ahead) gives "刚刚", under 60 s gives seconds, under 60
			// min gives minutes, under 24 h gives hours, and under 3 days gives days. Anything
			// else gives the full date. For example, off = 5,400,000 ms is 90 minutes, so it falls
			// through to the hour rule: 5,400,000 / 3,600,000 = 1, giving "1小时前".
			if (off / 1000 < 10 && off / 60000 > -60) {
				interval = "刚刚";
			} else if (off / 1000 < 60 && off / 1000 > 0) {
				// In this branch off is under 60,000 ms, so the modulo leaves it unchanged; for
				// example, 42,500 ms gives "42秒前".
				interval = off % 60000 / 1000 + "秒前";
			} else if ((off / 60000) < 60 && off / 60000 > 0) {
				// Here off is under 3,600,000 ms, so the modulo changes nothing and the division
				// truncates to whole minutes.
				interval = off % 3600000 / 60000 + "分钟前";
			} else if (off / 3600000 < 24 && off / 3600000 >= 0) {
				interval = off / 3600000 + "小时前";
			} else if (off / 86400000 < 3 && off / 86400000 >= 0) {
				interval = off / 86400000 + "天前";
			} else {
				// Reached for times at least three days old and for times about an hour or more in
				// the future.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				String date = format.format(new Date(time));
				interval = date;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return interval;
	}

	public static String getIntervalOfSeconds(long timestamp) {
		// Converts epoch seconds into the milliseconds that getInterval expects.
		return getInterval(timestamp * 1000);

	}

	/**
	 * 解析时间并显示时间字符串
	 */
	public static String parseDateString(final long time) {
		Date date = new Date(time);
		GregorianCalendar greCal = new GregorianCalendar();
		greCal.setTime(date);
		SimpleDateFormat dateFormate = new SimpleDateFormat(
				FORMAT_DATE_TIME_SECOND3);
		// Formats in the default zone, which an earlier paser call may already have switched to
		// Asia/Shanghai.
		return dateFormate.format(greCal.getTime());
	}

	/**
	 * Both arguments are milliseconds; only time is formatted, and lastTime serves just to choose
	 * between the time-only and the date-only pattern.
	 */
	public static String parseDateTime(long time, long lastTime) {
		Calendar mycala = Calendar.getInstance();
		mycala.setTimeInMillis(time);
		int mDay = mycala.get(Calendar.DAY_OF_YEAR);

		Calendar lastCala = Calendar.getInstance();
		lastCala.setTimeInMillis(lastTime);
		int lastDay = lastCala.get(Calendar.DAY_OF_YEAR);

		// The same day (of the same year) shows the time only, any other the date.
		if (mDay == lastDay && mycala.get(Calendar.YEAR) == lastCala.get(Calendar.YEAR)) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			return sdf.format(new Date(time));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(new Date(time));
		}
	}

	/**
	 * 字符串转日期
	 * 
	 * @param dateStr
	 *            字符串时间
	 * @param format
	 *            时间格式
	 * @return
	 */
	public static Date parseDate(String dateStr, String format) {
		// Unlike stringToDate, a parse failure here is swallowed silently and null is returned.
		SimpleDateFormat fm = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = fm.parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * These three take a non-null Date and return its zero-padded year, month or day in the
	 * default zone.
	 */
	public static String getYear(Date date) {
		return (new SimpleDateFormat("yyyy")).format(date);
	}

	public static String getMonth(Date date) {
		return (new SimpleDateFormat("MM")).format(date);
	}

	public static String getDay(Date date) {
		return (new SimpleDateFormat("dd")).format(date);
	}

	/**
	 * 将时间戳转为字符串
	 * 
	 * @param cc_time
	 * @return
	 */
	public static String getCurrentTime(long cc_time, String formatstr) {

		// A null, empty or blank pattern falls back to yyyy-MM-dd HH:mm; cc_time is in
		// milliseconds.
		if (formatstr != null && !formatstr.trim().equals("")) {
			sdf.applyPattern(formatstr);
		} else {
			sdf.applyPattern(FORMAT_DATE_TIME);
		}

		return sdf.format(cc_time);
	}

	/**
	 * 将字符串转为日期
	 * 
	 * @param sDate
	 * @param datePattern
	 * @return
	 */
	public static Date stringToDate(String sDate, String datePattern) {
		Date newDate = null;

		SimpleDateFormat df = new SimpleDateFormat(datePattern);
		try {
			// On a parse failure the stack trace is printed and null is returned.
			newDate = df.parse(sDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return newDate;
	}

	public static Date longToDate(long longDate, String datePattern) {
		// Round-trips through the pattern to drop any field the pattern lacks; with yyyy-MM-dd,
		// any time on a day comes back as that day's midnight in the default zone.
		return stringToDate(dateToString(new Date(longDate), datePattern),
				datePattern);
	}

	public static String dateToString(Date date, String datePattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(date);
	}

	public static long stringToLong(String strTime, String datePattern) {
		Date date = stringToDate(strTime, datePattern); // String类型转成date类型
		// A parse failure is reported as 0, the same value as the epoch itself.
		if (date == null) {
			return 0;
		} else {
			long currentTime = dateToLong(date); // date类型转成long类型
			return currentTime;
		}
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}

	/**
	 * 获取屏幕的高度等信息
	 * */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills the fresh object from the activity's default display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static long getCurrentMonth() {
		// Reads the current year and month as one number; for example, September 2010 gives
		// 201009.
		long date = Long
				.parseLong((new SimpleDateFormat("yyyyMM")).format(new Date()));
		return date;
	}

}
