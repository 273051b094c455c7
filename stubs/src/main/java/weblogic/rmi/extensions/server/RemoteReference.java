// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;
import java.rmi.Remote;

public interface RemoteReference {
    Object invoke(Remote stub, RuntimeMethodDescriptor md, Object[] args, Method method) throws Throwable;

    int getObjectID();
}
