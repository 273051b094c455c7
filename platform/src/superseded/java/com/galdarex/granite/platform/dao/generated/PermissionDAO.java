/*
 * Maps permission rows in the PERMISSION table to PermissionDTO objects, and keeps each
 * permission's roles collection in the ROLE_PERMISSION_MAP join table. Static metadata arrays
 * describe the columns, key, indexes and join mapping, and the shared helpers QueryHelper,
 * DaoUtils and JDBCUtils read that metadata to build and bind the SQL. Inserts take the new key
 * from the PERMISSION_ID sequence and then read it back with currval. Reads fetch the row first
 * and then load roles when the fetch set asks for them. Writes update the row first and then store
 * roles, but only when the roles field is dirty.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO  Definition class for the PermissionDTO class
 */
public class PermissionDAO extends DAO<PermissionDTO> implements Keyed,SubordinateContainer<PermissionDTO> 
{
    public Class<PermissionDTO> getDTOClass() { return PermissionDTO.class; } 
    /**
     * The schema name is prefixed when getSchemaName() is non-null; for example, a schema "APP"
     * gives "APP.PERMISSION", and a null schema gives the bare "PERMISSION".
     */
    public String getTableName() { return (getSchemaName() != null ? (getSchemaName() + ".")+"PERMISSION" :"PERMISSION"); };
    /**
     * The leading space lets the clause be appended directly after a WHERE clause or a table name.
     */
    @Override public String getOrderBy() { return " order by APPLICATION_ID asc, NAME asc"; }

	/*============================================*/
    /* Description: getEntityMetadata
    /*============================================*/
	
    private static final EntityMetadata entityMetadata = new EntityMetadata(false,false,false,true,false,null,null,EntityMetadata.QueryRestriction.ANY);
    @Override public EntityMetadata getEntityMetadata() {return entityMetadata;}

	/*============================================*/
    /* Description: getFieldMetadatas and getFieldMetadata
    /*============================================*/
	
