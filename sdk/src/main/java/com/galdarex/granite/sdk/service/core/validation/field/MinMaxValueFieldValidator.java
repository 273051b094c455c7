package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.DataType;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;

import java.math.BigInteger;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This class is called by the create/update service calls and validates the 
 * dirty fields of the given DTO to make sure they are in range based on its' metadata.
 * <ul>
 * <li>if a string value is longer than its maximum length, reject the call
 * <li>if the value is out of bounds, for numeric types, reject the call
 * <ul>
 *
 */
public class MinMaxValueFieldValidator implements FieldValidator
{
    private static final Logger log = LoggerFactory.getLogger(MinMaxValueFieldValidator.class);

    private ObjectMetadataCache objectMetadataCache;
    
    @Override
    public <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException, Exception
    {
        final String mid = "validate:  ";
        log.debug("{}entry", mid);

        // Only Create and Update are checked; Query passes untouched.
        if (!(action == Action.Create || action == Action.Update))
        {
            // nothing to do if not create/update
            log.debug("No validation needed for action {}", action);
            return;
        }

        // check the bounds, if applicable. We don't worry about validating 
        //   fields that aren't actually in the dto -- like backing fields
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        // Fields without attribute metadata are never range-checked.
        AttributeMetadata attributeMetadata = objectMetadata.getAttributeMetadata(fieldName);
        if (attributeMetadata == null)
            return;

        Object value = field.get();
        
        AttributeDefinition def = attributeMetadata.getAttributeDefinition();
        DataType type = attributeMetadata.getAttributeDefinition().getDataType();

        // Unchanged fields pass even if their stored value is out of range.
        if (!field.isDirty())
        {
            return;
        }
        
        // check the length
        if (type.equals(DataType.STRING) || 
            type.equals(DataType.CLOB))
        {
            BigInteger maxLength = def.getMaximumLength();
            // STRING and CLOB fields must hold String values or this cast throws
            // ClassCastException.
            String s = (String) value;
            if (maxLength != null && 
                s != null && 
                s.length() > maxLength.intValue())
            {
                throw new GraniteException(GraniteSDKServiceMsg.INVALID_FIELD_LENGTH(
                                                objectMetadata.getDtoClass().getSimpleName(),
                                                fieldName,
                                                maxLength.intValue()));
            }
        }

        // check the range
        if (type.equals(DataType.INTEGER) || 
            type.equals(DataType.LONG) || 
            type.equals(DataType.FLOAT) || 
            type.equals(DataType.DOUBLE))
        {
            Double max = def.getMaximumValue();
            Double min = def.getMinimumValue();
            // Non-numeric values, including null, become NaN, and NaN skips both bound checks.
            Double num = getNumberFieldValue(value);
            
            if (log.isDebugEnabled())
            {
            	log.debug("{}max is {}, min is {}", mid, max, min);
            }
            // Bounds are inclusive and compared as doubles: with min 0 and max 100, 0 and 100
            // pass, -1 and 101 throw. Either bound may be absent.
            if ((min != null && !num.isNaN() && num < min)  ||
                (max != null && !num.isNaN() && max < num))
            {
                // The message reports both bounds, either of which may be null.
                throw new GraniteException(GraniteSDKServiceMsg.INVALID_FIELD_VALUE(
                                                objectMetadata.getDtoClass().getSimpleName(),
                                                fieldName,
                                                min,
                                                max));
            }
        }
    }

    
    // returns the value as a double, or NaN if it is not a number
    private Double getNumberFieldValue(Object value)
    {
        if (value instanceof Number)
        {
            return ((Number) value).doubleValue();
        }
        return Double.NaN;
    }
        

    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }
    
}
