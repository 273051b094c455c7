/*
 * Client-side proxy for the DynamicAttributesHome remote home. Each of its ten interface methods
 * packs its arguments into an Object array and passes them to the RemoteReference taken from the
 * StubInfo, along with a prebuilt RuntimeMethodDescriptor and the matching reflective Method, then
 * casts or unboxes the reply. The descriptors and the Method array are static, are built once
 * under a class lock by the first constructor call, and are reused by every later instance. Method
 * indices 0 to 9 follow the order returned by Utilities.getRemoteRMIMethods and match the case
 * numbers the skeleton in this package dispatches on. Every method rethrows errors, runtime
 * exceptions and its declared checked exceptions unchanged, and wraps any other Throwable in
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

/**
 * Implements both the bean-specific home and RemoteHome, so one proxy answers create, the standard
 * EJBHome calls, and calls such as undeploy and allocateEJBObject.
 */
public final class DynamicAttributesEJB_3ywwv3_HomeImpl_IIOP_WLStub extends Stub
  implements StubInfoIntf, DynamicAttributesHome, EJBHome, RemoteHome
{
  /**
   * Because the descriptors are static, they hold the timeout, object ID and exception wrapper
   * name read from whichever StubInfo reached ensureInitialized first; each one is null until that
   * call.
   */
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static RuntimeMethodDescriptor isIdenticalKeyDescriptor;
  private static RuntimeMethodDescriptor allocateDescriptor;
  private static RuntimeMethodDescriptor allocateWithArgDescriptor;
  private static RuntimeMethodDescriptor metaDataDescriptor;
  private static RuntimeMethodDescriptor homeHandleDescriptor;
  private static RuntimeMethodDescriptor removeByPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor removeByHandleDescriptor;
  /**
   * Reflective remote methods in the order the descriptors and the invoke calls index them;
   * reordering entries would send a call under another method's descriptor.
   */
  private static Method[] methods;

  /**
   * Guards ensureInitialized and is read and written only inside that synchronized method, so the
   * descriptors are built once per loaded class.
   */
  private static boolean initialized = false;

  /**
   * Resolved when the first descriptor is built and reused for the rest; it is the interface class
   * every descriptor is given.
   */
  private static Class dynamicAttributesHomeClass;

  private final StubInfo stubinfo;
  /**
   * Copied out of the StubInfo once; every remote method routes its call through this reference.
   */
  private final RemoteReference remoteReference;

  /**
   * super(info) runs first, then the fields are set, then the shared descriptors are built, so the
   * first call on any instance finds methods[] and every descriptor already filled.
   */
  public DynamicAttributesEJB_3ywwv3_HomeImpl_IIOP_WLStub(StubInfo info)
  {
    super(info);

    this.stubinfo = info;
    this.remoteReference = this.stubinfo.getRemoteRef();

    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  /**
   * Returns at once when the flag is set. The flag is set only after the last assignment, so a
   * failure part way (for example a NoClassDefFoundError from classForName) leaves it false, and
   * the next constructor rebuilds from the start.
   */
  private static synchronized void ensureInitialized(StubInfo stubInfo)
  {
    if (initialized) return;

    methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

    // The ternary resolves DynamicAttributesHome on this first use and stores it; the nine
    // descriptors below find it non-null and reuse it.
    allocateDescriptor = 
      new MethodDescriptor(methods[0], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[0]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[0]));

    allocateWithArgDescriptor = 
      new MethodDescriptor(methods[1], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[1]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[1]));

    createDescriptor = 
      new MethodDescriptor(methods[2], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[2]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[2]));

    metaDataDescriptor = 
      new MethodDescriptor(methods[3], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[3]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[3]));

    homeHandleDescriptor = 
      new MethodDescriptor(methods[4], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[4]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[4]));

    isIdenticalKeyDescriptor = 
      new MethodDescriptor(methods[5], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[5]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[5]));

    removeByPrimaryKeyDescriptor = 
      new MethodDescriptor(methods[6], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[6]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[6]));

    removeByHandleDescriptor = 
      new MethodDescriptor(methods[7], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[7]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[7]));

    undeployDescriptor = 
      new MethodDescriptor(methods[8], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[8]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[8]));

    usesBeanManagedTxDescriptor = 
      new MethodDescriptor(methods[9], dynamicAttributesHomeClass == null ? 
      (dynamicAttributesHomeClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass, false, true, false, true, stubInfo.getTimeOut(methods[9]), stubInfo.getRemoteRef().getObjectID(), false, stubInfo.getRemoteExceptionWrapperClassName(methods[9]));

    initialized = true;
  }

  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   * ensureInitialized needs no throws clause and the Error propagates out of the constructor.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name); } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Sends a call with no arguments under allocateDescriptor and casts the reply to EJBObject; a
   * reply of another type raises ClassCastException, which the RuntimeException clause rethrows as
   * is.
   */
  public final EJBObject allocateEJBObject()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      return ((EJBObject)this.remoteReference.invoke(this, allocateDescriptor, args, methods[0]));
    }
    catch (Error ex) {
      // Error and RuntimeException pass through untouched and RemoteException is rethrown as
      // declared; only a remaining checked Throwable, which the signature cannot declare, is
      // wrapped in RemoteRuntimeException.
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public final EJBObject allocateEJBObject(Object creational_args)
    throws RemoteException
  {
    try
    {
      // One slot holding creational_args as given, so the receiving side reads exactly one
      // parameter for methods[1].
      Object[] args = new Object[1];
      args[0] = creational_args;

      return ((EJBObject)this.remoteReference.invoke(this, allocateWithArgDescriptor, args, methods[1]));
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public final DynamicAttributes create()
    throws CreateException, RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      return ((DynamicAttributes)this.remoteReference.invoke(this, createDescriptor, args, methods[2]));
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      // CreateException is caught ahead of the Throwable fallback, so a creation failure reaches
      // the caller as the declared exception rather than wrapped.
      throw ex; } catch (CreateException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      return ((EJBMetaData)this.remoteReference.invoke(this, metaDataDescriptor, args, methods[3]));
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      return ((HomeHandle)this.remoteReference.invoke(this, homeHandleDescriptor, args, methods[4]));
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * Casts the reply to String; a null reply passes the cast and is returned as null.
   */
  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      return ((String)this.remoteReference.invoke(this, isIdenticalKeyDescriptor, args, methods[5]));
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * Primary-key overload: Java picks it at compile time whenever the argument's static type is not
   * Handle, even if the object is a Handle at run time.
   */
  public final void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = primaryKey;

      this.remoteReference.invoke(this, removeByPrimaryKeyDescriptor, args, methods[6]);
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (RemoveException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * Handle overload, bound to methods[7] and removeByHandleDescriptor; the handle is sent as the
   * single argument.
   */
  public final void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = handle;

      this.remoteReference.invoke(this, removeByHandleDescriptor, args, methods[7]);
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (RemoveException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * The reply value is ignored; only a thrown exception tells the caller that undeploy failed.
   */
  public final void undeploy()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      this.remoteReference.invoke(this, undeployDescriptor, args, methods[8]);
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];

      // Unboxes the Boolean reply; a null reply throws NullPointerException here, which the
      // RuntimeException clause rethrows unwrapped.
      return ((Boolean)this.remoteReference.invoke(this, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();
    }
    catch (Error ex) {
      throw ex; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }
}
