package com.galdarex.granite.platform.persistence.dto;

import java.sql.Date;

/**
 * {@code DateRange} is used by {@code DTO} as search parameter when search within a particular period of time. The
 * value of this parameter needs to be the native SQL's Date type.
 * 
 */

public class DateRange extends Date {
	private Date endDate = null;
	private boolean noStartDate = false;

	/**
	 * Create a {@code DateRange} with specific start date and end date.
	 * 
	 * @param startDate
	 *                       the start date, if null, then its the same as java min date
	 * @param endDate
	 *                       the end date
	 */
	public DateRange(Date startDate, Date endDate) {
		// A missing start is stored as time 0 and flagged, so getStartDate can tell it apart from
		// a real start at time 0.
		super(startDate == null ? 0 : startDate.getTime());
		if (startDate == null) {
			noStartDate = true;
		}
		this.endDate = endDate;
	}

	/**
	 * Return the start date of this date range.
	 * 
	 * @return the start date of this date range
	 */
	public Date getStartDate() {
		// The range object itself serves as the start date. Callers get this instance, not a
		// separate Date.
		return noStartDate ? null : this;
	}

	/**
	 * Return the end date of this date range.
	 * 
	 * @return the end date of this date range
	 */
	public Date getEndDate() {
		return endDate;
	}
}
