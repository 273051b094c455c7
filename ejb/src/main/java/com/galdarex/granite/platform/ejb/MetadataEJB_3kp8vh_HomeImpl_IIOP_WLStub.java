/*
 * Acts as the client-side proxy for the MetadataHome remote interface. Each home method packs its
 * arguments into an Object array and forwards them through the RemoteReference taken from the
 * StubInfo, naming the call with a static method descriptor and the matching entry of the static
 * methods array. The constructor calls ensureInitialized, so the descriptors and the array are
 * built once per class before any method can run. Each method casts the returned Object to its
 * declared type, rethrows errors, runtime exceptions and declared checked exceptions unchanged,
 * and wraps any other Throwable in RemoteRuntimeException.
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

public final class MetadataEJB_3kp8vh_HomeImpl_IIOP_WLStub
  extends Stub
  implements StubInfoIntf, MetadataHome, EJBHome, RemoteHome
{
  /**
   * Kept so getStubInfo can return exactly the object passed to the constructor; ensureInitialized
   * also reads the interfaces and per-method timeouts from it.
   */
  private final StubInfo stubinfo;
  /**
   * Cached once at construction; every remote call in this class goes through this reference.
   */
  private final RemoteReference remoteRef;
  /**
   * The descriptors are static, so all stub instances share them; descriptor N is always paired
   * with methods[N] in the call that uses it.
   */
  private static RuntimeMethodDescriptor methodDescriptor0;
  private static RuntimeMethodDescriptor methodDescriptor1;
  private static RuntimeMethodDescriptor methodDescriptor2;
  private static RuntimeMethodDescriptor methodDescriptor3;
  private static RuntimeMethodDescriptor methodDescriptor4;
  private static RuntimeMethodDescriptor methodDescriptor5;
  private static RuntimeMethodDescriptor methodDescriptor6;
  private static RuntimeMethodDescriptor methodDescriptor7;
  private static RuntimeMethodDescriptor methodDescriptor8;
  private static RuntimeMethodDescriptor methodDescriptor9;
  /**
   * Guards ensureInitialized so the descriptors are built only once per class, not once per stub.
   */
  private static boolean initialized;
  /**
   * Lazily resolved class, filled by the first descriptor line and reused by the other nine.
   */
  private static Class metadataHomeClass;
  /**
   * Ordered as Utilities.getRemoteRMIMethods returns them; the fixed indices 0 to 9 used below
   * line up with the case numbers of the skeleton's switch, so the order and the indices must
   * change together.
   */
  private static Method[] methods;
  
  /**
   * super is called first, then stubinfo is stored before ensureInitialized runs, because the
   * remote reference and the timeouts are read from it.
   */
  public MetadataEJB_3kp8vh_HomeImpl_IIOP_WLStub(StubInfo stubInfo)
  {
    super(stubInfo);
    this.stubinfo = stubInfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    ensureInitialized(this.stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }
  
  /**
   * Static and synchronized, so stubs constructed at the same time build the shared descriptors
   * only once. At least ten remote methods are expected; with fewer, the array access throws
   * before initialized is set, and the next constructor tries again.
   */
  private static synchronized void ensureInitialized(StubInfo info)
  {
    if (initialized) {
      return;
    }
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
    int index = 0;
    // index++ hands out the slot and index - 1 reads it back, so the method and its timeout come
    // from the same entry: on this line index goes from 0 to 1 and both uses read methods[0].
    methodDescriptor0 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor1 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor2 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor3 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor4 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor5 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor6 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor7 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor8 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    methodDescriptor9 = new MethodDescriptor(methods[(index++)], metadataHomeClass == null ? (metadataHomeClass = classForName("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true, false, true, info.getTimeOut(methods[(index - 1)]), info.getRemoteRef().getObjectID());
    // Set only after all ten descriptors exist, so a failure part way through leaves the flag
    // false.
    initialized = true;
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
   * inside the field initialisation expressions above.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Sends an empty argument array with descriptor 0 and casts the reply to EJBObject.
   */
  public final EJBObject allocateEJBObject()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (EJBObject)this.remoteRef.invoke(null, methodDescriptor0, args, methods[0]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The key is sent as the single argument as it is, including null.
   */
  public final EJBObject allocateEJBObject(Object primaryKey)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = primaryKey;
      return (EJBObject)this.remoteRef.invoke(null, methodDescriptor1, args, methods[1]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * CreateException is caught separately so the declared checked exception keeps its own type
   * instead of being wrapped.
   */
  public final Metadata create()
    throws CreateException, RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Metadata)this.remoteRef.invoke(null, methodDescriptor2, args, methods[2]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (CreateException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Asks the remote home for its EJBMetaData through descriptor 3.
   */
  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (EJBMetaData)this.remoteRef.invoke(null, methodDescriptor3, args, methods[3]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Asks the remote home for a HomeHandle through descriptor 4.
   */
  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (HomeHandle)this.remoteRef.invoke(null, methodDescriptor4, args, methods[4]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Returns the remote String result through descriptor 5.
   */
  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String)this.remoteRef.invoke(null, methodDescriptor5, args, methods[5]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The overload is picked at compile time: this one always uses descriptor 6, whatever the key's
   * runtime type, while the Handle version uses descriptor 7.
   */
  public final void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = primaryKey;
      this.remoteRef.invoke(null, methodDescriptor6, args, methods[6]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (RemoveException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = handle;
      this.remoteRef.invoke(null, methodDescriptor7, args, methods[7]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (RemoveException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * No arguments and no return value; any result from the remote call is ignored.
   */
  public final void undeploy()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteRef.invoke(null, methodDescriptor8, args, methods[8]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Unboxes the Boolean reply; a null reply would raise NullPointerException, which passes through
   * the RuntimeException clause unchanged.
   */
  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((Boolean)this.remoteRef.invoke(null, methodDescriptor9, args, methods[9])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
