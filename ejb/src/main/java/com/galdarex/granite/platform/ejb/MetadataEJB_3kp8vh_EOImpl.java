/*
 * Routes each call on the Metadata remote interface to the bean of the same-named method, inside
 * the container's invocation protocol. Each business method boxes its arguments into an
 * EJBContextHandler, gets an InvocationWrapper from preInvoke, then loops: it fetches the bean,
 * saves its method state, pushes it on the AllowedMethodsHelper stack, calls the bean, and asks
 * postInvokeTxRetry whether to run again. postInvokeCleanup then settles the call with the last
 * recorded error, and any Exception it throws is rethrown by type or wrapped in
 * UnexpectedException. The static MethodDescriptor fields tie each method to its descriptor, and
 * the EJBObject methods pass theirs straight to the superclass.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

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
 * The class declares no instance fields and reaches the bean only through the InvocationWrapper
 * that the superclass returns from preInvoke. Every business method below is therefore a fixed
 * wrapper around the bean method with the same name and signature, and each follows the same
 * sequence of steps.
 */
public final class MetadataEJB_3kp8vh_EOImpl extends StatelessEJBObject implements Metadata, PlatformConstants, EJBObject
{

   /* method descriptors, assigned by the container by field name */
   public static MethodDescriptor md_eo_createNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MetadataNodeDTO;
   /**
    * Each descriptor name is md_eo_ followed by the method name and then its parameter types, with
    * package dots turned into underscores, boolean written as b and String as S. For example,
    * deleteProperty(UserSession, LongKey, String) maps to the name ending in LongKeyS. Because
    * assignment is by field name, a change to a Metadata method signature needs a matching rename
    * here and in the preInvoke call that passes the field.
    */
   public static MethodDescriptor md_eo_createNewVersion_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyb;
   public static MethodDescriptor md_eo_deleteProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS;
   /**
    * getObjectRegistryKey has no parameters, so its descriptor name carries no type suffix at all.
    */
   public static MethodDescriptor md_eo_getObjectRegistryKey;
   public static MethodDescriptor md_eo_deleteNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
   public static MethodDescriptor md_eo_getCurrentVersion_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeybb;
   public static MethodDescriptor md_eo_getProperties_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
   public static MethodDescriptor md_eo_intializeVersionedNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
   public static MethodDescriptor md_eo_findNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeySbb;
   public static MethodDescriptor md_eo_getNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeySbb;
   public static MethodDescriptor md_eo_importNodes_com_galdarex_granite_platform_session_UserSessionS;
   public static MethodDescriptor md_eo_exportNodes_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey;
   public static MethodDescriptor md_eo_getChildNodes_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeybb;
   public static MethodDescriptor md_eo_updateNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_MetadataNodeDTO;
   public static MethodDescriptor md_eo_setProperties_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyjava_util_Properties;
   /**
    * The two getNode overloads get separate descriptors that differ only in suffix. This one is
    * for the four-argument form (UserSession, LongKey, boolean, boolean). The one ending in
    * LongKeySbb belongs to the six-argument form.
    */
   public static MethodDescriptor md_eo_getNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeybb;
   public static MethodDescriptor md_eo_setProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeySS;
   public static MethodDescriptor md_eo_getProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS;

   /* javax.ejb.EJBObject methods */
   public static MethodDescriptor md_eo_remove;
   public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public static MethodDescriptor md_ejbRemove_O;
   /**
    * md_eo_remove, md_eo_getEJBHome, md_eo_getHandle, md_eo_getPrimaryKey and md_eo_isIdentical
    * are each passed only to the superclass method of the matching name at the end of the class,
    * never to preInvoke.
    */
   public static MethodDescriptor md_eo_getEJBHome;
   public static MethodDescriptor md_eo_getHandle;
   public static MethodDescriptor md_eo_getPrimaryKey;
   public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;


