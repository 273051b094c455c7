/*
 * Home object for a stateless notification bean. The constructor hands the bean's EOImpl class to
 * StatelessEJBHome, and each home method forwards to the matching superclass method together with
 * a MethodDescriptor field. The ejbCreate method is looked up reflectively once, when the class
 * initializes.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class NotificationEJB_qfwa7h_HomeImpl extends StatelessEJBHome implements NotificationHome, PlatformConstants
{
    // Constructor
    public NotificationEJB_qfwa7h_HomeImpl() {
        super(NotificationEJB_qfwa7h_EOImpl.class);
    }

    // Home interface methods
    public Notification create()
        throws javax.ejb.CreateException, java.rmi.RemoteException {
        try {
            // Remote and create exceptions pass through unchanged. Any other exception becomes a
            // CreateException carrying only its toString text; for example, a NullPointerException
            // yields "Error while creating bean: java.lang.NullPointerException".
            return (Notification)super.create(md_ejbCreate);
        } catch (Exception e) {
            if (e instanceof java.rmi.RemoteException) { throw (java.rmi.RemoteException)e; }
            if (e instanceof javax.ejb.CreateException) { throw (javax.ejb.CreateException)e; }
            throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
        }
    }

    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException {
            return(super.getEJBMetaData(md_getEJBMetaData));
    }

    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException {
            return(super.getHomeHandle(md_getHomeHandle));
    }

    public void remove(java.lang.Object key)
        throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove(md_ejbRemove_O, key);
    }

    public void remove(javax.ejb.Handle handle)
        throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    // Home methods
    private static final java.lang.reflect.Method mth_ejbCreate;

    static {
        try {
            // Runs during class initialization. If ejbCreate cannot be found, the AssertionError
            // makes loading this class fail.
            mth_ejbCreate = NotificationEJB_qfwa7h_Intf.class.getMethod("ejbCreate");
        } catch (Exception e) {
            throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
        }
    }

    /**
     * No descriptor is assigned in this class; each home method passes its field to the superclass
     * as it stands.
     */
    public MethodDescriptor md_ejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;

}
