package com.galdarex.granite.platform.dao;

/**
 * The <code>AbstractPluginRegistryDAO</code> is a generated DAO for the plugin
 * registry objects DTO.
 */
public class AbstractPluginRegistryDAO extends
        com.galdarex.granite.platform.dao.generated.AbstractPluginRegistryDAO {
}
