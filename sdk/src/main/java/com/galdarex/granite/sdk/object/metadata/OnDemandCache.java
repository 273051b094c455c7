/*
 * Wraps an unbounded Guava LoadingCache: a missing key is loaded through the given CacheLoader and
 * kept until it is invalidated.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.google.common.base.Throwables;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * thin wrapper around Guava cache
 */
public class OnDemandCache<K,V> implements Cache<K,V> {
	private final LoadingCache<K, V> cache;

	public OnDemandCache(CacheLoader<K, V> cacheLoader) {
		this.cache = CacheBuilder.newBuilder()
			.build(cacheLoader);
	}

	@Override
	public V get(K key) {
		try {
			return cache.get(key);
		} catch (ExecutionException e) {
			throw Throwables.propagate(e);
		}
	}

	@Override
	public void cleanUp() {
		// Entries removed here are loaded again on their next get.
		cache.invalidateAll();
	}

	@Override
	public Map<K, V> asMap() {
		return cache.asMap();
	}

	public void invalidate(K key) {
		cache.invalidate(key);
	}
}
