package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.common.RemoteObjectLocator;
import com.galdarex.granite.platform.exceptions.LocatorException;

import java.util.HashMap;
import java.util.Hashtable;

import javax.jms.TopicConnectionFactory;

/**
 * TopicConnectionFactoryLocator is a utility class for managed Java Message
 * Service Topic Connection Factory look-ups and connections. <code>
 * <pre>
 * The following is a brief sample code illustrating the <code>TopicConnectionFactoryLocator</code> use:
 * <b>TopicConnectionFactoryLocator</b> cf = TopicConnectionFactoryLocator.getLocator();
 * <b>Object o = cf.doCachedLookup</b>("java/TopicConnectionFactory");
 * </pre>
 *
 * </code>
 */
public class TopicConnectionFactoryLocator extends
        RemoteObjectLocator<TopicConnectionFactory> {
    /**
     * Static, so every instance shares one cache keyed by JNDI name alone, whatever its JNDI
     * settings.
     */
    private final static HashMap<String, TopicConnectionFactory> cache = new HashMap<String, TopicConnectionFactory>();
    /**
     * Built once at class load with the default settings. getLocator always returns this instance.
     */
    private final static TopicConnectionFactoryLocator defaultLocator = new TopicConnectionFactoryLocator();

    /**
     * Get the default static Locator.
     *
     */
    public static TopicConnectionFactoryLocator getLocator() {
        return defaultLocator;
    }

    /**
     * Constructor:
     * Creates the default locator.
     *
     */
    private TopicConnectionFactoryLocator() {
        // Private, so the only default-settings instance is the one returned by getLocator.
        super();
    }

    /**
     * Constructor:
     * Establish a TopicConnectionFactoryLocator with all the variables in a Hashtable.
     * See {@link javax.naming.Context} for some names whose
     * values can be used as Hashtable keys.
     * @param environment the Context variables we need
     * <P>
     * Example code:
     *   <btt>TopicConnectionFactoryLocator locator = new TopicConnectionFactoryLocator(h);</btt>
     *
     */
    public TopicConnectionFactoryLocator(Hashtable environment) {
        super(environment);
    }

    /**
     * Constructor:
     * Establish a TopicConnectionFactoryLocator with specified factory and URL.
     * @param initialContextFactory the Initial Context Factory we want to use.
     * @param providerURL where we connect to as we do our lookups.
     */
    public TopicConnectionFactoryLocator(String initialContextFactory,
        String providerURL) {
        // Instances built with custom settings still use the shared static cache in
        // doCachedLookup.
        super(initialContextFactory, providerURL);
    }

    /**
     * Constructor:
     * Establish a TopicConnectionFactoryLocator with specified factory, URL, user and password.
     * @param initialContextFactory the Initial Context Factory we want to use.
     * @param providerURL where we connect to as we do our lookups.
     * @param securityPrincipal the name we use in perform the lookups
     * @param securityCredentials the password for that user
     */
    public TopicConnectionFactoryLocator(String initialContextFactory,
        String providerURL, String securityPrincipal, String securityCredentials) {
        super(initialContextFactory, providerURL, securityPrincipal,
            securityCredentials);
    }

    /**
     * Perform the cachable lookup.
     * @return The retrieved object
     * @param jndiName the name to look up
     */
    public final TopicConnectionFactory doCachedLookup(String jndiName) throws LocatorException {
        // Final, so a subclass cannot replace the shared cache passed here.
        return super.doCachedLookup(cache, jndiName,
            TopicConnectionFactory.class);
    }

    /**
     * Perform the uncached lookup.
     * @return The retrieved object
     * @param jndiName the name to look up
     */
    final TopicConnectionFactory doUncachedLookup(String jndiName) throws LocatorException {
        // Package-private. No cache is passed, so each call goes to the naming service.
        return super.doUncachedLookup(jndiName, TopicConnectionFactory.class);
    }
}
