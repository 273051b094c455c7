/*
 * Decides whether a time-slice date falls inside a foreign object's life span, where a null
 * scheduled date means the beginning of time and a null decommission date means the span never
 * ends.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.util.time.TimePoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSliceLogic {
  private static final Logger log = LoggerFactory
  .getLogger(TimeSliceLogic.class);

  /**
   * Returns true when timeSliceDate lies in the half-open span from foreignScheduledDate
   * (inclusive) to foreignDecommissionDate (exclusive). A slice on the scheduled date gives true,
   * and a slice on the decommission date gives false.
   */
  public static boolean applyTimeSliceAlgorithm(TimePoint foreignScheduledDate,
                                                TimePoint timeSliceDate,
                                                TimePoint foreignDecommissionDate) throws Exception {
    String mid = "applyTimeSliceAlgorithm:  ";
    if (foreignScheduledDate==null) {
      if (foreignDecommissionDate==null) {
        // Foreign life span is infinite; always return "true"...
        log.debug("{}foreign life span is infinite; return true", mid);
        return true;
      } else {
        // A null slice date stands for the beginning of time, which comes before any non-null
        // decommission date.
        if (timeSliceDate==null) {
          // both foreign and originating scheduled dates are beginning of time...
          log.debug("{}both foreign and originating scheduled dates are beginning of time; return true", mid);
          return true;
        } else {
          boolean ret = timeSliceDate.isBefore(foreignDecommissionDate);
          log.debug("{}originating schedule date is before foreign decommission date?; return {}", mid, ret);
          return ret;
        }
      }
    } else {
      // A slice at the beginning of time can never reach a foreign span that starts at a non-null
      // date.
      if (timeSliceDate==null) {
        log.debug("{}originating scheduled date is beginning of time but foreign scheduled date is not; return false", mid);
        return false;
      } else {
        if (foreignDecommissionDate==null) {
          boolean ret = foreignScheduledDate.isSameOrBefore(timeSliceDate);
          log.debug("{}foreign schedule date is same or before originating scheduled date?; return {}", mid, ret);
          return ret;
        } else {
          // Both checks are computed before returning so that each is written to the debug log.
          boolean fSBeforeOS = foreignScheduledDate.isSameOrBefore(timeSliceDate);
          boolean oSBeforeFD = timeSliceDate.isBefore(foreignDecommissionDate);
          log.debug("{}foreign schedule date is before or same as originating scheduled date?  {}", mid, fSBeforeOS);
          log.debug("{}originating scheduled date is before foreign decommission date?  {}", mid, oSBeforeFD);
          return fSBeforeOS && oSBeforeFD; // Both conditions must be met
        }
      }
    }
  }
}
