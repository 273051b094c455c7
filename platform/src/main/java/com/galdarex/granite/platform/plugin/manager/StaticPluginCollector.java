/*
 * Gathers the plugins, conditions and extension points taken from static registrations into three
 * public lists plus three name-keyed lookup maps that callers read directly. The lists are filled
 * first, and createNamedMaps then rebuilds each map from its list, so the maps match the lists
 * only as of that call.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POJO used to collect plugin related objects.
 */
public class StaticPluginCollector {

  public List<PluginRegistryDTO> plugins = new ArrayList<PluginRegistryDTO>();
  public List<PluginConditionDTO> pluginConditions = new ArrayList<PluginConditionDTO>();
  public List<PluginExtensionPointDTO> pluginExtensionPoints = new ArrayList<PluginExtensionPointDTO>();

  /**
   * These maps stay empty until createNamedMaps runs, and each entry is keyed by the DTO's
   * getName().
   */
  public Map<String, PluginRegistryDTO> pluginMap = new HashMap<String, PluginRegistryDTO>();
  public Map<String, PluginConditionDTO> pluginConditionMap = new HashMap<String, PluginConditionDTO>();
  public Map<String, PluginExtensionPointDTO> pluginExtensionPointMap = new HashMap<String, PluginExtensionPointDTO>();

  /**
   * Creates lookup maps from the lists
   */
  public void createNamedMaps() {
    // A null list leaves its existing map untouched rather than clearing it, and each field is
    // only replaced once its new map is fully built.
    if (plugins != null) {
      Map<String, PluginRegistryDTO> pluginDtoMap = new HashMap<String, PluginRegistryDTO>();
      for (PluginRegistryDTO dto : plugins) {
        // Duplicate names keep the last DTO in list order; for example, two plugins named A leave
        // the second one in the map.
        pluginDtoMap.put(dto.getName(), dto);
      }
      pluginMap = pluginDtoMap;
    }
    if (pluginConditions != null) {
      Map<String, PluginConditionDTO> conditionMap = new HashMap<String, PluginConditionDTO>();
      for (PluginConditionDTO dto : pluginConditions) {
        conditionMap.put(dto.getName(), dto);
      }
      pluginConditionMap = conditionMap;
    }
    if (pluginExtensionPoints != null) {
      Map<String, PluginExtensionPointDTO> extensionPointMap = new HashMap<String, PluginExtensionPointDTO>();
      for (PluginExtensionPointDTO dto : pluginExtensionPoints) {
        extensionPointMap.put(dto.getName(), dto);
      }
      pluginExtensionPointMap = extensionPointMap;
    }
  }
}
