/*
 * When the current session has a trace session, each service call gets a nested trace index and a
 * request name, and the parent's values are put back once the call returns or throws. The counter
 * for the next index lives in the request context's object map under a key built from the bean
 * name. It therefore lasts for one request and is shared by every call through this bean in that
 * request. setBeanName must run before invoke, since until then the key is null.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import org.springframework.beans.factory.BeanNameAware;

/**
 * Interceptor that wraps the service - its main goal is to inject server side trace while on the server side.
 * 
 */

public class ServerSideTraceGraniteServiceInterceptor implements GraniteServiceInterceptor, BeanNameAware {

    /**
     * Set only by setBeanName and used only to derive the map key below.
     */
    private String beanName;
    private String traceIndexObjMapKey = null;

    private final Supplier<RequestContext> requestContextSupplier;
    private final Supplier<GraniteSession> graniteSessionSupplier;

    public ServerSideTraceGraniteServiceInterceptor(Supplier<RequestContext> requestContextSupplier,
                                                    Supplier<GraniteSession> graniteSessionSupplier) {
        this.requestContextSupplier = requestContextSupplier;
        this.graniteSessionSupplier = graniteSessionSupplier;
    }

    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {

        String originalTraceIndex = null;
        String originalRequestName = null;

        TraceSession traceSession = (graniteSessionSupplier.get()).getTraceSession();

        if (traceSession != null) {
            RequestContext reqContext = requestContextSupplier.get();
            // No stored counter means this is the first traced call through this bean in the
            // request, so numbering starts at 1.
            Object traceIndexObject = reqContext.getObjectsMap().get(getTraceIndexKey());
            Integer traceIndex = 1;
            if (traceIndexObject != null) {
                traceIndex = (Integer) traceIndexObject;
            }
            originalTraceIndex = traceSession.getTraceIndex();
            originalRequestName = traceSession.getRequestName();
            // This is the index of this particular call w.r.t the
            // parent
            String traceIndexPrefix = (originalTraceIndex == null) ? "" : originalTraceIndex + '_';
            // A parent index of "002" with a counter of 3 gives "002_003", and no parent index
            // gives "001". %03d pads to three digits only, so 1000 prints as four.
            traceSession.setTraceIndex(String.format("%s%03d", traceIndexPrefix, traceIndex));
            ++traceIndex;

            // Storing the incremented counter gives the next sibling call in the same request the
            // following number.
            RequestContext.getRequestContext().getObjectsMap().put(getTraceIndexKey(), traceIndex);

            // A service class named FooService and an operation find give "FooService_find".
            traceSession.setRequestName(context.getServiceClass().getSimpleName() + "_" + context.getOperationName());
        }

        try {
            return context.proceed();
        } finally {

            // Restoring in finally keeps the parent's index and name correct even when the call
            // throws, and a parent with no index goes back to null.
            if (traceSession != null) {
                // Restore the parent trace index - the child's trace is
                // complete!
                traceSession.setTraceIndex(originalTraceIndex);
                traceSession.setRequestName(originalRequestName);
            }
        }

    }

    @Override
    public void setBeanName(String name) {
        beanName = name;
        // A bean named "tracer" uses the key "tracer_traceIndexKey", so interceptors with
        // different bean names keep separate counters.
        traceIndexObjMapKey = beanName + "_traceIndexKey";
    }

    private String getTraceIndexKey() {
        return traceIndexObjMapKey;
    }

}
