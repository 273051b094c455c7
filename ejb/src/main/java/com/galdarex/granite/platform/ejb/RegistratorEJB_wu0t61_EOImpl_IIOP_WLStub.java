/*
 * Acts as the client-side proxy for the Registrator remote interface. Each business method puts
 * its arguments into an Object array and sends them through the RemoteReference taken from the
 * StubInfo, then casts the reply to its declared return type. The RuntimeMethodDescriptor fields
 * and the Method array are static and shared by all instances. The constructor calls
 * ensureInitialized before any call can be made, and each method then uses the descriptor and the
 * Method at a fixed index in that array. Errors, runtime exceptions, RemoteException and each
 * method's declared checked exception pass through unchanged; any other Throwable is wrapped in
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
 * Besides the registry calls, it implements EJBObject, so the home, handle, primary-key, identity
 * and removal calls go over the same remote reference and follow the same exception rules.
 */
public final class RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf, Registrator,
		EJBObject {
	/**
	 * Each descriptor field is static and assigned once in ensureInitialized. Every instance
	 * method runs on an object whose constructor has already called it, so the descriptors are set
	 * before any call uses them.
	 */
	private static RuntimeMethodDescriptor unregisterObjectDescriptor;
	private static RuntimeMethodDescriptor registerObjectDescriptor;
	private static RuntimeMethodDescriptor registerDatabaseDescriptor;
	private static RuntimeMethodDescriptor registerApplicationDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor getRegisteredObjectsByKeyDescriptor;
	private static RuntimeMethodDescriptor getRegisteredObjectsByDtoDescriptor;
	private static RuntimeMethodDescriptor getRegisteredObjectDescriptor;
	private static RuntimeMethodDescriptor getRegisteredDatabasesByKeyDescriptor;
	private static RuntimeMethodDescriptor getRegisteredDatabasesByDtoDescriptor;
	/**
	 * Holds the remote methods returned by Utilities.getRemoteRMIMethods for the stub's
	 * interfaces. Indices 0 to 25 are fixed both in ensureInitialized and in the forwarding
	 * methods, so the array must hold at least 26 entries, in the order those indices assume.
	 */
	private static Method[] methods;
	private static RuntimeMethodDescriptor getRegisteredApplicationByKeyDescriptor;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getAllRegisteredObjectsDescriptor;
	private static RuntimeMethodDescriptor getAllRegisteredDatabasesDescriptor;
	private static RuntimeMethodDescriptor getAllRegisteredApplicationsDescriptor;
	/**
	 * Caches the Class for the Registrator interface. The first descriptor assignment loads it by
	 * name, and the other 25 reuse it.
	 */
	private static Class registratorClass;
	private static RuntimeMethodDescriptor updateRegisteredObjectDescriptor;
	private static RuntimeMethodDescriptor updateRegisteredDatabaseDescriptor;
	private static RuntimeMethodDescriptor updateRegisteredApplicationDescriptor;
	private static RuntimeMethodDescriptor unregisterDatabaseDescriptor;
	private static RuntimeMethodDescriptor unregisterApplicationDescriptor;
	/**
	 * Set per instance from the StubInfo at construction; every forwarding method invokes through
	 * this reference.
	 */
	private final RemoteReference remoteRef;
	private static RuntimeMethodDescriptor removeDescriptor;
	/**
	 * Kept so getStubInfo can hand it back; it is also the source of remoteRef.
	 */
	private final StubInfo stubinfo;
	/**
	 * Read and written only inside the class-locked ensureInitialized. It becomes true only after
	 * all 26 descriptors are built, so a failure part-way leaves it false and the next
	 * construction starts the work again.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor getRegisteredApplicationsDescriptor;
	private static RuntimeMethodDescriptor getRegisteredApplicationByNameDescriptor;
	private static RuntimeMethodDescriptor getRegisteredDatabaseDescriptor;

	/**
	 * Stores the StubInfo and its remote reference, then ensures the shared descriptors exist.
	 * ensureInitialized runs on every construction but only does work the first time it succeeds.
	 */
	public RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub(final StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		this.remoteRef = this.stubinfo.getRemoteRef();
		// Passes the constructor's StubInfo directly. Only the StubInfo of the first successful
		// construction supplies the timeouts and object ID that every later instance's descriptors
		// carry.
		ensureInitialized(stubinfo);
	}

	/**
	 * Returns the StubInfo this instance was built with, as StubInfoIntf requires.
	 */
	public StubInfo getStubInfo() {
		return stubinfo;
	}

	/**
	 * Builds the 26 static descriptors once per loaded class. Being synchronized on the class, two
	 * constructors racing on first use cannot both build descriptors, and the second one sees the
	 * flag that the first one set.
	 */
	private static synchronized void ensureInitialized(final StubInfo info) {
		// Later constructions return here without looking at their own StubInfo, so its timeouts
		// and object ID never reach the descriptors.
		if (initialized)
			return;
		// The assignments below read the method names in alphabetical order: index 0 is
		// getAllRegisteredApplications and 25 is updateRegisteredObject. Overloads sit next to
		// each other, ordered by parameter type name (the DTO variant, then LongKey, then String).
		// The array has to line up with that order, or a call would be sent under another method's
		// descriptor.
		methods = Utilities.getRemoteRMIMethods(info.getInterfaces());

		// Registrator is loaded only while the cache is still null, so only this first assignment
		// calls loadClass. Each descriptor gets the Method at its index, the Registrator class,
		// four fixed flags, the per-method timeout from the StubInfo and the remote object's ID.
		getAllRegisteredApplicationsDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[0], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[0]), info.getRemoteRef().getObjectID());
		getAllRegisteredDatabasesDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[1], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[1]), info.getRemoteRef().getObjectID());
		getAllRegisteredObjectsDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[2], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[2]), info.getRemoteRef().getObjectID());
		// Indices 3 to 5 are EJBObject methods, yet they are given the same Registrator class
		// argument as the business methods.
		getEJBHomeDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[3], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[3]), info.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[4], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[4]), info.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[5], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[5]), info.getRemoteRef().getObjectID());
		// Overloads get separate descriptors: index 6 serves the LongKey variant of
		// getRegisteredApplication, and index 7 the String variant on the next line.
		getRegisteredApplicationByKeyDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[6], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[6]), info.getRemoteRef().getObjectID());
		getRegisteredApplicationByNameDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[7], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[7]), info.getRemoteRef().getObjectID());
		getRegisteredApplicationsDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[8], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[8]), info.getRemoteRef().getObjectID());
		getRegisteredDatabaseDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[9], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[9]), info.getRemoteRef().getObjectID());
		// The getRegisteredDatabases overloads are split as well: index 10 for the
		// DatabaseRegistryDTO variant, index 11 for the LongKey variant.
		getRegisteredDatabasesByDtoDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[10], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[10]), info.getRemoteRef().getObjectID());
		getRegisteredDatabasesByKeyDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[11], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[11]), info.getRemoteRef().getObjectID());
		getRegisteredObjectDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[12], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[12]), info.getRemoteRef().getObjectID());
		// The getRegisteredObjects overloads follow the same pattern: index 13 for the
		// ObjectRegistryDTO variant, index 14 for the LongKey variant.
		getRegisteredObjectsByDtoDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[13], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[13]), info.getRemoteRef().getObjectID());
		getRegisteredObjectsByKeyDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[14], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[14]), info.getRemoteRef().getObjectID());
		// Index 15 is isIdentical, which sits between the lookups and the register calls in the
		// name order.
		isIdenticalDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[15], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[15]), info.getRemoteRef().getObjectID());
		registerApplicationDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[16], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[16]), info.getRemoteRef().getObjectID());
		registerDatabaseDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[17], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[17]), info.getRemoteRef().getObjectID());
		registerObjectDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[18], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[18]), info.getRemoteRef().getObjectID());
		// Index 19 is the EJBObject remove call, placed between registerObject and the unregister
		// calls.
		removeDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[19], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[19]), info.getRemoteRef().getObjectID());
		unregisterApplicationDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[20], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[20]), info.getRemoteRef().getObjectID());
		unregisterDatabaseDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[21], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[21]), info.getRemoteRef().getObjectID());
		unregisterObjectDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[22], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[22]), info.getRemoteRef().getObjectID());
		updateRegisteredApplicationDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[23], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[23]), info.getRemoteRef().getObjectID());
		updateRegisteredDatabaseDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[24], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[24]), info.getRemoteRef().getObjectID());
		// Index 25 is the highest one used. A shorter array would throw
		// ArrayIndexOutOfBoundsException at or before this line, leaving initialized false.
		updateRegisteredObjectDescriptor = new MethodDescriptor(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[25], registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass, false, true, false, true, info.getTimeOut(RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[25]), info.getRemoteRef().getObjectID());
		// Set last so that only a complete set of descriptors counts as initialized.
		initialized = true;
	}

	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError. That
	 * error is unchecked, so the descriptor assignments need no checked handling, and it leaves
	 * the constructor while initialized stays false.
	 */
	static Class loadClass(final String className) {
		try {
			// The one-argument Class.forName resolves through the class loader that defined this
			// class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Only the message is carried over; the ClassNotFoundException is not attached as a
			// cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sends the session as the only argument under index 0 and casts the reply to an
	 * ApplicationRegistryDTO array. A reply of another type raises ClassCastException, which
	 * leaves through the RuntimeException branch.
	 */
	public final ApplicationRegistryDTO[] getAllRegisteredApplications(final UserSession session) throws RemoteException, PlatformException {
		try {
			// The array length matches the remote method's parameter count; arguments travel by
			// position, so slot order must follow the parameter order.
			Object[] args = new Object[1];
			args[0] = session;
			// Every invoke in this class passes null as its first argument, followed by the
			// descriptor, the argument array and the matching Method.
			return (ApplicationRegistryDTO[]) this.remoteRef.invoke(null, getAllRegisteredApplicationsDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[0]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Has the same one-argument shape as the application listing, using index 1 and casting to a
	 * DatabaseRegistryDTO array.
	 */
	public final DatabaseRegistryDTO[] getAllRegisteredDatabases(final UserSession session) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[1];
			args[0] = session;
			return (DatabaseRegistryDTO[]) this.remoteRef.invoke(null, getAllRegisteredDatabasesDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[1]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends only the session under index 2 and casts the reply to an ObjectRegistryDTO array.
	 */
	public final ObjectRegistryDTO[] getAllRegisteredObjects(final UserSession session) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[1];
			args[0] = session;
			return (ObjectRegistryDTO[]) this.remoteRef.invoke(null, getAllRegisteredObjectsDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[2]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Takes no parameters, so an empty array is sent under index 3. Only RemoteException is
	 * declared, so any other checked exception from the remote side is wrapped.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			Object[] args = new Object[0];
			return (EJBHome) this.remoteRef.invoke(null, getEJBHomeDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[3]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends an empty argument array under index 4 and casts the reply to Handle; a reply of any
	 * other type surfaces as ClassCastException.
	 */
	public final Handle getHandle() throws RemoteException {
		try {
			Object[] args = new Object[0];
			return (Handle) this.remoteRef.invoke(null, getHandleDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[4]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Returns the reply under index 5 as a plain Object, so this method never casts and cannot
	 * raise ClassCastException itself.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		try {
			Object[] args = new Object[0];
			return this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[5]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * The arguments are the session, then the key, under index 6. Because of that separate index,
	 * the remote side can tell this call from the String overload that shares its name.
	 */
	public final ApplicationRegistryDTO getRegisteredApplication(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			return (ApplicationRegistryDTO) this.remoteRef.invoke(null, getRegisteredApplicationByKeyDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[6]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and the name under index 7 and casts the reply to ApplicationRegistryDTO.
	 * Only the descriptor and Method differ from the LongKey overload above.
	 */
	public final ApplicationRegistryDTO getRegisteredApplication(final UserSession session, final String name) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = name;
			return (ApplicationRegistryDTO) this.remoteRef.invoke(null, getRegisteredApplicationByNameDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[7]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and the DTO under index 8 and returns the reply cast to an
	 * ApplicationRegistryDTO array.
	 */
	public final ApplicationRegistryDTO[] getRegisteredApplications(final UserSession session, final ApplicationRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			return (ApplicationRegistryDTO[]) this.remoteRef.invoke(null, getRegisteredApplicationsDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[8]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and key under index 9 and casts the single reply to DatabaseRegistryDTO.
	 */
	public final DatabaseRegistryDTO getRegisteredDatabase(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			return (DatabaseRegistryDTO) this.remoteRef.invoke(null, getRegisteredDatabaseDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[9]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * A caller passing a literal null as the second argument does not compile, because both
	 * getRegisteredDatabases overloads match; a cast is needed to choose this DTO variant at index
	 * 10.
	 */
	public final DatabaseRegistryDTO[] getRegisteredDatabases(final UserSession session, final DatabaseRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			return (DatabaseRegistryDTO[]) this.remoteRef.invoke(null, getRegisteredDatabasesByDtoDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[10]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Uses index 11, the LongKey variant; it has the same argument layout and result cast as the
	 * DTO overload above.
	 */
	public final DatabaseRegistryDTO[] getRegisteredDatabases(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			return (DatabaseRegistryDTO[]) this.remoteRef.invoke(null, getRegisteredDatabasesByKeyDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[11]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and key under index 12 and casts the single reply to ObjectRegistryDTO.
	 */
	public final ObjectRegistryDTO getRegisteredObject(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			return (ObjectRegistryDTO) this.remoteRef.invoke(null, getRegisteredObjectDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[12]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * This DTO variant uses index 13. As with the database lookups, a literal null second argument
	 * is ambiguous between the two getRegisteredObjects overloads.
	 */
	public final ObjectRegistryDTO[] getRegisteredObjects(final UserSession session, final ObjectRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			return (ObjectRegistryDTO[]) this.remoteRef.invoke(null, getRegisteredObjectsByDtoDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[13]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Uses index 14, the LongKey variant, and casts the reply to an ObjectRegistryDTO array.
	 */
	public final ObjectRegistryDTO[] getRegisteredObjects(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			return (ObjectRegistryDTO[]) this.remoteRef.invoke(null, getRegisteredObjectsByKeyDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[14]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the other EJBObject under index 15 and unboxes the reply from Boolean. A null reply
	 * would throw NullPointerException inside the try, which the RuntimeException branch passes
	 * on.
	 */
	public final boolean isIdentical(final EJBObject object) throws RemoteException {
		try {
			Object[] args = new Object[1];
			args[0] = object;
			return (Boolean) this.remoteRef.invoke(null, isIdenticalDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[15]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and DTO under index 16 and returns the LongKey cast from the reply.
	 */
	public final LongKey registerApplication(final UserSession session, final ApplicationRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			return (LongKey) this.remoteRef.invoke(null, registerApplicationDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[16]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and DTO under index 17; the returned value is the reply cast to LongKey.
	 */
	public final LongKey registerDatabase(final UserSession session, final DatabaseRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			return (LongKey) this.remoteRef.invoke(null, registerDatabaseDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[17]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and DTO under index 18 and returns the reply cast to LongKey.
	 */
	public final LongKey registerObject(final UserSession session, final ObjectRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			return (LongKey) this.remoteRef.invoke(null, registerObjectDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[18]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends no arguments under index 19 and discards the reply. RemoveException takes the place
	 * that PlatformException has in the registry methods, so it is the checked exception passed
	 * through here.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			Object[] args = new Object[0];
			this.remoteRef.invoke(null, removeDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[19]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (RemoveException removeexception) {
			throw removeexception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * A void call under index 20: the value from invoke is discarded, and only the exceptions
	 * reach the caller.
	 */
	public final void unregisterApplication(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			this.remoteRef.invoke(null, unregisterApplicationDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[20]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and key under index 21; nothing is returned, so a normal return means
	 * invoke raised nothing.
	 */
	public final void unregisterDatabase(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			this.remoteRef.invoke(null, unregisterDatabaseDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[21]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and key under index 22 and ignores the reply; failures arrive only as
	 * rethrown or wrapped exceptions.
	 */
	public final void unregisterObject(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = key;
			this.remoteRef.invoke(null, unregisterObjectDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[22]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and DTO under index 23. The result is discarded, so the caller learns of
	 * problems only through exceptions.
	 */
	public final void updateRegisteredApplication(final UserSession session, final ApplicationRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			this.remoteRef.invoke(null, updateRegisteredApplicationDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[23]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Sends the session and DTO under index 24 with the same void handling as the application
	 * update.
	 */
	public final void updateRegisteredDatabase(final UserSession session, final DatabaseRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			this.remoteRef.invoke(null, updateRegisteredDatabaseDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[24]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}

	/**
	 * Index 25, the last slot that ensureInitialized fills, serves this call; it sends the session
	 * and DTO and discards the reply.
	 */
	public final void updateRegisteredObject(final UserSession session, final ObjectRegistryDTO dto) throws RemoteException, PlatformException {
		try {
			Object[] args = new Object[2];
			args[0] = session;
			args[1] = dto;
			this.remoteRef.invoke(null, updateRegisteredObjectDescriptor, args, RegistratorEJB_wu0t61_EOImpl_IIOP_WLStub.methods[25]);
		} catch (Error error) {
			throw error;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (PlatformException exception) {
			throw exception;
		} catch (Throwable pickMeUp) {
			throw new RemoteRuntimeException("Unexpected Exception", pickMeUp);
		}
	}
}
