package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.ejb.AuthenticatorHome;
import com.galdarex.granite.platform.ejb.AuthorizerHome;
import com.galdarex.granite.platform.ejb.ConfigurationHome;
import com.galdarex.granite.platform.ejb.DomainHome;
import com.galdarex.granite.platform.ejb.LicenseHome;
import com.galdarex.granite.platform.ejb.LocalizationHome;
import com.galdarex.granite.platform.ejb.LocksHome;
import com.galdarex.granite.platform.ejb.MessageLogHome;
import com.galdarex.granite.platform.ejb.MetadataHome;
import com.galdarex.granite.platform.ejb.NotificationHome;
import com.galdarex.granite.platform.ejb.PingHome;
import com.galdarex.granite.platform.ejb.PluginHome;
import com.galdarex.granite.platform.ejb.RegistratorHome;
import com.galdarex.granite.platform.ejb.UserHome;
import com.galdarex.granite.platform.ejb.UtilsHome;
import com.galdarex.granite.platform.exceptions.LocatorException;

/**
 * <p/>
 * Holds an EJBHome Class to JNDI name mapping. Each PlatformReferenceItem defines a
 * permanent mapping of known EJBHome classes to their JNDI names. Emulates a server name
 * server service. To work properly, this map should be populated with every possible EJBHome
 * that may be used by platform clients.
 *
 */
public class PlatformReferenceItem extends ApplicationReferenceItem {

   /**
    * A private static instance of a ReferenceItem. As there should only be one set of
    * definitions of EJBHome to JNDI mappings, there should only be a single
    * PlatformReferenceItem instance per JVM. This instance is used statically by each of the
    * get methods.
    */
   private static final PlatformReferenceItem item = new PlatformReferenceItem();

   /**
    * Basic constructor. Initializes the mapping.
    */
   private PlatformReferenceItem() {
      // These calls go through super because this class overrides mapEJBHomeToJNDI with a no-op.
      // An unqualified call would dispatch to that override and leave the map empty. The
      // authenticator name comes from getAuthenticatorName, so the two cannot differ.
      super.mapEJBHomeToJNDI(AuthenticatorHome.class, getAuthenticatorName());
      // Each string is the JNDI name the lookup uses. Changing it changes where that home is
      // looked up for every client of this item.
      super.mapEJBHomeToJNDI(AuthorizerHome.class, "platform/ejb/core-platform/authorizer");
      super.mapEJBHomeToJNDI(ConfigurationHome.class, "platform/ejb/core-platform/configuration");
      super.mapEJBHomeToJNDI(LocalizationHome.class, "platform/ejb/core-platform/localization");
      super.mapEJBHomeToJNDI(PingHome.class, "platform/ejb/core-platform/ping");
      super.mapEJBHomeToJNDI(PluginHome.class, "platform/ejb/core-platform/plugin");
      super.mapEJBHomeToJNDI(RegistratorHome.class, "platform/ejb/core-platform/registrator");
      super.mapEJBHomeToJNDI(UserHome.class, "platform/ejb/core-platform/user");
      super.mapEJBHomeToJNDI(UtilsHome.class, "platform/ejb/core-platform/utils");
      super.mapEJBHomeToJNDI(LocksHome.class, "platform/ejb/core-platform/locks");
      super.mapEJBHomeToJNDI(DomainHome.class, "platform/ejb/core-platform/domain");
      super.mapEJBHomeToJNDI(MetadataHome.class, "platform/ejb/core-platform/metadata");
      super.mapEJBHomeToJNDI(NotificationHome.class, "platform/ejb/core-platform/notification");
      super.mapEJBHomeToJNDI(MessageLogHome.class, "platform/ejb/core-platform/messagelog");
      // Every getter below depends on its home being mapped here. A home left out would make its
      // getter return null instead of performing a lookup.
      super.mapEJBHomeToJNDI(LicenseHome.class, "platform/ejb/core-platform/license");
   }

   /**
    * Return the static instance.
    *
    * @return static instance of PlatformReferenceItem
    */
   public static PlatformReferenceItem getInstance() {
      // Built once during class initialisation. The private constructor and the no-op override
      // keep the mapping fixed afterwards.
      return item;
   }

   /**
    * Does nothing: the mapping is fixed by the constructor and cannot be changed by users.
    *
    * @param homeClass an EJBHome interface class
    * @param jndiName  The corresponding JNDI name for the passed in EJBHome interface class.
    */
   public void mapEJBHomeToJNDI(Class homeClass, String jndiName) {
   }

   /**
    * Get the AuthenticatorHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The AuthenticatorHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public AuthenticatorHome getAuthenticatorHome()
           throws LocatorException {
      // Uses the default EJBLocator. Because the mapping is fixed, this always reaches a cached or
      // fresh lookup of the authenticator name.
      return getEJBHome(AuthenticatorHome.class);
   }

   /**
    * Get the AuthenticatorHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The AuthenticatorHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public AuthenticatorHome getAuthenticatorHome(EJBLocator locator)
           throws LocatorException {
      // A null locator falls back to the default one. Any locator stores its result in
      // EJBLocator's static cache, so a home found here is also what the default locator returns
      // for the same name.
      return getEJBHome(AuthenticatorHome.class, locator);
   }

   /**
    * Get the name of the Authenticator EJB
    *
    * @return name of the EJB
    */
   public static String getAuthenticatorName() {
      // Static so the name is available without the instance. The constructor maps
      // AuthenticatorHome to this same value.
      return "platform/ejb/core-platform/authenticator";
   }

