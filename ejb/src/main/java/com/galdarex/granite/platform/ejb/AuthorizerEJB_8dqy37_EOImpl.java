/*
 * Exposes the Authorizer operations on roles, permissions and permission checkers by forwarding
 * each call to a bean instance that an InvocationWrapper from the superclass supplies. Each call's
 * arguments go into an EJBContextHandler together with that method's static MethodDescriptor.
 * Across calls, only those static descriptor fields are shared. Every business call keeps one
 * order: a single preInvoke, then one or more passes of push, state change, bean call, restore,
 * pop and retry query, then a single postInvokeCleanup whose exceptions are sorted into the
 * declared types. The lifecycle methods at the end skip that sequence and forward straight to the
 * superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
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
 * Remote-facing EJB object for Authorizer. Every business method runs the same steps in order:
 * preInvoke, call the bean the wrapper supplies, ask the container whether to retry the
 * transaction, then run cleanup and map any failure to the declared exception types. The methods
 * keep no state between calls apart from the static descriptors.
 */
public final class AuthorizerEJB_8dqy37_EOImpl extends StatelessEJBObject implements Authorizer, PlatformConstants, EJBObject {
    /**
     * One descriptor per remote method, each read by the matching method below. None is assigned
     * in this class, so each must be set before its method is first called. Overloads differ only
     * in the suffix: ...LongKeyS is the getApplicationPermission variant with an extra String
     * name, ...UserSessionL the getPermissionChecker variant taking a Long id, and ...UserSessionS
     * the one taking a String name.
     */
    public static MethodDescriptor md_eo_getApplicationRoles_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_RoleDTO;
    public static MethodDescriptor md_eo_deleteApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    public static MethodDescriptor md_eo_updateApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PermissionDTO;
    /**
     * The two single-parameter methods, getAllApplicationPermissions and getAllApplicationRoles,
     * have descriptors whose suffix names only UserSession, because their context arrays carry
     * only the session.
     */
    public static MethodDescriptor md_eo_getAllApplicationPermissions_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_getApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS;
    public static MethodDescriptor md_eo_getApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    public static MethodDescriptor md_eo_deleteApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    public static MethodDescriptor md_eo_updateApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_RoleDTO;
    public static MethodDescriptor md_eo_insertApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_RoleDTO;
    public static MethodDescriptor md_eo_insertApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PermissionDTO;
    public static MethodDescriptor md_eo_getApplicationPermissions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PermissionDTO;
    public static MethodDescriptor md_eo_getApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    public static MethodDescriptor md_eo_getPermissionChecker_com_galdarex_granite_platform_session_UserSessionL;
    public static MethodDescriptor md_eo_getAllApplicationRoles_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_getPermissionChecker_com_galdarex_granite_platform_session_UserSessionS;
    /**
     * The lifecycle methods at the end pass md_eo_remove, md_eo_getEJBHome, md_eo_getHandle,
     * md_eo_getPrimaryKey and md_eo_isIdentical to the superclass overloads instead of to
     * preInvoke. Of the three remove-related descriptors, only md_eo_remove is read in this class.
     */
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public static MethodDescriptor md_ejbRemove_O;
    public static MethodDescriptor md_eo_getEJBHome;
    public static MethodDescriptor md_eo_getHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;
    /**
     * This is the only lifecycle descriptor that is handed to the superclass together with a
     * caller argument, the other EJBObject.
     */
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

