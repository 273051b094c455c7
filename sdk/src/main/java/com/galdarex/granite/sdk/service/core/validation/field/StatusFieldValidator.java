package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.sdk.dto.RootDeploymentStatus;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.core.ServiceHelper;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;
import com.galdarex.granite.sdk.util.StatusHelper;

import javax.inject.Inject;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For objects with the deployment life cycle feature, prevent an update that transitions the status of a stored
 * object from a PENDING root status to a DECOMMISSIONED root status.
 */
public class StatusFieldValidator implements FieldValidator {

	private static final Logger log = LoggerFactory.getLogger(StatusFieldValidator.class);
	
	private StatusHelper statusHelper;
	private GraniteServiceFactory graniteServiceFactory;
	private ObjectMetadataCache objectMetadataCache;


	@Inject
	public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}
	
	public GraniteServiceFactory getGraniteServiceFactory() {
		return graniteServiceFactory;
	}

	public void setGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
		this.graniteServiceFactory = graniteServiceFactory;
	}

	public void setStatusHelper(StatusHelper statusHelper) {
		this.statusHelper = statusHelper;
	}

	/**
	 * Throws only on an Update of a dirty "status" field, on a type with the deployment life cycle
	 * feature, whose new root status is DECOMMISSIONED while the stored object's root status is
	 * PENDING. Every other path returns without error.
	 */
	@Override
	public <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException,
			Exception {
		String mid = "validate:  ";
		log.debug("{}entry", mid);

		// only check status on update action
		
		if (action == Action.Update) {
			
			// retrieve ObjectMetadata for the DTO by class
			ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
			
			if (objectHasDlcFeature(objectMetadata)) {

				if (fieldName.equals("status") && field.isDirty()) {
										
					
					// get the root status of the new status value of the DTO
					RootDeploymentStatus newRootStatus = statusHelper.getRootStatus(objectMetadata, field.toString());
					log.debug("New Root Status is {}", newRootStatus);
					

					// If the dto key is not complete, then just return
					if (!dto.getKey().isKeyComplete()) {
						if (log.isDebugEnabled()) {
							log.debug("{} dto is missing key; just return", mid);
						}
						return;
					}
					
					
					// The stored value is needed only for a move to DECOMMISSIONED, so the
					// database fetch happens just in that case.
					if (newRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
						// a PENDING deployment cannot be transitioned to DECOMMISSIONED.
						
						// get the status of the dto from the db
						Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
						ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();
						
						// The service type comes from metadata at run time, so fetchByKey is
						// called reflectively with a default fetch spec.
						ManagedObject obj = (ManagedObject) MethodUtils.invokeMethod(service, 
								"fetchByKey", new Object[] {dto.getKey(), fetchSpec});
						
						// If no object exists with the DTO's primary key, then return without error.
						if (obj == null) {
							if (log.isDebugEnabled()) {
								log.debug("{}no DTO exists with key {}; just return", mid, dto.getKey().getKeyValue());
							}
							return;
						}
						
						// get the root status of the old status value of the DTO
						StringField dbStatusValue = (StringField) ServiceHelper.getFieldByName(obj, "status");
						RootDeploymentStatus oldRootStatus = statusHelper.getRootStatus(objectMetadata, dbStatusValue.toString());
						log.debug("Old Root Status is {}", oldRootStatus);
						
						// Any old root status other than PENDING allows the move to
						// DECOMMISSIONED.
						if (oldRootStatus.equals(RootDeploymentStatus.PENDING)) {
							// error
							throw new GraniteException(GraniteSDKServiceMsg.INVALID_STATUS_TRANSITION(action.toString(), obj.getClass().getSimpleName(), dto.getKey().getKeyValue().toString()));
						} else {
							// status transition is fine.
							if (log.isDebugEnabled()) {
								log.debug("DB status value is not PENDING.  Status transition is allowed.");
							}
							return;
						}
						
					} else {
						// not being transitioned to DECOMMISSIONED.  No validation needed.
						if (log.isDebugEnabled()) {
							log.debug("Status value is not being transitioned to DECOMMISSIONED.  No validation needed.");
						}
						return;
					}
					
				} else {
					// not status or not dirty; no validation necessary
					return;
				}
				
			} else {
				// missing DLC feature.  No validation necessary
				if (log.isDebugEnabled()) {
					log.debug("Deployment Life Cycle feature is missing.  No status validation needed.");
				}
				return;
			}
			
		} else {
			if (log.isDebugEnabled()) {
				log.debug("No status field validation needed for {} action.", action);
			}
			return;
		}

	}
	
	/**
	 * The feature must appear as this exact string in the metadata's feature collection.
	 */
	private boolean objectHasDlcFeature(ObjectMetadata objectMetadata) {
		
		String dlcFeature = "gsf:deploymentLifeCycle";
		return objectMetadata.getFeatures().contains(dlcFeature);
	}
	
}
