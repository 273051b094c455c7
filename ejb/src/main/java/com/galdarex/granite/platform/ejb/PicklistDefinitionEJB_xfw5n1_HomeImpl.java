/*
 * Provides the home of a stateless picklist-definition bean. Each home method hands a descriptor
 * field to the matching StatelessEJBHome method, which does the work. Only create adds anything:
 * it narrows every failure to the exception types create declares. A static initializer resolves
 * ejbCreate by reflection when the class loads.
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

public final class PicklistDefinitionEJB_xfw5n1_HomeImpl extends StatelessEJBHome implements PicklistDefinitionHome {
   private static final Method ejbCreateMethod;
   public MethodDescriptor md_ejbCreate;
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

   public PicklistDefinitionEJB_xfw5n1_HomeImpl() {
      // Passes the EJB object implementation class to the base home.
      super(PicklistDefinitionEJB_xfw5n1_EOImpl.class);
   }

   public PicklistDefinition create() throws CreateException, RemoteException {
      try {
         PicklistDefinition created = (PicklistDefinition)super.create(this.md_ejbCreate);
         return created;
      } catch (Exception e) {
         // RemoteException and CreateException are rethrown unchanged. A RuntimeException passes
         // through only when the deployment info marks it as an application exception of
         // ejbCreate.
         if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else if (e instanceof CreateException) {
            throw (CreateException)e;
         } else if (e instanceof RuntimeException && this.deploymentInfo.getExceptionInfo(this.md_ejbCreate.getMethod(), e).isAppException()) {
            throw (RuntimeException)e;
         } else {
            // Any other failure, including other runtime exceptions, becomes a CreateException
            // whose message is built from the original's toString().
            throw new CreateException(new StringBuilder().append("Error while creating bean: ").append(e.toString()).toString());
         }
      }
   }

   public EJBMetaData getEJBMetaData() throws RemoteException {
      return super.getEJBMetaData(this.md_getEJBMetaData);
   }

   public HomeHandle getHomeHandle() throws RemoteException {
      return super.getHomeHandle(this.md_getHomeHandle);
   }

   public void remove(Object primaryKey) throws RemoteException, RemoveException {
      // The two remove overloads use separate descriptors, one for a primary key and one for a
      // Handle.
      super.remove(this.md_ejbRemove_O, primaryKey);
   }

   public void remove(Handle handle) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
   }

   static {
      try {
         // If the lookup fails, an AssertionError is thrown, so initializing this class fails.
         ejbCreateMethod = PicklistDefinitionEJB_xfw5n1_Intf.class.getMethod("ejbCreate");
      } catch (Exception e) {
         throw new AssertionError(new StringBuilder().append("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.appc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '").append(e.getMessage()).append("'").toString());
      }
   }
}
