/*
 * Empty subclass of the generated DatabaseRegistryDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class DatabaseRegistryDAO extends com.galdarex.granite.platform.dao.generated.DatabaseRegistryDAO {
}
