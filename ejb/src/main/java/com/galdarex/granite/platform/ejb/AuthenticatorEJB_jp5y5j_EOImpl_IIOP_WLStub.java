/*
 * Client-side proxy for the Authenticator interface and the EJBObject methods, built on the CORBA
 * Stub base class. Each call copies its parameters, in order, into an Object array and invokes the
 * RemoteReference from the StubInfo with a shared descriptor and Method chosen by a fixed index.
 * Static state (the Method array, ten descriptors and a flag) is filled once by whichever
 * constructor first reaches ensureInitialized, and all instances share it from then on. Undeclared
 * checked exceptions come back inside RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;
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

public final class AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf, Authenticator, EJBObject {
	/**
	 * Descriptors shared by all instances. Each descriptorN is used only together with methods[N].
	 */
	private static RuntimeMethodDescriptor descriptor6;
	private static RuntimeMethodDescriptor descriptor5;
	/**
	 * Stays false until the last descriptor is assigned. If initialization throws, the next
	 * constructor call starts again from the beginning.
	 */
	private static boolean initialized = false;
	private static RuntimeMethodDescriptor descriptor3;
	private static RuntimeMethodDescriptor descriptor2;
	private static RuntimeMethodDescriptor descriptor1;
	private static RuntimeMethodDescriptor descriptor0;
	/**
	 * Per-instance reference that receives every invoke call.
	 */
	private final RemoteReference remoteReference;
	/**
	 * Authenticator Class object, looked up at most once and reused for the remaining descriptors.
	 */
	private static Class class$com$galdarex$granite$platform$ejb$Authenticator;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor descriptor4;
	/**
	 * Remote methods as Utilities lists them for the interfaces of the first StubInfo. Indices 0
	 * to 9 must exist.
	 */
	private static Method[] methods;
	private static RuntimeMethodDescriptor descriptor9;
	private static RuntimeMethodDescriptor descriptor8;
	private static RuntimeMethodDescriptor descriptor7;

	/**
	 * Only the first instance to find the descriptors unbuilt fills them. Its StubInfo fixes the
	 * method order, timeouts and object ID for every later instance.
	 */
	public AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub(final StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		this.remoteReference = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Returns the StubInfo object passed in at construction.
	 */
	public StubInfo getStubInfo() {
		return this.stubinfo;
	}

	// Builds the shared method descriptors once for all stub instances.
	private static synchronized void ensureInitialized(final StubInfo localStubInfo) {
		// Synchronization on the class makes a concurrent first construction wait, and then it
		// finds the flag already set.
		if (!initialized) {
			// Every hard-coded index below depends on this order. For example, logout assumes that
			// entry 6 is its own method.
			methods = Utilities.getRemoteRMIMethods(localStubInfo.getInterfaces());
			// Built from the Method, the Authenticator class, four fixed flags, the per-Method
			// timeout from the StubInfo, and the object ID of the first StubInfo's remote
			// reference. Later stubs share that object ID.
			descriptor0 = new MethodDescriptor(methods[0],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[0]), localStubInfo.getRemoteRef().getObjectID());
			// Same pattern for index 1. From here on, the Authenticator class is served from the
			// cache.
			descriptor1 = new MethodDescriptor(methods[1],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[1]), localStubInfo.getRemoteRef().getObjectID());
			descriptor2 = new MethodDescriptor(methods[2],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[2]), localStubInfo.getRemoteRef().getObjectID());
			descriptor3 = new MethodDescriptor(methods[3],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[3]), localStubInfo.getRemoteRef().getObjectID());
			descriptor4 = new MethodDescriptor(methods[4],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[4]), localStubInfo.getRemoteRef().getObjectID());
			descriptor5 = new MethodDescriptor(methods[5],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[5]), localStubInfo.getRemoteRef().getObjectID());
			descriptor6 = new MethodDescriptor(methods[6],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[6]), localStubInfo.getRemoteRef().getObjectID());
			descriptor7 = new MethodDescriptor(methods[7],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[7]), localStubInfo.getRemoteRef().getObjectID());
			descriptor8 = new MethodDescriptor(methods[8],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[8]), localStubInfo.getRemoteRef().getObjectID());
			descriptor9 = new MethodDescriptor(methods[9],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_IIOP_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true,
							localStubInfo.getTimeOut(methods[9]), localStubInfo.getRemoteRef().getObjectID());
			// Assigned after all ten descriptors exist, so a partly built set is never marked
			// ready.
			initialized = true;
		}
	}

	// Resolves a class by name, turning a missing class into NoClassDefFoundError.
	static Class class$(final String className) {
		try {
			// Uses this class's defining loader and initializes the target class if needed.
			return Class.forName(className);
		} catch (final ClassNotFoundException notFound) {
			// Keeps the message but drops the original exception as the cause.
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}

	/**
	 * Arguments go into the array in parameter order to match the signature of methods[0].
	 */
	public final UserSession applicationLogin(final UserSession userSession, final LongKey longKey, final String firstValue, final String secondValue) throws RemoteException, PlatformException {
		// The order of the catch clauses lets Error, RuntimeException, RemoteException and
		// PlatformException escape unchanged, while any other Throwable is wrapped, because the
		// method cannot declare it.
		try {
			final Object[] array = new Object[4];
			array[0] = userSession;
			array[1] = longKey;
			array[2] = firstValue;
			array[3] = secondValue;
			// A null reply is returned as null. A reply that is not a UserSession raises
			// ClassCastException, which is rethrown as is.
			return (UserSession) this.remoteReference.invoke(null, descriptor0, array, methods[0]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final PlatformException platformException) {
			throw platformException;
		} catch (final Throwable throwable) {
			// Wraps under a fixed message and keeps the original throwable as the cause.
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Takes a String where the overload above takes a LongKey, and is sent through index 1.
	 */
	public final UserSession applicationLogin(final UserSession userSession, final String firstValue, final String secondValue, final String thirdValue) throws RemoteException, PlatformException {
		try {
			final Object[] array = new Object[4];
			array[0] = userSession;
			array[1] = firstValue;
			array[2] = secondValue;
			array[3] = thirdValue;
			return (UserSession) this.remoteReference.invoke(null, descriptor1, array, methods[1]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final PlatformException platformException) {
			throw platformException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	public final EJBHome getEJBHome() throws RemoteException {
		try {
			// An empty array, not null, is passed when there are no arguments.
			final Object[] array = new Object[0];
			return (EJBHome) this.remoteReference.invoke(null, descriptor2, array, methods[2]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	public final Handle getHandle() throws RemoteException {
		try {
			final Object[] array = new Object[0];
			return (Handle) this.remoteReference.invoke(null, descriptor3, array, methods[3]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	public final Object getPrimaryKey() throws RemoteException {
		try {
			final Object[] array = new Object[0];
			// The returned key is passed back with whatever type the remote side produced.
			return (Object) this.remoteReference.invoke(null, descriptor4, array, methods[4]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	public final boolean isIdentical(final EJBObject ejbObject) throws RemoteException {
		try {
			final Object[] array = new Object[1];
			array[0] = ejbObject;
			// Unboxing the Boolean reply means a null reply becomes a NullPointerException,
			// rethrown by the RuntimeException clause.
			return (boolean) this.remoteReference.invoke(null, descriptor5, array, methods[5]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	public final void logout(final UserSession userSession) throws RemoteException, PlatformException {
		try {
			final Object[] array = new Object[1];
			array[0] = userSession;
			// Nothing is returned, so the reply is ignored. Remote failures still come through the
			// catch chain.
			this.remoteReference.invoke(null, descriptor6, array, methods[6]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final PlatformException platformException) {
			throw platformException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Accepts any Serializable as its first argument and sends three values, using index 7.
	 */
	public final UserSession platformLogin(final Serializable serializable, final String firstValue, final String secondValue) throws RemoteException, PlatformException {
		try {
			final Object[] array = new Object[3];
			array[0] = serializable;
			array[1] = firstValue;
			array[2] = secondValue;
			return (UserSession) this.remoteReference.invoke(null, descriptor7, array, methods[7]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final PlatformException platformException) {
			throw platformException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends four Strings in parameter order, using index 8.
	 */
	public final UserSession platformLogin(final String firstValue, final String secondValue, final String thirdValue, final String fourthValue) throws RemoteException, PlatformException {
		try {
			final Object[] array = new Object[4];
			array[0] = firstValue;
			array[1] = secondValue;
			array[2] = thirdValue;
			array[3] = fourthValue;
			return (UserSession) this.remoteReference.invoke(null, descriptor8, array, methods[8]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final PlatformException platformException) {
			throw platformException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	public final void remove() throws RemoteException, RemoveException {
		try {
			final Object[] array = new Object[0];
			// In this method RemoveException is passed through in place of PlatformException.
			// Other checked exceptions are wrapped.
			this.remoteReference.invoke(null, descriptor9, array, methods[9]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeException) {
			throw runtimeException;
		} catch (final RemoteException remoteException) {
			throw remoteException;
		} catch (final RemoveException removeException) {
			throw removeException;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}
}
