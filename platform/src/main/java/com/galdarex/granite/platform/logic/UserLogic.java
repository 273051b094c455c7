package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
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
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginClass;
import com.galdarex.granite.platform.plugin.PluginHelper;
import com.galdarex.granite.platform.plugin.password.PasswordPlugin;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.user.UserServerCache;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.UserValidator;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Business logic for the user object.
 */
public class UserLogic extends AbstractLogic {

	private static UserDAO userDAO = DAOSingletonFactory
			.getDAO(UserDAO.class);

	/**
	 * Reference to the validator for this logic.
	 */
	private UserValidator validator;

	/**
	 * Default constructor - creates the validator.
	 */
	public UserLogic() {
		super();

		validator = new UserValidator();
	}

	/**
	 * Creates a new user in the database.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param dto
	 *            The dto containing the values for the new record.
	 * @return The unique key of the new record.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, if the
	 *             values in the DTO were invalid, or if any other unrecoverable
	 *             problem occurs.
	 * @throws java.sql.SQLException
	 *             If the persistence tier throws an error
	 */
	public LongKey insertUser(UserSession userSession, UserDTO dto)
			throws PlatformException, SQLException {
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
				"UserCreate");

		ValidationException ve = new ValidationException();

		ValidationTools.validateInsert(userSession,
				Constants.CORE_PLATFORM_APPLICATION_KEY, dto, userDAO, validator, ve);

