package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.ConfigurationDAO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformConfig;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.AbstractPluginCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;

/**
 * Encapsulates the utilities for obtaining the configuration of the running
 * applications. This Class will first load its values from the
 * core-platform.configuration-model.properties resource and file, then from
 * the test configuration file (if available), and finally from the platform
 * datasource. The values are kept in the distributed durable cache.
 */
public class Configuration extends Observable
{
	private static LoggerFactory.Logger    log 					= LoggerFactory.getLogger(Configuration.class.getName());
	private static Configuration singleton 				= null;
	/**
	 * Namespace of every per-property cache entry, and also the lock that serializes loading and
	 * reloading. String literals are interned, so any code in this JVM synchronizing on the same
	 * literal shares this lock.
	 */
	private static final String CacheNamespace 				= "ConfigurationCache";
	/**
	 * Holds the map from each DTO's own key to the DTO, for getProperty(LongKey). It is replaced
	 * as a whole on every load.
	 */
	private static final AbstractDurableCache.DurableCacheKey ID_CACHE_KEY		= new AbstractDurableCache.DurableCacheKey("ConfigurationIDCache", 
																					"idCache");
	/**
	 * Present only once a full load has stored everything. Readers reload from the sources
	 * whenever it is absent.
	 */
	private static final AbstractDurableCache.DurableCacheKey marker_key = new AbstractDurableCache.DurableCacheKey("ConfigurationCache", "loaded");
	/**
	 * Sources in load order. reloadProperties replays them in this same order, so a later source
	 * overwrites an earlier one with the same application, database and key name.
	 */
	private Collection<ConfigurationSource> sources  = new Vector<ConfigurationSource>();
	/**
	 * Stays null until the constructor resolves it from the loaded properties. Until then the
	 * built-in default name is returned.
	 */
	private static String platformDataSourceName = null;
	
	public static String getPlatformDataSourceName()
	{
		if (platformDataSourceName == null)
		{
			return "platform/jdbc/platform_db";
		}
		else
		{
			return platformDataSourceName;
		}
	}
	
	/**
	 * In standalone mode the reference from setStandaloneDsReference is returned as it is,
	 * possibly null. Otherwise a new reference is built on each call.
	 */
	public static DsReference getPlatformDataSource()
	{
		if (standalone)
		{
			return standaloneDs;
		}
		else
		{
			return new DsReference(getPlatformDataSourceName());
		}
	}
	
	/**
	 * Constructor
	 */
	private Configuration()
	{
		/*
		 * Load the property from the configurational properties file and
		 * configuration database table.
		 */
		DsReference dsRef =null;
		// The reference opened for the database source is closed in finally, even when a source
		// fails to load.
		try
		{
			ConfigurationSource source = null;
			synchronized (CacheNamespace)
			{
				DistributedDurableCache cache =  DistributedDurableCache.getInstance();
				// Filled across all sources and stored once at the end, so a key found in several
				// sources maps to the last DTO loaded.
				Map<Key, ConfigurationDTO> idMap = new HashMap<Key, ConfigurationDTO>();
				
				
				/*
				 * Platform requires a couple of default properties to be loaded
				 * Using Resource as source.
				 */
				source = new ResourceFileConfigurationSource(
						Constants.CORE_PLATFORM_APPLICATION_ID, "core-platform.configuration-model.properties");
				// Order matters here. The file overrides the bundled resource, the test file
				// overrides both, and the database source, loaded last, overrides all of them.
				addSource(source);
				loadProperties(cache,idMap,source);				

				
				/*
				 * Platform requires a couple of default properties to be loaded
				 * Using File as source.
				 */
				source = new FileConfigurationSource(Constants.CORE_PLATFORM_APPLICATION_ID,
							"core-platform.configuration-model.properties");
				addSource(source);
				loadProperties(cache, idMap, source);

				/*
				 * Load test code configuration, if file is available.
				 */
				source = new PropertyConfigurationSource(Constants.CORE_PLATFORM_APPLICATION_ID,
						"platform.test.configurationfile");
				addSource(source);
				loadProperties(cache,idMap, source);
				// Resolved after the file sources but before the database source, because the
				// database source needs the name. A value set only in the database therefore
				// cannot choose the datasource.
				if(platformDataSourceName == null)
				{
					// A null database id maps to NO_DATABASE_ID in getKeyForApplication.
					AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(Constants.CORE_PLATFORM_APPLICATION_ID, null);
					ckey.setKey("platform.persistence.platformDatasource");
					ConfigurationDTO dto = (ConfigurationDTO) cache.get(ckey);
					if (dto == null)
					{
						platformDataSourceName = "platform/jdbc/platform_db";
					}
					else
					{
						platformDataSourceName = dto.getValue();
					}
				}					
	
				/*
				 * Load the database configuration. We use the platform ds.
				 */
				dsRef = getPlatformDataSource();
				source = new DatabaseConfigurationSource(dsRef);
				addSource(source);
				loadProperties(cache,idMap, source);
				
				/*
				 * Save the ID map into the cache.
				 */
				cache.put(ID_CACHE_KEY, idMap);
				
				// Written last, so isLoaded reports true only after every source has been stored.
				cache.put(marker_key, "yes");
			}
		}
		finally
		{
			// Still null if loading failed before the database source was built.
			if (dsRef != null)
			{
				dsRef.close();
			}
		}

	}

