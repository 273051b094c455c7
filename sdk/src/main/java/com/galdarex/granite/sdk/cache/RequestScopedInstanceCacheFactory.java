/*
 * Keeps one HashMapInstanceCache per DAO class name inside the current RequestContext's object
 * map, stored as a nested map under the INSTANCE_CACHE key, so the caches last only as long as
 * that request's map. getInstance creates the nested map only when asked to and when isEnabledFor
 * passes its configuration and metadata checks. lookup, and the helper's invalidate through it,
 * only read what already exists. Each new cache is built by build() from the injected
 * ObjectMetadataCache and an ObjectsUtils wrapping the current ObjectCloner, so setObjectCloner
 * must run before caches are built to affect them.
 */
package com.galdarex.granite.sdk.cache;

import com.google.common.base.Optional;
import com.google.common.base.Throwables;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This singleton updates RequestContext objects with an InstanceCache.
 * Uses FstObjectCloner by default.
 */
public class RequestScopedInstanceCacheFactory
    implements InstanceCacheLocator
{

    private static Logger log = LoggerFactory
        .getLogger( RequestScopedInstanceCacheFactory.class );

    /**
     * Key in the request's object map under which the map from DAO class name to cache is kept;
     * getInstance and lookup must use the same key to see each other's caches.
     */
    private static final String INSTANCE_CACHE = "INSTANCE_CACHE";

    /**
     * The key used in the application properties to activate this cache. The cache
     * is OFF by default.
     */
    private static final String CACHE_ENABLED = "sdk.service.request.cache.enabled";

    private ConfigurationProperties configuration;
    private ObjectMetadataCache metadataCache;
    /**
     * Replaced, not changed in place, by setObjectCloner, so caches already built keep the
     * ObjectsUtils they were handed.
     */
    private ObjectsUtils objectUtils = new ObjectsUtils( new FstObjectCloner() );

    /**
     * Can be injected or set directly.
     */
    @Inject
    @Named("core.applicationProperties")
    public void setConfiguration( ConfigurationProperties configuration )
    {
        this.configuration = configuration;
    }

    @Inject
    public void setObjectMetadataCache( ObjectMetadataCache metadataCache )
    {
        this.metadataCache = metadataCache;
    }

    /**
     * Can be used to override the FstObjectCloner with other implementation
     */
    public void setObjectCloner( ObjectCloner objectCloner )
    {
        Objects.requireNonNull( objectCloner );
        this.objectUtils = new ObjectsUtils( objectCloner );
    }

    @Override
    public Optional<InstanceCache> getInstance( String daoClassName, boolean tryCreateIfAbsent )
    {
        // Passes the injected fields, so the result depends on setConfiguration and
        // setObjectMetadataCache having been called first.
        return getInstance( daoClassName, tryCreateIfAbsent, configuration, metadataCache );
    }

    public HashMapInstanceCache build()
    {
        return new HashMapInstanceCache( metadataCache, objectUtils );
    }

    /**
     * Read-only counterpart of getInstance: it returns absent when there is no request context, no
     * cache map for this request or no cache for the name, and never creates anything.
     */
    public static Optional<InstanceCache> lookup( String daoClassName )
    {
        Objects.requireNonNull( daoClassName );
        RequestContext requestContext = RequestContext.tryGetRequestContext();
        if ( requestContext != null )
        {

            Map<String, Object> objectMap = requestContext.getObjectsMap();

            @SuppressWarnings("unchecked")
            Map<String, HashMapInstanceCache> instanceCaches = ( Map<String, HashMapInstanceCache> )objectMap
                    .get( INSTANCE_CACHE );
            if ( instanceCaches != null )
            {
                InstanceCache cache = instanceCaches.get( daoClassName );
                return Optional.fromNullable( cache );
            }
        }
        return Optional.absent();
    }

    public Optional<InstanceCache> getInstance( String daoClassName, boolean createIfAbsent,
            ConfigurationProperties configurationProperties, ObjectMetadataCache metadataCache )
    {
        Objects.requireNonNull( daoClassName );
        HashMapInstanceCache rCache = null;

        RequestContext requestContext = RequestContext.tryGetRequestContext();

        if ( requestContext != null )
        {
            Map<String, Object> objectMap = requestContext.getObjectsMap();

            @SuppressWarnings("unchecked")
            Map<String, HashMapInstanceCache> instanceCache = ( Map<String, HashMapInstanceCache> )objectMap
                    .get( INSTANCE_CACHE );

            // With no map yet, one is created only if createIfAbsent is true and isEnabledFor
            // passes; isEnabledFor reads the injected configuration and metadataCache fields, not
            // the parameters of this method.
            if ( instanceCache == null )
            {
                if ( createIfAbsent && isEnabledFor( daoClassName ) )
                {
                    instanceCache = new HashMap<>();
                    objectMap.put( INSTANCE_CACHE, instanceCache );
                } else
                {
                    if ( log.isDebugEnabled() && createIfAbsent )
                    {
                        log.debug( "Instance Cache is not enabled for {}", daoClassName );
                    }
                    return Optional.absent();
                }

            }

            // Once the map exists for this request, a missing cache is built for any name whatever
            // createIfAbsent is: a first call for A with true creates the map, and a later call
            // for B with false still builds and stores a cache for B.
            rCache = instanceCache.get( daoClassName );

            if ( rCache == null )
            {
                rCache = build();
                instanceCache.put( daoClassName, rCache );
            }

        }
        // rCache is null here only when no request context exists.
        return Optional.fromNullable( rCache );
    }

    /**
     *
     * @param daoClassName
     * @return false if the entity is from ASI
     */
    private boolean isEnabledFor( String daoClassName )
    {
        // Off unless a configuration is set and the property reads true, with false passed as the
        // default.
        boolean enabled = ( configuration != null && configuration.getBooleanProperty( CACHE_ENABLED, false ) );
        if ( enabled )
        {
            try
            {
                ObjectMetadata metadata = metadataCache.getObjectMetadataByDaoClassName( daoClassName );
                // check that the metadata is not null - might be if the daoClassName is unknown
                if ( metadata == null )
                {
                    return false;
                }
                String source = metadata.getObjectModelDefinition().getPersistenceSource();
                // Unknown names returned false above; otherwise every persistence source except
                // the literal "ASI" enables the cache, a null source included.
                return !"ASI".equals( source );
            } catch (Exception e)
            {
                // Throwables.propagate rethrows unchecked exceptions unchanged and wraps checked
                // ones in a RuntimeException, so metadata failures reach the caller of
                // getInstance.
                throw Throwables.propagate( e );
            }
        }
        return false;

    }

}
