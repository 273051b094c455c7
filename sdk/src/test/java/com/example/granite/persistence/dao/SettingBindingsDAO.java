/*
 * Reads and writes rows of example_setting_bindings with plain JDBC through the platform's
 * helpers. The static metadata describes the ten columns in the same order as SettingBindingsDTO's
 * field numbers, and the query builders, the parameter builders and fillDTOInstance all rely on
 * that shared order. Inserts take the id from the example_setting_bindings_ID sequence and read it
 * back with currval on the same connection. Keyed get, update and delete address a row by the id
 * column alone. The get overloads funnel into two workers, one by key and one by example DTO, and
 * each first turns a FetchSpec into a FetchSet.
 */
package com.example.granite.persistence.dao;

import com.example.granite.persistence.dto.SettingBindingsDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;
import com.galdarex.granite.platform.persistence.dao.QueryRestrictions;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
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

/** DAO of the example's binding table example_setting_bindings, written as the platform's generated DAOs are. */
public class SettingBindingsDAO extends DAO<SettingBindingsDTO> {

    private static final long serialVersionUID = 1L;

    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

    /**
     * Each entry pairs a DTO field name with its column. The sixth argument runs 0 to 9 in step
     * with the DTO's FIELD_ constants and the getField indices used in fillDTOInstance, so
     * reordering one without the others mismatches columns. Only binding_name is VARCHAR with a
     * length of 255; the rest are NUMERIC columns read as Long.
     */
    private static final FieldMetadata[] fieldMetadatas = {
        new FieldMetadata("id", "id", null, 0, 0, 0, -1, -1, java.sql.Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("owningObjectId", "owning_object_id", null, 0, 0, 1, -1, -1, java.sql.Types.NUMERIC, true, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("bindingName", "binding_name", null, 255, 0, 2, -1, -1, java.sql.Types.VARCHAR, true, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.String.class, null),
        new FieldMetadata("after", "after_id", null, 0, 0, 3, -1, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("revGroupId", "rev_group_id", null, 0, 0, 4, -1, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("targetObjectRevGroupId", "target_object_rev_group_id", null, 0, 0, 5, -1, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("targetObjectType", "target_object_type", null, 0, 0, 6, -1, -1, java.sql.Types.NUMERIC, true, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("targetObjectId", "target_object_id", null, 0, 0, 7, -1, -1, java.sql.Types.NUMERIC, true, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("bindingDataId", "binding_data_id", null, 0, 0, 8, -1, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("bindingDataType", "binding_data_type", null, 0, 0, 9, -1, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null) };

    /**
     * The key is the id column alone, so building key parameters yields a single value, the id.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });

    /**
     * Begins with a space and the column list so that it can be appended straight after the table
     * name. The id comes from the sequence's nextval, which leaves nine placeholders for the
     * remaining columns, filled from the DTO in column order.
     */
    private static final String insertQuery = " (id,owning_object_id,binding_name,after_id,rev_group_id,target_object_rev_group_id,target_object_type,target_object_id,binding_data_id,binding_data_type) values (example_setting_bindings_ID.nextval,?,?,?,?,?,?,?,?,?)";

    @Override
    public String getTableName() {
        // Qualifies the table with the schema when one is set: a schema named cfg gives
        // cfg.example_setting_bindings.
        return getSchemaName() != null ? getSchemaName() + ".example_setting_bindings" : "example_setting_bindings";
    }

    @Override
    public Class<SettingBindingsDTO> getDTOClass() {
        return SettingBindingsDTO.class;
    }

    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    @Override
    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // Numbers past the end give null instead of an exception, but a negative number still
        // throws ArrayIndexOutOfBoundsException.
        return fldNo >= fieldMetadatas.length ? null : fieldMetadatas[fldNo];
    }

    @Override
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    @Override
    public MapMetadata getMapMetadata(int interfaceNo) {
        return null;
    }

    @Override
    public Key insert(DsReference ds, SettingBindingsDTO dto) throws SQLException {
        // Parameters are taken from the DTO's fields in insert mode, lined up with the
        // placeholders of insertQuery.
        JDBCUtils.doUpdateQuery(ds.getConnection(), "insert into " + getTableName() + insertQuery,
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // currval returns the value this session's nextval has just produced, so it has to run on
        // the same connection right after the insert. The select from dual is Oracle SQL.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select example_setting_bindings_ID.currval from dual", null);
        // Field 0 is id, so after the insert the caller's DTO holds its new id as well as
        // receiving the key.
        dto.getField(0).set(id);
        return new LongKey(id);
    }

    @Override
    public SettingBindingsDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        // Without a fetch spec, every column is fetched.
        return get(ds, key, FetchSet.FetchAll);
    }

    @Override
    public SettingBindingsDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        // The fetch spec is first turned into this DAO's fetch set, then the keyed worker runs.
        return get(ds, key, FetchSet.getFetchSet(this, fetchControl));
    }

    @Override
    public SettingBindingsDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // When the builder returns no query, the result is null and the database is not touched.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        return query == null ? null : (SettingBindingsDTO) JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key), SettingBindingsDTO.class, this);
    }

    @Override
    public ArrayList<SettingBindingsDTO> get(DsReference ds, SettingBindingsDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    @Override
    public ArrayList<SettingBindingsDTO> get(DsReference ds, SettingBindingsDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        // Same conversion of the fetch spec as the keyed form, leading to the query-by-example
        // worker.
        return get(ds, dto, FetchSet.getFetchSet(this, fetchControl));
    }

    @Override
    public ArrayList<SettingBindingsDTO> get(DsReference ds, SettingBindingsDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // No restrictions are added beyond what the example DTO carries.
        return get(ds, dto, null, fetchSet);
    }

    @Override
    public ArrayList<SettingBindingsDTO> get(DsReference ds, SettingBindingsDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        // The restrictions may be null, as passed by the three-argument form.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        // Here a missing query gives an empty list rather than null, and results are capped by the
        // data source's query limit.
        return query == null ? new ArrayList<SettingBindingsDTO>() : JDBCUtils.doQuery(ds.getConnection(), query,
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), SettingBindingsDTO.class, this, ds.getQueryLimit());
    }

    @Override
    public ArrayList<SettingBindingsDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        // Runs caller-supplied SQL as it is; the columns it selects decide which fields
        // fillDTOInstance loads.
        return JDBCUtils.doQuery(ds.getConnection(), sql, parameters, SettingBindingsDTO.class, this, ds.getQueryLimit());
    }

    @Override
    public void update(DsReference ds, Key key, SettingBindingsDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // If appendUpdate reports false, no statement runs and no exception is raised. Otherwise
        // the id condition is appended, and zero affected rows, as for an id that no longer
        // exists, throws NotUpdatedException.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where id = ?");
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // Unlike update, delete checks the key itself: a null or incomplete key throws before any
        // SQL is built.
        if (key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }
        // The delete statement comes from this DAO's metadata, with the id as its one parameter.
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }

    @Override
    public void fillDTOInstance(SettingBindingsDTO dto, ResultSet rs) {
        // Columns are looked up by name, so a query that selects only some columns loads only
        // those fields. A result of 0 means the column is absent, and 0 is never a valid JDBC
        // column index.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        try {
            int column;
            // Columns are handled in the metadata's order; an exception at any column ends the
            // loading there, and later fields keep their previous values.
            column = JDBCUtils.mapColNameToId(columnMap, "id");
            if (column != 0) {
                // JDBC getLong returns 0 for SQL NULL, so wasNull is checked after the read and
                // null is loaded in that case.
                Long val = rs.getLong(column);
                dto.getField(0).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "owning_object_id");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(1).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "binding_name");
            if (column != 0) {
                // The same null check, applied to the table's one text column.
                String val = rs.getString(column);
                dto.getField(2).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "after_id");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(3).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "rev_group_id");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(4).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "target_object_rev_group_id");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(5).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "target_object_type");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(6).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "target_object_id");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(7).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "binding_data_id");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(8).load(rs.wasNull() ? null : val);
            }
            column = JDBCUtils.mapColNameToId(columnMap, "binding_data_type");
            if (column != 0) {
                Long val = rs.getLong(column);
                dto.getField(9).load(rs.wasNull() ? null : val);
            }
        } catch (Exception e) {
            // remaining columns are left unloaded
        }
        // Marks every field clean after loading, so a DTO fresh from the database reports no
        // changes. This also runs when the catch has cut the loading short.
        dto.cleanAll();
    }
}
