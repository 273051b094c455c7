/*
 * Client-side proxy for UserHome built on the CORBA package's Stub base class. Each interface
 * method puts its arguments in an Object array and calls invoke on the RemoteReference from the
 * StubInfo with a per-method descriptor and reflective Method, then casts the result. The
 * descriptors, Method array and cached UserHome class are static and belong to this class alone,
 * and the first constructor call fills them once under the class lock. Descriptor i must match
 * remoteMethods[i], so the order from Utilities.getRemoteRMIMethods decides which remote method
 * each call reaches.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * WebLogic RMI stub class.
 */
public final class UserEJB_htws43_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, com.galdarex.granite.platform.ejb.UserHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome {
  
  
  // public constructor
  public UserEJB_htws43_HomeImpl_IIOP_WLStub(StubInfo stubinfo) {
    // The CORBA Stub base receives the StubInfo first, before this class stores its own reference
    // to it.
    super(stubinfo);
    this.stubinfo = stubinfo;
    // The remote reference is read once here and used by every call this stub makes.
    remoteRef = this.stubinfo.getRemoteRef();
    // The first construction builds the shared descriptors, and every later construction returns
    // at once because initialized is true.
    ensureInitialized(this.stubinfo);
  }
  
  // Stub Info related methods
  private final StubInfo stubinfo;
  /**
   * Hands back the StubInfo this stub was constructed with.
   */
  public StubInfo getStubInfo() {
    return stubinfo;
  }
  
  private final RemoteReference remoteRef;
  
  /**
   * The class-level lock keeps concurrent constructors from building the descriptors twice.
   */
  private static synchronized void ensureInitialized(StubInfo info) {
    // After the first success, descriptors keep the timeouts and object ID of the StubInfo that
    // built them.
    if(initialized) {
      return;
    }
    
    // The code assumes at least ten methods in this order: allocateEJBObject(),
    // allocateEJBObject(Object), create, getEJBMetaData, getHomeHandle, getIsIdenticalKey,
    // remove(Object), remove(Handle), undeploy, usesBeanManagedTx. Each later index selects one of
    // these.
    remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());
    // Every descriptor gets its Method, the UserHome class, its own timeout and the remote object
    // ID, and the four boolean flags are identical for all ten. UserHome is looked up only while
    // userHomeClass is null, which means once here.
    allocateDesc =
    new MethodDescriptor(remoteMethods[0], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
    allocateByKeyDesc =
    new MethodDescriptor(remoteMethods[1], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
    createDesc =
    new MethodDescriptor(remoteMethods[2], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
    getEJBMetaDataDesc =
    new MethodDescriptor(remoteMethods[3], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
    getHomeHandleDesc =
    new MethodDescriptor(remoteMethods[4], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
    getIsIdenticalKeyDesc =
    new MethodDescriptor(remoteMethods[5], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
    removeByKeyDesc =
    new MethodDescriptor(remoteMethods[6], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
    removeByHandleDesc =
    new MethodDescriptor(remoteMethods[7], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
    undeployDesc =
    new MethodDescriptor(remoteMethods[8], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
    usesBeanManagedTxDesc =
    new MethodDescriptor(remoteMethods[9], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
    // Because this comes last, a throw from lookupClass or an out-of-range index leaves the flag
    // false, so the next stub construction retries the setup.
    initialized = true;
  }
  
  /**
   * Rethrows a missing class as NoClassDefFoundError carrying the original message, which keeps
   * the static setup free of checked exceptions.
   */
  static Class lookupClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  // Stub method code generation
  public final javax.ejb.EJBObject allocateEJBObject() throws java.rmi.RemoteException {
    
    // Zero-argument calls send an empty array, and invoke always gets null as its first argument.
    try {
      Object[] args = new Object[0];
      return (javax.ejb.EJBObject)remoteRef.invoke(null, allocateDesc, args, remoteMethods[0]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      // Any other checked throwable is wrapped with the message "Unexpected Exception" and kept as
      // the cause.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Stays null until ensureInitialized runs for the first time.
   */
  private static RuntimeMethodDescriptor allocateDesc = null;
  
  
  // Stub method code generation
  public final javax.ejb.EJBObject allocateEJBObject(java.lang.Object key) throws java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[1];
      // The key is forwarded unchanged, including null.
      args[0] = key;
      return (javax.ejb.EJBObject)remoteRef.invoke(null, allocateByKeyDesc, args, remoteMethods[1]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor allocateByKeyDesc = null;
  
  
  // Stub method code generation
  public final com.galdarex.granite.platform.ejb.User create() throws javax.ejb.CreateException, java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[0];
      return (com.galdarex.granite.platform.ejb.User)remoteRef.invoke(null, createDesc, args, remoteMethods[2]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    }catch (javax.ejb.CreateException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor createDesc = null;
  
  
  // Stub method code generation
  public final javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[0];
      return (javax.ejb.EJBMetaData)remoteRef.invoke(null, getEJBMetaDataDesc, args, remoteMethods[3]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor getEJBMetaDataDesc = null;
  
  
  // Stub method code generation
  public final javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[0];
      return (javax.ejb.HomeHandle)remoteRef.invoke(null, getHomeHandleDesc, args, remoteMethods[4]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor getHomeHandleDesc = null;
  
  
  // Stub method code generation
  public final java.lang.String getIsIdenticalKey() throws java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[0];
      return (java.lang.String)remoteRef.invoke(null, getIsIdenticalKeyDesc, args, remoteMethods[5]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor getIsIdenticalKeyDesc = null;
  
  
  // Stub method code generation
  public final void remove(java.lang.Object key) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    
    try {
      Object[] args = new Object[1];
      args[0] = key;
      // No result is read back because the method is void.
      remoteRef.invoke(null, removeByKeyDesc, args, remoteMethods[6]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    }catch (javax.ejb.RemoveException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor removeByKeyDesc = null;
  
  
  // Stub method code generation
  public final void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    
    try {
      Object[] args = new Object[1];
      args[0] = handle;
      // The handle travels under descriptor 7 with remoteMethods[7], otherwise matching
      // remove(Object).
      remoteRef.invoke(null, removeByHandleDesc, args, remoteMethods[7]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    }catch (javax.ejb.RemoveException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor removeByHandleDesc = null;
  
  
  // Stub method code generation
  public final void undeploy() throws java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[0];
      // Only exceptions report a failure, since undeploy returns nothing.
      remoteRef.invoke(null, undeployDesc, args, remoteMethods[8]);
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor undeployDesc = null;
  
  
  // Stub method code generation
  public final boolean usesBeanManagedTx() throws java.rmi.RemoteException {
    
    try {
      Object[] args = new Object[0];
      // Unboxing means a null reply raises NullPointerException and a non-Boolean reply raises
      // ClassCastException, and both leave through the RuntimeException clause.
      return ((Boolean)remoteRef.invoke(null, usesBeanManagedTxDesc, args, remoteMethods[9])).booleanValue();
    } catch (Error e) {
      throw e;
    } catch (java.lang.RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  private static RuntimeMethodDescriptor usesBeanManagedTxDesc = null;
  
  
  /**
   * Class-wide state that only ensureInitialized writes, read by every instance.
   */
  private static boolean initialized;
  private static Method[] remoteMethods;
  /**
   * Cache for the UserHome Class, filled on the first descriptor built and reused afterwards.
   */
  private static Class userHomeClass;
  
}
