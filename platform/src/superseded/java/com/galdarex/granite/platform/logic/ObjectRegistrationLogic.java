package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.ObjectRegistration;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.ObjectRegistrationValidator;

import java.sql.SQLException;
import java.util.List;

/**
 * Manages the registration of objects in the object registry.
 */
public class ObjectRegistrationLogic extends AbstractLogic {

    /**
     * Data Access Object for the Object Registry.
     */
    private static ObjectRegistryDAO objectRegistryDAO = DAOSingletonFactory.getDAO(ObjectRegistryDAO.class);

    /** Validator for Object Registry. */
    private static ObjectRegistrationValidator validator = new ObjectRegistrationValidator();
    
    /**
     * This class only uses static methods. There is no reason to instantiate one.
     */
    private ObjectRegistrationLogic() {
    }
    
    /**
     * Inserts a new object registration row using the specified information.
     * 
     * @param userSession the caller's session for identification and authentication.
     * @param dto the data transfer object with the information to use for inserting into the database.
     * @return the key of the new row.
     * @throws PlatformException for all platform exceptions.
     * @throws SQLException thrown by the database layer.
     */
    public static LongKey insertObjectRegistration(UserSession userSession, ObjectRegistryDTO dto) throws
        PlatformException, SQLException {
        // check permissions
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ObjectRegistryCreate");
        
        // perform validation
        ValidationException ve = new ValidationException();
        // Validation runs only after the permission check, against the core platform application.
        // Errors are collected in ve rather than thrown one at a time.
        ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
            objectRegistryDAO, validator, ve);
        // All validation errors are reported together in one exception, and the insert is skipped
        // if there are any.
        if (ve.hasErrors()) {
            throw ve;
        }
          
        // perform operation
        return ObjectRegistration.insertObjectRegistration(userSession.getPlatformContext().getDsReference(), dto);
        
    }

    /**
     * Method getObjectRegistration.
     * @param userSession The caller's UserSession.
     * @param key The Key to lookup.
     * @return ObjectRegistryDTO
     */
    public static ObjectRegistryDTO getObjectRegistration(UserSession userSession, LongKey key) 
    throws PlatformException, SQLException {
        // retrieve from the server side cache instead of the database directly
        return RegistrationServerCache.getInstance().getRegisteredObject(userSession, key);
    }
 
    /**
     * Method getAllRegisteredObjects.
     * @param userSession The caller's UserSession.
     * @return ObjectRegistryDTO[]
     */
    public static ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession) 
    throws PlatformException {
              
        // retrieve from the server side cache instead of the database directly
        return RegistrationServerCache.getInstance().getAllRegisteredObjects(userSession);
    }
    
    /**
     * Fetches all rows associated with the application.
     * 
     * @param userSession The caller's UserSession.
     * @param applicationKey The Key of the application.
     * @return ObjectRegistryDTO[]
     * @throws PlatformException for all platform exceptions.
     * @throws SQLException thrown by the database layer.
     */
    public static ObjectRegistryDTO[] getObjectRegistrations(UserSession userSession, 
                                                                    LongKey applicationKey) 
    throws PlatformException, SQLException {
        // retrieve from the server side cache instead of the database directly
        return RegistrationServerCache.getInstance().getRegisteredObjectsForApplication(userSession, applicationKey);
    }
    
    /**
     * Method getObjectRegistrations.
     * @param userSession contains session info.
     * @param searchCriteria the criteria to search for.
     * @return ObjectRegistryDTO[]
     */
    public static ObjectRegistryDTO[] getObjectRegistrations(UserSession userSession, ObjectRegistryDTO searchCriteria) 
    throws PlatformException, SQLException {
        // This search goes to the database through ObjectRegistration. The other reads in this
        // class are served by RegistrationServerCache.
        List<ObjectRegistryDTO> dtos =  ObjectRegistration.getObjectRegistrations(userSession.getPlatformContext().getDsReference(), searchCriteria);
        // The array is sized to the list, so an empty result gives an empty array rather than
        // null.
        return dtos.toArray(new ObjectRegistryDTO[dtos.size()]);
    }

    /**
     * Updates an existing object registration.
     * 
     * @param userSession The caller's UserSession.
     * @param dto the data transfer object with the data to update.  Must have a key set.
     * @throws PlatformException for all platform exceptions.
     * @throws SQLException thrown by the database layer.
     */
    public static void updateObjectRegistration(UserSession userSession, ObjectRegistryDTO dto) 
    throws PlatformException, SQLException {
        // check permissions
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ObjectRegistryUpdate");
        
        // perform validation
        ValidationException ve = new ValidationException();
        // Update validation uses the same core application key as insert and delete. No cache call
        // follows the write in this method.
        ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, objectRegistryDAO, false,
            validator, ve);
        // Any validation error stops the update before ObjectRegistration is called.
        if (ve.hasErrors()) {
            throw ve;
        }
        
        // perform operation
        ObjectRegistration.updateObjectRegistration(userSession.getPlatformContext().getDsReference(), dto);
    }
    
    /**
     * Deletes the specified object registration.
     * 
     * @param userSession The caller's UserSession.
     * @param key the key to the DTO to delete
     * @throws PlatformException for all platform exceptions.
     * @throws SQLException thrown by the database layer.
     */
    public static void deleteObjectRegistration(UserSession userSession, LongKey key) 
    throws PlatformException, SQLException {
        // check permissions
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ObjectRegistryDelete");
        
        // load the current DTO into memory
        ObjectRegistryDTO dto = getObjectRegistration(userSession, key);
        
        // perform validation
        ValidationException ve = new ValidationException();
        // Validation checks the registration as loaded from the cache just above, not only the key
        // the caller passed.
        ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, objectRegistryDAO, false,
            validator, ve);
        // Any validation error stops the delete before ObjectRegistration is called.
        if (ve.hasErrors()) {
            throw ve;
        }
        
        // perform operation
        ObjectRegistration.deleteObjectRegistration(userSession.getPlatformContext().getDsReference(), key);
    }

}
