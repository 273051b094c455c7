/*
 * Routes every remote license call through the stateless-bean container and then to the matching
 * method on a bean instance. Each business method wraps its arguments in an EJBContextHandler and
 * gets an InvocationWrapper from the superclass's preInvoke. It then calls the bean inside a loop
 * that repeats while postInvokeTxRetry returns true. Around each call the bean's method state is
 * saved, set to 128 and restored, and the bean is pushed onto and popped from
 * AllowedMethodsHelper. After the loop, postInvokeCleanup receives the last recorded throwable,
 * and anything it throws is narrowed to the method's declared exceptions. The EJBObject methods at
 * the end pass their static descriptor straight to the superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;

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
 * License supplies the business signatures and StatelessEJBObject supplies preInvoke,
 * postInvokeTxRetry, postInvokeCleanup and the lifecycle calls. PlatformConstants supplies the EOL
 * used in wrapped error messages. The class holds no instance fields of its own, so everything a
 * call needs comes from the static descriptors and the per-call local variables.
 */
public final class LicenseEJB_mqgp6d_EOImpl extends StatelessEJBObject implements License, PlatformConstants, EJBObject
{
    // Method descriptors are assigned by the container
    public static MethodDescriptor md_eo_checkout_com_galdarex_granite_platform_session_UserSessionSi;
    /**
     * There is one descriptor per remote method, and the suffix of each name follows that method's
     * parameter list. That gives the two checkout overloads separate descriptors: the field above
     * serves the three-argument form and md_eo_checkout_..._UserSessionS serves the two-argument
     * form. Each field is read only at call time. A field still unassigned when its method is
     * first called is passed on as null.
     */
    public static MethodDescriptor md_eo_renewLicenses_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_listLicenses_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_importLicenses_com_galdarex_granite_platform_session_UserSessionS;
    public static MethodDescriptor md_eo_allCheckedOut_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_checkinAllLicenses_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_isEquivalent_com_galdarex_granite_platform_session_UserSessionSS;
    public static MethodDescriptor md_eo_hasCheckedOut_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_listExpiringLicenses_com_galdarex_granite_platform_session_UserSessionl;
    public static MethodDescriptor md_eo_checkin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_license_License;
    public static MethodDescriptor md_eo_isCheckedOut_com_galdarex_granite_platform_session_UserSessionS;
    public static MethodDescriptor md_eo_checkout_com_galdarex_granite_platform_session_UserSessionS;
    /**
     * These five descriptors are handed to the matching superclass calls in remove, getEJBHome,
     * getHandle, getPrimaryKey and isIdentical. They are not used with preInvoke.
     */
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public static MethodDescriptor md_ejbRemove_O;
    public static MethodDescriptor md_eo_getEJBHome;
    public static MethodDescriptor md_eo_getHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

