package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.util.HashMap;
import java.util.Hashtable;

import javax.sql.DataSource;

/**
 * A specific implementation of the RemoteObjectLocator class for retrieving Data Source
 * references (rather than EJB Home Interface references). This implementation is required to
 * provide the specific cache and the specific return type.
 *
 * @see EJBLocator
 * @see RemoteObjectLocator
 */
public class DataSourceLocator extends RemoteObjectLocator<DataSource> {
   /** The static cache holding previously looked-up references for this type */
   private static final HashMap<String, DataSource> cache = new HashMap<String, DataSource>();
   
   /** A static default instance for this type */
   private static final DataSourceLocator defaultLocator = new DataSourceLocator();
   
   /**
    * Get the default locator. This is the recommended method to acquire a locator due to the
    * fact that the static cache within this class will be leveraged at the maximum
    * amount.
    *
    * @return The default locator
    */
   public static DataSourceLocator getLocator() {
      // A shared instance using this JVM's JNDI environment. Every instance uses the same static
      // cache anyway.
      return defaultLocator;
   }

   /**
    * Basic Constructor. Uses the same environment that is used by this JVM.
    */
   private DataSourceLocator() {
   }

   /**
    * A locator using the passed in JNDI Environment.
    *
    * @param environment The JNDI Environment
    */
   public DataSourceLocator(Hashtable environment) {
      // The environment only affects where uncached lookups go. Cached entries are still shared
      // with every other instance.
      super(environment);
   }

   /**
    * A locator using individual properties.
    *
    * @param initialContextFactory The initialContextFactory for the JNDI Environment
    * @param providerURL The providerURL for the JNDI Environment
    */
   public DataSourceLocator(String initialContextFactory, String providerURL) {
      super(initialContextFactory, providerURL);
   }

   /**
    * A locator using individual properties.
    *
    * @param initialContextFactory The initialContextFactory for the JNDI Environment
    * @param providerURL The providerURL for the JNDI Environment
    * @param securityPrincipal The securityPrincipal for the JNDI Environment
    * @param securityCredentials The securityCredentials for the JNDI Environment
    */
   public DataSourceLocator(String initialContextFactory, String providerURL, String securityPrincipal, String securityCredentials) {
      super(initialContextFactory, providerURL, securityPrincipal, securityCredentials);
   }

   /**
    * Returns the Data Source reference for a JNDI key, using the cache and performing the
    * lookup only if it is not cached yet.
    *
    * @param jndiName The JNDI key to lookup
    * @return The Data Source reference under the lookup key
    * @throws LocatorException if an error prevented the lookup to be retrieved properly
    */
   public final DataSource doCachedLookup(String jndiName) throws LocatorException {
      // The cache is static, so every DataSourceLocator, whatever its environment, shares entries
      // keyed only by JNDI name. It is separate from EJBLocator's cache, so the same name can hold
      // a different type there.
      return super.doCachedLookup(cache, jndiName, DataSource.class);
   }

   /**
    * Performs a JNDI key lookup and returns the Data Source reference for it even if it is
    * cached.
    *
    * @param jndiName The JNDI key to lookup
    * @return The Data Source reference under the lookup key
    * @throws LocatorException if an error prevented the lookup to be retrieved properly
    */
   final DataSource doUncachedLookup(String jndiName) throws LocatorException {
      // Package-private. It does not consult the cache, for callers that need a fresh reference.
      return super.doUncachedLookup(jndiName, DataSource.class);
   }
   
   
}
