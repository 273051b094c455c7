package com.galdarex.granite.platform.dao;

/**
 * The <code>PluginParametersDAO</code> is a generated DAO for the
 * <code>PLUGIN_PARAMETERS</code> table.
 */
public class PluginParametersDAO extends
        com.galdarex.granite.platform.dao.generated.PluginParametersDAO {
}
