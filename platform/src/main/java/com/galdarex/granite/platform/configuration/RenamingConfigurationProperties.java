package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class that takes in configuration properties and a mapping of new names.
 * 
 * 
 */
public class RenamingConfigurationProperties extends
        AbstractDelegatingConfigurationProperties {

    private static Logger logger = LoggerFactory
            .getLogger(RenamingConfigurationProperties.class);
    /**
     * Key is the new name and value is the underlying name, e.g. {"timeout" -> "app.timeout"}.
     * When null, every name passes through unchanged.
     */
    private Map<String, String> rules = null;

    /**
     * This is the delegate returned by getConfigurationProperties(). It stays null until a
     * constructor or setter supplies it.
     */
    private ConfigurationProperties configurationProperties = null;

    /**
     * Constructor - use this if the setters are going to be used.
     */
    public RenamingConfigurationProperties() {

    }

    /**
     * Constructor that takes in a map of mapping of new names.
     * 
     * Key is a new name. Values should match config name.
     * 
     * @param rules
     *            map of new names.
     */
    public RenamingConfigurationProperties(Map<String, String> rules) {
        // The delegate stays null with this constructor. It is supplied later through
        // setConfigurationProperties.
        this.rules = rules;
    }

    /**
     * Constructor that takes in configuration properties.
     * 
     * @param configurationProperties
     *            the configuration properties.
     */
    public RenamingConfigurationProperties(
            ConfigurationProperties configurationProperties) {
        // Rules stay null with this constructor, so names are passed through as given until
        // setRules is called.
        this.configurationProperties = configurationProperties;
    }

    /**
     * Constructor that takes in configuration properties and mapping.
     * 
     * Key is a new name. Values should match config name.
     * 
     * @param configurationProperties
     *            the configuration properties.
     * @param rules
     *            map of new names.
     */
    public RenamingConfigurationProperties(
            ConfigurationProperties configurationProperties,
            Map<String, String> rules) {
        this.configurationProperties = configurationProperties;
        this.rules = rules;
    }

    /**
     * @param rules
     *            the rules to set
     */
    public void setRules(Map<String, String> rules) {
        this.rules = rules;
    }

    /**
     * @param configurationProperties
     *            the configurationProperties to set
     */
    public void setConfigurationProperties(
            ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    /**
     * @return the rules
     */
    public Map<String, String> getRules() {
        return rules;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.platform.configuration.AbstractDelegatingConfigurationProperties
     * #getConfigurationProperties()
     */
    public ConfigurationProperties getConfigurationProperties() {
        return configurationProperties;
    }

    /**
     * Convenience method for looking up a configuration property by name.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     *             when the propertyName is not known.
     */
    public String getStringProperty(String propertyName)
            throws PlatformRuntimeException {
        // Each getter translates the caller's name to the underlying name before delegating. With
        // {"timeout" -> "app.timeout"}, this reads "app.timeout". Names without a rule are looked
        // up as given.
        return super.getStringProperty(mapPropertyName(propertyName));
    }

    /**
     * Convenience method for looking up a configuration property by name with a
     * default value..
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @param defaultValue
     *            the default value of the property.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     */
    public String getStringProperty(String propertyName, String defaultValue)
            throws PlatformRuntimeException {
        return super.getStringProperty(mapPropertyName(propertyName),
                defaultValue);
    }

    /**
     * Convenience method for looking up a boolean configuration property.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @param defaultValue
     *            the default value to return if the propertyName is not found
     *            or if it's value is not a valid boolean.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     */
    public boolean getBooleanProperty(String propertyName, boolean defaultValue)
            throws PlatformRuntimeException {
        return super.getBooleanProperty(mapPropertyName(propertyName),
                defaultValue);
    }

    /**
     * Convenience method for looking up a integer configuration property.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @param defaultValue
     *            the default value to return if the propertyName is not found
     *            or if it's value is not a valid integer.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     */
    public int getIntegerProperty(String propertyName, int defaultValue)
            throws PlatformRuntimeException {
        return super.getIntegerProperty(mapPropertyName(propertyName),
                defaultValue);
    }

    /**
     * Convenience method for looking up a long configuration property.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @param defaultValue
     *            the default value to return if the propertyName is not found
     *            or if it's value is not a valid long.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     */
    public long getLongProperty(String propertyName, long defaultValue)
            throws PlatformRuntimeException {
        return super.getLongProperty(mapPropertyName(propertyName),
                defaultValue);
    }

    /**
     * Convenience method for looking up a configuration property that
     * represents a list.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     *             when the propertyName is not known.
     */
    public List<String> getStringListProperty(String propertyName)
            throws PlatformRuntimeException {
        return super.getStringListProperty(mapPropertyName(propertyName));
    }

    /**
     * Convenience method for looking up a configuration property that
     * represents a list with a given default value.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @param defaultValue
     *            the default value of the property.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     */
    public List<String> getStringListProperty(String propertyName,
            List<String> defaultValue) throws PlatformRuntimeException {
        return super.getStringListProperty(mapPropertyName(propertyName),
                defaultValue);
    }

    /**
     * Convenience method for looking up a configuration property that
     * represents a set.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     *             when the propertyName is not known.
     */
    public Set<String> getStringSetProperty(String propertyName)
            throws PlatformRuntimeException {
        return super.getStringSetProperty(mapPropertyName(propertyName));
    }

    /**
     * Convenience method for looking up a configuration property that
     * represents a set with a given default value.
     * 
     * 
     * @param propertyName
     *            the name of the property to look up.
     * @param defaultValue
     *            the default value of the property.
     * @return the value of the property.
     * @throws PlatformRuntimeException
     */
    public Set<String> getStringSetProperty(String propertyName,
            Set<String> defaultValue) throws PlatformRuntimeException {
        return super.getStringSetProperty(mapPropertyName(propertyName),
                defaultValue);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.configuration.ConfigurationProperties
     * #getProperties(java.lang.String)
     */
    @Override
    public Map<String, String> getProperties(String prefix)
            throws PlatformRuntimeException {
        // The prefix is passed unmapped, so it is matched against underlying names, not new ones.
        Map<String, String> properties = super.getProperties(prefix);

        // An empty result is returned as is, without building a new map.
        if (properties.size() == 0)
            return properties;
        // Always builds a new map, so the delegate's map is never altered by the renaming.
        Map<String, String> retProperties = new HashMap<String, String>(100);
        Set<String> names = properties.keySet();
        for (String name : names) {
            String value = properties.get(name);
            String mappedName = name;
            // This is the reverse of mapPropertyName: an underlying name is reported under the new
            // name whose rule points at it. If several new names point at the same underlying
            // name, the first one met in the rules map's iteration order wins.
            if (rules != null && rules.containsValue(name)) {
                Set<String> ruleNames = rules.keySet();
                for (String ruleName : ruleNames)
                    if (name.equals(rules.get(ruleName))) {
                        mappedName = ruleName;
                        break;
                    }
            }
            // Two entries can land on the same key, and the later one overwrites the earlier. For
            // example, with {"a" -> "b"} and both "a" and "b" present, "b" is renamed to "a" and
            // collides with the original "a".
            retProperties.put(mappedName, value);
        }
        return retProperties;
    }

    /**
     * Maps a property name onto its renamed form, if a rule exists for it.
     * 
     * @param propertyName
     */
    private String mapPropertyName(String propertyName) {
        // Names are looked up as rule keys, so callers use the new names and reads go to the
        // underlying ones.
        if (rules == null)
            return propertyName;

        String newPropertyName = rules.get(propertyName);
        // Names with no rule pass through unchanged, so the rules need only list renamed
        // properties.
        if (newPropertyName == null)
            return propertyName;
        logger.debug("Property name {} mapped onto new property name {}",
                propertyName, newPropertyName);
        return newPropertyName;
    }
}
