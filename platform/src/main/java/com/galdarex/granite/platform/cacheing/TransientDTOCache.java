package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DTOs are held by soft reference under their own keys, so the garbage collector can reclaim them.
 */
public class TransientDTOCache<T extends DTO> implements Iterable<T>
{
    private transient volatile ConcurrentHashMap<Key, SoftReference<T>> theCache = null;

    public TransientDTOCache()
    {
        
    }

    public T get(Key key) {

        if( key == null ) {
            throw new NullPointerException();
        }

        // Incomplete keys are never cached, so lookup for one always misses.
        if(!key.isKeyComplete()) {
            return null;
        }
        establishCache();
        SoftReference<T> ref = theCache.get(key);
        if (ref == null) {
            return null;
        }

        // The referent is read twice and may be collected in between, so null can be returned
        // after the entry was kept.
        if (ref.get() == null) { // remove the key if we no longer have the object
            theCache.remove(key, ref);
        }
        return ref.get();

    }
    /**
     * Convenience method for caching the DTOs, getting the key from the DTO.
     * If the key is incomplete, do nothing and return.
     * @param dto
     * @throws NullPointerException - if the dto is null
     */

    public void put(T dto) throws NullPointerException
    {
        if(dto == null) {
            throw new NullPointerException();
        }


        Key key = dto.getKey();

        // A DTO whose key is null or incomplete is silently not cached.
        if(key == null || !key.isKeyComplete()) return;

        establishCache();
        theCache.put(key, new SoftReference<T>(dto));

    }

    public void invalidate(Key key)
    {
        // Once the map exists, a null key throws NullPointerException, because ConcurrentHashMap
        // rejects null keys.
        if (theCache != null) {
            theCache.remove(key);
        }
    }

    public void clear()
    {
        if (theCache != null) {
            theCache.clear();
        }
    }


    private synchronized void establishCache() {

        if (theCache == null) {
            theCache = new ConcurrentHashMap<Key, SoftReference<T>>();
        }


    }

	@Override
	public Iterator <T> iterator() {
		return new CacheIterator();
	}

	/**
	 * Skips collected references. Because it walks ConcurrentHashMap values, it tolerates
	 * concurrent changes and does not throw ConcurrentModificationException.
	 */
	private class CacheIterator implements Iterator<T>
	{
		Iterator<SoftReference<T>> cacheIterator = null;
		T theValue = null;

		public CacheIterator()
		{
			establishCache();
			Collection <SoftReference <T>> coll = theCache.values();
			cacheIterator = coll.iterator();
		}

		@Override
		public boolean hasNext()
		{

			// A value found earlier is still held for next()
			if( theValue != null ) {
				return true;
			}

            while (cacheIterator.hasNext()) {

                SoftReference<T> r = cacheIterator.next();

                // Look into the soft reference - if it expired, continue, otherwise retain the current value, allowing the next method
                // to return it. This prevents any soft reference from expiring between two unrelated method calls.
                if( r.get() != null ) {
	                // Holding the value strongly stops it being collected between hasNext() and
	                // next().
	                theValue = r.get();
                    return true;
                }
            }

			return false;
		}

		@Override
		public T next()
		{
			if( theValue != null ) {

				T value = theValue;
				theValue = null;

				return value;
			}

			// If next() is called without hasNext(), it scans for the next live value itself.
			while(cacheIterator.hasNext()) {

				SoftReference<T> r = cacheIterator.next();

                // Look at each soft reference - if it expired, continue, otherwise return the current value.
				if( r.get() != null ) {
				    return r.get();
                }
			}

			throw new NoSuchElementException();
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}
