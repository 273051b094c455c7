/*
 * Client-side proxy for the LocalizationHome remote home interface over WebLogic RMI. Each home
 * method packs its arguments into an Object array and sends them through the RemoteReference taken
 * from the StubInfo, along with a per-method descriptor and the matching reflected Method. The
 * descriptors and the Method array are static and are built by ensureInitialized from the first
 * StubInfo given to any constructor, so all instances share them while each keeps its own
 * remoteRef. Errors, runtime exceptions and each method's declared exceptions pass through
 * unchanged; any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

/**
 * This is the Stub (client-side proxy) class that the client uses to call the remote home methods.
 */
public final class LocalizationEJB_56la7h_HomeImpl_1032_WLStub extends weblogic.rmi.internal.Stub implements weblogic.rmi.internal.StubInfoIntf,com.galdarex.granite.platform.ejb.LocalizationHome, javax.ejb.EJBHome,weblogic.ejb20.interfaces.RemoteHome
{

	/**
	 * Every call made by this instance goes through this reference; it is fixed once from the
	 * StubInfo passed to the constructor.
	 */
	private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
	/**
	 * Kept so that getStubInfo returns the same object the stub was built from.
	 */
	private final weblogic.rmi.internal.StubInfo stubinfo;

	public weblogic.rmi.internal.StubInfo getStubInfo() {
		return stubinfo;
	}

	/**
	* Constructor
	* @param stubinfo stub information holding the remote reference
	*/
	public LocalizationEJB_56la7h_HomeImpl_1032_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		// The reference is read only once, so this final field does not follow any later change to
		// the reference held by the StubInfo.
		remoteRef = this.stubinfo.getRemoteRef();
		// This runs on every construction, but only the first successful call builds the shared
		// tables. Later StubInfos therefore contribute their remoteRef but not their timeouts or
		// object ID.
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Read and written only inside the synchronized ensureInitialized, so the class lock makes it
	 * visible across threads without volatile.
	 */
	private static boolean initialized = false;
	/**
	 * Builds the method descriptors once, on first construction.
	 */
	private synchronized static void ensureInitialized(weblogic.rmi.internal.StubInfo info) {
		if (initialized) return;
		// The order of this array sets indexes 0 to 9 for the descriptors below and for every
		// proxy method. Each method must pass the same index as the descriptor built from it, or
		// the call pairs a descriptor with a different Method.
		remoteMethods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(info.getInterfaces());
		// Each descriptor combines one reflected Method, the LocalizationHome class, fixed flags,
		// that method's timeout from the StubInfo and the remote object's ID. The class is loaded
		// here on the first line, and the following nine lines reuse the cached field.
		allocateEJBObjectDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[0], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
		allocateEJBObjectByKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[1], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
		createDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[2], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
		getEJBMetaDataDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[3], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
		getHomeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[4], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
		getIsIdenticalKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[5], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
		removeByPrimaryKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[6], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
		removeByHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[7], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
		undeployDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[8], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
		usesBeanManagedTxDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[9], localizationHomeClass == null ? (localizationHomeClass = loadClass("com.galdarex.granite.platform.ejb.LocalizationHome")) : localizationHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
		// Set only after all ten descriptors exist. If a line above throws, such as a
		// NoClassDefFoundError from loadClass, the flag stays false and the next constructor
		// reruns the whole setup.
		initialized = true;
	}
	/**
	 * Turns the checked ClassNotFoundException from Class.forName into NoClassDefFoundError with
	 * the same message, so the static setup need not declare it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
			catch (ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}


	/**
	 * Null until the first construction completes setup, after which it is indexed by every proxy
	 * method.
	 */
	private static Method[] remoteMethods;

	/**
	 * Filled lazily by the first descriptor built, then shared by the rest.
	 */
	private static Class localizationHomeClass=null;

	/**
	 * These are null until ensureInitialized runs. Their declaration order is irrelevant; only the
	 * remoteMethods index each was built from matters.
	 */
	private static RuntimeMethodDescriptor getHomeHandleDescriptor=null;
	private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor=null;
	private static RuntimeMethodDescriptor undeployDescriptor=null;
	private static RuntimeMethodDescriptor removeByHandleDescriptor=null;
	private static RuntimeMethodDescriptor allocateEJBObjectDescriptor=null;
	private static RuntimeMethodDescriptor allocateEJBObjectByKeyDescriptor=null;
	private static RuntimeMethodDescriptor getEJBMetaDataDescriptor=null;
	private static RuntimeMethodDescriptor createDescriptor=null;
	private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor=null;
	private static RuntimeMethodDescriptor removeByPrimaryKeyDescriptor=null;
//------------------------- methods -------------------------

