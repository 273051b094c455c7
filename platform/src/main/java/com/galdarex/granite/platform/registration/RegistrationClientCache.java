package com.galdarex.granite.platform.registration;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.ejb.Registrator;
import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import javax.ejb.CreateException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The RegistrationClientCache is a class that maintains local copies of the
 * reference data contained in the server application. This reference data
 * includes information about the applications, object types, databases, etc.
 * that are currently registered within the platform. The reason for maintaining
 * this data on the client side is that there are many places and many times
 * where applications may need to get this data and doing so over the wire would
 * prove to be costly. Plus there are many times where an application just
 * doesn't need specific details about an object instance and access to the
 * reference data is sufficient. The cache holds valid reference data after a
 * call to each of the load methods provided. It is the responsibility of the
 * caller to ensure that these methods are in fact called at the correct times.
 * That said, the client cache will attempt to refresh itself in the case where
 * requested data cannot be found.
 */
public class RegistrationClientCache extends AbstractRegistrationCache {

	private static final Logger log = LoggerFactory
			.getLogger(RegistrationClientCache.class);

	/**
	 * Built with no Registrator, so every load on the singleton creates its own bean and removes
	 * it afterwards.
	 */
	private static final RegistrationClientCache singleton = new RegistrationClientCache();

	private static final PlatformReferenceItem platformReferenceItem = PlatformReferenceItem
			.getInstance();

	private final Registrator registrator;

	/**
	 * Private constructor for the singleton instance. A new Registrator bean is
	 * created for each load.
	 */
	private RegistrationClientCache() {
		super(DurableCache.getInstance());
		// A null bean tells getRegistrator to create one per load and tells removeRegistratorBean
		// to remove it again.
		this.registrator = null;
	}

	/**
	 * Constructs a cache that uses the given Registrator bean for its loads.
	 */
	public RegistrationClientCache(Registrator registrator) {
		super(DurableCache.getInstance());
		// A bean given here is reused for every load and never removed by this cache, so its
		// lifecycle stays with the caller. Passing null behaves like the singleton.
		this.registrator = registrator;
	}

	/**
	 * Retrieves the singleton instance of this class which is currently in use
	 * by the given Java Virtual Machine.
	 * 
	 * @return The current instance to use for getting this class's instance
	 *         data.
	 */
	public static RegistrationClientCache getInstance() {
		return singleton;
	}

