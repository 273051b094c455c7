/*
 * Keeps cached values in a tree of concurrent maps. The top level is keyed by namespace, each
 * subkey of a DurableCacheKey descends one nested map, and the key's own name selects the value at
 * the node reached. Subclasses supply get and put. The other operations reach their node through
 * getSubcache, which creates any missing levels along the way, and can then empty or replace a
 * whole node or remove one entry.
 */
package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractDurableCache implements Cache<AbstractDurableCache.DurableCacheKey>
{
   private static LoggerFactory.Logger log = LoggerFactory.getLogger(AbstractDurableCache.class);
   /**
    * A namespace map holds both cached values and nested maps for subkeys, so a name used as both
    * makes the walk in getSubcache throw ClassCastException.
    */
   protected ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> theCache;

   public AbstractDurableCache()
   {
      theCache = new ConcurrentHashMap<String, ConcurrentHashMap<String, Object>>();

   }

   @Override
   public abstract Object get(DurableCacheKey key) throws ClassCastException;

   @Override
   public abstract void put(DurableCacheKey key, Object value) throws NullPointerException, ClassCastException;

   @Override
   public void invalidate(DurableCacheKey key) throws ClassCastException
   {

      // Reaching the node creates any missing levels, even when there is nothing to remove.
      ConcurrentHashMap<String, Object> submap = getSubcache(key);
      submap.remove(key.key);
   }

   /**
    * This function clears all the caches. This will be the worst option for
    * environement coherence, but it will clear the caches.
    */
   @Override
   public void clearCache()
   {
      // Each namespace map is emptied in place and its entry stays, whereas clear() swaps in a new
      // top-level map and drops every namespace.
      for (String namespace : theCache.keySet())
      {
         clear(new DurableCacheKey(namespace, null));
      }
   }

   public void clear()
   {
      theCache = new ConcurrentHashMap<String, ConcurrentHashMap<String, Object>>();
   }

   public void clear(DurableCacheKey key) throws ClassCastException
   {
      if (key != null)
      {
         log.debug("Clearing the the caching using the DurablCacheKey  " + key.getKey());
      }
      ConcurrentHashMap<String, Object> submap = getSubcache(key);
      submap.clear();
   }

   @Override
   public String[] getKeysAtNode(DurableCacheKey key)
   {
      // getSubcache creates the node if needed, so an unknown path gives an empty array and leaves
      // the new empty maps behind.
      ConcurrentHashMap<String, Object> submap = getSubcache(key);
      if (submap != null)
      {
         Set<String> keys = submap.keySet();
         if (keys != null)
         {
            return keys.toArray(new String[keys.size()]);
         }
      }
      return null;
   }

   public boolean hasNamespace(DurableCacheKey key)
   {
      if (key == null)
      {
         return false;
      }
      // Only the top level is read here, so nothing is created and subkeys are ignored.
      return (theCache.get(key.namespace) != null);
   }
   

   protected ConcurrentHashMap<String, Object> getSubcache(DurableCacheKey key) throws ClassCastException
   {
      ConcurrentHashMap<String, Object> submap = theCache.get(key.namespace);
      if (submap == null)
      {
         submap = new ConcurrentHashMap<String, Object>();
         // putIfAbsent settles two threads creating the same namespace at once: the one that loses
         // adopts the installed map, so neither thread's writes are lost.
         ConcurrentHashMap<String, Object> existing = theCache.putIfAbsent(key.namespace, submap);
         if (existing != null)
         {
            submap = existing;
         }
      }
      if (key.subkeys == null)
      {
         return submap;
      }
      // For example, namespace "n" with subkeys ["a","b"] returns theCache["n"]["a"]["b"].
      for (String subkey : key.subkeys)
      {
         @SuppressWarnings("unchecked")
         ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) submap.get(subkey);
         if (map == null)
         {
            map = new ConcurrentHashMap<String, Object>();
            Object existing = submap.putIfAbsent(subkey, map);
            if (existing != null)
            {
               map = (ConcurrentHashMap<String, Object>) existing;
            }
         }
         submap = map;
      }
      return submap;
   }

   protected void setSubcache(DurableCacheKey key, ConcurrentHashMap<String, Object> newMap) throws ClassCastException
   {
      // With no subkeys the whole namespace map is replaced by newMap.
      if (key.subkeys == null)
      {
         theCache.put(key.namespace, newMap);
         return;
      }
      ConcurrentHashMap<String, Object> submap = theCache.get(key.namespace);
      if (submap == null)
      {
         submap = new ConcurrentHashMap<String, Object>();
         theCache.put(key.namespace, submap);
      }

      ConcurrentHashMap<String, Object> lastMap = null;
      String lastSubkey = null;

      for (String subkey : key.subkeys)
      {
         lastSubkey = subkey;
         lastMap = submap;
         @SuppressWarnings("unchecked")
         ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) lastMap.get(subkey);
         if (map == null)
         {
            map = new ConcurrentHashMap<String, Object>();
            lastMap.put(subkey, map);
         }
         submap = map;
      }
      // lastMap is the parent of the final subkey, so the map the loop just made for that subkey
      // is overwritten by newMap.
      lastMap.put(lastSubkey, newMap);
   }

   public static class DurableCacheKey implements Key, Serializable
   {
      private static final long serialVersionUID = 1565749828945171611L;
      private String namespace;
      private String key;
      private ArrayList<String> subkeys = null;

      public DurableCacheKey(String namespace, String key)
      {
         this.namespace = namespace;
         this.key = key;
      }

      /**
       * Returns this so calls can be chained, each adding one level below the previous one.
       */
      public DurableCacheKey add(String subspace)
      {
         if (subkeys == null)
         {
            subkeys = new ArrayList<String>();
         }
         subkeys.add(subspace);
         return this;
      }

      @Override
      public String getKey()
      {
         return key;
      }

      public void setKey(String key)
      {
         this.key = key;
      }

      @Override
      public DurableCacheKey clone()
      {
         // The subkey list is copied, so adding levels to the clone leaves this key unchanged.
         DurableCacheKey newKey = new DurableCacheKey(namespace, key);
         if (subkeys != null)
         {
            newKey.subkeys = new ArrayList<String>();
            newKey.subkeys.addAll(this.subkeys);
         }

         return newKey;
      }

      public String getPath()
      {
         if (namespace == null || key == null)
         {
            return "";
         }

         StringBuilder sb = new StringBuilder();
         // The name comes before the subkeys here: namespace "n", key "k" and subkeys ["a"] give
         // "n.k.a", though in the tree the name is looked up below the subkeys.
         sb.append(namespace).append(".").append(key);
         if (subkeys != null)
         {
            for (String s : subkeys)
            {
               sb.append(".").append(s);
            }
         }
         return sb.toString();
      }
   }

}
