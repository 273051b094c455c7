package com.galdarex.granite.platform.util.time;

import java.util.Calendar;

/**
 * Convenience conversions.
 * 
 * TimePoint can be represented in a local time. ASI values use the default time zone. 
 * This converter copies time fields exclusive of zone info. 
 */
public class AsiTimeAdapter {

	/**
	 * Keeps the wall-clock fields, not the instant. Example: 10:00 UTC with a default zone of
	 * UTC+2 yields the millis of 10:00 local, that is 08:00 UTC.
	 */
	public static long toAsi(TimePoint tp) {
		Calendar asi = Calendar.getInstance();
		set(asi, tp.toCalendar());
		return asi.getTimeInMillis();
	}
	
	public static TimePoint fromAsi(long ms) {
		Calendar asi = Calendar.getInstance();
		asi.setTimeInMillis(ms);
		
		Calendar utc = Calendar.getInstance(TimePointBuilder.UTC);
		set(utc, asi);
		
		return TimePointBuilder.timePointUTC(utc.getTimeInMillis()); 
	}
	
	private static void set(Calendar to, Calendar from) {
		set(to, from, Calendar.YEAR);
		set(to, from, Calendar.MONTH);
		set(to, from, Calendar.DAY_OF_MONTH);
		set(to, from, Calendar.HOUR_OF_DAY);
		set(to, from, Calendar.MINUTE);
		set(to, from, Calendar.SECOND);
		set(to, from, Calendar.MILLISECOND);
	}
	
	private static void set(Calendar to, Calendar from, int field) {
		// Calendar.set defers recomputation until the time is read, so the order of copied fields
		// cannot clamp an intermediate value.
		to.set(field, from.get(field));
	}
}
