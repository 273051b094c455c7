package com.galdarex.granite.sdk.platform;

import com.galdarex.granite.platform.composition.AdapterMetadataProvider;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.BindingQueryHolder;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.DerivedBindingHolder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds binding DTOs and binding queries from the bindings of an example ManagedObject, using the
 * metadata cache held in the adapter's "ObjectMetadataCache" parameter.
 */
public class AdapterMetadataProviderImpl implements AdapterMetadataProvider {
	private static final Logger log = LoggerFactory.getLogger(AdapterMetadataProviderImpl.class);

	@Override
	@SuppressWarnings("rawtypes")
	public List<AbstractBindingDTO> getAbstractBindingDtosFromExample(ComponentAdapter adapter, TransferObject example, Boolean reverseBindingName) throws Exception {
		// A null example yields null rather than an empty list, so callers must check for null.
		if (example == null) {
			return null;
		}
		// The example must be a ManagedObject, or this cast throws ClassCastException.
		ManagedObject managedObject = (ManagedObject)example;
		List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();

		for (Binding binding : managedObject.getBindings()) {	
			ManagedObjectBinding managedObjectBinding = (ManagedObjectBinding)binding;

				// Get the metadata for this binding
				AssociationMetadata associationMetadata = PlatformDtoHelper.getAssociationMetadataForBindingClass(adapter,managedObjectBinding.getClass());
				// Check if it is a simple composed object mapping or not
				ObjectMetadataCache objectMetadataCache = (ObjectMetadataCache)adapter.getParameters().get("ObjectMetadataCache");
				ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(example.getClass());
				// Only associations stored in the binding table produce DTOs; other bindings add
				// nothing to the result.
				if (associationMetadata.isStoredInBindingTable()) {
					// This is a simple mapping so do a lookup
					// Retrieve all the bindings of a particular type
					ManagedAssociationList targetObjects = binding.getTargetObjects();

					// Get the added bindings
					List<ManagedObject> addedValues = targetObjects.getAddedObjects();	
					if (addedValues != null) {
						for (ManagedObject target : addedValues) {
							if (target == null) {
								continue;
							}
							// The binding DTO class comes from the example's metadata, not the
							// target's, so every DTO belongs to the source object's binding table.
							AbstractBindingDTO bindingDto = (AbstractBindingDTO) objectMetadata.getPersistedBindingsDtoClass().newInstance();
							// reverseBindingName selects the target side's binding name; a null
							// Boolean throws NullPointerException when unboxed.
							String bindingName = reverseBindingName ? associationMetadata.getTargetBinding().getName()
									:associationMetadata.getSourceBinding().getName();
							bindingDto.setBindingName( bindingName);
							bindingDto.setTargetObjectId(target.getKey().getKeyValue());
							// The object type is resolved from the target's key class.
							bindingDto.setTargetObjectType( PlatformDtoHelper.getObjectTypeForKeyClass(adapter,target.getKey().getClass()));
		
							result.add(bindingDto);
						}
					}
				} 
			}
		return result;
	}

