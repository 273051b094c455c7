package com.galdarex.granite.platform.user;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The Class UserServerCache.
 *
 */
public class UserServerCache extends AbstractUserCache
{
    /**
     * Single shared instance backed by the distributed cache, shared across servers.
     */
    private static final UserServerCache singleton = new UserServerCache();
    
    // Get the user dao
    private UserDAO dao = DAOSingletonFactory.getDAO(UserDAO.class);
    
    /**
     * Hide the constructor
     */
    private UserServerCache()
    {
        super(DistributedDurableCache.getInstance());
    }

    public static UserServerCache getInstance()
    {
        return singleton;
    }

    /**
     * Loads the User cache.
     *
     * @param userSession
     *            - the User session
     * @throws PlatformException
     *             the platform exception
     */
    public void loadUsersCache(UserSession userSession) throws PlatformException
    {
        try {
            // Get the list of all users
            DsReference ds = userSession.getPlatformContext().getDsReference();
            // Queried with a new blank UserDTO; each returned user is cached under both its id key
            // and its name key.
            ArrayList<UserDTO> users = dao.get(ds, new UserDTO());
            
            // For each user create a cache entry
            for (UserDTO user : users) {
                cacheInstance.put(getUserIdKey((LongKey)user.getKey()), user);
                cacheInstance.put(getUserNameKey(user.getName()), user);
            }
        }
        catch (SQLException se) {
            // SQL failures are wrapped and thrown, unlike the client cache, which logs them.
            throw InternalExceptionFactory.sqlError(userSession, "UserServerCache.loadApplicationsCache", se);
        }

    }
    
    public UserDTO loadUser(UserSession userSession, String userName) throws PlatformException
    {
        try {
            // Build the query predicate from the user name
            UserDTO dto = new UserDTO();
            dto.setName(userName);
            DsReference ds = userSession.getPlatformContext().getDsReference();
            // simple predicate - the user should only fetch one if in database
            ArrayList<UserDTO> users = dao.get(ds, dto);
            
            // Cache the first matching user
            if (users.isEmpty()) {
                return null;
            }
            if (users.isEmpty() == false) {
                // Only the first match is cached, and its name entry uses the requested userName
                // rather than dto.getName().
                dto = users.get(0);
                cacheInstance.put(getUserNameKey(userName), dto);
                cacheInstance.put(getUserIdKey((LongKey) dto.getKey()), dto);
            } 
            return dto;
        }
        catch (SQLException se) {
            throw InternalExceptionFactory.sqlError(userSession, "UserServerCache.loadApplicationsCache", se);
        }

    }

    public UserDTO loadUser(UserSession userSession, LongKey userKey) throws PlatformException
    {

        try {
            // fetch the user from DB using its key
            DsReference ds = userSession.getPlatformContext().getDsReference();
            // When no row matches, the DAO result is returned as is and nothing is cached.
            UserDTO dto = dao.get(ds, userKey);
            if (dto != null) {
                // load the cache with the fetched user
                cacheInstance.put(getUserIdKey(userKey), dto);
                cacheInstance.put(getUserNameKey(dto.getName()), dto);
            }
            return dto;
        }
        catch (SQLException se) {
            throw InternalExceptionFactory.sqlError(userSession, "UserServerCache.loadApplicationsCache", se);
        }

    }
    
    public void clearCache() {
        // This key has only the namespace, without the NAME_CACHE or KEY_CACHE tag that the root
        // keys add.
        cacheInstance.clear(new DurableCacheKey(NAMESPACE, null));
    }
}
