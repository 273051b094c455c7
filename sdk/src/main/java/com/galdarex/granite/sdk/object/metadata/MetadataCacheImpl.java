/*
 * Keeps registered caches in a HashMap by region. get and getAll forward to the cache for that
 * region, and clearCache calls cleanUp on each cache.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.google.common.collect.Maps;

import java.util.Map;

public class MetadataCacheImpl implements MetadataCache {

    private Map<String, Cache<?,?>> selector = Maps.newHashMap();

    public void clearCache() {
        for (final Cache<?,?> cache : selector.values() ) {
            cache.cleanUp();
        }
    }

    @Override
    public <K, V> void register(final String region, final Cache<K, V> cache) {
        // Registering a region again replaces the earlier cache.
        selector.put(region, cache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <K, V> V get(final String region, final K key) {
        Cache<K,V> cache = (Cache<K, V>) selector.get(region);
        // An unregistered region gives a null cache and so a NullPointerException; because the
        // cast is unchecked, wrong K or V types fail only where the result is used.
        return cache.get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> Iterable<V> getAll(final String region) {
        Cache<?, V> cache = (Cache<?, V>) selector.get(region);
        return cache.asMap().values();
    }
}
