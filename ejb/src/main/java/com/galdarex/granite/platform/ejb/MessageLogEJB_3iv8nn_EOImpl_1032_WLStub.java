/*
 * Client-side proxy for the MessageLog remote interface: each business and EJBObject method packs
 * its arguments into an Object array and forwards it through a RemoteReference, along with a
 * per-call descriptor and the matching reflective Method. The descriptors and the Method array are
 * static and are built once, under the class lock, during the first constructor call; later
 * instances reuse them. Results come back as Object and are cast to the interface's return type.
 * Unchecked and declared exceptions pass through unchanged, while any other Throwable is wrapped
 * in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Timestamp;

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
 * Final, with one constructor, so every instance goes through ensureInitialized before any remote
 * method can be called on it. The MessageLog and EJBObject methods it implements all follow the
 * same pattern: invoke, cast the result, and sort the exceptions.
 */
public final class MessageLogEJB_3iv8nn_EOImpl_1032_WLStub extends Stub implements
		StubInfoIntf, MessageLog, EJBObject {

	/**
	 * Kept so getStubInfo can return the exact object this stub was built from.
	 */
	private final StubInfo stubinfo;

	/**
	 * Taken from the StubInfo in the constructor. Every remote call in this class goes through it,
	 * so it must be set before any method runs.
	 */
	private final RemoteReference remoteReference;

	/**
	 * Cached Class for the MessageLog interface. It is filled lazily by the first descriptor built
	 * in ensureInitialized and reused by all the others, so loadClass runs at most once per
	 * initialization.
	 */
	private static Class messageLogClass;

	/**
	 * Remote methods in the order Utilities.getRemoteRMIMethods returns them. Each call site
	 * passes methods[i] together with the descriptor that was built from that same methods[i]. If
	 * the two indexes differ, the invocation is described by one Method but dispatched with
	 * another.
	 */
	private static Method[] methods;

	/**
	 * One descriptor per remote method, all static and shared by every stub instance. Each is set
	 * only inside ensureInitialized and stays null until the first instance has been constructed.
	 */
	private static RuntimeMethodDescriptor deleteMessageLogDescriptor;

	private static RuntimeMethodDescriptor deleteMessageLogsByKeysDescriptor;

	private static RuntimeMethodDescriptor deleteMessageLogsByTimestampDescriptor;

	private static RuntimeMethodDescriptor getEJBHomeDescriptor;

	private static RuntimeMethodDescriptor getHandleDescriptor;

	private static RuntimeMethodDescriptor getMessageLogDescriptor;

	private static RuntimeMethodDescriptor getMessageLogsDescriptor;

	private static RuntimeMethodDescriptor getMessageLogsByTimestampDescriptor;

	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;

	private static RuntimeMethodDescriptor getReservedMessageLogsDescriptor;

	private static RuntimeMethodDescriptor getReservedMessageLogsByTimestampDescriptor;

	private static RuntimeMethodDescriptor insertMessageLogDescriptor;

	private static RuntimeMethodDescriptor insertReservedMessageLogDescriptor;

	private static RuntimeMethodDescriptor isIdenticalDescriptor;

	private static RuntimeMethodDescriptor removeDescriptor;

	private static RuntimeMethodDescriptor updateReservedMessageLogDescriptor;

	/**
	 * Guards ensureInitialized so the static descriptors are built only once per loaded class. It
	 * is read and written only inside that synchronized method.
	 */
	private static boolean initialized;

	/**
	 * Stores the StubInfo and its remote reference, then makes sure the shared static descriptors
	 * exist before the new instance is returned to the caller.
	 */
	public MessageLogEJB_3iv8nn_EOImpl_1032_WLStub(final StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		// Read after the field assignment because remoteReference is final and depends on the
		// stored StubInfo.
		remoteReference = this.stubinfo.getRemoteRef();
		// Must come last: the static descriptors need the interfaces, timeouts and object ID held
		// by this StubInfo.
		ensureInitialized(this.stubinfo);
	}

	public StubInfo getStubInfo() {
		return stubinfo;
	}

	/**
	 * Synchronized on the class, so two stubs constructed at the same time cannot both build the
	 * static state or see it half-built. Only the first caller's StubInfo is used: its interfaces,
	 * per-method timeouts and remote object ID go into the descriptors that every later instance
	 * shares.
	 */
	private static synchronized void ensureInitialized(final StubInfo stubinfo) {
		// On any call after the first, nothing is rebuilt. The StubInfo passed in is then used
		// only by the instance fields set in the constructor.
		if (initialized) {
			return;
		}
		final Class[] interfaces = stubinfo.getInterfaces();
		// The remote methods of all the interfaces. Every later step indexes into this array from
		// 0 to 15, so it must hold at least sixteen entries or an ArrayIndexOutOfBoundsException
		// ends initialization with initialized still false.
		methods = Utilities.getRemoteRMIMethods(interfaces);
		// Each descriptor is built from one Method, the MessageLog interface class, four fixed
		// flags, that method's timeout from the StubInfo and the remote object ID. Only the Method
		// and its timeout differ from one descriptor to the next.
		deleteMessageLogDescriptor = new MethodDescriptor(methods[0],
				messageLogClass == null ? messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog")
						: messageLogClass, false, true, false, true, stubinfo
						.getTimeOut(methods[0]), stubinfo.getRemoteRef()
						.getObjectID());
		// Built from methods[1], and deleteMessageLogs with a Timestamp passes methods[1] as well,
		// so the descriptor and the dispatched Method share an index.
		deleteMessageLogsByTimestampDescriptor = new MethodDescriptor(methods[1],
				messageLogClass == null ? messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog")
						: messageLogClass, false, true, false, true, stubinfo
						.getTimeOut(methods[1]), stubinfo.getRemoteRef()
						.getObjectID());
		// Built from methods[2], the index the LongKey-array overload of deleteMessageLogs passes
		// with it.
		deleteMessageLogsByKeysDescriptor = new MethodDescriptor(methods[2],
				messageLogClass == null ? messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog")
						: messageLogClass, false, true, false, true, stubinfo
						.getTimeOut(methods[2]), stubinfo.getRemoteRef()
						.getObjectID());
		// From here on messageLogClass is already cached, so the conditional just returns the
		// stored Class without loading it again.
		getEJBHomeDescriptor = new MethodDescriptor(methods[3], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(methods[4], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
		getMessageLogDescriptor = new MethodDescriptor(methods[5], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
		getMessageLogsDescriptor = new MethodDescriptor(methods[6], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
		getMessageLogsByTimestampDescriptor = new MethodDescriptor(methods[7], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(methods[8], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
		getReservedMessageLogsDescriptor = new MethodDescriptor(methods[9], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
		getReservedMessageLogsByTimestampDescriptor = new MethodDescriptor(methods[10], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
		insertMessageLogDescriptor = new MethodDescriptor(methods[11], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
		insertReservedMessageLogDescriptor = new MethodDescriptor(methods[12], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(methods[13], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(methods[14], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
		updateReservedMessageLogDescriptor = new MethodDescriptor(methods[15], messageLogClass == null
				? (messageLogClass = loadClass("com.galdarex.granite.platform.ejb.MessageLog"))
				: messageLogClass, false, true, false, true, stubinfo
				.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
		// Set only after all sixteen descriptors have been assigned. If any step before this
		// throws, the flag stays false and the next constructor retries the whole build.
		initialized = true;
	}

	/**
	 * Resolves a class by name for the descriptors. A missing class becomes a
	 * NoClassDefFoundError, an unchecked Error, so the failure can escape ensureInitialized and
	 * the constructor without a throws clause.
	 */
	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			// Only the message of the ClassNotFoundException is carried over; the new error is not
			// given it as a cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Forwards session, key and messageLogKey in that order. The order of the Object array must
	 * match the parameter order of the interface method described by methods[0].
	 */
	public final void deleteMessageLog(final UserSession session, final LongKey key,
			final LongKey messageLogKey) throws RemoteException, PlatformException {
		try {
			remoteReference.invoke(null, deleteMessageLogDescriptor,
					new Object[] { session, key, messageLogKey }, methods[0]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			// PlatformException is declared by this method, so it reaches the caller as itself
			// rather than being wrapped.
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Timestamp overload of deleteMessageLogs. It is told apart from the LongKey-array overload
	 * only by its descriptor and methods[1]; the argument array has the same shape.
	 */
	public final void deleteMessageLogs(final UserSession session, final LongKey key,
			final Timestamp timestamp) throws RemoteException, PlatformException {
		try {
			remoteReference.invoke(null, deleteMessageLogsByTimestampDescriptor,
					new Object[] { session, key, timestamp }, methods[1]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Passes the whole LongKey array as a single element of the argument array, so the remote side
	 * receives it as one parameter and not as separate keys.
	 */
	public final void deleteMessageLogs(final UserSession session, final LongKey key,
			final LongKey[] messageLogKeys) throws RemoteException, PlatformException {
		try {
			remoteReference.invoke(null, deleteMessageLogsByKeysDescriptor,
					new Object[] { session, key, messageLogKeys }, methods[2]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * EJBObject method. It declares no PlatformException, so a PlatformException raised here would
	 * fall through to the Throwable clause and be wrapped. An empty argument array is sent because
	 * the method takes no parameters.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			return (EJBHome) remoteReference.invoke(null,
					getEJBHomeDescriptor, new Object[] {}, methods[3]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Same pattern as getEJBHome: no arguments, result cast to Handle, and only RemoteException is
	 * passed through as a checked exception.
	 */
	public final Handle getHandle() throws RemoteException {
		try {
			return (Handle) remoteReference.invoke(null, getHandleDescriptor,
					new Object[] {}, methods[4]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Returns whatever the remote call yields, cast to MessageLogDTO. A null result passes through
	 * as null, and an object of another type raises ClassCastException, which the RuntimeException
	 * clause rethrows.
	 */
	public final MessageLogDTO getMessageLog(final UserSession session,
			final LongKey key, final LongKey messageLogKey) throws RemoteException,
			PlatformException {
		try {
			return (MessageLogDTO) remoteReference.invoke(null,
					getMessageLogDescriptor, new Object[] { session, key, messageLogKey },
					methods[5]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * The DTO is sent as the third argument. How its fields narrow the result is decided by the
	 * remote side, not here.
	 */
	public final MessageLogDTO[] getMessageLogs(final UserSession session,
			final LongKey key, final MessageLogDTO dto) throws RemoteException,
			PlatformException {
		try {
			return (MessageLogDTO[]) remoteReference.invoke(null,
					getMessageLogsDescriptor, new Object[] { session, key, dto },
					methods[6]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Five-argument overload. fromTimestamp and toTimestamp follow the DTO in the argument array,
	 * matching the parameter order of the method at methods[7].
	 */
	public final MessageLogDTO[] getMessageLogs(final UserSession session,
			final LongKey key, final MessageLogDTO dto, final Timestamp fromTimestamp, final Timestamp toTimestamp)
			throws RemoteException, PlatformException {
		try {
			return (MessageLogDTO[]) remoteReference.invoke(null,
					getMessageLogsByTimestampDescriptor, new Object[] { session,
							key, dto, fromTimestamp, toTimestamp }, methods[7]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * The cast to Object has no effect; the remote result is returned as it is.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		try {
			return (Object) remoteReference.invoke(null, getPrimaryKeyDescriptor,
					new Object[] {}, methods[8]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Forwards to methods[9] with the same three arguments as the non-reserved getMessageLogs.
	 * Only the descriptor and Method differ.
	 */
	public final MessageLogDTO[] getReservedMessageLogs(final UserSession session,
			final LongKey key, final MessageLogDTO dto) throws RemoteException,
			PlatformException {
		try {
			return (MessageLogDTO[]) remoteReference.invoke(null,
					getReservedMessageLogsDescriptor, new Object[] { session,
							key, dto }, methods[9]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Reserved variant with a time range. The argument order, session, key, dto, fromTimestamp and
	 * then toTimestamp, must stay in step with methods[10].
	 */
	public final MessageLogDTO[] getReservedMessageLogs(final UserSession session,
			final LongKey key, final MessageLogDTO dto, final Timestamp fromTimestamp,
			final Timestamp toTimestamp) throws RemoteException, PlatformException {
		try {
			return (MessageLogDTO[]) remoteReference.invoke(null,
					getReservedMessageLogsByTimestampDescriptor, new Object[] {
							session, key, dto, fromTimestamp, toTimestamp }, methods[10]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Returns the LongKey produced by the remote side for the inserted DTO, cast from Object.
	 */
	public final LongKey insertMessageLog(final UserSession session,
			final LongKey key, final MessageLogDTO dto) throws RemoteException,
			PlatformException {
		try {
			return (LongKey) remoteReference.invoke(null,
					insertMessageLogDescriptor,
					new Object[] { session, key, dto }, methods[11]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Sends only session and key, no DTO, and returns the LongKey the remote side yields.
	 */
	public final LongKey insertReservedMessageLog(final UserSession session,
			final LongKey key) throws RemoteException, PlatformException {
		try {
			return (LongKey) remoteReference.invoke(null,
					insertReservedMessageLogDescriptor, new Object[] { session,
							key }, methods[12]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	public final boolean isIdentical(final EJBObject ejbObject) throws RemoteException {
		try {
			// The result is cast to Boolean and then auto-unboxed to boolean. A null result would
			// throw NullPointerException, which the RuntimeException clause rethrows unchanged.
			return (Boolean) remoteReference.invoke(null, isIdenticalDescriptor,
					new Object[] { ejbObject }, methods[13]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * The declared checked exceptions here are RemoteException and RemoveException, so those two
	 * pass through unchanged and every other checked Throwable is wrapped.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			remoteReference.invoke(null, removeDescriptor, new Object[] {},
					methods[14]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final RemoveException removeexception) {
			throw removeexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}

	/**
	 * Three-argument call with no return value. It sends the same argument shape as
	 * insertMessageLog, but is dispatched through methods[15] with its own descriptor.
	 */
	public final void updateReservedMessageLog(final UserSession session,
			final LongKey key, final MessageLogDTO dto) throws RemoteException,
			PlatformException {
		try {
			remoteReference.invoke(null, updateReservedMessageLogDescriptor,
					new Object[] { session, key, dto }, methods[15]);
		} catch (final Error error) {
			throw error;
		} catch (final RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (final RemoteException remoteexception) {
			throw remoteexception;
		} catch (final PlatformException platformexception) {
			throw platformexception;
		} catch (final Throwable undeclaredthrowable) {
			throw new RemoteRuntimeException("Unexpected Exception",
					undeclaredthrowable);
		}
	}
}