    private static final FieldMetadata[] fieldMetadatas = {
      new FieldMetadata<Long>( "permissionId", "PERMISSION_ID", null, 0, 0, 0, -1, java.sql.Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, Long.class, null),
      new FieldMetadata<Long>( "applicationId", "APPLICATION_ID", null, 0, 0, 1, -1, java.sql.Types.NUMERIC, true, false, true, false, true, false, true, false, false, false, false, true, Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
      new FieldMetadata<String>( "name", "NAME", null, 256, 0, 2, -1, java.sql.Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
      new FieldMetadata<String>( "description", "DESCRIPTION", null, 256, 0, 3, -1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
      new FieldMetadata<Integer>( "bitPosition", "BIT_POSITION", null, 0, 0, 4, -1, java.sql.Types.NUMERIC, true, false, true, false, false, false, false, false, false, false, false, true, Integer.class, null),
      new FieldMetadata( "roles", "", null, 0, 0, 5, 0, -1, false, true, true, false, false, true, false, false, false, false, false, false, RoleDTO.class, com.galdarex.granite.platform.dao.RoleDAO.class)};
    /**
     * Array position is the field number used everywhere else: 0 permissionId, 1 applicationId, 2
     * name, 3 description, 4 bitPosition, 5 roles. fillDTOInstance, loadSubordinates and loadRoles
     * all use these indexes, so reordering entries breaks them. roles has an empty column name and
     * RoleDTO as its type, so it is filled through mapMetadatas rather than from a column.
     */
    @Override public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
    /**
     * Any fldNo of 6 or more gives null, but a negative fldNo is not checked and throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override public FieldMetadata getFieldMetadata(int fldNo) { if (fldNo >= fieldMetadatas.length) return null; else return fieldMetadatas[fldNo]; }

	/*============================================*/
    /* Description: getKeyMetadata
    /*============================================*/
	
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]{fieldMetadatas[0]});
    /**
     * The primary key is permissionId alone, so a LongKey holding that id is enough for get,
     * update and delete.
     */
    @Override public KeyMetadata getKeyMetadata() { return keyMetadata; }

	/*============================================*/
    /* Description: getMapMetadatas
    /*============================================*/
    private static final MapMetadata[] mapMetadatas = {
      new MapMetadata(fieldMetadatas[0], "roleId", "ROLE_PERMISSION_MAP", "PERMISSION_ID", "ROLE_ID")
    };

    /**
     * Resolves a field to its join-table mapping. It returns null when the field number is past
     * the end of fieldMetadatas, or when the field's map number falls outside mapMetadatas. With
     * one map entry, only map number 0 resolves.
     */
    @Override 
    public MapMetadata getMapMetadata(int fldNo) 
    { 
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        if (mapNo < 0 || mapNo >= mapMetadatas.length)
            return null;
        return mapMetadatas[mapNo];
    }

	/*============================================*/
    /* Description: getIndexMetadata
    /*============================================*/
    private static final KeyMetadata[] indexMetadata = { 
         new KeyMetadata(new FieldMetadata[]{fieldMetadatas[1],fieldMetadatas[2]},true), 
         new KeyMetadata(new FieldMetadata[]{fieldMetadatas[1],fieldMetadatas[4]},true)
    };
    /**
     * Appended after " where " in update; its single placeholder is bound from aKey.
     */
    private static final String updKeyClause = " PERMISSION_ID = ?";
    /**
     * The id column takes PERMISSION_ID.nextval in the SQL, so only four placeholders follow, for
     * applicationId, name, description and bitPosition in that order.
     */
    private static final String insertQuery = 
      " (PERMISSION_ID,APPLICATION_ID,NAME,DESCRIPTION,BIT_POSITION) values (PERMISSION_ID.nextval,?,?,?,?)";
    /**
     * Both index entries start with applicationId, paired once with name and once with
     * bitPosition, and both pass true to KeyMetadata.
     */
    @Override public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

	/*============================================*/
    /* Description: insert
    /*============================================*/
    public Key insert(DsReference ds, PermissionDTO dto) throws java.sql.SQLException
    {
        // This builds "insert into <table> (PERMISSION_ID,...) values
        // (PERMISSION_ID.nextval,?,?,?,?)".
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(PermissionDAO.insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
        // Oracle's currval is scoped to the session, so this lookup depends on ds.getConnection()
        // returning the same session that ran the insert. It must run after the insert and before
        // any other nextval on that session.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select PERMISSION_ID.currval from dual", null);
        Key key = new LongKey(id);
        ((Field<Long>)(dto.getField(0))).set(id);
        // IncompleteKeyException and NotUpdatedException from storing roles are swallowed here, so
        // the inserted row stands even if role storage fails that way. An SQLException still
        // propagates.
        try {storeSubordinates(ds, key, dto);} catch(IncompleteKeyException e) {} catch(NotUpdatedException e) {}
        return key;
    }

	/*============================================*/
    /* Description: update
    /*============================================*/
    public void update(DsReference ds, Key aKey, PermissionDTO dto) throws IncompleteKeyException, NotUpdatedException, java.sql.SQLException
    {
	    StringBuilder sb = new StringBuilder();
	    // When appendUpdate returns false, no row update is sent, but roles are still stored
	    // below.
	    if (QueryHelper.appendUpdate(sb, dto, this))
	    {
	        sb.append(" where ").append(PermissionDAO.updKeyClause);
	        // Zero affected rows, for example when no row has this PERMISSION_ID, throws before
	        // roles are touched.
	        if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, aKey, false)) == 0)
                throw new NotUpdatedException();
	    }
        // This runs whether or not a column update was issued, so a change only to roles is still
        // saved.
        storeSubordinates(ds, aKey, dto);
    }

	/*============================================*/
    /* Description: get
    /*============================================*/
    public PermissionDTO get(DsReference ds, Key aKey) throws java.sql.SQLException, IncompleteKeyException
    {
        // Without a fetch spec, every field including roles is fetched.
        return get(ds, aKey, FetchSet.FetchAll);
    }

    public PermissionDTO get(DsReference ds, Key aKey, FetchSpec fetchControl) throws java.sql.SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, aKey, fetchSet);
    }

    public PermissionDTO get(DsReference ds, Key aKey, FetchSet fetchSet) throws java.sql.SQLException, IncompleteKeyException
    {
	    // A null query means nothing can be fetched, so null is returned without touching the
	    // database.
	    String query = QueryHelper.getKeyedQuery(fetchSet, this);
	    if (query == null)
	        return null;
	    // Roles are loaded only after a row is found; a missing row gives null without a second
	    // query.
	    PermissionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(), aKey), PermissionDTO.class, this);
	    if (rslt != null)
	        this.loadSubordinates(ds, rslt, fetchSet);
	    return rslt;
    }

    public PermissionDTO getForUpdate(DsReference ds, Key aKey) throws java.sql.SQLException, IncompleteKeyException
    {
        return getForUpdate(ds, aKey, FetchSet.FetchAll);
    }

    public PermissionDTO getForUpdate(DsReference ds, Key aKey, FetchSpec fetchControl) throws java.sql.SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, aKey, fetchSet);
    }

    public PermissionDTO getForUpdate(DsReference ds, Key aKey, FetchSet fetchSet) throws java.sql.SQLException, IncompleteKeyException
    {
	    // This is the same as get except for the query QueryHelper builds for update.
	    String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this); 
	    if (query == null)
	        return null;
	    PermissionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(), aKey), PermissionDTO.class, this);
	    if (rslt != null)
	        this.loadSubordinates(ds, rslt, fetchSet);
	    return rslt;
    }

	/*============================================*/
    /* Description: queries
    /*============================================*/
    public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO aDto) throws java.sql.SQLException, QueryRestrictionException
    {
        // These overloads default to FetchAll and then to no restrictions, ending in the
        // four-argument query-by-example method.
        return get(ds, aDto, FetchSet.FetchAll);
    }
    
    public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO aDto, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, aDto, fetchSet);
    }
    
    public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO aDto, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException
    {
        return get(ds, aDto, null, fetchSet);
    }
    
    public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO aDto, QueryRestrictions restrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException
    {
        // The query is built from aDto and restrictions, and aDto's fields are then bound as
        // parameters.
        String query = QueryHelper.getQuery(fetchSet, restrictions, aDto, this);
        // A null query returns a new empty list.
        if (query == null)
            return new ArrayList<PermissionDTO>();
        // Results are capped at ds.getQueryLimit().
        ArrayList<PermissionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, aDto, DaoUtils.Mode.query), PermissionDTO.class, this, ds.getQueryLimit());
        for (PermissionDTO rslt : rslts)
        {
            try
            {
                // Roles are loaded one result at a time, which adds one role query per returned
                // row when roles are in the fetch set.
                this.loadSubordinates(ds, rslt, fetchSet);
            } catch(IncompleteKeyException e)
            {
                // subordinates are left unloaded for a result with an incomplete key
            }
        }
        return rslts;
    }

    public List<PermissionDTO> get(DsReference ds, ComplexQuery aQuery, Object[] aQueryParams) throws SQLException
    {
        // Unlike the keyed and example queries, complex queries default to FetchSpec.PRIMARY
        // rather than FetchAll.
        return get(ds, aQuery, aQueryParams, FetchSpec.PRIMARY);
    }

    public List<PermissionDTO> get(DsReference ds, ComplexQuery aQuery, Object[] aQueryParams, FetchSpec fetchControl) throws SQLException
    {
        List<PermissionDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, aQuery, aQueryParams, FetchSet.getFetchSet(this, fetchControl));
        // A null from the builder becomes an empty list, so callers never receive null.
        return rslts != null ? rslts : new ArrayList<PermissionDTO>();
    }

    /**
     * Raw SQL path: the rows are mapped but roles are never loaded, and a null sqlString gives an
     * empty list.
     */
    public ArrayList<PermissionDTO> query(DsReference ds, String sqlString, Object[] bindVars) throws java.sql.SQLException
    {
        if (sqlString == null)
            return new ArrayList<PermissionDTO>();
        ArrayList<PermissionDTO> rslts =JDBCUtils.doQuery(ds.getConnection(), sqlString, bindVars, PermissionDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    public ArrayList<PermissionDTO> query(DsReference ds, String sqlString, Object[] bindVars, FetchSpec fetchControl) throws java.sql.SQLException
    {
        if (sqlString == null)
            return new ArrayList<PermissionDTO>();
        ArrayList<PermissionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sqlString, bindVars, PermissionDTO.class, this, ds.getQueryLimit());
	    // The fetch set is resolved only after the query, and it is used only for loading roles.
	    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (PermissionDTO rslt : rslts)
        {
            // Rows whose key is incomplete, for example because the SQL did not select
            // PERMISSION_ID, skip role loading rather than fail.
            if (rslt.getKey().isKeyComplete())
            {
                try
                {
                    this.loadSubordinates(ds, rslt, fetchSet);
                }catch(IncompleteKeyException k)
                {
                }
            }
        }
        return rslts;
    }

	/*============================================*/
    /* Description: delete
    /*============================================*/
    public void delete(DsReference ds, Key aKey) throws IncompleteKeyException, java.sql.SQLException
    {
        // A null or incomplete key is rejected before any SQL runs. The affected-row count is not
        // checked, so deleting an absent id completes silently.
        if (aKey == null || !aKey.isKeyComplete())
            throw new IncompleteKeyException();
        else
            JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(this.getKeyMetadata(), aKey));
    }

	/*============================================*/
    /* Description: populate/store subordinates
    /*============================================*/
    public void loadSubordinates(DsReference ds, PermissionDTO parent, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException
    {
        loadSubordinates(ds, parent, FetchSet.getFetchSet(this, fetchSpec));
    }

    public void loadSubordinates(DsReference ds, PermissionDTO parent, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        // A null fetch set counts as fetch everything. Index 5 is the roles field.
        if (fetchSet == null || fetchSet.isFetched(5, this))
        {
            this.loadRoles(ds, parent);
        }
    }

    protected void storeSubordinates(DsReference ds, Key aKey, PermissionDTO dto) throws java.sql.SQLException, IncompleteKeyException, NotUpdatedException
    {
        // Roles are the only subordinate collection, so this is the whole subordinate store.
        this.storeRoles(ds, aKey, dto);
    }

    public void loadRoles(DsReference ds, PermissionDTO parent) throws java.sql.SQLException, IncompleteKeyException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        // The map number is used directly as an index here, without the range check in
        // getMapMetadata.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, parent);
    }

    protected void storeRoles(DsReference ds, Key aKey, PermissionDTO parent) throws java.sql.SQLException, IncompleteKeyException, NotUpdatedException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        Field dtoField = fieldMetadata.getDtoField(parent);
        // An unchanged roles field writes nothing to the join table, so an insert or update that
        // leaves roles alone does not rewrite their mappings.
        if (!dtoField.isDirty()) return;
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, aKey, mapMetadata, fieldMetadata, parent);
    }

	/*============================================*/
    /* Description: fillDTOInstance
    /*============================================*/
    public void fillDTOInstance( PermissionDTO dto, ResultSet rs )
    { 
		// Column names from the result set map to their positions. JDBC positions start at 1, so a
		// result of 0 from mapColNameToId means the column is absent, and that field keeps its
		// previous value. This lets partial selects fill partial DTOs.
		HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
		int columnNumber; 
		try
		{
       		/* Field:0 permissionId */
       		columnNumber = JDBCUtils.mapColNameToId(columnMap,"PERMISSION_ID");
       		if (columnNumber != 0 )
       		{  
            		// getLong returns 0 for SQL NULL, so wasNull() is what tells a null id apart
            		// from a real 0.
            		long val = rs.getLong(columnNumber);
            		if (rs.wasNull())
            			dto.<Long>getField(0).load((Long)null);
            		else 
            			dto.<Long>getField(0).load(val);
       		}
       		/* Field:1 applicationId */
       		columnNumber = JDBCUtils.mapColNameToId(columnMap,"APPLICATION_ID");
       		if (columnNumber != 0 )
       		{  
            		// This is the same NULL handling as the id, so a NULL APPLICATION_ID loads as
            		// null rather than 0.
            		long val = rs.getLong(columnNumber);
            		if (rs.wasNull())
            			dto.<Long>getField(1).load((Long)null);
            		else 
            			dto.<Long>getField(1).load(new Long(val));
       		}
       		/* Field:2 name */
       		columnNumber = JDBCUtils.mapColNameToId(columnMap,"NAME");
       		if (columnNumber != 0 )
       		{  
            		// For strings, getString already returns null for SQL NULL, so both branches
            		// load the same value.
            		String val = rs.getString(columnNumber);
            		if (rs.wasNull())
            			dto.<String>getField(2).load((String)null);
            		else 
            			dto.<String>getField(2).load(val);
       		}
       		/* Field:3 description */
       		columnNumber = JDBCUtils.mapColNameToId(columnMap,"DESCRIPTION");
       		if (columnNumber != 0 )
       		{  
            		String val = rs.getString(columnNumber);
            		if (rs.wasNull())
            			dto.<String>getField(3).load((String)null);
            		else 
            			dto.<String>getField(3).load(val);
       		}
       		/* Field:4 bitPosition */
       		columnNumber = JDBCUtils.mapColNameToId(columnMap,"BIT_POSITION");
       		if (columnNumber != 0 )
       		{  
            		// getInt returns 0 for SQL NULL, and a bit position of 0 is a legal value, so
            		// the wasNull() check is needed to keep the two apart.
            		int val = rs.getInt(columnNumber);
            		if (rs.wasNull())
            			dto.<Integer>getField(4).load((Integer)null);
            		else 
            			dto.<Integer>getField(4).load(val);
       		}
		}
		catch(Exception e)
		{
			// Any failure, including SQLException, is rethrown unchecked, so callers of this
			// method need no throws clause. cleanAll is then skipped.
			throw new RuntimeException(e);
		}
		// This runs only after every present column has loaded without error.
		dto.cleanAll();
    }//end of method

}
