package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * A <code>GraniteServiceFactory</code> is a service retriever that retrieves an 
 * implementation of a SDK service, as specified by a service interface class, 
 * according to the configuration and implementation details of this 
 * <code>GraniteServiceFactory</code>. 
 * 
 * <p>
 * The actual implementation of the service is hidden to the application and 
 * can be configured using available implementations of this interface or 
 * one can provide their own implementations, e. g. to retrieve the service 
 * from a local db, via EJB invocation, RMI, Spring exported references etc.
 * The only requirement is that the object retrieved can be cast to the service 
 * interface class specified.
 * </p>
 * 
 * <p>
 * Current implementations of this interface include:
 * <ul>
 * <li> SpringGraniteServiceFactory which retrieves service implementations 
 *         that are managed (usually created and registered) as beans in a Spring 
 *         application context (and potentially exported as Spring remote 
 *         services or EJBs)
 * <li> EjbGraniteServiceFactory which retrieves service implementations that 
 *         are Enterprise Java Beans (by name from JNDI)
 * <li> SingleConfiguredGraniteServiceFactory which is configured with one 
 *         SDK Service implementation object. Can be used only for requesting
 *         service interfaces that the configured object implements.
 * </ul>
 * 
 * </p>
 * 
 * 
 */
public interface GraniteServiceFactory {

    /**
     * Retrieves a service implementation for the SDK service specified as the 
     * SDK service interface class.
     * 
     * If this <code>GraniteServiceFactory</code> is stateful then it might 
     * "share" some state with the previously retrieved services, e. g. a 
     * session context or a stub to a "parent service", i. e. a service 
     * implementation that will take care of the session or the case of layered
     * service implementations, e. g. in cases where services use other SDK 
     * Services.
     * 
     * 
     * @param <T> the GraniteService interface/class
     * @param serviceInterfaceClass the Granite Service interface class
     * @return the Service implementation to be used by the application 
     * @throws Exception if the service requested cannot be located or an error occurs while establishing a remote connection to the service or if the object located 
     * cannot be cast to the service interface specified
     */
    public <T> T getService(Class<T> serviceInterfaceClass) throws Exception ;
    
    
    /**
     * Returns the session created from the credentials. Implementations here vary: some return
     * null and some throw NotImplementedException.
     */
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception;

    /**
     * Same contract as credential login, but authenticates with an OPI token.
     */
    public GraniteSession loginWithOpiToken(String opiToken) throws Exception;

    /**
     * Same contract as credential login, but authenticates with a web authentication token.
     */
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception;

    /**
     * Ends the current session. The EJB factory first hands its own session to the authentication
     * service.
     */
    public void logout() throws Exception;
}
