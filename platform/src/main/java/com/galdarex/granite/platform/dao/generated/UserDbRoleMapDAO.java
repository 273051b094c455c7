/*
 * Reads and writes rows of user_db_role_map, each linking a user, a role and a database by id, and
 * adds the database, role and application names from three registry tables on joined reads. Static
 * field, key and index metadata describe the row, and the shared QueryHelper, DaoUtils, JDBCUtils
 * and ComplexQueryBuilder helpers turn that metadata into SQL and bound parameters. The read,
 * count and getForUpdate overloads pass a default or caller FetchSpec through FetchSet.getFetchSet
 * and on to the overload that builds the SQL. Inserts draw the id from a database sequence and
 * write it back into the DTO. fillDTOInstance copies each result row into the DTO by column name.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Field numbers 0 to 6 are shared by fieldMetadatas, dto.getField(n) in insert and
 * fillDTOInstance, and the key and index metadata, so they must stay aligned.
 */
@SuppressWarnings("rawtypes")
public class UserDbRoleMapDAO extends DAO<UserDbRoleMapDTO> implements Keyed {
    /**
     * Get the class of the DTO
     */
    @Override
    public Class<UserDbRoleMapDTO> getDTOClass() {
        return UserDbRoleMapDTO.class;
    }

    /**
     * Table this DAO corresponds to. 
     */
    @Override
    public String getTableName() {
        // With a schema set, the name is qualified, for example schema "app" gives
        // "app.user_db_role_map"; otherwise the bare name is used.
        if (getSchemaName()!=null){return getSchemaName()+".user_db_role_map";}
        return "user_db_role_map";
    }
    
    /**
     * The aliases us, D, A and R are the ones referenced by whereClause and by the computed field
     * expressions d.name, r.name and a.name.
     */
    private static String fromClause =  
                  "user_db_role_map us, DATABASE_REGISTRY D, APPLICATION_REGISTRY A, ROLE R";
    
    /**
     * Get the FROM clase for this DAO
     */
    @Override
    public String getFromClause(boolean inJoin) {
        // Joined reads get the four-table list, while other statements get only the map table from
        // getTableName, so the joined list carries no schema prefix.
        return inJoin ? fromClause : getTableName();
    }
    
    /**
     * These equality conditions act as inner joins, so a map row whose database, role or the
     * database's application has no matching registry row is left out of joined results.
     */
    private static String whereClause =   "d.DATABASE_ID = us.DATABASE_ID and r.ROLE_ID = us.ROLE_ID and a.application_id = d.application_id";
    
    /**
     * Get extended WHERE clause for this DAO
     */
    @Override
    public String getExtendedWhere() {
        return whereClause;
    }
    
    /**
     * A single static instance is shared by every DAO object; its positional flags are read by the
     * DAO framework, and the query restriction level passed here is ANY.
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(
                false,
                false,
                true,
                false,
                true, 
                false,
                null,
                null,
                EntityMetadata.QueryRestriction.ANY,
                null);
    
    /**
     * Entity (DTO) Metadata 
     */
    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

   /**
    * The array index is the field number. Entries 0 to 3 are stored columns, with roleId and
    * databaseId naming a related DAO class. Entries 4 to 6 have an SQL expression on the joined
    * tables instead of a stored column, so they are filled only by reads and never appear in
    * insertQuery.
    */
   private static final FieldMetadata[] fieldMetadatas = {
    
   new FieldMetadata("userDbRoleMapId",
                 "user_db_role_map_id",null,0,0,0,-1,-1,2,
                  false,false,true,true,false,false,false,false,false,false,false,false,false,false,false,Long.class,null),

 new FieldMetadata("userId",
                 "user_id",null,0,0,1,-1,-1,2,
                  true,false,true,false,true,false,true,false,false,false, false,true,false,false, false,Long.class,null),

 new FieldMetadata("roleId",
                 "role_id",null,0,0,2,-1,-1,2,
                  true,false,true,false,true,false,true,false,false,false,false,true,false,false,false,Long.class,com.galdarex.granite.platform.dao.RoleDAO.class),

 new FieldMetadata("databaseId",
                 "database_id",null,0,0,3,-1,-1,2,
                  true,false,true,false,true,false,true,false,false,false,false,true,false,false,false,Long.class,com.galdarex.granite.platform.dao.DatabaseRegistryDAO.class),

 new FieldMetadata("databaseName",
                 "database_name","d.name",0,0,4,-1,-1,-1,
                  false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,String.class,null),

 new FieldMetadata("roleName",
                 "role_name","r.name",0,0,5,-1,-1,-1,
                  false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,String.class,null),

 new FieldMetadata("dbApplicationName",
                 "db_application_name","a.name",0,0,6,-1,-1,-1,
                  false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,String.class,null)
    };
    
