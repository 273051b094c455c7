/*
 * Signals an authentication failure as a PlatformException, built with a message and code, a
 * wrapped cause, or both, and keeping the parent's default severity.
 */
package com.galdarex.granite.platform.exceptions;

import java.io.Serializable;

/**
 * this exception is thrown when a
 * authentication problem occurs
 *
 */
public class AuthenticationException
    extends PlatformException
    implements Serializable {

    public AuthenticationException() {
    }

    /**
     * Only the cause is recorded here; the message and code stay null.
     */
    public AuthenticationException(Exception p) {
        super.setParent(p);
    }

    public AuthenticationException(String msg, String code) {
        super(msg, code);
    }

    public AuthenticationException(String msg, String code, Exception p) {
        super(msg, code, p);
    }
}