	/**
	 * Loads or reloads the local cache with the application data from the
	 * associated Registrator bean on the server side. This method will remove
	 * all previous entries in the client cache and then retrieve a fresh copy
	 * of all objects, populating the cache.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@Override
	public void loadRegisteredApplicationsCache(UserSession userSession)
			throws PlatformException {
		// This local shadows the field. removeRegistratorBean compares the two to tell a bean
		// created here from one that was provided.
		Registrator registrator = null;

		try {
			registrator = getRegistrator();
			ApplicationRegistryDTO[] applications = registrator
					.getAllRegisteredApplications(userSession);
			HashMap<String, ApplicationRegistryDTO> nameMap = new HashMap<String, ApplicationRegistryDTO>();
			HashMap<LongKey, ApplicationRegistryDTO> keyMap = new HashMap<LongKey, ApplicationRegistryDTO>();

			// A duplicate name or key replaces the earlier entry, so a map can hold fewer entries
			// than the array.
			for (ApplicationRegistryDTO application : applications) {
				nameMap.put(application.getName(), application);
				keyMap.put((LongKey) application.getKey(), application);
			}

			// All maps are built before the cache is touched. A failure in the remote call or the
			// loop therefore leaves the previous entries in place.
			cacheInstance.clear(applicationsNameCacheKey);
			cacheInstance.clear(applicationsKeyCacheKey);
			cacheInstance.put(applicationsNameCacheKey, nameMap);
			cacheInstance.put(applicationsKeyCacheKey, keyMap);
		} catch (CreateException ex) {
			throw new PlatformException(ex);
		} catch (RemoteException e) {
			throw new PlatformException(e);
		} finally {
			// Runs on every path, including when getRegistrator threw and registrator is still
			// null. Only a bean created for this call is removed; a bean passed to the constructor
			// is kept.
			this.removeRegistratorBean(registrator);
		}
	}

	/**
	 * Loads or reloads the local cache with the object type data from the
	 * associated Registrator bean on the server side. This method will remove
	 * all previous entries in the client cache and then retrieve a fresh copy
	 * of all objects, populating the cache.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@Override
	public void loadRegisteredObjectsCache(UserSession userSession)
			throws PlatformException {
		Registrator registrator = null;

		try {
			registrator = getRegistrator();
			ObjectRegistryDTO[] objects = registrator
					.getAllRegisteredObjects(userSession);
			HashMap<String, ObjectRegistryDTO> nameMap = new HashMap<String, ObjectRegistryDTO>();
			HashMap<LongKey, ObjectRegistryDTO> keyMap = new HashMap<LongKey, ObjectRegistryDTO>();
			HashMap<Long, ArrayList<ObjectRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<ObjectRegistryDTO>>();
			ArrayList<ObjectRegistryDTO> applicationList;

			for (ObjectRegistryDTO object : objects) {
				nameMap.put(object.getObjectName(), object);
				keyMap.put((LongKey) object.getKey(), object);
				// Groups object types by application id, creating each list on first use. The map
				// key is the Long from getApplicationId, which must equal the LongKey value used
				// in lookups. A null id groups under the null key.
				applicationList = applicationMap.get(object.getApplicationId());

				if (applicationList == null) {
					applicationList = new ArrayList<ObjectRegistryDTO>();
					applicationMap.put(object.getApplicationId(),
							applicationList);
				}

				applicationList.add(object);
			}

			cacheInstance.clear(objectsNameCacheKey);
			cacheInstance.clear(objectsKeyCacheKey);
			cacheInstance.clear(objectsApplicationCacheKey);
			cacheInstance.put(objectsNameCacheKey, nameMap);
			cacheInstance.put(objectsKeyCacheKey, keyMap);
			cacheInstance.put(objectsApplicationCacheKey, applicationMap);
		} catch (CreateException ex) {
			throw new PlatformException(ex);
		} catch (RemoteException e) {
			throw new PlatformException(e);
		} finally {
			this.removeRegistratorBean(registrator);
		}
	}

	/**
	 * Loads or reloads the local cache with the database data from the
	 * associated Registrator bean on the server side. This method will remove
	 * all previous entries in the client database and then retrieve a fresh
	 * copy of all objects, populating the cache.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@Override
	public void loadRegisteredDatabasesCache(UserSession userSession)
			throws PlatformException {
		Registrator registrator = null;

		try {
			registrator = getRegistrator();
			DatabaseRegistryDTO[] databases = registrator
					.getAllRegisteredDatabases(userSession);
			HashMap<String, DatabaseRegistryDTO> nameMap = new HashMap<String, DatabaseRegistryDTO>();
			HashMap<LongKey, DatabaseRegistryDTO> keyMap = new HashMap<LongKey, DatabaseRegistryDTO>();
			HashMap<Long, ArrayList<DatabaseRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<DatabaseRegistryDTO>>();
			ArrayList<DatabaseRegistryDTO> applicationList;

			for (DatabaseRegistryDTO database : databases) {
				// Database names are stored in host/name form, so getRegisteredDatabase with a
				// bare database name will not match.
				nameMap.put(makeDatabaseNameKey(database.getServerName(),
						database.getName()), database);
				keyMap.put((LongKey) database.getKey(), database);
				// Same grouping as for object types: one list per application id, created on first
				// use.
				applicationList = applicationMap.get(database
						.getApplicationId());

				if (applicationList == null) {
					applicationList = new ArrayList<DatabaseRegistryDTO>();
					applicationMap.put(database.getApplicationId(),
							applicationList);
				}

				applicationList.add(database);
			}

			cacheInstance.clear(databasesNameCacheKey);
			cacheInstance.clear(databasesKeyCacheKey);
			cacheInstance.clear(databasesApplicationCacheKey);
			cacheInstance.put(databasesNameCacheKey, nameMap);
			cacheInstance.put(databasesKeyCacheKey, keyMap);
			cacheInstance.put(databasesApplicationCacheKey, applicationMap);

			log.debug("Loaded the following registered databases: {}",
					nameMap.keySet());
		} catch (CreateException ex) {
			throw new PlatformException(ex);
		} catch (RemoteException e) {
			throw new PlatformException(e);
		} finally {
			this.removeRegistratorBean(registrator);
		}
	}

	/**
	 * Retrieves all of the local cached information available for the single
	 * authorized application using the given key as an identifier.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param key
	 *            The key being used to identify the desired information.
	 * @return The registration record that resides in this local cache.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ApplicationRegistryDTO getRegisteredApplication(
			UserSession userSession, LongKey key) throws PlatformException {
		// The unchecked cast relies on loadRegisteredApplicationsCache being the writer of this
		// key with a HashMap of this shape. Any other value type here fails with
		// ClassCastException.
		HashMap<LongKey, ApplicationRegistryDTO> keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);

		// A present map that lacks the key still causes a full reload. A key that is not
		// registered therefore costs a remote call every time it is requested.
		if (keyMap != null) {
			ApplicationRegistryDTO dto = keyMap.get(key);

			if (dto != null) {
				return dto;
			}
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredApplicationsCache(userSession);
		keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);

		if (keyMap != null) {
			// Still null when the key is not registered even after the reload.
			return keyMap.get(key);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the single
	 * authorized application using the given name as an identifier.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param name
	 *            The name being used to identify the desired information.
	 * @return The registration record that resides in this local cache.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ApplicationRegistryDTO getRegisteredApplication(
			UserSession userSession, String name) throws PlatformException {
		HashMap<String, ApplicationRegistryDTO> nameMap = (HashMap<String, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsNameCacheKey);

		// Same lookup by the application name from getName. A miss reloads all applications before
		// trying once more.
		if (nameMap != null) {
			ApplicationRegistryDTO dto = nameMap.get(name);

			if (dto != null) {
				return dto;
			}
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredApplicationsCache(userSession);
		nameMap = (HashMap<String, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsNameCacheKey);

		if (nameMap != null) {
			return nameMap.get(name);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for all of the
	 * authorized applications. This method can also be used to determine which
	 * applications are authorized within the running system.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @return The array of registration records that reside in this local
	 *         cache.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ApplicationRegistryDTO[] getAllRegisteredApplications(
			UserSession userSession) throws PlatformException {
		HashMap<LongKey, ApplicationRegistryDTO> keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);

		// A present but empty map returns an empty array without reloading. Only an absent map
		// causes a load.
		if (keyMap != null) {
			return keyMap.values().toArray(
					new ApplicationRegistryDTO[keyMap.size()]);
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredApplicationsCache(userSession);
		keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);

		if (keyMap != null) {
			return keyMap.values().toArray(
					new ApplicationRegistryDTO[keyMap.size()]);
		}

		// Null rather than an empty array means the load stored nothing, for example because the
		// remote call failed.
		return null;
	}

	/**
	 * Retrieves all of the local cached information available for all of the
	 * authorized object types.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @return The array of registration records that reside in this local
	 *         cache.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession)
			throws PlatformException {
		HashMap<LongKey, ObjectRegistryDTO> keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);

		// An empty map is returned as an empty array. Only an absent map reloads the object types.
		if (keyMap != null) {
			return keyMap
					.values()
					.toArray(new ObjectRegistryDTO[keyMap.size()]);
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredObjectsCache(userSession);
		keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);

		if (keyMap != null) {
			return keyMap
					.values()
					.toArray(new ObjectRegistryDTO[keyMap.size()]);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the single
	 * authorized object type using the given key as an identifier.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param key
	 *            The key being used to identify the desired information.
	 * @return The registration record that resides in this local cache or null
	 *         if the object was not found in the registry.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ObjectRegistryDTO getRegisteredObject(UserSession userSession,
			LongKey key) throws PlatformException {
		HashMap<LongKey, ObjectRegistryDTO> keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);

		if (keyMap != null) {
			ObjectRegistryDTO dto = keyMap.get(key);

			if (dto != null) {
				return dto;
			}
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredObjectsCache(userSession);
		keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);

		if (keyMap != null) {
			return keyMap.get(key);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the single
	 * authorized object type using the given name as an identifier.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param name
	 *            The name being used to identify the desired information.
	 * @return The registration record that resides in this local cache or null
	 *         if the object was not found in the registry.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ObjectRegistryDTO getRegisteredObject(UserSession userSession,
			String name) throws PlatformException {
		HashMap<String, ObjectRegistryDTO> nameMap = (HashMap<String, ObjectRegistryDTO>) cacheInstance
				.get(objectsNameCacheKey);

		if (nameMap != null) {
			ObjectRegistryDTO dto = nameMap.get(name);

			if (dto != null) {
				return dto;
			}
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredObjectsCache(userSession);
		nameMap = (HashMap<String, ObjectRegistryDTO>) cacheInstance
				.get(objectsNameCacheKey);

		if (nameMap != null) {
			return nameMap.get(name);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the object
	 * types belonging to the given application.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param application
	 *            The key uniquely identifying the application.
	 * @return The array of registration records that reside in this local
	 *         cache.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ObjectRegistryDTO[] getRegisteredObjectsForApplication(
			UserSession userSession, LongKey application)
			throws PlatformException {
		// Keyed by the application id as a Long, not by LongKey.
		HashMap<Long, ArrayList<ObjectRegistryDTO>> keyMap = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance
				.get(objectsApplicationCacheKey);
		ArrayList<ObjectRegistryDTO> list;

		// Unlike the single-record lookups, a present map with no list for this application
		// returns null at once, with no reload. Object types added for an application stay hidden
		// until the objects cache is reloaded.
		if (keyMap != null) {
			// The application key must not be null. Its Long value has to equal the application
			// ids used when the map was built.
			list = keyMap.get(application.getKeyValue());

			if (list != null) {
				return list.toArray(new ObjectRegistryDTO[list.size()]);
			}

			return null;
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredObjectsCache(userSession);
		keyMap = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance
				.get(objectsApplicationCacheKey);

		if (keyMap != null) {
			list = keyMap.get(application.getKeyValue());

			if (list != null) {
				return list.toArray(new ObjectRegistryDTO[list.size()]);
			}
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the single
	 * authorized database.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param databaseName
	 *            The unique name that was previously assigned to the database
	 *            registry entry.
	 * @return The registration record information for the given database.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession,
			String databaseName) throws PlatformException {
		HashMap<String, DatabaseRegistryDTO> nameMap = (HashMap<String, DatabaseRegistryDTO>) cacheInstance
				.get(databasesNameCacheKey);

		if (nameMap != null) {
			// Expects the host/name form built by makeDatabaseNameKey, for example "db1/inv".
			DatabaseRegistryDTO dto = nameMap.get(databaseName);

			if (dto != null) {
				return dto;
			}
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredDatabasesCache(userSession);
		nameMap = (HashMap<String, DatabaseRegistryDTO>) cacheInstance
				.get(databasesNameCacheKey);

		if (nameMap != null) {
			return nameMap.get(databaseName);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the single
	 * authorized database.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param databaseKey
	 *            The key uniquely identifying the database to retrieve.
	 * @return The registration record information for the given database.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession,
			LongKey databaseKey) throws PlatformException {
		HashMap<LongKey, DatabaseRegistryDTO> keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);

		if (keyMap != null) {
			DatabaseRegistryDTO dto = keyMap.get(databaseKey);

			if (dto != null) {
				return dto;
			}
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredDatabasesCache(userSession);
		keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);

		if (keyMap != null) {
			return keyMap.get(databaseKey);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for all of the
	 * authorized databases.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @return The array of registration database records that have previously
	 *         been registered with the system.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public DatabaseRegistryDTO[] getAllRegisteredDatabases(
			UserSession userSession) throws PlatformException {
		HashMap<LongKey, DatabaseRegistryDTO> keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);

		// An empty map is returned as an empty array. Null comes back only when no map could be
		// loaded.
		if (keyMap != null) {
			return keyMap.values().toArray(
					new DatabaseRegistryDTO[keyMap.size()]);
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredDatabasesCache(userSession);
		keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);

		if (keyMap != null) {
			return keyMap.values().toArray(
					new DatabaseRegistryDTO[keyMap.size()]);
		}

		return null;
	}

	/**
	 * Retrieves all of the local cached information available for the databases
	 * belonging to the given application.
	 * 
	 * @param userSession
	 *            The user session information making this call.
	 * @param application
	 *            The key uniquely identifying the application that owns the
	 *            databases to retrieve.
	 * @return The array of registration record information for the given
	 *         databases within the given application.
	 * @throws PlatformException
	 *             Indicates that caching of the registration reference data
	 *             failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public DatabaseRegistryDTO[] getRegisteredDatabasesForApplication(
			UserSession userSession, LongKey application)
			throws PlatformException {
		HashMap<Long, ArrayList<DatabaseRegistryDTO>> keyMap = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance
				.get(databasesApplicationCacheKey);
		ArrayList<DatabaseRegistryDTO> list;

		// As with object types, a present map without this application returns null with no
		// reload. Only an absent map triggers a load.
		if (keyMap != null) {
			list = keyMap.get(application.getKeyValue());

			if (list != null) {
				return list.toArray(new DatabaseRegistryDTO[list.size()]);
			}

			return null;
		}

		// Maybe we haven't cached this yet. Let's try :-)
		this.loadRegisteredDatabasesCache(userSession);
		keyMap = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance
				.get(databasesApplicationCacheKey);

		if (keyMap != null) {
			list = keyMap.get(application.getKeyValue());

			if (list != null) {
				return list.toArray(new DatabaseRegistryDTO[list.size()]);
			}

			return null;
		}

		return null;
	}

	/*
	 * This method will look for a registration entry of the given application
	 * matching the given database host name and database name.
	 * 
	 * @return The database registration entry, or null if none matches.
	 */
	public DatabaseRegistryDTO getRegisteredDatabaseForApplication(
			UserSession userSession, LongKey applicationKey,
			String databaseHostName, String databaseName)
			throws PlatformException {
		DatabaseRegistryDTO regEntry;

		// May reload the whole database cache when no database map is cached yet.
		DatabaseRegistryDTO[] regEntries = getRegisteredDatabasesForApplication(
				userSession, applicationKey);

		if (regEntries == null) {
			return null;
		}

		for (int i = 0; i < regEntries.length; i++) {
			regEntry = regEntries[i];

			// Compares host and name separately rather than through the combined key.
			// Objects.equals lets a null host or name match an entry whose field is null.
			if (Objects.equals(databaseName, regEntry.getName())
					&& Objects.equals(databaseHostName, regEntry.getServerName())) {
				return regEntry;
			}
		}

		return null;
	}

