/*
 * Client-side proxy for the Authorizer home. Each home method packs its arguments into an Object
 * array and forwards them, with a per-method descriptor and the matching reflected Method, through
 * the RemoteReference taken from the StubInfo. The Method array and descriptors are static and are
 * built once, under the class lock, by the first constructor call, so every later instance shares
 * them. Results come back as Object and are cast to the declared return type. Declared checked
 * exceptions pass through unchanged, while any other checked Throwable is wrapped in a
 * RemoteRuntimeException.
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

import weblogic.corba.rmi.Stub;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class AuthorizerEJB_8dqy37_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, AuthorizerHome, EJBHome, RemoteHome {
   /**
    * Set only after all ten descriptors exist, and read and written only inside the synchronized
    * ensureInitialized, so later stubs skip the rebuild.
    */
   private static boolean initialized;
   /**
    * Taken from stubinfo in the constructor; every remote call in this class goes through it.
    */
   private final RemoteReference remoteReference;
   private final StubInfo stubinfo;
   /**
    * Remote methods in the order Utilities returns them; each stub method passes a fixed index
    * into this array, so that index and the descriptor built from it must stay paired.
    */
   private static Method[] methods;
   // Lazily loaded AuthorizerHome class, shared by all method descriptors
   private static Class authorizerHomeClass;
   private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectWithPkDescriptor;
   private static RuntimeMethodDescriptor createDescriptor;
   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   private static RuntimeMethodDescriptor removeByKeyDescriptor;
   private static RuntimeMethodDescriptor removeByHandleDescriptor;
   private static RuntimeMethodDescriptor undeployDescriptor;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;

   /**
    * ensureInitialized runs after both final fields are set, but it fills only static state and
    * reads only the passed info.
    */
   public AuthorizerEJB_8dqy37_HomeImpl_IIOP_WLStub(StubInfo info) {
      super(info);
      this.stubinfo = info;
      this.remoteReference = this.stubinfo.getRemoteRef();
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   /**
    * Builds one MethodDescriptor per remote method from the first StubInfo seen, reading timeout,
    * object ID and exception wrapper name from it; later stubs built with a different StubInfo
    * reuse these first values. Each descriptor's index must match the index its stub method hands
    * to invoke, e.g. createDescriptor is built from methods[2] and create passes methods[2].
    */
   private static synchronized void ensureInitialized(StubInfo info) {
      if(!initialized) {
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // The conditional loads AuthorizerHome on the first descriptor and reuses the cached
         // class for the other nine.
         allocateEJBObjectDescriptor = new MethodDescriptor(methods[0], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[0]));
         allocateEJBObjectWithPkDescriptor = new MethodDescriptor(methods[1], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[1]));
         createDescriptor = new MethodDescriptor(methods[2], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[2]));
         getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[3]));
         getHomeHandleDescriptor = new MethodDescriptor(methods[4], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[4]));
         getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[5]));
         removeByKeyDescriptor = new MethodDescriptor(methods[6], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[6]));
         removeByHandleDescriptor = new MethodDescriptor(methods[7], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[7]));
         undeployDescriptor = new MethodDescriptor(methods[8], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[8]));
         usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], authorizerHomeClass == null?(authorizerHomeClass = loadClass("com.galdarex.granite.platform.ejb.AuthorizerHome")):authorizerHomeClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[9]));
         // Set last, so if loadClass throws partway the flag stays false and the next constructor
         // retries the whole build.
         initialized = true;
      }
   }

   /**
    * Turns a missing class into an unchecked NoClassDefFoundError carrying only the message text;
    * the original exception is not attached as a cause.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public final EJBObject allocateEJBObject() throws RemoteException {
      try {
         // An empty array rather than null is passed, so invoke gets the same argument shape for
         // every method.
         Object[] args = new Object[0];
         return (EJBObject)this.remoteReference.invoke(this, allocateEJBObjectDescriptor, args, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Only a checked Throwable this method does not declare reaches here, and it is wrapped
         // because the method cannot throw it directly.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      try {
         // primaryKey goes into the array unchecked, so a null key is sent as a null argument.
         Object[] args = new Object[]{primaryKey};
         return (EJBObject)this.remoteReference.invoke(this, allocateEJBObjectWithPkDescriptor, args, methods[1]);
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

   public final Authorizer create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (Authorizer)this.remoteReference.invoke(this, createDescriptor, args, methods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (CreateException e) {
         // create alone adds CreateException to the pass-through clauses, so a creation failure
         // reaches the caller as itself rather than wrapped.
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
         return (EJBMetaData)this.remoteReference.invoke(this, getEJBMetaDataDescriptor, args, methods[3]);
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
         return (HomeHandle)this.remoteReference.invoke(this, getHomeHandleDescriptor, args, methods[4]);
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

   public final String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // The remote result is cast to String; a result of another type fails here with
         // ClassCastException, which the RuntimeException clause rethrows.
         return (String)this.remoteReference.invoke(this, getIsIdenticalKeyDescriptor, args, methods[5]);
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
    * The two remove overloads differ only in argument type, descriptor and method index;
    * RemoveException is rethrown as declared.
    */
   public final void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{primaryKey};
         // invoke's return value is ignored for this void method.
         this.remoteReference.invoke(this, removeByKeyDescriptor, args, methods[6]);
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

   public final void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{handle};
         this.remoteReference.invoke(this, removeByHandleDescriptor, args, methods[7]);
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
         this.remoteReference.invoke(this, undeployDescriptor, args, methods[8]);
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
         // The result arrives boxed; unboxing a null result throws NullPointerException, which the
         // RuntimeException clause rethrows.
         return ((Boolean)this.remoteReference.invoke(this, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();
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
