package com.galdarex.granite.platform.dao;

/**
 * The <code>CachecoherencysequenceDAO</code> is a generated DAO for the
 * [CACHECOHERENCYSEQUENCE] table.
 */
public class CachecoherencysequenceDAO extends
        com.galdarex.granite.platform.dao.generated.CachecoherencysequenceDAO {
}
