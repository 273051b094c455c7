/*
 * Client-side proxy for the Localization remote interface. Each business method and each EJBObject
 * method packs its parameters into an Object array and passes it to the RemoteReference taken from
 * the StubInfo, together with a descriptor for that method. The reflected Method array and the
 * descriptors are static. The first constructor call builds them once, under a class lock, and
 * every later instance reuses them. The constructor runs that setup before any call method can be
 * reached. Errors, unchecked exceptions and declared exceptions come back to the caller unchanged;
 * any other throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Final, so no subclass can override the call paths. It implements StubInfoIntf so a holder of the
 * stub can get back the StubInfo it was built from.
 */
public final class LocalizationEJB_56la7h_EOImpl_12120_WLStub extends Stub
    implements StubInfoIntf, Localization, EJBObject {

  /**
   * Remote methods of the StubInfo's interfaces, shared by all instances. Each call method passes
   * methods[i] with the descriptor built from that same index, so indices 0 to 8 must stay paired
   * between ensureInitialized and the call methods.
   */
  private static Method[] methods;

  /**
   * Kept so getStubInfo returns the same object that was passed to the constructor.
   */
  private final StubInfo stubInfo;

  /**
   * Target of every remote call, read once from the StubInfo in the constructor.
   */
  private final RemoteReference remoteReference;

  /**
   * Set only after all nine descriptors are built. If building one throws, the flag stays false
   * and the next constructor reruns the whole setup.
   */
  private static boolean initialized;

  /**
   * Descriptor for methods[0]. Each descriptor field below follows the same pattern and is tied to
   * one fixed index in methods.
   */
  private static RuntimeMethodDescriptor clearApplicationMessagesDescriptor;

  private static RuntimeMethodDescriptor getLocalizedMessageDescriptor;

  private static RuntimeMethodDescriptor getLocalizedMessageStringDescriptor;

  private static RuntimeMethodDescriptor getLocalizedMessagesDescriptor;

  private static RuntimeMethodDescriptor getEJBHomeDescriptor;

  private static RuntimeMethodDescriptor getHandleDescriptor;

  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;

  private static RuntimeMethodDescriptor isIdenticalDescriptor;

  private static RuntimeMethodDescriptor removeDescriptor;

  /**
   * The Localization interface class. The first descriptor loads it, and the other eight reuse it
   * through the null check.
   */
  private static Class localizationClass;

  public LocalizationEJB_56la7h_EOImpl_12120_WLStub(StubInfo stubInfo) {
    super(stubInfo);
    this.stubInfo = stubInfo;
    // Read through the field just assigned, so remote calls use the reference held by this stub's
    // own StubInfo.
    remoteReference = this.stubInfo.getRemoteRef();
    // Runs on every construction but does real work only the first time. The static fields it
    // fills must exist before any call method runs.
    ensureInitialized(this.stubInfo);
  }

  public StubInfo getStubInfo() {
    return stubInfo;
  }

  /**
   * Static and synchronized on the class, so two stubs built at the same moment cannot both fill
   * the shared fields; the second one waits, then sees initialized set and returns.
   */
  private synchronized static void ensureInitialized(StubInfo stubInfo) {
    if (initialized) {
      return;
    }

    // Builds the Method array from the interfaces the StubInfo lists. The length and order of this
    // array decide which Method each index from 0 to 8 refers to.
    methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

    // Each descriptor combines the Method, the declaring interface, the per-method timeout and
    // exception wrapper class name from the StubInfo, and the remote reference's object ID. The
    // boolean flags are identical for all nine descriptors.
    clearApplicationMessagesDescriptor = new MethodDescriptor(methods[0],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[0]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[0]));

    getEJBHomeDescriptor = new MethodDescriptor(methods[1],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[1]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[1]));

    getHandleDescriptor = new MethodDescriptor(methods[2],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[2]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[2]));

    getLocalizedMessageDescriptor = new MethodDescriptor(methods[3],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[3]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[3]));

    getLocalizedMessageStringDescriptor = new MethodDescriptor(methods[4],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[4]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[4]));

    getLocalizedMessagesDescriptor = new MethodDescriptor(methods[5],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[5]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[5]));

    getPrimaryKeyDescriptor = new MethodDescriptor(methods[6],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[6]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[6]));

    isIdenticalDescriptor = new MethodDescriptor(methods[7],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[7]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[7]));

    removeDescriptor = new MethodDescriptor(methods[8],
        (localizationClass == null) ? localizationClass = classForName("com.galdarex.granite.platform.ejb.Localization") : localizationClass,
        false, true, false, true, stubInfo.getTimeOut(methods[8]),
        stubInfo.getRemoteRef().getObjectID(), false, stubInfo
        .getRemoteExceptionWrapperClassName(methods[8]));

    // Set last, so a setup that fails partway is never marked complete.
    initialized = true;
  }

  /**
   * Turns a missing class into a NoClassDefFoundError carrying the original message, so the static
   * setup that calls it needs no checked-exception handling.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public final void clearApplicationMessages(
      UserSession application)
      throws java.rmi.RemoteException, PlatformException {
    try {
      // Arguments travel to the remote side in parameter order, one slot per parameter.
      Object[] args = new Object[1];
      args[0] = application;
      remoteReference.invoke(this, clearApplicationMessagesDescriptor, args,
          methods[0]);
      return;
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (PlatformException platformException) {
      throw platformException;
    } catch (Throwable throwable) {
      // Wrapping is needed because the method cannot throw undeclared checked exceptions.
      // RemoteRuntimeException can be thrown here without a declaration and keeps the original as
      // its cause.
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
    try {
      // A method with no parameters still gets an array, with zero length.
      Object[] args = new Object[0];
      // The result arrives as Object and is cast to EJBHome. A result of another type fails here
      // with ClassCastException, which the RuntimeException clause rethrows unchanged.
      return (javax.ejb.EJBHome) remoteReference.invoke(this,
          getEJBHomeDescriptor, args, methods[1]);
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
    try {
      Object[] args = new Object[0];
      // Same pattern as getEJBHome, but it uses index 2 and casts the result to Handle.
      return (javax.ejb.Handle) remoteReference.invoke(this,
          getHandleDescriptor, args, methods[2]);
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final LocalizedMessage getLocalizedMessage(
      UserSession appReg, String locale, String localizationId, Object[] args)
      throws java.rmi.RemoteException, PlatformException {
    try {
      Object[] localArgs = new Object[4];
      localArgs[0] = appReg;
      localArgs[1] = locale;
      localArgs[2] = localizationId;
      // The caller's args array travels as a single fourth element and is not spread out. If args
      // is {"x", 3}, localArgs holds four entries, and the last one is that two-element array.
      localArgs[3] = args;
      return (LocalizedMessage) remoteReference.invoke(this,
          getLocalizedMessageDescriptor, localArgs, methods[3]);
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (PlatformException platformException) {
      throw platformException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final String getLocalizedMessageString(
      UserSession appReg, String locale, String localizationId, Object[] args)
      throws java.rmi.RemoteException, PlatformException {
    try {
      Object[] localArgs = new Object[4];
      localArgs[0] = appReg;
      localArgs[1] = locale;
      localArgs[2] = localizationId;
      localArgs[3] = args;
      // Packs its arguments the same way as getLocalizedMessage. Only the descriptor, the Method
      // at index 4 and the cast to String differ.
      return (String) remoteReference.invoke(this,
          getLocalizedMessageStringDescriptor, localArgs, methods[4]);
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (PlatformException platformException) {
      throw platformException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final LocalizedMessage[] getLocalizedMessages(
      UserSession appReg) throws java.rmi.RemoteException, PlatformException {
    try {
      Object[] args = new Object[1];
      args[0] = appReg;
      // The remote result is cast to an array of LocalizedMessage. A mismatched type surfaces as
      // ClassCastException through the RuntimeException clause.
      return (LocalizedMessage[]) remoteReference.invoke(this,
          getLocalizedMessagesDescriptor, args, methods[5]);
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (PlatformException platformException) {
      throw platformException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final Object getPrimaryKey() throws java.rmi.RemoteException {
    try {
      Object[] args = new Object[0];
      // Returned without a cast, because the interface declares the primary key as Object.
      return remoteReference.invoke(this, getPrimaryKeyDescriptor, args,
          methods[6]);
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final boolean isIdentical(javax.ejb.EJBObject remoteObject)
      throws java.rmi.RemoteException {
    try {
      Object[] args = new Object[1];
      args[0] = remoteObject;
      // The remote result comes back boxed, and booleanValue unwraps it to the primitive that the
      // interface returns.
      return ((Boolean) remoteReference.invoke(this, isIdenticalDescriptor,
          args, methods[7])).booleanValue();
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

  public final void remove() throws java.rmi.RemoteException,
      javax.ejb.RemoveException {
    try {
      Object[] args = new Object[0];
      // The remote call returns nothing to use here, so its result is discarded.
      remoteReference.invoke(this, removeDescriptor, args, methods[8]);
      return;
    } catch (java.lang.Error error) {
      throw error;
    } catch (java.lang.RuntimeException runtimeException) {
      throw runtimeException;
    } catch (java.rmi.RemoteException remoteException) {
      throw remoteException;
    } catch (javax.ejb.RemoveException removeException) {
      throw removeException;
    } catch (Throwable throwable) {
      throw new RemoteRuntimeException("Unexpected Exception", throwable);
    }
  }

}
