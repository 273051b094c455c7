/*
 * Maps role records between the ROLE table and RoleDTO objects, including three list fields
 * (permissions, parent roles, child roles) that live in link tables rather than in ROLE columns.
 * Static metadata arrays describe the columns, the key, the link tables and one unique index, and
 * the shared helpers in DaoUtils, QueryHelper, JDBCUtils and ComplexQueryBuilder read them through
 * the getters here to build SQL and bind parameters. Writes go in two steps: the ROLE row first,
 * then storeSubordinates rewrites only the link lists marked dirty, using the role's key. Reads
 * run one query, turn each row into a DTO through fillDTOInstance, then let loadSubordinates fill
 * the list fields the fetch set selects.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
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
import com.galdarex.granite.platform.persistence.dto.Field;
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
 * Declares no instance fields of its own; all of its metadata is static and shared by every
 * instance.
 */
public class RoleDAO extends DAO<RoleDTO> implements Keyed, SubordinateContainer<RoleDTO> {
    @Override
    public Class<RoleDTO> getDTOClass() {
        return RoleDTO.class;
    }

    @Override
    public String getTableName() {
        // The schema prefix is added only when one is set, so a schema of APP gives "APP.ROLE" and
        // a null schema gives the bare "ROLE".
        if (getSchemaName() != null) {
            return getSchemaName() + ".ROLE";
        } else {
            return "ROLE";
        }
    }

    @Override
    public String getOrderBy() {
        // The leading space lets this be appended straight after a where clause; the sort uses the
        // same two columns as the unique index declared below.
        return " order by APPLICATION_ID asc, NAME asc";
    }

    // Entity metadata
    private static final EntityMetadata entityMetadata = new EntityMetadata(
        false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);

    @Override
    public EntityMetadata getEntityMetadata() { return entityMetadata; }

    // Field metadata
    private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
        // Entity Persistent key field
        new FieldMetadata<Long>("roleId", "ROLE_ID", null, 0, 0, 0, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, Long.class, null),
        // Regular Persistent fields
        new FieldMetadata<Long>("applicationId", "APPLICATION_ID", null, 0, 0, 1, -1, Types.NUMERIC, false, false, true, false, true, false, true, false, false, false, false, true, Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
        new FieldMetadata<String>("name", "NAME", null, 50, 0, 2, -1, Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
        new FieldMetadata<String>("description", "DESCRIPTION", null, 256, 0, 3, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
        // Joined Detail DTO Lists
        new FieldMetadata<PermissionDTO>("permissions", "", null, 0, 0, 4, 0, -1, false, true, true, false, false, true, false, false, false, false, false, false, PermissionDTO.class, com.galdarex.granite.platform.dao.PermissionDAO.class),
        new FieldMetadata<RoleDTO>("parentRoles", "", null, 0, 0, 5, 1, -1, false, true, true, false, false, true, false, false, false, false, false, false, RoleDTO.class, com.galdarex.granite.platform.dao.RoleDAO.class),
        new FieldMetadata<RoleDTO>("childRoles", "", null, 0, 0, 6, 2, -1, false, true, true, false, false, true, false, false, false, false, false, false, RoleDTO.class, com.galdarex.granite.platform.dao.RoleDAO.class)
    };

    @Override
    public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }

    /**
     * fldNo follows the order of fieldMetadatas: 0 is the key, 1 to 3 are columns, 4 to 6 are the
     * link-table lists; a number past the end, such as 7, returns null.
     */
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        if (fldNo >= fieldMetadatas.length) return null;
        return fieldMetadatas[fldNo];
    }

    // Key metadata
    private static final KeyMetadata keyMetadata = new KeyMetadata(
        new FieldMetadata[] {
            // Entity Persistent key field
            fieldMetadatas[0],
        }
    );

    /**
     * The key holds only ROLE_ID, so getKeyAsParameters binds exactly one value for get,
     * getForUpdate and delete.
     */
    @Override
    public KeyMetadata getKeyMetadata() { return keyMetadata; }

