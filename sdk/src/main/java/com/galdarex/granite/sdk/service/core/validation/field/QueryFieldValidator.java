package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 *    This class is called by a query service call and validates 
 * the fields of the given DTO to make sure they are queryable if they are non-empty
 * <ul>
 * <li>if the value is non-missing and the field is not queryable, reject the call
 * <ul>
 *
 */
public class QueryFieldValidator implements FieldValidator
{
    private static final Logger log = LoggerFactory.getLogger(QueryFieldValidator.class);

    private ObjectMetadataCache objectMetadataCache;
    
    /**
     * Acts only on Query: a non-empty value in a field that is not queryable rejects the query.
     */
    @Override
    public <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException, Exception
    {
        final String mid = "validate:  ";
        log.debug("{}entry", mid);
        
        // check the queryable, if applicable. We don't worry about validating 
        //   fields that aren't actually in the dto -- like backing fields
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        // Fields without attribute metadata pass. This lookup runs before the action check, so it
        // happens for every action.
        AttributeMetadata attributeMetadata = objectMetadata.getAttributeMetadata(fieldName);
        if (attributeMetadata == null)
            return;

        if (action != Action.Query)
        {
            // nothing to do if not query
            log.debug("No validation needed for action {}", action);
            return;
        }
        Object value = field.get();
        
        AttributeDefinition def = attributeMetadata.getAttributeDefinition();
        Boolean queryable = def.getQueryable();

        // special-case the associatedobjectattributes
        String associatedObject = ObjectModelHelper.getAttributePropertyValue(def, "associatedobjectattribute");
        // Only the exact, case-sensitive value "yes" marks an associated-object attribute.
        if (associatedObject != null && associatedObject.equals("yes"))
        {
            // need to check the association -- if it is not derived, it is queryable
            String bindingClassName = ObjectModelHelper.getAttributePropertyValue(def, "bindingclass");
            // With no bindingclass property or no matching association, the attribute's own
            // queryable flag stays in effect.
            if (bindingClassName != null)
            {
                AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClassName(bindingClassName);
                if (associationMetadata != null)
                {
                    AssociationDefinition assnDef = associationMetadata.getAssociationDefinition();
                    // Any association type other than "DERIVED" forces queryable to true; a
                    // DERIVED association keeps the attribute's own flag.
                    if (!assnDef.getType().equals("DERIVED"))
                        queryable = true;
                }
            }
        }

        // Empty values pass whatever the flag says. For non-empty values the Boolean flag is
        // unboxed here, so it must be non-null.
        if (!ValidationHelper.empty(value) && !queryable)
        {
                throw new GraniteException(GraniteSDKServiceMsg.FIELD_NOT_QUERYABLE(def.getId()));
        }
    }
        

    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }

}
