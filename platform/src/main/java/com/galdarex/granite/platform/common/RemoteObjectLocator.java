/*
 * Looks up objects by JNDI name, opening a new naming context for each lookup, narrowing the found
 * object to the requested class and closing the context afterwards. The context is built from
 * whatever a constructor stored: an explicit environment table first, else a factory class with
 * provider URL and optional principal and credentials, else the default InitialContext. Subclasses
 * call doCachedLookup, which keeps results in a map they own keyed by JNDI name, or
 * doUncachedLookup. A container type is detected once and kept in a static field shared by every
 * instance. It adds JBoss client entries to the environment, supplies OpenEJB defaults and
 * prefixes OpenEJB resource names.
 */
package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 *  The RemoteObjectLocator is responsible for
 *  locating remote objects via their JNDI names.
 *  <p>
 *  Subclasses use doCachedLookup or doUncachedLookup
 *  to retrieve objects of a given type, e.g.
 *  <pre>
 *  this.doCachedLookup(cache, jndiName, SomeHome.class);
 *  </pre>
 */
public class RemoteObjectLocator<T> implements Serializable {

    enum ContainerType {WEBLOGIC, WEBSPHERE, MOCK, OPENEJB, JBOSS, UNKNOWN}
    /**
     * Shared by every instance and computed by the first getContainerType call; nothing resets it,
     * so later instances with a different environment or factory still see the first result.
     */
    private static ContainerType containerType = null;
    
    private String initialContextFactory;
    private String providerURL;
    private String securityPrincipal;
    private String securityCredentials;
    /**
     * When non-null this table wins over the factory and provider fields in createContext; it is
     * the caller's own table, so the JBoss entries added there land in it.
     */
    private Hashtable environment;

    /**
     * With everything null, createContext uses the default InitialContext, or OpenEJB defaults
     * when that container is detected.
     */
    protected RemoteObjectLocator() {
        initialContextFactory = null;
        providerURL = null;
        securityPrincipal = null;
        securityCredentials = null;
        environment = null;
    }

    protected RemoteObjectLocator(
                    Hashtable environment) {
        initialContextFactory = null;
        providerURL = null;
        securityPrincipal = null;
        securityCredentials = null;
        this.environment = environment;
    }

    /**
     * A non-null factory with a null providerURL makes setProperty in createContext throw
     * NullPointerException, which surfaces as a LocatorException.
     */
    protected RemoteObjectLocator(String initialContextFactory, String providerURL) {

        this.initialContextFactory = initialContextFactory;
        this.providerURL = providerURL;
        this.securityPrincipal = null;
        this.securityCredentials = null;
        this.environment = null;
    }

    /**
     * If securityPrincipal is non-null the credentials are set too, so a null securityCredentials
     * then fails the same way as a null providerURL.
     */
    protected RemoteObjectLocator(String initialContextFactory, String providerURL, String securityPrincipal, String securityCredentials) {

        this.initialContextFactory = initialContextFactory;
        this.providerURL = providerURL;
        this.securityPrincipal = securityPrincipal;
        this.securityCredentials = securityCredentials;
        this.environment = null;
    }

    public String getContextFactoryName() {
        return initialContextFactory;
    }

    public String getProviderURL() {
        return providerURL;
    }

    /**
     * Uses the JNDI name to narrow and get us the Object.
     */
    private T getRemoteObject(String jndiName, Class objectType) throws LocatorException {
        // Flow is createContext, lookup, reject null, narrow; naming and cast failures become
        // LocatorException, and the context is closed on every path.
        Object result;
        Context jndi = null;

        try {
            jndi = createContext();

            Object found = jndi.lookup(jndiName);

            if (found == null) {
                throw new LocatorException("Unable to get remote object via the JNDI name of " + jndiName);
            }

            try {
                // narrow checks that the object can be cast to objectType, handling RMI-IIOP
                // stubs; the cast to T is unchecked and tests nothing at runtime.
                T remoteObject = (T) PortableRemoteObject.narrow(found, objectType);
                result = remoteObject;
            } catch (ClassCastException e) {
                throw new LocatorException(e);
            }

        } catch (NamingException e) {
            throw new LocatorException(e);

        } finally {
            if (jndi != null) {
                try {
                    // A failed close is ignored so it cannot replace the lookup result or the
                    // exception already being thrown.
                    jndi.close();
                } catch (NamingException ignored) {
                }
            }
        }

        return (T) result;
    }

    /**
     * Branches are tried in the order environment, no factory, explicit factory; the catch wraps
     * any exception, runtime ones included, as LocatorException.
     */
    private Context createContext() throws LocatorException {
        try {
            Context context;
            boolean useStandardJNDISearchRules = (initialContextFactory == null);

            if (environment != null) {
                // Both JBoss entries are written on every call under the same keys, so repeated
                // lookups leave the table as it was after the first.
                if (getContainerType() == ContainerType.JBOSS) {
                    // add param for Jboss to recognize the ejb namespace for client side
                    environment.put("java.naming.factory.url.pkgs", "org.jboss.ejb.client.naming");
                    environment.put("jboss.naming.client.ejb.context", true);
                }
                context = new InitialContext(environment);

            } else if (initialContextFactory == null) {
                if (getContainerType() == ContainerType.OPENEJB) {
                    Properties p = new Properties();
                    // allow overrides from system props
                    p.setProperty("java.naming.factory.initial", System.getProperty("java.naming.factory.initial", "org.apache.openejb.client.LocalInitialContextFactory"));
                    p.setProperty("java.naming.provider.url", System.getProperty("java.naming.provider.url", "ejbd://localhost:4201"));
                    context = new InitialContext(p);
                } else {
                    context = new InitialContext();
                }

            } else {
                Properties properties = new Properties();

                properties.setProperty("java.naming.factory.initial", initialContextFactory);
                properties.setProperty("java.naming.provider.url", providerURL);

                if (securityPrincipal != null) {
                    properties.setProperty("java.naming.security.principal", securityPrincipal);
                    properties.setProperty("java.naming.security.credentials", securityCredentials);
                }

                context = new InitialContext(properties);
            }
            return context;

        } catch (Exception e) {
            throw new LocatorException(e);
        }
    }

