/*
 * Same client-side proxy for ConfigurationHome, built on the weblogic.corba.rmi Stub base class
 * instead. Each operation packs its arguments and calls the shared RemoteReference with a static
 * descriptor and Method, built once under the class lock by the first constructor call. Errors,
 * runtime exceptions and each operation's declared checked exceptions propagate as is; any other
 * Throwable is wrapped in a RemoteRuntimeException. The constructor must run before any call,
 * because the operations read those static fields.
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

public final class ConfigurationEJB_6fyr4v_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, ConfigurationHome, EJBHome, RemoteHome {
   /**
    * Static, and therefore common to every instance; the timeout and object ID inside come from
    * the StubInfo of the first instance built.
    */
   private static RuntimeMethodDescriptor removeByKeyDescriptor;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   /**
    * Assigned true as the last step of setup; an exception before that point leaves it false, so a
    * later constructor rebuilds everything.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
   private static RuntimeMethodDescriptor createDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectByKeyDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
   /**
    * Cached on the first descriptor's construction, so Class.forName runs at most once per
    * successful setup.
    */
   private static Class configurationHomeClass;
   /**
    * Taken from the StubInfo when the stub is built; every remote operation goes through it.
    */
   private final RemoteReference remoteReference;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   /**
    * The indices are fixed, from 0 (allocateEJBObject()) to 9 (usesBeanManagedTx()), so the array
    * order from getRemoteRMIMethods has to line up with them.
    */
   private static Method[] methods;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
   private static RuntimeMethodDescriptor undeployDescriptor;
   private static RuntimeMethodDescriptor removeByHandleDescriptor;

   /**
    * After super(stubinfo), the reference is cached and the shared descriptors are ensured, so
    * calls work as soon as construction returns.
    */
   public ConfigurationEJB_6fyr4v_HomeImpl_IIOP_WLStub(StubInfo stubinfo) {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.remoteReference = this.stubinfo.getRemoteRef();
      ensureInitialized(this.stubinfo);
   }

   /**
    * Returns this instance's StubInfo; the shared descriptors may have been built from another
    * instance's.
    */
   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Resolves the remote methods and builds their descriptors once per class.
   private static synchronized void ensureInitialized(StubInfo info) {
      // Tested under the class lock, so only the first of several concurrent constructors builds
      // the descriptors.
      if (!initialized) {
         // Ten entries are read below; with fewer methods an ArrayIndexOutOfBoundsException
         // escapes the constructor and the flag stays false.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Combines a Method, the ConfigurationHome class, that method's timeout and the remote
         // object's ID; the class is loaded here only if the cache is still null.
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
    * Wraps ClassNotFoundException in NoClassDefFoundError so that the unchecked Error can escape
    * methods that declare no checked exceptions.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends no arguments and a null target; a result of the wrong type raises a ClassCastException,
    * which is rethrown unchanged.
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
         // Only checked exceptions this method does not declare get here; they are wrapped with
         // the message "Unexpected Exception" and keep the original as the cause.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      try {
         Object[] args = new Object[1];
         // The primary key is passed unchanged, null included, as the single argument.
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

   public final Configuration create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (Configuration)this.remoteReference.invoke(null, createDescriptor, args, methods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (CreateException e) {
         // The dedicated clause lets the declared CreateException reach the caller directly
         // instead of being wrapped by the Throwable clause.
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
    * A null remote result survives the String cast and is returned as null.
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
         // RemoveException is declared and rethrown as is; it is unrelated to RemoteException, so
         // the order of those two clauses does not matter.
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Mirrors remove(Object) but sends the Handle with the index-7 descriptor.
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
         // Any return value is ignored; failure shows up only as an exception.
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
         // Unboxing a null result throws a NullPointerException, which the RuntimeException clause
         // passes through.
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
