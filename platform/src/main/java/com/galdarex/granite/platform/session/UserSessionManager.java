/*
 * Builds user sessions and attaches per-application contexts, each carrying a role, a permission
 * bit set and domain-group membership. newUserSession fills the platform context from the user's
 * core-platform role, and registerApplicationContext later adds and activates one context per
 * application database. Both load the user through getUser, which first binds the session into the
 * request context and reads through the platform context's data source. So in standalone mode that
 * data source must be set before any lookup. Permissions come from the user's database-role
 * mappings, with each role's parent roles walked recursively into one shared BitSet.
 */
package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.authorization.PermissionSet;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.DomainGroupDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.DomainGroupDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.JndiNamer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UserSessionManager {
    public static UserSession newUserSession(Long platformUserId, String platformUserName) throws PlatformException {
        UserSession userSession = new UserSession(platformUserId, platformUserName);
        // The instance id is assigned before any lookup, so it is set even if loading the user or
        // role later throws.
        userSession.instanceId = PlatformAccess.getUniqueId();

        // This has to come before getUser, because getUser reads the user through the platform
        // context's data source reference.
        if (Configuration.isStandalone()) {
            userSession.getPlatformContext().setDsReference(Configuration.getStandaloneDsReference());
        }
        
        UserDTO user = getUser(userSession, platformUserId);
        
        /*
         * Get user's role in the CorePlatformApplication.
         */
        RoleAndPermissions roleAndPermissions = getRoleAndPermissionsForUser(
                userSession,
                Constants.CORE_PLATFORM_DATABASE_ID, Constants.CORE_PLATFORM_APPLICATION_ID, user);
        // The fallback gives the platform context an empty permission set rather than leaving
        // permissions unset.
        if (roleAndPermissions == null) {
            roleAndPermissions = new RoleAndPermissions();
            roleAndPermissions.permissions = new PermissionSet((BitSet) null);
        }
        // Set the permissions for the platformContext
        Context context = userSession.getPlatformContext();
		context.setRole(roleAndPermissions.role);
        context.setPermissions(roleAndPermissions.permissions);

        return userSession;
    }
    
    public static UserSession registerApplicationContext(UserSession userSession,
    		Long applicationId, String applicationName,
    		Long applicationUserId, String applicationUserName,
    		String applicationDbServerName, String applicationDbName) throws PlatformException {
    	
        // A null session skips all registration, and null is returned to the caller.
        if (userSession != null) {
        	// Need to convert the application and database references into ID's
        	DatabaseRegistryDTO[] databases = RegistrationServerCache.getInstance().getRegisteredDatabasesForApplication(
        			userSession,new LongKey(applicationId));
        	
        	// This stays 0 when no registered database's name equals applicationDbName. For
        	// example, databases "sales" and "hr" with applicationDbName "hr" take hr's id, while
        	// "crm" would keep 0 and dto null.
        	Long databaseId = 0L;
        	// Match supplied db name to an id..
        	DatabaseRegistryDTO dto = null;
        	if(databases != null){
        		for(DatabaseRegistryDTO database : databases){
        			if(database.getName().equals(applicationDbName)){
        				databaseId = database.getDatabaseId();
        				dto = database;
        				break;
        			}
        		}
        	}
        	
        	// When no registry entry matched, dto is null and the JNDI name is derived from the
        	// server and database names.
        	String jndiName = getJndiName(applicationDbServerName, applicationDbName, dto);
        	userSession.registerApplicationContext(applicationId, applicationName,
        			applicationUserId,applicationUserName,applicationDbServerName,applicationDbName,
        			databaseId,jndiName);

        	// The context is fetched back after registering because every later step sets values
        	// on it. It becomes the active context before the role and domain-group lookups run.
        	Context context = userSession.getApplicationContext(applicationId, applicationDbServerName, applicationDbName);
        	
        	// Set the new context to be the active context
        	userSession.setActiveContext(context);
        	
        	/*
			 * Get user's role and domain group membership values for the Application
			 */
            UserDTO user = getUser(userSession, applicationUserId);
            
            // Retrieve default domain group associated with application
            if(user != null && user.getDefaultModifyDomainGroup() != null && !user.getDefaultModifyDomainGroup().isEmpty())
            	context.setDefaultModifyDomainGroup(user.getDefaultModifyDomainGroup().get(0).getID());
            
            // As with the modify group above, only the first listed query group's ID is used. Any
            // later entries are ignored.
            if(user != null && user.getDefaultQueryDomainGroup() != null && !user.getDefaultQueryDomainGroup().isEmpty())
            	context.setDefaultQueryDomainGroup(user.getDefaultQueryDomainGroup().get(0).getID());

            // Set the permissions for the applicationContext
            RoleAndPermissions roleAndPermissions = getRoleAndPermissionsForUser(
                    userSession, databaseId, applicationId, user);
            
            // Set the domain group membership values for the applicationContext
            List<Long> domainGroupMembership = getDomainGroupMembership(
                    userSession, applicationName, applicationDbName, applicationDbServerName, applicationId, user);
            
            // A null role leaves any role already on the context in place. Permissions, however,
            // are always replaced, and an empty set is used when none were found.
            if (roleAndPermissions.role != null) {
                context.setRole(roleAndPermissions.role);
            }
            if (roleAndPermissions.permissions != null) {
                context.setPermissions(roleAndPermissions.permissions);
            }else{
            	// Set to blank bitset if roleandpermissions is null
            	context.setPermissions(new PermissionSet((BitSet)null));
            }
            
            // Membership is kept if the context already has a list, so registering the same
            // context again does not overwrite it, although the query above still runs.
            if (context.getDomainGroupMembership() == null) {
                context.setDomainGroupMembership(domainGroupMembership);
            }
        }
        return userSession;
    }
    
    // if we could not find the database registry DTO, then only other place to get jndi is using context info
    // however, if jndiName is not provided there, and there is valid dto value, then we should use default pattern one more time for that value
	private static String getJndiName(String applicationDbServerName,
			String applicationDbName, DatabaseRegistryDTO databaseregistryDto) {
		// A non-empty JNDI name from the registry always wins. Otherwise the name is derived by
		// JndiNamer from the server and database names, also when the registry entry exists but
		// its JNDI name is empty.
		if(databaseregistryDto != null && !StringUtils.isEmpty(databaseregistryDto.getJndiName())){
			return databaseregistryDto.getJndiName();
		}
		
		return JndiNamer.getDatasourceName(applicationDbServerName, applicationDbName);
	}

    /**
     * Unregister all application contexts of an application
     */
    public static UserSession unregisterApplicationContexts(UserSession userSession, Long applicationId) {
        // A null session is returned unchanged and nothing is unregistered.
        if (userSession != null) {
            userSession.unregisterApplicationContexts(applicationId);
        }
        return userSession;
    }
    
    /**
     * Unregister a specific application context
     */
    public UserSession unregisterApplicationContext(UserSession userSession, Long applicationId, 
    		String applicationDbServerName,String applicationDbName) {
        // As with the static variant, a null session is returned as is.
        if (userSession != null) {
            userSession.unregisterApplicationContext(applicationId,applicationDbServerName,applicationDbName);
        }
        return userSession;
    }

    private static RoleAndPermissions getRoleAndPermissionsForUser(UserSession userSession, Long databaseId,
    		Long applicationId, UserDTO user) throws PlatformException {
        // When user is null, both fields stay null: no role and no permission set.
        RoleAndPermissions roleAndPermissions = new RoleAndPermissions();

        if (user != null) {
            // get the user's role name for the database whose database ID is databaseId
            List<UserDbRoleMapDTO> dbRoleMappings = user.getDbRoleMappings();

            BitSet bits = new BitSet();
            
            // Every mapping for databaseId contributes bits to the same BitSet, but the role kept
            // is the last match. For example, mappings (db 5, role A) and (db 5, role B) give role
            // B and the union of the bits of A and B.
            for (UserDbRoleMapDTO dbRoleMapping : dbRoleMappings) {
                if (dbRoleMapping.getDatabaseId().equals(databaseId)) {
                    RoleDTO role = AuthorizationServerCache.getInstance().getApplicationRole(
                            userSession, new LongKey(dbRoleMapping.getRoleId()));
                	roleAndPermissions.role=role;
                	
                	getPermissionsForRole(userSession, role, bits, applicationId);
                }
            }
            
            // These bits are for the permissions associated with the databaseId(applicationdb)
            // AND the permissions for the role associated with it..
            roleAndPermissions.permissions = new PermissionSet(bits);
        }
        return roleAndPermissions;
    }

    private static void getPermissionsForRole(UserSession userSession, RoleDTO role, BitSet permissions, 
    		Long applicationId) throws PlatformException {
        // The role is reloaded from the authorization cache by its key, so the permissions and
        // parent roles read below come from the cached role and not from the object passed in.
        role = AuthorizationServerCache.getInstance().getApplicationRole(userSession, (LongKey) role.getKey());

        List<PermissionDTO> perms = role.getPermissions();
        for (PermissionDTO perm : perms) {
        	// Only permissions of the requested application set a bit. For example, a permission
        	// at bit 3 for application 7 sets bit 3 only when applicationId is 7.
        	if(perm.getApplicationId().longValue() == applicationId.longValue()){
        		permissions.set(perm.getBitPosition().intValue());
        	}
        }
        
        List<RoleDTO> parentRoles = role.getParentRoles();
        // Parent roles add their bits to the same BitSet, so the result is the union over the
        // whole parent chain.
        for (RoleDTO parentRole : parentRoles) {
            getPermissionsForRole(userSession, parentRole, permissions, applicationId);
        }
    }

    private static List<Long> getDomainGroupMembership(UserSession userSession, String applicationName, String databaseName,
    		String databaseServerName, Long applicationId, UserDTO user) throws PlatformException {
        List<Long> domainGroupMembership = new ArrayList<Long>();
        /**
         * FIXME: Using applicationName seems wrong. But assume CPA's domain group is all-inclusive
         */
        if (applicationName.equals("com.galdarex.CorePlatformApplication")) {
            return domainGroupMembership;
        }
        if(user != null){
        	// The domain groups are read through the application context's data source, so the
        	// context must already be registered.
        	Context context = userSession.getApplicationContext(applicationId, databaseServerName, databaseName);
        	if (user.getDomains() != null && !user.getDomains().isEmpty()) {
        		DomainGroupDAO dao = DAOSingletonFactory.getDAO(DomainGroupDAO.class);
        		
        		List<DomainGroupDTO> results;
        		try {
        			results = dao.get(context.getDsReference(),new DomainGroupDTO(), FetchSet.FetchAll);
        		} catch (SQLException e) {
        			throw new PlatformException(e);
        		}
        		// loop through the domain groups for the application and select the ones where the user has membership in the domain
        		for (DomainGroupDTO dto : results) {
        			// A group is included when it shares at least one domain with the user. For
        			// example, user domains {A, B} and group domains {B, C} give a match, while
        			// groups with null domains are skipped.
        			if (dto.getDomains() != null && !Collections.disjoint(user.getDomains(),dto.getDomains())) {
        				domainGroupMembership.add(dto.getID());
        			}
        		}
        	}
        }

        return domainGroupMembership;
    }

    private static UserDTO getUser(UserSession userSession, Long userId) throws PlatformException {
        UserDAO userDAO = DAOSingletonFactory.getDAO(UserDAO.class);
        UserDTO user = null;
		try {
			// The request context must hold this session before the DAO lookup: a new one is set
			// up when there is none or it has no session, and otherwise its session is replaced.
			if(PlatformRequestContext.tryGetRequestContext() == null || PlatformRequestContext.tryGetRequestContext().getUserSession() == null){
				PlatformRequestContext.setUp(userSession,null);
			}else{
				PlatformRequestContext.replaceUserSession(userSession);
			}
			// The user is always read through the platform context's data source, even when the
			// lookup is made for an application user.
			user = userDAO.get(userSession.getPlatformContext().getDsReference(), new LongKey(userId));
		} catch (SQLException e) {
			throw new PlatformException(e);
		}
        return user;
    }
    
    /**
     * Holds a lookup's role and its permission bits together. Both stay null when no user was
     * found.
     */
    private static class RoleAndPermissions {
        private RoleDTO role;
        private PermissionSet permissions;
    }
}
