/*
 * Maps rows of the PLUGIN_SET table to PluginSetDTO objects and back, driven by static metadata
 * arrays that describe four columns, a key made of SET_ID alone, and no map fields. insert takes
 * the key from the PLUGIN_SET_ID sequence and writes it back into the DTO; update and delete work
 * by key. Reads come by key, by an example DTO, by a ComplexQuery or by raw SQL, and each overload
 * turns its FetchSpec into a FetchSet before reaching the method that runs the query. The JDBC
 * helpers are handed this DAO and PluginSetDTO.class to build result objects, and list reads then
 * call loadSubordinates on each row, which does nothing for this entity.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PluginSetDTO;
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
import com.galdarex.granite.platform.persistence.dao.SubordinateContainer;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginSetDAO extends DAO<PluginSetDTO> implements Keyed, SubordinateContainer<PluginSetDTO> {

    public Class<PluginSetDTO> getDTOClass() {
        return PluginSetDTO.class;
    }

    public String getTableName() {
        // With schema name "APP" this yields "APP.PLUGIN_SET"; with no schema the bare table name
        // is used, so every SQL string built here depends on this prefix.
        return getSchemaName() != null ? getSchemaName() + ".PLUGIN_SET" : "PLUGIN_SET";
    }

    private static final EntityMetadata entityMetadata = new EntityMetadata(
            false,
            false,
            false,
            true,
            false,
            null,
            null,
            EntityMetadata.QueryRestriction.ANY);

    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * Entry order is the field number: index n here is dto.getField(n) in fillDTOInstance, and
     * entries 1 to 3 match the order of the three placeholders in insertQuery. The two id columns
     * carry PluginTypeDAO and ApplicationRegistryDAO as their last argument.
     */
    private static final FieldMetadata[] fieldMetadatas =
    {
    new FieldMetadata("setId", "SET_ID", null, 0, 0, 0, -1, 2, false, false, true, true, false, false, false, false, false, false, false, false, Long.class, null),
    new FieldMetadata("pluginTypeId", "PLUGIN_TYPE_ID", null, 0, 0, 1, -1, 2, true, false, true, false, true, false, true, false, false, false, false, true, Long.class, com.galdarex.granite.platform.dao.PluginTypeDAO.class),
    new FieldMetadata("applicationId", "APPLICATION_ID", null, 0, 0, 2, -1, 2, true, false, true, false, true, false, true, false, false, false, false, true, Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
    new FieldMetadata("andOr", "AND_OR", null, 1, 0, 3, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
    };

    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * Indexes 0 to 3 return metadata and 4 or more return null, which getMapMetadata relies on to
     * reject unknown field numbers.
     */
    public FieldMetadata getFieldMetadata(int fldNo) {
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }

        return fieldMetadatas[fldNo];
    }

    /**
     * The key has one field, SET_ID, so keys here are single-value LongKey objects and
     * getKeyAsParameters yields one bind value.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]
    {
        fieldMetadatas[0],
            });

    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    /**
     * Empty, so getMapMetadata can never return an entry.
     */
    private static final MapMetadata[] mapMetadatas =
    {
    };

    /**
     * Appended after " where " in update; its one placeholder is bound from the key by
     * getUpdateParameters.
     */
    private static final String updKeyClause
            = " SET_ID = ?";

    /**
     * SET_ID is filled by the sequence in SQL rather than bound, leaving three placeholders for
     * the other columns.
     */
    private static final String insertQuery
            = " (SET_ID,PLUGIN_TYPE_ID,APPLICATION_ID,AND_OR) values (PLUGIN_SET_ID.nextval,?,?,?)";

    /**
     * Because mapMetadatas has length zero, every mapNo fails one of the two range checks, so the
     * result is null for every field number.
     */
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);

        if (fm == null) {
            return null;
        }

        int mapNo = fm.getDaoMapNo();

        if (mapNo < 0 || mapNo >= mapMetadatas.length) {
            return null;
        }

        return mapMetadatas[mapNo];
    }

    public Key insert(DsReference ds, PluginSetDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName());
        sb.append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
        // Oracle's currval gives the value last drawn in the same session, so this read must
        // follow the insert on the same connection to return the new row's SET_ID.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select PLUGIN_SET_ID.currval from dual", null);
        Key key = new LongKey(id);
        dto.getField(0).set(id); // set a value into the primary key field of the DTO.
        return key;
    }

    public void update(DsReference ds, Key key, PluginSetDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();

        // When appendUpdate returns false no statement is sent and the method returns quietly;
        // only a statement that touches zero rows raises NotUpdatedException.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * The key-based reads share one pattern: no query means a null result, otherwise one row is
     * fetched with the key bound as the only parameter.
     */
    public PluginSetDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return get(ds, key, FetchSet.FetchAll);
    }

    public PluginSetDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    public PluginSetDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedQuery(fetchSet, this);
        // A null query from QueryHelper gives null here, the same value a caller sees when no row
        // matches.
        if (query == null) {
            return null;
        }

        PluginSetDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), PluginSetDTO.class, this);
        return rslt;
    }

    public PluginSetDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public PluginSetDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    /**
     * Differs from get only in building its SQL with getKeyedUpdateQuery.
     */
    public PluginSetDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
        if (query == null) {
            return null;
        }

        PluginSetDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), PluginSetDTO.class, this);
        return rslt;
    }

    /**
     * Non-null fields of the example DTO are bound as query parameters (Mode.query), and results
     * are capped at ds.getQueryLimit().
     */
    public ArrayList<PluginSetDTO> get(DsReference ds, PluginSetDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    public ArrayList<PluginSetDTO> get(DsReference ds, PluginSetDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    public ArrayList<PluginSetDTO> get(DsReference ds, PluginSetDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // No restrictions are passed, so the query is shaped by the example DTO and fetch set
        // alone.
        return get(ds, dto, null, fetchSet);
    }

    public ArrayList<PluginSetDTO> get(DsReference ds, PluginSetDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);

        if (query == null) {
            // Every empty result here is a new list.
            return new ArrayList<PluginSetDTO>();
        }

        ArrayList<PluginSetDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), PluginSetDTO.class, this,
                ds.getQueryLimit());
        // An IncompleteKeyException from one row is swallowed so that row is still returned and
        // the remaining rows are still processed.
        for (PluginSetDTO rslt : rslts) {
            try {
                loadSubordinates(ds, rslt, fetchSet);
            } catch (IncompleteKeyException e) {
            }
        }
        return rslts;
    }

    public List<PluginSetDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        // Defaults to FetchSpec.PRIMARY, unlike the other read overloads, which default to
        // FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<PluginSetDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
            throws SQLException {
        List<PluginSetDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(
                this, fetchControl));
        // A null result from executeQuery is turned into a new empty list.
        return rslts != null ? rslts : new ArrayList<PluginSetDTO>();
    }

    public ArrayList<PluginSetDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        // A null statement returns a new empty list without touching the database. Results
        // are capped at ds.getQueryLimit().
        if (sql == null) {
            return new ArrayList<PluginSetDTO>();
        }
        ArrayList<PluginSetDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PluginSetDTO.class, this,
                ds.getQueryLimit());
        return rslts;
    }

    /**
     * Same as the three-argument query, but then loads subordinates per the given fetch spec.
     */
    public ArrayList<PluginSetDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if (sql == null) {
            return new ArrayList<PluginSetDTO>();
        }
        ArrayList<PluginSetDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PluginSetDTO.class, this,
                ds.getQueryLimit());
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (PluginSetDTO rslt : rslts) {
            // Rows whose key did not come back complete, for example when the SQL omits SET_ID,
            // skip subordinate loading but stay in the list.
            if (rslt.getKey().isKeyComplete()) {
                try {
                    loadSubordinates(ds, rslt, fetchSet);
                } catch (IncompleteKeyException k) {
                }
            }
        }
        return rslts;
    }

    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // A null or incomplete key throws before any SQL runs; a complete key that matches no row
        // deletes nothing and raises no error.
        if (key != null && key.isKeyComplete()) {
            JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
            return;
        }
        throw new IncompleteKeyException();
    }

    /**
     * Resolves the FetchSpec into a FetchSet and passes it to the overload below.
     */
    public void loadSubordinates(DsReference ds, PluginSetDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    public void loadSubordinates(DsReference ds, PluginSetDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // This entity has no subordinates to load.
    }

    public void fillDTOInstance(PluginSetDTO dto, ResultSet rs) {
        // Columns are looked up by name, so the statement may select the columns in any order or
        // only some of them.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;

        // Field 0
        try {
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "SET_ID");
            // A result of 0 means the column is absent from the result set, since JDBC columns
            // start at 1, and the field is then left unchanged.
            if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                // getLong returns 0 for SQL NULL, so wasNull is the only way to tell a stored 0
                // from a null.
                if (rs.wasNull()) {
                    dto.getField(0).load(null);
                } else {
                    dto.getField(0).load(val);
                }
            }
            // Field 1
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "PLUGIN_TYPE_ID");
            if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(1).load(null);
                } else {
                    dto.getField(1).load(new Long(val));
                }
            }
            // Field 2
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
            if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(2).load(null);
                } else {
                    dto.getField(2).load(new Long(val));
                }
            }
            // Field 3
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "AND_OR");
            if (columnNumber != 0) {
                // getString already returns null for SQL NULL, so both branches load the same
                // value here; the check keeps the pattern of the numeric fields.
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(3).load(null);
                } else {
                    dto.getField(3).load(val);
                }
            }
        } catch (Exception e) {
            // Any failure, including SQLException, is rethrown unchecked, so cleanAll is skipped
            // and the DTO may be left partly filled.
            throw new RuntimeException(e);
        }
        // Reached only after all four columns are handled without error, so cleanAll always
        // follows the loads.
        dto.cleanAll();
    }

}
