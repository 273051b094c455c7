package com.galdarex.granite.platform.dao;

/**
 * The <code>DynamicAssociationsDAO</code> is a generated DAO for the
 * <code>dynamic_associations</code> table.
 */
public class DynamicAssociationsDAO extends
        com.galdarex.granite.platform.dao.generated.DynamicAssociationsDAO {
}
