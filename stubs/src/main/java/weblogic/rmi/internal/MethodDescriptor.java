// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

public class MethodDescriptor implements RuntimeMethodDescriptor {
    public MethodDescriptor(Method method, Class remoteInterface, boolean oneway, boolean transactional, boolean oneWayTransactional,
            boolean idempotent, int timeOut, int objectID) {
    }

    public MethodDescriptor(Method method, Class remoteInterface, boolean oneway, boolean transactional, boolean oneWayTransactional,
            boolean idempotent, int timeOut, int objectID, boolean asynchronous, String remoteExceptionWrapperClassName) {
    }
}