   /**
    * Get the AuthorizerHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The AuthorizerHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public AuthorizerHome getAuthorizerHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/authorizer through the default locator.
      return getEJBHome(AuthorizerHome.class);
   }

   /**
    * Get the AuthorizerHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The AuthorizerHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public AuthorizerHome getAuthorizerHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the same authorizer name through the given locator; null means the default.
      return getEJBHome(AuthorizerHome.class, locator);
   }

   /**
    * Get the ConfigurationHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The ConfigurationHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public ConfigurationHome getConfigurationHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/configuration through the default locator.
      return getEJBHome(ConfigurationHome.class);
   }

   /**
    * Get the ConfigurationHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The ConfigurationHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public ConfigurationHome getConfigurationHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the configuration name through the given locator; null means the default.
      return getEJBHome(ConfigurationHome.class, locator);
   }

   /**
    * Get the DomainHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The DomainHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public DomainHome getDomainHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/domain through the default locator.
      return getEJBHome(DomainHome.class);
   }

   /**
    * Get the DomainHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The DomainHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public DomainHome getDomainHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the domain name through the given locator; null means the default.
      return getEJBHome(DomainHome.class, locator);
   }

   /**
    * Get the LocalizationHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The LocalizationHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public LocalizationHome getLocalizationHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/localization through the default locator.
      return getEJBHome(LocalizationHome.class);
   }

   /**
    * Get the LocalizationHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The LocalizationHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public LocalizationHome getLocalizationHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the localization name through the given locator; null means the default.
      return getEJBHome(LocalizationHome.class, locator);
   }

   /**
    * Get the LocksHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The LocksHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public LocksHome getLocksHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/locks through the default locator.
      return getEJBHome(LocksHome.class);
   }

   /**
    * Get the LocksHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The LocksHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public LocksHome getLocksHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the locks name through the given locator; null means the default.
      return getEJBHome(LocksHome.class, locator);
   }

   /**
    * Get the MetadataHome reference stub from the ApplicationReference class.
    *
    * @return The MetadataHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public MetadataHome getMetadataHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/metadata through the default locator, like the other
      // one-argument getters.
      return getEJBHome(MetadataHome.class);
   }

   /**
    * Get the MetadataHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The MetadataHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public MetadataHome getMetadataHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the metadata name through the given locator; null means the default.
      return getEJBHome(MetadataHome.class, locator);
   }

   /**
    * Get the PingHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The PingHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public PingHome getPingHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/ping through the default locator.
      return getEJBHome(PingHome.class);
   }

   /**
    * Get the PingHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The PingHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public PingHome getPingHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the ping name through the given locator; null means the default.
      return getEJBHome(PingHome.class, locator);
   }

   /**
    * Get the PluginHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The PluginHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public PluginHome getPluginHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/plugin through the default locator.
      return getEJBHome(PluginHome.class);
   }

   /**
    * Get the PluginHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The PluginHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public PluginHome getPluginHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the plugin name through the given locator; null means the default.
      return getEJBHome(PluginHome.class, locator);
   }

   /**
    * Get the RegistratorHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The RegistratorHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public RegistratorHome getRegistratorHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/registrator through the default locator.
      return getEJBHome(RegistratorHome.class);
   }

   /**
    * Get the RegistratorHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The RegistratorHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public RegistratorHome getRegistratorHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the registrator name through the given locator; null means the default.
      return getEJBHome(RegistratorHome.class, locator);
   }

   /**
    * Get the UserHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The UserHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public UserHome getUserHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/user through the default locator.
      return getEJBHome(UserHome.class);
   }

   /**
    * Get the UserHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The UserHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public UserHome getUserHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the user name through the given locator; null means the default.
      return getEJBHome(UserHome.class, locator);
   }

   /**
    * Get the UtilsHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The UtilsHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public UtilsHome getUtilsHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/utils through the default locator.
      return getEJBHome(UtilsHome.class);
   }

   /**
    * Get the UtilsHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The UtilsHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public UtilsHome getUtilsHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the utils name through the given locator; null means the default.
      return getEJBHome(UtilsHome.class, locator);
   }

   /**
    * Get the NotificationHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The NotificationHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public NotificationHome getNotificationHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/notification through the default locator.
      return getEJBHome(NotificationHome.class);
   }

   /**
    * Get the NotificationHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The NotificationHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public NotificationHome getNotificationHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the notification name through the given locator; null means the default.
      return getEJBHome(NotificationHome.class, locator);
   }

   /**
    * Get the MessageLogHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The MessageLogHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public MessageLogHome getMessageLogHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/messagelog through the default locator.
      return getEJBHome(MessageLogHome.class);
   }

   /**
    * Get the MessageLogHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The MessageLogHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public MessageLogHome getMessageLogHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the message log name through the given locator; null means the default.
      return getEJBHome(MessageLogHome.class, locator);
   }

   /**
    * Get the LicenseHome reference stub from the ApplicationReference class using the
    * static EJBLocator instance.
    *
    * @return The LicenseHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public LicenseHome getLicenseHome()
           throws LocatorException {
      // Resolves platform/ejb/core-platform/license through the default locator.
      return getEJBHome(LicenseHome.class);
   }

   /**
    * Get the LicenseHome reference stub from the ApplicationReference class.
    *
    * @param locator EJBLocator instance
    * @return The LicenseHome reference stub
    * @throws com.galdarex.granite.platform.exceptions.LocatorException
    *          error with remote access
    */
   public LicenseHome getLicenseHome(EJBLocator locator)
           throws LocatorException {
      // Looks up the license name through the given locator; null means the default.
      return getEJBHome(LicenseHome.class, locator);
   }
}
