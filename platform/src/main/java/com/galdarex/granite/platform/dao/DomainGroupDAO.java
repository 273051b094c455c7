package com.galdarex.granite.platform.dao;

/**
 * The <code>DomainGroupDAO</code> is a generated DAO for the
 * <code>DOMAIN_GROUP</code> table.
 */
public class DomainGroupDAO extends
        com.galdarex.granite.platform.dao.generated.DomainGroupDAO {
}
