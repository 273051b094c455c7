package com.galdarex.granite.sdk.service;

import com.galdarex.granite.platform.exceptions.NotImplementedException;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import org.apache.commons.lang.Validate;

/**
 * A simple GraniteServiceFactory implementation which uses a single configured object as the implementation 
 * of ANY SDK service. That means that this factory can only be used for requesting service interfaces which 
 * are implemented by the configured object. 
 * 
 */
public class SingleConfiguredGraniteServiceFactory implements GraniteServiceFactory {

    /** The service. */
    private final Object service;
    
    
    /**
     * Construct a new SingleConfiguredGraniteServiceFactory with the specified Service Object as the 
     * Service implementation class.
     *
     * @param service the service to use as the Granite Service implementation for all services
     */
    public SingleConfiguredGraniteServiceFactory(final Object service) {
        super();
        // A null service is rejected at once with an IllegalArgumentException.
        Validate.notNull(service, "service");
        this.service = service;
    }

    /*
     *  (non-Javadoc)
     * @see com.galdarex.granite.sdk.service.GraniteServiceFactory#getService(java.lang.Class)
     */
    @Override
    public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {

        // The same configured instance is returned for every interface it implements, and it is
        // shared by all callers.
        if(serviceInterfaceClass.isInstance(service)) {
            return serviceInterfaceClass.cast(service);
        }
        // A requested interface that the configured object does not implement fails with a plain
        // Exception naming both classes.
        throw new Exception(new StringBuilder()
            .append("Service class ").append(service.getClass().getName())
            .append(", configured in this ServiceFactory, does not implement ")
            .append("requested Service interface ").append(serviceInterfaceClass.getName())
            .append(". Please check your service definition file or use this ServiceFactory ")
            .append("only for Service interfaces supported by the configured Service.")
            .toString());
    }

    @Override
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
        // This factory supports no authentication; all four session methods throw.
        throw new NotImplementedException();
    }

    @Override
    public GraniteSession loginWithOpiToken(String opiToken) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public void logout() throws Exception {
        throw new NotImplementedException();
    }
}
