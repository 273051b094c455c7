/*
 * Resolves a plugin's class name for log messages, looking through a dynamic proxy whose handler
 * is an ElapsedTimeInvocationHandler to the object it wraps, read from that handler's "target"
 * field.
 */
package com.galdarex.granite.platform.plugin.handlers;

import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeInvocationHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseHandler {
	private Logger logger = LoggerFactory.getLogger(BaseHandler.class);

	protected String getPluginClassNameFromElapsedTimeInvocationHandler(
			Object plugin) {
		String className = "";
		if (plugin instanceof Proxy) {
			try {
				InvocationHandler invocationHandler = Proxy
						.getInvocationHandler(plugin);
				if (invocationHandler instanceof ElapsedTimeInvocationHandler) {
					// If the field is absent or holds null, the exception is caught and logged and
					// "" is returned.
					Field f = ((ElapsedTimeInvocationHandler) invocationHandler)
							.getClass().getDeclaredField("target");
					f.setAccessible(true); // required if field is not normally
											// accessible
					className = f.get(invocationHandler).getClass()
							.getCanonicalName();
				} else {
					className = plugin.getClass().getCanonicalName();
				}
			} catch (Exception e) {
				logger.error(
						"Attempting to get the target object from the ElapsedTimeInvocationHandler and encountered an error",
						e);
			}
		} else {
			// Plugin must be non-null here, since getClass is called without a catch.
			className = plugin.getClass().getCanonicalName();
		}
		return className;
	}
}
