/*
 * Creates a plugin instance of the requested interface from a registry DTO, with an optional
 * SpringInjectionHelper supplied by setter.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.plugin.manager.spring.SpringInjectionHelper;

public interface PluginInstantiator {

    public <T> T instantiate(IAbstractPluginRegistryDTO dto, Class<T> pluginInterface);

    public void setSpringInjectionHelper(SpringInjectionHelper springInjectionHelper);

}
