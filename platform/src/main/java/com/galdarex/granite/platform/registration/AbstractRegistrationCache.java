/*
 * Defines the lookup contract for registered applications, object types and databases, and fixes
 * where their data lives in a shared DurableCache. Each cache key is built from one namespace, a
 * map category (by name, by key, or grouped by application) and the entity type. Because the keys
 * are static, they are the same for every instance. A subclass fills these slots in its load
 * methods, and its getters read them back, reloading when an entry is missing. Database entries
 * are stored by name under a host-qualified key made by makeDatabaseNameKey.
 */
package com.galdarex.granite.platform.registration;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

public abstract class AbstractRegistrationCache {
	protected static final String NAMESPACE = "PlatformRegistrationCache";
	protected static final String APPLICATIONS = "RegistrationApplications";
	protected static final String OBJECTS = "RegistrationObjects";
	protected static final String DATABASES = "RegistrationDatabases";
	protected static final String NAME_CACHE = "NameCache";
	protected static final String KEY_CACHE = "KeyCache";

	/**
	 * Each entity type gets two slots: one for the name-indexed map and one for the
	 * LongKey-indexed map, so the two views must be refreshed together to stay consistent.
	 */
	protected static final DurableCacheKey applicationsNameCacheKey = new DurableCacheKey(
			NAMESPACE, NAME_CACHE).add(APPLICATIONS);
	protected static final DurableCacheKey applicationsKeyCacheKey = new DurableCacheKey(
			NAMESPACE, KEY_CACHE).add(APPLICATIONS);

	protected static final DurableCacheKey objectsNameCacheKey = new DurableCacheKey(
			NAMESPACE, NAME_CACHE).add(OBJECTS);
	protected static final DurableCacheKey objectsKeyCacheKey = new DurableCacheKey(
			NAMESPACE, KEY_CACHE).add(OBJECTS);
	/**
	 * Uses APPLICATIONS as the category instead of a name or key cache: this slot holds lists of
	 * entries grouped by their owning application id. Applications themselves have no such grouped
	 * slot.
	 */
	protected static final DurableCacheKey objectsApplicationCacheKey = new DurableCacheKey(
			NAMESPACE, APPLICATIONS).add(OBJECTS);

	protected static final DurableCacheKey databasesNameCacheKey = new DurableCacheKey(
			NAMESPACE, NAME_CACHE).add(DATABASES);
	protected static final DurableCacheKey databasesKeyCacheKey = new DurableCacheKey(
			NAMESPACE, KEY_CACHE).add(DATABASES);
	protected static final DurableCacheKey databasesApplicationCacheKey = new DurableCacheKey(
			NAMESPACE, APPLICATIONS).add(DATABASES);

	/**
	 * Holds all registration data; since the keys are static, instances built on the same
	 * DurableCache read and overwrite each other's entries.
	 */
	protected DurableCache cacheInstance = null;

	protected AbstractRegistrationCache(DurableCache cacheInstance) {
		this.cacheInstance = cacheInstance;
	}

	public abstract void loadRegisteredApplicationsCache(UserSession userSession)
			throws PlatformException;

	public abstract void loadRegisteredObjectsCache(UserSession userSession)
			throws PlatformException;

	public abstract void loadRegisteredDatabasesCache(UserSession userSession)
			throws PlatformException;

	public abstract ApplicationRegistryDTO getRegisteredApplication(
			UserSession userSession, LongKey key) throws PlatformException;

	public abstract ApplicationRegistryDTO getRegisteredApplication(
			UserSession userSession, String name) throws PlatformException;

	public abstract ApplicationRegistryDTO[] getAllRegisteredApplications(
			UserSession userSession) throws PlatformException;

	public abstract ObjectRegistryDTO[] getAllRegisteredObjects(
			UserSession userSession) throws PlatformException;

	public abstract ObjectRegistryDTO getRegisteredObject(
			UserSession userSession, LongKey key) throws PlatformException;

	public abstract ObjectRegistryDTO getRegisteredObject(
			UserSession userSession, String name) throws PlatformException;

	public abstract ObjectRegistryDTO[] getRegisteredObjectsForApplication(
			UserSession userSession, LongKey application)
			throws PlatformException;

	/**
	 * The String form is matched against the composite host/name key from makeDatabaseNameKey, not
	 * the bare database name.
	 */
	public abstract DatabaseRegistryDTO getRegisteredDatabase(
			UserSession userSession, String databaseName)
			throws PlatformException;

	public abstract DatabaseRegistryDTO getRegisteredDatabase(
			UserSession userSession, LongKey databaseKey)
			throws PlatformException;

	public abstract DatabaseRegistryDTO[] getAllRegisteredDatabases(
			UserSession userSession) throws PlatformException;

	public abstract DatabaseRegistryDTO[] getRegisteredDatabasesForApplication(
			UserSession userSession, LongKey application)
			throws PlatformException;

	/**
	 * Joins host and database name with a slash, so "dbhost1" and "orders" give "dbhost1/orders";
	 * a null part appears as "null". Name lookups must pass this same form to match.
	 */
	protected String makeDatabaseNameKey(String dbHostName, String dbName) {
		return dbHostName + '/' + dbName;
	}

}
