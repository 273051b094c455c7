/*
 * Plain in-memory durable cache that stores values as given. Its singleton is separate from the
 * DistributedDurableCache one.
 */
package com.galdarex.granite.platform.cacheing;

import java.util.HashMap;

public class DurableCache extends AbstractDurableCache {


    private static final DurableCache ourInstance = new DurableCache();

    public static DurableCache getInstance() {
        return ourInstance;
    }

    @Override
    public Object get(DurableCacheKey key) throws ClassCastException {
        HashMap<String, Object> submap = getSubcache(key);
        // The read takes no lock on the level map, unlike put.
        return submap.get(key.getKey());
    }


    @Override
    public void put(DurableCacheKey key, Object value) throws NullPointerException, ClassCastException {
        // Null values are refused, so a null from get means there is no entry.
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        HashMap<String, Object> submap = getSubcache(key);
        synchronized (submap) {
            submap.put(key.getKey(), value);
        }
    }
}
