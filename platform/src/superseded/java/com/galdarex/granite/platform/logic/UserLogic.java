/*
 * Creates, reads, updates and deletes users and changes passwords, writing through a static
 * UserDAO and reading mostly through UserServerCache. Insert, update and delete each start with
 * checkPermission and with ValidationTools collecting errors into a ValidationException, which is
 * thrown if any are found. Only then do they call the DAO, and update and delete afterwards call
 * clearUser. Passwords are hashed by HashedPasswordSecurity, salted with the user's id, after
 * validatePassword has checked the clear text. validatePassword uses the PluginManager from
 * setPluginManager when one is set, and otherwise loads password plugins from the plugin registry
 * on each call.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.localization.PlatformPasswordErrors;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginHelper;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.platform.plugin.password.PasswordPlugin;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.user.UserServerCache;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.UserValidator;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Business logic for creating, reading, updating and deleting users and for
 * changing their passwords.
 */

public class UserLogic extends AbstractLogic {

    /**
     * Static, so one DAO serves every UserLogic instance.
     */
    private static UserDAO userDAO = DAOSingletonFactory.getDAO(
        UserDAO.class);

    private UserValidator validator = new UserValidator();
    
    /**
     * Null until setPluginManager is called; null selects the registry path in validatePassword.
     */
    private PluginManager pluginManager;

