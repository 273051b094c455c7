package com.galdarex.granite.sdk.asi;

import com.granite.asi.factory.ASIFactory;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.service.UserService;
import com.granite.asi.util.CoreServices;
import com.granite.asi.util.DataForms;
import com.granite.asi.util.Protocols;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.HashMap;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static state and static methods; being abstract, it is never instantiated.
 */
public abstract class AsiServiceFactoryLocator {
	
	private static final Logger log = LoggerFactory.getLogger(AsiServiceFactoryLocator.class);
	
	// property name for storing ASI ServerFactory within a RequestContext
	private static final String OBJECT_CONTEXT_PROPERTY = "granite.sdk.CachingAsiServiceFactory";

	/**
	 * Shared by every request and thread. The client-session path falls back to the factory's
	 * plain startup when this is null. The web-token path reads it with no null check.
	 */
	private static HashMap granitePlatformJndiProperties;

	/**
	 * Holds a ServiceFactory so that it is shut down when the
	 * {@link com.galdarex.granite.sdk.session.RequestContext} is closed.
	 */
	private static class ServiceFactoryHolder implements RequestContext.Closeable {
	
		/**
		 * Read directly by the enclosing class when a cached holder is reused.
		 */
		private final CachingAsiServiceFactory serviceFactory;
		
		public ServiceFactoryHolder(CachingAsiServiceFactory serviceFactory) {
			this.serviceFactory = serviceFactory;
		}
		
		/*
		 * Call shutdown on the ServiceFactory
		 */
		@Override
		public void close() {
			// Failures are only logged so that closing the request context is not interrupted.
			try {
				this.serviceFactory.shutdown();
				log.debug("Shutdown ASI ServiceFactory");
			} catch (Exception ex) {
				// do nothing: we are closing
				log.warn("Could not shutdown ASI ServiceFactory",ex);
			}
		}

    }	
	
	/**
	 * Locate an ServiceFactory for the current request. A new ASI ServiceFactory is
	 * created if none is available and stored within the {@link RequestContext}.
	 * Repeated invocations of this method for the same request context will
	 * return the same ServiceFactory instance.
	 * 
	 */
	public static ServiceFactory locateServiceFactory() throws Exception {
		try {

			RequestContext requestContext = RequestContext.getRequestContext();

			/*
			 * Check to see if the GraniteSession includes an AsiServiceFactory.
			 * If so, use the AsiServiceFactory contained within the session
			 * as opposed to locating a cached instance.
			 */
			ServiceFactoryHolder serviceFactoryHolder;
			CachingAsiServiceFactory serviceFactory;
			
			if ( requestContext.getGraniteSession().getAsiServiceFactory() != null) {
				
				/*
				 * If its already a CachingAsiServiceFactory, just return it
				 */
				if ( requestContext.getGraniteSession().getAsiServiceFactory() instanceof CachingAsiServiceFactory ){
					// The session's factory passes this check if it is a CachingAsiServiceFactory
					// or a subclass of it. It is returned as is and never registered
					// for closing, so this request does not shut it down.
					return requestContext.getGraniteSession().getAsiServiceFactory();
				}
				
				/*
				 * Otherwise, wrap the AsiServiceFactory in the session
				 */
				
				serviceFactoryHolder = (ServiceFactoryHolder) requestContext.getObjectsMap().get(OBJECT_CONTEXT_PROPERTY);
				
				if (serviceFactoryHolder == null) {
					// Registering the wrapper means that closing the request context shuts down
					// the session's own factory as well.
					serviceFactoryHolder = new ServiceFactoryHolder(new CachingAsiServiceFactory(requestContext.getGraniteSession().getAsiServiceFactory()));
					requestContext.getObjectsMap().put(OBJECT_CONTEXT_PROPERTY, serviceFactoryHolder);
				}
				return serviceFactoryHolder.serviceFactory;

			} else {
				
				/*
				 * See if a ServiceFactory is already connected to the request context.
				 */
				serviceFactoryHolder = (ServiceFactoryHolder) requestContext.getObjectsMap().get(OBJECT_CONTEXT_PROPERTY);
				
				/*
				 * If not, start a new ASI Service Factory and cache it in the request context 
				 */
				if (serviceFactoryHolder == null) {
					// Created and started at most once per request context; later calls in the
					// same request reuse the holder.
					serviceFactory = createServiceFactory();
					ServiceFactoryHolder holder = new ServiceFactoryHolder(serviceFactory);
					requestContext.getObjectsMap().put(OBJECT_CONTEXT_PROPERTY, holder);
				} else {
					serviceFactory = serviceFactoryHolder.serviceFactory;
				}
				
				return serviceFactory; // can be cast back to ServiceFactory

			}

		} catch (Exception ex) {
			// Every failure, including missing session data, reaches callers as a
			// GraniteException.
			throw new GraniteException("Could not locate ASI Service Factory",ex);
		}
	}

