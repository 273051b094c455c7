/*
 * Acts as the client-side proxy for the remote picklist definition component. Each business or
 * EJBObject method packs its arguments into an Object array and passes them, with a per-method
 * descriptor and reflective Method, to the RemoteReference taken from the StubInfo. The
 * descriptors and the Method array are static and built once, by the first constructor call, under
 * a class-level lock, so every instance shares them. Each call casts the returned Object to its
 * declared return type. Exceptions the signature allows pass through unchanged, and any other
 * Throwable is wrapped in an unchecked RemoteRuntimeException.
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

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements both the picklist interface and EJBObject, so one proxy answers business calls and
 * container calls such as getHandle or remove over the same remote reference.
 */
public final class PicklistDefinitionEJB_xfw5n1_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf, PicklistDefinition, EJBObject
{
  /**
   * Read from the StubInfo in the constructor; every invocation in this class goes through it.
   */
  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;
  /**
   * One descriptor per remote method, each paired by position with an entry of methods; the index
   * used at a call site must be the same one used when its descriptor was built.
   */
  private static RuntimeMethodDescriptor deleteDefinitionDescriptor;
  private static RuntimeMethodDescriptor getAllDefinitionsDescriptor;
  private static RuntimeMethodDescriptor getDefinitionDescriptor;
  private static RuntimeMethodDescriptor getDefinitionsDescriptor;
  private static RuntimeMethodDescriptor getDefinitionsWithSpecDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor insertDefinitionDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  private static RuntimeMethodDescriptor updateDefinitionDescriptor;
  /**
   * Lets ensureInitialized build the Method array and descriptors once per loaded class rather
   * than once per stub instance.
   */
  private static boolean initialized = false;
  /**
   * Interface Class loaded lazily while building the first descriptor and reused for the other
   * eleven.
   */
  private static Class picklistDefinitionClass;
  /**
   * Remote methods of the stub's interfaces as returned by Utilities.getRemoteRMIMethods; the code
   * expects indexes 0 to 11 to line up with the descriptor fields, whose names follow alphabetical
   * method order, so index 3 is the two-argument getDefinitions and index 4 the three-argument
   * one.
   */
  private static Method[] methods;

