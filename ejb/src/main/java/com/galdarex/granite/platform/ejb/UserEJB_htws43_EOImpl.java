/*
 * Exposes the User operations as a WebLogic stateless EJB object and routes each client call
 * through the container to a bean instance. Each business method follows one path: preInvoke with
 * its descriptor and arguments, then a loop that gets the bean from the invocation wrapper and
 * calls the matching bean method, then postInvokeTxRetry to decide whether to repeat the attempt,
 * and finally postInvokeCleanup, which decides what the caller sees. The static descriptors are
 * state shared by these methods. The EJBObject methods at the end pass their own descriptor
 * straight to the superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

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
 * Being final, the class cannot be subclassed, and it has no instance fields, so all per-call data
 * lives in locals.
 */
public final class UserEJB_htws43_EOImpl extends StatelessEJBObject implements User, PlatformConstants, EJBObject
{
	/**
	 * There is one container descriptor per exposed method, and each method reads only its own.
	 * The two changePassword overloads use separate fields because their parameter lists differ.
	 * This class only reads these public static fields and never assigns them.
	 */
	public static MethodDescriptor md_eo_deleteUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	public static MethodDescriptor md_eo_getAllUsers_com_galdarex_granite_platform_session_UserSession;
	public static MethodDescriptor md_eo_changePassword_com_galdarex_granite_platform_session_UserSessionLSS;
	public static MethodDescriptor md_eo_insertUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_UserDTO;
	public static MethodDescriptor md_eo_getUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	public static MethodDescriptor md_eo_changePassword_com_galdarex_granite_platform_session_UserSessionS;
	public static MethodDescriptor md_eo_getUsers_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_UserDTO;
	public static MethodDescriptor md_eo_updateUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_UserDTO;
	public static MethodDescriptor md_eo_remove;
	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static MethodDescriptor md_ejbRemove_O;
	public static MethodDescriptor md_eo_getEJBHome;
	public static MethodDescriptor md_eo_getHandle;
	public static MethodDescriptor md_eo_getPrimaryKey;
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
	
