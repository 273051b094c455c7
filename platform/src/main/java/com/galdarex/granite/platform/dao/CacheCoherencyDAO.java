package com.galdarex.granite.platform.dao;

/**
 * The <code>CacheCoherencyDAO</code> is a generated DAO for the
 * cache coherency table.
 */
public class CacheCoherencyDAO extends
        com.galdarex.granite.platform.dao.generated.CacheCoherencyDAO {
}
