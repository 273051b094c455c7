package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformRegistration;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class provides validation services for the
 * ObjectRegistryDTO class.
 *
 */
public class ObjectRegistrationValidator extends AbstractDTOValidator
{
    /* log for this class */
    private static LoggerFactory.Logger log = LoggerFactory.getLogger(ObjectRegistrationValidator.class);

    // for ensuring uniqueness of name
    private static final String insertNameCountQuery
        = "select count(*) from OBJECT_REGISTRY where OBJECT_NAME = ? and APPLICATION_ID = ?";

    // for ensuring uniqueness of name
    private static final String updateNameCountQuery
        = "select count(*) from OBJECT_REGISTRY where OBJECT_NAME = ? and APPLICATION_ID = ? " +
        "and OBJECT_REGISTRY_ID != ?";


    /**
     * Perform insert-specific validation of the object type.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // validate the object name
        return validateName(userSession, dto, true);
    }

    /**
     * Perform update-specific validation of the object type.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // validate the object name
        return validateName(userSession, dto, false);
    }

    /**
     * Check that the proposed object name is valid.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @param isInsert true if this call come from the insert validation
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws SQLException if there's a failure running the SQL query
     */
    ArrayList<ErrorItem> validateName(UserSession userSession, ValidatableDTO dto, boolean isInsert)
        throws SQLException {

        // get the DTO
        ObjectRegistryDTO objectRegistryDTO = (ObjectRegistryDTO) dto;


        // the errors to return
        ArrayList<ErrorItem> errors = null;


        Integer count = null;
        String query;
        Object[] args;

        // assign query and parameters depending whether we are doing insert or update
        if ( isInsert )
        {
            // On insert, every row with this name under the same application counts as a clash.
            query = insertNameCountQuery;
            args = new Object[]{ objectRegistryDTO.getObjectName(),
                                 objectRegistryDTO.getApplicationId() };
        }
        else
        {
            // On update, the row's own OBJECT_REGISTRY_ID is excluded, so resaving an unchanged
            // name does not clash with itself. Uniqueness is per application: the same name under
            // another APPLICATION_ID is allowed.
            query = updateNameCountQuery;
            args = new Object[]{ objectRegistryDTO.getObjectName(),
                                 objectRegistryDTO.getApplicationId(),
                                 objectRegistryDTO.getObjectRegistryId() };
        }

        // get count of records using this name
        count = JDBCUtils.doIntegerSingleQuery( userSession.getPlatformContext().getDsReference().getConnection(),
                                                query, args);

        // if count > 0, then name is already used
        if (count > 0)
        {
            // The cache is consulted only to put the application's name into the message. It runs
            // only after a clash has been found.
            ApplicationRegistryDTO applicationRegistryDTO = null;

            // create key to search for application in cache
            LongKey applicationKey = new LongKey( objectRegistryDTO.getApplicationId() );

            // A lookup failure is logged and swallowed. It changes only the name shown in the
            // message, never whether the error is raised.
            try
            {
                // search RegistrationServerCache for registered application
                applicationRegistryDTO = RegistrationServerCache.getInstance().getRegisteredApplication(userSession,
                    applicationKey);
            }
            catch (PlatformException pe)
            {
                // log error
                log.error("Problem getting registered application in ObjectRegistrationValidator.validateName().");
            }

            // This fallback is used when the lookup fails or finds nothing.
            String applicationName = "Unknown";
            if (applicationRegistryDTO != null)
            {
                applicationName = applicationRegistryDTO.getName();
            }

            errors = new ArrayList<ErrorItem>();
            errors.add( new ErrorItem( PlatformRegistration.OBJECT_TYPE_USED_BY_APPLICATION( userSession.getLocale(),
                                                                                          objectRegistryDTO.getObjectName(),
                                                                                          applicationName) ) );
        }
        // This is null when the name is unique.
        return errors;
    }
}
