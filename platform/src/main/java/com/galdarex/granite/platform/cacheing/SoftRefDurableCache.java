package com.galdarex.granite.platform.cacheing;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SoftRefDurableCache
 * <p/>
 * A SoftRefDurableCache organizes the cache of data to be reasonably similar to the structure of a Windows or UNIX(R) Registry
 * using the notion of paths and subkeys. Each "value" in the tree is an arbitrary Java Object which is bound to a given
 * name at the "current tree node". This variant of the durable cache stores the objects as SoftReferences. 
 */
public class SoftRefDurableCache extends
        AbstractDurableCache {
    private static final SoftRefDurableCache ourInstance = new SoftRefDurableCache();

    public static SoftRefDurableCache getInstance() {
        return ourInstance;
    }

    /**
     * Gets the object at the specified node.
     * 
     * @param key
     *            the key to retrieve
     * @throws ClassCastException
     *             if an invalid key is sent
     */
    @Override
    public Object get(DurableCacheKey key) throws ClassCastException {

        ConcurrentHashMap<String, Object> submap = getSubcache(key);

        // A key with no name throws NullPointerException here, because ConcurrentHashMap rejects
        // null keys.
        Object obj = submap.get(key.getKey());

        if (obj == null) {
            return null;
        }

        // put() always stores a SoftReference, so this cast holds for entries written through this
        // class.
        SoftReference ref = (SoftReference) obj;
        // The referent is read twice. It can be collected between the reads, so null may come back
        // even when the entry was kept.
        if (ref.get() == null) // remove the key if we no longer have the object
        {
            submap.remove(key.getKey(), ref);
        }

        return ref.get();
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

        ConcurrentHashMap<String, Object> submap = getSubcache(key);

        synchronized (submap) {
            // The soft reference lets the garbage collector reclaim values under memory pressure.
            // get() then returns null and drops the entry.
            submap.put(key.getKey(), new SoftReference<Object>(value));
        }
    }

}
