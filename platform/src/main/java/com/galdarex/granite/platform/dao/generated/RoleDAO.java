/*
 * Maps rows of the role table to RoleDTO objects and back over JDBC, along with three collections
 * held in mapping tables: permissions, parent roles and child roles. Static metadata arrays
 * describe the columns, the single-column key, an index and the map tables. The shared helpers
 * QueryHelper, DaoUtils and JDBCUtils read that metadata to build and bind SQL. Reads run one
 * query, fill each DTO through fillDTOInstance, and then call loadSubordinates for the collections
 * chosen by a FetchSet. Writes first insert or update the row and then call storeSubordinates, so
 * the collections are written only once the role's key is known.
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
 * Keyed by role_id alone, so every key handled here is a LongKey. Field numbers 0 to 3 are the
 * table columns and 4 to 6 are the collections; these numbers are used throughout in getField,
 * isFetched and getFieldMetadata.
 */
public class RoleDAO extends DAO<RoleDTO> implements Keyed, SubordinateContainer<RoleDTO>
{
    public Class<RoleDTO> getDTOClass()
    {
        return RoleDTO.class;
    }
    
    /**
     * The schema prefix is added only when a schema name is set. For example, schema "app" gives
     * "app.role", and no schema gives plain "role".
     */
    public String getTableName()
    {
        if (getSchemaName() != null)
            return getSchemaName() + ".role";
        else
            return "role";
    }

    
    /**
     * The join form qualifies the columns with the alias "us", so any joined query must alias the
     * role table that way. Both forms sort by application_id and then name, the same pair that the
     * index in indexMetadata covers.
     */
    public String getOrderBy(boolean inJoin)
    {
        return inJoin ? " order by us.application_id asc, us.name asc" : " order by application_id asc, name asc";
    }

    /**
     * A single static instance is shared by every RoleDAO. Its arguments are positional, so they
     * must stay in the EntityMetadata constructor's order.
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false,null,null, EntityMetadata.QueryRestriction.ANY, null);
    
    public EntityMetadata getEntityMetadata()
    {
        return entityMetadata;

    }

     /**
     * FieldMetadata instances
     */
    private static final FieldMetadata[] fieldMetadatas = 
    {
        /*   0 */    new FieldMetadata<Long>("roleId", "role_id", null, 0,0 , 0, -1, -1, Types.NUMERIC, false, false, true, true, false, false, false,false, false, false, false, false, false, false, false, Long.class, null)
        /*   1 */  , new FieldMetadata<Long>("applicationId", "application_id", null, 0,0 , 1, -1, -1, Types.NUMERIC, false, false, true, false, true, false, true,false, false, false, false, true, false, false, false, Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class)
        /*   2 */  , new FieldMetadata<String>("name", "name", null, 50,0 , 2, -1, -1, Types.VARCHAR, true, false, true, false, false, false,false, false, false, true, false, true, false, false, false, String.class, null)
        /*   3 */  , new FieldMetadata<String>("description", "description", null, 256,0 , 3, -1, -1, Types.VARCHAR, false, false, true, false, false, false,false, false, false, true, false, true, false, false, false, String.class, null)
        /*   4 */  , new FieldMetadata<PermissionDTO>("permissions", "", null, 0,0 , 4, 0, -1, -1, false, true, true, false, false, true,false, false, false, false, false, false, false, false, false, PermissionDTO.class, com.galdarex.granite.platform.dao.PermissionDAO.class)
        /*   5 */  , new FieldMetadata<RoleDTO>("parentRoles", "", null, 0,0 , 5, 1, -1, -1, false, true, true, false, false, true,false, false, false, false, false, false, false, false, false, RoleDTO.class, com.galdarex.granite.platform.dao.RoleDAO.class)
        /*   6 */  , new FieldMetadata<RoleDTO>("childRoles", "", null, 0,0 , 6, 2, -1, -1, false, true, true, false, false, true,false, false, false, false, false, false, false, false, false, RoleDTO.class, com.galdarex.granite.platform.dao.RoleDAO.class)
    };
    
    public FieldMetadata[] getFieldMetadatas()
    {
        return fieldMetadatas;
    }

    /**
     * Returns null when fldNo is at or past the seven entries. For example, 7 gives null and 6
     * gives the childRoles metadata.
     */
    public FieldMetadata getFieldMetadata(int fldNo)
    {
        if (fldNo >= fieldMetadatas.length) return null;
        return fieldMetadatas[fldNo];
    }

    /**
     * The key has only field 0 (role_id), so getKeyAsParameters binds exactly one value from the
     * key.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]
     {
        fieldMetadatas[ 0]
     });

    public KeyMetadata getKeyMetadata()
    {
        return keyMetadata;
    }

    /**
     * MapMetadata instances
     */

