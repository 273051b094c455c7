/*
 * Home for a stateless license bean. create asks the StatelessEJBHome parent to build an instance
 * through the md_ejbCreate descriptor, and the metadata, handle and remove methods each forward to
 * the parent with their own descriptor field.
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

public final class LicenseEJB_mqgp6d_HomeImpl extends StatelessEJBHome implements LicenseHome, PlatformConstants {
   public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbCreate;
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;
   private static final Method mth$ejbCreate;

   public LicenseEJB_mqgp6d_HomeImpl() {
      super(LicenseEJB_mqgp6d_EOImpl.class);
   }

   /**
    * Failures from the parent are narrowed to the declared types: RemoteException and
    * CreateException pass through as they are, and any other exception becomes a CreateException
    * that carries only its toString text, not the exception itself.
    */
   public License create() throws CreateException, RemoteException {
      try {
         return (License)super.create(this.md_ejbCreate);
      } catch (Exception e) {
         if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else if (e instanceof CreateException) {
            throw (CreateException)e;
         } else {
            throw new CreateException("Error while creating bean: " + e.toString());
         }
      }
   }

   public EJBMetaData getEJBMetaData() throws RemoteException {
      return super.getEJBMetaData(this.md_getEJBMetaData);
   }

   public HomeHandle getHomeHandle() throws RemoteException {
      return super.getHomeHandle(this.md_getHomeHandle);
   }

   /**
    * The two remove overloads take either a primary key or a Handle, and each passes its own
    * descriptor to the parent.
    */
   public void remove(Object pk) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_O, pk);
   }

   public void remove(Handle h) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_javax_ejb_Handle, h);
   }

   static {
      // Resolved once when the class loads; if ejbCreate cannot be found, the AssertionError
      // aborts initialization of this class, and the home cannot be used at all.
      try {
         mth$ejbCreate = LicenseEJB_mqgp6d_Intf.class.getMethod("ejbCreate");
      } catch (Exception e) {
         throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
      }
   }
}
