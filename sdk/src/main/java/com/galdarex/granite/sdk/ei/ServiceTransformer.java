package com.galdarex.granite.sdk.ei;

import com.galdarex.granite.sdk.exceptions.GraniteException;

/**
 * Specification for a service transformer. The role of a service transformer is to provide a hook for tool developers
 * to inject some additional processing around a service execution.
 * 
 * An implementation of {@code ServiceTransformer} may decide whether or not to do any processing based on various
 * parameters. ServiceTransformers may delegate the execution to the service component within its implementation of
 * {@link #execute(String, String, String, Object)}.
 */
public interface ServiceTransformer {
    
    /**
     * Execute an operation with the given parameters.
     * 
     * @param serviceName
     *            The name of the service within which the operation is defined
     * @param operationName
     *            The name of the operation
     * @param version
     *            The version of the service
     * @param request
     *            The parameters to pass to the service
     * 
     * @return The response of executing the operation.
     */
    <REQ, RES> RES execute(String serviceName, String operationName, String version, REQ request)
        throws GraniteException, Exception;
}
