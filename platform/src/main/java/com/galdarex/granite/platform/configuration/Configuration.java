package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.ConfigurationDAO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformConfig;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.LoggerFactory.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Observable;
import java.util.Vector;

/**
 * Singleton that merges several sources into the distributed durable cache and notifies observers
 * after every reload.
 */
public class Configuration extends Observable {
    private static Logger log = LoggerFactory
            .getLogger(Configuration.class
                    .getName());
    private static Configuration singleton = null;
    private static final String cacheNamespace = "ConfigurationCache";
    private static final DurableCacheKey idCacheKey = new DurableCacheKey("ConfigurationIDCache",
            "idCache");
    private static final DurableCacheKey applicationCacheKey = new DurableCacheKey(
            "ConfigurationApplicationCache", "applicationCache");
    /**
     * The presence of this entry means the cache is populated; loadProperties writes it only after
     * all sources are copied.
     */
    private static final DurableCacheKey marker_key = new DurableCacheKey(cacheNamespace, "loaded");
    private Collection<ConfigurationSource> sources = new Vector<ConfigurationSource>();

    /**
     * Returns the JNDI path for the primary datasource
     * 
     * @return A String that is the JNDI path for the primary datasource.
     */
    public static String getPlatformDataSourceName() {
        return "platform/jdbc/platform_db";
    }

    /**
     * Returns either a JNDI reference to the platform datasource, or (in standalone mode) a
     * reference to the embedded connection.
     * 
     * @return a platform datasource
     */
    public static DsReference getPlatformDataSource() {
        // In standalone mode this returns the shared reference from setStandaloneDsReference,
        // which is null if it was never set.
        if (standalone) {
            return standaloneDs;
        }
        return new DsReference(getPlatformDataSourceName());
    }

    /**
     * A private constructor to ensure this is a singleton class
     */
    private Configuration() {
        // Source order matters: a later source replaces an entry with the same key name and
        // application id, so database values win over the file and test-property values.
        DsReference dsRef = null;
        try {
            addSource(new ResourceFileConfigurationSource(
                    Constants.CORE_PLATFORM_APPLICATION_ID, "config/configuration.properties"));
            addSource(new FileConfigurationSource(
                    Constants.CORE_PLATFORM_APPLICATION_ID, "config/configuration.properties"));
            addSource(new PropertyConfigurationSource(
                    Constants.CORE_PLATFORM_APPLICATION_ID, "platform.test.configurationfile"));
            dsRef = Configuration.getPlatformDataSource();
            addSource(new DatabaseConfigurationSource(dsRef));
            if (!isLoaded()) {
                loadProperties();
            }
        } finally {
            // DatabaseConfigurationSource keeps this same reference and also closes it after each
            // read.
            if (dsRef != null) {
                dsRef.close();
            }
        }

    }

    /**
     * Returns the singleton Configuration instance.
     * 
     * @return an instance of the Configuration class
     */
    public static synchronized Configuration getInstance() {
        // Created lazily on first call; construction loads the cache if the loaded marker is
        // absent.
        if (singleton == null) {
            singleton = new Configuration();
        }
        return singleton;
    }

    /**
     * Add a source of configuration properties to the system
     * 
     * @param source
     */
    private void addSource(ConfigurationSource source) {
        sources.add(source);
    }

    /**
     * Whether the properties have been loaded into the cache
     * 
     * @return Whether the properties have been loaded into the cache
     */
    private boolean isLoaded() {
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        String loaded = (String) cache.get(marker_key);
        return (loaded != null);
    }

    /**
     * Call all sources for all their properties and cache them all in a secondary location
     */
    @SuppressWarnings("unchecked")
    private void loadProperties() {
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        // Locks on the string constant, so loadProperties and getProperties exclude each other
        // through the same monitor.
        synchronized (cacheNamespace) {
            HashMap<Key, ConfigurationDTO> idMap = new HashMap<Key, ConfigurationDTO>();
            HashMap<Long, ArrayList<ConfigurationDTO>> applicationMap = new HashMap<Long, ArrayList<ConfigurationDTO>>();
            for (ConfigurationSource source : sources) {
                ConfigurationDTO[] coll = source.getProperties();
                if (coll != null) {
                    for (ConfigurationDTO dto : coll) {
                        // Entries are keyed by namespace, key name and application id: key
                        // "timeout" for application 5 becomes ("ConfigurationCache", "timeout")
                        // plus "5". A null application id throws NullPointerException.
                        DurableCacheKey ckey = new DurableCacheKey(cacheNamespace, dto
                                .getKeyname()).add(dto.getApplicationId().toString());
                        cache.put(ckey, dto);
                        idMap.put(new ConfigurationDTOKey(dto.getApplicationId(), dto.getKeyname()), dto);
                        // add it to application specific cache too
                        ArrayList<ConfigurationDTO> applicationList = applicationMap.get(dto
                                .getApplicationId());
                        if (applicationList == null) {
                            applicationList = new ArrayList<ConfigurationDTO>();
                            applicationMap.put(dto.getApplicationId(), applicationList);
                        }
                        // Unlike the keyed entries, duplicates from different sources all remain
                        // in the per-application list.
                        applicationList.add(dto);
                    }
                }
            }
            cache.put(idCacheKey, idMap);
            cache.put(applicationCacheKey, applicationMap);
            cache.put(marker_key, "yes");
        }
    }

