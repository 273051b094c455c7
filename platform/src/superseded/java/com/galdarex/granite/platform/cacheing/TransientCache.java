package com.galdarex.granite.platform.cacheing;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * <p/>
 * A transient cache of non-persistent objects.
 * This cache can be used to cache arbitrary objects for fast retrieval at a later time.
 * <p/>
 * The cached objects should <b>not</b> be {@link com.galdarex.granite.platform.persistence.dto.DTO DTOs},
 * or else they may not be flushed from the cache when their underlying database record is deleted.
 * <p/>
 * This cache is built upon an underlying HashMap. Thus, the class of the key must implement
 * {@link Object#hashCode() hashCode} properly.
 * Also, it is assumed that the class of the cached objects implement {@link Object#equals equals}
 * or else invalidations may fail.
 */
public class TransientCache implements Cache<TransientCache.TransientCacheKey> {
   /**
    * Basic constructor
    */
   public TransientCache() {
   }
   
   /**
    * Stores a map of HashMaps that will contain soft references to the cached objects.
    */
   private HashMap<String, SoftReference> theCache = null;
   
   /**
    * Get a cached object
    *
    * @param key The unique key of the cached object
    * @return The cached object or null if not found
    */
   public Object get(TransientCacheKey key)
   throws ClassCastException {
      // Resolving the node creates any missing intermediate maps, so even a lookup of an absent
      // key builds its path. A null key fails here with NullPointerException.
      HashMap<String, SoftReference> map = getNode(key);
      SoftReference              ref = map.get(key.key);
      if (ref == null) return null;
      // A cleared reference is removed so the node does not keep dead entries. The value is read
      // again for the return, so the result is null if it was collected.
      if (ref.get() == null) map.remove(key.key);
      return ref.get();
   }
   
   /**
    * Add an object to the cache
    *
    * @param key     The unique key of the object
    * @param theData The object
    * @throws NullPointerException If the key or the object is null
    * @throws ClassCastException   If the key is of the wrong class (as required by the implementing class)
    */
   public void put(TransientCacheKey key, Object theData)
   throws NullPointerException, ClassCastException {
      // Rejected up front, because a soft reference to null would read back as a cleared entry.
      if ((key == null) || (theData == null)) throw new NullPointerException();
      HashMap<String, SoftReference> map = getNode(key);
      // Replaces any earlier value stored under the same leaf key at this node.
      map.put(key.key, new SoftReference(theData));
   }
   
   /**
    * Invalidate a cached object
    *
    * @param key The unique key of the cached object
    * @throws ClassCastException If the key is of the wrong class (as required by the implementing class)
    */
   public void invalidate(TransientCacheKey key)
   throws ClassCastException {
      // As in get, a path that does not exist yet is created before the removal.
      HashMap<String, SoftReference> map = getNode(key);
      if (map != null) map.remove(key.key);
   }
   
   /**
    * Invalidate all cached objects
    */
   public void clear() {
      // Replaces the root map, which drops every namespace at once instead of emptying each node.
      theCache = new HashMap<String, SoftReference>();
   }
   
   /**
    * Invalidate all cached objects that match the specified key.
    * This allows cache instances to be namespaces
    *
    * @param key The unique key of the cached object
    * @throws ClassCastException If the key is of the wrong class (as required by the implementing class)
    */
   public void clear(TransientCacheKey key)
   throws ClassCastException {
      // Empties the whole node named by the key's subkeys and ignores the leaf key. Child
      // namespaces kept in the same map are removed as well.
      HashMap<String, SoftReference> map = getNode(key);
      if (map != null) map.clear();
   }
   
   /**
    * Retrieve an array of the String keys of all objects stored at the specified key node
    *
    * @param key The unique key of the cached namespace
    * @return The array of keys
    */
   public String[] getKeysAtNode(TransientCacheKey key) {
      // Values and child namespaces share one map, so both kinds of names are returned. Entries
      // whose references have been cleared are included.
      HashMap<String, SoftReference> map = getNode(key);
      if (map == null) return null;
      Set<String> theKeys = map.keySet();
      return theKeys.toArray(new String[theKeys.size()]);
   }
   
   /**
    * Resolves a key into actual cache data
    *
    * @param key The unique key of the cached object
    * @return The HashMap that contains all of the cached objects in this key's node
    * @throws ClassCastException If the key is of the wrong class (as required by the implementing class)
    */
   private HashMap<String, SoftReference> getNode(TransientCacheKey key)
   throws ClassCastException {
      // The root is created lazily, so a fresh cache needs no setup.
      if (theCache == null)
         theCache = new HashMap<String, SoftReference>();
      // A key that never had add() called lives directly in the root map.
      if (key.subkeys == null)
         return theCache;
      
      HashMap<String, SoftReference> curMap = theCache;
      // Example: new TransientCacheKey("a").add("b").add("c") has subkeys [a, b] and leaf c. It
      // resolves root, then a, then b, and stores under c. If a subkey name already holds a cached
      // value, reading it as a map fails with ClassCastException.
      for (String subkey : key.subkeys) {
         SoftReference<HashMap<String, SoftReference>> ref = curMap.get(subkey);
         HashMap<String, SoftReference>                map = null;
         // A child map collected under memory pressure is recreated empty, so everything stored
         // below it is gone.
         if ((ref == null) || (ref.get() == null)) {
            map = new HashMap<String, SoftReference>();
            curMap.put(subkey, new SoftReference<HashMap<String, SoftReference>>(map));
         } else {
            map = ref.get();
         }
         curMap = map;
      }
      
      return curMap;
   }
   
   /**
    * The key class for the Transient Cache.
    */
   public static class TransientCacheKey implements com.galdarex.granite.platform.cacheing.Key {
      /**
       * Stays null until the first add(), which marks a key that lives at the root.
       */
      private ArrayList<String> subkeys = null;
      private String key;
      
      /**
       * Construct a new TransientCacheKey
       *
       * @param key The key to use for this node
       */
      public TransientCacheKey(String key) {
         this.key = key;
      }
      
      /**
       * Add a new key to this TransientCacheKey, and set it as the current key.
       *
       * @param key The key to add
       * @return This TransientCacheKey
       */
      public TransientCacheKey add(String key) {
         // Pushes the current key onto the path and makes the new one the leaf. The same key
         // object is changed and returned.
         if (subkeys == null)
            subkeys = new ArrayList<String>();
         subkeys.add(this.key);
         this.key = key;
         return this;
      }
      
      /**
       * Only the leaf is returned, not the path.
       */
      public String getKey() {
         return key;
      }
   }
}
