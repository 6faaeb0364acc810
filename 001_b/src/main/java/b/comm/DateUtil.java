/*
 * Formats and parses date strings with SimpleDateFormat and checks time windows against the
 * current clock. The string-based checks parse with formatDateString, so their input must match
 * "yyyy-MM-dd HH:mm:ss"; a parse failure becomes null and then false. The hour checks read the
 * local Calendar, where HOUR runs from 0 to 11 within each AM or PM half.
 */
package b.comm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * 日期格式标准一：yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateString = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 按照指定的格式把时间解析为字符串
	 */
	public static String formatDateToString(Date date, String formatStr) {
		// A null date or a blank pattern gives an empty string rather than null, and a pattern
		// that SimpleDateFormat rejects also ends as "" because the exception is swallowed.
		if (date == null || StringUtil.isBlank(formatStr)) {
			return "";
		}
		String strDate = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
			strDate = formatter.format(date);
		} catch (Exception ex) {
			
		}
		return strDate;
	}

	/**
	 * 按照指定的时间格式把字符串解析为时间
	 */
	public static Date formatStringToDate(String strDate, String formatStr) {
		if (strDate == null) {
			return null;
		}
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		try {
			// On a parse error the stack trace is printed and null is returned, which the checks
			// below treat as false.
			date = formatter.parse(strDate);
		} catch (Exception ex) {
			System.err.println("Format string to date error!");
			ex.printStackTrace();
		}
		return date;
	}

	/**
	 * 返回当前日期(包括时间)
	 */
	public static String getToday() {
		Date date = new Date();
		String formatStr = "yyyy-MM-dd HH:mm:ss";
		return formatDateToString(date, formatStr);
	}

	/**
	 * 返回当前日期(不包括时间)
	 */
	public static String getToday1() {
		Date date = new Date();
		String formatStr = "yyyy-MM-dd";
		return formatDateToString(date, formatStr);
	}
	/**
	 * 判断时间与当前时间相差是否在minutes分钟内
	 */
	public static boolean isDateNowInMinutes(String strDate1, int minutes) {
		if (StringUtil.isBlank(strDate1) || minutes <= 0) {
			return false;
		}
		Date date1 = formatStringToDate(strDate1, formatDateString);
		if (date1 == null) {
			return false;
		}
		Date date2 = new Date();
		long longDate1 = date1.getTime();
		long longDate2 = date2.getTime();
		// Worked case: minutes = 5 gives a window of 300000 ms. Because of abs, a time 4 minutes
		// 59 seconds away passes whether it lies in the past or the future, while exactly 5
		// minutes does not.
		long range = 1000L * 60 * minutes;
		return Math.abs(longDate2 - longDate1) < range;
	}

	/**
	 * 判断时间与当前时间相差是否在hours小时内
	 */
	public static boolean isDateNowInHours(String strDate1, int hours) {
		if (StringUtil.isBlank(strDate1) || hours <= 0) {
			return false;
		}
		Date date1 = formatStringToDate(strDate1, formatDateString);
		if (date1 == null) {
			return false;
		}
		Date date2 = new Date();
		long longDate1 = date1.getTime();
		long longDate2 = date2.getTime();
		// For example, hours = 2 gives a window of 7200000 ms, and the comparison is strict in the
		// same way as the minutes check.
		long range = 1000L * 60 * 60 * hours;
		return Math.abs(longDate2 - longDate1) < range;
	}

	/**
	 * 增加天数，strDate为空或不在当前时间之后时从当前时间算起
	 */
	public static String addDay(String strDate, int days) {
		// When strDate is replaced, the current time is formatted and then parsed again, so the
		// starting point loses its milliseconds.
		Date date1 = formatStringToDate((StringUtil.isBlank(strDate) || !isAfterNow(strDate)) ? getToday() : strDate, formatDateString);
		if (date1 == null) {
			date1 = new Date();
		}
		long longDate1 = date1.getTime();
		// One day is 86400000 ms, so days = 3 adds 259200000 ms, and a negative days value moves
		// the date back. The steps are fixed 24-hour spans.
		long longDate2 = longDate1 + (1L * 60 * 60 * 1000) * 24 * days;
		Date randomDate = new Date(longDate2);
		return formatDateToString(randomDate, formatDateString);
	}

	/**
	 * 判断是否在当前时间之后
	 */
	public static boolean isAfterNow(String strDate) {
		if (StringUtil.isBlank(strDate)) {
			return false;
		}
		Date date1 = formatStringToDate(strDate, formatDateString);
		if (date1 == null) {
			return false;
		}
		Date date2 = new Date();
		long longDate1 = date1.getTime();
		long longDate2 = date2.getTime();
		// Equal instants do not count as after now.
		return longDate2 < longDate1;
	}

	/**
	 * 判断相应时间区段
	 * 
	 * @param hour
	 *            0~12
	 * @param amOrPm
	 *            PM:1;AM:0
	 */
	public static boolean isValidAmPmHour(int hour, int amOrPm) {
		Calendar calendar = Calendar.getInstance();
		// With HOUR running from 0 to 11, 3 PM reads as hour 3 with AM_PM 1, so a caller passes
		// hour 3 and amOrPm 1 to match 3:00 to 3:59 PM.
		int currHour = calendar.get(Calendar.HOUR);
		int currAmOrPm = calendar.get(Calendar.AM_PM);
		return currHour == hour && amOrPm == currAmOrPm;
	}

	/**
	 * 判断是否上班时间，周一至周五，9~18
	 */
	public static boolean isWorkTime() {
		Calendar calendar = Calendar.getInstance();
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
			return false;
		}
		int currHour = calendar.get(Calendar.HOUR);
		int currAmOrPm = calendar.get(Calendar.AM_PM);
		// AM hours 9 to 11 pass, which covers 9:00 to 11:59. PM hours 0 to 6 pass, which covers
		// 12:00 to 6:59 PM.
		if (currAmOrPm == Calendar.AM) {
			return currHour >= 9;
		} else {
			return currHour <= 6;
		}
	}
	
	
	public static boolean isPushAdTime() {
		Calendar calendar = Calendar.getInstance();
		int currHour = calendar.get(Calendar.HOUR);
		int currAmOrPm = calendar.get(Calendar.AM_PM);
		// Under the same split, 9:00 to 11:59 AM and 12:00 to 10:59 PM pass, while midnight to
		// 8:59 AM and 11 PM onward do not.
		if (currAmOrPm == Calendar.AM) {
			// 上午
			return currHour >= 9;
		} else {
			// 下午十点后不推送
			return  currHour <= 10;
		}
	}

	public static void main(String[] args) {

		// Prints the current time in the standard pattern as a manual check.
		System.out.println(DateUtil.formatDateToString(new Date(), formatDateString));
	}	
}
