package com.galdarex.granite.platform.dao;

/**
 * The {@code EdgeDAO} is a generated DAO for the {@code EDGE} table.
 */
public class EdgeDAO extends
        com.galdarex.granite.platform.dao.generated.EdgeDAO {

}
