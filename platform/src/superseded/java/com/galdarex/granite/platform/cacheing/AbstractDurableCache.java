/*
 * Stores cache entries in a tree of HashMaps. The top map is keyed by namespace, each subkey of a
 * DurableCacheKey descends one level, and the key's final key names the entry in the innermost
 * map. getSubcache walks that path, creating any missing level, and it is the shared step behind
 * reads, writes, clears and key listings, so even lookups leave empty maps behind. Subclasses
 * decide how values are stored and fetched. Locking is per map, with the instance itself guarding
 * the namespace level.
 */
package com.galdarex.granite.platform.cacheing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Base for caches that store entries in nested maps, addressed by a namespace, an optional chain of
 * subkeys and a final key.
 */
public abstract class AbstractDurableCache implements Cache<AbstractDurableCache.DurableCacheKey> {
    /**
     * For example, namespace "N", subkey "S" and key "K" place the value at
     * theCache.get("N").get("S").get("K"). Subkey maps and entry values share the keyspace of each
     * level.
     */
    protected HashMap<String, HashMap<String, Object>> theCache = new HashMap<String, HashMap<String, Object>>();

    public abstract Object get(DurableCacheKey key) throws ClassCastException;

    public abstract void put(DurableCacheKey key, Object value) throws NullPointerException, ClassCastException;

    /**
     * Removes only the entry named by key.key. Nested maps addressed by the subkeys remain, even
     * when they are left empty.
     */
    public void invalidate(DurableCacheKey key) throws ClassCastException {
        HashMap<String, Object> submap = getSubcache(key);
        synchronized (submap) {
            submap.remove(key.key);
        }
    }

    public void clear() {
        // Replaces the top map rather than emptying it. Maps already obtained from the old tree
        // are no longer reachable from the cache.
        theCache = new HashMap<String, HashMap<String, Object>>();
    }

    /**
     * Empties the map addressed by the key's namespace and subkeys, dropping its entries and any
     * deeper subkey maps stored there. key.key is ignored.
     */
    public void clear(DurableCacheKey key) throws ClassCastException {
        HashMap<String, Object> submap = getSubcache(key);
        synchronized (submap) {
            submap.clear();
        }
    }

    /**
     * Lists the names in the addressed map, both entry keys and nested subkey names, as a snapshot
     * array. A path not yet touched is created here and yields an empty array.
     */
    public String[] getKeysAtNode(DurableCacheKey key) {
        HashMap<String, Object> submap = getSubcache(key);
        if (submap != null) {
            Set<String> keys = submap.keySet();
            if (keys != null) {
                return keys.toArray(new String[keys.size()]);
            }
        }
        return null;
    }


    public boolean hasNamespace(DurableCacheKey key) {
        if (key == null) {
            return false;
        }
        // Unlike getSubcache, this reads the top map directly and creates nothing.
        return theCache.get(key.namespace) != null;
    }


    @SuppressWarnings({"unchecked"})
    protected HashMap<String, Object> getSubcache(DurableCacheKey key) throws ClassCastException {
        HashMap<String, Object> submap = null;
        if (submap == null) {
            // The check and the insert run under the instance lock, so two threads cannot install
            // different maps for the same namespace.
            synchronized (this) {
                submap = theCache.get(key.namespace);
                if (submap == null) {
                    submap = new HashMap<String, Object>();
                    theCache.put(key.namespace, submap);
                }
            }
        }
        // A key without subkeys addresses the namespace map itself.
        if (key.subkeys == null) {
            return submap;
        }
        for (String subkey : key.subkeys) {
            HashMap<String, Object> map = null;
            if (map == null) {
                // Each level is locked on its parent map, the same lock that put and invalidate
                // take for that map.
                synchronized (submap) {
                    // If the name at this level holds a stored value instead of a map, this cast
                    // throws the ClassCastException that the methods declare.
                    map = (HashMap<String, Object>) submap.get(subkey);
                    if (map == null) {
                        map = new HashMap<String, Object>();
                        submap.put(subkey, map);
                    }
                }
            }
            submap = map;
        }
        return submap;
    }


    /**
     * Mutable address into the tree. setKey lets one instance be reused for different final keys
     * under the same path, and Serializable lets it travel inside cache messages.
     */
    public static class DurableCacheKey implements Key, Serializable {
        private static final long serialVersionUID = 1565749828945171611L;
        /**
         * the namespace under which entries will be stored
         */
        private String namespace;
        /**
         * the key by which data will be identified
         */
        private String key;
        /**
         * Stays null until add is first called, and getSubcache reads null as no levels below the
         * namespace.
         */
        private ArrayList<String> subkeys = null;


        public DurableCacheKey(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }


        /**
         * Appends a level below the namespace and returns this, so calls can chain. The order of
         * the adds is the order of descent.
         */
        public DurableCacheKey add(String subspace) {
            if (subkeys == null) {
                subkeys = new ArrayList<String>();
            }
            subkeys.add(subspace);
            return this;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }
}
