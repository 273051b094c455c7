/*
 * Turns permission and role rows into the bit-based PermissionChecker and PermissionSet objects. A
 * checker maps each permission name of an application to its bit position. A role's set has a bit
 * on for each permission linked to that role. Checking a role means looking up the name's bit in
 * the checker and testing it in the set. Role sets stay in the distributed durable cache until
 * invalidateCache is called, while the core platform checker is kept in a static field once built.
 */
package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.PermissionDAO;
import com.galdarex.granite.platform.dao.generated.RoleDAO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.util.Constants;

import java.sql.SQLException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Permissions is a utility class used to retrieve permissions that are
 * associated with a specific role and application. The permissions that are
 * returned are in an object of type PermissionSet. Role permissions are
 * cached per role and application.
 */
public class Permissions
{
  
  private static final String                 PERMISSION_NAMESPACE = "$platform$.permissions";
  
  /**
   * Static state is initialised when the class loads, so the cache instance and both DAOs must be
   * obtainable then.
   */
  private static DistributedDurableCache      rolePermissionCache = DistributedDurableCache.getInstance();
  
  private static RoleDAO                      roleDAO = (RoleDAO)DAOSingletonFactory.getDAO(RoleDAO.class);
  
  private static PermissionDAO                permDAO = (PermissionDAO)DAOSingletonFactory.getDAO(PermissionDAO.class);

  /** Lazily created checker for the core platform application. */
  private static PermissionChecker            platformChecker = null;

  // fetch flags of the related objects to load with roles and permissions
  private static final FetchSet               roleFetchSet = FetchSet.getFetchSet(roleDAO,new int[] {4});

  private static final FetchSet               permFetchSet = FetchSet.getFetchSet(permDAO,new int[] {2,4});
  
  private Permissions()
  {
    // NOOP
  }

  /**
   * Returns a map from permission name to bit position for the given
   * application. A null or zero application id is not used as a filter.
   */
  static public HashMap<String, Integer> getPermissionMapForApplication(
      DsReference ds, Long appId) throws PlatformException, SQLException
  {
    PermissionDTO query = new PermissionDTO();
    // A null or zero id leaves the filter unset, so the map covers all applications. A name shared
    // by two applications then keeps only the bit of whichever row comes last.
    query.setApplicationId(appId == null || appId.longValue() == 0 ? null : appId);
    List<PermissionDTO> dtos = permDAO.get(ds, query, permFetchSet);
    HashMap<String,Integer> map = new HashMap<String,Integer>(dtos.size());
    for (PermissionDTO dto : dtos)
      map.put(dto.getName(),dto.getBitPosition());
    return map;
  }

  static public PermissionChecker getPermissionCheckerForApplication(
      DsReference ds, Long appId) throws PlatformException, SQLException
  {
    return new PermissionChecker(appId,getPermissionMapForApplication(ds, appId));
  }
  
  static public PermissionSet getPermissionsForRole(DsReference ds,
      Long roleId, Long appId) throws PlatformException, SQLException
  {
    StringBuilder sb = new StringBuilder();
    sb.append(roleId).append(":").append(appId);
    // For role 5 and no application the text is "5:null"; for application 0 it is "5:0". Both run
    // the same query but are cached as separate entries.
    DurableCacheKey key = new DurableCacheKey(PERMISSION_NAMESPACE,sb.toString());
    PermissionSet set = (PermissionSet)rolePermissionCache.get(key);
    if (set == null)
    {
      set = getRolePermissionsFromDtos(ds, roleId, appId);
      // Any result is stored, including the empty set of a role that does not exist, so later
      // calls skip the database until the cache is cleared.
      rolePermissionCache.put(key, set);
    }
    return set;
  }
  
  static public void invalidateCache()
  {
    // The key carries only the namespace with a null name; which entries this removes is decided
    // by the cache's clear.
    DurableCacheKey key = new DurableCacheKey(PERMISSION_NAMESPACE,null);
    rolePermissionCache.clear(key);
  }
  
  static private PermissionSet getRolePermissionsFromDtos(DsReference ds,
      Long roleId, Long appId) throws PlatformException, SQLException
  {
    RoleDTO query = new RoleDTO();
    query.setRoleId(roleId);
    query.setApplicationId(appId == null || appId.longValue() == 0 ? null : appId);
    List<RoleDTO> role = roleDAO.get(ds, query,roleFetchSet);
    // No matching role yields a set with no bits, for which isSet is false at every position.
    if (role.size() == 0)
      return new PermissionSet(null);
    BitSet perms = new BitSet();
    // Only the first role returned is used. Permissions at bit positions 0 and 65 give a BitSet of
    // length 66 and a PermissionSet of two longs.
    for (PermissionDTO dto : role.get(0).getPermissions())
      perms.set(dto.getBitPosition().intValue());
    return new PermissionSet(perms);
  }
  
  static public PermissionChecker getPlatformPermissionChecker(DsReference ds) throws FatalException
  {
    if (platformChecker == null)
    {
      try
      {
        // Built once and reused. If building fails, the field stays null and the next call tries
        // again. Both failure types become a FatalException without the original cause.
        platformChecker = getPermissionCheckerForApplication(ds, Constants.CORE_PLATFORM_APPLICATION_ID);
      }
      catch (PlatformException e)
      {
        throw new FatalException("Permissions.getPlatformPermissionChecker() can't get permissions");
      }
      catch (SQLException e)
      {
        throw new FatalException("Permissions.getPlatformPermissionChecker() can't get permissions");
      }
    }
    return platformChecker;
  }
  
  /**
   * Runs a standalone check against a local MySQL database. It reads the sets of roles 1 and 2
   * with no application filter and tests the LockBreak permission of application 1 against them.
   * Results are not printed, only a thrown exception is, and the process exits either way.
   */
  static public void main(String[] args)
  {
    Properties dbprops = new Properties();
    dbprops.setProperty("host","localhost");
    dbprops.setProperty("database","platform");
    dbprops.setProperty("user","root");
    dbprops.setProperty("password","<password>");
    try
    {
      DsReference ds = DbUtils.getStandaloneDsReference("mysql",dbprops);
      PermissionSet suPerms = getPermissionsForRole(ds,1L,null);
      PermissionSet guestPerms = getPermissionsForRole(ds,2L,null);
      PermissionChecker checker = getPermissionCheckerForApplication(ds,1L);
      boolean flag = checker.hasPermission(suPerms,"LockBreak");
      flag = checker.hasPermission(guestPerms,"LockBreak");
      flag = guestPerms.isSet(1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    System.exit(0);
  }

}
