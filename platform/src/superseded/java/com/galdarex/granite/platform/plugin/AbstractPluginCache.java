package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Provide access to the cache.</p>
 * 
 * <p>This class exists to provide access to the plugin cache wherever
 * plugins are needed in the Granite ecosystem.</p>
 * 
 * <p>Subclasses may override the default caching mechanism
 * (which reloads the cache when a lookup misses) by
 * (1) altering the behavior of the lookup methods or (2) generating
 * remote calls to the server to fill the cache.</p>
 * 
 * <p><b>Thread Safety</b></p>
 * <p>The provided methods are thread-safe.</p>
 *
 */
public abstract class AbstractPluginCache {
	// Define cache names
	protected static final String NAMESPACE = "PlatformPluginCache";
	/**
	 * View names are combined with NAMESPACE and an entity cache name to build the keys below.
	 * Plugin sets have no name view and plugin types no application view, matching what the load
	 * methods fill.
	 */
	protected static final String NAME_CACHE = "NameCache";
	protected static final String KEY_CACHE = "KeyCache";
	protected static final String APPLICATION_CACHE = "ApplicationCache";
	
	protected static final String PLUGIN_TYPE_CACHE = "PluginTypeCache";
	protected static final String PLUGIN_SET_CACHE = "PluginSetCache";
	protected static final String REGISTRY_CACHE = "PluginRegistryCache";

