/*
 * Abstracts turning objects into bytes, bytes back into objects, and copying objects.
 */
package com.galdarex.granite.sdk.cache;

public interface ObjectCloner {

	byte[] obj2bytes(Object src);

	<T> T bytes2obj(byte[] src);

	<T> T cloneOf(T src);
}
