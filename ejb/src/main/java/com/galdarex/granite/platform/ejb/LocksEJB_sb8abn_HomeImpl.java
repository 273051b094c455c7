/*
 * Stateless home for the lock bean: each public method passes the matching MethodDescriptor field
 * to the StatelessEJBHome superclass. A static block looks up the no-argument ejbCreate on
 * LocksEJB_sb8abn_Intf when the class loads and stops class initialization if it is missing. The
 * descriptor fields are public and are not assigned within this class, so they must be set before
 * these methods run.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class LocksEJB_sb8abn_HomeImpl extends StatelessEJBHome implements LocksHome, PlatformConstants {




   
    /**
     * RemoteException and CreateException are rethrown as they are. Every other Exception,
     * including runtime ones, becomes a CreateException carrying only its toString text. Errors
     * are not caught.
     */
    public Locks create() throws CreateException, RemoteException
   {
      try {
         return (Locks) super.create(this.md_ejbCreate);
      } catch (Exception throwable) {
         if (throwable instanceof RemoteException)  {
            throw (RemoteException)throwable;
         }
         if(throwable instanceof CreateException)  {
            throw (CreateException) throwable;
         }
         throw new CreateException("Error while creating bean: "+ throwable.toString());
      }
   }

    public EJBMetaData getEJBMetaData()
    throws RemoteException
{
    return super.getEJBMetaData(this.md_getEJBMetaData);
}

    public HomeHandle getHomeHandle()
    throws RemoteException
{
    return super.getHomeHandle(this.md_getHomeHandle);
}

    /**
     * Removes by primary key through md_ejbRemove_O; the overload below uses a handle instead.
     */
    public void remove(Object buff)
    throws RemoteException, RemoveException
{
    super.remove(this.md_ejbRemove_O, buff);
}

    public void remove(Handle buff)
    throws RemoteException, RemoveException
{
    super.remove(this.md_ejbRemove_javax_ejb_Handle, buff);
}



    /**
     * Resolved once in the static block below.
     */
    private static final Method mth_ejbCreate;

    public MethodDescriptor md_ejbCreate;

    public MethodDescriptor md_eo_remove;

    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

    public MethodDescriptor md_ejbRemove_O;

    public MethodDescriptor md_getEJBMetaData;

    public MethodDescriptor md_getHomeHandle;



    static
{
    try
    {
    // getMethod with no parameter types matches only a public ejbCreate that takes no arguments.
    mth_ejbCreate = LocksEJB_sb8abn_Intf.class.getMethod("ejbCreate");
}
    catch (Exception ex)
{
    // AssertionError is an Error, so it leaves the static initializer unwrapped; the class is then
    // unusable, and later uses fail with NoClassDefFoundError.
    throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + ex.getMessage() +"'");
}
}



    public LocksEJB_sb8abn_HomeImpl()
{
    // Gives the superclass the LocksEJB_sb8abn_EOImpl class.
    super(LocksEJB_sb8abn_EOImpl.class);

}

}
