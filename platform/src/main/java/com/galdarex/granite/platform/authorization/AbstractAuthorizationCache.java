/*
 * Keeps two whole-set entries in a shared durable cache: one maps every permission key to its
 * PermissionDTO, the other maps every role key to its RoleDTO. Each getter reads its entry first.
 * If the entry or the wanted item is missing, it calls the subclass's load method and reads again.
 * Subclasses therefore decide where the data comes from, but must store a map of the expected type
 * under the same static key.
 */
package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.HashMap;

/**
 * Base class for the caches of all application permissions and roles, keyed
 * by their LongKey.
 */
public abstract class AbstractAuthorizationCache
{
  protected static final String NAMESPACE = "PlatformAuthorizationCache";
  protected static final String ALL = "All";
  protected static final String PERMISSIONS = "Permissions";
  protected static final String ROLES = "Roles";
  
  /**
   * Both keys are built once and shared by every subclass, so a load in one place and a read in
   * another meet at the same cache entry. They differ only in the PERMISSIONS or ROLES part added
   * after the namespace and ALL.
   */
  protected static final DurableCacheKey allPermissionsCacheKey = new DurableCacheKey(NAMESPACE, ALL).add(PERMISSIONS);
  protected static final DurableCacheKey allRolesCacheKey = new DurableCacheKey(NAMESPACE, ALL).add(ROLES); 

  protected DurableCache cacheInstance;

  protected AbstractAuthorizationCache(DurableCache cacheInstance)
  {
    this.cacheInstance = cacheInstance;
  }

  /**
   * Implementations must put a HashMap from LongKey to PermissionDTO under allPermissionsCacheKey,
   * because the getters cast whatever they read there to that type.
   */
  public abstract void loadApplicationPermissionsCache(UserSession userSession)
      throws PlatformException;

  public abstract void loadApplicationRolesCache(UserSession userSession)
      throws PlatformException;

  /**
   * Returns the permission with the given key, loading the cache if the
   * permission is not found.
   */
  public PermissionDTO getApplicationPermission(UserSession userSession,
      LongKey key) throws PlatformException
  {
    HashMap<LongKey, PermissionDTO> keyMap = (HashMap<LongKey, PermissionDTO>) cacheInstance
        .get(allPermissionsCacheKey);
    if (keyMap != null)
    {
      PermissionDTO dto = keyMap.get(key);
      if (dto != null)
      {
        return dto;
      }
    }
    // Reached on a missing map or a missing key. A key that the fresh load still lacks therefore
    // reloads the whole set on every call and then yields null.
    loadApplicationPermissionsCache(userSession);
    keyMap = (HashMap<LongKey, PermissionDTO>) cacheInstance
        .get(allPermissionsCacheKey);
    if (keyMap != null)
    {
      return keyMap.get(key);
    }
    return null;
  }

  public PermissionDTO[] getAllApplicationPermissions(UserSession userSession)
      throws PlatformException
  {
    HashMap<LongKey, PermissionDTO> keyMap = (HashMap<LongKey, PermissionDTO>) cacheInstance
        .get(allPermissionsCacheKey);
    // An existing but empty map returns an empty array without reloading; only an absent entry
    // triggers a load.
    if (keyMap != null)
    {
      return keyMap.values().toArray(new PermissionDTO[keyMap.size()]);
    }
    loadApplicationPermissionsCache(userSession);
    keyMap = (HashMap<LongKey, PermissionDTO>) cacheInstance
        .get(allPermissionsCacheKey);
    if (keyMap != null)
    {
      return keyMap.values().toArray(new PermissionDTO[keyMap.size()]);
    }
    // Null, not an empty array, when the load stored nothing under the key.
    return null;
  }

  public RoleDTO getApplicationRole(UserSession userSession, LongKey key)
      throws PlatformException
  {
    HashMap<LongKey, RoleDTO> keyMap = (HashMap<LongKey, RoleDTO>) cacheInstance
        .get(allRolesCacheKey);
    if (keyMap != null)
    {
      RoleDTO dto = keyMap.get(key);
      if (dto != null)
      {
        return dto;
      }
    }
    loadApplicationRolesCache(userSession);
    keyMap = (HashMap<LongKey, RoleDTO>) cacheInstance.get(allRolesCacheKey);
    if (keyMap != null)
    {
      return keyMap.get(key);
    }
    return null;
  }

  public RoleDTO[] getAllApplicationRoles(UserSession userSession)
      throws PlatformException
  {
    HashMap<LongKey, RoleDTO> keyMap = (HashMap<LongKey, RoleDTO>) cacheInstance
        .get(allRolesCacheKey);
    if (keyMap != null)
    {
      return keyMap.values().toArray(new RoleDTO[keyMap.size()]);
    }
    loadApplicationRolesCache(userSession);
    keyMap = (HashMap<LongKey, RoleDTO>) cacheInstance.get(allRolesCacheKey);
    if (keyMap != null)
    {
      return keyMap.values().toArray(new RoleDTO[keyMap.size()]);
    }
    return null;
  }

}
