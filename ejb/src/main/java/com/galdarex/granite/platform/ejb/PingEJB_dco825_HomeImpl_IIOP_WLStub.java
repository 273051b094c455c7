/*
 * Acts as a client-side proxy for PingHome, with the Stub from weblogic.corba.rmi as its base
 * class. Each home method packs its arguments into an Object array and forwards them to the
 * RemoteReference from the StubInfo, together with a per-method descriptor and reflective Method.
 * The descriptors and methods are static and built once, under the class lock, by the first
 * constructor call. Declared exceptions, Error and RuntimeException pass through unchanged; any
 * other Throwable becomes a RemoteRuntimeException.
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
 * Being final, the class cannot be subclassed. Implementing PingHome and EJBHome lets callers
 * treat it as the home itself, and StubInfoIntf exposes the StubInfo it wraps.
 */
public final class PingEJB_dco825_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, PingHome, EJBHome, RemoteHome
{
  /**
   * Each descriptor is null until the first build. Pairing with methods[] follows build order, so
   * descriptor_3 goes with methods[3] but descriptor_5 goes with methods[4].
   */
  private static RuntimeMethodDescriptor descriptor_1;
  private static RuntimeMethodDescriptor descriptor_2;
  /**
   * Assigned true only as the build's last step. A throw during the build leaves it false, so the
   * next construction retries from the start.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor descriptor_3;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor descriptor_5;
  private static RuntimeMethodDescriptor descriptor_6;
  /**
   * Every invoke goes through this reference, which is fixed at construction.
   */
  private final RemoteReference remoteReference;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor descriptor_8;
  /**
   * Stores the remote-interface methods from Utilities in the order it returns them. Each stub
   * method uses one hard-coded index into this array.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor descriptor_10;
  private static RuntimeMethodDescriptor descriptor_11;
  private static RuntimeMethodDescriptor removeDescriptor;
  /**
   * Loaded lazily on the first descriptor that needs it and reused afterwards.
   */
  private static Class pingHomeClass;

  public PingEJB_dco825_HomeImpl_IIOP_WLStub(StubInfo paramStubInfo)
  {
    super(paramStubInfo);
    this.stubinfo = paramStubInfo;
    this.remoteReference = this.stubinfo.getRemoteRef();
    // Called after both final fields are set. Only the first instance actually builds; the rest
    // find the flag already true.
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    // Hands back the constructor's StubInfo itself.
    return this.stubinfo;
  }

  // Builds one descriptor per remote method, once for all instances
  private static synchronized void ensureInitialized(StubInfo paramStubInfo)
  {
    // Since the method is synchronized on the class, concurrent constructors build at most once; a
    // waiting thread sees the flag set and returns.
    if (initialized)
      return;
    // Indices 0 through 9 are used below, so fewer than ten methods here throws before the flag is
    // set.
    methods = Utilities.getRemoteRMIMethods(paramStubInfo.getInterfaces());
    // Each descriptor combines its Method, the PingHome class, four constant flags, the per-method
    // timeout from the StubInfo and the remote object ID. Those timeouts and that ID come from
    // whichever StubInfo built first.
    descriptor_1 = new MethodDescriptor(methods[0], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[0]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_2 = new MethodDescriptor(methods[1], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[1]), paramStubInfo.getRemoteRef().getObjectID());
    // Comes from methods[2], which create() uses with it.
    createDescriptor = new MethodDescriptor(methods[2], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[2]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_3 = new MethodDescriptor(methods[3], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[3]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_5 = new MethodDescriptor(methods[4], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[4]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_6 = new MethodDescriptor(methods[5], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[5]), paramStubInfo.getRemoteRef().getObjectID());
    // Index 6 belongs to remove(Object); remove(Handle) takes descriptor_8 and index 7.
    removeDescriptor = new MethodDescriptor(methods[6], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[6]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_8 = new MethodDescriptor(methods[7], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[7]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_10 = new MethodDescriptor(methods[8], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[8]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_11 = new MethodDescriptor(methods[9], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[9]), paramStubInfo.getRemoteRef().getObjectID());
    initialized = true;
  }

  /**
   * Looks the name up with Class.forName. A ClassNotFoundException becomes NoClassDefFoundError,
   * which keeps only the message, and being an Error it needs no throws clause on the constructor.
   */
  static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  public final EJBObject allocateEJBObject() throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // Sends an empty argument array. A reply of another type fails the cast with
      // ClassCastException, and the RuntimeException branch rethrows it.
      EJBObject localObject = (EJBObject)this.remoteReference.invoke(null, descriptor_1, arrayOfObject, methods[0]);
      return localObject;
    }
    catch (Error localError)
    {
      // These two branches come before Throwable so unchecked failures are not wrapped.
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      // Only undeclared checked exceptions land here, wrapped with the original kept as cause.
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final EJBObject allocateEJBObject(Object paramObject) throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      // The argument fills slot 0 as given, null included.
      arrayOfObject[0] = paramObject;
      EJBObject localObject = (EJBObject)this.remoteReference.invoke(null, descriptor_2, arrayOfObject, methods[1]);
      return localObject;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final Ping create()
    throws CreateException, RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // Follows the same path as the no-argument allocate, but casts the reply to Ping.
      Ping localPing = (Ping)this.remoteReference.invoke(null, createDescriptor, arrayOfObject, methods[2]);
      return localPing;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (CreateException localCreateException)
    {
      // CreateException is declared by create, so it is rethrown rather than wrapped below.
      throw localCreateException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final EJBMetaData getEJBMetaData() throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // A null reply passes the cast and is returned as null.
      EJBMetaData localEJBMetaData = (EJBMetaData)this.remoteReference.invoke(null, descriptor_3, arrayOfObject, methods[3]);
      return localEJBMetaData;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final HomeHandle getHomeHandle() throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // Uses methods[4] with descriptor_5.
      HomeHandle localHomeHandle = (HomeHandle)this.remoteReference.invoke(null, descriptor_5, arrayOfObject, methods[4]);
      return localHomeHandle;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // The reply is returned without change, null included.
      String str = (String)this.remoteReference.invoke(null, descriptor_6, arrayOfObject, methods[5]);
      return str;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final void remove(Object paramObject)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;
      // Nothing is returned; a normal return means no exception came back from invoke.
      this.remoteReference.invoke(null, removeDescriptor, arrayOfObject, methods[6]);
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (RemoveException localRemoveException)
    {
      // Declared RemoveException passes through instead of becoming a RemoteRuntimeException.
      throw localRemoveException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramHandle;
      // Uses the same single-slot argument array as remove(Object), but with descriptor_8 and
      // methods[7].
      this.remoteReference.invoke(null, descriptor_8, arrayOfObject, methods[7]);
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (RemoveException localRemoveException)
    {
      throw localRemoveException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final void undeploy() throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // No arguments and no result; failures surface only through the catches below.
      this.remoteReference.invoke(null, descriptor_10, arrayOfObject, methods[8]);
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // The reply is cast to Boolean and unboxed. A null reply throws NullPointerException inside
      // the try, which the RuntimeException branch rethrows.
      boolean bool = ((Boolean)this.remoteReference.invoke(null, descriptor_11, arrayOfObject, methods[9])).booleanValue();
      return bool;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
}
