/*
 * Converts dynamic associations and dynamic attributes between SDK managed objects and platform
 * DTOs, and resolves object type IDs, DTO classes, key classes and metadata from shared caches.
 * Every lookup reads its cache or the application-id supplier from the adapter's parameter map
 * under a fixed string key, so callers must populate those entries first. Association reads query
 * the association table by owner instance and type, group rows by association definition ID and
 * build key-only target DTOs. Writes replay a managed list's deleted and added objects as row
 * deletes and inserts. Many lookups come in pairs: the adapter form delegates to the raw
 * parameter-map form.
 */
package com.galdarex.granite.sdk.platform;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.dao.DynamicAssociationsDAO;
import com.galdarex.granite.platform.dto.DynamicAssociationsDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDTO;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDataProvider;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributePersistenceProvider;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.object.dto.DynamicAssociation;
import com.galdarex.granite.sdk.object.dto.DynamicAssociationSource;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.ObjectRegistryCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Helper methods for conversion of data between Platform and SDK DTOs
 * 
 */
public class PlatformDtoHelper {

	/**
	 * 
	 * This method passes no FetchSpec, so dynamic associations are not
	 * loaded. The method with the FetchSpec parameter should be used instead.
	 */
	@Deprecated
	public static List<DynamicAssociation> loadDynamicAssociationsFromPlatformObject(
			List<DynamicAssociation> assocs, LongKey instanceKey,
			ComponentAdapter adapter) {
		// A null fetch spec makes shouldLoadDymicAssociations return false, so this overload
		// always returns assocs unchanged and never queries the database.
		return loadDynamicAssociationsFromPlatformObject(assocs, instanceKey,
				adapter, null /* fetchSpec */);
	}

	/**
	 * This method is used defensively on read operations to check if dynamic
	 * associations are supposed to be loaded. FetchSpecs are evaluated to see
	 * if the caller is making any indications that they want to fetch dynamic
	 * associations. If the FetchSpec is null, then it is assumed the normal
	 * default behavior of not loading them is the correct behavior. If the
	 * FetchSpec contains settings applicable to Dynamic Associations, then it
	 * is assumed that the user wants to fetch them.
	 */
	public static List<DynamicAssociation> loadDynamicAssociationsFromPlatformObject(
			List<DynamicAssociation> assocs, LongKey instanceKey,
			ComponentAdapter adapter, FetchSpec fetchSpec) {
		// Any of these checks failing returns the caller's list untouched, even if it is null.
		// Only a non-null adapter with an object type ID, a complete key and a fetch spec asking
		// for dynamic associations goes on to the query.
		if ((adapter == null) || (instanceKey == null)
				|| !instanceKey.isKeyComplete()
				|| !shouldLoadDymicAssociations(fetchSpec)
				|| (adapter.getObjectTypeId() == null)) {
			return assocs;
		}

		try {
			DynamicAssociationsDAO dao = DAOSingletonFactory
					.getDAO(DynamicAssociationsDAO.class);

			// Binds the instance key value and the adapter's object type ID, in that order, to the
			// two placeholders, so only rows owned by this exact instance and type come back.
			List<DynamicAssociationsDTO> platformAssocs = dao.query(adapter
					.getPlatformRegionalDataSource(),
					"select * from "
							+ dao.getTableName()
							+ " where OWNER_SIDE_INST_ID = ?"
							+ " and OWNER_SIDE_OBJECT_TYPE_ID = ?",
					new Object[] { instanceKey.getKeyValue(),
							adapter.getObjectTypeId() });
			// Keyed by association definition ID so that rows sharing a definition merge into one
			// DynamicAssociation. Example: three rows with definition IDs A, A, B give two
			// associations, A holding two targets and B holding one.
			Map<String, DynamicAssociation> assocSet = new HashMap<String, DynamicAssociation>();

			for (DynamicAssociationsDTO one : platformAssocs) {
				DynamicAssociation sdkAssoc = assocSet.get(one
						.getAssociationDefinitionId());
				if (sdkAssoc == null) {
					sdkAssoc = new DynamicAssociation();
					sdkAssoc
							.setSource(DynamicAssociationSource.DYNAMIC_ASSOCIATION_TABLE);
					sdkAssoc.setName(one.getAssociationDefinitionId());
					assocSet.put(one.getAssociationDefinitionId(), sdkAssoc);
				}

				// The owned-side type ID maps through the registry to a DTO class, which is
				// instantiated reflectively and given only its key. The class needs a no-argument
				// constructor and must be a ComposedObject; otherwise the exception is wrapped
				// below.
				Class dtoCls = getDtoClassForObjectType(adapter, one
						.getOwnedSideObjectTypeId());
				TransferObject target = (TransferObject) dtoCls.newInstance();
				((ComposedObject) target).setKeyFromLong(one
						.getOwnedSideInstId());
				// Each key-only target goes into the association through its ManagedList's
				// loadOne.
				sdkAssoc.getObjects().loadOne(target);
			}

			// Appends to the caller's list, which must be non-null and mutable on this path. Group
			// order follows HashMap iteration and is unspecified.
			assocs.addAll(new ArrayList<DynamicAssociation>(assocSet.values()));
		} catch (Exception e) {
			// Reflection, cache and SQL failures alike are wrapped with the load message.
			throw new PlatformRuntimeException(GraniteSDKMsg.PLTFRM_DTO_HELPER_LOAD(), e);
		}

		return assocs;
	}

