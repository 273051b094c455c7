package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.session.GraniteSession;

import java.lang.reflect.Constructor;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Encapsulates the creation of generated EJB based services implementations.
 * 
 * <p>
 * The service implementation responds to the caller interface by retrieving the
 * EJB reference and then delegating or wrapping up logic around the service
 * logic.
 * </p>
 * <p>
 * The delegate class must be named after the service interface class plus
 * 'EjbDelegate' and must have a constructor taking the EJB remote interface.
 * </p>
 * 
 * 
 */
public class EjbGraniteServiceFactory extends AbstractImplementingGraniteServiceFactory {
    /**
     * Initial context provided by the factory
     */
    private final Context namingContext;
    /**
     * Both system properties are read once per instance; the rewrite in getEjbProxy applies only
     * when both are non-null, and setJndiNameReplacement replaces them.
     */
    private String jndiPartRegex = System.getProperty("EjbGraniteServiceFactory.jndiPartRegex");
    private String jndiPartReplacement = System.getProperty("EjbGraniteServiceFactory.jndiPartReplacement");
    /**
     * Copied onto each delegate when it is created, so a later change reaches only delegates
     * created afterwards.
     */
    private boolean incrementTraceIndex = false;

    /**
     * Creates a EJB Granite Service Factory using the default naming context
     * (obtained with a <tt>new InitialContext()</tt>).
     * 
     * @throws Exception
     */
    public EjbGraniteServiceFactory() throws Exception {
        // Building an InitialContext can fail with a NamingException, which is why this
        // constructor declares Exception.
        this(new InitialContext());
    }

    /**
     * Creates a EJB Granite Service Factory using the specified naming context.
     * 
     * @param namingContext
     */
    public EjbGraniteServiceFactory(Context namingContext) {
        this.namingContext = namingContext;
    }

    /**
     * Creates a EJB Granite Service Factory using the specified naming context and granite session.
     * 
     * @param namingContext
     * @param graniteSession
     */
    public EjbGraniteServiceFactory(Context namingContext, GraniteSession graniteSession) {
        this.namingContext = namingContext;
        // Only this constructor sets the session. The others leave the inherited field as it is,
        // so getGraniteSession may return null.
        this.graniteSession = graniteSession;
    }

    /**
     * Returns the underlying GraniteSession.
     * 
     * This is a not required for normal sdk service specific operations.
     * It is exposed for use with scenarios where it is appropriate to use
     * network sessions coming from a different source than the sdk api i.e.
     * via rest authentication.
     * 
     * If a session does not exist, then null is returned.
     * 
     * @return the granite session
     */
    public GraniteSession getGraniteSession() {
        return this.graniteSession;
    }

    /**
     * Retrieves value of incrementTraceIndex
     * 
     * @return value of incrementTraceIndex
     */
    public boolean getIncrementTraceIndex() {
        return this.incrementTraceIndex;
    }

    /**
     * See {@link GraniteServiceFactory#getService(Class)}
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {
        try {
            GraniteService annotation = GraniteServiceUtil.getGraniteServiceAnnotation(serviceInterfaceClass);
            Class<?> ejbInterfaceClass = getEjbInterfaceClass(serviceInterfaceClass);
            // The JNDI name comes from the @GraniteService annotation, so an unannotated interface
            // fails here before any naming lookup.
            Object ejbProxy = getEjbProxy(annotation.ejbJndiName(), ejbInterfaceClass);
            AbstractGraniteServiceEjbDelegate ejbDelegate =
                    createEjbDelegate(serviceInterfaceClass, ejbInterfaceClass, ejbProxy);
            // The delegate gets the session and trace flag current at this call. Changing them on
            // the factory later does not touch delegates already handed out.
            ejbDelegate.setGraniteSession(this.graniteSession);
            ejbDelegate.setIncrementTraceIndex(this.getIncrementTraceIndex());
            return serviceInterfaceClass.cast(ejbDelegate);
        } catch (Exception e) {
            // Every failure is wrapped here, including the missing-annotation GraniteException, so
            // callers get a plain Exception with the real error as its cause.
            throw new Exception("Could not locate EJB Delegate Service for service interface "
                    + serviceInterfaceClass, e);
        }
    }

    /*
     * Retrieves the service by looking up the EJB under the given JNDI name in the given context.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceInterfaceClass, Context context, String ejbJndiName) throws Exception {
        // This overload uses the given context and name as is. There is no annotation lookup, no
        // JNDI name rewrite and no PortableRemoteObject.narrow.
        try {
            Class<?> ejbInterfaceClass = getEjbInterfaceClass(serviceInterfaceClass);
            Object ejbProxy = context.lookup(ejbJndiName);
            AbstractGraniteServiceEjbDelegate ejbDelegate =
                    createEjbDelegate(serviceInterfaceClass, ejbInterfaceClass, ejbProxy);
            ejbDelegate.setGraniteSession(this.graniteSession);
            ejbDelegate.setIncrementTraceIndex(this.getIncrementTraceIndex());
            return serviceInterfaceClass.cast(ejbDelegate);
        } catch (Exception e) {
            throw new Exception("Could not locate EJB Delegate Service for service interface "
                    + serviceInterfaceClass, e);
        }
    }

    /**
     * Sets value of incrementTraceIndex
     * 
     * @param incrementTraceIndex
     *            value of incrementTraceIndex
     */
    public void setIncrementTraceIndex(boolean incrementTraceIndex) {
        this.incrementTraceIndex = incrementTraceIndex;
    }

