package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.sdk.cache.RequestScopedInstanceCacheHelper;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.Revisionable;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.platform.DAOClassNameToDAOFactoryMapping;
import com.galdarex.granite.sdk.service.plugin.PluginHandler;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Handles nested association changes on a saved object: per association binding, added targets are
 * created or updated and removed targets are unlinked or deleted, with plugin hooks around each
 * step.
 */
public class NestedUpdateHandler extends AbstractNestedHandler {

	private static final Logger log = LoggerFactory
			.getLogger(NestedUpdateHandler.class);

	private PluginHandler pluginHandler;

	@Inject
	public void setPluginHandler(PluginHandler pluginHandler) {
		this.pluginHandler = pluginHandler;
	}

	//	
	// Handles requirements for associations on Objects being created.
	//

	@SuppressWarnings("unchecked")
	protected void handleCreate(ManagedObject localDto, ManagedObjectKey dtoKey,
			ObjectMetadata objectMetadata) throws Exception {
		final String mid = "handleCreate:  ";

		if (log.isDebugEnabled())
			log.debug(mid + "entry:  localDto is\n"
					+ TransferableMarshaller.toXml(localDto));
		// The key is passed in by the caller here; on update it is read from localDto itself.
		handleAssociations(localDto, "create", dtoKey, objectMetadata);
	}

	//	
	// Handles requirements for associations on Objects being updated.
	//

	@SuppressWarnings("unchecked")
	protected void handleUpdate(ManagedObject localDto,
			ObjectMetadata objectMetadata) throws Exception {
		final String mid = "handleUpdate:  ";

		if (log.isDebugEnabled())
			log.debug(mid + "entry:  localDto is\n"
					+ TransferableMarshaller.toXml(localDto));
		handleAssociations(localDto, "update",
				(ManagedObjectKey) localDto.getKey(), objectMetadata);
	}

	//	
	// Detects an error condition where there is a Foreign key that doesn't
	// reference an existing Entity and calls the Plugin pre-association
	// methods for each association with added or deleted targets.
	//

