/*
 * Maps rows of the notification_receiver table to NotificationReceiverDTO objects. Static metadata
 * describes the entity, its eleven fields, the single-column key on id and one index, and the
 * shared helpers QueryHelper, DaoUtils, JDBCUtils and ComplexQueryBuilder read it to build SQL and
 * parameters. Inserts take id from a database sequence and read it back. Updates and deletes go by
 * that key. Reads by key, by example DTO, by ComplexQuery or by raw SQL are handed `this`, and
 * fillDTOInstance copies columns into DTO fields by name. Overloads narrow step by step: a
 * FetchSpec is turned into a FetchSet, then passed to the fullest overload, which does the work.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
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
 * Binds the generic DAO to NotificationReceiverDTO and declares Keyed, which matches the
 * single-field id key described by keyMetadata. All metadata lives in static fields, so every
 * instance shares it and only getSchemaName() can differ between instances.
 */
public class NotificationReceiverDAO extends DAO<NotificationReceiverDTO> implements
        Keyed {
    @Override
    public Class<NotificationReceiverDTO> getDTOClass() {
        return NotificationReceiverDTO.class;
    }

    @Override
    public String getTableName() {
        // The schema name, when set, is prefixed with a dot, e.g. schema "app" gives
        // "app.notification_receiver". Otherwise the bare table name is used.
        if (getSchemaName() != null) {
            return getSchemaName() + ".notification_receiver";
        }
        return "notification_receiver";
    }

    /**
     * A single static instance is returned by getEntityMetadata on every call. The query
     * restriction is ANY, and the positional flags are read by the base helpers.
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(false,
            false, false, false, true, false, null,
            null, EntityMetadata.QueryRestriction.ANY, null);

    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * Each entry gives the property name, the column name, and (sixth argument) a field number
     * that equals its array position, 0 through 10. That same number is the index used with
     * dto.getField in insert and fillDTOInstance, and the position used by keyMetadata and
     * indexMetadata. Reordering entries would break all of these together. registryId is typed
     * LongKey while applicationId and databaseId are Long. These three entries name another DAO
     * class as their last argument.
     */
    private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
            new FieldMetadata<Long>(
                    "ID",
                    "id",
                    null,
                    0,
                    0,
                    0,
                    -1,
                    -1,
                    Types.NUMERIC,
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
                    Long.class,
                    null),
            new FieldMetadata<LongKey>(
                    "registryId",
                    "registry_id",
                    null,
                    0,
                    0,
                    1,
                    -1,
                    -1,
                    Types.NUMERIC,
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
                    LongKey.class,
                    com.galdarex.granite.platform.dao.NotificationRegistryDAO.class),
            new FieldMetadata<Long>(
                    "applicationId",
                    "application_id",
                    null,
                    0,
                    0,
                    2,
                    -1,
                    -1,
                    Types.NUMERIC,
                    true,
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
                    Long.class,
                    com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
            new FieldMetadata<Long>(
                    "databaseId",
                    "database_id",
                    null,
                    0,
                    0,
                    3,
                    -1,
                    -1,
                    Types.NUMERIC,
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
                    Long.class,
                    com.galdarex.granite.platform.dao.DatabaseRegistryDAO.class),
            new FieldMetadata<String>(
                    "name",
                    "name",
                    null,
                    0,
                    0,
                    4,
                    -1,
                    -1,
                    Types.VARCHAR,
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
                    String.class,
                    null),
            new FieldMetadata<String>(
                    "notificationMode",
                    "notification_mode",
                    null,
                    0,
                    0,
                    5,
                    -1,
                    -1,
                    Types.VARCHAR,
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
                    String.class,
                    null),
            new FieldMetadata<String>(
                    "type",
                    "type",
                    null,
                    0,
                    0,
                    6,
                    -1,
                    -1,
                    Types.VARCHAR,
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
                    String.class,
                    null),
            new FieldMetadata<String>(
                    "server",
                    "server",
                    null,
                    0,
                    0,
                    7,
                    -1,
                    -1,
                    Types.VARCHAR,
                    false,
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
                    String.class,
                    null),
            new FieldMetadata<String>(
                    "bundle",
                    "bundle",
                    null,
                    0,
                    0,
                    8,
                    -1,
                    -1,
                    Types.VARCHAR,
                    false,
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
                    String.class,
                    null),
            new FieldMetadata<String>(
                    "version",
                    "version",
                    null,
                    0,
                    0,
                    9,
                    -1,
                    -1,
                    Types.VARCHAR,
                    false,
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
                    String.class,
                    null),
            new FieldMetadata<String>(
                    "target",
                    "target",
                    null,
                    0,
                    0,
                    10,
                    -1,
                    -1,
                    Types.VARCHAR,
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
                    String.class,
                    null) };

    @Override
    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * Looks a field up by its number, which is also its array position.
     */
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // Numbers past the end give null, e.g. fldNo 11 with eleven entries. A negative fldNo is
        // not caught here and reaches the array access, which throws
        // ArrayIndexOutOfBoundsException.
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }

    /**
     * The key is id alone. Static fields initialize in textual order, so this must stay below
     * fieldMetadatas, or the array would still be null here and class loading would fail.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata<?>[] {fieldMetadatas[0]}
    );

    @Override
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    /**
     * Empty array, so every mapNo fails the bounds check below.
     */
    private static final MapMetadata[] mapMetadatas = new MapMetadata[] {
    };

    /**
     * Always yields null here: either the field number is unknown, or mapNo is negative, or mapNo
     * is at least 0, which equals the empty mapMetadatas length.
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) {
            return null;
        }
        // Example: fldNo 1 finds the registryId metadata. Whatever map number it holds, any value
        // not below 0 meets the length 0 and returns null.
        int mapNo = fm.getDaoMapNo();
        if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) {
            return null;
        }
        return mapMetadatas[mapNo];
    }

    /**
     * One index over registryId, applicationId and name, picked by array position (1, 2 and 4)
     * from fieldMetadatas, with its flag argument set to true. Like keyMetadata, it depends on
     * being declared after fieldMetadatas.
     */
    private static final KeyMetadata[] indexMetadata = new KeyMetadata[] {
            new KeyMetadata(
                    new FieldMetadata<?>[] {
                            fieldMetadatas[1],
                            fieldMetadatas[2],
                            fieldMetadatas[4]
                    },
                    true),
    };

    /**
     * Appended after " where " in update. Its single placeholder is bound from the key by
     * DaoUtils.getUpdateParameters.
     */
    private static final String updKeyClause = " id = ?";

    /**
     * id is filled from the notification_receiver_ID sequence, so only the ten columns after it
     * carry placeholders. The insert parameters must supply exactly ten values in this column
     * order, registry_id through target.
     */
    private static final String insertQuery = " (id,registry_id,application_id,database_id,name,notification_mode,type,server,bundle,version,target) values (notification_receiver_ID.nextval,?,?,?,?,?,?,?,?,?,?)";

    @Override
    public KeyMetadata[] getIndexMetadata() {
        return indexMetadata;
    }

    /**
     * Builds "insert into <table> (...) values (...)" from getTableName and insertQuery, runs it,
     * then reads back the generated id. The id is written into field 0 of the caller's DTO as well
     * as returned, so the DTO is keyed after the call.
     */
    @Override
    public Key insert(DsReference ds, NotificationReceiverDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils
                .getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // A sequence's currval reports the value nextval last produced in the same session. This
        // select therefore has to run after the insert and reach the same session through
        // ds.getConnection(). Run first, it would not give this row's id.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
                "select notification_receiver_ID.currval from dual", null);
        Key key = new LongKey(id);
        dto.getField(0).set(id);
        return key;
    }

    /**
     * Updates the row whose id matches key, using SQL that QueryHelper.appendUpdate writes from
     * the DTO.
     */
    @Override
    public void update(DsReference ds, Key key, NotificationReceiverDTO dto)
            throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate returns false, no SQL is run and the method returns without error.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            // A zero row count, e.g. a key whose id has no row, becomes NotUpdatedException. Any
            // positive count is accepted.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils
                    .getUpdateParameters(this, dto, key, ds, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * Key lookup with every field fetched. It goes through the FetchSpec and FetchSet overloads
     * below.
     */
    @Override
    public NotificationReceiverDTO get(DsReference ds, Key key) throws SQLException,
            IncompleteKeyException {
        return get(ds, key, FetchSet.FetchAll);
    }

    @Override
    public NotificationReceiverDTO get(DsReference ds, Key key, FetchSpec fetchControl)
            throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    @Override
    public NotificationReceiverDTO get(DsReference ds, Key key, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException {
        // A null query ends the lookup with a null result and no SQL. A missing row is reported
        // however JDBCUtils.doSingleQuery reports it.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        NotificationReceiverDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
                query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
                NotificationReceiverDTO.class, this);
        return rslt;
    }

    /**
     * Same steps as the keyed get, except that the SQL comes from QueryHelper.getKeyedUpdateQuery.
     * The defaults chain in the same way, FetchAll to FetchSet.
     */
    public NotificationReceiverDTO getForUpdate(DsReference ds, Key key)
            throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public NotificationReceiverDTO getForUpdate(DsReference ds, Key key,
            FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    public NotificationReceiverDTO getForUpdate(DsReference ds, Key key,
            FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        NotificationReceiverDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
                query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
                NotificationReceiverDTO.class, this);
        return rslt;
    }

    /**
     * Query by example: the DTO supplies the values to match. This overload fetches all fields and
     * applies no extra restrictions.
     */
    @Override
    public ArrayList<NotificationReceiverDTO> get(DsReference ds,
            NotificationReceiverDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    @Override
    public ArrayList<NotificationReceiverDTO> get(DsReference ds,
            NotificationReceiverDTO dto, FetchSpec fetchControl) throws SQLException,
            QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    /**
     * Passes null restrictions to the four-argument form, which QueryHelper.getQuery receives as
     * is.
     */
    @Override
    public ArrayList<NotificationReceiverDTO> get(DsReference ds,
            NotificationReceiverDTO dto, FetchSet fetchSet) throws SQLException,
            QueryRestrictionException {

        return get(ds, dto, null, fetchSet);

    }

    @Override
    public ArrayList<NotificationReceiverDTO> get(DsReference ds,
            NotificationReceiverDTO dto, QueryRestrictions restrictions,
            FetchSet fetchSet) throws SQLException, QueryRestrictionException {

        // The SQL and its parameters both come from the same DTO. getFieldsAsParameters in query
        // mode must yield values in the order getQuery placed the placeholders.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        // When no query can be built from the DTO and restrictions, a new empty list is
        // returned and no SQL runs.
        if (query == null) {
            return new ArrayList<NotificationReceiverDTO>();
        }
        // ds.getQueryLimit() is handed to doQuery with each search, so the data source sets how
        // many rows may come back.
        ArrayList<NotificationReceiverDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
                query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
                NotificationReceiverDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Counts rows that match the example DTO, following the same overload chain as the example
     * get.
     */
    @Override
    public Long count(DsReference ds, NotificationReceiverDTO dto) throws SQLException,
            QueryRestrictionException {
        return count(ds, dto, FetchSet.FetchAll);
    }

    public Long count(DsReference ds, NotificationReceiverDTO dto,
            FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    public Long count(DsReference ds, NotificationReceiverDTO dto, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }

    public Long count(DsReference ds, NotificationReceiverDTO dto,
            QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException,
            QueryRestrictionException {
        // A null query gives a null count rather than 0, unlike the example get, which gives an
        // empty list. Callers must check for null before unboxing the result.
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return null;
        }
        // Parameters are built in query mode from the same DTO, matching the placeholders
        // getCountQuery wrote.
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils
                .getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * Defaults to FetchSpec.PRIMARY, where the other default overloads use FetchSet.FetchAll.
     */
    public List<NotificationReceiverDTO> get(DsReference ds, ComplexQuery query,
            Object[] parameters) throws SQLException {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<NotificationReceiverDTO> get(DsReference ds, ComplexQuery query,
            Object[] parameters, FetchSpec fetchControl) throws SQLException {
        // ComplexQueryBuilder runs the query with this DAO, so rows are built through the DAO's
        // metadata. The FetchSpec is converted to a FetchSet first.
        List<NotificationReceiverDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this,
                query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder is replaced by a new empty list, so callers never
        // receive null here.
        return (rslts != null ? rslts : new ArrayList<NotificationReceiverDTO>());
    }

    /**
     * Runs caller-written SQL and maps each row through this DAO. parameters are passed to doQuery
     * unchanged, with the data source's query limit.
     */
    @Override
    public ArrayList<NotificationReceiverDTO> query(DsReference ds, String sql,
            Object[] parameters) throws SQLException {
        // A null sql string gives a new empty list without touching the connection.
        if (sql == null) {
            return new ArrayList<NotificationReceiverDTO>();
        }
        ArrayList<NotificationReceiverDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
                sql, parameters, NotificationReceiverDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    public ArrayList<NotificationReceiverDTO> query(DsReference ds, String sql,
            Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if (sql == null) {
            return new ArrayList<NotificationReceiverDTO>();
        }
        ArrayList<NotificationReceiverDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
                sql, parameters, NotificationReceiverDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * The key must be non-null and report itself complete. Otherwise IncompleteKeyException is
     * thrown and no SQL runs.
     */
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException,
            SQLException {
        if ((key != null) && key.isKeyComplete()) {
            // The row count is not checked, so deleting an id with no row completes without error.
            JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                    DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
            return;
        }
        throw new IncompleteKeyException();
    }

    /**
     * Copies each known column that is present in the result set into the DTO field at the
     * matching field number. Columns the query did not select leave their fields untouched, so
     * partial fetch sets work.
     */
    @Override
    public void fillDTOInstance(NotificationReceiverDTO dto, ResultSet rs) {
        // The column map is built once per call, so each of the eleven name lookups below avoids
        // asking the result set again.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        try {
            int columnNumber;
            long val;
            // A result of 0 is taken as "column absent", since JDBC column numbers start at 1.
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
            if (columnNumber != 0) {
                // getLong returns 0 for SQL NULL, so wasNull is the only way to tell a stored 0
                // from a null. Without the check, null ids would load as 0.
                val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(0).load(null);
                } else {
                    dto.getField(0).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "registry_id");
            if (columnNumber != 0) {
                val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(1).load(null);
                } else {
                    // registry_id is wrapped in a LongKey to match that field's
                    // FieldMetadata<LongKey>. application_id and database_id load as plain Long
                    // values.
                    dto.getField(1).load(new LongKey(Long.valueOf(val)));
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_id");
            if (columnNumber != 0) {
                val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(2).load(null);
                } else {
                    dto.getField(2).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "database_id");
            if (columnNumber != 0) {
                val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(3).load(null);
                } else {
                    dto.getField(3).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
            if (columnNumber != 0) {
                // The string columns follow the same pattern as the numeric ones. Each null column
                // loads as null into its field.
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(4).load(null);
                } else {
                    dto.getField(4).load(val2);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "notification_mode");
            if (columnNumber != 0) {
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(5).load(null);
                } else {
                    dto.getField(5).load(val2);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "type");
            if (columnNumber != 0) {
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(6).load(null);
                } else {
                    dto.getField(6).load(val2);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "server");
            if (columnNumber != 0) {
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(7).load(null);
                } else {
                    dto.getField(7).load(val2);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "bundle");
            if (columnNumber != 0) {
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(8).load(null);
                } else {
                    dto.getField(8).load(val2);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "version");
            if (columnNumber != 0) {
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(9).load(null);
                } else {
                    dto.getField(9).load(val2);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "target");
            if (columnNumber != 0) {
                String val2 = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(10).load(null);
                } else {
                    dto.getField(10).load(val2);
                }
            }
        } catch (Exception e) {
            // The method declares no checked exceptions, so any failure, including SQLException,
            // is rethrown unchecked with the cause kept. Fields loaded before the failure keep
            // their new values.
            throw new RuntimeException(e);
        }
        // Runs only after every present column has loaded without an exception. A failure above
        // skips it.
        dto.cleanAll();
    }
}