    /**
     * Gets the value of a config property, or the default value if not present
     * 
     * @param application_id
     * @param key
     * @param def
     */
    public String getProperty(Long application_id, String key, String def) {
        // Reloads from every source when the loaded marker is missing.
        if (!isLoaded()) {
            loadProperties();
        }
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        // application_id must not be null; calling toString on it would throw
        // NullPointerException.
        DurableCacheKey ckey = new DurableCacheKey(cacheNamespace, key).add(application_id
                .toString());
        ConfigurationDTO dto = (ConfigurationDTO) cache.get(ckey);
        return (dto != null) ? dto.getValue() : def;
    }

    /**
     * Returns a named configuration data entry in the form of a long integer.
     * 
     * @param application_id the application to which the query is associated.
     * @param key The key associated with the configuration data being queried.
     * @param defaultValue The default value of the specified key.
     * @return A long integer containing the value of the configuration data being queried.
     */
    public long getPropertyAsLong(Long application_id, String key, long defaultValue) {
        final String raw = getProperty(application_id, key, null);
        final long asLong;
        if (null == raw) {
            asLong = defaultValue;
            if (log.isWarnEnabled()) {
                final StringBuilder buf = new StringBuilder("Could not locate property ");
                buf.append(key).append(". Returning default value of ").append(defaultValue)
                        .append(" instead.");
                log.warn(buf.toString());
            }
        } else {
            // A non-numeric value throws NumberFormatException; only a missing property yields the
            // default and the warning.
            asLong = Long.parseLong(raw);
        }
        return asLong;
    }

    /**
     * Returns an array of ConfigurationDTOs whose keys match the given prefix. this returns all
     * properties if no prefix specified (prefix ="")
     * 
     * @param application_id
     * @param prefix
     */
    public ConfigurationDTO[] getProperties(Long application_id, String prefix) {
        if (!isLoaded()) {
            loadProperties();
        }
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        // The contents of the ckey will contain the application ID followed by the local key
        // value
        DurableCacheKey ckey = new DurableCacheKey(cacheNamespace, null).add(application_id
                .toString());
        synchronized (cacheNamespace) {
            String[] keys = cache.getKeysAtNode(ckey);
            // Null when the application has no node; otherwise an array, possibly empty.
            if (keys == null) {
                return null;
            }
            ArrayList<ConfigurationDTO> dtos = new ArrayList<ConfigurationDTO>();
            for (String key : keys) {
                // A null or empty prefix matches every key; matching is case-sensitive.
                if (prefix == null || key.startsWith(prefix)) {
                    DurableCacheKey itemkey = new DurableCacheKey(cacheNamespace, key)
                            .add(application_id.toString());
                    dtos.add((ConfigurationDTO) cache.get(itemkey));
                }
            }
            return dtos.toArray(new ConfigurationDTO[dtos.size()]);
        }
    }

    /**
     * Adds a single ConfigurationDTO to the configuration properties
     * 
     * @param dto
     */
    public void addProperty(UserSession session, ConfigurationDTO dto) {
        ConfigurationDAO dao = new ConfigurationDAO();
        try {
            // On success the whole cache is cleared and reloaded; an SQLException becomes a
            // FatalException with a localized message.
            dao.insert(session.getPlatformContext().getDsReference(), dto);
            firePropertiesChanged();
        } catch (SQLException e) {
            throw new FatalException(PlatformConfig.INSERT_FAILED(session.getLocale(),
                    session.getActiveApplicationName(), dto.getKeyname()).getFormattedValue(), e);
        }
    }

    /**
     * Update a single ConfigurationDTO of configuration properties
     * 
     * @param dto
     */
    public void updateProperty(UserSession session, ConfigurationDTO dto) {
        ConfigurationDAO dao = new ConfigurationDAO();
        try {
            dao.update(session.getPlatformContext().getDsReference(), dto.getKey(), dto);
            firePropertiesChanged();
        } catch (Exception e)
        {
            throw new FatalException(PlatformConfig.UPDATE_FAILED(session.getLocale(),
                    session.getActiveApplicationName(), dto.getKeyname()).getFormattedValue(), e);
        }
    }

