/*
 * Passes the dynamicAttributes field of a DTO to the injected DynamicAttributeValidator during
 * Create and Update. ObjectValidator calls validate once per field, and each call looks up the DTO
 * class's metadata from the cache. shouldValidate then decides whether this particular field
 * qualifies. Both setters must be injected before the first call.
 */
package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.platform.DynamicAttributeValidator;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<p>
 * Validates dynamicAttributes field in Granite Object
 *
 */
public class DynamicAttributesFieldValidator implements FieldValidator
{
    private static final Logger log = LoggerFactory.getLogger(DynamicAttributesFieldValidator.class);

    private DynamicAttributeValidator validator;

    private ObjectMetadataCache objectMetadataCache;
    
    @Override
    public <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException, Exception
    {
        // Query and any other action return before any metadata lookup.
        if (!(action == Action.Create || action == Action.Update))
        {
            // nothing to do if not create/update
            log.debug("No validation needed for action {}", action);
            return;
        }

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        
        if (shouldValidate(field, fieldName, objectMetadata))
        {
            // The DTO class handed on comes from the metadata rather than dto.getClass(), together
            // with the DTO's key.
            DynamicAttributes dynamicAttributes = (DynamicAttributes) field.get();
            validator.validate(action, dynamicAttributes, objectMetadata.getDtoClass(), dto.getKey());
        }
        
    }
    
    
    
    private <T> boolean shouldValidate(Field<T> field, String fieldName, ObjectMetadata objectMetadata)
    {
        // Every condition must hold. The field name must be exactly "dynamicAttributes", and its
        // value class must be DynamicAttributes or a supertype of it. A model definition must
        // exist with an empty or null granite object type. The DTO's simple name must not occur
        // inside "DynamicAttributeGroupDefinition", which also excludes any class whose simple
        // name is a substring of it. Finally, the persistence source must not be "ASI".
        if (    "dynamicAttributes".equals(fieldName)  &&  
                field.getValueClass().isAssignableFrom(DynamicAttributes.class)  &&  
                objectMetadata.getObjectModelDefinition() != null  &&
                StringUtils.isEmpty(objectMetadata.getObjectModelDefinition().getGraniteObjectType())  &&
                !"DynamicAttributeGroupDefinition".contains(objectMetadata.getDtoClass().getSimpleName())  &&
                // making sure that ASI objects don't go down this path
                !objectMetadata.getObjectModelDefinition().getPersistenceSource().equals("ASI")
                )
        {
            return true;
        }
        
        return false;

    }
    
    
    
    /**
     * Receives the delegate that validate hands qualifying attributes to.
     */
    @Inject
    public void setValidator(DynamicAttributeValidator dynamicAttributeValidator)
    {
        this.validator = dynamicAttributeValidator;
    }
    

    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }
    
}
