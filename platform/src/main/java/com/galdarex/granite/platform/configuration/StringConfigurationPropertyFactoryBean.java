package com.galdarex.granite.platform.configuration;

import org.springframework.beans.factory.FactoryBean;

/**
 * Provides a String {@link ConfigurationProperties} property via the
 * <code>FactoryBean</code> interface.   This method is a singleton-scoped bean (see
 * {@link #isSingleton()}).
 *
 * It has been set up to retrieve a String {@link ConfigurationProperties} property.
 * 
 * @see com.galdarex.granite.platform.configuration.ConfigurationProperties
 * 
 */
public class StringConfigurationPropertyFactoryBean implements FactoryBean<String> {
    private ConfigurationProperties configurationProperties = null;
    private String propertyName = null;
    private String defaultValue = null;

    /**
     * The only constructor for this FactoryBean.  It only makes sense to call this
     * from a configuration file (e.g. application context XML file), since the
     * purpose of this class is to retrieve a String property by name using the
     * passed in <code>ConfigurationProperties</code> object. <br>
     * <br>
     * 
     * @param configurationProperties
     *            the <code>ConfigurationProperties</code> object to be used
     *            internally to retrieve the property.
     * @param propertyName
     *            the name of the String property to retrieve.
     * @param defaultValue
     *            the default String value to use if <code>propertyName</code>
     *            does not exist.
     */
    public StringConfigurationPropertyFactoryBean(
                                                  ConfigurationProperties configurationProperties,
                                                  String propertyName,
                                                  String defaultValue) {
        this.configurationProperties = configurationProperties;
        this.propertyName = propertyName;
        this.defaultValue = defaultValue;

    }

    /**
     * Returns the property value, or the default value when no
     * configuration properties are set.
     */
    public String getObject() {
        // With no configuration properties, the default is returned without any lookup. The
        // default may itself be null.
        if (configurationProperties == null)
            return defaultValue;
        // The default is also returned when the property name is absent from the configuration.
        return configurationProperties.getStringProperty(propertyName, defaultValue);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.FactoryBean#getObjectType()
     */
    public Class<?> getObjectType() {
        // The fixed type lets the Spring container match this bean by type before getObject has
        // run.
        return String.class;
    }

    /**
     * Determines whether the same FactoryBean instance is returned each time it
     * is reference or a new instance is created each time. This method will
     * always return true;
     * 
     * @return true for a singleton, false for a new instance each time.
     */
    public boolean isSingleton() {
        // Returning true makes Spring cache the first value from getObject. Later changes to the
        // property are not seen by beans already wired with it.
        return true;
    }

}
