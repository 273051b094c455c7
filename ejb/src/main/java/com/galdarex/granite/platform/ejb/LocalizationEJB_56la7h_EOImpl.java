/*
 * Server-side EJB object for the Localization stateless bean, running each of its four business
 * methods through the same container sequence. A method reads its static descriptor, calls
 * preInvoke with the arguments and gets back an InvocationWrapper. It then loops: get a bean from
 * the wrapper, call it between saving and restoring its method state, and ask postInvokeTxRetry
 * whether to go again. After the loop, postInvokeCleanup runs once, and any exception it throws is
 * mapped onto the interface's declared exceptions. The EJBObject methods (remove, getEJBHome,
 * getHandle and the rest) pass their own descriptor straight to the superclass.
 */
package com.galdarex.granite.platform.ejb;

/**
 * EOL, used in the UnexpectedException messages to separate the method name from the stack trace
 * text, is inherited through PlatformConstants.
 */
public final class LocalizationEJB_56la7h_EOImpl extends weblogic.ejb.container.internal.StatelessEJBObject implements Localization, weblogic.utils.PlatformConstants, weblogic.ejb.EJBObject
{

    @Override
    public com.galdarex.granite.platform.localization.LocalizedMessage[] getLocalizedMessages(com.galdarex.granite.platform.session.UserSession p1)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        // Holds the outcome of the latest attempt, null meaning it returned normally; the same
        // value is handed to postInvokeTxRetry and then to postInvokeCleanup.
        java.lang.Throwable __throwable = null;
        weblogic.ejb.container.internal.InvocationWrapper __wrapper = null;
        // Assigned only when a bean call returns normally, so it stays null if no attempt
        // succeeds.
        com.galdarex.granite.platform.localization.LocalizedMessage[] __result = (com.galdarex.granite.platform.localization.LocalizedMessage[])null;
        // The descriptor is read from a public static field that this class never assigns, so it
        // must be set before the first call.
        weblogic.ejb.container.internal.MethodDescriptor __md = com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_EOImpl.md_eo_getLocalizedMessages_com_galdarex_granite_platform_session_UserSession;
        // The context handler carries the descriptor and the call's arguments as an Object array;
        // the returned wrapper supplies the bean on every pass of the loop below.
        __wrapper = super.preInvoke(__md, new weblogic.ejb.container.internal.EJBContextHandler(__md, new Object[] { 
            p1
        }));
        // Runs the bean call at least once, repeating while the container requests a transaction retry
        boolean __retry = true;
        while (__retry)
        {
            // The bean is fetched from the wrapper on each pass rather than once, so every retry
            // asks the container for its instance again.
            com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf __bean = (com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf) __wrapper.getBean();
            // Saves the bean's current method state so the finally block can put it back however
            // the call ends.
            int __currentState = __bean.__WL_getMethodState();
            try
            {
                // The push here and the pop in finally keep the helper's bean stack balanced even
                // when the business method throws.
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
                // The bean's method state is set to 128 for the duration of the call and restored
                // to the saved value in finally.
                __bean.__WL_setMethodState(128);
                // Cleared on each pass so that a throwable from an earlier failed attempt is not
                // reported after a retry succeeds.
                __throwable = null;
                __result = __bean.getLocalizedMessages(p1);
            }
            catch (java.lang.Throwable t)
            {
                // Every Throwable, Errors included, is captured rather than thrown, so that the
                // container always gets to decide on retry and cleanup.
                __throwable = t;
            }
            finally
            {
                __bean.__WL_setMethodState(__currentState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try
            {
                // A true result from postInvokeTxRetry repeats the bean call with the same
                // arguments, and false ends the loop.
                __retry = super.postInvokeTxRetry(__wrapper, __throwable);
            }
            catch (java.lang.Throwable th)
            {
                // A failure in the retry check replaces the bean's throwable and stops the loop,
                // so cleanup sees the newer error.
                __throwable = th;
                __retry = false;
            }
        }
        try
        {
            // Cleanup runs exactly once, after the last attempt, so whatever reaches the caller is
            // decided here and not inside the loop.
            super.postInvokeCleanup(__wrapper, __throwable);
        }
        catch (java.lang.Exception pe)
        {
            // Only the two declared checked types are rethrown as they are. Any other Exception,
            // RuntimeExceptions included, is wrapped in UnexpectedException with its stack trace
            // text. Errors are outside this catch and propagate unchanged.
            if (pe instanceof java.rmi.RemoteException)
                throw ((java.rmi.RemoteException)pe);
            else if (pe instanceof com.galdarex.granite.platform.exceptions.PlatformException)
                throw ((com.galdarex.granite.platform.exceptions.PlatformException)pe);
            else
                throw new java.rmi.UnexpectedException(
                    "Unexpected exception in com.galdarex.granite.platform.ejb.LocalizationBean.getLocalizedMessages():" + EOL +
                     weblogic.utils.StackTraceUtils.throwable2StackTrace(pe), pe);
        }
        // Reached only when cleanup did not throw.
        return __result;
    }

    /**
     * Follows the same invocation sequence as getLocalizedMessages, except that there is no
     * result, so only the throwable is passed on to the container.
     */
    @Override
    public void clearApplicationMessages(com.galdarex.granite.platform.session.UserSession p1)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        java.lang.Throwable __throwable = null;
        weblogic.ejb.container.internal.InvocationWrapper __wrapper = null;
        weblogic.ejb.container.internal.MethodDescriptor __md = com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_EOImpl.md_eo_clearApplicationMessages_com_galdarex_granite_platform_session_UserSession;
        __wrapper = super.preInvoke(__md, new weblogic.ejb.container.internal.EJBContextHandler(__md, new Object[] { 
            p1
        }));
        // As above, the bean call runs once and then again for as long as postInvokeTxRetry
        // returns true.
        boolean __retry = true;
        while (__retry)
        {
            com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf __bean = (com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf) __wrapper.getBean();
            int __currentState = __bean.__WL_getMethodState();
            try
            {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
                __bean.__WL_setMethodState(128);
                __throwable = null;
                __bean.clearApplicationMessages(p1);
            }
            catch (java.lang.Throwable t)
            {
                // Captured so that postInvokeTxRetry and postInvokeCleanup both see the failure of
                // this attempt.
                __throwable = t;
            }
            finally
            {
                __bean.__WL_setMethodState(__currentState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try
            {
                __retry = super.postInvokeTxRetry(__wrapper, __throwable);
            }
            catch (java.lang.Throwable th)
            {
                __throwable = th;
                __retry = false;
            }
        }
        try
        {
            // For a void method this is the only way a failure can reach the caller.
            super.postInvokeCleanup(__wrapper, __throwable);
        }
        catch (java.lang.Exception pe)
        {
            if (pe instanceof java.rmi.RemoteException)
                throw ((java.rmi.RemoteException)pe);
            else if (pe instanceof com.galdarex.granite.platform.exceptions.PlatformException)
                throw ((com.galdarex.granite.platform.exceptions.PlatformException)pe);
            else
                throw new java.rmi.UnexpectedException(
                    "Unexpected exception in com.galdarex.granite.platform.ejb.LocalizationBean.clearApplicationMessages():" + EOL +
                     weblogic.utils.StackTraceUtils.throwable2StackTrace(pe), pe);
        }
    }

    @Override
    public com.galdarex.granite.platform.localization.LocalizedMessage getLocalizedMessage(com.galdarex.granite.platform.session.UserSession p1, java.lang.String p2, java.lang.String p3, java.lang.Object[] p4)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        java.lang.Throwable __throwable = null;
        weblogic.ejb.container.internal.InvocationWrapper __wrapper = null;
        com.galdarex.granite.platform.localization.LocalizedMessage __result = null;
        weblogic.ejb.container.internal.MethodDescriptor __md = com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_EOImpl.md_eo_getLocalizedMessage_com_galdarex_granite_platform_session_UserSessionSSAO;
        // All four arguments go into the handler array and to the bean call in the same order, p1
        // to p4.
        __wrapper = super.preInvoke(__md, new weblogic.ejb.container.internal.EJBContextHandler(__md, new Object[] { 
            p1, p2, p3, p4
        }));
        boolean __retry = true;
        while (__retry)
        {
            com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf __bean = (com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf) __wrapper.getBean();
            int __currentState = __bean.__WL_getMethodState();
            try
            {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
                __bean.__WL_setMethodState(128);
                __throwable = null;
                // The bean's own getLocalizedMessage produces the value; this method adds only the
                // container steps around it.
                __result = __bean.getLocalizedMessage(p1, p2, p3, p4);
            }
            catch (java.lang.Throwable t)
            {
                __throwable = t;
            }
            finally
            {
                __bean.__WL_setMethodState(__currentState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try
            {
                __retry = super.postInvokeTxRetry(__wrapper, __throwable);
            }
            catch (java.lang.Throwable th)
            {
                __throwable = th;
                __retry = false;
            }
        }
        try
        {
            super.postInvokeCleanup(__wrapper, __throwable);
        }
        catch (java.lang.Exception pe)
        {
            if (pe instanceof java.rmi.RemoteException)
                throw ((java.rmi.RemoteException)pe);
            else if (pe instanceof com.galdarex.granite.platform.exceptions.PlatformException)
                throw ((com.galdarex.granite.platform.exceptions.PlatformException)pe);
            else
                throw new java.rmi.UnexpectedException(
                    "Unexpected exception in com.galdarex.granite.platform.ejb.LocalizationBean.getLocalizedMessage():" + EOL +
                     weblogic.utils.StackTraceUtils.throwable2StackTrace(pe), pe);
        }
        return __result;
    }

    @Override
    public java.lang.String getLocalizedMessageString(com.galdarex.granite.platform.session.UserSession p1, java.lang.String p2, java.lang.String p3, java.lang.Object[] p4)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        java.lang.Throwable __throwable = null;
        weblogic.ejb.container.internal.InvocationWrapper __wrapper = null;
        java.lang.String __result = null;
        weblogic.ejb.container.internal.MethodDescriptor __md = com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_EOImpl.md_eo_getLocalizedMessageString_com_galdarex_granite_platform_session_UserSessionSSAO;
        // The argument array matches getLocalizedMessage's layout, but the descriptor is this
        // method's own.
        __wrapper = super.preInvoke(__md, new weblogic.ejb.container.internal.EJBContextHandler(__md, new Object[] { 
            p1, p2, p3, p4
        }));
        boolean __retry = true;
        while (__retry)
        {
            com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf __bean = (com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_Intf) __wrapper.getBean();
            int __currentState = __bean.__WL_getMethodState();
            try
            {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);
                __bean.__WL_setMethodState(128);
                __throwable = null;
                // The result is only stored here, and is returned after cleanup completes without
                // throwing.
                __result = __bean.getLocalizedMessageString(p1, p2, p3, p4);
            }
            catch (java.lang.Throwable t)
            {
                __throwable = t;
            }
            finally
            {
                __bean.__WL_setMethodState(__currentState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try
            {
                __retry = super.postInvokeTxRetry(__wrapper, __throwable);
            }
            catch (java.lang.Throwable th)
            {
                __throwable = th;
                __retry = false;
            }
        }
        try
        {
            super.postInvokeCleanup(__wrapper, __throwable);
        }
        catch (java.lang.Exception pe)
        {
            if (pe instanceof java.rmi.RemoteException)
                throw ((java.rmi.RemoteException)pe);
            else if (pe instanceof com.galdarex.granite.platform.exceptions.PlatformException)
                throw ((com.galdarex.granite.platform.exceptions.PlatformException)pe);
            else
                throw new java.rmi.UnexpectedException(
                    "Unexpected exception in com.galdarex.granite.platform.ejb.LocalizationBean.getLocalizedMessageString():" + EOL +
                     weblogic.utils.StackTraceUtils.throwable2StackTrace(pe), pe);
        }
        return __result;
    }

    @Override
    public void remove()
        throws javax.ejb.RemoveException, java.rmi.RemoteException
    {
        // remove has no retry loop of its own; the superclass receives md_eo_remove and handles
        // the whole call.
        super.remove(md_eo_remove);
    }

    @Override
    public javax.ejb.EJBHome getEJBHome()
        throws java.rmi.RemoteException
    {
        // As with the other EJBObject methods, the work is delegated to the superclass together
        // with this method's descriptor.
        return super.getEJBHome(md_eo_getEJBHome);
    }

    @Override
    public javax.ejb.Handle getHandle()
        throws java.rmi.RemoteException
    {
        return super.getHandle(md_eo_getHandle);
    }

    @Override
    public java.lang.Object getPrimaryKey()
        throws java.rmi.RemoteException
    {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    @Override
    public boolean isIdentical(javax.ejb.EJBObject p1)
        throws java.rmi.RemoteException
    {
        // The other EJBObject is passed on together with the descriptor, and the comparison is
        // done by the superclass.
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, p1);
    }

    @Override
    public void operationsComplete()
    {
        // Unlike the other overrides, this one passes no descriptor and simply forwards to the
        // superclass.
        super.operationsComplete();
    }

    /**
     * One descriptor per business method, each named after the method and its parameter types;
     * each method above reads its own when it is invoked.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getLocalizedMessages_com_galdarex_granite_platform_session_UserSession;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_clearApplicationMessages_com_galdarex_granite_platform_session_UserSession;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getLocalizedMessage_com_galdarex_granite_platform_session_UserSessionSSAO;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getLocalizedMessageString_com_galdarex_granite_platform_session_UserSessionSSAO;
    /**
     * The EJBObject descriptors are used only by the delegating overrides above.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
    public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
}
