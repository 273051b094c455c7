/*
 * Client-side proxy for the NotificationHome remote interface, built on the Stub base class from
 * the weblogic.corba.rmi package. The constructor stores the StubInfo and its RemoteReference,
 * then calls ensureInitialized. That builds a static Method array and ten RuntimeMethodDescriptor
 * fields once per class, and all instances share them. Each remote method puts its arguments in an
 * Object array and calls remoteRef.invoke with its own descriptor and Method, then casts the
 * reply. Errors, runtime exceptions and declared checked exceptions are rethrown as they are;
 * anything else is wrapped in RemoteRuntimeException.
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

/**
 * This is a stub class that is used to communicate with a remote object.
 */
public final class NotificationEJB_qfwa7h_HomeImpl_IIOP_WLStub extends Stub
	implements StubInfoIntf, NotificationHome, EJBHome, RemoteHome {

  /**
   * Filled by Utilities.getRemoteRMIMethods from the StubInfo's interfaces. Callers use fixed
   * indexes 0 through 9, so each index must hold the method named beside it in ensureInitialized,
   * or calls would carry the wrong Method and descriptor.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor allocateNoArgsDescriptor;
  private static RuntimeMethodDescriptor allocateArgDescriptor;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static RuntimeMethodDescriptor removeObjectDescriptor;
  private static RuntimeMethodDescriptor removeHandleDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  /**
   * Holds NotificationHome once loadClass has resolved it; the first descriptor built triggers the
   * load, and the next nine read the cached value.
   */
  private static Class notificationHomeClass;
  private static RuntimeMethodDescriptor getHomeHandleDescriptor;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static RuntimeMethodDescriptor createDescriptor;
  /**
   * Fixed at construction from the StubInfo; every invocation from this instance is routed through
   * it.
   */
  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;
  /**
   * Becomes true only at the end of ensureInitialized, so an exception during setup leaves it
   * false and a later constructor starts again from the top.
   */
  private static boolean initialized;


  public NotificationEJB_qfwa7h_HomeImpl_IIOP_WLStub(StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Called after remoteRef is assigned. Only the first instance to get here supplies the
    // timeouts and object ID stored in the static descriptors; others reuse them.
    ensureInitialized(this.stubinfo);
  }

  /**
   * Returns the StubInfo given to the constructor, the one that supplied remoteRef.
   */
  public StubInfo getStubInfo() {
    return stubinfo;
  }



  /**
   * This method is used to initialize all the descriptors of the various 
   *  methods defined in the interface class, once per class.
   */

  private synchronized static void ensureInitialized(StubInfo info) {
    // The class lock taken by this static synchronized method makes concurrent first constructions
    // wait, and later calls exit here at once.
    if (initialized)
      return;

    // Each descriptor built below combines one Method, the NotificationHome class, four fixed
    // flags, the timeout info reports for that Method and the object ID from info's remote
    // reference. For instance, index 6 is taken to be remove(Object), so removeObjectDescriptor
    // gets the timeout info gives for methods[6].
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());

    //
    // Initialize the method descriptors for the methods
    //
    // allocateEJBObject()
    allocateNoArgsDescriptor =
        new MethodDescriptor(
            methods[0],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[0]),
            info.getRemoteRef().getObjectID());
    //
    // allocateEJBObject(java.lang.Object)
    allocateArgDescriptor =
        new MethodDescriptor(
            methods[1],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[1]),
            info.getRemoteRef().getObjectID());
    //
    // create()
    createDescriptor =
        new MethodDescriptor(
            methods[2],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[2]),
            info.getRemoteRef().getObjectID());
    //
    // getEJBMetaData()
    getEJBMetaDataDescriptor =
        new MethodDescriptor(
            methods[3],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[3]),
            info.getRemoteRef().getObjectID());
    //
    // getHomeHandle()
    getHomeHandleDescriptor =
        new MethodDescriptor(
            methods[4],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[4]),
            info.getRemoteRef().getObjectID());
    //
    // getIsIdenticalKey()
    getIsIdenticalKeyDescriptor =
        new MethodDescriptor(
            methods[5],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[5]),
            info.getRemoteRef().getObjectID());
    //
    // remove(java.lang.Object)
    removeObjectDescriptor =
        new MethodDescriptor(
            methods[6],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[6]),
            info.getRemoteRef().getObjectID());
    //
    // remove(javax.ejb.Handle)
    removeHandleDescriptor =
        new MethodDescriptor(
            methods[7],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[7]),
            info.getRemoteRef().getObjectID());
    //
    // undeploy()
    undeployDescriptor =
        new MethodDescriptor(
            methods[8],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[8]),
            info.getRemoteRef().getObjectID());
    //
    // usesBeanManagedTx()
    usesBeanManagedTxDescriptor =
        new MethodDescriptor(
            methods[9],
            (notificationHomeClass == null
                ? (notificationHomeClass = loadClass("com.galdarex.granite.platform.ejb.NotificationHome"))
                : notificationHomeClass),
            false,
            true,
            false,
            true,
            info.getTimeOut(methods[9]),
            info.getRemoteRef().getObjectID());

    // Assigned after the last descriptor, so other callers only skip setup once all ten fields
    // exist.
    initialized = true;
  }

  /**
   * Wraps Class.forName so a missing class surfaces as an unchecked NoClassDefFoundError carrying
   * the ClassNotFoundException message. That lets ensureInitialized, which declares no checked
   * exceptions, call it inline.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }



  /**
   *  Implementation of the Enterprise Java Bean method allocateEJBObject.
   */

  public final EJBObject allocateEJBObject() throws RemoteException {
    // The catch clauses rethrow Error, RuntimeException and declared checked exceptions unchanged,
    // and the Throwable clause last wraps whatever remains; each remote method here follows this
    // order.
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[0];
      // Index 0 with an empty argument array. A reply that is not an EJBObject throws
      // ClassCastException, which is rethrown through the RuntimeException clause.
      _RETURN_VAL = (EJBObject) remoteRef.invoke(null, allocateNoArgsDescriptor, _parms, methods[0]);
      return (EJBObject) _RETURN_VAL;
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      // An undeclared checked exception cannot leave this method as is, so it becomes the cause of
      // an unchecked RemoteRuntimeException.
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method allocateEJBObject.
   */

  public final EJBObject allocateEJBObject(Object pk) throws RemoteException {
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[1];
      // The single key argument, null included, goes into the one-element array sent with the
      // index-1 descriptor.
      _parms[0] = pk;
      _RETURN_VAL = (EJBObject) remoteRef.invoke(null, allocateArgDescriptor, _parms, methods[1]);
      return (EJBObject) _RETURN_VAL;
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method create.
   */

  public final Notification create() throws CreateException, RemoteException {
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[0];
      // Index 2; the reply is cast to Notification.
      _RETURN_VAL = (Notification) remoteRef.invoke(null, createDescriptor, _parms, methods[2]);
      return (Notification) _RETURN_VAL;
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (CreateException _re) {
      // Declared by create(), so it propagates as is. CreateException and RemoteException are
      // unrelated classes, so these two clauses could be in either order.
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method getEJBMetaData.
   */

  public final EJBMetaData getEJBMetaData() throws RemoteException {
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[0];
      // Index 3; cast to EJBMetaData.
      _RETURN_VAL = (EJBMetaData) remoteRef.invoke(null, getEJBMetaDataDescriptor, _parms, methods[3]);
      return (EJBMetaData) _RETURN_VAL;
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method getHomeHandle.
   */

  public final HomeHandle getHomeHandle() throws RemoteException {
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[0];
      // Index 4; cast to HomeHandle.
      _RETURN_VAL = (HomeHandle) remoteRef.invoke(null, getHomeHandleDescriptor, _parms, methods[4]);
      return (HomeHandle) _RETURN_VAL;
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method getIsIdenticalKey.
   */

  public final String getIsIdenticalKey() throws RemoteException {
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[0];
      // Index 5; cast to String, with null returned unchanged.
      _RETURN_VAL = (String) remoteRef.invoke(null, getIsIdenticalKeyDescriptor, _parms, methods[5]);
      return (String) _RETURN_VAL;
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method remove.
   */

  public final void remove(Object pk) throws RemoteException, RemoveException {
    try {
      Object[] _parms = new Object[1];
      // Overloads are chosen at compile time. An argument whose static type is Object comes here
      // and uses removeObjectDescriptor, even when the object is a Handle at run time.
      _parms[0] = pk;
      remoteRef.invoke(null, removeObjectDescriptor, _parms, methods[6]);
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (RemoveException _re) {
      // RemoveException is declared, so it is not wrapped.
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method remove.
   */

  public final void remove(Handle handle) throws RemoteException, RemoveException {
    try {
      Object[] _parms = new Object[1];
      _parms[0] = handle;
      // Index 7, reached only when the caller's argument is statically typed as Handle.
      remoteRef.invoke(null, removeHandleDescriptor, _parms, methods[7]);
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (RemoveException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method undeploy.
   */

  public final void undeploy() throws RemoteException {
    try {
      Object[] _parms = new Object[0];
      // Index 8; invoke's result is ignored because the method returns nothing.
      remoteRef.invoke(null, undeployDescriptor, _parms, methods[8]);
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

  /**
   *  Implementation of the Enterprise Java Bean method usesBeanManagedTx.
   */

  public final boolean usesBeanManagedTx() throws RemoteException {
    try {
      Object _RETURN_VAL = null;
      Object[] _parms = new Object[0];
      _RETURN_VAL = (Boolean) remoteRef.invoke(null, usesBeanManagedTxDescriptor, _parms, methods[9]);
      // The reply is unboxed from Boolean. A null reply throws NullPointerException during
      // unboxing, and the RuntimeException clause passes it on to the caller.
      return ((Boolean) _RETURN_VAL).booleanValue();
    } catch (Error _e) {
      throw _e;
    } catch (RuntimeException _re) {
      throw _re;
    } catch (RemoteException _re) {
      throw _re;
    } catch (Throwable _th) {
      throw new RemoteRuntimeException("Unexpected Exception", _th);
    }
  }

}
