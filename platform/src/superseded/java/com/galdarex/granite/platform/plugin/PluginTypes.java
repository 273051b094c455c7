package com.galdarex.granite.platform.plugin;

public class PluginTypes {

	// The following constants represent the allowed types of plugin classes.
	public static final String CLASS_TYPE_JAVA = "J";
	/**
	 * PluginHelper tests only for this value; every other value loads as Java.
	 */
	public static final String CLASS_TYPE_EJB = "E";
	
}
