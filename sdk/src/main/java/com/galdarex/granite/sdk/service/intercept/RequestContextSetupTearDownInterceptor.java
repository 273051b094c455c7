package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interceptor that sets up the request context for a request and as a consequence any resources accessed as part of
 * the request like sessions, connections etc get initialized. At the end of the request, it also cleans up these
 * resources by calling the RequestContext.tearDown.
 * 
 * 
 * 
 */
public class RequestContextSetupTearDownInterceptor implements GraniteServiceInterceptor {

    private static final Logger log = LoggerFactory.getLogger(RequestContextSetupTearDownInterceptor.class);

    private GraniteSession graniteSession;

    public RequestContextSetupTearDownInterceptor(GraniteSession graniteSession) {
        this.graniteSession = graniteSession;
    }

    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {
        // Each call gets a new RequestContext bound to the one session injected at construction.
        RequestContext requestContext = new RequestContext(graniteSession);
        RequestContext.setUp(requestContext);
        try {
            return context.proceed();
        } finally {
            // Running tearDown in finally releases what the request set up on every exit path,
            // including when proceed throws.
            RequestContext.tearDown();
        }
    }
}
