/*
 * Contract for the per-binding checks that ObjectValidator runs: for each association class in the
 * DTO's metadata, every configured AssociationValidator is called in turn.
 */
package com.galdarex.granite.sdk.service.core.validation.association;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator;

/**
 * Interface for a validator of ManagedObjectBindings.
 *
 */
public interface AssociationValidator
{

    /**
     * The action is passed unchanged from ObjectValidator.validate; an implementation rejects the
     * DTO by throwing, and returns normally to accept it.
     */
    void validate(ObjectValidator.Action action, ManagedObject dto, Class<? extends ManagedObjectBinding> bindingClass) throws GraniteException, Exception;
    
}
