/*
 * Manages the registry of databases on behalf of the core platform application. Create, update and
 * delete each check a named permission, validate through ValidationTools with the shared DAO and
 * validator, and throw the collected ValidationException. They then write through the DAO on the
 * session's platform data source and reload the registered-databases cache, so cached reads
 * reflect the change. Reads by key, by application and of all entries are served from
 * RegistrationServerCache, while the criteria search queries the DAO directly.
 */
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

public class DatabaseRegistryLogic extends AbstractLogic {
	private DatabaseRegistryDAO databaseRegistryDAO;
	private DatabaseRegistryValidator validator;


	/**
	 * Each instance creates its own DAO and validator, which every write method shares.
	 */
	public DatabaseRegistryLogic()
	{
		databaseRegistryDAO = new DatabaseRegistryDAO();
		validator = new DatabaseRegistryValidator();
	}

	public LongKey registerDatabase(UserSession userSession, DatabaseRegistryDTO dto)
		throws PlatformException, SQLException
	{
		// The permission check comes before validation, so a caller without DatabaseRegistryCreate
		// gets no validation feedback.
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DatabaseRegistryCreate");

		ValidationException ve = new ValidationException();
		ValidationTools.validateInsert(
			userSession
			,Constants.CORE_PLATFORM_APPLICATION_KEY
			,dto
			,databaseRegistryDAO
			,validator
			,ve
		);
		if (ve.hasErrors()) {
			throw ve;			
		}

		LongKey longKey = (LongKey)databaseRegistryDAO.insert(userSession.getPlatformContext().getDsReference(), dto);
		// The cache is reloaded only after the insert succeeds, so a failed insert leaves the
		// cached entries unchanged.
		RegistrationServerCache.getInstance().loadRegisteredDatabasesCache(userSession);
		return longKey;
	}

	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey key)
		throws PlatformException
	{
		return RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, key);
	}

	public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession)
		throws PlatformException
	{
		return RegistrationServerCache.getInstance().getAllRegisteredDatabases(userSession);
	}

	public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, DatabaseRegistryDTO criteria)
		throws PlatformException, SQLException
	{
		// Bypasses RegistrationServerCache, so the result comes from the database even when the
		// cache is stale.
		ArrayList<DatabaseRegistryDTO> dtoList = databaseRegistryDAO.get(userSession.getPlatformContext().getDsReference(), criteria);

		return dtoList.toArray(new DatabaseRegistryDTO[dtoList.size()]);
	}

	public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, LongKey applicationKey)
		throws PlatformException, SQLException
	{
		return RegistrationServerCache.getInstance().getRegisteredDatabasesForApplication(userSession, applicationKey);
	}

	public void updateRegisteredDatabase(UserSession userSession, DatabaseRegistryDTO dto)
		throws PlatformException, SQLException
	{
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DatabaseRegistryUpdate");

		ValidationException ve = new ValidationException();
		ValidationTools.validateUpdate(
			userSession
			,Constants.CORE_PLATFORM_APPLICATION_KEY
			,dto
			,databaseRegistryDAO
			,false
			,validator
			,ve
		);
		if (ve.hasErrors()) {
			throw ve;
		}

		// The row is updated by the key carried inside dto. The key has to be set on the DTO
		// itself, since no separate key is passed.
		databaseRegistryDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);
		RegistrationServerCache.getInstance().loadRegisteredDatabasesCache(userSession);
	}

	public void unregisterDatabase(UserSession userSession, LongKey key)
		throws PlatformException, SQLException
	{
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DatabaseRegistryDelete");

		// The caller passes only a key, so the stored entry is read from the cache to give
		// validateDelete a full DTO.
		DatabaseRegistryDTO dto = RegistrationServerCache.getInstance().getRegisteredDatabase(userSession, key); 

		ValidationException ve = new ValidationException();
		ValidationTools.validateDelete(
			userSession
			,Constants.CORE_PLATFORM_APPLICATION_KEY
			,dto
			,databaseRegistryDAO
			,false
			,validator
			,ve
		);
		if (ve.hasErrors()) {
			throw ve;
		}

		// The delete uses the key as passed, not the key of the cached DTO, and the cache is
		// reloaded only afterwards.
		databaseRegistryDAO.delete(userSession.getPlatformContext().getDsReference(), key);
		RegistrationServerCache.getInstance().loadRegisteredDatabasesCache(userSession);
	}
}