   /**
    * The method returns the LongKey that the bean's createNode produced, but only after
    * postInvokeCleanup has returned normally. The four arguments reach the bean unchanged. The
    * same four references also go into the EJBContextHandler array, in declaration order, before
    * the bean is first called.
    */
   public com.galdarex.granite.platform.persistence.key.LongKey createNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, com.galdarex.granite.platform.persistence.key.LongKey p3, com.galdarex.granite.platform.dto.MetadataNodeDTO p4) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      // error carries the outcome from one phase to the next. A bean failure, or a failure of
      // postInvokeTxRetry, is stored here instead of being thrown. postInvokeCleanup is the single
      // place that receives it.
      Throwable error = null;

      // retVal starts at null, so a bean call that throws before assigning leaves it null. It is
      // handed back only if cleanup completes without throwing.
      com.galdarex.granite.platform.persistence.key.LongKey retVal = null;

      // preInvoke runs once, before the loop, so every retry reuses this same InvocationWrapper
      // and no new invocation is started. The descriptor is given twice: once to preInvoke, and
      // once inside the EJBContextHandler together with the argument array.
      iw = super.preInvoke(md_eo_createNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MetadataNodeDTO, new EJBContextHandler(md_eo_createNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_dto_MetadataNodeDTO, new Object[] { p1, p2, p3, p4 }));

      // The do-while guarantees at least one bean call. Further passes happen only while
      // postInvokeTxRetry returns true.
      do
      {

         // The bean is read from iw on every pass instead of being cached before the loop. Each
         // attempt therefore uses whatever instance the wrapper holds at that moment.
         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         // The bean's current method state is saved before anything changes. The finally block can
         // then put back exactly the value the bean had when this call began.
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            // The bean was pushed on the AllowedMethodsHelper stack just before this line, and it
            // holds method state 128 only while the business call runs. The finally block first
            // restores the saved state and then pops the stack, even when the call throws. As a
            // result, the stack depth after each pass equals its depth before that pass.
            bean.__WL_setMethodState(128);
            // error is cleared before every attempt. Without this, a failure from an earlier pass
            // that was retried would still reach postInvokeCleanup after a later pass succeeded.
            error = null;
            // This call does the actual work. Any Throwable, including Errors and runtime
            // exceptions, is caught below instead of leaving the method, so the state restore, the
            // pop and the retry decision always run.
            retVal = bean.createNode(p1, p2, p3, p4
            );
         }
         catch (Throwable t)
         {
            // The failure is recorded here and not rethrown, which lets control reach
            // postInvokeTxRetry. That method receives the failure as its second argument.
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            // postInvokeTxRetry receives this pass's error, which is null on success. Its boolean
            // result alone decides whether the loop calls the bean again. It runs after the pop,
            // so the helper stack is already back at its earlier depth.
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            // If the retry decision itself throws, that throwable replaces the bean's error.
            // postInvokeCleanup then reports this later failure, not the original one.
            error = t;
            // Forcing retry to false ends the loop. Without it, a true value left over from an
            // earlier pass would run the bean again after the retry step had failed.
            retry = false;
         }

      }
      while (retry);

      try
      {
         // postInvokeCleanup runs once, after the final attempt, and receives the final error. The
         // method's outcome is whatever cleanup throws, or retVal if cleanup returns.
         super.postInvokeCleanup(iw, error);
         // The return sits inside the try, so a cleanup failure skips it and goes to the catch. A
         // value is never returned together with an exception.
         return retVal;
      }
      catch (Exception e)
      {
         // Only Exceptions are caught here; an Error thrown by postInvokeCleanup leaves the method
         // as it is. A RemoteException matches the throws clause and passes through unchanged.
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           // createNode declares PlatformException, so it is also rethrown unwrapped, and callers
           // can catch it by type.
           throw (PlatformException)e;
         } else
         {
            // Any other exception, such as a runtime exception, is outside the throws clause. It
            // is wrapped in UnexpectedException, which is a RemoteException subtype. The message
            // names the bean method and appends the full stack trace text after the inherited EOL
            // constant, and e stays attached as the cause.
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.createNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * createNewVersion creates a new version of a node
    */
   public void createNewVersion(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, boolean p3) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // The primitive p3 is boxed with new Boolean because the handler's argument array holds
      // Objects. The bean still receives the primitive in the call below.
      iw = super.preInvoke(md_eo_createNewVersion_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyb, new EJBContextHandler(md_eo_createNewVersion_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyb, new Object[] { p1, p2, new Boolean(p3) }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // createNewVersion returns void, so no retVal is kept. A retried pass calls the bean
            // again with the same p1, p2 and p3, so any effect of a failed pass is followed by a
            // second full call.
            bean.createNewVersion(p1, p2, p3
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         // With no return inside this try, a normal exit from cleanup simply falls through to the
         // end of the method, and that is the only sign of success.
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.createNewVersion():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * deleteProperty removes a property from a node
    */
   public void deleteProperty(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, java.lang.String p3) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // p3 is a String, so it goes into the handler array as it is; only primitive parameters need
      // boxing.
      iw = super.preInvoke(md_eo_deleteProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS, new EJBContextHandler(md_eo_deleteProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS, new Object[] { p1, p2, p3 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // The void form takes three arguments; apart from that, it follows the same loop,
            // state restore and exception mapping as createNode.
            bean.deleteProperty(p1, p2, p3
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.deleteProperty():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * getObjectRegistryKey returns the registry key
    */
   public com.galdarex.granite.platform.persistence.key.Key getObjectRegistryKey() throws RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // The declared type is Key rather than LongKey, matching what the bean method returns.
      com.galdarex.granite.platform.persistence.key.Key retVal = null;

      // With no arguments, the context handler receives an empty Object array, not null.
      iw = super.preInvoke(md_eo_getObjectRegistryKey, new EJBContextHandler(md_eo_getObjectRegistryKey, new Object[] {  }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // There are no arguments to forward, yet the full push, method state and retry cycle
            // still runs around this call, exactly as for the methods that change data.
            retVal = bean.getObjectRegistryKey();
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         } else
         {
            // getObjectRegistryKey declares only RemoteException, so there is no PlatformException
            // branch. Any other Exception from cleanup, a PlatformException included, ends up
            // wrapped in UnexpectedException.
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getObjectRegistryKey():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * Forwards p1 and p2 to the bean's deleteNode and returns nothing. The sequence of preInvoke,
    * retry loop and cleanup is the same as for createNode, and so is the mapping of
    * RemoteException and PlatformException.
    */
   public void deleteNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      iw = super.preInvoke(md_eo_deleteNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new EJBContextHandler(md_eo_deleteNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new Object[] { p1, p2 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // If postInvokeTxRetry asks for another pass, this delete is issued again with the
            // same two arguments, on whatever bean iw supplies at that time.
            bean.deleteNode(p1, p2
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.deleteNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * Returns the MetadataNodeDTO produced by the bean for p2. The two boolean flags are forwarded
    * in order, so swapping p3 and p4 at a call site changes what the bean is asked for without any
    * compile error.
    */
   public com.galdarex.granite.platform.dto.MetadataNodeDTO getCurrentVersion(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, boolean p3, boolean p4) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      com.galdarex.granite.platform.dto.MetadataNodeDTO retVal = null;

      // Two Boolean objects are created on every call, in the order p3 then p4, which matches the
      // bb suffix of the descriptor.
      iw = super.preInvoke(md_eo_getCurrentVersion_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeybb, new EJBContextHandler(md_eo_getCurrentVersion_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeybb, new Object[] { p1, p2, new Boolean(p3), new Boolean(p4) }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            retVal = bean.getCurrentVersion(p1, p2, p3, p4
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getCurrentVersion():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * getProperties returns the properties of a node
    */
   public java.util.Properties getProperties(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      java.util.Properties retVal = null;

      // Only p1 and p2 are passed, so the handler array has two entries, and the descriptor is the
      // one whose name ends in LongKey with no suffix letter.
      iw = super.preInvoke(md_eo_getProperties_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new EJBContextHandler(md_eo_getProperties_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new Object[] { p1, p2 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // The Properties object the bean returns is held in retVal and handed back only after
            // cleanup has returned normally.
            retVal = bean.getProperties(p1, p2
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getProperties():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * Forwards p1 and p2 to the bean method of exactly the same name and returns nothing. Cleanup
    * failures map to exceptions just as they do for deleteNode.
    */
   public void intializeVersionedNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      iw = super.preInvoke(md_eo_intializeVersionedNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new EJBContextHandler(md_eo_intializeVersionedNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey, new Object[] { p1, p2 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            bean.intializeVersionedNode(p1, p2
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.intializeVersionedNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * findNode retrieves a node data transfer object
    */
   public com.galdarex.granite.platform.dto.MetadataNodeDTO findNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, com.galdarex.granite.platform.persistence.key.LongKey p3, java.lang.String p4, boolean p5, boolean p6) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      com.galdarex.granite.platform.dto.MetadataNodeDTO retVal = null;

      // findNode takes six arguments: two LongKeys, the String p4, and two booleans that are boxed
      // for the handler. The suffix LongKeyLongKeySbb records that order.
      iw = super.preInvoke(md_eo_findNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeySbb, new EJBContextHandler(md_eo_findNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeySbb, new Object[] { p1, p2, p3, p4, new Boolean(p5), new Boolean(p6) }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // The parameters are passed in declared order. Because p2 and p3 share the type
            // LongKey, a swap at the call site would still compile.
            retVal = bean.findNode(p1, p2, p3, p4, p5, p6
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.findNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * getNode retrieves a node data transfer object
    */
   public com.galdarex.granite.platform.dto.MetadataNodeDTO getNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, com.galdarex.granite.platform.persistence.key.LongKey p3, java.lang.String p4, boolean p5, boolean p6) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      com.galdarex.granite.platform.dto.MetadataNodeDTO retVal = null;

      // The parameter list is identical to findNode's, but this method passes its own descriptor,
      // so preInvoke can tell the two methods apart.
      iw = super.preInvoke(md_eo_getNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeySbb, new EJBContextHandler(md_eo_getNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeySbb, new Object[] { p1, p2, p3, p4, new Boolean(p5), new Boolean(p6) }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            retVal = bean.getNode(p1, p2, p3, p4, p5, p6
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            // The message text reads getNode() for both overloads, so the message alone does not
            // say which overload failed.
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * importNodes imports nodes from their exported string form
    */
   public void importNodes(com.galdarex.granite.platform.session.UserSession p1, java.lang.String p2) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // The second argument is a single String passed through whole, so the descriptor suffix is
      // just S after UserSession.
      iw = super.preInvoke(md_eo_importNodes_com_galdarex_granite_platform_session_UserSessionS, new EJBContextHandler(md_eo_importNodes_com_galdarex_granite_platform_session_UserSessionS, new Object[] { p1, p2 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // A retried pass hands the same String to the bean again, so the whole import is
            // issued once more.
            bean.importNodes(p1, p2
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.importNodes():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * exportNodes exports nodes into a string form
    */
   public java.lang.String exportNodes(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, com.galdarex.granite.platform.persistence.key.LongKey p3) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      java.lang.String retVal = null;

      iw = super.preInvoke(md_eo_exportNodes_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey, new EJBContextHandler(md_eo_exportNodes_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKey, new Object[] { p1, p2, p3 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // The String built by the bean becomes retVal. It is returned only after cleanup, so
            // an exception thrown by cleanup means the caller never gets it.
            retVal = bean.exportNodes(p1, p2, p3
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.exportNodes():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * getChildNodes retrieves the child nodes of a node
    */
   public java.util.List getChildNodes(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, com.galdarex.granite.platform.persistence.key.LongKey p3, boolean p4, boolean p5) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // The declared type is the raw java.util.List. This wrapper neither inspects the list nor
      // checks the type of its elements.
      java.util.List retVal = null;

      // The booleans p4 and p5 are boxed after the two LongKeys, matching the bb at the end of the
      // descriptor name.
      iw = super.preInvoke(md_eo_getChildNodes_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeybb, new EJBContextHandler(md_eo_getChildNodes_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeycom_galdarex_granite_platform_persistence_key_LongKeybb, new Object[] { p1, p2, p3, new Boolean(p4), new Boolean(p5) }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            retVal = bean.getChildNodes(p1, p2, p3, p4, p5
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getChildNodes():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * updateNode updates a node
    */
   public void updateNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.dto.MetadataNodeDTO p2) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // This method takes the whole MetadataNodeDTO instead of a key. The same reference p2 is
      // placed in the handler array and passed to the bean.
      iw = super.preInvoke(md_eo_updateNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_MetadataNodeDTO, new EJBContextHandler(md_eo_updateNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_MetadataNodeDTO, new Object[] { p1, p2 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            bean.updateNode(p1, p2
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.updateNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * setProperties sets the properties of a node
    */
   public void setProperties(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, java.util.Properties p3) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      iw = super.preInvoke(md_eo_setProperties_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyjava_util_Properties, new EJBContextHandler(md_eo_setProperties_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyjava_util_Properties, new Object[] { p1, p2, p3 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // The Properties argument p3 is forwarded as the same reference that was placed in the
            // handler array, and nothing is returned.
            bean.setProperties(p1, p2, p3
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.setProperties():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * getNode retrieves a node data transfer object by its key
    */
   public com.galdarex.granite.platform.dto.MetadataNodeDTO getNode(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, boolean p3, boolean p4) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      // This overload has no second LongKey and no String, unlike the six-argument getNode. It
      // uses the descriptor ending in LongKeybb, and the two descriptors must not be swapped
      // between the overloads.
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      com.galdarex.granite.platform.dto.MetadataNodeDTO retVal = null;

      iw = super.preInvoke(md_eo_getNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeybb, new EJBContextHandler(md_eo_getNode_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeybb, new Object[] { p1, p2, new Boolean(p3), new Boolean(p4) }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // Overload resolution picks the bean's four-argument getNode here, because the
            // argument types are UserSession, LongKey, boolean and boolean.
            retVal = bean.getNode(p1, p2, p3, p4
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getNode():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * setProperty adds/updates one property
    */
   public void setProperty(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, java.lang.String p3, java.lang.String p4) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // The two String arguments, p3 and p4, go into the handler array in order, which matches the
      // SS suffix of the descriptor.
      iw = super.preInvoke(md_eo_setProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeySS, new EJBContextHandler(md_eo_setProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeySS, new Object[] { p1, p2, p3, p4 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            // Both Strings reach the bean unchanged. A retried pass repeats the call with the same
            // four values.
            bean.setProperty(p1, p2, p3, p4
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.setProperty():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /**
    * getProperty returns a property from a node
    */
   public java.lang.String getProperty(com.galdarex.granite.platform.session.UserSession p1, com.galdarex.granite.platform.persistence.key.LongKey p2, java.lang.String p3) throws com.galdarex.granite.platform.exceptions.PlatformException, RemoteException
   {
      InvocationWrapper iw = null;
      boolean retry = false;
      Throwable error = null;

      // retVal stays null when the bean returns null, or when its call threw before assigning.
      // Callers see it only after cleanup returns normally.
      java.lang.String retVal = null;

      iw = super.preInvoke(md_eo_getProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS, new EJBContextHandler(md_eo_getProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKeyS, new Object[] { p1, p2, p3 }));

      do
      {

         MetadataEJB_3kp8vh_Intf bean = (MetadataEJB_3kp8vh_Intf)iw.getBean();
         int oldMethodState = bean.__WL_getMethodState();
         try
         {
            /* push bean on EOImpl stack */
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);
            error = null;
            retVal = bean.getProperty(p1, p2, p3
            );
         }
         catch (Throwable t)
         {
            error = t;
         }
         finally
         {
            /* restore method state */
            bean.__WL_setMethodState(oldMethodState);
            /* pop EOImpls bean from stack */
            AllowedMethodsHelper.popBean();
         }

         try
         {
            retry = super.postInvokeTxRetry(iw, error);
         }
         catch (Throwable t)
         {
            error = t;
            retry = false;
         }

      }
      while (retry);

      try
      {
         super.postInvokeCleanup(iw, error);
         return retVal;
      }
      catch (Exception e)
      {
         if (e instanceof RemoteException)
         {
            throw(RemoteException)e;
         }
         else if (e instanceof PlatformException)
         {
           throw (PlatformException)e;
         } else
         {
            throw new UnexpectedException(
               "Unexpected exception in com.galdarex.granite.platform.ejb.MetadataBean.getProperty():" +
               EOL + StackTraceUtils.throwable2StackTrace(e),
            e);
         }
      }
   }

   /* javax.ejb.EJBObject methods */
   public void remove() throws RemoveException, RemoteException
   {
      // remove and the other EJBObject methods below skip the retry loop and the method state
      // handling entirely. Each passes its own descriptor to the superclass method of the same
      // name, which does all the work.
      super.remove(md_eo_remove);
   }
   public EJBHome getEJBHome() throws RemoteException
   {
      return super.getEJBHome(md_eo_getEJBHome);
   }
   public Handle getHandle() throws RemoteException
   {
      return super.getHandle(md_eo_getHandle);
   }
   public Object getPrimaryKey() throws RemoteException
   {
      return super.getPrimaryKey(md_eo_getPrimaryKey);
   }
   public boolean isIdentical(javax.ejb.EJBObject anotherEJBObject) throws RemoteException
   {
      // The other object is forwarded unchanged together with its descriptor; the comparison
      // itself happens in the superclass.
      return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, anotherEJBObject);
   }
   /**
    * operationsComplete takes no descriptor and simply defers to the superclass.
    */
   public void operationsComplete() {
      super.operationsComplete();
   }
}
