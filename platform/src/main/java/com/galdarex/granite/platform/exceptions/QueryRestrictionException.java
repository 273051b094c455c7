package com.galdarex.granite.platform.exceptions;

/**
 * used when the GetByQuery method is called without restrictions.
 * This might result in "SELECT * FROM" type of query.
 *
 */
public class QueryRestrictionException extends PlatformException {

    /**
     * No error code, so toString() gives only the message text.
     */
    public QueryRestrictionException() {
        super("Invalid query", null);
    }

    public QueryRestrictionException(String msg) {
        super(msg, null);
    }
}
