/*
 * Client-side proxy that turns each call on the Localization remote interface, including the
 * standard EJBObject methods, into a WebLogic RMI request through a RemoteReference. On first
 * construction, a shared static set of method descriptors is built from the StubInfo, one per
 * remote method. After that, every proxy method packs its arguments into an Object array in
 * declared parameter order. It passes that array, its descriptor and the matching reflected Method
 * to remoteRef.invoke, then casts the reply. Exceptions come back as the declared types or as an
 * unchecked RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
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

public final class LocalizationEJB_56la7h_EOImpl_IIOP_WLStub
  extends Stub
  implements StubInfoIntf, Localization, EJBObject
{
  /**
   * Set as the last step of ensureInitialized, so a failure partway through leaves it false and
   * the next constructor retries the whole setup; it is read and written only under that method's
   * class lock.
   */
  private static boolean initialized;
  /**
   * Lazily filled cache of the Localization interface Class, used as the declaring type for every
   * descriptor.
   */
  private static Class class$com$galdarex$granite$platform$ejb$Localization;
  /**
   * Remote methods of the StubInfo's interfaces; each proxy method hands methods[i] to invoke, so
   * index i must name the same method as the descriptor beside it and as case i in the skeleton's
   * dispatch switch.
   */
  private static Method[] methods;
  /**
   * The descriptors are static and built once, so every instance of this stub shares them
   * regardless of which StubInfo it was created with.
   */
  private static RuntimeMethodDescriptor clearApplicationMessagesDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getLocalizedMessageDescriptor;
  private static RuntimeMethodDescriptor getLocalizedMessageStringDescriptor;
  private static RuntimeMethodDescriptor getLocalizedMessagesDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  /**
   * Taken from stubinfo in the constructor; all nine remote calls go through its invoke method.
   */
  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;
  
  public LocalizationEJB_56la7h_EOImpl_IIOP_WLStub(StubInfo stubinfo)
  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Runs after remoteRef is set so that no business method can be reached before the shared
    // descriptors exist; only the first stub constructed actually builds them.
    ensureInitialized(this.stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }
  
  /**
   * Synchronized on the class, so concurrent first constructions build the descriptors once; later
   * calls return at the flag check.
   */
  private static synchronized void ensureInitialized(StubInfo info)
  {
    if (initialized) {
      return;
    }
    // The descriptor assignments below take methods[0] to methods[8] positionally, so a change to
    // the remote interface that reorders or adds methods shifts every pairing.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    // Each descriptor records that method's timeout and the remote object ID of the StubInfo
    // passed in, so values from the first stub's StubInfo are the ones every later stub reuses.
    clearApplicationMessagesDescriptor = new MethodDescriptor(methods[0], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    getEJBHomeDescriptor = new MethodDescriptor(methods[1], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    getHandleDescriptor = new MethodDescriptor(methods[2], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    getLocalizedMessageDescriptor = new MethodDescriptor(methods[3], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    getLocalizedMessageStringDescriptor = new MethodDescriptor(methods[4], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    getLocalizedMessagesDescriptor = new MethodDescriptor(methods[5], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[6], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    isIdenticalDescriptor = new MethodDescriptor(methods[7], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
    if (class$com$galdarex$granite$platform$ejb$Localization == null) {
      class$com$galdarex$granite$platform$ejb$Localization = class$("com.galdarex.granite.platform.ejb.Localization");
    }
    removeDescriptor = new MethodDescriptor(methods[8], class$com$galdarex$granite$platform$ejb$Localization, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
    // Marked only after all nine descriptors are assigned, so no instance sees a partly filled
    // set.
    initialized = true;
  }
  
  /**
   * Resolves a class by name for the lazily filled Class fields, with the caller's null check
   * making each lookup happen once in the normal case.
   */
  static Class class$(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked ClassNotFoundException into an Error, so a missing interface class
      // surfaces from the constructor instead of being a declared exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Sends the session as the only argument; the remote call has no return value, so the reply from
   * invoke is ignored.
   */
  public final void clearApplicationMessages(UserSession session)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = session;
      // The method object must be methods[0], matching clearApplicationMessagesDescriptor and
      // skeleton case 0.
      this.remoteRef.invoke(null, clearApplicationMessagesDescriptor, args, methods[0]);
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
    catch (PlatformException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // Any throwable not declared by this method and not already unchecked is wrapped, so callers
      // see only RemoteException, PlatformException or unchecked exceptions.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Takes no arguments, so an empty array is sent; the reply is cast to EJBHome.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (EJBHome)this.remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[1]);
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
   * Same pattern as getEJBHome, with the reply cast to Handle.
   */
  public final Handle getHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Handle)this.remoteRef.invoke(null, getHandleDescriptor, args, methods[2]);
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
   * Packs session, text1, text2 and params in that order; the skeleton reads them back in exactly
   * this order, so both sides must change together.
   */
  public final LocalizedMessage getLocalizedMessage(UserSession session, String text1, String text2, Object[] params)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = session;
      args[1] = text1;
      args[2] = text2;
      args[3] = params;
      // A reply that is not a LocalizedMessage fails this cast with a ClassCastException, which
      // the RuntimeException clause rethrows unchanged.
      return (LocalizedMessage)this.remoteRef.invoke(null, getLocalizedMessageDescriptor, args, methods[3]);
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
   * Same four arguments in the same order as getLocalizedMessage, but dispatched as methods[4],
   * with the reply cast to String.
   */
  public final String getLocalizedMessageString(UserSession session, String text1, String text2, Object[] params)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = session;
      args[1] = text1;
      args[2] = text2;
      args[3] = params;
      return (String)this.remoteRef.invoke(null, getLocalizedMessageStringDescriptor, args, methods[4]);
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
   * Sends only the session; the reply is cast to a LocalizedMessage array.
   */
  public final LocalizedMessage[] getLocalizedMessages(UserSession session)
    throws RemoteException, PlatformException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = session;
      return (LocalizedMessage[])this.remoteRef.invoke(null, getLocalizedMessagesDescriptor, args, methods[5]);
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
   * No arguments; the reply is returned as a plain Object.
   */
  public final Object getPrimaryKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Object)this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[6]);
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
   * The reply is expected as a Boolean and unboxed to the primitive result.
   */
  public final boolean isIdentical(EJBObject object)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = object;
      return ((Boolean)this.remoteRef.invoke(null, isIdenticalDescriptor, args, methods[7])).booleanValue();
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
   * No arguments and no return value; RemoveException from the remote side is passed through as
   * declared, unlike other checked exceptions.
   */
  public final void remove()
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteRef.invoke(null, removeDescriptor, args, methods[8]);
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
}
