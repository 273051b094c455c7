package com.galdarex.granite.platform.plugin.handlers;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PluginMgrMsg;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PluginConditionHandler
 * 
 * InvocationHandler handles method invocation calls to a plugin object. This
 * handler iterates all condition instances for the given plugin extension
 * point class. Method invocation is performed for each condition instance.
 * 
 * @param <T>
 *            The plugin extension point class
 */
public class PluginConditionHandler<T> extends BaseHandler implements
		InvocationHandler {

	private Logger logger = LoggerFactory
			.getLogger(PluginConditionHandler.class);
	private List<T> conditionInstances;

	public PluginConditionHandler(List<T> conditionInstances) {
		if (conditionInstances != null) {
			this.conditionInstances = conditionInstances;
		}
	}

	/**
	 * invoke
	 * 
	 * Triggered by all method calls to the underlying plugin class All methods
	 * are from the plugin extension point interface.
	 * 
	 * invoke iterates all implementation objects of the plugin extension point
	 * interface and performs the method call. All method calls are logged
	 * before and after the call is made.
	 * 
	 * 
	 * @param proxy
	 *            java.lang.Object
	 * @param method
	 *            java.lang.reflect.Method
	 * @param args
	 *            java.lang.Object[]
	 * @return java.lang.Object
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		logger.debug("begin PluginConditionHandler.invoke");
		try {
			Object returnObject = null;
			// Conditions run in list order, each with the same args. The first condition to return
			// Boolean false stops the loop and its false is returned. Results that are not Boolean
			// never stop the loop. If every condition passes, or the list is empty, Boolean true
			// is returned whatever the method's declared type.
			if (this.conditionInstances == null) {
				return true;
			}
			for (T condition : this.conditionInstances) {
				String conditionClassName = getPluginClassNameFromElapsedTimeInvocationHandler(condition);
				logger.debug("before call to {}.{} ", conditionClassName,
						method.getName());
				try {
					// this is where we make the actual call.
					returnObject = method.invoke(condition, args);
				} catch (Throwable e) {
					// PlatformRuntimeException cannot have invocationException
					// listed
					// as the cause.
					// So, if there is a root cause, use it, otherwise just use
					// the
					// invocation exception.
					Throwable rootCause = getFirstNonIvocationException(e);
					if (rootCause == null) {
						rootCause = e;
					}
					// The unwrapped cause is used so the condition's own exception, not the
					// reflection wrapper, is attached. The exception is marked not UI presentable.
					PlatformRuntimeException runtimeException = new PlatformRuntimeException(
							PluginMgrMsg.INVOKE_ERROR_ON_CONDITION(
									method.getName(), conditionClassName),
							rootCause instanceof Exception ? (Exception) rootCause
									: new Exception(rootCause));
					runtimeException.setUiPresentable(false);

					// log error
					logger.error(
							"Exception encountered while attempting to invoke method, {}, from plugin condition {}.",
							new Object[] { method.getName(),
									conditionClassName, rootCause });

					throw runtimeException;
				} finally {
					logger.debug(
							"after call to {}.{} with return value of",
							new Object[] { conditionClassName,
									method.getName(), returnObject });
				}
				// if returnObj is false, we return immediately to interrupt
				// processing.
				if ((returnObject instanceof Boolean)
						&& !(Boolean) returnObject) {
					return returnObject;
				}
			}
			// no condition returned false
			return true;
		} finally {
			logger.debug("end PluginConditionHandler.invoke");
		}
	}

	/**
	 * Follows getCause() through any depth of InvocationTargetException nesting. A wrapper with no
	 * cause is returned as is.
	 */
	private Throwable getFirstNonIvocationException(Throwable throwable) {
		if (throwable instanceof InvocationTargetException
				&& throwable.getCause() != null) {
			return getFirstNonIvocationException(throwable.getCause());
		}

		return throwable;
	}
}
