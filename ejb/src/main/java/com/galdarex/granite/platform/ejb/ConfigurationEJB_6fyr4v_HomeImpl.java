/*
 * Home for a stateless bean whose remote object class, ConfigurationEJB_6fyr4v_EOImpl, is handed
 * to the StatelessEJBHome superclass by the constructor. Each home method delegates to a
 * superclass method and passes the MethodDescriptor field that belongs to it. This class never
 * assigns those fields, so they must be set before the methods run. The static block checks that
 * ConfigurationEJB_6fyr4v_Intf declares a no-argument ejbCreate, and it fails while the class is
 * loading if that method is missing.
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

public final class ConfigurationEJB_6fyr4v_HomeImpl extends StatelessEJBHome implements ConfigurationHome, PlatformConstants {
   public MethodDescriptor md_ejbCreate;
   private static final Method ejbCreateMethod;
   public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;

   public ConfigurationEJB_6fyr4v_HomeImpl() {
      super(ConfigurationEJB_6fyr4v_EOImpl.class);
   }

   /**
    * A RemoteException or CreateException from the superclass is rethrown with its own type. Any
    * other exception is wrapped in a new CreateException that carries only its toString text, not
    * the exception itself as a cause.
    */
   public Configuration create() throws CreateException, RemoteException {
      try {
         return (Configuration)super.create(this.md_ejbCreate);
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
    * The two remove overloads differ only in the descriptor they pass: removing by primary key
    * uses md_ejbRemove_O and removing by Handle uses md_ejbRemove_javax_ejb_Handle.
    */
   public void remove(Object o) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_O, o);
   }

   public void remove(Handle handle) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
   }

   static {
      try {
         // getMethod with no parameter types matches only an ejbCreate that takes no arguments and
         // is public.
         ejbCreateMethod = ConfigurationEJB_6fyr4v_Intf.class.getMethod("ejbCreate");
      } catch (Exception e) {
         // The AssertionError is an Error, so it leaves the static initializer unwrapped. Any
         // later use of the class then fails with NoClassDefFoundError.
         throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
      }
   }
}
