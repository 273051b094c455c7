/*
 * Plugin contract told of one affected object; returns nothing, may throw.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.sdk.object.dto.AffectedObject;

public interface NotificationPlugin {
	public void notify(AffectedObject object) throws Exception;
}
