package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.naming.Context;

/**
 *	PluginHelper
 *
 *
 */
public class PluginHelper {

	private final static LoggerFactory.Logger log = LoggerFactory.getLogger(PluginHelper.class.getName());

	/**
	 * Created lazily on first call; getInstance is synchronized so two threads cannot each create
	 * one. instantiatePlugin is static and does not use this instance.
	 */
	private static PluginHelper instance = null;

	private PluginHelper() {
	}

	public synchronized static PluginHelper getInstance() {
		if (instance == null) {
			instance = new PluginHelper();
		}
		return instance;
	}

	/**
	 * Instantiate a plugin from the values in the supplied PluginRegistryDTO.
	 * Plugins can be one of either EJB or Java.  An EJB plugin will be identified
	 * 	by a ClassType of "E" in the DTO; any other ClassType is treated as Java.
	 * @param aPlugin
	 * @return Object. either the instance created by the EJB home or an instance of a Java class; null if creation failed
	 */
	public static Object instantiatePlugin(PluginRegistryDTO aPlugin) {

		Object plugin = null;

		// Only an exact "E" takes the EJB path. A null class type or any other value, "J"
		// included, is loaded as a Java class. Calling equals on the constant keeps a null class
		// type from throwing.
		if (PluginTypes.CLASS_TYPE_EJB.equals(aPlugin.getClassType())) {
			// This is an EJB plugin
			try {
				EJBLocator theLocator = null;
				String anURL = aPlugin.getEjbUrl();
				// A non-empty EJB URL gets its own locator, built with this JVM's initial context
				// factory property. A null or empty URL uses the shared locator.
				if ((anURL != null) && (anURL.length() > 0)) {
					String factoryInitial = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
					theLocator = new EJBLocator(factoryInitial, anURL);
				}
				else {
					theLocator = EJBLocator.getLocator();				}
				EJBHome rawHome = theLocator.doCachedLookup(aPlugin.getClassName());
				try {
					if (rawHome instanceof ApplicationPluginHome) {
						ApplicationPluginHome pluginHome = (ApplicationPluginHome)rawHome;
						plugin = pluginHome.create();
					} else {
						// A home that is not an ApplicationPluginHome must expose a public
						// no-argument create(). A null parameter array means no arguments.
						Class[] no_args = null;
						Method createPlugin = rawHome.getClass().getMethod("create", no_args);
						plugin = createPlugin.invoke(rawHome, no_args);
					}
				}
				catch (Exception ex2) {
					// After any create failure, the cached home for this class name is dropped and
					// create is retried once on a freshly looked-up home. A second failure reaches
					// the outer catch.
					EJBLocator.invalidate(aPlugin.getClassName());
					rawHome = theLocator.doCachedLookup(aPlugin.getClassName());
					if (rawHome instanceof ApplicationPluginHome) {
						ApplicationPluginHome pluginHome = (ApplicationPluginHome)rawHome;
						plugin = pluginHome.create();
					} else {
						Class[] no_args = null;
						Method createPlugin = rawHome.getClass().getMethod("create", no_args);
						plugin = createPlugin.invoke(rawHome, no_args);
					}
				}
			}
			catch (Exception ex) {
				// Failures are only logged at debug level, so the caller sees nothing but a null
				// return.
				log.debug("PluginHelper.loadPlugin: can't create EJB plugin " + aPlugin.getClassName(), ex);
			}
		}
		else {
			// This is a simple java class
			try {
				// getConstructor finds only public constructors, so a Java plugin needs a public
				// no-argument constructor.
				Class<?> plugin_class = Class.forName(aPlugin.getClassName());
				Class<?>[] no_args = null;
				Constructor<?> constructor = plugin_class.getConstructor(no_args);
				Object[] no_object_args = null;
				plugin = constructor.newInstance(no_object_args);
			}
			catch (Exception ex) {
				StringBuilder buf = new StringBuilder();
				buf.append("PluginHelper.loadPlugin: can't create Java plugin ");
				buf.append(aPlugin.getClassName());
				log.debug(buf.toString(), ex);
			}
		}

		return plugin;
	}
}
