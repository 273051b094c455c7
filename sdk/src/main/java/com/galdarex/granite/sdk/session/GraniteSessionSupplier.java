package com.galdarex.granite.sdk.session;

import com.google.common.base.Supplier;

/**
 * {@link Supplier} for the current {@link GraniteSession}.
 * 
 */
public class GraniteSessionSupplier implements Supplier<GraniteSession> {

    @Override
    public GraniteSession get() {
        // Requires a context with a session on this thread. With no context this throws a
        // NullPointerException; a context without a session throws IllegalStateException.
        return RequestContext.tryGetRequestContext().getGraniteSession();
    }
}
