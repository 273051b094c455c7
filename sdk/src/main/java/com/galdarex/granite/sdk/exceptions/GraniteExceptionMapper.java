package com.galdarex.granite.sdk.exceptions;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Exception Mapper for translating granite exceptions to RESTful error responses.
 */
@Provider
public class GraniteExceptionMapper implements ExceptionMapper<GraniteException> {
    
    /**
     * Process any GraniteExceptions returning a javax.ws.rs.core.Response.
     * 
     * @param ge
     *            The exception that was previously thrown during the processing of the request.
     * @return The error response.
     */
    @Override
    public Response toResponse(GraniteException ge) {
        // getFaultInfo covers the whole cause chain. buildResponse picks 403 for a
        // PermissionException fault and 400 otherwise, and overwrites the stack's messageText.
        GraniteFaultStack graniteFaultStack = ge.getFaultInfo();
        return ExceptionUtils.buildResponse(graniteFaultStack);
    }
}
