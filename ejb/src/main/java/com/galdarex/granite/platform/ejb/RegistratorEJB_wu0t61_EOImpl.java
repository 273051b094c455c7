/*
 * Serves remote calls to a registry of applications, databases and objects by handing each call to
 * a bean instance under the container's invocation protocol. Every business method follows one
 * sequence. First, preInvoke takes the method's descriptor and its arguments and returns an
 * InvocationWrapper. Next, the bean from that wrapper runs the call between pushBean/popBean and a
 * temporary method state. Then postInvokeTxRetry decides whether to run the call again, and
 * postInvokeCleanup ends the invocation and maps failures onto the declared exceptions. The static
 * MethodDescriptor fields are the only fields declared here, and the wrapper, failure and result
 * of a call live in locals.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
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
 * Remote object for the Registrator interface with no instance fields, so all per-call data moves
 * through the superclass, the wrapper and method locals. EOL, used in the error messages below, is
 * inherited from PlatformConstants.
 */
public final class RegistratorEJB_wu0t61_EOImpl
  extends StatelessEJBObject
  implements Registrator, PlatformConstants, EJBObject
{
  /**
   * One descriptor per business method, named by method and parameter types so that overloads get
   * distinct entries. The descriptor is passed both to preInvoke and to that call's
   * EJBContextHandler. These fields are read here but never assigned in this class, so their
   * values are set outside it.
   */
  public static MethodDescriptor md_eo_getAllRegisteredApplications_com_galdarex_granite_platform_session_UserSession;
  public static MethodDescriptor md_eo_unregisterApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_updateRegisteredObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ObjectRegistryDTO;
  public static MethodDescriptor md_eo_unregisterDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_updateRegisteredDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DatabaseRegistryDTO;
  /**
   * Descriptor for the getRegisteredDatabases overload that takes a DatabaseRegistryDTO; the
   * LongKey overload has its own separate field.
   */
  public static MethodDescriptor md_eo_getRegisteredDatabases_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DatabaseRegistryDTO;
  public static MethodDescriptor md_eo_getRegisteredDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_registerApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ApplicationRegistryDTO;
  public static MethodDescriptor md_eo_getRegisteredDatabases_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_getAllRegisteredObjects_com_galdarex_granite_platform_session_UserSession;
  public static MethodDescriptor md_eo_registerObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ObjectRegistryDTO;
  public static MethodDescriptor md_eo_registerDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DatabaseRegistryDTO;
  public static MethodDescriptor md_eo_unregisterObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_getAllRegisteredDatabases_com_galdarex_granite_platform_session_UserSession;
  public static MethodDescriptor md_eo_getRegisteredApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_getRegisteredObjects_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  public static MethodDescriptor md_eo_updateRegisteredApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ApplicationRegistryDTO;
  public static MethodDescriptor md_eo_getRegisteredObjects_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ObjectRegistryDTO;
  public static MethodDescriptor md_eo_getRegisteredApplications_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ApplicationRegistryDTO;
  /**
   * Descriptor for the getRegisteredApplication overload that takes a String name, kept apart from
   * the LongKey overload's descriptor.
   */
  public static MethodDescriptor md_eo_getRegisteredApplication_com_galdarex_granite_platform_session_UserSessionS;
  public static MethodDescriptor md_eo_getRegisteredObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
  /**
   * Descriptors for the remove, home, handle, primary-key and identity operations, passed to the
   * matching superclass methods at the end of the class.
   */
  public static MethodDescriptor md_eo_remove;
  public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public static MethodDescriptor md_ejbRemove_O;
  public static MethodDescriptor md_eo_getEJBHome;
  public static MethodDescriptor md_eo_getHandle;
  public static MethodDescriptor md_eo_getPrimaryKey;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
  
  /**
   * Returns the registered applications as the bean reports them. The returned array is the one
   * from the latest attempt that completed, or null if none did.
   */
  public ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession userSession)
    throws RemoteException, PlatformException
  {
    // Holds the failure of the latest attempt, or of the retry decision, and is handed to
    // postInvokeCleanup; null there means the call succeeded.
    Throwable thrown = null;
    // Set by postInvokeTxRetry after each attempt; the loop repeats the bean call while it is
    // true.
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getAllRegisteredApplications_com_galdarex_granite_platform_session_UserSession;
    // preInvoke runs once per call, before any attempt. The argument array lists the parameters in
    // declaration order, so the context handler sees them as the client passed them. The same
    // wrapper serves every retry and the final cleanup.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession }));
    // Starts as null so the return below has a defined value even when no attempt finished.
    ApplicationRegistryDTO[] result = null;
    // A do-while gives at least one attempt; further passes happen only when postInvokeTxRetry
    // returns true.
    do
    {
      // The bean is read from the wrapper on every pass rather than once before the loop, so a
      // retry uses whatever instance the wrapper holds at that moment.
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      // Saved so the finally block can put back the bean's method state as it was, whether the
      // call returns or throws.
      int oldState = bean.__WL_getMethodState();
      try
      {
        // pushBean is paired with popBean in the finally block, so the pop also happens when the
        // business method throws.
        AllowedMethodsHelper.pushBean(bean);
        // The value 128 stays in place only for the business call and is replaced by oldState in
        // the finally block.
        bean.__WL_setMethodState(128);
        // Cleared at the start of each attempt so a failure from an earlier pass does not survive
        // into a retry that succeeds. For example, if attempt one throws and postInvokeTxRetry
        // returns true, then attempt two returns normally, thrown is null again and cleanup sees
        // success.
        thrown = null;
        // The bean does the actual work. Its return value overwrites result on each successful
        // pass, so after a retry the array from the later attempt is the one returned.
        result = bean.getAllRegisteredApplications(userSession);
      }
      catch (Throwable t)
      {
        // Catching Throwable keeps checked exceptions, runtime exceptions and errors from the bean
        // inside the protocol, so the retry decision and cleanup still get to see them.
        thrown = t;
      }
      finally
      {
        // Restores the saved state before the retry decision, so postInvokeTxRetry and any further
        // pass find the bean as it was before this attempt.
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        // Receives this attempt's failure, or null, and reports whether to run the call again;
        // true sends control back to fetch the bean and call it afresh.
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        // A failure inside the retry decision replaces the bean's failure and ends the loop, so
        // cleanup reports the retry failure instead of the original one.
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      // Runs once after the loop and gets the final failure. If it returns normally, the method
      // returns result, which is null when no bean call completed.
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      // Exceptions the interface declares pass through unchanged, RemoteException checked first
      // and then PlatformException.
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      // Any other Exception, such as a runtime exception, is wrapped in UnexpectedException. Its
      // message names the bean method and appends the full stack trace text after EOL, and the
      // original is kept as the cause. An Error from cleanup is not an Exception, so it propagates
      // from this method as it is.
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getAllRegisteredApplications():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    // Reached only when cleanup completed without throwing.
    return result;
  }
  
  /**
   * Removes the application identified by applicationKey through the bean. Nothing is returned, so
   * the caller sees either a normal return or one of the declared exceptions.
   */
  public void unregisterApplication(UserSession userSession, LongKey applicationKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_unregisterApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    // The context array holds userSession then applicationKey, the same order as the bean method's
    // parameters.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, applicationKey }));
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // No result is kept, so a retry simply repeats the removal with the same key.
        bean.unregisterApplication(userSession, applicationKey);
      }
      catch (Throwable t)
      {
        // Kept for the retry decision and cleanup; it is not rethrown directly here.
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      // The message names the bean's unregisterApplication rather than this class, which points
      // the reader to where the work ran.
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.unregisterApplication():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }
  
  /**
   * Passes the changed ObjectRegistryDTO to the bean's updateRegisteredObject under the same retry
   * loop. Each attempt receives the same DTO reference the caller supplied.
   */
  public void updateRegisteredObject(UserSession userSession, ObjectRegistryDTO obj)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_updateRegisteredObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ObjectRegistryDTO;
    // The session and the DTO are both exposed to the context handler, in parameter order.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, obj }));
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // If this throws, the exception is held in thrown until cleanup rather than leaving the
        // loop at once.
        bean.updateRegisteredObject(userSession, obj);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        // State restore and popBean run before postInvokeTxRetry, so the bean is not left marked
        // as mid-call while the retry decision runs.
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.updateRegisteredObject():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }
  
  /**
   * Removes the database registration for dbKey via the bean. A failure from the bean reaches the
   * caller only through the rethrow logic after cleanup.
   */
  public void unregisterDatabase(UserSession userSession, LongKey dbKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_unregisterDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, dbKey }));
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // Same sequence as the other removals; the key is forwarded unchanged on each attempt.
        bean.unregisterDatabase(userSession, dbKey);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        // Clearing the flag here ends the loop even if an earlier pass had set it to true.
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      // A RemoteException raised during cleanup is rethrown as it is, so callers can tell it apart
      // from the UnexpectedException used for other exceptions.
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.unregisterDatabase():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }
  
  /**
   * Sends the DatabaseRegistryDTO to the bean's updateRegisteredDatabase. The retry loop and
   * cleanup match the other void methods, with no value to return.
   */
  public void updateRegisteredDatabase(UserSession userSession, DatabaseRegistryDTO database)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_updateRegisteredDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DatabaseRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, database }));
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        bean.updateRegisteredDatabase(userSession, database);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      // Cleanup receives the final value of thrown: the bean's exception, an exception from the
      // retry decision, or null after a successful last attempt.
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.updateRegisteredDatabase():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }
  
  /**
   * Overload that searches databases using a DatabaseRegistryDTO. It uses its own descriptor,
   * although the exception message below names the same bean method as the LongKey overload.
   */
  public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, DatabaseRegistryDTO database)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    // Choosing the DTO descriptor here ties this overload to its own entry. Using the LongKey one
    // would present the call to preInvoke and the context handler as the other overload.
    MethodDescriptor descriptor = md_eo_getRegisteredDatabases_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DatabaseRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, database }));
    DatabaseRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // This call resolves to the bean's DTO overload, following the declared type of database.
        result = bean.getRegisteredDatabases(userSession, database);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      // The message text is identical to the LongKey overload's, so only the stack trace in it
      // tells the two apart.
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredDatabases():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Looks up a single database by key. result is null if no attempt completed; otherwise it holds
   * what the bean returned, which may itself be null.
   */
  public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey key)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getRegisteredDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    // The key is passed as given, including null, both to the context handler and to the bean.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, key }));
    DatabaseRegistryDTO result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.getRegisteredDatabase(userSession, key);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredDatabase():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    // Returned after cleanup; a bean failure has already been turned into an exception by then.
    return result;
  }
  
  /**
   * Registers a new application and returns the LongKey the bean produced. If postInvokeTxRetry
   * asks for another attempt, the bean's registerApplication runs again.
   */
  public LongKey registerApplication(UserSession userSession, ApplicationRegistryDTO application)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_registerApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ApplicationRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, application }));
    LongKey result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // On a retry, the key from an earlier attempt is overwritten here, so the key from the
        // later successful attempt is returned.
        result = bean.registerApplication(userSession, application);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      // Checked exceptions outside the declared two, and runtime exceptions, end up here with the
      // original attached as the cause.
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.registerApplication():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Overload that lists databases for a qualifierKey. It shares its control flow and error message
   * text with the DTO overload but has its own descriptor.
   */
  public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, LongKey qualifierKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    // The LongKey descriptor belongs to this overload only; the DTO overload reads a different
    // field.
    MethodDescriptor descriptor = md_eo_getRegisteredDatabases_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, qualifierKey }));
    DatabaseRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.getRegisteredDatabases(userSession, qualifierKey);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredDatabases():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Returns all registered objects as an array taken from the bean. The context handler gets a
   * one-element argument array because the session is the only parameter.
   */
  public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getAllRegisteredObjects_com_galdarex_granite_platform_session_UserSession;
    // With one parameter, the array holds only userSession.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession }));
    ObjectRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.getAllRegisteredObjects(userSession);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getAllRegisteredObjects():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    // The array reference comes straight from the bean and is returned without change.
    return result;
  }
  
  /**
   * Registers an ObjectRegistryDTO and returns the new key from the bean, using the same attempt,
   * retry and cleanup sequence as registerApplication.
   */
  public LongKey registerObject(UserSession userSession, ObjectRegistryDTO obj)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_registerObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ObjectRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, obj }));
    LongKey result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // If a retry happens, the same obj instance is registered again and the later key replaces
        // the earlier one.
        result = bean.registerObject(userSession, obj);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.registerObject():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Registers a database description and returns its LongKey. A failure in the bean leaves result
   * unset by that attempt and is reported through cleanup rather than returned.
   */
  public LongKey registerDatabase(UserSession userSession, DatabaseRegistryDTO database)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_registerDatabase_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DatabaseRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, database }));
    LongKey result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.registerDatabase(userSession, database);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        // A true answer repeats the registration, calling the bean again with the same database
        // DTO instance.
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.registerDatabase():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Removes the object registration for objectKey. As with the other removals, there is no return
   * value to lose on a retry.
   */
  public void unregisterObject(UserSession userSession, LongKey objectKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_unregisterObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, objectKey }));
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        bean.unregisterObject(userSession, objectKey);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        // Ends the loop after a failed retry decision, leaving cleanup to report that failure.
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.unregisterObject():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }
  
  /**
   * Returns all database registrations; the array comes from the bean unchanged, or is null when
   * no attempt completed.
   */
  public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getAllRegisteredDatabases_com_galdarex_granite_platform_session_UserSession;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession }));
    DatabaseRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // The bean's getAllRegisteredDatabases takes only the session, matching the single-element
        // argument array above.
        result = bean.getAllRegisteredDatabases(userSession);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getAllRegisteredDatabases():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Finds one application by its key. The String overload further down has a different descriptor
   * but calls a bean method of the same name.
   */
  public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, LongKey applicationKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getRegisteredApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, applicationKey }));
    ApplicationRegistryDTO result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.getRegisteredApplication(userSession, applicationKey);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      // Both getRegisteredApplication overloads build this same message text.
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredApplication():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Lists objects for a qualifierKey. It pairs with an overload that filters by an
   * ObjectRegistryDTO, and each has its own descriptor field.
   */
  public ObjectRegistryDTO[] getRegisteredObjects(UserSession userSession, LongKey qualifierKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getRegisteredObjects_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, qualifierKey }));
    ObjectRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // Resolves to the bean's LongKey overload through the declared type of qualifierKey.
        result = bean.getRegisteredObjects(userSession, qualifierKey);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredObjects():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Sends a changed ApplicationRegistryDTO to the bean. Nothing is returned, so success shows only
   * as a return without an exception.
   */
  public void updateRegisteredApplication(UserSession userSession, ApplicationRegistryDTO application)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_updateRegisteredApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ApplicationRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, application }));
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        bean.updateRegisteredApplication(userSession, application);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      // For a void method, cleanup is the last step; nothing follows it but the exception mapping.
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.updateRegisteredApplication():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }
  
  /**
   * Overload that searches objects using an ObjectRegistryDTO as the filter. Apart from the
   * descriptor and the argument type, it runs like the LongKey overload.
   */
  public ObjectRegistryDTO[] getRegisteredObjects(UserSession userSession, ObjectRegistryDTO object)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    // The DTO descriptor keeps this call separate from the LongKey overload in preInvoke and in
    // the context handler.
    MethodDescriptor descriptor = md_eo_getRegisteredObjects_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ObjectRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, object }));
    ObjectRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.getRegisteredObjects(userSession, object);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredObjects():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Searches applications by an ApplicationRegistryDTO and returns the bean's array. Unlike
   * getAllRegisteredApplications, it forwards the DTO as a second argument.
   */
  public ApplicationRegistryDTO[] getRegisteredApplications(UserSession userSession, ApplicationRegistryDTO application)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getRegisteredApplications_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ApplicationRegistryDTO;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, application }));
    ApplicationRegistryDTO[] result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // The DTO goes to the bean as received; each retry passes the same instance.
        result = bean.getRegisteredApplications(userSession, application);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredApplications():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Looks up an application by name instead of by key. The name is placed in the context arguments
   * as given, including null if the caller passes null.
   */
  public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, String name)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    // This overload's descriptor field differs from the LongKey one, which keeps preInvoke's view
    // of the two calls separate.
    MethodDescriptor descriptor = md_eo_getRegisteredApplication_com_galdarex_granite_platform_session_UserSessionS;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, name }));
    ApplicationRegistryDTO result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        // Resolves to the bean's String overload of getRegisteredApplication.
        result = bean.getRegisteredApplication(userSession, name);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredApplication():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Fetches one object registration by key. result is returned only after cleanup finishes without
   * throwing.
   */
  public ObjectRegistryDTO getRegisteredObject(UserSession userSession, LongKey objectKey)
    throws RemoteException, PlatformException
  {
    Throwable thrown = null;
    boolean doTxRetry = false;
    MethodDescriptor descriptor = md_eo_getRegisteredObject_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { userSession, objectKey }));
    ObjectRegistryDTO result = null;
    do
    {
      RegistratorEJB_wu0t61_Intf bean = (RegistratorEJB_wu0t61_Intf)wrapper.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        thrown = null;
        result = bean.getRegisteredObject(userSession, objectKey);
      }
      catch (Throwable t)
      {
        thrown = t;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        // The last retry decision in the class; the same rules as above apply.
        doTxRetry = super.postInvokeTxRetry(wrapper, thrown);
      }
      catch (Throwable t)
      {
        thrown = t;
        doTxRetry = false;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrapper, thrown);
    }
    catch (Exception ex)
    {
      if ((ex instanceof RemoteException)) {
        throw ((RemoteException)ex);
      }
      if ((ex instanceof PlatformException)) {
        throw ((PlatformException)ex);
      }
      // As in the other methods, the original exception is kept as the cause while its stack trace
      // is also copied into the message.
      throw new UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.RegistratorBean.getRegisteredObject():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return result;
  }
  
  /**
   * Delegates removal to the superclass with its descriptor. There is no retry loop or exception
   * mapping here, so RemoveException and RemoteException come directly from super.remove.
   */
  public void remove()
    throws RemoveException, RemoteException
  {
    super.remove(md_eo_remove);
  }
  
  @Override
  public EJBHome getEJBHome()
    throws RemoteException
  {
    // Returns the home by delegating to the superclass, identified there by the getEJBHome
    // descriptor.
    return super.getEJBHome(md_eo_getEJBHome);
  }
  
  @Override
  public Handle getHandle()
    throws RemoteException
  {
    // Returns a handle for this remote object by delegating with the getHandle descriptor.
    return super.getHandle(md_eo_getHandle);
  }
  
  @Override
  public Object getPrimaryKey()
    throws RemoteException
  {
    // Delegates with the getPrimaryKey descriptor, so the superclass decides what comes back for
    // this stateless object.
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }
  
  @Override
  public boolean isIdentical(javax.ejb.EJBObject other)
    throws RemoteException
  {
    // Compares with another remote object by passing the isIdentical descriptor and the other
    // object to the superclass.
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
  }
  
  @Override
  public void operationsComplete()
  {
    // Forwards to the superclass implementation without adding any step.
    super.operationsComplete();
  }
}
