/*
 * Minimal key-addressed cache contract covering lookup, store, single-entry invalidation, key
 * listing and full clear.
 */
package com.galdarex.granite.platform.cacheing;

public interface Cache<T extends Key> {

	Object get(T key);
	void put(T key, Object value) throws NullPointerException;
	void invalidate(T key);
	String[] getKeysAtNode(T key);
	void clear();

}
