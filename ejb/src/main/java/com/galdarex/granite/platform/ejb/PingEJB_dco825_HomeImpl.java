/*
 * Home object for the stateless Ping bean. Each home operation passes its matching descriptor
 * field to the same-named StatelessEJBHome method, which does the work. When the class is first
 * initialized, the static block looks up the no-argument ejbCreate method. If the lookup fails,
 * class initialization fails with an AssertionError.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.ejb.container.internal.MethodDescriptor;

public final class PingEJB_dco825_HomeImpl
    extends weblogic.ejb.container.internal.StatelessEJBHome
    implements com.galdarex.granite.platform.ejb.PingHome, weblogic.utils.PlatformConstants
{
    public  MethodDescriptor md_ejbCreate;
    private static final Method ejbCreateMethod;
    public  MethodDescriptor md_eo_remove;
    public  MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public  MethodDescriptor md_ejbRemove_O;
    public  MethodDescriptor md_getEJBMetaData;
    public  MethodDescriptor md_getHomeHandle;

    static {
      try {
        ejbCreateMethod = com.galdarex.granite.platform.ejb.PingEJB_dco825_Intf.class.getMethod("ejbCreate", new  java.lang.Class[]  {  } );
      } catch(Exception e) {
        throw new AssertionError(
        "Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n"+
        "If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n"+
        "  Exception: '"+e.getMessage()+"'"
        );
      }
    }

    public PingEJB_dco825_HomeImpl()
    {
        // Hands the superclass the EJB object class that create produces.
        super(com.galdarex.granite.platform.ejb.PingEJB_dco825_EOImpl.class);
    }

    public com.galdarex.granite.platform.ejb.Ping create() throws java.rmi.RemoteException, javax.ejb.CreateException
    {
        try
        {
            // The result is cast to Ping. A ClassCastException here is a RuntimeException, so it
            // lands in the catch below and becomes a CreateException.
            return (com.galdarex.granite.platform.ejb.Ping) super.create(md_ejbCreate);
        }
        catch (java.lang.Exception error)
        {
            // RemoteException and CreateException pass through. Any other exception becomes a
            // CreateException whose message holds the original's toString, with no cause attached.
            if (error instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) error;
            if (error instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException) error;
            throw ( new  javax.ejb.CreateException("Error while creating bean: " + error.toString()));
        }
    }

    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException
    {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException
    {
        return super.getHomeHandle(md_getHomeHandle);
    }

    /**
     * The overload is chosen at compile time: an argument typed as Handle goes to the Handle
     * version below, and any other reference type goes to this primary-key version.
     */
    public void remove( java.lang.Object primaryKey)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_ejbRemove_O, primaryKey);
    }

    public void remove( javax.ejb.Handle handle)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

}
