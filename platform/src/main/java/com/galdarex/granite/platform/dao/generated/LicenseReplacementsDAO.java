/*
 * Maps rows of the license_replacements table (id, bundle_id, replaces_id, signature) to
 * LicenseReplacementsDTO objects and back. The static field, key and map metadata describe the
 * columns, and the shared QueryHelper, DaoUtils and JDBCUtils helpers read them to build SQL and
 * bind parameters. Insert takes the id from a sequence and then reads it back with currval before
 * storing it in the DTO. Each overload of get, getForUpdate and count turns a FetchSpec into a
 * FetchSet and hands off to one worker method. fillDTOInstance copies whichever of the four
 * columns a result set holds into a DTO and then marks the DTO clean.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.LicenseReplacementsDTO;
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
 * The generated LicenseReplacementsDAO class provides a data access interface to the LicenseReplacements DTO.
 */

public class LicenseReplacementsDAO
        extends DAO<LicenseReplacementsDTO>
        implements Keyed {

    /**
     * One shared list is returned whenever no query is built or a complex query yields null, so
     * callers must not add to it; a change would be seen by every later caller.
     */
    protected static ArrayList<LicenseReplacementsDTO> emptyResult = new ArrayList<LicenseReplacementsDTO>();

    public Class<LicenseReplacementsDTO> getDTOClass() {
        return LicenseReplacementsDTO.class;
    }

    /**
     * The schema prefix is added only when a schema name is set, e.g. schema "lic" gives
     * "lic.license_replacements".
     */
    public String getTableName() {
        if (getSchemaName() != null) {
            return getSchemaName() + ".license_replacements";
        } else {
            return "license_replacements";
        }
    }

    private final static EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * Each array index matches the DTO field index that insert and fillDTOInstance use with
     * dto.getField(i), so index 0 is always the id column that the key is built from.
     */
    private final static FieldMetadata fieldMetadatas[] = {
            /*  0*/ new FieldMetadata<Long>("ID", "id", null, 0, 0, 0, -1, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null),
            /*  1*/ new FieldMetadata<Long>("bundleId", "bundle_id", null, 0, 0, 1, -1, -1, Types.NUMERIC, false, false, true, false, true, false, true, false, false, false, false, true, false, false, false, Long.class, null),
            /*  2*/ new FieldMetadata<Long>("replacesId", "replaces_id", null, 0, 0, 2, -1, -1, Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Long.class, null),
            /*  3*/ new FieldMetadata<String>("signature", "signature", null, 0, 0, 3, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
    };

    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * Only the upper bound is checked: index 4 or above gives null, and the caller must not pass a
     * negative index.
     */
    public FieldMetadata getFieldMetadata(int i) {
        if (i >= fieldMetadatas.length) return null;
        return fieldMetadatas[i];
    }

    /**
     * The key has one column, id, so getKeyAsParameters yields a single value that binds to "id =
     * ?".
     */
    private final static KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]{fieldMetadatas[0]});

    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    private final static MapMetadata mapMetadatas[] = {};

    /**
     * mapMetadatas is empty, so every index ends in null here, either because there is no field at
     * that index or because the map number falls outside the array.
     */
    public MapMetadata getMapMetadata(int i) {
        FieldMetadata fm = getFieldMetadata(i);
        if (fm == null) return null;
        int mn = fm.getDaoMapNo();
        if (mn < 0 || mn >= mapMetadatas.length) {
            return null;
        }
        return mapMetadatas[mn];
    }


    /**
     * Appended after " where " in update, so the one key parameter comes last in the bound list.
     */
    private final static String updKeyClause = " id = ?";

    /**
     * The id is drawn from the sequence inside the SQL, which leaves three placeholders; the
     * insert parameters must supply bundle_id, replaces_id and signature in that order.
     */
    private final static String insertQuery = " (id,bundle_id,replaces_id,signature) values (" + "license_replacements_ID.nextval" + ",?,?,?)";

    public Key /*LongKey*/ insert(DsReference dsr, LicenseReplacementsDTO dto)
            throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(dsr.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, dsr));
        // currval returns the value this session last drew, so the read is right only when
        // dsr.getConnection() gives back the connection that ran the insert.
        Long id = JDBCUtils.doLongSingleQuery(dsr.getConnection(), "select " + "license_replacements_ID.currval from dual", null);
        Key k = new LongKey(id);
        // The generated id is written into field 0 so the caller's DTO holds its new key after the
        // call.
        dto.getField(0).set(id);
        return k;
    }

    public void update(DsReference dsr, Key key, LicenseReplacementsDTO dto)
            throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate reports there is nothing to update, no statement runs and no exception
        // is thrown.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            // A count of zero, for example a key with no matching row, is reported as
            // NotUpdatedException and not ignored.
            if (JDBCUtils.doUpdateQuery(dsr.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, dsr, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * Fetches every field by default.
     */
    public LicenseReplacementsDTO get(DsReference dsr, Key key /*LongKey*/)
            throws SQLException, IncompleteKeyException {
        return get(dsr, key, FetchSet.FetchAll);
    }

    public LicenseReplacementsDTO get(DsReference dsr, Key key /*LongKey*/, FetchSpec fetchControl)
            throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(dsr, key, fetchSet);
    }

    public LicenseReplacementsDTO get(DsReference dsr, Key key /*LongKey*/, FetchSet fetchControl)
            throws SQLException, IncompleteKeyException {
        // When no query can be built, null is returned without touching the database, the same
        // result as a key that matches no row.
        String qry = QueryHelper.getKeyedQuery(dsr, fetchControl, this);
        if (qry == null) return null;
        LicenseReplacementsDTO rslt = JDBCUtils.doSingleQuery(dsr.getConnection(), qry, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), LicenseReplacementsDTO.class, this);
        return rslt;
    }

    public LicenseReplacementsDTO getForUpdate(DsReference dsr, Key key)
            throws SQLException, IncompleteKeyException {
        return getForUpdate(dsr, key, FetchSet.FetchAll);
    }

    public LicenseReplacementsDTO getForUpdate(DsReference dsr, Key key, FetchSpec fetchControl)
            throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(dsr, key, fetchSet);
    }

    public LicenseReplacementsDTO getForUpdate(DsReference dsr, Key key, FetchSet fetchControl)
            throws SQLException, IncompleteKeyException {
        // Works like the keyed get, but takes its SQL from getKeyedUpdateQuery.
        String qry = QueryHelper.getKeyedUpdateQuery(dsr, fetchControl, this);
        if (qry == null) return null;
        LicenseReplacementsDTO rslt = JDBCUtils.doSingleQuery(dsr.getConnection(), qry, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), LicenseReplacementsDTO.class, this);
        return rslt;
    }

    public ArrayList<LicenseReplacementsDTO> get(DsReference dsr, LicenseReplacementsDTO dto)
            throws SQLException, QueryRestrictionException {
        return get(dsr, dto, FetchSet.FetchAll);
    }

    public ArrayList<LicenseReplacementsDTO> get(DsReference dsr, LicenseReplacementsDTO dto, FetchSpec fetchControl)
            throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(dsr, dto, fetchSet);
    }

    public ArrayList<LicenseReplacementsDTO> get(DsReference dsr, LicenseReplacementsDTO dto, FetchSet fetchControl)
            throws SQLException, QueryRestrictionException {
        return get(dsr, dto, null, fetchControl);
    }

    /**
     * Query by example: the DTO decides the shape of the query, and its values in query mode give
     * the parameters. Rows are capped by the data source's query limit, and when no query is built
     * the shared empty list comes back.
     */
    public ArrayList<LicenseReplacementsDTO> get(DsReference dsr, LicenseReplacementsDTO dto, QueryRestrictions qr, FetchSet fetchControl)
            throws SQLException, QueryRestrictionException {
        String qry = QueryHelper.getQuery(dsr, fetchControl, qr, dto, this);
        if (qry == null) return emptyResult;
        ArrayList<LicenseReplacementsDTO> rslts = JDBCUtils.doQuery(dsr.getConnection(), qry, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
                LicenseReplacementsDTO.class, this, dsr.getQueryLimit());
        return rslts;
    }

    public Long count(DsReference dsr, LicenseReplacementsDTO dto)
            throws SQLException, QueryRestrictionException {
        return count(dsr, dto, FetchSet.FetchAll);
    }

    public Long count(DsReference dsr, LicenseReplacementsDTO dto, FetchSpec fetchControl)
            throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(dsr, dto, fetchSet);
    }

    public Long count(DsReference dsr, LicenseReplacementsDTO dto, FetchSet fetchControl)
            throws SQLException, QueryRestrictionException {
        return count(dsr, dto, null, fetchControl);
    }

    /**
     * Returns null, not zero, when no count query can be built, so callers must check for null
     * before unboxing.
     */
    public Long count(DsReference dsr, LicenseReplacementsDTO dto, QueryRestrictions qr, FetchSet fetchControl)
            throws SQLException, QueryRestrictionException {
        String qry = QueryHelper.getCountQuery(dsr, fetchControl, qr, dto, this);
        if (qry == null) return null;
        Long count = JDBCUtils.doLongSingleQuery(dsr.getConnection(), qry, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * The default here is FetchSpec.PRIMARY, while the other get and count overloads default to
     * FetchSet.FetchAll.
     */
    public List<LicenseReplacementsDTO> get(DsReference dsr, ComplexQuery cq, Object[] parameters)
            throws SQLException {
        return get(dsr, cq, parameters, FetchSpec.PRIMARY);
    }

    public List<LicenseReplacementsDTO> get(DsReference dsr, ComplexQuery cq, Object[] parameters, FetchSpec fetchSpec)
            throws SQLException {
        List<LicenseReplacementsDTO> rslts = ComplexQueryBuilder.executeQuery(dsr, this, cq, parameters, FetchSet.getFetchSet(this, fetchSpec));
        return (rslts != null ? rslts : emptyResult);
    }

    /**
     * The SQL runs as given, with the caller's parameters. A null query returns the shared empty
     * list, and results are capped by the data source's query limit.
     */
    public ArrayList<LicenseReplacementsDTO> query(DsReference dsr, String qry, Object[] parameters)
            throws SQLException {
        if (qry == null) {
            return emptyResult;
        }
        ArrayList<LicenseReplacementsDTO> rslts = JDBCUtils.doQuery(dsr.getConnection(), qry, parameters, LicenseReplacementsDTO.class, this, dsr.getQueryLimit());
        return rslts;
    }

    public ArrayList<LicenseReplacementsDTO> query(DsReference dsr, String qry, Object[] parameters, FetchSpec fetchSpec)
            throws SQLException {
        if (qry == null) {
            return emptyResult;
        }
        ArrayList<LicenseReplacementsDTO> rslts = JDBCUtils.doQuery(dsr.getConnection(), qry, parameters, LicenseReplacementsDTO.class, this, dsr.getQueryLimit());
        return rslts;
    }

    /**
     * A null or incomplete key throws IncompleteKeyException. The row count is not checked, so
     * deleting an id that does not exist passes silently.
     */
    public void delete(DsReference dsr, Key key /*LongKey*/)
            throws IncompleteKeyException, SQLException {
        if (key != null && key.isKeyComplete()) {
            JDBCUtils.doUpdateQuery(dsr.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
            return;
        }
        throw new IncompleteKeyException();
    }

    public void fillDTOInstance(LicenseReplacementsDTO dto, ResultSet rs) {
        // Column names from the result set are looked up once, so the same loader works for any
        // select list.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        try {
            int columnNumber;
            long val;
            String stringVal;
            // Column number 0 means the column is not in the result set; that field is then left
            // as it was, e.g. a select of only id and signature leaves bundle_id and replaces_id
            // untouched.
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
            if (columnNumber != 0) {
                val = rs.getLong(columnNumber);
                // getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a
                // missing value.
                if (rs.wasNull()) {
                    dto.getField(0).load(null);
                } else {
                    dto.getField(0).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "bundle_id");
            if (columnNumber != 0) {
                val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(1).load(null);
                } else {
                    dto.getField(1).load(new Long(val));
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "replaces_id");
            if (columnNumber != 0) {
                val = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(2).load(null);
                } else {
                    dto.getField(2).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "signature");
            if (columnNumber != 0) {
                // Unlike getLong, getString returns null for SQL NULL, and wasNull keeps the same
                // pattern as the numeric columns.
                stringVal = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(3).load(null);
                } else {
                    dto.getField(3).load(stringVal);
                }
            }
        } catch (Exception e) {
            // read errors are ignored; remaining fields stay unloaded
        }
        // cleanAll runs even when a read failed part way, so fields loaded before the failure are
        // marked clean as well.
        dto.cleanAll();
    }
}