	/**
	 * Calls the bean's deleteUser using the steps commented below. The other business methods
	 * repeat these steps and differ only in descriptor, arguments and whether a result is kept.
	 */
	@Override
	public void deleteUser(UserSession userSession, LongKey userKey) throws RemoteException, PlatformException
	{
		// Holds the throwable from the latest attempt or from post-processing, and its final value
		// is what postInvokeCleanup receives.
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_deleteUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
		// Arguments go to the context handler in declaration order, so any change to the parameter
		// list must be mirrored in this array. preInvoke runs once per client call, outside the
		// loop, so a retry reuses the same wrapper.
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  userKey }));
		boolean doTxRetry = false;
		// A do-while loop calls the bean at least once and repeats only while postInvokeTxRetry
		// returns true.
		do {
			// The bean is fetched from the wrapper again on each pass rather than kept from an
			// earlier attempt.
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			// The previous method state is saved first so the finally block can restore it even
			// when the bean throws.
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				// State 128 holds only during the business call, and pushBean here with popBean in
				// finally keeps the helper's stack balanced.
				__bean.__WL_setMethodState(128);
				// Cleared on each pass so that a failure from an earlier attempt does not carry
				// into a retry that succeeds.
				__ee = null;
				 __bean.deleteUser(userSession,  userKey);
			} catch (Throwable __t) {
				// Catching Throwable, errors included, keeps the failure from skipping
				// postInvokeTxRetry, which receives it instead.
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				// Reports this attempt's outcome, and a true result runs the loop again with the
				// same wrapper.
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				// If the retry decision itself throws, that throwable replaces the bean's outcome
				// and the loop stops, so cleanup sees the later failure.
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			// Runs once, after the last attempt, and the method completes normally only if this
			// call returns normally.
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception __ex) {
			// Only Exception is caught here, so errors thrown by cleanup pass through unchanged.
			// The two declared exception types are rethrown as they are, so a PlatformException
			// coming out of cleanup reaches the client unwrapped.
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				// Any other exception is wrapped to satisfy the throws clause. The message names
				// the bean method and appends the stack trace text after EOL, and the original is
				// kept as the cause.
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.deleteUser():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Same flow as deleteUser, except that the bean's array is kept and returned.
	 */
	@Override
	public UserDTO[] getAllUsers(UserSession userSession) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_getAllUsers_com_galdarex_granite_platform_session_UserSession;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession }));
		// Starts as null, and each attempt overwrites it with the bean's result.
		UserDTO[] __rval = (UserDTO[])null;
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __rval  =  __bean.getAllUsers(userSession);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
			// The return sits inside the try, so the result is handed back only after cleanup
			// completes without throwing.
			return __rval;
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.getAllUsers():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Four-argument overload that passes the id and both passwords to the bean in the order shown
	 * and returns nothing.
	 */
	@Override
	public void changePassword(UserSession userSession, Long id, String oldPassword, String newPassword) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_changePassword_com_galdarex_granite_platform_session_UserSessionLSS;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  id,  oldPassword,  newPassword }));
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __bean.changePassword(userSession,  id,  oldPassword,  newPassword);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.changePassword():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Same flow as getAllUsers, and the key returned by the bean's insertUser is what the caller
	 * receives.
	 */
	@Override
	public LongKey insertUser(UserSession userSession, UserDTO newUserDTO) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_insertUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_UserDTO;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  newUserDTO }));
		LongKey __rval = (LongKey) null;
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __rval  =  __bean.insertUser(userSession,  newUserDTO);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
			return __rval;
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.insertUser():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Returns the bean's UserDTO for the given key, using the same preInvoke, retry loop and
	 * cleanup steps.
	 */
	@Override
	public UserDTO getUser(UserSession userSession, LongKey userKey) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_getUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  userKey }));
		UserDTO __rval = (UserDTO) null;
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __rval  =  __bean.getUser(userSession,  userKey);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
			return __rval;
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.getUser():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Two-argument overload with its own descriptor, which lets the container tell it apart from
	 * the four-argument changePassword.
	 */
	@Override
	public void changePassword(UserSession userSession, String newPassword) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_changePassword_com_galdarex_granite_platform_session_UserSessionS;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  newPassword }));
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __bean.changePassword(userSession,  newPassword);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.changePassword():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Passes the criteria DTO to the bean's getUsers and returns the resulting array under the
	 * same rules as getAllUsers.
	 */
	@Override
	public UserDTO[] getUsers(UserSession userSession, UserDTO userCriteria) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_getUsers_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_UserDTO;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  userCriteria }));
		UserDTO[] __rval = (UserDTO[])null;
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __rval  =  __bean.getUsers(userSession,  userCriteria);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
			return __rval;
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.getUsers():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * Void like deleteUser, so only the exception outcome of the bean's updateUser reaches the
	 * caller.
	 */
	@Override
	public void updateUser(UserSession userSession, UserDTO existingUserDTO) throws RemoteException, PlatformException
	{
		Throwable __ee = null;
		MethodDescriptor __md = md_eo_updateUser_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_UserDTO;
		InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { userSession,  existingUserDTO }));
		boolean doTxRetry = false;
		do {
			UserEJB_htws43_Intf __bean = (UserEJB_htws43_Intf) __wrap.getBean();
			int __oldState = __bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(__bean);
				__bean.__WL_setMethodState(128);
				__ee = null;
				 __bean.updateUser(userSession,  existingUserDTO);
			} catch (Throwable __t) {
				__ee = __t;
			} finally {
				__bean.__WL_setMethodState(__oldState);
				AllowedMethodsHelper.popBean();
			}
			try {
				doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
			} catch (Throwable __t) {
				__ee = __t;
				doTxRetry = false;
			}
		} while (doTxRetry);
		try {
			super.postInvokeCleanup(__wrap, __ee);
		} catch (Exception __ex) {
			if (__ex instanceof RemoteException) {
				throw (RemoteException) __ex;
			} else if  (__ex instanceof PlatformException) {
				throw (PlatformException) __ex;
			}else {
				throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.UserBean.updateUser():"  + EOL + StackTraceUtils.throwable2StackTrace(__ex),__ex);
			}
		}
	}

	/**
	 * These standard EJBObject operations run no retry loop here; each hands its descriptor to the
	 * superclass, which does the work.
	 */
	@Override
	public void remove() throws RemoveException, RemoteException
	{
		super.remove(md_eo_remove);
	}

	@Override
	public EJBHome getEJBHome() throws RemoteException
	{
		return super.getEJBHome(md_eo_getEJBHome);
	}

	@Override
	public Handle getHandle() throws RemoteException
	{
		return super.getHandle(md_eo_getHandle);
	}

	@Override
	public Object getPrimaryKey() throws RemoteException
	{
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	/**
	 * The other object is passed along with the descriptor, and the superclass does the
	 * comparison.
	 */
	@Override
	public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException
	{
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
	}

	/**
	 * Forwards to the superclass with no descriptor and no handling of its own.
	 */
	@Override
	public void operationsComplete()
	{
		super.operationsComplete();
	}

}