		if (ve.hasErrors()) {
			throw ve;
		} else {
			// Since the user passed a password, a hash must be created
			// based on the assigned ID. Once the ID is known, a
			// second update can be done to set the password.
			// Save the password for later.
			String password = null;

			Field field = dto.getField(3);
			if (field.isDirty()) {
				password = dto.getPassword();
				dto.setPassword("");
			}

			LongKey longKey = (LongKey) userDAO.insert(userSession.getPlatformContext()
					.getDsReference(), dto);

			if (password != null && password.length() > 0) {
				UserDTO user = UserServerCache.getInstance().getUser(
						userSession, longKey);

				if (user != null) {
					// Salt with the ID and encrypt.
					user.setPassword(HashedPasswordSecurity.getInstance().encryptPassword(password, longKey.getKeyValue()
							.toString()));

					userDAO.update(userSession.getPlatformContext()
							.getDsReference(), longKey, user);
				}
			}

			// Refresh users cache
			UserServerCache.getInstance().loadUsersCache(userSession);

			return longKey;
		}
	}

	/**
	 * Retrieves a user.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param key
	 *            Unique key of the user to retrieve.
	 * @return A DTO containing the values for the user, or NULL if the user is
	 *         not found.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, or any other
	 *             unrecoverable problem occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error.
	 */
	public UserDTO getUser(UserSession userSession, LongKey key)
			throws PlatformException, SQLException {
		return UserServerCache.getInstance().getUser(userSession, key);
	}

	/**
	 * Retrieves a user by user name.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param userName
	 *            User name of the user to retrieve.
	 * @return A DTO containing the values for the user, or NULL if the user is
	 *         not found.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, or any other
	 *             unrecoverable problem occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error.
	 */
	public UserDTO getUserByName(UserSession userSession, String userName)
			throws PlatformException, SQLException {
		return UserServerCache.getInstance().getUser(userSession, userName);
	}

	/**
	 * Retrieves all users in the system.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @return An array of user DTOs, satisfying the criteria. If no users match
	 *         the criteria then a zero-length array is returned.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, or any other
	 *             unrecoverable problem occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error
	 */
	public UserDTO[] getAllUsers(UserSession userSession)
			throws PlatformException, SQLException {
		return UserServerCache.getInstance().getAllUsers(userSession);
	}

	/**
	 * Retrieves all users based on the selection criteria specified in the
	 * supplied user DTO. Only users that match all of the non-blank string
	 * fields and all of the non-zero numeric fields will be returned.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param criteria
	 *            Any non-blank field will be used in the search criteria.
	 * @return An unordered array of user DTOs, satisfying the criteria.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, or any other
	 *             unrecoverable problem occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error
	 */
	public UserDTO[] getUsers(UserSession userSession, UserDTO criteria)
			throws PlatformException, SQLException {
		ArrayList<UserDTO> dtoList = userDAO.get(userSession
				.getPlatformContext().getDsReference(), criteria);

		return dtoList.toArray(new UserDTO[dtoList.size()]);
	}

	/**
	 * Updates all of the attributes of the user having the unique key contained
	 * in the specified DTO.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param dto
	 *            Contains the PK to identify the record to update, and the new
	 *            values to set.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, if the
	 *             specified record doesn't exist in the database or if any other
	 *             unrecoverable problem occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error.
	 */
	public void updateUser(UserSession userSession, UserDTO dto)
			throws PlatformException, SQLException {
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
				"UserUpdate");

		ValidationException ve = new ValidationException();

		ValidationTools.validateUpdate(userSession,
				Constants.CORE_PLATFORM_APPLICATION_KEY, dto, userDAO, false,
				validator, ve);

		if (ve.hasErrors()) {
			throw ve;
		} else {
			Field field = dto.getField(3);
			if (field.isDirty()) {
				// Salt with the ID and encrypt.
				dto.setPassword(HashedPasswordSecurity.getInstance().encryptPassword(dto
						.getPassword(), ((LongKey) dto.getKey()).getKeyValue()
						.toString()));

				// Clear the import ID when the password is being set.
				userDAO.updateImportUserId(userSession.getPlatformContext()
						.getDsReference(), (LongKey) dto.getKey(), null);
			}

			userDAO.update(userSession.getPlatformContext().getDsReference(), dto
					.getKey(), dto);

			// Refresh users cache
			UserServerCache.getInstance().loadUsersCache(userSession);
		}
	}

	/**
	 * Deletes the user having the specified unique key.
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param key
	 *            Key the user to delete.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, if the
	 *             specified user doesn't exist in the database or if any other
	 *             unrecoverable problem occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error.
	 */
	public void deleteUser(UserSession userSession, LongKey key)
			throws PlatformException, SQLException {
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
				"UserDelete");

		// Need to fetch the DTO within delete.
		UserDTO dto = UserServerCache.getInstance().getUser(userSession, key);
		ValidationException ve = new ValidationException();

		ValidationTools.validateDelete(userSession,
				Constants.CORE_PLATFORM_APPLICATION_KEY, dto, userDAO, false,
				validator, ve);

		if (ve.hasErrors()) {
			throw ve;
		} else {
			userDAO.delete(userSession.getPlatformContext().getDsReference(), key);

			// Refresh users cache
			UserServerCache.getInstance().clearUser(key);
		}
	}

	/**
	 * Always changes the password for the current active user. This method
	 * bypasses the validation checks used for user updates. If another user
	 * wants to change the password for any user other than themselves, then
	 * they can use the updateUser() method as well. Additionally, password
	 * validation plugins may be called to validate the password against other
	 * constraints (e.g. password length, not identical to username, no obvious
	 * words, etc.).
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param newPassword
	 *            The new password to assign the current user.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, if the
	 *             specified user doesn't exist in the database, if the plugins
	 *             reject the password or if any other unrecoverable problem
	 *             occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error
	 */
	public static void changePassword(UserSession userSession,
			String newPassword) throws PlatformException, SQLException {
		changePassword(userSession, userSession.getActiveUserId(), null,
				newPassword);
	}

	/**
	 * Always changes the password for the specified user. This method bypasses
	 * the validation checks used for user updates. If another user wants to
	 * change the password for any user other than themselves, then they can use
	 * the updateUser() method as well. Additionally, password validation
	 * plugins may be called to validate the password against other constraints
	 * (e.g. password length, not identical to username, no obvious words, etc.).
	 * 
	 * @param userSession
	 *            The user performing the action.
	 * @param userId
	 *            The unique key of the user to change the password.
	 * @param role
	 *            The role passed to the password plugins.
	 * @param newPassword
	 *            The new password to assign the user.
	 * @throws PlatformException
	 *             If the user doesn't have sufficient permissions, if the
	 *             specified user doesn't exist in the database, if the plugins
	 *             reject the password or if any other unrecoverable problem
	 *             occurs.
	 * @throws SQLException
	 *             If the persistence tier throws an error
	 */
	public static void changePassword(UserSession userSession, Long userId,
			String role, String newPassword) throws PlatformException,
			SQLException {
		LongKey key = new LongKey(userId);

		DsReference ds = userSession.getPlatformContext().getDsReference();

		UserDTO user = UserServerCache.getInstance().getUser(userSession, key);

		// Plugins are used to do additional validation on the new password;
		// an unknown user ID runs none and is refused below.
		List<PasswordPlugin> passwordPlugins = user == null ? new ArrayList<PasswordPlugin>()
				: UserLogic.getPasswordPlugins(ds);

		// Validate this password with all of the password plugins.
		for (PasswordPlugin plugin : passwordPlugins) {
			try {
				if (!(plugin.validate(userSession, userId, role, newPassword))) {
					LocalizedMessage lm = PlatformPasswordErrors
							.PASSWORD_REJECTED(ds.getLocale());

					throw new PlatformException(lm.getFormattedValue(), lm
							.getMessageCode());
				}
			}
			// Any remote error from a plugin is treated as a fatal error.
			catch (RemoteException e) {
				Throwable cause = e.getCause();

				if (cause instanceof PlatformException) {
					throw (PlatformException) cause;
				}
				// Some other problem occurred running the plugin's method.
				else {
					PlatformException ex = new PlatformException();
					ex.setErrorString("Can't execute password plugin: "
							+ plugin.getClass().getName());
					ex.setParent(e);
					throw ex;
				}
			}
		}

		// Passed all checks from the plugins.
		if (user != null) {
			// The plugins keep the password being replaced in their history.
			for (PasswordPlugin plugin : passwordPlugins)
				plugin.updatePasswordHistory(ds, user);
			// Salt with the ID and encrypt.
			user.setPassword(HashedPasswordSecurity.getInstance().encryptPassword(newPassword,
					key.getKeyValue().toString()));
			userDAO.update(ds, key, user);

			// Refresh users cache
			UserServerCache.getInstance().loadUsersCache(userSession);
		}
		// User ID does not exist.
		else {
			LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST(ds
					.getLocale(), "ID " + userId.toString());

			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		}
	}

	/**
	 * Returns a list of plugins which implement the PasswordPlugin interface.
	 * If no plugins are registered then an empty list is returned.
	 * 
	 * @throws PlatformException
	 *             If the plugin registry can't be read.
	 */
	private static List<PasswordPlugin> getPasswordPlugins(DsReference ds)
			throws PlatformException {
		try {
			PluginRegistryDAO dao = DAOSingletonFactory.getDAO(PluginRegistryDAO.class);

			PluginRegistryDTO query = new PluginRegistryDTO();
			// Password plugins are those associated with extension point 2.
			PluginAssociationDTO associations = new PluginAssociationDTO();
			associations.setExtPointId(new LongKey(PluginClass.PASSWORD_PLUGIN));
			query.getAssociations().add(associations);

			ArrayList<PluginRegistryDTO> plugins = dao.get(ds, query);

			// No plugins found; return an empty list.
			if (plugins.size() == 0)
				return new ArrayList<PasswordPlugin>();

			// Plugins are initialized and cast as password plugins.
			ArrayList<PasswordPlugin> pluginList = new ArrayList<PasswordPlugin>(
					plugins.size());

			for (PluginRegistryDTO plugin : plugins) {
				Object p = PluginHelper.instantiatePlugin(plugin);

				if (p != null)
					pluginList.add((PasswordPlugin) p);
			}

			return pluginList;
		} catch (SQLException err) {
			throw InternalExceptionFactory.sqlError(
					"UserLogic.getPasswordPlugins()", err);
		}
	}
}
