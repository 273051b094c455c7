/*
 * Acts as the client-side proxy for the remote Notification bean over WebLogic RMI. Each interface
 * and EJBObject method packs its arguments into an Object array and passes it, with a per-method
 * descriptor and the matching reflective Method, to the RemoteReference taken from the StubInfo.
 * The descriptors, the Method array and the cached interface class are static: the first
 * constructor builds them once under a class lock, and every instance shares them. Replies are
 * cast or unboxed to each return type. Errors, runtime exceptions and declared checked exceptions
 * pass through unchanged, and any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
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

public final class NotificationEJB_qfwa7h_EOImpl_1032_WLStub extends Stub implements
        StubInfoIntf, Notification, EJBObject
{

	/**
	 * Shared by every instance and set once in ensureInitialized. Each descriptor is paired with
	 * the Method at the same index in methods, and both must agree or a call reaches the wrong
	 * remote operation.
	 */
	private static RuntimeMethodDescriptor createNotificationDescriptor;
	private static RuntimeMethodDescriptor unregisterForNotificationDescriptor;
	/**
	 * Guards the one-time build and is read and written only inside the synchronized
	 * ensureInitialized.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor deleteNotificationDescriptor;
	/**
	 * Per-instance target of every remote call, copied from stubinfo in the constructor so the
	 * call methods skip the lookup.
	 */
	private final RemoteReference remoteRef;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	/**
	 * Filled from the StubInfo interfaces. The call methods read indices 0 to 9 in the
	 * alphabetical order of the method names, from createNotification to
	 * unregisterForNotification.
	 */
	private static Method[] methods;
	/**
	 * Lazily loaded by the first descriptor and reused by the other nine, so Class.forName runs at
	 * most once per successful build.
	 */
	private static Class notificationClass;

	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor registerForNotificationDescriptor;
	private static RuntimeMethodDescriptor postNotificationDescriptor;

	/**
	 * The instance fields are assigned before ensureInitialized runs, and the shared descriptors
	 * exist before the constructor returns, so no business method can run against null statics.
	 */
	public NotificationEJB_qfwa7h_EOImpl_1032_WLStub(StubInfo stubinfo)
	{
		super(stubinfo);
		this.stubinfo = stubinfo;
		remoteRef = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	@Override
	public StubInfo getStubInfo()
	{
		return stubinfo;
	}

	/**
	 * Being static and synchronized, concurrent constructors build the shared state only once, and
	 * later calls stop at the flag check. Timeouts and the object ID come from whichever StubInfo
	 * arrives first, and later instances reuse those descriptors even if their own StubInfo
	 * differs.
	 */
	private static synchronized void ensureInitialized(StubInfo stubInfo)
	{
		if (initialized)
		{
			return;
		}

		// Must yield at least ten methods. A shorter array throws ArrayIndexOutOfBoundsException
		// below, which escapes the constructor.
		methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

		// Binds one Method to the Notification interface class, its own timeout from stubInfo and
		// the remote object ID. The four boolean flags are identical for all ten descriptors.
		createNotificationDescriptor = new MethodDescriptor(methods[0],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[0]),
				stubInfo.getRemoteRef().getObjectID());
		deleteNotificationDescriptor = new MethodDescriptor(methods[1],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[1]),
				stubInfo.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(methods[2],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[2]),
				stubInfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(methods[3],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[3]),
				stubInfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(methods[4],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[4]),
				stubInfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(methods[5],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[5]),
				stubInfo.getRemoteRef().getObjectID());
		postNotificationDescriptor = new MethodDescriptor(methods[6],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[6]),
				stubInfo.getRemoteRef().getObjectID());
		registerForNotificationDescriptor = new MethodDescriptor(methods[7],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[7]),
				stubInfo.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(methods[8],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[8]),
				stubInfo.getRemoteRef().getObjectID());
		unregisterForNotificationDescriptor = new MethodDescriptor(methods[9],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_1032_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[9]),
				stubInfo.getRemoteRef().getObjectID());
		// Set last, so a throw from loadClass or an indexing failure above leaves it false and the
		// next constructor retries the whole build.
		initialized = true;
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError. Because that is an
	 * Error, ensureInitialized needs no throws clause and a missing interface class aborts
	 * construction.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sends the session and name in declared parameter order and discards the reply, since the
	 * method is void.
	 */
	@Override
	public final void createNotification(UserSession userSession,
			String notificationName) throws PlatformException, RemoteException
	{
		try
		{
			Object params[] = new Object[2];
			params[0] = userSession;
			params[1] = notificationName;
			remoteRef.invoke(null, createNotificationDescriptor, params,
					methods[0]);
			return;
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (PlatformException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			// Reached only by checked throwables other than those rethrown above, because the
			// earlier clauses come first. The wrapper must be unchecked, since none of these
			// methods declares it.
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Packs arguments like createNotification but is bound to descriptor and method index 1.
	 */
	@Override
	public final void deleteNotification(UserSession userSession,
			String notificationName) throws PlatformException, RemoteException
	{
		try
		{
			Object params[] = new Object[2];
			params[0] = userSession;
			params[1] = notificationName;
			remoteRef.invoke(null, deleteNotificationDescriptor, params,
					methods[1]);
			return;
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (PlatformException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Sends an empty array rather than null. A reply of another type fails the EJBHome cast with
	 * ClassCastException, which leaves through the RuntimeException clause.
	 */
	@Override
	public final EJBHome getEJBHome() throws RemoteException
	{
		try
		{
			Object params[] = new Object[0];
			return (EJBHome) remoteRef.invoke(null, getEJBHomeDescriptor,
					params, methods[2]);
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Bound to index 3. The reply is cast to Handle the same way getEJBHome casts its reply.
	 */
	@Override
	public final Handle getHandle() throws RemoteException
	{
		try
		{
			Object params[] = new Object[0];
			return (Handle) remoteRef.invoke(null, getHandleDescriptor,
					params, methods[3]);
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Returns the reply as received; the Object cast changes nothing.
	 */
	@Override
	public final Object getPrimaryKey() throws RemoteException
	{
		try
		{
			Object params[] = new Object[0];
			return (Object) remoteRef.invoke(null, getPrimaryKeyDescriptor,
					params, methods[4]);
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * The boolean reply arrives boxed as Boolean. If it were null, booleanValue would throw
	 * NullPointerException, which passes out unchanged as a RuntimeException.
	 */
	@Override
	public final boolean isIdentical(EJBObject ejbobject)
			throws RemoteException
	{
		try
		{
			Object params[] = new Object[1];
			params[0] = ejbobject;
			return ((Boolean) remoteRef.invoke(null, isIdenticalDescriptor,
					params, methods[5])).booleanValue();
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * The three arguments go in declared order, and data must be Serializable to be marshalled.
	 * The Boolean reply is unboxed as in isIdentical.
	 */
	@Override
	public final boolean postNotification(UserSession userSession,
			String notificationName, Serializable data)
			throws PlatformException, RemoteException
	{
		try
		{
			Object params[] = new Object[3];
			params[0] = userSession;
			params[1] = notificationName;
			params[2] = data;
			return ((Boolean) remoteRef.invoke(null,
					postNotificationDescriptor, params, methods[6]))
					.booleanValue();
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (PlatformException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Bound to index 7. The receiver DTO travels as the third parameter after the session and the
	 * user key.
	 */
	@Override
	public final void registerForNotification(UserSession userSession,
			String userKey, NotificationReceiverDTO notifRecvDto)
			throws PlatformException, RemoteException
	{
		try
		{
			Object params[] = new Object[3];
			params[0] = userSession;
			params[1] = userKey;
			params[2] = notifRecvDto;
			remoteRef.invoke(null, registerForNotificationDescriptor, params,
					methods[7]);
			return;
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (PlatformException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * RemoveException has its own clause, so it reaches the caller as declared instead of being
	 * wrapped.
	 */
	@Override
	public final void remove() throws RemoteException, RemoveException
	{
		try
		{
			Object params[] = new Object[0];
			remoteRef.invoke(null, removeDescriptor, params, methods[8]);
			return;
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (RemoveException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Uses the last index, 9. Both keys are sent as plain strings after the session.
	 */
	@Override
	public final void unregisterForNotification(UserSession userSession,
			String userKey, String notificationRegisterKey)
			throws PlatformException, RemoteException
	{
		try
		{
			Object params[] = new Object[3];
			params[0] = userSession;
			params[1] = userKey;
			params[2] = notificationRegisterKey;
			remoteRef.invoke(null, unregisterForNotificationDescriptor, params,
					methods[9]);
			return;
		} catch (Error ex)
		{
			throw ex;
		} catch (RuntimeException ex)
		{
			throw ex;
		} catch (PlatformException ex)
		{
			throw ex;
		} catch (RemoteException ex)
		{
			throw ex;
		} catch (Throwable throwable)
		{
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

}
