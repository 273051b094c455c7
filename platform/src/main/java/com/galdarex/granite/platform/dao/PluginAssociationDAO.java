package com.galdarex.granite.platform.dao;

/**
 * The <code>PluginAssociationDAO</code> is a generated DAO for the
 * <code>PLUGIN_ASSOCIATION</code> table.
 */
public class PluginAssociationDAO extends
        com.galdarex.granite.platform.dao.generated.PluginAssociationDAO {
}
