/*
 * Serves as the caller-side proxy for the remote Notification bean, built on the
 * weblogic.corba.rmi.Stub base. Each interface and EJBObject method fills an Object array with its
 * arguments in parameter order and hands it, with its descriptor and reflective Method, to the
 * RemoteReference from the StubInfo. A static, synchronized one-time build fills the shared
 * descriptors, the Method array and the interface class on first construction. Replies are cast or
 * unboxed. Errors, runtime exceptions and declared checked exceptions are rethrown as-is, and
 * other Throwables become RemoteRuntimeException.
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

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub extends
		weblogic.corba.rmi.Stub implements StubInfoIntf, Notification, EJBObject
{

	/**
	 * Static and shared across instances. Each descriptor matches the Method at the same index of
	 * methods, and both are fixed by ensureInitialized.
	 */
	private static RuntimeMethodDescriptor createNotificationDescriptor;
	private static RuntimeMethodDescriptor unregisterForNotificationDescriptor;
	/**
	 * Read and written only inside the synchronized ensureInitialized, where it stops a second
	 * build.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor deleteNotificationDescriptor;
	/**
	 * Obtained once per instance from stubinfo and used for every remote call this stub makes.
	 */
	private final RemoteReference remoteRef;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	/**
	 * Indices 0 to 9 follow the alphabetical order of the ten remote method names, and every call
	 * method depends on that order.
	 */
	private static Method[] methods;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor registerForNotificationDescriptor;
	private static RuntimeMethodDescriptor postNotificationDescriptor;
	/**
	 * Filled by the first descriptor created in ensureInitialized; the remaining nine reuse the
	 * cached class.
	 */
	private static Class notificationClass;

	/**
	 * Runs ensureInitialized after setting the instance fields, so the static descriptors are
	 * ready before any remote method can be called on this object.
	 */
	public NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub(StubInfo stubinfo)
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
	 * Because it is synchronized on the class, only one thread builds the descriptors and the rest
	 * return at the flag check. The first StubInfo seen supplies every timeout and the object ID,
	 * and all later instances share those values.
	 */
	private static synchronized void ensureInitialized(StubInfo stubInfo)
	{
		if (initialized)
		{
			return;
		}

		// Fewer than ten methods would throw ArrayIndexOutOfBoundsException below, which
		// propagates out of the constructor.
		methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

		// Pairs the Method with the Notification class, a per-method timeout from stubInfo and the
		// remote object ID. The boolean flags are the same for every descriptor.
		createNotificationDescriptor = new MethodDescriptor(methods[0],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[0]),
				stubInfo.getRemoteRef().getObjectID());
		deleteNotificationDescriptor = new MethodDescriptor(methods[1],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[1]),
				stubInfo.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(methods[2],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[2]),
				stubInfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(methods[3],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[3]),
				stubInfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(methods[4],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[4]),
				stubInfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(methods[5],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[5]),
				stubInfo.getRemoteRef().getObjectID());
		postNotificationDescriptor = new MethodDescriptor(methods[6],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[6]),
				stubInfo.getRemoteRef().getObjectID());
		registerForNotificationDescriptor = new MethodDescriptor(methods[7],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[7]),
				stubInfo.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(methods[8],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[8]),
				stubInfo.getRemoteRef().getObjectID());
		unregisterForNotificationDescriptor = new MethodDescriptor(methods[9],
				notificationClass != null ? notificationClass
						: (notificationClass = NotificationEJB_qfwa7h_EOImpl_IIOP_WLStub
								.loadClass("com.galdarex.granite.platform.ejb.Notification")),
				false, true, false, true, stubInfo.getTimeOut(methods[9]),
				stubInfo.getRemoteRef().getObjectID());
		// Assigned only after all ten descriptors succeed. An exception above leaves it false, so
		// the next construction repeats the build.
		initialized = true;
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the static
	 * build declares nothing and a missing interface fails the constructor.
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
	 * Two-element array of session and name; the remote reply is ignored because the method
	 * returns nothing.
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
			// Only checked throwables not caught above arrive here, because earlier clauses take
			// precedence. RemoteRuntimeException must be unchecked, since no method declares it.
			throw new RemoteRuntimeException("Unexpected Exception", throwable);
		}
	}

	/**
	 * Same argument layout as createNotification, sent with the descriptor and Method at index 1.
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
	 * A zero-length array is sent for the no-argument call. A reply that is not an EJBHome throws
	 * ClassCastException, which the RuntimeException clause rethrows.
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
	 * Index 3. The reply is cast to Handle, and a mismatch surfaces as ClassCastException.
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
	 * The Object cast has no effect; the reply is returned unchanged.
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
	 * The boxed Boolean reply is unwrapped, so a null reply would throw NullPointerException,
	 * which passes through the RuntimeException clause.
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
	 * Session, name and the Serializable payload are sent in that order, and the boxed boolean
	 * result is unwrapped as in isIdentical.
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
	 * Bound to index 7, with the NotificationReceiverDTO in the third slot after the session and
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
	 * The separate RemoveException clause lets the declared exception reach the caller unwrapped.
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
	 * Last descriptor, index 9. Session, user key and registration key are sent in declared order.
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