	public final javax.ejb.EJBObject allocateEJBObject()
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			// A call with no arguments still sends an empty array rather than null.
			args = new Object[0];
			// The reply is cast to EJBObject. A reply of another type fails here with
			// ClassCastException, which leaves through the RuntimeException clause unchanged.
			return (javax.ejb.EJBObject) remoteRef.invoke(null,
				allocateEJBObjectDescriptor,
				args,
				remoteMethods[0]);
		}
		catch (Error e) {
			// The specific clauses come before the Throwable clause so that only undeclared
			// checked exceptions reach the wrapping at the end.
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			// A checked exception this method does not declare ends here and is rethrown as
			// RemoteRuntimeException with the original as its cause.
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final javax.ejb.EJBObject allocateEJBObject(java.lang.Object arg0)
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[1];
			// The key is stored as given; null is forwarded like any other value, with no check
			// here.
			args[0] = arg0;
			// The by-key descriptor and index 1 keep this overload apart from the no-argument one
			// at index 0.
			return (javax.ejb.EJBObject) remoteRef.invoke(null,
				allocateEJBObjectByKeyDescriptor,
				args,
				remoteMethods[1]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final com.galdarex.granite.platform.ejb.Localization create()
		throws javax.ejb.CreateException,java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[0];
			return (com.galdarex.granite.platform.ejb.Localization) remoteRef.invoke(null,
				createDescriptor,
				args,
				remoteMethods[2]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (javax.ejb.CreateException e) {
			// Because create declares CreateException, the caller receives it unwrapped rather
			// than as RemoteRuntimeException.
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final javax.ejb.EJBMetaData getEJBMetaData()
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[0];
			return (javax.ejb.EJBMetaData) remoteRef.invoke(null,
				getEJBMetaDataDescriptor,
				args,
				remoteMethods[3]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final javax.ejb.HomeHandle getHomeHandle()
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[0];
			return (javax.ejb.HomeHandle) remoteRef.invoke(null,
				getHomeHandleDescriptor,
				args,
				remoteMethods[4]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final java.lang.String getIsIdenticalKey()
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[0];
			// A null reply passes the String cast and reaches the caller as null.
			return (java.lang.String) remoteRef.invoke(null,
				getIsIdenticalKeyDescriptor,
				args,
				remoteMethods[5]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final void remove(java.lang.Object arg0)
		throws java.rmi.RemoteException,javax.ejb.RemoveException
	{
		try 
		{
			Object[] args = null;
			args = new Object[1];
			// Overloads are chosen at compile time. An argument statically typed as
			// javax.ejb.Handle picks remove(Handle) at index 7, while any other static type,
			// including a Handle held in an Object variable, comes here at index 6.
			args[0] = arg0;
			// The reply is discarded, so failure is reported only through exceptions.
			remoteRef.invoke(null,
				removeByPrimaryKeyDescriptor,
				args,
				remoteMethods[6]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (javax.ejb.RemoveException e) {
			// RemoveException is declared, so it is rethrown as is instead of being wrapped below.
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final void remove(javax.ejb.Handle arg0)
		throws java.rmi.RemoteException,javax.ejb.RemoveException
	{
		try 
		{
			Object[] args = null;
			args = new Object[1];
			args[0] = arg0;
			remoteRef.invoke(null,
				removeByHandleDescriptor,
				args,
				remoteMethods[7]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (javax.ejb.RemoveException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final void undeploy()
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[0];
			// As with remove, nothing is returned, so success is simply the absence of an
			// exception.
			remoteRef.invoke(null,
				undeployDescriptor,
				args,
				remoteMethods[8]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	public final boolean usesBeanManagedTx()
		throws java.rmi.RemoteException
	{
		try 
		{
			Object[] args = null;
			args = new Object[0];
			// The reply is cast to Boolean and unboxed. A null reply would raise
			// NullPointerException, which leaves through the RuntimeException clause.
			return (java.lang.Boolean) remoteRef.invoke(null,
				usesBeanManagedTxDescriptor,
				args,
				remoteMethods[9]);
		}
		catch (Error e) {
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

}
