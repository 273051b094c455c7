package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;

import java.io.Serializable;

/**
 * Class used for passing needed data to a {@link ConditionProcessor}.
 */
public class ConditionContext implements Serializable {

	private Object[] pluginMethodArgs;

	private PluginRegistryDTO pluginRegistryDTO;
	private String pluginMethodBeingCalled;

	/**
	 * Leaves all fields null, and no setters exist to fill them.
	 */
	public ConditionContext() {
	};

	/**
	 * Stores the argument array by reference, so changes made through getPluginMethodArgs are seen
	 * by every holder.
	 */
	public ConditionContext(PluginRegistryDTO pluginRegistryDTO,
			String pluginMethodBeingCalled, Object[] pluginMethodArgs) {
		this.pluginMethodArgs = pluginMethodArgs;
		this.pluginRegistryDTO = pluginRegistryDTO;
		this.pluginMethodBeingCalled = pluginMethodBeingCalled;
	}


	public Object[] getPluginMethodArgs() {
		return pluginMethodArgs;
	}


	public PluginRegistryDTO getPluginRegistryDTO() {
		return pluginRegistryDTO;
	}

	public String getPluginMethodBeingCalled() {
		return pluginMethodBeingCalled;
	}
}
