/*
 * Supplies the current thread's innermost RequestContext, or null when none is set up.
 */
package com.galdarex.granite.sdk.session;

import com.google.common.base.Supplier;

/**
 * {@link Supplier} for {@link RequestContext}.
 * 
 */
public class RequestContextSupplier implements Supplier<RequestContext> {

    @Override
    public RequestContext get() {
        return RequestContext.tryGetRequestContext();
    }
}
