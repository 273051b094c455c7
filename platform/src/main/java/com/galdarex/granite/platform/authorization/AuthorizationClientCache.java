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
 * <p>
 * Provides application permission caching to client applications.
 * </p>
 * <p>
 * This class provides application permission caching for client applications, loading the data through the
 * Authorizer bean.
 * </p>
 * 
 */
public class AuthorizationClientCache extends AbstractAuthorizationCache {

	/** Singleton instance */
	private static final AuthorizationClientCache singleton = new AuthorizationClientCache();

	/**
	 * Class constructor
	 */
	private AuthorizationClientCache() {
		// Client caches are backed by the local DurableCache; the server variant uses the
		// distributed one.
		super(DurableCache.getInstance());
	}

	/**
	 * Static accessor for the authorization cache
	 * 
	 * @return The static instance of the authorization cache
	 */
	public static AuthorizationClientCache getInstance() {
		return singleton;
	}

	/**
	 * Loads the application permissions cache for client applications
	 * 
	 * @param userSession
	 *            User session attributes
	 * @throws PlatformException
	 *             Thrown if an error occurs retrieving application permissions
	 */
	@Override
	public void loadApplicationPermissionsCache(UserSession userSession) throws PlatformException {
		Authorizer authorizer = null;

		try {
			// A new Authorizer bean is created for each load and released in the finally block.
			authorizer = PlatformReferenceItem.getInstance().getAuthorizerHome().create();
			PermissionDTO[] permissions = authorizer.getAllApplicationPermissions(userSession);

			HashMap<LongKey, PermissionDTO> keyMap = new HashMap<LongKey, PermissionDTO>();

			for (PermissionDTO permission : permissions) {
				// If two permissions share a key, the later one replaces the earlier.
				keyMap.put((LongKey) permission.getKey(), permission);
			}

			// The whole permission map is replaced as one entry. On CreateException or
			// RemoteException this point is never reached, and the cache keeps what it held
			// before.
			cacheInstance.clear(allPermissionsCacheKey);
			cacheInstance.put(allPermissionsCacheKey, keyMap);
		} catch (CreateException e) {
			throw new PlatformException(e);
		} catch (RemoteException e) {
			throw new PlatformException(e);
		} finally {
			try {
				if (authorizer != null) {
					// The bean is released even when loading failed.
					authorizer.remove();
				}
			} catch (Exception e) {
				// Ignore failures releasing the bean
			}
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
		Authorizer authorizer = null;

		try {
			// Same pattern as the permission load: one bean per call, released in finally, and a
			// failure leaves the previous roles in place.
			authorizer = PlatformReferenceItem.getInstance().getAuthorizerHome().create();
			RoleDTO[] roles = authorizer.getAllApplicationRoles(userSession);

			HashMap<LongKey, RoleDTO> keyMap = new HashMap<LongKey, RoleDTO>();

			for (RoleDTO role : roles) {
				keyMap.put((LongKey) role.getKey(), role);
			}

			cacheInstance.clear(allRolesCacheKey);
			cacheInstance.put(allRolesCacheKey, keyMap);
		} catch (CreateException e) {
			throw new PlatformException(e);
		} catch (RemoteException e) {
			throw new PlatformException(e);
		} finally {
			try {
				if (authorizer != null) {
					authorizer.remove();
				}
			} catch (Exception e) {
				// Ignore failures releasing the bean
			}
		}
	}
}
