package com.galdarex.granite.platform.registration;

import com.galdarex.granite.platform.application.ApplicationService;
import com.galdarex.granite.platform.application.ApplicationServiceHome;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.DatabaseRegistryDAO;
import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class RegistrationServerCache.
 */
public class RegistrationServerCache extends AbstractRegistrationCache {

	/** The singleton. */
	private static final RegistrationServerCache singleton = new RegistrationServerCache();

	/**
	 * Instantiates a new registration server cache.
	 */
	private RegistrationServerCache() {
		// The instance is built during class initialization, so this constructor runs before the
		// static log field below is assigned. Nothing in the constructor may use log, or it would
		// see null.
		super(DistributedDurableCache.getInstance());
	}

	/**
	 * Gets the single instance of RegistrationServerCache.
	 * 
	 * @return instance of RegistrationServerCache
	 */
	public static RegistrationServerCache getInstance() {
		// The instance is created eagerly by a static final field, so every caller gets the same
		// object and no locking is needed to create it.
		return singleton;
	}

	/** The Constant log. */
	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(RegistrationServerCache.class.getName());

	/**
	 * Load registered applications cache.
	 * 
	 * @param ds
	 *            the ds
	 * @throws PlatformException
	 *             the platform exception
	 */
	public void loadRegisteredApplicationsCache(DsReference ds)
			throws PlatformException {
		// Reads every application registry row and tries to attach each application's bean
		// references through its remote ApplicationService. Only SQLException is converted to a
		// PlatformException; anything else thrown outside the per-row try propagates unchanged.
		try {
			ApplicationRegistryDAO dao = new ApplicationRegistryDAO();
			ArrayList<ApplicationRegistryDTO> applications = dao.get(ds,
					new ApplicationRegistryDTO(), FetchSet.FetchPrimary);
			HashMap<String, ApplicationRegistryDTO> nameMap = new HashMap<String, ApplicationRegistryDTO>();
			HashMap<LongKey, ApplicationRegistryDTO> keyMap = new HashMap<LongKey, ApplicationRegistryDTO>();
			EJBLocator locator = EJBLocator.getLocator();
			// Starts from the default locator. A new locator is built only when a row's context
			// factory or URL differs from the previous row's, so rows sharing a context reuse one
			// locator only while they are adjacent in the result.
			String lastContext = locator.getContextFactoryName();
			String lastUrl = locator.getProviderURL();
			for (ApplicationRegistryDTO application : applications) {
				String ctx = application.getContextFactory();
				String url = application.getUrl();
				// Lookup or create failures are caught per application, so one unreachable
				// application does not abort the load. It is still cached below, just without bean
				// references.
				try {
					if (!lastContext.equals(ctx)
							|| !lastUrl.equals(url)) {
						lastContext = ctx;
						lastUrl = url;
						locator = new EJBLocator(ctx, url);
					}
					ApplicationServiceHome home = locator
							.doCachedLookup(application.getJndiName(),
									ApplicationServiceHome.class);
					ApplicationService service = home.create();
					application.setBeanRefs(service.getBeanReferences());
				} catch (Exception e) {
					if (log.isDebugEnabled()) {
						log
								.debug("Can't resolve context " + ctx
										+ ", url " + url + " for application "
										+ application.getName() + ": "
										+ e.toString());
					}
					// Just skip it...
				}
				// Both maps are keyed per row. A later row with the same name or key replaces the
				// earlier one without any error.
				nameMap.put(application.getName(), application);
				// The cast assumes every registry key is a LongKey. Any other key type throws
				// here, outside the per-row catch.
				keyMap.put((LongKey) application.getKey(), application);
			}
			// Both maps are fully built before the old entries are touched. A failure while
			// reading or resolving rows therefore leaves the previous cache contents in place.
			if (cacheInstance.get(applicationsNameCacheKey) != null) {
				cacheInstance.clear(applicationsNameCacheKey);
			}
			if (cacheInstance.get(applicationsKeyCacheKey) != null) {
				cacheInstance.clear(applicationsKeyCacheKey);
			}
			// Between the clear above and these puts, a reader can find no map. The getters treat
			// that as a miss and reload the cache themselves.
			cacheInstance.put(applicationsNameCacheKey, nameMap);
			cacheInstance.put(applicationsKeyCacheKey, keyMap);
		} catch (SQLException se) {
			throw (InternalExceptionFactory.sqlError(
					"RegistrationServerCache.loadRegisteredApplicationsCache",
					se));
		}
	}

