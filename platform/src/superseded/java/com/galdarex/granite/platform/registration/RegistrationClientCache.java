/*
 * Keeps the platform's registered applications, object types and databases in a shared durable
 * cache and fills it on demand from a remote Registrator bean. Each load method creates a bean,
 * fetches every entry of one kind, builds lookup maps by name, by key and, for objects and
 * databases, by application id, then swaps those maps into the cache and removes the bean. The
 * getters read the matching map from the cache. When the map or the entry is missing, they reload
 * that whole kind once and look again, returning null if it is still absent. The cache keys and
 * cacheInstance are inherited from the superclass.
 */
package com.galdarex.granite.platform.registration;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.ejb.Registrator;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.ejb.CreateException;

public class RegistrationClientCache extends AbstractRegistrationCache { 
	/******************************************************************************************************************************************
    CLASS MEMBERS
    */
	private static final RegistrationClientCache singleton = new RegistrationClientCache();
	/**
	 * Supplies the Registrator home used by every load method to create a fresh bean per load.
	 */
	private static final PlatformReferenceItem platformReferenceItem = PlatformReferenceItem.getInstance();
	
	/*************************************************************
	SINGLETON CONTROL
	**************************************************************/
	private RegistrationClientCache() { super(DurableCache.getInstance()); }
	public static RegistrationClientCache getInstance() { return singleton; }

	/*************************************************************
	LOAD CACHE
	**************************************************************/
	@Override
	public void loadRegisteredApplicationsCache(UserSession userSession) throws PlatformException { 
		// Declared outside the try so the finally block can remove the bean; it stays null if
		// create fails, and the null check then skips remove.
		Registrator registrator = null;
		try {
			registrator = platformReferenceItem.getRegistratorHome().create();
			ApplicationRegistryDTO[] registered = registrator.getAllRegisteredApplications(userSession);
			HashMap<String, ApplicationRegistryDTO> nameMap = new HashMap<String, ApplicationRegistryDTO>();
			HashMap<LongKey, ApplicationRegistryDTO> keyMap = new HashMap<LongKey, ApplicationRegistryDTO>();
			// A later entry with the same name or key overwrites an earlier one, so each map can
			// hold fewer entries than the array. The key is cast to LongKey; a key of another type
			// throws ClassCastException, which is not caught here, though the finally block still
			// removes the bean.
			for (ApplicationRegistryDTO application : registered) { nameMap.put(application.getName(), application); keyMap.put((LongKey) application.getKey(), application); }
			
			// Both maps are fully built before anything is cleared, so a failed remote call leaves
			// the previous cache entries in place. Clearing and then putting replaces the name map
			// and key map as a pair.
			cacheInstance.clear(applicationsNameCacheKey);
			cacheInstance.clear(applicationsKeyCacheKey);
			
			cacheInstance.put(applicationsNameCacheKey, nameMap);
			cacheInstance.put(applicationsKeyCacheKey, keyMap);
		}

		catch (CreateException ce) { throw new PlatformException("Could not load registered applications", null, ce); }
		catch (RemoteException re) { throw new PlatformException("Could not load registered applications", null, re); }
		finally { try { if (registrator != null) registrator.remove(); } catch (Exception e) { } }
    }
	
