package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.PluginSetDAO;
import com.galdarex.granite.platform.dao.PluginTypeDAO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * PluginCache interface for the PluginRegistryDTO main entity data transfer object.
 * This interface manages an in memory cache of plugins using the platform distributed
 * cache. This allows fast reference lookups of relatively static data to reside on
 * the client side.
 * 
 * 
 */
public class PluginServerCache extends AbstractPluginCache {
    /**
     * Built eagerly at class load with the distributed cache and a fresh metadata helper.
     */
    private static final PluginServerCache singleton = new PluginServerCache();

    static final LoggerFactory.Logger log = LoggerFactory.getLogger(PluginServerCache.class.getName());

    private PlatformPluginMetadataHelper platformPluginMetadataHelper;

    /**
     * Default private constructor for singleton.
     */
    private PluginServerCache() {
        super(DistributedDurableCache.getInstance());
        platformPluginMetadataHelper = new PlatformPluginMetadataHelper();
    }

    /**
     * Get a single instance of the cache singleton.
     * 
     * @return
     */
    public static PluginServerCache getInstance() {
        return singleton;
    }

    /**
     * Do a full load of the plugin cache - including plugin, conditions,
     * extension points, associations, etc.
     * 
     * @param ds
     * @throws PlatformException
     */
    @Override
    public void loadPluginCache(DsReference ds) throws PlatformException {
        try {

            // First clear all existing plugin data from the cache
            //
            log.debug(
                    "Clearing the Cache from the PluginServerCache.loadPluginCache ");
            // Everything under PLATFORM_PLUGIN_CACHE is cleared first so rows removed from the
            // database don't linger. If a later step throws, the cache is left partly loaded.
            cacheInstance.clear(PLATFORM_PLUGIN_CACHE);
            // Loads run in this order: conditions, then plugins, then extension points.
            retriveAndLoadPluginConditions(ds);
            retrieveAndLoadPlugins(ds);
            retrieveAndLoadExtensionPoints(ds);
            retrieveAndLoadPluginSetsAndTypes(ds);

        } catch (SQLException se) {
            // Only SQLException is translated here; QueryRestrictionException and
            // IncompleteKeyException propagate unchanged.
            throw InternalExceptionFactory.sqlError("PluginServerCache.loadPluginCache",
                    se);
        }

    }

    @Override
    public void loadPluginCache(UserSession userSession) throws PlatformException {
        // Uses the platform context's data source, not the session's active one that the picklist
        // cache uses.
        loadPluginCache(userSession.getPlatformContext()
                .getDsReference());
    }

    /**
     * Read plugin conditions from the database and load them into the cache.
     * 
     * @throws QueryRestrictionException 
     * @throws SQLException 
     * 
     */
    private void retriveAndLoadPluginConditions(DsReference ds)
            throws SQLException, QueryRestrictionException,
            IncompleteKeyException {
        final List<PluginConditionDTO> pluginConditions = platformPluginMetadataHelper.retrivePluginConditionsFromDatabase(ds);
        // The list is copied into an array of exactly its size.
        loadPluginConditionCache(
                pluginConditions.toArray(new PluginConditionDTO[pluginConditions.size()]),
                false);
    }

    /**
     * Read extension points from the database and load them into the cache.
     * 
     * @throws QueryRestrictionException 
     * @throws SQLException 
     * 
     */
    private void retrieveAndLoadExtensionPoints(DsReference ds)
            throws SQLException, QueryRestrictionException,
            IncompleteKeyException {
        final List<PluginExtensionPointDTO> extensionPointDTOs = platformPluginMetadataHelper.retrieveExtensionPointsFromDatabase(ds);
        loadPluginExtensionPointCache(
                extensionPointDTOs.toArray(new PluginExtensionPointDTO[extensionPointDTOs.size()]),
                false);
    }

    /**
     * Read plugins from the database and load them into the cache.
     * 
     * @throws QueryRestrictionException 
     * @throws SQLException 
     * 
     */
    private void retrieveAndLoadPlugins(DsReference ds)
            throws SQLException, QueryRestrictionException,
            IncompleteKeyException {
        final List<PluginRegistryDTO> plugins = platformPluginMetadataHelper.retrievePluginsFromDatabase(ds);
        loadPluginRegistryCache(plugins.toArray(new PluginRegistryDTO[plugins.size()]), false);
    }

    /**
     * Read plugin sets and plugin types from the database and load them into the cache.
     */
    private void retrieveAndLoadPluginSetsAndTypes(DsReference ds)
            throws SQLException, PlatformException {
        final List<PluginSetDTO> pluginSets = new PluginSetDAO().get(ds, new PluginSetDTO());
        loadPluginSetCache(pluginSets.toArray(new PluginSetDTO[pluginSets.size()]));
        final List<PluginTypeDTO> pluginTypes = new PluginTypeDAO().get(ds, new PluginTypeDTO());
        loadPluginTypeCache(pluginTypes.toArray(new PluginTypeDTO[pluginTypes.size()]));
    }

    /**
     * Replaces the helper used by every later loadPluginCache call on the shared singleton.
     */
    public void setPlatformPluginMetadataHelper(PlatformPluginMetadataHelper platformPluginMetadataHelper) {
        this.platformPluginMetadataHelper = platformPluginMetadataHelper;
    }

}