    // Map metadata
    private static final MapMetadata[] mapMetadatas = new MapMetadata[] {
        // maps between dto fields and database tables
        new MapMetadata(fieldMetadatas[0], "permissionId", "ROLE_PERMISSION_MAP", "ROLE_ID", "PERMISSION_ID"),
        new MapMetadata(fieldMetadatas[0], "roleId", "ROLE_ROLE_MAP", "CHILD_ROLE_ID", "PARENT_ROLE_ID"),
        new MapMetadata(fieldMetadatas[0], "roleId", "ROLE_ROLE_MAP", "PARENT_ROLE_ID", "CHILD_ROLE_ID") 
    };

    /**
     * mapMetadatas entries 1 and 2 use the same ROLE_ROLE_MAP table with the two columns swapped,
     * so one link row shows up in one role's parentRoles and in the other role's childRoles.
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        // A field whose map number falls outside mapMetadatas, like an unknown field number, gives
        // null instead of an exception, so callers must handle null.
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[mapNo];
    }

    // index metadata
    private static final KeyMetadata[] indexMetadata = new KeyMetadata[] {
        // metadata for unique indeces 
        new KeyMetadata(
            new FieldMetadata[] {
                fieldMetadatas[1],
                fieldMetadatas[2],
            },
            true
        ),
    };

    // Single Key Update clause
    private static final String updKeyClause =
        new StringBuilder(" ROLE_ID = ?").toString();

    // Insert query clause
    private static final String insertQuery =
        new StringBuilder(" (ROLE_ID,APPLICATION_ID,NAME,DESCRIPTION) values (ROLE_ID.nextval,?,?,?)").toString();

    /**
     * The single index is unique over APPLICATION_ID and NAME (fields 1 and 2).
     */
    @Override public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

