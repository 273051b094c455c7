/*
 * Client-side proxy for the Metadata home: each home method packs its arguments into an Object
 * array and sends them through the RemoteReference taken from the StubInfo, together with a
 * per-method RuntimeMethodDescriptor and the matching reflected Method. The method array and the
 * descriptors are static and shared by every instance. The constructor calls ensureInitialized,
 * which builds them once under the class lock, so a constructed stub always finds them ready. Each
 * method lets Errors, RuntimeExceptions and its declared checked exceptions through unchanged and
 * wraps any other Throwable in the unchecked RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class MetadataEJB_3kp8vh_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, MetadataHome, EJBHome, RemoteHome {
	private final StubInfo stubinfo;

	private final RemoteReference remoteRef;

	/**
	 * Read and written only inside the synchronized ensureInitialized, and set only after all ten
	 * descriptors exist.
	 */
	private static boolean initialized = false;

	/**
	 * Remote interface methods in the order Utilities.getRemoteRMIMethods returns them; every
	 * descriptor and every invoke call picks its entry by a fixed index, so index 2 must be create
	 * and index 9 usesBeanManagedTx, or descriptors get paired with the wrong methods.
	 */
	private static Method[] methods;

	private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;

	private static RuntimeMethodDescriptor allocateEJBObjectWithPkDescriptor;

	private static RuntimeMethodDescriptor createDescriptor;

	private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;

	private static RuntimeMethodDescriptor getHomeHandleDescriptor;

	private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;

	private static RuntimeMethodDescriptor removeObjectDescriptor;

	private static RuntimeMethodDescriptor removeHandleDescriptor;

	private static RuntimeMethodDescriptor undeployDescriptor;

	private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;

	/**
	 * Caches the RemoteReference that every call below uses; the first successful construction
	 * also fills the shared descriptors.
	 */
	public MetadataEJB_3kp8vh_HomeImpl_1032_WLStub(StubInfo sinfo) {
		super(sinfo);
		this.stubinfo = sinfo;
		this.remoteRef = stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Returns the same StubInfo passed to the constructor.
	 */
	public StubInfo getStubInfo() {
		return stubinfo;
	}

	private static synchronized void ensureInitialized(StubInfo stubinfo) {
		if (initialized)
			return; // only do this once for all instances of a stub
		// Each descriptor below pairs methods[i] with the MetadataHome class, the StubInfo timeout
		// for that same method and the remote object ID; the four boolean flags are identical for
		// all ten, and the home class is loaded at the first descriptor and reused by the rest
		// through metadataHomeClass.
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

		// Build one descriptor per remote method

		allocateEJBObjectDescriptor = new MethodDescriptor(methods[0],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());

		allocateEJBObjectWithPkDescriptor = new MethodDescriptor(methods[1],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());

		createDescriptor = new MethodDescriptor(methods[2],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());

		getEJBMetaDataDescriptor = new MethodDescriptor(methods[3],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());

		getHomeHandleDescriptor = new MethodDescriptor(methods[4],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());

		getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());

		removeObjectDescriptor = new MethodDescriptor(methods[6],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());

		removeHandleDescriptor = new MethodDescriptor(methods[7],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());

		undeployDescriptor = new MethodDescriptor(methods[8],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());

		usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9],
				metadataHomeClass == null ? (metadataHomeClass = loadClass("com.galdarex.granite.platform.ejb.MetadataHome")) : metadataHomeClass, false, true,
				false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());

		// Set last: if a class load or descriptor constructor above throws, this stays false and
		// the next stub construction rebuilds everything from the start.
		initialized = true;
	}

	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so it can be called
	 * inside the descriptor expressions; a missing MetadataHome class aborts ensureInitialized
	 * with that error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The result is cast to the declared return type inside the try, so a reply of another type
	 * raises ClassCastException, which the RuntimeException branch rethrows unchanged.
	 */
	public final EJBObject allocateEJBObject() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			return (EJBObject) remoteRef.invoke(null, allocateEJBObjectDescriptor, args, methods[0]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * The primary key is sent as the only element of args, alongside the descriptor built for
	 * methods[1].
	 */
	public final EJBObject allocateEJBObject(java.lang.Object pk) throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[1];
			args[0] = pk;
			return (EJBObject) remoteRef.invoke(null, allocateEJBObjectWithPkDescriptor, args, methods[1]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * Unlike the other methods, CreateException gets its own branch, so it reaches the caller as
	 * declared instead of being wrapped in RemoteRuntimeException.
	 */
	public final Metadata create() throws javax.ejb.CreateException, java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			return (Metadata) remoteRef.invoke(null, createDescriptor, args, methods[2]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (CreateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			return (EJBMetaData) remoteRef.invoke(null, getEJBMetaDataDescriptor, args, methods[3]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final HomeHandle getHomeHandle() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			return (HomeHandle) remoteRef.invoke(null, getHomeHandleDescriptor, args, methods[4]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * A null reply passes the String cast unchanged and is returned as null.
	 */
	public final java.lang.String getIsIdenticalKey() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			return (java.lang.String) remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * RemoteException and RemoveException are each rethrown by type, so either declared failure
	 * reaches the caller unwrapped; on success nothing is returned.
	 */
	public final void remove(java.lang.Object pk) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		try {
			Object args[] = new Object[1];
			args[0] = pk;
			remoteRef.invoke(null, removeObjectDescriptor, args, methods[6]);
			return;
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (RemoveException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * Same path as remove(Object), with the Handle as the single argument and methods[7] with its
	 * own descriptor.
	 */
	public final void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		try {
			Object args[] = new Object[1];
			args[0] = handle;
			remoteRef.invoke(null, removeHandleDescriptor, args, methods[7]);
			return;
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (RemoveException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * Sends no arguments and returns nothing; apart from Errors and runtime exceptions only
	 * RemoteException passes through unwrapped.
	 */
	public final void undeploy() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			remoteRef.invoke(null, undeployDescriptor, args, methods[8]);
			return;
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * The reply is cast to Boolean and unboxed to the primitive return value.
	 */
	public final boolean usesBeanManagedTx() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];
			return (Boolean) remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, methods[9]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	/**
	 * Filled lazily with MetadataHome by the descriptor expressions in ensureInitialized and
	 * reused afterward; it is written only inside that synchronized method.
	 */
	private static Class metadataHomeClass;

}
