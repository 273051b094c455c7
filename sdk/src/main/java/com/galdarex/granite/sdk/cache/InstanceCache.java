/*
 * Contract for a cache of managed objects keyed by object key and qualified by the fetch spec each
 * was loaded with. It supports lookup, single and bulk insert, and removal.
 */
package com.galdarex.granite.sdk.cache;

import com.google.common.base.Optional;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

public interface InstanceCache {

	<T extends ManagedObject> Optional<T> get(Key<?> key, FetchSpec inFetchSpec);

	boolean add(ManagedObject object, FetchSpec fetchSpec);

	void addAll(Iterable<? extends ManagedObject> object, FetchSpec fetchSpec);

	void invalidate(Key<?> key);

}
