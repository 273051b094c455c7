/*
 * Client-side proxy for the Authorizer remote interface and the EJBObject methods, turning each
 * call into a WebLogic remote invocation. The first stub constructed fills a class-wide table of
 * reflected remote methods and one RuntimeMethodDescriptor per method; every later stub sees the
 * initialized flag and skips that work. Each stub method packs its arguments positionally into an
 * Object array and passes it, with its descriptor and the Method at the same index, to the
 * RemoteReference taken from the StubInfo. Results are cast to the declared return type; failures
 * are rethrown unchanged when unchecked or declared, and anything else is wrapped in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * An implementation of the remote interface for use on a client-side only.
 */
public final class AuthorizerEJB_8dqy37_EOImpl_IIOP_WLStub extends Stub implements
		StubInfoIntf, Authorizer, EJBObject {
	/**
	 * Reference to the remote object that calls are forwarded to.
	 */

	private final RemoteReference remoteReference;

	/**
	 * A representation of information associated with all stubs
	 */

	private final StubInfo stubinfo;

	/**
	 * Runtime descriptors, one for each remote method.
	 */

	private static RuntimeMethodDescriptor deleteApplicationPermissionDescriptor;

	/**
	 * Built from methods[1] and used only by deleteApplicationRole; like every descriptor here it
	 * is static, so all stub instances share it.
	 */
	private static RuntimeMethodDescriptor deleteApplicationRoleDescriptor;

	private static RuntimeMethodDescriptor getAllApplicationPermissionsDescriptor;

	private static RuntimeMethodDescriptor getAllApplicationRolesDescriptor;

	/**
	 * Descriptor for the two-argument getApplicationPermission overload, which looks up by
	 * permission key; it is built from methods[4].
	 */
	private static RuntimeMethodDescriptor getApplicationPermissionDescriptor;

	/**
	 * Descriptor for the three-argument getApplicationPermission overload (session, role key,
	 * name), built from methods[5]. The two-argument overload uses the descriptor at slot 4, so
	 * swapping the two would pair a descriptor with the wrong method.
	 */
	private static RuntimeMethodDescriptor getNamedApplicationPermissionDescriptor;

	private static RuntimeMethodDescriptor getApplicationPermissionsDescriptor;

	private static RuntimeMethodDescriptor getApplicationRoleDescriptor;

	private static RuntimeMethodDescriptor getApplicationRolesDescriptor;

	/**
	 * Serves getEJBHome, one of the EJBObject methods, from methods[9]; it is built and invoked
	 * the same way as the Authorizer descriptors.
	 */
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;

	/**
	 * Serves getHandle at slot 10; the stub returns the handle produced by the remote call.
	 */
	private static RuntimeMethodDescriptor getHandleDescriptor;

	/**
	 * Used by the getPermissionChecker overload that takes a Long application id (slot 11).
	 */
	private static RuntimeMethodDescriptor getPermissionCheckerByIdDescriptor;

	/**
	 * Used by the getPermissionChecker overload that takes an application name String (slot 12).
	 */
	private static RuntimeMethodDescriptor getPermissionCheckerByNameDescriptor;

	/**
	 * Serves getPrimaryKey at slot 13; the stub returns the result as a plain Object.
	 */
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;

	private static RuntimeMethodDescriptor insertApplicationPermissionDescriptor;

	private static RuntimeMethodDescriptor insertApplicationRoleDescriptor;

	/**
	 * Serves isIdentical at slot 16, whose remote result is unboxed from Boolean.
	 */
	private static RuntimeMethodDescriptor isIdenticalDescriptor;

	/**
	 * Serves remove at slot 17, the only stub method that passes RemoveException through.
	 */
	private static RuntimeMethodDescriptor removeDescriptor;

	private static RuntimeMethodDescriptor updateApplicationPermissionDescriptor;

	/**
	 * Last of the twenty descriptors. Its slot, 19, is the highest index ensureInitialized reads,
	 * so the reflected method array must hold at least twenty entries.
	 */
	private static RuntimeMethodDescriptor updateApplicationRoleDescriptor;

	/**
	 * The Java reflection objects for the methods
	 */

	private static java.lang.reflect.Method methods[] = null;

	/**
	 * Constructs a stub object
	 */

	public AuthorizerEJB_8dqy37_EOImpl_IIOP_WLStub(StubInfo stubinfo) {
		// The superclass receives the same StubInfo; this class keeps its own reference so
		// getStubInfo can return it.
		super(stubinfo);
		this.stubinfo = stubinfo;
		// The remote reference is read once here and reused by every call made on this stub.
		this.remoteReference = this.stubinfo.getRemoteRef();

		// The first stub constructed builds the shared descriptors; later constructions return
		// from ensureInitialized at once.
		ensureInitialized(this.stubinfo);
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public StubInfo getStubInfo() {
		return stubinfo;
	}

	/**
	 * Builds the method table and descriptors once for all stubs.
	 */

	private synchronized static void ensureInitialized(StubInfo stubinfo) {
		// The static synchronized modifier locks on the class, so two stubs constructed at once
		// cannot both build the table. Because initialized is set only as the last step, an error
		// part way through leaves it false and the next constructor tries again.
		if (initialized)
			return;

		// Each descriptor and each stub method reads this array at a fixed position, so the order
		// returned here must match the slot numbers used below and at every call site.
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

		// Each descriptor takes the reflected method, the Authorizer class, four boolean flags
		// passed identically for every method, the per-method timeout from the StubInfo, and the
		// remote object ID. Because the descriptors are static, they keep the timeouts and object
		// ID of the StubInfo passed to the first stub constructed, and later stubs reuse them. The
		// Authorizer class is loaded by name on first use and then cached.
		deleteApplicationPermissionDescriptor = new MethodDescriptor(
				methods[0],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[0]),
				stubinfo.getRemoteRef().getObjectID());

		// Slot 1 and every later slot repeat the construction of slot 0; only the field and the
		// array index change.
		deleteApplicationRoleDescriptor = new MethodDescriptor(
				methods[1],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[1]),
				stubinfo.getRemoteRef().getObjectID());

		// Slots 2 and 3 are the unfiltered list calls, whose stub methods send only the session.
		getAllApplicationPermissionsDescriptor = new MethodDescriptor(
				methods[2],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[2]),
				stubinfo.getRemoteRef().getObjectID());

		getAllApplicationRolesDescriptor = new MethodDescriptor(
				methods[3],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[3]),
				stubinfo.getRemoteRef().getObjectID());

		// Slots 4 and 5 are the two getApplicationPermission overloads, told apart only by the
		// reflected method each is built from.
		getApplicationPermissionDescriptor = new MethodDescriptor(
				methods[4],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[4]),
				stubinfo.getRemoteRef().getObjectID());

		getNamedApplicationPermissionDescriptor = new MethodDescriptor(
				methods[5],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[5]),
				stubinfo.getRemoteRef().getObjectID());

		getApplicationPermissionsDescriptor = new MethodDescriptor(
				methods[6],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[6]),
				stubinfo.getRemoteRef().getObjectID());

		getApplicationRoleDescriptor = new MethodDescriptor(
				methods[7],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[7]),
				stubinfo.getRemoteRef().getObjectID());

		getApplicationRolesDescriptor = new MethodDescriptor(
				methods[8],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[8]),
				stubinfo.getRemoteRef().getObjectID());

		// Slots 9, 10, 13, 16 and 17 serve the EJBObject methods and use the same class and flags
		// as the Authorizer methods.
		getEJBHomeDescriptor = new MethodDescriptor(
				methods[9],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[9]),
				stubinfo.getRemoteRef().getObjectID());

		getHandleDescriptor = new MethodDescriptor(
				methods[10],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[10]),
				stubinfo.getRemoteRef().getObjectID());

		// Slots 11 and 12 are the two getPermissionChecker overloads, by Long id and by String
		// name.
		getPermissionCheckerByIdDescriptor = new MethodDescriptor(
				methods[11],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[11]),
				stubinfo.getRemoteRef().getObjectID());

		getPermissionCheckerByNameDescriptor = new MethodDescriptor(
				methods[12],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[12]),
				stubinfo.getRemoteRef().getObjectID());

		getPrimaryKeyDescriptor = new MethodDescriptor(
				methods[13],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[13]),
				stubinfo.getRemoteRef().getObjectID());

		// Slots 14 and 15 are the inserts, whose stub methods return a LongKey from the remote
		// call.
		insertApplicationPermissionDescriptor = new MethodDescriptor(
				methods[14],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[14]),
				stubinfo.getRemoteRef().getObjectID());

		insertApplicationRoleDescriptor = new MethodDescriptor(
				methods[15],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[15]),
				stubinfo.getRemoteRef().getObjectID());

		isIdenticalDescriptor = new MethodDescriptor(
				methods[16],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[16]),
				stubinfo.getRemoteRef().getObjectID());

		removeDescriptor = new MethodDescriptor(
				methods[17],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[17]),
				stubinfo.getRemoteRef().getObjectID());

		// Slots 18 and 19 are the updates, whose stub methods return nothing.
		updateApplicationPermissionDescriptor = new MethodDescriptor(
				methods[18],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[18]),
				stubinfo.getRemoteRef().getObjectID());

		updateApplicationRoleDescriptor = new MethodDescriptor(
				methods[19],
				authorizerClass != null ? authorizerClass
						: (authorizerClass = loadClass("com.galdarex.granite.platform.ejb.Authorizer")),
				false, true, false, true, stubinfo.getTimeOut(methods[19]),
				stubinfo.getRemoteRef().getObjectID());

		// Set only after all twenty descriptors exist. Because this runs under the class lock,
		// another thread either waits and then skips the work or sees the finished table.
		initialized = true;
	}

	/**
	 * Loads a class by name; a missing class is rethrown as an error.
	 */

	static Class loadClass(String className) {
		try {
			// Class.forName resolves the name with the class loader that defined this stub class
			// and initializes the loaded class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turning the checked exception into an Error lets the conditional expressions in
			// ensureInitialized call this method without a throws clause; only the original
			// message is kept, not the exception as a cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final void deleteApplicationPermission(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.persistence.key.LongKey pKey)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			// Arguments are placed in the same order as the parameters of the reflected method in
			// slot 0.
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = pKey;

			// Forwards the call with this method's descriptor and the reflected method from the
			// same slot; the result is not read because the method is void.
			this.remoteReference.invoke(null,
					deleteApplicationPermissionDescriptor, args, methods[0]);

		} catch (Error e) {
			// Errors and runtime exceptions pass through untouched; these clauses exist so the
			// final Throwable clause does not wrap them.
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			// RemoteException and PlatformException are the two checked types this method
			// declares, so they are rethrown as they are.
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			// Any other checked throwable cannot leave under this method's throws clause, so it is
			// wrapped in the unchecked RemoteRuntimeException with the original as its cause.
			// Example: an undeclared checked exception from the invocation reaches the caller as a
			// RemoteRuntimeException whose cause is that exception.
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final void deleteApplicationRole(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.persistence.key.LongKey roleKey)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = roleKey;

			// Same pattern as deleteApplicationPermission, using slot 1 with the role key as the
			// second argument.
			this.remoteReference.invoke(null, deleteApplicationRoleDescriptor,
					args, methods[1]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final PermissionDTO[] getAllApplicationPermissions(
			com.galdarex.granite.platform.session.UserSession session)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			// Only the session is sent; unlike getApplicationPermissions, no search DTO is passed.
			Object args[] = new Object[1];
			args[0] = session;

			// The invocation yields an Object that is cast to the array type; a null result passes
			// the cast and is returned as null.
			return (com.galdarex.granite.platform.dto.PermissionDTO[]) this.remoteReference
					.invoke(null, getAllApplicationPermissionsDescriptor,
							args, methods[2]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final RoleDTO[] getAllApplicationRoles(
			com.galdarex.granite.platform.session.UserSession session)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[1];
			args[0] = session;

			// Slot 3. If the remote result has another type, the cast throws ClassCastException,
			// which the RuntimeException clause passes through without wrapping.
			return (com.galdarex.granite.platform.dto.RoleDTO[]) this.remoteReference
					.invoke(null, getAllApplicationRolesDescriptor, args,
							methods[3]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final PermissionDTO getApplicationPermission(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.persistence.key.LongKey permissionKey)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = permissionKey;

			// Slot 4, the key-based overload; the caller's argument count decides at compile time
			// which overload runs.
			return (com.galdarex.granite.platform.dto.PermissionDTO) this.remoteReference
					.invoke(null, getApplicationPermissionDescriptor, args,
							methods[4]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final PermissionDTO getApplicationPermission(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.persistence.key.LongKey roleKey,
			java.lang.String name) throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			// Arguments go in the order session, role key, name; the role key is a LongKey like
			// the permission key of the other overload, so only the extra name separates the two
			// signatures.
			Object args[] = new Object[3];
			args[0] = session;
			args[1] = roleKey;
			args[2] = name;

			// Uses slot 5 and the named descriptor; pairing it with slot 4 would send three
			// arguments against a two-parameter method.
			return (com.galdarex.granite.platform.dto.PermissionDTO) this.remoteReference
					.invoke(null, getNamedApplicationPermissionDescriptor,
							args, methods[5]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final PermissionDTO[] getApplicationPermissions(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.dto.PermissionDTO searchPermission)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			// The search DTO is passed along unchanged as the second argument, at slot 6.
			args[1] = searchPermission;

			return (com.galdarex.granite.platform.dto.PermissionDTO[]) this.remoteReference
					.invoke(null, getApplicationPermissionsDescriptor, args,
							methods[6]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final RoleDTO getApplicationRole(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.persistence.key.LongKey roleKey)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = roleKey;

			// Slot 7; returns a single RoleDTO cast from the remote result.
			return (com.galdarex.granite.platform.dto.RoleDTO) this.remoteReference
					.invoke(null, getApplicationRoleDescriptor, args, methods[7]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final RoleDTO[] getApplicationRoles(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.dto.RoleDTO searchRole)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = searchRole;

			// Slot 8, the role counterpart of getApplicationPermissions, with the search RoleDTO
			// as the second argument.
			return (com.galdarex.granite.platform.dto.RoleDTO[]) this.remoteReference
					.invoke(null, getApplicationRolesDescriptor, args,
							methods[8]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final javax.ejb.EJBHome getEJBHome()
			throws java.rmi.RemoteException {
		try {
			// EJBObject methods take no parameters, yet an empty array rather than null is still
			// passed to invoke.
			Object args[] = new Object[0];

			// Slot 9. The catch chain below has no PlatformException clause because this method
			// declares only RemoteException.
			return (javax.ejb.EJBHome) this.remoteReference.invoke(null,
					getEJBHomeDescriptor, args, methods[9]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final Handle getHandle() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];

			// Slot 10; the Handle comes from the remote invocation and is cast on return.
			return (javax.ejb.Handle) this.remoteReference.invoke(null,
					getHandleDescriptor, args, methods[10]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final PermissionChecker getPermissionChecker(
			com.galdarex.granite.platform.session.UserSession session,
			java.lang.Long appId) throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			// The id is a boxed Long and is sent as is; a null id goes to the remote call with no
			// local check.
			args[1] = appId;

			// Slot 11, the Long id overload.
			return (com.galdarex.granite.platform.authorization.PermissionChecker) this.remoteReference
					.invoke(null, getPermissionCheckerByIdDescriptor, args,
							methods[11]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final PermissionChecker getPermissionChecker(
			com.galdarex.granite.platform.session.UserSession session,
			java.lang.String application)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = application;

			// Slot 12. The static type of the second argument picks the overload at compile time,
			// so a call with a bare null literal needs a cast to choose one.
			return (com.galdarex.granite.platform.authorization.PermissionChecker) this.remoteReference
					.invoke(null, getPermissionCheckerByNameDescriptor, args,
							methods[12]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final Object getPrimaryKey() throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[0];

			// Slot 13; the key is returned as Object because EJBObject fixes no key type.
			return (java.lang.Object) this.remoteReference.invoke(null,
					getPrimaryKeyDescriptor, args, methods[13]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final com.galdarex.granite.platform.persistence.key.LongKey insertApplicationPermission(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.dto.PermissionDTO permission)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = permission;

			// Slot 14; the returned LongKey is whatever the remote call yields, cast from Object.
			return (com.galdarex.granite.platform.persistence.key.LongKey) this.remoteReference
					.invoke(null, insertApplicationPermissionDescriptor, args,
							methods[14]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final com.galdarex.granite.platform.persistence.key.LongKey insertApplicationRole(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.dto.RoleDTO role)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = role;

			// Slot 15, the role counterpart of insertApplicationPermission.
			return (com.galdarex.granite.platform.persistence.key.LongKey) this.remoteReference
					.invoke(null, insertApplicationRoleDescriptor, args,
							methods[15]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final boolean isIdentical(javax.ejb.EJBObject obj)
			throws java.rmi.RemoteException {
		try {
			Object args[] = new Object[1];
			// The other EJBObject is itself sent as the argument, so the comparison is made by the
			// remote call rather than by local reference equality.
			args[0] = obj;

			// The result is cast to Boolean and unboxed into the primitive return value.
			return (java.lang.Boolean) this.remoteReference.invoke(null,
					isIdenticalDescriptor, args, methods[16]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final void remove() throws java.rmi.RemoteException,
			javax.ejb.RemoveException {
		try {
			Object args[] = new Object[0];

			// Slot 17. The catch chain replaces the PlatformException clause with RemoveException,
			// the checked type this EJBObject method declares.
			this.remoteReference.invoke(null, removeDescriptor, args,
					methods[17]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (javax.ejb.RemoveException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final void updateApplicationPermission(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.dto.PermissionDTO permission)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = permission;

			// Slot 18; void, so the invocation result is not read.
			this.remoteReference.invoke(null,
					updateApplicationPermissionDescriptor, args, methods[18]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * A method from the implemented remote interface(s)
	 */

	public final void updateApplicationRole(
			com.galdarex.granite.platform.session.UserSession session,
			com.galdarex.granite.platform.dto.RoleDTO role)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object args[] = new Object[2];
			args[0] = session;
			args[1] = role;

			// Slot 19, the last entry built by ensureInitialized.
			this.remoteReference.invoke(null, updateApplicationRoleDescriptor,
					args, methods[19]);

		} catch (Error e) {
			throw e;
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.galdarex.granite.platform.exceptions.PlatformException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Declared here but read first by ensureInitialized; as a static field it defaults to false
	 * and is written only while the class lock is held.
	 */
	private static boolean initialized = false;

	/**
	 * Cached Authorizer class, null until the first descriptor loads it through loadClass; all
	 * twenty descriptors share it.
	 */
	private static Class authorizerClass;
}
