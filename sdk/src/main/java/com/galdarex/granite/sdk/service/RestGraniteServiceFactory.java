package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

public class RestGraniteServiceFactory implements GraniteServiceFactory {

    /** The Granite credentials to include in requests */
    private GraniteCredentials graniteCredentials;

    /** The Granite session to include in requests */
    private GraniteSession graniteSession;

    /** The URL of the Granite web services service to use */
    private final String webservicesAppUrl;

    /**
     * Constructor
     * 
     * Constructs a RestGraniteServiceFactory using specified service application URL and credentials.
     * 
     * @param webservicesAppUrl the service application URL
     * @param graniteCredentials the credentials
     */
    public RestGraniteServiceFactory(String webservicesAppUrl, GraniteCredentials graniteCredentials) {
        super();
        this.webservicesAppUrl = webservicesAppUrl;
        this.graniteCredentials = graniteCredentials;
    }
    
    /**
     * The session is optional. The two-argument constructor leaves it null, and null is passed on
     * to every client.
     */
    public RestGraniteServiceFactory(String webservicesAppUrl, GraniteCredentials graniteCredentials, GraniteSession graniteSession) {
        this(webservicesAppUrl, graniteCredentials);
        
        this.graniteSession = graniteSession;
    }

    /**
     * See {@link GraniteServiceFactory#getService(Class)}
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {
        try {
            Class<?> restClientClass = getServiceRestClientClass(serviceInterfaceClass);
            // The client class needs a public no-argument constructor and must implement both the
            // service interface and GraniteServiceRestClient, or a cast fails.
            T service = serviceInterfaceClass.cast(restClientClass.newInstance());
            ((GraniteServiceRestClient) service).init(webservicesAppUrl, graniteCredentials, graniteSession);
            return service;
        } catch (Exception e) {
            // Every failure, including class loading and casting, is rethrown as a
            // GraniteException naming the interface.
            throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_CREATE_REST_CLIENT(serviceInterfaceClass.getName()), e);
        }
    }

   /**
     * Gets the service REST client class. The REST client class should have the same name as the GraniteService
     * class plus 'RestClient'. For example for a com.example.FooRemoteService the REST client class
     * will be com.example.FooRemoteServiceRestClient.
     * 
     * @param serviceInterfaceClass
     *            The GraniteService interface class
     * 
     * @return The REST Client class for the GraniteService
     * 
     * @throws Exception
     *             If the REST client for the GraniteService cannot be loaded
     */
    private Class<?> getServiceRestClientClass(Class<?> serviceInterfaceClass) throws Exception {
        // com.example.FooService maps to com.example.FooServiceRestClient.
        String restClientClassName = serviceInterfaceClass.getName() + "RestClient";
        try {
            return Class.forName(restClientClassName);
        } catch (Exception e) {
            throw new Exception("Could not load REST Service  " + restClientClassName + " for Service interface "
                    + serviceInterfaceClass.getName(), e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.sdk.service.GraniteServiceFactory#loginWithGraniteCredentials(com.galdarex.granite.sdk.session
     * .GraniteCredentials)
     */
    @Override
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
        // The login methods return null and do not change the stored credentials or session.
        // Clients always get the values given at construction.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.GraniteServiceFactory#loginWithOpiToken(java.lang.String
     * )
     */
    @Override
    public GraniteSession loginWithOpiToken(String opiToken) throws Exception {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.GraniteServiceFactory#loginWithWebAuthenticationToken
     * (java.lang.String)
     */
    @Override
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.sdk.service.GraniteServiceFactory#logout()
     */
    @Override
    public void logout() throws Exception {
        
    }
}
