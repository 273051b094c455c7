/*
 * Blocks deletion of the registry entry for the core platform application by returning one
 * localized error when the DTO's application id equals the core id. Insert, update and simple
 * validation inherit the base class's null, meaning no errors.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.PlatformRegistration;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.util.ArrayList;

/**
 * ApplicationRegistryValidator provides additional validation to ensure that the
 * core platform application can not be unregistered.
 *
 */
public class ApplicationRegistryValidator extends AbstractDTOValidator
{

    @Override
    public ArrayList<ErrorItem> validateDelete(UserSession userSession, ValidatableDTO validatableDTO) throws Exception
    {
        ArrayList<ErrorItem> errors = null;
        Long applicationId = ((ApplicationRegistryDTO)validatableDTO).getApplicationId();
        // The null check comes first, so a DTO without an id passes instead of throwing.
        if (applicationId != null && applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_ID))
        {
            errors = new ArrayList<ErrorItem>();
            errors.add(new ErrorItem(PlatformRegistration.CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED(userSession.getLocale())));
        }
        // Null when the id is absent or belongs to any other application.
        return errors;
    }






}
