package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Abstract base class with helpers for handling the bindings of associated DTOs.
 */

public abstract class AbstractNestedHandler {
	private static final Logger log = LoggerFactory.getLogger(AbstractNestedHandler.class);

    /** the GraniteServiceFactory to locate services */
	protected GraniteServiceFactory graniteServiceFactory;
	
	/** the ObjectMetadataCache for DTO metadata */
	protected ObjectMetadataCache objectMetadataCache;

	/** setter method for GraniteServiceFactory (injected)
	 * @see GraniteServiceFactory
	 */   
	@Inject @Named("core.graniteServiceFactory")
	public void setGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
		this.graniteServiceFactory = graniteServiceFactory;
	}
	
	/** setter method for ObjectMetadataCache
	 *  @see ObjectMetadataCache
	 */
	public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}

	/**
	 * Sets the appropriate foreign side of the binding to the local DTO.
	 * <p/>
	 * Note:  If the association is stored in the binding table and the foreign DTO's key is complete,
	 * this method will do nothing because the forward binding will perform the operation. This
	 * optimization will reduce unnecessary traffic.
	 * @param localDto the local DTO
	 * @param foreignDto the foreign DTO (source or target)
	 * @param associationMetadata the local-to-foreign AssociationMetadata
	 * @throws Exception underlying exception
	 */
    protected void setForeignBinding(ManagedObject localDto,
                                   ManagedObject foreignDto,
                                   AssociationMetadata associationMetadata) throws Exception {
        String mid = "setForeignBinding:  ";
        if (log.isDebugEnabled()) {
       	    log.debug(mid + "entry");
        }
       	// When the association lives in a binding table and the foreign key is complete, the
       	// foreign side is left untouched. A foreign DTO whose key is still incomplete falls
       	// through and gets the link here.
       	if (associationMetadata.isStoredInBindingTable() && KeyUtil.isKeyComplete(foreignDto.getKey())) {
       		// optimization; avoid property performing binding on foreign side if completed via forward relationship
       		return;
        }
        // backward binding class
        Class<? extends Binding<?>> foreignToLocalBindingClass = associationMetadata.getTargetBinding();
        // backward binding
        Binding foreignToLocalBinding = foreignDto.getBinding(foreignToLocalBindingClass);
        /* clone shallow copy of localDto */
        ManagedObject localClone = (ManagedObject) localDto.getClass().newInstance();
        // The clone carries the local key and nothing else. The foreign side receives a key-only
        // reference to the local DTO, not its data. The local class needs a public no-arg
        // constructor.
        localClone.setKey(localDto.getKey());
        // forward binding class
        Class<? extends Binding<?>> localToForeignBindingClass = associationMetadata.getSourceBinding();
        // forward binding
        Binding localToForeignBinding = localDto.tryGetBinding(localToForeignBindingClass);
        // Without a forward binding on localDto, the clone goes to the foreign side with no
        // binding data attached.
        if (localToForeignBinding != null) {
        	/* we have a forward binding.  Reconstruct the original forward binding on clone */
        	/* cloneized foreignClone for reconstruction of backward binding */
        	Object foreignClone = foreignDto.getClass().newInstance();
        	/* forward binding */
        	ManagedAssociationList targets = localToForeignBinding.getTargetObjects();
        	/* get added targets */
        	List<AssociatedObject> adds = AssociatedObject.filterFrom(targets.getElements(), ManagedElementList.ManagedElement.Mode.ADDED);
        	// filterFrom returns null only for a null element list. An empty list simply skips the
        	// loop.
        	if (adds != null) {
        		for (AssociatedObject associated:adds) {
        		    ManagedObject obj = (ManagedObject)associated.getObject();
        		    // Elements are matched to foreignDto with equals. Every ADDED element equal to
        		    // it is copied, so duplicates each contribute an entry.
        		    if (obj.equals(foreignDto)) {
                        ManagedObject bd = (ManagedObject)associated.getBindingData();
        		        // Added elements without binding data contribute nothing to the clone.
        		        if (bd != null) {
        		            LongKey bdKey = ((ManagedObject) associated.getBindingData()).getKey();
        		        /* clone shallow copy of bindingData and add to backward binding */
        		            ManagedObject bdClone = (ManagedObject)associated.getBindingData().getClass().newInstance();
        		            // Like the local clone, the binding data copy keeps only its key.
        		            bdClone.setKey(bdKey);
        		            // The key-only binding data is loaded into the clone's
        		            // local-to-foreign binding. It is paired with a blank foreign
        		            // instance, not with foreignDto itself.
        		            Binding cloneBinding = localClone.getBinding(localToForeignBindingClass);
                            cloneBinding.getTargetObjects().loadOne(foreignClone, bdClone);
        		        }
        		    }
        		}	
        	}
        }
        log.debug("{}clone is \n{}", mid, TransferableMarshaller.toXml(localClone));
        // The foreign DTO's backward binding receives the key-only clone, never localDto itself.
        foreignToLocalBinding.getTargetObjects().add(localClone);
    }
    
    /** 
     * Checks whether DTO at this association metadata is fetchable through a service
     * (i.e. has a concrete service and doesn't use persistence to manage the binding)
     * @return true if it is
     */
    protected boolean isFetchable(AssociationMetadata associationMetadata) throws Exception {
    	ObjectMetadata targetObject = this.objectMetadataCache.getObjectMetadataByObjectId(associationMetadata.getTargetObject());
    	boolean result = targetObject.getObjectModelDefinition().getSupportsServices();
    	// A target object without services is reported as not fetchable, and the binding property
    	// is not consulted.
    	if (result) {
    		// target object has a concrete service.  But does not consider fetchable if service uses persistence
    		// to manage the binding
    		AssociationBinding associationBinding = associationMetadata.getAssociationBinding();
            String persistenceManagedFetchString = ObjectModelHelper.getAssociationBindingPropertyValue(associationBinding, "persistenceManagedFetch");
            // Boolean.parseBoolean gives false for null or any text other than "true" in any case.
            // A missing property therefore leaves the association fetchable, and only "true" turns
            // it off.
            result = !Boolean.parseBoolean(persistenceManagedFetchString);
    	}
    	return result;
    }
}
