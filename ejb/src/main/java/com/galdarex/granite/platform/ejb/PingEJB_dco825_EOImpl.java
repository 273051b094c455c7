/*
 * Server-side remote object for the Ping bean; each business method wraps a call on a bean
 * instance in the container's invoke protocol. A call runs preInvoke to get an InvocationWrapper.
 * It then loops: it fetches the bean, calls it with its method state switched and its entry pushed
 * on AllowedMethodsHelper, and asks postInvokeTxRetry whether to run again. Finally
 * postInvokeCleanup receives the last failure, and only the declared exception types escape
 * unchanged. The static MethodDescriptor fields identify each operation, and the EJBObject methods
 * just hand their descriptor to the superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class PingEJB_dco825_EOImpl extends StatelessEJBObject implements Ping, PlatformConstants, weblogic.ejb.EJBObject {

	/** MethodDescriptors for the methods from the Home and Remote interfaces */
	public static MethodDescriptor md_eo_getLastPing_java_util_UUID;
	public static MethodDescriptor md_eo_getServerSequence;
	public static MethodDescriptor md_eo_getDatabaseTime;
	public static MethodDescriptor md_eo_update_java_util_UUID;
	public static MethodDescriptor md_eo_remove;
	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static MethodDescriptor md_ejbRemove_O;
	public static MethodDescriptor md_eo_getEJBHome;
	public static MethodDescriptor md_eo_getHandle;
	public static MethodDescriptor md_eo_getPrimaryKey;
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	public long getLastPing(java.util.UUID p0) throws java.rmi.RemoteException, PlatformException

	{
		// oldEx carries the failure of the latest attempt, or of the retry check, into
		// postInvokeCleanup; oldRetVal stays 0 if the bean never returns a value.
		Throwable oldEx = null;
		long oldRetVal = 0;

		MethodDescriptor md = md_eo_getLastPing_java_util_UUID;
		// Pairs the descriptor with the call's arguments, here the single UUID.
		weblogic.ejb.container.internal.EJBContextHandler ctx = new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { p0 });

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(md, ctx);
		boolean retry = false;
		do {
			// The bean is fetched from the wrapper on every pass, so a retried attempt uses
			// whatever instance the wrapper then holds.
			final PingEJB_dco825_Intf mi = (PingEJB_dco825_Intf)iw.getBean();
			// The bean's current method state is saved so the finally block can restore it whether
			// the call returns or throws.
			final int args = mi.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(mi);
				mi.__WL_setMethodState(128);
				// Cleared before each attempt so that a retry that succeeds does not hand an
				// earlier failure to cleanup.
				oldEx = null;
				oldRetVal = mi.getLastPing(p0);
			} catch (Throwable t) {
				oldEx = t;
			} finally {
				// Restoring the state and popping mirror the push and state change above; skipping
				// either would leave the bean with state 128 and its entry on the helper's stack
				// after the call.
				mi.__WL_setMethodState(args);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				// The loop repeats only while this returns true; for example, if the first attempt
				// fails and this returns true, a second bean call runs with oldEx reset to null.
				retry = super.postInvokeTxRetry(iw, oldEx);
			} catch (Throwable t) {
				// A failure in the retry check replaces the bean's failure and ends the loop.
				oldEx = t;
				retry = false;
			}
		} while (retry);

		try {
			// Cleanup receives the final oldEx, and the value is returned only if cleanup does not
			// throw.
			super.postInvokeCleanup(iw, oldEx);
			return oldRetVal;
		} catch (Exception tt) {
			if (tt instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tt;
			}
			if (tt instanceof PlatformException) {
				throw (PlatformException)tt;
			}
			// Any other exception becomes an UnexpectedException whose message is the method name,
			// a line break and the full stack trace, with the original kept as cause.
			StringBuilder sb1 = new StringBuilder();
			sb1.append("Unexpected exception in com.galdarex.granite.platform.ejb.PingBean.getLastPing():");
			sb1.append(EOL);
			sb1.append(StackTraceUtils.throwable2StackTrace(tt));
			throw new java.rmi.UnexpectedException(sb1.toString(), tt);
		}
	}

	public long getServerSequence() throws java.rmi.RemoteException

	{
		Throwable oldEx = null;
		long oldRetVal = 0;

		MethodDescriptor md = md_eo_getServerSequence;
		weblogic.ejb.container.internal.EJBContextHandler ctx = new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] {});

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(md, ctx);
		boolean retry = false;
		do {
			final PingEJB_dco825_Intf mi = (PingEJB_dco825_Intf)iw.getBean();
			final int args = mi.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(mi);
				mi.__WL_setMethodState(128);
				oldEx = null;
				oldRetVal = mi.getServerSequence();
			} catch (Throwable t) {
				oldEx = t;
			} finally {
				mi.__WL_setMethodState(args);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, oldEx);
			} catch (Throwable t) {
				oldEx = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(iw, oldEx);
			return oldRetVal;
		} catch (Exception tt) {
			// Unlike getLastPing, only RemoteException passes through unchanged here, matching
			// this method's throws clause.
			if (tt instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tt;
			}
			StringBuilder sb1 = new StringBuilder();
			sb1.append("Unexpected exception in com.galdarex.granite.platform.ejb.PingBean.getServerSequence():");
			sb1.append(EOL);
			sb1.append(StackTraceUtils.throwable2StackTrace(tt));
			throw new java.rmi.UnexpectedException(sb1.toString(), tt);
		}
	}

	public long getDatabaseTime() throws java.rmi.RemoteException

	{
		Throwable oldEx = null;
		long oldRetVal = 0;

		MethodDescriptor md = md_eo_getDatabaseTime;
		weblogic.ejb.container.internal.EJBContextHandler ctx = new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] {});

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(md, ctx);
		boolean retry = false;
		do {
			final PingEJB_dco825_Intf mi = (PingEJB_dco825_Intf)iw.getBean();
			final int args = mi.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(mi);
				mi.__WL_setMethodState(128);
				oldEx = null;
				oldRetVal = mi.getDatabaseTime();
			} catch (Throwable t) {
				oldEx = t;
			} finally {
				mi.__WL_setMethodState(args);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, oldEx);
			} catch (Throwable t) {
				oldEx = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(iw, oldEx);
			return oldRetVal;
		} catch (Exception tt) {
			if (tt instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tt;
			}
			StringBuilder sb1 = new StringBuilder();
			sb1.append("Unexpected exception in com.galdarex.granite.platform.ejb.PingBean.getDatabaseTime():");
			sb1.append(EOL);
			sb1.append(StackTraceUtils.throwable2StackTrace(tt));
			throw new java.rmi.UnexpectedException(sb1.toString(), tt);
		}
	}

	/**
	 * Same protocol as getLastPing but with no result; the method returns once cleanup succeeds.
	 */
	public void update(java.util.UUID p0) throws java.rmi.RemoteException

	{
		Throwable oldEx = null;

		MethodDescriptor md = md_eo_update_java_util_UUID;
		weblogic.ejb.container.internal.EJBContextHandler ctx = new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { p0 });

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(md, ctx);
		boolean retry = false;
		do {
			final PingEJB_dco825_Intf mi = (PingEJB_dco825_Intf)iw.getBean();
			final int args = mi.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(mi);
				mi.__WL_setMethodState(128);
				oldEx = null;
				mi.update(p0);
			} catch (Throwable t) {
				oldEx = t;
			} finally {
				mi.__WL_setMethodState(args);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, oldEx);
			} catch (Throwable t) {
				oldEx = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(iw, oldEx);
		} catch (Exception tt) {
			if (tt instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tt;
			}
			StringBuilder sb1 = new StringBuilder();
			sb1.append("Unexpected exception in com.galdarex.granite.platform.ejb.PingBean.update():");
			sb1.append(EOL);
			sb1.append(StackTraceUtils.throwable2StackTrace(tt));
			throw new java.rmi.UnexpectedException(sb1.toString(), tt);
		}
	}

	/**
	 * The remaining EJBObject methods skip the retry loop and pass their descriptor to the
	 * superclass, which carries out the operation.
	 */
	public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException

	{
		super.remove(md_eo_remove);
	}

	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException

	{
		return super.getEJBHome(md_eo_getEJBHome);
	}

	public javax.ejb.Handle getHandle() throws java.rmi.RemoteException

	{
		return super.getHandle(md_eo_getHandle);
	}

	public Object getPrimaryKey() throws java.rmi.RemoteException

	{
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	public boolean isIdentical(javax.ejb.EJBObject p0) throws java.rmi.RemoteException

	{
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, p0);
	}

	public void operationsComplete() {
		super.operationsComplete();
	}
}