	@SuppressWarnings("unchecked")
	protected void preAssociationProcessing(ManagedObject localDto,
			ObjectMetadata objectMetadata) throws Exception {

		final String mid = "preAssociationProcessing:  ";

		if (log.isDebugEnabled())
			log.debug(mid + "entry:  localDto is\n"
					+ TransferableMarshaller.toXml(localDto));

		for (@SuppressWarnings("rawtypes")
		Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
				.getAssociations()) {

			AssociationMetadata associationMetadata = objectMetadataCache
					.getAssociationMetadataByBindingClass(bindingClass);

			// Associations whose target is not fetchable are skipped entirely, so no validation or
			// plugin hook runs for them.
			if (!isFetchable(associationMetadata)) {
				if (log.isDebugEnabled())
					log.debug(mid
							+ " target object does not support services, skipping "
							+ bindingClass + " association");

				continue;
			}

			Binding binding = localDto.tryGetBinding(bindingClass);

			if (binding == null)
				continue; // binding may be null/nonexistent (e.g. for a

			// "derived" association)

			List<ManagedObject> addedForeignDtos = binding.getTargetObjects()
					.getAddedObjects();
			List<ManagedObject> deletedForeignDtos = binding
					.getTargetObjects().getDeletedObjects();

			// Plugin hooks run only when at least one target was added or deleted; null and empty
			// lists count as no change.
			if (((addedForeignDtos != null) && (addedForeignDtos.size() != 0))
					|| ((deletedForeignDtos != null) && (deletedForeignDtos
							.size() != 0))) {
				// related objects found ->
				// detecting error condition of FKRef that doesn't reference
				// existing Entity
				if (addedForeignDtos != null) {
					for (ManagedObject addedDto : addedForeignDtos) {
						// check if association is being made to itself
						if (localDto.equals(addedDto))
							throw new GraniteException(
									GraniteSDKServiceMsg
											.ASSOCIATION_TO_ITSELF_NOT_ALLOWED(
													localDto.getClass().getSimpleName(),
													localDto.getKey().toString()));
						// Only targets with a complete key are looked up; targets with incomplete
						// keys are assumed new and are not checked here.
						if (KeyUtil.isKeyComplete(addedDto.getKey())) {
							// check if foreignDto key references an existing
							// Entity
							ObjectMetadata targetObjectMetadata = objectMetadataCache
									.getObjectMetadataByKeyClass(addedDto.getKey().getClass());

							@SuppressWarnings("rawtypes")
							ComposedDAO<ManagedObject> dao = DAOClassNameToDAOFactoryMapping
									.getInstance().getDAOFromClassName(
											targetObjectMetadata.getDaoClass()
											.getName());

							@SuppressWarnings("unchecked")
							ManagedObject targetDto = dao
							.get((Key) addedDto.getKey(),
									new ManagedObjectFetchSpec());

							// The key must point to a stored row: a null result or a result
							// without a complete key raises INVALID_FOREIGN_KEY.
							if ((targetDto != null)
									&& KeyUtil.isKeyComplete(targetDto.getKey()))
								continue; // all's well; in this instance

							// addedForeignDto definitely has a valid key; in
							// FK-based association
							throw new GraniteException(
									GraniteSDKServiceMsg
											.INVALID_FOREIGN_KEY(addedDto.getKey()
													.toString()));
						}

					}
				}
				// targetObjects list not empty -> make calls to overridden methods
				Class<?> serviceClass = objectMetadata.getServiceClass();
				// Both the make and break hooks receive both lists and are called whenever either
				// list is non-empty. They run in this order, then initializeAssociations.
				pluginHandler.preMakeAssociations(serviceClass, localDto,
						addedForeignDtos, deletedForeignDtos, bindingClass);
				pluginHandler.preBreakAssociations(serviceClass, localDto,
						addedForeignDtos, deletedForeignDtos, bindingClass);
				pluginHandler.initializeAssociations(objectMetadata.getServiceClass(),
						localDto, addedForeignDtos, deletedForeignDtos,
						bindingClass);

			} else {
				// no related objects ->
				// There is no requirement to check for defaults in any other
				// scenario
				if (log.isDebugEnabled())
					log.debug(mid + "no children to consider; continue");
			}

		} // end for

	} // end method

	// 
	// Handles requirements for the individual association on an incoming
	// foreign Dto that already has a key.
	// Nested update only applies to source 1 - target N cases.
	//

	@SuppressWarnings("unchecked")
	private void associateforeignDto(ManagedObject localDto,
			ManagedObject foreignDto, Object foreignService,
			AssociationMetadata associationMetadata) throws Exception {

		final String mid = "associateforeignDto:  ";

		if (log.isDebugEnabled())
			log.debug(mid + "entry");

		// Skips both the back-binding and the update when the target needs no update, for example
		// when skipNestedUpdate is set or the target was already touched in this request.
		if (targetNeedsUpdating(foreignDto, associationMetadata)) {
			setForeignBinding(localDto, foreignDto, associationMetadata);
			ServiceHelper.updateByReflection(foreignService, foreignDto);
		}
	}

	// 
	// Handles requirements for the incoming list of related dtos
	//

