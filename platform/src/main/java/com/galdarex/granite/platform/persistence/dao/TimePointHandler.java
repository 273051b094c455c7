/*
 * Adds a TimePoint's values as query parameters to a given list.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.util.time.TimePoint;

import java.util.List;

public interface TimePointHandler {
	void bindTimePointAsParameters(TimePoint tp, List<Object> list);
}
