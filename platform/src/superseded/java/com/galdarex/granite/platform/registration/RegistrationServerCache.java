/*
 * Keeps lookup maps of registered applications, objects and databases in a shared distributed
 * cache, built from full reads of the registry tables through the DAOs. Each load method reads
 * every row, builds maps by name and by key (and, for objects and databases, lists grouped by
 * application id), then clears and replaces the matching cache entries. The DsReference lookups
 * read a map from the cache and, when the map or the wanted entry is absent, reload that category
 * from the data source and look once more. The UserSession overloads take the data source from the
 * session's platform context, delegate to the DsReference versions and turn lists into arrays. The
 * one shared instance comes from getInstance.
 */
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

public class RegistrationServerCache extends AbstractRegistrationCache {
  /**
   * Built eagerly when the class initializes; with the constructor private, this is the only
   * instance.
   */
  private final static RegistrationServerCache singleton = new RegistrationServerCache();
  private final static LoggerFactory.Logger log = LoggerFactory.getLogger(RegistrationServerCache.class.getName());

  private RegistrationServerCache() {
    // Hands the shared DistributedDurableCache instance to the superclass, whose cacheInstance and
    // cache key names every method here uses.
    super(DistributedDurableCache.getInstance());
  }

  public static RegistrationServerCache getInstance() {
    return singleton;
  }

  /**
   * Besides building the name and key maps, tries to attach each application's bean references by
   * looking up its home over the application's own context factory and URL.
   */
  public void loadRegisteredApplicationsCache(DsReference ds) throws PlatformException {
    try {
      ApplicationRegistryDAO dao = new ApplicationRegistryDAO();
      ArrayList<ApplicationRegistryDTO> applications = dao.get(ds, new ApplicationRegistryDTO(), FetchSet.FetchPrimary);

      HashMap<String, ApplicationRegistryDTO> nameMap = new HashMap<String, ApplicationRegistryDTO>();
      HashMap<LongKey, ApplicationRegistryDTO> keyMap = new HashMap<LongKey, ApplicationRegistryDTO>();

      // Starting from the default locator's context factory and provider URL lets rows that point
      // at the default server reuse it without building a new locator.
      EJBLocator locator = EJBLocator.getLocator();
      String lastContext = locator.getContextFactoryName();
      String lastUrl = locator.getProviderURL();

      for (ApplicationRegistryDTO application : applications) {
        String ctx = application.getContextFactory();
        String url = application.getUrl();
        try {
          // A locator is rebuilt only when the endpoint differs from the previous row's, so
          // consecutive rows sharing an endpoint share one. For rows (A,u1), (A,u1), (B,u2) after
          // a default of (A,u1), only the third row creates a locator.
          if (!lastContext.equals(ctx) || !lastUrl.equals(url)) {
            lastContext = ctx;
            lastUrl = url;
            locator = new EJBLocator(ctx, url);
          }
          // Looks up the home by the application's JNDI name, creates the service and stores its
          // bean references on the DTO that is then cached.
          ApplicationServiceHome home = (ApplicationServiceHome) locator
              .doCachedLookup(application.getJndiName());
          ApplicationService service = home.create();
          application.setBeanRefs(service.getBeanReferences());
        } catch (Exception e) {
          if (log.isDebugEnabled()) {
            log.debug("Can't resolve context " + ctx + ", url " + url + " for application " + application.getName()
                + ": " + e.toString());
          }
        }
        // When two rows share a name, the later row replaces the earlier one in the name map; both
        // stay in the key map if their keys differ.
        nameMap.put(application.getName(), application);
        // getKey must return a LongKey; any other type throws ClassCastException outside the inner
        // try and out of this method.
        keyMap.put((LongKey) application.getKey(), application);
      }
      // The maps are complete before the cache is touched, so a SQLException from the read leaves
      // the previous entries in place. A lookup that runs between clear and put finds no map and
      // starts its own reload.
      cacheInstance.clear(applicationsNameCacheKey);
      cacheInstance.clear(applicationsKeyCacheKey);
      cacheInstance.put(applicationsNameCacheKey, nameMap);
      cacheInstance.put(applicationsKeyCacheKey, keyMap);
      return;
    } catch (SQLException se) {
      // Only SQLException is wrapped here, tagged with this method's name; other runtime
      // exceptions pass through unchanged.
      throw InternalExceptionFactory.sqlError("RegistrationServerCache.loadRegisteredApplicationsCache", se);
    }
  }

