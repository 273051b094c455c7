/*
 * Finds plugins in a PluginManager by building an extension-point name and asking the manager for
 * an instance of the requested type. Service-operation lookups build the name from the service's
 * GraniteService annotation prefix, its simple class name, the capitalized operation and a suffix.
 * The validation and notification lookups take a bundle id and service name directly, and the
 * combined-validation lookup uses a fixed wildcard name. Every lookup returns null when the
 * manager is null, and callers treat null as no plugin.
 */
package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.service.GraniteServiceUtil;
import com.galdarex.granite.sdk.validation.plugin.EndStateAllCombinedValidationPlugin;
import com.galdarex.granite.sdk.validation.plugin.EndStateValidationPlugin;
import com.galdarex.granite.sdk.validation.plugin.NotificationPlugin;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginProvider {

	private static final Logger logger = LoggerFactory.getLogger(PluginProvider.class);

	/**
	 * The constructor accepts null, which turns every lookup into a null result.
	 */
	private final PluginManager pluginManager;

	public PluginProvider(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}

	/** returns extension point string in format: <model name>:<service name>_<operation name>_<suffix> */
	private String getExtensionPoint(Class<?> serviceClass, String operationName, String suffix)
			throws GraniteException {
		String serviceName = serviceClass.getSimpleName();
		String capitalizedOperationName = StringUtils.capitalize(operationName);
		GraniteService annotation = GraniteServiceUtil.getGraniteServiceAnnotation(serviceClass);
		String prefix = annotation.shortServiceModelName();
		// With prefix "om", OrderService, operation "create" and suffix "preCreate", this gives
		// "om:OrderService_Create_preCreate".
		return prefix + ":" + serviceName + '_' + capitalizedOperationName + '_' + suffix;
	}

	/**
	 * returns plugin associated with the specified pluginClass, service, and operation
	 * pluginClass is the class object of the plugin such as ObjectCreatePlugin.class
	 * returns null if the specified operation isn't configured with plugin support
	 * returns null if plugin support is not configured for any operation
	 */
	public <T> T getPlugin(Class<?> serviceClass, String operationName, Class<T> pluginClass,
			String extensionPointSuffix)
			throws GraniteException {
		if (pluginManager == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getPlugin:  plugin manager is null; just return null");
			}
			return null;
		}
		T plugin = null;
		// The name is built before pluginClass is checked, so a GraniteException from the
		// annotation lookup propagates even when pluginClass is null.
		String extensionPoint = getExtensionPoint(serviceClass, operationName, extensionPointSuffix);
		// A null pluginClass skips retrieval and yields null.
		if (pluginClass != null) {
			logger.debug("Retrieving plugin [extension_point={}, plugin_class={}]",
					extensionPoint, pluginClass.getName());
			plugin = pluginManager.retrieve(extensionPoint, pluginClass);
		}
		if (logger.isDebugEnabled()) {
			// Guarded so getClass is called only on a non-null plugin.
			String className = plugin == null ? "null" : plugin.getClass().getSimpleName();
			logger.debug("returning plugin " + className);
		}
		return plugin;
	}

	/**
	 * returns the end-state validation plugin registered at <shortBundleId>:<serviceName>_endStateValidation
	 */
	public EndStateValidationPlugin getValidationPlugin(String shortBundleId, String serviceName) {
		if (pluginManager == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getPlugin:  plugin manager is null; just return null");
			}
			return null;
		}
		// With bundle id "om" and service "OrderService", this gives
		// "om:OrderService_endStateValidation".
		String extensionPointName = new StringBuilder().append(shortBundleId).append(":").append(serviceName)
				.append('_').append("endStateValidation").toString();
		return pluginManager.retrieve(extensionPointName,
				EndStateValidationPlugin.class);
	}

	/**
	 * returns the notification plugin registered at <shortBundleId>:<serviceName>_eventNotification
	 */
	public NotificationPlugin getNotificationPlugin(String shortBundleId, String serviceName) {
		if (pluginManager == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getPlugin:  plugin manager is null; just return null");
			}
			return null;
		}
		// Same naming as the validation lookup, with the suffix "eventNotification".
		String extensionPointName = new StringBuilder().append(shortBundleId).append(":").append(serviceName)
				.append('_').append("eventNotification").toString();
		return pluginManager.retrieve(extensionPointName,
				NotificationPlugin.class);
	}

	/**
	 * A single global lookup that takes no bundle id or service name.
	 */
	public EndStateAllCombinedValidationPlugin getAllCombinedValidationPlugin() {
		if (pluginManager == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getPlugin:  plugin manager is null; just return null");
			}
			return null;
		}
		// Evaluates to "*:*_endStateAllCombinedValidation", a wildcard name shared by all
		// services.
		String extensionPointName = "*:*" + '_' + "endStateAllCombinedValidation";
		return pluginManager.retrieve(extensionPointName,
				EndStateAllCombinedValidationPlugin.class);
	}
}
