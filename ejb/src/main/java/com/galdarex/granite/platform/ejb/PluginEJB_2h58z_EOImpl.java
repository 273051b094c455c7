/*
 * Extends StatelessEJBObject to serve the Plugin interface for plugin registry entries, plugin
 * types and plugin sets, wrapping each call to a bean with container bookkeeping. Each business
 * method follows one sequence: preInvoke with the method's static MethodDescriptor and an
 * EJBContextHandler holding the arguments; then a loop that fetches the bean from the
 * InvocationWrapper, saves and overrides its method state, calls the same-named bean method, and
 * restores state; then postInvokeTxRetry, whose answer decides whether the loop runs again. After
 * the loop, postInvokeCleanup receives the last error, and anything it throws is mapped to
 * RemoteException, PlatformException or UnexpectedException. The public static descriptors are the
 * only state shared between calls, and the EJBObject methods at the end pass the superclass a
 * descriptor of their own.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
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
 * Every business method here casts the object returned by wrapper.getBean() to
 * PluginEJB_2h58z_Intf and calls the method of the same name and parameters on it. The class
 * itself holds no per-call fields, so concurrent calls share only the static descriptors.
 */
public final class PluginEJB_2h58z_EOImpl extends StatelessEJBObject implements Plugin, PlatformConstants, EJBObject {

	/**
	 * Descriptor for getPluginsForApplication(UserSession, LongKey), handed both to preInvoke and
	 * to the EJBContextHandler. It is public, static and never assigned in this class, so it holds
	 * null until something assigns it, and whatever it holds at call time is what the container
	 * sees.
	 */
	public static MethodDescriptor md_eo_getPluginsForApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor that insertPluginSet(UserSession, PluginSetDTO) passes to preInvoke and the
	 * context handler; like every descriptor here it is read on each call, not copied.
	 */
	public static MethodDescriptor md_eo_insertPluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginSetDTO;

	/**
	 * Descriptor for deletePlugin(UserSession, LongKey), used the same way by that method's
	 * preInvoke call.
	 */
	public static MethodDescriptor md_eo_deletePlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor that insertPluginType(UserSession, PluginTypeDTO) passes to preInvoke and its
	 * context handler.
	 */
	public static MethodDescriptor md_eo_insertPluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginTypeDTO;

	/**
	 * Descriptor for the one-argument getPluginSets(UserSession); its context handler is built
	 * with a single-element argument array.
	 */
	public static MethodDescriptor md_eo_getPluginSets_com_galdarex_granite_platform_session_UserSession;

	/**
	 * Descriptor for the one-argument getPluginTypes(UserSession).
	 */
	public static MethodDescriptor md_eo_getPluginTypes_com_galdarex_granite_platform_session_UserSession;

	/**
	 * Descriptor that updatePluginSet(UserSession, PluginSetDTO) passes to preInvoke.
	 */
	public static MethodDescriptor md_eo_updatePluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginSetDTO;

	/**
	 * Descriptor for the getPluginType overload taking a LongKey; the String overload reads a
	 * different field, so the two calls reach the container as different methods.
	 */
	public static MethodDescriptor md_eo_getPluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor for deletePluginType(UserSession, LongKey).
	 */
	public static MethodDescriptor md_eo_deletePluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor for insertPlugin(UserSession, PluginRegistryDTO).
	 */
	public static MethodDescriptor md_eo_insertPlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginRegistryDTO;

	/**
	 * Descriptor for the one-argument getPlugins(UserSession).
	 */
	public static MethodDescriptor md_eo_getPlugins_com_galdarex_granite_platform_session_UserSession;

	/**
	 * Descriptor for getPluginSetsForApplication(UserSession, LongKey).
	 */
	public static MethodDescriptor md_eo_getPluginSetsForApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor for getPluginSet(UserSession, LongKey).
	 */
	public static MethodDescriptor md_eo_getPluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor for the getPlugin overload taking a LongKey; the String overload reads the field
	 * ending in S.
	 */
	public static MethodDescriptor md_eo_getPlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor read by the getPluginType overload whose second parameter is a String name.
	 */
	public static MethodDescriptor md_eo_getPluginType_com_galdarex_granite_platform_session_UserSessionS;

