package com.galdarex.granite.platform.dynamicattributes;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.DynamicAttributeGroupDAO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformInternalMsg;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.List;

/**
 * The AttributeGroupCache caches dynamic attribute groups of an
 * application's context, looked up by group id and by group name.
 */
public class AttributeGroupCache {

	/**
	 * Created eagerly with the class. The DAO below is one static instance shared by every caller.
	 */
	private static final AttributeGroupCache singleton = new AttributeGroupCache();
	private static DynamicAttributeGroupDAO groupDao =
		DAOSingletonFactory.getDAO(DynamicAttributeGroupDAO.class);
	
	private static final String GROUP_NAMESPACE = "AttributeGroupCache";
	private static final String DEF_NAMESPACE = "AttributeDefinitionCache";
	
	private static final String NAME_CACHE = "NameCache";
	private static final String KEY_CACHE = "KeyCache";
	
	private AttributeGroupCache() {}
	
	public static AttributeGroupCache getInstance() {
		return singleton;
	}
	
	/**
	 * Queries by the session's active application and the given id. On no rows it returns null and
	 * caches nothing, so the next lookup queries again.
	 */
	public DynamicAttributeGroupDTO loadGroupCacheById(
			UserSession userSession, Long id) throws PlatformException {
		
		try {
			DsReference ds = userSession.getActiveDsReference();

			DynamicAttributeGroupDTO filter = new DynamicAttributeGroupDTO();
			filter.setOwningApplication(userSession.getActiveApplicationId());
            filter.setGroupId(id);
			
			List<DynamicAttributeGroupDTO> groups = groupDao.get(ds, filter);
			DistributedDurableCache cacheInstance =
				DistributedDurableCache.getInstance();
			
			if (groups.isEmpty()) {
				// nothing to cache, so return null
				return null;
			}

			// Only the first matching row is used; any further rows are ignored.
			DynamicAttributeGroupDTO group = groups.get(0);

			// Stored under both the id key and the name key so getGroupById and getGroupByName
			// both hit afterwards. The id key takes the row's own key value, not the id argument.
			cacheInstance.put(
					getGroupIdKey(userSession,
							((LongKey) group.getKey()).getKeyValue()),
							group);
			cacheInstance.put(getGroupNameKey(userSession,
					group.getGroupName()), group);
			return group;
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession,
					"AttributeGroupCache.loadGroupCache", se);
		}// end of try/catch block
	}// end of method

	/**
	 * Same as loadGroupCacheById but filtered by name; both keys are filled from the returned row.
	 */
	public DynamicAttributeGroupDTO loadGroupCacheByName(
			UserSession userSession, String name) throws PlatformException {
		
		try {
			DsReference ds = userSession.getActiveDsReference();
			
			DynamicAttributeGroupDTO filter = new DynamicAttributeGroupDTO();
			filter.setOwningApplication(userSession.getActiveApplicationId());
			filter.setGroupName(name);
			
			List<DynamicAttributeGroupDTO> groups = groupDao.get(ds, filter);
			DistributedDurableCache cacheInstance =
					DistributedDurableCache.getInstance();
			
			if (groups.isEmpty()) {
				// nothing to cache, so return null
				return null;
			}

			DynamicAttributeGroupDTO group = groups.get(0);


			cacheInstance.put(getGroupIdKey(userSession, ((LongKey) group.getKey()).getKeyValue()), group);
			cacheInstance.put(getGroupNameKey(userSession, group.getGroupName()), group);
			return group;
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession,
					"AttributeGroupCache.loadGroupCache", se);
		}// end of try/catch block
	}// end of method
	
	public void invalidateGroupCache(UserSession userSession)
			throws PlatformException {
		
		DistributedDurableCache cacheInstance =
			DistributedDurableCache.getInstance();
		
		// A null appId means the session's active application, so this clears every name and id
		// entry for the active database and application.
		DurableCacheKey key = getGroupRootKey(userSession, null);
		
		// will wipe out any and all sub levels
		cacheInstance.clear(key);
	}// end of method
	
	public void invalidateGroupCacheById(UserSession userSession, Long id)
			throws PlatformException {
		
		DistributedDurableCache cacheInstance =
			DistributedDurableCache.getInstance();
		
		// Only the id entry is cleared; the same group's name entry stays cached.
		DurableCacheKey key = getGroupIdKey(userSession, id);
		
		// will wipe out any and all sub levels
		cacheInstance.clear(key);
	}// end of method
	
	public DynamicAttributeGroupDTO getGroupById(
			UserSession userSession, Long id) throws PlatformException {
		
		DistributedDurableCache cacheInstance =
			DistributedDurableCache.getInstance();
		
		DynamicAttributeGroupDTO dto = (DynamicAttributeGroupDTO) cacheInstance.get(getGroupIdKey(userSession, id));
		
		// if we didn't fetch from cache, then try to load in the database
		if (dto == null) {
			// A database miss also returns null without caching.
			dto = loadGroupCacheById(userSession, id);
		}// end of if block
		
		return dto;
	}// end of method
	
	public DynamicAttributeGroupDTO getGroupByName(UserSession userSession, String name) throws PlatformException {
		DistributedDurableCache cacheInstance =
			DistributedDurableCache.getInstance();
		
		// try to get from cache
		DynamicAttributeGroupDTO dto = (DynamicAttributeGroupDTO) cacheInstance.get(getGroupNameKey(userSession, name));
		
		// if we didn't fetch from cache, then try to load in the database
		if (dto == null) {
			dto = loadGroupCacheByName(userSession, name);
		}
		
		return dto;
	}// end of method
	
	/**
	 * Key path is namespace, database id, application id; for example database 3 and application 7
	 * give AttributeGroupCache/3/7.
	 */
	public DurableCacheKey getGroupRootKey(UserSession session, Long appId) throws PlatformException {
		if (session == null) {
			LocalizedMessage lm = PlatformInternalMsg.NULL_PARAMETER("session", "AttributeGroupCache.getGroupRootKey()");
			
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
		}// end of if block
		
		DurableCacheKey key = new DurableCacheKey(GROUP_NAMESPACE, null);
		
		// append the database id and application id for the cached item
		if (appId == null) {
            key
                    .add(session.getActiveDbId().toString())
					.add(session.getActiveApplicationId().toString());
        } else {
            key
                    .add(session.getActiveDbId().toString())
					.add(appId.toString());
        }
		
		return key;
	}// end of method
	
	public DurableCacheKey getGroupNameKey(UserSession session, String name) throws PlatformException {
		if (session == null) {
			LocalizedMessage lm = PlatformInternalMsg.NULL_PARAMETER("session", "AttributeGroupCache.getGroupNameKey()");
			
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
		}// end of if block
		
		// An empty name is rejected too, reported with the null-parameter message.
		if (name == null || name.isEmpty()) {
			LocalizedMessage lm = PlatformInternalMsg.NULL_PARAMETER("name", "AttributeGroupCache.getGroupNameKey()");
			
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
		}// end of if block
		
		// Always built on the active application's root, so invalidateGroupCache clears it. Group
		// 'Site' becomes root/NameCache with key 'Site'.
		DurableCacheKey key =
			this.getGroupRootKey(session, null).add(NAME_CACHE);
		key.setKey(name);
		
		return key;
	}// end of method
	
	public DurableCacheKey getGroupIdKey(UserSession session, Long groupId) throws PlatformException {		
		// Zero counts as no id. A null session is rejected inside getGroupRootKey.
		if (groupId == null || groupId == 0L) {
			LocalizedMessage lm = PlatformInternalMsg.NULL_PARAMETER("groupId", "AttributeGroupCache.getGroupIdKey()");
			
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), null);
		}// end of if block
		
		// Group 42 becomes root/KeyCache with key "42".
		DurableCacheKey key = this.getGroupRootKey(session, null).add(KEY_CACHE);
		key.setKey(groupId.toString());
		
		return key;
	}// end of method

}// end of AttributeGroupCache class