    private static final MapMetadata[] mapMetadatas = 
    {
        new MapMetadata(fieldMetadatas[0], "permissionId", "ROLE_PERMISSION_MAP", 
            "ROLE_ID", "permission_id" )
        , new MapMetadata(fieldMetadatas[0], "roleId", "ROLE_ROLE_MAP", 
            "CHILD_ROLE_ID", "PARENT_ROLE_ID" )
        , new MapMetadata(fieldMetadatas[0], "roleId", "ROLE_ROLE_MAP", 
            "PARENT_ROLE_ID", "CHILD_ROLE_ID" )
    };

    /**
     * Resolves in two steps, from field number to that field's map number to the mapMetadatas
     * entry. It returns null if either step falls outside its array. mapMetadatas has two entries
     * on ROLE_ROLE_MAP with CHILD_ROLE_ID and PARENT_ROLE_ID in swapped positions, so one table
     * serves both role directions.
     */
    public MapMetadata getMapMetadata(int fldNo)
    {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[mapNo];
    }

    /**
     * IndexMetadata instances
     */

    private static final KeyMetadata[] indexMetadata = 
    {
        new KeyMetadata(new FieldMetadata[] { fieldMetadatas[1], fieldMetadatas[2]}, true)
    };
    
    /**
     * Has one placeholder, which update binds from the key through getUpdateParameters.
     */
    private static final String updKeyClause =
        " role_id = ?";

    /**
     * role_id always comes from the role_ID sequence, so any role_id already set on the DTO is not
     * written. The three placeholders must receive application_id, name and description in that
     * order.
     */
    private static final String insertQuery =
        " (role_id,application_id,name,description)"
        + " values (role_ID.nextval,?,?,?)";

    /**
     * Returns a single entry, built over application_id and name with the flag set to true.
     */
    public KeyMetadata[] getIndexMetadata() 
    {
        return indexMetadata;
    }

    /**
     * Inserts the row, reads back the generated id, writes it into the DTO, and then stores the
     * collections under the new key.
     */
    public Key insert(DsReference ds, RoleDTO dto) throws SQLException
    {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);

        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        
        // currval returns the value that nextval produced in the same database session. Reading it
        // back therefore depends on both statements using the same connection from ds.
        Long id = 
        JDBCUtils.doLongSingleQuery(ds.getConnection(), "select role_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writing the id into field 0 lets callers see the new role_id on the DTO they passed in,
        // not only in the returned key.
        dto.getField(0).set(id);
        
         // An IncompleteKeyException or NotUpdatedException from storing the collections is
         // discarded here, and the key is still returned. An SQLException still reaches the
         // caller.
         try 
        {
            storeSubordinates(ds, key, dto);
        } 
        catch (IncompleteKeyException e1) 
        {
        } 
        catch (NotUpdatedException e1) 
        {
        }
      
        return key;
    }

    /**
     * If appendUpdate adds nothing to the builder, the row update is skipped, but the collections
     * are still passed to storeSubordinates.
     */
    public void update(DsReference ds, Key key, RoleDTO dto)
        throws IncompleteKeyException, NotUpdatedException, SQLException
    {
        StringBuilder sb = new StringBuilder();
        if (QueryHelper.appendUpdate(sb, dto, this))
        {
            sb.append(" where ").append(updKeyClause);
            // A zero row count means no row matched the key, for example a role_id that was never
            // inserted. That raises NotUpdatedException before any collection is stored.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                    DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
                throw new NotUpdatedException();
        }
        // Unlike insert, the two key and update exceptions from storing collections propagate to
        // the caller.
        try 
        {
            storeSubordinates(ds, key, dto);
        } 
        catch (IncompleteKeyException e1) 
        {
            throw e1;
        } 
        catch (NotUpdatedException e1) 
        {
            throw e1;
        }
    }

    /**
     * Defaults to FetchAll, so the row and all three collections that the fetch set allows are
     * loaded.
     */
    public RoleDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException
    {
        return get(ds, key, FetchSet.FetchAll);
    }

