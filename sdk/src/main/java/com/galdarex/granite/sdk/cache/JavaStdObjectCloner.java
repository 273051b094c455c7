/*
 * Implements ObjectCloner with standard Java serialization, so every object in the graph must be
 * Serializable. cloneOf is a write-then-read round trip, and failures are rethrown unchecked.
 */
package com.galdarex.granite.sdk.cache;

import static com.google.common.base.Throwables.propagate;
import static java.util.Objects.requireNonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JavaStdObjectCloner implements ObjectCloner {

	@Override
	public byte[] obj2bytes(Object src) {
		requireNonNull(src);
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(src);
			// Closing flushes buffered object data into os, and toByteArray must come after it or
			// the stream could be truncated.
			oos.close();
			return os.toByteArray();
		} catch (Exception e) {
			throw propagate(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T bytes2obj(byte[] src) {
		requireNonNull(src);
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(src);
			ObjectInputStream ois = new ObjectInputStream(is);
			return (T) ois.readObject();
		} catch (Exception e) {
			throw propagate(e);
		}
	}

	@Override
	public <T> T cloneOf(T src) {
		requireNonNull(src);
		return bytes2obj(obj2bytes(src));
	}

}
