/*
 * Client-side proxy for the PluginHome remote interface, built on weblogic.corba.rmi.Stub. Each
 * method wraps its arguments in an Object array and hands them to the StubInfo's RemoteReference
 * along with a static RuntimeMethodDescriptor and the reflective Method at the same index, then
 * casts the result. The first construction builds the descriptor and method tables once per class
 * under a lock; all instances of this class share them. Declared and unchecked failures propagate
 * unchanged, and anything else becomes a RemoteRuntimeException.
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

public final class PluginEJB_2h58z_HomeImpl_IIOP_WLStub extends Stub
  implements StubInfoIntf, PluginHome, EJBHome, RemoteHome
{
  /**
   * Static descriptors, one per remote method, null until ensureInitialized finishes.
   */
  private static RuntimeMethodDescriptor allocateByKeyDescriptor;
  private static RuntimeMethodDescriptor removeByHandleDescriptor;
  /**
   * Assigned only at the very end of initialization, so a failure partway leaves the tables to be
   * rebuilt on the next construction.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor allocateDescriptor;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  /**
   * Target of every invoke on this instance; copied from the StubInfo at construction and never
   * reassigned.
   */
  private final RemoteReference remoteRef;
  /**
   * Loaded lazily by the first descriptor that needs it; later descriptors reuse the cached value.
   */
  private static Class pluginHomeClass;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor getHomeHandleDescriptor;
  /**
   * Reflective methods in the order the descriptors are indexed; call methods pass the entry
   * matching their descriptor's index.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor removeByKeyDescriptor;

  /**
   * super(info) runs first, then the fields are assigned, and only then are the shared tables
   * built from this info if no earlier instance built them.
   */
  public PluginEJB_2h58z_HomeImpl_IIOP_WLStub(StubInfo info)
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
    // Because this test happens under the class lock, racing constructors build the tables once,
    // and later calls return at once.
    if (initialized) return;
    // This order fixes the pairing below: slot 0 goes to allocateDescriptor and slot 9 to
    // usesBeanManagedTxDescriptor, so the array order must agree with those names.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());

    // With pluginHomeClass still null, this line loads it; each descriptor gets its method's
    // timeout from info and the object ID of the info's remote reference.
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
   * Rethrows a failed lookup as NoClassDefFoundError, an unchecked Error that the initialization
   * expressions can raise without declaring it; the message is kept.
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
      // Nothing to send, so the argument array is empty; a reply of the wrong type fails the
      // EJBObject cast and leaves as a runtime exception.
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
      // The key is forwarded as the sole argument without validation; null travels as null.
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
      // The reply is cast to String, so a null reply comes back as null.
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
   * Chosen by static type: any Object-typed argument, even a Handle at run time, uses
   * removeByKeyDescriptor and methods[6].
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
      // Reached only with a Handle-typed argument, which goes out under removeByHandleDescriptor
      // and methods[7].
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
      // No result is read; returning normally is the only sign of success.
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
      // The boxed Boolean reply is unboxed here; a null reply raises NullPointerException in the
      // try, and the RuntimeException branch rethrows it.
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
