/*
 * Before each service call on a session that has a trace session, the trace index is extended with
 * a three-digit sequence number and a request name is set, and both are restored afterwards. The
 * sequence number is an instance field, so it keeps counting across every call and request this
 * interceptor handles and is never reset.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

public class TraceGraniteServiceInterceptor implements GraniteServiceInterceptor {

    private final Supplier<GraniteSession> graniteSessionSupplier;
    /**
     * Starts at 1 and goes up by one for each call made while a trace session exists.
     */
    private int traceIndex = 1;

    public TraceGraniteServiceInterceptor(Supplier<GraniteSession> graniteSessionSupplier) {
        this.graniteSessionSupplier = graniteSessionSupplier;
    }

    public TraceGraniteServiceInterceptor(GraniteSession graniteSession) {
        // Wraps a fixed session in a supplier that returns the same instance on every get.
        this(Suppliers.ofInstance(graniteSession));
    }

    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {

        String originalTraceIndex = null;
        String originalRequestName = null;

        // The supplier is asked on every call, so each invocation may see a different session.
        TraceSession traceSession = (graniteSessionSupplier.get()).getTraceSession();

        if (traceSession != null) {

            originalTraceIndex = traceSession.getTraceIndex();
            originalRequestName = traceSession.getRequestName();
            // This is the index of this particular call w.r.t the
            // parent
            String traceIndexPrefix = (originalTraceIndex == null) ? "" : originalTraceIndex + '_';
            // With parent index "001_002" and the counter at 5, the call's index becomes
            // "001_002_005".
            traceSession.setTraceIndex(String.format("%s%03d", traceIndexPrefix, traceIndex));
            ++traceIndex;

            traceSession.setRequestName(context.getServiceClass().getSimpleName() + "_" + context.getOperationName());
        }

        try {
            return context.proceed();
        } finally {

            // Runs even when proceed throws, so the parent's trace state always comes back.
            if (traceSession != null) {
                // Restore the parent trace index - the child's trace is
                // complete!
                traceSession.setTraceIndex(originalTraceIndex);
                traceSession.setRequestName(originalRequestName);
            }
        }

    }

}
