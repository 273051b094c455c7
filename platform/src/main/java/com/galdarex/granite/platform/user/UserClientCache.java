package com.galdarex.granite.platform.user;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.ejb.User;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * The Class UserClientCache = a simple User Cache.
 *
 */
public class UserClientCache extends AbstractUserCache
{
    /**
     * Single shared instance backed by the local DurableCache.
     */
    private static final UserClientCache singleton = new UserClientCache(); 
    private static final PlatformReferenceItem platformReferenceItem = PlatformReferenceItem.getInstance();
    
    /**
     * Hide the constructor
     */
    private UserClientCache()
    {
        super(DurableCache.getInstance());
    }

    public static UserClientCache getInstance()
    {
        return singleton;
    }

    /**
     * Load all users into the local cache.
     *
     * @param userSession the user session
     * @throws PlatformException the platform exception
     */
    public void loadUsersCache(UserSession userSession) throws PlatformException {
            User userEJB= null;
            try {
                // A fresh bean is created for each load and removed in the finally block.
                userEJB=platformReferenceItem.getUserHome().create();
                UserDTO[] users = userEJB.getAllUsers(userSession);

                // For each user create a cache entry
                for (UserDTO user : users) {
                    // Every user is cached under both its name key and its id key, matching what
                    // clearUser expects.
                    cacheInstance.put(getUserNameKey(user.getName()), user);
                    cacheInstance.put(getUserIdKey((LongKey) user.getKey()), user);
                }
            } catch (CreateException | RemoteException ce) {
                throw new PlatformException(ce);
            }
            finally {
                try{
                    if (userEJB!=null){
                        // Errors from removing the bean are ignored so they do not replace the
                        // load result.
                        userEJB.remove();
                    }
                } catch (Exception e) {
                }
            }
    }

    /**
     * Load a user into the local cache.
     *
     * @param userSession the user session
     * @param id - the user id
     * @return the user dto
     * @throws PlatformException the platform exception
     */
    public UserDTO loadUser(UserSession userSession, LongKey id) throws PlatformException {
        UserDTO dto = (UserDTO) cacheInstance.get(getUserIdKey(id));
        if (dto == null) {
            // A miss reloads every user in one remote call and then reads the cache again; still
            // absent gives null.
            loadUsersCache(userSession);
            dto = (UserDTO) cacheInstance.get(getUserIdKey(id));
        }
        return dto;
    }

    /**
     * Load a user into the local cache.
     *
     * @param userSession the user session
     * @param name the user name
     * @return the user dto
     * @throws PlatformException the platform exception
     */
    public UserDTO loadUser(UserSession userSession, String name) throws PlatformException {
        UserDTO dto = (UserDTO) cacheInstance.get(getUserNameKey(name));
        if (dto == null) {
            // Same as the id lookup: a name miss triggers a full reload and a second read.
            loadUsersCache(userSession);
            dto = (UserDTO) cacheInstance.get(getUserNameKey(name));
        }
        return dto;
    }
    
}