  /**
   * Only the first stub constructed feeds ensureInitialized; a later StubInfo's timeouts, object
   * ID and wrapper names are not used, because the descriptors already exist.
   */
  public PicklistDefinitionEJB_xfw5n1_EOImpl_IIOP_WLStub(StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo() {
    return this.stubinfo;
  }

  /**
   * Synchronized on the class, so concurrent first constructions cannot build the descriptors
   * twice; the flag is set only after all twelve are assigned, so a failure part way, such as
   * loadClass throwing, leaves it false and the next construction tries again.
   */
  private static synchronized void ensureInitialized(StubInfo stubinfo) {
    if (initialized) return;

    // Exactly twelve entries are read below; a shorter array would throw
    // ArrayIndexOutOfBoundsException out of the constructor.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

    // Each descriptor combines the Method, the interface Class, the timeout and exception wrapper
    // name looked up for that same Method, and the remote object's ID; the boolean flags are the
    // same for all twelve.
    deleteDefinitionDescriptor = new MethodDescriptor(methods[0], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[0]));
    getAllDefinitionsDescriptor = new MethodDescriptor(methods[1], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[1]));
    getDefinitionDescriptor = new MethodDescriptor(methods[2], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[2]));
    getDefinitionsDescriptor = new MethodDescriptor(methods[3], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[3]));
    getDefinitionsWithSpecDescriptor = new MethodDescriptor(methods[4], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[4]));
    getEJBHomeDescriptor = new MethodDescriptor(methods[5], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[5]));
    getHandleDescriptor = new MethodDescriptor(methods[6], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[6]));
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[7], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[7]));
    insertDefinitionDescriptor = new MethodDescriptor(methods[8], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[8]));
    isIdenticalDescriptor = new MethodDescriptor(methods[9], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[9]));
    removeDescriptor = new MethodDescriptor(methods[10], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[10]));
    updateDefinitionDescriptor = new MethodDescriptor(methods[11], picklistDefinitionClass == null ? (picklistDefinitionClass = loadClass("com.galdarex.granite.platform.ejb.PicklistDefinition")) : picklistDefinitionClass, false, true, false, true, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[11]));

    initialized = true;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers such
   * as ensureInitialized need no throws clause and a missing interface surfaces as a linkage
   * failure.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sends the session and key as a two-element argument array; invoke's result is discarded
   * because the method is void.
   */
  public final void deleteDefinition(UserSession aUserSession, LongKey defIdentifierKey) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = aUserSession;
      args[1] = defIdentifierKey;

      this.remoteRef.invoke(this, deleteDefinitionDescriptor, args, methods[0]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final PicklistDefinitionDTO[] getAllDefinitions(UserSession aUserSession) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = aUserSession;
      // The cast expects the remote side to return a PicklistDefinitionDTO array; any other type
      // raises ClassCastException, which the RuntimeException branch rethrows unwrapped.
      return (PicklistDefinitionDTO[])this.remoteRef.invoke(this, getAllDefinitionsDescriptor, args, methods[1]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final PicklistDefinitionDTO getDefinition(UserSession aUserSession, LongKey defIdentifierKey) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = aUserSession;
      args[1] = defIdentifierKey;

      // Returns a single DTO for the given key, cast in the same way as the array-returning calls.
      return (PicklistDefinitionDTO)this.remoteRef.invoke(this, getDefinitionDescriptor, args, methods[2]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final PicklistDefinitionDTO[] getDefinitions(UserSession aUserSession, PicklistDefinitionDTO searchCriteria) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = aUserSession;
      args[1] = searchCriteria;

      // This two-argument overload uses the descriptor and Method at index 3, kept separate from
      // the three-argument overload at index 4 so the two signatures are never confused.
      return (PicklistDefinitionDTO[])this.remoteRef.invoke(this, getDefinitionsDescriptor, args, methods[3]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final PicklistDefinitionDTO[] getDefinitions(UserSession aUserSession, PicklistDefinitionDTO searchCriteria, FetchSpec fSpec) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = aUserSession;
      args[1] = searchCriteria;
      // The fetch spec travels as the third argument, after the session and the search criteria.
      args[2] = fSpec;

      return (PicklistDefinitionDTO[])this.remoteRef.invoke(this, getDefinitionsWithSpecDescriptor, args, methods[4]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * EJBObject methods declare only RemoteException, so they have no PlatformException branch, and
   * any other checked failure is wrapped.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      // Zero-argument calls still pass an empty array, not null.
      Object[] args = new Object[0];
      return (EJBHome)this.remoteRef.invoke(this, getEJBHomeDescriptor, args, methods[5]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final Handle getHandle() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Handle)this.remoteRef.invoke(this, getHandleDescriptor, args, methods[6]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final Object getPrimaryKey() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // The primary key comes back untyped, so the caller must cast it.
      return (Object)this.remoteRef.invoke(this, getPrimaryKeyDescriptor, args, methods[7]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final LongKey insertDefinition(UserSession aUserSession, PicklistDefinitionDTO aPicklistDefinitionDTO) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = aUserSession;
      args[1] = aPicklistDefinitionDTO;

      // Returns the LongKey produced by the remote insertDefinition call.
      return (LongKey)this.remoteRef.invoke(this, insertDefinitionDescriptor, args, methods[8]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final boolean isIdentical(EJBObject object) throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = object;

      // The remote answer arrives boxed as a Boolean and is unboxed here for the primitive return
      // type.
      return ((Boolean)this.remoteRef.invoke(this, isIdenticalDescriptor, args, methods[9])).booleanValue();
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * remove declares RemoveException instead of PlatformException, so that is the checked type
   * passed through unwrapped.
   */
  public final void remove() throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteRef.invoke(this, removeDescriptor, args, methods[10]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (RemoveException e) {
      // A RemoveException from the remote side reaches the caller unchanged, ahead of the generic
      // wrapping below.
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  public final void updateDefinition(UserSession aUserSession, PicklistDefinitionDTO aPicklistDefinitionDTO) throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = aUserSession;
      args[1] = aPicklistDefinitionDTO;

      // Like deleteDefinition, this returns nothing, and failures reach the caller only as
      // exceptions.
      this.remoteRef.invoke(this, updateDefinitionDescriptor, args, methods[11]);
    }
    catch (Error e) {
      throw e;
	} catch (RuntimeException e) {
      throw e;
	} catch (RemoteException e) {
      throw e;
    }
    catch (PlatformException e) {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
