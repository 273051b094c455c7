/*
 * Remote EJB object for the stateless notification bean, which wraps every business call in the
 * container's invocation protocol. Each business method packs its arguments and calls preInvoke
 * once. It then loops: fetch the bean, mark it busy, call it, restore its state, and ask
 * postInvokeTxRetry whether to go again. Finally it calls postInvokeCleanup. The static
 * MethodDescriptor fields are the shared state that tells the container which method is running.
 * Exceptions that come out of cleanup are rethrown as RemoteException or PlatformException, and
 * any other exception is wrapped in UnexpectedException.
 */
package com.galdarex.granite.platform.ejb;

/**
 * Implements the remote Notification interface on top of StatelessEJBObject, whose preInvoke,
 * postInvokeTxRetry and postInvokeCleanup supply the container handling around each call.
 */
public final class NotificationEJB_qfwa7h_EOImpl extends
		weblogic.ejb.container.internal.StatelessEJBObject implements
		com.galdarex.granite.platform.ejb.Notification,
		weblogic.utils.PlatformConstants, weblogic.ejb.EJBObject {

	/**
	 * There is one static descriptor per remote operation, shared by every instance of this class.
	 * Each business method passes its own descriptor to preInvoke and to the EJBContextHandler,
	 * and the lifecycle methods at the end pass theirs to the matching superclass call.
	 */
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_registerForNotification_com_galdarex_granite_platform_session_UserSessionScom_galdarex_granite_platform_dto_NotificationReceiverDTO;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_postNotification_com_galdarex_granite_platform_session_UserSessionSjava_io_Serializable;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_deleteNotification_com_galdarex_granite_platform_session_UserSessionS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_createNotification_com_galdarex_granite_platform_session_UserSessionS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_unregisterForNotification_com_galdarex_granite_platform_session_UserSessionSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
	public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	@Override
	public void registerForNotification(
			com.galdarex.granite.platform.session.UserSession p0,
			java.lang.String p1,
			com.galdarex.granite.platform.dto.NotificationReceiverDTO p2)
			throws com.galdarex.granite.platform.exceptions.PlatformException,
			java.rmi.RemoteException {

		// The arguments are copied into an array so the EJBContextHandler can expose them to the
		// container together with the method descriptor.
		Object[] args = new Object[3];
		args[0] = p0;
		args[1] = p1;
		args[2] = p2;

		// ex carries the failure, if any, from the bean call into postInvokeTxRetry and then into
		// postInvokeCleanup.
		Throwable ex = null;
		boolean retry = false;

		// preInvoke runs once, before the loop, so every retried attempt reuses the same
		// InvocationWrapper rather than starting a new invocation.
		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(
				md_eo_registerForNotification_com_galdarex_granite_platform_session_UserSessionScom_galdarex_granite_platform_dto_NotificationReceiverDTO,
				new weblogic.ejb.container.internal.EJBContextHandler(
						md_eo_registerForNotification_com_galdarex_granite_platform_session_UserSessionScom_galdarex_granite_platform_dto_NotificationReceiverDTO, args));

		do {
			// The bean is fetched from the wrapper on every pass, so a retry calls whichever
			// instance the wrapper holds at that point.
			NotificationEJB_qfwa7h_Intf nFWImpl = (NotificationEJB_qfwa7h_Intf) iw
					.getBean();
			// The current state is saved so the finally block can put it back however the call
			// ends.
			int methodState = nFWImpl.__WL_getMethodState();
			try {
				// Pushing the bean before the call and popping it in finally keeps
				// AllowedMethodsHelper's stack balanced even when the business method throws.
				weblogic.ejb.container.internal.AllowedMethodsHelper
						.pushBean(nFWImpl);
				// method state while a business method runs
				nFWImpl.__WL_setMethodState(128);
				// Cleared on each pass so that a failure from an earlier attempt is not reported
				// after a successful retry.
				ex = null;
				nFWImpl.registerForNotification(p0, p1, p2);
			} catch (Throwable throwable) {
				// Throwable is caught, not just the declared exceptions, so errors also reach the
				// container's post-invoke handling instead of bypassing it.
				ex = throwable;
			} finally {
				nFWImpl.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				// The container decides from the outcome whether to run the call again; for
				// example, a failed first attempt for which this returns true loops back and calls
				// the bean a second time.
				retry = super.postInvokeTxRetry(iw, ex);
			} catch (Throwable throwable) {
				// If the retry check itself throws, that throwable replaces the business failure
				// and the loop stops.
				ex = throwable;
				retry = false;
			}

		} while (retry);
		try {
			// Cleanup runs exactly once, after the last attempt, and any Exception it throws is
			// translated below.
			super.postInvokeCleanup(iw, ex);
		} catch (Exception e) {
			// The declared exception types pass through unchanged; any other exception becomes an
			// UnexpectedException whose message names the bean method and embeds the full stack
			// trace.
			if (e instanceof java.rmi.RemoteException)
				throw ((java.rmi.RemoteException) e);
			if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException)
				throw ((com.galdarex.granite.platform.exceptions.PlatformException) e);
			else {
				throw new java.rmi.UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.NotificationBean.registerForNotification():"
								+ weblogic.utils.PlatformConstants.EOL
								+ weblogic.utils.StackTraceUtils
										.throwable2StackTrace(e), e);
			}
		}
	}

	/**
	 * Unlike the void methods, it also keeps the bean's boolean result so the result can be
	 * returned after cleanup.
	 */
	public boolean postNotification(
			com.galdarex.granite.platform.session.UserSession p0,
			java.lang.String p1, java.io.Serializable p2)
			throws com.galdarex.granite.platform.exceptions.PlatformException,
			java.rmi.RemoteException {
		Object[] args = new Object[3];
		args[0] = p0;
		args[1] = p1;
		args[2] = p2;

		Throwable ex = null;
		boolean retry = false;
		// Holds the value from the last bean call that returned; it stays false if no attempt
		// returned, and it is returned only when cleanup throws nothing.
		boolean bool = false;

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(
				md_eo_postNotification_com_galdarex_granite_platform_session_UserSessionSjava_io_Serializable,
				new weblogic.ejb.container.internal.EJBContextHandler(
						md_eo_postNotification_com_galdarex_granite_platform_session_UserSessionSjava_io_Serializable, args));

		do {
			NotificationEJB_qfwa7h_Intf notificationBean = (NotificationEJB_qfwa7h_Intf) iw
					.getBean();
			int methodState = notificationBean.__WL_getMethodState();
			try {

				weblogic.ejb.container.internal.AllowedMethodsHelper
						.pushBean(notificationBean);
				notificationBean
						.__WL_setMethodState(128);
				ex = null;
				bool = notificationBean.postNotification(p0, p1, p2);

			} catch (Throwable throwable) {
				ex = throwable;
			} finally {
				notificationBean.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, ex);
			} catch (Throwable throwable) {
				ex = throwable;
				retry = false;
			}

		} while (retry);
		try {
			super.postInvokeCleanup(iw, ex);
		} catch (Exception e) {
			if (e instanceof java.rmi.RemoteException) {
				throw ((java.rmi.RemoteException) e);
			} else if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) {
				throw ((com.galdarex.granite.platform.exceptions.PlatformException) e);
			} else {
				throw new java.rmi.UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.NotificationBean.postNotification():"
								+ weblogic.utils.PlatformConstants.EOL
								+ weblogic.utils.StackTraceUtils
										.throwable2StackTrace(e), e);
			}
		}
		return (bool);
	}

	/**
	 * Follows the same invocation pattern as registerForNotification with a two-element argument
	 * array; the bean call returns nothing, so only exceptions flow back.
	 */
	public void deleteNotification(
			com.galdarex.granite.platform.session.UserSession p0,
			java.lang.String p1)
			throws com.galdarex.granite.platform.exceptions.PlatformException,
			java.rmi.RemoteException {
		Object[] args = new Object[2];
		args[0] = p0;
		args[1] = p1;

		Throwable ex = null;
		boolean retry = false;

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(
				md_eo_deleteNotification_com_galdarex_granite_platform_session_UserSessionS,
				new weblogic.ejb.container.internal.EJBContextHandler(
						md_eo_deleteNotification_com_galdarex_granite_platform_session_UserSessionS, args));

		do {
			NotificationEJB_qfwa7h_Intf notificationBean = (NotificationEJB_qfwa7h_Intf) iw
					.getBean();
			int methodState = notificationBean.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper
						.pushBean(notificationBean);
				notificationBean
						.__WL_setMethodState(128);
				ex = null;
				notificationBean.deleteNotification(p0, p1);
			} catch (Throwable throwable) {
				ex = throwable;
			} finally {
				notificationBean.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, ex);
			} catch (Throwable throwable) {
				ex = throwable;
				retry = false;
			}
		} while (retry);
		try {
			super.postInvokeCleanup(iw, ex);
		} catch (Exception e) {
			if (e instanceof java.rmi.RemoteException) {
				throw ((java.rmi.RemoteException) e);
			} else if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) {
				throw ((com.galdarex.granite.platform.exceptions.PlatformException) e);
			} else {
				throw new java.rmi.UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.NotificationBean.deleteNotification():"
								+ weblogic.utils.PlatformConstants.EOL
								+ weblogic.utils.StackTraceUtils
										.throwable2StackTrace(e), e);
			}
		}
	}

	/**
	 * Runs the same sequence as deleteNotification, differing only in the descriptor and the bean
	 * method it reaches.
	 */
	public void createNotification(
			com.galdarex.granite.platform.session.UserSession p0,
			java.lang.String p1)
			throws com.galdarex.granite.platform.exceptions.PlatformException,
			java.rmi.RemoteException {
		Object[] args = new Object[2];
		args[0] = p0;
		args[1] = p1;

		Throwable ex = null;
		boolean retry = false;

		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(
				md_eo_createNotification_com_galdarex_granite_platform_session_UserSessionS,
				new weblogic.ejb.container.internal.EJBContextHandler(
						md_eo_createNotification_com_galdarex_granite_platform_session_UserSessionS, args));

		do {
			NotificationEJB_qfwa7h_Intf notificationBean = (NotificationEJB_qfwa7h_Intf) iw
					.getBean();
			int methodState = notificationBean.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper
						.pushBean(notificationBean);
				notificationBean
						.__WL_setMethodState(128);
				ex = null;
				notificationBean.createNotification(p0, p1);
			} catch (Throwable throwable) {
				ex = throwable;
			} finally {
				notificationBean.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, ex);
			} catch (Throwable throwable) {
				ex = throwable;
				retry = false;
			}
		} while (retry);
		try {
			super.postInvokeCleanup(iw, ex);
		} catch (Exception e) {
			if (e instanceof java.rmi.RemoteException) {
				throw ((java.rmi.RemoteException) e);
			} else if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) {
				throw ((com.galdarex.granite.platform.exceptions.PlatformException) e);
			} else {
				throw new java.rmi.UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.NotificationBean.createNotification():"
								+ weblogic.utils.PlatformConstants.EOL
								+ weblogic.utils.StackTraceUtils
										.throwable2StackTrace(e), e);
			}
		}
	}

	/**
	 * The three arguments are packed in the order the bean receives them, session first.
	 */
	public void unregisterForNotification(
			com.galdarex.granite.platform.session.UserSession p0,
			java.lang.String p1, java.lang.String p2)
			throws com.galdarex.granite.platform.exceptions.PlatformException,
			java.rmi.RemoteException {
		Object[] args = new Object[3];
		args[0] = p0;
		args[1] = p1;
		args[2] = p2;

		Throwable ex = null;
		boolean retry = false;
		weblogic.ejb.container.internal.InvocationWrapper iw = super.preInvoke(
				md_eo_unregisterForNotification_com_galdarex_granite_platform_session_UserSessionSS,
				new weblogic.ejb.container.internal.EJBContextHandler(
						md_eo_unregisterForNotification_com_galdarex_granite_platform_session_UserSessionSS, args));

		do {
			NotificationEJB_qfwa7h_Intf notificationEJBIntf = (NotificationEJB_qfwa7h_Intf) iw
					.getBean();
			int methodState = notificationEJBIntf.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper
						.pushBean(notificationEJBIntf);
				notificationEJBIntf
						.__WL_setMethodState(128);
				ex = null;
				notificationEJBIntf.unregisterForNotification(p0, p1, p2);
			} catch (Throwable throwable) {
				ex = throwable;
			} finally {
				notificationEJBIntf.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				retry = super.postInvokeTxRetry(iw, ex);
			} catch (Throwable throwable) {
				ex = throwable;
				retry = false;
			}
		} while (retry);
		try {
			super.postInvokeCleanup(iw, ex);
		} catch (Exception e) {
			if (e instanceof java.rmi.RemoteException) {
				throw ((java.rmi.RemoteException) e);
			} else if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) {
				throw ((com.galdarex.granite.platform.exceptions.PlatformException) e);
			} else {
				throw new java.rmi.UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.NotificationBean.unregisterForNotification():"
								+ weblogic.utils.PlatformConstants.EOL
								+ weblogic.utils.StackTraceUtils
										.throwable2StackTrace(e), e);
			}
		}
	}

	/**
	 * Removal goes straight to the superclass with its descriptor, without the retry loop that the
	 * business methods use.
	 */
	public void remove() throws java.rmi.RemoteException,
			javax.ejb.RemoveException {
		super.remove(md_eo_remove);
	}

	/**
	 * getEJBHome, getHandle, getPrimaryKey and isIdentical each delegate to the matching
	 * superclass method with their own descriptor.
	 */
	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
		return super.getEJBHome(md_eo_getEJBHome);
	}

	public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
		return super.getHandle(md_eo_getHandle);
	}

	@Override
	public Object getPrimaryKey() throws java.rmi.RemoteException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	@Override
	public boolean isIdentical(javax.ejb.EJBObject p0)
			throws java.rmi.RemoteException {
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, p0);
	}

	@Override
	public void operationsComplete() {
		// Forwards the completion signal to StatelessEJBObject; this class adds no work of its
		// own.
		super.operationsComplete();
	}
}
