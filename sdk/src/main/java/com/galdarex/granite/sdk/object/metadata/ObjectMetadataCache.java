/*
 * Holds read-only lookup tables for object model metadata, all built when the instance is
 * constructed. The constructor asks ObjectModelRuntimeUtils for every available object model
 * package with its imports and has the builder turn them into one ObjectModelMetadata. It then
 * registers ten named regions in the shared MetadataCache: some are keyed by id as the builder
 * produced them, and some are re-keyed by Java class name. The getters read those regions by key,
 * and the ByIdentifier variants first resolve an Identifier against a bundle and import package
 * into a fully qualified id. No method here refreshes the data, so the metadata stays fixed after
 * construction.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.PicklistDefinition;
import com.galdarex.granite.sdk.generated.objectModel.UniquenessDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.builder.ObjectModelMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.EnumerationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.FeatureMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectModelMetadata;
import com.galdarex.granite.sdk.object.metadata.model.PicklistMetadata;
import com.galdarex.granite.sdk.object.metadata.model.UniquenessMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.ObjectModelRuntimeUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In memory holding place for metadata on objects
 * Uses the ObjectModelMetadataBuilder to build the cache on startup.
 * assumes that metadata doesn't change at runtime
 */
public class ObjectMetadataCache {

	private static final Logger log = LoggerFactory.getLogger(ObjectMetadataCache.class);

	/**
	 * Region store received by injection; each region is registered under the name() of a
	 * CacheRegion constant and read back by that same string.
	 */
	private final MetadataCache cache;

	/**
	 * Logical cache regions used by ObjectMetadataCache
	 */
	enum CacheRegion {
		/**
		 * The name() of each constant is the region key used by both register and get, so renaming
		 * a constant changes the key on both sides together.
		 */
		ObjectMetadataByDtoClassName,
		ObjectMetadataByKeyClassName,
		ObjectMetadataByObjectId,
		PicklistMetadataById,
		EnumerationMetadataById,
		EnumerationMetadataByClassName,
		FeatureMetadataById,
		ObjectMetadataByDaoClassName,
		UniquenessMetadataById,
		AssociationByBindingClassName
	}

	/**
	 * All loading happens eagerly here, so construction fails with whatever model discovery or the
	 * builder throws, and a built instance already has all ten regions registered.
	 */
	@Inject
	public ObjectMetadataCache(MetadataCache cache, ObjectModelMetadataBuilder objectModelMetadataBuilder)
																										  throws Exception {
		this.cache = cache;
		ObjectModelRuntimeUtils objectModelRuntimeUtils = new ObjectModelRuntimeUtils();
		ObjectModelImportPackage[] omPackages = objectModelRuntimeUtils
			.getAllAvailableObjectModelsWithImports();

		// The timer starts after package discovery, so the logged time covers only the metadata
		// build and region registration.
		long timeStart = System.currentTimeMillis();
		final ObjectModelMetadata objectModelMetadata = objectModelMetadataBuilder.build(omPackages);

		// The populate calls are independent of each other; each registers its own regions from
		// the same built metadata.
		populateObjectMetadata(objectModelMetadata);
		populateAssociationBindings(objectModelMetadata);
		populatePicklistMetadata(objectModelMetadata);
		populateEnumerationMetadata(objectModelMetadata);
		populateFeatureMetadata(objectModelMetadata);
		populateUniquenessMetadata(objectModelMetadata);

		long timeEnd = System.currentTimeMillis();
		log.debug("Loaded runtime metadata in {}ms.", timeEnd - timeStart);
	}

