package com.galdarex.granite.platform.persistence.dto;

import java.sql.Timestamp;

/**
 * {@code TimestampRange} is used by {@code DTO} as search parameter when searching within a period of time, like
 * {@link DateRange} for Timestamp columns. Either end may be null, meaning the range is open on that side.
 */
public class TimestampRange extends Timestamp {
	private static final long serialVersionUID = 1L;

	private Timestamp endTimestamp = null;
	private boolean noStartTimestamp = false;

	public TimestampRange(Timestamp startTimestamp, Timestamp endTimestamp) {
		// As in DateRange, a missing start is stored as time 0 and flagged.
		super(startTimestamp == null ? 0 : startTimestamp.getTime());
		if (startTimestamp == null) {
			noStartTimestamp = true;
		} else {
			setNanos(startTimestamp.getNanos());
		}
		this.endTimestamp = endTimestamp;
	}

	public Timestamp getStartTimestamp() {
		return noStartTimestamp ? null : this;
	}

	public Timestamp getEndTimestamp() {
		return endTimestamp;
	}
}