    public LongKey insertUser(UserSession userSession, UserDTO dto)
    throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
            "UserCreate");

        ValidationException ve = new ValidationException();
        ValidationTools.validateInsert(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY, dto, userDAO, validator,
            ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        // Stays null when the password field is unchanged, and is still passed on to hashing and
        // validation below.
        String password = null;
        // Field index 3 holds the password.
        Field field = dto.getField(3);
        if (field.isDirty()) {
            // Blank the password so the clear password doesn't get 
            // written into the database.
            password = dto.getPassword();
            dto.setPassword("");
        }

        // Insert comes before hashing because the hash is salted with the new key's value. For
        // example, a generated key 42 gives the salt "42".
        LongKey longKey = (LongKey) userDAO.insert(userSession.getPlatformContext().getDsReference(), dto);

        // Encrypt the password before submitting to the database.
        String hashedPassword = HashedPasswordSecurity.getInstance().encryptPassword(
            password, longKey.getKeyValue().toString());
        
        // Validate the password, will throw PlatformException on rejection.
        validatePassword(userSession, password, longKey);
        
        // Store the hashed password in the DTO and update the user
        if (password != null && password.length() > 0) {
            // Re-reads the inserted user through the cache and writes the hash onto that copy. If
            // the cache returns null, the hash is not stored.
            UserDTO user = UserServerCache.getInstance().getUser(userSession, 
                longKey);
            if (user != null) {
                user.setPassword(hashedPassword);
                userDAO.update(userSession.getPlatformContext().getDsReference(), longKey, user);
            }
        }

        return longKey;
    }
    
    private void validatePassword(UserSession userSession, String password, 
    		LongKey longKey) throws PlatformException {
        
        // Either branch rejects by throwing PlatformException with the PASSWORD_REJECTED message
        // in the data source locale. A normal return means the password was accepted or no plugin
        // was found.
        if (pluginManager != null) {
        	// We have a non-null Plugin manager, let the manager do the work.
        	PasswordPlugin passwordPlugin =
        			pluginManager.retrieve("Password",
        					PasswordPlugin.class);
        	// No validation runs when the manager has no "Password" plugin.
        	if (passwordPlugin != null) {
        		try {
					if (! passwordPlugin.validate(userSession, longKey.getKeyValue(), password)) {
						LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_REJECTED(
								userSession.getPlatformContext().getDsReference().getLocale());
						throw new PlatformException(lm.getFormattedValue(),
								lm.getMessageCode());
					}
					// Every caller invokes validatePassword before writing the new hash, so the
					// user read here does not yet carry it.
					UserDTO currentUser = getUser(userSession, longKey);
					// Runs only after validate accepts the password, and is given the user as
					// getUser reads it.
					passwordPlugin.updatePasswordHistory(
							userSession.getPlatformContext().getDsReference(), currentUser);
				} catch (RemoteException | EJBException | SQLException e) {
					// Remote, EJB and SQL failures are wrapped. The rejection PlatformException
					// above is not caught and reaches the caller unchanged.
					throw new PlatformException(e);
				}
        	}
        } else {
        	// Use the local data source to access the plugin registry.
            List<PasswordPlugin> passwordPlugins = 
            		getPasswordPlugins(userSession.getPlatformContext().getDsReference());
            
            // Try all registered password validation plugins.
            for (PasswordPlugin plugin : passwordPlugins) {
            	// Every registered plugin must accept, and the first rejection ends the loop. An
            	// empty plugin list means the password passes. This path never calls
            	// updatePasswordHistory.
            	try {
                    if (! plugin.validate(userSession, longKey.getKeyValue(), 
                    		password)) {
                        // We have a rejection, throw an exception with one of 
                        // the standard messages.
                        LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_REJECTED(
                        		userSession.getPlatformContext().getDsReference().getLocale());
                        throw new PlatformException(lm.getFormattedValue(),
                        		lm.getMessageCode());
                    }
            	} catch (RemoteException e) {
                    Throwable cause = e.getCause();
                    // A PlatformException carried inside the RemoteException is rethrown
                    // unwrapped, so the caller sees the plugin's own error. Anything else is
                    // reported with the plugin class name and with the RemoteException as parent.
                    if (cause instanceof PlatformException) {
                    	throw (PlatformException)cause;
                    } else {
	                    PlatformException ex = new PlatformException();
	                    ex.setErrorString("Can't execute password plugin: " + 
	                    		plugin.getClass().getName());
	                    ex.setParent(e);
	                    throw ex;
                    }
            	}
            }
        }
    }

    public UserDTO getUser(UserSession userSession, LongKey key)
    throws PlatformException, SQLException {
        // Served through UserServerCache, which updateUser, deleteUser and changePassword
        // invalidate via clearUser.
        return UserServerCache.getInstance().getUser(userSession, key);
    }

    public UserDTO getUserByName(UserSession userSession, String name)
    throws PlatformException, SQLException {
        return UserServerCache.getInstance().getUser(userSession, name);
    }

    public UserDTO[] getAllUsers(UserSession userSession)
    throws PlatformException, SQLException {
        return UserServerCache.getInstance().getAllUsers(userSession);
    }

    public UserDTO[] getUsers(UserSession userSession, UserDTO criteria,
        FetchSpec fetchSpec)
    throws PlatformException, SQLException {

        // Unlike the other reads, this queries the DAO directly with criteria and fetchSpec and
        // bypasses UserServerCache.
        ArrayList<UserDTO> dtoList = userDAO.get(userSession.getPlatformContext()
            .getDsReference(), criteria, fetchSpec);

        // An empty result gives a zero-length array.
        return dtoList.toArray(new UserDTO[dtoList.size()]);
    }

    public void updateUser(UserSession userSession, UserDTO dto)
    throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
            "UserUpdate");

        ValidationException ve = new ValidationException();
        ValidationTools.validateUpdate(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY, dto, userDAO, false, validator,
            ve);

        if (ve.hasErrors()) {
            throw ve;
        }

        // Field index 3 holds the password.
        Field field = dto.getField(3);
        if (field.isDirty()) {
            // The salt is the key value's string, as in insertUser, so key 42 is hashed with "42"
            // on both paths.
            String hashedPassword = HashedPasswordSecurity.getInstance().encryptPassword(
                dto.getPassword(), 
                ((LongKey)dto.getKey()).getKeyValue().toString());

            // Validate the password, will throw PlatformException on rejection.
            validatePassword(userSession, dto.getPassword(), (LongKey) dto.getKey());
            // Replaced only after validatePassword, since plugins must see the clear text. A
            // rejection leaves the DTO unhashed and nothing written.
            dto.setPassword(hashedPassword);

            // Reset Import DB User Id columm ... if applicable
            userDAO.updateImportUserId(userSession.getPlatformContext().getDsReference(), 
            		(LongKey)dto.getKey(), null);

        }
        // Runs whether or not the password changed. clearUser afterwards makes the next cached
        // read load the updated row.
        userDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);

        UserServerCache.getInstance().clearUser((LongKey)dto.getKey());
    }

    /**
     * Delete a user.
     * 
     * @param key The User to be deleted
     * @throws SQLException
     * @throws PlatformException
     */
    public void deleteUser(UserSession userSession, LongKey key)
    throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
            "UserDelete");

        // validateDelete inspects this cached user rather than just the key.
        UserDTO dto = UserServerCache.getInstance().getUser(userSession, key);

        ValidationException ve = new ValidationException();
        ValidationTools.validateDelete(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY, dto, userDAO, false, validator,
            ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        userDAO.delete(userSession.getPlatformContext().getDsReference(), key);

        // Evicts the deleted user so cached reads stop returning it.
        UserServerCache.getInstance().clearUser(key);
    }

    public void changePassword(UserSession userSession, String newPassword)
    throws PlatformException, SQLException {
        // Acts on the session's active user.
        changePassword(userSession, userSession.getActiveUserId(), newPassword);
    }

    public void changePassword(UserSession userSession, Long userId,
        String newPassword)
    throws PlatformException, SQLException {
        LongKey key = new LongKey(userId);
        DsReference ds = userSession.getPlatformContext().getDsReference();
        
        //Get this user
        UserDTO user = UserServerCache.getInstance().getUser(userSession, key);
        if(user != null) {
            // The salt here comes from getUserId, while insertUser and updateUser salt with the
            // key value.
            String hashedPassword = HashedPasswordSecurity.getInstance().encryptPassword(
            		newPassword, user.getUserId().toString());
            
            // Validate the password, will throw PlatformException on rejection.
            validatePassword(userSession, newPassword, (LongKey) user.getKey());

            user.setPassword(hashedPassword);
            // getNewUser may be null; only a true flag is cleared.
            if(user.getNewUser() != null && user.getNewUser()) {
                user.setNewUser(false);
            }
            // Stamps the change with the current system time in milliseconds.
            user.setChangeTime(new TimePoint(System.currentTimeMillis()));
            userDAO.update(ds, key, user);
            
            // Reset Import DB User Id column ... if applicable
            if (user.getImportUserId() != null)
                userDAO.updateImportUserId(ds, key, null);

            
			// Evicted after the write so later cached reads see the new hash and flags.
			UserServerCache.getInstance().clearUser(key);
        } else {
        	// A missing user is reported as USER_DOES_NOT_EXIST with "ID " plus the id, for
        	// example "ID 42".
        	LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST(
        			ds.getLocale(), "ID " + userId.toString());
            throw new PlatformException(lm.getFormattedValue(), 
            		lm.getMessageCode());
        }
    }
    
    /**
     * Runs on every registry-path validation, so each password check queries the registry and
     * instantiates the plugins anew.
     */
    private static List<PasswordPlugin> getPasswordPlugins(DsReference ds) throws PlatformException {
    	// Get all plugins associated with the password extension point via DB
    	// access.
        try {
        	PluginRegistryDAO dao = DAOSingletonFactory.getDAO(PluginRegistryDAO.class);
        	
        	// Build the query by Extension Point Id value
        	PluginRegistryDTO query = new PluginRegistryDTO();
        	PluginExtensionPointDTO extensionPointDTO = new PluginExtensionPointDTO();
        	// Matches registry entries associated with extension point id 2.
        	extensionPointDTO.setExtPointId(2L);
        	PluginAssociationDTO associations = new PluginAssociationDTO();
        	associations.setPluginExtensionPoint(extensionPointDTO);
        	query.getAssociations().add(associations);
        			
			ArrayList<PluginRegistryDTO> plugins = dao.get(ds, query);
			
			if (plugins.size() == 0) {
				return new ArrayList<PasswordPlugin>();
			}

			// Try instantiating the password plugins and add them to the result
			// list.
			ArrayList<PasswordPlugin> pluginList = new ArrayList<PasswordPlugin>(
					plugins.size());

			for (PluginRegistryDTO plugin : plugins) {
				Object p = PluginHelper.instantiatePlugin(plugin);
				// Entries for which PluginHelper returns null are skipped. A non-null object that
				// is not a PasswordPlugin fails the cast with ClassCastException.
				if (p != null) {
					pluginList.add((PasswordPlugin) p);
				}
			}

			return pluginList;
		} catch (SQLException err) {
            // SQL failures are converted by InternalExceptionFactory.sqlError and tagged with this
            // method's name.
            throw InternalExceptionFactory.sqlError(
            		"UserLogic.getPasswordPlugins()", err);
		}
    }

	public void setPluginManager(PluginManager pluginManager) {
		// A non-null manager moves validatePassword to the manager path, and null returns it to
		// the registry path.
		this.pluginManager = pluginManager;
	}

}
