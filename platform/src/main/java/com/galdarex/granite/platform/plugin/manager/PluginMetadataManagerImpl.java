package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.AbstractPluginCache;

import java.util.List;

/**
 * Plugin Metadata manager implementation that reads from the
 * AbstractPluginCache and returns filtered results based on the application for
 * which the request was made.
 */
public class PluginMetadataManagerImpl implements PluginMetadataManager {

	private AbstractPluginCache pluginCache;

	/**
	 * The cache is fixed at construction; there is no setter.
	 */
	public PluginMetadataManagerImpl(AbstractPluginCache pluginCache) {
		this.pluginCache = pluginCache;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.galdarex.granite.platform.plugin.manager.PluginMetadataManager#
	 * getPluginMetadata (LongKey, java.lang.String)
	 */
	@Override
	public List<PluginMetadata> getPluginMetadata(LongKey applicationKey, String extensionPointName)
			throws PlatformException {
		// Filtering by application and extension point is left to the cache.
		return pluginCache.getEnabledPluginsForApplicationByPluginExtensionPoint(applicationKey, extensionPointName);
	}

}
