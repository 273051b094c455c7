package com.galdarex.granite.platform.plugin;

/**
 * <p>This class is a set of constants that define the possible types of plugin implementations within the application.</p>
 *
 */
public class PluginClass {
	
	/**
	 * This identifies authorization plugins.
	 */
	public static final long AUTHORIZATION_PLUGIN = 1;
	
	/**
	 * This identifies password plugins.
	 */	
	public static final long PASSWORD_PLUGIN = 2;
}
