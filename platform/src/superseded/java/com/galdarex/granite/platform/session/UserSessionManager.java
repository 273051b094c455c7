package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.authorization.PermissionSet;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.user.UserServerCache;
import com.galdarex.granite.platform.util.Constants;

import java.util.BitSet;
import java.util.List;

/**
 * Static helpers that build a session and fill each context with the role and permission bits the
 * user holds on that context's database.
 */
public class UserSessionManager {
	/**
	 * Creates a userSession object associated with the platform's database
	 * 
	 */
	public static UserSession newUserSession(Long platformUserId,
			String platformUserName) throws PlatformException {
		// Create the session
		UserSession userSession = new UserSession(platformUserId,
				platformUserName);

		// Each session gets its own id from the platform, separate from the user id passed in.
		userSession.instanceId = PlatformAccess.getUniqueId();
		
		// Get the roles and permissions from the platform database
		RoleAndPermissions roleAndPermissions = getRoleAndPermissionsForUser(
				userSession, platformUserId,
				Constants.CORE_PLATFORM_DATABASE_ID);
		if (roleAndPermissions.permissions == null) {
			roleAndPermissions = new RoleAndPermissions();
			roleAndPermissions.permissions = new PermissionSet(null);
		}

		// Set the role and permissions for the platform context
		Context context = userSession.getPlatformContext();
		// A user with no mapping for the core platform database gets a null role and an empty
		// permission set here.
		context.setRole(roleAndPermissions.role);
		context.setPermissions(roleAndPermissions.permissions);

		// Return it to the caller
		return userSession;
	}

	/**
	 * Registers/updates an application's context to an existing userSession
	 * 
	 * 
	 */
	public static UserSession registerApplicationContext(
			UserSession userSession, Long applicationId, String applicationName,
			Long applicationUserId, String applicationUserName,
			String applicationDbServerName, String applicationDbName)
			throws PlatformException {
		if (userSession != null) {
			userSession.registerApplicationContext(applicationId,
					applicationName, applicationUserId, applicationUserName,
					applicationDbServerName, applicationDbName);
			// Get the application roles and permissions.
			// The database ID is looked up by name among the application's
			// registered databases, since it is needed to locate the user
			// role & permissions for the context
      DatabaseRegistryDTO[] databases = RegistrationServerCache
          .getInstance().getRegisteredDatabasesForApplication(userSession,
              new LongKey(applicationId));
			// This stays 0 when no registered database has the given name. The role lookup then
			// finds nothing unless some mapping has database id 0, and the context gets an empty
			// permission set.
			Long databaseId = 0L;

			if (databases != null) {
				for (DatabaseRegistryDTO database : databases) {
					// Names are compared exactly, with case, and the first matching database wins.
					if (database.getName().equals(applicationDbName)) {
						databaseId = database.getDatabaseId();
						break;
					}
				}
			}

			RoleAndPermissions roleAndPermissions = getRoleAndPermissionsForUser(
					userSession, applicationUserId, databaseId);

			// Set the application role and permissions
			Context context = userSession.getApplicationContext(applicationId,
					applicationDbServerName, applicationDbName);
			// Without a matching mapping the role is null, and the context keeps whatever role it
			// already had. Permissions, by contrast, are always replaced.
			if (roleAndPermissions.role != null)
				context.setRole(roleAndPermissions.role);
			if (roleAndPermissions.permissions != null)
				context.setPermissions(roleAndPermissions.permissions);
			else
				context.setPermissions(new PermissionSet(null));
		}
		return userSession;
	}

	/**
	 * Unregisters all contexts of an application from a userSession
	 * 
	 * @param userSession
	 * @param applicationId
	 * @return
	 */
	public static UserSession unregisterApplicationContexts(
			UserSession userSession, Long applicationId) {
		if (userSession != null)
			userSession.unregisterApplicationContexts(applicationId);
		return userSession;
	}

	/**
	 * Unregisters a single application context from a userSession
	 * 
	 * @param userSession
	 * @param applicationId
	 * @param applicationDbServerName
	 * @param applicationDbName
	 * @return
	 */
	public UserSession unregisterApplicationContext(UserSession userSession,
			Long applicationId, String applicationDbServerName,
			String applicationDbName) {
		if (userSession != null)
			userSession.unregisterApplicationContext(applicationId,
					applicationDbServerName, applicationDbName);
		return userSession;
	}

	/**
	 * Looks up the user's role for the given database and collects its
	 * permissions
	 * 
	 * @param userSession
	 * @param userId
	 * @param databaseId
	 * @return
	 */
	private static RoleAndPermissions getRoleAndPermissionsForUser(
			UserSession userSession, Long userId, Long databaseId)
			throws PlatformException {
		// The complete set of roles and permissions
		RoleAndPermissions roleAndPermissions = new RoleAndPermissions();

		// Get the user information so we can get the user role to database
		// mapping
		UserDTO user = UserServerCache.getInstance().getUser(userSession,
        new LongKey(userId));
		// An unknown user yields an object whose role and permissions are both null. This method
		// never returns null.
		if (user != null) {
			// For this user and database, get the role and corresponding
			// permissions
			List<UserDbRoleMapDTO> dbRoleMappings = user.getDbRoleMappings();
			// Only the first mapping for the database counts, because of the break below. Later
			// ones are ignored.
			for (UserDbRoleMapDTO dbRoleMapping : dbRoleMappings) {
				// Find the mapping for the input database
				if (dbRoleMapping.getDatabaseId().equals(databaseId)) {
					// Now get the permissions for this role
					// Get the roleDTO from the cache
					RoleDTO role = AuthorizationServerCache.getInstance()
							.getApplicationRole(userSession,
									new LongKey(dbRoleMapping.getRoleId()));
					roleAndPermissions.role = role;
					// Get the permission for this role
					BitSet bits = new BitSet();
					getPermissionsForRole(userSession, role, bits);
					roleAndPermissions.permissions = new PermissionSet(bits);
					break;
				}
			}
		}

		return roleAndPermissions;
	}

	/**
	 * Sets the bits of the role's permissions, including those of its parent
	 * roles
	 * 
	 * @param userSession
	 * @param role
	 * @param permissions
	 */
	private static void getPermissionsForRole(UserSession userSession,
			RoleDTO role, BitSet permissions) throws PlatformException {
		// Get the Permission & Parent Permissions for this role
		List<PermissionDTO> perms;
		List<RoleDTO> parentRoles;
		// Each role, parents included, is read again from the cache by its key before its
		// permissions are taken.
		role = AuthorizationServerCache.getInstance().getApplicationRole(
				userSession, (LongKey)role.getKey());
		perms = role.getPermissions();
		// Setting a bit twice has no effect, so a permission shared with a parent counts once.
		// Example: role bits 3 and 5 with parent bits 5 and 8 give {3, 5, 8}.
		for (PermissionDTO perm : perms)
			permissions.set(perm.getBitPosition().intValue());
		parentRoles = role.getParentRoles();
		// This recurses depth-first through every ancestor, adding into the same BitSet.
		for (RoleDTO parentRole : parentRoles)
			getPermissionsForRole(userSession, parentRole, permissions);
	}

	/**
	 * Holder for the lookup result. Both fields stay null when no mapping is found.
	 */
	private static class RoleAndPermissions {
		private RoleDTO role;
		private PermissionSet permissions;
	}
}
