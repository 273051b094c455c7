/*
 * Maps rows of the NOTIFICATION_REGISTRY table to NotificationRegistryDTO objects and back,
 * including a child collection of NotificationReceiverDTO recipients. Static metadata arrays
 * describe the columns, the key, an index and the child mapping, and the shared helpers
 * (QueryHelper, DaoUtils, JDBCUtils, ComplexQueryBuilder) read them to build SQL and bind
 * parameters. Each read builds a query, fills DTOs through fillDTOInstance, then calls
 * loadSubordinates to fetch recipients as the FetchSet allows. Each write runs its own SQL first
 * and then storeSubordinates, so recipients are written under a key that is already known.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.dto.NotificationRegistryDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generated DAO for the table NOTIFICATION_REGISTRY.
 */
public class NotificationRegistryDAO extends DAO<NotificationRegistryDTO> implements Keyed, SubordinateContainer<NotificationRegistryDTO> {

    public Class<NotificationRegistryDTO> getDTOClass() { return NotificationRegistryDTO.class; }
    public String getTableName() {
        // When a schema name is set it qualifies the table, so every query built from getTableName
        // targets that schema's table.
        if (null != getSchemaName()) {
            return getSchemaName() + ".NOTIFICATION_REGISTRY";
        } else {
            return "NOTIFICATION_REGISTRY";
        }
    }

    private static final EntityMetadata entityMetadata = new EntityMetadata( false,	false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);
    @Override
    public EntityMetadata getEntityMetadata() { return entityMetadata; }