	private void associateForeignDtos(ManagedObject localDto,
			ManagedObjectKey dtoKey, List<ManagedObject> addedForeignDtos,
			Object foreignService, AssociationMetadata associationMetadata,
			List<AssociatedObject> addedAssociatedObjects, ObjectMetadata objectMetadata)
			throws Exception {

		final String mid = "associateForeignDtos:  ";

		// A null list returns early. Otherwise the loop below walks addedAssociatedObjects, and
		// this list only serves as the gate and the logged size.
		if (addedForeignDtos == null) {
			log.debug(mid + "no addedForeignDtos; just return");
			return;
		}

		log.debug(mid + "entry:  addedForeignDtos size is "
				+ addedForeignDtos.size());

		for (AssociatedObject foreignDto : addedAssociatedObjects) {

			if (foreignDto == null) {
				log.debug("{}this could happen when handling binding data; just continue", mid);
				continue;
			}

			ObjectMetadata foreignObjectMetadata = objectMetadataCache
					.getObjectMetadataByDtoClass(foreignDto.getObject().getClass());

			// Type check in both directions. The target type must be allowed by this association,
			// and the local type must be allowed by the reverse binding at line 268.
			if (associationMetadata.isPolymorphic()) {
				
				List<String> okTypes = associationMetadata.getAllowedTargetObjects();
				String qualObjId = foreignObjectMetadata.getQualifiedObjectId();
				
				if (okTypes == null || !okTypes.contains(qualObjId)) {
					throw new GraniteException(
							GraniteSDKServiceMsg.POLY_ASSOC_INCLUSION_ERROR(qualObjId));
				}
			}
			
			// Derived associations accept no additions. The check runs per element, so an empty
			// added list never throws.
			if ("DERIVED"
					.equals(associationMetadata.getAssociationDefinition()
					.getType())) {
				throw new GraniteException(
						GraniteSDKServiceMsg
								.CANNOT_ADD_DERIVED_ASSOCIATION(
										associationMetadata
												.getAssociationBinding()
												.getName(),
										localDto.getClass().getSimpleName()));
			}
			
			AssociationMetadata foreignAssocMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(associationMetadata.getTargetBinding());
			if (foreignAssocMetadata.isPolymorphic()) {
				
				List<String> okTypes = foreignAssocMetadata.getAllowedTargetObjects();
				String qualObjId = objectMetadata.getQualifiedObjectId();
				
				if (okTypes == null || !okTypes.contains(qualObjId)) {
					throw new GraniteException(
							GraniteSDKServiceMsg.POLY_ASSOC_INCLUSION_ERROR(qualObjId));
				}
			}
			


			ManagedObject foreignObject = ((ManagedObject)(foreignDto.getObject()));
			
			ManagedObjectKey childKey = ((ManagedObjectKey) foreignObject
					.getKey());
			// A null key, a null key value or a key value of 0 all mean the target is not stored
			// yet, so it is created. Any other value means an existing target is linked.
			if ((childKey == null)
					|| (childKey.getKeyValue() == null)
					|| ((childKey.getKeyValue() != null) && (childKey
							.getKeyValue() == 0))) {
				if (log.isDebugEnabled())
					log.debug(mid + "childKey is empty; create foreignDto");
				createforeignDto(localDto, foreignDto, foreignService,
						associationMetadata);
			} else
				associateforeignDto(localDto, ((ManagedObject) foreignDto.getObject()),
						foreignService, associationMetadata);

		}

	}

	//
	// Only do inserts for true children.
	//

	private void createforeignDto(ManagedObject localDto,
			AssociatedObject foreignDto, Object foreignService,
			AssociationMetadata associationMetadata) throws Exception {

		final String mid = "createforeignDto:  ";

		if (log.isDebugEnabled())
			log.debug(mid + "entry");

		// A target that is neither modified nor on a source-owned association is silently not
		// created.
		if (!isaTrueChild(((ManagedObject)(foreignDto.getObject())), associationMetadata)) {
			if (log.isDebugEnabled())
				log.debug("{}not a true foreignDto; return", mid);
			return;
		}

		// insert the binding data
		ManagedObject bindingData = (ManagedObject) foreignDto.getBindingData();
		// Binding data is stored first so that it holds its key before the child is created.
		ManagedObjectKey bdKey = insertBindingData(bindingData);
		if (bdKey != null)
			bindingData.setKey(bdKey);

		// bind local Dto to foreign dto
		setForeignBinding(localDto, ((ManagedObject)foreignDto.getObject()), associationMetadata);

		// add the child foreignDto
		ManagedObjectKey key = ServiceHelper.createByReflection(foreignService, ((ManagedObject)foreignDto
				.getObject()));

		// initialize the DTO key from the key returned by createByReflection
		ManagedObject foreignObject = ((ManagedObject)(foreignDto.getObject()));
		// Replaces the target's key with the one returned by the service so later steps see the
		// stored key.
		foreignObject.setKey(key);
		
		if (log.isDebugEnabled())
			log
			.debug(mid + "created " + foreignDto.getClass().getSimpleName());

	}

