/*
 * Client-side proxy for the Locks remote interface over IIOP, turning every business and EJBObject
 * call into a remote invocation through one RemoteReference. The first instance built fills a
 * static table of method descriptors, one per remote method, and every later instance reuses it.
 * Each call method packs its arguments into an Object array in parameter order, passes the
 * matching descriptor and Method to remoteRef.invoke, and casts or unboxes the reply. Errors,
 * runtime exceptions, RemoteException and each method's declared checked exceptions pass through
 * unchanged; any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class LocksEJB_sb8abn_EOImpl_IIOP_WLStub
  extends Stub
implements StubInfoIntf, Locks, EJBObject
{
  /**
   * Descriptors are static, so all stubs of this class share them; they stay null until the first
   * constructor call runs ensureInitialized, and each is paired with the Method at the same index
   * of methods.
   */
  private static RuntimeMethodDescriptor breakLockDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  /**
   * Set last in ensureInitialized, so an early return happens only after all eleven descriptors
   * exist; it is read and written only inside that synchronized method.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor getLockForObjectDescriptor;
  private static RuntimeMethodDescriptor getLocksForUserDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  /**
   * Per-instance link to the remote object; every call method routes through it.
   */
  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor unlockObjectDescriptor;
  /**
   * Remote methods in the order Utilities.getRemoteRMIMethods returned them; the call methods pass
   * methods[i] by fixed index, so each index from 0 to 10 must line up with the descriptor built
   * from that same index.
   */
  private static Method[] methods;
  /**
   * Loaded by the first descriptor assignment and reused by the other ten.
   */
  private static Class locksClass;
  private static RuntimeMethodDescriptor lockObjectDescriptor;
  private static RuntimeMethodDescriptor isObjectLockedDescriptor;
  
  public LocksEJB_sb8abn_EOImpl_IIOP_WLStub(StubInfo si)
  {
    super(si);
    stubinfo = si;
    remoteRef = stubinfo.getRemoteRef();
    // Runs after remoteRef is set; only the first stub's StubInfo supplies the timeouts and object
    // ID placed in the shared descriptors, and later stubs skip the work.
    ensureInitialized(stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    return stubinfo;
  }
  
  // Builds one descriptor per remote method, indexed in the order returned by getRemoteRMIMethods.
  private static synchronized void ensureInitialized(StubInfo si)
  {
    // Because the method is synchronized, two stubs built at once cannot both fill the table, and
    // repeat construction returns here at once.
    if (initialized) {
      return;
    }
    // The fixed indices below bind method names in alphabetical order, breakLock at 0 through
    // unlockObject at 10; if the array held fewer than eleven entries, an
    // ArrayIndexOutOfBoundsException would leave initialized false, so the next constructor would
    // try again.
    methods = Utilities.getRemoteRMIMethods(si.getInterfaces());
    // Each descriptor combines the Method, the Locks interface class, four fixed flags, the
    // per-method timeout from StubInfo and the remote object's ID.
    breakLockDescriptor = new MethodDescriptor(methods[0], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[0]), si.getRemoteRef().getObjectID());
    
    getEJBHomeDescriptor = new MethodDescriptor(methods[1], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[1]), si.getRemoteRef().getObjectID());
    
    getHandleDescriptor = new MethodDescriptor(methods[2], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[2]), si.getRemoteRef().getObjectID());
    
    getLockForObjectDescriptor = new MethodDescriptor(methods[3], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[3]), si.getRemoteRef().getObjectID());
    
    getLocksForUserDescriptor = new MethodDescriptor(methods[4], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[4]), si.getRemoteRef().getObjectID());
    
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[5], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[5]), si.getRemoteRef().getObjectID());
    
    isIdenticalDescriptor = new MethodDescriptor(methods[6], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[6]), si.getRemoteRef().getObjectID());
    
    isObjectLockedDescriptor = new MethodDescriptor(methods[7], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[7]), si.getRemoteRef().getObjectID());
    
    lockObjectDescriptor = new MethodDescriptor(methods[8], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[8]), si.getRemoteRef().getObjectID());
    
    removeDescriptor = new MethodDescriptor(methods[9], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[9]), si.getRemoteRef().getObjectID());
    
    unlockObjectDescriptor = new MethodDescriptor(methods[10], locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass, false, true, false, true, si.getTimeOut(methods[10]), si.getRemoteRef().getObjectID());
    
    initialized = true;
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error, so it can sit inside the
   * descriptor expressions without a try block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public final void breakLock(UserSession session, LongKey key)
    throws RemoteException, PlatformException
  {
    try
    {
      // Argument order must match the remote method's parameter order: session first, then key.
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = key;
      // The reply from invoke is discarded here, so only an exception signals failure.
      remoteRef.invoke(null, breakLockDescriptor, args, methods[0]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      // Only throwables outside the declared set reach this clause; wrapping them in an unchecked
      // exception keeps the method's throws clause valid.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final EJBHome getEJBHome() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // Takes no arguments, but invoke still receives an empty array rather than null.
      return (EJBHome)remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[1]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final Handle getHandle() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Handle)remoteRef.invoke(null, getHandleDescriptor, args, methods[2]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final ObjectLocksDTO getLockForObject(UserSession session, LongKey key, Long value)
    throws RemoteException, PlatformException
  {
    try
    {
      // Session, key and the Long value go in parameter order; a reply of another type fails the
      // cast with ClassCastException, which the RuntimeException clause rethrows unwrapped.
      Object[] args = new Object[3];
      args[0] = session;
      args[1] = key;
      args[2] = value;
      return (ObjectLocksDTO)remoteRef.invoke(null, getLockForObjectDescriptor, args, methods[3]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final List getLocksForUser(UserSession session)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = session;
      // The reply is cast to a raw List, so element types are not checked here.
      return (List)remoteRef.invoke(null, getLocksForUserDescriptor, args, methods[4]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final Object getPrimaryKey() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // The cast to Object changes nothing; the caller gets whatever invoke returns.
      return (Object)remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[5]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final boolean isIdentical(EJBObject object) throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = object;
      // The reply is cast to Boolean and unboxed; a null reply would raise NullPointerException,
      // which passes through the RuntimeException clause without wrapping.
      return ((Boolean)remoteRef.invoke(null, isIdenticalDescriptor, args, methods[6])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final boolean isObjectLocked(UserSession session, LongKey key, Long value)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = session;
      args[1] = key;
      args[2] = value;
      // The same Boolean cast and unboxing as isIdentical apply here, with PlatformException also
      // passed through.
      return ((Boolean)remoteRef.invoke(null, isObjectLockedDescriptor, args, methods[7])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final LongKey lockObject(UserSession session, LongKey key, Long value)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = session;
      args[1] = key;
      args[2] = value;
      // The result is whatever LongKey the remote side returns, cast with no further checks.
      return (LongKey)remoteRef.invoke(null, lockObjectDescriptor, args, methods[8]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final void remove() throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];
      remoteRef.invoke(null, removeDescriptor, args, methods[9]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (RemoveException e) {
      // RemoveException is this method's declared checked exception in place of PlatformException,
      // so it gets its own pass-through clause ahead of the wrapping one.
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final void unlockObject(UserSession session, LongKey key)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = key;
      // Same two arguments and discarded reply as breakLock, but bound to index 10 and its own
      // descriptor.
      remoteRef.invoke(null, unlockObjectDescriptor, args, methods[10]);
    }
    catch (Error e)
    {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
