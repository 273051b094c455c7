/*
 * Serves as the home object for the stateless Registrator bean, extending the WebLogic
 * StatelessEJBHome. Each home method hands its own MethodDescriptor field to the matching
 * superclass method, which does the container work. A static block looks up the no-argument
 * ejbCreate method by reflection when the class initialises. If that lookup fails, the class
 * cannot load.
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

public final class RegistratorEJB_wu0t61_HomeImpl
   extends StatelessEJBHome
   implements RegistratorHome,  PlatformConstants
{
   

   public MethodDescriptor md_ejbCreate;
   private static final Method mth_ejbCreate;

   static {
      try {
      // The lookup matches the no-argument signature only, so an ejbCreate that takes parameters
      // would not be found. Any failure becomes an AssertionError during class initialisation.
      mth_ejbCreate = RegistratorEJB_wu0t61_Intf.class.getMethod
         ("ejbCreate",new Class[] {});
      } catch (Exception e) {
         throw new AssertionError
            ("Unable to find expected methods.  Please check your classpath for " +
             "stale versions of your ejb classes and re-run weblogic.ejbc.\n" +
             "If this is a java.io.FilePermission exception and you are running"+
             " under JACC security, then check your security policy file.\n" +
             "  Exception: '" + e.getMessage() + "'");
      }
   }

    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;

   public RegistratorEJB_wu0t61_HomeImpl() {
      // Hands the EOImpl class to the superclass, which uses it for the objects that create
      // returns.
      super(RegistratorEJB_wu0t61_EOImpl.class);
   }

   @Override
   public Registrator create()
      throws CreateException,RemoteException
      {
      try {
         // The superclass result is cast to Registrator, so the object the superclass builds must
         // implement that interface.
         return (Registrator) super.create(md_ejbCreate);
         } catch (Exception e) {
         // RemoteException and CreateException pass through unchanged. Anything else is wrapped in
         // a CreateException built from its toString text, so callers only ever see the two
         // declared checked exceptions.
         if (e instanceof RemoteException) throw (RemoteException)e;
         if (e instanceof CreateException) throw (CreateException)e;
         throw new CreateException("Error while creating bean: "+e.toString());
      }
   }

   @Override
   public EJBMetaData getEJBMetaData() throws RemoteException {
      return super.getEJBMetaData( md_getEJBMetaData);
   }

   @Override
   public HomeHandle getHomeHandle() throws RemoteException {
      return super.getHomeHandle( md_getHomeHandle);
   }

   @Override
   public void remove( Object primaryKey )
      throws RemoteException, RemoveException {
      // Each remove overload passes its own descriptor, keeping primary-key removal apart from
      // handle removal.
      super.remove( md_ejbRemove_O, primaryKey);
   }

   @Override
   public void remove( Handle h )
      throws RemoteException, RemoveException {
      super.remove( md_ejbRemove_javax_ejb_Handle, h);
   }


}
