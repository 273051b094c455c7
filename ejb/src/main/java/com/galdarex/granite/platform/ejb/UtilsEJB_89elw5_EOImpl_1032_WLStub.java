/*
 * Acts as the client-side proxy for the Utils remote interface and the standard EJBObject calls.
 * Each public method packs its arguments into an Object array in parameter order. It passes that
 * array, a per-method descriptor and the matching entry of the methods array to the remote
 * reference, which carries out the call. The descriptors and the methods array are static, so the
 * first constructor call builds them once under the class lock and every instance then shares
 * them. Indices 0 to 6 name the same operations as the case numbers in
 * UtilsEJB_89elw5_EOImpl_WLSkel, so reordering one side needs the same change on the other.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;

public final class UtilsEJB_89elw5_EOImpl_1032_WLStub 
extends weblogic.rmi.internal.Stub
implements weblogic.rmi.internal.StubInfoIntf, com.galdarex.granite.platform.ejb.Utils, javax.ejb.EJBObject
{
  private final weblogic.rmi.internal.StubInfo stubinfo;
  private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
  /**
   * Read and set only inside the synchronized ensureInitialized, so the check and the set always
   * happen under the same lock.
   */
  private static boolean initialized;
  /**
   * Holds the remote methods in the order getRemoteRMIMethods returns them; each descriptor and
   * each invoke call picks its entry by a fixed index, from 0 for broadcastMessage to 6 for
   * remove.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor broadcastMessageDescriptor;
  /**
   * Resolved while the first descriptor is built and reused by the other six.
   */
  private static Class utilsClass;
  private static RuntimeMethodDescriptor clearAllCachesDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;


  public UtilsEJB_89elw5_EOImpl_1032_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    remoteRef = this.stubinfo.getRemoteRef();

    // Runs after both final fields are set; only the first construction fills the shared
    // descriptors, and later constructions return at once.
    ensureInitialized(this.stubinfo);
  }

  public weblogic.rmi.internal.StubInfo getStubInfo() {
    return stubinfo;
  }

  /**
   * Synchronized on the class so two stubs built at the same moment cannot both fill the static
   * fields. Timeouts and the object ID come from the StubInfo of the first caller, and later
   * instances reuse those descriptors unchanged.
   */
  private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
    if (initialized) {
      return;
    }
    // Every descriptor below indexes this array up to position 6, so it needs at least seven
    // methods; a shorter array throws before initialized is set, and the next constructor tries
    // again.
    methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(
                    stubinfo.getInterfaces() );
    // Each descriptor carries the timeout stubinfo gives for its method and the object ID of
    // stubinfo's remote reference.
    broadcastMessageDescriptor  =
        new MethodDescriptor(
          methods[0], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());

    clearAllCachesDescriptor  =
        new MethodDescriptor(
          methods[1], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());

    getEJBHomeDescriptor  =
        new MethodDescriptor(
          methods[2], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());

    getHandleDescriptor  =
        new MethodDescriptor(
          methods[3], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());

    getPrimaryKeyDescriptor  =
        new MethodDescriptor(
          methods[4], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());

    isIdenticalDescriptor  =
        new MethodDescriptor(
          methods[5], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());

    removeDescriptor  =
        new MethodDescriptor(
          methods[6], (utilsClass == null ? (utilsClass = classForName("com.galdarex.granite.platform.ejb.Utils")) : utilsClass),
          false, true, false, true,
          stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());

    // Set last, so a failure anywhere above leaves it false and the whole setup runs again on the
    // next construction.
    initialized = true;
  } 

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so ensureInitialized needs no throws clause for it.
   */
  static Class classForName(String className) {
    try {
         return Class.forName(className);
    } catch (java.lang.ClassNotFoundException cnf) {
         throw new java.lang.NoClassDefFoundError(cnf.getMessage());
    }
  } 


  /**
   * Puts session at position 0 and message at position 1, the order in which the skeleton's case 0
   * reads them.
   */
  public final void broadcastMessage( com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.messaging.BroadcastMessage message) 
       throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    try
    {
      java.lang.Object[] objArray = new java.lang.Object[2];
      objArray[0]=session;
      objArray[1]=message;
      remoteRef.invoke(null, broadcastMessageDescriptor, objArray, methods[0]);
    }
    catch (java.lang.Error e)
    {
      // Errors and RuntimeExceptions are rethrown here so that the final Throwable clause does not
      // wrap them.
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (com.galdarex.granite.platform.exceptions.PlatformException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      // Reached only by a checked Throwable that the method does not declare, because every other
      // kind was rethrown above; wrapping it keeps the method within its throws clause.
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final void clearAllCaches(  ) 
       throws java.rmi.RemoteException
  {
    try
    {
      // With no arguments an empty array is sent; any checked exception other than RemoteException
      // falls to the Throwable clause and is wrapped.
      java.lang.Object[] objArray = new java.lang.Object[0];
      remoteRef.invoke(null, clearAllCachesDescriptor, objArray, methods[1]);
    }
    catch (java.lang.Error e)
    {
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final javax.ejb.EJBHome getEJBHome(  ) 
       throws java.rmi.RemoteException
  {
    try
    {
      java.lang.Object[] objArray = new java.lang.Object[0];
      // invoke returns Object, so the cast happens here; a result of another type throws
      // ClassCastException, which the RuntimeException clause passes on unchanged.
      return (javax.ejb.EJBHome) remoteRef.invoke(null, getEJBHomeDescriptor, objArray, methods[2]);
    }
    catch (java.lang.Error e)
    {
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final javax.ejb.Handle getHandle(  ) 
       throws java.rmi.RemoteException
  {
    try
    {
      java.lang.Object[] objArray = new java.lang.Object[0];
      return (javax.ejb.Handle) remoteRef.invoke(null, getHandleDescriptor, objArray, methods[3]);
    }
    catch (java.lang.Error e)
    {
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final java.lang.Object getPrimaryKey(  ) 
       throws java.rmi.RemoteException
  {
    try
    {
      java.lang.Object[] objArray = new java.lang.Object[0];
      return (java.lang.Object) remoteRef.invoke(null, getPrimaryKeyDescriptor, objArray, methods[4]);
    }
    catch (java.lang.Error e)
    {
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final boolean isIdentical( javax.ejb.EJBObject object) 
       throws java.rmi.RemoteException
  {
    try
    {
      java.lang.Object[] objArray = new java.lang.Object[1];
      objArray[0]=object;
      // The answer arrives as a Boolean and is unboxed here; a null or non-Boolean result throws a
      // RuntimeException, which is rethrown unchanged.
      return ((java.lang.Boolean)remoteRef.invoke(null, isIdenticalDescriptor, objArray, methods[5])).booleanValue();
    }
    catch (java.lang.Error e)
    {
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final void remove(  ) 
       throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try
    {
      java.lang.Object[] objArray = new java.lang.Object[0];
      // RemoveException is declared here and rethrown unchanged below, next to RemoteException.
      remoteRef.invoke(null, removeDescriptor, objArray, methods[6]);
    }
    catch (java.lang.Error e)
    {
      throw e;
    }
    catch (java.lang.RuntimeException e)
    {
      throw e;
    }
    catch (java.rmi.RemoteException e)
    {
      throw e;
    }
    catch (javax.ejb.RemoveException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }


}
