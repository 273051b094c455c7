/* Stand-in for the inventory middle tier (com.granite.middle), part of the ASI server API that cannot be had: only what the SDK calls. */
package com.granite.middle.exceptions;

import com.granite.middle.transport.ErrorListItem;

/** Thrown when the middle tier's validation finds errors or warnings. */
public class ValidationException extends Exception {
    private final ErrorListItem[] errorItems;

    public ValidationException(String message, ErrorListItem[] errorItems) {
        super(message);
        this.errorItems = errorItems;
    }

    public ErrorListItem[] getErrorItems() {
        return errorItems;
    }
}