	/**
	 * Load registered objects cache.
	 * 
	 * @param ds
	 *            the ds
	 * @throws PlatformException
	 *             the platform exception
	 */
	public void loadRegisteredObjectsCache(DsReference ds)
			throws PlatformException {
		try {
			ObjectRegistryDAO dao = new ObjectRegistryDAO();
			ArrayList<ObjectRegistryDTO> objects = dao.get(ds,
					new ObjectRegistryDTO(), FetchSet.FetchPrimary);
			HashMap<String, ObjectRegistryDTO> nameMap = new HashMap<String, ObjectRegistryDTO>();
			HashMap<LongKey, ObjectRegistryDTO> keyMap = new HashMap<LongKey, ObjectRegistryDTO>();
			// Groups objects by application id (a Long, not a LongKey).
			// getRegisteredObjectsForApplication reads it with LongKey.getKeyValue(), so the two
			// must stay the same type.
			HashMap<Long, ArrayList<ObjectRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<ObjectRegistryDTO>>();
			for (ObjectRegistryDTO object : objects) {
				nameMap.put(object.getObjectName(), object);
				keyMap.put((LongKey) object.getKey(), object);
				ArrayList<ObjectRegistryDTO> applicationList = applicationMap
						.get(object.getApplicationId());
				if (applicationList == null) {
					applicationList = new ArrayList<ObjectRegistryDTO>();
					applicationMap.put(object.getApplicationId(),
							applicationList);
				}
				applicationList.add(object);
			}
			// Old entries are cleared only after all three maps are complete, so a failed read
			// keeps the previous contents.
			if (cacheInstance.get(objectsNameCacheKey) != null) {
				cacheInstance.clear(objectsNameCacheKey);
			}
			if (cacheInstance.get(objectsKeyCacheKey) != null) {
				cacheInstance.clear(objectsKeyCacheKey);
			}
			if (cacheInstance.get(objectsApplicationCacheKey) != null) {
				cacheInstance.clear(objectsApplicationCacheKey);
			}
			cacheInstance.put(objectsNameCacheKey, nameMap);
			cacheInstance.put(objectsKeyCacheKey, keyMap);
			cacheInstance.put(objectsApplicationCacheKey, applicationMap);
		} catch (SQLException se) {
			throw (InternalExceptionFactory.sqlError(
					"RegistrationServerCache.loadRegisteredObjectsCache", se));
		}
	}

	/**
	 * Load registered databases cache.
	 * 
	 * @param ds
	 *            the ds
	 * @throws PlatformException
	 *             the platform exception
	 */
	public void loadRegisteredDatabasesCache(DsReference ds)
			throws PlatformException {
		try {
			DatabaseRegistryDAO dao = new DatabaseRegistryDAO();
			ArrayList<DatabaseRegistryDTO> databases = dao.get(ds,
					new DatabaseRegistryDTO(), FetchSet.FetchPrimary);
			HashMap<String, DatabaseRegistryDTO> nameMap = new HashMap<String, DatabaseRegistryDTO>();
			HashMap<LongKey, DatabaseRegistryDTO> keyMap = new HashMap<LongKey, DatabaseRegistryDTO>();
			// Same grouping as for objects: keyed by the Long application id and looked up with
			// LongKey.getKeyValue().
			HashMap<Long, ArrayList<DatabaseRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<DatabaseRegistryDTO>>();
			for (DatabaseRegistryDTO database : databases) {
				nameMap.put(database.getName(), database);
				keyMap.put((LongKey) database.getKey(), database);
				ArrayList<DatabaseRegistryDTO> applicationList = applicationMap
						.get(database.getApplicationId());
				if (applicationList == null) {
					applicationList = new ArrayList<DatabaseRegistryDTO>();
					applicationMap.put(database.getApplicationId(),
							applicationList);
				}
				applicationList.add(database);
			}
			// Cleared only after all three maps are built, so a failed read leaves the old
			// contents.
			if (cacheInstance.get(databasesNameCacheKey) != null) {
				cacheInstance.clear(databasesNameCacheKey);
			}
			if (cacheInstance.get(databasesKeyCacheKey) != null) {
				cacheInstance.clear(databasesKeyCacheKey);
			}
			if (cacheInstance.get(databasesApplicationCacheKey) != null) {
				cacheInstance.clear(databasesApplicationCacheKey);
			}
			cacheInstance.put(databasesNameCacheKey, nameMap);
			cacheInstance.put(databasesKeyCacheKey, keyMap);
			cacheInstance.put(databasesApplicationCacheKey, applicationMap);
		} catch (SQLException se) {
			throw (InternalExceptionFactory.sqlError(
					"RegistrationServerCache.loadRegisteredDatabasesCache", se));
		}
	}

