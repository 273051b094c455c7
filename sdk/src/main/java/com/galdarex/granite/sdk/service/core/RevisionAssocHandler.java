package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles nested association operations on the revision.
 */
public class RevisionAssocHandler extends AbstractNestedHandler {

    // Logger
    private static final Logger log = LoggerFactory
            .getLogger(RevisionAssocHandler.class);

    // Nested Fetch Handler
    private NestedFetchHandler nestedFetchHandler;

    // Configuration Properties to read the revision association enable flag
    private ConfigurationProperties configurationProperties;

    // A convenience to store flag to allow/disallow association
    private Boolean enabled = null;

    /**
     * Sets configuration properties.
     * 
     * @param configurationProperties
     *            configuration properties
     */
    @Inject
    @Named("core.applicationProperties")
    public void setConfigurationProperties(
            ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    /**
     * @param nestedFetchHandler
     *            handler
     */
    public void setNestedFetchHandler(NestedFetchHandler nestedFetchHandler) {
        this.nestedFetchHandler = nestedFetchHandler;
    }

    /**
     * Copy associations from the fromDto to the toDto. Associations to the
     * template are not copied. Note that if an object in an association is
     * marked for delete, it is not copied.
     * 
     * @param fromDto
     *            dto to copy from
     * @param toDto
     *            dto to copy to
     * @param objectMetadata
     *            object metadata for data type
     * @throws Exception
     *             exception
     */
    protected void copyAssociations(ManagedObject fromDto, ManagedObject toDto,
            ObjectMetadata objectMetadata) throws Exception {

        String mid = "copyAssociations:  ";
        // The null checks are inline because this log line runs before the parameter validation
        // below.
        log.debug("{}entry:  dto class is {}, id is {}", mid,
                fromDto == null ? null : fromDto.getClass().getSimpleName(),
                fromDto == null ? null : fromDto.getKey().getKeyValue());

        // Parameter validation.
        if (fromDto == null || toDto == null || objectMetadata == null) {
            // Missing objects or metadata end the copy quietly instead of raising an error.
            log.debug("{}missing essential data; just return", mid);
            return;
        }

        // get template, if any
        Class<? extends ManagedObjectBinding> templateBindingClass = objectMetadata
                .getTemplateBinding();

        // Iterate through each association and copy assocation items
        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
                .getAssociations()) {
            AssociationMetadata associationMetadata = objectMetadataCache
                    .getAssociationMetadataByBindingClass(bindingClass);
            log.debug("{}association name is {}", mid,
                    associationMetadata.getAssociationName());

            // An association is copied only if it passes every filter below: it is fetchable, not
            // an audit trail, not the template binding, present on the source and not DERIVED.
            if (!isFetchable(associationMetadata)) {
                log.debug("{}association is not fetchable; continue", mid);
                continue;
            }

            if (ObjectModelHelper.isAuditTrail(associationMetadata
                    .getAssociationBinding())) {
                log.debug("{}auditTrail association is skipped; continue", mid);
                continue;
            }

            // skip binding to template
            if (bindingClass.equals(templateBindingClass)) {
                // Template associations stay with the source, so the copy never receives them.
                log.debug("{}skip binding to template", mid);
                continue;
            }
            Binding binding = fromDto.tryGetBinding(bindingClass);

            // Associations absent on the source are skipped rather than created empty on the
            // target.
            if (binding == null) {
                continue;
            }

            // check for association type here
            if (associationMetadata.getAssociationDefinition().getType()
                    .equals("DERIVED")) {
                log.debug("{}don't copy derived assoications {}", mid,
                        associationMetadata.getAssociationName());
                continue;
            }

            ManagedList associatedObjects = binding.getTargetObjects();

            // Targets are appended to whatever the target binding already holds, and nothing
            // existing there is removed.
            populateAssociatedObjects(associatedObjects, toDto,
                    associationMetadata);
        }

    }

