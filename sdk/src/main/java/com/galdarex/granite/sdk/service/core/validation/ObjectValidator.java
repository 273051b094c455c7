package com.galdarex.granite.sdk.service.core.validation;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.validation.association.AssociationValidator;
import com.galdarex.granite.sdk.service.core.validation.field.FieldValidator;

import java.util.Collection;

import javax.inject.Inject;

import org.springframework.util.CollectionUtils;

/**
 * <pre>
 * Validates a managedObject's fields and binding attributes by running the
 * configured field validators and association validators. A GraniteException
 * is thrown if some validation fails.
 * </pre>
 */
public class ObjectValidator
{

    /**
     * Actions to validate.
     */
    public enum Action
    {
        Create, Update, Query;
    }
    
    private ObjectMetadataCache objectMetadataCache;
    
    private Collection<FieldValidator> fieldValidators;

    private Collection<AssociationValidator> associationValidators;
    
    /**
     * Validate the fields and associations of the given DTO for the given action.
     *  
     * @param action  The action to validate.
     * @param dto     The DTO to be validated.
     * @throws GraniteException  If validation fails.
     */
    public void validate(Action action, ManagedObject dto) throws GraniteException, Exception
    {
        // A null DTO passes without error and no validator runs.
        if (dto == null) 
            return; 
        
        // Fields are checked before associations, so a field failure throws before any association
        // validator is called.
        validateFields(action, dto);
        
        validateAssociations(action, dto);
    }

    
    /**
     * Validate fields of the given DTO.
     *  
     * @param action  The action to validate.
     * @param dto     The DTO to be validated.
     * @throws GraniteException  If validation fails.
     */
    @SuppressWarnings("rawtypes")
    private void validateFields(Action action, ManagedObject dto) throws GraniteException, Exception
    {
        // A null or empty validator collection turns field validation off for every DTO.
        if (CollectionUtils.isEmpty(fieldValidators))
            return; 

        Field[] fields = dto.getFields();
        if (fields == null)
            return;
        
        // Names are read by index alongside fields: fields[i] is validated under fieldNames[i], so
        // both arrays must share one order and the names array must be at least as long as the
        // fields array.
        String[] fieldNames = dto.getFieldNames();
        
        for (int i = 0; i < fields.length; i++)
        {
            Field field = fields[i];
            
            // Every validator sees every field; the first exception ends the whole validation, so
            // later validators and fields are not reached.
            for (FieldValidator fieldValidator : fieldValidators)
            {
                fieldValidator.validate(action, dto, fieldNames[i], field);
            }
        }
    }
    
    
    /**
     * Validate associations of the given DTO.
     *  
     * @param action  The action to validate.
     * @param dto     The DTO to be validated.
     * @throws GraniteException  If validation fails.
     */
    private void validateAssociations(Action action, ManagedObject dto) throws GraniteException, Exception
    {
        if (CollectionUtils.isEmpty(associationValidators))
            return; 

        // Binding classes come from the class metadata, not the DTO, so validators run for each
        // declared association even when the DTO holds no binding for it.
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        
        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations())
        {
            for (AssociationValidator associationValidator : associationValidators)
            {
                associationValidator.validate(action, dto, bindingClass);
            }
        }
    }
    
    
    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }
 
    
    public void setFieldValidators(Collection<FieldValidator> fieldValidators)
    {
        this.fieldValidators = fieldValidators;
    }

    
    public void setAssociationValidators(Collection<AssociationValidator> associationValidators)
    {
        this.associationValidators = associationValidators;
    }
    
}
