/*
 * Client-side RMI stub for the Utils remote home: each home method packs its arguments into an
 * Object array and hands them to the shared RemoteReference along with a prebuilt
 * RuntimeMethodDescriptor and the matching Method. The descriptors and the Method array are
 * static, so every stub instance shares them; the first constructor call builds them in
 * ensureInitialized, and later instances find them ready. Each method rethrows Errors,
 * RuntimeExceptions and its declared checked exceptions unchanged, and wraps any other Throwable
 * in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.Handle;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;

/**
 * RMI stub for the Utils remote home.
 *
 */
@SuppressWarnings("rawtypes")
public final class UtilsEJB_89elw5_HomeImpl_1032_WLStub
	extends weblogic.rmi.internal.Stub
	 implements
                    StubInfoIntf
                    , UtilsHome
, javax.ejb.EJBHome
, weblogic.ejb20.interfaces.RemoteHome{

  // ------------------- Cached stub state ---------------------

  private final StubInfo stubinfo;
  /**
   * Taken from the StubInfo in the constructor; every remote method below calls invoke on it.
   */
  private final RemoteReference remoteReference;

  /**
   * One descriptor per remote home method; each is built from the entry of the methods array at a
   * fixed index and must be passed to invoke together with that same entry.
   */
  static private RuntimeMethodDescriptor
      allocateEJBObjectDescriptor,
      allocateEJBObjectObjectDescriptor,

      createDescriptor,
      getEJBMetaDataDescriptor,
      getHomeHandleDescriptor,
      getIsIdenticalKeyDescriptor,
      removeObjectDescriptor,
      removeHandleDescriptor,
      undeployDescriptor,
      usesBeanManagedTxDescriptor
;
  /**
   * Loaded on first use by the conditional expressions in ensureInitialized, so Class.forName runs
   * once rather than ten times.
   */
  static private Class utilsHomeClass = null;
  /**
   * Filled once from the StubInfo's interfaces; the indexes 0 to 9 used throughout this class
   * assume the order this array comes back in.
   */
  static private Method[] methods = null;
  /**
   * Guarded by the class lock in ensureInitialized; once true, the static descriptors are never
   * rebuilt.
   */
  static private boolean initialized = false;


  /**
   * Constructor for WebLogic generated remote home
   *
   * @param stubinfo the stub information
   *
   */
  public UtilsEJB_89elw5_HomeImpl_1032_WLStub(StubInfo stubinfo) {

	super(stubinfo);

    this.stubinfo = stubinfo;
    // Cached so each remote call skips fetching the reference from the StubInfo again.
    this.remoteReference = this.stubinfo.getRemoteRef();

    // Only the first stub to get here supplies the timeouts and object ID baked into the shared
    // descriptors; later stubs reuse them whatever their own StubInfo holds.
    ensureInitialized(this.stubinfo);
  }

  /**
   * Get the StubInfo for this object
   *
   */
  public StubInfo getStubInfo() {
    return this.stubinfo;
  }

  // Builds the shared descriptors once, indexed like the remote methods array.
  static private synchronized void ensureInitialized(StubInfo stubinfo) {
	// Being synchronized and static, concurrent first constructions wait here, and only one of
	// them builds the descriptors.
	if (initialized) {
		return;
	}

	// If this array has fewer than ten entries, the indexed lookups below throw
	// ArrayIndexOutOfBoundsException and initialized stays false.
	methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

	// Each descriptor gets its Method, the UtilsHome class, the same four boolean flags, the
	// per-method timeout and the remote object's ID; the ten blocks that follow differ only in the
	// index.
	allocateEJBObjectDescriptor = new MethodDescriptor(
	    methods[0],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[0]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	// Index 1 is the one-argument allocateEJBObject, paired with methods[1] in that method's
	// invoke call.
	allocateEJBObjectObjectDescriptor = new MethodDescriptor(
	    methods[1],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[1]),
	   	   	   stubinfo.getRemoteRef().getObjectID());

	createDescriptor = new MethodDescriptor(
	    methods[2],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[2]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	getEJBMetaDataDescriptor = new MethodDescriptor(
	    methods[3],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[3]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	getHomeHandleDescriptor = new MethodDescriptor(
	    methods[4],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[4]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	getIsIdenticalKeyDescriptor = new MethodDescriptor(
	    methods[5],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[5]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	removeObjectDescriptor = new MethodDescriptor(
	    methods[6],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[6]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	removeHandleDescriptor = new MethodDescriptor(
	    methods[7],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[7]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	undeployDescriptor = new MethodDescriptor(
	    methods[8],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[8]),
	   	   	   stubinfo.getRemoteRef().getObjectID());
	// Index 9 is used by usesBeanManagedTx even though its method is defined third in this class;
	// the pairing is by index, not by position in the source.
	usesBeanManagedTxDescriptor = new MethodDescriptor(
	    methods[9],
	    	(utilsHomeClass == null ? (utilsHomeClass = classForName("com.galdarex.granite.platform.ejb.UtilsHome"))
	    			: utilsHomeClass),
	    	false, true, false, true,
	    stubinfo.getTimeOut(methods[9]),
	   	   	   stubinfo.getRemoteRef().getObjectID());

    // Set last, so a failure partway through leaves the flag false and the next constructor tries
    // the whole build again.
    initialized = true;
  }

  static Class classForName(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException cnfe) {
		// ClassNotFoundException is checked, so it is turned into an Error; this lets classForName
		// run inside ensureInitialized, which declares no checked exceptions.
		throw new NoClassDefFoundError(cnfe.getMessage());
	}
  }
  // ------------------- Remote stub methods ---------------------

  public final javax.ejb.EJBObject allocateEJBObject()  throws java.rmi.RemoteException {
    try {

      // Methods with no parameters still send an empty array rather than null.
      Object[] args = new Object[0];
      return (javax.ejb.EJBObject) remoteReference.invoke(null, allocateEJBObjectDescriptor, args, methods[0]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      // Any checked exception this method does not declare, surfaced from invoke, ends here;
      // wrapping it in a RemoteRuntimeException keeps the method within its throws clause.
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }


  public final javax.ejb.EJBObject allocateEJBObject(java.lang.Object arg0)  throws java.rmi.RemoteException {
    try {

      // The argument goes through as is, so a null arg0 is sent as a null element.
      Object[] args = new Object[1];
      args[0] = arg0;
      return (javax.ejb.EJBObject) remoteReference.invoke(null, allocateEJBObjectObjectDescriptor, args, methods[1]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final boolean usesBeanManagedTx()  throws java.rmi.RemoteException {
    try {

      Object[] args = new Object[0];
      // The reply comes back as an Object, is cast to Boolean and then unboxed; a null reply
      // raises NullPointerException, which the RuntimeException branch rethrows.
      return ((Boolean) remoteReference.invoke(null, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue(); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

  public final java.lang.String getIsIdenticalKey()
      throws java.rmi.RemoteException {
    try {

      Object[] args = new Object[0];
      return (java.lang.String) remoteReference.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }
  public final Utils create()
      throws CreateException, java.rmi.RemoteException {
    try {

      Object[] args = new Object[0];
      return (Utils) remoteReference.invoke(null, createDescriptor, args, methods[2]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (CreateException ce) {
      // CreateException is declared by create, so it reaches the caller unwrapped instead of
      // falling through to the Throwable branch.
      throw ce;      
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }
  public final void undeploy()
      throws java.rmi.RemoteException {
    try {

      Object[] args = new Object[0];
      // The reply is dropped because undeploy returns nothing; only the exceptions from invoke
      // matter.
      remoteReference.invoke(null, undeployDescriptor, args, methods[8]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }
  public final void remove(Handle h)
      throws java.rmi.RemoteException, javax.ejb.RemoveException {
    try {

      Object[] args = new Object[1];
      // Passed with removeHandleDescriptor and methods[7], so it is kept apart from
      // remove(Object), which uses index 6.
      args[0] = h;
      remoteReference.invoke(null, removeHandleDescriptor, args, methods[7]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (javax.ejb.RemoveException re) {
      // RemoveException is declared by both remove overloads and so is rethrown as is; catching
      // Throwable after it is the only thing stopping it from being wrapped.
      throw re;      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }
  public final void remove(java.lang.Object pk)
      throws java.rmi.RemoteException, javax.ejb.RemoveException {
    try {

      Object[] args = new Object[1];
      args[0] = pk;
      // The primary key goes out with removeObjectDescriptor and methods[6], the pair for the
      // Object overload.
      remoteReference.invoke(null, removeObjectDescriptor, args, methods[6]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (javax.ejb.RemoveException re) {
      throw re;      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }
  public final javax.ejb.HomeHandle getHomeHandle()
      throws java.rmi.RemoteException {
    try {

      Object[] args = new Object[0];
      // The cast assumes the server sends back a HomeHandle; any other type fails with
      // ClassCastException, which the RuntimeException branch rethrows.
      return (javax.ejb.HomeHandle) remoteReference.invoke(null, getHomeHandleDescriptor, args, methods[4]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }
  public final javax.ejb.EJBMetaData getEJBMetaData()
      throws java.rmi.RemoteException {
    try {

      Object[] args = new Object[0];
      // Uses the descriptor and Method at index 3, the same pair built by getEJBMetaDataDescriptor
      // in ensureInitialized.
      return (javax.ejb.EJBMetaData) remoteReference.invoke(null, getEJBMetaDataDescriptor, args, methods[3]); 

    } catch (Error e) {
      throw e;
    } catch (RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
      
    } catch (Throwable t) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
    }
  }

}
