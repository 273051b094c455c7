/*
 * Implements each ConfigurationProperties lookup here by fetching a delegate from the abstract
 * getConfigurationProperties() on every call and forwarding the same arguments to it. When the
 * delegate is null, lookups that take a default return that default, lookups without one return
 * null, and getProperties returns an empty map. Because the delegate is fetched anew on each call,
 * a subclass can change or withdraw it between calls without notifying this class.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractDelegatingConfigurationProperties implements
        ConfigurationProperties 
{

    /**
     * The delegate config props are abstractly defined and will be accessed via the getConfigurationProperties() method
     */
    public abstract ConfigurationProperties getConfigurationProperties();

    /** {@ inheritDoc} */
    @Override
    public String getStringProperty(String propertyName)
            throws PlatformRuntimeException
    {
        // The delegate is read once into a local so that the null check and the forwarded call use
        // the same instance, even if a second call to getConfigurationProperties() would return
        // something else.
        ConfigurationProperties configProps = getConfigurationProperties();
        // With no default to fall back on, a null result means either that there is no delegate or
        // that the delegate has no value; callers cannot tell the two apart.
        return (configProps == null)?null:configProps.getStringProperty(propertyName);
    }

    /** {@ inheritDoc} */
    @Override
    public String getStringProperty(String propertyName, String defaultValue)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?defaultValue:configProps.getStringProperty(propertyName, defaultValue);
    }

    /** {@ inheritDoc} */
    @Override
    public boolean getBooleanProperty(String propertyName, boolean defaultValue)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?defaultValue:configProps.getBooleanProperty(propertyName, defaultValue);
    }

    /** {@ inheritDoc} */
    @Override
    public int getIntegerProperty(String propertyName, int defaultValue)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?defaultValue:configProps.getIntegerProperty(propertyName, defaultValue);
    }

    /** {@ inheritDoc} */
    @Override
    public long getLongProperty(String propertyName, long defaultValue)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?defaultValue:configProps.getLongProperty(propertyName, defaultValue);
    }

    /** {@ inheritDoc} */
    @Override
    public List<String> getStringListProperty(String propertyName)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        // Same null-for-no-delegate rule as the single-argument string lookup; an empty list is
        // never substituted.
        return (configProps == null)?null:configProps.getStringListProperty(propertyName);
    }

    /** {@ inheritDoc} */
    @Override
    public List<String> getStringListProperty(String propertyName,
            List<String> defaultValue) throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?defaultValue:configProps.getStringListProperty(propertyName, defaultValue);
    }

    /** {@ inheritDoc} */
    @Override
    public Set<String> getStringSetProperty(String propertyName)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?null:configProps.getStringSetProperty(propertyName);
    }

    /** {@ inheritDoc} */
    @Override
    public Set<String> getStringSetProperty(String propertyName,
            Set<String> defaultValue) throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        return (configProps == null)?defaultValue:configProps.getStringSetProperty(propertyName, defaultValue);
    }

    /** {@ inheritDoc} */
    @Override
    public Map<String, String> getProperties(String prefix)
            throws PlatformRuntimeException
    {
        ConfigurationProperties configProps = getConfigurationProperties();
        // A new HashMap is built on every call without a delegate, so a caller that changes the
        // returned map affects no other caller.
        return (configProps == null)?new HashMap<String, String>():configProps.getProperties(prefix);
    }

   
}