	/**
	 * Registers four object regions: one by object id, using the builder's own map, and three by
	 * DTO, key and DAO class name, using maps derived in one pass over its values.
	 */
	private void populateObjectMetadata(final ObjectModelMetadata objectModelMetadata) throws Exception {
		final Map<String, ObjectMetadata> objectMetadataMap = objectModelMetadata.getObjectMetadataMap();

		final Map<String, ObjectMetadata> objectMetadataByDtoClassNameMap = new HashMap<>();
		final Map<String, ObjectMetadata> objectMetadataByKeyClassNameMap = new HashMap<>();
		final Map<String, ObjectMetadata> objectMetadataByDaoClassNameMap = new HashMap<>();
		// When two objects share a class name, the one reached later in iteration replaces the
		// earlier in that map, and objects with a null key or DAO class get no entry there, so the
		// object-id region is the complete set.
		for (ObjectMetadata objectMetadata: objectMetadataMap.values()) {
			objectMetadataByDtoClassNameMap.put(objectMetadata.getDtoClass().getName(), objectMetadata);
			Class<? extends ManagedObjectKey> keyClass = objectMetadata.getKeyClass();
			if (keyClass != null) {
				objectMetadataByKeyClassNameMap.put(keyClass.getName(), objectMetadata);
			}
			Class<?> daoClass = objectMetadata.getDaoClass();
			if (daoClass != null) {
				objectMetadataByDaoClassNameMap.put(daoClass.getName(), objectMetadata);
			}
		}

		// Each populator hands back a map that is already complete; PreloadedCache copies it into
		// a Guava cache, which throws NullPointerException on a null key or value, and a later
		// rebuild asks the populator again.
		cache.register(CacheRegion.ObjectMetadataByDtoClassName.name(),
			new PreloadedCache<>(new CachePopulator<String, ObjectMetadata>() {
				@Override
				public Map<String, ObjectMetadata> getMap() {
					return objectMetadataByDtoClassNameMap;
				}
			}));
		cache.register(CacheRegion.ObjectMetadataByKeyClassName.name(),
			new PreloadedCache<>(new CachePopulator<String, ObjectMetadata>() {
				@Override
				public Map<String, ObjectMetadata> getMap() {
					return objectMetadataByKeyClassNameMap;
				}
			}));
		// This region is filled from the builder's map itself rather than a derived one, so its
		// keys are the object ids exactly as the builder produced them.
		cache.register(CacheRegion.ObjectMetadataByObjectId.name(),
			new PreloadedCache<>(new CachePopulator<String, ObjectMetadata>() {
				@Override
				public Map<String, ObjectMetadata> getMap() {
					return objectMetadataMap;
				}
			}));
		cache.register(CacheRegion.ObjectMetadataByDaoClassName.name(),
			new PreloadedCache<>(new CachePopulator<String, ObjectMetadata>() {
				@Override
				public Map<String, ObjectMetadata> getMap() {
					return objectMetadataByDaoClassNameMap;
				}
			}));
	}

	/**
	 * Binding classes are re-keyed by class name so lookups can use a String; two distinct Class
	 * objects with the same name from different class loaders would collapse into one entry, and
	 * the later one would be kept.
	 */
	private void populateAssociationBindings(final ObjectModelMetadata objectModelMetadata) throws Exception {
		final Map<Class<? extends ManagedObjectBinding>, AssociationMetadata> associationMetadataMap = objectModelMetadata
			.getAssociationMetadataMap();

		final Map<String, AssociationMetadata> associationMetadataByClassNameMap = new HashMap<>();
		for (Map.Entry<Class<? extends ManagedObjectBinding>, AssociationMetadata> associationMetadataEntry: associationMetadataMap
			.entrySet()) {
			associationMetadataByClassNameMap.put(associationMetadataEntry.getKey().getName(),
				associationMetadataEntry.getValue());
		}

		cache
			.register(CacheRegion.AssociationByBindingClassName.name(), new PreloadedCache<>(
				new CachePopulator<String, AssociationMetadata>() {
					@Override
					public Map<String, AssociationMetadata> getMap() {
						return associationMetadataByClassNameMap;
					}
				}));
	}