  /**
   * Same pattern as the application load but without any remote lookups, adding a third map that
   * groups objects by application id.
   */
  public void loadRegisteredObjectsCache(DsReference ds) throws PlatformException {
    try {
      ObjectRegistryDAO dao = new ObjectRegistryDAO();
      ArrayList<ObjectRegistryDTO> objects = dao.get(ds, new ObjectRegistryDTO(), FetchSet.FetchPrimary);

      HashMap<String, ObjectRegistryDTO> nameMap = new HashMap<String, ObjectRegistryDTO>();
      HashMap<LongKey, ObjectRegistryDTO> keyMap = new HashMap<LongKey, ObjectRegistryDTO>();
      HashMap<Long, ArrayList<ObjectRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<ObjectRegistryDTO>>();

      for (ObjectRegistryDTO object : objects) {
        nameMap.put(object.getObjectName(), object);
        keyMap.put((LongKey) object.getKey(), object);
        // Groups objects by application id in read order: objects o1, o2, o3 with ids 7, 7, 9 give
        // {7: [o1, o2], 9: [o3]}.
        ArrayList<ObjectRegistryDTO> applicationList = applicationMap.get(object.getApplicationId());
        if (applicationList == null) {
          applicationList = new ArrayList<ObjectRegistryDTO>();
          applicationMap.put(object.getApplicationId(), applicationList);
        }
        applicationList.add(object);
      }
      cacheInstance.clear(objectsNameCacheKey);
      cacheInstance.clear(objectsKeyCacheKey);
      cacheInstance.clear(objectsApplicationCacheKey);
      cacheInstance.put(objectsNameCacheKey, nameMap);
      cacheInstance.put(objectsKeyCacheKey, keyMap);
      cacheInstance.put(objectsApplicationCacheKey, applicationMap);
      return;
    } catch (SQLException se) {
      throw InternalExceptionFactory.sqlError("RegistrationServerCache.loadRegisteredObjectsCache", se);
    }
  }

  /**
   * Mirrors the object load for database rows, naming them by getName and grouping them by
   * application id.
   */
  public void loadRegisteredDatabasesCache(DsReference ds) throws PlatformException {
    try {
      DatabaseRegistryDAO dao = new DatabaseRegistryDAO();
      ArrayList<DatabaseRegistryDTO> databases = dao.get(ds, new DatabaseRegistryDTO(), FetchSet.FetchPrimary);

      HashMap<String, DatabaseRegistryDTO> nameMap = new HashMap<String, DatabaseRegistryDTO>();
      HashMap<LongKey, DatabaseRegistryDTO> keyMap = new HashMap<LongKey, DatabaseRegistryDTO>();
      HashMap<Long, ArrayList<DatabaseRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<DatabaseRegistryDTO>>();

      for (DatabaseRegistryDTO database : databases) {
        nameMap.put(database.getName(), database);
        keyMap.put((LongKey) database.getKey(), database);
        ArrayList<DatabaseRegistryDTO> applicationList = applicationMap.get(database.getApplicationId());
        if (applicationList == null) {
          applicationList = new ArrayList<DatabaseRegistryDTO>();
          applicationMap.put(database.getApplicationId(), applicationList);
        }
        applicationList.add(database);
      }
      cacheInstance.clear(databasesNameCacheKey);
      cacheInstance.clear(databasesKeyCacheKey);
      cacheInstance.clear(databasesApplicationCacheKey);
      cacheInstance.put(databasesNameCacheKey, nameMap);
      cacheInstance.put(databasesKeyCacheKey, keyMap);
      cacheInstance.put(databasesApplicationCacheKey, applicationMap);
      return;
    } catch (SQLException se) {
      throw InternalExceptionFactory.sqlError("RegistrationServerCache.loadRegisteredDatabasesCache", se);
    }
  }

