package com.galdarex.granite.platform.registration;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

/**
 * Cache Manager for registered Applications, Objects, and Databases used to 
 * determine and validate ownership of an application or object based on
 * its object name or object id as well as the domain a database is associated 
 * with an application.
 * 
 *
 */
public abstract class AbstractRegistrationCache {
	
	// cache hierarchy
	protected static final String NAMESPACE = "PlatformRegistrationCache";  // at the root
	/**
	 * APPLICATIONS serves twice. It is a segment under NameCache and KeyCache, and it is also the
	 * collection name for the per-application indexes. For example, objects by application use
	 * (PlatformRegistrationCache, RegistrationApplications) plus RegistrationObjects. Renaming it
	 * changes both kinds of key.
	 */
	protected static final String APPLICATIONS = "RegistrationApplications";				// application registrations
	/**
	 * Each kind of registration has three keys: by name, by numeric key and by application.
	 * Applications have only the first two.
	 */
	protected static final String OBJECTS = "RegistrationObjects";							// object registrations
	/**
	 * The segment values must differ from each other. Otherwise two kinds of registration would
	 * build identical keys.
	 */
	protected static final String DATABASES = "RegistrationDatabases";						// databases registrations

	// cache collections
	protected static final String NAME_CACHE  = "NameCache"; // registered objects keyed by canonical name key
	/**
	 * Every key pairs NAMESPACE with one collection name and then adds one segment. For example,
	 * databases by numeric key use (PlatformRegistrationCache, KeyCache) plus
	 * RegistrationDatabases. The collection names must stay distinct from each other and from the
	 * segment names.
	 */
	protected static final String KEY_CACHE  = "KeyCache";   // registered objects keyed by numeric (long integer) key

	// DurableCacheKey used for cached application registry objects keyed by canonical name key
	protected static final DurableCacheKey applicationsNameCacheKey = new DurableCacheKey(NAMESPACE, NAME_CACHE).add(APPLICATIONS);

	// DurableCacheKey used for cached application registry objects keyed by numeric (long integer) key
	protected static final DurableCacheKey applicationsKeyCacheKey = new DurableCacheKey(NAMESPACE, KEY_CACHE).add(APPLICATIONS);

	// DurableCacheKey used for cached object registry objects keyed by canonical name key
	protected static final DurableCacheKey objectsNameCacheKey = new DurableCacheKey(NAMESPACE, NAME_CACHE).add(OBJECTS);

	// DurableCacheKey used for cached object registry objects keyed by numeric (long integer) key
	protected static final DurableCacheKey objectsKeyCacheKey = new DurableCacheKey(NAMESPACE, KEY_CACHE).add(OBJECTS);

	// DurableCacheKey used for cached object registry objects keys by application key
	protected static final DurableCacheKey objectsApplicationCacheKey = new DurableCacheKey(NAMESPACE, APPLICATIONS).add(OBJECTS);

	// DurableCacheKey used for cached database registry objects keyed by canonical name key
	protected static final DurableCacheKey databasesNameCacheKey = new DurableCacheKey(NAMESPACE, NAME_CACHE).add(DATABASES);

	// DurableCacheKey used for cached database registry keyed by numeric (long integer) key
	protected static final DurableCacheKey databasesKeyCacheKey = new DurableCacheKey(NAMESPACE, KEY_CACHE).add(DATABASES);

	// DurableCacheKey used for cached database registry keys by application key
	protected static final DurableCacheKey databasesApplicationCacheKey = new DurableCacheKey(NAMESPACE, APPLICATIONS).add(DATABASES);

	// selected instance of a distributed durable cache.
	protected DurableCache cacheInstance;
	
	/**
	 * Create an instance of the AbstractRegistrationCache
	 */	
	protected AbstractRegistrationCache(DurableCache cacheInstance) {
		// The key constants are static and shared by every subclass; each subclass chooses its own
		// store here.
		this.cacheInstance = cacheInstance;
	}
	
	/**
	 * Load the cache with the complete set of registered applications
	 * @param sessionContext call context 
	 * @throws PlatformException
	 */
	public abstract void loadRegisteredApplicationsCache(UserSession sessionContext) throws PlatformException;
	