	/**
	 * Returns one query holder per non-null added target; a null example yields null.
	 */
	public List<BindingQueryHolder> getBindingQueriesFromExample(ComponentAdapter adapter, TransferObject example) throws Exception {
		if (example == null) {
			return null;
		}
		ManagedObject managedObject = (ManagedObject)example;
		ObjectMetadataCache objectMetadataCache = (ObjectMetadataCache)adapter.getParameters().get("ObjectMetadataCache");
		ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(example.getClass());
		
		List<BindingQueryHolder> result = new ArrayList<BindingQueryHolder>();
		for (Binding binding : managedObject.getBindings()) {	
			ManagedObjectBinding managedObjectBinding = (ManagedObjectBinding)binding;
				// Get the metadata for this binding
				AssociationMetadata associationMetadata = PlatformDtoHelper.getAssociationMetadataForBindingClass(adapter,managedObjectBinding.getClass());
				
				// DERIVED associations get a holder with the derived binding definition and the
				// persisted form of the target, but no binding instance.
				if ("DERIVED".equals(associationMetadata.getAssociationDefinition().getType())) {
					// Retrieve all the bindings of a particular type
					ManagedAssociationList targetObjects = binding.getTargetObjects();

					// Get the added bindings
					List<ManagedObject> addedValues = targetObjects.getAddedObjects();	
					if (addedValues != null) {

						for (ManagedObject target : addedValues) {
							if (target == null) {
								continue;
							}
							BindingQueryHolder holder = new BindingQueryHolder();
							holder.setDerivedBindingHolder(MappedBindingHelper.getDerivedBindingByName(adapter, 
																				example.getClass(), associationMetadata.getAssociationName()));
							// convert the ME to a PO
							DTO ppo = MappedBindingHelper.buildPersistedDtoFromComposedDto(target, adapter.getParameters());
							holder.setTargetObject(ppo);
							result.add(holder);
						}
					}
				} else {
					// Check if this is a simple composed object mapping or not	
					if (associationMetadata.isStoredInBindingTable()) {
						// This is a simple mapping so do a lookup
						// Retrieve all the bindings of a particular type
						ManagedAssociationList targetObjects = binding.getTargetObjects();

						// Get the added bindings
						List<ManagedObject> addedValues = targetObjects.getAddedObjects();	
						if (addedValues != null) {
							for (ManagedObject target : addedValues) {
								if (target == null) {
									continue;
								}
								/*
								 * Get the metadata for the target object
								 * determine if it maps via key or by value and based on that
								 * determine whether to generate a binding/get call or not
								 */
								ObjectMetadata targetMetadata = objectMetadataCache.getObjectMetadataByDtoClass(target.getClass());
								// If the object mapped by key is not a DB object, in this case
								// because all objects mapped by VALUE will be persisted into the plugin's 
								// DB then the object is mapped via a key and will not be found in the plugin's 
								// DB
								if (!"PLATFORM".equals(targetMetadata.getObjectModelDefinition().getPersistenceSource())) {
									continue;
								}
								BindingQueryHolder holder = new BindingQueryHolder();
								AbstractBindingDTO bindingDto = (AbstractBindingDTO) objectMetadata.getPersistedBindingsDtoClass().newInstance();
								// Always the source binding name here; this method has no reverse
								// option.
								String bindingName = associationMetadata.getSourceBinding().getName();
								bindingDto.setBindingName( bindingName);
								bindingDto.setTargetObjectId(target.getKey().getKeyValue());
								// Unlike getAbstractBindingDtosFromExample, the object type is
								// resolved from the target's DTO class, not its key class.
								bindingDto.setTargetObjectType( PlatformDtoHelper.getObjectTypeForDtoClass(adapter,target.getClass()));
								holder.setBindingInstance(bindingDto);
								// convert the ME to a PO
								DTO ppo = MappedBindingHelper.buildPersistedDtoFromComposedDto(target, adapter.getParameters());
								holder.setTargetObject(ppo);

								result.add(holder);
							}
						}
					} 
				}
			}
		return result;
	}

	@Override
	public DAO getBindingDAO(ComponentAdapter adapter, Class dtoClass) {
		DAO dao = null;
		// Any failure during lookup is logged and null is returned, so callers must handle a
		// null DAO.
		try {
			ObjectMetadataCache objectMetadataCache = (ObjectMetadataCache)adapter.getParameters().get("ObjectMetadataCache");
			ObjectMetadata objectMetadata  = objectMetadataCache.getObjectMetadataByDtoClass(dtoClass);
			Class<? extends DAO<?>> daoClass = objectMetadata.getPersistedBindingsDaoClass();
			dao = DAOSingletonFactory.getDAO(daoClass);
		} catch(Exception e) {
			log.warn("Unable to obtain binding DAO for {}", dtoClass, e);
		}
		return dao;
	}

	public List<DerivedBindingHolder> getDerivedBindings(ComponentAdapter adapter, Class dtoClass) throws Exception {
		return MappedBindingHelper.getDerivedBindings(adapter, dtoClass);
	}
}
