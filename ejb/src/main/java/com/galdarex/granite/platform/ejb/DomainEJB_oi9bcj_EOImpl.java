/*
 * Exposes the remote domain operations (list all, list by a DTO, fetch, update or delete by key,
 * insert) and routes each one through the stateless EJB object superclass. Every business method
 * follows the same sequence: preInvoke with its static method descriptor and an EJBContextHandler
 * holding the arguments, then a bean call made while the bean is pushed on AllowedMethodsHelper
 * and its method state is changed, then postInvokeTxRetry to decide whether to repeat, and finally
 * postInvokeCleanup, which may turn a failure into a thrown exception. The static descriptor
 * fields are shared by all instances, and nothing in this class assigns them. The handle, home,
 * key and identity methods pass their descriptor straight to the superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.RemoteException;

import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;

/**
 * The EJBObject subclass for the EJB 
 */

public final class DomainEJB_oi9bcj_EOImpl
		extends weblogic.ejb.container.internal.StatelessEJBObject
		implements Domain, weblogic.utils.PlatformConstants,
			weblogic.ejb.EJBObject {

	// Stub constructors 
	public DomainEJB_oi9bcj_EOImpl() {}

	// EJB reference methods and fields 
	// Method descriptors 
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getAllDomains_com_galdarex_granite_platform_session_UserSession;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getDomains_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_updateDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_insertDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_deleteDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
	public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
	/**
	 * Descriptors for the EJBObject methods near the end of the class, each handed to the
	 * superclass method of the same name.
	 */
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	/**
	 * Runs the bean's getAllDomains under the container protocol. If an attempt fails and cleanup
	 * returns normally anyway, the caller gets the initial null rather than a partial result.
	 */
	public com.galdarex.granite.platform.dto.DomainDTO[] getAllDomains(com.galdarex.granite.platform.session.UserSession parm1)
			throws RemoteException, PlatformException {
		// Holds the throwable from the latest attempt, or from postInvokeTxRetry. Cleanup receives
		// it to decide what the caller sees.
		Throwable t = null;
		// The argument array inside the context handler matches the descriptor's parameter list,
		// here one session. The returned wrapper is the only source of the bean.
		InvocationWrapper wrapper = super.preInvoke(md_eo_getAllDomains_com_galdarex_granite_platform_session_UserSession,
			new EJBContextHandler(md_eo_getAllDomains_com_galdarex_granite_platform_session_UserSession, new Object[] { parm1 }));

		// Stays null unless a bean call returns; a successful retry overwrites any earlier value.
		com.galdarex.granite.platform.dto.DomainDTO[] __result = (com.galdarex.granite.platform.dto.DomainDTO[])null;
		boolean __retry;

		// Retry loop 
		do {
			// The bean is fetched from the wrapper on every pass rather than once before the loop,
			// so each retry asks the wrapper again.
			DomainEJB_oi9bcj_Intf __bean = (DomainEJB_oi9bcj_Intf)wrapper.getBean();
			// Saved before the try so the finally block can put the bean back exactly as it was,
			// whatever the call does.
			int oldState = __bean.__WL_getMethodState();
			try {
				// Put this in a try block to ensure we reset the methodState
				// to
				// the previous state.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
				// The state is changed only after pushBean, and only for the length of the
				// business call.
				__bean.__WL_setMethodState(128);
				// Cleared on each pass so a failure from an earlier attempt cannot survive into a
				// retry that succeeds.
				t = null;
				__result = __bean.getAllDomains(parm1);
			} catch (Throwable tt) {
				// Catches every Throwable, Errors included, so the state is restored and the
				// container sees the failure instead of it escaping past postInvoke.
				t = tt;
			} finally {
				// Restores the state and then pops, the reverse of push-then-set, keeping the
				// helper's stack balanced even when the bean throws.
				__bean.__WL_setMethodState(oldState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				// A true result repeats the whole attempt with a fresh bean lookup. If the retry
				// check itself throws, that exception replaces t and ends the loop.
				__retry = super.postInvokeTxRetry(wrapper, t);
			} catch (Throwable tt) {
				__retry = false;
				t = tt;
			}
		} while (__retry);

		try {
			// Gets the final throwable, null on success. A return here means the container
			// accepted the outcome.
			super.postInvokeCleanup(wrapper, t);
			return (__result);
		} catch (Exception __e) {
			// Declared exception types are rethrown unchanged. Any other Exception is wrapped in
			// UnexpectedException, with its stack trace text in the message and the exception kept
			// as the cause. Non-Exception throwables from cleanup are not caught here and
			// propagate as they are.
			if (__e instanceof RemoteException) {
				throw (RemoteException)__e;
			} else if (__e instanceof PlatformException) {
				throw (PlatformException)__e;
			}
			throw new java.rmi.UnexpectedException(
					"Unexpected exception in com.galdarex.granite.platform.ejb.DomainBean.getAllDomains():"
							+ weblogic.utils.PlatformConstants.EOL
							+ weblogic.utils.StackTraceUtils.throwable2StackTrace(__e), __e);
		}
	}

	/**
	 * Same protocol as getAllDomains, passing the session and a DomainDTO to the bean's
	 * getDomains. The handler's argument array carries both values in parameter order.
	 */
	public com.galdarex.granite.platform.dto.DomainDTO[] getDomains(com.galdarex.granite.platform.session.UserSession parm1, com.galdarex.granite.platform.dto.DomainDTO parm2)
			throws RemoteException, PlatformException {
		Throwable t = null;
		InvocationWrapper wrapper = super.preInvoke(md_eo_getDomains_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO,
			new EJBContextHandler(md_eo_getDomains_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO, new Object[] { parm1, parm2 }));

		// Null until a bean call returns, as in getAllDomains.
		com.galdarex.granite.platform.dto.DomainDTO[] __result = (com.galdarex.granite.platform.dto.DomainDTO[])null;
		boolean __retry;

		// Retry loop 
		do {
			DomainEJB_oi9bcj_Intf __bean = (DomainEJB_oi9bcj_Intf)wrapper.getBean();
			int oldState = __bean.__WL_getMethodState();
			try {
				// Put this in a try block to ensure we reset the methodState
				// to
				// the previous state.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				t = null;
				// The DTO is passed through as received; no copy or check happens at this layer.
				__result = __bean.getDomains(parm1, parm2);
			} catch (Throwable tt) {
				t = tt;
			} finally {
				__bean.__WL_setMethodState(oldState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				__retry = super.postInvokeTxRetry(wrapper, t);
			} catch (Throwable tt) {
				__retry = false;
				t = tt;
			}
		} while (__retry);

		try {
			super.postInvokeCleanup(wrapper, t);
			return (__result);
		} catch (Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException)__e;
			} else if (__e instanceof PlatformException) {
				throw (PlatformException)__e;
			}
			throw new java.rmi.UnexpectedException(
					"Unexpected exception in com.galdarex.granite.platform.ejb.DomainBean.getDomains():"
							+ weblogic.utils.PlatformConstants.EOL
							+ weblogic.utils.StackTraceUtils.throwable2StackTrace(__e), __e);
		}
	}

	/**
	 * Same protocol, fetching one DomainDTO by a LongKey. A null from the bean and a failure
	 * swallowed by cleanup both reach the caller as null.
	 */
	public com.galdarex.granite.platform.dto.DomainDTO getDomain(com.galdarex.granite.platform.session.UserSession parm1, com.galdarex.granite.platform.persistence.key.LongKey parm2)
			throws RemoteException, PlatformException {
		Throwable t = null;
		InvocationWrapper wrapper = super.preInvoke(md_eo_getDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey,
			new EJBContextHandler(md_eo_getDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new Object[] { parm1, parm2 }));

		com.galdarex.granite.platform.dto.DomainDTO __result = null;
		boolean __retry;

		// Retry loop 
		do {
			DomainEJB_oi9bcj_Intf __bean = (DomainEJB_oi9bcj_Intf)wrapper.getBean();
			int oldState = __bean.__WL_getMethodState();
			try {
				// Put this in a try block to ensure we reset the methodState
				// to
				// the previous state.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				t = null;
				// Session and key are forwarded in the same order they were placed in the context
				// handler.
				__result = __bean.getDomain(parm1, parm2);
			} catch (Throwable tt) {
				t = tt;
			} finally {
				__bean.__WL_setMethodState(oldState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				__retry = super.postInvokeTxRetry(wrapper, t);
			} catch (Throwable tt) {
				__retry = false;
				t = tt;
			}
		} while (__retry);

		try {
			super.postInvokeCleanup(wrapper, t);
			return (__result);
		} catch (Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException)__e;
			} else if (__e instanceof PlatformException) {
				throw (PlatformException)__e;
			}
			throw new java.rmi.UnexpectedException(
					"Unexpected exception in com.galdarex.granite.platform.ejb.DomainBean.getDomain():"
							+ weblogic.utils.PlatformConstants.EOL
							+ weblogic.utils.StackTraceUtils.throwable2StackTrace(__e), __e);
		}
	}

	/**
	 * Void variant of the protocol. There is no result variable, so the method only reports
	 * failure through the exceptions thrown by cleanup.
	 */
	public void updateDomain(com.galdarex.granite.platform.session.UserSession parm1, com.galdarex.granite.platform.dto.DomainDTO parm2)
			throws RemoteException, PlatformException {
		Throwable t = null;
		InvocationWrapper wrapper = super.preInvoke(md_eo_updateDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO,
			new EJBContextHandler(md_eo_updateDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO, new Object[] { parm1, parm2 }));

		boolean __retry;

		// Retry loop 
		do {
			DomainEJB_oi9bcj_Intf __bean = (DomainEJB_oi9bcj_Intf)wrapper.getBean();
			int oldState = __bean.__WL_getMethodState();
			try {
				// Put this in a try block to ensure we reset the methodState
				// to
				// the previous state.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				t = null;
				// Any exception from the update is held in t, not thrown. Whether it reaches the
				// caller depends on postInvokeTxRetry and postInvokeCleanup.
				__bean.updateDomain(parm1, parm2);
			} catch (Throwable tt) {
				t = tt;
			} finally {
				__bean.__WL_setMethodState(oldState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				__retry = super.postInvokeTxRetry(wrapper, t);
			} catch (Throwable tt) {
				__retry = false;
				t = tt;
			}
		} while (__retry);

		try {
			// With no result to return, falling out of this try after cleanup is the success path.
			super.postInvokeCleanup(wrapper, t);
		} catch (Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException)__e;
			} else if (__e instanceof PlatformException) {
				throw (PlatformException)__e;
			}
			throw new java.rmi.UnexpectedException(
					"Unexpected exception in com.galdarex.granite.platform.ejb.DomainBean.updateDomain():"
							+ weblogic.utils.PlatformConstants.EOL
							+ weblogic.utils.StackTraceUtils.throwable2StackTrace(__e), __e);
		}
	}

	/**
	 * Same protocol, returning the LongKey produced by the bean's insertDomain for the given DTO.
	 */
	public com.galdarex.granite.platform.persistence.key.LongKey insertDomain(com.galdarex.granite.platform.session.UserSession parm1, com.galdarex.granite.platform.dto.DomainDTO parm2)
			throws RemoteException, PlatformException {
		Throwable t = null;
		InvocationWrapper wrapper = super.preInvoke(md_eo_insertDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO,
			new EJBContextHandler(md_eo_insertDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DomainDTO, new Object[] { parm1, parm2 }));

		com.galdarex.granite.platform.persistence.key.LongKey __result = null;
		boolean __retry;

		// Retry loop 
		do {
			DomainEJB_oi9bcj_Intf __bean = (DomainEJB_oi9bcj_Intf)wrapper.getBean();
			int oldState = __bean.__WL_getMethodState();
			try {
				// Put this in a try block to ensure we reset the methodState
				// to
				// the previous state.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				t = null;
				// On a retried attempt this value is replaced by the key from the last successful
				// insert call.
				__result = __bean.insertDomain(parm1, parm2);
			} catch (Throwable tt) {
				t = tt;
			} finally {
				__bean.__WL_setMethodState(oldState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				__retry = super.postInvokeTxRetry(wrapper, t);
			} catch (Throwable tt) {
				__retry = false;
				t = tt;
			}
		} while (__retry);

		try {
			super.postInvokeCleanup(wrapper, t);
			return (__result);
		} catch (Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException)__e;
			} else if (__e instanceof PlatformException) {
				throw (PlatformException)__e;
			}
			throw new java.rmi.UnexpectedException(
					"Unexpected exception in com.galdarex.granite.platform.ejb.DomainBean.insertDomain():"
							+ weblogic.utils.PlatformConstants.EOL
							+ weblogic.utils.StackTraceUtils.throwable2StackTrace(__e), __e);
		}
	}

	/**
	 * Void variant, deleting by LongKey. As with updateDomain, completion without an exception is
	 * the only success signal.
	 */
	public void deleteDomain(com.galdarex.granite.platform.session.UserSession parm1, com.galdarex.granite.platform.persistence.key.LongKey parm2)
			throws RemoteException, PlatformException {
		Throwable t = null;
		InvocationWrapper wrapper = super.preInvoke(md_eo_deleteDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey,
			new EJBContextHandler(md_eo_deleteDomain_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new Object[] { parm1, parm2 }));

		boolean __retry;

		// Retry loop 
		do {
			DomainEJB_oi9bcj_Intf __bean = (DomainEJB_oi9bcj_Intf)wrapper.getBean();
			int oldState = __bean.__WL_getMethodState();
			try {
				// Put this in a try block to ensure we reset the methodState
				// to
				// the previous state.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				t = null;
				// Runs inside the same push, state and retry handling as every other business
				// call, so a retry may repeat the delete.
				__bean.deleteDomain(parm1, parm2);
			} catch (Throwable tt) {
				t = tt;
			} finally {
				__bean.__WL_setMethodState(oldState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try {
				__retry = super.postInvokeTxRetry(wrapper, t);
			} catch (Throwable tt) {
				__retry = false;
				t = tt;
			}
		} while (__retry);

		try {
			super.postInvokeCleanup(wrapper, t);
		} catch (Exception __e) {
			if (__e instanceof RemoteException) {
				throw (RemoteException)__e;
			} else if (__e instanceof PlatformException) {
				throw (PlatformException)__e;
			}
			throw new java.rmi.UnexpectedException(
					"Unexpected exception in com.galdarex.granite.platform.ejb.DomainBean.deleteDomain():"
							+ weblogic.utils.PlatformConstants.EOL
							+ weblogic.utils.StackTraceUtils.throwable2StackTrace(__e), __e);
		}
	}

	/**
	 * Passes its descriptor to the superclass remove, which supplies the RemoveException and
	 * RemoteException this method declares.
	 */
	public void remove() throws RemoveException, RemoteException {
		super.remove(md_eo_remove);
		return;
	}

	/* RemoteException */
	public javax.ejb.EJBHome getEJBHome() throws RemoteException {
		// The superclass resolves the home; this class keeps no reference to it.
		return super.getEJBHome(md_eo_getEJBHome);
	}

	/* RemoteException */
	public javax.ejb.Handle getHandle() throws RemoteException {
		// The handle comes from the superclass, keyed by this method's descriptor.
		return super.getHandle(md_eo_getHandle);
	}

	/* RemoteException */
	public Object getPrimaryKey() throws RemoteException {
		// Returned as the superclass supplies it, without a cast.
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	/* RemoteException */
	public boolean isIdentical(javax.ejb.EJBObject parm1) throws RemoteException {
		// The identity comparison is done entirely by the superclass, with the descriptor and the
		// other object passed through.
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, parm1);
	}

	/**
	 * Public override that only calls the superclass version, with no work of its own before or
	 * after.
	 */
	public void operationsComplete() {
		super.operationsComplete();
	}
}