	/**
	 * Unlike the object regions, the map is fetched from objectModelMetadata inside getMap, so
	 * every PreloadedCache rebuild reads whatever that getter returns at that moment.
	 */
	private void populatePicklistMetadata(final ObjectModelMetadata objectModelMetadata) throws Exception {
		cache.register(CacheRegion.PicklistMetadataById.name(),
			new PreloadedCache<>(new CachePopulator<String, PicklistMetadata>() {
				@Override
				public Map<String, PicklistMetadata> getMap() {
					return objectModelMetadata.getPicklistMetadataMap();
				}
			}));
	}

	/**
	 * Registers the builder's id-keyed map as it is, plus a second map keyed by each enumeration's
	 * Java class name, derived once here.
	 */
	private void populateEnumerationMetadata(final ObjectModelMetadata objectModelMetadata) throws Exception {
		final Map<String, EnumerationMetadata> enumerationMetadataMap = objectModelMetadata
			.getEnumerationMetadataMap();

		final Map<String, EnumerationMetadata> enumerationMetadataByClassNameMap = new HashMap<>();
		// getEnumerationClass must be non-null for every entry, because getName is called on it
		// without a check.
		for (EnumerationMetadata enumerationMetadata: enumerationMetadataMap.values()) {
			enumerationMetadataByClassNameMap.put(enumerationMetadata.getEnumerationClass().getName(),
				enumerationMetadata);
		}

		cache.register(CacheRegion.EnumerationMetadataById.name(),
			new PreloadedCache<>(new CachePopulator<String, EnumerationMetadata>() {
				@Override
				public Map<String, EnumerationMetadata> getMap() {
					return enumerationMetadataMap;
				}
			}));
		cache.register(CacheRegion.EnumerationMetadataByClassName.name(),
			new PreloadedCache<>(new CachePopulator<String, EnumerationMetadata>() {
				@Override
				public Map<String, EnumerationMetadata> getMap() {
					return enumerationMetadataByClassNameMap;
				}
			}));
	}

	/**
	 * Feature metadata is exposed only by id, and is read through getMap in the same way as
	 * picklists.
	 */
	private void populateFeatureMetadata(final ObjectModelMetadata objectModelMetadata) throws Exception {
		cache.register(CacheRegion.FeatureMetadataById.name(),
			new PreloadedCache<>(new CachePopulator<String, FeatureMetadata>() {
				@Override
				public Map<String, FeatureMetadata> getMap() {
					return objectModelMetadata.getFeatureMetadataMap();
				}
			}));
	}

	/**
	 * Uniqueness metadata likewise has a single id-keyed region, read through getMap.
	 */
	private void populateUniquenessMetadata(final ObjectModelMetadata objectModelMetadata) throws Exception {
		cache.register(CacheRegion.UniquenessMetadataById.name(),
			new PreloadedCache<>(new CachePopulator<String, UniquenessMetadata>() {
				@Override
				public Map<String, UniquenessMetadata> getMap() {
					return objectModelMetadata.getUniquenessMetadataMap();
				}
			}));
	}

	/**
	 * The key must be the binary name from Class.getName, for example a.b.Outer$Inner for a nested
	 * class, because the map was keyed that way.
	 */
	public ObjectMetadata getObjectMetadataByDtoClassName(String dtoClassName) throws Exception {
		return cache.get(CacheRegion.ObjectMetadataByDtoClassName.name(), dtoClassName);
	}

	/**
	 * Convenience overload that converts the class to its name; dtoClass must be non-null.
	 */
	public ObjectMetadata getObjectMetadataByDtoClass(Class<?> dtoClass) throws Exception {
		return getObjectMetadataByDtoClassName(dtoClass.getName());
	}

	/**
	 * Objects built without a key class were never added to this region.
	 */
	public ObjectMetadata getObjectMetadataByKeyClassName(String keyClassName) throws Exception {
		return cache.get(CacheRegion.ObjectMetadataByKeyClassName.name(), keyClassName);
	}

