/* Stand-in for the inventory middle tier (com.granite.middle), part of the ASI server API that cannot be had: only what the SDK calls. */
package com.granite.middle.transport;

import java.io.Serializable;

/** One finding of a validation: its message and severity (0 is an error). */
public class ErrorListItem implements Serializable {
    private final String message;
    private final int severity;

    public ErrorListItem(String message, int severity) {
        this.message = message;
        this.severity = severity;
    }

    public String getMessage() {
        return message;
    }

    public int getSeverity() {
        return severity;
    }
}
