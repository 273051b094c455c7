/*
 * Maps rows of the OBJECT_REGISTRY table to ObjectRegistryDTO objects and back, using static
 * metadata that lists four columns, a single-column key and one two-column index. Insert, update,
 * the get overloads, getForUpdate and delete do not write SQL themselves: they hand the metadata
 * and the DTO to QueryHelper, DaoUtils or ComplexQueryBuilder, then run the statement through
 * JDBCUtils on the connection from the DsReference. Result rows come back into DTOs through
 * fillDTOInstance. Field positions 0 to 3 index both fieldMetadatas and dto.getField, so the two
 * orders must stay aligned. The table has no subordinate data, so the subordinate-loading steps in
 * the query methods do nothing.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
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

public class ObjectRegistryDAO extends DAO<ObjectRegistryDTO> implements Keyed, SubordinateContainer<ObjectRegistryDTO> {
    public Class<ObjectRegistryDTO> getDTOClass() {
        return ObjectRegistryDTO.class;
    }

    /**
     * Qualifies the name with the schema when one is set; schema "APP" gives
     * "APP.OBJECT_REGISTRY", and with no schema the bare table name is used.
     */
    public String getTableName() {
        if (getSchemaName() != null) {
            return getSchemaName() + ".OBJECT_REGISTRY";
        }
        return "OBJECT_REGISTRY";
    }

    /**
     * One metadata instance is shared by every DAO instance; it passes the restriction level
     * QueryRestriction.ANY, which governs how the framework limits queries on this entity.
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null,
            null, EntityMetadata.QueryRestriction.ANY);

    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * Array order is the field number: each entry's sixth argument (0 to 3) equals its position,
     * and fillDTOInstance loads DTO fields by the same positions. The applicationId entry names
     * ApplicationRegistryDAO as its related DAO.
     */
    private static final FieldMetadata[] fieldMetadatas = {

            new FieldMetadata<Long>("objectRegistryId", "OBJECT_REGISTRY_ID", null, 0, 0, 0, -1, 2,
                    false, false, true, true,
                    false, false, false, false,
                    false, false, false, false,
                    Long.class, null),

            new FieldMetadata<Long>("applicationId", "APPLICATION_ID", null, 0, 0, 1, -1, 2, true,
                    false, true, false, true,
                    false, true, false, false,
                    false, false, true, Long.class,
                    com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),

            new FieldMetadata<String>("objectName", "OBJECT_NAME", null, 256, 0, 2, -1, 12, true,
                    false, true, false, false,
                    false, false, false, false,
                    true, false, true, String.class, null),

            new FieldMetadata<String>("tableName", "TABLE_NAME", null, 256, 0, 3, -1, 12, false,
                    false, true, false, false,
                    false, false, false, false,
                    true, false, true, String.class, null) };

    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * Only the upper bound is checked, so a fldNo of 4 or more returns null, while a negative
     * fldNo reaches the array access and throws ArrayIndexOutOfBoundsException.
     */
    public FieldMetadata getFieldMetadata(int fldNo) {
        if (fldNo >= fieldMetadatas.length)
            return null; // out of bounds;
        return fieldMetadatas[fldNo];
    }

    /**
     * The key is the OBJECT_REGISTRY_ID column alone and reuses the same FieldMetadata instance as
     * fieldMetadatas[0].
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });

    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    /**
     * The array is empty, so no field has map metadata here.
     */
    private static final MapMetadata[] mapMetadatas = new MapMetadata[] {

    };

    /**
     * Resolves the field's map number against mapMetadatas. Because that array has length 0, the
     * range check never passes, and the method returns null for every fldNo. For example, fldNo 1
     * finds a FieldMetadata, but any mapNo fails the test mapNo < 0.
     */
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null)
            return null; // out of bounds;
        int mapNo = fm.getDaoMapNo();
        if (mapNo >= 0 && mapNo < mapMetadatas.length)
            return mapMetadatas[mapNo];
        return null;
    }

    /**
     * A single index over applicationId and objectName, in that column order.
     */
    private static final KeyMetadata indexMetadata[] = { new KeyMetadata(
            new FieldMetadata[] { fieldMetadatas[1], fieldMetadatas[2] }, true) };

    /**
     * Holds one placeholder, which is bound to the key value when an update runs.
     */
    private static final String updKeyClause = " OBJECT_REGISTRY_ID = ?";

    /**
     * The id comes from the OBJECT_REGISTRY_ID sequence's nextval, so only the three remaining
     * columns take placeholders, filled in column order from the DTO.
     */
    private static final String insertQuery = " (OBJECT_REGISTRY_ID,APPLICATION_ID,OBJECT_NAME,TABLE_NAME) values (OBJECT_REGISTRY_ID.nextval,?,?,?)";

    public KeyMetadata[] getIndexMetadata() {
        return indexMetadata;
    }

    public ObjectRegistryDAO() {
        super();
    }

    /**
     * Runs the insert, then reads the sequence's currval to learn the id the insert drew. It
     * returns that id as a LongKey and also stores it in DTO field 0, so the caller's DTO carries
     * its new key.
     */
    public Key insert(DsReference ds, ObjectRegistryDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
        // currval returns the value that nextval last produced in the current session. This read
        // is only correct if it runs on the same session as the insert, right after it.
        Long id = JDBCUtils
                .doLongSingleQuery(ds.getConnection(), "select OBJECT_REGISTRY_ID.currval from dual", null);

        Key key = new LongKey(id);
        dto.getField(0).set(id); // load the generated key into the DTO
        return key;
    }

    /**
     * If appendUpdate reports nothing to write, no statement runs and the method returns quietly.
     * Otherwise, a row count of 0 means no row matched the key and raises NotUpdatedException.
     */
    public void update(DsReference ds, Key key, ObjectRegistryDTO dto) throws IncompleteKeyException,
            NotUpdatedException, SQLException {

        StringBuilder sb = new StringBuilder();

        if (QueryHelper.appendUpdate(sb, dto, this)) { // write the set clause
            sb.append(" where ").append(updKeyClause);
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                    DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
                throw new NotUpdatedException();
        }
    }

    /**
     * Fetches the full field set by default. Like the other overloads, it narrows the fetch choice
     * down to the FetchSet variant.
     */
    public ObjectRegistryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return get(ds, key, FetchSet.FetchAll);
    }

    public ObjectRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,
            IncompleteKeyException {

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    /**
     * Returns null when QueryHelper builds no query. Otherwise it returns whatever doSingleQuery
     * gives for the key parameters. Unlike the list queries, this path never calls
     * loadSubordinates.
     */
    public ObjectRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
            IncompleteKeyException {

        String query = QueryHelper.getKeyedQuery(fetchSet, this);
        if (query == null) {
            return null;
        }
        ObjectRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(
                getKeyMetadata(), key), ObjectRegistryDTO.class, this);
        return rslt;
    }

    /**
     * Same flow as get, but the query comes from getKeyedUpdateQuery, which is meant to read the
     * row for a later update.
     */
    public ObjectRegistryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public ObjectRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,
            IncompleteKeyException {

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    public ObjectRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
            IncompleteKeyException {

        String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
        if (query == null) {
            return null;
        }
        ObjectRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(
                getKeyMetadata(), key), ObjectRegistryDTO.class, this);
        return rslt;
    }

    /**
     * Query by example: the values set in dto serve as the criteria for the search.
     */
    public java.util.ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto) throws SQLException,
            QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    public java.util.ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto, FetchSpec fetchControl)
            throws SQLException, QueryRestrictionException {

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    public java.util.ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        return get(ds, dto, null, fetchSet); // no query restrictions
    }

    /**
     * Returns a new empty list when no query can be built. Otherwise it binds dto's fields in
     * query mode, and ds.getQueryLimit() caps the number of rows. Each row then goes through
     * loadSubordinates; an IncompleteKeyException from one row is swallowed so the remaining rows
     * still get processed.
     */
    public java.util.ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto,
            QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
        if (query == null) {
            return new ArrayList<ObjectRegistryDTO>();
        }
        ArrayList<ObjectRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils
                .getFieldsAsParameters(this, dto, DaoUtils.Mode.query), ObjectRegistryDTO.class, this, ds.getQueryLimit());

        for (ObjectRegistryDTO rslt : rslts) {
            try {
                loadSubordinates(ds, rslt, fetchSet);
            } catch (IncompleteKeyException e) {
                // ignore
            }
        }
        return rslts;
    }

    /**
     * Unlike the other get defaults, this one fetches FetchSpec.PRIMARY rather than FetchAll.
     */
    public List<ObjectRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<ObjectRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
            throws SQLException {
        List<ObjectRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet
                .getFetchSet(this, fetchControl));
        // A null result from the builder is turned into an empty list, so callers never receive
        // null.
        return rslts != null ? rslts : new ArrayList<ObjectRegistryDTO>();
    }

    /**
     * Runs caller-supplied SQL as it is. A null sql gives an empty list, and no subordinates are
     * loaded.
     */
    public java.util.ArrayList<ObjectRegistryDTO> query(DsReference ds, String sql, Object[] parameters)
            throws SQLException {
        if (sql == null) {
            return new ArrayList<ObjectRegistryDTO>();
        }
        ArrayList<ObjectRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                ObjectRegistryDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Same as the three-argument query, but it also loads subordinates, and only for rows whose
     * key is complete, so rows selected without the id column are skipped.
     */
    public java.util.ArrayList<ObjectRegistryDTO> query(DsReference ds, String sql, Object[] parameters,
            FetchSpec fetchControl) throws SQLException {
        if (sql == null) {
            return new ArrayList<ObjectRegistryDTO>();
        }
        ArrayList<ObjectRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                ObjectRegistryDTO.class, this, ds.getQueryLimit());
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (ObjectRegistryDTO rslt : rslts) {
            if (rslt.getKey().isKeyComplete()) {
                try {
                    loadSubordinates(ds, rslt, fetchSet);
                } catch (IncompleteKeyException k) {
                }
            }
        }
        return rslts;
    }

    /**
     * A null or incomplete key is rejected before any SQL runs. A delete that matches no row is
     * not reported as an error.
     */
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        if (key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(
                getKeyMetadata(), key));
    }

    public void loadSubordinates(DsReference ds, ObjectRegistryDTO dto, FetchSpec fetchSpec) throws SQLException,
            IncompleteKeyException {

        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    /**
     * Does nothing, so every caller loop above finishes without effect.
     */
    public void loadSubordinates(DsReference ds, ObjectRegistryDTO dto, FetchSet fetchSet) throws SQLException,
            IncompleteKeyException {
        // no subordinates to load
    }

    /**
     * Copies columns into the DTO by name, so a result set holding only some columns fills just
     * those fields and leaves the rest as they were. A column number of 0 means the column is
     * absent, because JDBC columns start at 1.
     */
    public void fillDTOInstance(ObjectRegistryDTO dto, ResultSet rs) {
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;
        long longValue;
        String strValue;
        try {

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "OBJECT_REGISTRY_ID");
            if (columnNumber != 0) {
                // getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a
                // null.
                longValue = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(0).load(null);
                } else {
                    dto.getField(0).load(longValue);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
            if (columnNumber != 0) {
                longValue = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(1).load(null);
                } else {
                    dto.getField(1).load(Long.valueOf(longValue));
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "OBJECT_NAME");
            if (columnNumber != 0) {
                // For strings, getString already returns null on SQL NULL, so both branches load
                // the same value.
                strValue = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(2).load(null);
                } else {
                    dto.getField(2).load(strValue);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "TABLE_NAME");
            if (columnNumber != 0) {
                strValue = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(3).load(null);
                } else {
                    dto.getField(3).load(strValue);
                }
            }

        } catch (Exception e) {
            // Any failure, whether from reading columns or loading fields, is wrapped unchecked.
            // This means cleanAll below is skipped, and the DTO keeps whatever fields had already
            // loaded.
            throw new RuntimeException(e);
        }
        // This runs only when every column above was read, and marks every field clean.
        dto.cleanAll();
    }
}