	public ObjectMetadata getObjectMetadataByKeyClass(Class<?> keyClass) throws Exception {
		return getObjectMetadataByKeyClassName(keyClass.getName());
	}

	/**
	 * Looks up the id region, which the builder's map filled directly.
	 */
	public ObjectMetadata getObjectMetadataByObjectId(String objectId) throws Exception {
		return cache.get(CacheRegion.ObjectMetadataByObjectId.name(), objectId);
	}

	/**
	 * Resolves the identifier within omBundle and omPackage, then qualifies the matched
	 * definition's id with the bundle returned alongside the match rather than with omBundle, and
	 * looks that id up.
	 */
	public ObjectMetadata getObjectMetadataByIdentifier(Identifier identifier, ObjectModelBundle omBundle,
		ObjectModelImportPackage omPackage) throws Exception {
		ObjectModelComponent<ObjectModelDefinition> omComponent = ObjectModelComponentLookupUtils
			.getObjectModelDefinition(identifier, omBundle, omPackage);
		ObjectModelDefinition foundOmDefinition = omComponent.getObjectModelComponent();
		ObjectModelBundle foundOmBundle = omComponent.getObjectModelBundle();
		String objectId = ObjectModelUtil.getFqId(foundOmBundle, foundOmDefinition.getId());

		return getObjectMetadataByObjectId(objectId);
	}

	public PicklistMetadata getPicklistMetadataById(String picklistId) throws Exception {
		return cache.get(CacheRegion.PicklistMetadataById.name(), picklistId);
	}

	/**
	 * Follows the same resolve-then-qualify steps as the object lookup, applied to picklist
	 * definitions.
	 */
	public PicklistMetadata getPicklistMetadataByIdentifier(Identifier identifier, ObjectModelBundle omBundle,
		ObjectModelImportPackage omPackage) throws Exception {
		ObjectModelComponent<PicklistDefinition> omComponent = ObjectModelComponentLookupUtils
			.getPicklistDefinition(identifier, omBundle, omPackage);
		PicklistDefinition foundPicklistDefinition = omComponent.getObjectModelComponent();
		ObjectModelBundle foundOmBundle = omComponent.getObjectModelBundle();
		String picklistId = ObjectModelUtil.getFqId(foundOmBundle, foundPicklistDefinition.getId());

		return getPicklistMetadataById(picklistId);
	}

	public EnumerationMetadata getEnumerationMetadataById(String enumerationId) throws Exception {
		return cache.get(CacheRegion.EnumerationMetadataById.name(), enumerationId);
	}

	/**
	 * The key is the enumeration's Java class name, as built in populateEnumerationMetadata.
	 */
	public EnumerationMetadata getEnumerationMetadataByDtoClassName(String enumerationClassName) throws Exception {
		return cache.get(CacheRegion.EnumerationMetadataByClassName.name(), enumerationClassName);
	}

	public EnumerationMetadata getEnumerationMetadataByDtoClass(Class<?> enumerationClass) throws Exception {
		return getEnumerationMetadataByDtoClassName(enumerationClass.getName());
	}

	/**
	 * Follows the same resolve-then-qualify steps, applied to enumeration definitions.
	 */
	public EnumerationMetadata getEnumerationMetadataByIdentifier(Identifier identifier, ObjectModelBundle omBundle,
		ObjectModelImportPackage omPackage) throws Exception {
		ObjectModelComponent<EnumerationDefinition> omComponent = ObjectModelComponentLookupUtils
			.getEnumerationDefinition(identifier, omBundle, omPackage);
		EnumerationDefinition foundEnumerationDefinition = omComponent.getObjectModelComponent();
		ObjectModelBundle foundOmBundle = omComponent.getObjectModelBundle();
		String enumerationId = ObjectModelUtil.getFqId(foundOmBundle, foundEnumerationDefinition.getId());

		return getEnumerationMetadataById(enumerationId);
	}

