/*
 * Contract for retrieving a named plugin as a given interface, with setters for what retrieval
 * draws on: metadata, parameter processing, instantiation, an instance cache, a condition
 * processor, configuration and the application id.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.persistence.key.LongKey;

public interface PluginManager {

    /**
     * Configuration keys for plugin monitoring; defaultParentGroup and defaultEnabled are the
     * matching fallback values.
     */
    public static final String monitoringEnabledPropertyName = "platform.plugin.monitoring.enabled";
    public static final String parentGroupPropertyName = "platform.plugin.monitoring.parentGroup";

    public static final String defaultParentGroup = "Platform Plugins";

    public static final boolean defaultEnabled = false;

    public <T, H> T retrieve(String pluginName, Class<T> pluginInterface);

    public void setMetadataManager(PluginMetadataManager metadataManager);

    public void setParameterProcessor(ParameterProcessor parameterProcessor);

    public void setPluginInstantiator(PluginInstantiator pluginInstantiator);

    /**
     * The application id can be set as a fixed LongKey here or as a Supplier yielding a Long
     * through setApplicationIdSupplier.
     */
    public void setApplicationId(LongKey applicationId);

    public void setPluginInstanceCache(DurableCache pluginInstanceCache);

    public void setConditionProcessor(ConditionProcessor conditionProcessor);

    public void setConfigurationProperties(ConfigurationProperties configurationProperties);

    public void setApplicationIdSupplier(Supplier<Long> applicationIdSupplier);

}
