package com.galdarex.granite.sdk.exceptions;

/**
 * Provide a means to turn Java Exceptions into GraniteExceptions.
 */
public class GraniteExceptionConverter {
    
    /**
     * Convert any exception into a GraniteException
     * 
     * @param e
     *            the exception to convert
     * @return the GraniteException
     */
    public static GraniteException convertException(Exception e) {
        // A GraniteException is returned as-is, with no copy made.
        if (e instanceof GraniteException) {
            return (GraniteException) e;
        }
        // A wrapper that has a cause is dropped, and conversion starts at that cause, so the
        // wrapper's own message is lost.
        Throwable cause = e.getCause();
        if (cause == null) {
            cause = e;
        }
        return toGraniteExceptionStack(cause);
    }
    
    /**
     * Transform the top of the throwable stack into a granite fault.
     * 
     * @param t
     *            the top of the Throwable
     * @return the top of the Granite Fault stack.
     */
    public static GraniteException toGraniteExceptionStack(Throwable t) {
        // This recurses once per cause link, giving one new GraniteException per level.
        GraniteException graniteException = toGraniteException(t);
        if (t.getCause() != null) {
            GraniteException causeSubStack = toGraniteExceptionStack(t.getCause());
            // initCause succeeds because toGraniteException never sets a cause.
            graniteException.initCause(causeSubStack);
        }
        return graniteException;
    }
    
    /**
     * Construct a granite exception from the throwable so the throwable's fault stack info is maintained, and the
     * throwable stack trace.
     * 
     * @param t
     *            The throwable.
     * @return The granite exception.
     */
    private static GraniteException toGraniteException(Throwable t) {
        GraniteException graniteException;
        if (t instanceof GraniteException) {
            GraniteException e = (GraniteException) t;
            // Only the fault and stack references are carried over. The original cause chain is
            // rebuilt by the caller.
            graniteException = new GraniteException();
            graniteException.setFault(e.getFault());
            graniteException.setFaultStack(e.getFaultStack());
        } else {
            graniteException = new GraniteException(GraniteFaultBuilder.buildFault(t));
        }
        // set the stack trace of this fault to the method being processed.
        graniteException.setStackTrace(t.getStackTrace());
        return graniteException;
    }
}