	public FeatureMetadata getFeatureMetadataById(String featureId) throws Exception {
		return cache.get(CacheRegion.FeatureMetadataById.name(), featureId);
	}

	/**
	 * Follows the same resolve-then-qualify steps, applied to feature definitions.
	 */
	public FeatureMetadata getFeatureMetadataByIdentifier(Identifier identifier, ObjectModelBundle omBundle,
		ObjectModelImportPackage omPackage) throws Exception {
		ObjectModelComponent<FeatureDefinition> omComponent = ObjectModelComponentLookupUtils.getFeatureDefinition(
			identifier, omBundle, omPackage);
		FeatureDefinition foundFeatureDefinition = omComponent.getObjectModelComponent();
		ObjectModelBundle foundOmBundle = omComponent.getObjectModelBundle();
		String featureId = ObjectModelUtil.getFqId(foundOmBundle, foundFeatureDefinition.getId());

		return getFeatureMetadataById(featureId);
	}

	public UniquenessMetadata getUniquenessMetadataById(String uniquenessId) throws Exception {
		return cache.get(CacheRegion.UniquenessMetadataById.name(), uniquenessId);
	}

	/**
	 * Follows the same resolve-then-qualify steps, applied to uniqueness definitions.
	 */
	public UniquenessMetadata getUniquenessMetadataByIdentifier(Identifier identifier, ObjectModelBundle omBundle,
		ObjectModelImportPackage omPackage) throws Exception {
		ObjectModelComponent<UniquenessDefinition> omComponent = ObjectModelComponentLookupUtils
			.getUniquenessDefinition(identifier, omBundle, omPackage);
		UniquenessDefinition foundUniquenessDefinition = omComponent.getObjectModelComponent();
		ObjectModelBundle foundOmBundle = omComponent.getObjectModelBundle();
		String uniquenessId = ObjectModelUtil.getFqId(foundOmBundle, foundUniquenessDefinition.getId());

		return getUniquenessMetadataById(uniquenessId);
	}

	/**
	 * Reads the id region because it is the one object region that neither class-name collisions
	 * nor null classes can shrink.
	 */
	public Iterable<ObjectMetadata> getAllObjectMetadata() {
		return cache.getAll(CacheRegion.ObjectMetadataByObjectId.name());
	}

	public Iterable<PicklistMetadata> getAllPicklistMetadata() {
		return cache.getAll(CacheRegion.PicklistMetadataById.name());
	}

	public Iterable<EnumerationMetadata> getAllEnumerationMetadata() {
		return cache.getAll(CacheRegion.EnumerationMetadataById.name());
	}

	public Iterable<FeatureMetadata> getAllFeatureMetadata() {
		return cache.getAll(CacheRegion.FeatureMetadataById.name());
	}

	public Iterable<UniquenessMetadata> getAllUniquenessMetadata() {
		return cache.getAll(CacheRegion.UniquenessMetadataById.name());
	}

	/**
	 * The argument is looked up in the DAO class name region, so it must be a DAO class name as
	 * returned by Class.getName.
	 */
	public ObjectMetadata getObjectMetadataByDaoClassName(String objectId) throws Exception {
		return cache.get(CacheRegion.ObjectMetadataByDaoClassName.name(), objectId);
	}

	/**
	 * Binding class names come from the keys of the builder's association map.
	 */
	public AssociationMetadata getAssociationMetadataByBindingClassName(String bindingClassName) throws Exception {
		return cache.get(CacheRegion.AssociationByBindingClassName.name(), bindingClassName);
	}

	public AssociationMetadata getAssociationMetadataByBindingClass(Class<?> bindingClass) throws Exception {
		return getAssociationMetadataByBindingClassName(bindingClass.getName());
	}

	/**
	 * Enumerates the class-name region, which has one entry per distinct binding class name.
	 */
	public Iterable<AssociationMetadata> getAllAssociationMetadata() {
		return cache.getAll(CacheRegion.AssociationByBindingClassName.name());
	}
}
