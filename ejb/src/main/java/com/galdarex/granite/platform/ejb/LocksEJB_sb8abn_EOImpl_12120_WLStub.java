/*
 * Acts as the client-side proxy for the Locks remote interface: each interface method packs its
 * arguments into an Object array and passes them, with a per-method descriptor, to the remote
 * reference taken from StubInfo, which carries out the call and returns the result. The twelve
 * descriptors, the reflected Method array and the cached interface class are static and are built
 * once, under a class-level lock, by the first constructor call; every later instance reuses them.
 * Each method then casts or unboxes the returned Object to its declared type. Errors, runtime
 * exceptions, RemoteException and the method's declared checked exception are rethrown unchanged,
 * and any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Stub class for com.galdarex.granite.platform.ejb.Locks
 **/
public final class LocksEJB_sb8abn_EOImpl_12120_WLStub extends Stub implements StubInfoIntf, com.galdarex.granite.platform.ejb.Locks,javax.ejb.EJBObject
{
	/**
	 * One descriptor per remote method, shared by all instances; each is paired with the Method at
	 * the same index in methods when invoked, so the two must stay aligned.
	 */
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdBreakLock;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdGetEJBHome;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdGetHandle;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdGetLockForObject;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdGetLocksForUser;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdGetPrimaryKey;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdIsIdentical;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdIsObjectLocked;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdLockObject;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdQueryLocks;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdRemove;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor mdUnlockObject;

/**
 * Guards the one-time setup in ensureInitialized; it is read and written only inside that
 * synchronized method.
 */
private static boolean initialized = false;
	/**
	 * Remote reference that performs every call; taken from stubinfo in the constructor and never
	 * replaced.
	 */
	private final RemoteReference ror;
	private final StubInfo stubinfo;
/**
 * Remote methods of the stub's interfaces; the code assumes index 0 is breakLock through index 11
 * is unlockObject, matching the descriptor built from each slot.
 */
private static java.lang.reflect.Method [] methods;
/**
 * Lazily loaded Class for the Locks interface, filled by the first descriptor line in
 * ensureInitialized and reused by the other eleven.
 */
private static java.lang.Class locksClass;
public LocksEJB_sb8abn_EOImpl_12120_WLStub (StubInfo stubinfo) 
				{ 
				super(stubinfo); 
		this.stubinfo = stubinfo;
		this.ror = this.stubinfo.getRemoteRef();
		// Must run before any business method, since every method dereferences the static
		// descriptors and methods array set up here.
		ensureInitialized(this.stubinfo);
				}
	public StubInfo getStubInfo() { return stubinfo; }
/**
 * Synchronized on the class so concurrent first constructions build the static descriptors only
 * once; later calls return at the flag check.
 */
private static synchronized void ensureInitialized(StubInfo stubinfo) {
	if (initialized) {
		return;
	}
	// Indexes 0 to 11 are read below, so this array must hold at least twelve entries or an
	// ArrayIndexOutOfBoundsException ends setup with initialized still false.
	methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
// Each descriptor takes its timeout and exception wrapper class from the StubInfo per Method, and
// the object ID from the remote reference of the first stub that reaches this code.
mdBreakLock = new MethodDescriptor(methods[0], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[0]));
mdGetEJBHome = new MethodDescriptor(methods[1], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[1]));
mdGetHandle = new MethodDescriptor(methods[2], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[2]));
mdGetLockForObject = new MethodDescriptor(methods[3], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[3]));
mdGetLocksForUser = new MethodDescriptor(methods[4], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[4]));
mdGetPrimaryKey = new MethodDescriptor(methods[5], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[5]));
mdIsIdentical = new MethodDescriptor(methods[6], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[6]));
mdIsObjectLocked = new MethodDescriptor(methods[7], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[7]));
mdLockObject = new MethodDescriptor(methods[8], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[8]));
mdQueryLocks = new MethodDescriptor(methods[9], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[9]));
mdRemove = new MethodDescriptor(methods[10], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[10]));
mdUnlockObject = new MethodDescriptor(methods[11], (locksClass == null ? (locksClass = classForName("com.galdarex.granite.platform.ejb.Locks")) : locksClass), false, true, false, true, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID(), false, stubinfo.getRemoteExceptionWrapperClassName(methods[11]));
	// Set only after all twelve descriptors exist, so a failure part way through leaves the flag
	// false and the next construction retries the whole setup.
	initialized = true;
}
/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping only
 * the message, so the static setup needs no throws clause.
 */
static java.lang.Class classForName(String className) { 
	try { 
	return Class.forName(className); 
	} catch (ClassNotFoundException e) { 
	throw new NoClassDefFoundError(e.getMessage());
	}
}
/**
 * Sends the session and role key as a two-element array; a void call, so the invoke result is
 * discarded.
 */
