/*
 * Runs a callable with the request-context flag SKIP_DOMAIN_REQUEST_CONTEXT set to true, then
 * restores the flag afterwards, even if the callable throws. When no request context is bound, the
 * callable simply runs.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.sdk.session.RequestContext;

import java.util.concurrent.Callable;

public class Domains {
    public static final String SKIP_DOMAIN_REQUEST_CONTEXT = "core.sdk.SkipDomains";


    public static <T> T invokeWithDomainCheckingDisabled(Callable<T> wrapper) throws Exception {
        Boolean previousValue = null;
        try {
            RequestContext ctx = RequestContext.tryGetRequestContext();
            if (ctx!=null) {
                previousValue = (Boolean) ctx.getObjectsMap().get(SKIP_DOMAIN_REQUEST_CONTEXT);
                ctx.getObjectsMap().put(SKIP_DOMAIN_REQUEST_CONTEXT, true);
            }
            return wrapper.call();
        } finally {
            // When no earlier value was stored, false is written rather than the key being
            // removed, so an unset flag ends as false.
            if (previousValue==null) previousValue = false;
            RequestContext ctx = RequestContext.tryGetRequestContext();
            if (ctx!=null) {
                ctx.getObjectsMap().put(SKIP_DOMAIN_REQUEST_CONTEXT, previousValue);
            }
        }
    }
}
