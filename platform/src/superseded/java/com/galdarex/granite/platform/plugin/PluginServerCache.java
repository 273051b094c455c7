/*
 * A single shared plugin cache, backed by the distributed durable cache and passed to the base
 * class. loadPluginCache takes the data source from the caller's session, reads plugin
 * registrations, then plugin sets, then plugin types through their DAOs, and hands each result as
 * an array to the matching base-class loader. A SQL failure is turned into a PlatformException,
 * and any loads already finished stay in place.
 */
package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dao.PluginSetDAO;
import com.galdarex.granite.platform.dao.PluginTypeDAO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;

public class PluginServerCache extends AbstractPluginCache {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final PluginServerCache singleton = new PluginServerCache();
	
	private PluginServerCache() {
		super(DistributedDurableCache.getInstance());
	}
	
	public static PluginServerCache getInstance() {
		return singleton;
	}	
	
	/**
	 * Find all plugins, plugin sets and plugin types registered with the system and load them into the cache.
	 * @param aUserSession
	 */
	public void loadPluginCache(UserSession aUserSession) throws PlatformException {

		try {
			// load the plugin registry cache
			PluginRegistryDAO aRegistryDAO = new PluginRegistryDAO();
			DsReference aDsRef = aUserSession.getPlatformContext().getDsReference();
			// A new, unpopulated DTO is passed as the match criteria for the query; the set and
			// type reads below do the same.
			ArrayList<PluginRegistryDTO> plugin_list =  aRegistryDAO.get(aDsRef, new PluginRegistryDTO());
			// Sizing the array from the list means an empty result reaches the loader as a
			// zero-length array, not null.
			loadPluginRegistryCache(plugin_list.toArray(new PluginRegistryDTO[plugin_list.size()]));
			// load the plugin set cache
			PluginSetDAO aSetDAO = new PluginSetDAO();
			ArrayList<PluginSetDTO> plugin_set = aSetDAO.get(aDsRef, new PluginSetDTO());
			loadPluginSetCache(plugin_set.toArray(new PluginSetDTO[plugin_set.size()]));
			// load the plugin type cache
			PluginTypeDAO aTypeDAO = new PluginTypeDAO();
			ArrayList<PluginTypeDTO> type_list = aTypeDAO.get(aDsRef, new PluginTypeDTO());
			loadPluginTypeCache(type_list.toArray(new PluginTypeDTO[type_list.size()]));
		}
		catch (SQLException ex) {
			// Only SQLException is converted here; a PlatformException from a loader passes
			// through unchanged.
			throw InternalExceptionFactory.sqlError(aUserSession, "PluginServerCache.loadPluginCache",ex);
		}
	}

}
