package com.galdarex.granite.sdk.exceptions;

import com.galdarex.granite.platform.exceptions.PermissionException;

import javax.ws.rs.core.Response;

/**
 * Exception Utilities.
 */
public class ExceptionUtils {
    
    /**
     * Build a text message from the standard fault objects.
     * 
     * The message will be built using the fault top level fault message for the message and then loop through the
     * faults to generate a message for the caused by data.
     * 
     * @param graniteFault
     *            The more traditional Single Fault.
     * @param graniteFaultStack
     *            The Granite Fault Stack.
     * 
     * @return The concatenated message
     */
    public static String buildMessage(GraniteFault graniteFault, GraniteFaultStack graniteFaultStack) {
        // The top fault comes from buildFault: the stack's first fault, else graniteFault, else a
        // fault that carries only a class name.
        StringBuilder builder = new StringBuilder();
        toMessage(buildFault(graniteFault, graniteFaultStack, ExceptionUtils.class.getName()), builder);
        if ((graniteFaultStack != null) && (graniteFaultStack.getFaults() != null)
            && (graniteFaultStack.getFaults().length > 0)) {
            // Index 0 was already rendered as the top fault. With faults A(code X1, text bad) and
            // B(text io), the result is "X1: bad; Caused By: io".
            for (int i = 1; i < graniteFaultStack.getFaults().length; i++) {
                builder.append("; Caused By: ");
                toMessage(graniteFaultStack.getFaults()[i], builder);
            }
        }
        String message = builder.toString();
        // When no fault has a code or text, the result is null rather than an empty message.
        if (message.equals("")) {
            return null;
        }
        return builder.toString();
    }
    
    /**
     * Build a text message from a granite fault.
     * 
     * @param theFault
     *            the granite fault
     * @param builder
     *            The string builder used to build the message.
     */
    private static void toMessage(GraniteFault theFault, StringBuilder builder) {
        // theFault must not be null, because stack entries are read without a check.
        if (theFault.getMessageCode() != null) {
            builder.append(theFault.getMessageCode()).append(": ");
        }
        if (theFault.getMessageText() != null) {
            builder.append(theFault.getMessageText());
        }
    }
    
    /**
     * Build a fault using the message codes, message text and the object values.
     * 
     * The messageCode, messageText and associated objects that caused the fault need to be returned from the fault.
     * 
     * @param graniteFault
     *            The more traditional Single Fault.
     * @param graniteFaultStack
     *            The Granite Fault Stack.
     * @param exceptionClassName
     *            The type of exception built
     * 
     * @return the fault built
     */
    public static GraniteFault buildFault(GraniteFault graniteFault, GraniteFaultStack graniteFaultStack,
                                          String exceptionClassName) {
        // A non-empty stack wins over graniteFault, which is then ignored entirely.
        if ((graniteFaultStack != null) && (graniteFaultStack.getFaults() != null)
            && (graniteFaultStack.getFaults().length > 0)) {
            return graniteFaultStack.getFaults()[0];
        } else if (graniteFault != null) {
            return graniteFault;
        } else {
            // The fallback fault has no code or text, so toMessage adds nothing for it.
            GraniteFault madeUpFault = new GraniteFault();
            madeUpFault.setExceptionClassName(exceptionClassName);
            return madeUpFault;
        }
    }
    
    /**
     * Static method to process a GraniteFaultStack and return a javax.ws.rs.core.Response with an error code and a
     * GraniteFaultStack response entity.
     * 
     * @param graniteFaultStack
     *            The fault stack to process
     * @return the Response object.
     */
    public static Response buildResponse(GraniteFaultStack graniteFaultStack) {
        Response.Status status;
        // The status is 403 if any fault in the stack names PermissionException, and 400
        // otherwise.
        if (hasPermissionException(graniteFaultStack)) {
            status = Response.Status.FORBIDDEN;
        } else {
            status = Response.Status.BAD_REQUEST;
        }
        
        return buildResponse(status, graniteFaultStack);
    }
    
    /**
     * Static method to process a GraniteFaultStack and return a javax.ws.rs.core.Response with the given status and a
     * GraniteFaultStack response entity.
     * 
     * @param status
     *            The response status
     * @param graniteFaultStack
     *            The fault stack to process
     * @return the Response object.
     */
    public static Response buildResponse(javax.ws.rs.core.Response.Status status, GraniteFaultStack graniteFaultStack) {
        // graniteFaultStack must not be null. Its own messageText is overwritten with the composed
        // message, which is built from the stack only.
        String message = buildMessage(null, graniteFaultStack);
        graniteFaultStack.setMessageText(message);
        return Response.status(status).entity(graniteFaultStack).build();
    }
    
    /**
     * Check if a permission exception is in here.
     * 
     * @param graniteFaultStack
     *            the fault stack.
     * @return true if we have a permission fault, else false.
     */
    private static boolean hasPermissionException(GraniteFaultStack graniteFaultStack) {
        if (graniteFaultStack == null) {
            return false;
        }
        GraniteFault[] faults = graniteFaultStack.getFaults();
        if ((faults == null) || (faults.length == 0)) {
            return false;
        }
        for (GraniteFault fault : faults) {
            // This is an exact class-name match, so subclasses of PermissionException are not
            // detected.
            String exceptionClassName = fault.getExceptionClassName();
            if ((exceptionClassName != null) && exceptionClassName.equals(PermissionException.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