	// Persists the binding Data object to the database.

	private ManagedObjectKey insertBindingData(ManagedObject bindingData) throws Exception {
		// With no binding data the method returns null, and the caller leaves the key untouched.
		if (bindingData == null)
			return null;

		final String mid = "insertBindingData:  ";

		log.debug(mid + "entry:  {}", bindingData.getClass()
				.getName());

		// add the object
		ObjectMetadata bdMetadata = objectMetadataCache
				.getObjectMetadataByDtoClass(bindingData.getClass());
		Object bdService = graniteServiceFactory
				.getService(bdMetadata.getServiceClass());

		// If the BD key is complete the service update method is called,
		// else, service create.
		ManagedObjectKey bdKey = (ManagedObjectKey) bindingData.getKey();

		// A complete key updates in place and returns that same key. Otherwise the key from create
		// is returned.
		if (KeyUtil.isKeyComplete(bdKey))
			ServiceHelper.updateByReflection(bdService, bindingData);
		else
			bdKey = ServiceHelper.createByReflection(bdService, bindingData);

		return bdKey;

	}

	// 
	// Handles requirements for the disassociation of the individual
	// association on the incoming foreign Dto.
	// Composition targets are deleted unless they still belong to a parent.
	//

	private void disAssociateforeignDto(ManagedObject localDto,
			ManagedObject foreignDto, Object service,
			AssociationMetadata associationMetadata, ObjectMetadata objectMetadata) throws Exception {

		final String mid = "disAssociateforeignDto:  ";

		AssociationDefinition associationDefinition = associationMetadata
				.getAssociationDefinition();
		String associationType = associationDefinition.getType();

		if (log.isDebugEnabled())
			log.debug(mid + "entry:  assoc type is " + associationType);

		// A composition target is deleted unless it still has a parent. Every other association
		// type skips to the update step at line 463.
		if ("COMPOSITION"
				.equals(associationType)) {

			// Typically, we delete the target child if it doesn't belong to any
			// parent.
			boolean deleteTarget = true;

			// local values
			ObjectMetadata targetMetadata = objectMetadataCache
					.getObjectMetadataByDtoClass(foreignDto.getClass());
			ManagedObjectKey targetKey = (ManagedObjectKey) foreignDto.getKey();
			Class<? extends ManagedObjectBinding> targetToSourceBindingClass = associationMetadata
					.getTargetBinding();
			AssociationMetadata targetToSourceMetadata = objectMetadataCache
					.getAssociationMetadataByBindingClass(targetToSourceBindingClass);
			String targetToSourceMaxMultiplicity = targetToSourceMetadata
					.getAssociationBinding().getMaximumMultiplicity();

			// A Revisionable local dto is treated as if the target can have
			// multiple parents
			boolean targetCanHaveMultipleParents = !("0"
					.equals(targetToSourceMaxMultiplicity) || "1"
					.equals(targetToSourceMaxMultiplicity))
					|| (localDto instanceof Revisionable);

			// If the target child can have multiple parents then we need to know
			// if the child belongs to one or more parents.
			// NB: Don't issue the query unless the target can really have multiple
			// parents
			if (targetCanHaveMultipleParents) {
				// Fetches key-only data for the target and for its reverse binding, just enough to
				// see whether any parent remains.
				ManagedObjectFetchSpec fs = new ManagedObjectFetchSpec(
						FetchSpec.Mode.KEY);
				fs
				.getBinding(targetToSourceBindingClass)
				.setTargetObjectFetchSpec(
						new ManagedObjectFetchSpec(FetchSpec.Mode.KEY));

				@SuppressWarnings("rawtypes")
				ComposedDAO<ManagedObject> targetDao = DAOClassNameToDAOFactoryMapping
						.getInstance().getDAOFromClassName(
								targetMetadata.getDaoClass().getName());

				ManagedObject tmpTarget = targetDao.get(targetKey, fs);
				Binding binding = tmpTarget
						.tryGetBinding(targetToSourceBindingClass);
				// With a remaining parent nothing is deleted, and control falls through to the
				// update step instead.
				if (binding != null && !CollectionUtils.isEmpty(binding.getTargetObjects()))
					deleteTarget = false;
			}

			// If the target child is to be deleted we delete it through its
			// service.
			if (deleteTarget) {
				String delMethodName = null;
				// deleteByKey is preferred over cascadeDeleteByKey when both are supported.
				if ( targetMetadata.getObjectModelDefinition().getSupportsDeleteOperation()) {
					delMethodName = "deleteByKey";
				} else if (targetMetadata.getObjectModelDefinition().getSupportsCascadeDeleteOperation()) {
					delMethodName = "cascadeDeleteByKey";
				}

				// Both branches return, so a composition target marked for deletion is never also
				// updated, even when no delete method is found.
				if (delMethodName == null) {
					if (log.isDebugEnabled())
						log.debug("{}could not determine delete method name; return", mid);
					return;
				} else {
					ServiceHelper.deleteByReflection(service, delMethodName, targetKey);
					return;
				}
			}

		}

		if (targetNeedsUpdating(foreignDto, associationMetadata)) {
			// bind foreignDto to localDto for deletion and update it
			setForeignBindingForDelete(localDto, foreignDto, associationMetadata);
			ServiceHelper.updateByReflection(service, foreignDto);
		}
	}

