/*
 * Unchecked exception for unrecoverable failures whose text and traces also carry the wrapped
 * cause. getMessage appends the cause's message, toString returns just that combined text, and
 * each printStackTrace overload prints this trace and then the cause's own trace to the same
 * target.
 */
package com.galdarex.granite.platform.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Indicates a fatal situation which cannot be recovered from.
 *
 */
public class FatalException
    extends RuntimeException
    implements Serializable {

	private static final long serialVersionUID = 7233720021031990815L;

	public FatalException(String description) {
        super(description);
    }

    public FatalException(String description, Exception cause) {
        super(description, cause);
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
        // The cause is printed as a separate trace after the normal one, which may already list it
        // in its caused-by section.
        Throwable cause = getCause();
        if (cause != null)
            cause.printStackTrace();
    }

    @Override
    public void printStackTrace(PrintStream stream) {
        super.printStackTrace(stream);
        Throwable cause = getCause();
        if (cause != null)
            cause.printStackTrace(stream);
    }

    @Override
    public void printStackTrace(PrintWriter writer) {
        super.printStackTrace(writer);
        Throwable cause = getCause();
        if (cause != null)
            cause.printStackTrace(writer);
    }

    @Override
    public String toString() {
      // Unlike the default, there is no class-name prefix, only the combined message.
      return getMessage();
    }

    @Override
    public String getMessage() {
        Throwable cause = getCause();
        if (cause == null)
            return super.getMessage();
        // Example: a message of "disk full" and a cause whose message is "io" give "disk full,
        // cause: io".
        StringBuilder sb = new StringBuilder(super.getMessage());
        sb.append(", cause: ").append(cause.getMessage());
        return sb.toString();
    }
}