	/**
	 * Loads object types the same way as applications, adding a third map that groups objects by
	 * the Long application id rather than by a LongKey.
	 */
	@Override
	public void loadRegisteredObjectsCache(UserSession userSession) throws PlatformException { 
		Registrator registrator = null;
		try { 
			registrator = platformReferenceItem.getRegistratorHome().create();
			ObjectRegistryDTO[] registered = registrator.getAllRegisteredObjects(userSession);
			HashMap<String, ObjectRegistryDTO> nameMap = new HashMap<String, ObjectRegistryDTO>();
			HashMap<LongKey, ObjectRegistryDTO> keyMap = new HashMap<LongKey, ObjectRegistryDTO>();
			HashMap<Long, ArrayList<ObjectRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<ObjectRegistryDTO>>();
			
			for (ObjectRegistryDTO object : registered) { 
				// Object names come from getObjectName, unlike applications and databases, which
				// use getName.
				nameMap.put(object.getObjectName(), object); // Always add to the mapped by name Map
				keyMap.put((LongKey) object.getKey(), object); // Always add to the mapped by key Map
				// Get the list of objects by Application ID
				ArrayList<ObjectRegistryDTO> applicationList = applicationMap.get(object.getApplicationId());
				// The list for an application id is created on the first object seen for that id
				// and reused afterwards. For example, A(app 1), B(app 1), C(app 2) gives {1:[A,B],
				// 2:[C]}, with each list in the registrator's array order.
				if (applicationList == null) { applicationList = new ArrayList<ObjectRegistryDTO>(); applicationMap.put(object.getApplicationId(), applicationList); }
				applicationList.add(object); // Add to the mapped by Application ID List
			}
			
			// All three object maps are replaced together, so the name, key and application views
			// come from the same remote snapshot.
			cacheInstance.clear(objectsNameCacheKey);
			cacheInstance.clear(objectsKeyCacheKey);
			cacheInstance.clear(objectsApplicationCacheKey);
			
			cacheInstance.put(objectsNameCacheKey, nameMap);
			cacheInstance.put(objectsKeyCacheKey, keyMap);
			cacheInstance.put(objectsApplicationCacheKey, applicationMap);
		}
		catch (CreateException ce) { throw new PlatformException("Could not load registered object types", null, ce); }
		catch (RemoteException re) { throw new PlatformException("Could not load registered object types", null, re); }
		finally { try { if (registrator != null) registrator.remove(); } catch (Exception e) { } }
    }
	
	/**
	 * Loads databases with the same name, key and application-id grouping as objects, using
	 * getName for the name map.
	 */
	@Override
	public void loadRegisteredDatabasesCache(UserSession userSession) throws PlatformException { 
		Registrator registrator = null;
		try { 
			registrator = platformReferenceItem.getRegistratorHome().create();
			DatabaseRegistryDTO[] registered = registrator.getAllRegisteredDatabases(userSession);
			HashMap<String, DatabaseRegistryDTO> nameMap = new HashMap<String, DatabaseRegistryDTO>();
			HashMap<LongKey, DatabaseRegistryDTO> keyMap = new HashMap<LongKey, DatabaseRegistryDTO>();
			HashMap<Long, ArrayList<DatabaseRegistryDTO>> applicationMap = new HashMap<Long, ArrayList<DatabaseRegistryDTO>>();
			
			for (DatabaseRegistryDTO database : registered) { 
				nameMap.put(database.getName(), database); // Always add to the mapped by name Map
				keyMap.put((LongKey) database.getKey(), database); // Always add to the mapped by key Map
				// Get the list of Databases by Application ID
				ArrayList<DatabaseRegistryDTO> applicationList = applicationMap.get(database.getApplicationId());
				if (applicationList == null) { applicationList = new ArrayList<DatabaseRegistryDTO>(); applicationMap.put(database.getApplicationId(), applicationList); }
				applicationList.add(database); // Add to the mapped by Application ID List
			}
			
			// The three database entries are cleared and refilled as a set, mirroring the object
			// load.
			cacheInstance.clear(databasesNameCacheKey);
			cacheInstance.clear(databasesKeyCacheKey);
			cacheInstance.clear(databasesApplicationCacheKey);
						
			cacheInstance.put(databasesNameCacheKey, nameMap);
			cacheInstance.put(databasesKeyCacheKey, keyMap);
			cacheInstance.put(databasesApplicationCacheKey, applicationMap);
		}
		catch (CreateException ce) { throw new PlatformException("Could not load registered databases", null, ce); }
		catch (RemoteException re) { throw new PlatformException("Could not load registered databases", null, re); }
		finally { try { if (registrator != null) registrator.remove(); } catch (Exception e) { } }
    }
	