	/**
	 * Load the cache with the complete set of registered objects
	 * @param sessionContext call context 
	 * @throws PlatformException
	 */
	public abstract void loadRegisteredObjectsCache(UserSession sessionContext) throws PlatformException;
	
	/**
	 * Load the cache with the complete set of registered databases
	 * @param sessionContext call context 
	 * @throws PlatformException
	 */
	public abstract void loadRegisteredDatabasesCache(UserSession sessionContext) throws PlatformException;
	
	/**
	 * Return the ApplicationRegistryDTO for the registered application identified by the 
	 * specified ApplicationRegistryKey.
	 * @see com.galdarex.granite.platform.persistence.key
	 * @param sessionContext call context
	 * @param applicationRegistryKey
	 * @return ApplicationRegistryDTO
	 * @throws PlatformException
	 */
	public abstract ApplicationRegistryDTO getRegisteredApplication(UserSession sessionContext, LongKey applicationRegistryKey) throws PlatformException;

	/**
	 * Return the ApplicationRegistryDTO for the specified canonical application name.
	 * @see com.galdarex.granite.platform.persistence.key
	 * @param sessionContext call context
	 * @param applicationName
	 * @return ApplicationRegistryDTO
	 * @throws PlatformException
	 */
	public abstract ApplicationRegistryDTO getRegisteredApplication(UserSession sessionContext, String applicationName) throws PlatformException;
	
	/**
	 * Return a list of all registered applications
	 * @param sessionContext call context
	 * @return an array of ApplicationRegistryDTOs
	 * @throws PlatformException
	 */
	public abstract ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession sessionContext) throws PlatformException;

	/**
	 * Returns an array containing a registration record for each of the registered objects.
	 * @param sessionContext call context
	 * @return ObjectRegistryDTO[]
	 * @throws PlatformException
	 */
	public abstract ObjectRegistryDTO[] getAllRegisteredObjects(UserSession sessionContext) throws PlatformException;

	/**
	 * Return the ObjectRegistryDTO for the specified numeric (long integer) key
	 * @param sessionContext call context
	 * @param objectRegistryKey
	 * @return ObjectRegistryDTO
	 * @throws PlatformException
	 */
	public abstract ObjectRegistryDTO getRegisteredObject(UserSession sessionContext, LongKey objectRegistryKey) throws PlatformException;

	/**
	 * Return the ObjectRegistryDTO for the specified canonical name key
	 * @param sessionContext call context
	 * @param objectName
	 * @return ObjectRegistryDTO
	 * @throws PlatformException
	 */
	public abstract ObjectRegistryDTO getRegisteredObject(UserSession sessionContext, String objectName) throws PlatformException;
	
	/**
	 * Return all the ObjectRegistryDTO records that are associated with an specified application
	 * @param sessionContext call context
	 * @param applicationRegistryKey
	 * @return ObjectRegistryDTO[]
	 * @throws PlatformException
	 */
	public abstract ObjectRegistryDTO[] getRegisteredObjectsForApplication(UserSession sessionContext, LongKey applicationRegistryKey) throws PlatformException;
	
	/**
	 * Returns the DatabaseRegistryDTO for the given database registration id
	 * @param sessionContext call context
	 * @param databaseRegistryKey
	 * @return DatabaseRegistryDTO
	 * @throws PlatformException
	 */
	public abstract DatabaseRegistryDTO getRegisteredDatabase(UserSession sessionContext, LongKey databaseRegistryKey) throws PlatformException;

	/**
	 * Returns an array of all database registrations
	 * @param sessionContext call context
	 * @return DatabaseRegistryDTO[]
	 * @throws PlatformException
	 */
	public abstract DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession sessionContext) throws PlatformException;

	/**
	 * Returns an array of all database registrations for the specified application
	 * @param sessionContext call context
	 * @param applicationRegistryKey
	 * @return DatabaseRegistryDTO[]
	 * @throws PlatformException
	 */
	public abstract DatabaseRegistryDTO[] getRegisteredDatabasesForApplication(UserSession sessionContext, LongKey applicationRegistryKey) throws PlatformException;

	
}
