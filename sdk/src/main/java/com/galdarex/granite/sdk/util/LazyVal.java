/*
 * Memoizing Provider: the wrapped provider runs on the first get that returns normally, and its
 * result, null included, is cached while the provider is dropped. If the provider throws, nothing
 * is cached and the next get tries again. Serialization forces that first get, so the cached value
 * is written and the transient delegate is not.
 */
package com.galdarex.granite.sdk.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.inject.Provider;

public class LazyVal<T> implements Provider<T>, Serializable {
    private static final long serialVersionUID = 0L;
    private transient Provider<T> delegate;
    /**
     * Written after value, so a thread that sees true without taking the lock also sees the stored
     * value.
     */
    private volatile boolean initialized;
    private T value;


    LazyVal(Provider<T> delegate) {
        this.delegate = delegate;
    }


    @Override
    public T get() {
        if (!this.initialized) {
            synchronized (this) { // NOSONAR
                if (!this.initialized) {
                    T result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    // Releases the provider for garbage collection; once initialized is true,
                    // delegate is never read again.
                    this.delegate = null;
                    return result;
                }
            }
        }

        return this.value;
    }


    @Override
    public String toString() {
        return String.format("LazyVal(initialzed=%s, value=%s, delegate=%s)", this.initialized, this.value, this.delegate);
    }


    /**
     * After deserialization, initialized is true and delegate is null, so get returns the stored
     * value without needing a provider.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        // ensure we init value before writing object to stream
        this.get();
        oos.defaultWriteObject();
    }


    public static <V> LazyVal<V> of(Provider<V> provider) {
        return new LazyVal<>(provider);
    }
}
