package com.galdarex.granite.platform.picklist;

import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.PicklistDefinitionDAO;
import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;

/**********************************************************************
 *
 * This source code implements a private cache interface for the PicklistDefinitionDTO
 * main entity data transfer object. This object manages an in memory cache of
 * picklist definitions using the platform distributed cache. This allows
 * fast reference lookups of relatively static data to reside on the client
 * side.
 *
 **********************************************************************/
public class PicklistDefinitionCache extends AbstractPicklistDefinitionCache {
    
    /**
     * Built eagerly at class load, so the distributed cache and the DAO are obtained once, before
     * the first getInstance returns.
     */
    private static final PicklistDefinitionCache singleton = new PicklistDefinitionCache();

	private PicklistDefinitionDAO dao;

	/**
	 * Default private constructor for singleton.
	 */
	private PicklistDefinitionCache() {
		super(DistributedDurableCache.getInstance());
		dao = DAOSingletonFactory.getDAO(PicklistDefinitionDAO.class);
	}
	
	/**
	 * Get a single instance of the cache singleton.
	 * 
	 * @return
	 */
	public static PicklistDefinitionCache getInstance() { 
		return singleton;
	}

	/**
	 * Do a full load of the picklist definition cache.
	 * 
	 * @param userSession
	 * @throws PlatformException
	 */
	@Override
	public void loadPicklistCache(UserSession userSession) throws PlatformException {
		// Only SQLException is translated. A PlatformException from a key builder, such as a
		// definition with an empty name, stops the loop and leaves the entries already put in the
		// cache.
		try {
			DsReference ds = userSession.getActiveDsReference();

			// Get all of the picklist definitions from the database
			//
			ArrayList<PicklistDefinitionDTO> definitions = dao.get(ds, new PicklistDefinitionDTO());

			// Enter all picklist definitions into the cache with both name and id root keys
			//
			for (PicklistDefinitionDTO definition : definitions) {
				// Each definition is put under both its id key and its name key, so either lookup
				// path hits.
				cacheInstance.put(getDefinitionIdKey((LongKey) definition.getKey()), definition); // id root cache
				cacheInstance.put(getDefinitionNameKey(definition.getName()), definition); // name root cache
			}
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession, "PicklistDefinitionCache.loadPicklistCache", se);
		}
	}

	@Override
	public PicklistDefinitionDTO loadDefinition(UserSession userSession, String definitionName) throws PlatformException {
		try {
			PicklistDefinitionDTO dto = new PicklistDefinitionDTO();
			dto.setName(definitionName);
			DsReference ds = userSession.getActiveDsReference();

			// Get this single picklist definition from the database
			//
			ArrayList<PicklistDefinitionDTO> definitions = dao.get(ds, dto);
			// Only the first match is used; later rows with the same name are ignored.
			if (!definitions.isEmpty()) {
				dto = definitions.get(0);

				// Enter the picklist definition into the cache with both name and id keys
				//
				cacheInstance.put(getDefinitionNameKey(definitionName), dto); // name root cache
				cacheInstance.put(getDefinitionIdKey((LongKey) dto.getKey()), dto); // id root cache
			}

			// When nothing matches, null is returned and nothing is cached.
			return definitions.isEmpty() ? null : dto;
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession, "PicklistDefinitionCache.loadDefinition by name", se);
		}
	}

	@Override
	public PicklistDefinitionDTO loadDefinition(UserSession userSession, LongKey definitionKey) throws PlatformException {
		try {
			DsReference ds = userSession.getActiveDsReference();

			// Get this single picklist definition from the database
			//
			PicklistDefinitionDTO dto = dao.get(ds, definitionKey);
			// A null from the DAO is returned as is, and nothing is cached.
			if (dto != null) {

				// Enter the picklist definition into the cache with both name and id keys
				//
				cacheInstance.put(getDefinitionIdKey(definitionKey), dto); // id root cache
				cacheInstance.put(getDefinitionNameKey(dto.getName()), dto); // name root cache
			}

			return dto;
		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(userSession, "PicklistDefinitionCache.loadDefinition by key", se);
		}
	}
}
