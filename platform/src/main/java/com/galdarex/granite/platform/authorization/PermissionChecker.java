package com.galdarex.granite.platform.authorization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This class is used to validate permissions against a PermissionSet.
 * 
 * @see PermissionSet
 */
public class PermissionChecker
	implements Serializable
{
	private Long appId = null;
	private HashMap<String, Integer> perms = null;
	
	protected PermissionChecker(Long appId, HashMap<String, Integer> perms) {
		this.appId = appId;
		this.perms = perms;
	}
	
	public Long getApplicationId() {
		return appId;
	}
	
	public boolean hasPermission(PermissionSet userPerms, String permName) {
		// A user with no permission set holds no permissions.
		if (userPerms == null)
			return false;
		// perms maps a permission name to its bit position in a PermissionSet.
		Integer bit = perms.get(permName);
		if (bit == null) {
			// Permission is not known to this checker
			return false;
		}
		return userPerms.isSet(bit);
	}
	
	/**
	 * Return the list of permission names that are managed by this checker
	 */
	public List<String> getPermissionNames()
	{
		Set<String> set = perms.keySet();
		// A copy is returned, so callers cannot change the checker's map through it.
		return new ArrayList<String>(set);
	}
}