	@SuppressWarnings("unchecked")
	private void disAssociateForeignDtos(ManagedObject localDto,
			List<ManagedObject> deletedForeignDtos, Object service,
			AssociationMetadata associationMetadata, ObjectMetadata objectMetadata) throws Exception {

		final String mid = "disAssociateForeignDtos:  ";

		// if there is nothing to do, just return
		if (deletedForeignDtos == null) {
			if (log.isDebugEnabled())
				log.debug(mid + "no deleted children; just return");
			return;
		}

		if (log.isDebugEnabled())
			log.debug(mid + "entry:  deletedForeignDtos size is "
					+ deletedForeignDtos.size());
		for (ManagedObject foreignDto : deletedForeignDtos) {

			// if the foreign Dto is the owner, skip it since we can't do anything
			// about it
			if (!ObjectModelHelper.isSourceOwner(associationMetadata
					.getAssociationBinding())) {
				if (log.isDebugEnabled())
					log.debug(mid
							+ "foreignDto is the OWNER of the association; don't break it");
				continue;
			}

			if (log.isDebugEnabled())
				log.debug(mid + "break the association");

			disAssociateforeignDto(localDto, foreignDto, service,
					associationMetadata,objectMetadata);

		} // end for

	}

	// Processes the added and deleted targets of each association of the
	// local Dto

