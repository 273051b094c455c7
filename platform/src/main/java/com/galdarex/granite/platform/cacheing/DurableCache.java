package com.galdarex.granite.platform.cacheing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DurableCache
 * <p/>
 * A DurableCache organizes the cache of data to be reasonably similar to the structure of a Windows or UNIX(R) Registry
 * using the notion of paths and subkeys. Each "value" in the tree is an arbitrary Java Object which is bound to a given
 * name at the "current tree node".
 */
public class DurableCache extends
        AbstractDurableCache {
    /**
     * Shared instance. The constructor is not private, so separate instances can exist, as
     * SynchronizedDurableCache shows.
     */
    private static final DurableCache ourInstance = new DurableCache();

    public static DurableCache getInstance() {
        return ourInstance;
    }

    /**
     * Gets the object at the specified node, or the "bag" of keys and objects
     * if the given key does not specify an object name.
     * 
     * @param key
     *            the key to retrieve
     * @throws ClassCastException
     *             if an invalid key is sent
     */
    @Override
    public Object get(DurableCacheKey key) throws ClassCastException {

        Map<String, Object> submap = getSubcache(key);

        // A key with no name returns the whole node map. A missing node returns null.
        if (submap == null || key.getKey() == null) {
            return submap;
        }
        else {

            return submap.get(key.getKey());
        }
    }

    /**
     * Puts the object at the specified node
     * 
     * @param key
     *            the key to place the object at
     * @param value
     *            the object to place in the cache
     * @throws NullPointerException
     *             if either the key or the value are null
     * @throws ClassCastException
     *             if an invalid key is sent
     */
    @Override
    public void put(DurableCacheKey key, Object value) throws NullPointerException, ClassCastException {

        if (key == null || value == null) {
            throw new NullPointerException();
        }

        // If we are trying to store a map at this node, go ahead and do it...
        if (key.getKey() == null) {
            // A key with no name replaces the node's map. The value must then be a
            // ConcurrentHashMap, or a ClassCastException follows.
            setSubcache(key, (ConcurrentHashMap) value);
        }

        // We are trying to store an object in the map so lookup that map...
        else {

            Map<String, Object> submap = getSubcache(key);

            // Writers hold the node map's monitor, so they serialize with any other code that
            // locks the same map.
            synchronized (submap) {
                submap.put(key.getKey(), value);
            }

        }
    }

}
