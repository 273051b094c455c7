/*
 * Gives typed access to sixteen platform EJB homes through one eagerly built shared instance. The
 * private constructor fills the inherited map from home class to JNDI name once, either from a
 * classpath properties file or, when that file cannot be read, from built-in names. The public
 * mapping method is overridden to do nothing, so outside calls cannot change the map. Each getter
 * pair passes its home class to the inherited getEJBHome, one with the default locator and one
 * with a caller's locator. That call does a cached lookup, or returns null when no name is mapped.
 */
package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.ejb.AuthenticatorHome;
import com.galdarex.granite.platform.ejb.AuthorizerHome;
import com.galdarex.granite.platform.ejb.ConfigurationHome;
import com.galdarex.granite.platform.ejb.DynamicAttributesHome;
import com.galdarex.granite.platform.ejb.LicenseHome;
import com.galdarex.granite.platform.ejb.LocalizationHome;
import com.galdarex.granite.platform.ejb.LocksHome;
import com.galdarex.granite.platform.ejb.MessageLogHome;
import com.galdarex.granite.platform.ejb.MetadataHome;
import com.galdarex.granite.platform.ejb.NotificationHome;
import com.galdarex.granite.platform.ejb.PicklistDefinitionHome;
import com.galdarex.granite.platform.ejb.PingHome;
import com.galdarex.granite.platform.ejb.PluginHome;
import com.galdarex.granite.platform.ejb.RegistratorHome;
import com.galdarex.granite.platform.ejb.UserHome;
import com.galdarex.granite.platform.ejb.UtilsHome;
import com.galdarex.granite.platform.exceptions.LocatorException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reference item for the platform EJBs. The JNDI names are read from the
 * platform-jndi.properties file on the classpath (keyed by home class name);
 * if that file cannot be loaded, the default platform JNDI names are used.
 * 
 * @see ApplicationReferenceItem
 */
public class PlatformReferenceItem extends ApplicationReferenceItem {

    /**
     * Built during class initialization, so the properties file is read once, when the class is
     * first used. The file name below is a compile-time constant, so it is already set when this
     * constructor runs. If it were computed instead, it would still be null here, because it is
     * declared after this field.
     */
    private static final PlatformReferenceItem item = new PlatformReferenceItem();
    private static final String JNDI_PROPERTIES_FILE_NAME = "platform-jndi.properties";

    /**
     * Private so that the object held by getInstance is the only one; super() creates the empty
     * map before any mapping below is stored.
     */
    private PlatformReferenceItem() {
        super();
        Properties jndiProperties = null;
        try {
            jndiProperties = getPropertiesFromClasspath(JNDI_PROPERTIES_FILE_NAME);
        } catch (IOException ioe) {
            /*
             * the properties file is missing or unreadable, so jndiProperties
             * remains null and the defaults are used.
             */
        }

        // The choice is all or nothing. Once the file loads, the built-in names are not used even
        // for homes the file leaves out, and an empty file leaves every home mapped to null.
        if (jndiProperties != null) {
            populateJNDIMapFromProperties(jndiProperties);
        } else {
            populateJNDIMapDefault();
        }
    }

    /**
     * Returns the same instance on every call; there is no lazy creation and no lock, because the
     * static initializer has already built it.
     */
    public static PlatformReferenceItem getInstance() {
        return item;
    }

    /**
     * The platform mapping is fixed; external mapping requests are ignored.
     */
    @Override
    public void mapEJBHomeToJNDI(Class c, String n) {
    }

    /**
     * Passes a null locator, so the inherited lookup goes through EJBLocator.getLocator(). Returns
     * null if no name is mapped for this home.
     */
    public AuthenticatorHome getAuthenticatorHome() throws LocatorException {
        return getEJBHome(AuthenticatorHome.class);
    }

