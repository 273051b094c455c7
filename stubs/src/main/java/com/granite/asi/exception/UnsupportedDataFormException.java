/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.exception;

public class UnsupportedDataFormException extends Exception {
    public UnsupportedDataFormException(String message) {
        super(message);
    }

    public UnsupportedDataFormException(String message, Throwable cause) {
        super(message, cause);
    }
}
