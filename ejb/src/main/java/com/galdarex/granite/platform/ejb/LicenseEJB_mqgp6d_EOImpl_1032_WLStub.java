/*
 * Client-side proxy for the License remote interface over WebLogic RMI. Each business and
 * EJBObject method packs its arguments into an Object array, boxing primitives, and passes the
 * array to the RemoteReference taken from the StubInfo, together with a per-method descriptor and
 * the matching reflective Method. The constructor runs ensureInitialized before any call can
 * happen, because that step fills the static methods array and the seventeen descriptors that
 * every instance shares. Results come back as Object and are cast or unboxed to the declared
 * return type. Errors, runtime exceptions and each method's declared checked exceptions pass
 * through unchanged, and anything else is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements License, EJBObject and StubInfoIntf at once, so callers can hold it as the business
 * interface while getStubInfo satisfies StubInfoIntf.
 */
public final class LicenseEJB_mqgp6d_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, License, EJBObject
{
	/**
	 * Kept per instance and also handed to the Stub constructor; getStubInfo returns this same
	 * object.
	 */
	private final StubInfo stubinfo;
	/**
	 * Read from stubinfo once at construction; every wrapper method sends its call through this
	 * field rather than asking stubinfo again.
	 */
	private final RemoteReference remoteReference;

	/**
	 * Seventeen static descriptors, one per remote method, all assigned together in
	 * ensureInitialized. Each wrapper reads its descriptor alongside the Method at the same index,
	 * and all of them stay null until the first instance is constructed.
	 */
	private static RuntimeMethodDescriptor allCheckedOutDescriptor;
	private static RuntimeMethodDescriptor checkinDescriptor;
	private static RuntimeMethodDescriptor checkinAllLicensesDescriptor;
	private static RuntimeMethodDescriptor checkoutDescriptor;
	private static RuntimeMethodDescriptor checkoutWithFlagsDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor hasCheckedOutDescriptor;
	private static RuntimeMethodDescriptor importLicensesDescriptor;
	private static RuntimeMethodDescriptor isCheckedOutDescriptor;
	private static RuntimeMethodDescriptor isEquivalentDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor listExpiringLicensesDescriptor;
	private static RuntimeMethodDescriptor listLicensesDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor renewLicensesDescriptor;
	/**
	 * Set by the first descriptor expression in ensureInitialized and reused by the other sixteen,
	 * so loadClass runs for it at most once per successful setup.
	 */
	private static Class licenseClass;
	/**
	 * Holds Methods in the order Utilities.getRemoteRMIMethods returns them. The descriptor built
	 * from methods[i] and the wrapper that passes methods[i] must name the same method, and the
	 * array needs at least seventeen entries or setup fails with ArrayIndexOutOfBoundsException.
	 */
	private static Method[] methods;
	/**
	 * Becomes true only after every descriptor is assigned, so an exception during setup leaves it
	 * false and the next constructor repeats the whole setup.
	 */
	private static boolean initialized;

