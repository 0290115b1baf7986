/*
 * Converts between date strings, Date objects and epoch values, and turns a past timestamp into a
 * short label relative to now. Most methods build a new SimpleDateFormat on each call. The pattern
 * cache and the shared default-pattern formatter are used only inside static synchronized methods,
 * which hold the class lock. The relative-label methods parse now and the timestamp with the same
 * pattern, take the millisecond difference, split it into whole days, hours and minutes, and
 * render the clock part through convertPattern. Most parse failures are caught and turned into a
 * fallback value instead of being thrown.
 */
package com.zalremex.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/**
	 * Pattern of the shared default formatter, so it is the text that convertPattern and
	 * parseMillis accept.
	 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final long MILLIS_PER_SECOND = 1000;
	public static final long MILLIS_PER_MINUTE = 60 * 1000;
	public static final long MILLIS_PER_HOUR = 60 * 60 * 1000;
	/**
	 * 86,400,000 ms; the product is computed in int and still fits, so the long holds the exact
	 * value.
	 */
	public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
	/**
	 * DateFormat cache, will auto create the instance if there is no one in cache.
	 */
	private static final Map<String, DateFormat> formatCache = new HashMap<String, DateFormat>();

	/** default format: yyyy-MM-dd HH:mm:ss */
	private static DateFormat defaultFormat = new SimpleDateFormat(
			DATE_TIME_PATTERN);

	/**
	 * Only static members are used; the private constructor stops instances.
	 */
	private DateUtils() {
	}

	/**
	 * DateFormat.parse(String) stops at the first character it cannot use, so a string with a
	 * trailing time still gives midnight of its day in the default zone.
	 */
	public static Date parseDate(String dateString) {
		Date date;
		DateFormat f;

		f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = f.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure this returns null rather than a date.
			date = null;
		}
		return date;
	}

	public static String nowDateTime() {
		// A null pattern makes nowFormatted fall back to DATE_TIME_PATTERN.
		return nowFormatted(null);
	}

	public static String nowFormatted(String pattern) {
		if (TextUtils.isEmpty(pattern)) {
			pattern = DATE_TIME_PATTERN;
		}
		// Goes through the shared cached formatter, so the call takes the class lock.
		return formatCached(new Date(), pattern);
	}

	/**
	 * Reads dateString as yyyy-MM-dd and writes it in pattern; a parse failure leaves the empty
	 * string.
	 */
	public static String reformatDate(String dateString, String pattern) {
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat outputFormat = new SimpleDateFormat(pattern);
		String reformatedDate = "";
		try {
			reformatedDate = outputFormat.format(inputFormat.parse(dateString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return reformatedDate;
	}

	public static String formatTimestamp(String timestamp, String pattern) {
		DateFormat f = new SimpleDateFormat(pattern);
		// The text is taken as whole seconds since the epoch: "1700000000" becomes
		// 1,700,000,000,000 ms. Non-numeric text throws NumberFormatException, which is not caught
		// here.
		Date date = new Date(Long.valueOf(timestamp) * 1000);
		return f.format(date);
	}

	/**
	 * Same steps as reformatDate: yyyy-MM-dd in, pattern out, empty string on failure.
	 */
	public static String formatDate(String d, String pattern) {
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat outputFormat = new SimpleDateFormat(pattern);
		String reformatedDate = "";
		try {
			reformatedDate = outputFormat.format(inputFormat.parse(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return reformatedDate;
	}

	public static String formatToMinute(String d) {
		DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String reformatedDate = "";
		try {
			// Parsing and formatting with the same minute pattern drops any trailing seconds and
			// pads fields, so "…10:5:30" becomes "…10:05".
			reformatedDate = f.format(f.parse(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return reformatedDate;
	}

	public static String currentMinuteString() {
		// Same as nowFormatted with a minute pattern, through the cache.
		return formatCached(new Date(), "yyyy-MM-dd HH:mm");
	}

	/**
	 * Get JDK DateFormat in cache or create it if no cache.
	 */
	public static synchronized DateFormat cachedFormat(String pattern) {
		// One instance is kept per pattern and shared by every caller of that pattern, so it is
		// used under the class lock, as formatCached does.
		DateFormat format = formatCache.get(pattern);
		if (format == null) {
			format = new SimpleDateFormat(pattern);
			formatCache.put(pattern, format);
		}
		return format;
	}

	/**
	 * Format the date use pattern, returns null if the date is null.
	 */
	public static synchronized String formatCached(Date d, String pattern) {
		// The class lock is held for the whole expression, so it covers the use of the shared
		// formatter as well as its lookup. A null date returns before any lookup.
		return d == null ? null : cachedFormat(pattern).format(d);
	}

	/**
	 * Date to calendar
	 * 
	 * @return Calendar object
	 */
	private static Calendar toCalendar(Date d) {
		// Uses the default time zone and locale, so the field arithmetic in addToDate follows
		// local calendar rules.
		Calendar cal = new GregorianCalendar();
		cal.setTime(d);
		return cal;
	}

	/**
	 * timestamp must match DATE_TIME_PATTERN because it is read with the shared defaultFormat. The
	 * method is synchronized because parseMillis uses the same formatter. It returns the empty
	 * string on failure.
	 */
	public static synchronized String convertPattern(String timestamp, String pattern) {
		DateFormat format = new SimpleDateFormat(pattern);
		String dateString = "";
		try {
			dateString = format.format(defaultFormat.parse(timestamp));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}

	/**
	 * Add field value to the instance.
	 * 
	 * @return a new date object,not an original para_date object.
	 */
	public static Date addToDate(Date d, int calendarField, int amount) {
		Calendar c = DateUtils.toCalendar(d);
		// Calendar.add carries into larger fields: adding 1 to DAY_OF_MONTH on a month's last day
		// moves into the next month. d itself is left unchanged.
		c.add(calendarField, amount);
		return c.getTime();
	}

	/**
	 * Ms to s
	 */
	public static String millisToSeconds(Long dateInms) {
		String dateInSms = String.valueOf(dateInms);
		// Removes the last three characters of the decimal text, which is whole seconds for
		// non-negative values: 1700000000123 gives "1700000000". Text shorter than three
		// characters makes substring throw.
		return dateInSms.substring(0, dateInSms.length() - 3);
	}

	public static String todayDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	/**
	 * Epoch milliseconds for a DATE_TIME_PATTERN string in the default zone. It returns 0 on
	 * failure, which cannot be told apart from the epoch itself.
	 */
	public static synchronized long parseMillis(String dateString) {
		long datetimeMillis = 0;
		try {
			datetimeMillis = defaultFormat.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return datetimeMillis;
	}

	/**
	 * Midnight of the given yyyy-MM-dd day in epoch milliseconds, or 0 on failure.
	 */
	public static long parseDateMillis(String dateString) {
		long datetimeMillis = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			datetimeMillis = format.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return datetimeMillis;
	}

	public static String formatRelativeDayTime(String timestamp) {
		Date nowdate, tsdate;
		long timeInterval, _30Days, _days, _hours, _minutes, _secondes;
		String datetimeString = "";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Now is formatted and then re-parsed, so both sides lose their sub-second parts and
			// use the same zone.
			nowdate = format.parse(nowFormatted("yyyy-MM-dd HH:mm:ss"));
			tsdate = format.parse(timestamp);
			timeInterval = nowdate.getTime() - tsdate.getTime();
			_30Days = timeInterval / MILLIS_PER_DAY / 30;
			_days = timeInterval / MILLIS_PER_DAY;
			// _hours, _minutes and _secondes are remainders within the day and the hour: 26 h 5
			// min gives _days 1, _hours 2, _minutes 5.
			_hours = timeInterval / MILLIS_PER_HOUR - 24 * _days;
			_minutes = timeInterval / MILLIS_PER_MINUTE - 24 * _days * 60
					- 60 * _hours;
			_secondes = timeInterval / MILLIS_PER_SECOND - 24 * _days * 60 * 60
					- 60 * _hours * 60 - 60 * _minutes;
			// getDay gives the weekday 0–6. Under 24 h, the same weekday means the same calendar
			// date, so today shows only the time and any other date gets the yesterday prefix.
			if (_hours < 1 && _days < 1 && nowdate.getDay() == tsdate.getDay()) {
				datetimeString = convertPattern(timestamp, "HH:mm");
			} else if (_hours < 1	&& _days < 1 && nowdate.getDay() != tsdate.getDay()) {
				datetimeString = "昨天" + convertPattern(timestamp, "HH:mm");
			} else if (_days < 1 && _hours >= 1 && nowdate.getDay() == tsdate.getDay()) {
				datetimeString = "今天  " + convertPattern(timestamp, "HH:mm");
			} else if (_days < 1 && _hours >= 1 && nowdate.getDay() != tsdate.getDay()) {
				datetimeString = "昨天  " + convertPattern(timestamp, "HH:mm");
			} else if (_days < 2 && _days >= 1	&& (nowdate.getDay() - tsdate.getDay() + 7) % 7 == 1 ) {
				datetimeString = "昨天" + convertPattern(timestamp, "HH:mm");
			} else if (_days < 2 && _days >= 1 && (nowdate.getDay() - tsdate.getDay() + 7) % 7 != 1 ) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else if (_days < 365 && _days >= 2) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else {
				datetimeString = convertPattern(timestamp, "yyyy-MM-dd HH:mm");
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// convertPattern reads with the same pattern that just failed, so an unparsable
			// timestamp ends as the empty string.
			datetimeString = convertPattern(timestamp, "yyyy-MM-dd HH:mm");
		}
		return datetimeString;
	}

	/**
	 * Same ranges as formatRelativeDayTime, except that under a minute shows seconds and under an
	 * hour shows minutes.
	 */
	public static String formatRelativeTime(String timestamp) {
		Date nowdate, tsdate;
		long timeInterval, _30Days, _days, _hours, _minutes, _secondes;
		String datetimeString = "";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			nowdate = format.parse(nowFormatted("yyyy-MM-dd HH:mm:ss"));
			tsdate = format.parse(timestamp);
			timeInterval = nowdate.getTime() - tsdate.getTime();
			_30Days = timeInterval / (24 * 60 * 60 * 1000 * 30);
			_days = timeInterval / MILLIS_PER_DAY;
			_hours = timeInterval / MILLIS_PER_HOUR - 24 * _days;
			_minutes = timeInterval / MILLIS_PER_MINUTE - 24 * _days * 60
					- 60 * _hours;
			_secondes = timeInterval / MILLIS_PER_SECOND - 24 * _days * 60 * 60
					- 60 * _hours * 60 - 60 * _minutes;

			// Under a minute in all: the days and hours must be zero too.
			if (_minutes < 1 && _hours < 1 && _days < 1
			) {
				datetimeString = _secondes + "秒前";
			} else if (_hours < 1
					&& _minutes >= 1
					&& _days < 1
			) {
				datetimeString = _minutes + "分钟前";
			} else if (_days < 1
					&& _hours >= 1
					&& nowdate.getDay() == tsdate.getDay()
			) {
				datetimeString = "今天  " + convertPattern(timestamp, "HH:mm");
			} else if (_days < 1 && _hours >= 1
					&& nowdate.getDay() != tsdate.getDay()
			) {
				datetimeString = "昨天  " + convertPattern(timestamp, "HH:mm");
			} else if (_days < 2 && _days >= 1
					&& (nowdate.getDay() - tsdate.getDay() + 7) % 7 == 1
			) {
				datetimeString = "昨天" + convertPattern(timestamp, "HH:mm");
			} else if (_days < 2 && _days >= 1
					&& (nowdate.getDay() - tsdate.getDay() + 7) % 7 != 1
			) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else if (_days < 30 && _days >= 2) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else if (_days < 365 && _days >= 30) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else {
				datetimeString = convertPattern(timestamp, "yyyy-MM-dd HH:mm");
			}
		} catch (ParseException e) {
			e.printStackTrace();
			datetimeString = convertPattern(timestamp, "yyyy-MM-dd HH:mm");
		}
		return datetimeString;
	}

	/**
	 * Works at minute precision: a same-date time shows only HH:mm, another date under a year adds
	 * month and day, and a year or more adds the year.
	 */
	public static String formatRelativeDay(String timestamp) {
		Date nowdate, tsdate;
		long timeInterval, _days;
		String datetimeString = "";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			nowdate = format.parse(nowFormatted("yyyy-MM-dd HH:mm"));
			tsdate = format.parse(timestamp);
			timeInterval = nowdate.getTime() - tsdate.getTime();
			_days = timeInterval / MILLIS_PER_DAY;

			if (_days < 1
					&& nowdate.getDay() == tsdate.getDay()
			) {
				datetimeString = convertPattern(timestamp, "HH:mm");
			} else if (_days < 1
					&& nowdate.getDay() != tsdate.getDay()) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else if (_days < 365 && _days >= 1
			) {
				datetimeString = convertPattern(timestamp, "MM-dd HH:mm");
			} else {
				datetimeString = convertPattern(timestamp, "yyyy-MM-dd HH:mm");
			}
		} catch (ParseException e) {
			e.printStackTrace();
			datetimeString = convertPattern(timestamp, "yyyy-MM-dd HH:mm");
		}
		return datetimeString;
	}

	public static long daysSince(String timestamp) {
		long _days = 0;
		Date nowdate, tsdate;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Both sides are cut to their yyyy-MM-dd part, so this counts calendar dates: 23:00 to
			// 01:00 two dates later gives 2. It returns 0 on failure.
			nowdate = format.parse(nowDateTime());
			tsdate = format.parse(timestamp);
			_days = (nowdate.getTime() - tsdate.getTime()) / MILLIS_PER_DAY;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return _days;
	}

	public static String timeAgoShort(String timestamp) {
		Date nowdate, tsdate;
		long timeInterval, _days, _minutes;
		long _hours = 0;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			nowdate = format.parse(nowFormatted("yyyy-MM-dd HH:mm:ss"));
			tsdate = format.parse(timestamp);
			timeInterval = nowdate.getTime() - tsdate.getTime();
			_days = timeInterval / MILLIS_PER_DAY;
			// Whole hours in all, days included, so a day or more never reads as minutes.
			_hours = timeInterval / MILLIS_PER_HOUR;
			// This value is used only when _hours < 1, where _days is also 0, so it is then the
			// total minutes: 59 min 59 s gives 59.
			_minutes = timeInterval / MILLIS_PER_MINUTE - 24 * _days * 60
					- 60 * _hours;
			if (_hours < 1) {
				if (_minutes == 0) {
					return "刚刚";
				} else {
					return _minutes + "分钟前";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable timestamp is returned unchanged.
			return timestamp;
		}
		// Used for an hour or more; 26 h reads as 26 hours, not as days.
		return _hours + "小时前";
	}

	public static boolean exceedsMinutes(String startTimestamp,
			String endTimestamp, int minutes) {
		Date start, end;
		long interval, totalSeconds, totalMinutes;
		boolean exceeded = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			start = format.parse(startTimestamp);
			end = format.parse(endTimestamp);
			interval = end.getTime() - start.getTime();
			totalSeconds = interval / MILLIS_PER_SECOND;
			// The total minutes between the two: a gap of 3,700 s gives 61.
			totalMinutes = totalSeconds / 60;
			// The test is inclusive, so a gap equal to minutes counts. It gives false on a parse
			// failure or when end precedes start.
			if (totalMinutes >= minutes)
				exceeded = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return exceeded;
	}

	// if timestamp2 is after timestamp1
	public static boolean isAfter(String timestamp1, String timestamp2) {
		Date date1;
		Date date2;
		boolean after = false;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date1 = format.parse(timestamp1);
			date2 = format.parse(timestamp2);
			// Strictly after: equal times and parse failures give false.
			after = date2.after(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return after;
	}

	/**
	 * The current clock is passed with its milliseconds, unlike the methods above, which re-parse
	 * a formatted now.
	 */
	public static String timeAgoFromNow(String timestamp) {
		return describeTimeAgo(timestamp, Calendar.getInstance()
				.getTimeInMillis());
	}

	/**
	 * 获取时间距离现在多久
	 */
	public static String describeTimeAgo(String timeStamp, long nowTimeLong) {
		Calendar calendar;
		Date date;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(timeStamp);
			long timeMillis = date.getTime();
			long dValue = nowTimeLong - timeMillis;
			String relative = null;
			// A timestamp in the future gives a negative difference, so it also reads as just now.
			if (dValue < 10000) {
				relative = "刚刚";
			} else if (dValue < 60000) {
				relative = (dValue / 1000) + "秒前";
			} else if (dValue < 60 * 60000) {
				relative = (dValue / 60000) + "分钟前";
			} else if (dValue < 60 * 60 * 24000) {
				relative = (dValue / (60 * 60000)) + "小时前";
			} else if (dValue < 60 * 60 * 24 * 2000) {
				// Yesterday when the timestamp falls on the calendar day before now's.
				if (formatCached(new Date(nowTimeLong - MILLIS_PER_DAY), "yyyy-MM-dd").equals(formatCached(date, "yyyy-MM-dd"))) {
					relative = "昨天";
				} else {
					// A gap of 24–48 h that is not on yesterday's date lies on the date before
					// that.
					relative = "前天";
				}
			} else if (dValue < 60 * 60 * 24 * 3000
					&& formatCached(new Date(nowTimeLong - MILLIS_PER_DAY * 2), "yyyy-MM-dd").equals(formatCached(date, "yyyy-MM-dd"))) {
				relative = "前天";
			} else {
				// Beyond those ranges an absolute date-time is shown, with the year only when it
				// differs from now's year.
				calendar = Calendar.getInstance();
				calendar.setTimeInMillis(date.getTime());
				Calendar nowCalendar = Calendar.getInstance();
				nowCalendar.setTimeInMillis(nowTimeLong);
				// 判断是否是同一年
				if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
					sdf = new SimpleDateFormat("MM-dd HH:mm");
					relative = sdf.format(calendar.getTime());
				} else {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					relative = sdf.format(calendar.getTime());
				}
			}
			return relative;
		} catch (ParseException e) {
			// Returns the input unchanged without printing a trace.
			return timeStamp;
		}
	}

	/**
	 * Same output as nowDateTime, without the cache.
	 */
	public static String nowDateTimeString() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}

	/**
	 * Same output as todayDate.
	 */
	public static String todayDateString() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	/**
	 * 获取两个时间之间相差多少小时
	 */
	public static long hoursBetween(String timeEnd, String timeStart) {
		long hoursBetween = 0;
		try {
			SimpleDateFormat myFormatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date end = myFormatter.parse(timeEnd);
			Date start = myFormatter.parse(timeStart);
			// The end is the first argument. The result truncates toward zero, so 90 min gives 1
			// and −90 min gives −1; a failure gives 0.
			hoursBetween = (end.getTime() - start.getTime())
					/ MILLIS_PER_HOUR;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hoursBetween;
	}

}
