/*
 * Empty subclass of the generated ConfigurationDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class ConfigurationDAO extends com.galdarex.granite.platform.dao.generated.ConfigurationDAO {
}