	/**
	 * Descriptor for deletePluginSet(UserSession, LongKey).
	 */
	public static MethodDescriptor md_eo_deletePluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

	/**
	 * Descriptor for updatePlugin(UserSession, PluginRegistryDTO).
	 */
	public static MethodDescriptor md_eo_updatePlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginRegistryDTO;

	/**
	 * Descriptor for updatePluginType(UserSession, PluginTypeDTO).
	 */
	public static MethodDescriptor md_eo_updatePluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginTypeDTO;

	/**
	 * Descriptor read by the getPlugin overload whose second parameter is a String name.
	 */
	public static MethodDescriptor md_eo_getPlugin_com_galdarex_granite_platform_session_UserSessionS;

	/**
	 * Passed by remove() to the superclass remove; no bean method is called directly for it.
	 */
	public static MethodDescriptor md_eo_remove;

	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;

	public static MethodDescriptor md_ejbRemove_O;

	/**
	 * Passed by getEJBHome() to the superclass lookup of the home object.
	 */
	public static MethodDescriptor md_eo_getEJBHome;

	/**
	 * Passed by getHandle() to the superclass handle lookup.
	 */
	public static MethodDescriptor md_eo_getHandle;

	/**
	 * Passed by getPrimaryKey() to the superclass.
	 */
	public static MethodDescriptor md_eo_getPrimaryKey;

	/**
	 * Passed by isIdentical(javax.ejb.EJBObject) to the superclass together with the object being
	 * compared.
	 */
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	@Override
	public void operationsComplete() {

		super.operationsComplete();

	}

