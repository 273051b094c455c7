/*
 * Caches managed objects as serialized bytes under complete keys, together with the fetch spec
 * each was loaded with. A lookup is answered only when the cached spec covers the requested one.
 * Entries are held through soft references, so the garbage collector may drop them and a cleared
 * entry reads as a miss. A hit deserializes a fresh copy and trims its bindings to the request
 * through ObjectsUtils. Inserts clone the key and, for single adds, the spec.
 */
package com.galdarex.granite.sdk.cache;

import static com.google.common.base.Throwables.propagate;
import static com.galdarex.granite.platform.persistence.key.KeyUtil.isKeyComplete;
import static java.util.Objects.requireNonNull;

import com.google.common.base.Optional;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.composition.FetchSpec.Mode;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HashMapInstanceCache implements InstanceCache {

	private static Logger log = LoggerFactory.getLogger(HashMapInstanceCache.class);

	/**
	 * Pairs the serialized object with the spec it was fetched under, so a later request can be
	 * checked against that spec.
	 */
	private static class CacheElement {

		final FetchSpec fetchSpec;
		final byte[] object;

		public CacheElement(FetchSpec fetchSpec, byte[] object) {
			super();
			requireNonNull(fetchSpec);
			requireNonNull(object);
			this.fetchSpec = fetchSpec;
			this.object = object;
		}

		public boolean isCompatibleWith(FetchSpec requested) {
			return isCompatible(fetchSpec, requested);
		}

		/**
		 * Decides whether data fetched under existing holds everything requested needs. Dynamic
		 * attributes must be cached if asked for. The mode must cover the request: ATTRIBUTES
		 * needs cached ATTRIBUTES or ASSOCIATIONS, ASSOCIATIONS needs cached ASSOCIATIONS, and KEY
		 * passes against any cached mode. If both specs are ManagedObjectFetchSpec, only the
		 * nested bindings decide and fullEquals is skipped. Any other pair must be fully equal.
		 */
		private static boolean isCompatible(FetchSpec existing, FetchSpec requested) {

			requireNonNull(requested);

			if (requested.getFetchDynamicAttributes() && !existing.getFetchDynamicAttributes()) {
				log.debug("requested spec {} is not compatible with cached spec {}", requested, existing);
				return false;
			}

			/*
			 * spec.getMode()
			 *
			 *                      key | attributes      | associations | cust
			 * requested |----------------|-----------------|---------------|--------------------------|--------
			 * cached
			 * key                 | Y                | N                | N                         N
			 * attributes        | Y                 | Y                | N                         N
			 * associations   | Y                  | Y                 | Y                          N
			 * customObjects  | N                   | N                 | N                         N
			 *
			 */
			switch (requested.getMode()) {
			case CUSTOM:
				log.debug("requested spec {} is not cacheable", requested);
				return false;
			case KEY:
				break;
			case ATTRIBUTES:
				if (existing.getMode() == FetchSpec.Mode.KEY || existing.getMode() == FetchSpec.Mode.CUSTOM) {
					log.debug("requested spec {} is not compatible with cached spec {}", requested, existing);
					return false;
				}
				break;
			case ASSOCIATIONS:
				if (existing.getMode() == FetchSpec.Mode.KEY || existing.getMode() == FetchSpec.Mode.ATTRIBUTES || existing.getMode() == FetchSpec.Mode.CUSTOM) {
					log.debug("requested spec {} is not compatible with cached spec {}", requested, existing);
					return false;
				}
				break;
			default:
				throw new RuntimeException("Unsupported fetch mode = " + requested.getMode());
			}

			if (existing instanceof ManagedObjectFetchSpec && requested instanceof ManagedObjectFetchSpec) {
				ManagedObjectFetchSpec mLeft = (ManagedObjectFetchSpec) existing;
				ManagedObjectFetchSpec mRight = (ManagedObjectFetchSpec) requested;

				return areCompatibleNestedSpecs(mLeft, mRight);
			}

			if (!existing.fullEquals(requested)) {
				log.debug("requested spec {} is not equal cached spec {}", requested, existing);
				return false;
			}

			return true;

		}

		/**
		 * Every requested binding must have a cached binding matched by its class, with a
		 * recursively compatible target spec. Extra cached bindings are allowed, and an empty
		 * request list passes.
		 */
		private static boolean areCompatibleNestedSpecs(ManagedObjectFetchSpec existing, ManagedObjectFetchSpec requested) {

			for (ManagedObjectBinding<?> bRequested : requested.getBindings()) {

				ManagedObjectBinding<?> bExisting = existing.tryGetBinding(bRequested.getClass());
				if (bExisting == null) {
					log.debug("requested nested spec {} is missing in the cached spec", bRequested);
					return false;
				}

				// A requested binding with a null target spec makes requireNonNull throw inside
				// isCompatible.
				boolean compResult = isCompatible(bExisting.getTargetObjectFetchSpec(), bRequested.getTargetObjectFetchSpec());
				if (!compResult) {
					return compResult;
				}

			}
			return true;
		}

		/**
		 * The new spec replaces the entry only when the cached spec does not already cover it. For
		 * example, cached ASSOCIATIONS is kept when ATTRIBUTES is added, but cached ATTRIBUTES is
		 * replaced when ASSOCIATIONS is added.
		 */
		public boolean shouldBeReplacedWith(FetchSpec replace) {
			requireNonNull(replace);
			return !isCompatible(this.fetchSpec, replace);
		}

		@Override
		public String toString() {
			return "CacheElement [fetchSpec=" + fetchSpec + ", object=" + object + "]";
		}


	}

	/**
	 * A map slot stays until invalidate removes it or a later add overwrites it, even after its
	 * soft reference is cleared.
	 */
	private final Map<Key<?>, SoftReference<CacheElement>> cache;
	private final ObjectMetadataCache metadataCache;
	private final ObjectsUtils objectUtils;

	@Inject
	public HashMapInstanceCache(ObjectMetadataCache metadataCache, ObjectsUtils objectUtils) {
		this.cache = new HashMap<>();
		this.metadataCache = metadataCache;
		this.objectUtils = objectUtils;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends ManagedObject> Optional<T> get(Key<?> key, FetchSpec inFetchSpec) {
		log.debug("get for key={} and spec={}", key, inFetchSpec);

		// add never stores an incomplete key, so such a lookup is a miss without touching the map.
		if (key != null && isKeyComplete(key)) {

			// A null spec becomes a default ManagedObjectFetchSpec, the same default add uses, so
			// null-spec writes and reads line up.
			FetchSpec fetchSpec = sanitize(inFetchSpec);

			if (fetchSpec.getMode() == Mode.CUSTOM) {
				log.debug("---cache miss : not cacheable fetch spec for key={}, fetchSpec={}", key, fetchSpec);
				return Optional.absent();
			}

			CacheElement elem = getElement(key);

			if (elem != null) {
				if (elem.isCompatibleWith(fetchSpec)) {
					log.debug("+++ cache hit for key={} and spec={}", key, fetchSpec);

					// The caller gets its own deserialized copy, and groomBySpec drops cached
					// bindings the request did not ask for.
					T copy = (T) objectUtils.fromBytes(elem.object);
					objectUtils.groomBySpec(fetchSpec, copy);

					return Optional.of(copy);
				}

				log.debug("--- cache miss : key={} exists but cached spec={} is not compatible with requested spec={}", key, elem.fetchSpec, fetchSpec);
				return Optional.absent();
			}

			log.debug("--- cache miss for key={} and spec={}", key, fetchSpec);
			return Optional.absent();
		}
		log.debug("-- cache miss : not a valid key {}", key);
		return Optional.absent();
	}

	/**
	 * Returns null both for an absent key and for a reference the collector has cleared.
	 */
	private CacheElement getElement(Key<?> key) {
		requireNonNull(key);
		SoftReference<CacheElement> ref = cache.get(key);
		return ref == null ? null : ref.get();
	}

	private FetchSpec sanitize(FetchSpec inFetchSpec) {
		return inFetchSpec == null ? new ManagedObjectFetchSpec() : inFetchSpec;
	}

	@Override
	public boolean add(ManagedObject object, FetchSpec inFetchSpec) {
		return add(object, inFetchSpec, true);
	}

	private boolean add(ManagedObject object, FetchSpec inFetchSpec, boolean cloneFetchSpec) {

		Key<?> key = object.getKey();

		if (!isKeyComplete(key)) {
			return false;
		}

		FetchSpec fetchSpec = sanitize(inFetchSpec);

		if (fetchSpec.getMode() == Mode.CUSTOM) {
			log.debug("not cacheable fetch spec for key={}, fetchSpec={}", key, fetchSpec);
			return false;
		}

		CacheElement elem = getElement(key);
		// Keeps the existing entry when its spec already covers the new one.
		if (elem != null && !elem.shouldBeReplacedWith(fetchSpec)) {
			log.debug("add: canceled adding element for key {}, existing instance {} can not be replaced with new spec {}", key, elem, fetchSpec);
			return false;
		}

		byte[] bytes = objectUtils.toBytes(object);

		// addAll passes false because it has already cloned one spec, which all its entries share.
		FetchSpec copyFs = cloneFetchSpec ? objectUtils.cloneOf(fetchSpec) : fetchSpec;
		CacheElement newElem = new CacheElement(copyFs, bytes);

		// Stores a cloned key, so the map does not hold the caller's key instance.
		Key<?> copyKey = objectUtils.cloneOf(key);

		cache.put(copyKey, new SoftReference<>(newElem));

		log.debug("add: new element is added for key={} and spec={}", key, copyFs);
		return true;
	}

	@Override
	public void addAll(Iterable<? extends ManagedObject> objects, FetchSpec inFetchSpec) {

		requireNonNull(objects);
		FetchSpec fetchSpec = objectUtils.cloneOf(sanitize(inFetchSpec));

		for (ManagedObject object : objects) {
			// Objects whose metadata reports LOBs are skipped in bulk adds. The single add does
			// not check this.
			if (isCacheableInQuery(object)) {
				add(object, fetchSpec, false);
			} else {
				if (log.isDebugEnabled()) {
					log.debug("DTO of {} is not bulk cacheable", object.getClass());
				}
			}
		}
	}

	private boolean isCacheableInQuery(ManagedObject object) {
		try {
			ObjectMetadata metadata = metadataCache.getObjectMetadataByDtoClass(object.getClass());
			return !metadata.getHasLOBs();
		} catch (Exception e) {
			throw propagate(e);
		}
	}

	@Override
	public void invalidate(Key<?> key) {
		// Incomplete keys are ignored, since add never stores them.
		if (isKeyComplete(key)) {
			log.debug("cache elements has been invalidated for key={}", key);
			cache.remove(key);
		}
	}
}