  /**
   * A miss, whether the map is absent or the key unknown, reloads every application row and tries
   * once more; each lookup of a key that stays unknown repeats that full reload and returns null.
   */
  public ApplicationRegistryDTO getRegisteredApplication(DsReference ds, LongKey key) throws PlatformException {
    // The unchecked cast holds because the load stores a HashMap keyed by LongKey under this cache
    // key.
    HashMap<LongKey, ApplicationRegistryDTO> keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
        .get(applicationsKeyCacheKey);
    if (keyMap != null) {
      ApplicationRegistryDTO dto = keyMap.get(key);
      if (dto != null) {
        return dto;
      }
    }
    loadRegisteredApplicationsCache(ds);
    keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance.get(applicationsKeyCacheKey);
    if (keyMap != null) {
      return keyMap.get(key);
    }
    return null;
  }

  /**
   * Same miss-then-reload rule as the key lookup, using the name map filled by the same load.
   */
  public ApplicationRegistryDTO getRegisteredApplication(DsReference ds, String name) throws PlatformException {
    HashMap<String, ApplicationRegistryDTO> nameMap = (HashMap<String, ApplicationRegistryDTO>) cacheInstance
        .get(applicationsNameCacheKey);
    if (nameMap != null) {
      ApplicationRegistryDTO dto = nameMap.get(name);
      if (dto != null) {
        return dto;
      }
    }
    loadRegisteredApplicationsCache(ds);
    nameMap = (HashMap<String, ApplicationRegistryDTO>) cacheInstance.get(applicationsNameCacheKey);
    if (nameMap != null) {
      return nameMap.get(name);
    }
    return null;
  }

  /**
   * Reloads only when the map is absent, not when it is empty, and returns a new list of the map's
   * values in HashMap iteration order. It returns null only if the map is still absent after
   * reloading.
   */
  public List<ApplicationRegistryDTO> getAllRegisteredApplications(DsReference ds) throws PlatformException {
    HashMap<LongKey, ApplicationRegistryDTO> keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance
        .get(applicationsKeyCacheKey);
    if (keyMap != null) {
      return new ArrayList<ApplicationRegistryDTO>(keyMap.values());
    }
    loadRegisteredApplicationsCache(ds);
    keyMap = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance.get(applicationsKeyCacheKey);
    if (keyMap != null) {
      return new ArrayList<ApplicationRegistryDTO>(keyMap.values());
    }
    return null;
  }

  /**
   * Same as the application version over the object key map.
   */
  public List<ObjectRegistryDTO> getAllRegisteredObjects(DsReference ds) throws PlatformException {
    HashMap<LongKey, ObjectRegistryDTO> keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
        .get(objectsKeyCacheKey);
    if (keyMap != null) {
      return new ArrayList<ObjectRegistryDTO>(keyMap.values());
    }
    loadRegisteredObjectsCache(ds);
    keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance.get(objectsKeyCacheKey);
    if (keyMap != null) {
      return new ArrayList<ObjectRegistryDTO>(keyMap.values());
    }
    return null;
  }

  /**
   * Unknown keys cause a full reload of object rows before null is returned.
   */
  public ObjectRegistryDTO getRegisteredObject(DsReference ds, LongKey key) throws PlatformException {
    HashMap<LongKey, ObjectRegistryDTO> keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance
        .get(objectsKeyCacheKey);
    if (keyMap != null) {
      ObjectRegistryDTO dto = keyMap.get(key);
      if (dto != null) {
        return dto;
      }
    }
    loadRegisteredObjectsCache(ds);
    keyMap = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance.get(objectsKeyCacheKey);
    if (keyMap != null) {
      return keyMap.get(key);
    }
    return null;
  }

