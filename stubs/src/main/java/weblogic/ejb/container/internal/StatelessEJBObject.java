// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public abstract class StatelessEJBObject {
    /**
     * This stub's preInvoke always throws UnsupportedOperationException, so glue that calls it
     * stops before any bean method runs, whereas WebLogic prepares the call and returns an
     * InvocationWrapper.
     */
    protected InvocationWrapper preInvoke(MethodDescriptor md, EJBContextHandler ctx) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    protected boolean postInvokeTxRetry(InvocationWrapper iw, Throwable t) throws Exception {
        return false;
    }

    protected void postInvokeCleanup(InvocationWrapper iw, Throwable t) throws Exception {
    }

    public void remove(MethodDescriptor md) throws RemoteException, RemoveException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public EJBHome getEJBHome(MethodDescriptor md) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public Handle getHandle(MethodDescriptor md) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public Object getPrimaryKey(MethodDescriptor md) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public boolean isIdentical(MethodDescriptor md, EJBObject eo) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public void operationsComplete() {
    }
}
