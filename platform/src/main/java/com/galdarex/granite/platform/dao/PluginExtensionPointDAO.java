package com.galdarex.granite.platform.dao;

/**
 * The <code>PluginExtensionPointDAO</code> is a generated DAO for the
 * <code>PLUGIN_EXTENSION_POINT</code> table.
 */
public class PluginExtensionPointDAO extends com.galdarex.granite.platform.dao.generated.PluginExtensionPointDAO {
}
