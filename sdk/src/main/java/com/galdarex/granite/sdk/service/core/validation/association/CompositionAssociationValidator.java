/*
 * Rejects a change in which an owned object drops its composition link to its owner without adding
 * a new one. It fetches the binding of the given class from the DTO, then returns early in several
 * cases: no binding, a revision-supporting object, an association type other than COMPOSITION, or
 * a DTO on the owning side. Otherwise it inspects the deleted and added entries of the binding's
 * target list. Metadata comes from the injected ObjectMetadataCache, which must be set before
 * validate is called. The action argument is never read, so the check runs the same way for
 * Create, Update and Query.
 */
package com.galdarex.granite.sdk.service.core.validation.association;

import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator for Composition Associations. Its main purpose is to not allow the owned object to break its
 * Composition Association with its owner, unless the owner is being replaced.
 *
 */
public class CompositionAssociationValidator implements AssociationValidator
{
    private static final Logger log = LoggerFactory.getLogger(CompositionAssociationValidator.class);

    private ObjectMetadataCache objectMetadataCache;



    @SuppressWarnings("rawtypes")
    @Override
    public void validate(ObjectValidator.Action action, ManagedObject dto, Class<? extends ManagedObjectBinding> bindingClass)
                    throws GraniteException, Exception
    {
        final String mid = "validate:  ";
        log.debug("{}entry", mid);

        // fetch binding for associationDefinition
        ManagedObjectBinding<ManagedObject> binding = dto.tryGetBinding(bindingClass);
        // A DTO with no binding of this class has no target changes to inspect, so there is
        // nothing to reject.
        if (binding == null)
        {
            log.debug("{}there is no binding; just return", mid);
            return;
        }

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        // Objects that support revisions skip every check below, whatever the association type or
        // target changes.
        if (objectMetadata.getObjectModelDefinition().getSupportsRevisions())
        {
            // MappedBindingHelper does its own validations for revisionable objects
            log.debug("{}revisionable object -- let MappedBindingHelper do the validations; just return", mid);
            return;
        }

        // fetch associationDefinition
        AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

        // only interested in owned composition associations
        AssociationDefinition associationDefinition = associationMetadata.getAssociationDefinition();
        String associationType = associationDefinition.getType();
        // The comparison is exact and case-sensitive, so any other type string, including a
        // lower-case spelling, passes without checks.
        if (!associationType.equals("COMPOSITION"))
        {
            log.debug("{}only interested in COMPOSITION associations; just return", mid);
            return;
        }
        // Only the owned side is guarded; when the DTO is the source owner, it may delete targets
        // freely.
        if (ObjectModelHelper.isSourceOwner(associationMetadata.getAssociationBinding()))
        {
            log.debug("{}dto is the OWNER, not OWNED; just return", mid);
            return;
        }

        ManagedList<ManagedObject> targets = binding.getTargetObjects();
        // don't allow delete
        List<ManagedObject> deletes = targets.getDeletedObjects();
        List<ManagedObject> adds = targets.getAddedObjects();
        // Example: one delete and no adds throws; one delete and one add is treated as swapping
        // one parent for another and is accepted; no deletes, or a null list, is accepted whatever
        // the adds.
        if (deletes != null  &&  deletes.size() != 0)
        {
            // except if there are adds which is effectively a replace
            if (adds != null  &&  adds.size() > 0)
            {
                log.debug("{}replace one parent with another; just return", mid);
                return;
            }
            // The message names the runtime class of the binding instance, not the bindingClass
            // argument.
            throw new GraniteException(GraniteSDKServiceMsg.CANNOT_BREAK_COMPOSITION_ASSOCIATION(binding.getClass().getSimpleName()));
        }

        log.debug("{}no deletes; just return", mid);
        return;

    }



    /**
     * Needed before validate runs, since both metadata lookups go through this cache.
     */
    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }

}
