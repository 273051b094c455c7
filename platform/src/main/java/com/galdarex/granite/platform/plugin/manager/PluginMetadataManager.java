package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.util.List;

/**
 * PluginManagerImpl calls this on each instance cache miss and builds one plugin per returned
 * entry.
 */
public interface PluginMetadataManager {

	/**
	 * Retrieve plugin meta data by extension point for an application
	 *
	 * @param applicationKey
	 *            key of the application
	 * @param extensionPointName
	 *            name of the extension point
	 *
	 * @return the plugin metadata registered for the extension point
	 * @throws PlatformException
	 */
	List<PluginMetadata> getPluginMetadata(LongKey applicationKey, String extensionPointName)
			throws PlatformException;

}