	/**
	 * Returns the bean's PluginRegistryDTO array for the application key applPK. The result is
	 * only returned once postInvokeCleanup finishes normally; a failure, whether from the bean or
	 * from the container calls, can reach the caller only as an exception thrown out of
	 * postInvokeCleanup and then mapped in the catch block below.
	 */
	@Override
	public PluginRegistryDTO[] getPluginsForApplication(UserSession userSession, LongKey applPK)
			throws RemoteException, PlatformException {

		// Holds the most recent Throwable from the bean call or from postInvokeTxRetry; its final
		// value is what postInvokeCleanup receives.
		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		// Copied into a local so the same descriptor instance is used for preInvoke and the
		// context handler even if the static field is reassigned during the call.
		MethodDescriptor md = md_eo_getPluginsForApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		// preInvoke runs once, before the retry loop, so every retry attempt shares this wrapper;
		// the argument array keeps the declared order, userSession then applPK.
		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, applPK }));

		// Saved per attempt so the bean's method state can be restored in finally, whatever the
		// bean call does.
		int oldState = 0;

		// Stays null unless an attempt's bean call returns; the cast on null only fixes the
		// declared array type.
		PluginRegistryDTO[] result = (PluginRegistryDTO[]) null;

		boolean tryAgain = false;

		// Retry loop: runs the bean call at least once and repeats while postInvokeTxRetry answers
		// true. For example, if the first attempt throws and postInvokeTxRetry returns true, the
		// loop fetches the bean again, clears error, and if the second attempt returns normally,
		// postInvokeTxRetry is called with null and returning false ends the loop with the new
		// result.
		do {

			// Re-read on every attempt, so a retry may run on a different bean object than the
			// first attempt did.
			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			// Read before the override below, so a retry saves and restores the state of the bean
			// it actually uses.
			oldState = bean.__WL_getMethodState();

			try {

				// Pushed before the call and popped in finally, so the helper's stack is back to
				// its prior depth whether the bean returns or throws.
				AllowedMethodsHelper.pushBean(bean);

				// Sets the method state to 128 only for the span of the bean call; the finally
				// block puts oldState back.
				bean.__WL_setMethodState(128);
				// Cleared at the start of each attempt so a failure from an earlier attempt is not
				// reported after a later one succeeds.
				error = null;

				// The actual work happens in the bean method of the same name; its return value is
				// kept for after cleanup.
				result = bean.getPluginsForApplication(userSession, applPK);
			}

			catch (Throwable tt) {

				// Any Throwable, including Errors, is caught here instead of escaping, so the
				// state restore and the retry check still run and the failure goes on to
				// postInvokeTxRetry and postInvokeCleanup.
				error = tt;
			}

			finally {

				// Restores the saved state before the container's post-invoke step, which then
				// sees the bean as it was before the call.
				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				// Receives the attempt's error, null on success; its boolean alone decides whether
				// the loop runs again.
				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				// A failure in the retry check replaces the bean's error, so postInvokeCleanup is
				// told about the container failure rather than the original one.
				error = tt;

				// Forces the loop to stop after a failed retry check, so a container fault cannot
				// cause endless retries.
				tryAgain = false;
			}
		} while (tryAgain);

		try {

			// Called exactly once, after the last attempt, with that attempt's error or the retry
			// check's failure.
			super.postInvokeCleanup(wrapper, error);

			// Reached only if cleanup returns normally; the result is that of the last attempt
			// whose bean call returned.
			return result;
		}

		catch (Exception ee) {

			// Only Exceptions are caught here; an Error thrown by postInvokeCleanup passes to the
			// caller unchanged. RemoteException is checked first and rethrown as is.
			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			// PlatformException is the application exception declared by the interface, so it is
			// rethrown unchanged for the caller to handle.
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				// Any other Exception, for example an IllegalStateException from cleanup, becomes
				// an UnexpectedException (a RemoteException) whose message is the fixed text, then
				// PlatformConstants.EOL, then the full stack trace, with the original kept as the
				// cause.
				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginsForApplication():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Asks the bean to insert pluginSet and returns the LongKey it produces. If every attempt
	 * fails, the key stays null and the caller gets whatever exception postInvokeCleanup raises,
	 * mapped as in the other methods.
	 */
	@Override
	public LongKey insertPluginSet(UserSession userSession, PluginSetDTO pluginSet)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_insertPluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginSetDTO;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginSet }));

		int oldState = 0;

		LongKey result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// On a retry this same pluginSet object is passed again, so the bean receives it
				// in whatever state the failed attempt left it.
				result = bean.insertPluginSet(userSession, pluginSet);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				// As in the other methods, true here repeats the insert on a bean fetched again
				// from the same wrapper.
				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.insertPluginSet():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Deletes the plugin identified by pluginPK through the bean. There is no result variable;
	 * success means postInvokeCleanup returned normally.
	 */
	@Override
	public void deletePlugin(UserSession userSession, LongKey pluginPK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_deletePlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginPK }));

		int oldState = 0;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Return type is void, so only the error variable carries information out of the
				// attempt.
				bean.deletePlugin(userSession, pluginPK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			// The plain return sits inside the try so it only happens after cleanup finishes; a
			// cleanup exception goes to the mapping below.
			return;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.deletePlugin():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Inserts pluginType through the bean and returns the new LongKey from the last attempt whose
	 * bean call returned.
	 */
	@Override
	public LongKey insertPluginType(UserSession userSession, PluginTypeDTO pluginType)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_insertPluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginTypeDTO;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginType }));

		int oldState = 0;

		LongKey result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Called with the same pluginType on every attempt the retry loop makes.
				result = bean.insertPluginType(userSession, pluginType);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.insertPluginType():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Returns every plugin set the bean reports for the session; the only argument stored in the
	 * context handler is userSession.
	 */
	@Override
	public PluginSetDTO[] getPluginSets(UserSession userSession)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPluginSets_com_galdarex_granite_platform_session_UserSession;

		// One-element argument array, matching the single declared parameter.
		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession }));

		int oldState = 0;

		PluginSetDTO[] result = (PluginSetDTO[]) null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// The returned array is handed back without copying or checking here, so a null or
				// empty array from the bean reaches the caller as is.
				result = bean.getPluginSets(userSession);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginSets():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Returns the bean's PluginTypeDTO array for the session, following the same call, retry and
	 * cleanup sequence.
	 */
	@Override
	public PluginTypeDTO[] getPluginTypes(UserSession userSession)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPluginTypes_com_galdarex_granite_platform_session_UserSession;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession }));

		int oldState = 0;

		PluginTypeDTO[] result = (PluginTypeDTO[]) null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Whatever the bean returns, including null, is passed through unchanged once
				// cleanup succeeds.
				result = bean.getPluginTypes(userSession);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginTypes():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Sends pluginSet to the bean for update; void, so the caller learns of failure only through
	 * an exception.
	 */
	@Override
	public void updatePluginSet(UserSession userSession, PluginSetDTO pluginSet)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_updatePluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginSetDTO;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginSet }));

		int oldState = 0;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// On a retry the same DTO reaches the update again.
				bean.updatePluginSet(userSession, pluginSet);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.updatePluginSet():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Looks up a plugin type by its LongKey. It shares its error text with the String overload, so
	 * UnexpectedException messages from the two cannot be told apart by message alone.
	 */
	@Override
	public PluginTypeDTO getPluginType(UserSession userSession, LongKey pluginTypePK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginTypePK }));

		int oldState = 0;

		PluginTypeDTO result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// The LongKey overload of the bean method is chosen here by the static parameter
				// type.
				result = bean.getPluginType(userSession, pluginTypePK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginType():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Deletes the plugin type identified by pluginTypePK through the bean; no value is returned.
	 */
	@Override
	public void deletePluginType(UserSession userSession, LongKey pluginTypePK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_deletePluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginTypePK }));

		int oldState = 0;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// A failure here is kept in error rather than thrown, so the retry check can ask
				// for another attempt.
				bean.deletePluginType(userSession, pluginTypePK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.deletePluginType():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Inserts a plugin registry entry and returns the bean's LongKey; null is returned only if the
	 * last bean call returned null and cleanup still completed.
	 */
	@Override
	public LongKey insertPlugin(UserSession userSession, PluginRegistryDTO plugin)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_insertPlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginRegistryDTO;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, plugin }));

		int oldState = 0;

		LongKey result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// The bean's return value overwrites result only when the call returns; a throwing
				// attempt leaves the earlier value in place.
				result = bean.insertPlugin(userSession, plugin);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.insertPlugin():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Returns every plugin registry entry the bean reports for the session.
	 */
	@Override
	public PluginRegistryDTO[] getPlugins(UserSession userSession)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPlugins_com_galdarex_granite_platform_session_UserSession;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession }));

		int oldState = 0;

		PluginRegistryDTO[] result = (PluginRegistryDTO[]) null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// The same userSession object is reused on each attempt.
				result = bean.getPlugins(userSession);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPlugins():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Returns the plugin sets the bean finds for the application key applPK.
	 */
	@Override
	public PluginSetDTO[] getPluginSetsForApplication(UserSession userSession, LongKey applPK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPluginSetsForApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		// Arguments go in declared order, userSession then applPK, matching the method's
		// signature.
		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, applPK }));

		int oldState = 0;

		PluginSetDTO[] result = (PluginSetDTO[]) null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				result = bean.getPluginSetsForApplication(userSession, applPK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				// The message is built from the fixed text, the line separator and the stack
				// trace, in that order.
				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginSetsForApplication():"
								+ PlatformConstants.EOL
								+ StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Looks up a single plugin set by pluginSetPK through the bean.
	 */
	@Override
	public PluginSetDTO getPluginSet(UserSession userSession, LongKey pluginSetPK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginSetPK }));

		int oldState = 0;

		PluginSetDTO result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// A null key is passed through to the bean unchecked; how it is handled is up to
				// the bean method.
				result = bean.getPluginSet(userSession, pluginSetPK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginSet():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Looks up a plugin registry entry by its LongKey; the String overload below uses another
	 * descriptor but the same error text.
	 */
	@Override
	public PluginRegistryDTO getPlugin(UserSession userSession, LongKey pluginPK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginPK }));

		int oldState = 0;

		PluginRegistryDTO result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Resolves to the bean's LongKey overload because pluginPK is declared as LongKey.
				result = bean.getPlugin(userSession, pluginPK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPlugin():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Looks up a plugin type by name rather than by key, using the descriptor whose field name
	 * ends in S.
	 */
	@Override
	public PluginTypeDTO getPluginType(UserSession userSession, String pluginTypeName)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPluginType_com_galdarex_granite_platform_session_UserSessionS;

		// The name string is stored as the second argument, where the LongKey overload stores its
		// key.
		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginTypeName }));

		int oldState = 0;

		PluginTypeDTO result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Resolves to the bean's String overload by the declared type of pluginTypeName.
				result = bean.getPluginType(userSession, pluginTypeName);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPluginType():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Deletes the plugin set identified by pluginSetPK through the bean; void result.
	 */
	@Override
	public void deletePluginSet(UserSession userSession, LongKey pluginSetPK)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_deletePluginSet_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginSetPK }));

		int oldState = 0;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// A throwing delete is recorded, not raised, so the retry check decides what
				// happens next.
				bean.deletePluginSet(userSession, pluginSetPK);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.deletePluginSet():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Sends the plugin registry entry to the bean for update.
	 */
	@Override
	public void updatePlugin(UserSession userSession, PluginRegistryDTO plugin)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_updatePlugin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginRegistryDTO;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, plugin }));

		int oldState = 0;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// The same plugin object is passed on each attempt.
				bean.updatePlugin(userSession, plugin);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.updatePlugin():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Sends pluginType to the bean for update, with the same retry and exception mapping.
	 */
	@Override
	public void updatePluginType(UserSession userSession, PluginTypeDTO pluginType)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_updatePluginType_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PluginTypeDTO;

		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginType }));

		int oldState = 0;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Only the error variable records whether this void call succeeded.
				bean.updatePluginType(userSession, pluginType);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.updatePluginType():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Looks up a plugin registry entry by name, using the descriptor whose field name ends in S.
	 */
	@Override
	public PluginRegistryDTO getPlugin(UserSession userSession, String pluginName)
			throws RemoteException, PlatformException {

		Throwable error = null;

		PluginEJB_2h58z_Intf bean = null;

		MethodDescriptor md = md_eo_getPlugin_com_galdarex_granite_platform_session_UserSessionS;

		// The name goes in the argument array where the key overload places pluginPK.
		InvocationWrapper wrapper = super.preInvoke(md,
				new EJBContextHandler(md, new Object[] { userSession, pluginName }));

		int oldState = 0;

		PluginRegistryDTO result = null;

		boolean tryAgain = false;

		do {

			bean = (PluginEJB_2h58z_Intf) wrapper.getBean();

			oldState = bean.__WL_getMethodState();

			try {

				AllowedMethodsHelper.pushBean(bean);

				bean.__WL_setMethodState(128);
				error = null;

				// Resolves to the bean's String overload of getPlugin.
				result = bean.getPlugin(userSession, pluginName);
			}

			catch (Throwable tt) {

				error = tt;
			}

			finally {

				bean.__WL_setMethodState(oldState);

				AllowedMethodsHelper.popBean();
			}

			try {

				tryAgain = super.postInvokeTxRetry(wrapper, error);
			}

			catch (Throwable tt) {

				error = tt;

				tryAgain = false;
			}
		} while (tryAgain);

		try {

			super.postInvokeCleanup(wrapper, error);

			return result;
		}

		catch (Exception ee) {

			if (ee instanceof RemoteException) {

				throw ((RemoteException) ee);
			}
			if (ee instanceof PlatformException) {

				throw ((PlatformException) ee);
			} else {

				throw new UnexpectedException(
						"Unexpected exception in com.galdarex.granite.platform.ejb.PluginBean.getPlugin():"
								+ PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ee),
						ee);
			}
		}
	}

	/**
	 * Unlike the business methods, no bean is fetched and no retry loop runs; the superclass
	 * handles removal with md_eo_remove.
	 */
	@Override
	public void remove() throws RemoveException, RemoteException {

		super.remove(md_eo_remove);
	}

	/**
	 * Delegates the home lookup to the superclass, passing only its descriptor.
	 */
	@Override
	public EJBHome getEJBHome() throws RemoteException {

		return super.getEJBHome(md_eo_getEJBHome);
	}

	/**
	 * Delegates to the superclass, which receives md_eo_getHandle.
	 */
	@Override
	public Handle getHandle() throws RemoteException {

		return super.getHandle(md_eo_getHandle);
	}

	/**
	 * Delegates to the superclass with md_eo_getPrimaryKey.
	 */
	@Override
	public Object getPrimaryKey() throws RemoteException {

		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	/**
	 * The fully qualified parameter type is needed because the imported EJBObject name refers to
	 * the weblogic.ejb type.
	 */
	@Override
	public boolean isIdentical(javax.ejb.EJBObject eo1) throws RemoteException {

		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, eo1);
	}

}
