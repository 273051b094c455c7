/*
 * Client-side proxy that forwards each picklist definition operation and each standard EJB object
 * operation to a remote bean through a WebLogic RemoteReference. Construction stores the StubInfo
 * and its remote reference, then runs a one-time static setup that reads the remote interface
 * methods and builds one MethodDescriptor per method. Each public method packs its arguments into
 * an Object array in parameter order. It then calls invoke with its own descriptor and the
 * matching methods entry, and casts the reply to its declared type. Errors, runtime exceptions and
 * the checked exceptions a method declares pass through unchanged, and any other Throwable is
 * wrapped in a RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * The class and every method are final, so no subclass can change how calls are forwarded; the
 * interfaces it implements fix the set of methods that must forward.
 */
public final class PicklistDefinitionEJB_xfw5n1_EOImpl_12120_WLStub
  extends Stub
  implements StubInfoIntf, PicklistDefinition, EJBObject
{
  /**
   * Per-instance state: remoteRef is read from stubinfo once in the constructor and used for every
   * invoke.
   */
  private final StubInfo stubinfo;
  private final RemoteReference remoteRef;
  /**
   * Remote methods shared by all instances. Each descriptor and each invoke call use the same
   * index, so index 4 is always the three-argument getDefinitions. Filled only inside
   * ensureInitialized.
   */
  private static Method[] methods;
  /**
   * Guards the one-time setup; read and written only under the class lock that ensureInitialized
   * holds.
   */
  private static boolean initialized;
  /**
   * Class of the PicklistDefinition interface, loaded on first use through classForName and reused
   * by the remaining descriptors.
   */
  private static Class picklistDefinitionClass;
  /**
   * One static descriptor per remote method, built once and shared by every stub instance.
   */
  private static RuntimeMethodDescriptor deleteDefinitionDescriptor;
  private static RuntimeMethodDescriptor getAllDefinitionsDescriptor;
  private static RuntimeMethodDescriptor getDefinitionDescriptor;
  private static RuntimeMethodDescriptor getDefinitionsDescriptor;
  private static RuntimeMethodDescriptor getDefinitionsWithFetchSpecDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor insertDefinitionDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  private static RuntimeMethodDescriptor updateDefinitionDescriptor;

  public PicklistDefinitionEJB_xfw5n1_EOImpl_12120_WLStub(StubInfo info)
  {
    // super must run first; Stub receives the same StubInfo this class keeps.
    super(info);
    this.stubinfo = info;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Runs after the fields are set, so the descriptors exist before any method can call invoke;
    // after the first stub has been built, this returns at once.
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  /**
   * Synchronized on the class so concurrent constructors build the descriptors only once. Only the
   * first caller's info is used: its remote object ID and per-method timeouts go into descriptors
   * that all later stubs share. If getRemoteRMIMethods returned fewer than twelve methods, an
   * index lookup would throw ArrayIndexOutOfBoundsException before initialized is set, so the next
   * constructor would retry.
   */
  private static synchronized void ensureInitialized(StubInfo info)
  {
    if (!initialized)
    {
      methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
      // Each descriptor pairs methods[i] with the interface class, the timeout and the exception
      // wrapper class name that the StubInfo gives for that method, and the remote object ID; the
      // four leading boolean flags and the later false are the same for all twelve.
      deleteDefinitionDescriptor = new MethodDescriptor(methods[0], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[0]));
      getAllDefinitionsDescriptor = new MethodDescriptor(methods[1], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[1]));
      getDefinitionDescriptor = new MethodDescriptor(methods[2], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[2]));
      getDefinitionsDescriptor = new MethodDescriptor(methods[3], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[3]));
      getDefinitionsWithFetchSpecDescriptor = new MethodDescriptor(methods[4], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[4]));
      getEJBHomeDescriptor = new MethodDescriptor(methods[5], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[5]));
      getHandleDescriptor = new MethodDescriptor(methods[6], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[6]));
      getPrimaryKeyDescriptor = new MethodDescriptor(methods[7], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[7]));
      insertDefinitionDescriptor = new MethodDescriptor(methods[8], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[8]));
      isIdenticalDescriptor = new MethodDescriptor(methods[9], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[9]));
      removeDescriptor = new MethodDescriptor(methods[10], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[10]));
      updateDefinitionDescriptor = new MethodDescriptor(methods[11], picklistDefinitionClass == null ? (picklistDefinitionClass = classForName("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[11]));
      // Set last, so a failure partway through leaves the flag false and the whole block runs
      // again.
      initialized = true;
    }
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so the setup code needs no throws clause.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Forwards to the remote bean with no return value; session goes first and key second, matching
   * the remote method's parameter order.
   */
  public final void deleteDefinition(UserSession session, LongKey key)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];

      args[0] = session;

      args[1] = key;

      // Any value invoke returns is ignored.
      this.remoteRef.invoke(this, deleteDefinitionDescriptor, args, methods[0]);
    }
    catch (Error e)
    {
      // Catch order matters: Error, RuntimeException, RemoteException and PlatformException are
      // rethrown as they are, and only what gets past them reaches the Throwable clause.
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      // Any other checked Throwable, for example an IOException that is not a RemoteException,
      // ends up here and is wrapped unchecked with the cause kept.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final PicklistDefinitionDTO[] getAllDefinitions(UserSession session) throws RemoteException, PlatformException
  {
    try {
      Object[] args = new Object[1];

      args[0] = session;

      // The cast throws ClassCastException if the reply has another type; that is a
      // RuntimeException, so the clause below rethrows it unwrapped.
      return (PicklistDefinitionDTO[])this.remoteRef.invoke(this, getAllDefinitionsDescriptor, args, methods[1]);
    }
    catch (Error e) {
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

  public final PicklistDefinitionDTO getDefinition(UserSession session, LongKey key) throws RemoteException, PlatformException {
    try {
      Object[] args = new Object[2];

      args[0] = session;

      args[1] = key;

      // A single result looked up by key; a null reply from invoke passes through the cast as
      // null.
      return (PicklistDefinitionDTO)this.remoteRef.invoke(this, getDefinitionDescriptor, args, methods[2]);
    }
    catch (Error e) {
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

  /**
   * Two-argument form, using index 3 and its own descriptor; dto is sent as the second argument.
   */
  public final PicklistDefinitionDTO[] getDefinitions(UserSession session, PicklistDefinitionDTO dto) throws RemoteException, PlatformException
  {
    try {
      Object[] args = new Object[2];

      args[0] = session;

      args[1] = dto;

      return (PicklistDefinitionDTO[])this.remoteRef.invoke(this, getDefinitionsDescriptor, args, methods[3]);
    }
    catch (Error e) {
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

  /**
   * Overload with a FetchSpec: three arguments in the order session, dto, spec, sent with
   * methods[4] and its own descriptor, so the two overloads never share a descriptor.
   */
  public final PicklistDefinitionDTO[] getDefinitions(UserSession session, PicklistDefinitionDTO dto, FetchSpec spec) throws RemoteException, PlatformException
  {
    try {
      Object[] args = new Object[3];

      args[0] = session;

      args[1] = dto;

      args[2] = spec;

      return (PicklistDefinitionDTO[])this.remoteRef.invoke(this, getDefinitionsWithFetchSpecDescriptor, args, methods[4]);
    }
    catch (Error e) {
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

  /**
   * Standard EJB object method with no arguments, so the array is empty. It declares only
   * RemoteException, so a PlatformException from the remote side would fall to the Throwable
   * clause and be wrapped.
   */
  public final EJBHome getEJBHome() throws RemoteException {
    try {
      Object[] args = new Object[0];
      return (EJBHome)this.remoteRef.invoke(this, getEJBHomeDescriptor, args, methods[5]);
    } catch (Error e) {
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
   * Same pattern as getEJBHome, with index 6 and a cast to Handle.
   */
  public final Handle getHandle() throws RemoteException {
    try {
      Object[] args = new Object[0];
      return (Handle)this.remoteRef.invoke(this, getHandleDescriptor, args, methods[6]);
    } catch (Error e) {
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
   * The key comes back as a plain Object, and callers must cast it themselves.
   */
  public final Object getPrimaryKey() throws RemoteException {
    try {
      Object[] args = new Object[0];
      return (Object)this.remoteRef.invoke(this, getPrimaryKeyDescriptor, args, methods[7]);
    } catch (Error e) {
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
   * Returns the LongKey reply from the remote call; session is the first argument and dto the
   * second.
   */
  public final LongKey insertDefinition(UserSession session, PicklistDefinitionDTO dto) throws RemoteException, PlatformException
  {
    try {
      Object[] args = new Object[2];

      args[0] = session;

      args[1] = dto;

      return (LongKey)this.remoteRef.invoke(this, insertDefinitionDescriptor, args, methods[8]);
    }
    catch (Error e) {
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

  public final boolean isIdentical(EJBObject object) throws RemoteException {
    try {
      Object[] args = new Object[1];

      args[0] = object;
      // The reply arrives boxed as a Boolean and is unboxed here.
      return ((Boolean)this.remoteRef.invoke(this, isIdenticalDescriptor, args, methods[9])).booleanValue();
    } catch (Error e) {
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
   * Declares RemoveException in place of PlatformException, so RemoveException is the checked type
   * rethrown unchanged below.
   */
  public final void remove() throws RemoteException, RemoveException {
    try {
      Object[] args = new Object[0];
      this.remoteRef.invoke(this, removeDescriptor, args, methods[10]);
    } catch (Error e) {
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

  /**
   * Like deleteDefinition, it sends two arguments and ignores any return value; dto is sent whole
   * as the second argument.
   */
  public final void updateDefinition(UserSession session, PicklistDefinitionDTO dto) throws RemoteException, PlatformException
  {
    try {
      Object[] args = new Object[2];

      args[0] = session;

      args[1] = dto;

      this.remoteRef.invoke(this, updateDefinitionDescriptor, args, methods[11]);
    }
    catch (Error e) {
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
