/*
 * Gives clients a local MessageLogHome whose every call is carried out through a RemoteReference
 * rather than run in this object. The constructor takes a StubInfo, keeps its remote reference,
 * and makes sure a static table exists that pairs reflected methods with RuntimeMethodDescriptor
 * objects; the table is built once per class under a lock. Each home method puts its arguments in
 * an Object array and passes the descriptor and Method at one fixed index to remoteRef.invoke,
 * then casts the result to its return type. Errors, runtime exceptions and declared exceptions
 * pass through unchanged; any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class MessageLogEJB_3iv8nn_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, MessageLogHome, EJBHome, RemoteHome
{
	private static RuntimeMethodDescriptor methodDescriptor6;
	private static RuntimeMethodDescriptor methodDescriptor5;
	/**
	 * Set only after all ten descriptors are assigned, and read and written only inside the
	 * synchronized ensureInitialized, so it guards the whole static table that every instance
	 * shares.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor methodDescriptor3;
	private static RuntimeMethodDescriptor methodDescriptor2;
	private static RuntimeMethodDescriptor methodDescriptor1;
	private static RuntimeMethodDescriptor methodDescriptor0;
	/**
	 * Per-instance reference that every call goes through; because it comes from each StubInfo,
	 * two instances can target different remote objects while sharing the static descriptors.
	 */
	private final RemoteReference remoteRef;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor methodDescriptor4;
	/**
	 * Class object for MessageLogHome, loaded the first time it is needed in ensureInitialized and
	 * then reused for all ten descriptors.
	 */
	private static Class messageLogHomeClass;
	/**
	 * Remote methods in the order Utilities.getRemoteRMIMethods returns them; each home method
	 * below uses a fixed index into this array and the descriptor with the same number, so that
	 * order must line up, e.g. index 2 must be create().
	 */
	private static java.lang.reflect.Method[] methods;
	private static RuntimeMethodDescriptor methodDescriptor9;
	private static RuntimeMethodDescriptor methodDescriptor8;
	private static RuntimeMethodDescriptor methodDescriptor7;

	public MessageLogEJB_3iv8nn_HomeImpl_1032_WLStub(StubInfo info)
	{
		super(info);
		stubinfo = info;
		remoteRef = stubinfo.getRemoteRef();
		// Runs after remoteRef is set; home methods read the static methods array and descriptors
		// this fills, so none may be called before the constructor returns.
		ensureInitialized(info);
	}

	public StubInfo getStubInfo()
	{
		return stubinfo;
	}

	/**
	 * The static synchronized method and the initialized flag make concurrent constructors wait
	 * instead of building the table twice. The timeout and object ID come from the StubInfo of the
	 * first instance that gets here and are kept for all later instances. If loadClass throws,
	 * initialized stays false and the next constructor tries again.
	 */
	private static synchronized void ensureInitialized(StubInfo info)
	{
		if (initialized)
		{
			return;
		}
		// Expects at least ten entries; a shorter array ends initialization with
		// ArrayIndexOutOfBoundsException before the flag is set.
		methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
		// Every descriptor gets the same interface class and flags; only the Method and the
		// timeout that info reports for it differ from line to line.
		methodDescriptor0 = new MethodDescriptor(methods[0], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
		methodDescriptor1 = new MethodDescriptor(methods[1], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
		methodDescriptor2 = new MethodDescriptor(methods[2], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
		methodDescriptor3 = new MethodDescriptor(methods[3], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
		methodDescriptor4 = new MethodDescriptor(methods[4], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
		methodDescriptor5 = new MethodDescriptor(methods[5], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
		methodDescriptor6 = new MethodDescriptor(methods[6], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
		methodDescriptor7 = new MethodDescriptor(methods[7], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
		methodDescriptor8 = new MethodDescriptor(methods[8], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
		methodDescriptor9 = new MethodDescriptor(methods[9], messageLogHomeClass == null ? (messageLogHomeClass = loadClass("com.galdarex.granite.platform.ejb.MessageLogHome")) : messageLogHomeClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
		// Assigned last so that a failure in any line above leaves the table marked as not built.
		initialized = true;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so it can escape the
	 * constructor, which declares no checked exceptions.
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

	public final EJBObject allocateEJBObject() throws java.rmi.RemoteException
	{
		try
		{
			// Calls with no arguments still pass an empty array, not null, to invoke.
			Object[] args = new Object[0];
			// The cast assumes the remote side returns an EJBObject; any other type fails here
			// with ClassCastException, which the RuntimeException branch rethrows.
			return (EJBObject) remoteRef.invoke(null, methodDescriptor0, args, methods[0]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final EJBObject allocateEJBObject(Object primaryKey) throws java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[1];
			args[0] = primaryKey;
			return (EJBObject) remoteRef.invoke(null, methodDescriptor1, args, methods[1]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final MessageLog create() throws javax.ejb.CreateException, java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[0];
			return (MessageLog) remoteRef.invoke(null, methodDescriptor2, args, methods[2]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (javax.ejb.CreateException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final EJBMetaData getEJBMetaData() throws java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[0];
			return (EJBMetaData) remoteRef.invoke(null, methodDescriptor3, args, methods[3]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final HomeHandle getHomeHandle() throws java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[0];
			return (HomeHandle) remoteRef.invoke(null, methodDescriptor4, args, methods[4]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final String getIsIdenticalKey() throws java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[0];
			return (String) remoteRef.invoke(null, methodDescriptor5, args, methods[5]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final void remove(Object primaryKey) throws java.rmi.RemoteException, RemoveException
	{
		try
		{
			Object[] args = new Object[1];
			args[0] = primaryKey;
			// The value from invoke is discarded because remove returns nothing; success means
			// only that no exception came back.
			remoteRef.invoke(null, methodDescriptor6, args, methods[6]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (RemoveException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final void remove(Handle handle) throws java.rmi.RemoteException, RemoveException
	{
		try
		{
			Object[] args = new Object[1];
			// The handle is sent unchanged as the single argument; this Handle overload is told
			// apart from remove(Object) only by descriptor and index 7.
			args[0] = handle;
			remoteRef.invoke(null, methodDescriptor7, args, methods[7]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (RemoveException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final void undeploy() throws java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[0];
			remoteRef.invoke(null, methodDescriptor8, args, methods[8]);
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final boolean usesBeanManagedTx() throws java.rmi.RemoteException
	{
		try
		{
			Object[] args = new Object[0];
			// The remote answer arrives as a boxed Boolean and is unboxed to the primitive before
			// it is returned.
			return ((Boolean) remoteRef.invoke(null, methodDescriptor9, args, methods[9])).booleanValue();
		} catch (Error e)
		{
			throw e;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (java.rmi.RemoteException e)
		{
			throw e;
		} catch (Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
}
