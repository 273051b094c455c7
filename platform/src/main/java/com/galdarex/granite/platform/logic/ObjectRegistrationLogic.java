package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.ObjectRegistration;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.ObjectRegistrationValidator;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * Reads of single, all, or per-application registrations are served from RegistrationServerCache.
 * Criteria searches and writes go through ObjectRegistration.
 */
public class ObjectRegistrationLogic extends AbstractLogic
{
	private static ObjectRegistryDAO objectRegistryDAO = DAOSingletonFactory.getDAO(ObjectRegistryDAO.class);
	/**
	 * A single validator instance is shared by every call.
	 */
	private static ObjectRegistrationValidator validator = new ObjectRegistrationValidator();

	private ObjectRegistrationLogic()
	{
	}

	/**
	 * If an Object registration key is returned, this indicates the insert was
	 * successful.
	 *
	 * @param userSession
	 * @param dto
	 * @return the key of the inserted registration
	 * @throws SQLException
	 */
	public static LongKey insertObjectRegistration(UserSession userSession, ObjectRegistryDTO dto)
			throws PlatformException, SQLException
	{
		// Permission is checked before validation, so callers without ObjectRegistryCreate never
		// see validation errors.
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ObjectRegistryCreate");

		// Validation collects all errors into one exception, which is thrown only if at least one
		// was added.
		ValidationException ve = new ValidationException();
		ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, objectRegistryDAO,
				validator, ve);

		if (ve.hasErrors())
		{
			throw ve;
		}
		// The notification is posted only after the insert returns a key. A failed insert posts
		// nothing.
		final LongKey key = ObjectRegistration.insertObjectRegistration(userSession.getPlatformContext().getDsReference(), dto);
		// Post notification of the inserted record.
		postChangeNotification(userSession.getPlatformContext().getDsReference(), false, key);
		return key;
	}

	/**
	 * Retrieve the ObjectRegistryDTO for a given objectRegistryKey
	 *
	 * @param userSession
	 * @param objectRegistryKey
	 * @return the registered object
	 * @throws SQLException
	 */
	public static ObjectRegistryDTO getObjectRegistration(UserSession userSession, LongKey objectRegistryKey)
			throws PlatformException, SQLException
	{
		return RegistrationServerCache.getInstance().getRegisteredObject(userSession, objectRegistryKey);
	}

	/**
	 * Get all the registered objects
	 *
	 * @param userSession
	 * @return all registered objects
	 * @throws PlatformException
	 */
	public static ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession) throws PlatformException
	{

		return RegistrationServerCache.getInstance().getAllRegisteredObjects(userSession);
	}

	/**
	 * Get the registered objects for the given application.
	 *
	 * @param userSession
	 * @param applicationKey
	 * @return the registered objects for the application
	 * @throws PlatformException
	 * @throws SQLException
	 */
	public static ObjectRegistryDTO[] getObjectRegistrations(UserSession userSession, LongKey applicationKey)
			throws PlatformException, SQLException
	{

		return RegistrationServerCache.getInstance().getRegisteredObjectsForApplication(userSession, applicationKey);
	}

	/**
	 * Get the object registrations matching the given criteria.
	 *
	 * @param userSession
	 * @param dto the search criteria
	 * @return the matching registrations
	 * @throws PlatformException
	 * @throws SQLException
	 */
	public static ObjectRegistryDTO[] getObjectRegistrations(UserSession userSession, ObjectRegistryDTO dto)
			throws PlatformException, SQLException
	{
		// This search reads through ObjectRegistration, not the cache, and returns an empty array
		// when nothing matches.
		List<ObjectRegistryDTO> dtos = ObjectRegistration.getObjectRegistrations(userSession.getPlatformContext().getDsReference(), dto);

		return dtos.toArray(new ObjectRegistryDTO[dtos.size()]);
	}

	/**
	 * Unlike insert and delete, an update posts no change notification.
	 */
	public static void updateObjectRegistration(UserSession userSession, ObjectRegistryDTO dto)
			throws PlatformException, SQLException
	{
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ObjectRegistryUpdate");
		ValidationException ve = new ValidationException();
		ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, objectRegistryDAO,
				false, validator, ve);

		if (ve.hasErrors())
		{
			throw ve;
		}
		ObjectRegistration.updateObjectRegistration(userSession.getPlatformContext().getDsReference(), dto);
	}

	public static void deleteObjectRegistration(UserSession userSession, LongKey key) throws PlatformException,
			SQLException
	{
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "ObjectRegistryDelete");
		// The full record is fetched from the cache so that delete validation sees its current
		// values and not just the key.
		ObjectRegistryDTO dto = getObjectRegistration(userSession, key);

		ValidationException ve = new ValidationException();
		ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, objectRegistryDAO,
				false, validator, ve);

		if (ve.hasErrors())
		{
			throw ve;
		}
		ObjectRegistration.deleteObjectRegistration(userSession.getPlatformContext().getDsReference(), key);
		// Post notification of the deleted record.
		postChangeNotification(userSession.getPlatformContext().getDsReference(), true, key);
	}

	/**
	 * Listeners on "$platform$.objType.changeEvent" receive only the raw ID value and whether the
	 * record was deleted.
	 */
	private static void postChangeNotification(DsReference ds, boolean isDelete, LongKey id) throws PlatformException
	{
		final ChangeNotification msg = new ChangeNotification();
		msg.isDelete = isDelete;
		msg.objectId = id.getKeyValue();
		//post notification that a record has changed
		Notification.postNotification(ds, "$platform$.objType.changeEvent",msg);
	}

	/**
	 * The Object used to notify of a change in registered objects
	 */
	public static class ChangeNotification implements Serializable
	{
		/**
		 * Serializable so it can be posted as a notification payload. Inserts leave isDelete
		 * false.
		 */
		boolean isDelete = false;
		
		Long objectId = null;
	}
}
