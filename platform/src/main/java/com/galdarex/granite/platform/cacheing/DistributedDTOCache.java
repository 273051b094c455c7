package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Caches DTOs as soft references, one distributed-cache level per application and DTO class.
 * Entries may vanish under memory pressure.
 */
public class DistributedDTOCache<T extends DTO> implements Iterable<T> {

	/**
	 * Namespace under which entries for this cache will be stored in the DurableCache
	 */
	private static final String NAMESPACE = "$application$";

	/**
	 * Namespace under which entries for this cache will be stored in the DurableCache for the core platform
	 */
	private static final String PLATFORM_NAMESPACE = "$platform$";


	/**
	 * Cache which holds the entries for this cache
	 */
	private DistributedDurableCache theCache = DistributedDurableCache.getInstance();


	/**
	 * The root key under which all entries for this cache will reside in the DurableCache.
	 * The root key is built once and then modified with the varying sub key that
	 * changes for each entry.
	 */
	private AbstractDurableCache.DurableCacheKey rootKey = null;

    /**
     * appId 0 maps to $platform$/dtoCache/<class>. Any other id maps to
     * $application$/<appId>/<class>; e.g. appId 7 gives $application$/7/<class>.
     */
    public DistributedDTOCache(long appId, Class<T> cls) {
        /*
         * The core platform uses a $platform$ namespace as opposed to the standard $application$ namespace
         */
        if (appId == 0) {
            this.rootKey = new AbstractDurableCache.DurableCacheKey(PLATFORM_NAMESPACE, null);
            this.rootKey.add("dtoCache");
            this.rootKey.add(cls.getName());
        } else {
            this.rootKey = new AbstractDurableCache.DurableCacheKey(NAMESPACE, null);
		    this.rootKey.add(Long.toString(appId));
		    this.rootKey.add(cls.getName());
        }
	}

	/**
	 * Nothing can be done with null keys.  Nulls are rejected.  Keys which are incomplete are simply rejected without exception.
	 *
	 * @param key the key of the target DTO
	 * @return the referenced DTO
	 */
	public synchronized T get(Key key) {
		if (key == null) {
			throw new NullPointerException();
		}
		if (!key.isKeyComplete()) {
			return null;
		}
		// The entry name is key.toString(), set on the one shared rootKey before each lookup.
		rootKey.setKey(key.toString());
		SoftReference<T> ref = (SoftReference<T>)theCache.get(rootKey);
		if (ref == null) {
			return null;
		}
		// A referent cleared by the collector reads as a miss and returns null.
		return ref.get();
	}


	public synchronized void put(T dto) throws NullPointerException {
		if (dto == null) {
			throw new NullPointerException();
		}
		Key key = dto.getKey();
		// A DTO with no key or an incomplete key is not cached and raises no error.
		if (key != null && key.isKeyComplete()) {
			rootKey.setKey(key.toString());
			theCache.put(rootKey, new SoftReference<T>(dto));
		}// else the key is not present or not complete - do nothing
	}

	/**
	 * Removes the entry locally; DistributedDurableCache then broadcasts the invalidation to other
	 * servers.
	 */
	public synchronized void invalidate(Key key) {
		rootKey.setKey(key.toString());
		theCache.invalidate(rootKey);
	}


	/**
	 * Empties this class's level here and, via a clear message, on other servers.
	 */
	public void clear() {
		theCache.clear(rootKey);
	}

	@Override
	public Iterator<T> iterator() {
		return new CacheIterator<T>();
	}

	/** an iterator for this cache */
	private class CacheIterator<T> implements Iterator<T> {

		Iterator<String> cacheIterator = null;

		SoftReference<T> theValue = null;

		/**
		 * Entry names are snapshotted here, so entries added later are not visited.
		 */
		public CacheIterator() {
			Collection coll = Arrays.asList(theCache.getKeysAtNode(DistributedDTOCache.this.rootKey));
			cacheIterator = coll.iterator();
		}

		@Override
		public boolean hasNext() {
			// A value found by an earlier hasNext is kept until next consumes it.
			if (this.theValue != null) {
				return true;
			}
			//search the cache for the next item for while there are more mappings
			while (this.cacheIterator.hasNext()) {
				synchronized (DistributedDTOCache.this) {
					DistributedDTOCache.this.rootKey.setKey(this.cacheIterator.next());
					this.theValue = (SoftReference<T>) DistributedDTOCache.this.theCache.get(DistributedDTOCache.this.rootKey);
				}
				//if a referent for the dto found return true.
				if (this.theValue != null && this.theValue.get() != null) {
					return true;
				}
			}
			//if there are no more dtos in the cache, the iterator is exhausted
			this.theValue = null;
			return false;
		}

		@Override
		public T next() {
			//if the value is cached from a previous hasNext call, return it
			if (this.theValue != null) {
                T value = this.theValue.get();
				this.theValue = null;
				return value;
			}
			//if there's another thing in the cache, return it
			if (hasNext()) {
				return next();
			} else {
				//if there's not thing to return...
				throw new NoSuchElementException();
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
