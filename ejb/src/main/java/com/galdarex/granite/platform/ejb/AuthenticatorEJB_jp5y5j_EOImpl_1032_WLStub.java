/*
 * Client-side proxy for the Authenticator interface and the EJBObject methods. Every call packs
 * its arguments, in parameter order, into an Object array and passes it to the RemoteReference
 * taken from the StubInfo, together with a shared descriptor and reflected Method. The descriptors
 * and the Method array are static and are built once, by the first constructor that runs
 * ensureInitialized, so every instance works with them already filled. Each method uses a fixed
 * index from 0 to 9, so the order returned by Utilities.getRemoteRMIMethods must match those
 * indices. Checked exceptions that a method does not declare are wrapped in
 * RemoteRuntimeException.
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

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Authenticator, EJBObject {
	/**
	 * Holds one descriptor per remote method. descriptorN is always passed together with
	 * methods[N]; the order in which these fields are declared has no effect on that pairing.
	 */
	private static RuntimeMethodDescriptor descriptor6;
	private static RuntimeMethodDescriptor descriptor5;
	/**
	 * Guards ensureInitialized. It becomes true only after all ten descriptors are built, so a
	 * failure part way through leaves it false and the next constructor call rebuilds everything.
	 */
	private static boolean initialized = false;
	private static RuntimeMethodDescriptor descriptor3;
	private static RuntimeMethodDescriptor descriptor2;
	private static RuntimeMethodDescriptor descriptor1;
	private static RuntimeMethodDescriptor descriptor0;
	/**
	 * The target of every invoke call. It is fixed for each instance, unlike the descriptors,
	 * which all instances share.
	 */
	private final RemoteReference remoteReference;
	/**
	 * Caches the Authenticator Class object. class$ fills it while the first descriptor is built,
	 * and the other nine descriptors reuse it.
	 */
	private static Class class$com$galdarex$granite$platform$ejb$Authenticator;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor descriptor4;
	/**
	 * Remote methods in the order Utilities returns them for the first StubInfo's interfaces. It
	 * must hold at least ten entries, or initialization stops with ArrayIndexOutOfBoundsException.
	 */
	private static Method[] methods;
	private static RuntimeMethodDescriptor descriptor9;
	private static RuntimeMethodDescriptor descriptor8;
	private static RuntimeMethodDescriptor descriptor7;

	/**
	 * Every construction checks the shared descriptors, but only the first one to find them
	 * unbuilt does the work. That first StubInfo decides the method order, timeouts and object ID
	 * that every later instance uses.
	 */
	public AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub(final StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		this.remoteReference = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Returns the same StubInfo object the constructor received.
	 */
	public StubInfo getStubInfo() {
		return this.stubinfo;
	}

	// Builds the shared method descriptors once for all stub instances.
	private static synchronized void ensureInitialized(final StubInfo localStubInfo) {
		// The check runs under the class lock, so concurrent first constructions build the
		// descriptors once. Later calls pass straight through.
		if (!initialized) {
			// This order fixes what each index means below. For example, getEJBHome assumes that
			// entry 2 is its own method.
			methods = Utilities.getRemoteRMIMethods(localStubInfo.getInterfaces());
			// Each descriptor combines the Method, the Authenticator class, four fixed flags, the
			// timeout the StubInfo gives for that Method, and the object ID of this first
			// StubInfo's remote reference. Later stubs reuse that object ID rather than their own.
			descriptor0 = new MethodDescriptor(methods[0],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[0]), localStubInfo.getRemoteRef().getObjectID());
			// Follows the same pattern as descriptor0 for index 1. Only the Method and its timeout
			// differ, and the class lookup is now served from the cache.
			descriptor1 = new MethodDescriptor(methods[1],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[1]), localStubInfo.getRemoteRef().getObjectID());
			descriptor2 = new MethodDescriptor(methods[2],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[2]), localStubInfo.getRemoteRef().getObjectID());
			descriptor3 = new MethodDescriptor(methods[3],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[3]), localStubInfo.getRemoteRef().getObjectID());
			descriptor4 = new MethodDescriptor(methods[4],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[4]), localStubInfo.getRemoteRef().getObjectID());
			descriptor5 = new MethodDescriptor(methods[5],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[5]), localStubInfo.getRemoteRef().getObjectID());
			descriptor6 = new MethodDescriptor(methods[6],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[6]), localStubInfo.getRemoteRef().getObjectID());
			descriptor7 = new MethodDescriptor(methods[7],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[7]), localStubInfo.getRemoteRef().getObjectID());
			descriptor8 = new MethodDescriptor(methods[8],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[8]), localStubInfo.getRemoteRef().getObjectID());
			descriptor9 = new MethodDescriptor(methods[9],
					(class$com$galdarex$granite$platform$ejb$Authenticator == null) ? (AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator"))
							: AuthenticatorEJB_jp5y5j_EOImpl_1032_WLStub.class$com$galdarex$granite$platform$ejb$Authenticator, false, true, false, true, localStubInfo
							.getTimeOut(methods[9]), localStubInfo.getRemoteRef().getObjectID());
			// Set last, so that an exception from any earlier step leaves the flag false.
			initialized = true;
		}
	}

	// Resolves a class by name, turning a missing class into NoClassDefFoundError.
	static Class class$(final String className) {
		try {
			// Loads the class through the loader that defined this class, and runs its static
			// initialization if that has not happened yet.
			return Class.forName(className);
		} catch (final ClassNotFoundException notFound) {
			// Only the message is carried over; the ClassNotFoundException is not attached as the
			// cause.
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}

	/**
	 * Array positions follow the parameter list of methods[0], so reordering the entries would
	 * pass values to the wrong parameters.
	 */
	public final UserSession applicationLogin(final UserSession userSession, final LongKey longKey, final String firstValue, final String secondValue) throws RemoteException,
	PlatformException {
		// Error, RuntimeException, RemoteException and PlatformException are rethrown unchanged.
		// The Throwable clause must stay last so that only other exceptions, which this method
		// cannot declare, get wrapped.
		try {
			final Object[] array = new Object[4];
			array[0] = userSession;
			array[1] = longKey;
			array[2] = firstValue;
			array[3] = secondValue;
			// The reply is cast to UserSession. A null reply passes through as null, and a reply
			// of another type fails with ClassCastException, which is rethrown unchanged.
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
			// The fixed message is used, and the original throwable is kept as the cause.
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Differs from the overload above only in its second parameter, a String instead of a LongKey.
	 * It maps to index 1.
	 */
	public final UserSession applicationLogin(final UserSession userSession, final String firstValue, final String secondValue, final String thirdValue) throws RemoteException,
	PlatformException {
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
			// Calls with no arguments still pass an empty array, not null.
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
			// The cast to Object does nothing; the key comes back as whatever type the remote side
			// returned.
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
			// The reply is unboxed from Boolean. A null reply throws NullPointerException, which
			// the RuntimeException clause rethrows unchanged.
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
			// Any returned value is discarded. Failures still come through the same exception
			// chain as in the other methods.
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
	 * The first argument can be any Serializable. Three arguments are sent, using index 7.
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
			// Here RemoveException takes the place PlatformException has in the login methods. Any
			// other checked exception is wrapped.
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
