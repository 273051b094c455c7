/*
 * Home object for a stateless authenticator bean that passes the bean's object implementation
 * class to its superclass and routes each home operation to a superclass call with that
 * operation's method descriptor. create narrows failures to the two checked exceptions the
 * interface declares, and a static initializer resolves ejbCreate by reflection when the class is
 * loaded.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

public final class AuthenticatorEJB_jp5y5j_HomeImpl
        extends weblogic.ejb.container.internal.StatelessEJBHome
        implements AuthenticatorHome, PlatformConstants {
    public AuthenticatorEJB_jp5y5j_HomeImpl() {
        super(AuthenticatorEJB_jp5y5j_EOImpl.class);

    }

    public Authenticator create()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        try {
            return (Authenticator) super.create(md_ejbCreate);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                throw (RemoteException) e;
            } else if (e instanceof javax.ejb.CreateException) {
                throw (javax.ejb.CreateException) e;
            } else {
                throw new CreateException("Error while creating bean: "
                        + e.toString());
            }
        }
    }

    public javax.ejb.EJBMetaData getEJBMetaData()
            throws java.rmi.RemoteException {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
        return super.getHomeHandle(md_getHomeHandle);
    }

    public void remove(Object key)
            throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove(md_ejbRemove_O, key);
    }

    public void remove(Handle h)
            throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, h);
    }

    public MethodDescriptor md_ejbCreate;
    private static final Method mth_ejbCreate;

    static {
        // A missing ejbCreate makes class initialization fail with AssertionError, so the home
        // class cannot load at all rather than failing on the first create.
        try {
            mth_ejbCreate
                    = AuthenticatorEJB_jp5y5j_Intf.class.getMethod("ejbCreate");
        } catch (Exception e) {
            throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n"
                    + "If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
        }

    }

    /**
     * Each descriptor is handed to its matching superclass call, for example md_ejbRemove_O for
     * remove by key and md_ejbRemove_javax_ejb_Handle for remove by handle.
     */
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;
}
