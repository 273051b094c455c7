package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

/**
 * Home implementation of the Utils stateless session bean.
 *
 */

public final class UtilsEJB_89elw5_HomeImpl extends StatelessEJBHome implements UtilsHome, weblogic.utils.PlatformConstants {

   public MethodDescriptor md_ejbCreate;
   /**
    * Resolved once when the class loads. If the lookup fails, the AssertionError aborts class
    * initialization, so no home of this type can be built.
    */
   private static final java.lang.reflect.Method ejbCreateMethod;

   /* Descriptors for the EJBHome Object */

   public MethodDescriptor md_eo_remove;

   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbRemove_O;

   /* Descriptors for the metadata and home handle */
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;

   static {
     // Look up the bean's create method for use with the MethodDescriptors.
      try {

        // Intf create methods
         ejbCreateMethod = UtilsEJB_89elw5_Intf.class.getMethod("ejbCreate", null);
      }
      catch (Exception e) {
         // If none of these are found, something is really wrong.
         throw new AssertionError("Unable to find expected methods.  "
                 + "Please check your classpath for stale versions of your ejb "
                 + "classes and re-run weblogic.ejbc.\n"
                 + "If this is a java.io.FilePermission exception and you "
                 + "are running under JACC security, then check your security "
                 + "policy file.\n"
                 + "  Exception: '" + e.getMessage() + "'");
      }
   }

  /**
    * Constructor.
    */
   public UtilsEJB_89elw5_HomeImpl ()
   {
     // Set up the EO class
      super(UtilsEJB_89elw5_EOImpl.class);
   }


   /**
    * @exception CreateException Something went wrong during create.
    * @exception RemoteException Something went wrong at the rmi level.
    * @see UtilsHome.java
    */
   public Utils create()
   throws CreateException, RemoteException  {
     // Callers only ever see the two declared checked types. RemoteException and CreateException
     // pass through unchanged; anything else becomes a CreateException that carries only the
     // original's toString text, not the exception itself.
     try {
        // A ClassCastException from this cast is also caught below and surfaces as a
        // CreateException.
        return (Utils)super.create(md_ejbCreate);
     } catch (Exception e) {
        if (e instanceof RemoteException) {
           throw (RemoteException)e;
        }
        if (e instanceof CreateException) {
           throw (CreateException)e;
        }

        // create a new create exception to throw
        throw new CreateException("Error while creating bean: " + e.toString());
     }
   }


    /**
     * Returns an instance of EJBMetaData.
     *
     * @exception RemoteException
     */
    public EJBMetaData getEJBMetaData()
    throws RemoteException  {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    /**
     * Get the HomeHandle for the EJBObject.
     *
     * @return result Home handle
     * @exception RemoteException
     */
    public HomeHandle getHomeHandle()
    throws RemoteException  {
        return super.getHomeHandle(md_getHomeHandle);
    }

   /**
    * If a remove(Object) has been called (as opposed to passing in a handle)
    *
    * @param pk The primary key to remove
    * @exception RemoteException Something went wrong at the rmi level
    * @exception RemoveException Something went wrong on remove
    * @see javax.ejb.EJBHome#remove
    */
    public void remove( Object pk)
        throws RemoteException, RemoveException
    {
        // Overloads are chosen at compile time, so a Handle held in an Object-typed variable lands
        // here, on the primary-key descriptor, and not in remove(Handle).
        super.remove( md_ejbRemove_O, pk);
    }


    /**
     * If remove(Handle) is called (as opposed to passing in a primary key)
     *
     * @param handle The handle to remove
     * @exception RemoteException Something went wrong during remove
     * @exception RemoveException Something went wrong on remove
     */
    public void remove( Handle handle)
    throws RemoteException, RemoveException  {
        super.remove( md_ejbRemove_javax_ejb_Handle, handle);
    }

}