	/**
	 * Checks FetchSpec to determine if Dynamic Associations should be fetched.
	 */
	private static boolean shouldLoadDymicAssociations(FetchSpec fetchSpec) {
		// Returns true only for a ManagedObjectFetchSpec that either has a default fetch spec for
		// dynamically associated objects or has at least one dynamic association fetch rule. A
		// null spec or any other FetchSpec type means do not load.
		if (fetchSpec == null) {
			return false;
		}
		if (!(fetchSpec instanceof ManagedObjectFetchSpec)) {
			return false;
		}
		ManagedObjectFetchSpec moFetchSpec = (ManagedObjectFetchSpec) fetchSpec;
		if (moFetchSpec.getDefaultDynamicallyAssociatedObjectFetchSpec() != null) {
			return true;
		}
		if (CollectionUtils.size(moFetchSpec.getDynamicAssociationFetchRules()) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Writes pending association changes. It does nothing for a null adapter or for a null or
	 * empty list, and it skips associations whose source is not the dynamic association table.
	 */
	public static void storeDynamicAssociationsToPlatformObject(
			List<DynamicAssociation> composedAssocs, LongKey instanceKey,
			ComponentAdapter adapter) {
		if (adapter == null || composedAssocs == null
				|| composedAssocs.isEmpty()) {
			return;
		}

		try {
			DynamicAssociationsDAO dao = DAOSingletonFactory
					.getDAO(DynamicAssociationsDAO.class);
			String deleteSql = "delete from " + dao.getTableName()
					+ " where "
					+ "OWNER_SIDE_INST_ID = ? and OWNER_SIDE_OBJECT_TYPE_ID = ?"
					+ " and OWNED_SIDE_INST_ID = ? and OWNED_SIDE_OBJECT_TYPE_ID = ?"
					+ " and ASSOCIATION_DEFINITION_ID = ?";
			// One parameter array serves every delete. Slots 0 and 1 hold the owner and are set
			// once, slot 4 is set per association, and slots 2 and 3 are overwritten per deleted
			// object, so each statement binds current values.
			Object[] params = new Object[5];
			params[0] = instanceKey.getKeyValue();
			params[1] = adapter.getObjectTypeId();

			// Apply deleted and added dynamic associations to the database
			for (DynamicAssociation one : composedAssocs) {
				if (one.getSource() == DynamicAssociationSource.DYNAMIC_ASSOCIATION_TABLE) {
					params[4] = one.getName();
					ManagedList objs = one.getObjects();
					// Deletes run before inserts for each association, so an object found in both
					// the deleted and added lists ends with its row present.
					if (objs.getDeletedObjects() != null) {
						// Delete the associations in database
						for (Object obj : objs.getDeletedObjects()) {
							// A DTO's key is read as a LongKey; any other object is treated as a
							// ComposedObject. Objects of neither kind fail with
							// ClassCastException, which is wrapped below.
							if (obj instanceof DTO) {
								params[2] = ((LongKey) ((DTO) obj).getKey())
										.getKeyValue();
							} else {
								params[2] = ((ComposedObject) obj).getKey()
										.getKeyValue();
							}
							// The owned-side type ID comes from the object's runtime class through
							// the registry, not from the association's own data.
							params[3] = getObjectTypeForDtoClass(adapter, obj
									.getClass());
							// Issues one delete per removed object, each on a connection taken
							// from the adapter's regional data source.
							JDBCUtils.doUpdateQuery(adapter.getPlatformRegionalDataSource()
									.getConnection(), deleteSql, params);
						}
					}

					// One DTO is reused for all inserts of this association. The definition ID and
					// owner fields are set once here, and the owned-side fields are overwritten
					// before each insert.
					DynamicAssociationsDTO dynDTO = new DynamicAssociationsDTO();
					dynDTO.setAssociationDefinitionId(one.getName());
					dynDTO
							.setOwnerSideInstId(instanceKey.getKeyValue());
					dynDTO.setOwnerSideObjectTypeId(adapter
							.getObjectTypeId());

					if (objs.getAddedObjects() != null) {
						// Add the new associations in database
						for (Object obj : objs.getAddedObjects()) {
							if (obj instanceof DTO) {
								dynDTO.setOwnedSideInstId(((LongKey) ((DTO) obj)
										.getKey()).getKeyValue());
							} else {
								dynDTO.setOwnedSideInstId(((ComposedObject) obj)
										.getKey().getKeyValue());
							}
							dynDTO.setOwnedSideObjectTypeId(getObjectTypeForDtoClass(adapter, obj.getClass()));
							dao.insert(adapter.getPlatformRegionalDataSource(),
									dynDTO);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while deleting or inserting is wrapped with the store message.
			// Statements already run are not undone here.
			throw new PlatformRuntimeException(GraniteSDKMsg.PLTFRM_DTO_HELPER_STORE(), e);
		}
	}

	/**
	 * Removes every association row in which this instance is either the owner or the owned side
	 * for the adapter's type. Example: instance 42 of type 7 removes rows with owner (42, 7) and
	 * rows with owned (42, 7). Null arguments cause NullPointerException, because nothing guards
	 * them.
	 */
	public static void deleteDynamicAssociations(ComponentAdapter adapter,
			LongKey instanceKey) {
		DynamicAssociationsDAO dao = DAOSingletonFactory
				.getDAO(DynamicAssociationsDAO.class);
		String deleteAssocSql = "delete from " + dao.getTableName()
				+ " where "
				+ "(OWNER_SIDE_INST_ID = ? and OWNER_SIDE_OBJECT_TYPE_ID = ?) "
				+ " or (OWNED_SIDE_INST_ID = ? and OWNED_SIDE_OBJECT_TYPE_ID = ?)";
		Object[] params = new Object[4];
		params[0] = instanceKey.getKeyValue();
		params[1] = adapter.getObjectTypeId();
		params[2] = instanceKey.getKeyValue();
		params[3] = adapter.getObjectTypeId();
		try {
			JDBCUtils.doUpdateQuery(adapter.getPlatformRegionalDataSource().getConnection(),
					deleteAssocSql, params);
		} catch (SQLException e) {
			// Only SQLException is wrapped here; runtime exceptions from key or adapter access
			// propagate unchanged.
			throw new PlatformRuntimeException(GraniteSDKMsg.PLTFRM_DTO_HELPER_DELASSOC(), e);
		}
	}

	/**
	 * Lookup an Object Type ID via the DTO class through ComponentAdapter
	 */
	public static Long getObjectTypeForDtoClass(ComponentAdapter adapter,
			Class dtoClass) throws Exception {
		// Delegates with the adapter's parameter map, so both overloads resolve through the same
		// registry cache.
		return getObjectTypeForDtoClass(adapter.getParameters(), dtoClass);
	}

	/**
	 * Lookup an Object Type ID via the DTO class through raw adapter parameters
	 */
	public static Long getObjectTypeForDtoClass(
			Map<String, Object> adapterParams, Class dtoClass) throws Exception {
		// Without an "ObjectRegistryCache" entry the cache is null and this throws
		// NullPointerException. A DTO class missing from the registry fails the same way on the
		// returned registry entry.
		ObjectRegistryCache objectRegistryCache = getObjectRegistryCacheFromAdapterParams(adapterParams);
		return objectRegistryCache.getObjectRegistryByDtoClass(dtoClass)
				.getObjectRegistryId();
	}

	/**
	 * Lookup an Object Type ID via the Object ID through ComponentAdapter
	 */
	public static Long getObjectTypeForObjectId(ComponentAdapter adapter,
			String objectId) throws Exception {
		return getObjectTypeForObjectId(adapter.getParameters(), objectId);
	}

	/**
	 * Lookup an Object Type ID via the Object ID through raw adapter parameters
	 */
	public static Long getObjectTypeForObjectId(
			Map<String, Object> adapterParams, String objectId) throws Exception {
		// Resolves in two steps: object ID to metadata via the metadata cache, then the metadata's
		// DTO class to a registry ID via the registry cache.
		ObjectMetadata objectMetadata = getObjectMetadataForObjectId(
				adapterParams, objectId);
		ObjectRegistryCache objectRegistryCache = getObjectRegistryCacheFromAdapterParams(adapterParams);
		return objectRegistryCache.getObjectRegistryByDtoClass(
				objectMetadata.getDtoClass()).getObjectRegistryId();
	}

	public static Long getObjectTypeForKeyClass(ComponentAdapter adapter,
			Class keyClass) throws Exception {
		return getObjectTypeForKeyClass(adapter.getParameters(), keyClass);
	}

	public static Long getObjectTypeForKeyClass(
			Map<String, Object> adapterParams, Class keyClass) throws Exception {
		// Same registry lookup as the DTO-class form, keyed by key class instead.
		ObjectRegistryCache objectRegistryCache = getObjectRegistryCacheFromAdapterParams(adapterParams);
		return objectRegistryCache.getObjectRegistryByKeyClass(keyClass)
				.getObjectRegistryId();
	}

	private static ObjectMetadataCache getObjectMetadataCacheFromAdapter(
			ComponentAdapter adapter) {
		// Reads the metadata cache stored under "ObjectMetadataCache"; returns null if it is
		// absent.
		return (ObjectMetadataCache) adapter.getParameters().get(
				"ObjectMetadataCache");
	}

	private static ObjectMetadataCache getObjectMetadataCacheFromAdapterParams(
			Map<String, Object> adapterParams) {
		return (ObjectMetadataCache) adapterParams.get("ObjectMetadataCache");
	}

	public static Class getDtoClassForObjectType(ComponentAdapter adapter,
			Long objectTypeId) throws Exception {
		return getDtoClassForObjectType(adapter.getParameters(), objectTypeId);
	}

	public static Class getDtoClassForObjectType(
			Map<String, Object> adapterParams, Long objectTypeId)
			throws Exception {
		// Unlike the DTO-class and key-class lookups, this one is scoped by the application ID
		// from the supplier. The registry's object name must be a fully qualified class name
		// loadable by Class.forName.
		ObjectRegistryCache objectRegistryCache = getObjectRegistryCacheFromAdapterParams(adapterParams);
		Long applicationId = getApplicationIdFromAdapterParams(adapterParams);
		ObjectRegistryDTO registryDTO = objectRegistryCache
				.getObjectRegistryByObjectType(applicationId, objectTypeId);
		return Class.forName(registryDTO.getObjectName());
	}

	public static ObjectMetadata getObjectMetadataForKeyClass(
			Map<String, Object> adapterParams, Class keyClass) throws Exception {
		ObjectMetadataCache objectMetadataCache = getObjectMetadataCacheFromAdapterParams(adapterParams);
		return objectMetadataCache.getObjectMetadataByKeyClass(keyClass);
	}

	public static Class getKeyClassForObjectType(
			Map<String, Object> adapterParams, Long objectTypeId)
			throws Exception {
		// Chains type ID to DTO class through the registry, then DTO class to metadata, and
		// returns that metadata's key class.
		Class dtoClass = getDtoClassForObjectType(adapterParams, objectTypeId);
		ObjectMetadata objectMetadata = getObjectMetadataForDtoClass(
				adapterParams, dtoClass);
		return objectMetadata.getKeyClass();
	}

	public static String getObjectIdForObjectType(ComponentAdapter adapter,
			Long objectTypeId) throws Exception {
		// Chains type ID to DTO class to metadata, and returns the qualified object ID rather than
		// the plain one.
		Class dtoClass = getDtoClassForObjectType(adapter, objectTypeId);
		ObjectMetadata objectMetadata = getObjectMetadataForDtoClass(adapter,
				dtoClass);
		return objectMetadata.getQualifiedObjectId();
	}

	/**
	 * Loads a Platform DTO that implements DynamicAttributeDataProvider with
	 * data from DynamicAttributes
	 */

	public static DynamicAttributeDataProvider loadPlatformObjectFromDynamicAttributes(
			DynamicAttributeDataProvider platformDTO,
			DynamicAttributes dynamicAttributes, ComponentAdapter adapter) {
		// Null attributes leave the platform DTO unchanged.
		if (dynamicAttributes == null)
			return platformDTO;

		DynamicAttributeMapper mapper = new DynamicAttributeMapper();
		Class<DynamicAttributeDTO> attrClass = null;

		try {
			// The platform DTO's DAO class is instantiated to learn the attribute DTO class. If
			// that fails, the DTO is returned with no attributes copied and no error raised.
			Class cls = Class.forName(((DTO) platformDTO).getDaoClassName());
			DynamicAttributePersistenceProvider provider = (DynamicAttributePersistenceProvider) cls
					.newInstance();
			attrClass = provider.getDynamicAttributeClass();
		} catch (Exception e) {
			return platformDTO;
		}

		// Only attributes marked modified are copied; unchanged ones produce no platform change.
		for (DynamicAttribute dynamicAttribute : dynamicAttributes
				.getDynamicAttributes()) {
			// only add if modified
			if (!dynamicAttribute.isModified())
				continue;
			// construct
			DynamicAttributeDTO attrDTO = null;
			try {
				// Each attribute gets a fresh DTO. A failed instantiation skips just that
				// attribute and keeps the loop going.
				attrDTO = attrClass.newInstance();
			} catch (Exception e) {
				// skip attributes whose DTO cannot be instantiated
				continue;
			}
			// The value is read from the SDK attribute before mapping, and it drives the
			// delete-or-update choice below.
			Object attributeValue = dynamicAttribute.getAttributeValue();
			try {
				// Mapping uses the definition cache from the adapter. A mapping failure aborts the
				// whole conversion, wrapped with a null message.
				attrDTO = mapper.map(
						getDynamicAttributeDefinitionCacheFromAdapter(adapter),
						dynamicAttribute, attrDTO);
			} catch (Exception e) {
				throw new PlatformRuntimeException(null, e);
			}
			// The owning object ID is set only when the parent's key is complete. Attributes of a
			// parent without a complete key leave it unset.
			if (KeyUtil.isKeyComplete(((DTO) platformDTO).getKey())) {
				attrDTO
						.setOwningObjectId(((LongKey) ((DTO) platformDTO)
								.getKey()).getKeyValue());
			}
			// Value null with complete key goes to addDeleted; null with incomplete key goes to
			// add; non-null with complete key goes to addUpdated; non-null with incomplete key
			// goes to add. Example: a saved attribute cleared to null becomes a delete.
			if (attributeValue == null) {
				if (KeyUtil.isKeyComplete(dynamicAttribute.getKey())) {
					platformDTO.getDynamicAttributes().addDeleted(attrDTO);
				} else {
					platformDTO.getDynamicAttributes().add(attrDTO);
				}
			} else {
				if (KeyUtil.isKeyComplete(dynamicAttribute.getKey())) {
					platformDTO.getDynamicAttributes().addUpdated(attrDTO);
				} else {
					platformDTO.getDynamicAttributes().add(attrDTO);
				}
			}
		}
		return platformDTO;
	}

	/**
	 * Maps every platform attribute DTO, modified or not, to an SDK attribute and hands the whole
	 * list to attrs in a single loadDynamicAttributes call.
	 */
	public static void loadDynamicAttributesFromPlatformObject(
			DynamicAttributes attrs, DynamicAttributeDataProvider platformDTO,
			ComponentAdapter adapter) {
		List<DynamicAttribute> alist = new ArrayList<DynamicAttribute>();
		DynamicAttributeMapper mapper = new DynamicAttributeMapper();
		for (DynamicAttributeDTO dto : platformDTO.getDynamicAttributes()) {
			DynamicAttribute attr = mapper.map(
					getDynamicAttributeDefinitionCacheFromAdapter(adapter), dto);
			alist.add(attr);
		}
		attrs.loadDynamicAttributes(alist);
	}

	private static Long getApplicationIdFromAdapter(ComponentAdapter adapter) {
		// Evaluates the supplier on each call, so the current application ID is read every time
		// rather than captured.
		return ((Supplier<Long>) adapter.getParameters().get(
				"ApplicationIdSupplier")).get();
	}

	private static Long getApplicationIdFromAdapterParams(
			Map<String, Object> adapterParams) {
		return ((Supplier<Long>) adapterParams.get("ApplicationIdSupplier"))
				.get();
	}

	private static ObjectRegistryCache getObjectRegistryCacheFromAdapter(
			ComponentAdapter adapter) {
		return getObjectRegistryCacheFromAdapterParams(adapter.getParameters());
	}

	private static ObjectRegistryCache getObjectRegistryCacheFromAdapterParams(
			Map<String, Object> params) {
		return (ObjectRegistryCache) params.get("ObjectRegistryCache");
	}

	private static DynamicAttributeDefinitionCache getDynamicAttributeDefinitionCacheFromAdapter(
			ComponentAdapter adapter) {
		// Reads the cache under "DynamicAttributesDefinitionCache", a different key from the one
		// used for the metadata and registry caches.
		return (DynamicAttributeDefinitionCache) adapter.getParameters().get(
				"DynamicAttributesDefinitionCache");
	}

	/**
	 * Turns an example object's table-sourced dynamic associations into filter DTOs that carry
	 * only the definition ID and the owned side. Returns null when there is nothing to filter on.
	 */
	public static List<DynamicAssociationsDTO> getDynamicAssociationsFromExample(
			ComponentAdapter adapter, ManagedObjectFetchSpec fetchSpec,
			ManagedObject example) throws Exception {

		if (example == null) {
			return null;
		}
		List<DynamicAssociation> assocs = example.getDynamicAssociations();
		// && binds tighter than ||, so this returns null when the list is empty, or when a fetch
		// spec is given whose mode is not ASSOCIATIONS. A null fetch spec with associations
		// present goes on. getDynamicAssociations must not return null.
		if (assocs.isEmpty()
				|| fetchSpec != null
				&& !(fetchSpec.getMode().equals(FetchSpec.Mode.ASSOCIATIONS))) {
			return null;
		}

		List<DynamicAssociationsDTO> dtos = new ArrayList<DynamicAssociationsDTO>(
				assocs.size());
		for (DynamicAssociation assoc : assocs) {
			if (assoc.getSource().equals(
					DynamicAssociationSource.DYNAMIC_ASSOCIATION_TABLE)) {
				// Only the first target of each association is used and the rest are ignored.
				// Associations with no targets add nothing, so the result can be an empty,
				// non-null list.
				List<TransferObject> targets = assoc.getObjects();
				if ((targets != null) && (targets.size() > 0)) {
					TransferObject target = targets.get(0);
					DynamicAssociationsDTO dto = new DynamicAssociationsDTO();
					dto.setAssociationDefinitionId(assoc.getName());
					dto.setOwnedSideObjectTypeId(getObjectTypeForDtoClass(
							adapter, target.getClass()));
					// The target must be a ManagedObject for its key value to be read; the
					// owner-side fields are left unset.
					dto.setOwnedSideInstId(((ManagedObject) target).getKey()
							.getKeyValue());
					dtos.add(dto);
				}
			}
		}

		return dtos;
	}

	public static List<AssociationMetadata> getModeledAssociationsForDto(
			ComponentAdapter adapter, Class<?> dtoClass) throws Exception {
		return getModeledAssociationsForDto(adapter.getParameters(), dtoClass);
	}

	/**
	 * Keeps only the modeled associations stored in a binding table. Example: metadata listing
	 * three binding classes, one with isStoredInBindingTable true, yields a one-element list.
	 */
	public static List<AssociationMetadata> getModeledAssociationsForDto(
			Map<String, Object> adapterParams, Class<?> dtoClass)
			throws Exception {
		ObjectMetadataCache metadataCache = getObjectMetadataCacheFromAdapterParams(adapterParams);
		ObjectMetadata objectMetadata = metadataCache
				.getObjectMetadataByDtoClass(dtoClass);
		List<AssociationMetadata> result = new ArrayList<AssociationMetadata>();
		for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
				.getAssociations()) {
			AssociationMetadata associationMetadata = metadataCache
					.getAssociationMetadataByBindingClass(bindingClass);
			if (associationMetadata.isStoredInBindingTable()) {
				result.add(associationMetadata);
			}
		}
		return result;
	}

	public static List<AssociationMetadata> getModeledAssociationsForObjectId(
			ComponentAdapter adapter, String objectId) throws Exception {
		// Same filtering as the DTO-class form, but the metadata is found by object ID through the
		// adapter.
		ObjectMetadataCache metadataCache = getObjectMetadataCacheFromAdapter(adapter);
		ObjectMetadata objectMetadata = metadataCache
				.getObjectMetadataByObjectId(objectId);
		List<AssociationMetadata> result = new ArrayList<AssociationMetadata>();
		for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
				.getAssociations()) {
			AssociationMetadata associationMetadata = metadataCache
					.getAssociationMetadataByBindingClass(bindingClass);
			if (associationMetadata.isStoredInBindingTable()) {
				result.add(associationMetadata);
			}
		}
		return result;
	}

	public static ObjectMetadata getObjectMetadataForDtoClass(
			ComponentAdapter adapter,
			Class<? extends ManagedObject> dtoClass) throws Exception {
		return getObjectMetadataForDtoClass(adapter.getParameters(), dtoClass);
	}

	public static ObjectMetadata getObjectMetadataForDtoClass(
			Map<String, Object> adapterParams,
			Class<? extends ManagedObject> dtoClass) throws Exception {
		ObjectMetadataCache metadataCache = getObjectMetadataCacheFromAdapterParams(adapterParams);
		return metadataCache.getObjectMetadataByDtoClass(dtoClass);
	}

	public static String getPersistenceSourceForDtoClass(
			ComponentAdapter adapter,
			Class<? extends ManagedObject> dtoClass) throws Exception {
		ObjectMetadata objectMetadata = getObjectMetadataForDtoClass(adapter,
				dtoClass);
		// Returns the persistence source named in the object model definition of the DTO class's
		// metadata.
		return objectMetadata.getObjectModelDefinition()
				.getPersistenceSource();
	}

	public static ObjectMetadata getObjectMetadataForObjectId(
			ComponentAdapter adapter, String objectId) throws Exception {
		return getObjectMetadataForObjectId(adapter.getParameters(), objectId);
	}

	public static ObjectMetadata getObjectMetadataForObjectId(
			Map<String, Object> adapterParams, String objectId)
			throws Exception {
		ObjectMetadataCache metadataCache = getObjectMetadataCacheFromAdapterParams(adapterParams);
		// Looks up metadata by object ID in the "ObjectMetadataCache" entry; both overloads end
		// here.
		return metadataCache.getObjectMetadataByObjectId(objectId);
	}

	public static AssociationMetadata getAssociationMetadataForBindingClass(
			ComponentAdapter adapter, Class<? extends Binding> bindingClass)
			throws Exception {
		return getAssociationMetadataForBindingClass(adapter.getParameters(),
				bindingClass);
	}

	public static AssociationMetadata getAssociationMetadataForBindingClass(
			Map<String, Object> adapterParams,
			Class<? extends Binding> bindingClass) throws Exception {
		ObjectMetadataCache metadataCache = getObjectMetadataCacheFromAdapterParams(adapterParams);
		// Resolves association metadata from a binding class object, the same lookup the
		// modeled-association filters use.
		return metadataCache
				.getAssociationMetadataByBindingClass(bindingClass);
	}

	public static AssociationMetadata getAssociationMetadataForBindingClassName(
			ComponentAdapter adapter, String bindingClassName) throws Exception {
		return getAssociationMetadataForBindingClassName(adapter.getParameters(), bindingClassName);
	}

	public static  AssociationMetadata getAssociationMetadataForBindingClassName(
			Map<String, Object> adapterParams, String bindingClassName) throws Exception {
		ObjectMetadataCache metadataCache = getObjectMetadataCacheFromAdapterParams(adapterParams);
		// Resolves association metadata by binding class name, for callers that have the name but
		// not the class.
		return metadataCache
				.getAssociationMetadataByBindingClassName(bindingClassName);
	}

	/**
	 * Appends a blank attribute carrying only group name, attribute name and definition ID,
	 * without touching any value. An unknown group/name pair throws PlatformRuntimeException
	 * naming both.
	 */
	public static void addEmptyDynamicAttribute(ComponentAdapter adapter, DynamicAttributes attrs, String groupName, String attributeName) {
		DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache = getDynamicAttributeDefinitionCacheFromAdapter(adapter);
		try {
			DynamicAttributeDefinitionDTO dynamicAttributeDefinitionDto = dynamicAttributeDefinitionCache.getDynamicAttributeDefinitionByName(groupName, attributeName);
			if (dynamicAttributeDefinitionDto == null) {
				throw new PlatformRuntimeException("Can't find dynamic attribute: groupName=" + groupName + ", attributeName=" + attributeName, null);
			}

			DynamicAttribute dynamicAttribute = new DynamicAttribute();
			dynamicAttribute.setGroupName(groupName);
			dynamicAttribute.setAttributeName(attributeName);
			dynamicAttribute.setAttributeDefinitionId(dynamicAttributeDefinitionDto.getAttributeId());
			attrs.getDynamicAttributes().add(dynamicAttribute);
		} catch (GraniteException e) {
			// A GraniteException from the definition cache lookup is rethrown as
			// PlatformRuntimeException with a null message.
			throw new PlatformRuntimeException(null, e);
		}
	}

}
