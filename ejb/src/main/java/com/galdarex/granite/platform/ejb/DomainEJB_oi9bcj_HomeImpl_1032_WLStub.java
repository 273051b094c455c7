/*
 * Client-side proxy for the DomainHome remote interface: each home method packs its arguments into
 * an Object array and passes it, with a per-method RuntimeMethodDescriptor and the matching
 * reflective Method, to the RemoteReference from the StubInfo, then casts the reply to the
 * declared return type. The Method array and all ten descriptors are static, built once under the
 * class lock by the first constructor call and shared by later instances. Errors,
 * RuntimeExceptions and the checked exceptions a method declares pass through unchanged; any other
 * Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class DomainEJB_oi9bcj_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, DomainHome, EJBHome, RemoteHome {
   /**
    * Order comes from Utilities.getRemoteRMIMethods; each stub method reads a fixed slot from 0 to
    * 9, so that order and these slots must agree.
    */
   private static Method[] remoteMethods;
   /**
    * Read and written only inside the synchronized ensureInitialized, and set only after every
    * descriptor is assigned.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor allocateNoArgDescriptor;
   private final RemoteReference remoteRef;
   private static RuntimeMethodDescriptor allocateObjectDescriptor;
   private static RuntimeMethodDescriptor createDescriptor;
   private static RuntimeMethodDescriptor getMetaDataDescriptor;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   private static RuntimeMethodDescriptor removeObjectDescriptor;
   private static RuntimeMethodDescriptor removeHandleDescriptor;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
   private static RuntimeMethodDescriptor undeployDescriptor;
   /**
    * Loaded by the first descriptor built in ensureInitialized; the other nine reuse it.
    */
   private static Class domainHomeClass;
   private final StubInfo stubinfo;

   /**
    * Runs the superclass constructor, stores the StubInfo and its reference, then the one-time
    * static setup, so no remote method on any instance can run before the descriptors exist.
    */
   public DomainEJB_oi9bcj_HomeImpl_1032_WLStub(StubInfo info) {
      super(info);
      this.stubinfo = info;
      this.remoteRef = info.getRemoteRef();
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Resolves the remote methods and their descriptors once for all instances.
   private static synchronized void ensureInitialized(StubInfo info) {
      // The class lock makes concurrent first constructions build the descriptors once; because
      // the flag is set last, a failure partway, such as NoClassDefFoundError from loadClass,
      // leaves it false and the next constructor starts over.
      if(!initialized) {
         // The array needs at least ten entries, or a later index throws
         // ArrayIndexOutOfBoundsException and setup fails.
         remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Every descriptor combines one Method, the DomainHome class, the same four flags, that
         // method's timeout from the StubInfo, and the object ID of the reference held by the
         // StubInfo of this first call; instances built later from another StubInfo reuse these
         // values.
         allocateNoArgDescriptor = new MethodDescriptor(remoteMethods[0], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
         allocateObjectDescriptor = new MethodDescriptor(remoteMethods[1], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
         createDescriptor = new MethodDescriptor(remoteMethods[2], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
         getMetaDataDescriptor = new MethodDescriptor(remoteMethods[3], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
         getHomeHandleDescriptor = new MethodDescriptor(remoteMethods[4], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
         getIsIdenticalKeyDescriptor = new MethodDescriptor(remoteMethods[5], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
         removeObjectDescriptor = new MethodDescriptor(remoteMethods[6], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
         removeHandleDescriptor = new MethodDescriptor(remoteMethods[7], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
         // Slot 8 feeds undeployDescriptor and slot 9 usesBeanManagedTxDescriptor, the reverse of
         // their field order; undeploy and usesBeanManagedTx below pass the same slots.
         undeployDescriptor = new MethodDescriptor(remoteMethods[8], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
         usesBeanManagedTxDescriptor = new MethodDescriptor(remoteMethods[9], domainHomeClass == null?(domainHomeClass = loadClass("com.galdarex.granite.platform.ejb.DomainHome")):domainHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
         initialized = true;
      }
   }

   /**
    * Uses Class.forName, which resolves through this class's own loader, and turns
    * ClassNotFoundException into NoClassDefFoundError carrying only the message, so callers handle
    * no checked exception.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends an empty argument array through slot 0 and casts the reply; a reply that is not an
    * EJBObject throws ClassCastException, which the RuntimeException clause rethrows.
    */
   public final EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBObject)this.remoteRef.invoke(null, allocateNoArgDescriptor, args, remoteMethods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Only checked exceptions the method does not declare reach here, since earlier clauses
         // take Error, RuntimeException and RemoteException; Java requires this broadest clause to
         // come last.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The key is the single argument, in slot 0 of the array; null is sent as is, with no check
    * here.
    */
   public final EJBObject allocateEJBObject(Object key) throws RemoteException {
      try {
         Object[] args = new Object[1];
         args[0] = key;
         return (EJBObject)this.remoteRef.invoke(null, allocateObjectDescriptor, args, remoteMethods[1]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * CreateException from the remote side is rethrown as declared; it and RemoteException are
    * unrelated checked types, so the order of their two clauses does not change the outcome.
    */
   public final Domain create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (Domain)this.remoteRef.invoke(null, createDescriptor, args, remoteMethods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (CreateException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBMetaData)this.remoteRef.invoke(null, getMetaDataDescriptor, args, remoteMethods[3]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final HomeHandle getHomeHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (HomeHandle)this.remoteRef.invoke(null, getHomeHandleDescriptor, args, remoteMethods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The reply is cast to String; a null reply is returned as null.
    */
   public final String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (String)this.remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, remoteMethods[5]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         // Any reply value is discarded; only exceptions reach the caller.
         this.remoteRef.invoke(null, removeObjectDescriptor, args, remoteMethods[6]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (RemoveException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Java picks this overload or remove(Object) at compile time from the argument's static type,
    * so a Handle declared as Object goes through slot 6, not slot 7.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = handle;
         this.remoteRef.invoke(null, removeHandleDescriptor, args, remoteMethods[7]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (RemoveException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void undeploy() throws RemoteException {
      try {
         Object[] args = new Object[0];
         this.remoteRef.invoke(null, undeployDescriptor, args, remoteMethods[8]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Unboxes the Boolean reply; a null reply throws NullPointerException inside the try, which the
    * RuntimeException clause rethrows unchanged.
    */
   public final boolean usesBeanManagedTx() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return ((Boolean)this.remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, remoteMethods[9])).booleanValue();
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
