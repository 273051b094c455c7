/*
 * In-memory durable cache that wraps each stored value in a SoftReference, so the garbage
 * collector can reclaim entries under memory pressure. get unwraps the values and prunes entries
 * whose referent is gone.
 */
package com.galdarex.granite.platform.cacheing;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftRefDurableCache extends AbstractDurableCache {


	private static final SoftRefDurableCache ourInstance = new SoftRefDurableCache();

	public static SoftRefDurableCache getInstance() {
		return ourInstance;
	}


	@Override
	public Object get(DurableCacheKey key) throws ClassCastException {
		HashMap<String, Object> submap = getSubcache(key);
		synchronized (submap) {
			Object obj = submap.get(key.getKey());
			if (obj == null) return null;
			// A nested subkey map stored under this name would fail this cast with
			// ClassCastException.
			SoftReference ref = (SoftReference)obj;
			// A cleared reference is removed from the map, so the empty wrapper is not kept.
			if (ref.get() == null) {
				submap.remove(key.getKey());
			}
			return ref.get();
		}
	}

	@Override
	public void put(DurableCacheKey key, Object value) throws NullPointerException, ClassCastException {
		if (key == null || value == null) {
			throw new NullPointerException();
		}
		HashMap<String, Object> submap = getSubcache(key);
		synchronized (submap) {
			submap.put(key.getKey(), new SoftReference<Object>(value));
		}
	}

}
