/*
 * Copies the owned composition children of one managed object onto another. handleCopy walks every
 * association in the source's metadata. It keeps only associations that are fetchable, where the
 * source is OWNER, whose type is COMPOSITION and whose target model supports copyFrom. For each
 * one it fetches the children through the NestedFetchHandler and copies each child through the
 * target service's copyFrom by reflection. It then hands the copies to populateAssociatedObjects,
 * which empties the destination's binding and fills it with them. The fetch handler must be set
 * before handleCopy reaches such an association.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.persistence.dto.BindingData;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NestedCopyHandler 
extends AbstractNestedHandler {

    private static final Logger log = LoggerFactory.getLogger(NestedCopyHandler.class);

    /**
     * Supplies the child fetches in handleCopy; it is dereferenced without a check, so it must be
     * set through the setter before handleCopy meets a copyable composition.
     */
    private NestedFetchHandler nestedFetchHandler;

    /**
     * @param nestedFetchHandler the nestedFetchHandler to set
     */
    public void setNestedFetchHandler(final NestedFetchHandler nestedFetchHandler) {
        this.nestedFetchHandler = nestedFetchHandler;
    }

    /**
     * Returns at once when any argument is null. For each qualifying association the destination's
     * binding is replaced by copies of the source's children. An association dropped by a filter,
     * or whose fetch returns null, leaves the destination's binding as it was.
     */
    protected void handleCopy(final ManagedObject fromDto, final ManagedObject toDto, final ObjectMetadata objectMetadata)
    throws Exception {
        final String mid = "handleCopy:  ";

        // The entry log runs before the null check, so it tests fromDto itself rather than
        // dereference a null source.
        if (log.isDebugEnabled() && fromDto != null) {
            log.debug("{}entry:  dto class is {}, id is {}", new Object[] {mid, fromDto.getClass().getSimpleName(), fromDto.getKey().getKeyValue()});
        }

        if ((fromDto == null) || (toDto == null) || (objectMetadata == null)) {
            if (log.isDebugEnabled()) {
                log.debug("{}missing essential data; just return", mid);
            }
            return;
        }

        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations()) {

            final AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            if (log.isDebugEnabled()) {
                log.debug("{}association name is {}", mid, associationMetadata.getAssociationName());
            }

            // Skip any binding that is not fetchable.
            if (!isFetchable(associationMetadata)) {
                if (log.isDebugEnabled()) {
                    log.debug("{}association is not fetchable; continue", mid);
                }
                continue;
            }

            // Skip any association in which *this* object is not the owner.
            if (!"OWNER".equals(associationMetadata.getAssociationBinding().getType())) {
                if (log.isDebugEnabled()) {
                    log.debug("{}association binding is not OWNER; continue", mid);
                }
                continue;
            }
            
            final String associationType = associationMetadata.getAssociationDefinition().getType();

            // Skip unless composition type
            if (!"COMPOSITION".equals(associationType)) {
                if (log.isDebugEnabled()) {
                    log.debug("{}association type is not COMPOSITION; continue", mid);
                }
                continue;
            }

            ManagedObject[] copiedObjects = new ManagedObject[0];

            final String bindingType = associationMetadata.getAssociationBinding().getType();
            
            if ("OWNER".equals(bindingType)) {
                // Fetch the owned children so copies of them can be placed on the new object.
                final String foreignObjectId = associationMetadata.getTargetObject();
                final ObjectMetadata foreignObjectMetadata = objectMetadataCache.getObjectMetadataByObjectId(foreignObjectId);
                
                // Skip unless the foreign object model supports the copyFrom operation.
                if (!foreignObjectMetadata.getObjectModelDefinition().getSupportsCopyFromOperation()) {
                    log.debug("{}copyFrom operation is not supported on {}; just continue",
                            mid, foreignObjectId);
                    continue;
                }

                // A default fetch spec whose only binding is this association, with a default spec
                // for its targets, so the children themselves are loaded.
                final ManagedObjectFetchSpec foreignFetchSpec = new ManagedObjectFetchSpec();

                foreignFetchSpec.getBinding(bindingClass).setTargetObjectFetchSpec(new ManagedObjectFetchSpec());

                // The prepopulate call comes before the fetch and takes the same source, spec,
                // metadata and flag.
                nestedFetchHandler.prepopulateTargetsToCache(fromDto, foreignFetchSpec, associationMetadata, true);

                final AssociatedObject<ManagedObject, BindingData>[] associatedObjects =
                    nestedFetchHandler.fetchAssociatedObjects(fromDto, foreignFetchSpec, associationMetadata, true);

                if (associatedObjects == null) {
                    continue;
                }

                // Resolved once per association and reused for every child's copy.
                final Object service = graniteServiceFactory.getService(foreignObjectMetadata.getServiceClass());

                // Copy each associated child through the foreign service's copyFrom operation.
                copiedObjects = new ManagedObject[associatedObjects.length];
                int i = 0;

                for (AssociatedObject<ManagedObject, BindingData> obj : associatedObjects) {
                    final ManagedObject child = obj.getObject();

                    if (log.isDebugEnabled()) {
                        log.debug("{}associated obj class is {}, id is {}",
                                new Object[] {mid, child.getClass().getSimpleName(), child.getKey().getKeyValue()});
                    }

                    // Each copy is made from the child's key alone, and copiedObjects keeps fetch
                    // order; three fetched children give a three-element array in the same order.
                    copiedObjects[i++] =
                            ServiceHelper.copyFromByReflection(service, (ManagedObjectKey) child.getKey());
                }
            } else {
                // Otherwise reuse the target objects already present on the source object.
                final ManagedObjectBinding binding = fromDto.tryGetBinding(bindingClass);

                if ((binding != null) && (binding.getTargetObjects() != null) && (!binding.getTargetObjects().isEmpty())) {
                    final List<ManagedObject> targetObjects = binding.getTargetObjects();
                    copiedObjects = targetObjects.toArray(new ManagedObject[0]);
                }
            }
            
            // Replaces whatever the destination held for this association with the copies.
            populateAssociatedObjects(copiedObjects, toDto, associationMetadata);
        }
    }

    /**
     * 
     * @param associatedObjects - these will be directly added to the binding in localDto.  
     *        May be empty or null.
     * @param localDto 
     * @param associationMetadata
     */
    private void populateAssociatedObjects(final ManagedObject[] associatedObjects, final ManagedObject localDto,
            final AssociationMetadata associationMetadata)
    throws Exception {
        final String mid = "populateAssociatedObjects:  ";

        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        // Remove any objects that are already associated.
        final Class<? extends Binding<?>> bindingClass = associationMetadata.getSourceBinding();

        // The lookup uses the association's source binding class; tryGetBinding may return null,
        // in which case there is nothing to remove.
        Binding binding = localDto.tryGetBinding(bindingClass);

        if ((binding != null) && (binding.getTargetObjects() != null) && (!binding.getTargetObjects().isEmpty())) {
            final ManagedList<ManagedObject> targets = binding.getTargetObjects();
            // Removal runs over a snapshot array because removing from targets while iterating it
            // directly would change the list under the loop.
            final ManagedObject[] targetsArray = targets.toArray(new ManagedObject[0]); 

            for (ManagedObject o : targetsArray) {
                targets.remove(o);
            }

            // Clear the deleted-objects list left by the removals above.
            targets.getDeletedObjects().clear();
        }

        // ArrayUtils.isEmpty is true for both null and zero length, so either input leaves the
        // destination binding emptied, or untouched if it had no targets.
        if (ArrayUtils.isEmpty(associatedObjects)) {
            return;
        }

        // Looked up again because the earlier lookup may have returned null, and the binding is
        // written to from here on.
        binding = localDto.getBinding(bindingClass);

        final ManagedList<ManagedObject> targets = binding.getTargetObjects();

        // Objects are added in array order; nothing here checks for duplicates already in the
        // list.
        for (ManagedObject o : associatedObjects) {
            targets.add(o);
        }
    }
}
