package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformUser;
import com.galdarex.granite.platform.logic.UserLogic;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements validation for the <code>UserDTO</code> object.  This validation
 * applies to user inserts and updates. 
 */
public class UserValidator extends AbstractDTOValidator
{
	////////////////////////////////////////////////////////////////////////////
	// Class constants.
	////////////////////////////////////////////////////////////////////////////
	
	private static LoggerFactory.Logger log = LoggerFactory.getLogger(UserValidator.class);		
	
	/**
	 * Constructor.
	 */
	public UserValidator()
	{
		super();
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Public methods
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Performs validation for a user insert operation.
	 */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // Any DTO other than a UserDTO fails here with a ClassCastException.
        final UserDTO userDTO = (UserDTO)dto;
        return this.validateDbRoleMappings(userSession, userDTO);
    }
	
	/**
	 * Performs validation for a user update operation.
	 */
	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
	{
        final UserDTO userDTO = (UserDTO)dto;
        return this.validateDbRoleMappings(userSession, userDTO);
	}

	/**
	 * Validate the UserDbRoleMapDTO list contents, specifically - databases assignment to a user.
	 * @param userSession UserSession
	 * @param dto UserDTO
	 * @return ArrayList<ErrorItem> returns validation errors, if any, that may occur during validating 
	 * UserDbRoleMapDTO
	 */
    private ArrayList<ErrorItem> validateDbRoleMappings(UserSession userSession, UserDTO dto)
	    throws SQLException, PlatformException
	{
		// This stays null when nothing is wrong, so callers receive null rather than an empty
		// list.
		ArrayList<ErrorItem> errors = null;
		
		UserDTO fetchedUser = null;
		// Retrieve this user's current details from the database, including
		// the databases and applications, if it is a modify operation.
        if (KeyUtil.isKeyComplete(dto.getKey()))
		{
			// Only a complete key means an existing user to merge with. On insert fetchedUser
			// stays null and the incoming applications alone are checked.
			UserLogic logic = new UserLogic();
            fetchedUser = logic.getUser(userSession, (LongKey)dto.getKey());
		}
		
        final ManagedList<UserDbRoleMapDTO> dbRoleMappings = dto.getDbRoleMappings();
        if (dbRoleMappings != null && dbRoleMappings.size() > 0)
		{
			// Check newly added database role assignments.  Make
			// sure that associated applications exist.
            final CollectionField<UserDbRoleMapDTO> castDbRoleMappings = (CollectionField<UserDbRoleMapDTO>) dto.getDbRoleMappings();
            // Only newly added mappings are checked; existing, updated or deleted mappings produce
            // no error here.
            final List<UserDbRoleMapDTO> addedDbRoleMappings = castDbRoleMappings.getAddedObjects();
            if (addedDbRoleMappings != null && addedDbRoleMappings.size() > 0)
			{
				// Get the merged list of added and existing applications for this
				// user.  This will be what the applications list for this user will
				// look like after this operation completes.
                final ManagedList<ApplicationRegistryDTO> applications = mergeApplicationsList(dto, fetchedUser);
				
				// An empty merged application list yields a single NO_APPLICATION error, however
				// many databases were added.
				if ( applications != null && applications.size() != 0 )
				{
					// Construct an HashSet of the unique ApplicationID's from the
					// CollectionField<ApplicationRegistryDTO> object.
                    final HashSet<Long> applicationIds = new HashSet<Long>();
					Iterator<ApplicationRegistryDTO> iter2 = applications.iterator();
					while(iter2.hasNext())
					{
                        final ApplicationRegistryDTO application = iter2.next();
						applicationIds.add(application.getApplicationId());
					}
			
					// Construct a HashSet of the unique DatabaseId's present in the
					// added UserDbRoleMapDTO objects; a missing id is stored as 0.
                    final HashSet<Long> databaseIds = new HashSet<Long>();
                    for (UserDbRoleMapDTO addedDbRoleMapping : addedDbRoleMappings)
					{
                        Long dbId = addedDbRoleMapping.getDatabaseId();
						
                        if (dbId == null)
						{
							// A missing id becomes 0, which the loop below skips, so such mappings
							// are never reported.
							dbId = new Long(0);
						}
						
                        databaseIds.add(dbId);
					}
					
					// The set keeps each database to at most one error, even when it appears in
					// several added role mappings.
					Iterator<Long> iter3 = databaseIds.iterator();
					while ( iter3.hasNext() )
					{
                        final Long databaseId = iter3.next();
						
						// Skip this databaseId if it was null.
                        if(databaseId.longValue() == 0)
							continue;
						
                        final LongKey databaseKey = new LongKey(databaseId);
					
						try
						{
                            final DatabaseRegistryDTO database = RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, databaseKey);
							
                            // For example, with applications 5 and 7 merged and the database
                            // registered under application 9, one error names the user and that
                            // database.
                            if (!applicationIds.contains(database.getApplicationId()))
							{
								// Create the list of errors, if needed.
								if (errors == null) 
								{
									errors = new ArrayList<ErrorItem>();
								}
								
								// The user is being assigned to a database that is not associated 
								// with an active application assigment for this user.
                                errors.add(new ErrorItem(PlatformUser.USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION(userSession.getLocale(), dto.getName(), database.getName())));
							}
						}	
						catch (PlatformException pe)
						{
							// A database that cannot be looked up is logged and the exception is
							// rethrown, so the mapping does not pass validation.
							log.error("Problem getting registered database in UserValidator.validateDbRoleMappings().");
							throw pe;
						}
					}	
				}
				else
				{
					// Create the list of errors, if needed.
					if (errors == null) 
					{
						errors = new ArrayList<ErrorItem>();
					}

					// The user was assigned to one or more databases but needs to be assigned
					// a valid application.
					errors.add(new ErrorItem(PlatformUser.USER_DB_ROLE_MAP_NO_APPLICATION(userSession.getLocale(), dto.getName())));
				}
			}
		}
	
		return errors;
	}
	
	/**
	 * This method constructs the merged list of applications: the user's current
	 * applications with the incoming added, deleted and updated applications applied.
	 * If there are no current applications, the incoming list is returned.
	 */
    private ManagedList<ApplicationRegistryDTO> mergeApplicationsList(UserDTO dto, UserDTO fetchedUser)
	{
        // Get the incoming list of applications.
        ManagedList<ApplicationRegistryDTO> incoming = dto.getApplications();
        // A null incoming list is replaced by an empty one, so the loops below need no null
        // checks. An insert with no applications then returns an empty, non-null list.
        if (incoming == null)
			incoming = new CollectionField<ApplicationRegistryDTO>();
		
        ManagedList<ApplicationRegistryDTO> merged;
		
		// Construct the merged list.
		if (fetchedUser != null && fetchedUser.getApplications() != null)
		{
            // The changes are applied to the list object returned by
            // fetchedUser.getApplications(), not to a new list.
            merged = fetchedUser.getApplications();

            // Apply the added, deleted and updated applications to the merged list.
            for (ApplicationRegistryDTO appDto : incoming.getAddedObjects())
            {
                merged.add(appDto);
            }

            for (ApplicationRegistryDTO appDto : incoming.getDeletedObjects())
            {
                merged.addDeleted(appDto);
            }
            
            for (ApplicationRegistryDTO appDto : incoming.getUpdatedObjects())
            {
                merged.addUpdated(appDto);
            }
		}
		else
			merged = incoming;
	
		return merged;
	}
}
