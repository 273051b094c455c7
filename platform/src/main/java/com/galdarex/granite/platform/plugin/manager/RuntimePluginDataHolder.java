package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.plugin.NonCacheablePlugin;

/**
 * Holds the data used in the plugin handler, in a pre-instantiated state. This
 * is useful because if the metadata exists in code - a single instantiation
 * needs to happen. Non-cacheable plugins are instead copied at runtime through
 * the pluginManager (this is transparent to the consumer)
 *
 * @param <T>
 * @param <H>
 */
public class RuntimePluginDataHolder<T, H> {

	/**
	 * May be null when the instantiator returned nothing; deepCopy then keeps the null.
	 */
	private T pluginInstance;
	private PluginRegistryDTO pluginMetadata;
	/**
	 * A single proxy combining all of the plugin's conditions, or null when it has none or no
	 * condition processor was set.
	 */
	private H conditionInstance;

	public PluginRegistryDTO getPluginMetadata() {
		return pluginMetadata;
	}

	public void setPluginMetadata(PluginRegistryDTO pluginMetadata) {
		this.pluginMetadata = pluginMetadata;
	}

	public H getCondition() {
		return conditionInstance;
	}

	public void setCondition(H condition) {
		this.conditionInstance = condition;
	}

	public T getPluginInstance() {
		return pluginInstance;
	}

	public void setPluginInstance(T pluginInstance) {
		this.pluginInstance = pluginInstance;
	}

	// Copies the holder; a non-cacheable plugin instance is replaced by its
	// own deep copy, everything else is shared.
	public RuntimePluginDataHolder<T, H> deepCopy() {
		RuntimePluginDataHolder<T, H> holder = new RuntimePluginDataHolder<>();
		holder.setPluginMetadata(pluginMetadata);
		holder.setCondition(conditionInstance);

		if (pluginInstance != null && pluginInstance instanceof NonCacheablePlugin) {
			holder.setPluginInstance((T) ((NonCacheablePlugin) pluginInstance).deepCopy());
		} else
			holder.setPluginInstance(pluginInstance);

		return holder;
	}

}
