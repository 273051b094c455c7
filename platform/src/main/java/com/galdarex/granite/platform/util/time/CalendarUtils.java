/*
 * Builds midnight-based day boundaries in the default time zone; forceToMidnight mutates its
 * argument and keeps its date and zone.
 */
package com.galdarex.granite.platform.util.time;

import java.util.Calendar;

public class CalendarUtils {
	
	public static void forceToMidnight(Calendar calendar) {
    	calendar.set(Calendar.HOUR_OF_DAY, 0);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
	}
	
	public static Calendar today() {
		Calendar c = Calendar.getInstance();
		forceToMidnight(c);
		return c;
	}

	public static Calendar tomorrow() {
		Calendar c = today();
		// add rolls over months and years, so January 31 becomes February 1.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c;
	}

	public static Calendar yesterday() {
		Calendar c = today();
		c.add(Calendar.DAY_OF_MONTH, -1);
		return c;
	}
}
