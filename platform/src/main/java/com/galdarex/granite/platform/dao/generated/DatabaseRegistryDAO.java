package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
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
 * Generated class - do not edit.
 */
public class DatabaseRegistryDAO extends DAO<DatabaseRegistryDTO> implements Keyed
{
    
    // Begin Generated code
    public DatabaseRegistryDAO()
    {
        super();
    }
    
    public Class<DatabaseRegistryDTO> getDTOClass()
    {
        return DatabaseRegistryDTO.class;
    }
    
    public String getTableName()
    {
        if (getSchemaName()!= null)
        {
            return getSchemaName() + ".database_registry";
        }
        else
            return "database_registry";
    }
    
    public String getOrderBy(boolean inJoin)
    {
        return (inJoin ? " order by us.application_id asc, us.name asc" : " order by application_id asc, name asc");
    }
    
    private final static EntityMetadata entityMetadata =
        new EntityMetadata(false,
                           false,
                           false,
                           false,
                           true,
                           false,
                           
                           null,
                           null,
                           EntityMetadata.QueryRestriction.ANY,
                           null);
    
    public EntityMetadata getEntityMetadata()
    {
        return entityMetadata;
    }
    
    private final static FieldMetadata[] fieldMetadatas =
        new FieldMetadata[]{new FieldMetadata("databaseId", "database_id", null, 0, 0, 0, -1, -1, 2, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null),
new FieldMetadata("applicationId", "application_id", null, 0, 0, 1, -1, -1, 2, true, false, true, false, true, false, true, false, false, false, false, true, false, false, false, Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
new FieldMetadata("name", "name", null, 50, 0, 2, -1, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
new FieldMetadata("serverName", "server_name", null, 255, 0, 3, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
new FieldMetadata("jndiName", "jndi_name", null, 255, 0, 4, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
new FieldMetadata("description", "description", null, 256, 0, 5, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null)
};
    
    public FieldMetadata[] getFieldMetadatas()
    {
        return fieldMetadatas;
    }
    
    public FieldMetadata getFieldMetadata(int fldNo)
    {
        if (fldNo >= fieldMetadatas.length) return null;
        
        return fieldMetadatas[fldNo];
    }
    
    private final static KeyMetadata keyMetadata =
        new KeyMetadata(new FieldMetadata[]{fieldMetadatas[0]});
    
    public KeyMetadata getKeyMetadata()
    {
        return keyMetadata;
    }
    
    private final static MapMetadata[] mapMetadatas =
        new MapMetadata[] {
        }
        ;
    public MapMetadata getMapMetadata(int fldNo)
    {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        
        int mapNo = fm.getDaoMapNo();
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        
        return mapMetadatas[mapNo];
    }
    
    
    private final static KeyMetadata[] indexMetadata =
        new KeyMetadata[]
        {
            new KeyMetadata(new FieldMetadata[]{fieldMetadatas[1],fieldMetadatas[2]}, true),
        };
    
    private final static String updKeyClause = " database_id = ?";
    
    private final static String insertQuery = " (database_id,application_id,name,server_name,jndi_name,description) values (database_registry_ID.nextval,?,?,?,?,?)";
    
    public KeyMetadata[] getIndexMetadata()
    {
        return indexMetadata;
    }
    
    /**
       Inserts a DatabaseRegistryDTO, taking the key from the sequence.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be inserted.
    
       @return The Key of the inserted DatabaseRegistryDTO object.
       
       @throws SQLException thrown if a root cause error occurs.
    */
    public Key insert(DsReference ds, DatabaseRegistryDTO dto) throws SQLException
    {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName())
            .append(insertQuery);
        
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert,
                false, ds));
        
        // Issue a query to get the key from the sequence.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
            "select database_registry_ID.currval from dual", null);
        Key key = new LongKey(id);
        dto.getField(0).set(id);
        
        return key;
    }
    
