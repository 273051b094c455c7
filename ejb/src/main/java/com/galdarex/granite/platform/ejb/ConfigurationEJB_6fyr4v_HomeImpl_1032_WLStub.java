/*
 * Client-side proxy for the ConfigurationHome remote home interface. Each home operation puts its
 * arguments in an Object array and passes them to the RemoteReference taken from the StubInfo,
 * together with a per-method descriptor and the reflected Method. The descriptors and the Method
 * array are static: the first constructor call builds them under the class lock, and every later
 * instance reuses them. Each operation passes Errors, runtime exceptions and its declared checked
 * exceptions through unchanged, and wraps any other Throwable in a RemoteRuntimeException.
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

public final class ConfigurationEJB_6fyr4v_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, ConfigurationHome, EJBHome, RemoteHome {
   /**
    * The descriptors are static, so all instances share them, and they carry the timeout and
    * object ID read from whichever StubInfo first reached ensureInitialized.
    */
   private static RuntimeMethodDescriptor removeByKeyDescriptor;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   /**
    * Becomes true only after all ten descriptors are built, so a failure partway through leaves it
    * false and the next constructor repeats the whole setup.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
   private static RuntimeMethodDescriptor createDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectByKeyDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
   /**
    * Holds the ConfigurationHome class once the first descriptor loads it, so the other nine
    * descriptors reuse it instead of calling Class.forName again.
    */
   private static Class configurationHomeClass;
   /**
    * Read once from the StubInfo in the constructor; every operation sends its call through this
    * reference.
    */
   private final RemoteReference remoteReference;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   /**
    * Each operation and its descriptor use a fixed index into this array (0 for
    * allocateEJBObject(), 2 for create(), 9 for usesBeanManagedTx()), so the order returned by
    * getRemoteRMIMethods must match those indices.
    */
   private static Method[] methods;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
   private static RuntimeMethodDescriptor undeployDescriptor;
   private static RuntimeMethodDescriptor removeByHandleDescriptor;

   /**
    * super(stubinfo) runs first, as Java requires; the descriptors are then ensured, so the stub
    * is ready for calls once the constructor returns.
    */
   public ConfigurationEJB_6fyr4v_HomeImpl_1032_WLStub(StubInfo stubinfo) {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.remoteReference = this.stubinfo.getRemoteRef();
      ensureInitialized(this.stubinfo);
   }

   /**
    * Returns the StubInfo given to this instance, which may differ from the one the shared
    * descriptors were built from.
    */
   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Resolves the remote methods and builds their descriptors once per class.
   private static synchronized void ensureInitialized(StubInfo info) {
      // The flag is tested while the class lock is held, so constructors racing on first use build
      // the descriptors once; later callers return at once.
      if (!initialized) {
         // The ten indices below assume at least ten remote methods; if there are fewer, an
         // ArrayIndexOutOfBoundsException leaves the constructor and initialized stays false.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Each descriptor combines a Method, the ConfigurationHome class, that method's timeout
         // from the StubInfo and the remote object's ID; the ternary loads the class only while
         // the cache is still null.
         allocateEJBObjectDescriptor = new MethodDescriptor(methods[0], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         allocateEJBObjectByKeyDescriptor = new MethodDescriptor(methods[1], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         createDescriptor = new MethodDescriptor(methods[2], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         getHomeHandleDescriptor = new MethodDescriptor(methods[4], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
         removeByKeyDescriptor = new MethodDescriptor(methods[6], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
         removeByHandleDescriptor = new MethodDescriptor(methods[7], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
         undeployDescriptor = new MethodDescriptor(methods[8], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
         usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], configurationHomeClass == null ? (configurationHomeClass = loadClass("com.galdarex.granite.platform.ejb.ConfigurationHome")) : configurationHomeClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
         initialized = true;
      }
   }

   /**
    * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the failure
    * can leave ensureInitialized and the constructor, which declare no checked exceptions.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * The target is null, and the arguments go in an empty array; if the remote result is not an
    * EJBObject, the cast throws ClassCastException, which the RuntimeException clause passes on.
    */
   public final EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBObject)this.remoteReference.invoke(null, allocateEJBObjectDescriptor, args, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Reached only by checked exceptions this method does not declare; the message
         // "Unexpected Exception" is attached and the original is kept as the cause.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      try {
         Object[] args = new Object[1];
         // The key is sent as given, null included, as the only element of the argument array.
         args[0] = primaryKey;
         return (EJBObject)this.remoteReference.invoke(null, allocateEJBObjectByKeyDescriptor, args, methods[1]);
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
    * create also declares CreateException, so its own catch clause sends it to the caller
    * unwrapped instead of letting the Throwable clause wrap it.
    */
   public final Configuration create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (Configuration)this.remoteReference.invoke(null, createDescriptor, args, methods[2]);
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
         return (EJBMetaData)this.remoteReference.invoke(null, getEJBMetaDataDescriptor, args, methods[3]);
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
         return (HomeHandle)this.remoteReference.invoke(null, getHomeHandleDescriptor, args, methods[4]);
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
    * The remote result is cast to String; a null result passes through the cast and is returned as
    * null.
    */
   public final String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (String)this.remoteReference.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);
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
    * RemoveException is declared here, so it is passed through as is; it is unrelated to
    * RemoteException, so the order of those two clauses does not change the outcome.
    */
   public final void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         this.remoteReference.invoke(null, removeByKeyDescriptor, args, methods[6]);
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
    * Same path as remove(Object) but uses index 7 and its own descriptor, with the Handle as the
    * single argument.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = handle;
         this.remoteReference.invoke(null, removeByHandleDescriptor, args, methods[7]);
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
         // The void result of the remote call is discarded, so only exceptions tell the caller
         // whether undeploy failed.
         this.remoteReference.invoke(null, undeployDescriptor, args, methods[8]);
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

   public final boolean usesBeanManagedTx() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // A null result fails while unboxing the Boolean with a NullPointerException, which the
         // RuntimeException clause rethrows.
         return ((Boolean)this.remoteReference.invoke(null, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();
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
