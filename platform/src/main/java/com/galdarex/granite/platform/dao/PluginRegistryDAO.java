/*
 * Empty subclass of the generated PluginRegistryDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class PluginRegistryDAO extends com.galdarex.granite.platform.dao.generated.PluginRegistryDAO {
}
