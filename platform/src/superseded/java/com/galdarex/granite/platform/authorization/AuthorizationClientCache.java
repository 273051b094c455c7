/*
 * Fills the shared authorization cache on the client by asking a remote Authorizer bean for every
 * permission and every role, storing each as a map keyed by LongKey. Each load creates a bean from
 * the platform reference's home and fetches the array. It builds the full map, and only then
 * clears and replaces the cache entry. The bean is removed in the finally block whether or not the
 * load succeeded. A single instance exists, backed by the local DurableCache.
 */
package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.ejb.Authorizer;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.CreateException;

/**
 * Client-side authorization cache, filled through the Authorizer bean.
 */
public class AuthorizationClientCache extends AbstractAuthorizationCache
{
  /**
   * Created when the class is initialised, so DurableCache.getInstance() must be usable at that
   * point.
   */
  private static final AuthorizationClientCache singleton = new AuthorizationClientCache();

  private AuthorizationClientCache()
  {
    super(DurableCache.getInstance());
  }
  
  public static AuthorizationClientCache getInstance()
  {
    return singleton;
  }

  @Override
  public void loadApplicationPermissionsCache(UserSession userSession)
      throws PlatformException
  {
    Authorizer authorizer = null;
    try
    {
      authorizer = PlatformReferenceItem.getInstance().getAuthorizerHome()
          .create();
      PermissionDTO[] permissions = authorizer
          .getAllApplicationPermissions(userSession);
      HashMap<LongKey, PermissionDTO> keyMap = new HashMap<LongKey, PermissionDTO>();
      for (PermissionDTO permission : permissions)
      {
        // The DTO key is cast to LongKey to match the getters' map type; two DTOs with equal keys
        // leave only the later one.
        keyMap.put((LongKey) permission.getKey(), permission);
      }
      // Clear and put run only after the whole map is built, so a remote failure above never
      // leaves a half-filled entry.
      cacheInstance.clear(allPermissionsCacheKey);
      cacheInstance.put(allPermissionsCacheKey, keyMap);
    }
    catch (CreateException ce)
    {
      // cache is left unchanged
      throw new PlatformException(ce);
    }
    catch (RemoteException re)
    {
      // cache is left unchanged
      throw new PlatformException(re);
    }
    finally
    {
      try
      {
        // Errors from remove are ignored so that they never replace the result or the exception of
        // the load itself.
        if (authorizer != null) authorizer.remove();
      }
      catch (Exception e)
      {
      }
    }
  }

  @Override
  public void loadApplicationRolesCache(UserSession userSession)
      throws PlatformException
  {
    Authorizer authorizer = null;
    try
    {
      authorizer = PlatformReferenceItem.getInstance().getAuthorizerHome()
          .create();
      RoleDTO[] roles = authorizer.getAllApplicationRoles(userSession);
      HashMap<LongKey, RoleDTO> keyMap = new HashMap<LongKey, RoleDTO>();
      for (RoleDTO role : roles)
      {
        keyMap.put((LongKey) role.getKey(), role);
      }
      cacheInstance.clear(allRolesCacheKey);
      cacheInstance.put(allRolesCacheKey, keyMap);
    }
    catch (CreateException ce)
    {
      // cache is left unchanged
      throw new PlatformException(ce);
    }
    catch (RemoteException re)
    {
      // cache is left unchanged
      throw new PlatformException(re);
    }
    finally
    {
      try
      {
        if (authorizer != null) authorizer.remove();
      }
      catch (Exception e)
      {
      }
    }
  }

}
