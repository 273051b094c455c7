/*
 * Holds a fixed snapshot of the populator's map in a Guava cache; get returns null for absent
 * keys, and cleanUp rebuilds the snapshot by calling the populator again.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.google.common.cache.CacheBuilder;

import java.util.Map;

/**
 * thin wrapper around Guava cache
 */
public class PreloadedCache<K,V> implements Cache<K,V> {
	private volatile com.google.common.cache.Cache<K, V> cache;

	private CachePopulator<K, V> cachePopulator;

	public PreloadedCache(CachePopulator<K, V> cachePopulator) {
		this.cachePopulator = cachePopulator;
		buildCache();
	}

	private void buildCache() {
		com.google.common.cache.Cache<K, V> cache = CacheBuilder.newBuilder().build();
		// The new cache is filled before it is published to the volatile field, so readers see
		// either the old contents or the complete new ones.
		cache.putAll(cachePopulator.getMap());
		this.cache = cache;
	}

	@Override
	public V get(K key) {
		return cache.getIfPresent(key);
	}

	@Override
	public void cleanUp() {
		buildCache();
	}

	@Override
	public Map<K, V> asMap() {
		return cache.asMap();
	}
}
