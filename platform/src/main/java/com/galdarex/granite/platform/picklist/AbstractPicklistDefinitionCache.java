package com.galdarex.granite.platform.picklist;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformUser;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.Map;

/**********************************************************************
 *
 * This source code implements a cache interface for the PicklistDefinitionDTO
 * business data transfer object. This object manages an in memory cache of
 * picklist definitions using the platform distributed cache. This allows
 * fast reference lookups of relatively static data to reside on the client
 * side.
 *
 **********************************************************************/
public abstract class AbstractPicklistDefinitionCache {

	/**
	 * Default specifiers for key contexts.
	 */
	protected static final String NAMESPACE = "PlatformPicklistCache";
	/**
	 * The two suffixes keep a definition's by-name and by-id entries apart under the shared
	 * NAMESPACE, so each definition can be cached twice, once under each key.
	 */
	protected static final String NAME_CACHE = "NameCache";
	protected static final String KEY_CACHE = "KeyCache";

	protected DurableCache cacheInstance;

	/**
	 * Protected constructor used by subclasses. Initialize with the supplied durable
	 * cache instance.
	 *
	 * @param cacheInstance
	 */
	protected AbstractPicklistDefinitionCache(DurableCache cacheInstance) {
		this.cacheInstance = cacheInstance;
	}

	/**
	 * Subclass specific implementation method to load the entire picklist cache.
	 *                
	 * @param userSession
	 * @throws PlatformException
	 */
	public abstract void loadPicklistCache(UserSession userSession) throws PlatformException;

	/**
	 * Subclass specific implementation method to load a single picklist definition by key.
	 *
	 * @param userSession
	 * @param definitionKey
	 * @return
	 * @throws PlatformException
	 */
	public abstract PicklistDefinitionDTO loadDefinition(UserSession userSession, LongKey definitionKey) throws PlatformException;
	
	/**
	 * Subclass specific implementation method to load a single picklist definition by name.
	 *
	 * @param definitionName
	 * @return
	 * @throws PlatformException
	 */
	public abstract PicklistDefinitionDTO loadDefinition(UserSession userSession, String definitionName) throws PlatformException;

	/**
	 * Get a picklist definition from the cache by key.
	 * 
	 * @param definitionKey
	 * @return
	 * @throws PlatformException 
	 */
	public PicklistDefinitionDTO getDefinition(UserSession userSession, LongKey definitionKey) throws PlatformException {
		
		// First try fetching the definition from the cache; otherwise
		// load it from the database.
		//
		PicklistDefinitionDTO result = (PicklistDefinitionDTO)cacheInstance.get(getDefinitionIdKey(definitionKey)); 
		// A miss (null) falls through to the subclass load, and whatever that returns is passed
		// back unchanged, including null.
		if (result == null) {
			result = loadDefinition(userSession, definitionKey);
		}
		
		return result;
	}
	
	/**
	 * Get a picklist definition from the cache by name.
	 * 
	 * @param definitionName
	 * @return
	 * @throws PlatformException 
	 */
	public PicklistDefinitionDTO getDefinition(UserSession userSession, String definitionName) throws PlatformException {
		
		// First try fetching the definition from the cache; otherwise
		// load it from the database.
		//
		PicklistDefinitionDTO result = (PicklistDefinitionDTO)cacheInstance.get(getDefinitionNameKey(definitionName)); 
		if (result == null) {
			result = loadDefinition(userSession, definitionName);
		}

		return result;
	}
	
	/**
	 * Retrieve all the picklist definitions in the cache.
	 *
	 * @return
	 * @throws PlatformException
	 */
	@SuppressWarnings("unchecked")
	public PicklistDefinitionDTO[] getAllDefinitions(UserSession userSession) throws PlatformException {
		
		// All picklist definitions are stored under the same key root, so the
		// retrieved data structure will be a Map of the entire cached data set.
		//
		Map<String, PicklistDefinitionDTO> keyMap = (Map)cacheInstance.get(getDefinitionIdRootKey());
		// An empty root map is treated like a miss and triggers a full reload, not an empty
		// result.
		if (keyMap != null && keyMap.size() > 0) {
			return keyMap.values().toArray(new PicklistDefinitionDTO[keyMap.size()]);
		}

		// After the full load the root is read again; if nothing is stored under it, the result is
		// null rather than an empty array.
		loadPicklistCache(userSession);
		keyMap = (Map)cacheInstance.get(getDefinitionIdRootKey());
		return keyMap != null ? keyMap.values().toArray(new PicklistDefinitionDTO[keyMap.size()]) : null;
	}

