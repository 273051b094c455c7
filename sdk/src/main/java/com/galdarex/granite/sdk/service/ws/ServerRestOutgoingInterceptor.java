/*
 * Runs at the end of each outgoing REST exchange. It reads the eai.basicAuthentication value that
 * was put on the exchange, calls logout on the injected GraniteServiceFactory when that value
 * reads as true, then calls RequestContext.tearDown. The service factory must be injected through
 * the setter before any basic-auth exchange arrives.
 */
package com.galdarex.granite.sdk.service.ws;

import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.session.RequestContext;

import org.apache.cxf.jaxrs.interceptor.JAXRSOutInterceptor;
import org.apache.cxf.message.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A CXF Interceptor.
 *
 * The outgoing interceptor that logs out through its {@link GraniteServiceFactory} when the
 * exchange was authenticated with basic authentication, and then tears down the request context.
 */
public class ServerRestOutgoingInterceptor extends JAXRSOutInterceptor {

    //================================================
    // Data Members
    //================================================

    private GraniteServiceFactory serviceFactory = null;

    //================================================
    // Constants
    //================================================

    private static final Logger log = LoggerFactory.getLogger(ServerRestOutgoingInterceptor.class);

    //================================================
    // CXF Interceptor Interface
    //================================================

    @Override
    public void handleMessage(Message message)
    {
        // Any exception from logout is logged at warn and swallowed, including the one raised when
        // no service factory was set. This lets tearDown below still run.
        try
        {
            logoutIfNecessary(message);
        }
        catch (Exception e)
        {
            log.warn(e.getMessage(), e);
        }
        RequestContext.tearDown();
    }

    //================================================
    // Support Methods
    //================================================

    private void logoutIfNecessary(Message message) throws Exception
    {
        Object authentication = message.getExchange().get("eai.basicAuthentication");
        // Comparing the toString form accepts both a Boolean true and the string "true". A null
        // value or any other value skips the logout.
        if (null != authentication && "true".equals(authentication.toString()))
        {
            getServiceFactory().logout();
        }
    }

    //================================================
    // Property Methods
    //================================================
    public GraniteServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    /**
     * logoutIfNecessary calls logout on this reference for basic-auth exchanges.
     */
    public void setServiceFactory(GraniteServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }
}
