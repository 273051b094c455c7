package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;

/**
 * Interface for a managed Object field validator.
 *
 */
public interface FieldValidator
{
   
    <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException, Exception;

}
