// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.rmi.utils;

import java.lang.reflect.Method;

public final class Utilities {
    private Utilities() {
    }

    public static Method[] getRemoteRMIMethods(Class[] interfaces) {
        throw new UnsupportedOperationException("WebLogic RMI not present");
    }
}
