/*
 * Carries out the MessageLog remote operations by handing each call to a bean instance held by the
 * WebLogic container, with the container's steps before and after each call. Every business method
 * follows one sequence: preInvoke with that method's static MethodDescriptor and an
 * EJBContextHandler built from the arguments, then a loop that fetches the bean, swaps its method
 * state, pushes it on AllowedMethodsHelper, calls it and restores everything. postInvokeTxRetry
 * then decides whether to repeat, and postInvokeCleanup ends the call, with any exception narrowed
 * to RemoteException, PlatformException or UnexpectedException. The static descriptor fields are
 * shared by all instances and are declared here without initializers. The EJBObject methods pass
 * their own descriptors straight to the superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.sql.Timestamp;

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
  This EJB manages the reading and deletion of Message Log entries
 */
public final class MessageLogEJB_3iv8nn_EOImpl extends StatelessEJBObject implements MessageLog, PlatformConstants, EJBObject
{

/**
 * This method is called to delete Message Log entries.
 */
public void deleteMessageLogs(UserSession userSession, LongKey userKey, Timestamp deleteBeforeDate) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Each overload reads its own static descriptor field. This overload takes a Timestamp
        // cutoff, and the LongKey[] overload further down uses a different field, so the two must
        // not be swapped when either signature changes.
        MethodDescriptor __md = md_eo_deleteMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyjava_sql_Timestamp;
        // Holds the Throwable from the latest attempt, or null if it succeeded. The same variable
        // feeds both postInvokeTxRetry and postInvokeCleanup, so it must reflect only the most
        // recent attempt.
        Throwable __ee = null;
        // preInvoke runs once, before the loop. A retried attempt therefore reuses this wrapper
        // and this argument array rather than starting a new invocation.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,deleteBeforeDate}));
        // Starts false, so the loop ends after one pass unless postInvokeTxRetry asks for another.
        boolean doTxRetry = false;
        // A do-while loop guarantees at least one call to the bean. Another pass happens only
        // while postInvokeTxRetry returns true.
        do {
        // The bean is read from the wrapper on every pass, so a retry uses whatever instance the
        // wrapper holds at that moment.
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        // The state in place before the call is saved here and put back in the finally block,
        // whether the bean returns or throws.
        int __oldState = __bean.__WL_getMethodState();
        try { 
        // This push is balanced by the popBean in the finally block, so the helper's stack has the
        // same depth after each pass.
        AllowedMethodsHelper.pushBean(__bean);
        // Clears the failure of an earlier pass. Example: pass one throws and postInvokeTxRetry
        // returns true, then pass two succeeds; without this reset the stale Throwable would reach
        // postInvokeCleanup as if the call had failed.
        __ee = null;
        // Sets the bean's method state to 128 for the length of the business call; the saved value
        // is restored afterwards.
        __bean.__WL_setMethodState(128);            {
                    
                    // The bean's own method does the work; this wrapper adds no logic of its own
                    // around the arguments.
                    __bean.deleteMessageLogs(userSession,userKey,deleteBeforeDate);
                    
            }
        }
        catch ( Throwable t ) {
        // Catching Throwable, Errors included, stores the failure instead of letting it leave the
        // method, so the restore, pop and post-invoke steps below still run.
        __ee = t;
    }
        finally {
            // Restoring the state and popping the bean happen before postInvokeTxRetry, so the
            // retry decision and any next pass begin from the state saved at the start of the
            // pass.
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            // The result depends on the outcome in __ee; a true result sends control back to fetch
            // the bean and call again.
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            // A failure inside the retry decision replaces the business exception, and the loop
            // stops.
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        // Cleanup receives the final outcome. For this void method, a stored Throwable reaches the
        // caller only if postInvokeCleanup throws it; if cleanup returns normally, the method
        // returns normally.
        try { super.postInvokeCleanup(__wrap, __ee);
        
        } catch(Exception e) {
        // RemoteException and PlatformException are the checked types this method declares, so
        // each is rethrown unchanged and keeps its exact type for the client.
        if (e instanceof RemoteException) throw (RemoteException)e;
        // Any other Exception is wrapped in an UnexpectedException whose message names the bean
        // method and holds the full stack trace. A Throwable that is not an Exception is not
        // caught here.
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.deleteMessageLogs():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
        
}public void updateReservedMessageLog(UserSession userSession, LongKey userKey, com.galdarex.granite.platform.dto.MessageLogDTO messageLog) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Uses the descriptor for updateReservedMessageLog; each business method needs a distinct
        // field, or the container would receive the wrong method's descriptor.
        MethodDescriptor __md = md_eo_updateReservedMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
        Throwable __ee = null;
        // The MessageLogDTO reference is placed in the context array as is, next to the session
        // and user key.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLog}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            {
                    
                    // Delegates the update to the bean; no value comes back, so only the exception
                    // path can report failure.
                    __bean.updateReservedMessageLog(userSession,userKey,messageLog);
                    
            }
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            // As in the other methods, a true result reruns the bean call with the same wrapper
            // and arguments.
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        // If cleanup does not throw, the update call counts as complete even when an attempt
        // stored a failure.
        try { super.postInvokeCleanup(__wrap, __ee);
        
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        // Declared checked exceptions pass through; anything else is wrapped with this method's
        // name in the message.
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.updateReservedMessageLog():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
        
}public com.galdarex.granite.platform.dto.MessageLogDTO[] getMessageLogs(UserSession userSession, LongKey userKey, com.galdarex.granite.platform.dto.MessageLogDTO messageLogCriteria, Timestamp startTime, Timestamp endTime) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Picks the descriptor for the five-argument getMessageLogs, the overload that adds start
        // and end times; the three-argument overload below has a separate field.
        MethodDescriptor __md = md_eo_getMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTOjava_sql_Timestampjava_sql_Timestamp;
        // Starts as null and is assigned only when a bean call returns. If every pass throws and
        // cleanup still returns, the caller receives null.
        com.galdarex.granite.platform.dto.MessageLogDTO[] result = (com.galdarex.granite.platform.dto.MessageLogDTO[])null;
        Throwable __ee = null;
        // All five arguments, including both time bounds, are captured for the invocation context
        // in the order the method declares them.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogCriteria,startTime,endTime}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        // The array from the bean is stored in result and returned only after cleanup has run.
        __bean.__WL_setMethodState(128);            result = 
                    __bean.getMessageLogs(userSession,userKey,messageLogCriteria,startTime,endTime);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // The return sits inside the try, so a value reaches the caller only when
        // postInvokeCleanup completes without throwing.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        // If cleanup throws, result is dropped and the caller sees only the mapped exception.
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.getMessageLogs():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public com.galdarex.granite.platform.dto.MessageLogDTO[] getMessageLogs(UserSession userSession, LongKey userKey, com.galdarex.granite.platform.dto.MessageLogDTO messageLogCriteria) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // The overload without time bounds uses its own descriptor, so the container tells the two
        // getMessageLogs calls apart.
        MethodDescriptor __md = md_eo_getMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
        // Null until the bean returns; it stays null when every attempt fails and cleanup does not
        // throw.
        com.galdarex.granite.platform.dto.MessageLogDTO[] result = (com.galdarex.granite.platform.dto.MessageLogDTO[])null;
        Throwable __ee = null;
        // Only the session, user key and criteria DTO go into the context array here.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogCriteria}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        // Same handling as the five-argument overload, but the bean's three-argument
        // getMessageLogs is called.
        __bean.__WL_setMethodState(128);            result = 
                    __bean.getMessageLogs(userSession,userKey,messageLogCriteria);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // Returned only after cleanup; a cleanup exception takes the catch path below and skips
        // this return.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.getMessageLogs():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public LongKey insertMessageLog(UserSession userSession, LongKey userKey, com.galdarex.granite.platform.dto.MessageLogDTO messageLog) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Uses the insertMessageLog descriptor for every attempt, retries included.
        MethodDescriptor __md = md_eo_insertMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
        // The key of the new entry, as returned by the bean; it remains null if no attempt
        // returned.
        LongKey result = (LongKey)null;
        Throwable __ee = null;
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLog}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        // The key produced by the bean is kept across the post-invoke steps and handed back
        // unchanged.
        __bean.__WL_setMethodState(128);            result = 
                    __bean.insertMessageLog(userSession,userKey,messageLog);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // The caller gets the key only when cleanup raises nothing; a failed cleanup turns into
        // one of the exceptions below.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.insertMessageLog():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public void deleteMessageLogs(UserSession userSession, LongKey userKey, LongKey[] messageLogKeys) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // This descriptor is for the deleteMessageLogs overload that takes a LongKey array; the
        // Timestamp overload above has its own field.
        MethodDescriptor __md = md_eo_deleteMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyAcom_galdarex_granite_platform_persistence_key_LongKey;
        Throwable __ee = null;
        // The key array reference goes into the context array as is, next to the session and user
        // key.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogKeys}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            {
                    
