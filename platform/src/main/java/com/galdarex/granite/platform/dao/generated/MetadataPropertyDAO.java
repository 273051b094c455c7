/*
 * Maps rows of the metadata_property table (id, name, value, and an owner number that refers to
 * rows handled by MetadataNodeDAO) to and from MetadataPropertyDTO objects. Static metadata arrays
 * describe the four columns, the single-column id key and an empty map list, and the shared DAO
 * helpers build SQL from them. Reads and counts funnel through overload chains that turn a
 * FetchSpec into a FetchSet before QueryHelper builds the statement and JDBCUtils runs it. Inserts
 * take the id from the metadata_property_ID sequence and must read it back on the same connection
 * straight afterwards. fillDTOInstance copies each result-set column that is present into the DTO
 * field with the matching index.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dao.MetadataNodeDAO;
import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data access object for MetadataProperty
 */
public class MetadataPropertyDAO extends
        DAO<com.galdarex.granite.platform.dto.MetadataPropertyDTO> implements Keyed {
    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getDTOClass()
     */
    @Override
    public Class<MetadataPropertyDTO> getDTOClass() {
        return MetadataPropertyDTO.class;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getTableName()
     */
    @Override
    public String getTableName() {
        // A schema name qualifies the table, so a schema "app" gives "app.metadata_property"; with
        // no schema name the bare table name is sent in the SQL.
        if (getSchemaName() != null) {
            return getSchemaName() + ".metadata_property";
        } else {
            return "metadata_property";
        }
    }

    /**
     * EntityMetadata for MetadataProperty
     */
    private static final EntityMetadata entityMetadata =
            new EntityMetadata(false, false,
            false, false,
            true, false, null,
            null, EntityMetadata.QueryRestriction.ANY,
            null);

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getEntityMetadata()
     */
    @Override
    public EntityMetadata getEntityMetadata() {
        // The same static EntityMetadata object is returned by every instance of this DAO.
        return entityMetadata;
    }

    /**
     * FieldMetadata for MetadataProperty
     */
    private static final FieldMetadata[] fieldMetadatas =
            {
                    new FieldMetadata<Long>("ID", /* fieldName */
                    "id", /* columnName */
                    null,
                    0,
                    0,
                    0, /* fieldNo */
                    -1,
                    -1,
                    Types.NUMERIC, /* sqlTypeId */
                    false,
                    false,
                    true,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    Long.class, /* fieldClassType */
                    null /* fieldClassDAO */),
                    new FieldMetadata<String>("name", /* fieldName */
                    "name", /* columnName */
                    null,
                    0,
                    0,
                    1, /* fieldNo */
                    -1,
                    -1,
                    Types.VARCHAR, /* sqlTypeId */
                    true,
                    false,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    true,
                    false,
                    false,
                    false,
                    String.class, /* fieldClassType */
                    null /* fieldClassDAO */),
                    new FieldMetadata<String>("value", /* fieldName */
                    "value", /* columnName */
                    null,
                    0,
                    0,
                    2, /* fieldNo */
                    -1,
                    -1,
                    Types.VARCHAR, /* sqlTypeId */
                    true,
                    false,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    true,
                    false,
                    false,
                    false,
                    String.class, /* fieldClassType */
                    null /* fieldClassDAO */),
                    new FieldMetadata<LongKey>("owner", /* fieldName */
                    "owner", /* columnName */
                    null,
                    0,
                    0,
                    3, /* fieldNo */
                    -1,
                    -1,
                    Types.NUMERIC, /* sqlTypeId */
                    false,
                    false,
                    true,
                    false,
                    true,
                    false,
                    true,
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false,
                    LongKey.class, /* fieldClassType */
                    MetadataNodeDAO.class /* fieldClassDAO */)

            };

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getFieldMetadatas()
     */
    @Override
    public FieldMetadata[] getFieldMetadatas() {
        // Returns the static array itself rather than a copy, so its order (0 id, 1 name, 2 value,
        // 3 owner) is the field numbering that fillDTOInstance and getField calls rely on.
        return fieldMetadatas;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getFieldMetadata(int)
     */
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // A number at or past the end of the array, such as 4 for this four-field entity, yields
        // null instead of an exception.
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }

    /**
     * KeyMetadata for MetadataProperty
     */
    private static final KeyMetadata keyMetadata =
            new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getKeyMetadata()
     */
    @Override
    public KeyMetadata getKeyMetadata() {
        // The key holds only the id field, taken from fieldMetadatas[0]; that initializer works
        // because static fields initialize in textual order and fieldMetadatas is declared above
        // it.
        return keyMetadata;
    }

    /**
     * MapMetadata for MetadataProperty
     */
    private static final MapMetadata[] mapMetadatas = {};

    /**
     * SQL fragment selecting the row by key in updates
     */
    private static final String updKeyClause = " id = ?";

    /**
     * SQL fragment with the columns and values for inserts
     */
    private static final String insertQuery =
            " (id,name,value,owner) values (metadata_property_ID.nextval,?,?,?)";

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getMapMetadata(int)
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        // mapMetadatas is empty, so every mapNo is either negative or at least its length of 0,
        // and this method returns null for every field number.
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (null == fm) {
            return null;
        }
        int mapNo = fm.getDaoMapNo();
        if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) {
            return null;
        }
        return mapMetadatas[mapNo];
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#insert(DsReference,T dto)
     */
    @Override
    public Key insert(DsReference ds, MetadataPropertyDTO dto) throws SQLException {
        // Builds "insert into <table> (id,name,value,owner) values
        // (metadata_property_ID.nextval,?,?,?)"; the id comes from the sequence, so only name,
        // value and owner are bound from the DTO in insert mode.
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(this.getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));

        // currval returns the value that the preceding nextval produced in this session, so this
        // read must use the same connection and follow the insert before any other nextval on that
        // sequence.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
            "select metadata_property_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writes the generated id into field 0 so the caller's DTO carries the same key that is
        // returned.
        dto.getField(0).set(id);
        return key;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#update(DsReference,Key,
     *      T dto)
     */
    @Override
    public void update(DsReference ds, Key key, MetadataPropertyDTO dto)
            throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate reports false, no statement is run and the method returns without an
        // exception.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            // The key's values are bound for the " id = ?" clause; zero affected rows, for example
            // a key that names no existing row, raises NotUpdatedException.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils
                    .getUpdateParameters(this, dto, key, ds, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,Key)
     */
    @Override
    public MetadataPropertyDTO get(DsReference ds, Key key) throws SQLException,
            IncompleteKeyException {
        // Key lookups pass through FetchSpec, then FetchSet; FetchAll is the default when no fetch
        // control is given.
        return get(ds, key, FetchSet.FetchAll);
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,Key,
     *      FetchSpec)
     */
    @Override
    public MetadataPropertyDTO get(DsReference ds, Key key, FetchSpec fetchControl)
            throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,Key,
     *      FetchSet)
     */
    @Override
    public MetadataPropertyDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
            IncompleteKeyException {
        // A null query from QueryHelper makes this return null rather than run anything.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if (null == query) {
            return null;
        }
        // The key's values are bound as parameters in key-metadata order, and at most one DTO is
        // returned.
        MetadataPropertyDTO rslt =
                JDBCUtils.doSingleQuery(ds.getConnection(), query,
                    DaoUtils.getKeyAsParameters(getKeyMetadata(), key), MetadataPropertyDTO.class,
                    this);
        return rslt;
    }

    /**
     * Get with update locking
     * 
     * This returns a DTO locked for update
     * 
     * @see #get
     */
    public MetadataPropertyDTO getForUpdate(DsReference ds, Key key) throws SQLException,
            IncompleteKeyException {
        // Follows the same overload chain as get; only the FetchSet overload differs, by building
        // its query with getKeyedUpdateQuery.
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    /**
     * Get with update locking
     * 
     * This returns a DTO locked for update
     * 
     * @see #get
     */
    public MetadataPropertyDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
            throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    /**
     * Get with update locking
     * 
     * This returns a DTO locked for update
     * 
     * @see #get
     */
    public MetadataPropertyDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException {
        // This is the only step that differs from the plain keyed get; binding and result handling
        // are the same.
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (null == query) {
            return null;
        }
        MetadataPropertyDTO rslt =
                JDBCUtils.doSingleQuery(ds.getConnection(), query,
                    DaoUtils.getKeyAsParameters(getKeyMetadata(), key), MetadataPropertyDTO.class,
                    this);
        return rslt;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,T dto)
     */
    @Override
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto)
            throws SQLException, QueryRestrictionException {
        // Query by example: the DTO's fields supply the criteria, with FetchAll as the default
        // fetch set.
        return get(ds, dto, FetchSet.FetchAll);
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,T dto,
     *      FetchSpec)
     */
    @Override
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto,
            FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,T dto,
     *      FetchSet)
     */
    @Override
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto,
            FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // Passes null restrictions, so only the DTO's criteria and the fetch set shape the query.
        return get(ds, dto, null, fetchSet);
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(DsReference,T dto,
     *      QueryRestrictions, FetchSet)
     */
    @Override
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto,
            QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException,
            QueryRestrictionException {
        // Both the query text and the bound parameters are derived from the same dto, the latter
        // through getFieldsAsParameters in query mode.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (null == query) {
            // A null query gives a new empty list.
            return new ArrayList<MetadataPropertyDTO>();
        }
        // The data source's query limit is passed along with the SQL, the parameters and this DAO.
        ArrayList<MetadataPropertyDTO> rslts =
                JDBCUtils.doQuery(ds.getConnection(), query,
                    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
                    MetadataPropertyDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#count(DsReference, T dto)
     */
    @Override
    public Long count(DsReference ds, MetadataPropertyDTO dto) throws SQLException,
            QueryRestrictionException {
        // Counting follows the same FetchSpec to FetchSet chain as the list reads, ending with
        // null restrictions.
        return count(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Counts the rows matching the DTO, using the given fetch specification.
     */
    public Long count(DsReference ds, MetadataPropertyDTO dto, FetchSpec fetchControl)
            throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    /**
     * Counts the rows matching the DTO, using the given fetch set.
     */
    public Long count(DsReference ds, MetadataPropertyDTO dto, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }

    /**
     * Counts the rows matching the DTO and the restrictions, using the given fetch set.
     */
    public Long count(DsReference ds, MetadataPropertyDTO dto, QueryRestrictions restrictions,
            FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // Unlike the list get, a null query here returns a null count rather than zero, so callers
        // must allow for null.
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (null == query) {
            return null;
        }
        // The count statement is bound with the DTO's query-mode parameters, the same way as the
        // list query.
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * Runs a complex query with the primary fetch specification.
     */
    public List<MetadataPropertyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
            throws SQLException {
        // Defaults to FetchSpec.PRIMARY, whereas the keyed and example-based reads default to
        // FetchSet.FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    /**
     * Runs a complex query with the given fetch specification.
     */
    public List<MetadataPropertyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,
            FetchSpec fetchControl) throws SQLException {
        // The FetchSet is derived from fetchControl before ComplexQueryBuilder runs the query with
        // the caller's parameters.
        List<MetadataPropertyDTO> rslts =
                ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet
                        .getFetchSet(this, fetchControl));
        // A complex query never returns null to the caller; an absent result becomes a new
        // empty list.
        return rslts != null ? rslts : new ArrayList<MetadataPropertyDTO>();
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#query(DsReference,
     *      String, Object[])
     */
    @Override
    public ArrayList<MetadataPropertyDTO> query(DsReference ds, String sql, Object[] parameters)
            throws SQLException {
        // A null SQL string returns a new empty list without touching the connection.
        if (null == sql) {
            return new ArrayList<MetadataPropertyDTO>();
        }
        ArrayList<MetadataPropertyDTO> rslts =
                JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                    MetadataPropertyDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Runs the given SQL; the fetch specification is not used.
     */
    public ArrayList<MetadataPropertyDTO> query(DsReference ds, String sql, Object[] parameters,
            FetchSpec fetchControl) throws SQLException {
        if (null == sql) {
            return new ArrayList<MetadataPropertyDTO>();
        }
        // Runs the same call as the three-argument query, so results match whatever fetchControl
        // is passed.
        ArrayList<MetadataPropertyDTO> rslts =
                JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                    MetadataPropertyDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#delete(DsReference,
     *      Key)
     */
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // A null key and a key whose parts are not all set both raise IncompleteKeyException
        // before any SQL is run.
        if (null == key || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }
        // The row count is not checked, so deleting a key with no matching row completes without
        // an exception.
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils
                .getKeyAsParameters(getKeyMetadata(), key));
    }

    /**
     * Fills the DTO from the current row only for columns that the result set actually contains,
     * so a query selecting a subset of columns leaves the other fields untouched.
     */
    @Override
    public void fillDTOInstance(MetadataPropertyDTO dto, ResultSet rs) {
        int columnNumber;
        // The name-to-column map is built once per call; a result of 0 from mapColNameToId means
        // the column is absent, since JDBC column numbers start at 1.
        final HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
	        if (0 != columnNumber) {
	            // getLong returns 0 for SQL NULL, so wasNull decides between loading null and the
	            // number; a NULL id loads null, not 0.
	            long val = rs.getLong(columnNumber);
	            if (rs.wasNull()) {
	                dto.getField(0).load(null);
	            } else {
	                dto.getField(0).load(val);
	            }
	        }
	        columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
	        if (0 != columnNumber) {
	            // wasNull is checked here as well, so a NULL column loads null into the field.
	            String val = rs.getString(columnNumber);
	            if (rs.wasNull()) {
	                dto.getField(1).load(null);
	            } else {
	                dto.getField(1).load(val);
	            }
	        }
	        columnNumber = JDBCUtils.mapColNameToId(columnMap, "value");
	        if (0 != columnNumber) {
	            String val = rs.getString(columnNumber);
	            if (rs.wasNull()) {
	                dto.getField(2).load(null);
	            } else {
	                dto.getField(2).load(val);
	            }
	        }
	        columnNumber = JDBCUtils.mapColNameToId(columnMap, "owner");
	        if (0 != columnNumber) {
	            // The owner column holds a number that is loaded as a LongKey to match the field's
	            // LongKey type; a stored 42 becomes new LongKey(42L), and NULL loads null.
	            long val = rs.getLong(columnNumber);
	            if (rs.wasNull()) {
	                dto.getField(3).load(null);
	            } else {
	                dto.getField(3).load(new LongKey(Long.valueOf(val)));
	            }
	        }
		} catch (Exception e) {
			// The method declares no checked exceptions, so any failure while reading,
			// SQLException included, is rethrown wrapped in a RuntimeException and cleanAll is not
			// reached.
			throw new RuntimeException(e);
		}
        // Called once after loading, once every column above was read.
        dto.cleanAll();
    }

}