	/**
	 * Get method of singleton design patten.
	 * 
	 * @return The singleton Configuration instance.
	 */
	public static synchronized Configuration getInstance()
	{
		// Created on first use; construction loads every source.
		if (singleton == null)
		{
			singleton = new Configuration();
		}
		return singleton;
	}
	
	/**
	 * Adds a property source to the configuration object.
	 * @param source the property source
	 */
	private void addSource(ConfigurationSource source)
	{
		sources.add(source);
	}
	
	private boolean isLoaded()
	{
		DistributedDurableCache cache =  DistributedDurableCache.getInstance();
		String loaded = (String) cache.get(marker_key);
		return loaded!=null;
	}
	
	/**
	 * Repeats the constructor's load from the recorded sources in the same order. The datasource
	 * name is not resolved again.
	 */
	private void reloadProperties()
	{
		DistributedDurableCache cache =  DistributedDurableCache.getInstance();
		synchronized (CacheNamespace)
		{
			/*
			 * For each source poll the properties and store them into the
			 * cache.
			 */
			Map<Key, ConfigurationDTO> idMap = new HashMap<Key, ConfigurationDTO>();
			for (ConfigurationSource source : sources)
			{
				// A source returning null adds nothing. A source that throws stops the reload
				// before the ID map and the marker are written.
				ConfigurationDTO[] coll = source.getProperties();
				if (coll != null)
				{
					for (ConfigurationDTO dto : coll)
					{
						Long appId = dto.getApplicationId();
						Long dbId = dto.getDatabaseId();
						AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(appId, dbId);
						ckey.setKey(dto.getKeyname());
						cache.put(ckey, dto);
						idMap.put(dto.getKey(), dto);
					}
				}
			}
		
			cache.put(ID_CACHE_KEY, idMap);

			cache.put(marker_key, "yes");
			
		}
	}
	
	/**
	 * Stores each DTO under namespace, application id, database id and key name, and also in idMap
	 * under the DTO's own key. A null result from the source adds nothing.
	 */
	private void loadProperties(DistributedDurableCache cache, 
			Map<Key, ConfigurationDTO> idMap, ConfigurationSource source)
	{
		ConfigurationDTO[] coll = source.getProperties();
		if (coll != null)
		{
			for (ConfigurationDTO dto : coll)
			{
				Long appId = dto.getApplicationId();
				Long dbId = dto.getDatabaseId();
				AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(appId, dbId);
				ckey.setKey(dto.getKeyname());
				cache.put(ckey, dto);
				idMap.put(dto.getKey(), dto);
			}
		}
	}

	/**
	 * Gets the current value of the given property name.
	 * 
	 * @param applicationId
	 *            The application id.
	 * @param databaseId
	 *            The database id.
	 * @param keyname
	 *            The name of the property whose value we want.
	 * @param def
	 *            The value to return if the property is not found.
	 * @return The current value of the given property.
	 */
	public String getProperty(Long applicationId, Long databaseId, String keyname, String def)
	{
		ConfigurationDTO dto = getProperty(applicationId, databaseId, keyname);
		return (dto == null) ? def : dto.getValue();
	}

