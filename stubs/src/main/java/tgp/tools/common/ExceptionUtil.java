/* Stand-in for tgp.tools.common.ExceptionUtil, a tool library of the inventory server that cannot be had: only what the SDK calls. */
package tgp.tools.common;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    /** Returns the messages of the throwable and its causes, one per line. */
    public static String getMessages(Throwable t) {
        StringBuilder sb = new StringBuilder();
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(c.getMessage() != null ? c.getMessage() : c.getClass().getName());
        }
        return sb.toString();
    }
}