    /**
     * Runs getApplicationRoles on the bean under container control. The other business methods
     * below follow this same pattern, so the comments here apply to them too.
     */
    @Override
    public RoleDTO[] getApplicationRoles(UserSession session, RoleDTO role) throws RemoteException, PlatformException {
        // Holds a failure from the bean call or from postInvokeTxRetry. It is handed to
        // postInvokeCleanup and never thrown directly.
        Throwable throwable = null;
        // Stays null until a bean call returns normally.
        RoleDTO[] m_return = (RoleDTO[])null;
        // The static field is copied into a local once, so preInvoke and the context handler
        // receive the same reference for the whole call, whatever happens to the field meanwhile.
        MethodDescriptor md = md_eo_getApplicationRoles_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_RoleDTO;
        // The loop condition is tested only after a pass has set this from postInvokeTxRetry or
        // its catch, so each pass ends with a fresh decision. The first pass runs regardless of
        // this starting value, because a do-while tests at the bottom.
        boolean tx_retry = false;
        // preInvoke runs once, before the loop, so every retry reuses the same wrapper and
        // context. The argument array lists the parameters in declaration order.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, role }));
        // Repeats while postInvokeTxRetry returns true. A retry re-runs the whole business method,
        // so one client call can execute it more than once.
        do  {
            // The bean is read from the wrapper on every pass, not once, so a retry uses whatever
            // instance the wrapper holds at that time.
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            // Saved so the finally block can put the bean back into the state it had before this
            // call.
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            // preInvoke, getBean and __WL_getMethodState all run outside any handler. An exception
            // from one of them skips the state restore, the retry query, cleanup and the mapping
            // below, and it leaves the method exactly as thrown.
            try {
                // pushBean and popBean form a pair. Because popBean sits in finally, the pair
                // stays balanced even when the bean throws.
                AllowedMethodsHelper.pushBean(__EJB_instance);
                // Method state 128 applies only for the duration of the business call and is
                // undone in finally.
                __EJB_instance.__WL_setMethodState(128);
                // Cleared on every pass so that a failure recorded on an earlier pass cannot
                // survive into a pass whose bean call succeeds. Without this, a successful retry
                // would still be reported to postInvokeTxRetry and to cleanup as a failure.
                throwable = null;
                // m_return is assigned only on a normal return. If a later pass throws, m_return
                // keeps the value from the earlier successful pass, and that value is returned if
                // cleanup then completes without throwing.
                m_return = __EJB_instance.getApplicationRoles(session, role);
            }
            catch (Throwable throwable1) {
                // Catching Throwable records errors as well as exceptions instead of letting them
                // propagate, so on this path the failure first passes through the retry query and
                // then through cleanup.
                throwable = throwable1;
            }
            finally {
                // Teardown reverses setup: the state is restored first, then the bean is popped.
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            // This runs after the finally block, so by the time the container decides, the bean's
            // method state has been restored and the bean has been popped from the helper.
            try {
                // The container decides from the recorded throwable, null on success, whether to
                // run the call again.
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                // If the retry decision itself fails, that failure replaces the bean's and the
                // loop ends.
                throwable = throwable2;
                // This reset is needed. When postInvokeTxRetry throws, the assignment above never
                // happens, so on a second or later pass tx_retry would still hold the true that
                // started this pass, and the bean would run again.
                tx_retry = false;
            }
        } while (tx_retry);
        // Cleanup runs once, after the loop, with the final throwable. That is null if the last
        // pass succeeded, the bean's failure from the last pass, or the failure of the retry
        // query.
        try {
            // Exceptions reach the caller only when postInvokeCleanup throws. This method never
            // rethrows throwable itself, so if cleanup completes normally the method returns
            // m_return.
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            // The declared exception types pass through unchanged.
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            // Only Exception subclasses reach this handler. An Error thrown by postInvokeCleanup
            // leaves the method as it is, neither sorted nor wrapped.
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            // Anything else, such as a runtime exception, is wrapped in UnexpectedException, which
            // is a RemoteException. The message names AuthorizerBean and the method, then EOL,
            // then the cause's full stack trace. The cause is also attached.
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getApplicationRoles():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // This is reached only when cleanup completes without throwing. It returns null if no pass
        // returned normally, and otherwise the array from the most recent normal return, which may
        // be empty or null as the bean produced it.
        return m_return;
    }

    /**
     * Same steps for deleteApplicationPermission. There is no return value, so success shows only
     * as the absence of an exception.
     */
    @Override
    public void deleteApplicationPermission(UserSession session, LongKey key) throws RemoteException, PlatformException {
        // With no m_return, throwable is the only outcome carried from the loop to cleanup.
        Throwable throwable = null;
        MethodDescriptor md = md_eo_deleteApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
        boolean tx_retry = false;
        // The context array holds the session and then the key, the same order in which they are
        // passed to the bean further down.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, key }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // A retry runs the delete again with the same session and key references, so
                // within one client call the bean can receive the same delete more than once.
                __EJB_instance.deleteApplicationPermission(session, key);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            // The StringBuilder is built only on this branch, so formatting the stack trace costs
            // time only for unexpected failures, not for successful calls or for the declared
            // exception types.
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.deleteApplicationPermission():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Same steps for updateApplicationPermission. As with delete, completion is the only success
     * signal.
     */
    @Override
    public void updateApplicationPermission(UserSession session, PermissionDTO permission) throws RemoteException, PlatformException {
        Throwable throwable = null;
        MethodDescriptor md = md_eo_updateApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PermissionDTO;
        boolean tx_retry = false;
        // The array is created once per client call, outside the loop, so every retry pass shares
        // this context and the same PermissionDTO reference.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, permission }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // This is a direct Java call with the same reference on every pass, so any change
                // the bean makes to the permission object on one pass is still visible on the
                // next.
                __EJB_instance.updateApplicationPermission(session, permission);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            // RemoteException's getMessage also appends the nested cause. The text a caller reads
            // therefore carries the cause twice: once as the full trace built here and once as the
            // appended description of the cause.
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.updateApplicationPermission():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Same steps for getAllApplicationPermissions. The context receives a one-element array
     * holding only the session.
     */
    @Override
    public PermissionDTO[] getAllApplicationPermissions(UserSession session) throws RemoteException, PlatformException {
        Throwable throwable = null;
        // A zero-length array from the bean passes back unchanged. The caller gets null both when
        // the bean returned null and when no pass returned normally but cleanup did not throw.
        PermissionDTO[] m_return = (PermissionDTO[])null;
        MethodDescriptor md = md_eo_getAllApplicationPermissions_com_galdarex_granite_platform_session_UserSession;
        boolean tx_retry = false;
        // The array holds one element, the session, because the array length matches the method's
        // parameter count.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // The bean receives the same session object on every pass. Nothing here refreshes
                // or replaces it between retries.
                m_return = __EJB_instance.getAllApplicationPermissions(session);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getAllApplicationPermissions():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // The array returned is the bean's own array reference, not a copy made here.
        return m_return;
    }

    /**
     * Three-argument overload, using the descriptor with the S suffix. Its error message text
     * matches the two-argument overload's exactly, so only the stack trace in the message tells
     * them apart.
     */
    @Override
    public PermissionDTO getApplicationPermission(UserSession session, LongKey key, String name) throws RemoteException, PlatformException {
        Throwable throwable = null;
        PermissionDTO m_return = (PermissionDTO)null;
        MethodDescriptor md = md_eo_getApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS;
        boolean tx_retry = false;
        // The array holds three elements in parameter order: session, key, name. The container
        // sees name only through this array.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, key, name }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // Java picks the bean's three-argument getApplicationPermission from the static
                // types LongKey and String, so a null name still reaches this overload.
                m_return = __EJB_instance.getApplicationPermission(session, key, name);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getApplicationPermission():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        return m_return;
    }

    /**
     * Two-argument overload, using the descriptor without the S suffix.
     */
    @Override
    public PermissionDTO getApplicationPermission(UserSession session, LongKey key) throws RemoteException, PlatformException {
        Throwable throwable = null;
        PermissionDTO m_return = (PermissionDTO)null;
        // Each overload reads its own descriptor field, which lets the container tell this
        // two-argument call apart from the three-argument one even though both share a name.
        MethodDescriptor md = md_eo_getApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
        boolean tx_retry = false;
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, key }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // This resolves to the bean's two-argument getApplicationPermission, which
                // receives no name at all, not a null name.
                m_return = __EJB_instance.getApplicationPermission(session, key);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getApplicationPermission():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // When the bean throws a PlatformException and cleanup passes it back out, the method
        // throws rather than returns, so null here means only that no pass returned normally or
        // that the bean itself returned null.
        return m_return;
    }

    /**
     * Same steps for deleteApplicationRole. As with the other void methods, success shows only as
     * the absence of an exception.
     */
    @Override
    public void deleteApplicationRole(UserSession session, LongKey key) throws RemoteException, PlatformException {
        Throwable throwable = null;
        MethodDescriptor md = md_eo_deleteApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
        boolean tx_retry = false;
        // The key goes in as the second element. The container receives the same LongKey object
        // that is later passed to the bean.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, key }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            // The state is read before pushBean, so the saved value is the one the bean had when
            // the wrapper handed it out for this pass.
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                __EJB_instance.deleteApplicationRole(session, key);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                // The state is restored to the value read at the start of this pass, not of the
                // first pass, so each retry pass saves and restores on its own.
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                // When this runs, the bean's own failure from this pass is discarded, and cleanup
                // and the mapping see only the failure of the retry query.
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.deleteApplicationRole():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Same steps for updateApplicationRole.
     */
    @Override
    public void updateApplicationRole(UserSession session, RoleDTO role) throws RemoteException, PlatformException {
        Throwable throwable = null;
        MethodDescriptor md = md_eo_updateApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_RoleDTO;
        boolean tx_retry = false;
        // As with the other role methods, the RoleDTO goes into the context array as received,
        // with no null check or copy here.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, role }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // A null role is passed to the bean unchanged. Any rejection of it comes from the
                // bean and takes the normal failure path through the retry query and cleanup.
                __EJB_instance.updateApplicationRole(session, role);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                // popBean runs even if the bean threw, which keeps the helper's push and pop
                // balanced before control moves on to the retry query.
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            // Wrapping turns unchecked failures from cleanup into UnexpectedException, which the
            // throws clause already covers as a RemoteException, so callers need no extra
            // handling.
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.updateApplicationRole():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Returns the LongKey the bean produced for the inserted role. It is null if no bean call
     * returned normally.
     */
    @Override
    public LongKey insertApplicationRole(UserSession session, RoleDTO role) throws RemoteException, PlatformException {
        Throwable throwable = null;
        // The key starts as null and stays null unless some pass returns from the bean normally.
        LongKey m_return = (LongKey)null;
        MethodDescriptor md = md_eo_insertApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_RoleDTO;
        boolean tx_retry = false;
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, role }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // Suppose a first pass inserts and returns a key, and then the retry query asks
                // for another pass. The bean runs the insert again and m_return is replaced by the
                // second key, so the first key is not returned.
                m_return = __EJB_instance.insertApplicationRole(session, role);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            // Whether the insert is kept or undone is decided by the superclass from the wrapper
            // and the final throwable. This method only reports the result.
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.insertApplicationRole():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // Returning here means cleanup accepted the outcome. The key is the one from the most
        // recent normal return of the bean.
        return m_return;
    }

    /**
     * Returns the LongKey the bean produced for the inserted permission, under the same rule as
     * insertApplicationRole.
     */
    @Override
    public LongKey insertApplicationPermission(UserSession session, PermissionDTO permission) throws RemoteException, PlatformException {
        Throwable throwable = null;
        // Like the role insert, the key stays null until a pass returns normally.
        LongKey m_return = (LongKey)null;
        MethodDescriptor md = md_eo_insertApplicationPermission_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PermissionDTO;
        boolean tx_retry = false;
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, permission }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // Example: pass one returns key K1, then postInvokeTxRetry returns true. Pass two
                // throws, so m_return still holds K1 while throwable holds the failure. If cleanup
                // then returns normally, the caller receives K1.
                m_return = __EJB_instance.insertApplicationPermission(session, permission);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                // The throwable passed here belongs to this pass only, because it was cleared just
                // before the bean call.
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.insertApplicationPermission():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // The caller cannot tell from the return value alone whether the key came from the last
        // pass or from an earlier one.
        return m_return;
    }

    /**
     * Same steps for getApplicationPermissions, passing the permission argument through to the
     * bean as given.
     */
    @Override
    public PermissionDTO[] getApplicationPermissions(UserSession session, PermissionDTO permission) throws RemoteException, PlatformException {
        Throwable throwable = null;
        PermissionDTO[] m_return = (PermissionDTO[])null;
        MethodDescriptor md = md_eo_getApplicationPermissions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PermissionDTO;
        boolean tx_retry = false;
        // The permission object serves as the second context element, in the same position it
        // holds in the bean call.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, permission }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // The result array is whatever the bean built from the session and permission.
                // This method does not filter, sort or copy it.
                m_return = __EJB_instance.getApplicationPermissions(session, permission);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                // A failure of this query ends the loop even if the bean call on this pass
                // succeeded, and cleanup then sees only that failure.
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getApplicationPermissions():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // The result follows the same null rules as the other array-returning methods: null if no
        // pass returned normally.
        return m_return;
    }

    /**
     * Same steps for getApplicationRole. The result is whatever the bean returned on its last
     * normal return.
     */
    @Override
    public RoleDTO getApplicationRole(UserSession session, LongKey key) throws RemoteException, PlatformException {
        Throwable throwable = null;
        RoleDTO m_return = (RoleDTO)null;
        MethodDescriptor md = md_eo_getApplicationRole_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
        boolean tx_retry = false;
        // As with the other key-based lookups, the LongKey enters the context array unchanged, and
        // a null key is not rejected here.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, key }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // This resolves to the bean's getApplicationRole. The RoleDTO it returns is passed
                // back by reference.
                m_return = __EJB_instance.getApplicationRole(session, key);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                // A true answer sends control back to the top of the loop for another getBean, and
                // the lookup runs again with the same key.
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getApplicationRole():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // The caller gets null both when no role came back and when the bean returned null. This
        // method does not tell the two apart.
        return m_return;
    }

    /**
     * Overload taking a Long id, using the descriptor with the L suffix. The id goes to the bean
     * exactly as given, with no null check here.
     */
    @Override
    public PermissionChecker getPermissionChecker(UserSession session, Long id) throws RemoteException, PlatformException {
        Throwable throwable = null;
        PermissionChecker m_return = (PermissionChecker)null;
        MethodDescriptor md = md_eo_getPermissionChecker_com_galdarex_granite_platform_session_UserSessionL;
        boolean tx_retry = false;
        // The id is already a boxed Long, so a null id is stored in the array as null without any
        // unboxing.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, id }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // The static type Long makes Java call the bean's Long overload of
                // getPermissionChecker, even when id is null.
                m_return = __EJB_instance.getPermissionChecker(session, id);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                // This is the same retry query as in every other method. The overload's identity
                // reaches the container only through the descriptor held in the wrapper.
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            // The message carries the method name without parameter types, so this text is the
            // same for both getPermissionChecker overloads.
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getPermissionChecker():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // The PermissionChecker is returned by reference, as the bean produced it on its last
        // normal return.
        return m_return;
    }

    /**
     * Same steps for getAllApplicationRoles, with only the session in the context array.
     */
    @Override
    public RoleDTO[] getAllApplicationRoles(UserSession session) throws RemoteException, PlatformException {
        Throwable throwable = null;
        RoleDTO[] m_return = (RoleDTO[])null;
        MethodDescriptor md = md_eo_getAllApplicationRoles_com_galdarex_granite_platform_session_UserSession;
        boolean tx_retry = false;
        // This is the second method whose context array holds only the session. Apart from the
        // descriptor and the bean call, it follows the same sequence as
        // getAllApplicationPermissions.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // The bean receives only the session. Which roles it returns is decided entirely
                // by the bean.
                m_return = __EJB_instance.getAllApplicationRoles(session);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                // Setting this false keeps a retry decision from an earlier pass from starting
                // another pass after the retry query has failed.
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getAllApplicationRoles():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        // A zero-length array and null both pass through as the bean produced them.
        return m_return;
    }

    /**
     * Overload taking a String name, using the descriptor with the S suffix. Its error message
     * text matches the Long overload's.
     */
    @Override
    public PermissionChecker getPermissionChecker(UserSession session, String name) throws RemoteException, PlatformException {
        Throwable throwable = null;
        PermissionChecker m_return = (PermissionChecker)null;
        MethodDescriptor md = md_eo_getPermissionChecker_com_galdarex_granite_platform_session_UserSessionS;
        boolean tx_retry = false;
        // The name enters the context as the second element, where the other overload places its
        // Long id.
        InvocationWrapper wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { session, name }));
        do  {
            AuthorizerEJB_8dqy37_Intf __EJB_instance = (AuthorizerEJB_8dqy37_Intf)wrapper.getBean();
            int old_methodState = __EJB_instance.__WL_getMethodState();
            
            try {
                AllowedMethodsHelper.pushBean(__EJB_instance);
                __EJB_instance.__WL_setMethodState(128);
                throwable = null;
                // The static type String makes Java call the bean's String overload of
                // getPermissionChecker, even when name is null.
                m_return = __EJB_instance.getPermissionChecker(session, name);
            }
            catch (Throwable throwable1) {
                throwable = throwable1;
            }
            finally {
                __EJB_instance.__WL_setMethodState(old_methodState);
                AllowedMethodsHelper.popBean();
            }
            
            try {
                tx_retry = super.postInvokeTxRetry(wrapper, throwable);
            }
            catch (Throwable throwable2) {
                throwable = throwable2;
                // As in every method, a failing retry query ends the loop at once, whatever the
                // bean did on this pass.
                tx_retry = false;
            }
        } while (tx_retry);
        try {
            super.postInvokeCleanup(wrapper, throwable);
        }
        catch (Exception exception) {
            if (exception instanceof RemoteException)
                throw (RemoteException)exception;
            if (exception instanceof PlatformException) {
                throw (PlatformException)exception;
            }
            // Only the stack trace inside the message shows whether the String or the Long
            // overload failed.
            throw new UnexpectedException(new StringBuilder().append("Unexpected exception in com.galdarex.granite.platform.ejb.AuthorizerBean.getPermissionChecker():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
        return m_return;
    }

    /**
     * Delegates with its own descriptor. There is no retry loop or exception mapping here, so
     * RemoveException and RemoteException come straight from the superclass.
     */
    @Override
    public void remove() throws RemoveException, RemoteException {
        // super.remove is called with no argument besides the descriptor. Whatever it throws,
        // checked or unchecked, leaves the method unchanged.
        super.remove(md_eo_remove);
    }

    /**
     * This and the three accessors below only forward to the superclass, each with its own
     * descriptor. None of them has a retry loop or exception mapping.
     */
    @Override
    public EJBHome getEJBHome() throws RemoteException {
        // The only thing this method adds is its descriptor. The home returned is whatever the
        // superclass yields.
        return super.getEJBHome(md_eo_getEJBHome);
    }

    @Override
    public Handle getHandle() throws RemoteException {
        // A runtime exception from the superclass is not wrapped here, unlike in the business
        // methods.
        return super.getHandle(md_eo_getHandle);
    }

    @Override
    public Object getPrimaryKey() throws RemoteException {
        // The result is typed Object, so any cast to a key type is left to the caller.
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    @Override
    public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException {
        // other is passed through unchanged, including when it is null. The comparison is made
        // entirely by the superclass.
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
    }

    /**
     * Forwards to the superclass and adds nothing of its own.
     */
    @Override
    public void operationsComplete() {
        // Unlike the other forwarding methods, it passes no descriptor and declares no checked
        // exception.
        super.operationsComplete();
    }
}
