/*
 * Forwards every call on the Registrator and EJBObject interfaces to a remote object through a
 * WebLogic RemoteReference, giving clients typed methods for registering, reading, updating and
 * removing application, database and object registry entries. Constructing a stub runs a one-time,
 * class-wide setup that lists the remote methods and builds one MethodDescriptor per method, and
 * every instance then shares those descriptors. Each method copies its arguments into an Object
 * array in declared order and passes that array to invoke along with its descriptor and Method. It
 * then casts the reply to the declared return type. Errors, runtime exceptions and the declared
 * checked exceptions reach the caller unchanged, while any other Throwable is wrapped in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * WebLogic RMI client stub for the Registrator remote interface.
 */
public final class RegistratorEJB_wu0t61_EOImpl_1032_WLStub extends Stub
		implements StubInfoIntf, Registrator, EJBObject {

	/**
	 * Remote methods of the stub's interfaces, in the order Utilities.getRemoteRMIMethods returns
	 * them. Each public method below reads a fixed index, so that index must hold the same Method
	 * its descriptor was built from, or a call would go out under another method's signature.
	 */
	private static Method[] methods;
	/**
	 * Cached Class for the Registrator interface. The first descriptor built in ensureInitialized
	 * resolves it, and the others read it. Once a lookup succeeds it is never repeated, even if
	 * the setup is later run again.
	 */
	private static Class registratorClass;
	/**
	 * Set only as the last step of ensureInitialized. If any step before it throws, the flag stays
	 * false and the next constructed stub repeats the whole setup.
	 */
	private static boolean initialized;
	/**
	 * One descriptor per remote method, all static and built together in ensureInitialized. Each
	 * holds the timeout and object ID taken from the StubInfo of the stub that completed setup,
	 * and every later instance reuses them unchanged.
	 */
	private static RuntimeMethodDescriptor getAllRegisteredApplicationsDescriptor;
	private static RuntimeMethodDescriptor getAllRegisteredDatabasesDescriptor;
	private static RuntimeMethodDescriptor getAllRegisteredObjectsDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor getRegisteredApplicationByKeyDescriptor;
	private static RuntimeMethodDescriptor getRegisteredApplicationByNameDescriptor;
	private static RuntimeMethodDescriptor getRegisteredApplicationsDescriptor;
	private static RuntimeMethodDescriptor getRegisteredDatabaseDescriptor;
	private static RuntimeMethodDescriptor getRegisteredDatabasesByDtoDescriptor;
	private static RuntimeMethodDescriptor getRegisteredDatabasesByKeyDescriptor;
	private static RuntimeMethodDescriptor getRegisteredObjectDescriptor;
	private static RuntimeMethodDescriptor getRegisteredObjectsByDtoDescriptor;
	private static RuntimeMethodDescriptor getRegisteredObjectsByKeyDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor registerApplicationDescriptor;
	private static RuntimeMethodDescriptor registerDatabaseDescriptor;
	private static RuntimeMethodDescriptor registerObjectDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor unregisterApplicationDescriptor;
	private static RuntimeMethodDescriptor unregisterDatabaseDescriptor;
	private static RuntimeMethodDescriptor unregisterObjectDescriptor;
	private static RuntimeMethodDescriptor updateRegisteredApplicationDescriptor;
	private static RuntimeMethodDescriptor updateRegisteredDatabaseDescriptor;
	private static RuntimeMethodDescriptor updateRegisteredObjectDescriptor;
	/**
	 * Reference that every remote call on this instance goes through. It is read once from the
	 * StubInfo in the constructor, so later changes to what getRemoteRef returns do not affect
	 * this stub.
	 */
	private final RemoteReference remoteReference;
	/**
	 * StubInfo given at construction, kept so getStubInfo can hand back the same reference.
	 */
	private final StubInfo stubinfo;

	/**
	 * Passes the StubInfo to Stub, keeps it and its remote reference, and then makes sure the
	 * shared descriptors exist. Because this happens before the constructor returns, no method of
	 * a new instance can run before the descriptors are built.
	 */
	public RegistratorEJB_wu0t61_EOImpl_1032_WLStub(StubInfo stubInfo) {
		super(stubInfo);
		this.stubinfo = stubInfo;
		this.remoteReference = this.stubinfo.getRemoteRef();
		// Only the first constructed stub does the work here. Later calls return at once on the
		// initialized flag, and the StubInfo they pass has no effect on the shared descriptors.
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Satisfies StubInfoIntf by returning the StubInfo passed to the constructor.
	 */
	public StubInfo getStubInfo() {
		return stubinfo;
	}

	// Builds the method descriptors once, indexed by the remote method order
	private static synchronized void ensureInitialized(StubInfo stubinfo) {
		// The method is static synchronized, so it locks on the class. Two stubs constructed at
		// the same time cannot both build descriptors: the second waits, then sees the flag set
		// and returns.
		if (initialized)
			return;
		// The code below reads indices 0 through 25, so this array needs at least 26 entries. A
		// shorter array throws ArrayIndexOutOfBoundsException part way through, which leaves
		// initialized false.
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
		// Each descriptor pairs a Method with the Registrator class, the same four boolean flags,
		// the timeout StubInfo reports for that Method, and the remote object's ID. Here, in the
		// first descriptor, registratorClass is still null, so the conditional calls classForName
		// and stores the result. Every later descriptor takes the cached value.
		getAllRegisteredApplicationsDescriptor = new MethodDescriptor(
				methods[0],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef()
						.getObjectID());
		getAllRegisteredDatabasesDescriptor = new MethodDescriptor(methods[1],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef()
						.getObjectID());
		getAllRegisteredObjectsDescriptor = new MethodDescriptor(methods[2],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef()
						.getObjectID());
		// EJBObject methods get descriptors built the same way and with the same flags as the
		// business methods. They are interleaved by index: getEJBHome, getHandle and getPrimaryKey
		// use 3 to 5, isIdentical uses 15 and remove uses 19.
		getEJBHomeDescriptor = new MethodDescriptor(methods[3],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef()
						.getObjectID());
		getHandleDescriptor = new MethodDescriptor(methods[4],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef()
						.getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(methods[5],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef()
						.getObjectID());
		// The two getRegisteredApplication overloads share a name, so each needs its own
		// descriptor. Index 6 serves the LongKey form and index 7 the String form, and swapping
		// them would send arguments under the wrong signature.
		getRegisteredApplicationByKeyDescriptor = new MethodDescriptor(
				methods[6],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredApplicationByNameDescriptor = new MethodDescriptor(
				methods[7],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredApplicationsDescriptor = new MethodDescriptor(
				methods[8],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredDatabaseDescriptor = new MethodDescriptor(methods[9],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef()
						.getObjectID());
		// The getRegisteredDatabases overloads use index 10 for the DTO form and 11 for the
		// LongKey form. Likewise, the getRegisteredObjects overloads below use 13 for the DTO form
		// and 14 for the LongKey form.
		getRegisteredDatabasesByDtoDescriptor = new MethodDescriptor(
				methods[10],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredDatabasesByKeyDescriptor = new MethodDescriptor(
				methods[11],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredObjectDescriptor = new MethodDescriptor(
				methods[12],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredObjectsByDtoDescriptor = new MethodDescriptor(
				methods[13],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef()
						.getObjectID());
		getRegisteredObjectsByKeyDescriptor = new MethodDescriptor(
				methods[14],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef()
						.getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(methods[15],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef()
						.getObjectID());
		registerApplicationDescriptor = new MethodDescriptor(methods[16],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[16]), stubinfo.getRemoteRef()
						.getObjectID());
		registerDatabaseDescriptor = new MethodDescriptor(methods[17],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[17]), stubinfo.getRemoteRef()
						.getObjectID());
		registerObjectDescriptor = new MethodDescriptor(methods[18],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[18]), stubinfo.getRemoteRef()
						.getObjectID());
		removeDescriptor = new MethodDescriptor(methods[19],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[19]), stubinfo.getRemoteRef()
						.getObjectID());
		unregisterApplicationDescriptor = new MethodDescriptor(methods[20],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[20]), stubinfo.getRemoteRef()
						.getObjectID());
		unregisterDatabaseDescriptor = new MethodDescriptor(methods[21],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[21]), stubinfo.getRemoteRef()
						.getObjectID());
		unregisterObjectDescriptor = new MethodDescriptor(methods[22],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[22]), stubinfo.getRemoteRef()
						.getObjectID());
		updateRegisteredApplicationDescriptor = new MethodDescriptor(
				methods[23],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[23]), stubinfo.getRemoteRef()
						.getObjectID());
		updateRegisteredDatabaseDescriptor = new MethodDescriptor(methods[24],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[24]), stubinfo.getRemoteRef()
						.getObjectID());
		updateRegisteredObjectDescriptor = new MethodDescriptor(methods[25],
				registratorClass != null ? registratorClass
						: (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")),
				false, true, false, true,
				stubinfo.getTimeOut(methods[25]), stubinfo.getRemoteRef()
						.getObjectID());
		// Reached only after all 26 descriptors are assigned. Because the flag is set last, a
		// failure part way is never treated as ready, and a retry overwrites any descriptors
		// already assigned.
		initialized = true;
	}

	/**
	 * Resolves a class with Class.forName and turns the checked ClassNotFoundException into
	 * NoClassDefFoundError carrying the same message. Being an Error, it can leave
	 * ensureInitialized and the constructor, neither of which declares a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		} // end of try-catch
	}

	/**
	 * Sends the session as the only argument under index 0 and casts the reply to an
	 * ApplicationRegistryDTO array. A reply of another type fails the cast with
	 * ClassCastException, which the RuntimeException clause rethrows as is. A null reply passes
	 * the cast and is returned as null.
	 */
	public final ApplicationRegistryDTO[] getAllRegisteredApplications(
			UserSession $param_UserSession_1)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[1];
			params[0] = $param_UserSession_1;
			return ((ApplicationRegistryDTO[]) this.remoteReference
					.invoke(null, getAllRegisteredApplicationsDescriptor,
							params, methods[0]));
		} catch (Error ex) {
			// Errors and runtime exceptions are caught first and rethrown unchanged, so the
			// Throwable clause at the end never wraps them.
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			// PlatformException cannot extend RuntimeException or Error, or this clause would be
			// unreachable after the two above and fail to compile. It therefore reaches the caller
			// as the checked exception the method declares.
			throw ex;
		} catch (Throwable ex) {
			// Anything that lands here is a checked exception the signature does not declare, so
			// it has to be wrapped. RemoteRuntimeException must be unchecked, since the method
			// throws it without declaring it. The original exception is kept as its cause.
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same path as getAllRegisteredApplications, but under index 1 with the reply cast to a
	 * DatabaseRegistryDTO array. Exceptions are sorted the same way.
	 */
	public final DatabaseRegistryDTO[] getAllRegisteredDatabases(
			UserSession $param_UserSession_1)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[1];
			params[0] = $param_UserSession_1;
			return ((DatabaseRegistryDTO[]) this.remoteReference.invoke(null,
					getAllRegisteredDatabasesDescriptor, params, methods[1]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same one-argument path under index 2, with the reply cast to an ObjectRegistryDTO array.
	 */
	public final ObjectRegistryDTO[] getAllRegisteredObjects(
			UserSession $param_UserSession_1)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[1];
			params[0] = $param_UserSession_1;
			return ((ObjectRegistryDTO[]) this.remoteReference.invoke(null,
					getAllRegisteredObjectsDescriptor, params, methods[2]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends an empty argument array under index 3 and casts the reply to EJBHome. There is no
	 * PlatformException clause, so a checked exception other than RemoteException falls to the
	 * Throwable clause and comes back wrapped.
	 */
	public final EJBHome getEJBHome() throws java.rmi.RemoteException {
		try {
			Object[] params = new Object[0];
			return ((EJBHome) this.remoteReference.invoke(null,
					getEJBHomeDescriptor, params, methods[3]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same no-argument path under index 4, with the reply cast to Handle.
	 */
	public final Handle getHandle() throws java.rmi.RemoteException {
		try {
			Object[] params = new Object[0];
			return ((Handle) this.remoteReference.invoke(null,
					getHandleDescriptor, params, methods[4]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same no-argument path under index 5. Casting to Object cannot fail, so any reply, including
	 * null, is returned exactly as received.
	 */
	public final java.lang.Object getPrimaryKey()
			throws java.rmi.RemoteException {
		try {
			Object[] params = new Object[0];
			return ((Object) this.remoteReference.invoke(null,
					getPrimaryKeyDescriptor, params, methods[5]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session at position 0 and the key at position 1 under index 6. The array order
	 * must match the remote method's parameter order, because invoke receives the arguments only
	 * by position.
	 */
	public final ApplicationRegistryDTO getRegisteredApplication(
			UserSession $param_UserSession_1, LongKey $param_LongKey_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			return ((ApplicationRegistryDTO) this.remoteReference.invoke(null,
					getRegisteredApplicationByKeyDescriptor, params, methods[6]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * String overload of the same lookup. It uses index 7 and the name descriptor, while the
	 * LongKey form above uses index 6.
	 */
	public final ApplicationRegistryDTO getRegisteredApplication(
			UserSession $param_UserSession_1, String $param_String_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_String_2;
			return ((ApplicationRegistryDTO) this.remoteReference.invoke(null,
					getRegisteredApplicationByNameDescriptor, params, methods[7]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session and an ApplicationRegistryDTO under index 8 and returns the matching
	 * entries as an array. The DTO travels as the second argument only; the stub does not read or
	 * check it.
	 */
	public final ApplicationRegistryDTO[] getRegisteredApplications(
			UserSession $param_UserSession_1,
			ApplicationRegistryDTO $param_ApplicationRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_ApplicationRegistryDTO_2;
			return ((ApplicationRegistryDTO[]) this.remoteReference.invoke(null,
					getRegisteredApplicationsDescriptor, params, methods[8]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session and key under index 9 and casts the reply to a single DatabaseRegistryDTO.
	 */
	public final DatabaseRegistryDTO getRegisteredDatabase(
			UserSession $param_UserSession_1, LongKey $param_LongKey_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			return ((DatabaseRegistryDTO) this.remoteReference.invoke(null,
					getRegisteredDatabaseDescriptor, params, methods[9]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * DTO overload under index 10. Overload resolution on the caller's side picks this body, and
	 * the index then fixes which remote signature is used.
	 */
	public final DatabaseRegistryDTO[] getRegisteredDatabases(
			UserSession $param_UserSession_1,
			DatabaseRegistryDTO $param_DatabaseRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_DatabaseRegistryDTO_2;
			return ((DatabaseRegistryDTO[]) this.remoteReference.invoke(null,
					getRegisteredDatabasesByDtoDescriptor, params, methods[10]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * LongKey overload under index 11. It returns an array, unlike getRegisteredDatabase at index
	 * 9, which takes the same argument types and returns one DTO.
	 */
	public final DatabaseRegistryDTO[] getRegisteredDatabases(
			UserSession $param_UserSession_1, LongKey $param_LongKey_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			return ((DatabaseRegistryDTO[]) this.remoteReference.invoke(null,
					getRegisteredDatabasesByKeyDescriptor, params, methods[11]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session and key under index 12 and casts the reply to a single ObjectRegistryDTO.
	 */
	public final ObjectRegistryDTO getRegisteredObject(
			UserSession $param_UserSession_1, LongKey $param_LongKey_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			return ((ObjectRegistryDTO) this.remoteReference.invoke(null,
					getRegisteredObjectDescriptor, params, methods[12]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * DTO overload under index 13, with the reply cast to an ObjectRegistryDTO array.
	 */
	public final ObjectRegistryDTO[] getRegisteredObjects(
			UserSession $param_UserSession_1,
			ObjectRegistryDTO $param_ObjectRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_ObjectRegistryDTO_2;
			return ((ObjectRegistryDTO[]) this.remoteReference.invoke(null,
					getRegisteredObjectsByDtoDescriptor, params, methods[13]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * LongKey overload under index 14, with the reply cast to an ObjectRegistryDTO array.
	 */
	public final ObjectRegistryDTO[] getRegisteredObjects(
			UserSession $param_UserSession_1, LongKey $param_LongKey_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			return ((ObjectRegistryDTO[]) this.remoteReference.invoke(null,
					getRegisteredObjectsByKeyDescriptor, params, methods[14]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the other EJBObject under index 15. The comparison happens in the remote call, and the
	 * stub only unboxes the Boolean reply. A null reply would raise NullPointerException inside
	 * the try, and the RuntimeException clause would pass it on.
	 */
	public final boolean isIdentical(EJBObject $param_EJBObject_1)
			throws java.rmi.RemoteException {
		try {
			Object[] params = new Object[1];
			params[0] = $param_EJBObject_1;
			return ((boolean) ((Boolean) this.remoteReference.invoke(null,
					isIdenticalDescriptor, params, methods[15])).booleanValue());
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session and an ApplicationRegistryDTO under index 16 and returns the LongKey from
	 * the reply. Like every method here, it makes exactly one remote call and never retries.
	 */
	public final LongKey registerApplication(
			UserSession $param_UserSession_1,
			ApplicationRegistryDTO $param_ApplicationRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_ApplicationRegistryDTO_2;
			return ((LongKey) this.remoteReference.invoke(null,
					registerApplicationDescriptor, params, methods[16]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same register path under index 17 for a DatabaseRegistryDTO, returning the LongKey from the
	 * reply.
	 */
	public final LongKey registerDatabase(
			UserSession $param_UserSession_1,
			DatabaseRegistryDTO $param_DatabaseRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_DatabaseRegistryDTO_2;
			return ((LongKey) this.remoteReference.invoke(null,
					registerDatabaseDescriptor, params, methods[17]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same register path under index 18 for an ObjectRegistryDTO, returning the LongKey from the
	 * reply.
	 */
	public final LongKey registerObject(UserSession $param_UserSession_1,
			ObjectRegistryDTO $param_ObjectRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_ObjectRegistryDTO_2;
			return ((LongKey) this.remoteReference.invoke(null,
					registerObjectDescriptor, params, methods[18]));
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends an empty argument array under index 19 and discards whatever invoke returns. Its
	 * declared checked exception is RemoveException rather than PlatformException, so the clauses
	 * differ from the business methods.
	 */
	public final void remove() throws java.rmi.RemoteException,
			javax.ejb.RemoveException {
		try {
			Object[] params = new Object[0];
			this.remoteReference.invoke(null, removeDescriptor, params,
					methods[19]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (javax.ejb.RemoveException ex) {
			// RemoveException is rethrown unchanged. A PlatformException arriving here is not
			// declared, so it would fall to the Throwable clause and be wrapped.
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session and key under index 20. The method is void, so any reply from invoke is
	 * ignored and only a thrown exception reports failure.
	 */
	public final void unregisterApplication(
			UserSession $param_UserSession_1, LongKey $param_LongKey_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			this.remoteReference.invoke(null, unregisterApplicationDescriptor,
					params, methods[20]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same void path under index 21 for a database key.
	 */
	public final void unregisterDatabase(UserSession $param_UserSession_1,
			LongKey $param_LongKey_2) throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			this.remoteReference.invoke(null, unregisterDatabaseDescriptor,
					params, methods[21]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same void path under index 22 for an object key.
	 */
	public final void unregisterObject(UserSession $param_UserSession_1,
			LongKey $param_LongKey_2) throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_LongKey_2;
			this.remoteReference.invoke(null, unregisterObjectDescriptor,
					params, methods[22]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Sends the session and an ApplicationRegistryDTO under index 23. Nothing is returned, so the
	 * caller learns of failure only from an exception.
	 */
	public final void updateRegisteredApplication(
			UserSession $param_UserSession_1,
			ApplicationRegistryDTO $param_ApplicationRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_ApplicationRegistryDTO_2;
			this.remoteReference.invoke(null,
					updateRegisteredApplicationDescriptor, params, methods[23]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same void update path under index 24 for a DatabaseRegistryDTO.
	 */
	public final void updateRegisteredDatabase(
			UserSession $param_UserSession_1,
			DatabaseRegistryDTO $param_DatabaseRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_DatabaseRegistryDTO_2;
			this.remoteReference.invoke(null,
					updateRegisteredDatabaseDescriptor, params, methods[24]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}

	/**
	 * Same void update path under index 25, the highest index read. This is why ensureInitialized
	 * requires at least 26 remote methods.
	 */
	public final void updateRegisteredObject(
			UserSession $param_UserSession_1,
			ObjectRegistryDTO $param_ObjectRegistryDTO_2)
			throws java.rmi.RemoteException,
			com.galdarex.granite.platform.exceptions.PlatformException {
		try {
			Object[] params = new Object[2];
			params[0] = $param_UserSession_1;
			params[1] = $param_ObjectRegistryDTO_2;
			this.remoteReference.invoke(null, updateRegisteredObjectDescriptor,
					params, methods[25]);
		} catch (Error ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (PlatformException ex) {
			throw ex;
		} catch (Throwable ex) {
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		} // end of try-catch
	}
}
