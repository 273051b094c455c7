package com.galdarex.granite.platform.registration;

import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.sql.SQLException;
import java.util.List;

/**
 * Provides functions which enable application developers to create, read,
 * update, and delete registered objects. Reads by key or application are
 * served from the registration cache, which is reloaded after every change.
 * 
 */

public class ObjectRegistration {
	/**
	 * One DAO instance, obtained when the class loads, serves every static method.
	 */
	private static final ObjectRegistryDAO objectRegistryDAO = DAOSingletonFactory
			.getDAO(ObjectRegistryDAO.class);

	/**
	 * Constructs an ObjectRegistration object. The constructor is private as
	 * this class only handles static methods
	 */
	private ObjectRegistration() {
	}

	/**
	 * Creates a single ObjectRegistration DTO within the Object Registry table
	 * If the registration is successful the new key will be returned
	 * 
	 * @param dsRef
	 *            data source reference
	 * @param anObjectRegistry
	 *            object registry data to be added
	 * @return LongKey the data key
	 * @throws PlatformException
	 *             if failed to insert
	 */
	public static LongKey insertObjectRegistration(DsReference dsRef,
			ObjectRegistryDTO anObjectRegistry) throws PlatformException,
			SQLException {
		// The DAO's returned key is cast to LongKey. Any other key type fails here, before the DTO
		// or the cache is touched.
		LongKey key = (LongKey) objectRegistryDAO.insert(dsRef,
				anObjectRegistry);
		// The caller's DTO is changed in place to carry the new id.
		anObjectRegistry.setObjectRegistryId(key.getKeyValue());
		// force an update to the cache
		RegistrationServerCache.getInstance().loadRegisteredObjectsCache(dsRef);
		// The whole objects cache is reloaded before returning. If that reload throws, the row is
		// already inserted but the caller gets the exception instead of the key.
		return key;
	}

	/**
	 * Reads and returns an ObjectRegistration DTO based on the specified Object
	 * Registration Key
	 * 
	 * @param dsRef
	 *            data source reference
	 * @param anObjectRegistryKey
	 *            the unique data identifier
	 * @return ObjectRegistryDTO an object registry data transfer object
	 * @throws PlatformException
	 *             if failed to get
	 */
	public static ObjectRegistryDTO getObjectRegistration(DsReference dsRef,
			LongKey anObjectRegistryKey) throws PlatformException, SQLException {
		// retrieve the requested object from the cache
		return RegistrationServerCache.getInstance().getRegisteredObject(dsRef,
				anObjectRegistryKey);
	}

	/**
	 * Reads and returns a list of all registered objects
	 * 
	 * @param dsRef
	 *            data source reference
	 * @return List<ObjectRegistryDTO> a list of the object registry data values
	 * @throws PlatformException
	 *             if failed to get
	 */
	public static List<ObjectRegistryDTO> getAllRegisteredObjects(
			DsReference dsRef) throws PlatformException {
		// retrieve the requested object from the cache
		return RegistrationServerCache.getInstance()
				.getAllRegisteredObjects(dsRef);
	}

	/**
	 * Returns a list of Object Registrations for the specified Application
	 * Registry
	 * 
	 * @param dsRef
	 *            data source reference
	 * @param anApplicationKey
	 *            the application key
	 * @return List<ObjectRegistryDTO> list of matching ObjectRegistryDTO objects
	 * @throws PlatformException
	 *             if failed to get
	 */
	public static List<ObjectRegistryDTO> getObjectRegistrations(
			DsReference dsRef, LongKey anApplicationKey)
			throws PlatformException, SQLException {
		// Served from the registration cache, unlike the DTO-match overload below.
		return RegistrationServerCache.getInstance()
				.getRegisteredObjectsForApplication(dsRef, anApplicationKey);
	}

	/**
	 * Returns a list of ObjectRegistration DTOs that match the supplied
	 * ObjectRegistry DTO.
	 * 
	 * @param dsRef
	 *            data source reference
	 * @param aMatchingDTO
	 *            object registry transfer object
	 * @throws PlatformException
	 *             if failed to get
	 * @return List<ObjectRegistryDTO> list of matching ObjectRegistry DTOs
	 */
	public static List<ObjectRegistryDTO> getObjectRegistrations(
			DsReference dsRef, ObjectRegistryDTO aMatchingDTO)
			throws PlatformException, SQLException {
		// delegate to the DAO
		List<ObjectRegistryDTO> dtoList = objectRegistryDAO.get(dsRef,
				aMatchingDTO);
		// Bypasses the cache and reads the table directly through the DAO.
		return dtoList;
	}

	/**
	 * Updates the Object Registry in the ObjectRegistration database table
	 * 
	 * @param dsRef
	 *            data source reference
	 * @param anObjectRegistry
	 *            object registry data value
	 * @throws PlatformException
	 *             if failed to update
	 */
	public static void updateObjectRegistration(DsReference dsRef,
			ObjectRegistryDTO anObjectRegistry) throws PlatformException,
			SQLException {
		// Update the object
		objectRegistryDAO.update(dsRef, anObjectRegistry.getKey(),
				anObjectRegistry);
		// force an update to the cache
		RegistrationServerCache.getInstance().loadRegisteredObjectsCache(dsRef);
	}

	/**
	 * Deletes the object information identified by the supplied Object Key
	 * 
	 * @param dsRef
	 *            data source reference
	 * @param anObjectRegistryKey
	 *            unique data identifier
	 * @throws PlatformException
	 *             if failed to delete
	 */
	public static void deleteObjectRegistration(DsReference dsRef,
			LongKey anObjectRegistryKey) throws PlatformException, SQLException {
		// verify the object exists
		getObjectRegistration(dsRef, anObjectRegistryKey);

		// The existence check above reads the cache, not the table. The delete runs only if that
		// call returns without throwing.
		objectRegistryDAO.delete(dsRef, anObjectRegistryKey);

		// force an update to the cache
		RegistrationServerCache.getInstance().loadRegisteredObjectsCache(dsRef);
	}
}
