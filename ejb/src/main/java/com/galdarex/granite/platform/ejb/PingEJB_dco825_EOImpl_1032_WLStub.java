/*
 * Client-side stub for the Ping remote interface. Each method packs its arguments into an array,
 * sends them through a RemoteReference taken from the StubInfo, and unboxes or casts the returned
 * Object. The per-method RuntimeMethodDescriptors and the reflected Method array are static; the
 * first stub constructed builds them once under a class lock, and later stubs reuse them. Each
 * call pairs a descriptor with the Method at the same fixed index, so the order returned by
 * Utilities.getRemoteRMIMethods must match those indices. Errors, runtime exceptions,
 * RemoteException and each method's declared checked exceptions pass through; any other Throwable
 * is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.UUID;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class PingEJB_dco825_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Ping,
      EJBObject {
   /**
    * Shared by all instances; each descriptor is built with the timeout and object ID of the
    * StubInfo that first ran ensureInitialized.
    */
   private static RuntimeMethodDescriptor mdGetLastPing;
   private static RuntimeMethodDescriptor mdGetServerSequence;
   private static RuntimeMethodDescriptor mdGetDatabaseTime;
   private static RuntimeMethodDescriptor mdUpdate;
   private static RuntimeMethodDescriptor mdRemove;
   private static RuntimeMethodDescriptor mdGetEJBHome;
   private static RuntimeMethodDescriptor mdGetHandle;
   private static RuntimeMethodDescriptor mdGetPrimaryKey;
   private static RuntimeMethodDescriptor mdIsIdentical;
   /**
    * Every call is sent through this reference, which is fixed at construction from the StubInfo.
    */
   private final RemoteReference ror;
   private final StubInfo stubinfo;
   /**
    * Loaded lazily and cached the first time a descriptor is built; all nine descriptors use this
    * same class.
    */
   private static Class pingClass;
   /**
    * Guards the one-time build and is read and written only inside the synchronized
    * ensureInitialized.
    */
   private static boolean initialized;
   /**
    * Accessed only at the fixed positions 0 to 8, in both the descriptors and the invoke calls.
    */
   private static Method[] methods;

   public PingEJB_dco825_EOImpl_1032_WLStub(StubInfo stubinfo) {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.ror = this.stubinfo.getRemoteRef();
      // Runs after ror is set. Because the state it builds is static, a second stub with a
      // different StubInfo does not change the descriptors' timeouts or object ID.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   private static synchronized void ensureInitialized(StubInfo info) {
      // The check and the assignments happen under the class lock, so concurrent constructors
      // build the descriptors at most once.
      if (!initialized) {
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Index 3 is used for getLastPing both here and in getLastPing's invoke; changing one
         // index without the other sends a descriptor with the wrong Method.
         mdGetLastPing = new MethodDescriptor(methods[3], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         mdGetServerSequence = new MethodDescriptor(methods[5], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
         mdGetDatabaseTime = new MethodDescriptor(methods[0], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         mdUpdate = new MethodDescriptor(methods[8], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
         mdRemove = new MethodDescriptor(methods[7], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
         mdGetEJBHome = new MethodDescriptor(methods[1], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         mdGetHandle = new MethodDescriptor(methods[2], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         mdGetPrimaryKey = new MethodDescriptor(methods[4], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         mdIsIdentical = new MethodDescriptor(methods[6], pingClass == null?(pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")):pingClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
         // Set last, so if building any descriptor throws, the flag stays false and a later
         // constructor repeats the whole build.
         initialized = true;
      }
   }

   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         // ClassNotFoundException becomes an Error so the initializer needs no checked-exception
         // declaration; the message is kept but the cause is not.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public final long getDatabaseTime() throws RemoteException {
      try {
         Object[] os = new Object[0];
         // The first argument is passed as null; the Method at index 0 must be getDatabaseTime's
         // for the descriptor and the reflected method to agree.
         Object result = this.ror.invoke(null, mdGetDatabaseTime, os, methods[0]);
         // The reply must be a Long; a null reply would throw NullPointerException on unboxing,
         // which the RuntimeException branch rethrows.
         return ((Long)result).longValue();
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Any other checked Throwable is not declared by this method, so it is wrapped in the
         // unchecked RemoteRuntimeException with the original as cause.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final EJBHome getEJBHome() throws RemoteException {
      try {
         Object[] os = new Object[0];
         Object result = this.ror.invoke(null, mdGetEJBHome, os, methods[1]);
         // The reply is cast, so a reply of another type raises ClassCastException, which is
         // rethrown as a RuntimeException.
         return (EJBHome)result;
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

   public final Handle getHandle() throws RemoteException {
      try {
         Object[] os = new Object[0];
         Object result = this.ror.invoke(null, mdGetHandle, os, methods[2]);
         return (Handle)result;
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

   public final long getLastPing(UUID uuid) throws RemoteException, PlatformException {
      try {
         Object[] os = new Object[]{uuid};
         Object result = this.ror.invoke(null, mdGetLastPing, os, methods[3]);
         return ((Long)result).longValue();
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Object getPrimaryKey() throws RemoteException {
      try {
         Object[] os = new Object[0];
         Object result = this.ror.invoke(null, mdGetPrimaryKey, os, methods[4]);
         // Returned as received, with no cast.
         return result;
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

   public final long getServerSequence() throws RemoteException {
      try {
         Object[] os = new Object[0];
         Object result = this.ror.invoke(null, mdGetServerSequence, os, methods[5]);
         return ((Long)result).longValue();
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

   public final boolean isIdentical(EJBObject object) throws RemoteException {
      try {
         // The other EJBObject is sent as the single argument, and the Boolean reply is unboxed.
         Object[] os = new Object[]{object};
         Object result = this.ror.invoke(null, mdIsIdentical, os, methods[6]);
         return ((Boolean)result).booleanValue();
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

   public final void remove() throws RemoteException, RemoveException {
      try {
         Object[] os = new Object[0];
         // No result is read; RemoveException passes through here as PlatformException does in
         // getLastPing.
         this.ror.invoke(null, mdRemove, os, methods[7]);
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

   public final void update(UUID uuid) throws RemoteException {
      try {
         Object[] os = new Object[]{uuid};
         // The UUID is the only argument, and whatever invoke returns is ignored.
         this.ror.invoke(null, mdUpdate, os, methods[8]);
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
