package com.galdarex.granite.sdk.objectModel.exceptions;

/**
 * An object model is wrong or incomplete: a file cannot be read, or a component it refers to cannot be found.
 */
public class ObjectModelException extends Exception {

    private static final long serialVersionUID = 1L;

    public ObjectModelException(String message) {
        super(message);
    }

    public ObjectModelException(Throwable cause) {
        super(cause);
    }

    public ObjectModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
