/*
 * Registry of caches by region name: register a cache, then read one key or all values of a
 * region.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.galdarex.granite.platform.cacheing.ClearableCache;

public interface MetadataCache extends ClearableCache {

    public <K, V> void register(final String region, final Cache<K, V> cache);

    public <K, V> V get(final String region, final K key);

    public <V> Iterable<V> getAll(final String region);
}
