/*
 * Maps permission names to bit positions for an application and builds each role's permission bits
 * from its stored role record. Role permission sets are kept in the shared distributed durable
 * cache under one namespace, with the sub-key "roleId:appId". A lookup in getPermissionsForRole
 * checks the cache first and only queries the role on a miss. invalidateCache clears that
 * namespace. The platform-wide checker is built once, from the core platform application's
 * permission map, and then reused from a static field.
 */
package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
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

public class Permissions
{
   private static final String PERMISSION_NAMESPACE = "$platform$.permissions";

   private static DistributedDurableCache rolePermissionCache = DistributedDurableCache.getInstance();

   private static RoleDAO roleDAO = DAOSingletonFactory.getDAO(RoleDAO.class);

   private static PermissionDAO permDAO = DAOSingletonFactory.getDAO(PermissionDAO.class);

   private static PermissionChecker platformChecker = null;

   /**
    * Restricts role queries to the permissions field, so only the data needed to build the bit set
    * is loaded.
    */
   private static final FetchSet roleFetchSet = FetchSet.getFetchSet(roleDAO, new int[] { RoleDTO.FIELD_Permissions });

   /**
    * Restricts permission queries to name and bit position, which are the only two fields the
    * name-to-bit map uses.
    */
   private static final FetchSet permFetchSet = FetchSet.getFetchSet(permDAO, new int[] { PermissionDTO.FIELD_Name, PermissionDTO.FIELD_BitPosition });

   private Permissions()
   {
      
   }
   
   public static HashMap<String, Integer> getPermissionMapForApplication(DsReference ds, Long appId) throws PlatformException, SQLException
   {
      PermissionDTO query = new PermissionDTO();
      // A null id and an id of 0 are handled the same way: both leave the application id unset on
      // the query.
      query.setApplicationId(appId == null || appId == 0 ? null : appId);
      List<PermissionDTO> dtos = permDAO.get(ds, query, permFetchSet);
      // Pre-sized to the number of rows; if two rows share a name, the later row's bit position
      // replaces the earlier one in the map.
      HashMap<String, Integer> map = new HashMap<String, Integer>(dtos.size());
      for (PermissionDTO dto : dtos)
      {
         map.put(dto.getName(), dto.getBitPosition());
      }
      return map;
   }

   public static PermissionChecker getPermissionCheckerForApplication(DsReference ds, Long appId) throws PlatformException, SQLException
   {
      return new PermissionChecker(appId, getPermissionMapForApplication(ds, appId));
   }

   public static PermissionSet getPermissionsForRole(DsReference ds, Long roleId, Long appId) throws PlatformException, SQLException
   {
      StringBuilder sb = new StringBuilder();
      // The cache sub-key joins the raw arguments, so role 5 with appId null gives "5:null" and
      // with appId 0 gives "5:0". These are two separate cache entries even though both run the
      // same query.
      sb.append(roleId).append(":").append(appId);

      AbstractDurableCache.DurableCacheKey key = new AbstractDurableCache.DurableCacheKey(PERMISSION_NAMESPACE, sb.toString());

      PermissionSet set = (PermissionSet) rolePermissionCache.get(key);
      if (set == null)
      {
         set = getRolePermissionsFromDtos(ds, roleId, appId);
         // Every result is stored on a miss, including the set built for a role that was not
         // found, so later calls skip the query.
         rolePermissionCache.put(key, set);
      }
      return set;
   }

   public static void invalidateCache()
   {
      // The key carries only the namespace, so the clear is aimed at the permission namespace
      // rather than at a single "roleId:appId" entry.
      AbstractDurableCache.DurableCacheKey key = new AbstractDurableCache.DurableCacheKey(PERMISSION_NAMESPACE, null);
      rolePermissionCache.clear(key);
   }

   private static PermissionSet getRolePermissionsFromDtos(DsReference ds, Long roleId, Long appId) throws PlatformException, SQLException
   {
      RoleDTO query = new RoleDTO();
      query.setRoleId(roleId);
      query.setApplicationId(appId == null || appId == 0 ? null : appId);

      List<RoleDTO> role = roleDAO.get(ds, query, roleFetchSet);
      // When no role matches, the result is a PermissionSet wrapping null rather than an empty
      // BitSet.
      if (role.size() == 0)
      {
         return new PermissionSet(null);
      }
      BitSet perms = new BitSet();

      // Only the first matching role is used; each linked permission turns on its bit, so
      // positions 0 and 3 give the bits {0, 3}.
      for (PermissionDTO dto : role.get(0).getPermissions())
      {
         perms.set(dto.getBitPosition());
      }

      return new PermissionSet(perms);
   }

   public static PermissionChecker getPlatformPermissionChecker(DsReference ds) throws FatalException
   {
      // The checker is built on the first call, and the data source passed then is the one used;
      // later calls return the same checker whatever ds they pass.
      if (platformChecker == null)
      {
         try
         {
            platformChecker = getPermissionCheckerForApplication(ds, Constants.CORE_PLATFORM_APPLICATION_ID);
         }
         catch (PlatformException e)
         {
            // Both checked failures are wrapped in the same FatalException, so callers only have
            // to handle one exception type.
            throw new FatalException("Permissions.getPlatformPermissionChecker() can't get permissions", e);
         }
         catch (SQLException e)
         {
            throw new FatalException("Permissions.getPlatformPermissionChecker() can't get permissions", e);
         }
      }
      return platformChecker;
   }

   /**
    * Standalone exercise: it opens a MySQL data source and loads roles 1 and 2 with no application
    * filter. It then checks "LockBreak" against application 1's map, discards the results, and
    * exits with status 0 even after an exception.
    */
   public static void main(String[] args)
   {
      Properties dbprops = new Properties();
      dbprops.setProperty("host", "localhost");
      dbprops.setProperty("database", "platform");
      dbprops.setProperty("user", "root");
      dbprops.setProperty("password", "root");

      try
      {
         DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);

         PermissionSet suPerms = Permissions.getPermissionsForRole(ds, 1L, null);
         PermissionSet guestPerms = Permissions.getPermissionsForRole(ds, 2L, null);

         PermissionChecker checker = Permissions.getPermissionCheckerForApplication(ds, 1L);

         boolean flag = checker.hasPermission(suPerms, "LockBreak");
         flag = checker.hasPermission(guestPerms, "LockBreak");

         guestPerms.isSet(1);

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      System.exit(0);
   }
}
