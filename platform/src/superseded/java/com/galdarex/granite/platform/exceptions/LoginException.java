/*
 * Login failure whose constructors only forward to the matching PlatformException constructor. The
 * severity-taking form sets a severity without a cause, while the cause-taking form keeps the
 * default error severity.
 */
package com.galdarex.granite.platform.exceptions;

import java.io.Serializable;

/**
 * this exception is thrown when a
 * login sequence fails
 *
 */
public class LoginException
    extends PlatformException
    implements Serializable {

    public LoginException() {
        super();
    }

    public LoginException(String msg, String code) {
        super(msg, code);
    }

    public LoginException(String msg, String code, Exception p) {
        super(msg, code, p);
    }

    public LoginException(String msg, String code, char severity) {
        super(msg, code, severity);
    }

}
