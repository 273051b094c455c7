package com.galdarex.granite.platform.exceptions;

/**
 * exception used when missing mandatory fields are found in a Key
 *
 *
 */
public class IncompleteKeyException extends PlatformException {

    /**
     * Fixed text with no error code, so toString() yields just "Incomplete key".
     */
    public IncompleteKeyException() {
        super("Incomplete key", null);
    }
}