	/**
	 * Gets the DTO of the given property name.
	 * 
	 * @param applicationId
	 *            The application id.
	 * @param databaseId
	 *            The database id.
	 * @param keyname
	 *            The name of the property whose value we want.
	 * @return The DTO of the given property, or null if not found.
	 */
	public ConfigurationDTO getProperty(Long applicationId, Long databaseId, String keyname)
	{
		if (!isLoaded())
		{
			reloadProperties();
		}
		
		DistributedDurableCache cache = DistributedDurableCache.getInstance();
		AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(applicationId, databaseId);
		ckey.setKey(keyname);
		ConfigurationDTO dto = (ConfigurationDTO) cache.get(ckey);

		// We didn't find the key. If the dbId is not NO_DATABASE_ID then we must try it again
		// for the application with NO_DATABASE_ID
		if (dto == null && (databaseId != Constants.NO_DATABASE_ID))
		{
			ckey = getKeyForApplication(applicationId, Constants.NO_DATABASE_ID);
			ckey.setKey(keyname);
			dto = (ConfigurationDTO) cache.get(ckey);
		}
		
		return dto;
	}
	public ConfigurationDTO getProperty(LongKey key)
	{
		if (!isLoaded())
		{
			reloadProperties();
		}
		
		DistributedDurableCache cache = DistributedDurableCache.getInstance();
		// The ID map holds every DTO from every source, keyed by the DTO's own key.
		Map map = (Map) cache.get(ID_CACHE_KEY);
		ConfigurationDTO dto = (ConfigurationDTO)map.get(key);
		return dto;
	}

	/**
	 * Get all of the property values for a given application and database.
	 * 
	 * @param applicationId
	 *            The id of the application whose properties we want.
	 * @param databaseId
	 *            The database id.
	 * @return The array of ConfigurationDTO objects.
	 */
	public ConfigurationDTO[] getPropertiesForApplication(Long applicationId, Long databaseId)
	{
		if (!isLoaded())
		{
			reloadProperties();
		}
		
		DistributedDurableCache cache = DistributedDurableCache.getInstance();
		AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(applicationId, databaseId);
		// With no key name set, the key addresses the whole application and database group, and
		// the value is read as a map whose values are the DTOs.
		Map map =  (Map) cache.get(ckey);
		if (map == null)
		{
			// An unknown application or database gives an empty array, never null.
			return new ConfigurationDTO[0];
		}
		else
		{
			return (ConfigurationDTO[])map.values().toArray(new ConfigurationDTO[map.size()]);
		}
	}

	/**
	 * Get all of the property values for a given application.
	 * @param applicationId the application id of the property we want.
	 * @return The array of ConfigurationDTO objects.
	 * @throws PlatformException
	 *             If an unexpected problem occurs
	 */
	public ConfigurationDTO[] getPropertiesForApplication(Long applicationId) throws PlatformException
	{
		return getPropertiesForApplication(applicationId, Constants.NO_DATABASE_ID);
	}

	/**
	 * Get all properties by application and use and optionally prefix. 
	 * First retrieve the properties where DatabaseId = NO_DATABASE_ID, then
	 * retrieve the properties where DatabaseId = databaseId.
	 * @param applicationId
	 * @param databaseId
	 * @param prefix
	 * @return An array of ConfigurationDTOs.
	 */
	public ConfigurationDTO[] getProperties(Long applicationId, Long databaseId, String prefix)
	{
		if (!isLoaded())
		{
			reloadProperties();
		}
		/*
		 * Set up defaults.
		 */
		if (applicationId == null)
		{
			applicationId = Constants.CORE_PLATFORM_APPLICATION_ID;
		}
		if (databaseId == null)
		{
			databaseId = Constants.NO_DATABASE_ID;
		}
		
		/*
		 * We have both global(no db id) and local properties.
		 * We need to be careful to use the local property when 
		 * it exists. But return the global property when there
		 * is no local property of the same name.
		 */
		ConfigurationDTO[] globalProps=null; // DatabaseId = NO_DATABASE_ID
		ConfigurationDTO[] localProps=null; // DatabaseId = databaseId

		if (databaseId != Constants.NO_DATABASE_ID)
		{
			// A null database id selects NO_DATABASE_ID in getKeyForApplication.
			globalProps = getPropertiesForApplication(applicationId, null);
		}
		localProps = getPropertiesForApplication(applicationId, databaseId);

		/*
		 * get globals first, so local will overwrite.
		 */
		Map<String, ConfigurationDTO> map = new HashMap<String,ConfigurationDTO>();
		if (globalProps != null)
		{
			for(ConfigurationDTO dto : globalProps)
			{
				if (prefix==null || dto.getKeyname().startsWith(prefix))
				{
					map.put(dto.getKeyname(), dto);
				}
			}
		}
		for(ConfigurationDTO dto : localProps)
		{
			if (prefix==null || dto.getKeyname().startsWith(prefix))
			{
				map.put(dto.getKeyname(), dto);
			}
		}

		// Result order follows the HashMap and is unspecified.
		localProps = map.values().toArray(new ConfigurationDTO[map.size()]);
		
		return localProps;
	}
	
	

