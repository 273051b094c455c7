/*
 * Routes each remote Configuration call to a bean instance held by an InvocationWrapper,
 * bracketing it with the superclass's preInvoke, postInvokeTxRetry and postInvokeCleanup. Every
 * business method follows the same path: it pairs its static MethodDescriptor with the call
 * arguments in an EJBContextHandler, obtains the wrapper, then calls the bean in a loop that
 * repeats while postInvokeTxRetry returns true. Around each bean call the bean is pushed onto
 * AllowedMethodsHelper and its method state is swapped, and both are undone in a finally block. A
 * failure travels in a local Throwable to postInvokeCleanup, and whatever escapes is narrowed to
 * RemoteException, PlatformException or UnexpectedException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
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
 * Container-generated remote object for the configuration bean. Each call is
 * delegated to a pooled bean instance and repeated while the container asks
 * for a transaction retry.
 */
public final class ConfigurationEJB_6fyr4v_EOImpl extends StatelessEJBObject
	implements Configuration, PlatformConstants, EJBObject
{
	/**
	 * One descriptor per remote business method, named after the method and its parameter types.
	 * Each method reads its own field at call time, so the two getProperty overloads are told
	 * apart only by which descriptor they read.
	 */
	public static MethodDescriptor md_eo_getProperty_com_galdarex_granite_platform_session_UserSessionS;
	public static MethodDescriptor md_eo_deleteProperty_com_galdarex_granite_platform_session_UserSessionS;
	public static MethodDescriptor md_eo_updateProperties_com_galdarex_granite_platform_session_UserSessionAcom_galdarex_granite_platform_dto_ConfigurationDTO;
	public static MethodDescriptor md_eo_getPropertiesForApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	public static MethodDescriptor md_eo_getProperties_com_galdarex_granite_platform_session_UserSessionS;
	public static MethodDescriptor md_eo_firePropertiesChanged_com_galdarex_granite_platform_session_UserSession;
	public static MethodDescriptor md_eo_updateProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ConfigurationDTO;
	public static MethodDescriptor md_eo_getProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_generated_ConfigurationDTOKey;
	public static MethodDescriptor md_eo_addProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ConfigurationDTO;
	/**
	 * Descriptors for the EJBObject housekeeping calls. The methods at the end of the class hand
	 * them to their superclass counterparts unchanged.
	 */
	public static MethodDescriptor md_eo_remove;
	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static MethodDescriptor md_ejbRemove_O;
	public static MethodDescriptor md_eo_getEJBHome;
	public static MethodDescriptor md_eo_getHandle;
	public static MethodDescriptor md_eo_getPrimaryKey;
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	/**
	 * Looks up a property value by name through the bean and returns the value the bean produced
	 * on its last attempt. The flow here is repeated almost verbatim in every business method
	 * below, so a change to it usually has to be made in all of them.
	 */
	public String getProperty(UserSession session, String name)
		throws RemoteException, PlatformException
	{
		// Stays null if every attempt failed, but a failure means postInvokeCleanup throws, so in
		// practice null is only returned when the bean itself returned null.
		String result = null;
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_getProperty_com_galdarex_granite_platform_session_UserSessionS;
		// The argument array pairs with the descriptor so the container sees the actual call
		// parameters. Its order must match the parameter order of the descriptor's signature.
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, name
		});
		// Runs once per call, outside the retry loop, so every attempt shares one wrapper and its
		// invocation context.
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		// Body of one attempt. A do-while guarantees at least one bean call before
		// postInvokeTxRetry is consulted.
		do {
			retry = false;
			// The bean is read from the wrapper on every pass rather than cached before the loop,
			// so a retry uses whatever bean the wrapper holds at that moment.
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			// Saved so the finally block can put back exactly the state the bean had before this
			// call, whatever state it was in.
			int oldState = bean.__WL_getMethodState();

			try {
				// Pushing before the state change and popping after the restore keeps the helper's
				// stack balanced even when the bean throws.
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				// Reset on each pass so a failure from an earlier attempt is not reported after a
				// later attempt succeeds.
				failure = null;
				result = bean.getProperty(session, name);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				// Receives the failure, or null on success, and its boolean alone decides whether
				// the loop calls the bean again.
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				// If the retry decision itself throws, that exception replaces the bean's failure
				// and the loop stops, so cleanup sees only the newer error.
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			// Cleanup gets the final failure, or null. The return sits inside the try, so when
			// cleanup throws, the result is discarded and an exception propagates instead.
			super.postInvokeCleanup(wrapper, failure);
			return result;
		} catch (Exception e) {
			// Only Exception is caught here, so an Error thrown by cleanup passes through
			// unwrapped. The two declared checked types are rethrown as they are.
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				// Any other exception, such as an unchecked one, becomes an UnexpectedException
				// whose message names the bean method and embeds the full stack trace after a line
				// separator, with the original kept as the cause.
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.getProperty():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Deletes a named property through the bean. It follows the getProperty flow, but since
	 * nothing is returned, the method completes normally when cleanup does not throw.
	 */
	public void deleteProperty(UserSession session, String name)
		throws RemoteException, PlatformException
	{
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_deleteProperty_com_galdarex_granite_platform_session_UserSessionS;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, name
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				bean.deleteProperty(session, name);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.deleteProperty():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Passes the whole ConfigurationDTO array to the bean in one call. The array reference itself
	 * goes into the context handler and to the bean, and a retry hands that same array reference
	 * to the bean again.
	 */
	public void updateProperties(UserSession session, ConfigurationDTO[] properties)
		throws RemoteException, PlatformException
	{
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_updateProperties_com_galdarex_granite_platform_session_UserSessionAcom_galdarex_granite_platform_dto_ConfigurationDTO;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, properties
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				bean.updateProperties(session, properties);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.updateProperties():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Fetches the properties for one application key through the bean. The null result holder is
	 * cast to the array type, and as in getProperty, the array returned is from the last attempt
	 * only.
	 */
	public ConfigurationDTO[] getPropertiesForApplication(UserSession session, LongKey applicationKey)
		throws RemoteException, PlatformException
	{
		// Holds the array from the most recent bean call and is overwritten on every retry.
		ConfigurationDTO[] result = (ConfigurationDTO[])null;
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_getPropertiesForApplication_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, applicationKey
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				result = bean.getPropertiesForApplication(session, applicationKey);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
			return result;
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.getPropertiesForApplication():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Returns the properties matching a name as an array. It uses the same descriptor naming
	 * pattern as the String overload of getProperty but its own descriptor field.
	 */
	public ConfigurationDTO[] getProperties(UserSession session, String name)
		throws RemoteException, PlatformException
	{
		ConfigurationDTO[] result = (ConfigurationDTO[])null;
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_getProperties_com_galdarex_granite_platform_session_UserSessionS;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, name
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				result = bean.getProperties(session, name);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
			return result;
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.getProperties():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * The only business method with a single argument: the context handler array holds just the
	 * session, and the bean call is otherwise wrapped exactly like the others.
	 */
	public void firePropertiesChanged(UserSession session)
		throws RemoteException, PlatformException
	{
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_firePropertiesChanged_com_galdarex_granite_platform_session_UserSession;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				bean.firePropertiesChanged(session);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.firePropertiesChanged():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Updates one property through the bean. The only differences from addProperty are the
	 * descriptor read and the bean method called.
	 */
	public void updateProperty(UserSession session, ConfigurationDTO property)
		throws RemoteException, PlatformException
	{
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_updateProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ConfigurationDTO;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, property
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				bean.updateProperty(session, property);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.updateProperty():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Overload that looks up a full ConfigurationDTO by key rather than a value by name. It reads
	 * a separate descriptor, but its UnexpectedException message text is identical to the String
	 * overload's, so that message alone does not show which overload failed.
	 */
	public ConfigurationDTO getProperty(UserSession session, ConfigurationDTOKey key)
		throws RemoteException, PlatformException
	{
		ConfigurationDTO result = null;
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_getProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_generated_ConfigurationDTOKey;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, key
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				result = bean.getProperty(session, key);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
			return result;
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				// Same wrapping as the other methods; the message names
				// ConfigurationBean.getProperty without the parameter types.
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.getProperty():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * Adds one property through the bean, with the same pre-invoke, retry loop, state restore and
	 * cleanup sequence as every other business method.
	 */
	public void addProperty(UserSession session, ConfigurationDTO property)
		throws RemoteException, PlatformException
	{
		Throwable failure = null;
		MethodDescriptor descriptor = md_eo_addProperty_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_ConfigurationDTO;
		EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] {
			session, property
		});
		InvocationWrapper wrapper = super.preInvoke(descriptor, contextHandler);

		boolean retry;
		do {
			retry = false;
			ConfigurationEJB_6fyr4v_Intf bean = (ConfigurationEJB_6fyr4v_Intf)wrapper.getBean();
			int oldState = bean.__WL_getMethodState();

			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				failure = null;
				bean.addProperty(session, property);
			} catch (Throwable t) {
				failure = t;
			} finally {
				bean.__WL_setMethodState(oldState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(wrapper, failure);
			} catch (Throwable t) {
				failure = t;
				retry = false;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(wrapper, failure);
		} catch (Exception e) {
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			} else if(e instanceof PlatformException) {
				throw (PlatformException)e;
			} else {
				throw new UnexpectedException(new StringBuilder("Unexpected exception in com.galdarex.granite.platform.ejb.ConfigurationBean.addProperty():").append(EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
			}
		}
	}

	/**
	 * The EJBObject methods from here on pass their descriptor straight to the superclass. They
	 * have no retry loop or exception narrowing of their own.
	 */
	public void remove()
		throws RemoveException, RemoteException
	{
		super.remove(md_eo_remove);
	}

	public EJBHome getEJBHome()
		throws RemoteException
	{
		return super.getEJBHome(md_eo_getEJBHome);
	}

	public Handle getHandle()
		throws RemoteException
	{
		return super.getHandle(md_eo_getHandle);
	}

	public Object getPrimaryKey()
		throws RemoteException
	{
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	/**
	 * The descriptor goes first and the other object second, matching the superclass method's
	 * parameter order.
	 */
	public boolean isIdentical(javax.ejb.EJBObject other)
		throws RemoteException
	{
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
	}

	/**
	 * Delegates without a descriptor, unlike the other housekeeping methods.
	 */
	public void operationsComplete()
	{
		super.operationsComplete();
	}
}
