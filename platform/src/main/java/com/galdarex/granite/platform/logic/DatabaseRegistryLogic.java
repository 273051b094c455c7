package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.DatabaseRegistryDAO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.DatabaseRegistryValidator;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The Logic class for the DatabaseRegistryDAO and DatabaseRegistryDTO classes
 * representing the underlying database entity
 * 
 * 
 */
public class DatabaseRegistryLogic extends AbstractLogic {

	/**
	 * One DAO and one validator per logic instance, shared by every method here.
	 */
	private DatabaseRegistryDAO databaseRegistryDAO;
	private DatabaseRegistryValidator validator;

	/**
	 * Constructor
	 */
	public DatabaseRegistryLogic() {
		databaseRegistryDAO = new DatabaseRegistryDAO();
		validator = new DatabaseRegistryValidator();
	}

	/**
	 * Registers a database.
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param dto The registered database
	 * @return The key of the registered database
	 * @throws PlatformException If an unexpected error occurs
	 * @throws SQLException If a database error occurs
	 */
	public LongKey registerDatabase(UserSession userSession, DatabaseRegistryDTO dto) throws PlatformException, SQLException {
		// The permission check runs first, so a caller without DatabaseRegistryCreate gets no
		// validation feedback about the record.
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DatabaseRegistryCreate");
		ValidationException ve = new ValidationException();
		// Validation errors are collected into ve rather than thrown one at a time, so the caller
		// gets every problem at once.
		ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, databaseRegistryDAO,
				validator, ve);
		// Throwing here, before any DAO call, means a rejected registration writes nothing and
		// leaves the cache untouched.
		if (ve.hasErrors()) {
			throw ve;
		}
		LongKey longKey = (LongKey) databaseRegistryDAO.insert(userSession.getPlatformContext().getDsReference(), dto);

		// Reload the registry cache only after the insert succeeds, since the lookup methods read
		// from the cache and would not see the new row otherwise. If the insert throws, this is
		// skipped and the cache keeps its previous contents.
		RegistrationServerCache.getInstance().loadRegisteredDatabasesCache(userSession);

		return longKey;
	}

	/**
	 * Gets the DatabaseRegistryDTO for a given database name
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param databaseName The database name
	 * @return The resulting DatabaseRegistryDTO
	 * @throws PlatformException If an unexpected error occurs
	 */
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, String databaseName)
			throws PlatformException {
		// All lookups by name, key or application are answered from the registration cache, not
		// the database.
		return RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, databaseName);
	}

	/**
	 * Gets the DatabaseRegistryDTO for a given DatabaseRegistryDTO key
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param key The key of the DatabaseRegistryDTO object to be retrieved
	 * @return The resulting DatabaseRegistryDTO
	 * @throws PlatformException If an unexpected error occurs
	 */
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey key)
			throws PlatformException {
		return RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, key);
	}

	/**
	 * Gets all registered databases
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @return The resulting DatabaseRegistryDTO array
	 * @throws PlatformException If an unexpected error occurs
	 */
	public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession)
			throws PlatformException {
		return RegistrationServerCache.getInstance().getAllRegisteredDatabases(userSession);
	}

	/**
	 * Queries the DatabaseRegistry table given a DatabaseRegistryDTO object
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param criteria The DatabaseRegistryDTO object containing the database query criteria
	 * @return The resulting DatabaseRegistryDTO array
	 * @throws PlatformException If an unexpected error occurs
	 * @throws SQLException If a database error occurs
	 */
	public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, DatabaseRegistryDTO criteria)
			throws PlatformException, SQLException {
		// This overload queries the table directly with the given criteria instead of going
		// through the cache.
		ArrayList<DatabaseRegistryDTO> dtoList = databaseRegistryDAO.get(userSession.getPlatformContext().getDsReference(), criteria);
		// Sizing the target array to the list length returns it filled in place; an empty result
		// gives an empty array.
		return dtoList.toArray(new DatabaseRegistryDTO[dtoList.size()]);
	}


	/**
	 * Gets the registered databases associated with a given application
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param applicationKey The key of the application with which the 
	 * 		  databases are associated
	 * @return The resulting DatabaseRegistryDTO array
	 * @throws PlatformException If an unexpected error occurs
	 * @throws SQLException If a database error occurs
	 */
	public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, LongKey applicationKey)
			throws PlatformException, SQLException {
		return RegistrationServerCache.getInstance().getRegisteredDatabasesForApplication(userSession, applicationKey);
	}

	/**
	 * Updates a registered database in the DatabaseRegistry table
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param dto The DatabaseRegistryDTO object containing updated information for the specified key
	 * @throws PlatformException If an unexpected error occurs
	 * @throws SQLException If a database error occurs
	 */
	public void updateRegisteredDatabase(UserSession userSession, DatabaseRegistryDTO dto)
			throws PlatformException, SQLException {
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DatabaseRegistryUpdate");
		ValidationException ve = new ValidationException();
		ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, databaseRegistryDAO,
				false, validator, ve);
		if (ve.hasErrors()) {
			throw ve;
		}
		// The row to change is chosen by the key carried in the dto itself.
		databaseRegistryDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);

		RegistrationServerCache.getInstance().loadRegisteredDatabasesCache(userSession);
	}

	/**
	 * Unregisters a database from the DatabaseRegistry table via a given DatabaseRegistryDTO key
	 * 
	 * @param userSession UserSession object containing security credentials
	 * @param key The key of the DatabaseRegistryDTO object to be deleted
	 * @throws PlatformException If an unexpected error occurs
	 * @throws SQLException If a database error occurs
	 */
	public void unregisterDatabase(UserSession userSession, LongKey key)
			throws PlatformException, SQLException {
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DatabaseRegistryDelete");
		// The record handed to delete validation comes from the cache, not the table, so
		// validation sees the cached view while the delete itself goes by key.
		DatabaseRegistryDTO dto = RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, key);
		ValidationException ve = new ValidationException();
		ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, databaseRegistryDAO, false, validator, ve);
		if (ve.hasErrors()) {
			throw ve;
		}
		databaseRegistryDAO.delete(userSession.getPlatformContext().getDsReference(), key);

		// Reload after the delete so cached lookups stop returning the unregistered database.
		RegistrationServerCache.getInstance().loadRegisteredDatabasesCache(userSession);
	}
}
