package com.galdarex.granite.platform.dao;

/**
 * The <code>PluginParamMapDAO</code> is a generated DAO for the
 * <code>PLUGIN_PARAM_MAP</code> table.
 */
public class PluginParamMapDAO extends com.galdarex.granite.platform.dao.generated.PluginParamMapDAO {
}
