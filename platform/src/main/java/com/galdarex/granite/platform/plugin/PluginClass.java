package com.galdarex.granite.platform.plugin;

/**
 * Class for all the Constants used in Plugin.
 *
 */
public class PluginClass {
	/**
	 * Numeric plugin identifiers. The NON-NLS markers keep these names out of string
	 * externalization.
	 */
	public static final long AUTHORIZATION_PLUGIN = 1L;
	public static final long PASSWORD_PLUGIN = 2L;

	public static final String AUTHENTICATION_EXTENSION_POINT_NAME = "Authentication"; //$NON-NLS-1$

	// Standard plugin implementations
	public static final String PASSWORD_PLUGIN_NAME = "Password"; //$NON-NLS-1$

}
