package com.galdarex.granite.platform.cacheing;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TransientCache
 *
 * A TransientCache organizes the cache of data to be reasonably similar to the structure of a Windows
 * or UNIX(R) Registry using the notion of paths and subkeys. Each "value" in the tree is an arbitrary
 * Java Object which is bound to a given name at the "current tree node".
 */
public class  TransientCache implements Cache<TransientCache.TransientCacheKey>
{
    /**
     * Created with the cache. Each node map holds soft references to cached values and to
     * child node maps under the same names, so a value name equal to a subkey name at one node
     * overwrites it.
     */
    private ConcurrentHashMap<String, SoftReference>  theCache = new ConcurrentHashMap<String, SoftReference>();

    /**
     * Gets the object at the specified node.
     *
     * @param key the key to retrieve
     * @throws ClassCastException if an invalid key is sent
     */
    @Override
    public Object get (TransientCacheKey key) throws ClassCastException
    {
        // Looking up a key creates any missing nodes along its path.
        ConcurrentHashMap<String, SoftReference> map = getNode(key);
        SoftReference       ref     = map.get(key.key);

        if (ref == null) {
            return null;
        }

        // The referent is read twice and may be collected in between, so null can be returned
        // after the entry was kept.
        if (ref.get() == null) { // remove the key if we no longer have the object
            map.remove(key.key, ref);
        }
        return ref.get();
    }

    /**
     * Puts the object at the specified node
     *
     * @param key   the key to place the object at
     * @param value the object to place in the cache
     * @throws NullPointerException if either the key or the value are null
     * @throws ClassCastException if an invalid key is sent
     */
    @Override
    public void put (TransientCacheKey key, Object value) throws NullPointerException, ClassCastException
    {
        if (key == null || value == null) {
            throw new NullPointerException();
        }

        // Point the key to the object it is trying to store
        ConcurrentHashMap<String, SoftReference> map = getNode(key);

        map.put(key.key, new SoftReference(value));
    }

    /**
     * invalidates the object at the specified node
     *
     * @param key the key to invalidate
     * @throws ClassCastException if an invalid key is sent
     */
    @Override
    public void invalidate(TransientCacheKey key) throws ClassCastException
    {
        ConcurrentHashMap<String, SoftReference>  map = getNode(key);

        if (map != null) {
            map.remove(key.key);
        }
    }

    /**
     * Clears the entire cache
     */
    @Override
    public void clearCache()
    {
        // Replaces the root map instead of emptying it. Node maps already obtained from the old
        // tree no longer belong to the cache.
        theCache = new ConcurrentHashMap<String, SoftReference>();
    }

    /**
     * Clears the the cache at the specified node
     *
     * @param key the key to clear
     * @throws ClassCastException if an invalid key is sent
     */
    public void clear(TransientCacheKey key) throws ClassCastException
    {

        ConcurrentHashMap<String, SoftReference>  map = getNode(key);

        if (map != null) {
            // Removes everything at the node, including references to its child nodes.
            map.clear();
        }
    }

    /**
     * Returns the keys at the specified node.
     *
     * @param key the key to check
     * @return all keys at the specified node
     */
    @Override
    public String[] getKeysAtNode(TransientCacheKey key)
    {
        ConcurrentHashMap<String, SoftReference> map = getNode(key);
        if (map != null) {
            // The result includes the names of child nodes as well as cached values.
            Set<String>  keys = ((AbstractMap) map).keySet();
            return keys.toArray(new String[keys.size()]);
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private ConcurrentHashMap<String, SoftReference> getNode (TransientCacheKey key) throws ClassCastException
    {
        // A key with no subkeys addresses the root node.
        if (key.subkeys == null) {
            return theCache;
        }

        ConcurrentHashMap<String, SoftReference>      curMap   = theCache;
        ConcurrentHashMap<String, SoftReference>      map      = null;

        for (String subkey : key.subkeys)
        {
            SoftReference<ConcurrentHashMap<String, SoftReference>>    ref = curMap.get(subkey);

            // A missing or collected node is replaced by an empty one. Whatever it held is gone.
            if (ref == null || ref.get() == null) {
                synchronized (curMap) {
                    ref = curMap.get(subkey);
                    map = (ref == null) ? null : ref.get();
                    if (map == null) {
                        map = new ConcurrentHashMap<String, SoftReference> ();
                        // Nodes are held softly too, so whole subtrees can be reclaimed under memory
                        // pressure.
                        curMap.put(subkey, new SoftReference(map));
                    }
                }
            }
            else {
                map = ref.get();
            }
            curMap = map;
        }

        return curMap;
    }

    /**
     * Builds a path by pushing the current name onto the subkeys. For example, new
     * TransientCacheKey("a").add("b").add("c") has subkeys [a, b] and name c.
     */
    public static class  TransientCacheKey implements Key
    {
        private String key;
        private ArrayList<String>  subkeys = null;

        /**
         * @param key the key value
         */
        public TransientCacheKey(String key)
        {
            this.key = key;
        }

        /**
         * Changes this key and returns it, so every holder of the same key object sees the new
         * path.
         */
        public TransientCacheKey add(String key)
        {
            if (subkeys == null) {
                subkeys = new ArrayList<String>();
            }

            subkeys.add(this.key);
            this.key = key;

            return this;
        }

        @Override
        public String getKey()
        {
            return key;
        }
    }

}
