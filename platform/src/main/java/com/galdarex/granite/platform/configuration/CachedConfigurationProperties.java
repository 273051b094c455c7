package com.galdarex.granite.platform.configuration;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.galdarex.granite.platform.cacheing.ClearableCache;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of the <code>ConfigurationProperties</code> interface that caches the properties
 * supplied by a <code>ConfigurationSource</code>.
 * 
 * The properties are fetched once on first access, and again only after the cache has been cleared.
 */
public class CachedConfigurationProperties implements ConfigurationProperties, ClearableCache
{
    /**
     * Loading is serialized by init(), while the typed caches are concurrent maps filled lazily on
     * the first successful conversion.
     */
    private static Logger logger = LoggerFactory.getLogger(CachedConfigurationProperties.class);

    // The source the properties are loaded from
    private ConfigurationSource configurationSource = null;

    // Whether this object has been loaded since it was constructed or last cleared
    private boolean loaded = false;

    // The main property cache
    // Properties are looked up from here
    private Map<String, String> mainCache = new HashMap<String, String>(5000);

    // The main Cache for boolean Properties
    // when a property lookup is requested as a boolean, the mainCache is looked up and
    // then converted to a boolean value and added into this cache at this point
    private Map<String, Boolean> booleanCache = new ConcurrentHashMap<String, Boolean>(5000, 0.75f, 4);

    // The main Cache for integer Properties
    // when a property lookup for a integer is requested, the mainCache is looked up and
    // then converted to an integer and added into this cache at this point
    private Map<String, Integer> integerCache = new ConcurrentHashMap<String, Integer>(5000, 0.75f, 4);

    // The main Cache for long properties
    // when a property lookup for a long is requested, the mainCache is looked up and
    // then converted to a long and added into this cache at this point
    private Map<String, Long> longCache = new ConcurrentHashMap<String, Long>(5000, 0.75f, 4);

    // The main Cache for String List Properties
    // when a property lookup as a List of Strings is requested, the mainCache is looked up and
    // then converted to a list and added into this cache at this point
    private Map<String, List<String>> listCache = new ConcurrentHashMap<String, List<String>>(5000, 0.75f, 4);

    // The main Cache for String Set Properties
    // when a property lookup as a Set of Strings is requested, the mainCache is looked up and
    // then converted to a set and added into this cache at this point
    private Map<String, Set<String>> setCache = new ConcurrentHashMap<String, Set<String>>(5000, 0.75f, 4);

    // A cache of properties indexed by application id
    private Multimap<Long, ConfigurationDTO> dtoByApplicationIdCache = ArrayListMultimap.create();

    /**
     * A null source is accepted. The first lookup then logs an error, and every property reads as
     * unset.
     */
    public CachedConfigurationProperties(ConfigurationSource configurationSource)
    {
        this.configurationSource = configurationSource;
    }

    @Override
    public synchronized String getStringProperty(String propertyName)
            throws PlatformRuntimeException
    {

        // This triggers the one-time load. All typed getters reach mainCache through this method.
        init();

        return mainCache.get(propertyName);
    }

    @Override
    public String getStringProperty(String propertyName, String defaultValue)
            throws PlatformRuntimeException
    {
        String prop = getStringProperty(propertyName);
        return (prop == null) ? defaultValue : prop;
    }

    @Override
    public synchronized boolean getBooleanProperty(String propName, boolean defaultValue)
            throws PlatformRuntimeException
    {
        // The typed caches are checked before init(), so a hit never touches mainCache. Only
        // values that parse are stored, so an invalid value is read again and logged again on
        // every call.
        Boolean bProp = booleanCache.get(propName);
        if (bProp != null)
        {
            return bProp.booleanValue();
        }

        String prop = getStringProperty(propName);
        if (prop == null)
        {
            return defaultValue;
        }

        // Only "true" or "false" in any letter case are accepted. For example, "yes" or " true"
        // logs an error and yields the default.
        if (prop.equalsIgnoreCase("true"))
        {
            booleanCache.put(propName, Boolean.TRUE);
            return true;
        }
        else if (prop.equalsIgnoreCase("false"))
        {
            booleanCache.put(propName, Boolean.FALSE);
            return false;
        }
        else
        {
            logger.error(
                            "Requested boolean property {} is configured to invalid boolean {} - returning default value {}",
                            new Object[] { propName, prop, defaultValue });
            return defaultValue;
        }
    }

    @Override
    public synchronized int getIntegerProperty(String propName, int defaultValue)
            throws PlatformRuntimeException
    {

        Integer iProp = integerCache.get(propName);
        if (iProp != null)
        {
            return iProp.intValue();
        }

        String prop = getStringProperty(propName);
        if (prop == null)
        {
            return defaultValue;
        }

        int retProp = 0;
        try
        {
            // parseInt does not trim and rejects values outside the int range, so " 42" or
            // "3000000000" fall back to the default.
            retProp = Integer.parseInt(prop);
        }
        catch (NumberFormatException nfe)
        {
            logger.error(
                            "Requested integer property {} is configured to {} invalid integer - returning default value {}",
                            new Object[] { propName, prop, defaultValue });
            return defaultValue;
        }

        integerCache.put(propName, retProp);
        return retProp;
    }

    @Override
    public synchronized long getLongProperty(String propName, long defaultValue)
            throws PlatformRuntimeException
    {

        Long lProp = longCache.get(propName);
        if (lProp != null)
        {
            return lProp.longValue();
        }

        String prop = getStringProperty(propName);
        if (prop == null)
        {
            return defaultValue;
        }

        long retProp = 0;
        try
        {
            // The same rules apply as for integers, but with the long range.
            retProp = Long.parseLong(prop);
        }
        catch (NumberFormatException nfe)
        {
            logger.error(
                            "Requested long property {} is configured to {} invalid long value - returning default value {}",
                            new Object[] { propName, prop, defaultValue });
            return defaultValue;
        }

        longCache.put(propName, retProp);
        return retProp;
    }

