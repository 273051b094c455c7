package com.galdarex.granite.platform.dao;

/**
 * The <code>EdgePropertyDAO</code> is a generated DAO for the
 * <code>EDGE_PROPERTIES</code> table.
 */
public class EdgePropertyDAO extends
        com.galdarex.granite.platform.dao.generated.EdgePropertyDAO {
}
