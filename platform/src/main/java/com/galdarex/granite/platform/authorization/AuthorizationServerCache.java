package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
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
 * <p>
 * Provides application permission caching to server applications.
 * </p>
 * <p>
 * This class provides application permission caching for server applications.
 * </p>
 * 
 */
public class AuthorizationServerCache extends AbstractAuthorizationCache {

	/** Singleton instance */
	private static final AuthorizationServerCache singleton = new AuthorizationServerCache();

	/**
	 * Class constructor
	 */
	private AuthorizationServerCache() {
		// Server caches use DistributedDurableCache, so every load replaces the shared entries.
		super(DistributedDurableCache.getInstance());
	}

	/**
	 * Static accessor for the authorization cache
	 * 
	 * @return The static instance of the authorization cache
	 */
	public static AuthorizationServerCache getInstance() {
		return singleton;
	}

    /**
     * Loads an application permission from the cache
     * 
     * @param userSession
     *            User session attributes
     * @param application
     *            Application key
     * @param permissionName
     *            Permission name to be retrieved
     * @return Permission instance
     * @throws PlatformException
     *             Thrown if an error occurs retrieving the permission
     */
    public PermissionDTO getApplicationPermission(UserSession userSession, LongKey application, String permissionName) throws PlatformException {
        // The key text is the application id, the same String.valueOf(applicationId) used when the
        // key is built during loading.
        AbstractDurableCache.DurableCacheKey applicationKey = new AbstractDurableCache.DurableCacheKey("PlatformAuthorizationCache", String.valueOf(application.getKeyValue()));
        HashMap<String, PermissionDTO> permMap = (HashMap<String, PermissionDTO>)cacheInstance.get(applicationKey);
        if (null != permMap) {
            // Look for permissionName in the permissions map
            PermissionDTO dto = permMap.get(permissionName);
            if (null != dto) {
                return dto;
            }
        }
        // If we're here, we either didn't find the PermissionDTO for this application that
        // matched the permission name, or we didn't find this application in the cache.
        // Try to reload the application permissions again and try again.
        loadApplicationPermissionsCache(userSession);
        permMap = (HashMap<String, PermissionDTO>)cacheInstance.get(applicationKey);
        if (null != permMap) {
            return permMap.get(permissionName);
        }
        return null;
    }
    
	/**
	 * Loads the application permissions cache for server applications
	 * 
	 * @param userSession
	 *            User session attributes
	 * @throws PlatformException
	 *             Thrown if an error occurs retrieving application permissions
	 */
	@Override
	public void loadApplicationPermissionsCache(UserSession userSession) throws PlatformException {
		try {
			PermissionDAO dao = DAOSingletonFactory.getDAO(PermissionDAO.class);
			DsReference ds = userSession.getPlatformContext().getDsReference();
			// An empty filter DTO fetches every permission for every application.
			ArrayList<PermissionDTO> permissions = dao.get(ds, new PermissionDTO());

			HashMap<LongKey, PermissionDTO> keyMap = new HashMap<LongKey, PermissionDTO>();
            HashMap<Long, AbstractDurableCache.DurableCacheKey> appKeyMap = new HashMap<Long, AbstractDurableCache.DurableCacheKey>();
            HashMap<String, PermissionDTO> appPermMap = new HashMap<String, PermissionDTO>();
            HashMap<AbstractDurableCache.DurableCacheKey, HashMap<String, PermissionDTO>> appMap = new HashMap<AbstractDurableCache.DurableCacheKey, HashMap<String, PermissionDTO>>();

			for (PermissionDTO permission : permissions) {
				keyMap.put((LongKey) permission.getKey(), permission);
                // Cache the permission name to the PermissionDTO so that it can be looked up in a non-linear fashion
                AbstractDurableCache.DurableCacheKey applicationKey = appKeyMap.get(permission.getApplicationId());
                if (null == applicationKey) {
                    applicationKey = new AbstractDurableCache.DurableCacheKey("PlatformAuthorizationCache", String.valueOf(permission.getApplicationId()));
                    appKeyMap.put(permission.getApplicationId(), applicationKey);
                }
                appPermMap = appMap.get(applicationKey);
                if (null == appPermMap) {
                    appPermMap = new HashMap<String, PermissionDTO>();
                    appMap.put(applicationKey, appPermMap);
                }
                // A duplicate permission name within one application keeps the last DTO read.
                appPermMap.put(permission.getName(), permission);
			}
            
            // Cache off the application -> permission map
            for (AbstractDurableCache.DurableCacheKey key : appMap.keySet()) {
                // An existing entry is removed before the put so that the new map replaces it (clear would empty
                // the whole node, the other applications' maps with it).
                if (null != cacheInstance.get(key)) {
                    cacheInstance.invalidate(key);
                }
                cacheInstance.put(key, appMap.get(key));
            }
            
            if (null != cacheInstance.get(allPermissionsCacheKey)) {
                cacheInstance.clear(allPermissionsCacheKey);
            }
            // The key-indexed map of all permissions is stored after the per-application maps.
            cacheInstance.put(allPermissionsCacheKey, keyMap);
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession, "AuthorizationServerCache.loadApplicationPermissionsCache", se);
		}
	}

	/**
	 * Load the cache of application roles.
	 * 
	 * @param userSession
	 *            User session attributes
	 * @throws PlatformException
	 *             Thrown if an error occurs retrieving application roles
	 */
	@Override
	public void loadApplicationRolesCache(UserSession userSession) throws PlatformException {
		try {
			RoleDAO dao = DAOSingletonFactory.getDAO(RoleDAO.class);
			DsReference ds = userSession.getPlatformContext().getDsReference();
			ArrayList<RoleDTO> roles = dao.get(ds, new RoleDTO());

			HashMap<LongKey, RoleDTO> keyMap = new HashMap<LongKey, RoleDTO>();

			for (RoleDTO role : roles) {
				keyMap.put((LongKey) role.getKey(), role);
			}

			if (null != cacheInstance.get(allRolesCacheKey)) {
				cacheInstance.clear(allRolesCacheKey);
			}
			// The role map is replaced as one entry, matching the permission load.
			cacheInstance.put(allRolesCacheKey, keyMap);
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession, "AuthorizationServerCache.loadApplicationRolesCache", se);
		}
	}
}
