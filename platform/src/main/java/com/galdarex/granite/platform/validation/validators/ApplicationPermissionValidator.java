/*
 * Rejects insert and update of a permission whose application id is null or not found as a
 * registered application. Both paths cast the DTO to PermissionDTO and share
 * validateApplicationId; update only checks when the tracked field has been changed. Errors come
 * back as a one-item list with a localized message, and null means the id passed.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.util.ArrayList;

/**
 * ApplicationPermissionValidator is used to ensure that an applicationId on ApplicationPermission object
 * is a valid one that exists in the platform.
 * 
 */
public class ApplicationPermissionValidator extends AbstractDTOValidator {

    /**
     * Used only to record a failed registry lookup.
     */
    private static LoggerFactory.Logger log = LoggerFactory.getLogger(ApplicationPermissionValidator.class);

    
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO validatableDTO) throws Exception {
        // The cast throws ClassCastException if this validator is applied to any DTO other than
        // PermissionDTO.
        PermissionDTO applicationPermissionDTO = (PermissionDTO)validatableDTO;
        return validateApplicationId(userSession, applicationPermissionDTO.getApplicationId());
    }

    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO validatableDTO) throws Exception {
        PermissionDTO applicationPermissionDTO = (PermissionDTO)validatableDTO;
        
        // The dirty state of this field decides whether the registry is queried at all; an
        // unchanged field returns null straight away.
        Field field = applicationPermissionDTO.getField(1);
        
        // only need to validate that applicationId on this permission object is valid
        // in the case that the user is trying to modify the applicationId
        if (field.isDirty()) { 
            return validateApplicationId(userSession, applicationPermissionDTO.getApplicationId());
        } else {
            return null;
        }
    }
    
    /**
     * Returns null when the id is found, otherwise a list with one INVALID_APPLICATION_ID error; a
     * null id fails before any lookup.
     */
    private ArrayList<ErrorItem> validateApplicationId (UserSession userSession, Long applicationId) {
        ArrayList<ErrorItem> errors = null;
        
        // validate applicationId
        if (applicationId == null) {
            errors = new ArrayList<ErrorItem>();
            errors.add(new ErrorItem(PlatformAuthorization.INVALID_APPLICATION_ID(userSession.getLocale(), applicationId)));
            return errors;
        }
        ApplicationRegistryDTO applicationRegistryDTO = null;
        LongKey applicationKey = new LongKey(applicationId);

        // A PlatformException is logged and not rethrown, so a failed lookup leaves the DTO null
        // and is reported as an invalid id.
        try {
            applicationRegistryDTO = RegistrationServerCache.getInstance().getRegisteredApplication(userSession, applicationKey);
        } catch (PlatformException pe) {
            log.error("Problem getting registered application in ApplicationPermissionValidator.validateApplicationId().");
        }
        
        if (applicationRegistryDTO == null ) {
            errors = new ArrayList<ErrorItem>();
            errors.add(new ErrorItem(PlatformAuthorization.INVALID_APPLICATION_ID(userSession.getLocale(), applicationId)));
        }
        
        return errors;
        
    }
}
