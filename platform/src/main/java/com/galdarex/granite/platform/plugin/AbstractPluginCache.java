/*
 * Caches plugin registry, extension point, condition, type and set DTOs as maps inside a shared
 * DurableCache, under hierarchical keys, and answers lookups by name, key and application. Each
 * lookup reads its map from the cache. If the map is absent, it calls the subclass's
 * loadPluginCache (session or data-source flavour), which fills the maps through the protected
 * load methods, then reads once more and returns null if the map is still absent. Single-item
 * lookups for plugins, conditions and extension points also merge in definitions attached to
 * extension point names containing "*", using regex patterns compiled at load time.
 * getEnabledPluginsForApplicationByPluginExtensionPoint combines these lookups to list one
 * application's enabled plugins for an extension point, in execution order.
 */
package com.galdarex.granite.platform.plugin;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.manager.PluginMetadata;
import com.galdarex.granite.platform.plugin.manager.utils.ExtensionPointMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginConditionMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginRegistryMerger;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public abstract class AbstractPluginCache {

	/**
	 * Used only for debug messages that explain why a plugin, association or extension point is
	 * left out of getEnabledPluginsForApplicationByPluginExtensionPoint results.
	 */
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(AbstractPluginCache.class.getName());

	/**
	 * Root name shared by every cache key built below, so all maps of this class sit in one
	 * namespace of the durable cache.
	 */
	protected static final String NAMESPACE = "PlatformPluginCache";

	/**
	 * Suffixes added to a subtree key to select one map: by name, by wildcard name, by compiled
	 * pattern, by key, or by application.
	 */
	protected static final String NAME_CACHE = "NameCache";
	protected static final String WILD_CARD_NAME_CACHE = "WildCardNameCache";
	protected static final String COMPILED_PATTERN_NAME_CACHE = "CompiledPatternNameCache";
	protected static final String KEY_CACHE = "KeyCache";
	protected static final String APPLICATION_CACHE = "ApplicationCache";

	protected static final String EXTENSION_POINT_CACHE_NAME = "PluginExtensionPointCache";
	protected static final String REGISTRY_CACHE = "PluginRegistryCache";
	protected static final String CONDITION_CACHE = "PluginConditionCache";
	protected static final String PLUGIN_TYPE_CACHE = "PluginTypeCache";
	protected static final String PLUGIN_SET_CACHE = "PluginSetCache";

	/**
	 * Root of the registry, extension point and condition subtrees. Each derived constant clones
	 * its parent before add, so every key extends the same parent path.
	 */
	public static final AbstractDurableCache.DurableCacheKey PLATFORM_PLUGIN_CACHE = new AbstractDurableCache.DurableCacheKey(NAMESPACE, "PLUGINS");
	/**
	 * Subtree keys that the load methods pass to clear when clearCache is set; each is the parent
	 * of its own name, key and application maps.
	 */
	protected static final AbstractDurableCache.DurableCacheKey PLUGIN_REGISTRY_CACHE = PLATFORM_PLUGIN_CACHE.clone().add(REGISTRY_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey PLUGIN_EXTENSION_POINT_CACHE = PLATFORM_PLUGIN_CACHE.clone().add(EXTENSION_POINT_CACHE_NAME);
	protected static final AbstractDurableCache.DurableCacheKey PLUGIN_CONDITION_CACHE = PLATFORM_PLUGIN_CACHE.clone().add(CONDITION_CACHE);
	/**
	 * The wildcard-name map and the compiled-pattern map are keyed by the same wildcard name, and
	 * findMatchingWildCards relies on that pairing.
	 */
	protected static final AbstractDurableCache.DurableCacheKey pluginExtensionPointNameCacheKey = PLUGIN_EXTENSION_POINT_CACHE.clone().add(NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey pluginExtensionPointWildCardNameCacheKey = PLUGIN_EXTENSION_POINT_CACHE.clone().add(WILD_CARD_NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey pluginExtensionPointCompiledPatternNameCacheKey = PLUGIN_EXTENSION_POINT_CACHE.clone().add(
					COMPILED_PATTERN_NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey pluginExtensionPointKeyCacheKey = PLUGIN_EXTENSION_POINT_CACHE.clone().add(KEY_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey registryNameCacheKey = PLUGIN_REGISTRY_CACHE.clone().add(NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey registryKeyCacheKey = PLUGIN_REGISTRY_CACHE.clone().add(KEY_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey registryApplicationCacheKey = PLUGIN_REGISTRY_CACHE.clone().add(APPLICATION_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey conditionNameCacheKey = PLUGIN_CONDITION_CACHE.clone().add(NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey conditionKeyCacheKey = PLUGIN_CONDITION_CACHE.clone().add(KEY_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey conditionApplicationCacheKey = PLUGIN_CONDITION_CACHE.clone().add(APPLICATION_CACHE);
	/**
	 * Type and set keys are built straight from NAMESPACE, with the map kind before the type name,
	 * so they do not lie under PLATFORM_PLUGIN_CACHE or any of its subtrees.
	 */
	protected static final AbstractDurableCache.DurableCacheKey pluginTypeNameCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, NAME_CACHE).add(PLUGIN_TYPE_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey pluginTypeKeyCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, KEY_CACHE).add(PLUGIN_TYPE_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey setKeyCacheKey = 
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, KEY_CACHE).add(PLUGIN_SET_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey setApplicationCacheKey =  
			new AbstractDurableCache.DurableCacheKey(NAMESPACE, APPLICATION_CACHE).add(PLUGIN_SET_CACHE);

	/**
	 * Single store for every map. The load methods put freshly built maps instead of editing
	 * existing ones, so a map a caller already fetched keeps its contents after a reload replaces
	 * the entry.
	 */
	protected DurableCache cacheInstance;

	/**
	 * When either merger is null, the matching wildcard merge step returns the cached DTO
	 * unchanged.
	 */
	protected PluginRegistryMerger pluginRegistryMerger;
	protected PluginConditionMerger conditionMerger;

	/**
	 * Only the cache is supplied here; both mergers start as null.
	 */
	protected AbstractPluginCache(DurableCache cacheInstance) {
		this.cacheInstance = cacheInstance;
	}

	/**
	 * Select all persisted PluginRegistryDTO data objects from the cache.
	 ***************************************************************************/
	public PluginRegistryDTO[] getAllPlugins() throws PlatformException {

		// Read-through lookup: a present name map is returned whole, even when empty. Only an
		// absent map leads to a load, through a platform data source that try-with-resources
		// closes after the second read.
		ConcurrentHashMap<String, PluginRegistryDTO> nameMap = (ConcurrentHashMap<String, PluginRegistryDTO>) cacheInstance.get(registryNameCacheKey);
		if (nameMap != null) {
			// The array follows ConcurrentHashMap iteration order, not the order in which plugins
			// were loaded.
			return nameMap.values().toArray(new PluginRegistryDTO[nameMap.size()]);
		}

		try (DsReference ds = Configuration.getPlatformDataSource()) {

			this.loadPluginCache(ds);

			nameMap = (ConcurrentHashMap<String, PluginRegistryDTO>) cacheInstance.get(registryNameCacheKey);
			if (nameMap != null) {
				return nameMap.values().toArray(new PluginRegistryDTO[nameMap.size()]);
			}
		}

		// Reached only when the loader left no registry name map in the cache.
		return null;
	}

	public PluginRegistryDTO[] getAllPlugins(UserSession userSession) throws PlatformException {
		// Same read, load, reread sequence, but the load goes through the session flavour and no
		// data source is opened here.
		ConcurrentHashMap<String, PluginRegistryDTO> nameMap = (ConcurrentHashMap<String, PluginRegistryDTO>) cacheInstance.get(registryNameCacheKey);
		if (nameMap != null) {
			return nameMap.values().toArray(new PluginRegistryDTO[nameMap.size()]);
		}

		loadPluginCache(userSession);

		nameMap = (ConcurrentHashMap<String, PluginRegistryDTO>) cacheInstance.get(registryNameCacheKey);
		if (nameMap != null) {
			return nameMap.values().toArray(new PluginRegistryDTO[nameMap.size()]);
		}

		return null;
	}

	/**
	 * Select all persisted PluginConditionDTO data objects from the cache.
	 ***************************************************************************/
	public PluginConditionDTO[] getAllPluginConditions() throws PlatformException {

		// Same read-through shape as getAllPlugins, over the condition name map.
		ConcurrentHashMap<String, PluginConditionDTO> nameMap = (ConcurrentHashMap<String, PluginConditionDTO>) cacheInstance.get(conditionNameCacheKey);
		if (nameMap != null) {
			return nameMap.values().toArray(new PluginConditionDTO[nameMap.size()]);
		}

		try (DsReference ds = Configuration.getPlatformDataSource()) {

			this.loadPluginCache(ds);

			nameMap = (ConcurrentHashMap<String, PluginConditionDTO>) cacheInstance.get(conditionNameCacheKey);
			if (nameMap != null) {
				return nameMap.values().toArray(new PluginConditionDTO[nameMap.size()]);
			}
		}

		return null;
	}

	public PluginConditionDTO[] getAllPluginConditions(UserSession userSession) throws PlatformException {

		// Session flavour of the condition read-through above.
		ConcurrentHashMap<String, PluginConditionDTO> nameMap = (ConcurrentHashMap<String, PluginConditionDTO>) cacheInstance.get(conditionNameCacheKey);
		if (nameMap != null) {
			return nameMap.values().toArray(new PluginConditionDTO[nameMap.size()]);
		}

		loadPluginCache(userSession);

		nameMap = (ConcurrentHashMap<String, PluginConditionDTO>) cacheInstance.get(conditionNameCacheKey);
		if (nameMap != null) {
			return nameMap.values().toArray(new PluginConditionDTO[nameMap.size()]);
		}

		return null;
	}

	/**
	 * Select a single PluginConditionDTO from the cache.
	 ***************************************************************************/
	public PluginConditionDTO getPluginCondition(UserSession userSession, Key key) throws PlatformException {
		// An empty key map counts as a miss and triggers a load. The name lookups accept an empty
		// map as it is.
		ConcurrentHashMap<Key, PluginConditionDTO> keyMap = (ConcurrentHashMap<Key, PluginConditionDTO>) cacheInstance.get(conditionKeyCacheKey);
		if (keyMap != null && !keyMap.isEmpty()) {
			PluginConditionDTO dto = keyMap.get(key);
			if (dto != null) {
				// Returns a merged copy when wildcard extension points match any association of
				// the condition; otherwise returns the cached object itself.
				dto = getConditonMergedWithAnyWildCardedExtPoints(userSession, dto);
			}
			return dto;
		}

		loadPluginCache(userSession);

		keyMap = (ConcurrentHashMap<Key, PluginConditionDTO>) cacheInstance.get(conditionKeyCacheKey);
		if (keyMap != null && !keyMap.isEmpty()) {
			PluginConditionDTO dto = keyMap.get(key);
			if (dto != null) {
				dto = getConditonMergedWithAnyWildCardedExtPoints(userSession, dto);
			}
			// A present, non-empty map without this key yields null with no further reload.
			return dto;
		}

		return null;
	}

	public PluginConditionDTO getPluginCondition(UserSession userSession, String name) throws PlatformException {

		// A name missing from a present map gives null without a reload; the merge step passes
		// null through.
		ConcurrentHashMap<String, PluginConditionDTO> nameMap = (ConcurrentHashMap<String, PluginConditionDTO>) cacheInstance.get(conditionNameCacheKey);
		if (nameMap != null) {
			PluginConditionDTO dto = nameMap.get(name);
			dto = getConditonMergedWithAnyWildCardedExtPoints(userSession, dto);
			return dto;
		}

		loadPluginCache(userSession);

		nameMap = (ConcurrentHashMap<String, PluginConditionDTO>) cacheInstance.get(conditionNameCacheKey);
		if (nameMap != null) {
			PluginConditionDTO dto = nameMap.get(name);
			dto = getConditonMergedWithAnyWildCardedExtPoints(userSession, dto);
			return dto;
		}

		return null;
	}

	public PluginExtensionPointDTO[] getAllExtensionPoints(UserSession userSession) throws PlatformException {
		// The values exclude wildcard-named points, because loadPluginExtensionPointCache keeps
		// those in a separate map.
		ConcurrentHashMap<String, PluginExtensionPointDTO> keyMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
		if (keyMap != null) {
			return keyMap.values().toArray(new PluginExtensionPointDTO[keyMap.size()]);
		}

		loadPluginCache(userSession);

		keyMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
		if (keyMap != null) {
			return keyMap.values().toArray(new PluginExtensionPointDTO[keyMap.size()]);
		}

		return null;
	}


	public PluginExtensionPointDTO[] getAllExtensionPoints() throws PlatformException {
		// Data-source flavour; collectExtensionPointsThatMatchThePluginAssociationWildCard also
		// calls it to get the concrete points it tests patterns against.
		ConcurrentHashMap<String, PluginExtensionPointDTO> keyMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
		if (keyMap != null) {
			return keyMap.values().toArray(new PluginExtensionPointDTO[keyMap.size()]);
		}

		try (DsReference ds = Configuration.getPlatformDataSource()) {

			this.loadPluginCache(ds);

			keyMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
			if (keyMap != null) {
				return keyMap.values().toArray(new PluginExtensionPointDTO[keyMap.size()]);
			}
		}

		return null;
	}

	/**
	 * Select a single PluginRegistryDTO data objects from the cache.
	 ***************************************************************************/
	public PluginRegistryDTO getPlugin(UserSession userSession, Key key) throws PlatformException {

		// Like the condition key lookup: an empty map is treated as a miss, and a missing key in a
		// non-empty map returns null.
		ConcurrentHashMap<Key, PluginRegistryDTO> keyMap = (ConcurrentHashMap<Key, PluginRegistryDTO>) cacheInstance.get(registryKeyCacheKey);
		if (keyMap != null && !keyMap.isEmpty()) {
			PluginRegistryDTO dto = keyMap.get(key);
			if (dto != null) {
				dto = getPluginMergedWithAnyWildCardedExtPoints(dto);
				// Marks every field of the returned DTO and of its nested DTOs as loaded and not
				// dirty. When no wildcard matched, that DTO is the cached object itself.
				setAllLoadedAndNotDirty(dto);
			}
			return dto;
		}

		loadPluginCache(userSession);

		keyMap = (ConcurrentHashMap<Key, PluginRegistryDTO>) cacheInstance.get(registryKeyCacheKey);
		if (keyMap != null && !keyMap.isEmpty()) {
			PluginRegistryDTO dto = keyMap.get(key);
			if (dto != null) {
				dto = getPluginMergedWithAnyWildCardedExtPoints(dto);
				setAllLoadedAndNotDirty(dto);
			}
			return dto;
		}

		return null;
	}

	public PluginRegistryDTO getPlugin(String name) throws PlatformException {

		ConcurrentHashMap<String, PluginRegistryDTO> nameMap = (ConcurrentHashMap<String, PluginRegistryDTO>) cacheInstance.get(registryNameCacheKey);
		if (nameMap != null) {
			// The name may be absent: the merge step returns null for null, and
			// setAllLoadedAndNotDirty ignores null.
			PluginRegistryDTO dto = nameMap.get(name);
			dto = getPluginMergedWithAnyWildCardedExtPoints(dto);
			setAllLoadedAndNotDirty(dto);
			return dto;
		}

		try (DsReference ds = Configuration.getPlatformDataSource()) {

			this.loadPluginCache(ds);

			nameMap = (ConcurrentHashMap<String, PluginRegistryDTO>) cacheInstance.get(registryNameCacheKey);
			if (nameMap != null) {
				PluginRegistryDTO dto = nameMap.get(name);
				dto = getPluginMergedWithAnyWildCardedExtPoints(dto);
				setAllLoadedAndNotDirty(dto);
				return dto;
			}
		}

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
		// Set and type maps are plain HashMaps. These casts must agree with loadPluginSetCache and
		// loadPluginTypeCache, because a ConcurrentHashMap is not a HashMap and would fail the
		// cast.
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
			// Unlike the registry lookups, a missing entry here also triggers a full reload, so
			// each lookup of an unknown key reloads the cache.
			if (dto != null) return dto;
		}
		loadPluginCache(userSession);
		keyMap = (HashMap<Key, PluginSetDTO>)cacheInstance.get(setKeyCacheKey);
		// After the reload the result is returned as found, with no second retry.
		if (keyMap != null) return keyMap.get(key);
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
		// A present map without a list for this application returns null without a reload, so an
		// application with no sets gives null, not an empty array.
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
		// Same miss rule as getPluginSet: a missing map or a missing key both lead to a reload.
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
		// Name-keyed counterpart of the type lookup above, with the same reload-on-missing-entry
		// rule.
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
	 * Implementations of this method are responsible for loading the plugin cache for the given user session.
	 *
	 * @param userSession
	 * @throws PlatformException
	 ***************************************************************************/
	public abstract void loadPluginCache(UserSession userSession) throws PlatformException;

	/**
	 * The data-source flavour is used by the lookups that take no session; each such lookup opens
	 * and closes the platform data source around its call.
	 */
	public abstract void loadPluginCache(DsReference ds) throws PlatformException;

	/**
	 * Method that may be used to retrieve all cached {@link PluginRegistryDTO} objects for a specified application key.
	 *
	 * @param userSession
	 * @param application
	 * @throws PlatformException
	 ***************************************************************************/
	public PluginRegistryDTO[] getPluginsForApplication(UserSession userSession, Key application) throws PlatformException {

		// The application map is keyed by LongKey values built from each plugin's application id,
		// so the key passed in must be equal to such a LongKey for a hit.
		ConcurrentHashMap<Key, ArrayList<PluginRegistryDTO>> keyMap = (ConcurrentHashMap<Key, ArrayList<PluginRegistryDTO>>) cacheInstance.get(registryApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginRegistryDTO> list = keyMap.get(application);
			if (list != null) {
				return list.toArray(new PluginRegistryDTO[list.size()]);
			}
			// A cached map without an entry for the application returns null at once instead of
			// reloading.
			return null;
		}

		loadPluginCache(userSession);

		keyMap = (ConcurrentHashMap<Key, ArrayList<PluginRegistryDTO>>) cacheInstance.get(registryApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginRegistryDTO> list = keyMap.get(application);
			if (list != null) {
				return list.toArray(new PluginRegistryDTO[list.size()]);
			}
		}

		return null;
	}

	/**
	 * Method that may be used to retrieve all cached {@link PluginConditionDTO} objects for a specified application key.
	 *
	 * @param userSession
	 * @param application
	 * @throws PlatformException
	 ***************************************************************************/
	public PluginConditionDTO[] getPluginConditionsForApplication(UserSession userSession, Key application) throws PlatformException {

		// Same shape as getPluginsForApplication, over the condition application map.
		ConcurrentHashMap<Key, ArrayList<PluginConditionDTO>> keyMap = (ConcurrentHashMap<Key, ArrayList<PluginConditionDTO>>) cacheInstance.get(conditionApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginConditionDTO> list = keyMap.get(application);
			if (list != null) {
				return list.toArray(new PluginConditionDTO[list.size()]);
			}
			return null;
		}

		loadPluginCache(userSession);

		keyMap = (ConcurrentHashMap<Key, ArrayList<PluginConditionDTO>>) cacheInstance.get(conditionApplicationCacheKey);
		if (keyMap != null) {
			ArrayList<PluginConditionDTO> list = keyMap.get(application);
			if (list != null) {
				return list.toArray(new PluginConditionDTO[list.size()]);
			}
		}

		return null;
	}

	public List<PluginMetadata> getEnabledPluginsForApplicationByPluginExtensionPoint(LongKey applicationKey, String pluginExtensionPoint) throws PlatformException {
		// The extension point comes from the session-less name lookup, so wildcard definitions
		// whose pattern matches this name are already merged into it, and a name with no cached
		// point can still yield a point built from wildcards.
		PluginExtensionPointDTO extPt = getPluginExtensionPoint(pluginExtensionPoint);
		List<PluginMetadata> plugins = new ArrayList<>();

		if (isExtensionPointEnabledWithAssociations(extPt)) {
			// Sorting a new list keeps the extension point's own association list in its original
			// order.
			List<PluginAssociationDTO> sortableAssociations = new ArrayList<>(extPt.getAssociations());
			Collections.sort(sortableAssociations, new PluginAssociationComparator());
			for (PluginAssociationDTO association : sortableAssociations) {

				if (isAssociationEnabledWithPlugin(association)) {
					// The comparator puts a null association first. For non-null ones it orders by
					// execution order, so the results follow that order.
					PluginRegistryDTO associatedPlugin = (PluginRegistryDTO) association.getPluginRegistry();

					// Example: for applicationKey 7, an enabled plugin with application id 7 is
					// kept; a plugin with id 8, or one that is disabled, is skipped and logged.
					if (isPluginEnabledWithMatchingApplicationId(applicationKey, associatedPlugin)) {
						PluginMetadata metadata = new PluginMetadata();
						metadata.setPluginRegistryDTO(associatedPlugin);

						// Only the association's conditions whose enabled value is ENABLED are
						// attached to the metadata.
						metadata.setConditions(getEnabledConditions(association.getConditions()));
						plugins.add(metadata);
					}
				}
			}
		}

		return plugins;
	}

	/**
	 * Builds a list for the merger: first a clean copy of the condition, then one copy per
	 * concrete extension point matched by each wildcard association. Example: an association to
	 * "order*", with points "orderCreate" and "orderDelete" cached, gives three entries. The
	 * merger's first result is returned.
	 */
	private PluginConditionDTO getConditonMergedWithAnyWildCardedExtPoints(UserSession userSession, PluginConditionDTO condition) throws PlatformException {
		if (condition != null && conditionMerger != null) {
			ListMultimap<String, PluginExtensionPointDTO> matches = ArrayListMultimap.create();
			collectExtensionPointsThatMatchThePluginAssociationWildCard(condition, matches);

			if (!matches.isEmpty()) {
				List<PluginConditionDTO> conditions = new ArrayList<>();
				PluginConditionDTO copied = new PluginConditionDTO();
				// The clean copy goes first, because only element 0 of the merger's output is
				// returned.
				createCleanCopyOfDto(condition, copied);
				conditions.add(copied);
				for (PluginAssociationDTO currentAssociation : condition.getAssociations()) {

					if (
							currentAssociation.getPluginExtensionPoint() != null &&
							currentAssociation.getPluginExtensionPoint().getName() != null &&
							currentAssociation.getPluginExtensionPoint().getName().contains("*")
							) {

						// Each wildcard association is expanded once for every concrete extension
						// point its pattern matched.
						for (PluginExtensionPointDTO extPt : matches.get(currentAssociation.getPluginExtensionPoint().getName())) {

							PluginConditionDTO copiedCondition = new PluginConditionDTO();
							condition.shallowCopyTo(copiedCondition);

							// The copy's parameter list is emptied and then refilled with new
							// parameter objects, each shallow-copied from one of the source
							// condition's parameters.
							if (copiedCondition.getParameters() != null) {
								copiedCondition.getParameters().clear();
							}


							for (PluginParametersDTO parametersDTO : condition.getParameters()) {
								PluginParametersDTO param = new PluginParametersDTO();
								parametersDTO.shallowCopyTo(param);
								copiedCondition.getParameters().loadOne(param);
							}


							// Each expanded copy carries exactly one association: a copy of the
							// wildcard association, pointed at the concrete extension point.
							copiedCondition.getAssociations().clear();

							PluginAssociationDTO copiedAssociation = new PluginAssociationDTO();
							currentAssociation.shallowCopyTo(copiedAssociation);
							copiedAssociation.setPluginExtensionPoint(extPt);
							// The extension point id is set only when it is positive; otherwise
							// the copied association keeps whatever id the shallow copy gave it.
							if (extPt.getExtPointId() != null && extPt.getExtPointId() > 0) {
								copiedAssociation.setExtPointId(new LongKey(extPt.getExtPointId()));
							}
							copiedCondition.getAssociations().add(copiedAssociation);
							conditions.add(copiedCondition);
						}
					}
				}
				// The merged list replaces the local list, and its first element becomes the
				// result.
				conditions = conditionMerger.merge(conditions);

				return conditions.get(0);
			}
			else {
				return condition;
			}
		}
		else {
			return condition;
		}
	}

	/**
	 * Builds a list for the merger: a clean copy of the plugin, then for each pattern match a
	 * plugin copy holding the original wildcard association pointed at the concrete point, and
	 * last one plugin carrying a generated association to every match. Example: "pay*" matching
	 * "payCard" and "payCash" gives four entries. Element 0 of the merge is returned.
	 */
	private PluginRegistryDTO getPluginMergedWithAnyWildCardedExtPoints(PluginRegistryDTO plugin) throws PlatformException {
		if (plugin != null && pluginRegistryMerger != null) {
			ListMultimap<String, PluginExtensionPointDTO> matches = ArrayListMultimap.create();
			collectExtensionPointsThatMatchThePluginAssociationWildCard(plugin, matches);

			if (!matches.isEmpty()) {
				List<PluginRegistryDTO> plugins = new ArrayList<>();
				PluginRegistryDTO copied = new PluginRegistryDTO();
				createCleanCopyOfDto(plugin, copied);
				plugins.add(copied);

				// This copy collects one generated association per matched concrete extension
				// point; it is appended to the list last.
				PluginRegistryDTO dto = new PluginRegistryDTO();
				plugin.shallowCopyTo(dto);

				if (dto.getParameters() != null) {
					dto.getParameters().clear();
				}

				for (PluginParametersDTO parametersDTO : plugin.getParameters()) {
					PluginParametersDTO param = new PluginParametersDTO();
					parametersDTO.shallowCopyTo(param);
					dto.getParameters().loadOne(param);
				}

				dto.getAssociations().clear();

				for (String wildCardName : matches.keySet()) {
					for (PluginExtensionPointDTO extPt : matches.get(wildCardName)) {

						PluginAssociationDTO associationDTO = new PluginAssociationDTO();

						associationDTO.setPluginExtensionPoint(extPt);

						// Generated associations are always enabled and not deletable, whatever
						// the original wildcard association says.
						associationDTO.setEnabled(Enabled.ENABLED);
						associationDTO.setDeletable(false);

						if (extPt.getExtPointId() != null && extPt.getExtPointId() > 0) {
							associationDTO.setExtPointId(new LongKey(extPt.getExtPointId()));
						}
						dto.getAssociations().add(associationDTO);

						// Every original association whose extension point name equals the current
						// wildcard name gets its own plugin copy, so its settings reach the merger
						// tied to the concrete point.
						for (PluginAssociationDTO assoc : plugin.getAssociations()) {
							if (assoc.getPluginExtensionPoint().getName().equals(wildCardName)) {

								PluginRegistryDTO pluginRegistryDTO = new PluginRegistryDTO();
								plugin.shallowCopyTo(pluginRegistryDTO);

								if (pluginRegistryDTO.getParameters() != null) {
									pluginRegistryDTO.getParameters().clear();
								}

								for (PluginParametersDTO parametersDTO : plugin.getParameters()) {
									PluginParametersDTO param = new PluginParametersDTO();
									parametersDTO.shallowCopyTo(param);
									pluginRegistryDTO.getParameters().loadOne(param);
								}

								pluginRegistryDTO.getAssociations().clear();




								PluginAssociationDTO fromOrginalPlugin = new PluginAssociationDTO();
								assoc.shallowCopyTo(fromOrginalPlugin);

								// A clean copy of the concrete point, with its name set
								// explicitly, is attached, and the extension point id is taken
								// from that copy when positive.
								PluginExtensionPointDTO copy = new PluginExtensionPointDTO();
								createCleanCopyOfDto(extPt, copy);
								copy.setName(extPt.getName());
								if (copy.getExtPointId() != null && copy.getExtPointId() > 0) {
									fromOrginalPlugin.setExtPointId(new LongKey(copy.getExtPointId()));
								}
								fromOrginalPlugin.setPluginExtensionPoint(copy);
								pluginRegistryDTO.getAssociations().add(fromOrginalPlugin);
								plugins.add(pluginRegistryDTO);
							}
						}
					}
				}

				// Appended after all per-association copies, so the merger sees it last.
				plugins.add(dto);

				// The merger is called with a null second argument; only the first result element
				// is used.
				plugins = pluginRegistryMerger.merge(plugins, null);
				return plugins.get(0);
			}
			else {
				return plugin;
			}
		}
		else {
			return plugin;
		}
	}

	/**
	 * Does nothing when no compiled patterns are cached, that is, when no wildcard extension
	 * points were loaded. The result is a multimap from wildcard name to the concrete points that
	 * match it.
	 */
	private void collectExtensionPointsThatMatchThePluginAssociationWildCard(IAbstractPluginRegistryDTO plugin, ListMultimap<String, PluginExtensionPointDTO> matches) throws PlatformException {
		ConcurrentHashMap<String, Pattern> patterns = (ConcurrentHashMap<String, Pattern>) cacheInstance.get(pluginExtensionPointCompiledPatternNameCacheKey);
		if (patterns != null && !patterns.isEmpty()) {

			List<String> wildCards = collectWildCardExtPoints(plugin);
			if (wildCards != null && !wildCards.isEmpty()) {
				// Only the non-wildcard points from the name map are tested; on a miss this call
				// loads the cache through a platform data source.
				PluginExtensionPointDTO[] allExtPoints = getAllExtensionPoints();

				for (String wildCard : wildCards) {
					// The pattern is fetched by the exact wildcard name, as registered by
					// loadPluginExtensionPointCache.
					Pattern pattern = patterns.get(wildCard);

					if (allExtPoints != null) {
						for (PluginExtensionPointDTO dto : allExtPoints) {
							// matches() requires the whole name to fit the pattern. A wildcard
							// name that appears in two associations is listed twice, so each of
							// its matches is put twice into the list-backed multimap.
							if (dto.getName() != null && pattern.matcher(dto.getName()).matches()) {
								matches.put(wildCard, dto);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Returns an empty list, never null, and keeps duplicate names in association order.
	 */
	private List<String> collectWildCardExtPoints(IAbstractPluginRegistryDTO plugin) {
		List<String> wildCards = new ArrayList<>();

		if (plugin.getAssociations() != null) {

			for (PluginAssociationDTO dto : plugin.getAssociations()) {
				if (dto.getPluginExtensionPoint() != null && dto.getPluginExtensionPoint().getName() != null && dto.getPluginExtensionPoint().getName().contains("*")) {
					wildCards.add(dto.getPluginExtensionPoint().getName());
				}
			}
		}

		return wildCards;
	}

	/**
	 * The merge runs whenever any wildcard extension point is cached, even if none matches, so the
	 * result is then a new DTO rather than the cached instance.
	 */
	private PluginExtensionPointDTO getExtPointMergedWithAnyWildCards(String pluginExtensionPointName, PluginExtensionPointDTO extPt) {
		List<PluginExtensionPointDTO> wildCards = getWildCardExtensionPoints();

		if (wildCards != null && !wildCards.isEmpty()) {

			List<PluginExtensionPointDTO> filtered = findMatchingWildCards(pluginExtensionPointName, wildCards);
			extPt = mergeIntoASingleExtensionPoint(pluginExtensionPointName, extPt, filtered);
		}

		return extPt;
	}

	/**
	 * Returns an empty list when no wildcard map is cached. The list is new, so callers cannot
	 * alter the cached map through it.
	 */
	private List<PluginExtensionPointDTO> getWildCardExtensionPoints() {
		ConcurrentHashMap<String, PluginExtensionPointDTO> wildCards = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance
				.get(pluginExtensionPointWildCardNameCacheKey);

		List<PluginExtensionPointDTO> list = new ArrayList<>();
		if (wildCards != null) {
			list = new ArrayList<>(wildCards.values());
		}

		return list;
	}

	/**
	 * Reverse of the collect method: here each wildcard's pattern is tested against one requested
	 * concrete name. Example: a pattern compiled from "order*" matches "orderCreate".
	 */
	private List<PluginExtensionPointDTO> findMatchingWildCards(String extensionPointName, List<PluginExtensionPointDTO> allWildCards) {
		List<PluginExtensionPointDTO> matches = new ArrayList<>();

		// The pattern map is read without a null check; the loader always stores it together with
		// the wildcard map that the caller read.
		ConcurrentHashMap<String, Pattern> compiledRegExMap = (ConcurrentHashMap<String, Pattern>) cacheInstance.get(pluginExtensionPointCompiledPatternNameCacheKey);
		for (PluginExtensionPointDTO dto : allWildCards) {

			if (compiledRegExMap.containsKey(dto.getName()) && compiledRegExMap.get(dto.getName()).matcher(extensionPointName).matches()) {
				matches.add(dto);
			}
		}

		return matches;
	}

	private PluginExtensionPointDTO mergeIntoASingleExtensionPoint(String extensionPointName, PluginExtensionPointDTO extensionPointDTO,
					List<PluginExtensionPointDTO> wildCards) {
		// A new merger with a new condition merger is built on every call; the mergers held in the
		// fields are not used here.
		ExtensionPointMerger merger = new ExtensionPointMerger(new PluginConditionMerger());
		PluginExtensionPointDTO mergedDto = new PluginExtensionPointDTO();
		// With a cached point, the base is a clean copy of it; without one, the base is
		// synthesized from the requested name.
		if (extensionPointDTO != null) {
			createCleanCopyOfDto(extensionPointDTO, mergedDto);
		}
		else {
			// fields 1, 2 and 4: name, enabled flag, deletable flag
			mergedDto.getField(1).load(extensionPointName);
			mergedDto.getField(2).load(Enabled.ENABLED.getValue());
			mergedDto.getField(4).load(false);
		}

		List<PluginExtensionPointDTO> renamedWildCards = new ArrayList<>();
		for (PluginExtensionPointDTO wcExtPt : wildCards) {
			PluginExtensionPointDTO renamed = new PluginExtensionPointDTO();
			createCleanCopyOfDto(wcExtPt, renamed);
			// Each wildcard copy is renamed to the concrete name before merging, so the merger
			// sees one name across all entries.
			renamed.setName(extensionPointName);
			renamedWildCards.add(renamed);
		}

		// Lists.asList puts the base DTO first, ahead of the renamed wildcards; the first element
		// of the merger's output is returned.
		List<PluginExtensionPointDTO> merged = merger.merge(Lists.asList(mergedDto, renamedWildCards.toArray(new PluginExtensionPointDTO[renamedWildCards.size()])), null);
		return merged.get(0);
	}

	/**
	 * Shallow-copies the extension point, then replaces its associations with new association
	 * objects. Each new association holds new condition objects, and each condition holds new
	 * parameter objects, so edits at those levels on the copy leave the cached objects unchanged.
	 */
	private void createCleanCopyOfDto(PluginExtensionPointDTO copyFrom, PluginExtensionPointDTO copyTo) {

		copyFrom.shallowCopyTo(copyTo);

		if (copyTo.getAssociations() != null) {
			copyTo.getAssociations().clear();
		}

		if (copyFrom.getAssociations() != null) {

			for (PluginAssociationDTO association : copyFrom.getAssociations()) {
				PluginAssociationDTO copyIntoAssociation = new PluginAssociationDTO();

				association.shallowCopyTo(copyIntoAssociation);

				if (copyIntoAssociation.getConditions() != null) {
					copyIntoAssociation.getConditions().clear();
				}

				if (association.getConditions() != null) {
					// copy conditions over
					for (PluginConditionDTO condition : association.getConditions()) {
						PluginConditionDTO copyIntoCondition = new PluginConditionDTO();
						condition.shallowCopyTo(copyIntoCondition);
						for (PluginParametersDTO parametersDTO : condition.getParameters()) {
							PluginParametersDTO param = new PluginParametersDTO();
							parametersDTO.shallowCopyTo(param);
							copyIntoCondition.getParameters().loadOne(param);
						}

						copyIntoAssociation.getConditions().add(copyIntoCondition);
					}
				}
				copyTo.getAssociations().add(copyIntoAssociation);
			}
		}
	}

	/**
	 * Same deep copy for plugins and conditions, also rebuilding the top-level parameter list.
	 * copyTo must be a TransferObject for the cast, and copyFrom's parameter list is iterated
	 * without a null check.
	 */
	private void createCleanCopyOfDto(IAbstractPluginRegistryDTO copyFrom, IAbstractPluginRegistryDTO copyTo) {

		copyFrom.shallowCopyTo((TransferObject) copyTo);

		if (copyTo.getAssociations() != null) {
			copyTo.getAssociations().clear();
		}

		if (copyTo.getParameters() != null) {
			copyTo.getParameters().clear();
		}

		for (PluginParametersDTO parametersDTO : copyFrom.getParameters()) {
			PluginParametersDTO param = new PluginParametersDTO();
			parametersDTO.shallowCopyTo(param);
			copyTo.getParameters().loadOne(param);
		}

		if (copyFrom.getAssociations() != null) {

			for (PluginAssociationDTO association : copyFrom.getAssociations()) {
				PluginAssociationDTO copyIntoAssociation = new PluginAssociationDTO();

				association.shallowCopyTo(copyIntoAssociation);

				if (copyIntoAssociation.getConditions() != null) {
					copyIntoAssociation.getConditions().clear();
				}

				if (association.getConditions() != null) {
					// copy conditions over
					for (PluginConditionDTO condition : association.getConditions()) {
						PluginConditionDTO copyIntoCondition = new PluginConditionDTO();
						condition.shallowCopyTo(copyIntoCondition);
						for (PluginParametersDTO parametersDTO : condition.getParameters()) {
							PluginParametersDTO param = new PluginParametersDTO();
							parametersDTO.shallowCopyTo(param);
							copyIntoCondition.getParameters().loadOne(param);
						}
						copyIntoAssociation.getConditions().add(copyIntoCondition);
					}
				}
				copyTo.getAssociations().add(copyIntoAssociation);
			}
		}
	}

	/**
	 * @param conditions
	 ***************************************************************************/
	private List<PluginConditionDTO> getEnabledConditions(ManagedList<PluginConditionDTO> conditions) {
		// Returns a new list, empty for null or empty input, holding the conditions whose enabled
		// value is identical to ENABLED; a null enabled value is excluded.
		List<PluginConditionDTO> enabledConditions = new ArrayList<>();
		if (conditions != null && !conditions.isEmpty()) {
			for (PluginConditionDTO condition : conditions) {
				if (condition.getEnabled() == Enabled.ENABLED) {
					enabledConditions.add(condition);
				}
			}
		}
		return enabledConditions;
	}

	/**
	 * @param application
	 * @param plugin
	 ***************************************************************************/
	private boolean isPluginEnabledWithMatchingApplicationId(LongKey application, PluginRegistryDTO plugin) {

		// Both flags are computed before logging, so a plugin that fails both checks produces two
		// debug messages.
		boolean pluginEnabled = plugin.getEnabled() != null && plugin.getEnabled() == Enabled.ENABLED;
		// Compares primitive long values, so equal ids held in separate boxed objects still match.
		boolean applicationIdMatches = plugin.getApplicationId().longValue() == application.getKeyValue().longValue();
		if (!pluginEnabled) {
			log.debug("The Plugin " + plugin.getName() + " is not enabled and will not be returned.");
		}
		if (!applicationIdMatches) {
			log.debug("The Plugin " + plugin.getName() + " does not have the appropriate application id and will not be returned.");

		}
		return pluginEnabled && applicationIdMatches;
	}

	/**
	 * @param association
	 ***************************************************************************/
	private boolean isAssociationEnabledWithPlugin(PluginAssociationDTO association) {

		// An association without a plugin is rejected silently; the debug message is logged only
		// when a plugin is present but the association is not enabled.
		boolean associationEnabled = association.getEnabled() == Enabled.ENABLED && association.getPluginRegistry() != null;
		if (!associationEnabled && association.getPluginRegistry() != null) {
			log.debug("The association to " + association.getPluginRegistry().getName() + " is disabled and the plugin will not be returned.");
		}
		return associationEnabled;
	}

	/**
	 * @param extPt
	 ***************************************************************************/
	private boolean isExtensionPointEnabledWithAssociations(PluginExtensionPointDTO extPt) {
		// A null extension point returns false without logging, which is the case when the name
		// lookup found nothing and no wildcard point was cached.
		boolean extPtEnabledOrNoAssociations = extPt != null && extPt.getEnabled() == Enabled.ENABLED && extPt.getAssociations() != null && !extPt.getAssociations().isEmpty();
		if (!extPtEnabledOrNoAssociations && extPt != null) {
			log.debug("The extension point " + extPt.getName() + " is either disabled or has no associations, nothing to be returned.");
		}
		return extPtEnabledOrNoAssociations;
	}

	/**
	 * Orders associations by execution order for
	 * getEnabledPluginsForApplicationByPluginExtensionPoint.
	 */
	class PluginAssociationComparator implements Comparator<PluginAssociationDTO> {

		@Override
		public int compare(PluginAssociationDTO o1, PluginAssociationDTO o2) {

			// A null first argument returns -1 even when both are null. For non-null associations
			// the execution order is compared through compareTo, so it must not be null.
			if (o1 == null) {
				return -1;
			}
			else if (o2 == null) {
				return 1;
			}

			return o1.getExecutionOrder().compareTo(o2.getExecutionOrder());
		}
	}

	/**
	 * Select a single PluginExtensionPointDTO data objects from the cache.
	 *
	 * @param userSession
	 * @param key
	 * @throws PlatformException
	 ***************************************************************************/
	public PluginExtensionPointDTO getPluginExtensionPoint(UserSession userSession, Key key) throws PlatformException {

		// A present map without this key yields null. A found point is merged with wildcards
		// matching its own name, but an absent key never synthesizes a point.
		ConcurrentHashMap<Key, PluginExtensionPointDTO> keyMap = (ConcurrentHashMap<Key, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointKeyCacheKey);
		if (keyMap != null) {
			PluginExtensionPointDTO dto = keyMap.get(key);
			if (dto != null) {
				dto = getExtPointMergedWithAnyWildCards(dto.getName(), dto);
			}
			return dto;
		}

		loadPluginCache(userSession);

		keyMap = (ConcurrentHashMap<Key, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointKeyCacheKey);
		if (keyMap != null) {
			PluginExtensionPointDTO dto = keyMap.get(key);
			if (dto != null) {
				dto = getExtPointMergedWithAnyWildCards(dto.getName(), dto);
			}
			return dto;
		}

		return null;
	}

	public PluginExtensionPointDTO getPluginExtensionPoint(String name) throws PlatformException {

		ConcurrentHashMap<String, PluginExtensionPointDTO> nameMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
		if (nameMap != null) {
			// The name may be absent: with wildcard points cached, the merge step builds a point
			// named after the request; without them, null flows through setAllLoadedAndNotDirty
			// unchanged.
			PluginExtensionPointDTO dto = nameMap.get(name);
			dto = getExtPointMergedWithAnyWildCards(name, dto);
			setAllLoadedAndNotDirty(dto);

			return dto;
		}

		// Miss path: the cache is loaded through a platform data source, which is closed once the
		// lookup finishes.
		try (DsReference ds = Configuration.getPlatformDataSource()) {

			this.loadPluginCache(ds);

			nameMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
			if (nameMap != null) {
				PluginExtensionPointDTO dto = nameMap.get(name);
				dto = getExtPointMergedWithAnyWildCards(name, dto);
				setAllLoadedAndNotDirty(dto);
				return dto;
			}
		}

		return null;
	}

	public PluginExtensionPointDTO getPluginExtensionPoint(UserSession userSession, String name) throws PlatformException {
		// Session flavour of the name lookup, with the same wildcard merge and loaded-flag marking
		// on both paths.
		ConcurrentHashMap<String, PluginExtensionPointDTO> nameMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
		if (nameMap != null) {
			PluginExtensionPointDTO dto = nameMap.get(name);
			dto = getExtPointMergedWithAnyWildCards(name, dto);
			setAllLoadedAndNotDirty(dto);
			return dto;
		}

		loadPluginCache(userSession);

		nameMap = (ConcurrentHashMap<String, PluginExtensionPointDTO>) cacheInstance.get(pluginExtensionPointNameCacheKey);
		if (nameMap != null) {
			PluginExtensionPointDTO dto = nameMap.get(name);
			dto = getExtPointMergedWithAnyWildCards(name, dto);
			setAllLoadedAndNotDirty(dto);
			return dto;
		}

		return null;
	}
	/**
	 * Puts the given plugins into the registry caches, or clears those caches when clearCache is set.
	 *
	 * @param plugins
	 * @param clearCache
	 ***************************************************************************/
	protected void loadPluginRegistryCache(PluginRegistryDTO[] plugins, boolean clearCache) {

		// The maps are built even when clearCache is set, and are then discarded. For duplicate
		// names or keys, the later plugin wins in the name and key maps, but every plugin stays in
		// its application list.
		ConcurrentHashMap<String, PluginRegistryDTO> nameMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<Key, PluginRegistryDTO> keyMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<Key, ArrayList<PluginRegistryDTO>> applicationMap = new ConcurrentHashMap<>();

		if (plugins != null) {

			for (PluginRegistryDTO plugin : plugins) {
				// Example: two plugins with application id 7 end up in one list under LongKey(7),
				// in array order.
				Key applicationKey = new LongKey(plugin.getApplicationId());
				nameMap.put(plugin.getName(), plugin);
				keyMap.put(plugin.getKey(), plugin);

				ArrayList<PluginRegistryDTO> applicationList = applicationMap.get(applicationKey);
				if (applicationList == null) {
					applicationList = new ArrayList<>();
					applicationMap.put(applicationKey, applicationList);
				}

				applicationList.add(plugin);
			}
		}

		// Clearing happens only if the registry subtree holds a value, and in that branch no new
		// maps are stored.
		if (clearCache) {
			if (cacheInstance.get(PLUGIN_REGISTRY_CACHE) != null) {
				cacheInstance.clear(PLUGIN_REGISTRY_CACHE);
			}
		}
		else {
			// All three maps are replaced whole, so readers never see a partly filled map from
			// this load.
			cacheInstance.put(registryNameCacheKey, nameMap);
			cacheInstance.put(registryKeyCacheKey, keyMap);
			cacheInstance.put(registryApplicationCacheKey, applicationMap);
		}
	}

	/**
	 * Puts the given extension points into the extension point caches, or clears those caches when clearCache is set.
	 *
	 * @param extensionPoints
	 * @param clearCache
	 ***************************************************************************/
	protected void loadPluginExtensionPointCache(PluginExtensionPointDTO[] extensionPoints, boolean clearCache) {

		// Splits points into concrete and wildcard maps, compiles a pattern for each wildcard, and
		// indexes all points by key.
		ConcurrentHashMap<String, PluginExtensionPointDTO> nameMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<String, PluginExtensionPointDTO> wildCardNameMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<String, Pattern> compiledRegExMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<Key, PluginExtensionPointDTO> keyMap = new ConcurrentHashMap<>();

		if (extensionPoints != null) {
			for (PluginExtensionPointDTO extensionPoint : extensionPoints) {


				// A point with a null name enters neither name map, but it still enters the key
				// map when its key is non-null.
				if (extensionPoint.getName() != null && !extensionPoint.getName().contains("*")) {
					nameMap.put(extensionPoint.getName(), extensionPoint);
				}
				else if (extensionPoint.getName() != null && extensionPoint.getName().contains("*")) {
					// field 4: deletable flag
					extensionPoint.getField(4).load(true);

					// Wildcard points are kept out of the concrete name map, so
					// getAllExtensionPoints never returns them.
					wildCardNameMap.put(extensionPoint.getName(), extensionPoint);

					String name = extensionPoint.getName();
					// Only "*" is rewritten to ".*"; every other character of the name keeps its
					// regex meaning. Example: "order*" compiles to "order.*".
					Pattern pattern = Pattern.compile(extensionPoint.getName().replaceAll("\\*", ".*"));

					compiledRegExMap.put(name, pattern);
				}

				// Wildcard points are indexed by key as well, so a key lookup can return one.
				if (extensionPoint.getKey() != null) {
					keyMap.put(extensionPoint.getKey(), extensionPoint);
				}
			}
		}

		if (clearCache) {
			if (cacheInstance.get(PLUGIN_EXTENSION_POINT_CACHE) != null) {
				cacheInstance.clear(PLUGIN_EXTENSION_POINT_CACHE);
			}
		}
		else {
			cacheInstance.put(pluginExtensionPointNameCacheKey, nameMap);
			cacheInstance.put(pluginExtensionPointKeyCacheKey, keyMap);
			cacheInstance.put(pluginExtensionPointWildCardNameCacheKey, wildCardNameMap);
			cacheInstance.put(pluginExtensionPointCompiledPatternNameCacheKey, compiledRegExMap);

		}
	}

	/**
	 * Puts the given conditions into the condition caches, or clears those caches when clearCache is set.
	 *
	 * @param conditions
	 * @param clearCache
	 ***************************************************************************/
	protected void loadPluginConditionCache(PluginConditionDTO[] conditions, boolean clearCache) {

		// Same construction as the registry loader: the later duplicate wins in the name and key
		// maps, and every condition is kept in its application list.
		ConcurrentHashMap<String, PluginConditionDTO> nameMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<Key, PluginConditionDTO> keyMap = new ConcurrentHashMap<>();
		ConcurrentHashMap<Key, ArrayList<PluginConditionDTO>> applicationMap = new ConcurrentHashMap<>();

		if (conditions != null) {

			for (PluginConditionDTO plugin : conditions) {
				Key applicationKey = new LongKey(plugin.getApplicationId());
				nameMap.put(plugin.getName(), plugin);
				keyMap.put(plugin.getKey(), plugin);
				ArrayList<PluginConditionDTO> applicationList = applicationMap.get(applicationKey);
				if (applicationList == null) {
					applicationList = new ArrayList<>();
					applicationMap.put(applicationKey, applicationList);
				}

				applicationList.add(plugin);
			}
		}

		if (clearCache) {
			if (cacheInstance.get(PLATFORM_PLUGIN_CACHE) != null) {
				cacheInstance.clear(PLUGIN_CONDITION_CACHE);
			}
		}
		else {
			// Each condition map is replaced whole, as in the registry loader.
			cacheInstance.put(conditionNameCacheKey, nameMap);
			cacheInstance.put(conditionKeyCacheKey, keyMap);
			cacheInstance.put(conditionApplicationCacheKey, applicationMap);
		}
	}

	/**
	 * <p>Load a group of registered plugin sets into a cache usable by this object.</p>
	 * 
	 * @param sets An array of PluginSetDTO objects to be placed in the cache.
	 */
	protected void loadPluginSetCache(PluginSetDTO[] sets) {
		// Has no clear flag: it always stores new maps, and a null array stores empty maps.
		HashMap<Key, PluginSetDTO> keyMap = new HashMap<Key, PluginSetDTO>();
		HashMap<Key, ArrayList<PluginSetDTO>> applicationMap = new HashMap<Key, ArrayList<PluginSetDTO>>();
		if (sets != null) {
			for (PluginSetDTO set : sets) {
				// The application key is a LongKey, so getPluginSetsForApplication needs an equal
				// key to find the list.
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
		cacheInstance.put(setKeyCacheKey, keyMap);
		cacheInstance.put(setApplicationCacheKey, applicationMap);
	}
	
	/**
	 * <p>Load a group of registered plugin types into a cache usable by this object.</p>
	 * 
	 * @param types An array of PluginTypeDTO objects to be placed in the cache.
	 */
	protected void loadPluginTypeCache(PluginTypeDTO[] types) {
		// Always stores new maps, later duplicates replacing earlier ones; a null array leaves
		// both maps empty.
		HashMap<String, PluginTypeDTO> nameMap = new HashMap<String, PluginTypeDTO>();
		HashMap<Key, PluginTypeDTO> keyMap = new HashMap<Key, PluginTypeDTO>();		
		if (types != null) {
			for (PluginTypeDTO plugin : types) {
				nameMap.put(plugin.getName(), plugin);
				keyMap.put(plugin.getKey(), plugin);
			}
		}
		cacheInstance.put(pluginTypeNameCacheKey, nameMap);
		cacheInstance.put(pluginTypeKeyCacheKey, keyMap);
	}

	/**
	 * @param input
	 ***************************************************************************/
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void setAllLoadedAndNotDirty(TransferObject input) {
		// Walks the object graph depth-first: nested transfer objects and the transfer objects
		// inside non-empty lists are marked before the field that holds them.
		if (input != null) {
			for (Field field : input.getFields()) {
				// isAssignableFrom is true here only when the field's declared value class is
				// TransferObject itself or one of its supertypes, so a field declared as a
				// concrete DTO subclass is not descended into.
				if (field.getValueClass().isAssignableFrom(TransferObject.class) && field.get() != null) {
					setAllLoadedAndNotDirty((TransferObject) field.get());
				}
				else if (field.getValueClass().isAssignableFrom(ArrayList.class) && field.get() != null && !((ManagedList) field.get()).isEmpty()) {
					// Reached when the declared value class is ArrayList or one of its supertypes
					// and the list is not empty. The value is treated as a ManagedList, and only
					// its TransferObject elements are recursed into.
					ManagedList list = (ManagedList) field.get();
					for (Object obj : list) {
						if (obj instanceof TransferObject) {
							setAllLoadedAndNotDirty((TransferObject) obj);
						}
					}
				}
				// Every field is set loaded and not dirty, including those whose nested values
				// were just processed.
				field.setLoaded(true);
				field.setDirty(false);
			}
		}
	}
}
