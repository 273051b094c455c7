/*
 * Gives the same client-side proxy over the Utils and EJBObject calls as
 * UtilsEJB_89elw5_EOImpl_1032_WLStub, but extends weblogic.corba.rmi.Stub. Each call builds an
 * argument array, then forwards it through the remote reference together with a prebuilt
 * descriptor and the method at a fixed index. The first instance created fills all static state
 * under the class lock, and every later instance reads that state without rebuilding it. The index
 * order 0 to 6 has to match the case numbers of UtilsEJB_89elw5_EOImpl_WLSkel.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;

public final class UtilsEJB_89elw5_EOImpl_IIOP_WLStub 
extends weblogic.corba.rmi.Stub
implements weblogic.rmi.internal.StubInfoIntf, com.galdarex.granite.platform.ejb.Utils, javax.ejb.EJBObject
{
  private final weblogic.rmi.internal.StubInfo stubinfo;
  /**
   * Taken from stubinfo once in the constructor; every remote call in this class goes through it.
   */
  private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
  /**
   * Flag for ensureInitialized, touched only while that synchronized method holds the class lock.
   */
  private static boolean initialized;
  /**
   * Array positions are fixed by getRemoteRMIMethods; descriptors and invoke calls rely on 0 being
   * broadcastMessage and 6 being remove.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor broadcastMessageDescriptor;
  /**
   * Looked up once, when the first descriptor is built, then reused for the rest.
   */
  private static Class utilsClass;
  private static RuntimeMethodDescriptor clearAllCachesDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;


  public UtilsEJB_89elw5_EOImpl_IIOP_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    remoteRef = this.stubinfo.getRemoteRef();

    // Called last so the instance fields are ready; only the first constructor call does the work.
    ensureInitialized(this.stubinfo);
  }

  public weblogic.rmi.internal.StubInfo getStubInfo() {
    return stubinfo;
  }

  /**
   * The class lock stops two concurrent constructors from each filling the statics. The
   * descriptors keep the timeouts and object ID from the StubInfo that arrived first, and all
   * later stubs share them.
   */
  private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
    if (initialized) {
      return;
    }
    // All seven descriptors index into this array, so fewer than seven methods makes this method
    // throw while initialized is still false, and the next construction repeats the setup.
    methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(
                    stubinfo.getInterfaces() );
    // Per-method timeout and the remote reference's object ID come from stubinfo; the four flags
    // are passed as fixed values.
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

    // Stays false if anything above throws, so a later constructor retries the full setup.
    initialized = true;
  } 

  /**
   * Rethrows a ClassNotFoundException as an unchecked NoClassDefFoundError with the same message.
   */
  static Class classForName(String className) {
    try {
         return Class.forName(className);
    } catch (java.lang.ClassNotFoundException cnf) {
         throw new java.lang.NoClassDefFoundError(cnf.getMessage());
    }
  } 


  public final void broadcastMessage( com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.messaging.BroadcastMessage message) 
       throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    try
    {
      // Position 0 holds the session and position 1 the message, matching the read order on the
      // receiving side.
      java.lang.Object[] objArray = new java.lang.Object[2];
      objArray[0]=session;
      objArray[1]=message;
      remoteRef.invoke(null, broadcastMessageDescriptor, objArray, methods[0]);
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
    catch (com.galdarex.granite.platform.exceptions.PlatformException e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      // Only checked throwables that are not declared get here, since the clauses above rethrow
      // everything else unchanged; wrapping keeps the throws clause valid.
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final void clearAllCaches(  ) 
       throws java.rmi.RemoteException
  {
    try
    {
      // Empty argument array for a no-argument call; a checked exception other than
      // RemoteException is wrapped by the last clause.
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
      // Casts the Object that invoke returns; a wrong type throws ClassCastException, and the
      // RuntimeException clause passes it on unchanged.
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
      // Unboxes the returned Boolean; a null or non-Boolean result throws a RuntimeException that
      // is passed on unchanged.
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
      // Besides RemoteException, a RemoveException from this call is rethrown unchanged.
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
