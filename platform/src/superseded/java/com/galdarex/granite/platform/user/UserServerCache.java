/*
 * Keeps the user lookup maps in the DistributedDurableCache, filling them from the database
 * through UserDAO with the session's data source reference. One shared instance is exposed through
 * getInstance, and an SQLException from the load is turned into a PlatformException by
 * InternalExceptionFactory using the session.
 */
package com.galdarex.granite.platform.user;

import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Server version of user cache
 * 
 * 
 */
public class UserServerCache extends AbstractUserCache
{
	private static final UserServerCache singleton = new UserServerCache();
	
	private UserServerCache()
	{
		super(DistributedDurableCache.getInstance());
	}

	public static UserServerCache getInstance()
	{
		return singleton;
	}
	
	/**
	 * Load the user cache
	 * 
	 * @param userSession
	 * @throws PlatformException
	 */
	@Override
	public void loadUsersCache(UserSession userSession) throws PlatformException
	{
		try
		{
			UserDAO dao = new UserDAO();
			DsReference ds = userSession.getPlatformContext().getDsReference();
			// A fresh UserDTO is passed as the query argument, and every returned user goes into
			// both maps; when two users share a name, the last one read wins in nameMap.
			ArrayList<UserDTO> users = dao.get(ds, new UserDTO());
			HashMap<String, UserDTO> nameMap = new HashMap<String, UserDTO>();
			HashMap<LongKey, UserDTO> keyMap = new HashMap<LongKey, UserDTO>();
			
			for (UserDTO user : users)
			{
				nameMap.put(user.getName(), user);
				keyMap.put((LongKey) user.getKey(), user);
			}

			// Clearing and putting happen only after both maps are complete, so a failed query
			// leaves the previous maps untouched.
			cacheInstance.clear(usersNameCacheKey);
			cacheInstance.clear(usersKeyCacheKey);
			cacheInstance.put(usersNameCacheKey, nameMap);
			cacheInstance.put(usersKeyCacheKey, keyMap);
		}
		catch (SQLException se)
		{
			throw InternalExceptionFactory.sqlError(userSession, "UserServerCache.loadApplicationsCache", se);
		}
	}
}
