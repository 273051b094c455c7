package com.galdarex.granite.platform.exceptions;

/**
 * locator exception is thrown when something went wrong looking up an object
 *
 */
public class LocatorException extends PlatformException {

    /**
     * Every constructor forces fatal severity over the base default of error.
     */
    public LocatorException() {
        super.setSeverity(PlatformException.SEVERITY_FATAL);
    }

    /**
     * Fixed text with no code; setParent also sets the Throwable cause.
     */
    public LocatorException(Exception e) {
        super("Can't locate resource", null);
        super.setParent(e);
        super.setSeverity(PlatformException.SEVERITY_FATAL);
    }

    public LocatorException(String msg) {
        super(msg, null);
        super.setSeverity(PlatformException.SEVERITY_FATAL);
    }
}
