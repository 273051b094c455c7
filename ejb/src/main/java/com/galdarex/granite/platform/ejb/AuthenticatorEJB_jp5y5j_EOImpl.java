/*
 * Exposes the authenticator's login and logout operations as a remote stateless EJB object that
 * hands each call to a bean taken from the WebLogic container. Every business method follows one
 * path: it packs its arguments with its method descriptor into an EJBContextHandler and calls
 * preInvoke to get an InvocationWrapper. It then runs the bean method in a loop that
 * postInvokeTxRetry can repeat, and finally calls postInvokeCleanup and maps what that throws to
 * the declared exceptions. The descriptors are public static fields shared by all instances and
 * read on every call. Nothing in this class assigns them, so they must be set before the first
 * call.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Remote object for the authenticator. Each business method wraps the bean call in the WebLogic
 * container's preInvoke and postInvoke handling, and retries while the container asks for it.
 */
public final class AuthenticatorEJB_jp5y5j_EOImpl extends
		StatelessEJBObject implements Authenticator, PlatformConstants,
		EJBObject {
	/**
	 * Descriptors, one for each remote method and overload. Each method passes its own descriptor
	 * to the container.
	 */
	public static MethodDescriptor md_eo_applicationLogin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeySS;
	/**
	 * Field names list the parameter types after the method name, with S standing for each String,
	 * which keeps the overloads apart: platformLogin(String, String, String, String) uses
	 * md_eo_platformLogin_SSSS, while the Serializable overload uses this one.
	 */
	public static MethodDescriptor md_eo_platformLogin_java_io_SerializableSS;
	public static MethodDescriptor md_eo_applicationLogin_com_galdarex_granite_platform_session_UserSessionSSS;
	public static MethodDescriptor md_eo_logout_com_galdarex_granite_platform_session_UserSession;
	public static MethodDescriptor md_eo_platformLogin_SSSS;
	/**
	 * md_eo_remove, md_eo_getEJBHome, md_eo_getHandle, md_eo_getPrimaryKey and md_eo_isIdentical
	 * are used by the EJBObject methods at the bottom of the class rather than by a retry loop.
	 */
	public static MethodDescriptor md_eo_remove;
	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static MethodDescriptor md_ejbRemove_O;
	public static MethodDescriptor md_eo_getEJBHome;
	public static MethodDescriptor md_eo_getHandle;
	public static MethodDescriptor md_eo_getPrimaryKey;
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	/**
	 * Key-based application login: the four arguments reach the bean's applicationLogin unchanged,
	 * and the UserSession it returns goes back to the remote caller.
	 */
	public UserSession applicationLogin(
																			UserSession __injected0,
																			LongKey __injected1,
																			String __injected2,
																			String __injected3)
			throws RemoteException, PlatformException {
		// Holds the failure of the latest attempt, or null; whatever it holds after the loop is
		// what postInvokeCleanup gets to report.
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_applicationLogin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeySS;
		// The container gets the arguments and the descriptor before the bean is reached.
		InvocationWrapper __wrap = super
				.preInvoke(
						__md,
						new EJBContextHandler(
								__md,
								new Object[] { __injected0, __injected1,
										__injected2, __injected3 }));

		// Stays null if every pass throws; otherwise it holds the value from the latest pass that
		// returned normally.
		UserSession __result = null;

		boolean doTxRetry = false;
		// The call runs at least once, and again while postInvokeTxRetry returns true. The bean is
		// fetched from the wrapper on every pass.
		do {

			// The cast to the bean interface lets one reference reach both the business method and
			// the __WL_ state accessors.
			AuthenticatorEJB_jp5y5j_Intf __bean = (AuthenticatorEJB_jp5y5j_Intf) __wrap
					.getBean();
			// The bean's method state is saved and set to a fixed value for the call. It is
			// restored in finally, and the helper's bean stack is popped there too, so both stay
			// balanced even when the call throws.
			int __oldState = __bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				// Reset at the start of every attempt so that a retried call that succeeds is not
				// reported with the previous attempt's failure.
				__ee = null;
				__result = __bean.applicationLogin(__injected0, __injected1,
						__injected2, __injected3);
			} catch (Throwable _e_) {
				// Catching Throwable, Errors included, means every failure of the bean is handed
				// to postInvokeTxRetry instead of skipping the retry decision and the cleanup.
				__ee = _e_;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				// The container decides from the wrapper and the failure, if any, whether to run
				// the bean method again.
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable _e_) {
				// If the retry check itself fails, that failure replaces the bean's and the loop
				// ends, so cleanup reports it.
				__ee = _e_;
				doTxRetry = false;
			}
		} while (doTxRetry == true);
		try {
			// A RemoteException or PlatformException is rethrown as it is. Anything else becomes
			// an UnexpectedException whose message carries the full stack trace.
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception _e_) {
			// Only Exceptions are caught here; an Error from postInvokeCleanup leaves the method
			// as it is.
			if (_e_ instanceof RemoteException)
				throw (RemoteException) _e_;
			else if (_e_ instanceof PlatformException)
				throw (PlatformException) _e_;
			else
				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.AuthenticatorBean.applicationLogin():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e_),
						_e_);
		}
		// Reached only when cleanup returned normally, so a result is never handed back together
		// with a reported failure.
		return __result;
	}

	/**
	 * Same invoke, retry and cleanup pattern as above, for the credentials login.
	 */
	public UserSession platformLogin(
																	 java.io.Serializable __injected0,
																	 String __injected1,
																	 String __injected2)
			throws RemoteException, PlatformException {
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_platformLogin_java_io_SerializableSS;
		// The three arguments go to the container in the same order the bean receives them below.
		InvocationWrapper __wrap = super.preInvoke(__md,
																							 new EJBContextHandler(__md, new Object[] { __injected0, 
																																													__injected1, 
																																													__injected2 }));
		
		// Stays null if no pass returns normally.
		UserSession __result = null;

		boolean doTxRetry = false;
		do {

			AuthenticatorEJB_jp5y5j_Intf __bean = (AuthenticatorEJB_jp5y5j_Intf) __wrap
					.getBean();
			int __oldState = __bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				__result = __bean.platformLogin(__injected0, __injected1,
						__injected2);
			} catch (Throwable _e_) {
				__ee = _e_;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable _e_) {
				__ee = _e_;
				doTxRetry = false;
			}
		} while (doTxRetry == true);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception _e_) {
			if (_e_ instanceof RemoteException)
				throw (RemoteException) _e_;
			else if (_e_ instanceof PlatformException)
				throw (PlatformException) _e_;
			else
				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.AuthenticatorBean.platformLogin():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e_),
						_e_);
		}
		return __result;
	}

	/**
	 * Same pattern as above, for the name-based application login.
	 */
	public UserSession applicationLogin(
																			UserSession __injected0,
																			String __injected1,
																			String __injected2,
																			String __injected3)
			throws RemoteException, PlatformException {
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_applicationLogin_com_galdarex_granite_platform_session_UserSessionSSS;
		// Uses a separate descriptor from the key-based overload, so the container can tell the
		// two applicationLogin calls apart even though they share a name and an argument count.
		InvocationWrapper __wrap = super
				.preInvoke(
						__md,
						new EJBContextHandler(
								__md,
								new Object[] { __injected0, __injected1,
										__injected2, __injected3 }));

		UserSession __result = null;

		boolean doTxRetry = false;
		do {

			AuthenticatorEJB_jp5y5j_Intf __bean = (AuthenticatorEJB_jp5y5j_Intf) __wrap
					.getBean();
			int __oldState = __bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				__result = __bean.applicationLogin(__injected0, __injected1,
						__injected2, __injected3);
			} catch (Throwable _e_) {
				__ee = _e_;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable _e_) {
				__ee = _e_;
				doTxRetry = false;
			}
		} while (doTxRetry == true);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception _e_) {
			// The message for an unexpected failure names applicationLogin() without parameter
			// types, so it reads the same as the key-based overload's message.
			if (_e_ instanceof RemoteException)
				throw (RemoteException) _e_;
			else if (_e_ instanceof PlatformException)
				throw (PlatformException) _e_;
			else
				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.AuthenticatorBean.applicationLogin():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e_),
						_e_);
		}
		return __result;
	}

	/**
	 * Same pattern, but there is no result to carry back.
	 */
	public void logout(
			com.galdarex.granite.platform.session.UserSession __injected0)
			throws RemoteException, PlatformException {
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_logout_com_galdarex_granite_platform_session_UserSession;
		// Only the session is passed to the container, as the single argument of logout.
		InvocationWrapper __wrap = super.preInvoke(__md,
							 new EJBContextHandler(__md, new Object[] { __injected0 }));

		// No result variable is kept; success means returning normally after cleanup.
		boolean doTxRetry = false;
		do {

			AuthenticatorEJB_jp5y5j_Intf __bean = (AuthenticatorEJB_jp5y5j_Intf) __wrap
					.getBean();
			int __oldState = __bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				__bean.logout(__injected0);
			} catch (Throwable _e_) {
				__ee = _e_;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable _e_) {
				__ee = _e_;
				doTxRetry = false;
			}
		} while (doTxRetry == true);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception _e_) {
			if (_e_ instanceof RemoteException)
				throw (RemoteException) _e_;
			else if (_e_ instanceof PlatformException)
				throw (PlatformException) _e_;
			else
				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.AuthenticatorBean.logout():"
								+ EOL + StackTraceUtils.throwable2StackTrace(_e_),
						_e_);
		}
	}

	/**
	 * Same pattern, for the name and password login.
	 */
	public UserSession platformLogin(String __injected0,
			 String __injected1,
			 String __injected2,
			 String __injected3)
	throws RemoteException, PlatformException {
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_platformLogin_SSSS;
		// The four strings are passed in the same order to the container and to the bean's
		// four-string platformLogin.
		InvocationWrapper __wrap = super.preInvoke(__md,
																							 new EJBContextHandler(__md, new Object[] { __injected0, 
																																													__injected1, 
																																													__injected2, __injected3 }));
		
		UserSession __result = null;

		boolean doTxRetry = false;
		do {

			AuthenticatorEJB_jp5y5j_Intf __bean = (AuthenticatorEJB_jp5y5j_Intf) __wrap
							.getBean();
			int __oldState = __bean.__WL_getMethodState();
			
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				__result = __bean.platformLogin(__injected0, __injected1,
																				__injected2, __injected3);
			} catch (Throwable _e_) {
				__ee = _e_;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable _e_) {
				__ee = _e_;
				doTxRetry = false;
			}
		} while (doTxRetry == true);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception _e_) {
			if (_e_ instanceof RemoteException)
				throw (RemoteException) _e_;
			else if (_e_ instanceof PlatformException)
				throw (PlatformException) _e_;
			else
				throw new UnexpectedException(
																			"Unexpected exception in com.galdarex.granite.platform.ejb.AuthenticatorBean.platformLogin():"
					+ EOL + StackTraceUtils.throwable2StackTrace(_e_),
					_e_);
		}
	return __result;
	}

	/**
	 * These EJBObject methods go straight to the superclass with their descriptor, without the
	 * retry loop.
	 */
	public void remove() throws RemoveException, RemoteException {
		// Removal goes through the superclass with its own descriptor and no retry loop, and may
		// throw RemoveException as well as RemoteException.
		super.remove(md_eo_remove);
	}

	public EJBHome getEJBHome() throws RemoteException {
		return super.getEJBHome(md_eo_getEJBHome);
	}

	public Handle getHandle() throws RemoteException {
		return super.getHandle(md_eo_getHandle);
	}

	public Object getPrimaryKey() throws RemoteException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	public boolean isIdentical(javax.ejb.EJBObject __injected0)
			throws RemoteException {
		// The other object is passed along with the descriptor; the comparison itself is left to
		// the superclass.
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject,
				__injected0);
	}

	/**
	 * Forwards to the superclass without a descriptor, unlike the other EJBObject methods here.
	 */
	public void operationsComplete() {
		super.operationsComplete();
	}
}