    /**
     * Turns the FetchSpec into a FetchSet that this DAO's field numbers can be checked against.
     */
    public RoleDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }
    
    public RoleDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        // A null query from QueryHelper returns null without touching the database, the same
        // result as a missing row.
        if (query == null) 
            return null;

        RoleDTO rslt = JDBCUtils.doSingleQuery(
                    ds.getConnection(),
                    query,
                    DaoUtils.getKeyAsParameters(getKeyMetadata(), key), RoleDTO.class, this);
        // Collections are loaded only when a row was found, because loading needs the DTO's
        // role_id.
        if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
        return rslt;
    }
    
    /**
     * Has the same shape as get, but QueryHelper builds the keyed query with getKeyedUpdateQuery
     * instead.
     */
    public RoleDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException
    {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }
    
    public RoleDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    public RoleDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) 
            return null;

        RoleDTO rslt = JDBCUtils.doSingleQuery(
                ds.getConnection(),
                query,
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key), RoleDTO.class, this);
        if (rslt != null)
            loadSubordinates(ds, rslt, fetchSet);
        return rslt;
    }

    /**
     * Query by example: the fields set on dto become the query parameters, and FetchAll is the
     * default.
     */
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto) throws SQLException, QueryRestrictionException
    {
        return get(ds, dto, FetchSet.FetchAll);
    }

    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }
    
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
    {
        return get(ds, dto, null, fetchSet);
    }

    /**
     * The restrictions are passed to QueryHelper to build the query. The shorter overloads pass
     * null for them.
     */
    public ArrayList<RoleDTO> get(DsReference ds, RoleDTO dto, 
                        QueryRestrictions restrictions,
                        FetchSet fetchSet) 
                    throws SQLException, QueryRestrictionException
    {
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        // A null query yields a new empty list.
        if (query == null) return new ArrayList<RoleDTO>();
        // The number of rows read is bounded by ds.getQueryLimit().
        ArrayList<RoleDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, 
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), RoleDTO.class, this, ds.getQueryLimit());
        for (RoleDTO rslt : rslts)
        {
            try
            {
                // An IncompleteKeyException while loading one row's collections is ignored. That
                // row stays in the result, and the remaining rows are still processed.
                loadSubordinates(ds, rslt, fetchSet);
            } 
            catch (IncompleteKeyException e) 
            {
            }
        }
        return rslts;
    }

    /**
     * Builds the count query from the same example fields as get, so a count and a get with the
     * same dto and fetch set use matching parameters.
     */
    public Long count(DsReference ds, RoleDTO dto) throws SQLException, QueryRestrictionException
    {
        return count(ds, dto, FetchSet.FetchAll);
    }

    public Long count(DsReference ds, RoleDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    public Long count(DsReference ds, RoleDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
    {
        return count(ds, dto, null, fetchSet);
    }

    public Long count(DsReference ds, RoleDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) 
                    throws SQLException, QueryRestrictionException
    {
        // A null query makes the count null, not zero, so callers must check for null.
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null)
            return null;
    
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, 
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

        return count;
    }

    /**
     * Unlike the other short overloads, this one defaults to FetchSpec.PRIMARY instead of
     * FetchAll.
     */
    public List<RoleDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException
    {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<RoleDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException
    {
        // ComplexQueryBuilder receives this DAO and the resolved FetchSet, and it returns the rows
        // already mapped to RoleDTO.
        List<RoleDTO> rslts =  ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder is turned into a new empty list.
        return rslts != null ? rslts : new ArrayList<RoleDTO>();
    }
   
    
    /**
     * Runs caller-supplied SQL and fills each row through fillDTOInstance. It loads no
     * collections, and a null sql returns an empty list.
     */
    public ArrayList<RoleDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException
    {
        if (sql == null) 
            return new ArrayList<RoleDTO>();
        
        ArrayList<RoleDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, RoleDTO.class, this, ds.getQueryLimit());

        return rslts;
    }
    
    public ArrayList<RoleDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) 
                        throws SQLException
    {
        if (sql == null) 
            return new ArrayList<RoleDTO>();
        
        // As in the other overload, the row count is capped by ds.getQueryLimit(). Each row then
        // gets its collections through the FetchSpec form of loadSubordinates.
        ArrayList<RoleDTO> rslts = 
            JDBCUtils.doQuery(ds.getConnection(), sql, parameters, RoleDTO.class, this, 
                ds.getQueryLimit());
        for (RoleDTO rslt : rslts)
        {
            try
            {
                loadSubordinates(ds, rslt, fetchControl);
            } 
            catch (IncompleteKeyException e) 
            {
            }
        }
        
        return rslts;
    }
   
    /**
     * A null key or one with missing parts is rejected before any SQL runs. Otherwise the
     * statement from DaoUtils.getDeleteQuery is bound with the single role_id.
     */
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException
    {
        if (key == null || !key.isKeyComplete())
            throw new IncompleteKeyException();

        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), 
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
            
    }
    
    public void loadSubordinates(DsReference ds, RoleDTO dto, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchControl));
    }
    
    /**
     * A null fetchSet loads all three collections. Otherwise each one is loaded only if the fetch
     * set marks its field number (4, 5 or 6) as fetched.
     */
    public void loadSubordinates(DsReference ds, RoleDTO dto, FetchSet fetchSet) 
    throws    SQLException, IncompleteKeyException
    {
        if (fetchSet == null || fetchSet.isFetched(4, this))
        {
            loadPermissions(ds, dto);
        }
        if (fetchSet == null || fetchSet.isFetched(5, this))
        {
            loadParentRoles(ds, dto);
        }
        if (fetchSet == null || fetchSet.isFetched(6, this))
        {
            loadChildRoles(ds, dto);
        }
           
    }

    /**
     * The collections are stored in the order permissions, parent roles, child roles. An exception
     * from one stops the later ones, and each store method returns early when its field is
     * unchanged.
     */
    protected void storeSubordinates(DsReference ds, Key key, RoleDTO dto) 
    throws    SQLException, IncompleteKeyException, NotUpdatedException
    {
         storePermissions(ds, key, dto); 
         storeParentRoles(ds, key, dto); 
         storeChildRoles(ds, key, dto); 
           
    }

    /**
     * Field 4's map number selects its mapMetadatas entry. DaoUtils then reads the mapped rows
     * into the DTO's permissions field.
     */
    public void loadPermissions(DsReference ds, RoleDTO dto) throws SQLException, IncompleteKeyException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(4);
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, 
            mapMetadata, fieldMetadata, dto);
    }

    protected void storePermissions(DsReference ds, Key key, RoleDTO dto) 
    throws SQLException, IncompleteKeyException, NotUpdatedException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(4);
        Field dtoField = fieldMetadata.getDtoField(dto);
        // An unchanged collection is skipped, so saving a role whose permissions were never
        // touched leaves its mapping rows alone.
        if (!dtoField.isDirty()) return;
    
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, 
            mapMetadata, fieldMetadata, dto);
    }

    /**
     * Follows the same steps as loadPermissions, using field 5 and whichever ROLE_ROLE_MAP entry
     * that field's map number selects.
     */
    public void loadParentRoles(DsReference ds, RoleDTO dto) throws SQLException, IncompleteKeyException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, 
            mapMetadata, fieldMetadata, dto);
    }

    /**
     * Runs only when parentRoles is dirty, and writes through the map entry selected by field 5.
     */
    protected void storeParentRoles(DsReference ds, Key key, RoleDTO dto) 
    throws SQLException, IncompleteKeyException, NotUpdatedException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        Field dtoField = fieldMetadata.getDtoField(dto);
        if (!dtoField.isDirty()) return;
    
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, 
            mapMetadata, fieldMetadata, dto);
    }

    /**
     * Uses field 6, whose map entry sits on the same ROLE_ROLE_MAP table as field 5's.
     */
    public void loadChildRoles(DsReference ds, RoleDTO dto) throws SQLException, IncompleteKeyException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(6);
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, 
            mapMetadata, fieldMetadata, dto);
    }

    /**
     * Runs only when childRoles is dirty. It is called after storeParentRoles, so both may write
     * the same ROLE_ROLE_MAP table in one save.
     */
    protected void storeChildRoles(DsReference ds, Key key, RoleDTO dto) 
    throws SQLException, IncompleteKeyException, NotUpdatedException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(6);
        Field dtoField = fieldMetadata.getDtoField(dto);
        if (!dtoField.isDirty()) return;
    
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, 
            mapMetadata, fieldMetadata, dto);
    }

       
    /**
     * Reads the columns by name through the column map, so a result set with only some of the
     * columns fills only those fields and leaves the others untouched.
     */
    public void fillDTOInstance(RoleDTO dto, ResultSet rs)
    {
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

        int columnNumber;

        // Any exception here stops filling the remaining columns and is passed on unchecked, so
        // cleanAll does not run.
        try
        {
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "role_id");
            // A column number of 0 means the column is not in the result set, since JDBC columns
            // start at 1, so that field is skipped.
            if (columnNumber != 0)
            {
                // getLong returns 0 for SQL NULL, so wasNull is what tells a real 0 apart from a
                // missing value.
                long val = rs.getLong(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(0).load(null);
                }
                else
                {
                    dto.getField(0).load(val);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_id");
            if (columnNumber != 0)
            {
                long val = rs.getLong(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(1).load(null);
                }
                else
                {
                    dto.getField(1).load(val);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
            if (columnNumber != 0)
            {
                // getString already returns null for SQL NULL. The wasNull check keeps the same
                // pattern as the numeric columns.
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(2).load(null);
                }
                else
                {
                    dto.getField(2).load(val);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "description");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(3).load(null);
                }
                else
                {
                    dto.getField(3).load(val);
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        // Runs only after all four columns were read, and clears the fields' changed state, so
        // values just loaded are not treated as edits.
        dto.cleanAll();
    }
}
