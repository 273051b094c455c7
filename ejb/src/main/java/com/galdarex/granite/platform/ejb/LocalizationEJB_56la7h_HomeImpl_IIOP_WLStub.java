/*
 * Client-side proxy for LocalizationHome that sends each home call through a RemoteReference, like
 * the 1032 stub, but extends weblogic.corba.rmi.Stub. Every method builds an argument array sized
 * to its parameters and invokes the reference with a static descriptor and the reflected Method at
 * the same index. Those static tables come from whichever StubInfo reaches ensureInitialized
 * first, and all later instances share them. Each instance must be fully constructed before use,
 * because construction is what fills the tables. Unexpected checked exceptions are rewrapped as
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

/**
 * This is the Stub (client-side proxy) class that the client uses to call the remote home methods.
 */
public final class LocalizationEJB_56la7h_HomeImpl_IIOP_WLStub extends weblogic.corba.rmi.Stub implements weblogic.rmi.internal.StubInfoIntf,com.galdarex.granite.platform.ejb.LocalizationHome, javax.ejb.EJBHome,weblogic.ejb20.interfaces.RemoteHome
{

	/**
	 * This is per instance, unlike the descriptors, so two stubs built from different StubInfos
	 * talk to different references.
	 */
	private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
	/**
	 * Returned unchanged by getStubInfo.
	 */
	private final weblogic.rmi.internal.StubInfo stubinfo;

	public weblogic.rmi.internal.StubInfo getStubInfo() {
		return stubinfo;
	}

	/**
	* Constructor
	* @param stubinfo stub information holding the remote reference
	*/
	public LocalizationEJB_56la7h_HomeImpl_IIOP_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		// The reference is captured once into a final field, so this stub keeps this reference for
		// its lifetime.
		remoteRef = this.stubinfo.getRemoteRef();
		// This runs after the instance fields are set but only touches static state. After the
		// first success, it returns without reading this StubInfo.
		ensureInitialized(this.stubinfo);
	}

	/**
	 * The class lock on ensureInitialized guards this flag, which is never accessed outside that
	 * method.
	 */
	private static boolean initialized = false;
	/**
	 * Builds the method descriptors once, on first construction.
	 */
	private synchronized static void ensureInitialized(weblogic.rmi.internal.StubInfo info) {
		if (initialized) return;
		// Indexes 0 through 9 of this array are hard-coded below and in the proxy methods. Any
		// change in the set or order of remote methods must be reflected in both places.
		remoteMethods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(info.getInterfaces());
		// The first descriptor loads LocalizationHome through loadClass; the remaining lines find
		// the field already set and reuse it.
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
		// This is reached only when every descriptor above was built. A throw earlier leaves the
		// flag false, so setup is attempted again on the next construction.
		initialized = true;
	}
	/**
	 * A failed lookup becomes NoClassDefFoundError carrying the original message, which escapes
	 * the constructor as an Error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
			catch (ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}


	/**
	 * Shared by all instances and written only inside ensureInitialized.
	 */
	private static Method[] remoteMethods;

	private static Class localizationHomeClass=null;

	/**
	 * All ten descriptors start null and are assigned together in ensureInitialized. Calling a
	 * proxy method before that would pass a null descriptor.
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
			// Even the no-argument methods pass a zero-length array.
			args = new Object[0];
			// The descriptor and remoteMethods[0] travel together, and the reply is narrowed to
			// EJBObject.
			return (javax.ejb.EJBObject)remoteRef.invoke(null,
				allocateEJBObjectDescriptor,
				args,
				remoteMethods[0]);
		}
		catch (Error e) {
			// Errors and runtime exceptions are rethrown first, ahead of the catch-all Throwable
			// clause at the end.
			throw e;
		}
		catch (java.lang.RuntimeException e) {
			throw e;
		}
		catch (java.rmi.RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			// Only a checked exception outside the declared list reaches this clause, and it is
			// wrapped with the message "Unexpected Exception".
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
			// The single argument occupies slot 0 unchecked, so a null key is sent as null.
			args[0] = arg0;
			return (javax.ejb.EJBObject)remoteRef.invoke(null,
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
			// The reply is cast to Localization; a mismatched type raises ClassCastException to
			// the caller.
			return (com.galdarex.granite.platform.ejb.Localization)remoteRef.invoke(null,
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
			// The declared CreateException is passed through rather than wrapped.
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
			return (javax.ejb.EJBMetaData)remoteRef.invoke(null,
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
			return (javax.ejb.HomeHandle)remoteRef.invoke(null,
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
			// The String cast lets a null reply through as null.
			return (java.lang.String)remoteRef.invoke(null,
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
			// A Handle stored in a variable typed Object is sent here by primary key at index 6,
			// not to remove(Handle).
			args[0] = arg0;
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
			// As a declared exception, RemoveException is rethrown without wrapping.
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
			// Only arguments statically typed as Handle reach this overload and index 7.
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
			// The void return means any value from invoke is dropped.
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
			// The value is unboxed on return, so a null reply would throw NullPointerException
			// through the RuntimeException clause.
			return (java.lang.Boolean)remoteRef.invoke(null,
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
			// The method's only declared checked exception is RemoteException, so any other
			// checked throw is wrapped here.
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", e);
		}
	}

}
