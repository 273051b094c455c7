package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.dao.RoleDAO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.user.UserServerCache;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.ApplicationRoleValidator;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Provides role related business logic processing with respect to Application Roles.
 * 
 */
public class ApplicationRoleLogic extends AbstractLogic {
    /**
     * This field has the same name as its type, so an expression such as RoleDAO.insert calls an
     * instance method on this field.
     */
    private RoleDAO RoleDAO = new RoleDAO();
    private ApplicationRoleValidator validator = new ApplicationRoleValidator();

    /**
     * Inserts a new Application Role
     * This method will validate the application role.  
     */
    public LongKey insertApplicationRole(UserSession userSession, RoleDTO dto) 
        throws PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "RoleCreate");

    // Validation runs after the permission check and before any write. All errors are gathered
    // into one exception.
    ValidationException ve = new ValidationException();
    // validate the role
    ValidationTools.validateInsert(userSession, 
        Constants.CORE_PLATFORM_APPLICATION_KEY, dto, RoleDAO, validator, ve);
    // check for errors
    if (ve.hasErrors()) {
      // No role is inserted and no cache is reloaded if validation recorded any error.
      throw ve;
    }
      
    // insert the role
    LongKey longKey = (LongKey)RoleDAO.insert(userSession.getPlatformContext().getDsReference(), dto);
                                                        
    // reload the role cache
    AuthorizationServerCache.getInstance().loadApplicationRolesCache(userSession);

    // Only the role cache is reloaded before the key is returned. The permission and user caches
    // are left unchanged.
    return longKey;
  }

  /**
  * Returns an Application Role.
  * The RoleDTO returned by this method is gathered from cache.
  */
 public RoleDTO getApplicationRole(UserSession userSession, LongKey key) 
     throws PlatformException, SQLException {
   // This read comes from the cache, so it reflects the database as of the last role cache reload.
   return AuthorizationServerCache.getInstance().getApplicationRole(userSession, key);
 }

 /**
  * Returns all of Application Roles.
  * The RoleDTOs returned by this method are gathered from cache.
  */
 public RoleDTO[] getAllApplicationRoles(UserSession userSession) 
     throws PlatformException, SQLException {
   return AuthorizationServerCache.getInstance().getAllApplicationRoles(userSession);
 }

 /**
  * Returns application roles based on the specified search criteria.
  * The RoleDTOs are retrieved from the database based on the criteria.
  */
 public RoleDTO[] getApplicationRoles(UserSession userSession, 
     RoleDTO criteria) throws PlatformException, SQLException {
   // This query goes straight to the database, bypassing the role cache.
   ArrayList<RoleDTO> dtoList = RoleDAO.get(userSession.getPlatformContext().getDsReference(), criteria);
   // When no rows match, the result is an empty array rather than null.
   return dtoList.toArray(new RoleDTO[dtoList.size()]);
 }

 /**
  * Updates an Application Role.
  * This method will validate the application role.  
  */
 public void updateApplicationRole(UserSession userSession, RoleDTO dto) 
     throws PlatformException, SQLException {
    // check permission
    checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "RoleUpdate");

    ValidationException ve = new ValidationException();
    // validate the role
    ValidationTools.validateUpdate(userSession, 
        Constants.CORE_PLATFORM_APPLICATION_KEY, dto, RoleDAO, false, validator, ve);
    // check for errors
    if (ve.hasErrors()) {
      throw ve;
    }
      
    // update the role
    RoleDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);
    // reload the role and permission cache
    AuthorizationServerCache.getInstance().loadApplicationRolesCache(userSession);
    // An update reloads both the role and permission caches but, unlike delete, leaves user caches
    // in place.
    AuthorizationServerCache.getInstance().loadApplicationPermissionsCache(userSession);
  }

 /**
  * Deletes an application role.
  * This method will validate the application role.  
  */
 public void deleteApplicationRole(UserSession userSession, LongKey key) 
     throws PlatformException, SQLException {
    // check permission
    checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "RoleDelete");

    // get the existing application role
    RoleDTO dto = AuthorizationServerCache.getInstance().getApplicationRole(userSession, key);
    
    // The validated DTO is read from the cache just before the delete.
    ValidationException ve = new ValidationException();
    // validate the role
    ValidationTools.validateDelete(userSession, 
        Constants.CORE_PLATFORM_APPLICATION_KEY, dto, RoleDAO, false, validator, ve);
    // check for errors
    if (ve.hasErrors()) {
      throw ve;
    }
      
    // delete the application role
    RoleDAO.delete(userSession.getPlatformContext().getDsReference(), key);
      
    // reload the role and permission cache
    AuthorizationServerCache.getInstance().loadApplicationRolesCache(userSession);
    // After a delete, both caches are reloaded and all user caches are cleared, so no user keeps
    // the removed role in a cached view.
    AuthorizationServerCache.getInstance().loadApplicationPermissionsCache(userSession);

    // reload all user caches
    UserServerCache.getInstance().clearCache();
  }
}
