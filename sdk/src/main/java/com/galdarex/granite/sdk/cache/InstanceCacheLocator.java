package com.galdarex.granite.sdk.cache;

import com.google.common.base.Optional;

/**
 *
 * InstanceCacheLocator allows to retrieve an instance of a InstanceCache service.
 *
 */
public interface InstanceCacheLocator {

	/**
	 * Returns an instance of a cache with specific name.
	 *
	 * @param name a unique name of the cache.
	 * @param create to create the cache if it doesn't exist
	 * @return an instance of a cache.
	 */
	Optional<InstanceCache> getInstance(String name, boolean create);


}
