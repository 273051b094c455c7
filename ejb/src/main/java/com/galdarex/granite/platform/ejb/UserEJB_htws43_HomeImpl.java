/*
 * Implements the home interface for a stateless user bean. Each home operation hands its own
 * MethodDescriptor to the matching StatelessEJBHome method, and the constructor passes the bean's
 * EOImpl class to the superclass. A static initializer looks up the no-argument ejbCreate method
 * when the class loads.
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

public final class UserEJB_htws43_HomeImpl extends StatelessEJBHome implements UserHome, PlatformConstants {
   /**
    * The superclass calls receive these public descriptor fields directly, so each one must hold
    * its descriptor before the matching home method is called.
    */
   public MethodDescriptor md_ejbCreate;
   private static final Method methodEjbCreate;
   public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;

   public UserEJB_htws43_HomeImpl() {
      super(UserEJB_htws43_EOImpl.class);
   }

   public User create() throws CreateException, RemoteException {
      try {
         // RemoteException and CreateException are rethrown unchanged. Any other exception, such
         // as a RuntimeException, becomes a CreateException whose message is "Error while creating
         // bean: " plus the exception's toString, and the original exception is not attached as
         // its cause.
         return (User)super.create(this.md_ejbCreate);
      } catch (Exception e) {
         if(e instanceof RemoteException) {
            throw (RemoteException)e;
         } else if(e instanceof CreateException) {
            throw (CreateException)e;
         } else {
            throw new CreateException(new StringBuilder("Error while creating bean: ").append(e.toString()).toString());
         }
      }
   }

   public EJBMetaData getEJBMetaData() throws RemoteException {
      return super.getEJBMetaData(this.md_getEJBMetaData);
   }

   public HomeHandle getHomeHandle() throws RemoteException {
      return super.getHomeHandle(this.md_getHomeHandle);
   }

   public void remove(Object pk) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_O, pk);
   }

   public void remove(Handle handle) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
   }

   static {
      try {
         // An empty Class array selects the public ejbCreate method that takes no parameters. If
         // the lookup fails, the AssertionError stops the class from initializing, and later
         // attempts to use the class fail as well.
         methodEjbCreate = UserEJB_htws43_Intf.class.getMethod("ejbCreate", new Class[0]);
      } catch (Exception e) {
         throw new AssertionError(new StringBuilder("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '").append(e.getMessage()).append("'").toString());
      }
   }
}
