/*
 * Caches user DTOs in a DurableCache under two keys per user: one built from the user name and one
 * from the id key, both inside NAMESPACE and tagged NAME_CACHE or KEY_CACHE. Lookups try the cache
 * first and fall back to the subclass loaders on a miss. getAllUsers reads the value stored at the
 * id root key as a map and triggers a full load when it is missing or empty. Clearing by either id
 * or name removes both entries so the pair stays in step.
 */
package com.galdarex.granite.platform.user;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformUser;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.Map;

/**
 * The Class AbstractUserCache = a simple User Cache.
 *
 */
public abstract class AbstractUserCache
{
    protected static final String NAMESPACE = "PlatformUserCache";
    protected static final String NAME_CACHE = "NameCache";
    protected static final String KEY_CACHE = "KeyCache";
    
    /**
     * Supplied by the subclass constructor and shared by every lookup, clear and subclass loader.
     */
    protected DurableCache cacheInstance;
    
    /**
     * Hide the constructor
     * 
     * @param cacheInstance the cache backing this user cache
     */
    protected AbstractUserCache(DurableCache cacheInstance)
    {
        this.cacheInstance = cacheInstance;
    }
    
    public abstract void loadUsersCache(UserSession userSession) throws PlatformException;
    
    public abstract UserDTO loadUser(UserSession userSession, LongKey id) throws PlatformException;
    
    public abstract UserDTO loadUser(UserSession userSession, String name) throws PlatformException;
    
    public UserDTO getUser(UserSession userSession, LongKey id) throws PlatformException {
        // 1> From cache
        UserDTO dto = (UserDTO) cacheInstance.get(getUserIdKey(id));
        // A null from the cache is a miss; the subclass loader may itself return null when no such
        // user exists.
        if (dto == null) {
            // 2> Load it
            dto = loadUser(userSession, id);
        }
        return dto;
    }
    
    public UserDTO getUser(UserSession userSession, String name) throws PlatformException {
        // 1> From cache
        UserDTO dto = (UserDTO) cacheInstance.get(getUserNameKey(name));
        if (dto == null) {
            // 2> Load it
            dto = loadUser(userSession, name);
        }
        return dto;
    }

    public UserDTO[] getAllUsers(UserSession userSession) throws PlatformException {
        // 1> First try the cache
        Map<LongKey, UserDTO> keyMap = (Map<LongKey, UserDTO>) cacheInstance.get(getUserIdRootKey());
        // An empty map counts as a miss, so a full reload runs before giving up.
        if (keyMap == null || keyMap.isEmpty()) {
            // 2> Load the cache
            loadUsersCache(userSession);
            // 3> Read the cache again
            keyMap = (Map<LongKey, UserDTO>) cacheInstance.get(getUserIdRootKey());
        }
        // If the reload still leaves nothing, null is returned rather than an empty array.
        return ((keyMap == null || keyMap.isEmpty()) ? null : keyMap.values().toArray(new UserDTO[keyMap.size()]));
    }
    
    
    public void clearUser(LongKey id) throws PlatformException {
        DurableCacheKey idKey = getUserIdKey(id);
        UserDTO dto = (UserDTO) cacheInstance.get(idKey);
        // Without a cached DTO the name is unknown, so neither key is cleared.
        if (dto != null) {
            DurableCacheKey nameKey = getUserNameKey(dto.getName());
            cacheInstance.clear(nameKey);
            cacheInstance.clear(idKey);
        }
    }

    public void clearUser(String name) throws PlatformException {
        DurableCacheKey nameKey = getUserNameKey(name);
        UserDTO dto = (UserDTO) cacheInstance.get(nameKey);
        if (dto != null) {
            // Casting assumes the user's key is a LongKey, the same type getUserIdKey requires.
            DurableCacheKey idKey = getUserIdKey((LongKey) dto.getKey());
            cacheInstance.clear(idKey);
            cacheInstance.clear(nameKey);
        }
    }

    public static DurableCacheKey getUserNameKey(String name) throws PlatformException {
        // Null or empty names are rejected here, so getUser and clearUser by name throw for them
        // too.
        if (name == null || name.isEmpty()) {
            LocalizedMessage lm = PlatformUser.USER_NAME_INVALID(null);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
        }
        
        DurableCacheKey key = new DurableCacheKey(NAMESPACE, name);
        key.add(NAME_CACHE);
        return key;
    }

    public static DurableCacheKey getUserIdKey(LongKey id) throws PlatformException {
        String idStr = null;
        // A null or incomplete key cannot produce a stable cache key, so it is rejected.
        if (id == null || id.isKeyComplete() == false) {
            LocalizedMessage lm = PlatformUser.USER_KEY_INVALID(null);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
        }
        // For example, a key value of 42 gives the key (NAMESPACE, "42") with KEY_CACHE added.
        idStr = id.getKeyValue().toString();        
        DurableCacheKey key = new DurableCacheKey(NAMESPACE, idStr);
        key.add(KEY_CACHE);
        return key;
    }
    
    public static DurableCacheKey getUserNameRootKey() {
        // A null identifier makes this a root key shared by all users rather than one user's key.
        DurableCacheKey key = new DurableCacheKey(NAMESPACE, null);
        key.add(NAME_CACHE);
        return key;
    }
    
    public static DurableCacheKey getUserIdRootKey() {
        DurableCacheKey key = new DurableCacheKey(NAMESPACE, null);
        key.add(KEY_CACHE);
        return key;
    }
}
