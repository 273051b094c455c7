package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p/>
 * A transient cache of {@link DTO DTOs}.
 * This cache can be used to cache DTOs for fast retrieval at a later time.
 */
public class TransientDTOCache<T extends DTO>
        implements java.lang.Iterable<T> {
   /**
    * Basic constructor
    */
   public TransientDTOCache() {
   }
   
   /**
    * Stores a HashMap that will contain soft references to the cached objects.
    */
   private transient HashMap<Key, SoftReference<T>> theCache = null;
   
   /**
    * A null key throws NullPointerException. An incomplete key returns null at once, which matches
    * put, since put never stores one.
    */
   public T get(Key key) {
      if (key == null)
         throw new NullPointerException();
      if (key.isKeyComplete() == false)
         return null;
      // The map is created even on a read.
      establishCache();
      SoftReference<T> ref = theCache.get(key);
      if (ref == null)
         return null;
      // A collected entry is removed. The value is read again, so the result may still be null.
      if (ref.get() == null)
         theCache.remove(key);
      return ref.get();
   }
   
   /**
    * Add an object to the cache. Objects without a complete key are not cached.
    *
    * @param theData The object
    * @throws NullPointerException If the object is null
    */
   public void put(T theData)
           throws NullPointerException {
      if (theData == null)
         throw new NullPointerException();
      
      // The key comes from the DTO itself. A DTO with a null or incomplete key is skipped without
      // any error.
      Key key = theData.getKey();
      if (key == null || key.isKeyComplete() == false) {
         return;
      }
      
      establishCache();
      // Lookup relies on Key's equals and hashCode, and an equal key replaces the earlier entry.
      theCache.put(key, new SoftReference<T>(theData));
   }
   
   /**
    * Invalidate a cached object
    *
    * @param key The unique key of the cached object
    */
   public void invalidate(Key key) {
      // Nothing to do when the cache was never created.
      if (theCache != null)
         theCache.remove(key);
   }
   
   /**
    * Invalidate all cached objects
    */
   public void clear() {
      // Keeps the same map instance and only empties it.
      if (theCache != null)
         theCache.clear();
   }
   
   /**
    * Initialize the HashMap that will house the cached objects
    */
   private void establishCache() {
      if (theCache == null)
         theCache = new HashMap<Key, SoftReference<T>>();
   }
   
   /**
    * Extend upon the built-in Iterator for the HashMap to find only soft references that are still live
    *
    * @return Iterator
    */
   public Iterator<T> iterator() {
      // The iterator is backed by the live HashMap values. A put, invalidate, clear, or a get that
      // removes a cleared entry during iteration can make it throw
      // ConcurrentModificationException.
      return new CacheIterator();
   }
   
   /**
    * Simple implementation of an iterator
    */
   private class CacheIterator<T> implements Iterator<T> {
      /**
       * The actual iterator for the cache's HashMap
       */
      Iterator<SoftReference<T>> cacheIterator = null;
      
      /**
       * Handle for checking to see if a value is available without calling into SoftReference.get()
       */
      T theValue = null;
      
      /**
       * Constructor
       */
      public CacheIterator() {
         // Creating the map here lets an iterator over a cache that was never used simply report
         // no elements.
         establishCache();
         Collection coll = theCache.values();
         cacheIterator = coll.iterator();
      }
      
      
      /**
       * Iterator{@link Iterator#hasNext() hasNext} implementation that prechecks to see if there
       * are still live soft references in the cache
       *
       * @return True if this Iterator has more elements
       */
      public boolean hasNext() {
         // theValue keeps a strong reference to the object found by hasNext, so it cannot be
         // collected before next() returns it.
         if (theValue != null) {
            return true;
         }
         
         while (cacheIterator.hasNext()) {
            SoftReference<T> r = cacheIterator.next();
            if (r.get() != null) {
               theValue = r.get();
               return true;
            }
         }
         return false;
      }
      
      /**
       * Implementation of {@link Iterator#next() next}.
       *
       * @return The next cached element
       */
      public T next() {
         if (theValue != null) {
            T value = theValue;
            theValue = null;
            return value;
         }
         // Calling next() without a prior hasNext() still skips cleared references by itself.
         while (cacheIterator.hasNext()) {
            SoftReference<T> r = cacheIterator.next();
            if (r.get() != null) {
               return r.get();
            }
         }
         throw new NoSuchElementException();
      }
      
      /**
       * Implementation of {@link Iterator#remove() remove}.
       * <p/>
       * This method is not supported and will throw an UnsupportedOperationException.
       *
       * @throws UnsupportedOperationException Operation not supported
       */
      public void remove() {
         throw new UnsupportedOperationException();
      }
   }
}
