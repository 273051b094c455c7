/*
 * Acts as the client-side proxy for the Metadata remote interface over WebLogic RMI. Each business
 * or EJBObject method packs its arguments into an Object array, boxing booleans along the way. It
 * then forwards them through the RemoteReference together with a prebuilt RuntimeMethodDescriptor
 * and the reflective Method at the matching index. The descriptors and the methods array are
 * static, and the first constructor call builds them once under a class lock; every later instance
 * reuses them. Every method returns the reply cast to its declared type, rethrows errors, runtime
 * exceptions and its declared checked exceptions unchanged, and wraps anything else in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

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
 * Implements both Metadata and EJBObject, so callers can use one instance wherever either
 * interface is expected; StubInfoIntf lets outside code get back the StubInfo the instance was
 * built from.
 */
public final class MetadataEJB_3kp8vh_EOImpl_1032_WLStub extends Stub implements
		StubInfoIntf, Metadata, EJBObject {
	/**
	 * Set only as the last step of ensureInitialized, after all 23 descriptors exist; while it is
	 * false, the next constructor call rebuilds every static, so a failure partway through leaves
	 * the class ready for a retry.
	 */
	private static boolean initialized;
	/**
	 * Kept so getStubInfo can hand it back; it is also the source of remoteRef and of the data
	 * ensureInitialized reads on the first construction.
	 */
	private final StubInfo stubInfo;
	/**
	 * Per-instance reference that every method invokes through; it is fetched once in the
	 * constructor rather than on each call.
	 */
	private final RemoteReference remoteRef;
	/**
	 * Shared by all instances, with positions fixed by use: each descriptor and each invoke pairs
	 * the same index, e.g. 11 is the getNode overload taking forUpdate and pin, and 19 is remove.
	 * The code relies on getRemoteRMIMethods returning methods in exactly that order.
	 */
	private static Method methods[];
	/**
	 * One descriptor per remote method, handed to invoke together with the Method at the same
	 * index; this declaration order is not the index order, for example removeDescriptor uses
	 * index 19.
	 */
	private static RuntimeMethodDescriptor createNewVersionDescriptor, removeDescriptor,
			createNodeDescriptor, deleteNodeDescriptor, deletePropertyDescriptor,
			exportNodesDescriptor, findNodeDescriptor, getChildNodesDescriptor,
			getCurrentVersionDescriptor, getEJBHomeDescriptor,
			getHandleDescriptor, getNodeDescriptor, getNodeByKeyDescriptor,
			getObjectRegistryKeyDescriptor, getPrimaryKeyDescriptor,
			getPropertiesDescriptor, getPropertyDescriptor,
			importNodesDescriptor, intializeVersionedNodeDescriptor,
			isIdenticalDescriptor, setPropertiesDescriptor,
			setPropertyDescriptor, updateNodeDescriptor;
	/**
	 * Metadata interface class, loaded by the first descriptor expression in ensureInitialized and
	 * reused by the other 22 through the null check.
	 */
	private static Class metadataClass;

	/**
	 * Must reach ensureInitialized before any business call, because every method reads the static
	 * descriptors and the methods array and would fail on null otherwise.
	 */
	public MetadataEJB_3kp8vh_EOImpl_1032_WLStub(final StubInfo stubInfo) {
		super(stubInfo);
		this.stubInfo = stubInfo;
		this.remoteRef = this.stubInfo.getRemoteRef();
		// Only the first StubInfo to arrive here shapes the shared descriptors: interfaces,
		// per-method timeouts and the object ID come from it, and later instances pass theirs in
		// only to find initialized already true.
		ensureInitialized(this.stubInfo);
	}

	/**
	 * Returns the exact StubInfo given to the constructor, as StubInfoIntf requires.
	 */
	public StubInfo getStubInfo() {
		return this.stubInfo;
	}

	// Builds the descriptors for all remote methods once per class.
	private static synchronized void ensureInitialized(final StubInfo stubInfo) {
		// The static synchronized lock makes concurrent first constructions queue, so one thread
		// fills the statics and the rest see the flag set and return at once.
		if (MetadataEJB_3kp8vh_EOImpl_1032_WLStub.initialized)
			return;
		// Reads the remote methods of the interfaces StubInfo reports; the order of this array
		// decides which Method each index below refers to.
		methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

		// Each descriptor receives the Method at its index, the Metadata class, the same four
		// boolean flags used for every method, that method's timeout from StubInfo, and the object
		// ID of the remote reference.
		createNewVersionDescriptor = new MethodDescriptor(
				methods[0],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[0]),
				stubInfo.getRemoteRef().getObjectID());
		createNodeDescriptor = new MethodDescriptor(
				methods[1],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[1]),
				stubInfo.getRemoteRef().getObjectID());
		deleteNodeDescriptor = new MethodDescriptor(
				methods[2],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[2]),
				stubInfo.getRemoteRef().getObjectID());
		deletePropertyDescriptor = new MethodDescriptor(
				methods[3],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[3]),
				stubInfo.getRemoteRef().getObjectID());
		exportNodesDescriptor = new MethodDescriptor(
				methods[4],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[4]),
				stubInfo.getRemoteRef().getObjectID());
		findNodeDescriptor = new MethodDescriptor(
				methods[5],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[5]),
				stubInfo.getRemoteRef().getObjectID());
		getChildNodesDescriptor = new MethodDescriptor(
				methods[6],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[6]),
				stubInfo.getRemoteRef().getObjectID());
		getCurrentVersionDescriptor = new MethodDescriptor(
				methods[7],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[7]),
				stubInfo.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(
				methods[8],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[8]),
				stubInfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(
				methods[9],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[9]),
				stubInfo.getRemoteRef().getObjectID());
		// Indexes 10 and 11 both belong to getNode overloads; separate descriptors keep the
		// name-based and key-based signatures apart.
		getNodeDescriptor = new MethodDescriptor(
				methods[10],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[10]),
				stubInfo.getRemoteRef().getObjectID());
		getNodeByKeyDescriptor = new MethodDescriptor(
				methods[11],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[11]),
				stubInfo.getRemoteRef().getObjectID());
		getObjectRegistryKeyDescriptor = new MethodDescriptor(
				methods[12],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[12]),
				stubInfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(
				methods[13],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[13]),
				stubInfo.getRemoteRef().getObjectID());
		getPropertiesDescriptor = new MethodDescriptor(
				methods[14],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[14]),
				stubInfo.getRemoteRef().getObjectID());
		getPropertyDescriptor = new MethodDescriptor(
				methods[15],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[15]),
				stubInfo.getRemoteRef().getObjectID());
		importNodesDescriptor = new MethodDescriptor(
				methods[16],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[16]),
				stubInfo.getRemoteRef().getObjectID());
		intializeVersionedNodeDescriptor = new MethodDescriptor(
				methods[17],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[17]),
				stubInfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(
				methods[18],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[18]),
				stubInfo.getRemoteRef().getObjectID());
		// remove sits at index 19, between isIdentical and setProperties, following the methods
		// array order rather than the field list.
		removeDescriptor = new MethodDescriptor(
				methods[19],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[19]),
				stubInfo.getRemoteRef().getObjectID());
		setPropertiesDescriptor = new MethodDescriptor(
				methods[20],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[20]),
				stubInfo.getRemoteRef().getObjectID());
		setPropertyDescriptor = new MethodDescriptor(
				methods[21],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[21]),
				stubInfo.getRemoteRef().getObjectID());
		updateNodeDescriptor = new MethodDescriptor(
				methods[22],
				metadataClass == null ? metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata") : metadataClass,
				false, true, false, true, stubInfo.getTimeOut(methods[22]),
				stubInfo.getRemoteRef().getObjectID());
		// Set last, so an Error from any earlier step leaves the flag false and the next
		// constructor tries the whole build again.
		MetadataEJB_3kp8vh_EOImpl_1032_WLStub.initialized = true;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
	 * ensureInitialized needs no throws clause; only the message of the original exception is
	 * carried over, not the exception as cause.
	 */
	static Class loadClass(final String s) {
		try {
			return Class.forName(s);
		} catch (final ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sends the session, node key and recurse flag through index 0. The catch order matters: Error
	 * and RuntimeException come first so they pass through unwrapped, then the declared
	 * PlatformException and RemoteException, and only remaining Throwables reach the last clause.
	 */
	public final void createNewVersion(final UserSession aUserSession,
			final LongKey theMetadataNodeKey, final boolean recurse) throws PlatformException,
			RemoteException {
		try {
			// recurse is boxed because invoke takes an Object array; null is passed as the first
			// invoke argument, as in every method here.
			this.remoteRef.invoke(null, createNewVersionDescriptor, new Object[] {
					aUserSession, theMetadataNodeKey, new Boolean(recurse) },
					methods[0]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			// Reached only by a throwable that none of the earlier clauses matched; the original
			// is kept as the cause of the wrapper.
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Returns the LongKey from the reply; if the reply has another type, the cast throws
	 * ClassCastException, which the RuntimeException clause rethrows unchanged.
	 */
	public final LongKey createNode(final UserSession aUserSession, final LongKey theMetadataNodeKey,
			final LongKey parentKey, final MetadataNodeDTO newNodeDTO) throws PlatformException,
			RemoteException {
		try {
			return (LongKey) this.remoteRef.invoke(null, createNodeDescriptor, new Object[] {
					aUserSession, theMetadataNodeKey, parentKey, newNodeDTO },
					methods[1]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Forwards session and node key through index 2; a void method, so any reply value is ignored.
	 */
	public final void deleteNode(final UserSession aUserSession, final LongKey metadataNodeKey)
			throws PlatformException, RemoteException {
		try {
			this.remoteRef.invoke(null, deleteNodeDescriptor, new Object[] {
					aUserSession, metadataNodeKey }, methods[2]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Forwards session, node key and property name, in that order, through index 3.
	 */
	public final void deleteProperty(final UserSession aUserSession, final LongKey metadataNodeKey,
			final String propertyName) throws PlatformException, RemoteException {
		try {
			this.remoteRef.invoke(null, deletePropertyDescriptor, new Object[] {
					aUserSession, metadataNodeKey, propertyName }, methods[3]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Returns the reply cast to String; a null reply comes back as null, since casting null always
	 * succeeds.
	 */
	public final String exportNodes(final UserSession userSession, final LongKey metadataNodeKey,
			final LongKey metadataTypeKey) throws PlatformException, RemoteException {
		try {
			return (String) this.remoteRef.invoke(null, exportNodesDescriptor, new Object[] {
					userSession, metadataNodeKey, metadataTypeKey }, methods[4]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends six arguments in declared order through index 5, boxing recurse and shallow; the reply
	 * is cast to MetadataNodeDTO.
	 */
	public final MetadataNodeDTO findNode(final UserSession userSession, final LongKey metadataTypeKey,
			final LongKey parentKey, final String metadataNodeName,
			final boolean recurse, final boolean shallow) throws PlatformException, RemoteException {
		try {
			return (MetadataNodeDTO) this.remoteRef.invoke(null, findNodeDescriptor, new Object[] {
					userSession, metadataTypeKey, parentKey, metadataNodeName,
					new Boolean(recurse), new Boolean(shallow) }, methods[5]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Returns a raw List cast from the reply; the element types are not checked here, so callers
	 * cast each element themselves.
	 */
	public final List getChildNodes(final UserSession userSession,
			final LongKey metadataTypeKey, final LongKey parentKey, final boolean recurse, final boolean shallow)
			throws PlatformException, RemoteException {
		try {
			return (List) this.remoteRef.invoke(null, getChildNodesDescriptor, new Object[] {
					userSession, metadataTypeKey, parentKey, new Boolean(recurse), new Boolean(shallow) },
					methods[6]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends session, node key and the two boxed flags through index 7 and casts the reply to
	 * MetadataNodeDTO.
	 */
	public final MetadataNodeDTO getCurrentVersion(final UserSession userSession,
			final LongKey metadataNodeKey, final boolean recurse, final boolean shallow) throws PlatformException,
			RemoteException {
		try {
			return (MetadataNodeDTO) this.remoteRef.invoke(null, getCurrentVersionDescriptor,
					new Object[] { userSession, metadataNodeKey, new Boolean(recurse), new Boolean(shallow) },
					methods[7]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * The EJBObject methods send an empty argument array and have no PlatformException clause,
	 * because their signatures declare only RemoteException besides unchecked types.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			return (EJBHome) this.remoteRef.invoke(null, getEJBHomeDescriptor, new Object[0],
					methods[8]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Same pattern as getEJBHome with index 9; the reply is cast to Handle.
	 */
	public final Handle getHandle() throws RemoteException {
		try {
			return (Handle) this.remoteRef.invoke(null, getHandleDescriptor, new Object[0],
					methods[9]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Name-based getNode overload: unique key, parent key, node name and boxed recurse and shallow
	 * flags, sent through getNodeDescriptor and index 10.
	 */
	public final MetadataNodeDTO getNode(final UserSession userSession, final LongKey uniqueKey,
			final LongKey parentKey, final String metadataNodeName,
			final boolean recurse, final boolean shallow) throws PlatformException, RemoteException {
		try {
			return (MetadataNodeDTO) this.remoteRef.invoke(null, getNodeDescriptor, new Object[] {
					userSession, uniqueKey, parentKey, metadataNodeName,
					new Boolean(recurse), new Boolean(shallow) }, methods[10]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Key-based overload sent through getNodeByKeyDescriptor and index 11; the two overloads
	 * differ only in descriptor and index, so both must stay paired correctly.
	 */
	public final MetadataNodeDTO getNode(final UserSession aUserSession, final LongKey metadataNodeKey,
			final boolean forUpdate, final boolean pin) throws PlatformException, RemoteException {
		try {
			return (MetadataNodeDTO) this.remoteRef.invoke(null, getNodeByKeyDescriptor,
					new Object[] { aUserSession, metadataNodeKey, new Boolean(forUpdate), new Boolean(pin) }, methods[11]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Takes no arguments and casts the reply to Key through index 12.
	 */
	public final Key getObjectRegistryKey() throws RemoteException {
		try {
			return (Key) this.remoteRef.invoke(null, getObjectRegistryKeyDescriptor,
					new Object[0], methods[12]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Returns the reply through index 13 without narrowing its type, since getPrimaryKey is
	 * declared to return Object.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		try {
			return (Object) this.remoteRef.invoke(null, getPrimaryKeyDescriptor, new Object[0],
					methods[13]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Returns the reply cast to Properties, through index 14.
	 */
	public final Properties getProperties(final UserSession aUserSession,
			final LongKey metadataNodeKey) throws PlatformException, RemoteException {
		try {
			return (Properties) this.remoteRef.invoke(null, getPropertiesDescriptor, new Object[] {
					aUserSession, metadataNodeKey }, methods[14]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends session, node key and property name through index 15 and casts the reply to String.
	 */
	public final String getProperty(final UserSession aUserSession,
			final LongKey metadataNodeKey, final String propertyName) throws PlatformException,
			RemoteException {
		try {
			return (String) this.remoteRef.invoke(null, getPropertyDescriptor, new Object[] {
					aUserSession, metadataNodeKey, propertyName }, methods[15]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends the session and the xmlMetaData string as the two arguments through index 16 and
	 * returns nothing.
	 */
	public final void importNodes(final UserSession userSession, final String xmlMetaData)
			throws PlatformException, RemoteException {
		try {
			this.remoteRef.invoke(null, importNodesDescriptor, new Object[] {
					userSession, xmlMetaData }, methods[16]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Forwards session and node key through index 17; the method name is used exactly as the
	 * interface spells it.
	 */
	public final void intializeVersionedNode(final UserSession aUserSession,
			final LongKey metadataNodeKey) throws PlatformException, RemoteException {
		try {
			this.remoteRef.invoke(null, intializeVersionedNodeDescriptor, new Object[] {
					aUserSession, metadataNodeKey }, methods[17]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Unboxes the Boolean reply; a null reply would raise NullPointerException inside the try,
	 * which the RuntimeException clause rethrows as is.
	 */
	public final boolean isIdentical(final EJBObject theEjbObject) throws RemoteException {
		try {
			return ((Boolean) this.remoteRef.invoke(null, isIdenticalDescriptor, new Object[] {
					theEjbObject }, methods[18])).booleanValue();
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Only method declaring RemoveException, which in javax.ejb is a checked type separate from
	 * RemoteException, so each gets its own clause and passes through unwrapped.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			this.remoteRef.invoke(null, removeDescriptor, new Object[0], methods[19]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final RemoveException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends the Properties object as a single argument next to session and node key, through index
	 * 20.
	 */
	public final void setProperties(final UserSession aUserSession, final LongKey metadataNodeKey,
			final Properties propertyMap) throws PlatformException, RemoteException {
		try {
			this.remoteRef.invoke(null, setPropertiesDescriptor, new Object[] {
					aUserSession, metadataNodeKey, propertyMap }, methods[20]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends name and value as two separate strings after session and node key, through index 21.
	 */
	public final void setProperty(final UserSession aUserSession, final LongKey metadataNodeKey,
			final String propertyName, final String propertyValue) throws PlatformException,
			RemoteException {
		try {
			this.remoteRef.invoke(null, setPropertyDescriptor, new Object[] {
					aUserSession, metadataNodeKey, propertyName, propertyValue }, methods[21]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends only the session and the whole DTO through index 22; unlike the other node methods, it
	 * passes no separate key argument.
	 */
	public final void updateNode(final UserSession aUserSession, final MetadataNodeDTO metadataNode)
			throws PlatformException, RemoteException {
		try {
			this.remoteRef.invoke(null, updateNodeDescriptor, new Object[] {
					aUserSession, metadataNode }, methods[22]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final PlatformException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Throwable throwable) {
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}
}
