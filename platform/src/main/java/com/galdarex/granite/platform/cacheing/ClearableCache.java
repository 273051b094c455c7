/*
 * Contract for any cache that can be emptied on request.
 */
package com.galdarex.granite.platform.cacheing;

public interface ClearableCache {
	public void clearCache();
}
