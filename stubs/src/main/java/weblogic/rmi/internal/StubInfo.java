// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RemoteReference;

public class StubInfo {
    public RemoteReference getRemoteRef() {
        return null;
    }

    public Class[] getInterfaces() {
        return null;
    }

    public int getTimeOut(Method method) {
        return 0;
    }

    public String getRemoteExceptionWrapperClassName(Method method) {
        return null;
    }
}
