/*
 * Client-side remote stub for the Locks interface. Each business and EJBObject method packs its
 * arguments into an Object array in parameter order and forwards them through one RemoteReference,
 * together with a per-method descriptor and the matching reflective Method. The descriptors and
 * the Method array are static and are built once, under a class-wide lock, by the first
 * constructor call. Every instance shares them, and no call can run before a constructor has
 * finished. Results come back as Object and are cast or unboxed to the declared return type.
 * Declared and unchecked exceptions pass through unchanged, and anything else is wrapped in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;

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
 * Final, so the invocation methods cannot be overridden. Because it implements both Locks and
 * EJBObject, remove, getHandle and the other EJBObject methods travel over the same remote
 * reference as the lock calls.
 */
public final class LocksEJB_sb8abn_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Locks, EJBObject {
	/**
	 * Guards the one-time setup in ensureInitialized. It is set only after all eleven descriptors
	 * exist, so a setup that throws is retried by the next constructor.
	 */
	private static boolean initialized = false;
	/**
	 * Remote methods resolved from the stub's interfaces. The code reads indexes 0 to 10 and pairs
	 * each index with one descriptor, so the array order must match what the descriptors assume:
	 * breakLock at 0 through unlockObject at 10.
	 */
	private static java.lang.reflect.Method[] methods;
	/**
	 * Cached Locks class, loaded by the first descriptor build and reused by the other ten through
	 * the null-check ternaries.
	 */
	private static Class locksClass;
	private static RuntimeMethodDescriptor breakLockDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getLockForObjectDescriptor;
	private static RuntimeMethodDescriptor getLocksForUserDescriptor;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor isObjectLockedDescriptor;
	private static RuntimeMethodDescriptor lockObjectDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor unlockObjectDescriptor;
	/**
	 * Per-instance target of every invoke call, taken from the StubInfo at construction.
	 */
	private final RemoteReference remoteRef;
	private final StubInfo stubinfo;

	public LocksEJB_sb8abn_EOImpl_1032_WLStub(StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		this.remoteRef = stubinfo.getRemoteRef();
		// Runs after the final fields are set. The static data it builds is shared, so every later
		// stub skips the work.
		ensureInitialized(stubinfo);
	}

	public StubInfo getStubInfo() {
		return (StubInfo) this.stubinfo;
	}