	/**
	 * @param applicationId
	 * @param databaseId
	 * @return a container for ConfigurationDTO objects of an application
	 * and database.
	 */
	public ConfigurationSet getConfigurationSetForApplication(Long applicationId, Long databaseId)
	{
		if (!isLoaded())
		{
			reloadProperties();
		}
		ConfigurationSet ourSet = new ConfigurationSet();

		DistributedDurableCache cache = DistributedDurableCache.getInstance();
		
		
		// Application-wide properties go in first, so database-specific values loaded next replace
		// them in the set's property map.
		if (databaseId != null && databaseId != Constants.NO_DATABASE_ID)
		{
			AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(applicationId, Constants.NO_DATABASE_ID);
			Map<String, ConfigurationDTO> map =  (Map) cache.get(ckey);
			if (map != null)
			{
				// Passed with the requested database id so that the set accepts them. Its filter
				// still admits DTOs that carry NO_DATABASE_ID.
				ourSet.loadProperties(applicationId, databaseId, map.values());
			}			
		}

		AbstractDurableCache.DurableCacheKey ckey = getKeyForApplication(applicationId, databaseId);
		Map<String, ConfigurationDTO> map =  (Map) cache.get(ckey);
		if (map != null)
		{
			ourSet.loadProperties(applicationId, databaseId, map.values());
		}
		
		return ourSet;		
	}

		
	/**
	 * Get the property as a Long.
	 * @param property a string rep of a long.
	 * @param defaultValue value to return if string is not formatted as a Long.
	 * @return the long of the property string
	 */
	public static Long getPropertyAsLong(String property, Long defaultValue)
	{
		Long asLong;
		if (null==property)
		{
			asLong = defaultValue;
		}
		else
		{
			try
			{
				// Any parse failure falls back to defaultValue. For example "42" gives 42, while
				// "4.2", " 42" or a value past Long.MAX_VALUE give the default.
				asLong = Long.parseLong(property);
			}
			catch(Exception e)
			{
				asLong = defaultValue;
			}
		}
		return asLong;
	}

	/**
	 * Get the property as a Boolean.
	 * @param property a string rep of a boolean
	 * @param defaultValue value to return if the property is null.
	 * @return the boolean of the property string
	 */
	public static Boolean getPropertyAsBoolean(String property, Boolean defaultValue)
	{
		Boolean asBoolean;
		if (null==property)
		{
			asBoolean = defaultValue;
		}
		else
		{
			// Only "yes" or "true", in any letter case, give true. Other non-null text such as "1"
			// or "on" gives false, not the default.
			asBoolean = "yes".equalsIgnoreCase(property) || "true".equalsIgnoreCase(property);
		}
		return asBoolean;
	}

	
	/**
	 * Add the given property to the application's configuration. If the
	 * insert fails then a FatalException is thrown.
	 * @param session the user session
	 * @param dto
	 *            The configuration to store.
	 * @return The id of the new property.
	 * @throws FatalException
	 *             If the new property could not be added to the configuration.
	 */
	public Key addProperty(UserSession session, ConfigurationDTO dto)
	{
		ConfigurationDAO dao = new ConfigurationDAO();
		try
		{
			// Only an SQLException is wrapped. The cache is refreshed only after a successful
			// insert.
			Key key = dao.insert(session.getPlatformContext().getDsReference(), dto);

			firePropertiesChanged();
		
			return key;
		}
		catch (SQLException e)
		{
			throw new FatalException(
					PlatformConfig.INSERT_FAILED(session.getLocale(),
													session.getActiveApplicationName(), dto.getKeyname())
					.getFormattedValue(), 
			e);
		}
	}