    /**
     * Adds or updates an array of ConfigurationDTOs to the Properties
     * 
     * @param dtos
     */
    public void updateProperties(UserSession session, ConfigurationDTO[] dtos) {
        ConfigurationDAO dao = new ConfigurationDAO();
        // Tries insert first and falls back to update on any SQLException. If an update fails, the
        // remaining dtos are skipped, rows already written stay, and no reload happens.
        for (ConfigurationDTO dto : dtos) {
            try {
                dao.insert(session.getPlatformContext().getDsReference(), dto);
            } catch (SQLException e) {
                try {
                    dao.update(session.getPlatformContext().getDsReference(), dto.getKey(), dto);
                } catch (Exception e2)
                {
                    throw new FatalException(PlatformConfig.UPDATE_FAILED(session.getLocale(),
                            session.getActiveApplicationName(), dto.getKeyname()).getFormattedValue(), e2);
                }
            }
        }
        // One reload for the whole batch rather than one per entry.
        firePropertiesChanged();
    }

    /**
     * Deletes an entry by key
     * 
     * @param session
     * @param key
     */
    public void deleteProperty(UserSession session, String key) {
        try {
            ConfigurationDAO dao = DAOSingletonFactory.getDAO(ConfigurationDAO.class);
            // Deletes only within the session's active application.
            dao.delete(session.getPlatformContext().getDsReference(), session.getActiveApplicationId(), key);
            firePropertiesChanged();
        } catch (SQLException e) {
            throw new FatalException(PlatformConfig.DELETE_FAILED(session.getLocale(),
                    session.getActiveApplicationName(), key).getFormattedValue(), e);
        } catch (IncompleteKeyException e) {
            throw new FatalException(PlatformConfig.DELETE_FAILED(session.getLocale(),
                    session.getActiveApplicationName(), key).getFormattedValue(), e);
        }
    }

    /**
     * Clears and reloads the cached properties, then notifies observers
     */
    public void firePropertiesChanged() {
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        DurableCacheKey ckey = new DurableCacheKey(cacheNamespace, null);
        // Clears the namespace node; loadProperties then refills it from all sources and replaces
        // the id and application maps.
        cache.clear(ckey);
        loadProperties();
        // Without setChanged, Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }

    /**
     * Returns the properties for a looked up dto
     * 
     * @param key
     */
    @SuppressWarnings("unchecked")
    public ConfigurationDTO getProperty(ConfigurationDTOKey key) {
        if (!isLoaded()) {
            loadProperties();
        }
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        HashMap<Key, ConfigurationDTO> map = (HashMap<Key, ConfigurationDTO>) cache
                .get(idCacheKey);
        // Null when no entry has this exact key.
        return map.get(key);
    }

    /**
     * This method returns the array of configuration DTO for a particular application from
     * Configuration,
     * 
     * @param application
     * @throws PlatformException
     */
    @SuppressWarnings("unchecked")
    public ConfigurationDTO[] getPropertiesForApplication(LongKey application)
            throws PlatformException {
        if (!isLoaded()) {
            loadProperties();
        }
        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        HashMap<Long, ArrayList<ConfigurationDTO>> map = (HashMap<Long, ArrayList<ConfigurationDTO>>) cache
                .get(applicationCacheKey);
        // Looks up by the key's long value; an unknown application yields an empty array, not
        // null.
        ArrayList<ConfigurationDTO> list = map.get(application.getKeyValue());
        if (list == null) {
            return new ConfigurationDTO[0];
        }
        return list.toArray(new ConfigurationDTO[list.size()]);
    }

    /**
     * A flag to determine whether this Configuration is operating in a standalone environment
     */
    private static boolean standalone = false;
    /**
     * Flag and reference are JVM-wide; set both before the first getInstance, because the
     * constructor builds its database source from getPlatformDataSource().
     */
    private static DsReference standaloneDs = null;

    /**
     * Returns whether this is operating with a standalone connection.
     * 
     * @return true if standalone Java connection is being used.
     */
    public static boolean isStandalone() {
        return standalone;
    }

    /**
     * Sets the Configuration to operate in a standalone environment.
     * 
     * @param yesNo if true standalone Java connection is being used.
     */
    public static void setStandalone(boolean yesNo) {
        standalone = yesNo;
    }

    /**
     * Returns the standalone connection, if one has been set
     * 
     * @return the standalone data source reference (or null)
     */
    public static DsReference getStandaloneDsReference() {
        return standaloneDs;
    }

    /**
     * Assigns a standalone database connection to be used for all connections
     * 
     * @param ref the standalone data source reference
     */
    public static void setStandaloneDsReference(DsReference ref) {
        standaloneDs = ref;
    }
}