  /**
   * Name lookup over the object name map, with the same reload on a miss.
   */
  public ObjectRegistryDTO getRegisteredObject(DsReference ds, String name) throws PlatformException {
    HashMap<String, ObjectRegistryDTO> nameMap = (HashMap<String, ObjectRegistryDTO>) cacheInstance
        .get(objectsNameCacheKey);
    if (nameMap != null) {
      ObjectRegistryDTO dto = nameMap.get(name);
      if (dto != null) {
        return dto;
      }
    }
    loadRegisteredObjectsCache(ds);
    nameMap = (HashMap<String, ObjectRegistryDTO>) cacheInstance.get(objectsNameCacheKey);
    if (nameMap != null) {
      return nameMap.get(name);
    }
    return null;
  }

  /**
   * Unlike the single-item lookups, a present map with no entry for this application returns null
   * at once, without reloading. The list returned is the one held in the map, not a copy.
   */
  public List<ObjectRegistryDTO> getRegisteredObjectsForApplication(DsReference ds, LongKey application)
      throws PlatformException {
    HashMap<Long, ArrayList<ObjectRegistryDTO>> keyMap = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance
        .get(objectsApplicationCacheKey);
    if (keyMap != null) {
      // The application key's value is matched against the Long application ids the load used to
      // group objects.
      ArrayList<ObjectRegistryDTO> list = keyMap.get(application.getKeyValue());
      if (list != null) {
        return list;
      }
      return null;
    }
    // Reached only when the grouping map is absent from the cache.
    loadRegisteredObjectsCache(ds);
    keyMap = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance.get(objectsApplicationCacheKey);
    if (keyMap != null) {
      ArrayList<ObjectRegistryDTO> list = keyMap.get(application.getKeyValue());
      if (list != null) {
        return list;
      }
      return null;
    }
    return null;
  }

  /**
   * Database key lookup; a miss reloads every database row and retries once.
   */
  public DatabaseRegistryDTO getRegisteredDatabase(DsReference ds, LongKey key) throws PlatformException {
    HashMap<LongKey, DatabaseRegistryDTO> keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
        .get(databasesKeyCacheKey);
    if (keyMap != null) {
      DatabaseRegistryDTO dto = keyMap.get(key);
      if (dto != null) {
        return dto;
      }
    }
    loadRegisteredDatabasesCache(ds);
    keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance.get(databasesKeyCacheKey);
    if (keyMap != null) {
      return keyMap.get(key);
    }
    return null;
  }

  /**
   * Copies the database map's values; reloads only when the map is absent.
   */
  public List<DatabaseRegistryDTO> getAllRegisteredDatabases(DsReference ds) throws PlatformException {
    HashMap<LongKey, DatabaseRegistryDTO> keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance
        .get(databasesKeyCacheKey);
    if (keyMap != null) {
      return new ArrayList<DatabaseRegistryDTO>(keyMap.values());
    }
    loadRegisteredDatabasesCache(ds);
    keyMap = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance.get(databasesKeyCacheKey);
    if (keyMap != null) {
      return new ArrayList<DatabaseRegistryDTO>(keyMap.values());
    }
    return null;
  }

  /**
   * Same rules as the object version: a present map with no entry yields null without a reload,
   * and the stored list is returned as is.
   */
  public List<DatabaseRegistryDTO> getRegisteredDatabasesForApplication(DsReference ds, LongKey application)
      throws PlatformException {
    HashMap<Long, ArrayList<DatabaseRegistryDTO>> keyMap = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance
        .get(databasesApplicationCacheKey);
    if (keyMap != null) {
      ArrayList<DatabaseRegistryDTO> list = keyMap.get(application.getKeyValue());
      if (list != null) {
        return list;
      }
      return null;
    }
    loadRegisteredDatabasesCache(ds);
    keyMap = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance.get(databasesApplicationCacheKey);
    if (keyMap != null) {
      ArrayList<DatabaseRegistryDTO> list = keyMap.get(application.getKeyValue());
      if (list != null) {
        return list;
      }
      return null;
    }
    return null;
  }

