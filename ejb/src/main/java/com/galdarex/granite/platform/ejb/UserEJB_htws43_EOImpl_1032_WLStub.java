/*
 * Client-side proxy for the User remote interface and the standard EJBObject methods. Each method
 * packs its arguments into an Object array and forwards them through the shared RemoteReference,
 * together with a per-method descriptor and the matching Method from the static methods array,
 * then casts the reply back to the declared type. The descriptors and methods are static and are
 * built once by ensureInitialized, which the constructor calls, so every stub instance uses the
 * set built from the first StubInfo it saw. Error, RuntimeException, RemoteException and each
 * method's declared checked exception are rethrown unchanged. Any other Throwable is wrapped in a
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class UserEJB_htws43_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, User, EJBObject {
  /**
   * Each descriptor is tied to one slot of methods by initMD0, and each call passes that same slot
   * to invoke, so a descriptor and its Method index must stay paired.
   */
  static private RuntimeMethodDescriptor changePasswordByIdDescriptor;

  static private RuntimeMethodDescriptor changePasswordDescriptor;

  static private RuntimeMethodDescriptor deleteUserDescriptor;

  static private RuntimeMethodDescriptor getAllUsersDescriptor;

  static private RuntimeMethodDescriptor getEJBHomeDescriptor;

  static private RuntimeMethodDescriptor getHandleDescriptor;

  static private RuntimeMethodDescriptor getPrimaryKeyDescriptor;

  static private RuntimeMethodDescriptor getUserDescriptor;

  static private RuntimeMethodDescriptor getUsersDescriptor;

  static private RuntimeMethodDescriptor insertUserDescriptor;

  static private RuntimeMethodDescriptor isIdenticalDescriptor;

  static private RuntimeMethodDescriptor removeDescriptor;

  static private RuntimeMethodDescriptor updateUserDescriptor;

  /**
   * Becomes true only after all thirteen descriptors are assigned; ensureInitialized checks it
   * under the class lock.
   */
  static private boolean initialized;
  /**
   * Filled from the StubInfo interfaces, and its order decides which Method each descriptor wraps:
   * index 0 is used by the four-argument changePassword and index 12 by updateUser.
   */
  static private Method[] methods;
  /**
   * Cached Class of the User interface, loaded on first use inside initMD0 and then reused by
   * every later descriptor.
   */
  static private Class userClass;
  // ---------------- Remote Interface methods ------------------
  static private void initMD0(final StubInfo stubinfo) {
    // Every descriptor below reads a fixed index of this array, so the array needs at least
    // thirteen entries, in the order the calling methods expect; fewer entries throw
    // ArrayIndexOutOfBoundsException before initialized is set.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());;
    // The conditional loads User only while userClass is null, so only this first line triggers
    // loadClass. The timeout comes from the StubInfo per Method, and the object ID from this
    // StubInfo's remote reference is fixed into the descriptor.
    changePasswordByIdDescriptor = new MethodDescriptor(methods[0],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[0]),stubinfo.getRemoteRef().getObjectID());;
    changePasswordDescriptor = new MethodDescriptor(methods[1],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[1]),stubinfo.getRemoteRef().getObjectID());;
    deleteUserDescriptor = new MethodDescriptor(methods[2],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[2]),stubinfo.getRemoteRef().getObjectID());;
    getAllUsersDescriptor = new MethodDescriptor(methods[3],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[3]),stubinfo.getRemoteRef().getObjectID());;
    getEJBHomeDescriptor = new MethodDescriptor(methods[4],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[4]),stubinfo.getRemoteRef().getObjectID());;
    getHandleDescriptor = new MethodDescriptor(methods[5],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[5]),stubinfo.getRemoteRef().getObjectID());;
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[6],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[6]),stubinfo.getRemoteRef().getObjectID());;
    getUserDescriptor = new MethodDescriptor(methods[7],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[7]),stubinfo.getRemoteRef().getObjectID());;
    getUsersDescriptor = new MethodDescriptor(methods[8],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[8]),stubinfo.getRemoteRef().getObjectID());;
    insertUserDescriptor = new MethodDescriptor(methods[9],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[9]),stubinfo.getRemoteRef().getObjectID());;
    isIdenticalDescriptor = new MethodDescriptor(methods[10],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[10]),stubinfo.getRemoteRef().getObjectID());;
    removeDescriptor = new MethodDescriptor(methods[11],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[11]),stubinfo.getRemoteRef().getObjectID());;
    updateUserDescriptor = new MethodDescriptor(methods[12],userClass==null?(userClass = loadClass("com.galdarex.granite.platform.ejb.User")):userClass,false,true,false,true,stubinfo.getTimeOut(methods[12]),stubinfo.getRemoteRef().getObjectID());;
    // If anything above throws, for example a NoClassDefFoundError from loadClass, this line is
    // not reached and the next constructor call runs initMD0 again.
    initialized = true;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, which is unchecked, so
   * loadClass can sit inside the conditional expressions of initMD0 with no throws clause.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch(ClassNotFoundException ce){
      throw new NoClassDefFoundError(ce.getMessage());
    }
  }
  /**
   * The four-argument overload uses changePasswordByIdDescriptor and methods[0]; the order of
   * params must match the parameter order of the remote method.
   */
  final public void changePassword(com.galdarex.granite.platform.session.UserSession session,java.lang.Long newUser,java.lang.String password,java.lang.String newPassword) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[4];
      params[0] = session;
      params[1] = newUser;
      params[2] = password;
      params[3] = newPassword;
       // For a void method the value returned by invoke is ignored; only a thrown exception
       // reaches the caller.
       try{ remoteRef.invoke(null, changePasswordByIdDescriptor, params, methods[0]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
  }

  /**
   * The two-argument overload goes through its own descriptor and methods[1], so the two overloads
   * never share a slot.
   */
  final public void changePassword(com.galdarex.granite.platform.session.UserSession session,java.lang.String password) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[2];
      params[0] = session;
      params[1] = password;
       try{ remoteRef.invoke(null, changePasswordDescriptor, params, methods[1]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
  }

  /**
   * The session is always params[0], ahead of the key, in this and every User business method.
   */
  final public void deleteUser(com.galdarex.granite.platform.session.UserSession session,com.galdarex.granite.platform.persistence.key.LongKey userKey) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[2];
      params[0] = session;
      params[1] = userKey;
       try{ remoteRef.invoke(null, deleteUserDescriptor, params, methods[2]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
  }

  /**
   * A null reply passes the array cast and is returned as null. A reply of any other type fails
   * the cast with ClassCastException, which the RuntimeException clause rethrows.
   */
  final public com.galdarex.granite.platform.dto.UserDTO[] getAllUsers(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[1];
      params[0] = session;
      com.galdarex.granite.platform.dto.UserDTO[] retValue =  null;
 try{ retValue = (com.galdarex.granite.platform.dto.UserDTO[])remoteRef.invoke(null, getAllUsersDescriptor, params, methods[3]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * EJBObject methods take no arguments, so an empty array is sent; their catch lists lack
   * PlatformException because they do not declare it.
   */
  final public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
      Object[] params = new Object[0];
      javax.ejb.EJBHome retValue =  null;
 try{ retValue = (javax.ejb.EJBHome)remoteRef.invoke(null, getEJBHomeDescriptor, params, methods[4]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  final public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
      Object[] params = new Object[0];
      javax.ejb.Handle retValue =  null;
 try{ retValue = (javax.ejb.Handle)remoteRef.invoke(null, getHandleDescriptor, params, methods[5]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * The cast to Object cannot fail, so whatever the server sends comes back as the key.
   */
  final public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
      Object[] params = new Object[0];
      java.lang.Object retValue =  null;
 try{ retValue = (java.lang.Object)remoteRef.invoke(null, getPrimaryKeyDescriptor, params, methods[6]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * Same two-argument shape as deleteUser, but the reply is cast to a single UserDTO.
   */
  final public com.galdarex.granite.platform.dto.UserDTO getUser(com.galdarex.granite.platform.session.UserSession session,com.galdarex.granite.platform.persistence.key.LongKey userKey) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[2];
      params[0] = session;
      params[1] = userKey;
      com.galdarex.granite.platform.dto.UserDTO retValue =  null;
 try{ retValue = (com.galdarex.granite.platform.dto.UserDTO)remoteRef.invoke(null, getUserDescriptor, params, methods[7]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * The userDTO argument is sent as-is next to the session, and the reply is cast to an array as
   * in getAllUsers.
   */
  final public com.galdarex.granite.platform.dto.UserDTO[] getUsers(com.galdarex.granite.platform.session.UserSession session,com.galdarex.granite.platform.dto.UserDTO userDTO) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[2];
      params[0] = session;
      params[1] = userDTO;
      com.galdarex.granite.platform.dto.UserDTO[] retValue =  null;
 try{ retValue = (com.galdarex.granite.platform.dto.UserDTO[])remoteRef.invoke(null, getUsersDescriptor, params, methods[8]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * The key returned by the server becomes the return value; a null reply yields null.
   */
  final public com.galdarex.granite.platform.persistence.key.LongKey insertUser(com.galdarex.granite.platform.session.UserSession session,com.galdarex.granite.platform.dto.UserDTO userDTO) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[2];
      params[0] = session;
      params[1] = userDTO;
      com.galdarex.granite.platform.persistence.key.LongKey retValue =  null;
 try{ retValue = (com.galdarex.granite.platform.persistence.key.LongKey)remoteRef.invoke(null, insertUserDescriptor, params, methods[9]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * The reply is unboxed from Boolean; a null reply throws NullPointerException inside the try,
   * and the RuntimeException clause rethrows it unchanged.
   */
  final public boolean isIdentical(javax.ejb.EJBObject ejbObject) throws java.rmi.RemoteException {
      Object[] params = new Object[1];
      params[0] = ejbObject;
      boolean retValue = false ;
 try{ retValue = ((Boolean)remoteRef.invoke(null, isIdenticalDescriptor, params, methods[10])).booleanValue();
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
      return retValue;
  }

  /**
   * Here RemoveException takes the place PlatformException has in the business methods, so it
   * reaches the caller unwrapped instead of being wrapped as an unexpected exception.
   */
  final public void remove() throws java.rmi.RemoteException,javax.ejb.RemoveException {
      Object[] params = new Object[0];
       try{ remoteRef.invoke(null, removeDescriptor, params, methods[11]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(javax.ejb.RemoveException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
  }

  /**
   * Same argument layout as insertUser, but void, so nothing is returned from the server reply.
   */
  final public void updateUser(com.galdarex.granite.platform.session.UserSession session,com.galdarex.granite.platform.dto.UserDTO userDTO) throws java.rmi.RemoteException,com.galdarex.granite.platform.exceptions.PlatformException {
      Object[] params = new Object[2];
      params[0] = session;
      params[1] = userDTO;
       try{ remoteRef.invoke(null, updateUserDescriptor, params, methods[12]);
} catch(java.lang.Error ex) {throw ex;} 
    catch(java.lang.RuntimeException ex) {throw ex;} 
    catch(java.rmi.RemoteException ex) {throw ex;} 
    catch(com.galdarex.granite.platform.exceptions.PlatformException ex) {throw ex;} 
    catch(java.lang.Throwable ex) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex); }
;
  }
  // ---------------- Stub methods method ------------------
  public UserEJB_htws43_EOImpl_1032_WLStub(final StubInfo stubinfo) {
    // The StubInfo is also handed to the Stub superclass.
    super(stubinfo);
    this.stubinfo = stubinfo;
    // Taken from the same StubInfo whose object ID went into the descriptors when this is the
    // first stub built.
    remoteRef = this.stubinfo.getRemoteRef();
    // Runs after both final fields are set; because descriptors are static, only the first
    // construction builds them, and later constructions just see initialized as true.
    ensureInitialized(this.stubinfo);
  }

  /**
   * Returns the exact StubInfo passed to the constructor.
   */
  final public StubInfo getStubInfo() {
    return this.stubinfo;
  }

  /**
   * The class lock ensures that a stub built on another thread waits until initMD0 finishes, and
   * that only the first caller's StubInfo is used.
   */
  static synchronized private void ensureInitialized(final StubInfo stubinfo) {
    if (initialized) return;
    initMD0(stubinfo);
  }
  final private StubInfo stubinfo;
  /**
   * Every proxied call goes through this one reference, set once in the constructor.
   */
  final private RemoteReference remoteRef;
}
