/*
 * Client-side remote proxy for the Domain interface, and also for the EJBObject methods. Each
 * method packs its arguments into an Object array in parameter order, passes that array with its
 * RuntimeMethodDescriptor and java.lang.reflect.Method to the RemoteReference taken from the
 * StubInfo, and casts the reply to the declared return type. The descriptors and the remoteMethods
 * array are static and are filled once, under a class lock, by ensureInitialized, which the
 * constructor calls before any method can run. Each method rethrows Errors, RuntimeExceptions and
 * its declared checked exceptions unchanged, and wraps any other throwable in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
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
 * Implements Domain and EJBObject, so callers can use it wherever those remote interfaces are
 * expected, and StubInfoIntf, which exposes the StubInfo it was built from.
 */
public final class DomainEJB_oi9bcj_EOImpl_IIOP_WLStub extends Stub implements
		StubInfoIntf, Domain, EJBObject {
	/**
	 * The descriptor fields are static and shared by every instance, and they stay null until
	 * ensureInitialized runs; each one pairs with one fixed slot of remoteMethods.
	 */
	private static RuntimeMethodDescriptor deleteDomainDescriptor;	

	private static RuntimeMethodDescriptor getAllDomainsDescriptor;

	/**
	 * Read and written only inside the synchronized ensureInitialized, so the descriptors are
	 * built once per loaded class even when several stubs are constructed at the same time.
	 */
	private static boolean initialized;

	private static RuntimeMethodDescriptor getDomainsDescriptor;

	private static RuntimeMethodDescriptor getDomainDescriptor;

	private static RuntimeMethodDescriptor getEJBHomeDescriptor;

	private static RuntimeMethodDescriptor getHandleDescriptor;

	private static RuntimeMethodDescriptor updateDomainDescriptor;

	/**
	 * Per-instance target of every remote call; it is taken from the StubInfo in the constructor
	 * and never replaced.
	 */
	private final RemoteReference remoteReference;

	private final StubInfo stubinfo;

	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;

	/**
	 * Cached Class for the Domain interface, loaded when the first descriptor is built and reused
	 * by the other ten.
	 */
	private static Class domainClass;

	/**
	 * Remote methods of the stub's interfaces, which each method indexes by fixed position: 0 for
	 * deleteDomain through 10 for updateDomain.
	 */
	private static Method[] remoteMethods;

	private static RuntimeMethodDescriptor removeDescriptor;

	private static RuntimeMethodDescriptor isIdenticalDescriptor;

	private static RuntimeMethodDescriptor insertDomainDescriptor;

	/**
	 * Stores the StubInfo and its remote reference before calling ensureInitialized, so the first
	 * business call already has both a live target and the shared descriptors.
	 */
	public DomainEJB_oi9bcj_EOImpl_IIOP_WLStub(StubInfo stubInfo) {
		super(stubInfo);
		this.stubinfo = stubInfo;
		this.remoteReference = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	public StubInfo getStubInfo() {
		return this.stubinfo;
	}

	/**
	 * Builds all eleven descriptors on the first construction and returns at once on every later
	 * one.
	 */
	private static synchronized void ensureInitialized(StubInfo stubInfo) {
		if (initialized) {
			return;
		}

		// The fixed indices below follow the alphabetical order of the eleven method names, so
		// this array must list the methods in that order; any other order would pair a descriptor
		// and Method with the wrong remote operation.
		remoteMethods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

		// Each descriptor takes the Method at its index, the Domain class, four fixed flags, the
		// per-method timeout that this StubInfo reports and the object ID of its remote reference;
		// later instances reuse these values unchanged, including the first StubInfo's object ID.
		deleteDomainDescriptor = new MethodDescriptor(
				remoteMethods[0],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[0]), stubInfo.getRemoteRef()
						.getObjectID());

		getAllDomainsDescriptor = new MethodDescriptor(
				remoteMethods[1],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[1]), stubInfo.getRemoteRef()
						.getObjectID());

		getDomainDescriptor = new MethodDescriptor(
				remoteMethods[2],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[2]), stubInfo.getRemoteRef()
						.getObjectID());

		getDomainsDescriptor = new MethodDescriptor(
				remoteMethods[3],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[3]), stubInfo.getRemoteRef()
						.getObjectID());

		getEJBHomeDescriptor = new MethodDescriptor(
				remoteMethods[4],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[4]), stubInfo.getRemoteRef()
						.getObjectID());

		getHandleDescriptor = new MethodDescriptor(
				remoteMethods[5],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[5]), stubInfo.getRemoteRef()
						.getObjectID());

		getPrimaryKeyDescriptor = new MethodDescriptor(
				remoteMethods[6],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[6]), stubInfo.getRemoteRef()
						.getObjectID());

		insertDomainDescriptor = new MethodDescriptor(
				remoteMethods[7],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[7]), stubInfo.getRemoteRef()
						.getObjectID());

		isIdenticalDescriptor = new MethodDescriptor(
				remoteMethods[8],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[8]), stubInfo.getRemoteRef()
						.getObjectID());

		removeDescriptor = new MethodDescriptor(
				remoteMethods[9],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[9]), stubInfo.getRemoteRef()
						.getObjectID());

		updateDomainDescriptor = new MethodDescriptor(
				remoteMethods[10],
				domainClass == null ? domainClass = classForName("com.galdarex.granite.platform.ejb.Domain")
						: domainClass, false, true, false, true, stubInfo
						.getTimeOut(remoteMethods[10]), stubInfo.getRemoteRef()
						.getObjectID());

		// Set last, so if classForName or a descriptor constructor throws, the flag stays false
		// and the next constructor call retries the whole build.
		initialized = true;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so it can be called
	 * inside the conditional expressions of ensureInitialized, which declares no checked
	 * exceptions; the message is kept but not the original exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sends the session and the key as a two-element array in parameter order; the reply is
	 * discarded because the method is void.
	 */
	public final void deleteDomain(UserSession userSession, LongKey key)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = userSession;
			arrayOfObject[1] = key;

			// The first argument to invoke is null here and in every other method; the Method from
			// remoteMethods goes with its descriptor.
			this.remoteReference.invoke(null, deleteDomainDescriptor,
					arrayOfObject, remoteMethods[0]);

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
			// Catch order matters: the types above are rethrown as they are, so only a throwable
			// the signature cannot declare reaches this point, and it is wrapped in an unchecked
			// RemoteRuntimeException that keeps it as the cause.
			throw new RemoteRuntimeException("Unexpected Exception",
					localThrowable);
		}
	}

	/**
	 * Sends only the session; the reply is cast to DomainDTO[], so a reply of another type
	 * surfaces as a ClassCastException through the RuntimeException branch.
	 */
	public final DomainDTO[] getAllDomains(UserSession userSession)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject1 = new Object[1];
			arrayOfObject1[0] = userSession;

			Object localObject = this.remoteReference.invoke(null,
					getAllDomainsDescriptor, arrayOfObject1, remoteMethods[1]);

			return (DomainDTO[]) localObject;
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
	 * Fetches one DomainDTO by key through slot 2; a null reply casts to null and is returned as
	 * it is.
	 */
	public final DomainDTO getDomain(UserSession userSession, LongKey key)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject1 = new Object[2];
			arrayOfObject1[0] = userSession;
			arrayOfObject1[1] = key;

			Object localObject = this.remoteReference.invoke(null,
					getDomainDescriptor, arrayOfObject1, remoteMethods[2]);

			return (DomainDTO) localObject;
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
	 * Sends a DomainDTO with the session and returns an array, using the descriptor and Method in
	 * slot 3.
	 */
	public final DomainDTO[] getDomains(UserSession userSession,
			DomainDTO domainDTO) throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject1 = new Object[2];
			arrayOfObject1[0] = userSession;
			arrayOfObject1[1] = domainDTO;

			Object localObject = this.remoteReference.invoke(null,
					getDomainsDescriptor, arrayOfObject1, remoteMethods[3]);

			return (DomainDTO[]) localObject;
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
	 * EJBObject methods without parameters still send an empty array rather than null, and they
	 * have no application-exception branch because they declare only RemoteException.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			Object[] arrayOfObject = new Object[0];
			Object localObject = this.remoteReference.invoke(null,
					getEJBHomeDescriptor, arrayOfObject, remoteMethods[4]);

			return (EJBHome) localObject;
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

	public final Handle getHandle() throws RemoteException {
		try {
			Object[] arrayOfObject = new Object[0];
			Object localObject = this.remoteReference.invoke(null,
					getHandleDescriptor, arrayOfObject, remoteMethods[5]);

			return (Handle) localObject;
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
	 * Returns the reply without a cast, since EJBObject types the key as Object; callers must cast
	 * it themselves.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		try {
			Object[] arrayOfObject = new Object[0];
			Object localObject = this.remoteReference.invoke(null,
					getPrimaryKeyDescriptor, arrayOfObject, remoteMethods[6]);

			return localObject;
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
	 * Returns the LongKey that the remote side produces for the inserted DomainDTO, through slot
	 * 7.
	 */
	public final LongKey insertDomain(UserSession userSession,
			DomainDTO domainDTO) throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject1 = new Object[2];
			arrayOfObject1[0] = userSession;
			arrayOfObject1[1] = domainDTO;

			Object localObject = this.remoteReference.invoke(null,
					insertDomainDescriptor, arrayOfObject1, remoteMethods[7]);

			return (LongKey) localObject;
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
	 * The comparison runs remotely: the other EJBObject is sent as the only argument, and the
	 * boxed Boolean reply is unboxed before it is returned.
	 */
	public final boolean isIdentical(EJBObject ejbObject) throws RemoteException {
		try {
			Object[] arrayOfObject1 = new Object[1];
			arrayOfObject1[0] = ejbObject;

			Object localObject = this.remoteReference.invoke(null,
					isIdenticalDescriptor, arrayOfObject1, remoteMethods[8]);

			return ((Boolean) localObject).booleanValue();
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
	 * Declares RemoveException in place of PlatformException, so that is the checked type rethrown
	 * before the generic wrap.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			Object[] arrayOfObject = new Object[0];

			this.remoteReference.invoke(null, removeDescriptor, arrayOfObject,
					remoteMethods[9]);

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
	 * Like deleteDomain, a void call that sends the session and the DTO and ignores the reply; it
	 * uses slot 10, the last one.
	 */
	public final void updateDomain(UserSession userSession, DomainDTO domainDTO)
			throws RemoteException, PlatformException {
		try {
			Object[] arrayOfObject1 = new Object[2];
			arrayOfObject1[0] = userSession;
			arrayOfObject1[1] = domainDTO;

			this.remoteReference.invoke(null, updateDomainDescriptor,
					arrayOfObject1, remoteMethods[10]);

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