    /**
     * A null locator here behaves like the no-argument form; a non-null one does the cached lookup
     * through that locator instead.
     */
    public AuthenticatorHome getAuthenticatorHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(AuthenticatorHome.class, locator);
    }

    /**
     * Static and fixed: it returns the built-in name even when the properties file mapped
     * AuthenticatorHome to something else, so it can differ from
     * getJndiNameForHome(AuthenticatorHome.class).
     */
    public static String getAuthenticatorName() {
        return "platform/ejb/core-platform/authenticator";
    }

    public AuthorizerHome getAuthorizerHome() throws LocatorException {
        return getEJBHome(AuthorizerHome.class);
    }

    public AuthorizerHome getAuthorizerHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(AuthorizerHome.class, locator);
    }

    /**
     * With the built-in names this home is looked up under
     * "platform/ejb/core-platform/configuration". With the file, it is looked up under the value
     * of the key com.galdarex.granite.platform.ejb.ConfigurationHome.
     */
    public ConfigurationHome getConfigurationHome() throws LocatorException {
        return getEJBHome(ConfigurationHome.class);
    }

    public ConfigurationHome getConfigurationHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(ConfigurationHome.class, locator);
    }

    public LocalizationHome getLocalizationHome() throws LocatorException {
        return getEJBHome(LocalizationHome.class);
    }

    public LocalizationHome getLocalizationHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(LocalizationHome.class, locator);
    }

    /**
     * If the file omits the LocksHome key, both locks getters return null rather than throwing, so
     * callers must check the result.
     */
    public LocksHome getLocksHome() throws LocatorException {
        return getEJBHome(LocksHome.class);
    }

    public LocksHome getLocksHome(EJBLocator locator) throws LocatorException {
        return getEJBHome(LocksHome.class, locator);
    }

    public MetadataHome getMetadataHome() throws LocatorException {
        return getEJBHome(MetadataHome.class);
    }

    public MetadataHome getMetadataHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(MetadataHome.class, locator);
    }

    /**
     * The built-in name for this home ends in "picklistdefinition", all lowercase with no
     * separator, unlike the class name.
     */
    public PicklistDefinitionHome getPicklistDefinitionHome()
            throws LocatorException {
        return getEJBHome(PicklistDefinitionHome.class);
    }

    public PicklistDefinitionHome getPicklistDefinitionHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(PicklistDefinitionHome.class, locator);
    }

    public DynamicAttributesHome getDynamicAttributesHome()
            throws LocatorException {
        return getEJBHome(DynamicAttributesHome.class);
    }

    public DynamicAttributesHome getDynamicAttributesHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(DynamicAttributesHome.class, locator);
    }

    public PingHome getPingHome() throws LocatorException {
        return getEJBHome(PingHome.class);
    }

    public PingHome getPingHome(EJBLocator locator) throws LocatorException {
        return getEJBHome(PingHome.class, locator);
    }

    public PluginHome getPluginHome() throws LocatorException {
        return getEJBHome(PluginHome.class);
    }

    public PluginHome getPluginHome(EJBLocator locator) throws LocatorException {
        return getEJBHome(PluginHome.class, locator);
    }

    public RegistratorHome getRegistratorHome() throws LocatorException {
        return getEJBHome(RegistratorHome.class);
    }

    public RegistratorHome getRegistratorHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(RegistratorHome.class, locator);
    }

    public UserHome getUserHome() throws LocatorException {
        return getEJBHome(UserHome.class);
    }

    public UserHome getUserHome(EJBLocator locator) throws LocatorException {
        return getEJBHome(UserHome.class, locator);
    }

    public UtilsHome getUtilsHome() throws LocatorException {
        return getEJBHome(UtilsHome.class);
    }

    public UtilsHome getUtilsHome(EJBLocator locator) throws LocatorException {
        return getEJBHome(UtilsHome.class, locator);
    }

    public NotificationHome getNotificationHome() throws LocatorException {
        return getEJBHome(NotificationHome.class);
    }

    public NotificationHome getNotificationHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(NotificationHome.class, locator);
    }

    public MessageLogHome getMessageLogHome() throws LocatorException {
        return getEJBHome(MessageLogHome.class);
    }

    public MessageLogHome getMessageLogHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(MessageLogHome.class, locator);
    }

    /**
     * To add a home, give it its own getter pair and an entry in both populate methods; without
     * the entries its getters return null.
     */
    public LicenseHome getLicenseHome() throws LocatorException {
        return getEJBHome(LicenseHome.class);
    }

    public LicenseHome getLicenseHome(EJBLocator locator)
            throws LocatorException {
        return getEJBHome(LicenseHome.class, locator);
    }

    /**
     * By default populate the JNDI map with the default JNDI names for the
     * platform server.
     */
    private void populateJNDIMapDefault() {
        // Calls super.mapEJBHomeToJNDI because this class overrides that method to do nothing.
        // Calling it unqualified would store no names, and every getter would return null.
        super.mapEJBHomeToJNDI(AuthenticatorHome.class, getAuthenticatorName());
        super.mapEJBHomeToJNDI(AuthorizerHome.class,
                "platform/ejb/core-platform/authorizer");
        super.mapEJBHomeToJNDI(ConfigurationHome.class,
                "platform/ejb/core-platform/configuration");
        super.mapEJBHomeToJNDI(LocalizationHome.class,
                "platform/ejb/core-platform/localization");
        super.mapEJBHomeToJNDI(PingHome.class,
                "platform/ejb/core-platform/ping");
        super.mapEJBHomeToJNDI(PluginHome.class,
                "platform/ejb/core-platform/plugin");
        super.mapEJBHomeToJNDI(RegistratorHome.class,
                "platform/ejb/core-platform/registrator");
        super.mapEJBHomeToJNDI(UserHome.class, "platform/ejb/core-platform/user");
        super.mapEJBHomeToJNDI(UtilsHome.class,
                "platform/ejb/core-platform/utils");
        super.mapEJBHomeToJNDI(LocksHome.class,
                "platform/ejb/core-platform/locks");
        super.mapEJBHomeToJNDI(MetadataHome.class,
                "platform/ejb/core-platform/metadata");
        super.mapEJBHomeToJNDI(NotificationHome.class,
                "platform/ejb/core-platform/notification");
        super.mapEJBHomeToJNDI(MessageLogHome.class,
                "platform/ejb/core-platform/messagelog");
        super.mapEJBHomeToJNDI(LicenseHome.class,
                "platform/ejb/core-platform/license");
        super.mapEJBHomeToJNDI(PicklistDefinitionHome.class,
                "platform/ejb/core-platform/picklistdefinition");
        super.mapEJBHomeToJNDI(DynamicAttributesHome.class,
                "platform/ejb/core-platform/dynamicattributes");
    }

    /**
     * Populates the JNDI map from properties keyed by home class name.
     */
    private void populateJNDIMapFromProperties(Properties props) {
        // Keys are fully qualified home class names, such as
        // com.galdarex.granite.platform.ejb.PingHome. getProperty returns null for an absent key,
        // that null is stored, and getEJBHome then returns null for that home.
        super.mapEJBHomeToJNDI(AuthenticatorHome.class, props
                .getProperty(AuthenticatorHome.class.getName()));
        super.mapEJBHomeToJNDI(AuthorizerHome.class, props
                .getProperty(AuthorizerHome.class.getName()));
        super.mapEJBHomeToJNDI(ConfigurationHome.class, props
                .getProperty(ConfigurationHome.class.getName()));
        super.mapEJBHomeToJNDI(LocalizationHome.class, props
                .getProperty(LocalizationHome.class.getName()));
        super.mapEJBHomeToJNDI(PingHome.class, props
                .getProperty(PingHome.class.getName()));
        super.mapEJBHomeToJNDI(PluginHome.class, props
                .getProperty(PluginHome.class.getName()));
        super.mapEJBHomeToJNDI(RegistratorHome.class, props
                .getProperty(RegistratorHome.class.getName()));
        super.mapEJBHomeToJNDI(UserHome.class, props
                .getProperty(UserHome.class.getName()));
        super.mapEJBHomeToJNDI(UtilsHome.class, props
                .getProperty(UtilsHome.class.getName()));
        super.mapEJBHomeToJNDI(LocksHome.class, props
                .getProperty(LocksHome.class.getName()));
        super.mapEJBHomeToJNDI(MetadataHome.class, props
                .getProperty(MetadataHome.class.getName()));
        super.mapEJBHomeToJNDI(NotificationHome.class, props
                .getProperty(NotificationHome.class.getName()));

        super.mapEJBHomeToJNDI(MessageLogHome.class, props
                .getProperty(MessageLogHome.class.getName()));

        super.mapEJBHomeToJNDI(LicenseHome.class, props
                .getProperty(LicenseHome.class.getName()));

        super.mapEJBHomeToJNDI(PicklistDefinitionHome.class, props
                .getProperty(PicklistDefinitionHome.class.getName()));

        super.mapEJBHomeToJNDI(DynamicAttributesHome.class, props
                .getProperty(DynamicAttributesHome.class.getName()));
    }

    /**
     * Reads the resource through this class's own class loader, where a name without a leading
     * slash is resolved from the root of the classpath, not from this class's package.
     */
    private Properties getPropertiesFromClasspath(String propFileName)
            throws IOException {
        // load the inputStream using the Classloader
        Properties props = new Properties();
        // ClassLoader.getResourceAsStream returns null rather than throwing when the resource is
        // absent, hence the explicit check below.
        InputStream inputStream = this.getClass().getClassLoader()
                .getResourceAsStream(propFileName);
        // throw an exception when file not found
        if (inputStream == null) {
            // FileNotFoundException is a subclass of IOException, so the constructor's catch
            // treats a missing file like an unreadable one and falls back to the built-in names.
            throw new FileNotFoundException("property file '"
                    + propFileName + "' not found on the classpath");
        }
        // load the properties
        props.load(inputStream);
        // An empty file still yields a non-null, empty Properties object, which sends the
        // constructor down the properties branch.
        return props;
    }
}
