/*
 * Client-side proxy for a remote Configuration bean reached over IIOP: each business or EJBObject
 * method packs its arguments into an Object array and hands them to the shared RemoteReference
 * together with a per-method RuntimeMethodDescriptor and the matching reflected Method. The
 * descriptors and the Method array are static and built once, under a class lock, by the first
 * constructor call, so every later instance reuses them. Results come back as Object and are cast
 * to the declared return type. Declared exceptions pass through unchanged, and any other checked
 * Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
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
 * Every public method is final and follows one pattern: build the argument array in parameter
 * order, invoke through remoteRef, then sort the failure through a fixed catch chain.
 */
public final class ConfigurationEJB_6fyr4v_EOImpl_IIOP_WLStub extends Stub implements
		StubInfoIntf, Configuration, EJBObject {
	/**
	 * Each descriptor is paired by the static initializer with a fixed index into methods, so a
	 * descriptor and its Method always travel together into invoke.
	 */
	private static RuntimeMethodDescriptor updatePropertyDescriptor;
	private static RuntimeMethodDescriptor updatePropertiesDescriptor;
	/**
	 * Guards ensureInitialized so that the static descriptors are built only once per loaded
	 * class; it is read and set only inside that synchronized method.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor deletePropertyDescriptor;
	private static RuntimeMethodDescriptor getPropertyDescriptor1;
	private static RuntimeMethodDescriptor addPropertyDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor getPropertyDescriptor;
	/**
	 * Taken from the StubInfo at construction and never replaced; every remote call of this
	 * instance goes through it.
	 */
	private final RemoteReference remoteRef;
	/**
	 * Cached Class object for the Configuration interface, loaded lazily by the first descriptor
	 * built and reused by the rest.
	 */
	private static Class configurationClass;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	/**
	 * Remote methods of the stub's interfaces, indexed 0 to 13; each public method below reads a
	 * hard-coded slot, so the order returned by getRemoteRMIMethods must match the pairing used in
	 * ensureInitialized.
	 */
	private static Method[] methods;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getPropertiesDescriptor;
	private static RuntimeMethodDescriptor getPropertiesForApplicationDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor firePropertiesChangedDescriptor;

	/**
	 * Construction order matters: remoteRef must come from the StubInfo before ensureInitialized
	 * runs, and the static descriptors must exist before any call reaches invoke.
	 */
	public ConfigurationEJB_6fyr4v_EOImpl_IIOP_WLStub(StubInfo paramStubInfo) {
		super(paramStubInfo);
		this.stubinfo = paramStubInfo;
		this.remoteRef = this.stubinfo.getRemoteRef();
		// Only the first stub constructed actually builds descriptors; for later stubs this
		// returns at once, so their own StubInfo's timeouts and object ID are not read here.
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Exposes the StubInfo this stub was built with, the same object that supplied remoteRef.
	 */
	public StubInfo getStubInfo() {
		return this.stubinfo;
	}

	/**
	 * Holding the class lock keeps two stubs constructed concurrently from building the
	 * descriptors twice or seeing them half built.
	 */
	private static synchronized void ensureInitialized(StubInfo paramStubInfo) {
		if (initialized) {
			return;
		}
		// Gathers the remote methods from the interfaces listed in the StubInfo; all fourteen
		// slots read below must exist, otherwise array indexing throws before initialized is set.
		methods = Utilities.getRemoteRMIMethods(paramStubInfo.getInterfaces());
		// Each descriptor binds one Method to the Configuration interface class, the fixed flags
		// passed here, that method's timeout from the StubInfo, and the object ID of the
		// StubInfo's remote reference.
		addPropertyDescriptor = new MethodDescriptor(
				methods[0],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[0]), paramStubInfo
						.getRemoteRef().getObjectID());
		deletePropertyDescriptor = new MethodDescriptor(
				methods[1],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[1]), paramStubInfo
						.getRemoteRef().getObjectID());
		firePropertiesChangedDescriptor = new MethodDescriptor(
				methods[2],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[2]), paramStubInfo
						.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(
				methods[3],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[3]), paramStubInfo
						.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(
				methods[4],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[4]), paramStubInfo
						.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(
				methods[5],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[5]), paramStubInfo
						.getRemoteRef().getObjectID());
		getPropertiesDescriptor = new MethodDescriptor(
				methods[6],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[6]), paramStubInfo
						.getRemoteRef().getObjectID());
		getPropertiesForApplicationDescriptor = new MethodDescriptor(
				methods[7],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[7]), paramStubInfo
						.getRemoteRef().getObjectID());
		getPropertyDescriptor = new MethodDescriptor(
				methods[8],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[8]), paramStubInfo
						.getRemoteRef().getObjectID());
		getPropertyDescriptor1 = new MethodDescriptor(
				methods[9],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[9]), paramStubInfo
						.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(
				methods[10],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[10]), paramStubInfo
						.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(
				methods[11],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[11]), paramStubInfo
						.getRemoteRef().getObjectID());
		updatePropertiesDescriptor = new MethodDescriptor(
				methods[12],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[12]), paramStubInfo
						.getRemoteRef().getObjectID());
		updatePropertyDescriptor = new MethodDescriptor(
				methods[13],
				(configurationClass == null) ? (configurationClass = _loadClass("com.galdarex.granite.platform.ejb.Configuration"))
						: configurationClass, false, true, false, true,
				paramStubInfo.getTimeOut(methods[13]), paramStubInfo
						.getRemoteRef().getObjectID());
		// Set only after all fourteen descriptors are assigned, so a failure partway leaves the
		// flag false and the next constructor retries the whole build.
		initialized = true;
	}

	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an Error
	 * that the callers need not declare.
	 */
	static Class _loadClass(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException localClassNotFoundException) {
			// Only the message of the original exception is carried over; the exception itself is
			// not attached as the cause.
			throw new NoClassDefFoundError(localClassNotFoundException
					.getMessage());
		}
	}

	/**
	 * Sends the session and one DTO as a two-element argument array using slot 0; nothing is
	 * returned, so success is simply invoke returning without throwing.
	 */
	public final void addProperty(UserSession paramUserSession,
			ConfigurationDTO paramConfigurationDTO) throws RemoteException,
			PlatformException {
		try {
			// Argument positions must follow the remote method's parameter order, since the array
			// is passed as is to invoke.
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramConfigurationDTO;
			// The first argument to invoke is null in every method of this class.
			this.remoteRef.invoke(null, addPropertyDescriptor,
					arrayOfObject, methods[0]);
			return;
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Same call pattern as addProperty but with slot 1; the String argument is passed as given,
	 * and null is not checked here.
	 */
	public final void deleteProperty(UserSession paramUserSession,
			String paramString) throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramString;
			this.remoteRef.invoke(null,
					deletePropertyDescriptor, arrayOfObject, methods[1]);
			return;
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Takes only the session, so the argument array has one element; uses slot 2.
	 */
	public final void firePropertiesChanged(UserSession paramUserSession)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = paramUserSession;
			this.remoteRef
					.invoke(null, firePropertiesChangedDescriptor,
							arrayOfObject, methods[2]);
			return;
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * An EJBObject method with no arguments, so an empty array is sent; the result of slot 3 is
	 * cast to EJBHome, and a result of another type would throw ClassCastException, which the
	 * RuntimeException branch rethrows.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			// An empty array, not null, is passed, keeping the same invoke shape for all methods.
			Object[] arrayOfObject = new Object[0];
			return (EJBHome) this.remoteRef.invoke(null,
					getEJBHomeDescriptor, arrayOfObject, methods[3]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (Throwable localThrowable) {
			// Without a business exception in the signature, only Error, RuntimeException and
			// RemoteException pass through here; every other Throwable is wrapped.
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Returns the remote Handle from slot 4; like the other EJBObject methods it declares no
	 * PlatformException, so such a failure would be wrapped rather than rethrown.
	 */
	public final Handle getHandle() throws RemoteException {
		try {
			Object[] arrayOfObject = new Object[0];
			return (Handle) this.remoteRef.invoke(null,
					getHandleDescriptor, arrayOfObject, methods[4]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Returns whatever key object the remote side reports from slot 5, with no narrowing beyond
	 * Object.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		try {
			Object[] arrayOfObject = new Object[0];
			return (Object) this.remoteRef.invoke(null,
					getPrimaryKeyDescriptor, arrayOfObject, methods[5]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Sends the session and a String selector and casts the reply from slot 6 to a
	 * ConfigurationDTO array; a null reply passes the cast and reaches the caller as null.
	 */
	public final ConfigurationDTO[] getProperties(UserSession paramUserSession,
			String paramString) throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramString;
			return (ConfigurationDTO[]) this.remoteRef.invoke(null,
					getPropertiesDescriptor, arrayOfObject, methods[6]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Same shape as getProperties, but the selector is a LongKey and the call uses slot 7.
	 */
	public final ConfigurationDTO[] getPropertiesForApplication(
			UserSession paramUserSession, LongKey paramLongKey)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramLongKey;
			return (ConfigurationDTO[]) this.remoteRef.invoke(
					null, getPropertiesForApplicationDescriptor,
					arrayOfObject, methods[7]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * The key-based overload of getProperty; it uses getPropertyDescriptor with slot 8, while the
	 * String overload uses getPropertyDescriptor1 with slot 9, and mixing those pairs would route
	 * the call to the wrong remote overload.
	 */
	public final ConfigurationDTO getProperty(UserSession paramUserSession,
			ConfigurationDTOKey paramConfigurationDTOKey)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramConfigurationDTOKey;
			return (ConfigurationDTO) this.remoteRef.invoke(null,
					getPropertyDescriptor, arrayOfObject, methods[8]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Returns a single String from slot 9; its two arguments are laid out the same way as in the
	 * key overload, so only the descriptor and Method tell the two apart.
	 */
	public final String getProperty(UserSession paramUserSession,
			String paramString) throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramString;
			return (String) this.remoteRef.invoke(null,
					getPropertyDescriptor1, arrayOfObject, methods[9]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Sends the other EJBObject as the only argument using slot 10.
	 */
	public final boolean isIdentical(EJBObject paramEJBObject)
			throws RemoteException {
		try {
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = paramEJBObject;
			// The reply is cast to Boolean and auto-unboxed, so a null reply would raise
			// NullPointerException, which the RuntimeException branch rethrows unchanged.
			return (Boolean) this.remoteRef.invoke(null,
					isIdenticalDescriptor, arrayOfObject, methods[10]);
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * No arguments and no result, using slot 11; here the checked exception allowed to pass is
	 * RemoveException rather than PlatformException.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			Object[] arrayOfObject = new Object[0];
			this.remoteRef.invoke(null, removeDescriptor,
					arrayOfObject, methods[11]);
			return;
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (RemoveException localRemoveException) {
			throw localRemoveException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Sends the whole DTO array as a single second argument, not spread across the argument array,
	 * using slot 12.
	 */
	public final void updateProperties(UserSession paramUserSession,
			ConfigurationDTO[] paramArrayOfConfigurationDTO)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramArrayOfConfigurationDTO;
			this.remoteRef.invoke(null,
					updatePropertiesDescriptor, arrayOfObject, methods[12]);
			return;
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Single-DTO counterpart of updateProperties, using slot 13, the last index that
	 * ensureInitialized sets up.
	 */
	public final void updateProperty(UserSession paramUserSession,
			ConfigurationDTO paramConfigurationDTO) throws RemoteException,
			PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = paramUserSession;
			arrayOfObject[1] = paramConfigurationDTO;
			this.remoteRef.invoke(null,
					updatePropertyDescriptor, arrayOfObject, methods[13]);
			return;
		} catch (Error localError) {
			throw localError;
		} catch (RuntimeException localRuntimeException) {
			throw localRuntimeException;
		} catch (RemoteException localRemoteException) {
			throw localRemoteException;
		} catch (PlatformException localPlatformException) {
			throw localPlatformException;
		} catch (Throwable localThrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}
}
