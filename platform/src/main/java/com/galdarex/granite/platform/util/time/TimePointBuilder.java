/*
 * Builds TimePoint values, either at once through the static factories or step by step through a
 * mutable builder whose parts start unset and are filled by constructors or chained with* setters.
 * The time zone is held in one of two forms, a TimeZone object or an offset in minutes, and the
 * setters for each clear the other. build() hands all parts to a TimePoint constructor, choosing
 * the TimeZone form when one is set and the minute offset otherwise.
 */
package com.galdarex.granite.platform.util.time;

import java.util.Calendar;
import java.util.TimeZone;

public class TimePointBuilder {
	/**
	 * Shared UTC zone used by timePointUTC.
	 */
	public static final TimeZone UTC = TimeZone.getTimeZone("UTC");
	/**
	 * Every part starts at Integer.MIN_VALUE, the one out-of-range value validateRange lets
	 * through, so an untouched part reaches TimePoint unchanged as that marker.
	 */
	private int year = Integer.MIN_VALUE;
	private int month = Integer.MIN_VALUE;
	private int day = Integer.MIN_VALUE;
	private int hour = Integer.MIN_VALUE;
	private int min = Integer.MIN_VALUE;
	private int sec = Integer.MIN_VALUE;
	private int ms = Integer.MIN_VALUE;
	/**
	 * Offset in minutes; build only uses it while timeZone is null.
	 */
	private int tz = Integer.MIN_VALUE;
	/**
	 * When non-null this wins over tz in build.
	 */
	private TimeZone timeZone;
	
	/* factories */
	public static TimePoint timePoint(long instantMs) {
		return new TimePoint(instantMs);
	}

	public static TimePoint timePoint(long instantMs, TimeZone tz) {
		return new TimePoint(instantMs, tz);
	}

	public static TimePoint timePointUTC(long instantMs) {
		return new TimePoint(instantMs, UTC);
	}
	public static TimePoint parse(String value) {
		return new TimePoint(value);
	}
	/**
	 * Build current timestamp in user's default timezone
	 */
	public static TimePoint now() {
		// The instant is the current moment, paired with the JVM default zone rather than UTC.
		return timePoint(System.currentTimeMillis(), TimeZone.getDefault());
	}
	/**
	 * Build current date in user's default timezone 
	 */
	public static TimePoint today() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January gives 0 and becomes 1; only the date parts are
		// passed.
		return new TimePoint(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Build date in user's default timezone from milliseconds
	 * @param instant - time in ms but truncated to date
	 */
	public static TimePoint localDate(long instant) {
		// Calendar.getInstance uses the default zone, so the date is the local calendar date of
		// the instant: an instant shortly after midnight UTC can give the previous day in a zone
		// west of UTC.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(instant);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		return new TimePoint(year, month, day);
	}
	
	/* general */
	public TimePointBuilder() {		
	}
	
	public TimePointBuilder(Calendar c) {
		// Month is shifted from Calendar's zero-based value, and the zone is kept as a TimeZone
		// object, so the minute offset stays unset.
		this(c.get(Calendar.YEAR),
			 c.get(Calendar.MONTH) + 1,
			 c.get(Calendar.DAY_OF_MONTH),
			 c.get(Calendar.HOUR_OF_DAY),
			 c.get(Calendar.MINUTE),
			 c.get(Calendar.SECOND),
			 c.get(Calendar.MILLISECOND),
			 c.getTimeZone());
	}
	
	public TimePointBuilder(TimePoint tp) {
		// Copies every part of tp so single parts can be changed with the setters and a new
		// TimePoint built.
		this(tp.getYear(), tp.getMonthOfYear(), tp.getDayOfMonth(), 
			 tp.getHourOfDay(), tp.getMinuteOfHour(), tp.getSecondOfMinute(), 
			 tp.getMillisOfSecond(), tp.getTimezone());
	}
	/**
	 * Build timestamp from its parts with a timezone offset in minutes
	 */
	public TimePointBuilder(int year,
			int monthOfYear, int dayOfMonth,
			int hourOfDay, int minuteOfHour,
			int secondOfMinute, int millisOfSecond,
			int timezone) {
		// Unlike the with* setters, this constructor does not range-check any part.
		super();
		this.year = year;
		this.month = monthOfYear;
		this.day = dayOfMonth;
		this.hour = hourOfDay;
		this.min = minuteOfHour;
		this.sec = secondOfMinute;
		this.ms = millisOfSecond;
		this.tz = timezone;
	}
	
	public TimePointBuilder(int year,
			int monthOfYear, int dayOfMonth,
			int hourOfDay, int minuteOfHour,
			int secondOfMinute, int millisOfSecond,
			TimeZone timeZone) {
		// Leaves tz at its unset value, so build uses the given zone.
		super();
		this.year = year;
		this.month = monthOfYear;
		this.day = dayOfMonth;
		this.hour = hourOfDay;
		this.min = minuteOfHour;
		this.sec = secondOfMinute;
		this.ms = millisOfSecond;		
		this.timeZone = timeZone;
	}
	public TimePointBuilder withTimeZone(TimeZone timeZone) {
		// Resets the offset so only one zone form is held.
		this.tz = Integer.MIN_VALUE;
		this.timeZone = timeZone;
		return this;
	}
	
	public TimePointBuilder withTimeZoneOffset(int offsetMinutes) {
		this.tz = offsetMinutes;
		// Clearing timeZone is needed, since build prefers it whenever it is non-null.
		this.timeZone = null;
		return this;
	}
	
	public TimePointBuilder withYear(int year) {
		// Year has no range check, so any int is accepted.
		this.year = year;
		return this;
	}
	
	public TimePointBuilder withMonth(int monthOfYear) {
		// Passing Integer.MIN_VALUE is allowed and marks the month as unset again.
		validateRange(monthOfYear, 1, 12, "month");
		this.month = monthOfYear;
		return this;
	}
	
	public TimePointBuilder withDay(int dayOfMonth) {
		// Checked only against 1..31, not against the month, so withDay(31) passes even when month
		// is 2.
		validateRange(dayOfMonth, 1, 31, "day");
		this.day = dayOfMonth;
		return this;
	}
	
	public TimePointBuilder withHour(int hourOfDay) {
		validateRange(hourOfDay, 0, 23, "hour");
		this.hour = hourOfDay;
		return this;
	}
	
	public TimePointBuilder withMinute(int minuteOfHour) {
		validateRange(minuteOfHour, 0, 59, "minute");
		this.min = minuteOfHour;
		return this;
	}
	
	public TimePointBuilder withSecond(int secondOfMinute) {
		validateRange(secondOfMinute, 0, 59, "second");
		this.sec = secondOfMinute;
		return this;
	}
	
	public TimePointBuilder withMillis(int millisOfSecond) {
		validateRange(millisOfSecond, 0, 999, "second");
		this.ms = millisOfSecond;
		return this;
	}
	
	public TimePoint build() {
		// The TimeZone form takes precedence over the minute offset.
		if (timeZone != null)
			return new TimePoint(year, month, day, hour, min, sec, ms, timeZone);
		return new TimePoint(year, month, day, hour, min, sec, ms, tz);		
	}
	
	/* "private" */
	private static void validateRange(int value, int from, int to, String fieldName) {
		// Integer.MIN_VALUE is exempt as the unset marker: withHour(24) throws, while
		// withHour(Integer.MIN_VALUE) passes.
		if ((value < from || value > to) && value != Integer.MIN_VALUE) {
			throw new IllegalArgumentException(String.format("'%s' must be in [%s,%s] range or equals to TimePoint.UNDEFINED", value, from, to));
		}
	}
}
