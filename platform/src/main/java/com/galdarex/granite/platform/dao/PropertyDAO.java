package com.galdarex.granite.platform.dao;

/**
 * The {@code PropertyDAO} is a generated DAO for the {@code PROPERTY} table.
 */
public class PropertyDAO extends
        com.galdarex.granite.platform.dao.generated.PropertyDAO {
}
