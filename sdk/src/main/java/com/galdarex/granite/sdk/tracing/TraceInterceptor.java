/*
 * Wraps intercepted calls in a trace when any argument is a GraniteSession. The first such
 * argument supplies the trace session, and a TraceManager named after the declaring class is
 * started before the call and stopped after it. Calls without a session proceed untraced.
 */
package com.galdarex.granite.sdk.tracing;

import com.galdarex.granite.platform.tracing.TraceManager;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * TraceInterceptor wraps intercepted method invocations with tracing
 * when a GraniteSession is passed as one of the method parameters.
 */
public class TraceInterceptor {
    @AroundInvoke
    public Object wrapWithTracing(InvocationContext ctx) throws Exception {

        // Arguments are scanned in order and only the first GraniteSession is used; null arguments
        // and a null parameter array are skipped.
        GraniteSession graniteSession = getGraniteSession(ctx.getParameters());

        if (graniteSession != null) {
            TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
            // The label is the simple name of the declaring class, not the method name; for
            // example, OrderService for a method declared there.
            traceManager.setAppName(ctx.getMethod().getDeclaringClass().getSimpleName());
            traceManager.start();
            try {
                return ctx.proceed();
            } finally {
                // Runs whether proceed returns or throws, so a started trace is always stopped.
                traceManager.stop();
            }
        } else {
            return ctx.proceed();
        }
    }

    private GraniteSession getGraniteSession(Object[] params) {
        if (params!=null) {
            for (Object param : params) {
                if (param != null && GraniteSession.class.isAssignableFrom(param.getClass())) {
                    return (GraniteSession)param;
                }
            }
        }
        return null;
    }
}
