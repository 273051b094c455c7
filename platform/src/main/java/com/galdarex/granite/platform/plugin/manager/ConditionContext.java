package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Class used for passing needed data to a {@link ConditionProcessor}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConditionContext implements Serializable {

	private Object[] pluginMethodArgs;

	private PluginRegistryDTO pluginRegistryDTO;
	private String pluginMethodBeingCalled;

	/**
	 * Leaves all fields null; JAXB fills them through the fields (there are no setters).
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
