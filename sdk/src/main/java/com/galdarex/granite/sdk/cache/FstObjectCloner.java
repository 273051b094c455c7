/*
 * Serializes and deep-copies objects with a default FST configuration. That configuration routes
 * CollectionField and CollectionFieldWithBindingData through one FSTCollectionFieldSerializer.
 * cloneOf is a write-then-read round trip, and checked failures are rethrown unchecked.
 */
package com.galdarex.granite.sdk.cache;

import static com.google.common.base.Throwables.propagate;
import static java.util.Objects.requireNonNull;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.CollectionFieldWithBindingData;

import org.nustaq.serialization.FSTConfiguration;

public class FstObjectCloner implements ObjectCloner {

	private FSTConfiguration conf;

	public FstObjectCloner() {
		conf = FSTConfiguration.createDefaultConfiguration();
		FSTCollectionFieldSerializer cfs = new FSTCollectionFieldSerializer();
		// The false flag registers the serializer for these exact classes only, not for their
		// subclasses.
		conf.registerSerializer(CollectionField.class, cfs, false);
		conf.registerSerializer(CollectionFieldWithBindingData.class, cfs, false);
	}

	@Override
	public byte[] obj2bytes(Object src) {
		requireNonNull(src);
		try {
			return conf.asByteArray(src);
		} catch (Exception e) {
			throw propagate(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T bytes2obj(byte[] src) {
		requireNonNull(src);
		try {
			return (T) conf.asObject(src);
		} catch (Exception e) {
			throw propagate(e);
		}
	}

	@Override
	public <T> T cloneOf(T src) {
		requireNonNull(src);
		// A deep copy by round trip, so every object reachable from src must be serializable under
		// this configuration.
		return bytes2obj(obj2bytes(src));
	}

}