	private void handleAssociations(ManagedObject localDto, String primaryOp,
			ManagedObjectKey dtoKey, ObjectMetadata objectMetadata) throws Exception {

		final String mid = "handleAssociations:  ";

		// check essential data
		if ((localDto == null) || (objectMetadata == null)) {
			if (log.isDebugEnabled())
				log.debug(mid + "missing essential data; just return");
			return;
		}

		if (log.isDebugEnabled())
			log.debug(mid + "entry:  primaryOp is " + primaryOp
					+ ", localDto is\n" + TransferableMarshaller.toXml(localDto));

		// Per association the order is: create or link added targets, postMakeAssociations, unlink
		// deleted targets, postBreakAssociations.
		for (@SuppressWarnings("rawtypes")
		Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
				.getAssociations()) {

			AssociationMetadata associationMetadata = objectMetadataCache
					.getAssociationMetadataByBindingClass(bindingClass);

			if (!isFetchable(associationMetadata)) {
				if (log.isDebugEnabled())
					log.debug(mid
							+ " target object does not support services, skipping "
							+ bindingClass + " association");

				continue;
			}

			Binding binding = localDto.tryGetBinding(bindingClass);

			if (binding == null)
				continue; // binding may be null/nonexistent (e.g. for a

			// "derived" association)

			List<ManagedObject> addedForeignDtos = binding.getTargetObjects()
					.getAddedObjects();
			List<ManagedObject> deletedForeignDtos = binding.getTargetObjects()
					.getDeletedObjects();

			if (((addedForeignDtos != null) && (addedForeignDtos.size() != 0))
					|| ((deletedForeignDtos != null) && (deletedForeignDtos
							.size() != 0))) {
				String foreignObjectId = associationMetadata.getTargetObject();
				ObjectMetadata foreignObjectMetadata = objectMetadataCache
						.getObjectMetadataByObjectId(foreignObjectId);
				Class<?> serviceClass = objectMetadata.getServiceClass();
				Object foreignService = graniteServiceFactory
						.getService(foreignObjectMetadata.getServiceClass());
				ManagedAssociationList targets = binding.getTargetObjects();
				List<AssociatedObject> addedAssociatedObjects = AssociatedObject
						.filterFrom(targets
								.getElements(),ManagedElementList.ManagedElement.Mode.ADDED);
				// add the related dtos
				associateForeignDtos(localDto, dtoKey, addedForeignDtos,
						foreignService, associationMetadata, addedAssociatedObjects, objectMetadata);
				pluginHandler.postMakeAssociations(serviceClass, localDto,
						addedForeignDtos, deletedForeignDtos, bindingClass);
				// foreignObjectMetadata, the target type's metadata, is passed here in the
				// objectMetadata slot.
				disAssociateForeignDtos(localDto, deletedForeignDtos, foreignService,
						associationMetadata, foreignObjectMetadata);
				pluginHandler.postBreakAssociations(serviceClass, localDto,
						addedForeignDtos, deletedForeignDtos, bindingClass);

			} else {
				// There is no requirement to check for defaults in any other
				// scenario
				if (log.isDebugEnabled())
					log.debug(mid + "no children to consider; continue");
			}

		}
		
		// clear the object from the request scoped instance cache
		RequestScopedInstanceCacheHelper.invalidate(localDto);
	}

	// Returns true if the logical object has modified bindings

	private boolean hasBindingChanges(ManagedObject dto) {

		final String mid = "hasBindingChanges:  ";

		if (log.isDebugEnabled())
			log.debug("{}entry", mid);

		boolean ret = false;
		List<Binding> bindings = dto.getBindings();

		// Stops at the first binding with any added or deleted target; nested targets are not
		// inspected.
		for (Binding b : bindings) {
			// check added objects
			@SuppressWarnings("rawtypes")
			List adds = b.getTargetObjects().getAddedObjects();

			// check removed objects
			@SuppressWarnings("rawtypes")
			List deletes = b.getTargetObjects().getDeletedObjects();

			if (adds != null && adds.size() > 0) {
				ret = true;
				break;
			}

			if (deletes != null && deletes.size() > 0) {
				ret = true;
				break;
			}

		}

		if (log.isDebugEnabled())
			log.debug("{}returning {}", mid, ret);

		return ret;
	}

	// Returns true if the foreign Dto is modified or the association is
	// owned by the source.

	private boolean isaTrueChild(ManagedObject foreignDto, AssociationMetadata associationMetadata) {

		final String mid = "isaTrueChild:  ";

		if (log.isDebugEnabled())
			log.debug("{}entry", mid);

		// A modified target counts as a true child even when the source does not own the
		// association.
		boolean isMod = foreignDto.isModified();

		// a modified target is always treated as a true child
		if (isMod) {
			if (log.isDebugEnabled())
				log.debug("{}target is modified; return true", mid);
			return true;
		}

		// The association is owned by the incoming DTO

		boolean isforeignDtoOwned = ObjectModelHelper
				.isSourceOwner(associationMetadata.getAssociationBinding());

		if (log.isDebugEnabled())
			log.debug("{}isforeignDtoOwned is {}; return {}", mid,
					isforeignDtoOwned, isforeignDtoOwned);

		return isforeignDtoOwned;

	}