  /**
   * Each UserSession overload takes the data source from the session's platform context and calls
   * the DsReference version.
   */
  @Override
  public void loadRegisteredApplicationsCache(UserSession userSession) throws PlatformException {
    loadRegisteredApplicationsCache(userSession.getPlatformContext().getDsReference());
  }

  @Override
  public void loadRegisteredObjectsCache(UserSession userSession) throws PlatformException {
    loadRegisteredObjectsCache(userSession.getPlatformContext().getDsReference());
  }

  @Override
  public void loadRegisteredDatabasesCache(UserSession userSession) throws PlatformException {
    loadRegisteredDatabasesCache(userSession.getPlatformContext().getDsReference());
  }

  @Override
  public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, LongKey key)
      throws PlatformException {
    return getRegisteredApplication(userSession.getPlatformContext().getDsReference(), key);
  }

  @Override
  public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, String name)
      throws PlatformException {
    return getRegisteredApplication(userSession.getPlatformContext().getDsReference(), name);
  }

  @Override
  public ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession userSession) throws PlatformException {
    // The list is copied into an array sized to match.
    List<ApplicationRegistryDTO> list = getAllRegisteredApplications(userSession.getPlatformContext().getDsReference());
    return list.toArray(new ApplicationRegistryDTO[list.size()]);
  }

  @Override
  public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession) throws PlatformException {
    List<ObjectRegistryDTO> list = getAllRegisteredObjects(userSession.getPlatformContext().getDsReference());
    return list.toArray(new ObjectRegistryDTO[list.size()]);
  }

  @Override
  public ObjectRegistryDTO getRegisteredObject(UserSession userSession, LongKey key) throws PlatformException {
    return getRegisteredObject(userSession.getPlatformContext().getDsReference(), key);
  }

  @Override
  public ObjectRegistryDTO getRegisteredObject(UserSession userSession, String name) throws PlatformException {
    return getRegisteredObject(userSession.getPlatformContext().getDsReference(), name);
  }

  @Override
  public ObjectRegistryDTO[] getRegisteredObjectsForApplication(UserSession userSession, LongKey application)
      throws PlatformException {
    List<ObjectRegistryDTO> list = getRegisteredObjectsForApplication(userSession.getPlatformContext()
        .getDsReference(), application);
    // A null list, meaning the application has no grouped objects, becomes an empty array for
    // callers of this overload.
    return list == null ? new ObjectRegistryDTO[0] : list.toArray(new ObjectRegistryDTO[list.size()]);
  }

  @Override
  public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey key) throws PlatformException {
    return getRegisteredDatabase(userSession.getPlatformContext().getDsReference(), key);
  }

  @Override
  public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession) throws PlatformException {
    List<DatabaseRegistryDTO> list = getAllRegisteredDatabases(userSession.getPlatformContext().getDsReference());
    return list.toArray(new DatabaseRegistryDTO[list.size()]);
  }

  @Override
  public DatabaseRegistryDTO[] getRegisteredDatabasesForApplication(UserSession userSession, LongKey application)
      throws PlatformException {
    List<DatabaseRegistryDTO> list = getRegisteredDatabasesForApplication(
        userSession.getPlatformContext().getDsReference(), application);
    // A null list, meaning the application has no grouped databases, becomes an empty array for
    // callers of this overload.
    return list == null ? new DatabaseRegistryDTO[0] : list.toArray(new DatabaseRegistryDTO[list.size()]);
  }
}
