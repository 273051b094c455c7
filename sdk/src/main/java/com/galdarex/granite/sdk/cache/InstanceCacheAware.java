/*
 * Lets a component receive an instance cache, or absent when none is used.
 */
package com.galdarex.granite.sdk.cache;

import com.google.common.base.Optional;

public interface InstanceCacheAware {
	void setInstanceCache(Optional<InstanceCache> cacheOptional);
}
