/*
 * Wraps a Guava Supplier so the delegate runs once and its result, null included, is reused until
 * clearCache resets it. On a miss, get takes the lock and checks again, so callers that arrive
 * together on a miss make a single delegate call.
 */
package com.galdarex.granite.platform.cacheing;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CachingSupplier<T> implements Supplier<T>, ClearableCache {
    private final Supplier<T> delegateSupplier;
    private volatile Optional<T> cachedObject = null;
    private final Lock computeValueLock = new ReentrantLock();

    public CachingSupplier(final Supplier<T> delegate) {
        this.delegateSupplier = delegate;
    }
    
    /* (non-Javadoc)
     * @see com.google.common.base.Supplier#get()
     */
    @Override
    public T get() {

        // Read into a local so the null check and the return use the same value even if clearCache
        // runs in between.
        Optional<T> currentCachedObject = cachedObject;
        if(currentCachedObject == null) {
            computeValueLock.lock();
            try {
                currentCachedObject = cachedObject;
                if(currentCachedObject == null) {
                    currentCachedObject = Optional.fromNullable(delegateSupplier.get());
                    cachedObject = currentCachedObject;
                }
            }
            finally {
                computeValueLock.unlock();
            }
            
        }
        return currentCachedObject.isPresent() ? currentCachedObject.get() : null;
    }

    @Override
    public void clearCache() {
        cachedObject = null;
        
    }
    
}
