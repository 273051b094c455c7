/*
 * Client-side proxy for the User remote interface and the EJBObject contract. Each business or
 * lifecycle call packs its arguments into an Object array and passes it to the RemoteReference
 * taken from the StubInfo, along with a prebuilt method descriptor and the matching reflected
 * Method. The descriptors and the Method array are static and shared by every instance; the
 * constructor fills them on first use, so a stub must be constructed before any call can run.
 * Return values arrive as Object and are cast to the declared type, and exceptions are sorted so
 * that only declared or unchecked types reach the caller.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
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
 * Implements both User and EJBObject, so one instance can be used wherever either type is
 * expected; the Stub superclass receives the same StubInfo.
 */
public final class UserEJB_htws43_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf, User, EJBObject
{
   /**
    * Target of every invoke call; it is fixed at construction, so a stub always talks to the same
    * remote object.
    */
   private final RemoteReference remoteRef;
   private final StubInfo stubinfo;

  /**
   * Returns the StubInfo given to the constructor, as StubInfoIntf requires.
   */
  public StubInfo getStubInfo() {
    return stubinfo;
  }

   public UserEJB_htws43_EOImpl_IIOP_WLStub(StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Only the first construction builds the descriptors; later ones return at once and reuse the
    // timeouts and object ID taken from that first StubInfo.
    ensureInitialized(this.stubinfo);
  }
  /**
   * Read and written only inside the synchronized ensureInitialized, so the class lock guards it;
   * once true it is never reset.
   */
  private static boolean initialized = false;
  /**
   * Descriptor mdN pairs with methods[N], and each stub method passes both with the same index to
   * invoke, so each index must match the method that uses it.
   */
  private static RuntimeMethodDescriptor md0;
  private static RuntimeMethodDescriptor md1;
  private static RuntimeMethodDescriptor md2;
  private static RuntimeMethodDescriptor md3;
  private static RuntimeMethodDescriptor md4;
  private static RuntimeMethodDescriptor md5;
  private static RuntimeMethodDescriptor md6;
  private static RuntimeMethodDescriptor md7;
  private static RuntimeMethodDescriptor md8;
  private static RuntimeMethodDescriptor md9;
  private static RuntimeMethodDescriptor md10;
  private static RuntimeMethodDescriptor md11;
  private static RuntimeMethodDescriptor md12;
  /**
   * Must hold at least thirteen entries, because indexes 0 to 12 are read directly; fewer would
   * throw ArrayIndexOutOfBoundsException during the first construction.
   */
  private static Method[] methods;

