/*
 * Permission failure whose three constructors all raise the severity to fatal instead of
 * PlatformException's default error level. Each setSeverity call runs after the super constructor,
 * so the fatal value is the one that remains.
 */
package com.galdarex.granite.platform.exceptions;

/**
 * the HasPermission methods throw this
 * exception instead of returning boolean
 *
 */
public class PermissionException
    extends PlatformException {

	private static final long serialVersionUID = 1666730330501832318L;

	public PermissionException() {
        super.setSeverity(PlatformException.SEVERITY_FATAL);
    }

    public PermissionException(String msg, String code) {
        super(msg, code);
        super.setSeverity(PlatformException.SEVERITY_FATAL);
    }

    public PermissionException(String msg, String code, Exception p) {
        super(msg, code, p);
        super.setSeverity(PlatformException.SEVERITY_FATAL);
    }
}
