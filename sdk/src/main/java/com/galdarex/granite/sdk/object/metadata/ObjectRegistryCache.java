/*
 * Resolves object registry records by DTO class, by key class, or by application and object type
 * id, loading each record on first request and keeping it for later calls. All three regions are
 * on-demand caches in the shared MetadataCache. The DTO-class and type loaders query the registry
 * through MetadataUtils. The key-class loader maps the key class to its DTO class through
 * ObjectMetadataCache and then reads the DTO-class region, so that record is cached under both
 * keys.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.google.common.cache.CacheLoader;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.sdk.object.metadata.model.ObjTypeKey;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides access to ObjectRegistryDTO using multiple keys
 */
public class ObjectRegistryCache {
	private final static Logger logger = LoggerFactory.getLogger(ObjectRegistryCache.class);
	private final MetadataCache cache;

	/**
	 * Logical cache regions
	 */
	enum CacheRegion {
		ObjectRegistryByDtoClass,
		ObjectRegistryByKeyClass,
		ObjectRegistryByType,
	}

	@Inject
	public ObjectRegistryCache(MetadataCache metadataCache, final ObjectMetadataCache objectMetadataCache) {
		this.cache = metadataCache;

		// We lookup ObjectRegistryDTO by the java class name
		cache.register(CacheRegion.ObjectRegistryByDtoClass.name(),
			new OnDemandCache<>(new CacheLoader<Class<?>, ObjectRegistryDTO>() {
				@Override
				public ObjectRegistryDTO load(Class<?> dtoClass) throws Exception {
					logger.debug("not found in the cache, loading ObjectRegistryDTO for dtoClass={}", dtoClass);
					// The registry is matched on an object name equal to the DTO's binary class
					// name; findObjectRegistryDTO throws when zero or several records match, and
					// Guava does not cache a failed load, so the next request tries again.
					ObjectRegistryDTO query = new ObjectRegistryDTO();
					query.setObjectName(dtoClass.getName());

					return  MetadataUtils.findObjectRegistryDTO(query);
				}
			}));

		cache.register(CacheRegion.ObjectRegistryByKeyClass.name(),
			new OnDemandCache<>(new CacheLoader<Class<?>, ObjectRegistryDTO>() {
				@Override
				public ObjectRegistryDTO load(Class<?> keyClass) throws Exception {
					logger.debug("not found in the cache, loading ObjectRegistryDTO for keyClass={}", keyClass);
					// Goes through the DTO-class region rather than querying directly, so one
					// registry query serves both regions.
					ObjectMetadata objectMetadata =
							objectMetadataCache.getObjectMetadataByKeyClass(keyClass);
					return getObjectRegistryByDtoClass(objectMetadata.getDtoClass());
				}
			}));

		cache.register(CacheRegion.ObjectRegistryByType.name(),
			new OnDemandCache<>(new CacheLoader<ObjTypeKey, ObjectRegistryDTO>() {
				@Override
				public ObjectRegistryDTO load(ObjTypeKey key) throws Exception {
					Long applicationId = key.getApplicationId();
					Long objectTypeId = key.getObjectTypeId();
					logger.debug("not found in the cache, loading ObjectRegistryDTO for {appId={},objectType={}}",
							applicationId, objectTypeId);

					// Both application id and object registry id are set on the query, with the
					// key's object type id used as the registry id.
					ObjectRegistryDTO query = new ObjectRegistryDTO();
					query.setApplicationId(applicationId);
					query.setObjectRegistryId(objectTypeId);

					return MetadataUtils.findObjectRegistryDTO(query);
				}
			}));
	}

	public ObjectRegistryDTO getObjectRegistryByDtoClass(Class<?> dtoClass) throws Exception {
		return cache.get(CacheRegion.ObjectRegistryByDtoClass.name(), dtoClass);
	}

	public ObjectRegistryDTO getObjectRegistryByKeyClass(Class<?> keyClass) throws Exception {
		return cache.get(CacheRegion.ObjectRegistryByKeyClass.name(), keyClass);
	}

	public ObjectRegistryDTO getObjectRegistryByObjectType(Long applicationId, Long objectTypeId) throws Exception {
		ObjTypeKey key = new ObjTypeKey(applicationId, objectTypeId);
		return cache.get(CacheRegion.ObjectRegistryByType.name(), key);
	}
}