	/**
	 * Gets the registered application.
	 * 
	 * @param ds
	 *            the ds
	 * @param key
	 *            the key
	 * @return the registered application
	 * @throws PlatformException
	 *             the platform exception
	 */
	public ApplicationRegistryDTO getRegisteredApplication(DsReference ds,
			LongKey key) throws PlatformException {
		// Any miss triggers a reload. This covers both no cached map and an unknown key. Every
		// lookup of a key that does not exist costs a full registry read, and the result is then
		// null.
		HashMap<LongKey, ApplicationRegistryDTO> keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);
		if (keyMap != null) {
			ApplicationRegistryDTO dto = keyMap.get(key);
			if (dto != null) {
				return (dto);
			}
		}
		// Reloads from ds, then looks again once. A key still absent after the reload returns null
		// rather than throwing.
		loadRegisteredApplicationsCache(ds);
		keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);
		if (keyMap != null) {
			return (keyMap.get(key));
		}
		return (null);
	}

	/**
	 * Gets the registered application.
	 * 
	 * @param ds
	 *            the ds
	 * @param name
	 *            the name
	 * @return the registered application
	 * @throws PlatformException
	 *             the platform exception
	 */
	public ApplicationRegistryDTO getRegisteredApplication(DsReference ds,
			String name) throws PlatformException {
		// Same miss-then-reload rule as the key lookup. A null name is looked up like any other
		// key and, if absent, forces a reload.
		HashMap<String, ApplicationRegistryDTO> nameMap = (HashMap<String, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsNameCacheKey);
		if (nameMap != null) {
			ApplicationRegistryDTO dto = nameMap.get(name);
			if (dto != null) {
				return (dto);
			}
		}
		loadRegisteredApplicationsCache(ds);
		nameMap = (HashMap<String, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsNameCacheKey);
		if (nameMap != null) {
			return (nameMap.get(name));
		}
		return (null);
	}

	/**
	 * Gets the all registered applications.
	 * 
	 * @param ds
	 *            the ds
	 * @return the all registered applications
	 * @throws PlatformException
	 *             the platform exception
	 */
	public List<ApplicationRegistryDTO> getAllRegisteredApplications(
			DsReference ds) throws PlatformException {
		// Reloads only when no map is cached at all. A cached empty map yields an empty list
		// without touching the database.
		HashMap<LongKey, ApplicationRegistryDTO> keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);
		if (keyMap != null) {
			// A new list is built on each call, so the caller can change it without altering the
			// cached map.
			return (new ArrayList<ApplicationRegistryDTO>(keyMap.values()));
		}
		loadRegisteredApplicationsCache(ds);
		keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
				.get(applicationsKeyCacheKey);
		if (keyMap != null) {
			return (new ArrayList<ApplicationRegistryDTO>(keyMap.values()));
		}
		return (null);
	}

	/**
	 * Gets the all registered objects.
	 * 
	 * @param ds
	 *            the ds
	 * @return the all registered objects
	 * @throws PlatformException
	 *             the platform exception
	 */
	public List<ObjectRegistryDTO> getAllRegisteredObjects(DsReference ds)
			throws PlatformException {
		// Reloads only when the map is absent. An empty cached map gives an empty list.
		HashMap<LongKey, ObjectRegistryDTO> keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);
		if (keyMap != null) {
			return (new ArrayList<ObjectRegistryDTO>(keyMap.values()));
		}
		loadRegisteredObjectsCache(ds);
		keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);
		if (keyMap != null) {
			return (new ArrayList<ObjectRegistryDTO>(keyMap.values()));
		}
		return (null);
	}

	/**
	 * Gets the registered object.
	 * 
	 * @param ds
	 *            the ds
	 * @param key
	 *            the key
	 * @return the registered object
	 * @throws PlatformException
	 *             the platform exception
	 */
	public ObjectRegistryDTO getRegisteredObject(DsReference ds, LongKey key)
			throws PlatformException {
		// An unknown key forces a full object reload before null is returned.
		HashMap<LongKey, ObjectRegistryDTO> keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);
		if (keyMap != null) {
			ObjectRegistryDTO dto = keyMap.get(key);
			if (dto != null) {
				return (dto);
			}
		}
		loadRegisteredObjectsCache(ds);
		keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
				.get(objectsKeyCacheKey);
		if (keyMap != null) {
			return (keyMap.get(key));
		}
		return (null);
	}

	/**
	 * Gets the registered object.
	 * 
	 * @param ds
	 *            the ds
	 * @param name
	 *            the name
	 * @return the registered object
	 * @throws PlatformException
	 *             the platform exception
	 */
	public ObjectRegistryDTO getRegisteredObject(DsReference ds, String name)
			throws PlatformException {
		// An unknown name forces a full object reload before null is returned.
		HashMap<String, ObjectRegistryDTO> nameMap = (HashMap<String, ObjectRegistryDTO>) cacheInstance
				.get(objectsNameCacheKey);
		if (nameMap != null) {
			ObjectRegistryDTO dto = nameMap.get(name);
			if (dto != null) {
				return (dto);
			}
		}
		loadRegisteredObjectsCache(ds);
		nameMap = (HashMap<String, ObjectRegistryDTO>) cacheInstance
				.get(objectsNameCacheKey);
		if (nameMap != null) {
			return (nameMap.get(name));
		}
		return (null);
	}

	/**
	 * Gets the registered objects for application.
	 * 
	 * @param ds
	 *            the ds
	 * @param application
	 *            the application
	 * @return the registered objects for application
	 * @throws PlatformException
	 *             the platform exception
	 */
	public List<ObjectRegistryDTO> getRegisteredObjectsForApplication(
			DsReference ds, LongKey application) throws PlatformException {
		// Unlike the single-item lookups, a cached map with no entry for this application returns
		// null without reloading. Objects registered later for such an application are not seen
		// until the cache is reloaded. A null application throws here.
		HashMap<Long, ArrayList<ObjectRegistryDTO>> keyMap = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance
				.get(objectsApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<ObjectRegistryDTO> list = keyMap
					.get(application.getKeyValue());
			if (list != null) {
				return (list);
			}
			return (null);
		}
		// Reaches the database only when no grouping map is cached at all.
		loadRegisteredObjectsCache(ds);
		keyMap = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance
				.get(objectsApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<ObjectRegistryDTO> list = keyMap
					.get(application.getKeyValue());
			if (list != null) {
				return (list);
			}
			return (null);
		}
		return (null);
	}

	/**
	 * Gets the registered database.
	 * 
	 * @param ds
	 *            the ds
	 * @param key
	 *            the key
	 * @return the registered database
	 * @throws PlatformException
	 *             the platform exception
	 */
	public DatabaseRegistryDTO getRegisteredDatabase(DsReference ds,
			LongKey key) throws PlatformException {
		// An unknown key forces a full database-registry reload before null is returned.
		HashMap<LongKey, DatabaseRegistryDTO> keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);
		if (keyMap != null) {
			DatabaseRegistryDTO dto = keyMap.get(key);
			if (dto != null) {
				return (dto);
			}
		}
		loadRegisteredDatabasesCache(ds);
		keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);
		if (keyMap != null) {
			return (keyMap.get(key));
		}
		return (null);
	}

	/* (non-Javadoc)
	 * @see com.galdarex.granite.platform.registration.
	 * AbstractRegistrationCache#getRegisteredDatabase(com.galdarex.granite.platform.session.
	 * UserSession, java.lang.String)
	 */
	@Override
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession,
			String databaseName) throws PlatformException {
		// Resolves the data source from the session's platform context and uses the same cache as
		// the DsReference overload.
		return (getRegisteredDatabase(userSession.getPlatformContext()
				.getDsReference(), databaseName));
	}

	/**
	 * Gets the registered database.
	 * 
	 * @param ds
	 *            the ds
	 * @param databaseName
	 *            the database name
	 * @return the registered database
	 * @throws PlatformException
	 *             the platform exception
	 */
	public DatabaseRegistryDTO getRegisteredDatabase(DsReference ds,
			String databaseName) throws PlatformException {
		// An unknown name forces a full database-registry reload before null is returned.
		HashMap<String, DatabaseRegistryDTO> nameMap = (HashMap<String, DatabaseRegistryDTO>) cacheInstance
				.get(databasesNameCacheKey);
		if (nameMap != null) {
			DatabaseRegistryDTO dto = nameMap.get(databaseName);
			if (dto != null) {
				return (dto);
			}
		}
		loadRegisteredDatabasesCache(ds);
		nameMap = (HashMap<String, DatabaseRegistryDTO>) cacheInstance
				.get(databasesNameCacheKey);
		if (nameMap != null) {
			return (nameMap.get(databaseName));
		}
		return (null);
	}

	/**
	 * Gets the all registered databases.
	 * 
	 * @param ds
	 *            the ds
	 * @return the all registered databases
	 * @throws PlatformException
	 *             the platform exception
	 */
	public List<DatabaseRegistryDTO> getAllRegisteredDatabases(DsReference ds)
			throws PlatformException {
		// Reloads only when the map is absent. An empty cached map gives an empty list.
		HashMap<LongKey, DatabaseRegistryDTO> keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);
		if (keyMap != null) {
			return (new ArrayList<DatabaseRegistryDTO>(keyMap.values()));
		}
		loadRegisteredDatabasesCache(ds);
		keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
				.get(databasesKeyCacheKey);
		if (keyMap != null) {
			return (new ArrayList<DatabaseRegistryDTO>(keyMap.values()));
		}
		return (null);
	}

	/**
	 * Gets the registered databases for application.
	 * 
	 * @param ds
	 *            the ds
	 * @param application
	 *            the application
	 * @return the registered databases for application
	 * @throws PlatformException
	 *             the platform exception
	 */
	public List<DatabaseRegistryDTO> getRegisteredDatabasesForApplication(
			DsReference ds, LongKey application) throws PlatformException {
		// A cached map without an entry for this application returns null without reloading, as
		// for objects. A null application throws here.
		HashMap<Long, ArrayList<DatabaseRegistryDTO>> keyMap = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance
				.get(databasesApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<DatabaseRegistryDTO> list = keyMap
					.get(application.getKeyValue());
			if (list != null) {
				return (list);
			}
			return (null);
		}
		// Reaches the database only when no grouping map is cached.
		loadRegisteredDatabasesCache(ds);
		keyMap = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance
				.get(databasesApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<DatabaseRegistryDTO> list = keyMap
					.get(application.getKeyValue());
			if (list != null) {
				return (list);
			}
			return (null);
		}
		return (null);
	}

	/**
	 * Load registered applications cache.
	 * 
	 * @param userSession
	 *            the user session
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public void loadRegisteredApplicationsCache(UserSession userSession)
			throws PlatformException {
		// The session overloads only pick the data source from the session's platform context.
		// Both forms fill the same shared cache entries.
		loadRegisteredApplicationsCache(userSession.getPlatformContext()
				.getDsReference());
	}

	/**
	 * Load registered objects cache.
	 * 
	 * @param userSession
	 *            the user session
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public void loadRegisteredObjectsCache(UserSession userSession)
			throws PlatformException {
		loadRegisteredObjectsCache(userSession.getPlatformContext()
				.getDsReference());
	}

	/**
	 * Load registered databases cache.
	 * 
	 * @param userSession
	 *            the user session
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public void loadRegisteredDatabasesCache(UserSession userSession)
			throws PlatformException {
		loadRegisteredDatabasesCache(userSession.getPlatformContext()
				.getDsReference());
	}

	/**
	 * Gets the registered application.
	 * 
	 * @param userSession
	 *            the user session
	 * @param key
	 *            the key
	 * @return the registered application
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ApplicationRegistryDTO getRegisteredApplication(
			UserSession userSession, LongKey key) throws PlatformException {
		return (getRegisteredApplication(userSession.getPlatformContext()
				.getDsReference(), key));
	}

	/**
	 * Gets the registered application.
	 * 
	 * @param userSession
	 *            the user session
	 * @param name
	 *            the name
	 * @return the registered application
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ApplicationRegistryDTO getRegisteredApplication(
			UserSession userSession, String name) throws PlatformException {
		return (getRegisteredApplication(userSession.getPlatformContext()
				.getDsReference(), name));
	}

	/**
	 * Gets the all registered applications.
	 * 
	 * @param userSession
	 *            the user session
	 * @return the all registered applications
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ApplicationRegistryDTO[] getAllRegisteredApplications(
			UserSession userSession) throws PlatformException {
		// A null list from the DsReference form becomes an empty array, so callers of the session
		// form never receive null.
		List<ApplicationRegistryDTO> list = getAllRegisteredApplications(userSession
				.getPlatformContext().getDsReference());
		if (list != null) {
			return (list.toArray(new ApplicationRegistryDTO[list.size()]));
		}
		return (new ApplicationRegistryDTO[0]);
	}

	/**
	 * Gets the all registered objects.
	 * 
	 * @param userSession
	 *            the user session
	 * @return the all registered objects
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession)
			throws PlatformException {
		List<ObjectRegistryDTO> list = getAllRegisteredObjects(userSession
				.getPlatformContext().getDsReference());
		if (list != null) {
			return (list.toArray(new ObjectRegistryDTO[list.size()]));
		}
		return (new ObjectRegistryDTO[0]);
	}

	/**
	 * Gets the registered object.
	 * 
	 * @param userSession
	 *            the user session
	 * @param key
	 *            the key
	 * @return the registered object
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ObjectRegistryDTO getRegisteredObject(UserSession userSession,
			LongKey key) throws PlatformException {
		return (getRegisteredObject(userSession.getPlatformContext()
				.getDsReference(), key));
	}

	/**
	 * Gets the registered object.
	 * 
	 * @param userSession
	 *            the user session
	 * @param name
	 *            the name
	 * @return the registered object
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ObjectRegistryDTO getRegisteredObject(UserSession userSession,
			String name) throws PlatformException {
		return (getRegisteredObject(userSession.getPlatformContext()
				.getDsReference(), name));
	}

	/**
	 * Gets the registered objects for application.
	 * 
	 * @param userSession
	 *            the user session
	 * @param application
	 *            the application
	 * @return the registered objects for application
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public ObjectRegistryDTO[] getRegisteredObjectsForApplication(
			UserSession userSession, LongKey application)
			throws PlatformException {
		// Turns the null returned for an application with no objects into an empty array.
		List<ObjectRegistryDTO> list = getRegisteredObjectsForApplication(
				userSession.getPlatformContext().getDsReference(), application);
		if (list != null) {
			return (list.toArray(new ObjectRegistryDTO[list.size()]));
		}
		return (new ObjectRegistryDTO[0]);
	}

	/**
	 * Gets the registered database.
	 * 
	 * @param userSession
	 *            the user session
	 * @param key
	 *            the key
	 * @return the registered database
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession,
			LongKey key) throws PlatformException {
		return (getRegisteredDatabase(userSession.getPlatformContext()
				.getDsReference(), key));
	}

	/**
	 * Gets the all registered databases.
	 * 
	 * @param userSession
	 *            the user session
	 * @return the all registered databases
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public DatabaseRegistryDTO[] getAllRegisteredDatabases(
			UserSession userSession) throws PlatformException {
		List<DatabaseRegistryDTO> list = getAllRegisteredDatabases(userSession
				.getPlatformContext().getDsReference());
		if (list != null) {
			return (list.toArray(new DatabaseRegistryDTO[list.size()]));
		}
		return (new DatabaseRegistryDTO[0]);
	}

	/**
	 * Gets the registered databases for application.
	 * 
	 * @param userSession
	 *            the user session
	 * @param application
	 *            the application
	 * @return the registered databases for application
	 * @throws PlatformException
	 *             the platform exception
	 */
	@Override
	public DatabaseRegistryDTO[] getRegisteredDatabasesForApplication(
			UserSession userSession, LongKey application)
			throws PlatformException {
		// Turns the null returned for an application with no databases into an empty array.
		List<DatabaseRegistryDTO> list = getRegisteredDatabasesForApplication(
				userSession.getPlatformContext().getDsReference(), application);
		if (list != null) {
			return (list.toArray(new DatabaseRegistryDTO[list.size()]));
		}
		return (new DatabaseRegistryDTO[0]);
	}
}
