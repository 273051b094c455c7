/*
 * Keeps the user lookup maps in the local DurableCache, filling them by calling getAllUsers on a
 * User EJB created from the home held by PlatformReferenceItem. One shared instance is exposed
 * through getInstance, and the EJB created for a load is removed afterwards whatever the outcome.
 */
package com.galdarex.granite.platform.user;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.ejb.User;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.CreateException;

/**
 * Client version of user cache
 * 
 * 
 */
public class UserClientCache extends AbstractUserCache
{
	private static final UserClientCache singleton = new UserClientCache();
	private static final PlatformReferenceItem platformReferenceItem = PlatformReferenceItem.getInstance();
	
	private UserClientCache()
	{
		super(DurableCache.getInstance());
	}

	public static UserClientCache getInstance()
	{
		return singleton;
	}
	
	@Override
	public void loadUsersCache(UserSession userSession) throws PlatformException
	{
		User userEJB = null;
		
		try
		{
			userEJB = platformReferenceItem.getUserHome().create();
			
			UserDTO[] users = userEJB.getAllUsers(userSession);
			HashMap<String, UserDTO> nameMap = new HashMap<String, UserDTO>();
			HashMap<LongKey, UserDTO> keyMap = new HashMap<LongKey, UserDTO>();
			
			// If two users share a name, the later one in the array replaces the earlier in
			// nameMap, while keyMap keeps both as long as their keys differ.
			for (UserDTO user : users)
			{
				nameMap.put(user.getName(), user);
				keyMap.put((LongKey) user.getKey(), user);
			}

			// Both maps are built before the cache is touched, so a failed remote call leaves the
			// previous maps in place.
			cacheInstance.clear(usersNameCacheKey);
			cacheInstance.clear(usersKeyCacheKey);
			cacheInstance.put(usersNameCacheKey, nameMap);
			cacheInstance.put(usersKeyCacheKey, keyMap);
		}
		catch (CreateException ce)
		{
			throw new PlatformException("Could not load the users cache", null, ce);
		}
		catch (RemoteException re)
		{
			throw new PlatformException("Could not load the users cache", null, re);
		}
		finally
		{
			try
			{
				if (userEJB != null)
				{
					userEJB.remove();
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
