// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import weblogic.ejb.container.interfaces.Invokable;

public final class SessionRemoteMethodInvoker {
    private SessionRemoteMethodInvoker() {
    }

    public static Object invoke(StatelessEJBObject eo, Invokable invokable, InvocationWrapper iw, Object[] args, int methodIndex)
            throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }
}
