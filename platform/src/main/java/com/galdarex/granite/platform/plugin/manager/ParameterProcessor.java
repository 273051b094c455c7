package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.dto.PluginParametersDTO;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Injects registry parameters into plugin instances. A value beginning with "$" is read as a
 * configuration key, and the raw value is kept if that key has no value.
 */
public interface ParameterProcessor {
    /**
     * Returns the pluginInstance after having the
     * {@link PluginParametersDTO} objects injected in to it.
     * <p>
     * If the Plugin implements the {@link SetAllParametersAsMap} interface,
     * all parameters are passed to it as a single map instead of through
     * matching setter methods.
     * 
     * @param pluginParameters the parameters to inject
     * @param pluginInstance the plugin receiving the parameters
     * @return the pluginInstance
     */
    public <T> T mergeParametersIntoPlugin(List<PluginParametersDTO> pluginParameters, T pluginInstance);

    /**
     * Set the Configuration Properties used to resolve parameter values that start with "$".
     * 
     * @param configuration the configuration properties
     */
    @Inject
    @Named("core.applicationProperties")
    public void setConfiguration(ConfigurationProperties configuration);

}
