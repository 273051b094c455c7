package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.dao.PermissionDAO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.user.UserServerCache;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.ApplicationPermissionValidator;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Provides permission related business logic processing with respect to Application Permissions.
 * 
 */
public class ApplicationPermissionLogic extends AbstractLogic {   
    /**
     * Each logic instance creates its own DAO and validator. Every method below uses these same
     * two instances.
     */
    private PermissionDAO permissionDAO = new PermissionDAO();
    private ApplicationPermissionValidator validator = new ApplicationPermissionValidator();
   

    /**
     * Inserts a new Application Permission.
     * This method will validate the application permission.  
     */
    public LongKey insertApplicationPermission(UserSession userSession, PermissionDTO dto) 
        throws PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PermissionCreate");

      // This one data source serves both the bit position query and the insert below.
      DsReference ds = userSession.getPlatformContext().getDsReference();
      
      // determine the next bit position for the permission within its application
      Integer newBitPos = JDBCUtils.doIntegerSingleQuery(ds.getConnection(),
        "select max(BIT_POSITION) + 1 from PERMISSION where APPLICATION_ID = ?", 
        new Object[] {dto.getApplicationId()});
      // max() over no rows yields SQL NULL, so the first permission of an application gets bit
      // position 0. If positions 0 to 4 already exist, the new one gets 5.
      if (newBitPos == null) {
        newBitPos = new Integer(0);
      }
      // The bit position is set before validation, so the DTO that is validated is the same one
      // that is inserted.
      dto.setBitPosition(newBitPos);
      ValidationException ve = new ValidationException();
      // validate the permission
      ValidationTools.validateInsert(userSession, 
          Constants.CORE_PLATFORM_APPLICATION_KEY, dto, permissionDAO, validator, ve);

      // check for errors
      if (ve.hasErrors()) {
        // Validation collects every error into one exception. Nothing is written to the database
        // unless the exception holds no errors.
        throw ve;
      }
      
      // insert the application permission
      LongKey longKey = (LongKey)permissionDAO.insert(ds, dto);
      
      // reload the permission cache
      AuthorizationServerCache.getInstance().loadApplicationPermissionsCache(userSession);
       
      // The key is assigned by the DAO insert and is returned only after the permission cache has
      // been reloaded.
      return longKey;
    }
    /**
    * Returns an Application Permission.
    * The PermissionDTO returned by this method is gathered from cache.
    */
   public PermissionDTO getApplicationPermission(UserSession userSession, 
       LongKey key) throws PlatformException, SQLException {
     // This read comes from the cache, so it reflects the database as of the last cache reload.
     return AuthorizationServerCache.
         getInstance().getApplicationPermission(userSession, key);
   }

   /*
    * Returns an Application Permission.
    * The lookup is based on the Application Id and Permission Name.
    * The PermissionDTO returned by this method is gathered from cache.
    */
   public PermissionDTO getApplicationPermission(UserSession userSession,
       LongKey application, String permissionName) throws PlatformException, SQLException {
     // The lookup is by application key and permission name, the same lookup checkPermission uses
     // to describe a denied permission.
     return AuthorizationServerCache.
          getInstance().getApplicationPermission(userSession, application, permissionName);
   }

   /**
    * Returns all of Application Permissions.
    * The PermissionDTOs returned by this method are gathered from cache.
    */
   public PermissionDTO[] getAllApplicationPermissions(UserSession userSession) 
       throws PlatformException, SQLException {
     return AuthorizationServerCache.
         getInstance().getAllApplicationPermissions(userSession);
   }

   /**
    * Returns application permissions based on the specified search criteria.
    * The PermissionDTOs are retrieved from the database based on the criteria.
    */
   public PermissionDTO[] getApplicationPermissions(UserSession userSession, 
       PermissionDTO criteria) throws PlatformException, SQLException {
     // Unlike the getters above, this query goes straight to the database, so it sees rows that
     // the cache has not yet reloaded.
     ArrayList<PermissionDTO> dtoList = permissionDAO.get(userSession.getPlatformContext().getDsReference(), criteria);
     // When no rows match, the result is an empty array rather than null.
     return dtoList.toArray(new PermissionDTO[dtoList.size()]);
   }

   /**
    * Updates an Application Permission.
    * This method will validate the application permission.  
    */
   public void updateApplicationPermission(UserSession userSession, PermissionDTO dto) 
       throws PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PermissionUpdate");
      ValidationException ve = new ValidationException();
      // validate the permission
      ValidationTools.validateUpdate(userSession, 
          Constants.CORE_PLATFORM_APPLICATION_KEY, dto, permissionDAO, false, validator, ve);
      // check for errors
      if (ve.hasErrors()) {
        // The update is attempted only when validation has recorded no errors.
        throw ve;
      }
      // update the permission
      permissionDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);
      // reload the permission cache
      AuthorizationServerCache.getInstance().loadApplicationPermissionsCache(userSession);
    }

   /**
    * Deletes an application permission.
    * This method will validate the application permission.  
    */
   public void deleteApplicationPermission(UserSession userSession, LongKey key) throws
       PlatformException, SQLException {
      // check permission
      checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PermissionDelete");

      // get the existing application permission
      PermissionDTO dto = 
          AuthorizationServerCache.getInstance().getApplicationPermission(userSession, key);

      // The DTO being validated comes from the cache, not from a fresh database read.
      ValidationException ve = new ValidationException();
      // validate the permission
      ValidationTools.validateDelete(userSession, 
          Constants.CORE_PLATFORM_APPLICATION_KEY, dto, permissionDAO, false, validator, ve);
      // check for errors
      if (ve.hasErrors()) {
        throw ve;
      }
      
      // delete the application permission
      permissionDAO.delete(userSession.getPlatformContext().getDsReference(), key);
      
      // reload the role and permission cache
      AuthorizationServerCache.getInstance().loadApplicationRolesCache(userSession);
      // Roles are reloaded along with permissions, and every user cache is cleared, so no cached
      // view keeps the deleted permission.
      AuthorizationServerCache.getInstance().loadApplicationPermissionsCache(userSession);

      // reload all user caches
      UserServerCache.getInstance().clearCache();
    }
   
}
