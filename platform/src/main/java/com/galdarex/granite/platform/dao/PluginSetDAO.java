/*
 * Empty subclass of the generated PluginSetDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class PluginSetDAO extends com.galdarex.granite.platform.dao.generated.PluginSetDAO {
}
