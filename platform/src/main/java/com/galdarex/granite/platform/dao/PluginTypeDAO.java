/*
 * Empty subclass of the generated PluginTypeDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class PluginTypeDAO extends com.galdarex.granite.platform.dao.generated.PluginTypeDAO {
}
