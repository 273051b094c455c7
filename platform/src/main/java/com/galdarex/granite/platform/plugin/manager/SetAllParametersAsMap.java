package com.galdarex.granite.platform.plugin.manager;

import java.util.Map;

/**
 * This plugin supports parameters to be set directly as a map of
 * parameters.
 */
public interface SetAllParametersAsMap {

	/**
	 * Pass the parameters to the plugin as a Map<String, String>.
	 *
	 * @param parameters
	 *            Map of key, value pair for the plugin
	 */
	void setParameters(Map<String, String> parameters);

}
