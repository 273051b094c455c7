/*
 * Client-side proxy for the PluginHome remote interface. Each interface method packs its arguments
 * into an Object array and passes them to the RemoteReference taken from the StubInfo, together
 * with a prebuilt RuntimeMethodDescriptor and the matching reflective Method, then casts the reply
 * to the declared return type. The descriptors and the Method array are static: the first
 * constructor call builds them once under the class lock, and every instance shares them. Errors,
 * runtime exceptions and declared exceptions pass through by type, and any other throwable is
 * wrapped in RemoteRuntimeException.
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

public final class PluginEJB_2h58z_HomeImpl_1032_WLStub extends Stub
  implements StubInfoIntf, PluginHome, EJBHome, RemoteHome
{
  /**
   * One descriptor per remote method; each stays null until ensureInitialized first completes.
   */
  private static RuntimeMethodDescriptor allocateByKeyDescriptor;
  private static RuntimeMethodDescriptor removeByHandleDescriptor;
  /**
   * Set only after all ten descriptors exist, so if a step throws (for example, PluginHome cannot
   * be loaded) it stays false and the next constructor rebuilds everything.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor allocateDescriptor;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  /**
   * Every call goes through this reference; the constructor fixes it from the StubInfo for the
   * instance's lifetime.
   */
  private final RemoteReference remoteRef;
  /**
   * Cached PluginHome Class: the first descriptor loads it, and later descriptors reuse it.
   */
  private static Class pluginHomeClass;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor getHomeHandleDescriptor;
  /**
   * Remote methods of the stub's interfaces; each call method passes the entry with the same index
   * as its descriptor, which keeps the two paired.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor removeByKeyDescriptor;

  /**
   * The static descriptors take their timeouts and object ID from the StubInfo given to the first
   * constructor call; later instances reuse them unchanged, even when their own StubInfo differs.
   */
  public PluginEJB_2h58z_HomeImpl_1032_WLStub(StubInfo info)
  {
    super(info);
    this.stubinfo = info;
    this.remoteRef = this.stubinfo.getRemoteRef();
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  // Builds the shared method descriptors once, indexed like the remote interface methods.
  private static synchronized void ensureInitialized(StubInfo info) {
    // The check runs while the class lock is held, so concurrent first constructions build the
    // descriptors only once, and later calls return at once.
    if (initialized) return;
    // Array position decides which descriptor a method gets below (index 0 for allocateDescriptor
    // through index 9 for usesBeanManagedTxDescriptor), so this order must match those names.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());

    // Here pluginHomeClass is still null, so it is loaded through classForName; each descriptor
    // also gets its own method's timeout from info and the remote object's ID.
    allocateDescriptor = new MethodDescriptor(methods[0], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());

    allocateByKeyDescriptor = new MethodDescriptor(methods[1], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());

    createDescriptor = new MethodDescriptor(methods[2], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());

    getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());

    getHomeHandleDescriptor = new MethodDescriptor(methods[4], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());

    getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());

    removeByKeyDescriptor = new MethodDescriptor(methods[6], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());

    removeByHandleDescriptor = new MethodDescriptor(methods[7], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());

    undeployDescriptor = new MethodDescriptor(methods[8], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());

    usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], pluginHomeClass != null ? pluginHomeClass : (pluginHomeClass = classForName("com.galdarex.granite.platform.ejb.PluginHome")), false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());

    initialized = true;
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError so it can sit inside the
   * descriptor expressions without a throws clause; only the message is carried over.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public final EJBObject allocateEJBObject()
    throws RemoteException
  {
    try
    {
      // No arguments, so an empty array is sent; if the reply is not an EJBObject, the cast throws
      // ClassCastException, which the RuntimeException branch rethrows.
      Object[] args = new Object[0];
      return ((EJBObject)this.remoteRef.invoke(null, allocateDescriptor, args, methods[0]));
    }
    catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final EJBObject allocateEJBObject(Object key)
    throws RemoteException
  {
    try
    {
      // The key is sent without checks as the only argument, so a null key reaches the remote side
      // as null.
      Object[] args = new Object[1];
      args[0] = key;
      return ((EJBObject)this.remoteRef.invoke(null, allocateByKeyDescriptor, args, methods[1]));
    }
    catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final Plugin create() throws CreateException, RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((Plugin)this.remoteRef.invoke(null, createDescriptor, args, methods[2]));
    }
    catch (Error e) {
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

  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((EJBMetaData)this.remoteRef.invoke(null, getEJBMetaDataDescriptor, args, methods[3]));
    }
    catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((HomeHandle)this.remoteRef.invoke(null, getHomeHandleDescriptor, args, methods[4]));
    }
    catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((String)this.remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]));
    }
    catch (Error e) {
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
   * Java picks this overload when the argument's static type is Object, even if the object is a
   * Handle at run time; the call then uses removeByKeyDescriptor and methods[6].
   */
  public final void remove(Object key)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = key;
      this.remoteRef.invoke(null, removeByKeyDescriptor, args, methods[6]);
      return;
    }
    catch (Error e) {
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

  public final void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      // Only an argument whose static type is Handle arrives here, and it is sent with
      // removeByHandleDescriptor and methods[7].
      args[0] = handle;
      this.remoteRef.invoke(null, removeByHandleDescriptor, args, methods[7]);
      return;
    }
    catch (Error e) {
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

  public final void undeploy()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // The reply is ignored; success shows only as a return without an exception.
      this.remoteRef.invoke(null, undeployDescriptor, args, methods[8]);
      return;
    }
    catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // The reply arrives as a Boolean and is unboxed; a null reply throws NullPointerException
      // inside the try, which the RuntimeException branch rethrows.
      return ((Boolean)this.remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();
    }
    catch (Error e) {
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