	/*************************************************************
    PUBLIC FACING METHODS for RegisteredApplicationsCache
    **************************************************************/
	@Override
	@SuppressWarnings("unchecked")
	public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, LongKey key) throws PlatformException {
		// On a cache hit the entry is returned with no remote call. On a miss, which includes an
		// absent map, all applications are reloaded and the key is looked up again. An unknown key
		// therefore costs a remote round trip on every call.
		ApplicationRegistryDTO application = null;
		
		HashMap<LongKey, ApplicationRegistryDTO> applications = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance.get(applicationsKeyCacheKey);
		if (applications != null) { application = applications.get(key); if (application != null) return application; }
		
		// The reload replaces the name map as well as the key map, so a key lookup also refreshes
		// later name lookups.
		loadRegisteredApplicationsCache(userSession);
		
		applications = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance.get(applicationsKeyCacheKey);
		// Null here means the key is still unknown after a reload.
		if (applications != null) application = applications.get(key);
		
		return application;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, String name) throws PlatformException {
		// Works like the key lookup. Because the name map keeps the last entry per name, a name
		// shared by two applications resolves to whichever came later in the registrator's array.
		ApplicationRegistryDTO application = null;
		
		HashMap<String, ApplicationRegistryDTO> applications = (HashMap<String, ApplicationRegistryDTO>) cacheInstance.get(applicationsNameCacheKey);
		if (applications != null) { application = applications.get(name); if (application != null) return application; }
		
		loadRegisteredApplicationsCache(userSession);
		
		applications = (HashMap<String, ApplicationRegistryDTO>) cacheInstance.get(applicationsNameCacheKey);
		if (applications != null) application = applications.get(name);
		
		return application;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession userSession) throws PlatformException {
		// Values come from the key map, so the array order follows HashMap iteration, not
		// registrator order. An empty but present map returns an empty array without reloading;
		// null is returned only if the map is still absent after a reload.
		HashMap<LongKey, ApplicationRegistryDTO> applications = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance.get(applicationsKeyCacheKey);
		if (applications != null) return applications.values().toArray(new ApplicationRegistryDTO[applications.size()]);		
		loadRegisteredApplicationsCache(userSession);
		applications = (HashMap<LongKey, ApplicationRegistryDTO>) cacheInstance.get(applicationsKeyCacheKey);
		if (applications != null) return applications.values().toArray(new ApplicationRegistryDTO[applications.size()]);
		return null;
	}
	
	/*************************************************************
    PUBLIC FACING METHODS for RegisteredObjectsCache
    **************************************************************/
	@Override
	@SuppressWarnings("unchecked")
	public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession) throws PlatformException {
		// Same pattern as the application listing. The array is built from the key map, so
		// duplicate object names do not reduce the count.
		HashMap<LongKey, ObjectRegistryDTO> objects = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance.get(objectsKeyCacheKey);
		if (objects != null) return objects.values().toArray(new ObjectRegistryDTO[objects.size()]);		
		loadRegisteredObjectsCache(userSession);
		objects = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance.get(objectsKeyCacheKey);
		if (objects != null) return objects.values().toArray(new ObjectRegistryDTO[objects.size()]);
		return null;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ObjectRegistryDTO getRegisteredObject(UserSession userSession, LongKey key) throws PlatformException {
		// Hit returns directly; a miss reloads all three object maps and tries once more before
		// returning null.
		ObjectRegistryDTO object = null;
		
		HashMap<LongKey, ObjectRegistryDTO> objects = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance.get(objectsKeyCacheKey);
		if (objects != null) { object = objects.get(key); if (object != null) return object; }
		
		loadRegisteredObjectsCache(userSession);
		
		objects = (HashMap<LongKey, ObjectRegistryDTO>) cacheInstance.get(objectsKeyCacheKey);
		if (objects != null) object = objects.get(key);
		
		return object;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ObjectRegistryDTO getRegisteredObject(UserSession userSession, String name) throws PlatformException {
		ObjectRegistryDTO object = null;
		
		// Looks up the map built from getObjectName, so the name passed must match that value.
		HashMap<String, ObjectRegistryDTO> objects = (HashMap<String, ObjectRegistryDTO>) cacheInstance.get(objectsNameCacheKey);
		if (objects != null) { object = objects.get(name); if (object != null) return object; }
		
		loadRegisteredObjectsCache(userSession);
		
		objects = (HashMap<String, ObjectRegistryDTO>) cacheInstance.get(objectsNameCacheKey);
		if (objects != null) object = objects.get(name);
		
		return object;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ObjectRegistryDTO[] getRegisteredObjectsForApplication(UserSession userSession, LongKey application) throws PlatformException {
		ArrayList<ObjectRegistryDTO> objectList = null;
		
		// The map is keyed by the application id as a Long, hence the lookup through
		// application.getKeyValue().
		HashMap<Long, ArrayList<ObjectRegistryDTO>> objects = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance.get(objectsApplicationCacheKey);
		if (objects != null) { 
			// Unlike the single-entry getters, a present map with no list for this application
			// returns null without reloading. Objects of a newly registered application appear
			// only after some other call triggers a reload.
			objectList = objects.get(application.getKeyValue()); 
			// toArray copies the cached list into a new array, so changing the returned array does
			// not alter the cached list, though the DTOs themselves are shared.
			if (objectList != null) return objectList.toArray(new ObjectRegistryDTO[objectList.size()]); 
			else return null;
		}
		
		loadRegisteredObjectsCache(userSession);
		
		objects = (HashMap<Long, ArrayList<ObjectRegistryDTO>>) cacheInstance.get(objectsApplicationCacheKey); 
		if (objects != null) { 
			objectList = objects.get(application.getKeyValue());
			if (objectList != null) return objectList.toArray(new ObjectRegistryDTO[objectList.size()]);
			else return null;
		}
		
		// Reached only when the application map is still absent after the reload.
		return null;
	}
	
	/*************************************************************
    PUBLIC FACING METHODS for RegisteredDatabasesCache
    **************************************************************/
	@Override
	@SuppressWarnings("unchecked")
	public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey key) throws PlatformException {
		// Same hit, reload and retry flow as the application key lookup, using the database key
		// map.
		DatabaseRegistryDTO database = null;
		
		HashMap<LongKey, DatabaseRegistryDTO> databases = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance.get(databasesKeyCacheKey);
		if (databases != null) { database = databases.get(key); if (database != null) return database; }
		
		loadRegisteredDatabasesCache(userSession);
		
		databases = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance.get(databasesKeyCacheKey);
		if (databases != null) database = databases.get(key);
		
		return database;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession) throws PlatformException {
		// Returns an empty array for an empty cached map, and null only if no map exists even
		// after reloading.
		HashMap<LongKey, DatabaseRegistryDTO> databases = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance.get(databasesKeyCacheKey);
		if (databases != null) return databases.values().toArray(new DatabaseRegistryDTO[databases.size()]);
		loadRegisteredDatabasesCache(userSession);
		databases = (HashMap<LongKey, DatabaseRegistryDTO>) cacheInstance.get(databasesKeyCacheKey);	
		if (databases != null) return databases.values().toArray(new DatabaseRegistryDTO[databases.size()]);
		return null; 
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public DatabaseRegistryDTO[] getRegisteredDatabasesForApplication(UserSession userSession, LongKey application) throws PlatformException {
		ArrayList<DatabaseRegistryDTO> databaseList = null;
		
		// Mirrors the object version: a cached map without an entry for this application returns
		// null with no reload.
		HashMap<Long, ArrayList<DatabaseRegistryDTO>> databases = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance.get(databasesApplicationCacheKey);
		if (databases != null) { 
			databaseList = (ArrayList<DatabaseRegistryDTO>) databases.get(application.getKeyValue()); 
			if (databaseList != null) return (DatabaseRegistryDTO[]) databaseList.toArray(new DatabaseRegistryDTO[databaseList.size()]); 
			else return null;
		}
		
		loadRegisteredDatabasesCache(userSession);
		
		databases = (HashMap<Long, ArrayList<DatabaseRegistryDTO>>) cacheInstance.get(databasesApplicationCacheKey);
		if (databases != null) { 
			databaseList = databases.get(application.getKeyValue());
			if (databaseList != null) return databaseList.toArray(new DatabaseRegistryDTO[databaseList.size()]);
			else return null;
		}
		
		// Reached only when the database application map is still absent after the reload.
		return null;
	}
}
