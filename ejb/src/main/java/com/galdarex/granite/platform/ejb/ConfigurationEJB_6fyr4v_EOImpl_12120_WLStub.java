/*
 * Client-side remote proxy for the Configuration bean: each business or EJBObject method packs its
 * arguments into an Object array and forwards them through a RemoteReference, together with a
 * prebuilt RuntimeMethodDescriptor and the matching reflected Method. The descriptors and the
 * Method array are static, built once by ensureInitialized when the first instance is constructed,
 * and then shared by every instance. Each call returns the remote result cast to the declared
 * type. Checked exceptions that a method declares, plus Error and RuntimeException, pass through
 * unchanged; any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.configuration.ConfigurationSet;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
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
 * Being final and implementing both Configuration and EJBObject lets callers use one instance for
 * the business calls and for the container calls such as getHandle, remove and isIdentical.
 */
public final class ConfigurationEJB_6fyr4v_EOImpl_12120_WLStub extends Stub
    implements StubInfoIntf, Configuration, EJBObject
{
  /**
   * Each descriptor field is static and assigned only inside ensureInitialized, so it stays null
   * until the first constructor call completes initialization.
   */
  private static RuntimeMethodDescriptor updatePropertyDescriptor;
  private static RuntimeMethodDescriptor updatePropertiesDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor getPropertyByNameDescriptor;
  private static RuntimeMethodDescriptor getPropertyByKeyAndNameDescriptor;
  private static RuntimeMethodDescriptor getPropertyByKeyDescriptor;
  private static RuntimeMethodDescriptor getPropertiesForApplicationDescriptor;
  private static RuntimeMethodDescriptor getPropertiesDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  /**
   * Holds the reflected remote methods in the order returned by Utilities.getRemoteRMIMethods;
   * every public method passes one fixed slot of this array, so the slot numbers here and in
   * ensureInitialized must agree.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor getConfigurationSetIdsDescriptor;
  private static RuntimeMethodDescriptor getConfigurationSetRangeDescriptor;
  private static RuntimeMethodDescriptor getConfigurationSetDescriptor;
  private static RuntimeMethodDescriptor firePropertiesChangedDescriptor;
  private static RuntimeMethodDescriptor deletePropertyByNameDescriptor;
  private static RuntimeMethodDescriptor deletePropertyByKeyDescriptor;
  private static RuntimeMethodDescriptor deletePropertiesDescriptor;
  private static RuntimeMethodDescriptor addPropertyDescriptor;
  /**
   * Per-instance reference through which every remote call is sent; it comes from the StubInfo
   * given to the constructor.
   */
  private final RemoteReference remoteRef;
  /**
   * Cached Class for the Configuration interface, filled lazily by the first descriptor built and
   * reused for all the others.
   */
  private static Class configurationClass;
  private final StubInfo stubinfo;
  /**
   * Becomes true only after all twenty descriptors are assigned, so a failure partway through
   * leaves it false and the next constructor retries the whole build.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;

  /**
   * Fields are set before ensureInitialized runs, and remoteRef is final, so every call made after
   * construction has both a reference and the shared descriptors available.
   */
  public ConfigurationEJB_6fyr4v_EOImpl_12120_WLStub(StubInfo info)
  {
    super(info);
    this.stubinfo = info;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Runs on every construction, but only the first call does any work. Descriptors therefore
    // carry the timeouts and object ID from the first StubInfo passed in, and later instances
    // reuse them.
    ensureInitialized(this.stubinfo);
  }

  /**
   * Satisfies StubInfoIntf by handing back the same StubInfo the constructor received.
   */
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  // Builds one descriptor per remote method, indexed like the array from getRemoteRMIMethods.
  private static synchronized void ensureInitialized(StubInfo info)
  {
    // Because the method is static and synchronized, two constructors racing here cannot both
    // build the descriptors; the second one waits and then returns at this check.
    if (initialized)
      return;
    // The array length must be at least twenty, since slots 0 through 19 are read below and by the
    // public methods.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());

    // The ternary loads the interface class on first use and stores it in configurationClass, so
    // only this first descriptor normally triggers class$. Timeout and exception-wrapper name are
    // looked up per method, so each slot can carry its own settings.
    addPropertyDescriptor = new MethodDescriptor(methods[0],
        configurationClass == null ?
        (configurationClass =
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[0]));
    
    deletePropertiesDescriptor = new MethodDescriptor(methods[1], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[1]));
    
    deletePropertyByKeyDescriptor = new MethodDescriptor(methods[2], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[2]));
    
    deletePropertyByNameDescriptor = new MethodDescriptor(methods[3], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[3]));
   
    firePropertiesChangedDescriptor = new MethodDescriptor(methods[4], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[4]));
    
    // Slots 5, 6 and 7 belong to the three getConfigurationSet overloads and must stay in this
    // order to line up with the methods that use them.
    getConfigurationSetDescriptor = new MethodDescriptor(methods[5], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[5]));
    
    getConfigurationSetRangeDescriptor = new MethodDescriptor(methods[6], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[6]));
   
    getConfigurationSetIdsDescriptor = new MethodDescriptor(methods[7], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[7]));
    
    // The EJBObject methods getEJBHome, getHandle, getPrimaryKey, isIdentical and remove get
    // descriptors with exactly the same arguments as the business methods.
    getEJBHomeDescriptor = new MethodDescriptor(methods[8], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[8]));
   
    getHandleDescriptor = new MethodDescriptor(methods[9], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[9]));
    
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[10], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[10]));
   
    getPropertiesDescriptor = new MethodDescriptor(methods[11], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[11]));
    
    getPropertiesForApplicationDescriptor = new MethodDescriptor(methods[12], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[12]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[12]));
    
    getPropertyByKeyDescriptor = new MethodDescriptor(methods[13], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[13]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[13]));
    
    getPropertyByKeyAndNameDescriptor = new MethodDescriptor(methods[14], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[14]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[14]));
    
    getPropertyByNameDescriptor = new MethodDescriptor(methods[15], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[15]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[15]));
  
    isIdenticalDescriptor = new MethodDescriptor(methods[16], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[16]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[16]));
   
    removeDescriptor = new MethodDescriptor(methods[17], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[17]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[17]));
    
    updatePropertiesDescriptor = new MethodDescriptor(methods[18], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[18]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[18]));
    
    updatePropertyDescriptor = new MethodDescriptor(methods[19], 
        configurationClass == null ? 
        (configurationClass = 
        class$("com.galdarex.granite.platform.ejb.Configuration")) : configurationClass, false, true, false, true, info.getTimeOut(methods[19]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(methods[19]));

    // Set last so the flag never claims success while a descriptor is still null.
    initialized = true;
  }

  /**
   * Turns a class name into a Class and converts the checked ClassNotFoundException into an
   * unchecked NoClassDefFoundError, so the descriptor expressions need no try block.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Only the message of the original exception is kept; the cause is not attached to the new
      // error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Every business method below follows this pattern: build an argument array whose length and
   * order match the parameters, invoke through remoteRef with the descriptor and Method of one
   * slot, then cast the result.
   */
  public final Key addProperty(UserSession session, ConfigurationDTO dto)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = dto;
      // The descriptor and methods[0] must describe the same method; pairing a descriptor with a
      // different slot would send the call under the wrong signature.
      Object result = this.remoteRef.invoke(this, this.addPropertyDescriptor, args, methods[0]);
      // A result of the wrong type would raise ClassCastException here, which the RuntimeException
      // clause rethrows unchanged.
      return (Key)result; } catch (Error e) {
      // Clause order matters: Error, RuntimeException and the declared checked types are caught
      // first so that only undeclared checked throwables reach the final wrapping clause.
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      // PlatformException is declared by this method, so it reaches the caller as is instead of
      // being wrapped.
      throw e;
    }
    catch (Throwable e)
    {
      // Wrapping keeps undeclared checked exceptions from escaping a method whose throws clause
      // does not name them; the original is kept as the cause.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Passes the whole key array as one argument in args[1] rather than spreading its elements, so
   * the remote side receives a single Key[].
   */
  public final void deleteProperties(UserSession session, Key[] keys)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = keys;
      // The return value of invoke is ignored because the method is void.
      this.remoteRef.invoke(this, this.deletePropertiesDescriptor, args, methods[1]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * deleteProperty has two overloads, told apart only by the type of the second argument; this one
   * uses slot 2 and the String version uses slot 3.
   */
  public final void deleteProperty(UserSession session, Key key)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = key;
      this.remoteRef.invoke(this, this.deletePropertyByKeyDescriptor, args, methods[2]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Same two-element layout as the Key overload, but sent with deletePropertyByNameDescriptor so
   * the remote side dispatches to the String signature.
   */
  public final void deleteProperty(UserSession session, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = name;
      this.remoteRef.invoke(this, this.deletePropertyByNameDescriptor, args, methods[3]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * The session is the only argument, so the array has length one.
   */
  public final void firePropertiesChanged(UserSession session)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = session;
      this.remoteRef.invoke(this, this.firePropertiesChangedDescriptor, args, methods[4]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Three overloads share this name; this one sends only the session and uses slot 5.
   */
  public final ConfigurationSet getConfigurationSet(UserSession session)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = session;
      Object result = this.remoteRef.invoke(this, this.getConfigurationSetDescriptor, args, methods[5]);
      return (ConfigurationSet)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Range variant: args holds session, first, second in that order, and slot 6 is used. The Long
   * values go through boxed, so null reaches the remote side unchanged.
   */
  public final ConfigurationSet getConfigurationSet(UserSession session, Long first, Long second)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = session;
      args[1] = first;
      args[2] = second;
      Object result = this.remoteRef.invoke(this, this.getConfigurationSetRangeDescriptor, args, methods[6]);
      return (ConfigurationSet)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Unlike the other business methods this overload sends no session, only the two Long values,
   * and uses slot 7.
   */
  public final ConfigurationSet getConfigurationSet(Long first, Long second)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = first;
      args[1] = second;
      Object result = this.remoteRef.invoke(this, this.getConfigurationSetIdsDescriptor, args, methods[7]);
      return (ConfigurationSet)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Declares only RemoteException, so there is no PlatformException clause; any other checked
   * exception coming back from invoke is wrapped by the last clause.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      // An empty array rather than null is passed for a method with no parameters.
      Object[] args = new Object[0];
      Object result = this.remoteRef.invoke(this, this.getEJBHomeDescriptor, args, methods[8]);
      return (EJBHome)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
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
   * Same shape as getEJBHome, using slot 9 and casting the result to Handle.
   */
  public final Handle getHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      Object result = this.remoteRef.invoke(this, this.getHandleDescriptor, args, methods[9]);
      return (Handle)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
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
   * The cast to Object always succeeds, so whatever invoke returns, including null, is handed back
   * as the primary key.
   */
  public final Object getPrimaryKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      Object result = this.remoteRef.invoke(this, this.getPrimaryKeyDescriptor, args, methods[10]);
      return (Object)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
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
   * Returns an array of DTOs; a remote result of any other type fails at the cast below.
   */
  public final ConfigurationDTO[] getProperties(UserSession session, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = name;
      Object result = this.remoteRef.invoke(this, this.getPropertiesDescriptor, args, methods[11]);
      return (ConfigurationDTO[])result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Takes a LongKey rather than the wider Key type, and sends it in args[1] with slot 12.
   */
  public final ConfigurationDTO[] getPropertiesForApplication(UserSession session, LongKey key)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = key;
      Object result = this.remoteRef.invoke(this, this.getPropertiesForApplicationDescriptor, args, methods[12]);
      return (ConfigurationDTO[])result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * First of three getProperty overloads: session plus LongKey, slot 13, returning one DTO.
   */
  public final ConfigurationDTO getProperty(UserSession session, LongKey key)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = key;
      Object result = this.remoteRef.invoke(this, this.getPropertyByKeyDescriptor, args, methods[13]);
      return (ConfigurationDTO)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Three-argument overload: args holds session, key, name in that order and uses slot 14.
   */
  public final ConfigurationDTO getProperty(UserSession session, LongKey key, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = session;
      args[1] = key;
      args[2] = name;
      Object result = this.remoteRef.invoke(this, this.getPropertyByKeyAndNameDescriptor, args, methods[14]);
      return (ConfigurationDTO)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * This overload returns a String instead of a DTO, and the cast below follows that return type;
   * it uses slot 15.
   */
  public final String getProperty(UserSession session, String name)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = name;
      Object result = this.remoteRef.invoke(this, this.getPropertyByNameDescriptor, args, methods[15]);
      return (String)result; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * The argument is another EJBObject and is sent as the single element of args, so the comparison
   * happens on the remote side.
   */
  public final boolean isIdentical(EJBObject other)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = other;
      Object result = this.remoteRef.invoke(this, this.isIdenticalDescriptor, args, methods[16]);
      // The boxed Boolean from invoke is unwrapped to the primitive return type.
      return ((Boolean)result).booleanValue(); } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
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
   * Declares RemoveException instead of PlatformException, so that is the checked type rethrown
   * unchanged here.
   */
  public final void remove()
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteRef.invoke(this, this.removeDescriptor, args, methods[17]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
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
   * Bulk counterpart of updateProperty: the DTO array travels as one argument and uses slot 18.
   */
  public final void updateProperties(UserSession session, ConfigurationDTO[] dtos)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = dtos;
      this.remoteRef.invoke(this, this.updatePropertiesDescriptor, args, methods[18]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Single-DTO update using slot 19, the last slot filled by ensureInitialized.
   */
  public final void updateProperty(UserSession session, ConfigurationDTO dto)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = session;
      args[1] = dto;
      this.remoteRef.invoke(this, this.updatePropertyDescriptor, args, methods[19]);
      return; } catch (Error e) {
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
