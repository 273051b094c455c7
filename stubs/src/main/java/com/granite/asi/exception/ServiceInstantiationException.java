/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.exception;

public class ServiceInstantiationException extends Exception {
    public ServiceInstantiationException(String message) {
        super(message);
    }

    public ServiceInstantiationException(String message, Throwable cause) {
        super(message, cause);
    }
}