    /**
     * Performs a Cached Lookup of a remote object.
     * If the requested object is in the cache, the cached
     * object is returned. If not, the remote object will
     * be located via its JNDI name and then stored into
     * the cache. The cached object is then returned.
     */
    protected final T doCachedLookup(Map<String,T> cache, String jndiName,
                                         Class objectType) throws LocatorException {

        // Under OpenEJB, DataSource, TopicConnectionFactory and Topic lookups move into its
        // resource namespace, e.g. "jdbc/Main" becomes "java:openejb/Resource/jdbc/Main"; the
        // match is on the exact class, and the prefixed name is also the cache key.
        if (getContainerType() == ContainerType.OPENEJB) {
            if (objectType == DataSource.class) {
                jndiName = "java:openejb/Resource/"+jndiName;
            } else if (objectType == TopicConnectionFactory.class) {
                jndiName = "java:openejb/Resource/"+jndiName;
            } else if (objectType == Topic.class) {
                jndiName = "java:openejb/Resource/"+jndiName;
            }
        }
        
        // The lock covers only the check and the store, not the lookup, so two threads missing on
        // the same name each look it up and the later put replaces the earlier value.
        synchronized (cache) {
            if (cache.containsKey(jndiName)) {
                return cache.get(jndiName);
            }
        }
 
        // A failed lookup throws before the put, so failures are never cached and the next call
        // tries again.
        T remoteObject = getRemoteObject(jndiName, objectType);

        synchronized (cache) {
            cache.put(jndiName, remoteObject);
        }

        return remoteObject;
    }

    /**
     *  Retrieves a remote object via its JNDI name.
     */
    protected final T doUncachedLookup(String jndiName, Class objectType)
            throws LocatorException {

        // Opens and closes a new context on every call and stores nothing.
        return getRemoteObject(jndiName, objectType);
    }
  
    /**
     *  Returns the container type being used.
     */
    
    public ContainerType getContainerType() {
        // Order: the galdarex.granite.platform.containertype property (exact lower-case names),
        // then the java.naming.factory.initial system property, which overrides with OPENEJB or
        // MOCK when it contains those words, then, only if still unset, the factory name of this
        // instance or of a probing context. For example containertype "jboss" with a factory
        // property containing "openejb" yields OPENEJB.
        if (containerType == null) {
            String type = System.getProperty("galdarex.granite.platform.containertype");
            if (type != null) {
                if ("openejb".equals(type)) {
                    containerType = ContainerType.OPENEJB;
                } else if ("mock".equals(type)) {
                    containerType = ContainerType.MOCK;
                } else if ("weblogic".equals(type)) {
                    containerType = ContainerType.WEBLOGIC;
                } else if ("websphere".equals(type)) {
                    containerType = ContainerType.WEBSPHERE;
                } else if ("jboss".equals(type)) {
                    containerType = ContainerType.JBOSS;
                }
            }
            
            // The substring "mock" here is looser than the "com.granite.mock" test in the derived
            // check below.
            String factory = System.getProperty("java.naming.factory.initial");
            if (factory != null) {
                if (factory.indexOf("openejb") >= 0) {
                    containerType = ContainerType.OPENEJB;
                } else if (factory.indexOf("mock") >= 0) {
                    containerType = ContainerType.MOCK;
                }
            }
            
            if (containerType == null) {
                // derive container
                try {
                    // The instance's own factory is preferred; only without one is a context
                    // opened just to read its environment, using this instance's table if it has
                    // one.
                    if (initialContextFactory != null) {
                        factory = initialContextFactory;
                    } else {
                        Context context;
                        if (environment == null) {
                            context = new InitialContext();
                        } else {
                            context = new InitialContext(environment);
                        }
                        Hashtable env = context.getEnvironment();
                        if (env != null) {
                            factory = (String) env.get("java.naming.factory.initial");
                        }
                        context.close();
                    }            
                    if (factory != null) {
                        // Substrings are tested in this order, so a factory name matching several
                        // gets the first match.
                        if (factory.indexOf("weblogic.jndi") >= 0) {
                            containerType = ContainerType.WEBLOGIC;
                        } else if (factory.indexOf("jboss") >= 0) {
                            containerType = ContainerType.JBOSS;
                        } else if (factory.indexOf("openejb") >= 0) {
                            containerType = ContainerType.OPENEJB;
                        } else if (factory.indexOf("com.ibm.websphere") >= 0) {
                            containerType = ContainerType.WEBSPHERE;
                        } else if (factory.indexOf("com.granite.mock") >= 0) {
                            containerType = ContainerType.MOCK;
                        }
                    }
                } catch (NamingException e) {
                    // if we can't find default, we are probably in OpenEJB using LocalInitialContextFactory
                    containerType = ContainerType.OPENEJB;
                }
                // UNKNOWN is set only after probing, so no other caller sees it as an interim value.
                if (containerType == null) {
                    containerType = ContainerType.UNKNOWN;
                }
            }            
        }        
        // After the first call this returns the stored value without reading system properties
        // again.
        return containerType;
    }
}
