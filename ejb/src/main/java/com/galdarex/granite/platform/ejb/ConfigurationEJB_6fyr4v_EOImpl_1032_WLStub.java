/*
 * Client-side proxy for the Configuration remote interface: each call on it is forwarded over
 * WebLogic RMI through the remote reference held in its StubInfo. The first construction builds,
 * under a class-wide lock, one shared table of reflected remote methods and one
 * RuntimeMethodDescriptor per method, and every later instance reuses them. Each business method
 * packs its parameters into an Object array in parameter order, then calls invoke with its
 * descriptor and the Method at the same fixed index, and casts the reply. Errors, runtime
 * exceptions and the checked exceptions a method declares pass through unchanged, and any other
 * Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
import com.galdarex.granite.platform.exceptions.PlatformException;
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

public final class ConfigurationEJB_6fyr4v_EOImpl_1032_WLStub
    extends Stub
    implements StubInfoIntf, Configuration, EJBObject 
{

  /**
   * Read and written only inside the synchronized ensureInitialized, and set only after every
   * descriptor is built, so the static tables are filled at most once per loaded class.
   */
  private static boolean initialized = false;
  /**
   * Remote methods of the stub's interfaces. Each fixed index from 0 to 13 binds one entry to one
   * descriptor and to the matching call, so a descriptor and its call must always use the same
   * index.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor addPropertyDescriptor;
  /**
   * Cache of the Configuration interface Class, null until the first descriptor loads it, then
   * reused by all the rest.
   */
  private static Class configurationClass;
  private static RuntimeMethodDescriptor deletePropertyDescriptor;
  private static RuntimeMethodDescriptor firePropertiesChangedDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor getPropertiesDescriptor;
  private static RuntimeMethodDescriptor getPropertyDescriptor;
  private static RuntimeMethodDescriptor getPropertyByKeyDescriptor;
  private static RuntimeMethodDescriptor getPropertiesForApplicationDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  private static RuntimeMethodDescriptor updatePropertiesDescriptor;
  private static RuntimeMethodDescriptor updatePropertyDescriptor;
  /**
   * Reference that every call is sent through; taken from stubinfo in the constructor and never
   * reassigned.
   */
  private final RemoteReference remoteReference;
  private final StubInfo stubinfo;

  /**
   * Takes its remote reference from stubinfo and then makes sure the shared descriptor tables
   * exist, so an instance is ready for calls once constructed.
   */
  public ConfigurationEJB_6fyr4v_EOImpl_1032_WLStub(StubInfo stubinfo)
  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteReference = this.stubinfo.getRemoteRef();
    // Runs after remoteReference is set; only the first stub of this class does the work, and
    // later ones return at once.
    ensureInitialized(this.stubinfo);
  }

  /**
   * Returns the StubInfo passed to the constructor, as StubInfoIntf requires.
   */
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  /**
   * Synchronized on the class, so concurrent first constructions cannot build the tables twice or
   * see them half built. The descriptors capture the timeouts and object ID from the info of the
   * first caller, and later stubs share them unchanged.
   */
  private static synchronized void ensureInitialized(StubInfo info)
  {
    if (initialized)
      return;



    // The fixed indices below need at least 14 entries here, in the order the descriptors are
    // listed; a shorter array makes the indexing throw ArrayIndexOutOfBoundsException.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());




    // Each descriptor pairs a reflected method with the Configuration class, fixed flags, that
    // method's own timeout from info and the object ID of the remote reference. The conditional
    // loads the class only while the cache is still null.
    addPropertyDescriptor = new MethodDescriptor(methods[0], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());



    deletePropertyDescriptor = new MethodDescriptor(methods[1], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());



    firePropertiesChangedDescriptor = new MethodDescriptor(methods[2], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());



    getEJBHomeDescriptor = new MethodDescriptor(methods[3], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());



    getHandleDescriptor = new MethodDescriptor(methods[4], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());



    getPrimaryKeyDescriptor = new MethodDescriptor(methods[5], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());



    getPropertiesDescriptor = new MethodDescriptor(methods[6], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());



    getPropertiesForApplicationDescriptor = new MethodDescriptor(methods[7], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());



    // Index 8 is the getProperty overload that takes a ConfigurationDTOKey, so it feeds
    // getPropertyByKeyDescriptor; index 9 below is the overload that takes a String name.
    getPropertyByKeyDescriptor = new MethodDescriptor(methods[8], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());



    getPropertyDescriptor = new MethodDescriptor(methods[9], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());



    isIdenticalDescriptor = new MethodDescriptor(methods[10], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID());



    removeDescriptor = new MethodDescriptor(methods[11], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID());



    updatePropertiesDescriptor = new MethodDescriptor(methods[12], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[12]), info.getRemoteRef().getObjectID());



    updatePropertyDescriptor = new MethodDescriptor(methods[13], configurationClass == null ? (configurationClass = loadClass("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[13]), info.getRemoteRef().getObjectID());

    // Set last, so if any step above throws (through loadClass or a short methods array, for
    // example), the flag stays false and the next construction starts again from the beginning.
    initialized = true;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
   * ensureInitialized needs no throws clause. Only the cause's message is kept, not the cause
   * itself.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sends the session and DTO to the remote addProperty. Nothing is returned, so a normal return
   * means the remote call completed without throwing.
   */
  public final void addProperty(UserSession session, ConfigurationDTO dto)
    throws RemoteException, PlatformException
  {
    try
    {
      // Positions must follow the remote method's parameter order: session first, then the DTO.
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = dto;

      this.remoteReference.invoke(null, addPropertyDescriptor, args, methods[0]);

      return;
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      // Reached only by a checked exception this method does not declare; it is wrapped with the
      // original kept as cause.
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Same pattern as addProperty, but passes the session and a property name to the remote
   * deleteProperty.
   */
  public final void deleteProperty(UserSession session, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = name;

      this.remoteReference.invoke(null, deletePropertyDescriptor, args, methods[1]);

      return;
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Single-argument call: only the session is sent.
   */
  public final void firePropertiesChanged(UserSession session)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = session;

      this.remoteReference.invoke(null, firePropertiesChangedDescriptor, args, methods[2]);

      return;
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * No arguments, so an empty array is sent. Only RemoteException is declared, so there is no
   * application-exception clause, and a reply of the wrong type would surface as
   * ClassCastException, rethrown unchanged.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try {
      Object[] args = new Object[0];

      return ((EJBHome)this.remoteReference.invoke(null, getEJBHomeDescriptor, args, methods[3]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  public final Handle getHandle()
    throws RemoteException
  {
    try {
      Object[] args = new Object[0];

      return ((Handle)this.remoteReference.invoke(null, getHandleDescriptor, args, methods[4]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  public final Object getPrimaryKey()
    throws RemoteException
  {
    try {
      Object[] args = new Object[0];

      // The cast to Object changes nothing, so the key's runtime type is whatever the server
      // sends.
      return ((Object)this.remoteReference.invoke(null, getPrimaryKeyDescriptor, args, methods[5]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Returns the ConfigurationDTO array the server sends for the session and name; a null reply
   * passes straight through the cast.
   */
  public final ConfigurationDTO[] getProperties(UserSession session, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = name;

      return ((ConfigurationDTO[])this.remoteReference.invoke(null, getPropertiesDescriptor, args, methods[6]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Like getProperties, but selects by a LongKey application key instead of a name.
   */
  public final ConfigurationDTO[] getPropertiesForApplication(UserSession session, LongKey applicationKey)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = applicationKey;

      return ((ConfigurationDTO[])this.remoteReference.invoke(null, getPropertiesForApplicationDescriptor, args, methods[7]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Key-based overload, wired to index 8 and getPropertyByKeyDescriptor. Swapping it with the
   * String overload's index would make each call run the other remote method.
   */
  public final ConfigurationDTO getProperty(UserSession session, ConfigurationDTOKey key)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = key;

      return ((ConfigurationDTO)this.remoteReference.invoke(null, getPropertyByKeyDescriptor, args, methods[8]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Name-based overload using index 9; returns the String the server sends.
   */
  public final String getProperty(UserSession session, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = name;

      return ((String)this.remoteReference.invoke(null, getPropertyDescriptor, args, methods[9]));
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * The argument is sent to the server for comparison rather than compared locally.
   */
  public final boolean isIdentical(EJBObject object)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = object;

      // Unboxes the Boolean reply, so a null reply would throw NullPointerException, which the
      // RuntimeException clause rethrows.
      return ((Boolean)this.remoteReference.invoke(null, isIdenticalDescriptor, args, methods[10])).booleanValue();
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Declares RemoveException instead of PlatformException, so that is the checked type let through
   * unchanged; no arguments are sent.
   */
  public final void remove()
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];

      this.remoteReference.invoke(null, removeDescriptor, args, methods[11]);

      return;
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (RemoveException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Sends the whole DTO array in one remote call rather than one call per element.
   */
  public final void updateProperties(UserSession session, ConfigurationDTO[] dtos)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = dtos;

      this.remoteReference.invoke(null, updatePropertiesDescriptor, args, methods[12]);

      return;
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }

  /**
   * Single-DTO counterpart of updateProperties, bound to the last index, 13.
   */
  public final void updateProperty(UserSession session, ConfigurationDTO dto)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = dto;

      this.remoteReference.invoke(null, updatePropertyDescriptor, args, methods[13]);

      return;
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PlatformException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e); }
  }
}