	/**
	 * Creates and starts a new ASI ServiceFactory from the current GraniteSession.
	 *
	 * @return the started factory wrapped in a CachingAsiServiceFactory
	 * @throws Exception 
	 */
	private static CachingAsiServiceFactory createServiceFactory() throws Exception {

		// A request context with a GraniteSession must already exist for the current request.
		GraniteSession graniteSession = RequestContext.getRequestContext().getGraniteSession();
		
		// Same protocol and data form as the no-arg CachingAsiServiceFactory constructor.
		ServiceFactory serviceFactory = ASIFactory.newServiceFactory(
				Protocols.IIOP,
             	ASIFactory.newDataObjectFactory(DataForms.CLIENTVIEW));

	 	///////////////////////////////////////////////
     	// Connect factory to an App Server.
     	///////////////////////////////////////////////
        if ( graniteSession.getClientSession() != null ) {
        	
        	// Only the two JNDI keys are copied. Each value must be a non-null String, since
        	// Properties.setProperty rejects null and the cast rejects other types.
        	if ( granitePlatformJndiProperties != null ) {
       			Properties asiProps = new Properties();
				asiProps.setProperty("java.naming.factory.initial", 
						(String) granitePlatformJndiProperties.get("java.naming.factory.initial"));
				asiProps.setProperty("java.naming.provider.url", 
						(String) granitePlatformJndiProperties.get("java.naming.provider.url"));
     			serviceFactory.startup(asiProps,graniteSession.getClientSession(), graniteSession.getUserSession());
        	} else {
        		serviceFactory.startup(graniteSession.getClientSession(), graniteSession.getUserSession());
        	}
        	
        	// Only a positive limit is applied; null or 0 leaves the user service untouched.
        	if (graniteSession.getMaxRowsReturned() != null && graniteSession.getMaxRowsReturned() > 0) {
        		
        		log.debug("graniteSession passed in Max Rows Returned " + graniteSession.getMaxRowsReturned());
            	
            	// Taken from the raw factory before wrapping, so this service instance is not in
            	// the wrapper's cache.
            	UserService userService = (UserService) serviceFactory.newService(CoreServices.USER);
            	userService.setMaxResultSetSize(graniteSession.getMaxRowsReturned());

        	}
        	
        	log.debug("Started ASI ServiceFactory based on ClientSession");
        	
		} 
        else if ( graniteSession.getWebAuthenticationToken() != null ){
        	
   			Properties asiProps = new Properties();
   			
			// Here the initial context factory comes from the JVM system property, not the map,
			// and that property must be set. The map must be set for the provider URL on this
			// path.
			asiProps.setProperty("java.naming.factory.initial", System.getProperty("java.naming.factory.initial"));
			asiProps.setProperty("java.naming.provider.url", 
					(String) granitePlatformJndiProperties.get("java.naming.provider.url"));
			
			asiProps.setProperty("com.granite.asi.web.auth.token", graniteSession.getWebAuthenticationToken());
			
 			serviceFactory.startup(asiProps);
        	
        	if (graniteSession.getMaxRowsReturned() != null && graniteSession.getMaxRowsReturned() > 0) {
        		
        		log.debug("graniteSession passed in Max Rows Returned " + graniteSession.getMaxRowsReturned());
            	
            	UserService userService = (UserService) serviceFactory.newService(CoreServices.USER);
            	userService.setMaxResultSetSize(graniteSession.getMaxRowsReturned());
            	
        	}
        	
        	log.debug("Started ASI ServiceFactory based on web authentication token");
        	
        }
        else {
        	// Reached when the session has neither a client session nor a web authentication
        	// token; a client session wins when both are present.
        	throw new GraniteException("Not enough information is available in GraniteSession to establish an ASI Service Factory.");
        }
       

        // Wrapped only after startup succeeds, so a failed startup caches nothing in the request
        // context.
        return new CachingAsiServiceFactory(serviceFactory);
	}

	/**
	 * @param envProperties the granitePlatformJndiProperties to set
	 */
	public static void setGranitePlatformJndiProperties(HashMap envProperties) {
		// Stores the map itself, not a copy. Factories started afterwards in any thread use it.
		granitePlatformJndiProperties = envProperties;
	}


	
}