    @Override
    public Key insert(DsReference ds, RoleDTO dto)
    throws SQLException {
        // insert the dto itself
        StringBuilder sb = new StringBuilder("insert into ");
        // insertQuery fills ROLE_ID from the ROLE_ID sequence's nextval, so only the three
        // placeholders for APPLICATION_ID, NAME and DESCRIPTION need values.
        sb.append(getTableName()).append(insertQuery);
        // Insert mode must yield those three values in column order. The id is then read back with
        // currval on the same connection; currval returns the value this session's nextval just
        // produced.
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));

        // get the sequence field
        Long id = (Long)JDBCUtils.doLongSingleQuery(ds.getConnection(),
            "select ROLE_ID.currval from dual", null);

        // create the key
        Key key = new LongKey(id);

        // update the sequence field
        ((Field<Long>)dto.getField(0)).set(id);
        // insert all subordinates
        try {
            // Runs only after the new id is stored in field 0 and wrapped in the key, because the
            // link rows need it. Lists not marked dirty are skipped, and IncompleteKeyException or
            // NotUpdatedException from the link writes is swallowed, so the key is still returned.
            storeSubordinates(ds, key, dto);
        }
        catch(IncompleteKeyException e) { /* no-op */ }
        catch(NotUpdatedException e) {/* no-op */ }

        return key;
    }

    @Override
    public void update(DsReference ds, Key key, RoleDTO dto) 
    throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // appendUpdate returns false when it adds nothing for the ROLE row; the row update is then
        // skipped, but dirty link lists are still stored below.
        if(QueryHelper.appendUpdate(sb, dto, this)) {
            // append the key
            sb.append(" where ").append(updKeyClause);

            // and update the dto table
            if(JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
                DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
                    // Zero affected rows means no ROLE row has this key; the exception is thrown
                    // before any link table is touched.
                    throw new NotUpdatedException();
            }
        }

        // insert all the changed subordinates
        storeSubordinates(ds, key, dto);
    }

    @Override
    public RoleDTO get(DsReference ds, Key key) 
    throws SQLException, IncompleteKeyException {
        return get(ds, key, FetchSet.FetchAll);
    }

    @Override
    public RoleDTO get(DsReference ds, Key key, FetchSpec fetchControl)
    throws SQLException, IncompleteKeyException {
        // Turns the caller's FetchSpec into a FetchSet resolved against this DAO's field metadata.
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    @Override
    public RoleDTO get(DsReference ds, Key key, FetchSet fetchSet) 
    throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedQuery(fetchSet, this);
        // A null query gives a null result, the same answer as a key with no matching row.
        if (query == null) return null;

        RoleDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
            DaoUtils.getKeyAsParameters(getKeyMetadata(), key), RoleDTO.class, this);
        // Link lists are loaded only for a row that was found, since the lookup needs its ROLE_ID.
        if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
        return rslt;
    }

    public RoleDTO getForUpdate(DsReference ds, Key key)  
    throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public RoleDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)  
    throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    public RoleDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) 
    throws SQLException, IncompleteKeyException {
        // Differs from get only in the query builder it calls; parameter binding and subordinate
        // loading are the same.
        String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
        if (query == null) return null;

        RoleDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
            DaoUtils.getKeyAsParameters(getKeyMetadata(), key), RoleDTO.class, this);
        if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
        return rslt;
    }

    @Override
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto)
    throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    @Override
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto, FetchSpec fetchControl)
    throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    @Override
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto, FetchSet fetchSet)
    throws SQLException, QueryRestrictionException {
        return get(ds, dto, null, fetchSet);
    }

    @Override
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
    throws SQLException, QueryRestrictionException {
        // Query by example: the dto's own fields supply the bound values in query mode, and
        // restrictions arrive as null from the three-argument overload.
        String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
        // A null query returns a new empty list without running any SQL.
        if (query == null) return new ArrayList<RoleDTO>();

        // The row count is capped by the data source's query limit.
        ArrayList<RoleDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), RoleDTO.class, this, ds.getQueryLimit());

        for (RoleDTO rslt : rslts) {
            // An IncompleteKeyException on one row is ignored so the remaining rows still get
            // their lists loaded.
            try { loadSubordinates(ds, rslt, fetchSet); }
            catch(IncompleteKeyException k) {/* no-op*/}
        }
        return rslts;
    }

    public List<RoleDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
    throws SQLException {
        // Defaults to FetchSpec.PRIMARY, while the key and example overloads default to
        // FetchSet.FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<RoleDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
    throws SQLException {
        // The fetch set goes to the builder; this method itself loads no link lists.
        List<RoleDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder becomes a new empty list.
        return (rslts != null) ? rslts : new ArrayList<RoleDTO>();
    }

    @Override
    public ArrayList<RoleDTO> query(DsReference ds, String sql, Object[] parameters)
    throws SQLException {
        // Runs caller-supplied SQL as given, capped by the query limit; this overload loads no
        // link lists and returns an empty list for null SQL.
        if(sql == null) return new ArrayList<RoleDTO>();

        ArrayList<RoleDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, RoleDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    public ArrayList<RoleDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
    throws SQLException {
        if(sql == null) return new ArrayList<RoleDTO>();

        ArrayList<RoleDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, RoleDTO.class, this, ds.getQueryLimit());

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (RoleDTO rslt : rslts) {
            // fillDTOInstance sets only the columns the SQL selected, so a row lacking ROLE_ID has
            // an incomplete key and its lists are not loaded.
            if(rslt.getKey().isKeyComplete()) {
                try { loadSubordinates(ds, rslt, fetchSet); }
                catch(IncompleteKeyException k) {/* no-op*/}
            }
        }
        return rslts;
    }

    @Override
    public void delete(DsReference ds, Key key) 
    throws IncompleteKeyException, SQLException {
        // A null or incomplete key throws before any SQL runs. The delete issues one statement
        // built by DaoUtils.getDeleteQuery, and this method makes no calls on the link-list
        // helpers.
        if (key != null && key.isKeyComplete()) {
            JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
        } else {
            throw new IncompleteKeyException();
        }
    }

    @Override
    public void loadSubordinates(DsReference ds, RoleDTO dto, FetchSpec fetchSpec)
    throws SQLException, IncompleteKeyException {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec)); }

    @Override
    public void loadSubordinates(DsReference ds, RoleDTO dto, FetchSet fetchSet)
    throws SQLException, IncompleteKeyException {
        // Detail DTOs
        if (fetchSet == null || fetchSet.isFetched(4, this)) loadPermissions(ds, dto);
        // A null fetchSet loads all three lists; otherwise 4, 5 and 6 are checked as positions in
        // fieldMetadatas.
        if (fetchSet == null || fetchSet.isFetched(5, this)) loadParentRoles(ds, dto);
        if (fetchSet == null || fetchSet.isFetched(6, this)) loadChildRoles(ds, dto);
    }

    // Protected method that handles storage of all the subordinates
    protected void storeSubordinates(DsReference ds, Key key, RoleDTO dto)
    throws SQLException, IncompleteKeyException, NotUpdatedException {
        // Detail DTOs
        storePermissions(ds, key, dto);
        // Order is permissions, parent roles, child roles; each step returns early when its list
        // is not dirty.
        storeParentRoles(ds, key, dto);
        storeChildRoles(ds, key, dto);
    }

    public void loadPermissions(DsReference ds, RoleDTO dto)
    throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(4);
        // Indexes mapMetadatas directly with the field's map number instead of going through
        // getMapMetadata.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
    }

    protected void storePermissions(DsReference ds, Key key, RoleDTO dto)
    throws SQLException, IncompleteKeyException, NotUpdatedException {
        FieldMetadata fieldMetadata = getFieldMetadata(4);

        Field dtoField = (Field)fieldMetadata.getDtoField(dto);
        // A list left unchanged since it was loaded or created causes no link-table writes.
        if(!dtoField.isDirty()) return;

        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    public void loadParentRoles(DsReference ds, RoleDTO dto)
    throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        // Reads parent roles through mapMetadatas entry 1, the ROLE_ROLE_MAP mapping that matches
        // this role's id against CHILD_ROLE_ID.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
    }

    protected void storeParentRoles(DsReference ds, Key key, RoleDTO dto)
    throws SQLException, IncompleteKeyException, NotUpdatedException {
        FieldMetadata fieldMetadata = getFieldMetadata(5);

        Field dtoField = (Field)fieldMetadata.getDtoField(dto);
        // Same dirty check as storePermissions; parent and child lists share ROLE_ROLE_MAP, so
        // storing both writes that table twice with the columns swapped.
        if(!dtoField.isDirty()) return;

        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    public void loadChildRoles(DsReference ds, RoleDTO dto)
    throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(6);
        // Reads child roles through mapMetadatas entry 2, the mirror of the parent mapping,
        // matching this role's id against PARENT_ROLE_ID.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
    }

    protected void storeChildRoles(DsReference ds, Key key, RoleDTO dto)
    throws SQLException, IncompleteKeyException, NotUpdatedException {
        FieldMetadata fieldMetadata = getFieldMetadata(6);

        Field dtoField = (Field)fieldMetadata.getDtoField(dto);
        if(!dtoField.isDirty()) return;

        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    @Override
    public void fillDTOInstance(RoleDTO dto, ResultSet rs) {
        // Columns are found by name, so a result set holding only some of them still fills the
        // matching fields and leaves the rest untouched.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;

        // Any exception stops filling at that column and is rethrown unchecked, so cleanAll below
        // does not run.
        try {
            // key field
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "ROLE_ID");
            // A column number of 0 means the column is absent, since JDBC numbers columns from 1.
            if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                // getLong returns 0 for SQL NULL, so wasNull is checked to keep a null id apart
                // from a real 0.
                if(rs.wasNull()) { ((Field<Long>)dto.getField(0)).load(null); }
                else {  ((Field<Long>)dto.getField(0)).load(val); }
            }

            // regular fields
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
            if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                // The same NULL test as for ROLE_ID applies, since getLong gives 0 for a NULL
                // APPLICATION_ID.
                if(rs.wasNull()) { ((Field<Long>)dto.getField(1)).load(null); }
                else {  ((Field<Long>)dto.getField(1)).load(new Long(val)); }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "NAME");
            if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
                // getString already returns null for SQL NULL, so both branches load the same
                // value here.
                if(rs.wasNull()) { ((Field<String>)dto.getField(2)).load(null); }
                else {  ((Field<String>)dto.getField(2)).load(val); }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "DESCRIPTION");
            if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
                // DESCRIPTION is read the same way as NAME, with no length check against the 256
                // set in its metadata.
                if(rs.wasNull()) { ((Field<String>)dto.getField(3)).load(null); }
                else {  ((Field<String>)dto.getField(3)).load(val); }
            }
        } catch(Exception e) { throw new RuntimeException(e); }

        // after filling in with raw data, cleanAll will mark all fields as "clean".
        dto.cleanAll();
    }
}
