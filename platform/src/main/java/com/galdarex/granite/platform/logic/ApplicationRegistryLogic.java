package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.user.UserServerCache;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.ApplicationRegistryValidator;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Provides application registry related business logic processing.
 * 
 */
public class ApplicationRegistryLogic extends AbstractLogic {
  
	/**
	 * The DAO comes from a shared factory, while the validator is created for each logic instance.
	 */
	private ApplicationRegistryDAO applicationRegistryDAO = DAOSingletonFactory.getDAO(ApplicationRegistryDAO.class);
	private ApplicationRegistryValidator validator = new ApplicationRegistryValidator();
    
    /**
     * Registers a new application.
     * This method will validate the application registry.  
     */
    public LongKey registerApplication(UserSession userSession, ApplicationRegistryDTO dto) 
        throws PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ApplicationRegistryCreate");
      
      // Validation runs only after the permission check has passed, and it writes nothing.
      ValidationException ve = new ValidationException();
      // validate the registry
      ValidationTools.validateInsert(userSession, 
          Constants.CORE_PLATFORM_APPLICATION_KEY, dto, applicationRegistryDAO, validator, ve);
      // check for errors
      if (ve.hasErrors()) {
        // Nothing is inserted, cached or announced unless validation has recorded no errors.
        throw ve;
      }
      
      // insert the registered application
      LongKey longKey = (LongKey)applicationRegistryDAO.insert(userSession.getPlatformContext().getDsReference(), dto); 
                                                            
      // reload internal cache
      RegistrationServerCache.getInstance().loadRegisteredApplicationsCache(userSession);
      
      // post change notification
      postChangeNotification(userSession.getPlatformContext().getDsReference(), false, longKey);
      
      // The notification is posted only after both the insert and the cache reload succeed. A
      // failure in either throws before anything is posted.
      return longKey;
    }

    /**
     * Returns the specified application.
     * The ApplicationRegistryDTO returned is gathered from cache.
     * 
     * @return ApplicationRegistryDTO
     */
    public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, LongKey key) 
        throws PlatformException {
      // This read comes from the registration cache, not from the database.
      return RegistrationServerCache.getInstance().getRegisteredApplication(userSession, key);
    }
    
    /**
     * Uses the same cache as the key lookup, but searches by application name. Unlike most other
     * getters here, it has no permission check.
     */
    public ApplicationRegistryDTO getRegisteredApplicationByName(UserSession userSession, String name) 
        throws PlatformException {
      return RegistrationServerCache.getInstance().getRegisteredApplication(userSession, name);
    }

    /**
    * Returns all of the registered Applications.
    * The ApplicationRegistryDTOs returned are gathered from cache.
    */
   public ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession userSession) 
       throws PlatformException {
     // Every registered application known to the cache is returned. The result is not filtered by
     // the caller's permissions.
     return RegistrationServerCache.getInstance().getAllRegisteredApplications(userSession);
   }

    /**
     * Returns application registries based on the specified search criteria.
     * The ApplicationRegistryDTOs are retrieved from the database based on the criteria.
     */
    public ApplicationRegistryDTO[] getRegisteredApplications(UserSession userSession, 
        ApplicationRegistryDTO criteria) throws PlatformException, SQLException {
      // This query goes to the database directly and bypasses the registration cache.
      ArrayList<ApplicationRegistryDTO> dtoList = applicationRegistryDAO.get(
          userSession.getPlatformContext().getDsReference(), criteria);
      // When no rows match, the result is an empty array rather than null.
      return dtoList.toArray(new ApplicationRegistryDTO[dtoList.size()]);
    }

    /**
     * Updates an Application Registry.
     * This method will validate the application registry.  
     */
    public void updateRegisteredApplication(UserSession userSession, ApplicationRegistryDTO dto) 
        throws PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ApplicationRegistryUpdate");
      
      ValidationException ve = new ValidationException();
      // validate the registry
      ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, 
          dto, applicationRegistryDAO, false, validator, ve);
      // check for errors
      if (ve.hasErrors()) {
        // An update reloads the registration cache and posts a change notification, like
        // registering and unregistering.
        throw ve;
      }

      // update the registered application
      applicationRegistryDAO.update(userSession.getPlatformContext().getDsReference(),
          dto.getKey(), dto);
      // reload the internal cache
      RegistrationServerCache.getInstance().loadRegisteredApplicationsCache(userSession);

      // post change notification
      postChangeNotification(userSession.getPlatformContext().getDsReference(), false,
          (LongKey)dto.getKey());
    }

    /**
     * Deletes an application registry.
     * This method will validate the application registry.  
     */
    public void unregisterApplication(UserSession userSession, LongKey key) throws
        PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ApplicationRegistryDelete");

      // get the existing registered application
      ApplicationRegistryDTO dto = 
          RegistrationServerCache.getInstance().getRegisteredApplication(userSession, key);
    
      // The validated DTO comes from the cache as it was before the delete.
      ValidationException ve = new ValidationException();
    // validate the registry
      ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, 
          dto, applicationRegistryDAO, false, validator, ve);
      // check for errors
      if (ve.hasErrors()) {
        // The delete happens only when validation has recorded no errors.
        throw ve;
      }
      
      // delete the registered application
      applicationRegistryDAO.delete(userSession.getPlatformContext().getDsReference(), key);
      
      // reload the registered Application cache
      RegistrationServerCache.getInstance().loadRegisteredApplicationsCache(userSession);

      // reload the role and permission cache
      AuthorizationServerCache.getInstance().loadApplicationRolesCache(userSession);
      // Removing an application also reloads roles and permissions and clears all user caches, so
      // cached data tied to the removed application is dropped.
      AuthorizationServerCache.getInstance().loadApplicationPermissionsCache(userSession);

      // reload all user caches
      UserServerCache.getInstance().clearCache();

      // post change notification
      postChangeNotification(userSession.getPlatformContext().getDsReference(), true, key);
    }
    
    /**
     * Posts to a fixed event name on the given data source. The payload carries the application
     * id, with true for a removal and false for an addition or change.
     */
    private static void postChangeNotification(DsReference ds, boolean isDelete, LongKey id) 
		throws PlatformException {
        ChangeNotification msg = new ChangeNotification();
        msg.isDelete = isDelete;
        // A null key fails here with a NullPointerException, before anything is posted.
        msg.applicationId = id.getKeyValue();
        Notification.postNotification(ds, 
        		"$platform$.appId.changeEvent", msg);
	}
    
    /**
     * Serializable because it is posted as a notification payload. Its fields are package-private
     * and set directly by postChangeNotification.
     */
    public static class ChangeNotification implements Serializable {
    	/**
    	 * false is used both for a newly registered application and for other changes.
    	 */
    	boolean isDelete = false; // False - Change
    	Long applicationId = null;
    }
    
}
