package com.galdarex.granite.platform.dao;

/**
 * The <code>ElementDAO</code> is a generated DAO for the
 * <code>ELEMENT</code> table.
 */
public class ElementDAO extends
        com.galdarex.granite.platform.dao.generated.ElementDAO {
}
