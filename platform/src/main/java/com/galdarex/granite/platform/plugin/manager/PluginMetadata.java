package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;

import java.util.List;

/**
 * The plug specific meta data that we will ultimately return from the
 * PluginMetadataCache and use in the PluginManager to create the plugin
 * instance
 */
public class PluginMetadata {

	/**
	 * Source of both the plugin instance and its stored metadata; a null value yields a null
	 * plugin instance.
	 */
	private PluginRegistryDTO pluginRegistryDTO;
	/**
	 * Null or empty means no condition proxy is built for the plugin.
	 */
	private List<PluginConditionDTO> conditions;

	private List<PluginParametersDTO> associationParameters;

	public PluginRegistryDTO getPluginRegistryDTO() {
		return pluginRegistryDTO;
	}

	public void setPluginRegistryDTO(PluginRegistryDTO pluginRegistryDTO) {
		this.pluginRegistryDTO = pluginRegistryDTO;
	}

	public List<PluginConditionDTO> getConditions() {
		return conditions;
	}

	public void setConditions(List<PluginConditionDTO> conditions) {
		this.conditions = conditions;
	}

	public List<PluginParametersDTO> getAssociationParameters() {
		return associationParameters;
	}

	public void setAssociationParameters(List<PluginParametersDTO> associationParameters) {
		this.associationParameters = associationParameters;
	}
}
