package com.galdarex.granite.platform.authorization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A PermissionChecker is an object that knows how to check to see if a given
 * PermissionSet contains any of a list of permissions that it knows about. A
 * PermissionChecker is associated with a particular application, and is used
 * to provide a simplified interface for checking permissions for that
 * application.
 */
public class PermissionChecker implements Serializable
{
  private Long                       appId = null;

  /** Permission name to bit position. */
  private HashMap<String, Integer>   perms = null;

  /**
   * Instances are built by Permissions from a name-to-bit map for one application.
   */
  protected PermissionChecker(Long appId, HashMap<String, Integer> perms)
  {
    this.appId = appId;
    this.perms = perms;
  }

  public Long getApplicationId()
  {
    return appId;
  }

  /**
   * Checks to see if a particular PermissionSet contains a permission that is
   * defined for the application with which this PermissionChecker is
   * associated.
   * 
   * @param userPerms
   *          PermissionSet containing the permissions to be checked (typically
   *          associated with a particular role for a particular user)
   * @param permName
   *          Name of the permission (action) being checked.
   * @return True if the permission set contains the named permission, false
   *         otherwise.
   */
  public boolean hasPermission(PermissionSet userPerms, String permName)
  {
    // A name that is not defined for this application gives false, not an error.
    Integer bit = perms.get(permName);
    if (bit == null)
    {
      return false;
    }
    else
    {
      // Bit positions here must match the ones used to build the PermissionSet. Both come from
      // PermissionDTO bit positions.
      return userPerms.isSet(bit.intValue());
    }
  }

  public List<String> getPermissionNames()
  {
    Set<String> set = perms.keySet();
    // Returns a copy in no particular order. Changing the list does not affect the checker.
    return new ArrayList<String>(set);
  }
}
