/*
 * Hands out numbers from the CACHECOHERENCYSEQUENCE database sequence through one shared instance.
 * getNext advances the sequence on each call, while getCurrent reads currval, which the database
 * answers only after getNext has run on the same session.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.SequencerDAO;

import java.io.Serializable;
import java.sql.SQLException;

public class CachecoherencysequenceDAO extends SequencerDAO implements Serializable {

    private static final CachecoherencysequenceDAO ourInstance = new CachecoherencysequenceDAO();
    private static final String nextQuery = "select CACHECOHERENCYSEQUENCE.nextval from dual";
    private static final String currentQuery = "select CACHECOHERENCYSEQUENCE.currval from dual";

    /**
     * Protected, so outside this package and subclasses the instance comes from getInstance.
     */
    protected CachecoherencysequenceDAO() {
    }

    public static CachecoherencysequenceDAO getInstance() {
        return ourInstance;
    }

    @Override
    public Long getNext(DsReference ds) throws SQLException {
        // A null parameter array, as the query has no placeholders.
        return JDBCUtils.doLongSingleQuery(ds.getConnection(), nextQuery, null);
    }

    @Override
    public Long getCurrent(DsReference ds) throws SQLException {
        return JDBCUtils.doLongSingleQuery(ds.getConnection(), currentQuery, null);
    }
}
