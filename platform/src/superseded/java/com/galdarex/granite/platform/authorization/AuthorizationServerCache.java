/*
 * Fills the shared authorization cache on the server straight from the database, fetching every
 * row through the permission and role DAOs with a null query. Loading permissions stores the map
 * of all permissions by LongKey. It also stores one map per application, from permission name to
 * PermissionDTO, under a key made of the namespace and the application id. The extra
 * three-argument getter reads that per-application map with the same miss-then-reload pattern as
 * the base class. SQL failures become platform exceptions carrying the session and the method
 * name.
 */
package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.PermissionDAO;
import com.galdarex.granite.platform.dao.RoleDAO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Server-side authorization cache, filled from the database. Besides the
 * maps of all permissions and roles, it keeps one map per application from
 * permission name to permission.
 */
public class AuthorizationServerCache extends AbstractAuthorizationCache
{
  private static final AuthorizationServerCache singleton = new AuthorizationServerCache();
  
  private AuthorizationServerCache()
  {
    super(DistributedDurableCache.getInstance());
  }
  
  public static AuthorizationServerCache getInstance()
  {
    return singleton;
  }

  /**
   * Returns the named permission of the given application, loading the cache
   * if the permission is not found.
   */
  public PermissionDTO getApplicationPermission(UserSession userSession,
      LongKey application, String permissionName) throws PlatformException
  {
    // This key must render the same text as String.valueOf of the application id used when
    // loading. Otherwise the lookup never meets the stored map and every call reloads.
    DurableCacheKey applicationKey = new DurableCacheKey(NAMESPACE, application.toString());
    HashMap<String, PermissionDTO> permMap = (HashMap<String, PermissionDTO>) cacheInstance
        .get(applicationKey);
    if (permMap != null)
    {
      PermissionDTO dto = permMap.get(permissionName);
      if (dto != null)
      {
        return dto;
      }
    }
    // The whole permission set is reloaded, refreshing every per-application map and the
    // all-permissions map, not just this application's.
    loadApplicationPermissionsCache(userSession);
    permMap = (HashMap<String, PermissionDTO>) cacheInstance
        .get(applicationKey);
    if (permMap != null)
    {
      return permMap.get(permissionName);
    }
    return null;
  }
  
  @Override
  public void loadApplicationPermissionsCache(UserSession userSession)
    throws PlatformException
  {
    try
    {
      PermissionDAO dao = (PermissionDAO)DAOSingletonFactory.getDAO(PermissionDAO.class);
      DsReference ds = userSession.getPlatformContext().getDsReference();
      ArrayList<PermissionDTO> permissions = dao.get(ds,(PermissionDTO)null);
      HashMap<LongKey, PermissionDTO> keyMap = new HashMap<LongKey, PermissionDTO>();
      // One DurableCacheKey is reused per application id, so appMap lookups for the same
      // application always hit the same key object. For permissions with application ids 7, 7 and
      // 9, two keys and two name maps are made, and the first map holds two entries.
      HashMap<Long,DurableCacheKey> appKeyMap = new HashMap<Long,DurableCacheKey>();
      HashMap<String,PermissionDTO> appPermMap = new HashMap<String,PermissionDTO>();
      HashMap<DurableCacheKey,HashMap<String,PermissionDTO>> appMap = new HashMap<DurableCacheKey,HashMap<String,PermissionDTO>>();
      for (PermissionDTO permission : permissions)
      {
        keyMap.put((LongKey)permission.getKey(),permission);
        DurableCacheKey applicationKey = appKeyMap.get(permission.getApplicationId());
        if (applicationKey == null)
        {
          applicationKey = new DurableCacheKey(NAMESPACE,String.valueOf(permission.getApplicationId()));
          appKeyMap.put(permission.getApplicationId(),applicationKey);
        }
        appPermMap = (HashMap<String,PermissionDTO>)appMap.get(applicationKey);
        if (appPermMap == null)
        {
          appPermMap = new HashMap<String,PermissionDTO>();
          appMap.put(applicationKey,appPermMap);
        }
        // Within one application, a later permission with the same name replaces the earlier one.
        appPermMap.put(permission.getName(),permission);
      }
      // Per-application entries are written before the all-permissions map, each cleared and then
      // replaced.
      for (DurableCacheKey key : appMap.keySet())
      {
        cacheInstance.clear(key);
        cacheInstance.put(key,appMap.get(key));
      }
      cacheInstance.clear(allPermissionsCacheKey);
      cacheInstance.put(allPermissionsCacheKey, keyMap);
    }
    catch (SQLException se)
    {
      throw InternalExceptionFactory.sqlError(userSession,"AuthorizationServerCache.loadApplicationPermissionsCache",se);
    }
  }

  @Override
  public void loadApplicationRolesCache(UserSession userSession)
    throws PlatformException
  {
    try
    {
      RoleDAO dao = (RoleDAO)DAOSingletonFactory.getDAO(RoleDAO.class);
      DsReference ds = userSession.getPlatformContext().getDsReference();
      // A null query object asks the DAO for every role.
      ArrayList<RoleDTO> roles = dao.get(ds,(RoleDTO)null);
      HashMap<LongKey, RoleDTO> keyMap = new HashMap<LongKey, RoleDTO>();
      for (RoleDTO role : roles)
      {
        keyMap.put((LongKey)role.getKey(),role);
      }
      cacheInstance.clear(allRolesCacheKey);
      cacheInstance.put(allRolesCacheKey, keyMap);
    }
    catch (SQLException se)
    {
      throw InternalExceptionFactory.sqlError(userSession,"AuthorizationServerCache.loadApplicationRolesCache",se);
    }
  }

}