public final void breakLock(com.galdarex.granite.platform.session.UserSession ub,com.galdarex.granite.platform.persistence.key.LongKey useRoleId) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[2];
	params[0] = ub;
	params[1] = useRoleId;
	// The array order (session, then role key) is the order the remote side receives the arguments
	// in.
	ror.invoke(this, mdBreakLock, params,methods[0]);

	return;
} catch (Error ex) {
// Errors are rethrown before the broader catches so they are never wrapped.
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
// Only throwables outside the listed types reach here, such as an undeclared checked exception,
// and they are wrapped with the original as the cause.
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
public final javax.ejb.EJBHome getEJBHome()

throws java.rmi.RemoteException 
 {
try {
		Object [] params = new Object[0];
	// No arguments, so an empty array is sent; the result is cast to EJBHome and a wrong type
	// fails with ClassCastException, which the RuntimeException catch rethrows as is.
	return (javax.ejb.EJBHome)ror.invoke(this, mdGetEJBHome, params,methods[1]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Same pattern as getEJBHome, returning the Handle object from the remote side.
 */
public final javax.ejb.Handle getHandle()

throws java.rmi.RemoteException 
 {
try {
		Object [] params = new Object[0];
	return (javax.ejb.Handle)ror.invoke(this, mdGetHandle, params,methods[2]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Sends session, role key and target ID in that order and casts the reply to ObjectLocksDTO; a
 * null reply passes through the cast as null.
 */
public final com.galdarex.granite.platform.dto.ObjectLocksDTO getLockForObject(com.galdarex.granite.platform.session.UserSession ub,com.galdarex.granite.platform.persistence.key.LongKey useRoleId,java.lang.Long targetTaskId) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[3];
	params[0] = ub;
	params[1] = useRoleId;
	params[2] = targetTaskId;
	// PlatformException is caught and rethrown unchanged because it is declared on this method;
	// without its own catch it would fall to the Throwable branch and be wrapped.
	return (com.galdarex.granite.platform.dto.ObjectLocksDTO)ror.invoke(this, mdGetLockForObject, params,methods[3]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Takes only the session and returns the remote List as a raw type, so callers must cast its
 * elements themselves.
 */
public final java.util.List getLocksForUser(com.galdarex.granite.platform.session.UserSession ub) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[1];
	params[0] = ub;
	return (java.util.List)ror.invoke(this, mdGetLocksForUser, params,methods[4]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Returns whatever primary key object the remote side supplies, with no narrowing cast.
 */
public final java.lang.Object getPrimaryKey()

throws java.rmi.RemoteException 
 {
try {
		Object [] params = new Object[0];
	return (java.lang.Object)ror.invoke(this, mdGetPrimaryKey, params,methods[5]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * The other EJBObject is itself sent as the argument, so the comparison happens remotely, not by
 * local reference equality.
 */
public final boolean isIdentical(javax.ejb.EJBObject arg0)

throws java.rmi.RemoteException 
 {
try {
		Object [] params = new Object[1];
	params[0] = arg0;
	// The reply arrives boxed; a null reply would throw NullPointerException on unboxing, which is
	// rethrown as a RuntimeException.
	return ((Boolean)ror.invoke(this, mdIsIdentical, params,methods[6])).booleanValue();
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Same three-argument layout as getLockForObject, but the reply is unboxed to a primitive boolean.
 */
public final boolean isObjectLocked(com.galdarex.granite.platform.session.UserSession ub,com.galdarex.granite.platform.persistence.key.LongKey useRoleId,java.lang.Long targetTaskId) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[3];
	params[0] = ub;
	params[1] = useRoleId;
	params[2] = targetTaskId;
	return ((Boolean)ror.invoke(this, mdIsObjectLocked, params,methods[7])).booleanValue();
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Returns the LongKey produced by the remote side for the new lock; arguments follow the same
 * session, role key, target ID order.
 */
public final com.galdarex.granite.platform.persistence.key.LongKey lockObject(com.galdarex.granite.platform.session.UserSession ub,com.galdarex.granite.platform.persistence.key.LongKey useRoleId,java.lang.Long targetTaskId) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[3];
	params[0] = ub;
	params[1] = useRoleId;
	params[2] = targetTaskId;
	return (com.galdarex.granite.platform.persistence.key.LongKey)ror.invoke(this, mdLockObject, params,methods[8]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Sends a session and an ObjectLocksDTO filter, and returns the raw List of matches from the
 * remote side.
 */
public final java.util.List queryLocks(com.galdarex.granite.platform.session.UserSession session,com.galdarex.granite.platform.dto.ObjectLocksDTO filter) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[2];
	params[0] = session;
	params[1] = filter;
	return (java.util.List)ror.invoke(this, mdQueryLocks, params,methods[9]);
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Declares RemoveException instead of PlatformException, so that is the checked type passed
 * through unchanged here.
 */
public final void remove()

throws java.rmi.RemoteException ,javax.ejb.RemoveException{
try {
		Object [] params = new Object[0];
	ror.invoke(this, mdRemove, params,methods[10]);

	return;
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (javax.ejb.RemoveException ex) {
// RemoveException gets its own catch so it reaches the caller as itself rather than wrapped by the
// Throwable branch.
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}
/**
 * Takes only session and role key, no target ID, mirroring breakLock's argument layout, and
 * discards the invoke result.
 */
public final void unlockObject(com.galdarex.granite.platform.session.UserSession ub,com.galdarex.granite.platform.persistence.key.LongKey useRoleId) 

throws java.rmi.RemoteException ,com.galdarex.granite.platform.exceptions.PlatformException {
try {
		Object [] params = new Object[2];
	params[0] = ub;
	params[1] = useRoleId;
	// Uses descriptor and Method at index 11, the last slot filled in ensureInitialized.
	ror.invoke(this, mdUnlockObject, params,methods[11]);

	return;
} catch (Error ex) {
throw  ex;
} catch (RuntimeException ex) {
throw  ex;
} catch (java.rmi.RemoteException ex) {
throw  ex;
} catch (com.galdarex.granite.platform.exceptions.PlatformException ex) {
throw  ex;
} catch (java.lang.Throwable ex) {
throw new RemoteRuntimeException("Unexpected Exception", ex);
}
}

}
