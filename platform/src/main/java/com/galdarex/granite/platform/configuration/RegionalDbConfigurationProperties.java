package com.galdarex.granite.platform.configuration;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.cacheing.ClearableCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Configuration Properties object that delegates all configuration properties
 * get requests to an underlying {@link CachedConfigurationProperties} object,
 * one per regional database id, built when it is first requested.
 * <p>
 * The cache is cleared whenever the {@link #clearCache()} API is called.
 * <p>
 * If no regional database id is set, id 0 is used.
 * 
 */
public class RegionalDbConfigurationProperties extends
        AbstractDelegatingConfigurationProperties implements ClearableCache {
    private static final Logger logger = LoggerFactory
            .getLogger(RegionalDbConfigurationProperties.class);

    /**
     * Holds one cache per regional database id. Entries stay until clearCache() empties the whole
     * map.
     */
    private final Map<Long, CachedConfigurationProperties> propertiesMap =
            new ConcurrentHashMap<Long, CachedConfigurationProperties>();
    private final ConfigurationSource configurationSource;
    private final Supplier<Long> regionalDatabaseIdSupplier;

    /**
     * Constructor. Requires a configuration source and a regional database id
     * supplier.
     * 
     * @param configurationSource
     * @param regionalDatabaseIdSupplier
     */
    public RegionalDbConfigurationProperties(
            ConfigurationSource configurationSource,
            Supplier<Long> regionalDatabaseIdSupplier) {
        this.configurationSource = configurationSource;
        this.regionalDatabaseIdSupplier = regionalDatabaseIdSupplier;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.cacheing.ClearableCache#clearCache()
     */
    @Override
    public void clearCache() {
        // Drops the caches of every region at once. The next lookup for each id builds a fresh
        // cache from the configuration source.
        propertiesMap.clear();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.platform.configuration.AbstractDelegatingConfigurationProperties
     * #getConfigurationProperties()
     */
    @Override
    public ConfigurationProperties getConfigurationProperties() {
        // The supplier is read on every call, so a change of the active region selects a different
        // cache entry without clearing anything.
        Long regionalDatabaseId = regionalDatabaseIdSupplier.get();

        // A null id maps to 0, so every lookup made before a region is set shares the id-0 cache.
        if (regionalDatabaseId == null) {
            logger.debug("Active Regional Database Id has not been set yet - application will use default settings");
            regionalDatabaseId = 0L;
        }

        CachedConfigurationProperties properties = propertiesMap
                .get(regionalDatabaseId);

        if (properties != null) {
            logger.trace(
                    "Found properties in cache for regional database id {} - returning",
                    regionalDatabaseId);
            return properties;
        }

        logger.debug(
                "Properties for regional database id {} currently not cached - building new cache",
                regionalDatabaseId);

        // Every id gets a cache built over the same configuration source.
        properties = new CachedConfigurationProperties(configurationSource);
        propertiesMap.put(regionalDatabaseId, properties);

        return properties;
    }
}
