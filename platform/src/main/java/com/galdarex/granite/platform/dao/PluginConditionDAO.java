package com.galdarex.granite.platform.dao;

/**
 * The <code>PluginConditionDAO</code> is a generated DAO for the
 * <code>PLUGIN_CONDITION</code> table.
 */
public class PluginConditionDAO extends
        com.galdarex.granite.platform.dao.generated.PluginConditionDAO {
}
