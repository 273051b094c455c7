package com.galdarex.granite.platform.plugin;

/**
 * A plugin interface that declares that a plugin should not be cached.
 * Implementors provide a method for creating a deep copy of the plugin.
 */
public interface NonCacheablePlugin {
	/**
	 * Return a deep copy of the object implementing this plugin interface.
	 * @return Deep copy.
	 */
	Object deepCopy();
}
