package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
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
 * This class provides validation services for the
 * DatabaseRegistryDTO class.
 *
 */
public class DatabaseRegistryValidator extends AbstractDTOValidator
{
    /* log for this class */
    private static LoggerFactory.Logger log = LoggerFactory.getLogger(DatabaseRegistryValidator.class);




    /**
     * Implement insert-specific validation
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // get the Database Registry DTO
        DatabaseRegistryDTO databaseRegistryDTO = ( DatabaseRegistryDTO) dto;

        // validate the application ID
        return validateApplicationId(userSession, databaseRegistryDTO.getApplicationId());
    }




    /**
     * Implement update-specific validation
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // get the Database Registry DTO
        DatabaseRegistryDTO databaseRegistryDTO = (DatabaseRegistryDTO) dto;

        // check if application id has been changed (application id field)
        Field field = databaseRegistryDTO.getField( 1 );

        // Field 1 is the application id. An unchanged id returns null, meaning no errors. Callers
        // must accept null here, not an empty list.
        if ( field.isDirty() )
        {
            // validate application ID
            return validateApplicationId(userSession, databaseRegistryDTO.getApplicationId());
        }
        else
        {
            // application ID unchanged, so nothing to validate
            return null;
        }
    }


    /**
     * Check the application ID is valid against the Registered Applications cache.
     *
     * @param userSession the user's current session
     * @param applicationId the id of the application
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     */
    private ArrayList<ErrorItem> validateApplicationId(UserSession userSession, Long applicationId)
    {
        // the errors to return
        ArrayList<ErrorItem> errors = null;

        // a null applicationId is invalid
        if (applicationId == null)
        {
            // Unlike ApplicationRoleValidator, a null application id is rejected here. The null is
            // passed into the message unchanged.
            errors = new ArrayList<ErrorItem>();
            errors.add(new ErrorItem(PlatformAuthorization.INVALID_APPLICATION_ID(userSession.getLocale(),
                                                                                applicationId)));

            return errors;
        }

        // non-null when we search the RegistrationServerCache
        ApplicationRegistryDTO applicationRegistryDTO = null;

        // create key to search for application in cache
        LongKey applicationKey = new LongKey(applicationId);

        // A cache failure is logged and swallowed. The DTO stays null, so the failure is reported
        // as an invalid application id.
        try
        {
            // search RegistrationServerCache for registered application
            applicationRegistryDTO = RegistrationServerCache.getInstance().getRegisteredApplication(userSession,
                applicationKey);
        }
        catch (PlatformException pe)
        {
            // log error
            log.error("Problem getting registered application in DatabaseRegistryValidator.validateApplicationId().");
        }

        // if no application found, means applicationId was invalid
        if (applicationRegistryDTO == null)
        {
            errors = new ArrayList<ErrorItem>();
            errors.add(new ErrorItem(PlatformAuthorization.INVALID_APPLICATION_ID(userSession.getLocale(),
                                                                                applicationId)));
        }
        // This stays null when the application is found, so success is signalled by null rather
        // than an empty list.
        return errors;
    }
}
