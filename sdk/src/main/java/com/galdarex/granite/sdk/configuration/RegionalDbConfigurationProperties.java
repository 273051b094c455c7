package com.galdarex.granite.sdk.configuration;

import com.galdarex.granite.platform.cacheing.ClearableCache;
import com.galdarex.granite.platform.configuration.AbstractDelegatingConfigurationProperties;
import com.galdarex.granite.platform.configuration.CachedConfigurationProperties;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.configuration.ConfigurationSource;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides access to the Granite configuration settings. The Granite settings can be
 * different for different regions so the class caches these settings and returns the correct values
 * for the region that the user is currently connected to (using the database host and name from the
 * GraniteSession object). The cached settings can be cleared with clearCache().
 */
public class RegionalDbConfigurationProperties extends AbstractDelegatingConfigurationProperties implements ClearableCache {

    private static Logger logger = LoggerFactory.getLogger(RegionalDbConfigurationProperties.class);

    /**
     * The class keeps a ConcurrentHashMap objects where
     * the key is the "Database Host name : Granite Database name" combination and the
     * value is the corresponding CachedConfigurationProperties object that will maintain
     * the Granite settings for that specific region.
     */
    private Map<String, CachedConfigurationProperties> propertiesMap = new ConcurrentHashMap<String, CachedConfigurationProperties>(20, 0.75f, 4);

    /**
     * Maintain the reference to the configuration source implementation
     */
    private ConfigurationSource configurationSource = null;

    /**
     * Constructor - takes the ConfigurationSource as the only argument
     */
    public RegionalDbConfigurationProperties(ConfigurationSource configurationSource) {
        // Every region's CachedConfigurationProperties is built on this same source; regions
        // differ only by their map key.
        this.configurationSource = configurationSource;
    }

    /**
     * Clears the cached values associated with all regions
     */
    @Override
    public void clearCache() {
        // Entries stay in the map; only their cached contents are cleared, so the same per-region
        // objects stay in use.
        Collection<CachedConfigurationProperties> propertiesList = propertiesMap.values();
        for (CachedConfigurationProperties properties : propertiesList) {
            properties.clearCache();
        }
    }

    /**
     * Get the ConfigurationProperties instance for the
     * current regional database setup. The identifying key
     * for the configuration values is obtained from the GraniteSession
     * object associated with the current request.
     */
    public ConfigurationProperties getConfigurationProperties() {
        /* locate the RequestContext for the current request */
        RequestContext context = RequestContext.tryGetRequestContext();
        // In all three missing-data cases null is returned, not thrown, so callers must handle
        // null and fall back to defaults.
        if (context == null) {
            logger.error("There is no RequestContext available to retrieve access to the current database host and database name");
            logger.error("Running the application with default Granite settings");
            /* no regional properties available */
            return null;
        }

        /* get the GraniteSession object associated with the RequestContext */
        GraniteSession session = context.getGraniteSession();
        if (session == null) {
            logger.error("There is no GraniteSession available to retrieve access to the current database host and database name");
            logger.error("Running the application with default Granite settings");
            /* no regional properties available */
            return null;
        }

        /* get the database host and database name from the GraniteSession */
        String host= session.getDatabaseHostName();
        String db = session.getDatabaseName();
        // Both parts are needed for the key. For example, host "dbhost1" and database "GRAN" give
        // "dbhost1:GRAN".
        if ((host == null) || (db == null)) {
            logger.error("Either the database host name or the database name are null in the GraniteSession object - they must be available to identify the Granite settings to access");
            logger.error("Running the application with default Granite settings");
            return null;
        }

        /* construct the key identifying the configuration: "host:database" */
        String key = host + ":" + db;
        /* get the associated CachedConfigurationProperties object from the map using the key */
        CachedConfigurationProperties properties = propertiesMap.get(key);
        // A cached object is shared by every request using the same host and database.
        if (properties != null) {
            logger.debug("Found properties in cache for {} - returning", key);
            return properties;
        }

        /* Haven't initialized the properties for this region yet - initializing*/
        logger.debug("Granite system properties for {} currently not cached - building new cache", key);
        /* build a new CachedConfigurationProperties object and set to the same configuration source as the current object */
        properties = new CachedConfigurationProperties(configurationSource);
        /* put this new object into our cache */
        propertiesMap.put(key, properties);
        /* return the new object */
        return properties;
    }
}