    /**
     * The order of this array is the field numbering used everywhere else: getField(0) through
     * getField(3) in fillDTOInstance match ID, EVENT_NAME, TOPIC_NAME and PROVIDER_URL, and number
     * 4 is the recipients collection. It has no column name and names NotificationReceiverDAO as
     * its DAO. Reordering entries would break those hard-coded numbers.
     */
    private static final FieldMetadata fieldMetadatas[] = {
    new FieldMetadata< Long >(	"ID","ID",null,0,0,0,-1,2,false,false,true,true,false,false,false,false,false,false,false,false,Long.class,null)
    ,new FieldMetadata< String >(	"eventName","EVENT_NAME",null,0,0,1,-1,12,true,false,true,false,true,false,false,false,false,true,false,true,String.class,null)
    ,new FieldMetadata< String >(	"topicName","TOPIC_NAME",null,0,0,2,-1,12,false,false,true,false,false,false,false,false,false,true,false,true,String.class,null)
    ,new FieldMetadata< String >(	"providerURL","PROVIDER_URL",null,0,0,3,-1,12,false,false,true,false,false,false,false,false,false,true,false,true,String.class,null)
    ,new FieldMetadata< NotificationReceiverDTO >(	"recipients","",null,0,0,4,0,-1,false,true,true,false,false,true,false,false,false,false,false,false,NotificationReceiverDTO.class,com.galdarex.granite.platform.dao.NotificationReceiverDAO.class)
    };
    @Override
    public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }

    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // Numbers at or past the end give null rather than an exception; callers pass non-negative
        // numbers, since the array is indexed directly.
        if(fldNo >= fieldMetadatas.length) return null;
        return fieldMetadatas[fldNo];
    }

    /**
     * The key is the single ID field, which is why updKeyClause and delete bind exactly one key
     * parameter.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });
    @Override
    public KeyMetadata getKeyMetadata() { return keyMetadata; }

    private static final MapMetadata mapMetadatas[] = {new MapMetadata( null,"registryId",null,null,null)};
    /**
     * Resolves a field's child mapping through its map number: a number inside the array picks
     * that entry, while a negative number or one past the end yields null, as does an unknown
     * field number.
     */
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if(fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        if(mapNo >= 0 && mapNo < mapMetadatas.length) {
            return mapMetadatas[mapNo];
        }
        return null;
    }

    /**
     * Declares one index, built on the eventName field alone.
     */
    private static final KeyMetadata indexMetadata[] = {new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1]} , true) };
    @Override
    public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

    private static final String updKeyClause = " ID = ?";

    /**
     * ID is taken from the NOTIFICATION_REGISTRY_ID sequence in the SQL itself, so only the three
     * remaining columns are bound as parameters.
     */
    private static final String insertQuery = " (ID,EVENT_NAME,TOPIC_NAME,PROVIDER_URL) values (NOTIFICATION_REGISTRY_ID.nextval,?,?,?)";

    public Key insert(DsReference ds, NotificationRegistryDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto,DaoUtils.Mode.insert, false));
        // Oracle's currval returns the value produced by the latest nextval in the same session,
        // so this read finds the generated ID only while both statements run on one database
        // session.
        Long id =  JDBCUtils.doLongSingleQuery(ds.getConnection(), "select NOTIFICATION_REGISTRY_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writing the new ID into field 0 leaves the caller's DTO holding its generated key, and
        // storeSubordinates then uses that key for the recipients.
        dto.getField(0).set(id);
        try {
            storeSubordinates(ds,key, dto);
        }
        catch(IncompleteKeyException e) {
            // Ignore since the key has been filled in.
        }
        catch(NotUpdatedException e) {
            // Ignore since we just updated the key.
        }
        return key;
    }
    public void update(DsReference ds, Key key, NotificationRegistryDTO dto) throws IncompleteKeyException,NotUpdatedException , SQLException {
        StringBuilder sb = new StringBuilder();
        // appendUpdate decides whether an UPDATE is built at all; when it returns false no SQL
        // runs, but recipients are still stored below.
        if(QueryHelper.appendUpdate(sb,dto,this)) {
            sb.append(" where ").append(updKeyClause);
            // Zero affected rows means no row has this key; the exception is thrown before
            // storeSubordinates, so recipients are left untouched in that case.
            if(JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key,false)) == 0) {
                throw new NotUpdatedException();
            }
        }
        storeSubordinates(ds, key, dto);
    }

    public NotificationRegistryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return get(ds,key, FetchSet.FetchAll);
    }

    public NotificationRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
            // Turns the caller's FetchSpec into the FetchSet that decides which subordinate
            // collections get loaded.
            FetchSet fetchSet =  FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key,fetchSet);
    }

    public NotificationRegistryDTO get(DsReference ds, Key key,FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedQuery(fetchSet, this);
        // When no keyed query can be built the result is null, the same value returned for a key
        // with no matching row.
        if(query == null) return null;
        NotificationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
            DaoUtils.getKeyAsParameters(getKeyMetadata(), key), NotificationRegistryDTO.class, this);
        if(rslt != null) {
            loadSubordinates(ds,rslt,fetchSet);
        }
        return rslt;
    }
    public NotificationRegistryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds,key, FetchSet.FetchAll);
        }
    public NotificationRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
            FetchSet fetchSet =  FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key,fetchSet);
    }
    public NotificationRegistryDTO getForUpdate(DsReference ds, Key key,FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // Works like the keyed get but takes its SQL from getKeyedUpdateQuery; loading and null
        // handling are the same.
        String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
        if(query == null) return null;
        NotificationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
            DaoUtils.getKeyAsParameters(getKeyMetadata(), key), NotificationRegistryDTO.class, this);
        if(rslt != null) {
            loadSubordinates(ds,rslt,fetchSet);
        }
        return rslt;
    }

    public ArrayList<NotificationRegistryDTO> get(DsReference ds, NotificationRegistryDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds,dto,FetchSet.FetchAll);
    }

    public ArrayList<NotificationRegistryDTO> get(DsReference ds, NotificationRegistryDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet =  FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto,fetchSet);
    }

    public ArrayList<NotificationRegistryDTO> get(DsReference ds, NotificationRegistryDTO dto,FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return get(ds,  dto, null, fetchSet);
    }

    public ArrayList<NotificationRegistryDTO> get(DsReference ds, NotificationRegistryDTO dto,QueryRestrictions restrictions,FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // Query-by-example: the DTO's field values become the query's parameters, restrictions may
        // be null (as in the three-argument overload), and results are capped by
        // ds.getQueryLimit().
        String query = QueryHelper.getQuery(fetchSet, restrictions,dto, this);
        // No query means no rows. A new empty list is returned each time.
        if(query == null) return new ArrayList<NotificationRegistryDTO>();
        ArrayList<NotificationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), NotificationRegistryDTO.class, this, ds.getQueryLimit());
        for (NotificationRegistryDTO rslt : rslts) {
            try {
                // An incomplete key on one row is swallowed, so that row is returned without
                // recipients and the remaining rows still get theirs.
                loadSubordinates(ds,rslt,fetchSet);
            }
            catch(IncompleteKeyException e) {
                // ignore since the key is apparently okay. If not then we just won't fill any subordinates.
            }
        }
        return rslts;
    }

    @SuppressWarnings("unchecked")
    public List<NotificationRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        // This overload defaults to FetchSpec.PRIMARY, while the other no-spec overloads in this
        // class default to FetchSet.FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    @SuppressWarnings("unchecked")
    public List<NotificationRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        List<NotificationRegistryDTO> rslts =
                ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from ComplexQueryBuilder becomes an empty list, so callers never receive
        // null here.
        return rslts != null ? rslts : new ArrayList<NotificationRegistryDTO>();
    }

    public ArrayList<NotificationRegistryDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        if(sql == null) return new ArrayList<NotificationRegistryDTO>();
        // Raw SQL without a FetchSpec fills only the columns the query returns and never loads
        // recipients.
        ArrayList<NotificationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,NotificationRegistryDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    public ArrayList<NotificationRegistryDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if(sql == null) return new ArrayList<NotificationRegistryDTO>();
        ArrayList<NotificationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, NotificationRegistryDTO.class, this, ds.getQueryLimit());
            FetchSet fetchSet =  com.galdarex.granite.platform.persistence.dao.FetchSet.getFetchSet(this, fetchControl);
        for (NotificationRegistryDTO rslt : rslts) {
            // Subordinates load only for rows with a complete key. For example, SQL that selects
            // EVENT_NAME but not ID leaves field 0 unset in fillDTOInstance, the key is
            // incomplete, and that row comes back without recipients.
            if(rslt.getKey().isKeyComplete()) {
                try {
                    loadSubordinates(ds, rslt, fetchSet);
                }
                catch(IncompleteKeyException k) {} // can't possibly fail on key incompleteness.
            }
        }
        return rslts;
    }

    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // A null or incomplete key is rejected before any SQL is run; the count of deleted rows is
        // not checked, so deleting a missing row raises nothing.
        if(key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }

    public void loadSubordinates(DsReference ds,NotificationRegistryDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
    loadSubordinates(ds,dto, com.galdarex.granite.platform.persistence.dao.FetchSet.getFetchSet(this, fetchSpec));
    }

    public void loadSubordinates(DsReference ds,NotificationRegistryDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // A null FetchSet loads recipients unconditionally; otherwise field 4 must be in the set.
        // Recipients are the only subordinate collection, so this is the only check.
        if(fetchSet == null || fetchSet.isFetched(4,this)) loadRecipients(ds, dto);
    }

    protected void storeSubordinates(DsReference ds, Key key,NotificationRegistryDTO dto) throws SQLException, IncompleteKeyException,NotUpdatedException {
        storeRecipients(ds, key, dto);
    }

    /**
     * Reads recipients through DaoUtils using field 4's metadata.
     */
    public void loadRecipients(DsReference ds, NotificationRegistryDTO dto) throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(4);
        DaoUtils.loadChildDtoCollection(ds,  this,fieldMetadata,dto);
    }

    @SuppressWarnings("unchecked")
    protected void storeRecipients(DsReference ds, Key key, NotificationRegistryDTO dto) throws SQLException, IncompleteKeyException,NotUpdatedException {
        FieldMetadata fieldMetadata = getFieldMetadata(4);
        Field dtoField = fieldMetadata.getDtoField(dto);
        // Only a dirty recipients field is written, so a DTO whose recipients were never changed
        // since loading leaves the child rows as they are.
        if ( ! dtoField.isDirty() ) return;
        // The map number indexes mapMetadatas directly here, with none of the range check that
        // getMapMetadata applies.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    public void fillDTOInstance(NotificationRegistryDTO dto, ResultSet rs) {
        // Column lookup is by name, so one method serves any query shape: keyed, by example,
        // complex or raw SQL.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        long val1;
        String val3;
        int columnNumber;
        try {
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"ID"); // for ID
            // A column number of 0 means the result set lacks that column; JDBC columns start at
            // 1. The field is then left untouched rather than set to null.
            if(columnNumber != 0) {
                val1 = rs.getLong(columnNumber);
                // getLong returns 0 for SQL NULL, so wasNull is what tells a NULL ID apart from an
                // ID of 0.
                if(rs.wasNull()) dto.getField(0).load(null);
                else dto.getField(0).load(val1);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"EVENT_NAME"); // for EVENT_NAME
            if(columnNumber != 0) {
                val3 = rs.getString(columnNumber);
                if(rs.wasNull()) dto.getField(1).load(null);
                else dto.getField(1).load(val3);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"TOPIC_NAME"); // for TOPIC_NAME
            if(columnNumber != 0) {
                val3 = rs.getString(columnNumber);
                if(rs.wasNull()) dto.getField(2).load(null);
                else dto.getField(2).load(val3);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"PROVIDER_URL"); // for PROVIDER_URL
            if(columnNumber != 0) {
                val3 = rs.getString(columnNumber);
                if(rs.wasNull()) dto.getField(3).load(null);
                else dto.getField(3).load(val3);
            }
        } catch (
            Exception e) {
            // Any failure, including SQLException, is rethrown unchecked, which lets this method
            // be called from code that declares no checked exceptions; cleanAll is then skipped.
            throw new RuntimeException(e);
        }
        // Marking every field clean after loading keeps update and storeRecipients from writing
        // back values that were only read.
        dto.cleanAll(); // we just loaded, so it's clean (unless the setter changed it)
    }
}
