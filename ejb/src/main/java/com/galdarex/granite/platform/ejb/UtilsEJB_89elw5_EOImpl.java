/*
 * Runs remote calls on the stateless Utils bean. Each business method builds an EJBContextHandler
 * from its descriptor and arguments, and calls preInvoke once to get an InvocationWrapper. It then
 * runs the bean method with state 128 and the bean pushed on AllowedMethodsHelper, repeating while
 * postInvokeTxRetry returns true. Throwables from the bean or from the retry check are captured
 * rather than thrown, and postInvokeCleanup decides the outcome. The EJBObject methods delegate
 * straight to the superclass with their descriptors.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.InvocationWrapper;

public final class UtilsEJB_89elw5_EOImpl extends weblogic.ejb.container.internal.StatelessEJBObject implements weblogic.utils.PlatformConstants, com.galdarex.granite.platform.ejb.Utils, EJBObject {

   /**
    * Public static descriptor slots, which this class never assigns. Each method below passes its
    * matching slot to the superclass.
    */
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_broadcastMessage_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_messaging_BroadcastMessage;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_clearAllCaches;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_remove;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_ejbRemove_javax_ejb_Handle;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_ejbRemove_O;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_getEJBHome;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_getHandle;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_getPrimaryKey;
   public static weblogic.ejb.container.internal.MethodDescriptor
      md_eo_isIdentical_javax_ejb_EJBObject;


   public void broadcastMessage(
      com.galdarex.granite.platform.session.UserSession arg0,
      com.galdarex.granite.platform.messaging.BroadcastMessage arg1) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
      Throwable __ee=null;
      final weblogic.ejb.container.internal.MethodDescriptor __md =
         UtilsEJB_89elw5_EOImpl.md_eo_broadcastMessage_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_messaging_BroadcastMessage;
      final weblogic.ejb.container.internal.EJBContextHandler __ctxHandler =
         new weblogic.ejb.container.internal.EJBContextHandler(
            __md, new Object[] {arg0, arg1});
      // preInvoke runs once, before the loop, so every retry reuses the same wrapper and context
      // handler.
      InvocationWrapper __wrap = super.preInvoke(__md, __ctxHandler);
      boolean doTxRetry=false;

      // repeat the call as long as the container asks for a transaction retry
      do {
	 // The bean is fetched from the wrapper inside the loop, so each attempt uses whatever
	 // instance the wrapper holds at that point.
	 com.galdarex.granite.platform.ejb.UtilsEJB_89elw5_Intf __bean =
	    (com.galdarex.granite.platform.ejb.UtilsEJB_89elw5_Intf) __wrap.getBean();

         int __oldState = __bean.__WL_getMethodState();

         try {

            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);

            // 128 marks a business call; it is outside the codes the lifecycle wrappers set.
            __bean.__WL_setMethodState(128);
            // Cleared on each pass so that an error from an earlier attempt does not survive a
            // retry that succeeds.
            __ee = null;
            __bean.broadcastMessage(
               arg0, arg1);

         } catch (Throwable __th) {
            // Catching Throwable keeps a bean failure from skipping postInvokeTxRetry, and the
            // finally block still restores the state and pops the bean.
            __ee = __th;
         } finally {
            __bean.__WL_setMethodState(__oldState);
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
         }

         try {
            // A true result runs the bean method again. If the check itself throws, that exception
            // replaces __ee and the loop ends.
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
         } catch (Throwable __th) {
            __ee = __th;
            doTxRetry=false;
         }
      } while (doTxRetry);

      try {
         // Receives the last captured Throwable, which is null on success; whatever cleanup throws
         // is what the caller sees.
         super.postInvokeCleanup(__wrap, __ee);
         return;
      } catch (Exception __ex) {
         // RemoteException and PlatformException pass through unchanged. Any other Exception, such
         // as a NullPointerException, is wrapped in UnexpectedException with its stack trace in
         // the message. Errors are not caught by this handler.
         if (__ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) __ex;
         }
	    if (__ex instanceof com.galdarex.granite.platform.exceptions.PlatformException) {
	       throw (com.galdarex.granite.platform.exceptions.PlatformException) __ex;
	    }
	    

         Throwable __t = new java.rmi.UnexpectedException(
            "Unexpected exception in com.galdarex.granite.platform.ejb.UtilsBean.broadcastMessage():"
                  + weblogic.utils.PlatformConstants.EOL
                  + weblogic.utils.StackTraceUtils.throwable2StackTrace(__ex),
               __ex);
         throw (java.rmi.RemoteException) __t;
      }

   }


   public void clearAllCaches() throws java.rmi.RemoteException  {
      Throwable __ee=null;
      final weblogic.ejb.container.internal.MethodDescriptor __md =
         UtilsEJB_89elw5_EOImpl.md_eo_clearAllCaches;
      final weblogic.ejb.container.internal.EJBContextHandler __ctxHandler =
         new weblogic.ejb.container.internal.EJBContextHandler(
            __md, new Object[0]);
      InvocationWrapper __wrap = super.preInvoke(__md, __ctxHandler);
      boolean doTxRetry=false;

      // repeat the call as long as the container asks for a transaction retry
      do {
	 com.galdarex.granite.platform.ejb.UtilsEJB_89elw5_Intf __bean =
	    (com.galdarex.granite.platform.ejb.UtilsEJB_89elw5_Intf) __wrap.getBean();

         int __oldState = __bean.__WL_getMethodState();

         try {

            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(__bean);

            __bean.__WL_setMethodState(128);
            __ee = null;
            __bean.clearAllCaches(
               );

         } catch (Throwable __th) {
            __ee = __th;
         } finally {
            __bean.__WL_setMethodState(__oldState);
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
         }

         try {
            doTxRetry = super.postInvokeTxRetry(__wrap, __ee);
         } catch (Throwable __th) {
            __ee = __th;
            doTxRetry=false;
         }
      } while (doTxRetry);

      try {
         super.postInvokeCleanup(__wrap, __ee);
         return;
      } catch (Exception __ex) {
         // clearAllCaches declares only RemoteException, so every other Exception is wrapped.
         if (__ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) __ex;
         }
	    

         Throwable __t = new java.rmi.UnexpectedException(
            "Unexpected exception in com.galdarex.granite.platform.ejb.UtilsBean.clearAllCaches():"
                  + weblogic.utils.PlatformConstants.EOL
                  + weblogic.utils.StackTraceUtils.throwable2StackTrace(__ex),
               __ex);
         throw (java.rmi.RemoteException) __t;
      }

   }


   /**
    * remove, getEJBHome, getHandle, getPrimaryKey and isIdentical delegate with their own
    * descriptors and do not use the retry loop.
    */
   public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException  {
      super.remove(UtilsEJB_89elw5_EOImpl.md_eo_remove);
   }
   public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
      return super.getEJBHome(UtilsEJB_89elw5_EOImpl.md_eo_getEJBHome);
   }
   public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
      return super.getHandle(UtilsEJB_89elw5_EOImpl.md_eo_getHandle);
   }
   public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
      return super.getPrimaryKey(UtilsEJB_89elw5_EOImpl.md_eo_getPrimaryKey);
   }
   public boolean isIdentical(javax.ejb.EJBObject arg0) throws java.rmi.RemoteException {
      return super.isIdentical(UtilsEJB_89elw5_EOImpl.md_eo_isIdentical_javax_ejb_EJBObject, arg0);
   }
   public void operationsComplete() {
      super.operationsComplete();
   }
}