    @Override
    public synchronized List<String> getStringListProperty(String propName)
            throws PlatformRuntimeException
    {

        List<String> listProp = listCache.get(propName);
        if (listProp != null)
        {
            // The cached list instance itself is returned, so every caller shares it, and a change
            // made by one caller is seen by the others.
            return listProp;
        }

        String property = getStringProperty(propName);
        if (property == null)
        {
            return null;
        }

        // if the property is empty then returned an empty list
        if (property.length() == 0)
        {
            // This case is handled separately because "".split(...) yields one empty token, which
            // would give a one-element list instead of an empty one.
            List<String> nullList = new ArrayList<String>(0);
            listCache.put(propName, nullList);
            return nullList;
        }

        // split on ; but NOT \;
        String[] tokens = property.split("(?<!\\\\);");
        // The lookbehind splits only on a semicolon not preceded by a backslash and keeps the
        // backslash, so "a;b\;c" gives [a, b\;c]. split also drops trailing empty tokens, so
        // "a;b;" gives [a, b], while ";a" gives ["", a].
        List<String> retList = new ArrayList<String>(tokens.length);
        for (int i = 0; i < tokens.length; i++)
        {
            retList.add(tokens[i]);
        }

        listCache.put(propName, retList);
        return retList;
    }

    @Override
    public List<String> getStringListProperty(String propName,
            List<String> defaultValue) throws PlatformRuntimeException
    {

        List<String> retList = getStringListProperty(propName);
        return (retList == null) ? defaultValue : retList;
    }

    @Override
    public synchronized Set<String> getStringSetProperty(String propName)
            throws PlatformRuntimeException
    {

        Set<String> setProp = setCache.get(propName);
        if (setProp != null)
        {
            return setProp;
        }

        String property = getStringProperty(propName);
        if (property == null)
        {
            return null;
        }

        // if the property is empty then returned an empty set
        if (property.length() == 0)
        {
            Set<String> nullSet = new LinkedHashSet<String>(0);
            setCache.put(propName, nullSet);
            return nullSet;
        }

        // split on ; but NOT \;
        String[] tokens = property.split("(?<!\\\\);");
        // Splitting works as for lists. Duplicates collapse while first-seen order is kept, so
        // "b;a;b" gives [b, a].
        Set<String> retSet = new LinkedHashSet<String>(tokens.length);
        for (int i = 0; i < tokens.length; i++)
        {
            retSet.add(tokens[i]);
        }

        setCache.put(propName, retSet);
        return retSet;
    }

    @Override
    public Set<String> getStringSetProperty(String propName,
            Set<String> defaultValue) throws PlatformRuntimeException
    {

        Set<String> retSet = getStringSetProperty(propName);
        return (retSet == null) ? defaultValue : retSet;
    }

    @Override
    public synchronized Map<String, String> getProperties(String prefix)
            throws PlatformRuntimeException
    {

        init();

        Map<String, String> properties = new HashMap<String, String>();

        // The result is a copy, so a later clearCache does not change it. A null prefix selects
        // every property.
        Set<String> names = mainCache.keySet();

        Iterator<String> itr = names.iterator();

        while (itr.hasNext())
        {
            String name = itr.next();

            if ((prefix != null) && (!name.startsWith(prefix)))
            {
                continue;
            }

            properties.put(name, mainCache.get(name));
        }

        return properties;
    }

    public synchronized Collection<ConfigurationDTO> getPropertiesForApplication(
            Long applicationId)
    {
        init();
        // Guava returns a view that is empty for an unknown id and follows later changes to the
        // cache, including clearCache.
        return dtoByApplicationIdCache.get(applicationId);
    }

    @Override
    public synchronized void clearCache()
    {
        logger.debug("Clearing the caches");

        mainCache.clear();
        booleanCache.clear();
        integerCache.clear();
        longCache.clear();
        listCache.clear();
        setCache.clear();
        dtoByApplicationIdCache.clear();

        // The next lookup reloads from the source, and typed values are derived again from the new
        // strings.
        loaded = false;
    }

    /**
     * A synchronized method that performs the initial load operation
     */
    private synchronized void init()
    {

        // If already called once then return immediately
        if (loaded)
        {
            return;
        }

        load();
        // loaded is set even when load() returns early for a missing source or an empty result, so
        // those cases are not retried until clearCache. An exception from the source leaves it
        // false, and the next lookup tries again.
        loaded = true;
    }

    /**
     * Loads the properties from the Configuration Source
     */
    private void load()
    {

        // Validate the configuration
        if (configurationSource == null)
        {
            logger.error("The ConfigurationSource has not been defined.");
            logger.error("The system will continue to run with default configuration");
            return;
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("Loading the main cache");
        }

        // fetch the properties from the configuration source
        ConfigurationDTO[] props = configurationSource.getProperties();
        if (props == null || props.length == 0)
        {
            logger.error("No properties have been returned from the Configuration Source");
            logger.error("The system will continue to run with default configuration");
            return;
        }

        logger.debug("There are {} config properties", props.length);

        // populate the main cache
        for (int i = 0; i < props.length; i++)
        {
            // A repeated key name keeps the last value in mainCache, while the per-application
            // cache keeps every DTO. ArrayListMultimap also accepts a null application id as a
            // key.
            mainCache.put(props[i].getKeyname(), props[i].getValue());
            dtoByApplicationIdCache.put(props[i].getApplicationId(), props[i]);
        }

    }

}
