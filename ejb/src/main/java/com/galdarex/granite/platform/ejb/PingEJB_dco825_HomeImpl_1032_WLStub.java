/*
 * Acts as a client-side proxy for PingHome. Each home method packs its arguments into an Object
 * array and passes them to the RemoteReference taken from the StubInfo, together with a matching
 * descriptor and reflective Method. The descriptors, the Method array and the cached PingHome
 * class are static and shared by every instance. The constructor fills them once through
 * ensureInitialized before any call can use them. Every method rethrows Error, RuntimeException
 * and its declared checked exceptions unchanged, and wraps any other Throwable in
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

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Being final, the class cannot be subclassed. It implements PingHome and EJBHome so callers use
 * it as the home directly, and StubInfoIntf so holders can get back the StubInfo it was built
 * from.
 */
public final class PingEJB_dco825_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, PingHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome
{
  /**
   * All descriptors stay null until ensureInitialized runs. They pair with methods[] by build
   * order (descriptor_1 with methods[0], createDescriptor with methods[2], descriptor_8 with
   * methods[7]), so the numbers in the names are not the indices.
   */
  private static RuntimeMethodDescriptor descriptor_1;
  private static RuntimeMethodDescriptor descriptor_2;
  /**
   * Set only after every descriptor is built. If any step throws, it stays false and the next
   * constructor retries the whole build.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor descriptor_3;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor descriptor_5;
  private static RuntimeMethodDescriptor descriptor_6;
  /**
   * This per-instance reference is the target of every invoke; it is read from the StubInfo at
   * construction and never reassigned.
   */
  private final RemoteReference remoteReference;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor descriptor_8;
  /**
   * Holds the reflective methods of the remote interfaces, in the order Utilities returns them.
   * Each stub method reads one fixed index and hands that Method to invoke alongside its
   * descriptor.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor descriptor_10;
  private static RuntimeMethodDescriptor descriptor_11;
  private static RuntimeMethodDescriptor removeDescriptor;
  /**
   * Null until the first descriptor needs it, then reused by the rest.
   */
  private static java.lang.Class pingHomeClass;

  public PingEJB_dco825_HomeImpl_1032_WLStub(StubInfo stubInfo)
  {
    super(stubInfo);
    this.stubinfo = stubInfo;
    // Both final fields are set before ensureInitialized, so the shared build below can rely on
    // the StubInfo already being stored.
    this.remoteReference = this.stubinfo.getRemoteRef();
    // Only the first construction builds the shared descriptors; later constructions return at
    // once and reuse them.
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    // Returns the same object passed to the constructor, not a copy.
    return this.stubinfo;
  }

  // Builds one descriptor per remote method, once for all instances
  private static synchronized void ensureInitialized(StubInfo paramStubInfo)
  {
    // The method is synchronized on the class, so a second thread waits for the first build to
    // finish and then sees true here.
    if (initialized)
      return;
    // Indices 0 to 9 are read below, so the array needs at least ten entries. A shorter one throws
    // ArrayIndexOutOfBoundsException before the flag is set.
    methods = Utilities.getRemoteRMIMethods(paramStubInfo.getInterfaces());
    // Each descriptor gets its Method, the PingHome class, four fixed flags, that method's timeout
    // from the StubInfo and the remote object's ID. Only the first StubInfo's timeouts and ID are
    // captured, and later instances share them.
    descriptor_1 = new MethodDescriptor(methods[0], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[0]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_2 = new MethodDescriptor(methods[1], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[1]), paramStubInfo.getRemoteRef().getObjectID());
    // Built from index 2, between descriptor_2 and descriptor_3, which is why create() reads
    // methods[2].
    createDescriptor = new MethodDescriptor(methods[2], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[2]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_3 = new MethodDescriptor(methods[3], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[3]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_5 = new MethodDescriptor(methods[4], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[4]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_6 = new MethodDescriptor(methods[5], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[5]), paramStubInfo.getRemoteRef().getObjectID());
    // Taken from index 6 and used by remove(Object); remove(Handle) uses descriptor_8 with
    // methods[7].
    removeDescriptor = new MethodDescriptor(methods[6], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[6]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_8 = new MethodDescriptor(methods[7], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[7]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_10 = new MethodDescriptor(methods[8], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[8]), paramStubInfo.getRemoteRef().getObjectID());
    descriptor_11 = new MethodDescriptor(methods[9], (pingHomeClass == null) ? (pingHomeClass = loadClass("com.galdarex.granite.platform.ejb.PingHome")) : pingHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[9]), paramStubInfo.getRemoteRef().getObjectID());
    initialized = true;
  }

  /**
   * Resolves the name with Class.forName and turns ClassNotFoundException into
   * NoClassDefFoundError. Because that is an Error, the constructor path declares no checked
   * exception; the message is kept but the original exception is not attached as the cause.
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

  /**
   * There are no arguments, so an empty array is sent. A reply that is not an EJBObject raises
   * ClassCastException, which the RuntimeException branch rethrows as is.
   */
  public final EJBObject allocateEJBObject() throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      EJBObject localObject = (EJBObject)this.remoteReference.invoke(null, descriptor_1, arrayOfObject, methods[0]);
      return localObject;
    }
    catch (Error localError)
    {
      // Error and RuntimeException are caught ahead of Throwable so they pass through unwrapped.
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
      // Only checked exceptions outside the declared ones reach this point; they are wrapped with
      // the original as cause.
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final EJBObject allocateEJBObject(Object paramObject) throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      // The argument goes into slot 0 unchanged, null included.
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
      // Works like the no-argument allocate, but casts the reply to Ping.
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
      // CreateException is declared by create, so it passes through here instead of being wrapped
      // below.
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
      // The reply is cast to EJBMetaData; a null reply is returned as null.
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
      // Index 4 pairs with descriptor_5.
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
      // The String reply is returned as is, null included.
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
      // The reply is discarded; success is shown only by returning without a throw.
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
      // RemoveException is declared here, so it is rethrown instead of wrapped.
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
      // Sends the Handle through the same single-slot array as remove(Object), but with
      // descriptor_8 and methods[7].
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
      // Nothing is sent or returned; a failure arrives only as one of the exceptions below.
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
      // The reply must be a Boolean. A null reply makes booleanValue throw NullPointerException
      // inside the try, and the RuntimeException branch rethrows it.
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
