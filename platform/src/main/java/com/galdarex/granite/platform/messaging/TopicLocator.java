package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.common.RemoteObjectLocator;
import com.galdarex.granite.platform.exceptions.LocatorException;

import java.util.HashMap;
import java.util.Hashtable;

import javax.jms.Topic;

/**
 * TopicLocator is a utility class for managed Java Message Service Topic
 * look-ups and connections. <code>
 * <pre>
 * The following is a brief sample code illustrating the <code>TopicLocator</code> use:
 * TopicLocator <b>locator</b> = TopicLocator.getLocator();
 * <b>Object o = locator.doCachedLookup</b>("java/broadcastTopic");
 * </pre>
 *
 * </code>
 */
public class TopicLocator extends RemoteObjectLocator<Topic> {
    /**
     * Static, so all instances share one cache keyed only by JNDI name, whatever their settings.
     */
    private final static HashMap<String, Topic> cache = new HashMap<String, Topic>();
    /**
     * Created once at class load. getLocator always hands back this instance.
     */
    private final static TopicLocator defaultLocator = new TopicLocator();

    /**
     * Get the default static Locator.
     *
     */
    public static TopicLocator getLocator() {
        return defaultLocator;
    }

    /**
     * Constructor:
     * Creates the default locator.
     *
     */
    private TopicLocator() {
        // Private, so default settings come only through getLocator.
        super();
    }

    /**
     * Constructor:
     * Establish a TopicLocator with all the variables in a Hashtable.
     * See {@link javax.naming.Context} for some names whose
     * values can be used as Hashtable keys.
     * @param environment the Context variables we need
     * <P>
     * Example code:
     *   <btt>TopicLocator locator = new TopicLocator(h);</btt>
     *
     */
    public TopicLocator(Hashtable environment) {
        super(environment);
    }

    /**
     * Constructor:
     * Establish a TopicLocator with specified factory and URL.
     * @param initialContextFactory the Initial Context Factory we want to use.
     * @param providerURL where we connect to as we do our lookups.
     */
    public TopicLocator(String initialContextFactory, String providerURL) {
        super(initialContextFactory, providerURL);
    }

    /**
     * Constructor:
     * Establish a TopicLocator with specified factory, URL, user and password.
     * @param initialContextFactory the Initial Context Factory we want to use.
     * @param providerURL where we connect to as we do our lookups.
     * @param securityPrincipal the name we use in perform the lookups
     * @param securityCredentials the password for that user
     */
    public TopicLocator(String initialContextFactory, String providerURL,
        String securityPrincipal, String securityCredentials) {
        super(initialContextFactory, providerURL, securityPrincipal,
            securityCredentials);
    }

    /**
     * Perform the cachable lookup.
     * @return The retrieved object
     * @param jndiName the name to look up
     */
    public final Topic doCachedLookup(String jndiName) throws LocatorException {
        // Final, so subclasses cannot swap out the shared cache.
        return super.doCachedLookup(cache, jndiName, Topic.class);
    }

    /**
     * Perform the uncached lookup.
     * @return The retrieved object
     * @param jndiName the name to look up
     */
    final Topic doUncachedLookup(String jndiName) throws LocatorException {
        // Package-private. No cache is passed, so every call does a fresh lookup.
        return super.doUncachedLookup(jndiName, Topic.class);
    }
}