	/**
	 * Updates a property.
	 * @param session the user session
	 * @param dto
	 *            the configuration object
	 * @throws FatalException
	 *             If the property can't be updated.
	 */
	public void updateProperty(UserSession session, ConfigurationDTO dto)
	{
		ConfigurationDAO dao = new ConfigurationDAO();
		try
		{
			dao.update(session.getPlatformContext().getDsReference(), dto.getKey(), dto);
			firePropertiesChanged();
		}
		catch (Exception e)
		{
			throw new FatalException(
					PlatformConfig.UPDATE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), dto.getKeyname())
					.getFormattedValue(), 
			e);

		}
	}
	
	/**
	 * Stores an array of properties. Each property is inserted; if the
	 * insert fails it is updated instead. If an update fails a
	 * FatalException is thrown. The updated configuration changes will be visible.
	 * @param session user's session
	 * @param dtos array of configuration Data Transfer Object
	 */
	public void updateProperties(UserSession session, ConfigurationDTO [] dtos)
	{
		ConfigurationDAO dao = new ConfigurationDAO();
		
		for(ConfigurationDTO dto : dtos)
		{
			try
			{
				// Each DTO is tried as an insert first. Any SQLException from it, such as a
				// duplicate row, leads to an update by the DTO's key.
				dao.insert(session.getPlatformContext().getDsReference(), dto);
			}
			catch (SQLException sqle)
			{
				try
				{
					dao.update(session.getPlatformContext().getDsReference(), dto.getKey(), dto);
				}
				catch (Exception e)
				{
					// A failed update stops the loop. Earlier DTOs stay stored, and the cache is
					// not refreshed.
					throw new FatalException(
							PlatformConfig.UPDATE_FAILED(session.getLocale(),
															session.getActiveApplicationName(), dto.getKeyname())
							.getFormattedValue(), 
							e);
				}
			}
		}
		// One refresh covers the whole batch. An empty array still triggers a refresh.
		firePropertiesChanged();
	}

	/**
	 * Deletes a property for the active application.
	 * @param session the user session object
	 * @param keyname
	 *            The name of the property to delete.
	 * @throws FatalException
	 *             If the property could not be deleted.
	 */
	public void deleteProperty(UserSession session, String keyname)
	{
		try
		{
			ConfigurationDAO dao = DAOSingletonFactory.getDAO(ConfigurationDAO.class);
			// Deletes by the session's active application id and the key name.
			dao.delete(session.getPlatformContext().getDsReference(), session.getActiveApplicationId(), keyname);
            firePropertiesChanged();
		}
		catch (SQLException e)
		{
			throw new FatalException(
					PlatformConfig.DELETE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), keyname)
					.getFormattedValue(), 
			e);
		}
		catch (IncompleteKeyException e)
		{
			throw new FatalException(
					PlatformConfig.DELETE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), keyname)
					.getFormattedValue(), 
			e);
		}
	}
	/**
	 * Deletes a property by its key.
	 * @param session the user session object
	 * @param key
	 *            The key of the property to delete.
	 * @throws FatalException
	 *             If the property could not be deleted.
	 */
	public void deleteProperty(UserSession session, Key key)
	{
		try
		{
			ConfigurationDAO dao = DAOSingletonFactory.getDAO(ConfigurationDAO.class);
			dao.delete(session.getPlatformContext().getDsReference(), key);
            firePropertiesChanged();
		}
		catch (SQLException e)
		{
			throw new FatalException(
					PlatformConfig.DELETE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), key.toString())
					.getFormattedValue(), 
			e);
		}
		catch (IncompleteKeyException e)
		{
			throw new FatalException(
					PlatformConfig.DELETE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), key.toString())
					.getFormattedValue(), 
			e);
		}
	}
	
	/**
	 * Delete a set of properties using their keys.
	 * @param session the user's sessions object
	 * @param keys list of property keys to be deleted
	 */
	public void deleteProperties(UserSession session, Key[] keys)
	{
		ConfigurationDAO dao;
		try
		{
			dao = DAOSingletonFactory.getDAO(ConfigurationDAO.class);
			for(Key key : keys)
			{
				// Deletes run one at a time. A failure part way leaves earlier deletes in place
				// and skips the refresh.
				dao.delete(session.getPlatformContext().getDsReference(), key);
			}
			
			firePropertiesChanged();
		}
		catch (SQLException e)
		{
			// The message reports how many keys were given, not which one failed.
			throw new FatalException(
					PlatformConfig.DELETE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), keys.length+"")
					.getFormattedValue(), 
			e);
		}
		catch (IncompleteKeyException e)
		{
			throw new FatalException(
					PlatformConfig.DELETE_FAILED(session.getLocale(),
													session.getActiveApplicationName(), keys.length+"")
					.getFormattedValue(), 
			e);
		}
	}
	
	/**
	 * Call this method when a configuration property has changed, and needs to
	 * be immediately reloaded from all the datasources.
	 */
	public void firePropertiesChanged()
	{
		// Clears this namespace and the ID map under one correlation id, and the plugin cache
		// under its own. It then reloads before notifying, so observers read the new values.
		DistributedDurableCache cache = DistributedDurableCache.getInstance();
		AbstractDurableCache.DurableCacheKey ckey = new AbstractDurableCache.DurableCacheKey(CacheNamespace, null);
		String correlationId = UUIDGenerator.getInstance().nextPsuedoUUID();
		cache.clear(ckey, correlationId);
		cache.clear(ID_CACHE_KEY, correlationId);
		cache.clear(AbstractPluginCache.PLATFORM_PLUGIN_CACHE, UUIDGenerator.getInstance().nextPsuedoUUID());
		
		reloadProperties();
        // Required: without setChanged, Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers();
	}
	
	/**
	 * use the provided application and database ID to create a cache key object, then add the namespace key to the object
	 * @param appId
	 * @param dbId
	 * @return cache key object
	 */
	private static AbstractDurableCache.DurableCacheKey getKeyForApplication(Long appId, Long dbId)
	{
		// A null or too-small id is raised to the minimum: application ids to
		// CORE_PLATFORM_APPLICATION_ID and database ids to NO_DATABASE_ID. So null and those
		// constants address the same entries. Callers append the key name.
		AbstractDurableCache.DurableCacheKey ckey = new AbstractDurableCache.DurableCacheKey(CacheNamespace, null);
		if(appId == null || appId < Constants.CORE_PLATFORM_APPLICATION_ID)
		{
			appId = Constants.CORE_PLATFORM_APPLICATION_ID;
		}
		if(dbId == null || dbId <Constants.NO_DATABASE_ID)
		{
			dbId = Constants.NO_DATABASE_ID;
		}
		ckey.add(appId.toString());
		ckey.add(dbId.toString());
		return ckey;
	}

	/**
	 * Set this, together with setStandaloneDsReference, before the first getInstance call. The
	 * constructor chooses the datasource only once.
	 */
	private static boolean standalone = false;

	private static DsReference standaloneDs= null;

	/**
	 * If we are running configuration utilities, we are not running in 
	 * the context of a container. Some utilities, like the UI, need to
	 * know this.
	 * @return true if we are just running a simple utility
	 */
	public static boolean isStandalone()
	{
		return standalone;
	}
	/**
	 * These utilities need to set the single to true.
	 * @param yesNo - set true if we are standalone.
	 */
	public static void setStandalone(boolean yesNo)
	{
		standalone = yesNo;
	}
	
	/**
	 * @return the dsReference to use for standalone configuration utilities,
	 * like the GUI.
	 */
	public static DsReference getStandaloneDsReference()
	{
		return standaloneDs;
	}
	
	/**
	 * set the ds reference to be used by the standalone configuration utilities.
	 * @param ref
	 */
	public static void setStandaloneDsReference(DsReference ref)
	{
		standaloneDs = ref;
	}
	

}