	/**
	 * Order matters here: stubinfo is stored before remoteReference is read from it, and
	 * ensureInitialized runs before the constructor returns, so no wrapper on this instance can
	 * run against unset descriptors.
	 */
	public LicenseEJB_mqgp6d_EOImpl_1032_WLStub(StubInfo stubinfo)
	{
		super(stubinfo);
		this.stubinfo = stubinfo;
		this.remoteReference = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	public StubInfo getStubInfo()
	{
		return this.stubinfo;
	}


	/**
	 * Synchronized on the class, and the flag is checked inside the lock, so concurrent
	 * constructors cannot build the descriptors twice or observe a half-filled set. Because the
	 * results are static and built once, every later stub reuses the timeouts and object ID read
	 * from the StubInfo of the first stub constructed.
	 */
	private static synchronized void ensureInitialized(StubInfo stubinfo)
	{
		if(initialized)
		{
			return;
		}

		// Derives the method list from the interfaces the StubInfo reports; every later index into
		// methods depends on this order.
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

		// The conditional loads License only while licenseClass is still null and stores it in the
		// same expression, so the lines below find it already set. Each descriptor also takes the
		// timeout stubinfo gives for its own Method and the object ID of the remote reference.
		allCheckedOutDescriptor = new MethodDescriptor(methods[0], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
		checkinDescriptor = new MethodDescriptor(methods[1], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
		checkinAllLicensesDescriptor = new MethodDescriptor(methods[2], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
		checkoutDescriptor = new MethodDescriptor(methods[3], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
		checkoutWithFlagsDescriptor = new MethodDescriptor(methods[4], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(methods[5], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(methods[6], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(methods[7], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
		hasCheckedOutDescriptor = new MethodDescriptor(methods[8], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
		importLicensesDescriptor = new MethodDescriptor(methods[9], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
		isCheckedOutDescriptor = new MethodDescriptor(methods[10], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
		isEquivalentDescriptor = new MethodDescriptor(methods[11], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(methods[12], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
		listExpiringLicensesDescriptor = new MethodDescriptor(methods[13], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
		listLicensesDescriptor = new MethodDescriptor(methods[14], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(methods[15], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
		renewLicensesDescriptor = new MethodDescriptor(methods[16], licenseClass == null ? (licenseClass = LicenseEJB_mqgp6d_EOImpl_1032_WLStub.loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass, false, true, false, true, stubinfo.getTimeOut(methods[16]), stubinfo.getRemoteRef().getObjectID());

		initialized = true;
	}

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, which lets
     * it be called inside the descriptor expressions without a throws clause. Only the message is
     * carried over, not the caught exception as cause.
     */
    static Class loadClass(String clsName)
	{
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


	/**
	 * Sends the session as the only argument and casts the result to List; a result of any other
	 * type surfaces as ClassCastException, which the RuntimeException clause rethrows.
	 */
	public final java.util.List allCheckedOut(com.galdarex.granite.platform.session.UserSession session) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[1];
			objs[0] = session;
			return (java.util.List)remoteReference.invoke(null, allCheckedOutDescriptor, objs, methods[0]);
		}
		catch(Error e)
		{
			// Errors are caught first and rethrown, so the Throwable clause at the end never wraps
			// them.
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			// Only a Throwable that is none of the four types caught above can reach this point;
			// it is wrapped with the original kept as cause.
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Arguments fill the array in declared parameter order, session then license. The invoke
	 * result is discarded, so a normal return means only that no exception came back.
	 */
	public final void checkin(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.license.License license) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[2];
			objs[0] = session;
			objs[1] = license;
			remoteReference.invoke(null, checkinDescriptor, objs, methods[1]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Same shape as checkin but with the session alone, using descriptor and Method index 2.
	 */
	public final void checkinAllLicenses(com.galdarex.granite.platform.session.UserSession session) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[1];
			objs[0] = session;
			remoteReference.invoke(null, checkinAllLicensesDescriptor, objs, methods[2]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Two-argument overload using index 3. The three-argument overload uses
	 * checkoutWithFlagsDescriptor and index 4, so the two overloads never share a descriptor.
	 */
	public final com.galdarex.granite.platform.license.License checkout(com.galdarex.granite.platform.session.UserSession session, java.lang.String name) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[2];
			objs[0] = session;
			objs[1] = name;
			return (com.galdarex.granite.platform.license.License)remoteReference.invoke(null, checkoutDescriptor, objs, methods[3]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Same call as the two-argument checkout plus an int, with its own descriptor and Method at
	 * index 4.
	 */
	public final com.galdarex.granite.platform.license.License checkout(com.galdarex.granite.platform.session.UserSession session, java.lang.String name, int value) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[3];
			objs[0] = session;
			objs[1] = name;
			// The int is boxed because the argument array holds only objects; for example, value 5
			// is sent as Integer 5.
			objs[2] = new Integer(value);
			return (com.galdarex.granite.platform.license.License)remoteReference.invoke(null, checkoutWithFlagsDescriptor, objs, methods[4]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * EJBObject method with no arguments. It sends an empty array rather than null, and since it
	 * declares only RemoteException, it has no PlatformException clause.
	 */
	public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[0];
			return (javax.ejb.EJBHome)remoteReference.invoke(null, getEJBHomeDescriptor, objs, methods[5]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Same empty-array pattern as getEJBHome, using index 6, with the result cast to Handle.
	 */
	public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[0];
			return (javax.ejb.Handle)remoteReference.invoke(null, getHandleDescriptor, objs, methods[6]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * The cast to Object cannot fail, so whatever the remote call returns, null included, is
	 * handed back as is.
	 */
	public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[0];
			return (java.lang.Object)remoteReference.invoke(null, getPrimaryKeyDescriptor, objs, methods[7]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Same one-argument, List-returning pattern as allCheckedOut, but through descriptor and
	 * Method index 8.
	 */
	public final java.util.List hasCheckedOut(com.galdarex.granite.platform.session.UserSession session) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[1];
			objs[0] = session;
			return (java.util.List)remoteReference.invoke(null, hasCheckedOutDescriptor, objs, methods[8]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Void call with session and source; like checkin, it discards the invoke result.
	 */
	public final void importLicenses(com.galdarex.granite.platform.session.UserSession session, java.lang.String source) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[2];
			objs[0] = session;
			objs[1] = source;
			remoteReference.invoke(null, importLicensesDescriptor, objs, methods[9]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final boolean isCheckedOut(com.galdarex.granite.platform.session.UserSession session, java.lang.String name) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[2];
			objs[0] = session;
			objs[1] = name;
			// The result must be a non-null Boolean. A null result throws NullPointerException
			// during unboxing, and another type throws ClassCastException; the RuntimeException
			// clause rethrows both unchanged.
			return ((Boolean)remoteReference.invoke(null, isCheckedOutDescriptor, objs, methods[10])).booleanValue();
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Declares only RemoteException, so a PlatformException raised by the call matches no specific
	 * clause and ends up wrapped by the final Throwable clause.
	 */
	public final boolean isEquivalent(com.galdarex.granite.platform.session.UserSession session, java.lang.String first, java.lang.String second) throws java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[3];
			objs[0] = session;
			objs[1] = first;
			objs[2] = second;
			return ((Boolean)remoteReference.invoke(null, isEquivalentDescriptor, objs, methods[11])).booleanValue();
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * The stub does no local comparison; the answer comes only from the remote call, unboxed the
	 * same way as in isCheckedOut.
	 */
	public final boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[1];
			objs[0] = object;
			return ((Boolean)remoteReference.invoke(null, isIdenticalDescriptor, objs, methods[12])).booleanValue();
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final java.util.List listExpiringLicenses(com.galdarex.granite.platform.session.UserSession session, long period) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[2];
			objs[0] = session;
			// The long is boxed into a Long without any range check, so a period of 0 or a
			// negative value is sent as given.
			objs[1] = new Long(period);
			return (java.util.List)remoteReference.invoke(null, listExpiringLicensesDescriptor, objs, methods[13]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Same pattern as allCheckedOut through index 14, returning the cast List.
	 */
	public final java.util.List listLicenses(com.galdarex.granite.platform.session.UserSession session) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[1];
			objs[0] = session;
			return (java.util.List)remoteReference.invoke(null, listLicensesDescriptor, objs, methods[14]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Declares RemoveException besides RemoteException and has a clause for each, so both pass
	 * through unwrapped. Neither type extends the other, so the order of those two clauses does
	 * not change which one catches.
	 */
	public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		try
		{
			Object[] objs = new Object[0];
			remoteReference.invoke(null, removeDescriptor, objs, methods[15]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(javax.ejb.RemoveException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Uses index 16, the last entry, so this call is the first to fail if the methods array holds
	 * fewer than seventeen entries.
	 */
	public final void renewLicenses(com.galdarex.granite.platform.session.UserSession session) throws com.galdarex.granite.platform.exceptions.PlatformException, java.rmi.RemoteException
	{
		try
		{
			Object[] objs = new Object[1];
			objs[0] = session;
			remoteReference.invoke(null, renewLicensesDescriptor, objs, methods[16]);
		}
		catch(Error e)
		{
			throw e;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(com.galdarex.granite.platform.exceptions.PlatformException e)
		{
			throw e;
		}
		catch(java.rmi.RemoteException e)
		{
			throw e;
		}
		catch(Throwable e)
		{
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
}
