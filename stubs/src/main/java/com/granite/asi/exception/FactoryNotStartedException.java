/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.exception;

public class FactoryNotStartedException extends Exception {
    public FactoryNotStartedException(String message) {
        super(message);
    }

    public FactoryNotStartedException(String message, Throwable cause) {
        super(message, cause);
    }
}