    /**
       Updates the DatabaseRegistryDTO with the given key.
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be updated.
       @param dto The DatabaseRegistryDTO to use as the source of the update.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw NotUpdatedException thrown if no row was updated.
       @throw SQLException thrown if a root cause error occurs.
    */
    public void update(DsReference ds, Key key, DatabaseRegistryDTO dto)
        throws IncompleteKeyException,NotUpdatedException,SQLException
    {
        StringBuilder sb = new StringBuilder();
        if (QueryHelper.appendUpdate(sb, dto, this))
        {
            sb.append(" where ").append(updKeyClause);
            
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) throw new NotUpdatedException();
        }
    }
    
    /**
       Simple form of DatabaseRegistryDAO.get(DsReference,Key,FetchSet).
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be retrieved.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw SQLException thrown if a root cause error occurs.
    */
    public DatabaseRegistryDTO get(DsReference ds, Key key)
        throws SQLException, IncompleteKeyException
    {
        return get(ds, key, FetchSet.FetchAll);
    }
    
    /**
       Simple form of DatabaseRegistryDAO.get(DsReference,Key,FetchSet). The
       FetchSet to use is determined from the fetchControl argument.
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be retrieved.
       @param fetchControl One of the constants from FetchSpec to determine
                           what fields to include in the fetch.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw SQLException thrown if a root cause error occurs.
    */
    public DatabaseRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl)
        throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }
    
    /**
       Get a single DatabaseRegistryDTO based on a unique key.
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be retrieved.
       @param fetchSet The FetchSet to use for the retrieval.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw SQLException thrown if a root cause error occurs.
    */
    public DatabaseRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet)
        throws SQLException, IncompleteKeyException
    {
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        
        if (query == null) return null;
        
        DatabaseRegistryDTO rslt =
            JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DatabaseRegistryDTO.class, this);
        
        return rslt;
    }
    
    
    /**
       Simple form of DatabaseRegistryDAO.getForUpdate(DsReference,Key,FetchSet).
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be retrieved.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw SQLException thrown if a root cause error occurs.
    */
    public DatabaseRegistryDTO getForUpdate(DsReference ds, Key key)
        throws SQLException, IncompleteKeyException
    {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }
    
    /**
       Simple form of DatabaseRegistryDAO.getForUpdate(DsReference,Key,FetchSet). The
       FetchSet to use is determined from the fetchControl argument.
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be retrieved.
       @param fetchControl One of the constants from FetchSpec to determine
                           what fields to include in the fetch.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw SQLException thrown if a root cause error occurs.
    */
    public DatabaseRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
        throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }
    
    /**
       Get a single DatabaseRegistryDTO based on a unique key and SELECT ... FOR UPDATE statement.
    
       @param ds A valid data source reference.
       @param key The key for the DatabaseRegistryDTO to be retrieved.
       @param fetchSet The FetchSet to use for the retrieval.
    
       @throw IncompleteKeyException thrown if the provided key is not complete.
       @throw SQLException thrown if a root cause error occurs.
    */
    public DatabaseRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
        throws SQLException, IncompleteKeyException
    {
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        
        if (query == null) return null;
        
        DatabaseRegistryDTO rslt =
            JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DatabaseRegistryDTO.class, this);
        
        return rslt;
    }
    
    
    /**
       Simple form of DatabaseRegistryDAO.get(DsReference,DatabaseRegistryDTO,FetchSet).
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be retrieved.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto)
        throws SQLException,QueryRestrictionException
    {
        return get(ds, dto, FetchSet.FetchAll);
    }
    
    /**
       Simple form of DatabaseRegistryDAO.get(DsReference,DatabaseRegistryDTO,FetchSet). The
       FetchSet to use is determined from the fetchControl argument.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be retrieved.
       @param fetchControl One of the constants from FetchSpec to determine
                           what fields to include in the fetch.
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto, FetchSpec fetchControl)
        throws SQLException,QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }
    
    /**
       Get a list of DatabaseRegistryDTO based on a un-keyed DTO instance.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be retrieved.
       @param fetchSet The FetchSet to use for the retrieval.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto, FetchSet fetchSet)
        throws SQLException,QueryRestrictionException
    {
      return get(ds, dto, null, fetchSet);
    }
    
    /**
       Get a list of DatabaseRegistryDTO based on a un-keyed DTO instance.
       This is the primary method.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be retrieved.
       @param restrictions The restriction columns (may be null)
       @param fetchSet The FetchSet to use for the retrieval.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto,
                                   QueryRestrictions restrictions,
                                   FetchSet fetchSet)
        throws SQLException,QueryRestrictionException
    {
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        
        if (query == null) return new ArrayList<DatabaseRegistryDTO>();
        
        ArrayList<DatabaseRegistryDTO> rslts =
            JDBCUtils.doQuery(ds.getConnection(), query,
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), DatabaseRegistryDTO.class, this, ds.getQueryLimit());
        
        return rslts;
    }
    
    
    /**
       Use SELECT count(*) for the specified DatabaseRegistryDTO.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be counted.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public Long count(DsReference ds, DatabaseRegistryDTO dto)
        throws SQLException,QueryRestrictionException
    {
        return count(ds, dto, FetchSet.FetchAll);
    }
    
    /**
       Use SELECT count(*) for the specified DatabaseRegistryDTO.
       The FetchSet to use is determined from the fetchControl argument.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be counted.
       @param fetchControl One of the constants from FetchSpec to determine
                           what fields to include in the fetch.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public Long count(DsReference ds, DatabaseRegistryDTO dto, FetchSpec fetchControl)
        throws SQLException,QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }
    
    /**
       Use SELECT count(*) for the specified DatabaseRegistryDTO.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be counted.
       @param fetchSet The FetchSet to use for the retrieval.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public Long count(DsReference ds, DatabaseRegistryDTO dto, FetchSet fetchSet)
        throws SQLException,QueryRestrictionException
    {
      return count(ds, dto, null, fetchSet);
    }
    
    /**
       Use SELECT count(*) for the specified DatabaseRegistryDTO.
    
       @param ds A valid data source reference.
       @param dto The DatabaseRegistryDTO to be counted.
       @param restrictions The restriction columns (may be null)
       @param fetchSet The FetchSet to use for the retrieval.
    
       @throw QueryRestrictionException thrown when the DTO
       to be retrieved results in a query violating the query
       restriction rule
       @throw SQLException thrown if a root cause error occurs.
    */
    public Long count(DsReference ds, DatabaseRegistryDTO dto,
                                   QueryRestrictions restrictions,
                                   FetchSet fetchSet)
        throws SQLException,QueryRestrictionException
    {
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        
        if (query == null) return null;
        
        Long count =
            JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        
        return count;
    }
    
    public List<DatabaseRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
        throws SQLException
    {
        return get(ds,query,parameters, FetchSpec.PRIMARY);
    }
    
    public List<DatabaseRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
        throws SQLException
    {
        List<DatabaseRegistryDTO> rslts =
            ComplexQueryBuilder.executeQuery(ds,this,query,parameters,
                FetchSet.getFetchSet(this,fetchControl));
        
        // Return an empty list rather than a null value.
        return (rslts != null) ? rslts : new ArrayList<DatabaseRegistryDTO>();
    }
    
    /**
       Issue a query using the provided SQL string and
       PreparedStatement parameters. The field selection
       clause must map 'as expected' to the fields of the
       DatabaseRegistryDTO.
    */
    public ArrayList<DatabaseRegistryDTO> query(DsReference ds, String sql,
                                                Object[] parameters)
        throws SQLException
    {
        if (sql == null) return new ArrayList<DatabaseRegistryDTO>();
        
        ArrayList<DatabaseRegistryDTO> rslts =
            JDBCUtils.doQuery(ds.getConnection(), sql,
                              parameters, DatabaseRegistryDTO.class, this, ds.getQueryLimit());
        
        return rslts;
    }
    
    public ArrayList<DatabaseRegistryDTO> query(DsReference ds, String sql,
                                                Object[] parameters, FetchSpec fetchControl)
        throws SQLException
    {
        if (sql == null) return new ArrayList<DatabaseRegistryDTO>();
        
        ArrayList<DatabaseRegistryDTO> rslts =
            JDBCUtils.doQuery(ds.getConnection(), sql,
                              parameters, DatabaseRegistryDTO.class, this, ds.getQueryLimit());
        
        return rslts;
    }

    /**
       Deletes the DatabaseRegistryDTO with the given key.
    
       @param ds A valid data source reference.
       @param key The key of the DatabaseRegistryDTO to be deleted.
    
       @throw IncompleteKeyException thrown if the provided key is null or not complete.
       @throw SQLException thrown if a root cause error occurs.
    
    */
    public void delete(DsReference ds, Key key)
        throws IncompleteKeyException, SQLException
    {
        if ((key == null) || !key.isKeyComplete())
            throw new IncompleteKeyException();
        
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                            DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }
    
    public void fillDTOInstance(DatabaseRegistryDTO dto, ResultSet rs)
    {
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        
        int columnNumber;
        
        try
        {
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "database_id");
            if (columnNumber != 0)
            {
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) dto.getField(0).load(null);
                else dto.getField(0).load(val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_id");
            if (columnNumber != 0)
            {
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) dto.getField(1).load(null);
                else dto.getField(1).load(new Long(val));
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(2).load(null);
                else dto.getField(2).load(val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "server_name");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(3).load(null);
                else dto.getField(3).load(val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "jndi_name");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(4).load(null);
                else dto.getField(4).load(val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "description");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(5).load(null);
                else dto.getField(5).load(val);
            }
            
        }
        catch (Exception ex)
        {
            // Pass the failure on to the caller.
            throw new RuntimeException(ex);
        }
        
        dto.cleanAll();
        
    }
    
    
    // End Generated code
}