    /**
     * Checks whether changes to the associations are allowed. If disabled
     * (sdk.service.revision.associations.enabled) an exception is fired if
     * changes are being made to the associations.
     * 
     * @param localDto
     *            The object under operation.
     * @param objectMetadata
     *            The associated meta data.
     * @throws Exception
     *             exception
     */
    protected void validateAssociations(ManagedObject localDto,
            ObjectMetadata objectMetadata) throws Exception {

        String mid = "validateAssociations:  ";
        // Parameter validation.
        if (localDto == null || objectMetadata == null) {
            // If the conditions are not met, we don't do anything
            if (log.isDebugEnabled()) {
                log.debug("{}missing essential data; just return", mid);
            }
            return;
        }

        // The whole object is marshalled to XML only when debug logging is on, since building that
        // string is the costly part.
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  localDto is\n"
                    + TransferableMarshaller.toXml(localDto));
        }

        // Iterate through each association and check assocation items
        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata
                .getAssociations()) {

            AssociationMetadata associationMetadata = objectMetadataCache
                    .getAssociationMetadataByBindingClass(bindingClass);

            // Associations that are not fetchable are never checked, so changes to them pass even
            // when associations are disabled.
            if (!isFetchable(associationMetadata)) {
                if (log.isDebugEnabled()) {
                    log.debug(mid
                            + " target object does not support services, skipping "
                            + bindingClass + " association");
                }
                continue;
            }

            Binding binding = localDto.tryGetBinding(bindingClass);
            if (binding != null) {
                // When associations are enabled, every change passes. When disabled, any added or
                // deleted target object fails the request, while a binding with no additions or
                // deletions passes.
                if (!isAssociationEnabled()) {
                    // Get the list of added associations and deleted
                    // associations and throw
                    // exceptions for both if not empty.
                    List<ManagedObject> addedForeignDtos = binding
                            .getTargetObjects().getAddedObjects();
                    List<ManagedObject> deletedForeignDtos = binding
                            .getTargetObjects().getDeletedObjects();
                    // A null list counts as empty, and additions are checked before deletions;
                    // both raise the same exception.
                    if (addedForeignDtos != null && (addedForeignDtos.size() > 0)) {
                        throw new GraniteException(GraniteSDKServiceMsg
                                .ASSOCIATIONS_NOT_ALLOWED());
                    } else if (deletedForeignDtos != null
                            && (deletedForeignDtos.size() > 0)) {
                        throw new GraniteException(GraniteSDKServiceMsg
                                .ASSOCIATIONS_NOT_ALLOWED());
                    }

                }
            }

        }

    }

    /**
     * If configuration flag sdk.service.revision.associations.enabled exists
     * and is set to true (or doesn't exist) then allow an association making
     * request else if it is set to false do not allow any request with any
     * association making or removing ops.
     * 
     * @return true->allowed, false->disallowed
     */
    private boolean isAssociationEnabled() throws Exception {

        String mid = "isAssociationEnabled:  ";

        // Configuration is read only on the first call, and the result is kept for the life of
        // this handler, so later changes to the property are not seen.
        if (enabled == null) {
            if (configurationProperties == null) {
                // Without configuration properties, associations are allowed.
                enabled = true;
            } else {
                // When the property is absent, the default of true allows associations.
                enabled = configurationProperties.getBooleanProperty(
                        "sdk.service.revision.associations.enabled", true);
            }
        }

        log.debug("{}returning {}", mid, enabled);
        return enabled.booleanValue();
    }

    /**
     * Populates the target objects in the association.
     * 
     * @param associatedObjects
     *            The associated objects.
     * @param localDto
     *            The object under operation.
     * @param associationMetadata
     *            The MetaData.
     * @throws Exception
     *             exception
     */
    private void populateAssociatedObjects(
            ManagedList<ManagedObject> associatedObjects,
            ManagedObject localDto, AssociationMetadata associationMetadata)
            throws Exception {

        String mid = "populateAssociatedObjects:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }
        // Return if associated Objects is not populated

        if (associatedObjects == null) {
            return;
        }

        // Extract the binding class.
        Class<? extends ManagedObjectBinding<?>> bindingClass = associationMetadata
                .getSourceBinding();

        // Get the binding.
        Binding binding = localDto.getBinding(bindingClass);

        // Iterate through the elements and add.
        for (Iterator iter = associatedObjects.iterator(); iter.hasNext();) {
            // Objects that the target's own binding already marks as deleted are not added back.
            ManagedObject obj = (ManagedObject) iter.next();

            // if the obj is being deleted, don't make an association to it.
            if (objIsBeingDeleted(localDto, obj, binding)) {
                continue;
            }

            // Get the target objects and add into the binding.
            binding.getTargetObjects().add(obj);

        }
    }

    /**
     * return true if the item is being deleted within the association,
     * otherwise return false.
     * 
     * @param localDto
     *            dto
     * @param obj
     *            object
     * @param originalBinding
     *            binding
     * @return true if the item is being deleted within the association,
     *         otherwise return false.
     */
    private boolean objIsBeingDeleted(ManagedObject localDto, ManagedObject obj, Binding originalBinding) {

        ManagedAssociationList targets = originalBinding.getTargetObjects();

        // get a list of any items marked for delete
        List<AssociatedObject> deletes = AssociatedObject.filterFrom(targets
                .getElements(), ManagedElementList.ManagedElement.Mode.DELETED);

        // if it's an item marked for delete, remove it from the list.
        for (AssociatedObject ao : deletes) {
            // Matching uses equals on the objects, so only an entry equal to the copied object
            // counts as deleted.
            if (ao.getObject().equals(obj)) {
                // Returning right after the removal ends the loop, so iteration never continues
                // over the modified list.
                deletes.remove(ao);
                return true;
            }
        }
        return false;
    }
}