  // Builds the shared method descriptors once, on first stub creation.
  private static synchronized void ensureInitialized(StubInfo stubinfo)
  {
    if(initialized) {
      return;
    }
    // Each descriptor gets the reflected method, the User class, four fixed flags, that method's
    // own timeout from the StubInfo and the remote object's ID.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    // The conditional loads User into userClass once; every later descriptor finds it set and
    // reuses it.
    md0 = new MethodDescriptor(methods[0], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[0]),stubinfo.getRemoteRef().getObjectID());
    md1 = new MethodDescriptor(methods[1], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[1]),stubinfo.getRemoteRef().getObjectID());
    md2 = new MethodDescriptor(methods[2], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[2]),stubinfo.getRemoteRef().getObjectID());
    md3 = new MethodDescriptor(methods[3], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[3]),stubinfo.getRemoteRef().getObjectID());
    md4 = new MethodDescriptor(methods[4], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[4]),stubinfo.getRemoteRef().getObjectID());
    md5 = new MethodDescriptor(methods[5], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[5]),stubinfo.getRemoteRef().getObjectID());
    md6 = new MethodDescriptor(methods[6], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[6]),stubinfo.getRemoteRef().getObjectID());
    md7 = new MethodDescriptor(methods[7], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[7]),stubinfo.getRemoteRef().getObjectID());
    md8 = new MethodDescriptor(methods[8], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[8]),stubinfo.getRemoteRef().getObjectID());
    md9 = new MethodDescriptor(methods[9], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[9]),stubinfo.getRemoteRef().getObjectID());
    md10 = new MethodDescriptor(methods[10], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[10]),stubinfo.getRemoteRef().getObjectID());
    md11 = new MethodDescriptor(methods[11], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[11]),stubinfo.getRemoteRef().getObjectID());
    md12 = new MethodDescriptor(methods[12], (userClass == null ? (userClass = loadClass("com.galdarex.granite.platform.ejb.User")) : userClass),false,true,false,true,stubinfo.getTimeOut(methods[12]),stubinfo.getRemoteRef().getObjectID());
    // Set only after all thirteen descriptors exist, so a failure above leaves it false and the
    // next construction retries from the start.
    initialized = true;
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it needs
   * no throws clause; the message is kept but not the original exception as a cause.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
   /**
    * Sends the four arguments in declaration order as one array through md0 and methods[0]; there
    * is no result, so the value returned by invoke is dropped.
    */
   public final void changePassword(UserSession param0,Long param1,String param2,String param3)  throws RemoteException, PlatformException
   {
   // Error, RuntimeException, RemoteException and PlatformException are rethrown unchanged. Any
   // other Throwable, such as an undeclared checked exception, is wrapped in the unchecked
   // RemoteRuntimeException so the method signature still holds. The catch order matters, because
   // Throwable last would otherwise absorb the specific cases.
   try
   {
      Object[] params = new Object[4];
      params[0] = param0;
      params[1] = param1;
      params[2] = param2;
      params[3] = param3;
      this.remoteRef.invoke(null,md0,params,methods[0]);
      return;
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      // Passes t as the cause, so callers can still reach the underlying failure.
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    /**
     * Two-argument overload dispatched through md1 and methods[1]; the two changePassword
     * overloads differ only in these indexes and their array sizes.
     */
    public final void changePassword(UserSession param0,String param1)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      this.remoteRef.invoke(null,md1,params,methods[1]);
      return;
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    /**
     * Same pattern with a LongKey argument; a normal return means the call completed without an
     * exception.
     */
    public final void deleteUser(UserSession param0,LongKey param1)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      this.remoteRef.invoke(null,md2,params,methods[2]);
      return;
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    public final UserDTO[] getAllUsers(UserSession param0)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[1];
      params[0] = param0;
      // The cast relies on the remote side returning a UserDTO array; a null result passes the
      // cast unchanged.
      return (UserDTO[])this.remoteRef.invoke(null,md3,params,methods[3]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    /**
     * EJBObject methods use the same remote reference as the business methods; because they
     * declare no PlatformException, they need one catch fewer.
     */
    public final EJBHome getEJBHome()  throws RemoteException
   {
   try
   {
      // A zero-length array is still sent, so invoke always receives a non-null parameter array.
      Object[] params = new Object[0];
      return (EJBHome)this.remoteRef.invoke(null,md4,params,methods[4]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    public final Handle getHandle()  throws RemoteException
   {
   try
   {
      Object[] params = new Object[0];
      return (Handle)this.remoteRef.invoke(null,md5,params,methods[5]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    /**
     * The cast to Object has no effect; the key comes back as whatever type the remote side sent.
     */
    public final Object getPrimaryKey()  throws RemoteException
   {
   try
   {
      Object[] params = new Object[0];
      return (Object)this.remoteRef.invoke(null,md6,params,methods[6]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    public final UserDTO getUser(UserSession param0,LongKey param1)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      // One UserDTO comes back for the given session and key; this stub does no lookup itself.
      return (UserDTO)this.remoteRef.invoke(null,md7,params,methods[7]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    /**
     * Both the session and the UserDTO argument go across unchanged; any selection based on the
     * DTO happens on the remote side.
     */
    public final UserDTO[] getUsers(UserSession param0,UserDTO param1)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      return (UserDTO[])this.remoteRef.invoke(null,md8,params,methods[8]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    public final LongKey insertUser(UserSession param0,UserDTO param1)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      // The returned LongKey is produced remotely and passed back as is.
      return (LongKey)this.remoteRef.invoke(null,md9,params,methods[9]);
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    public final boolean isIdentical(EJBObject param0)  throws RemoteException
   {
   try
   {
      Object[] params = new Object[1];
      params[0] = param0;
      // The boolean result travels boxed as a Boolean and is unboxed here before it is returned.
      return ((Boolean)this.remoteRef.invoke(null,md10,params,methods[10])).booleanValue();
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    /**
     * Declares RemoveException instead of PlatformException, so RemoveException is the checked
     * type let through here.
     */
    public final void remove()  throws RemoteException, RemoveException
   {
   try
   {
      Object[] params = new Object[0];
      this.remoteRef.invoke(null,md11,params,methods[11]);
      return;
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(RemoveException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
    public final void updateUser(UserSession param0,UserDTO param1)  throws RemoteException, PlatformException
   {
   try
   {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      // Uses the last descriptor and method index, 12, which is the highest index that
      // ensureInitialized fills.
      this.remoteRef.invoke(null,md12,params,methods[12]);
      return;
   }
   catch(Error e)
   {
      throw e;
   }
   catch(RuntimeException e)
   {
      throw e;
   }
   catch(RemoteException e)
   {
      throw e;
   }
   catch(PlatformException e)
   {
      throw e;
   }
   catch(Throwable t)
   {
      throw new RemoteRuntimeException("Unexpected Exception", t);
   }
   }
   /**
    * Cache for the User class, filled on first use inside ensureInitialized; as a static field it
    * starts as null before any code runs, even though it is declared last.
    */
   private static java.lang.Class userClass;
}
