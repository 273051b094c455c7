package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.ejb.EJBHome;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginHelper {

	private static final Logger log = 
		LoggerFactory.getLogger(PluginHelper.class.getName());
	
	/**
	 * Created lazily; getInstance is synchronized so only one instance is ever made.
	 */
	private static PluginHelper instance = null;
	/**
	 * Private constructor to prevent users from creating an instance
	 * of this class. Use getInstance() instead.
	 */
	private PluginHelper() {
	}
	
	/**
	 * Obtain the singleton instance of the PluginHelper.
	 * 
	 * @return PluginHelper
	 */
	public static synchronized PluginHelper getInstance() {
		if (instance == null) {
			instance = new PluginHelper();
		}
		return instance;
	}

	/**
	 * Create an instance of the plugin as specified by the plugin data. This 
	 * method executes the appropriate mechanism to instantiate the plugin,
	 * be it by loading it from an EJB or from a Java implementation class.
	 * 
	 * @param pluginData Plugin meta data
	 * @return Plugin instance implementing the plugin's contract
	 */
	public static Object instantiatePlugin(
		IAbstractPluginRegistryDTO pluginData
	) {
		// Stays null when any creation step fails; failures are logged only at debug level, so
		// callers must check for null.
		Object plugin = null;
		
		// Only EJB goes through a JNDI lookup. Every other type, including SCRIPT and
		// SERVICE_TRANSFORMER, is loaded as a Java class.
		if (PluginTypes.EJB == pluginData.getClassType()) {
			// A plugin may be provided by an EJB, so look up the plugin's
			// home interface and execute the create method.
			//
			try {
				// If a ProviderURL is set, use a locator for that context
				// with the configured initial context factory; otherwise
				// use the default locator.
				String providerURL = pluginData.getEjbUrl();

				EJBLocator locator = null;
				if (providerURL != null && providerURL.length() > 0) {
					// A remote URL uses the JVM's java.naming.factory.initial property as its
					// context factory.
					String contextFactory = System.getProperty("java.naming.factory.initial");
					locator = new EJBLocator(contextFactory, providerURL);
				} else {
					locator = EJBLocator.getLocator();
				}

				EJBHome rawHome = locator.doCachedLookup(
					pluginData.getClassName(), 
					EJBHome.class
				);
				try {
					if (rawHome instanceof ApplicationPluginHome) {
						ApplicationPluginHome home = (ApplicationPluginHome)rawHome;
						plugin = home.create();
					} else {
						// Homes that don't implement ApplicationPluginHome must expose a public
						// no-argument create, which is called reflectively.
						Method method = rawHome.getClass().getMethod("create");
						plugin = method.invoke(rawHome);
					}
				} catch (Exception e) {
					// Invoking the create() method failed: try 
					// removing the cached EJBHome and try once 
					// again
					// 
					EJBLocator.invalidate(pluginData.getClassName());
					rawHome = locator.doCachedLookup(
						pluginData.getClassName(), 
						EJBHome.class
					);

					// The retry calls create on a freshly looked-up home; a second failure
					// reaches the outer catch and leaves the plugin null.
					if (rawHome instanceof ApplicationPluginHome) {
						ApplicationPluginHome home = (ApplicationPluginHome)rawHome;
						plugin = home.create();
					} else {
						Method method = rawHome.getClass().getMethod("create");
						plugin = method.invoke(rawHome);
					}
				}
			} catch (Exception e) {
				log.debug(
					"PluginHelper.loadPlugin: can't create EJB plugin {}", 
					pluginData.getClassName(),
					e
				);
			}
		} else {
			// Plugin provided as Java implementation class, so construct 
			// an instance of this class directly and return it.
			// 
			try {
				Class pluginClass = Class.forName(pluginData.getClassName());
				// The class needs a public no-argument constructor.
				Constructor cs = pluginClass.getConstructor((Class[])null);
				plugin = cs.newInstance((Object[])null);
			} catch (Exception e) {
				StringBuilder buf = new StringBuilder("PluginHelper.loadPlugin: can't create Java plugin ");
				buf.append(pluginData.getClassName());
				log.debug(buf.toString(), e);
			}
		}
		
		return plugin;
	}

}
