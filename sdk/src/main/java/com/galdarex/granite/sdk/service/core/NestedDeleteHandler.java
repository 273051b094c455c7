/*
 * Deletes the children an object holds through associations of a given type, calling each target
 * object's own service, and reports broken associations to plugins. handleDelete filters
 * associations by fetchability, the deleteAssociatedObjects property, the requested type and the
 * binding side. It fetches the children by key with the request's query limit lifted, and deletes
 * only children that have no other parent. getDeleteMethodName chooses deleteByKey or
 * cascadeDeleteByKey from the target model's supported operations and from whether a cascade is
 * recorded for the dto in the request context. It throws GraniteException when no delete operation
 * is possible. preHandleDelete and postHandleDelete pass every binding's targets to the plugin
 * handler as a delete list.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.BindingData;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.Revisionable;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.plugin.PluginHandler;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NestedDeleteHandler 
extends AbstractNestedHandler {

    private static final Logger log = LoggerFactory.getLogger(NestedDeleteHandler.class);

    /**
     * Loads children by key in handleDelete; it is dereferenced without a check, so it must be set
     * before handleDelete runs.
     */
    private NestedFetchHandler nestedFetchHandler;


    /**
     * @param nestedFetchHandler the nestedFetchHandler to set
     */
    public void setNestedFetchHandler(final NestedFetchHandler nestedFetchHandler) {
        this.nestedFetchHandler = nestedFetchHandler;
    }

    /**
     * Receives the pre and post break-association callbacks; it is set through the injected
     * setter.
     */
    private PluginHandler pluginHandler;

    @Inject
    public void setPluginHandler(final PluginHandler pluginHandler) {
        this.pluginHandler = pluginHandler;
    }

    /**
     * type selects the association type to process, for example "COMPOSITION" or "AGGREGATION". It
     * is the receiver of equals, so it must not be null. A GraniteException from
     * getDeleteMethodName stops the loop, and children deleted before it stay deleted.
     */
    protected void handleDelete(final ManagedObject dto, final ObjectMetadata objectMetadata, final String type) throws Exception {
        final String mid = "handleDelete:  ";

        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  type is " + type);
        }

        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations()) {
            final AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            // Skip any binding that is not fetchable.
            if (!isFetchable(associationMetadata)) {
                continue;
            }

            final AssociationBinding associationBinding = associationMetadata.getAssociationBinding();

            // Skip unless the binding allows deleting its associated objects.
            final String deleteAssociatedObjectsValue = 
                ObjectModelHelper.getAssociationBindingPropertyValue(associationBinding, "deleteAssociatedObjects");
            // Only "never", in any letter case, disables deletion. "NEVER" skips the association,
            // while "always" or a missing (null) value lets it proceed.
            final boolean deleteAssociatedObjects = (!"never".equalsIgnoreCase(deleteAssociatedObjectsValue));

            if (!deleteAssociatedObjects) {
                if (log.isDebugEnabled()) {
                    log.debug(mid + "isDeleteAssociatedObjects is false; continue");
                }
                continue;
            }


            final AssociationDefinition associationDefinition = associationMetadata.getAssociationDefinition();
            final String associationType = associationDefinition.getType();

            // If the association type does not match the desired
            // association type then skip the metadata.
            if (!type.equals(associationType)) {
                if (log.isDebugEnabled()) {
                    log.debug(mid + "metadata association type is " + associationType + "; continue");
                }
                continue;
            }

            // Skip any case where we are OWNED.
            if ("OWNED".equals(associationBinding.getType())) {
                if (log.isDebugEnabled()) {
                    log.debug(mid + "metadata binding type is " + associationBinding.getType() + "; continue");
                }
                continue;
            }

            final String foreignObjectId = associationMetadata.getTargetObject();
            final ObjectMetadata foreignObjectMetadata = objectMetadataCache.getObjectMetadataByObjectId(foreignObjectId);


            // Service used to delete the related objects.
            final Object service = graniteServiceFactory.getService(foreignObjectMetadata.getServiceClass());


            // Fetch specs from source to target and back from target to source.
            final ManagedObjectFetchSpec srcToTarFS = new ManagedObjectFetchSpec(FetchSpec.Mode.KEY);
            final ManagedObjectFetchSpec tarToSrcFS = new ManagedObjectFetchSpec(FetchSpec.Mode.KEY);

            // Both specs are in KEY mode: the source spec reaches the children through the source
            // binding, and the nested spec may later be given the way back to each child's
            // parents.
            srcToTarFS.getBinding(associationMetadata.getSourceBinding()).setTargetObjectFetchSpec(tarToSrcFS);

            final Class<? extends ManagedObjectBinding> targetToSourceBindingClass = associationMetadata.getTargetBinding(); 
            final AssociationMetadata targetToSourceMetadata =
                objectMetadataCache.getAssociationMetadataByBindingClass(targetToSourceBindingClass);
            
            // The reverse multiplicity is read, as a string, from the association metadata of the
            // target's own binding.
            final String targetToSourceMaxMultiplicity = targetToSourceMetadata.getAssociationBinding().getMaximumMultiplicity();

            // A target may have several parents unless the reverse multiplicity is 0 or 1, or the dto is revisionable.
            final boolean targetCanHaveMultipleParents = 
                (!("0".equals(targetToSourceMaxMultiplicity) || "1".equals(targetToSourceMaxMultiplicity))) || (dto instanceof Revisionable);

            // A reverse maximum of "*" gives true, so each child's parent list is fetched with a
            // default spec. "1" on a non-Revisionable dto gives false, so no parents are fetched
            // and every child is deleted outright.
            if (targetCanHaveMultipleParents) {
                tarToSrcFS.getBinding(associationMetadata.getTargetBinding()).setTargetObjectFetchSpec(new ManagedObjectFetchSpec());
            }

            // Lift the query limit while fetching so the full set of children is considered; restore it afterwards.
            final DsReference ds = RequestContext.getRequestContext().getRegionalDsReference();
            // The old limit is captured first so the finally block restores it even when a fetch
            // throws.
            int oldLimit = ds.getQueryLimit();
            ds.setQueryLimit(-1);
            AssociatedObject<ManagedObject, BindingData>[] children = null;
            try {
                nestedFetchHandler.prepopulateTargetsToCache(dto, srcToTarFS, associationMetadata, false);
                children = nestedFetchHandler.fetchAssociatedObjects(dto, srcToTarFS, associationMetadata, false);
            }
            finally {
                ds.setQueryLimit(oldLimit);
            }

            // Delete only children that have no parent other than this dto.
            for (AssociatedObject<ManagedObject, BindingData> associatedObject : children) {
                final ManagedObject child = associatedObject.getObject();
                final Binding<?> targetToSourceBinding;
                final ManagedList<?> parents;
                // The checks short-circuit in order. A single-parent association deletes at once.
                // Otherwise a child is deleted when it lacks the reverse binding or its parent
                // list, or lists at most one parent; a child listing two parents is kept.
                if ((!targetCanHaveMultipleParents)
                        || ((targetToSourceBinding = child.tryGetBinding(associationMetadata.getTargetBinding())) == null)
                        || ((parents = targetToSourceBinding.getTargetObjects()) == null)
                        || (parents.size() <= 1)) {
                    // The method name is resolved again for each child and may throw after earlier
                    // children were already deleted.
                    final String deleteMethodName = getDeleteMethodName(dto, foreignObjectMetadata, type);
                    // The delete is invoked on the target service by reflection, given only the
                    // child's key.
                    ServiceHelper.deleteByReflection(service, deleteMethodName, (ManagedObjectKey) child.getKey());
                }
            }
        }
    }

    /**
     * Passes every binding on dto to the plugin handler's pre callback. The add list is always a
     * new empty list, and the delete list is the binding's current targets. The raw Class cast
     * lets the binding's runtime class stand as the binding class argument.
     */
    protected void preHandleDelete(final ManagedObject dto, final ObjectMetadata objectMetadata) throws Exception {
        final Class<?> serviceClass = objectMetadata.getServiceClass();

        for (final Binding binding : dto.getBindings()) {
            pluginHandler.preBreakAssociations(
                    serviceClass,
                    dto, // source object
                    new ArrayList<>(), // addList
                    binding.getTargetObjects(), // deleteList
                    (Class) binding.getClass()); // bindingClass
        }
    }

    /**
     * Does the same as preHandleDelete through the post callback, with an empty add list and each
     * binding's current targets.
     */
    protected void postHandleDelete(final ManagedObject dto, final ObjectMetadata objectMetadata) throws Exception {
        final Class<?> serviceClass = objectMetadata.getServiceClass();

        for (final Binding binding : dto.getBindings()) {
            pluginHandler.postBreakAssociations(
                    serviceClass,
                    dto, // source object
                    new ArrayList<>(), // addList
                    binding.getTargetObjects(), // deleteList
                    (Class) binding.getClass()); // bindingClass
        }
    }

    /**
     * For AGGREGATION, a target that supports only a plain delete yields "deleteByKey". For
     * COMPOSITION with no recorded cascade and no delete support, the method throws. The returned
     * name is the service method that handleDelete then invokes by reflection.
     */
    private String getDeleteMethodName(final ManagedObject dto, final ObjectMetadata foreignObjectMetadata, final String associationType)
    throws Exception {
        final String mid = "getDeleteMethodName:  ";

        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  type is " + associationType);
        }

        // AGGREGATION prefers a cascade delete.
        // COMPOSITION cascades only when a cascade delete was initiated; otherwise it needs a plain delete.
        // Any other association type returns null.
        if ("AGGREGATION".equals(associationType)) {
            if (log.isDebugEnabled()) {
                log.debug(mid + "type is AGGREGATION; prefer cascadeDelete");
            }
            return tryCascadeDeleteMethodName(dto, foreignObjectMetadata);
        }

        if ("COMPOSITION".equals(associationType)) {
            final boolean isCascadeInitiated = isCascadeInitiated(dto);

            if (log.isDebugEnabled()) {
                log.debug(mid + "type is COMPOSITION and isCascadeInitiated is " + isCascadeInitiated);
            }
            if (isCascadeInitiated) {
                return tryCascadeDeleteMethodName(dto, foreignObjectMetadata);
            } else {
                final ObjectModelDefinition foreignOmDefinition = foreignObjectMetadata.getObjectModelDefinition();

                if (foreignOmDefinition.getSupportsDeleteOperation()) {
                    if (log.isDebugEnabled()) {
                        log.debug(mid + "returning deleteByKey");
                    }
                    return "deleteByKey";
                }

                final LocalizedMessage msg = GraniteSDKServiceMsg.DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN(dto.getClass().getSimpleName());
                final GraniteException ge = new GraniteException(msg);
                if (log.isDebugEnabled()) {
                    log.debug("ge is " + ge.toString());
                }
                throw ge;
            }

        }

        return null;
    }

    /**
     * Looks for a marker in the request's object map, keyed by class name and key value. A dto of
     * class com.example.Part with key value 7 gives "Cascade Delete Initiated/com.example.Part/7".
     * The stored value is cast to ManagedObject, and the class match is exact, so an entry of a
     * subclass or superclass does not count.
     */
    private boolean isCascadeInitiated(final ManagedObject dto) {
        final String mid = "isCascadeInitiated:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry");
        }

        final RequestContext requestContext = RequestContext.getRequestContext();
        final String key = "Cascade Delete Initiated/" + dto.getClass().getName() + "/" + dto.getKey().getKeyValue();
        final ManagedObject storedDto = (ManagedObject) requestContext.getObjectsMap().get(key);

        if (log.isDebugEnabled()) {
            log.debug(mid + "storedDto is " + storedDto);
        }
        // A cascade is initiated only when a dto of the same class is stored under the key.
        if ((storedDto == null) || (!storedDto.getClass().equals(dto.getClass()))) {
            if (log.isDebugEnabled()) {
                log.debug(mid + "return false");
            }
            return false;
        }

        if (log.isDebugEnabled()) {
            log.debug(mid + "return true");
        }
        return true;
    }

    /**
     * Chooses by the target model's supported operations, preferring cascadeDeleteByKey over
     * deleteByKey. When neither is supported it throws a GraniteException whose message is built
     * from the dto's simple class name.
     */
    private String tryCascadeDeleteMethodName(final ManagedObject dto, final ObjectMetadata foreignObjectMetadata) 
    throws Exception {
        final String mid = "tryCascadeDeleteMethodName:  ";

        if (log.isDebugEnabled()) {
            log.debug(mid + "entry");
        }

        final ObjectModelDefinition foreignOmDefinition = foreignObjectMetadata.getObjectModelDefinition();

        if (foreignOmDefinition.getSupportsCascadeDeleteOperation()) {
            if (log.isDebugEnabled()) {
                log.debug(mid + "returning cascadeDeleteByKey");
            }
            return "cascadeDeleteByKey";
        }
        if (foreignOmDefinition.getSupportsDeleteOperation()) {
            // Fall back to a plain delete.
            if (log.isDebugEnabled()) {
                log.debug(mid + "returning deleteByKey");
            }
            return "deleteByKey";
        }

        final LocalizedMessage msg = GraniteSDKServiceMsg.DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN(dto.getClass().getSimpleName());
        final GraniteException ge = new GraniteException(msg);
        if (log.isDebugEnabled()) {
            log.debug("ge is " + ge.toString());
        }
        throw ge;
    }
}