     @Override
     public FieldMetadata[] getFieldMetadatas() {
         return fieldMetadatas;
     }
     
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // Only the upper bound is checked; for example, fldNo 7 on this seven-entry array returns
        // null instead of throwing.
        if (fldNo >=fieldMetadatas.length){return null;}
        return fieldMetadatas[fldNo];
        }    
    
    /**
     * Static initializers run in textual order, so this must stay below fieldMetadatas; moved
     * above it, fieldMetadatas[0] would be read from a null array and class loading would fail.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {fieldMetadatas[0]});
    @Override
    public KeyMetadata getKeyMetadata(){return keyMetadata;}
    
    /**
     * With this array empty, getMapMetadata returns null for every field number, because any
     * non-negative map number is at least the length of zero.
     */
    private static final MapMetadata[] mapMetadatas = {
    };
    
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        // An unknown field number, a negative map number, or a map number past the array each give
        // null.
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) { return null; }
        int mapNo = fm.getDaoMapNo();
        if (mapNo<0) {return null;}
        if (mapNo >=mapMetadatas.length){return null;}
        return mapMetadatas[mapNo];
        }
    /**
     * The one index covers database_id, user_id and role_id in that order, built from fields 3, 1
     * and 2, so it also depends on fieldMetadatas being initialized first.
     */
    private static final KeyMetadata[] indexMetadata = {
        new KeyMetadata(new FieldMetadata[] {fieldMetadatas[3],fieldMetadatas[1],fieldMetadatas[2]},true)
        };
    
    @Override
    public KeyMetadata[] getIndexMetadata(){return indexMetadata;}

   /**
    * The single placeholder takes the key value supplied by DaoUtils.getUpdateParameters.
    */
   private static final String updKeyClause =   " user_db_role_map_id = ?";
    
   /**
    * The id column takes the next sequence value in SQL, so only three placeholders remain, and
    * they must line up with the parameters that getFieldsAsParameters builds in insert mode.
    */
   private static final String insertQuery = 
         " (user_db_role_map_id,user_id,role_id,database_id) values (user_db_role_map_ID.nextval,?,?,?)"; 

    /**
     * Insert this DTO, returns Key.
     */
    @Override
    public Key insert(DsReference ds, UserDbRoleMapDTO dto)
            throws SQLException {
        // The statement becomes "insert into" plus the possibly schema-qualified table name plus
        // the column and values list.
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false,ds));
       // read back the id assigned by the sequence (Oracle specific)
        Long id = JDBCUtils.doLongSingleQuery(
               ds.getConnection(),
               "select user_db_role_map_ID.currval from dual",
               null);
        // A sequence's currval is the value last drawn in the current database session, so the
        // read-back relies on both statements running in one session directly after each other.
        Key key = new LongKey(id);
        // The generated id is written into field 0 so the caller's DTO carries its new key as well
        // as the returned Key.
        dto.getField(0).set(id);
        return key;
        }

    /**
     * Update this DTO by given key 
     * If Key not complete, or update found no rows updates 
     * to update, throws an exception
     */
    @Override
    public void update(DsReference ds, Key key, UserDbRoleMapDTO dto)
            throws IncompleteKeyException, NotUpdatedException,SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate returns false, no statement runs and the method returns quietly; only
        // an executed update that matches zero rows raises NotUpdatedException.
        if (QueryHelper.appendUpdate(sb, dto,this)){
            sb.append(" where ").append(updKeyClause);
        if (JDBCUtils.doUpdateQuery(
                ds.getConnection(),
                sb.toString(),
                DaoUtils.getUpdateParameters(this, dto, key, ds,false)) == 0) {
                throw new NotUpdatedException();
                }
        }
        }
    
    /**
     * Get a single DTO instance by Key
     */
    @Override
    public UserDbRoleMapDTO get(DsReference ds, Key key)
            throws SQLException, IncompleteKeyException {
        // With no fetch control given, all fields are fetched.
        return get(ds, key, FetchSet.FetchAll);
    }

    @Override
    public UserDbRoleMapDTO get(DsReference ds, Key key,
            FetchSpec fetchControl) throws SQLException,
            IncompleteKeyException {
        
        // The FetchSpec is resolved against this DAO's metadata into a FetchSet before delegating.
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }
    
    @Override
    public UserDbRoleMapDTO get(DsReference ds, Key key, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        // When the helper builds no query, null is returned without touching the database.
        if (query == null) {return null;}
        // Key values are bound in the order given by the key metadata, here the single id column,
        // and at most one DTO is returned.
        UserDbRoleMapDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),UserDbRoleMapDTO.class, this);
        return rslt;
        }

     public UserDbRoleMapDTO getForUpdate(DsReference ds, Key key)
            throws SQLException, IncompleteKeyException {
        // Follows the same steps as the keyed get overloads, except that the SQL comes from
        // QueryHelper.getKeyedUpdateQuery.
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public UserDbRoleMapDTO getForUpdate(DsReference ds, Key key,
            FetchSpec fetchControl) throws SQLException,
            IncompleteKeyException {
        
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    public UserDbRoleMapDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException {
        
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        // As in get, a null query returns null with no database call.
        if (query == null) {return null;}
        UserDbRoleMapDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),UserDbRoleMapDTO.class, this);
        return rslt;
        }
    
    /**
     * Get a array list of DTO instances based on example
     */
    @Override
    public ArrayList<UserDbRoleMapDTO> get(DsReference ds,
            UserDbRoleMapDTO dto) throws SQLException,
            QueryRestrictionException {
        // The example DTO's field values serve as the search criteria.
        return get(ds, dto, FetchSet.FetchAll);
    }

    @Override
    public ArrayList<UserDbRoleMapDTO> get(DsReference ds,
            UserDbRoleMapDTO dto, FetchSpec fetchControl)
            throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }
    
    @Override
    public ArrayList<UserDbRoleMapDTO> get(DsReference ds,
            UserDbRoleMapDTO dto, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        // Passing null restrictions means no extra limits beyond those from the example DTO.
        return get(ds,dto,null,fetchSet);
        }
    

    @Override
    public ArrayList<UserDbRoleMapDTO> get(DsReference ds,
            UserDbRoleMapDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        // The query is built from the example DTO, the fetch set and the optional restrictions.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        // A null query returns a new empty list without touching the database.
        if (query == null) { return new ArrayList<UserDbRoleMapDTO>(); }
        // Parameters come from the example DTO in query mode, and the row count is capped by the
        // data source's query limit.
        ArrayList<UserDbRoleMapDTO> rslts =JDBCUtils.doQuery(ds.getConnection(), query,
                    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
                    UserDbRoleMapDTO.class, this,ds.getQueryLimit());
        return rslts;
        }


    /**
     * Count DTO instances
     */
    @Override
    public Long count(DsReference ds,
            UserDbRoleMapDTO dto) throws SQLException,
            QueryRestrictionException {
        // Counting uses the same example-based criteria as get.
        return count(ds, dto, FetchSet.FetchAll);
    }

    public Long count(DsReference ds,
            UserDbRoleMapDTO dto, FetchSpec fetchControl)
             throws SQLException,
            QueryRestrictionException {
         FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
         return count(ds, dto, fetchSet);
        }
    
    public Long count(DsReference ds,
            UserDbRoleMapDTO dto, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        return count(ds,dto,null,fetchSet);
        }

    public Long count(DsReference ds,
            UserDbRoleMapDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        // Unlike get, which returns an empty list, a null count query gives a null count.
        if (query == null) { return null; }
        // The parameters are built from the example DTO in the same way as in get, so the count
        // uses the same filter.
        Long count =JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
                    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
        }

      /**
     * Get Array of DTO based on portable API
     */
    public List<UserDbRoleMapDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException
    {
        // The default fetch control here is FetchSpec.PRIMARY, not the FetchAll used by the other
        // defaulting overloads.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }
    
    @SuppressWarnings("unchecked")
    public List<UserDbRoleMapDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException
    {         
        // The builder receives this DAO so it can use its metadata and fill the results through
        // fillDTOInstance.
        List<UserDbRoleMapDTO> rslts = ComplexQueryBuilder.executeQuery(
                                                                        ds,
                                                                        this,
                                                                        query,
                                                                        parameters,
                                                                        FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder is replaced by a new empty list.
        return rslts!=null?rslts:new ArrayList<UserDbRoleMapDTO>();
    }
    
    @Override
    public ArrayList<UserDbRoleMapDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        // A null statement gives a new empty list without touching the database.
        if (sql==null) {return new ArrayList<UserDbRoleMapDTO>();}
        // The caller's SQL is run as given, with its parameters, and the result is capped by the
        // query limit; the caller must select column names that fillDTOInstance knows.
        ArrayList<UserDbRoleMapDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, UserDbRoleMapDTO.class, this,ds.getQueryLimit());
        return rslts; 
        }

    public ArrayList<UserDbRoleMapDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
                       throws SQLException {
        if (sql==null) {return new ArrayList<UserDbRoleMapDTO>();}
        ArrayList<UserDbRoleMapDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, UserDbRoleMapDTO.class, this,ds.getQueryLimit());
        return rslts; 
        }

    
    /**
     * Delete Object by Key
     */
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException,
            SQLException {
        // A null or incomplete key is rejected before any SQL is built, so a partial key can never
        // reach the delete statement.
        if (key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }
        // The delete statement comes from this DAO's metadata, and the key values are bound in
        // key-metadata order.
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
        
    }
    
    /**
     * Copy values from current result set position to the provided DTO instance
     * @param dto 
     * @param prs prepared result set positioned for reading
     */
    @Override
    public void fillDTOInstance(UserDbRoleMapDTO dto,  java.sql.ResultSet prs) {
        // The column map is built once per call, and columns are then found by name, so the order
        // of columns in the result set does not matter.
        HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(prs);
        // Any exception while reading, including SQLException, is rethrown wrapped in a
        // RuntimeException, so callers get no checked exception from here.
        try  {
            int columnNumber;
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "user_db_role_map_id");
            // JDBC column numbers start at 1, so 0 marks a column absent from the result, and that
            // field is left untouched; a non-joined read without the name columns leaves fields 4
            // to 6 as they were.
            if (columnNumber!=0)
                {
                // getLong returns 0 for SQL NULL, so wasNull is what tells a NULL id apart from a
                // real 0.
                long val = prs.getLong(columnNumber);
                if (prs.wasNull()) {dto.getField(0).load((Long) null );}
                else               {dto.getField(0).load(val);} 
                }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "user_id");
            if (columnNumber!=0)
                {
                // Same NULL check as above: without wasNull, a NULL user_id would load as 0.
                long val = prs.getLong(columnNumber);
                if (prs.wasNull()) {dto.getField(1).load((Long) null );}
                else               {dto.getField(1).load(new Long(val));} 
                }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "role_id");
            if (columnNumber!=0)
                {
                long val = prs.getLong(columnNumber);
                if (prs.wasNull()) {dto.getField(2).load((Long) null );}
                else               {dto.getField(2).load(new Long(val));} 
                }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "database_id");
            if (columnNumber!=0)
                {
                long val = prs.getLong(columnNumber);
                if (prs.wasNull()) {dto.getField(3).load((Long) null );}
                else               {dto.getField(3).load(new Long(val));} 
                }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "database_name");
            if (columnNumber!=0)
                {
                // For strings, getString already returns null on SQL NULL; the wasNull branch
                // keeps the same pattern as the numeric fields.
                String val = prs.getString(columnNumber);
                if (prs.wasNull()) {dto.getField(4).load((String) null );}
                else {dto.getField(4).load(val);} 
                }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "role_name");
            if (columnNumber!=0)
                {
                String val = prs.getString(columnNumber);
                if (prs.wasNull()) {dto.getField(5).load((String) null );}
                else {dto.getField(5).load(val);} 
                }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "db_application_name");
            if (columnNumber!=0)
                {
                String val = prs.getString(columnNumber);
                if (prs.wasNull()) {dto.getField(6).load((String) null );}
                else {dto.getField(6).load(val);} 
                }

                } catch (Exception e) { throw new RuntimeException(e); }
            // This runs only after every present column has loaded, because an exception leaves
            // the method before reaching it.
            dto.cleanAll();                      
    }
}