    /**
     * Checks out through the bean's three-argument checkout. count reaches the bean as an int but
     * is boxed as an Integer in the context handler's argument array. retVal keeps the value from
     * the last attempt that completed, or null if none did. That value is returned only if
     * postInvokeCleanup does not throw.
     */
    public com.galdarex.granite.platform.license.License checkout(UserSession userSession, String licenseName, int count)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        // Re-read on every attempt so the finally block can put the bean back in the state it had
        // before this call, whatever the business method did to it.
        int beanState = 0;
        // Assigned only when the bean call returns normally; a throwing attempt leaves it as it
        // was.
        com.galdarex.granite.platform.license.License retVal = null;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        // Records a failure from either the bean call or postInvokeTxRetry. The same variable is
        // passed to both postInvokeTxRetry and postInvokeCleanup, so the container sees the
        // outcome of the work.
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_checkout_com_galdarex_granite_platform_session_UserSessionSi,new Object[] { userSession, licenseName, new Integer(count) });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_checkout_com_galdarex_granite_platform_session_UserSessionSi, ctx);

        // A do-while, so the bean is called at least once. Another pass happens only when
        // postInvokeTxRetry returns true for the attempt just made.
        do
        {
            // Fetched from the wrapper on each pass rather than once before the loop. A retry
            // therefore uses whichever instance the wrapper holds at that point.
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                // pushBean is paired with popBean in the finally block. This keeps
                // AllowedMethodsHelper's record balanced whether the business method returns or
                // throws.
                AllowedMethodsHelper.pushBean((Object)bean);
                // The business method runs with method state 128. The value saved in beanState is
                // put back right after, so the bean's state differs only for the duration of the
                // call.
                bean.__WL_setMethodState(128);
                retVal = bean.checkout(userSession, licenseName, count);
            }
            catch (Throwable th)
            {
                // Every Throwable, Errors included, is captured here instead of propagating. This
                // ensures the retry check and the cleanup below still run for the failed attempt.
                throwable = th;
            }
            finally
            {
                // The state is restored before the pop, the reverse of the setup order in the try
                // block.
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                // Passes the recorded throwable to the superclass. It is still null if no attempt
                // has failed, and a true result sends control back to the top of the loop.
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                // If the retry check itself throws, that exception replaces the recorded one and
                // ends the loop, so cleanup receives the retry failure.
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            // Runs exactly once after the loop. The method never rethrows the captured throwable
            // itself, so this call is the only way a failure inside the bean reaches the caller.
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            // Narrows cleanup's exception to the declared throws clause: RemoteException and
            // PlatformException pass through unchanged. Only Exception is caught, so an Error
            // thrown by cleanup propagates as it is.
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                // Any other Exception, for example an IllegalStateException, becomes an
                // UnexpectedException. Its message names the bean method, adds EOL and the full
                // stack-trace text, and keeps the original exception as the cause.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.checkout():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        // Reached only when cleanup returned normally; this is the value the bean produced, or
        // null.
        return retVal;
    }   // checkout


    /**
     * Void form of the same call path. With no return value, a successful call and a failure that
     * postInvokeCleanup does not rethrow look the same to the caller.
     */
    public void renewLicenses(UserSession userSession)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        // Saved per attempt for the restore in the finally block below.
        int beanState = 0;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_renewLicenses_com_galdarex_granite_platform_session_UserSession,new Object[] { userSession });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_renewLicenses_com_galdarex_granite_platform_session_UserSession, ctx);

        do
        {
            // The instance is taken fresh from the wrapper on each retry pass, as in the other
            // methods.
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // Only the session is passed; it is also the only entry in the context handler's
                // argument array.
                bean.renewLicenses(userSession);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                // A true result repeats renewLicenses on the bean, so the work can run more than
                // once for a single client call.
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            // Failures from the bean surface only through this call.
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                // The wrapped message names renewLicenses, so the stack-trace text after EOL
                // identifies where the unexpected exception started.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.renewLicenses():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        // Reached only if cleanup did not throw.
        return;
    }   // renewLicenses


    /**
     * Returns the List exactly as the bean's listLicenses produced it. No copy or wrapping happens
     * in this method, and the result is null if no attempt completed and cleanup does not throw.
     */
    public List listLicenses(UserSession userSession)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        // Starts null and is overwritten only by a completed bean call.
        List retVal = null;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_listLicenses_com_galdarex_granite_platform_session_UserSession,new Object[] { userSession });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_listLicenses_com_galdarex_granite_platform_session_UserSession, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // The assignment happens before the finally block restores state, so a returned
                // list survives a failure in popBean's bracket only if no exception is thrown
                // there.
                retVal = bean.listLicenses(userSession);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                // The retry decision is made after the state restore, so each attempt starts from
                // the bean state the previous finally block put back.
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.listLicenses():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // listLicenses


    /**
     * licenseFile goes to the bean unchanged and is recorded alongside the session in the context
     * handler's argument array.
     */
    public void importLicenses(UserSession userSession, String licenseFile)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_importLicenses_com_galdarex_granite_platform_session_UserSessionS,new Object[] { userSession, licenseFile });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_importLicenses_com_galdarex_granite_platform_session_UserSessionS, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // A retry calls importLicenses again with the same licenseFile string.
                bean.importLicenses(userSession, licenseFile);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            // Cleanup gets the last recorded throwable, which may come from an earlier attempt if
            // a later one set nothing new.
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                // Runtime exceptions from cleanup are wrapped here, with the original kept as the
                // cause.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.importLicenses():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return;
    }   // importLicenses


    /**
     * Returns the bean's List of checked-out entries unchanged. Its failure handling matches
     * listLicenses.
     */
    public List allCheckedOut(UserSession userSession)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        List retVal = null;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_allCheckedOut_com_galdarex_granite_platform_session_UserSession,new Object[] { userSession });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_allCheckedOut_com_galdarex_granite_platform_session_UserSession, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // The list reference from the last completed attempt is what the caller receives.
                retVal = bean.allCheckedOut(userSession);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.allCheckedOut():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // allCheckedOut


    /**
     * Passes only the session. The retry loop may run the bean's checkinAllLicenses more than once
     * when postInvokeTxRetry asks for it.
     */
    public void checkinAllLicenses(UserSession userSession)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_checkinAllLicenses_com_galdarex_granite_platform_session_UserSession,new Object[] { userSession });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_checkinAllLicenses_com_galdarex_granite_platform_session_UserSession, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // Any exception here is recorded, not thrown, until cleanup decides.
                bean.checkinAllLicenses(userSession);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.checkinAllLicenses():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return;
    }   // checkinAllLicenses


    /**
     * Declares only RemoteException, so the exception mapping below has no PlatformException
     * branch. Every Exception from cleanup other than RemoteException is wrapped in
     * UnexpectedException. retVal starts false, and false is returned if no attempt completed and
     * cleanup does not throw.
     */
    public boolean isEquivalent(UserSession userSession, String licenseName, String macAddress)
        throws RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        boolean retVal = false;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_isEquivalent_com_galdarex_granite_platform_session_UserSessionSS,new Object[] { userSession, licenseName, macAddress });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_isEquivalent_com_galdarex_granite_platform_session_UserSessionSS, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // The boolean from the last completed attempt becomes the result.
                retVal = bean.isEquivalent(userSession, licenseName, macAddress);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            // A RemoteException passes through as itself; nothing else is allowed out unwrapped
            // here.
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else
            {
                // A PlatformException raised by cleanup ends up wrapped here, since this method
                // cannot declare it.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.isEquivalent():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // isEquivalent


    /**
     * Despite the boolean-sounding name, this returns the List from the bean's hasCheckedOut, null
     * unless an attempt completed.
     */
    public List hasCheckedOut(UserSession userSession)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        List retVal = null;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_hasCheckedOut_com_galdarex_granite_platform_session_UserSession,new Object[] { userSession });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_hasCheckedOut_com_galdarex_granite_platform_session_UserSession, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // The result is stored before the bean's state is restored in the finally block.
                retVal = bean.hasCheckedOut(userSession);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.hasCheckedOut():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // hasCheckedOut


    /**
     * timeLeft is boxed into a Long only for the context handler's argument array; the bean
     * receives the primitive long.
     */
    public List listExpiringLicenses(UserSession userSession, long timeLeft)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        List retVal = null;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_listExpiringLicenses_com_galdarex_granite_platform_session_UserSessionl,new Object[] { userSession, new Long(timeLeft) });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_listExpiringLicenses_com_galdarex_granite_platform_session_UserSessionl, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // A retry passes the same timeLeft again; nothing here adjusts it between
                // attempts.
                retVal = bean.listExpiringLicenses(userSession, timeLeft);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                // The message names listExpiringLicenses so it is distinct from the other list
                // methods.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.listExpiringLicenses():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // listExpiringLicenses


    /**
     * Takes a License of the same type that checkout returns and hands it to the bean unchanged.
     * The context handler records it alongside the session.
     */
    public void checkin(UserSession userSession, com.galdarex.granite.platform.license.License license)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_checkin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_license_License,new Object[] { userSession, license });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_checkin_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_license_License, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // No return value to keep; any effect of this call is visible to the caller only
                // through the absence of an exception.
                bean.checkin(userSession, license);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.checkin():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return;
    }   // checkin


    /**
     * Returns the bean's boolean, starting from false. Unlike isEquivalent, this method declares
     * PlatformException, so cleanup's PlatformException passes through unwrapped.
     */
    public boolean isCheckedOut(UserSession userSession, String licenseName)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        boolean retVal = false;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_isCheckedOut_com_galdarex_granite_platform_session_UserSessionS,new Object[] { userSession, licenseName });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_isCheckedOut_com_galdarex_granite_platform_session_UserSessionS, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // The boolean from the last completed attempt is returned.
                retVal = bean.isCheckedOut(userSession, licenseName);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.isCheckedOut():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // isCheckedOut


    /**
     * Same as the three-argument checkout without count, and it calls the bean's two-argument
     * overload with its own descriptor. The UnexpectedException message reads checkout() for both
     * overloads, so only the stack-trace text tells them apart.
     */
    public com.galdarex.granite.platform.license.License checkout(UserSession userSession, String licenseName)
        throws PlatformException, RemoteException
    {
        // Bean variables
        LicenseEJB_mqgp6d_Intf bean = null;
        int beanState = 0;
        com.galdarex.granite.platform.license.License retVal = null;
        // Invocation variables and initialization
        InvocationWrapper invWrapper = null;
        Throwable throwable = null;
        boolean doTxRetry;
        // Handler initialization
        EJBContextHandler ctx = new EJBContextHandler(md_eo_checkout_com_galdarex_granite_platform_session_UserSessionS,new Object[] { userSession, licenseName });

        // Pre invoke initialization
        invWrapper = super.preInvoke(md_eo_checkout_com_galdarex_granite_platform_session_UserSessionS, ctx);

        do
        {
            bean = (LicenseEJB_mqgp6d_Intf) invWrapper.getBean();
            beanState = bean.__WL_getMethodState();
            try
            {
                AllowedMethodsHelper.pushBean((Object)bean);
                bean.__WL_setMethodState(128);
                // Bean overload selection follows the argument count, so this reaches the
                // two-parameter checkout.
                retVal = bean.checkout(userSession, licenseName);
            }
            catch (Throwable th)
            {
                throwable = th;
            }
            finally
            {
                bean.__WL_setMethodState(beanState);
                AllowedMethodsHelper.popBean();
            }
            // Post invoke, retry and cleanup
            try
            {
                doTxRetry = super.postInvokeTxRetry(invWrapper, throwable);
            }
            catch (Throwable th)
            {
                throwable = th;
                doTxRetry = false;
            }

        } while (doTxRetry);
        // Invoke cleanup
        try
        {
            super.postInvokeCleanup(invWrapper, throwable);
        }
        catch (Exception __ex)
        {
            if (__ex instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException)__ex;
            }
            else if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            {
                throw (com.galdarex.granite.platform.exceptions.PlatformException)__ex;
            }
            else
            {
                // The message text matches the three-argument form's message exactly.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.galdarex.granite.platform.ejb.LicenseBean.checkout():" + EOL + StackTraceUtils.throwable2StackTrace(__ex), __ex);
            }

        }

        return retVal;
    }   // checkout


    /**
     * Delegates to the superclass with md_eo_remove. No context handler, retry loop or exception
     * mapping is used, so RemoveException and RemoteException come straight from the superclass.
     */
    public void remove()
        throws RemoveException, RemoteException
    {
        super.remove(md_eo_remove);
    }

    /**
     * Returns whatever the superclass's getEJBHome yields for this descriptor.
     */
    public EJBHome getEJBHome()
        throws RemoteException
    {
        return super.getEJBHome(md_eo_getEJBHome);
    }

    /**
     * Delegates with md_eo_getHandle; the Handle comes from the superclass.
     */
    public Handle getHandle()
        throws RemoteException
    {
        return super.getHandle(md_eo_getHandle);
    }

    /**
     * Delegates with md_eo_getPrimaryKey; this class adds nothing to the result.
     */
    public Object getPrimaryKey()
        throws RemoteException
    {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    /**
     * The comparison is done entirely by the superclass, which gets the descriptor and the other
     * object.
     */
    public boolean isIdentical(javax.ejb.EJBObject obj)
        throws RemoteException
    {
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, obj);
    }

    /**
     * Plain delegation with no descriptor; the superclass decides what completing operations means
     * for this object.
     */
    public void operationsComplete()
    {
        super.operationsComplete();
    }

}
