package com.galdarex.granite.platform.persistence.dto;

import java.sql.Timestamp;

/**
 * Extension to Java's standard Timestamp class.
 * Constrains an incoming Java millisecond time value to a time resolution specified by
 * ConstrainedTimestamp.Resolution constants.
 */
public class ConstrainedTimestamp extends Timestamp {

    /**
     * Specifies the precision of the timestamp.
     */
    public enum Resolution {
        MILLISECS,
        SECS,
        MINS,
        HOURS,
        DAYS;
    }

    /**
     * Construct a timestamp with the given time, unchanged.
     *
     * @param date -- time in standard Java milliseconds from the EPOCH (01/01/1970).
     */
    public ConstrainedTimestamp(long date) {
        // No truncation; the same as Timestamp(long).
        super(date);
    }

    /**
     * Construct a timestamp with the given time truncated to the given resolution.
     *
     * @param date       -- time in standard Java milliseconds from the EPOCH (01/01/1970)").
     * @param resolution ConstrainedTimestamp.Resolution (MILLISECS, SECS, MINS, HOURS, DAYS)
     */
    public ConstrainedTimestamp(long date, Resolution resolution) {
        super(constrain(date, resolution));
    }

    /**
     * calculate the constraint and return the new long value
     *
     * @param value      a Java millisecond time value
     * @param resolution the resolution to truncate to
     * @return the value truncated to the resolution
     */
    private static long constrain(long value, Resolution resolution) {
        if (resolution.equals(Resolution.MILLISECS)) {
            return value;
        }

        // Stays 1 only for MILLISECS, which has already returned above.
        long constraint = 1;

        switch (resolution) {
            case SECS:
                constraint = 1000;
                break;
            case MINS:
                constraint = 60000;
                break;
            case HOURS:
                constraint = 3600000;
                break;
            case DAYS:
                constraint = 86400000;
                break;
        }

        // Integer division drops the remainder: 90061001 at MINS gives 1501 * 60000 = 90060000.
        // DAYS cuts to UTC midnight, and negative times move toward the epoch, e.g. -1500 at SECS
        // gives -1000.
        value = value / constraint * constraint;

        return value;
    }
}
