// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.interfaces.DeploymentInfo;

public abstract class StatelessEJBHome {
    protected DeploymentInfo deploymentInfo;

    protected StatelessEJBHome(Class eoClass) {
    }

    public EJBObject create(MethodDescriptor md) throws Exception {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public EJBMetaData getEJBMetaData(MethodDescriptor md) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public HomeHandle getHomeHandle(MethodDescriptor md) throws RemoteException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }

    public void remove(MethodDescriptor md, Handle handle) throws RemoteException, RemoveException {
        throw new UnsupportedOperationException("WebLogic container not present");
    }
}