                    // The bean receives the whole key array in one call; this wrapper does not
                    // iterate over it.
                    __bean.deleteMessageLogs(userSession,userKey,messageLogKeys);
                    
            }
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        // As with the other void methods, a stored failure reaches the caller only when
        // postInvokeCleanup throws it.
        try { super.postInvokeCleanup(__wrap, __ee);
        
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.deleteMessageLogs():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
        
}public com.galdarex.granite.platform.dto.MessageLogDTO[] getReservedMessageLogs(UserSession userSession, LongKey userKey, com.galdarex.granite.platform.dto.MessageLogDTO messageLogCriteria) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Descriptor for the three-argument getReservedMessageLogs; the overload with time bounds
        // uses a separate field.
        MethodDescriptor __md = md_eo_getReservedMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
        // Null until the bean returns an array.
        com.galdarex.granite.platform.dto.MessageLogDTO[] result = (com.galdarex.granite.platform.dto.MessageLogDTO[])null;
        Throwable __ee = null;
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogCriteria}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            result = 
                    __bean.getReservedMessageLogs(userSession,userKey,messageLogCriteria);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // Returned only after cleanup completes without throwing.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.getReservedMessageLogs():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public com.galdarex.granite.platform.dto.MessageLogDTO[] getReservedMessageLogs(UserSession userSession, LongKey userKey, com.galdarex.granite.platform.dto.MessageLogDTO messageLogCriteria, Timestamp startTime, Timestamp endTime) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Descriptor for the getReservedMessageLogs overload that adds start and end timestamps.
        MethodDescriptor __md = md_eo_getReservedMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTOjava_sql_Timestampjava_sql_Timestamp;
        com.galdarex.granite.platform.dto.MessageLogDTO[] result = (com.galdarex.granite.platform.dto.MessageLogDTO[])null;
        Throwable __ee = null;
        // Both timestamps come after the criteria in the context array, matching the parameter
        // order.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogCriteria,startTime,endTime}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            result = 
                    __bean.getReservedMessageLogs(userSession,userKey,messageLogCriteria,startTime,endTime);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // The reserved-entry array reaches the caller only if cleanup completes normally.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.getReservedMessageLogs():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public com.galdarex.granite.platform.dto.MessageLogDTO getMessageLog(UserSession userSession, LongKey userKey, LongKey messageLogKey) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Descriptor for fetching one entry by its LongKey.
        MethodDescriptor __md = md_eo_getMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey;
        // Same null start as the other results, without the cast the array-returning methods use.
        com.galdarex.granite.platform.dto.MessageLogDTO result = null;
        Throwable __ee = null;
        // The context array holds the session, the user key and the key of the entry being read.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogKey}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            result = 
                    __bean.getMessageLog(userSession,userKey,messageLogKey);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // Returned after cleanup; cleanup failures are mapped by the catch below instead.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.getMessageLog():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public LongKey insertReservedMessageLog(UserSession userSession, LongKey userKey) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Descriptor for insertReservedMessageLog, the only business method here with two
        // parameters.
        MethodDescriptor __md = md_eo_insertReservedMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
        LongKey result = (LongKey)null;
        Throwable __ee = null;
        // The context array has just two elements because this method takes no DTO or key beyond
        // the user key.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            result = 
                    __bean.insertReservedMessageLog(userSession,userKey);
                    
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        try { super.postInvokeCleanup(__wrap, __ee);
        // The key is returned only when cleanup succeeds.
        return result;
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.insertReservedMessageLog():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
}public void deleteMessageLog(UserSession userSession, LongKey userKey, LongKey messageLogKey) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        // Descriptor for deleting one entry by key, kept separate from both deleteMessageLogs
        // overloads.
        MethodDescriptor __md = md_eo_deleteMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey;
        Throwable __ee = null;
        // The context array holds the session, the user key and the single entry key.
        InvocationWrapper __wrap = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] {userSession,userKey,messageLogKey}));
        boolean doTxRetry = false;
        do {
        MessageLogEJB_3iv8nn_Intf __bean = (MessageLogEJB_3iv8nn_Intf)__wrap.getBean();
        int __oldState = __bean.__WL_getMethodState();
        try { 
        AllowedMethodsHelper.pushBean(__bean);
        __ee = null;
        __bean.__WL_setMethodState(128);            {
                    
                    // Delegates the single delete to the bean's deleteMessageLog, not to its bulk
                    // deleteMessageLogs methods.
                    __bean.deleteMessageLog(userSession,userKey,messageLogKey);
                    
            }
        }
        catch ( Throwable t ) {
        __ee = t;
    }
        finally {
            __bean.__WL_setMethodState(__oldState);
            AllowedMethodsHelper.popBean();
        }
        try { 
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
        }
        catch ( Throwable t ) {
            __ee = t;
            doTxRetry = false;
        }
        } while(doTxRetry);
        // As with the other void methods, the delete completes silently unless postInvokeCleanup
        // throws.
        try { super.postInvokeCleanup(__wrap, __ee);
        
        } catch(Exception e) {
        if (e instanceof RemoteException) throw (RemoteException)e;
        if (e instanceof com.galdarex.granite.platform.exceptions.PlatformException) throw (com.galdarex.granite.platform.exceptions.PlatformException)e;
        {throw new java.rmi.UnexpectedException("Unexpected exception in com.galdarex.granite.platform.ejb.MessageLogBean.deleteMessageLog():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(e), e); }
        }
        
}/////////////////////
// EJBObject methods
/////////////////////
/**
* {@inheritDoc}
*/
public void remove() throws RemoveException, RemoteException { 
    // remove bypasses the business-method loop and passes only its descriptor to the superclass,
    // which does the work.
    super.remove(md_eo_remove);
}

/**
* {@inheritDoc}
*/
public EJBHome getEJBHome() throws RemoteException {
    // Forwards to the superclass with the getEJBHome descriptor; no bean is fetched and no method
    // state changes here.
    return super.getEJBHome(md_eo_getEJBHome);
}

/**
* {@inheritDoc}
*/
public Handle getHandle() throws RemoteException {
    // Forwards to the superclass with the getHandle descriptor and returns its Handle unchanged.
    return super.getHandle(md_eo_getHandle);
}

/**
* {@inheritDoc}
*/
public Object getPrimaryKey() throws RemoteException {
    // Forwards to the superclass with the getPrimaryKey descriptor; the outcome is decided
    // entirely by StatelessEJBObject.
    return super.getPrimaryKey(md_eo_getPrimaryKey);
}

/**
* {@inheritDoc}
*/
public boolean isIdentical(javax.ejb.EJBObject object) throws RemoteException {
    // The object to compare is passed through together with the isIdentical descriptor; the
    // superclass decides the result.
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
}

/**
 * Delegates directly to the superclass, with no descriptor and no added steps.
 */
public void operationsComplete() { super.operationsComplete(); }

/**
 * Static fields shared by every instance, one per business overload, each read as the first step
 * of its method. They have no initializer here and are never assigned in this class.
 */
public static MethodDescriptor md_eo_deleteMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyjava_sql_Timestamp;
public static MethodDescriptor md_eo_updateReservedMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
public static MethodDescriptor md_eo_getMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTOjava_sql_Timestampjava_sql_Timestamp;
public static MethodDescriptor md_eo_getMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
public static MethodDescriptor md_eo_insertMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
public static MethodDescriptor md_eo_deleteMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyAcom_galdarex_granite_platform_persistence_key_LongKey;
public static MethodDescriptor md_eo_getReservedMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTO;
public static MethodDescriptor md_eo_getReservedMessageLogs_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MessageLogDTOjava_sql_Timestampjava_sql_Timestamp;
public static MethodDescriptor md_eo_getMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey;
public static MethodDescriptor md_eo_insertReservedMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
public static MethodDescriptor md_eo_deleteMessageLog_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey;

/**
 * Descriptors for the EJBObject methods. The remove, getEJBHome, getHandle, getPrimaryKey and
 * isIdentical fields are passed to the superclass by the methods above.
 */
public static MethodDescriptor md_eo_remove;
public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
public static MethodDescriptor md_ejbRemove_O;
public static MethodDescriptor md_eo_getEJBHome;
public static MethodDescriptor md_eo_getHandle;
public static MethodDescriptor md_eo_getPrimaryKey;
public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

}
