package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformUser;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Checks that every newly added database role mapping on a user points at a database owned by one
 * of the user's assigned applications.
 */
public class UserValidator
   extends AbstractDTOValidator
{
   
   /* static data and constants */
   
   private static LoggerFactory.Logger log = LoggerFactory.getLogger(UserValidator.class);
   
   /* business API */
   
   /**
    * @param userSession the authenticated user session
    * @param validatableDTO the validatable DTO on which to operate
    * @return an ArrayList<ErrorItem> containing any and all error items that arise
    * when inserting the DTO
    * @exception Exception thrown when any error occurs while validating
    */
   @Override
   public ArrayList<ErrorItem> validateInsert(
         UserSession userSession,
         ValidatableDTO validatableDTO)
      throws Exception   
   {
      // Stays null when validation finds nothing, so callers must treat null as no errors.
      ArrayList<ErrorItem> rtn = null;
      
      UserDTO validator = (UserDTO) validatableDTO;

      /*
       * Validate DB Role Mappings if any are present.  
       */

      rtn = validateDbRoleMappings(userSession, validator);

      return rtn;
   }
      
   /* (non-Javadoc)
    * @see com.galdarex.granite.platform.validation.validators.AbstractDTOValidator#validateUpdate(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.validation.ValidatableDTO)
    */
   @Override
   public ArrayList<ErrorItem> validateUpdate(UserSession userSession,
         ValidatableDTO validatableDTO) throws Exception
   {
      ArrayList<ErrorItem> rtn = null;

      UserDTO validator = (UserDTO) validatableDTO;

      /*
       * Validate DB Role Mappings if any are present.  
       */

      rtn = validateDbRoleMappings(userSession, validator);

      return rtn;      
   }

   /**
    * @param userSession the authenticated user session
    * @param dto the UserDTO to be validated
    * @return an ArrayList<ErrorItem> containing any and all error items that arise
    * when validating the DTO
    */
   private ArrayList<ErrorItem> validateDbRoleMappings(
         UserSession userSession,
         UserDTO dto) throws PlatformException
   {
      // Null means no errors; the list is created only when the first error is found.
      ArrayList<ErrorItem> rtn = null;
      
      ManagedList<UserDbRoleMapDTO> dbRoleMappings = dto.getDbRoleMappings();
      
      if (dbRoleMappings != null && dbRoleMappings.size() > 0)
      {
         // Only mappings added in this change are checked, so existing mappings are not
         // re-validated on update.
         CollectionField<UserDbRoleMapDTO> castDbRoleMappings = (CollectionField<UserDbRoleMapDTO>) dto
               .getDbRoleMappings();
         
         ArrayList<UserDbRoleMapDTO> addedDbRoleMappings = castDbRoleMappings.getAddedObjects();

         if (addedDbRoleMappings != null && addedDbRoleMappings.size() > 0)
         {
            /*
             * Obtain the list of currently assigned applications (the UserDTO 
             * list) and the list of applications that the DBRoleMappings
             * are associated with. Compare these two lists. 
             */

            ManagedList<ApplicationRegistryDTO> applications = dto.getApplications();
            // With no applications assigned, one error is returned and no database lookups are
            // made.
            if ((null == applications) || (0 == applications.size()))
            {
               rtn = new ArrayList<ErrorItem>();
               rtn.add(new ErrorItem(PlatformUser.USER_DB_ROLE_MAP_NO_APPLICATION(
                     userSession.getLocale(),
                     dto.getName())));
            }
            else
            {
               /*
                * If an added role mapping's database belongs to an application
                * the user is not associated with, then error.
                */

               HashSet<Long> applicationIds = new HashSet<Long>();
               for (ApplicationRegistryDTO application : applications)
               {
                  applicationIds.add(application.getApplicationId());
               }
               
               /*
                * Collect the distinct database IDs of the added mappings.
                */
               
               HashSet<Long> databaseIds = new HashSet<Long>();
               // The set keeps each database once, so several mappings to one database give at
               // most one error. For example, mappings on databases 7, 7 and 9, where only 7
               // belongs to an assigned application, give one error naming database 9.
               for (UserDbRoleMapDTO userDbRoleMap : addedDbRoleMappings)
               {
                  Long databaseId = userDbRoleMap.getDatabaseId();
                  if (! databaseIds.contains(databaseId))
                  {
                     databaseIds.add(databaseId);
                  }
               }

               DatabaseRegistryDTO databaseDTO = null;

               for (Long databaseId : databaseIds)
               {
                  com.galdarex.granite.platform.persistence.key.LongKey databaseKey =
                     new com.galdarex.granite.platform.persistence.key.LongKey(databaseId);
                  
                  try
                  {
                     // If the lookup throws, the failure is logged and rethrown, so the mapping
                     // does not pass validation.
                     databaseDTO = RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, databaseKey);

                     if (!applicationIds.contains(databaseDTO.getApplicationId()))
                     {
                        /*
                         * Because this is an error condition, collect errors until
                         * all added objects are processed.
                         */
                        
                        if (rtn == null)
                        {
                           rtn = new ArrayList<ErrorItem>();
                        }
                        rtn.add(new ErrorItem(PlatformUser.USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION(
                                 userSession.getLocale(),
                                 dto.getName(), 
                                 databaseDTO.getName())));
                     }
                  }
                  catch (PlatformException pe)
                  {
                     log.error("Problem getting registered database in UserValidator.validateDbRoleMappings().");
                     throw pe;
                  }               
               }
            }
         }
      }

      return rtn;
   }
}
