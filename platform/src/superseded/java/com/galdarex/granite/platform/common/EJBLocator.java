package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.util.HashMap;
import java.util.Hashtable;

import javax.ejb.EJBHome;

/**
 * A specific implementation of the RemoteObjectLocator class for retrieving EJB Home Interface
 * references (rather than RMI Stub references).
 *
 * This class also introduces the notion of an invalidate method and a quick check to see
 * if a particular JNDI key is in the cached map.
 *
 * @see RemoteObjectLocator
 */
public class EJBLocator extends RemoteObjectLocator<EJBHome> {
   /** The static cache holding previously looked-up references for this type */
   private static final HashMap<String, EJBHome> cache = new HashMap<String, EJBHome>();

   /** A static default instance for this type */
   private static final EJBLocator defaultLocator = new EJBLocator();

   /**
    * Get the default locator. This is the recommended method to acquire a locator due to the
    * fact that the static cache within this class will be leveraged at the maximum
    * amount.
    *
    * @return The default locator
    */
   public static EJBLocator getLocator() {
      // A shared instance using this JVM's JNDI environment. Every instance uses the same static
      // cache anyway.
      return defaultLocator;
   }

   /**
    * Basic Constructor. Uses the same environment that is used by this JVM.
    */
   private EJBLocator() {
   }

   /**
    * A locator using the passed in JNDI Environment.
    *
    * @param environment The JNDI Environment
    */
   public EJBLocator(Hashtable environment) {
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
   public EJBLocator(String initialContextFactory, String providerURL) {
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
   public EJBLocator(String initialContextFactory, String providerURL, String securityPrincipal, String securityCredentials) {
      super(initialContextFactory, providerURL, securityPrincipal, securityCredentials);
   }

   /**
    * Indicates if a particular JNDI key is in the lookup cache after having been previously
    * queried by this class (and all subclasses).
    *
    * @param jndiName The JNDI key to lookup
    * @return True if the reference under the lookup key has been cached, false otherwise
    */
   public static boolean isCached(String jndiName)
   throws LocatorException {
      // Reads the static cache only and never performs a lookup. A name mapped to null counts as
      // not cached.
      return (cache.get(jndiName) != null);
   }

   /**
    * Returns the EJB Home reference for a JNDI key, using the cache and performing the
    * lookup only if it is not cached yet.
    *
    * @param jndiName The JNDI key to lookup
    * @return The EJB Home reference under the lookup key
    * @throws LocatorException if an error prevented the lookup to be retrieved properly
    */
   public final EJBHome doCachedLookup(String jndiName) throws LocatorException {
      // Uses the static cache shared by every EJBLocator. A home found through one environment is
      // therefore returned to locators configured with another.
      return super.doCachedLookup(cache, jndiName, EJBHome.class);
   }

   /**
    * Performs a JNDI key lookup and returns the EJB Home reference for it even if it is
    * cached.
    *
    * @param jndiName The JNDI key to lookup
    * @return The EJB Home reference under the lookup key
    * @throws LocatorException if an error prevented the lookup to be retrieved properly
    */
   final EJBHome doUncachedLookup(String jndiName) throws LocatorException {
      // Package-private. Unlike doCachedLookup, it ignores the cache.
      return super.doUncachedLookup(jndiName, EJBHome.class);
   }

   /**
    * Provides direct authoritative control over a particular JNDI cache entry. If for any
    * reason it is necessary for this cache to be invalidated and a new reference to be
    * retrieved, this method provides the hammer to remediate.
    *
    * @param jndiName The JNDI key to lookup
    */
   public static void invalidate(String jndiName) {
      // Affects every EJBLocator because the cache is static. The next cached lookup of this name
      // goes back to JNDI. An unknown name is a no-op.
      cache.remove(jndiName);
   }
}