    /**
     * Passing null for either argument turns the rewrite off. The regex uses String.replaceAll
     * syntax, so the replacement may use $n group references.
     */
    public void setJndiNameReplacement(String jndiPartRegex, String jndiPartReplacement) {
        this.jndiPartRegex = jndiPartRegex;
        this.jndiPartReplacement = jndiPartReplacement;
    }

    /**
     * Creates the EJB delegate.
     * 
     * @param serviceInterfaceClass
     *            the service interface class
     * @param ejbInterfaceClass
     *            the ejb interface class
     * @param ejbProxy
     *            the ejb proxy
     * @return the abstract granite service ejb delegate
     * @throws Exception
     *             the exception
     */
    private AbstractGraniteServiceEjbDelegate createEjbDelegate(Class<?> serviceInterfaceClass,
            Class<?> ejbInterfaceClass, Object ejbProxy) throws Exception {
        try {
            // com.example.FooService needs com.example.FooServiceEjbDelegate with a public
            // constructor whose parameter type is exactly FooServiceRemote. The result must extend
            // AbstractGraniteServiceEjbDelegate or the cast fails.
            String ejbDelegateClassName = serviceInterfaceClass.getName() + "EjbDelegate";
            Class<?> ejbDelegateClass = Class.forName(ejbDelegateClassName);
            Constructor<?> constructor = ejbDelegateClass.getConstructor(ejbInterfaceClass);
            return (AbstractGraniteServiceEjbDelegate) constructor.newInstance(ejbProxy);
        } catch (Exception e) {
            throw new Exception("Could not create an instance of EJB Delegate", e);
        }
    }

    /**
     * Gets the EJB interface. The EJB interface class should have the same name as the GraniteService
     * class plus 'Remote'. For example for a com.example.FooRemoteService the EJB remote interface
     * will be com.example.FooRemoteServiceRemote.
     * 
     * @param serviceInterfaceClass
     *            The GraniteService interface class
     * 
     * @return The EJB Remote Interface class for the GraniteService
     * 
     * @throws Exception
     *             If the EJB Remote interface for the GraniteService cannot be loaded
     */
    private Class<?> getEjbInterfaceClass(Class<?> serviceInterfaceClass) throws Exception {
        // For example, com.example.FooService maps to com.example.FooServiceRemote.
        String ejbRemoteInterfaceClassName = serviceInterfaceClass.getName() + "Remote";
        try {
            return Class.forName(ejbRemoteInterfaceClassName);
        } catch (Exception e) {
            throw new Exception("Could not load EJB Remote interface " + ejbRemoteInterfaceClassName
                    + " for Service interface " + serviceInterfaceClass.getName(), e);
        }
    }

    private Object getEjbProxy(String jndiName, Class<?> ejbInterfaceClass) throws Exception {
        Object ejbObject;
        try {
            String initCntxFactory = (String) namingContext.getEnvironment().get(Context.INITIAL_CONTEXT_FACTORY);
            // For a JBoss context factory, "java:global/app/FooBean" becomes "ejb:app/FooBean".
            // This runs before the configured rewrite, so a custom regex sees the "ejb:" form.
            if (initCntxFactory != null && initCntxFactory.contains("jboss")) {
                jndiName = jndiName.replaceAll("java:global/", "ejb:");
            }
            if (jndiPartRegex != null && jndiPartReplacement != null) {
                jndiName = jndiName.replaceAll(jndiPartRegex, jndiPartReplacement);
            }
            ejbObject = namingContext.lookup(jndiName);
        } catch (Exception e) {
            // The message shows the name after both rewrites, which is the name actually looked
            // up.
            throw new Exception("Could not find an EJB registered with JNDI Name " + jndiName
                    + " Is the application that providing this EJB running?", e);
        }
        // Narrowing runs outside the try, so a type mismatch here is not wrapped with the JNDI
        // message.
        return PortableRemoteObject.narrow(ejbObject, ejbInterfaceClass);
    }

    @Override
    public void logout() throws Exception {
        AuthenticationService authenticationService = getAuthenticationService();
        ((AbstractGraniteServiceEjbDelegate)authenticationService).setGraniteSession(this.graniteSession);
        super.logout();
    }
}