	// Define keys for all of the caches required
	protected static final AbstractDurableCache.DurableCacheKey pluginTypeNameCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, NAME_CACHE).add(PLUGIN_TYPE_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey pluginTypeKeyCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, KEY_CACHE).add(PLUGIN_TYPE_CACHE);
	
	protected static final AbstractDurableCache.DurableCacheKey setKeyCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, KEY_CACHE).add(PLUGIN_SET_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey setApplicationCacheKey =  
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, APPLICATION_CACHE).add(PLUGIN_SET_CACHE);

	protected static final AbstractDurableCache.DurableCacheKey registryNameCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, NAME_CACHE).add(REGISTRY_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey registryKeyCacheKey =  
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, KEY_CACHE).add(REGISTRY_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey registryApplicationCacheKey =  
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, APPLICATION_CACHE).add(REGISTRY_CACHE);
	
	/**
	 * <p>The cache instance.</p>
	 */
	protected DurableCache cacheInstance;
		
	/**
	 * <p>The constructor for this class.</p>
	 */
	protected AbstractPluginCache(DurableCache cacheInstance) {
		// Every lookup and load goes through this cache. Maps are stored under the keys above and
		// read back with unchecked casts, so anything else stored under those keys causes a
		// ClassCastException on lookup.
		this.cacheInstance = cacheInstance;
	}
	
	/**
	 * <p>Get all plugins in the system, whether the caller has access or not.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @return Null if none exist otherwise an array of PluginRegistryDTOs.
	 * @throws PlatformException on system errors.
	 */
	public PluginRegistryDTO[] getAllPlugins(UserSession userSession) throws PlatformException {
		HashMap<Key, PluginRegistryDTO> keyMap;
		// Reloads only when the map itself is absent; an empty map from an earlier load returns an
		// empty array without reloading. If the map is still absent after one reload, the method
		// returns null.
		keyMap = (HashMap<Key, PluginRegistryDTO>)cacheInstance.get(registryKeyCacheKey);
		// toArray hands the caller a new array, but the DTOs in it are the cached instances
		// themselves.
		if (keyMap != null) return keyMap.values().toArray(new PluginRegistryDTO[keyMap.size()]);
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginRegistryDTO>)cacheInstance.get(registryKeyCacheKey);
		if (keyMap != null) return keyMap.values().toArray(new PluginRegistryDTO[keyMap.size()]);
		return null;
	}
	
	/**
	 * <p>Get all plugin sets in the system, whether the caller has access to them or not.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @return Null if none available otherwise an array of instances of PluginSetDTO.
	 * @throws PlatformException on system errors.
	 */
	public PluginSetDTO[] getAllPluginSets(UserSession userSession) throws PlatformException {
		HashMap<Key, PluginSetDTO> keyMap;
		keyMap = (HashMap<Key, PluginSetDTO>)cacheInstance.get(setKeyCacheKey);
		if (keyMap != null) return keyMap.values().toArray(new PluginSetDTO[keyMap.size()]);
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginSetDTO>)cacheInstance.get(setKeyCacheKey);
		if (keyMap != null) return keyMap.values().toArray(new PluginSetDTO[keyMap.size()]);
		return null;
	}
	
	/**
	 * <p>Provide all plugin types in the system. Should not be limited to a user session.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @return Null if none available otherwise an array of PluginTypeDTOs.
	 * @throws PlatformException on system errors.
	 */
	public PluginTypeDTO[] getAllPluginTypes(UserSession userSession) throws PlatformException {
		HashMap<Key, PluginTypeDTO> keyMap;
		keyMap = (HashMap<Key, PluginTypeDTO>)cacheInstance.get(pluginTypeKeyCacheKey);
		if (keyMap != null) return keyMap.values().toArray(new PluginTypeDTO[keyMap.size()]);
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginTypeDTO>)cacheInstance.get(pluginTypeKeyCacheKey);
		if (keyMap != null) return keyMap.values().toArray(new PluginTypeDTO[keyMap.size()]);
		return null;
	}

	
	/**
	 * <p>Retrieve a single plugin from the cache.
	 * Perform a reload of the cache if the plugin is however not available.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @param key key to the plugin registry record.
	 * @return Null if a plugin cannot be found otherwise a PluginRegistryDTO object.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginRegistryDTO getPlugin(UserSession userSession, Key key) throws PlatformException {
		HashMap<Key, PluginRegistryDTO> keyMap;
		keyMap = (HashMap<Key, PluginRegistryDTO>)cacheInstance.get(registryKeyCacheKey);
		if (keyMap != null) {
			// Unlike the whole-collection methods, a key missing from an existing map also forces
			// a full loadPluginCache. Repeated lookups of an unknown key therefore reload every
			// time.
			PluginRegistryDTO dto = keyMap.get(key);
			if (dto != null) return dto;
		}
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginRegistryDTO>)cacheInstance.get(registryKeyCacheKey);
		// Only one retry: if the key is still missing after the reload, null is returned.
		if (keyMap != null) return keyMap.get(key);
		return null;
	}
	
	/**
	 * <p>Retrieve a plugin DTO by it's name.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @param name Plugin name.
	 * @return Null if a reference cannot be found otherwise a PluginRegistryDTO.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginRegistryDTO getPlugin(UserSession userSession, String name) throws PlatformException {
		HashMap<String, PluginRegistryDTO> nameMap;
		nameMap = (HashMap<String, PluginRegistryDTO>)cacheInstance.get(registryNameCacheKey);
		if (nameMap != null) {
			PluginRegistryDTO dto = nameMap.get(name);
			if (dto != null) return dto;
		}
		loadPluginCache(userSession);
		nameMap = (HashMap<String, PluginRegistryDTO>)cacheInstance.get(registryNameCacheKey);
		if (nameMap != null) return nameMap.get(name);
		return null;
	}
	
	/**
	 * <p>Retrieve a single set from the cache.
	 * Perform a reload of the cache if the plugin set is however not available.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @param key Plugin database key to retrieve set through.
	 * @return Null if a plugin cannot be found otherwise an instance of PluginSetDTO.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginSetDTO getPluginSet(UserSession userSession, Key key) throws PlatformException {
		HashMap<Key, PluginSetDTO> keyMap;
		keyMap = (HashMap<Key, PluginSetDTO>)cacheInstance.get(setKeyCacheKey);
		if (keyMap != null) {
			PluginSetDTO dto = keyMap.get(key);
			if (dto != null) return dto;
		}
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginSetDTO>)cacheInstance.get(setKeyCacheKey);
		if (keyMap != null) return keyMap.get(key);
		return null;
	}
	
	/**
	 * <p>Retrieve a complete list of plugins that are in an application.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @param application ApplicationKey for the application.
	 * @return Null if there are no matches otherwise an array of PluginRegistryDTOs.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginRegistryDTO[] getPluginsForApplication(UserSession userSession, Key application) throws PlatformException {
		HashMap<Key, ArrayList<PluginRegistryDTO>> keyMap;
		keyMap = (HashMap<Key, ArrayList<PluginRegistryDTO>>)cacheInstance.get(registryApplicationCacheKey);
		if (keyMap != null) {
			// The key must equal the LongKey built from the application id in the load methods. A
			// map that exists but has no entry for the application returns null at once, with no
			// reload.
			ArrayList<PluginRegistryDTO> list = keyMap.get(application);
			if (list != null) return list.toArray(new PluginRegistryDTO[list.size()]);
			return null;
		}
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, ArrayList<PluginRegistryDTO>>)cacheInstance.get(registryApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginRegistryDTO> list = keyMap.get(application);
			if (list != null) return list.toArray(new PluginRegistryDTO[list.size()]);
			return null;
		}
		return null;
	}
	
	/**
	 * <p>Retrieve a list of all plugin sets that are in an application.</p>
	 * 
	 * @param userSession The user performing the operation.
	 * @param application ApplicationKey for the application.
	 * @return Null if none exist otherwise an array of PluginSetDTOs that belong to the application.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginSetDTO[] getPluginSetsForApplication(UserSession userSession, Key application) throws PlatformException {
		HashMap<Key, ArrayList<PluginSetDTO>> keyMap;
		keyMap = (HashMap<Key, ArrayList<PluginSetDTO>>)cacheInstance.get(setApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginSetDTO> list = keyMap.get(application);
			if (list != null) return list.toArray(new PluginSetDTO[list.size()]);
			return null;
		}
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, ArrayList<PluginSetDTO>>)cacheInstance.get(setApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginSetDTO> list = keyMap.get(application);
			if (list != null) return list.toArray(new PluginSetDTO[list.size()]);
			return null;
		}
		return null;
	}
	
	/**
	 * <p>Retrieve a plugin type from the cache with the key ID number.
	 * If necessary, perform on-demand reload from database.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @param key The key to the type record to retrieve.
	 * @return Null if no reference exists otherwise an instance of PluginTypeDTO.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginTypeDTO getPluginType(UserSession userSession, Key key) throws PlatformException {
		HashMap<Key, PluginTypeDTO> keyMap;
		keyMap = (HashMap<Key, PluginTypeDTO>)cacheInstance.get(pluginTypeKeyCacheKey);
		if (keyMap != null) {
			PluginTypeDTO dto = keyMap.get(key);
			if (dto != null) return dto;
		}
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginTypeDTO>)cacheInstance.get(pluginTypeKeyCacheKey);
		if (keyMap != null) return keyMap.get(key);
		return null;
	}
		
	/**
	 * <p>Retrieve a plugin type from the cache with the matching name.
	 * If necessary, perform on-demand reload from database.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @param name Name of the type record to retrieve.
	 * @return Null if no reference exists otherwise an instance of PluginTypeDTO.
	 * @throws PlatformException on any retrieval error.
	 */
	public PluginTypeDTO getPluginType(UserSession userSession, String name) throws PlatformException {
		HashMap<String, PluginTypeDTO> nameMap;
		nameMap = (HashMap<String, PluginTypeDTO>)cacheInstance.get(pluginTypeNameCacheKey);
		if (nameMap != null) {
			PluginTypeDTO dto = nameMap.get(name);
			if (dto != null) return dto;
		}
		loadPluginCache(userSession);
		nameMap = (HashMap<String, PluginTypeDTO>)cacheInstance.get(pluginTypeNameCacheKey);
		if (nameMap != null) return nameMap.get(name);
		return null;
	}
		
	/** 
	 * <p>Signal cache manager to reload all plugin information out of the
	 * database for this user session.</p>
	 * 
	 * @param userSession the user performing the operation.
	 * @throws PlatformException on system errors, if plugin cache cannot be loaded.
	 */
	public abstract void loadPluginCache(UserSession userSession) throws PlatformException;
	
	/**
	 * <p>Load a group of registered plugins into a cache usable by this object.</p>
	 * 
	 * @param plugins An array of PluginRegistryDTO objects to be placed in the cache.
	 */
	protected void loadPluginRegistryCache(PluginRegistryDTO[] plugins) {
		// The new maps are built in full before the cache is touched, so if the loop throws, the
		// previous cache contents stay in place.
		HashMap<String, PluginRegistryDTO> nameMap = new HashMap<String, PluginRegistryDTO>();
		HashMap<Key, PluginRegistryDTO> keyMap = new HashMap<Key, PluginRegistryDTO>();
		HashMap<Key, ArrayList<PluginRegistryDTO>> applicationMap = new HashMap<Key, ArrayList<PluginRegistryDTO>>();
		// A null array still stores three empty maps. getAllPlugins then returns an empty array
		// and getPluginsForApplication returns null without reloading, while single-record lookups
		// still reload.
		if (plugins != null) {
			for (PluginRegistryDTO plugin : plugins) {
				LongKey applicationKey = new LongKey(plugin.getApplicationId());
				// When names or keys repeat, the last entry in the array replaces earlier ones;
				// the application lists keep every entry in array order.
				nameMap.put(plugin.getName(), plugin);
				keyMap.put(plugin.getKey(), plugin);
				ArrayList<PluginRegistryDTO> applicationList = applicationMap.get(applicationKey);
				if (applicationList == null) {
					applicationList = new ArrayList<PluginRegistryDTO>();
					applicationMap.put(applicationKey, applicationList);
				}
				applicationList.add(plugin);
			}
		}
		// Between these clears and the puts, a reader finds no map and falls back to
		// loadPluginCache. The three views are replaced one after another, not as a unit.
		cacheInstance.clear(registryNameCacheKey);
		cacheInstance.clear(registryKeyCacheKey);
		cacheInstance.clear(registryApplicationCacheKey);
		cacheInstance.put(registryNameCacheKey, nameMap);
		cacheInstance.put(registryKeyCacheKey, keyMap);
		cacheInstance.put(registryApplicationCacheKey, applicationMap);		
	}
	
	/**
	 * <p>Load a group of registered plugin sets into a cache usable by this object.</p>
	 * 
	 * @param sets An array of PluginSetDTO objects to be placed in the cache.
	 */
	protected void loadPluginSetCache(PluginSetDTO[] sets) {
		HashMap<Key, PluginSetDTO> keyMap = new HashMap<Key, PluginSetDTO>();
		HashMap<Key, ArrayList<PluginSetDTO>> applicationMap = new HashMap<Key, ArrayList<PluginSetDTO>>();
		if (sets != null) {
			for (PluginSetDTO set : sets) {
				// Same scheme as the registry loader, but sets are indexed only by key and by
				// application, which is why getPluginSet has no by-name form.
				LongKey applicationKey = new LongKey(set.getApplicationId());
				keyMap.put(set.getKey(), set);
				ArrayList<PluginSetDTO> applicationList = applicationMap.get(applicationKey);
				if (applicationList == null) {
					applicationList = new ArrayList<PluginSetDTO>();
					applicationMap.put(applicationKey, applicationList);
				}
				applicationList.add(set);
			}
		}
		cacheInstance.clear(setKeyCacheKey);
		cacheInstance.clear(setApplicationCacheKey);
		cacheInstance.put(setKeyCacheKey, keyMap);
		cacheInstance.put(setApplicationCacheKey, applicationMap);
	}
	
	/**
	 * <p>Load a group of registered plugin types into a cache usable by this object.</p>
	 * 
	 * @param types An array of PluginTypeDTO objects to be placed in the cache.
	 */
	protected void loadPluginTypeCache(PluginTypeDTO[] types) {
		HashMap<String, PluginTypeDTO> nameMap = new HashMap<String, PluginTypeDTO>();
		HashMap<Key, PluginTypeDTO> keyMap = new HashMap<Key, PluginTypeDTO>();		
		if (types != null) {
			for (PluginTypeDTO plugin : types) {
				// Types are indexed only by name and key; a later type with the same name or key
				// replaces the earlier one.
				nameMap.put(plugin.getName(), plugin);
				keyMap.put(plugin.getKey(), plugin);
			}
		}
		cacheInstance.clear(pluginTypeNameCacheKey);
		cacheInstance.clear(pluginTypeKeyCacheKey);
		cacheInstance.put(pluginTypeNameCacheKey, nameMap);
		cacheInstance.put(pluginTypeKeyCacheKey, keyMap);
	}
}