	/**
	 * Retrieves the Registrator EJB implementation for this caching instance.
	 * If a specific bean has been provided to this cache than that is returned,
	 * otherwise a new bean instance is returned.
	 * 
	 * @return The instance of the Registrator bean that can be called.
	 * @throws CreateException
	 *             Indicates that the bean could not be created
	 * @throws RemoteException
	 *             Indicates that there was a problem making the remote call
	 * @throws LocatorException
	 *             Indicates that the bean could not be located by the home
	 *             interface.
	 */
	private Registrator getRegistrator() throws CreateException, RemoteException, LocatorException {
		// With no provided bean, each call creates a new one from the home interface. The caller
		// must hand it to removeRegistratorBean when done.
		if (registrator == null) {
			return platformReferenceItem
					.getRegistratorHome()
					.create();
		}

		return registrator;
	}

	/*
	 * Removes the given instance of the Registrator bean if it was not provided
	 * to this cache in the first place.
	 */
	private void removeRegistratorBean(Registrator registrator) {
		try {
			// Reference comparison keeps a provided bean alive. A failed remove is only logged, so
			// it cannot replace the outcome of the load this runs after.
			if (registrator != null && registrator != this.registrator) {
				registrator.remove();
			}
		} catch (Exception e) {
			log.debug("Could not remove Registrator bean", e);
		}
	}
}