	private static synchronized void ensureInitialized(StubInfo stubinfo) {
		if (!initialized) {
			// The order returned here decides which reflective Method each descriptor below wraps,
			// and which Method each call passes to invoke.
			methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
			// Each descriptor gets its method, the Locks class, four fixed flags, the timeout the
			// StubInfo gives for that method, and the remote object's ID. The eleven blocks differ
			// only in index and target field.
			breakLockDescriptor = new MethodDescriptor(methods[0],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef()
							.getObjectID());
			getEJBHomeDescriptor = new MethodDescriptor(methods[1],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef()
							.getObjectID());
			getHandleDescriptor = new MethodDescriptor(methods[2],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef()
							.getObjectID());
			getLockForObjectDescriptor = new MethodDescriptor(methods[3],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef()
							.getObjectID());
			getLocksForUserDescriptor = new MethodDescriptor(methods[4],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef()
							.getObjectID());
			getPrimaryKeyDescriptor = new MethodDescriptor(methods[5],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef()
							.getObjectID());
			isIdenticalDescriptor = new MethodDescriptor(methods[6],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef()
							.getObjectID());
			isObjectLockedDescriptor = new MethodDescriptor(methods[7],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef()
							.getObjectID());
			lockObjectDescriptor = new MethodDescriptor(methods[8],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef()
							.getObjectID());
			removeDescriptor = new MethodDescriptor(methods[9],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef()
							.getObjectID());
			unlockObjectDescriptor = new MethodDescriptor(methods[10],
					(locksClass == null)
							? (locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks"))
							: locksClass, false, true, false, true,
					stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef()
							.getObjectID());

			// Set last, so a throw from loadClass or from a descriptor constructor leaves the flag
			// false.
			initialized = true;
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, which is an Error. ensureInitialized
	 * therefore needs no checked-exception handling, and the failure reaches the constructor's
	 * caller.
	 */
	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}

	public final void breakLock(UserSession sess, LongKey oid)
			throws RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = sess;
			args[1] = oid;
			// Every call in this class passes null as the first argument to invoke. Here the
			// returned value is ignored because breakLock is void.
			remoteRef.invoke(null, breakLockDescriptor, args, methods[0]);
		} catch (Error e) {
			// Errors and runtime exceptions are caught first so the closing Throwable branch
			// cannot wrap them.
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable t) {
			// Reached only for checked throwables that breakLock does not declare.
			// RemoteRuntimeException is unchecked, so wrapping them lets the method keep its
			// declared throws clause.
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final EJBHome getEJBHome() throws RemoteException {
		try {
			Object[] args = new Object[0];
			// Even with no parameters an empty array is sent, keeping the invoke call shape the
			// same for every method.
			return (EJBHome) remoteRef.invoke(null, getEJBHomeDescriptor,
					args, methods[1]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final Handle getHandle() throws RemoteException {
		try {
			Object[] args = new Object[0];
			return (Handle) remoteRef.invoke(null, getHandleDescriptor, args,
					methods[2]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final com.galdarex.granite.platform.dto.ObjectLocksDTO getLockForObject(
			UserSession sess, LongKey oid, Long lockid)
			throws RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] args = new Object[3];
			args[0] = sess;
			args[1] = oid;
			args[2] = lockid;
			// Arguments go in parameter order: sess, oid, lockid. A reply of another type fails
			// the cast with ClassCastException inside the try, and the RuntimeException branch
			// rethrows it unwrapped.
			return (com.galdarex.granite.platform.dto.ObjectLocksDTO) remoteRef
					.invoke(null, getLockForObjectDescriptor, args, methods[3]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final List getLocksForUser(UserSession sess)
			throws RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] args = new Object[1];
			args[0] = sess;
			// Returns a raw List, and the stub does not check the element types of what the remote
			// side sends.
			return (List) remoteRef.invoke(null, getLocksForUserDescriptor,
					args, methods[4]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final Object getPrimaryKey() throws RemoteException {
		try {
			Object[] args = new Object[0];
			return (Object) remoteRef.invoke(null, getPrimaryKeyDescriptor,
					args, methods[5]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final boolean isIdentical(EJBObject obj) throws RemoteException {
		try {
			Object[] args = new Object[1];
			args[0] = obj;
			// The reply must be a Boolean. Unboxing a null reply throws NullPointerException,
			// which the RuntimeException branch passes on unchanged.
			return ((java.lang.Boolean) remoteRef.invoke(null,
					isIdenticalDescriptor, args, methods[6])).booleanValue();
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final boolean isObjectLocked(UserSession sess, LongKey oid,
			Long lockid) throws RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] args = new Object[3];
			args[0] = sess;
			args[1] = oid;
			args[2] = lockid;
			// Uses the same three-argument order as getLockForObject and lockObject, and unboxes
			// the Boolean reply as isIdentical does.
			return ((java.lang.Boolean) remoteRef.invoke(null,
					isObjectLockedDescriptor, args, methods[7])).booleanValue();
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final LongKey lockObject(UserSession sess, LongKey oid, Long lockid)
			throws RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] args = new Object[3];
			args[0] = sess;
			args[1] = oid;
			args[2] = lockid;
			// Returns the LongKey the remote side sends back, cast with no further checks.
			return (LongKey) remoteRef.invoke(null, lockObjectDescriptor, args,
					methods[8]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final void remove() throws RemoteException, RemoveException {
		try {
			Object[] args = new Object[0];
			remoteRef.invoke(null, removeDescriptor, args, methods[9]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (RemoveException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final void unlockObject(UserSession sess, LongKey oid)
			throws RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = sess;
			args[1] = oid;
			// Sends the same sess and oid pair as breakLock, but through the last descriptor and
			// methods[10].
			remoteRef.invoke(null, unlockObjectDescriptor, args, methods[10]);
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}
}
