package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

import javax.ejb.EJBHome;

/**
 * The purpose of EJBLocator (combined with ApplicationReferenceItem) is to
 * provide a standard interface to all EJBs instead of writing all of the
 * boilerplate Lookup and casting code (for EJB 2.0). Each application you
 * create should have at least one ApplicationReferenceItem derivation. If you
 * need to reach an EJB on a different server, create an EJBLocator with that
 * server's environment and pass it to the lookup. Remember that if you look up
 * a server that does not implement that EJB an exception will be thrown during
 * the JNDI lookup.
 */
public class EJBLocator extends RemoteObjectLocator<EJBHome> implements
        Serializable {
    /**
     * The EJBLocator keeps a cache of home handles along JNDI names. This
     * allows for the lookups to behave in a more efficient way.
     */
    private static final HashMap<String, EJBHome> cache = new HashMap<String, EJBHome>();
    /**
     * Shared instance returned by getLocator, built with the private no-argument constructor
     * rather than an explicit environment.
     */
    private static final EJBLocator defaultLocator = new EJBLocator();

    /**
     * Private constructor used for the default locator.
     */
    private EJBLocator() {
    }

    public EJBLocator(Hashtable environment) {
        super(environment);
    }

    public EJBLocator(String initialContextFactory, String providerURL) {
        super(initialContextFactory, providerURL);
    }

    public EJBLocator(String initialContextFactory, String providerURL,
            String securityPrincipal, String securityCredentials) {
        super(initialContextFactory, providerURL, securityPrincipal,
                securityCredentials);
    }

    /**
     * True only when a non-null home is stored. The cache is static, so this reflects lookups made
     * through any EJBLocator, not just one instance.
     */
    public static boolean isCached(String jndiName) throws LocatorException {
        synchronized (cache) {
            return cache.get(jndiName) != null ? true : false;
        }
    }

    public final <T extends EJBHome> T doCachedLookup(String jndiName, Class<T> t)
            throws LocatorException {
        // The cast to T is unchecked because of erasure, so a home of another type fails with
        // ClassCastException where the caller uses it.
        return (T) super.doCachedLookup(cache, jndiName, t);
    }

    final EJBHome doUncachedLookup(String jndiName) throws LocatorException {
        // Package-private, and passes no cache, unlike doCachedLookup.
        return super.doUncachedLookup(jndiName, EJBHome.class);
    }

    /**
     * Removes the cached home for the given JNDI name.
     */
    public static void invalidate(String jndiName) {
        // Affects every locator, since all share one static cache; does nothing for a name that is
        // not cached.
        synchronized (cache) {
            cache.remove(jndiName);
        }
    }

    /**
     * The default locator is needed for cases where you don't want to change
     * your lookup's context, in the most cases this will be the locator you
     * should use.
     */
    public static EJBLocator getLocator() {
        return defaultLocator;
    }

}