	/**
	 * Clear a picklist definition from the cache by key.
	 * 
	 * @param definitionKey
	 * @throws PlatformException 
	 */
	public void clearDefinition(LongKey definitionKey) throws PlatformException {
		
		// retrieve the current value from the cache and clear the definition (by both keys, if found)
		//
		DurableCacheKey keyIdk = getDefinitionIdKey(definitionKey); 
		// The name key can only be built from the cached value, so read it before clearing the id
		// entry; clearing first would lose the name.
		PicklistDefinitionDTO value = (PicklistDefinitionDTO)cacheInstance.get(keyIdk);
		if (value != null) {
			DurableCacheKey keyNameK = getDefinitionNameKey(value.getName());
			cacheInstance.clear(keyNameK);
		}

		// The id entry is cleared even when nothing was cached under it.
		cacheInstance.clear(keyIdk);
	}

	/**
	 * Clear a picklist definition from the cache by name.
	 * 
	 * @param definitionName
	 * @throws PlatformException 
	 */
	public void clearDefinition(String definitionName) throws PlatformException {
		
		// retrieve the current value from the cache and clear the definition (by both keys, if found)
		//
		DurableCacheKey keyNameK = getDefinitionNameKey(definitionName); 
		PicklistDefinitionDTO value = (PicklistDefinitionDTO)cacheInstance.get(keyNameK);
		if (value != null) {
			// The stored key is cast to LongKey, so the definition's key must be a LongKey.
			DurableCacheKey keyIdk = getDefinitionIdKey((LongKey)value.getKey());
			cacheInstance.clear(keyIdk);
		}

		cacheInstance.clear(keyNameK);
	}

	/**
	 * Create the cache key for the picklist definition by name.
	 * 
	 * @param definitionName
	 * @return
	 * @throws PlatformException
	 */
	public DurableCacheKey getDefinitionNameKey(String definitionName) throws PlatformException {
		// A null or empty name throws here with the invalid user name message, so lookups and
		// clears by such a name fail rather than miss.
		if (definitionName == null || definitionName.isEmpty()) {
            LocalizedMessage lm = PlatformUser.USER_NAME_INVALID(null);
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
		}
		
		//
		// key = "PlatformPicklistCache / {definitionName} / NameCache"
		//
		DurableCacheKey rootKey = new DurableCacheKey(NAMESPACE, definitionName);
		rootKey.add(NAME_CACHE);
		return rootKey;
	}
	
	/**
	 * Create the cache key for the picklist definition by id.
	 * 
	 * @param definitionKey
	 * @return
	 * @throws PlatformException
	 */
	public DurableCacheKey getDefinitionIdKey(LongKey definitionKey) throws PlatformException {

		String definitionId = null;
		// A null or incomplete key is rejected before getKeyValue is read.
		if (definitionKey == null || definitionKey.isKeyComplete() == false) {
            LocalizedMessage lm = PlatformUser.USER_KEY_INVALID(null);
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
		}

		// The id segment is the key value's toString, e.g. key value 42 gives
		// "PlatformPicklistCache / 42 / KeyCache".
		definitionId = definitionKey.getKeyValue().toString();
		
		//
		// key = "PlatformPicklistCache / {definitionId} / KeyCache"
		//
		DurableCacheKey rootKey = new DurableCacheKey(NAMESPACE, definitionId);
		rootKey.add(KEY_CACHE);
		return rootKey;
	}

	/**
	 * Create the cache key for the picklist definition name root.
	 * 
	 * @return
	 */
	public DurableCacheKey getDefinitionRootKey() {
		
		//
		// key = "PlatformPicklistCache / NameCache"
		//
		DurableCacheKey rootKey = new DurableCacheKey(NAMESPACE, null);
		rootKey.add(NAME_CACHE);
		return rootKey;
	}
	
	/**
	 * Create the cache key for the picklist definition id root.
     *
	 * @return
	 */
	public DurableCacheKey getDefinitionIdRootKey() {
		
		//
		// key = "PlatformPicklistCache / KeyCache"
		//
		DurableCacheKey rootKey = new DurableCacheKey(NAMESPACE, null);
		rootKey.add(KEY_CACHE);
		return rootKey;
	}
}
