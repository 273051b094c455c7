package com.galdarex.granite.sdk.service.core.validation.association;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This validator is invoked for a "create" or "update" service call on a managed object
 * and checks whether an added or updated association target is abstract.
 * Having an abstract target in the association is not allowed.
 * If such a case is found, the call is rejected.
 *
 */
public class UpdateAbstractAssociationValidator implements AssociationValidator
{
    private static final Logger log = LoggerFactory.getLogger(UpdateAbstractAssociationValidator.class);

    private ObjectMetadataCache objectMetadataCache;



    @SuppressWarnings({ "rawtypes" })
    @Override
    public void validate(ObjectValidator.Action action, ManagedObject dto, Class<? extends ManagedObjectBinding> bindingClass)
                    throws GraniteException, Exception
    {
        final String mid = "validate:  ";
        log.debug("{}entry", mid);

        // Query and any other action pass unchecked; only Create and Update are inspected.
        if (action != ObjectValidator.Action.Create && action != ObjectValidator.Action.Update)
        {
            // nothing to do if not create/update
            return;
        }

        // fetch binding for associationDefinition
        ManagedObjectBinding<ManagedObject> binding = dto.tryGetBinding(bindingClass);
        if (binding == null)
        {
            log.debug("{}there is no binding; just return", mid);
            return;
        }

        // validate targets are not abstract
        if(binding.getTargetObjects()!=null){
        // Only added and updated targets are checked; deleted targets are never inspected.
        List<ManagedObject> adds = binding.getTargetObjects().getAddedObjects();
        validateTargets(adds);
        List<ManagedObject> updates = binding.getTargetObjects().getUpdatedObjects();
        validateTargets(updates);}
    }

    /**
     * A null list passes; an empty list loops zero times and passes.
     */
    private void validateTargets(List<ManagedObject> targets) throws Exception
    {
        if (targets == null)
        {
            // nothing to do
            return;
        }

        for (ManagedObject target : targets)
        {
            // Metadata is found by the target's key class, so every added or updated target needs
            // a non-null key.
            ObjectMetadata targetObjectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(target.getKey().getClass());
            // The first abstract target throws; the message names that target's DTO class.
            if (targetObjectMetadata.getObjectModelDefinition().getAbstractPersistence())
            {
                throw new GraniteException(GraniteSDKServiceMsg.ABSTRACT_BINDING_PASSED_IN(target.getClass().getSimpleName()));
            }
        }
    }

    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }

}
