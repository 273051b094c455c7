package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.CacheCoherencyDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.Keyed;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;
import com.galdarex.granite.platform.persistence.dao.QueryRestrictions;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cache coherency record table.
 *
 * Data is stored as a blob
 */
public class CacheCoherencyDAO extends DAO<CacheCoherencyDTO> implements Keyed {

    /**
     * Gets a class instance of the DTO associated with the DAO.
     * @return a class instance of the DTO associated with the DAO.
     *
     * This method may be useful when using reflection and generics.
     */
    @Override
    public Class<CacheCoherencyDTO> getDTOClass() {
        return CacheCoherencyDTO.class;
    }

    /**
     * Gets name of table associated with DTO/DAO
     * @return name of table associated with DAO, prefixed by the schema name if one is set
     */
    @Override
    public String getTableName() {
        // With a schema set, the name is qualified, for example "app.cache_coherency". Otherwise
        // it is left unqualified.
        if (getSchemaName() != null) {
            return getSchemaName() + ".cache_coherency";
        } else {
            return "cache_coherency";
        }
    }

    /**
     * Relates details specific to the entity that this DAO represents
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(
        false,
        false,
        false,
        false,
        true,
        false,
        null,
        null,
        EntityMetadata.QueryRestriction.ANY,
        null
    );

    /**
     * Gets entity metadata describing entity represented by the DAO
     * @return entity metadata describing entity represented by the DAO
     */
    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * The field metadata array
     */
    private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
    	new FieldMetadata<>(
            "ID",
            "id",
            null,
            0,
            0,
            0, // fldNo
            -1,
            -1,
            2, // jdbcType
            false, false, true, true, false, false, false, false, false, false, false, false, false, false, false,
            Long.class,
            null
    ),
    	new FieldMetadata<>(
            "cacheIdentifier",
            "cache_identifier",
            null,
            0,
            0,
            1, // fldNo
            -1,
            -1,
            12, // jdbcType
            true, false, true, false, true, false, false, false, false, true, false, true, false, false, false,
            String.class,
            null
    ),
    	new FieldMetadata<>(
            "cacheSequence",
            "cache_sequence",
            null,
            0,
            0,
            2, // fldNo
            -1,
            -1,
            2, // jdbcType
            true, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
            Long.class,
            null
    ),
    	new FieldMetadata<>(
            "data",
            "data",
            null,
            0,
            0,
            3, // fldNo
            -1,
            -1,
            2004, // jdbcType
            true, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
            Blob.class,
            null
    )};

    /**
     * Gets array of metadata which describe the identity persistent fields and
     * relationships of the entity.
     * @return array of metadata which describe the identity persistent fields and
     * relationships of the entity.
     */
    @Override
    public FieldMetadata[] getFieldMetadatas() {
        // Returns the static array itself, so any change by a caller is seen by every instance.
        return fieldMetadatas;
    }

    /**
     * Gets field metadata for nominated field.
     * @param fldNo ordinal field number of the nominated field
     * @return field metadata for nominated field.
     */
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // Field numbers past the last field (3) give null. A negative fldNo is not checked and
        // reaches the array index.
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }

    /**
     * The key metadata for key that identifies entity
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {
        CacheCoherencyDAO.fieldMetadatas[0],
    });

    /**
     * Gets key metadata for key that identifies entity
     * @return key metadata for key that identifies entity
     */
    @Override
    public KeyMetadata getKeyMetadata() {
        // The key is the id field alone, so a LongKey carrying one id value identifies a row.
        return keyMetadata;
    }

    /**
     * The map metadata array
     */
    private static final MapMetadata[] mapMetadatas = new MapMetadata[] {
    };

    /**
     * Gets map metadata for nominated field.
     * @param fldNo ordinal field number of the nominated field
     * @return map metadata for nominated field, null if none.
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) {
            return null;
        }
        int mapNo = fm.getDaoMapNo();
        // mapMetadatas is empty, so every field falls into this branch and this DAO always returns
        // null.
        if (mapNo < 0 || mapNo >= mapMetadatas.length) {
            return null;
        }
        return mapMetadatas[mapNo];
    }

    /**
     * The indexed metadata array
     */
    private static final KeyMetadata[] indexMetadata = new KeyMetadata[] {
        new KeyMetadata(new FieldMetadata[] {CacheCoherencyDAO.fieldMetadatas[1]}, true),
    };

    /**
     * Follows " where " in update. The single placeholder takes the id, the only key field.
     */
    private static final String updKeyClause = " id = ?";

    /**
     * The id comes from the cache_coherency_ID sequence and data starts as an empty blob, so this
     * statement never writes blob content. Only two values are bound: cache_identifier, then
     * cache_sequence.
     */
    private static final String insertQuery = " (id,cache_identifier,cache_sequence,data) values (cache_coherency_ID.nextval,?,?,empty_blob())";

    /**
     * Gets array of key metadata which which define index combinations which
     * initially allow access to the data.
     * @return array of key metadata which which define index combinations
     * which initially allow access to the data.
     */
    @Override
    public KeyMetadata[] getIndexMetadata() {
        // The one index is on cache_identifier alone.
        return indexMetadata;
    }

    /**
     * Inserts the nominated DTO into persistent storage
     *
     * @param ds dataSource
     * @param dto DTO to be inserted
     * @return unique key associated with the inserted DTO
     * @throws SQLException
     */
    @Override
    public Key insert(DsReference ds, CacheCoherencyDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ");
        sb.append(getTableName());
        sb.append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // Reads the id just generated by the insert. Oracle's currval is per session and fails
        // until nextval has run in that session, so this only works if ds.getConnection() returns
        // the same session the insert used.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select cache_coherency_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writes the generated id back into field 0 (the key field), so after insert the DTO
        // carries the same id as the returned key.
        dto.getField(0).set(id);
        return key;
    }

    /**
     * Updates the nominated DTO in persistent storage
     *
     * @param ds dataSource
     * @param key key
     * @param dto
     *            DTO to be updated
     * @throws IncompleteKeyException
     * @throws SQLException
     * @throws NotUpdatedException
     */
    @Override
    public void update(DsReference ds, Key key, CacheCoherencyDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate returns false, no statement runs and no NotUpdatedException is thrown,
        // so the call quietly does nothing.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ");
            sb.append(updKeyClause);
            // Zero rows changed means no row has this id; the update is reported as a failure
            // rather than ignored.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * Gets data from persistent storage identified by the supplied key.
     *
     * @param ds dataSource
     * @param key
     *            key identifying DTO to be fetched.
     * @return  specific  instance of <CacheCoherencyDTO> identified by key.
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    @Override
    public CacheCoherencyDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        // With no fetch control given, every field is fetched.
        return get(ds, key, FetchSet.FetchAll);
    }

    @Override
    public CacheCoherencyDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        // Converts the caller's FetchSpec into this DAO's FetchSet before the keyed lookup.
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    /**
     * Gets data from persistent storage identified by the supplied key.
     *
     * @param ds dataSource
     * @param key
     *            key identifying DTO to be fetched.
     * @param fetchSet the fetchSet description
     * @return  specific instance of <CacheCoherencyDTO> identified by key.
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    @Override
    public CacheCoherencyDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // When QueryHelper can build no keyed query for this fetch set, the lookup returns null,
        // the same as when no row matches.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        // The key values are bound in keyMetadata order, which here means the id only.
        CacheCoherencyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), CacheCoherencyDTO.class, this);
        return rslt;
    }

    /**
     * Gets data from persistent storage identified by the supplied key
     * satisfying a tuple lock.
     *
     * @param ds dataSource
     * @param key
     *            key identifying DTO to be fetched.
     * @return a specific instance of <CacheCoherencyDTO> identified by key.
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    public CacheCoherencyDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    /**
     * Gets data from persistent storage identified by the supplied key subject
     * to a fetch control and satisfying a tuple lock.
     *
     * @param ds dataSource
     * @param key
     *            key identifying DTO to be fetched.
     * @param fetchControl controls the fetch
     * @return  specific instance of <CacheCoherencyDTO> identified by key.
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    public CacheCoherencyDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    /**
     * Gets data from persistent storage identified by the supplied key subject
     * to a fetch control and satisfying a tuple lock.
     *
     * @param ds dataSource
     * @param key
     *            key identifying DTO to be fetched.
     * @param fetchSet describes the fetchSet
     * @return specific instance of <CacheCoherencyDTO> identified by key, null if none.
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    public CacheCoherencyDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // Same as get, except that the query comes from getKeyedUpdateQuery. A null query again
        // yields null.
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        CacheCoherencyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), CacheCoherencyDTO.class, this);
        return rslt;
    }

    /**
     * Gets list of data from persistent storage based on values found in
     * nominated attributes of the supplied instance.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @return list of data from persistent storage based on values found in
     *         nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    @Override
    public ArrayList<CacheCoherencyDTO> get(DsReference ds, CacheCoherencyDTO dto) throws SQLException, QueryRestrictionException {
            return get(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Gets list of data from persistent storage based on values found in
     * nominated attributes of the supplied instance.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @param fetchControl controls the fetch
     * @return list of data from persistent storage based on values found in
     *         nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    @Override
    public ArrayList<CacheCoherencyDTO> get(DsReference ds, CacheCoherencyDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    /**
     * Gets list of data from persistent storage based on values found in
     * nominated attributes of the supplied instance.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @param fetchSet describes the fetchSet
     * @return list of data from persistent storage based on values found in
     *         nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    @Override
    public ArrayList<CacheCoherencyDTO> get(DsReference ds, CacheCoherencyDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return get(ds, dto, null, fetchSet);
    }

    /**
     * Gets list of data from persistent storage based on values found in
     * nominated attributes of the supplied instance, subject to any anciliary
     * query restrictions. The fetch list defines the group of attributes to be
     * fetched.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @param restrictions describes any anciliary query restrictions
     * @param fetchSet describes the fetchSet
     * @return list of data from persistent storage based on values found in
     *         nominated attributes of the supplied instance, and subject to any
     *         anciliary query restrictions.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    @Override
    public ArrayList<CacheCoherencyDTO> get(DsReference ds, CacheCoherencyDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // No query means no rows. A new empty list is returned without touching the
        // database.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return new ArrayList<CacheCoherencyDTO>();
        }
        // Query parameters are built from the exemplar's field values. ds.getQueryLimit() is
        // passed on, as in query().
        ArrayList<CacheCoherencyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), CacheCoherencyDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Gets count of data from persistent storage based on values found in
     * nominated attributes of the supplied instance.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @return  count of data from persistent storage based on values
     * found in nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    @Override
    public Long count(DsReference ds, CacheCoherencyDTO dto) throws SQLException, QueryRestrictionException {
        return count(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Gets count of data from persistent storage based on values found in
     * nominated attributes of the supplied instance.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @param fetchControl controls the fetch
     * @return  count of data from persistent storage based on values
     * found in nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    public Long count(DsReference ds, CacheCoherencyDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    /**
     * Gets count of data from persistent storage based on values found in
     * nominated attributes of the supplied instance.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @param fetchSet describes the fetchSet
     * @return  count of data from persistent storage based on values
     * found in nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    public Long count(DsReference ds, CacheCoherencyDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }

    /**
     * Gets count of data from persistent storage based on values found in
     * nominated attributes of the supplied instance subject to any ancillary restrictions.
     *
     * @param ds dataSource
     * @param dto exemplar describing the query
     * @param restrictions controls the query set
     * @param fetchSet describes the fetchSet
     * @return  count of data from persistent storage based on values
     * found in nominated attributes of the supplied instance.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    public Long count(DsReference ds, CacheCoherencyDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            // Returns null, not 0, when no count query can be built. Callers must handle null.
            return null;
        }
        // The count query binds the same exemplar parameters as the matching list query.
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * Execute the supplied complex query
     *
     * @param ds dataSource
     * @param query the definition of the query
     * @param parameters parameters of the query
     * @return the resulting list, empty if none.
     * @throws SQLException
     */
    public List<CacheCoherencyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        // Defaults to FetchSpec.PRIMARY, unlike the other get overloads, which default to
        // FetchSet.FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<CacheCoherencyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        List<CacheCoherencyDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder is turned into a new empty list, so callers never
        // receive null.
        return rslts != null ? rslts : new ArrayList<CacheCoherencyDTO>();
    }

    /**
     * Gets list of data from persistent storage based on the supplied sql statement.
     *
     * @param ds dataSource
     * @param sql preformed sql
     * @param parameters parameter values in sql
     * @return list of data from persistent storage based on the supplied sql statement.
     * @throws SQLException
     */
    @Override
    public ArrayList<CacheCoherencyDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        // A null sql returns a new empty list and never reaches JDBC.
        if (sql == null) {
            return new ArrayList<CacheCoherencyDTO>();
        }
        ArrayList<CacheCoherencyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, CacheCoherencyDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Gets list of data from persistent storage based on the supplied sql statement.
     *
     * @param ds dataSource
     * @param sql preformed sql
     * @param parameters parameters values in sql
     * @return list of data from persistent storage based on the supplied sql statement.
     * @throws SQLException
     */
    public ArrayList<CacheCoherencyDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        // A null sql returns a new empty list, the same as the three-argument query.
        if (sql == null) {
            return new ArrayList<CacheCoherencyDTO>();
        }
        ArrayList<CacheCoherencyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, CacheCoherencyDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Deletes the data from persistent storage identified by the supplied key.
     *
     * @param ds dataSource
     * @param key key indetifying the entity
     * @throws IncompleteKeyException if the key is incomplete
     * @throws SQLException if deletion fails
     */
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // A null or partial key is rejected before any SQL runs. A complete key that matches no
        // row deletes nothing and raises no error, because the row count is not checked.
        if (key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }

    /**
     * Loads a single entity instance from the contents of the supplied resultSet.
     * The resultSet needs to have a columnName to columnNumber map
     * @param dto instance to be loaded
     * @param rs resultset to load from.
     */
    @Override
    public void fillDTOInstance(CacheCoherencyDTO dto, ResultSet rs) {
        // Columns are looked up by name, so the result set may hold any subset of columns in any
        // order. A column number of 0 means the column is absent, and that field is left
        // unchanged.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        try {
            int columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
            if (columnNumber != 0) {
                // getLong returns 0 for SQL NULL. wasNull is needed to load null rather than 0.
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    // SQL NULL is stored as null, kept apart from a real value.
                    dto.getField(0).load(null);
                } else {
                    dto.getField(0).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "cache_identifier");
            if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(1).load(null);
                } else {
                    dto.getField(1).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "cache_sequence");
            if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(2).load(null);
                } else {
                    dto.getField(2).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "data");
            if (columnNumber != 0) {
                // getBlob already returns null for SQL NULL, so no wasNull check is needed here.
                Blob val = rs.getBlob(columnNumber);
	            dto.getField(3).load(val);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Runs only after every column has been read without error.
        dto.cleanAll();
    }
}