	//
	// Adds a key-only copy of the local Dto to the deleted targets of the
	// foreign Dto's reverse binding.
	//

	private void setForeignBindingForDelete(ManagedObject localDto,
			ManagedObject foreignDto, AssociationMetadata associationMetadata)
			throws Exception {

		final String mid = "setForeignBindingForDelete:  ";

		if (log.isDebugEnabled())
			log.debug("{}entry", mid);

		
		// The copy holds only the key. newInstance needs an accessible no-argument constructor on
		// the local DTO class.
		ManagedObject clone = localDto.getClass().newInstance();
		clone.setKey(localDto.getKey());

		Binding binding = foreignDto.getBinding(associationMetadata
				.getTargetBinding());
		// Records localDto as removed on the target's reverse binding, so the following update
		// unlinks it from the target side.
		binding.getTargetObjects().addDeleted(clone);
		
	}

	//
	// Determines if the target Dto needs updating.
	//

	@SuppressWarnings("unchecked")
	private boolean targetNeedsUpdating(ManagedObject foreignDto,
			AssociationMetadata associationMetadata) {

		final String mid = "targetNeedsUpdating:  ";

		if (log.isDebugEnabled())
			log.debug("{}entry", mid);

		// check if the association has been specifically requested to not
		// update the target object by nested process
		AssociationBinding binding = associationMetadata.getAssociationBinding();
		// Boolean.parseBoolean is true only for "true", in any case; a missing property gives
		// false.
		String skipNestedUpdate = ObjectModelHelper.getAssociationBindingPropertyValue(binding, "skipNestedUpdate");
		
		if (Boolean.parseBoolean(skipNestedUpdate)) {
			if (log.isDebugEnabled())
				log
						.debug(mid
								+ "association is defined as being skipped from nested update; return false");
			return false;
		}

		// if there are binding changes, this is definitely an update
		if (hasBindingChanges(foreignDto))
			return true;

		// if this is a link assoc -> no further processing is required. True
		// need is for updates in non-link assoc.
		if (associationMetadata.isStoredInBindingTable()) {
			if (log.isDebugEnabled())
				log
						.debug(mid
								+ "association is stored in MODELED_ASSOCIATION table; return false");
			return false;
		}
		
		AssociationDefinition assocDef = associationMetadata.getAssociationDefinition();
		if (ObjectModelHelper.isManyToManyAssociation(assocDef)) {
			if (log.isDebugEnabled())
				log
						.debug(mid
								+ "many to many; return false");
			return false;
		}

		String targetMaxMult = associationMetadata.getAssociationBinding()
				.getMaximumMultiplicity();

		// A maximum multiplicity of "1" on this binding means no update. Every other value,
		// including null, goes on to the touched check.
		if ("1".equals(targetMaxMult)) {
			if (log.isDebugEnabled())
				log
						.debug(mid
								+ "target cardinality is 1; return false");
			return false;
		}

		// if we've already updated the target, then we must not have it
		// processed further
		RequestContext requestContext = RequestContext.getRequestContext();
		// Example key: "Object Touched/com.example.Port/42". This method only reads the map entry
		// and never adds one.
		String key = "Object Touched" + "/"
				+ foreignDto.getClass().getName() + "/"
				+ foreignDto.getKey().getKeyValue();

		ManagedObject storedDto = (ManagedObject) requestContext.getObjectsMap()
				.get(key);

		if (storedDto != null) {
			if (log.isDebugEnabled())
				log.debug("{}already touched {}; return", mid,
						foreignDto.getClass().getSimpleName());
			return false;
		}

		if (log
				.isDebugEnabled())
			log
					.debug("{}at this point, we know the cardinality is source 1, target N, "
							+ "the association is not stored in the MODELED_ASSOCIATION table, "
							+ "and we have not already touched the target; return true", mid);

		return true;

	}

}
