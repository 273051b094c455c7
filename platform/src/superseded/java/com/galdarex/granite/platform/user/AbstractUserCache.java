/*
 * Serves user lookups from two maps held in a durable cache, one keyed by user name and one by
 * LongKey, each stored under its own cache key. Subclasses supply loadUsersCache, which must
 * rebuild and store both maps; each lookup here reads the cache first and, on a miss, calls it
 * once and reads again. The cache instance is chosen by the subclass constructor, so the same
 * lookup logic runs over whichever cache the subclass passes in.
 */
package com.galdarex.granite.platform.user;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.HashMap;

/**
 * Cache user data
 * 
 * 
 */
public abstract class AbstractUserCache
{
	protected static final String NAMESPACE = "PlatformUserCache";
	protected static final String NAME_CACHE = "NameCache";
	protected static final String KEY_CACHE = "KeyCache";
	
	/**
	 * The two keys share NAMESPACE and differ only by name, so the name map and the key map are
	 * stored and cleared separately.
	 */
	protected static final AbstractDurableCache.DurableCacheKey usersNameCacheKey = new AbstractDurableCache.DurableCacheKey(NAMESPACE, NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey usersKeyCacheKey = new AbstractDurableCache.DurableCacheKey(NAMESPACE, KEY_CACHE);
	
	protected DurableCache cacheInstance;
	
	protected AbstractUserCache(DurableCache cacheInstance)
	{
		this.cacheInstance = cacheInstance;
	}

	public abstract void loadUsersCache(UserSession session) throws PlatformException;

	/**
	 * Get a specific user
	 * 
	 * @param userSession
	 * @param key
	 * @return
	 * @throws PlatformException
	 */
	public UserDTO getUser(UserSession userSession, LongKey key) throws PlatformException
	{
		// The cast relies on loaders storing a HashMap keyed by LongKey under this key, as both
		// loaders in this package do.
		HashMap<LongKey, UserDTO> keyMap = (HashMap<LongKey, UserDTO>) cacheInstance.get(usersKeyCacheKey);

		if (keyMap != null)
		{
			UserDTO dto = keyMap.get(key);
			
			if (dto != null)
			{
				return dto;
			}
		}
		
		// A miss on either the map or the user triggers a full reload, so each lookup of a user
		// that does not exist reloads the whole cache and then returns null.
		loadUsersCache(userSession);
		keyMap = (HashMap<LongKey, UserDTO>) cacheInstance.get(usersKeyCacheKey);
		
		if (keyMap != null)
		{
			return keyMap.get(key);
		}
		
		return null;
	}

	/**
	 * Get a specific user
	 * 
	 * @param userSession
	 * @param name
	 * @return
	 * @throws PlatformException
	 */
	public UserDTO getUser(UserSession userSession, String name) throws PlatformException
	{
		HashMap<String, UserDTO> nameMap = (HashMap<String, UserDTO>) cacheInstance.get(usersNameCacheKey);

		if (nameMap != null)
		{
			UserDTO dto = nameMap.get(name);
			
			if (dto != null)
			{
				return dto;
			}
		}
		
		loadUsersCache(userSession);
		nameMap = (HashMap<String, UserDTO>) cacheInstance.get(usersNameCacheKey);
		
		if (nameMap != null)
		{
			return nameMap.get(name);
		}
		
		return null;
	}

	/**
	 * Get all users
	 * 
	 * @param userSession
	 * @return
	 * @throws PlatformException
	 */
	public UserDTO[] getAllUsers(UserSession userSession) throws PlatformException
	{
		HashMap<LongKey, UserDTO> keyMap = (HashMap<LongKey, UserDTO>) cacheInstance.get(usersKeyCacheKey);

		if (keyMap != null)
		{
			// A reload happens only when the map is absent; a present but empty map yields an
			// empty array, and the array order follows HashMap iteration, so it is unspecified.
			return keyMap.values().toArray(new UserDTO[keyMap.size()]);
		}
		
		loadUsersCache(userSession);
		keyMap = (HashMap<LongKey, UserDTO>) cacheInstance.get(usersKeyCacheKey);
		
		if (keyMap != null)
		{
			return keyMap.values().toArray(new UserDTO[keyMap.size()]);
		}
		
		return null;
	}
}
