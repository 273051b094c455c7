package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.cacheing.DurableCache;

public class PluginManagerAssembler {

	/**
	 * Builds a fresh manager on each call. The condition processor, configuration and application
	 * id are left unset.
	 */
	public static PluginManager assemblePluginManagerForServerUse() {
		PluginManager pluginManager = new PluginManagerImpl();

		pluginManager.setPluginInstanceCache(new DurableCache());

		pluginManager.setPluginInstantiator(new PluginInstantiatorImpl());
		pluginManager.setParameterProcessor(new ParameterProcessorImpl());
		pluginManager.setMetadataManager(new PluginMetadataManagerImpl(
				new PluginMetadataCache()));
		return pluginManager;

	}
}
