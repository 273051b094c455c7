/*
 * Maps rows of the ASSUMED_ROLES table to AssumedRolesDTO objects and back through JDBC. Static
 * field, key and map metadata describe the three columns for the shared helpers (QueryHelper,
 * DaoUtils, JDBCUtils), which build the SQL and parameter lists. Read methods come in overload
 * chains: each turns a FetchSpec into a FetchSet and ends in one method that runs the query.
 * Writes use the fixed insert column list and the SOURCE_ID key clause, and every method takes its
 * connection from the DsReference passed in. fillDTOInstance copies the columns of a ResultSet row
 * into a DTO and marks it clean.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.AssumedRolesDTO;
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
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssumedRolesDAO extends DAO<AssumedRolesDTO> implements Keyed, SubordinateContainer<AssumedRolesDTO> {

  @Override
  @SuppressWarnings("rawtypes")
  public Class<AssumedRolesDTO> getDTOClass() 
  {
    return AssumedRolesDTO.class;
  }

  @Override
  public String getTableName() 
  {
    // With a schema name such as "APP" the result is "APP.ASSUMED_ROLES"; a null schema gives the
    // bare table name.
    if (getSchemaName() != null) 
	{
      return getSchemaName() + ".ASSUMED_ROLES";
    } else 
	{
      return "ASSUMED_ROLES";
    }
  }

  /**
   * Static, so one metadata object is shared by every instance of this DAO.
   */
  private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);

  @Override
  public EntityMetadata getEntityMetadata() 
  {
    return entityMetadata;
  }

  /**
   * Each entry's position here is its field number: 0, 1 and 2 match the sixth constructor
   * argument, the getField indexes in fillDTOInstance and the column order in insertQuery, so
   * these must be kept in step.
   */
  private static final FieldMetadata fieldMetadatas[] = {
    new FieldMetadata<Long>("sourceId", "SOURCE_ID", null, 0, 0, 0, -1, 2, true, false, true, false, false, false, false, false, false, false, false, true, java.lang.Long.class, null),
    new FieldMetadata<Long>("destId", "DEST_ID", null, 0, 0, 1, -1, 2, false, false, true, false, true, false, true, false, false, false, false, true, java.lang.Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
    new FieldMetadata<Long>("roleId", "ROLE_ID", null, 0, 0, 2, -1, 2, false, false, true, false, true, false, true, false, false, false, false, true, java.lang.Long.class, com.galdarex.granite.platform.dao.RoleDAO.class),
  };

  @Override
  public FieldMetadata[] getFieldMetadatas() 
  {
    return fieldMetadatas;
  }

  @Override
  public FieldMetadata getFieldMetadata(int fldNo) 
  {
    // Numbers past the end give null, but a negative number is not caught here and makes the array
    // access throw.
    if (fldNo >= fieldMetadatas.length) 
	{
      return null;
    } else 
	{
      return fieldMetadatas[fldNo];
    }
  }

  /**
   * The key is SOURCE_ID alone, so keyed get, getForUpdate, update and delete match rows on that
   * one column and ignore DEST_ID and ROLE_ID.
   */
  private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] } );

  @Override
  public KeyMetadata getKeyMetadata() 
  {
    return keyMetadata;
  }

  /**
   * The array is empty, so every mapNo fails the range check in getMapMetadata and that method
   * always returns null.
   */
  private static final MapMetadata[] mapMetadatas = {
  };

  /**
   * One placeholder, filled from the key's single SOURCE_ID field.
   */
  private static final String updKeyClause = " SOURCE_ID = ?";

  /**
   * Three placeholders in the same order as fieldMetadatas.
   */
  private static final String insertQuery = " (SOURCE_ID,DEST_ID,ROLE_ID) values (?,?,?)";

  @Override
  public MapMetadata getMapMetadata(int fldNo) 
  {
    FieldMetadata fm = getFieldMetadata(fldNo);
    if (fm == null) return null;

    int mapNo = fm.getDaoMapNo();
    if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
    return mapMetadatas[mapNo];
  }

  @Override
  public Key insert(DsReference ds, AssumedRolesDTO dto) throws SQLException 
  {

    StringBuilder sb = new StringBuilder("insert into ");
    sb.append(getTableName()).append(insertQuery);
    // The key returned is read from the dto after the statement runs; nothing from the statement's
    // result is used.
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
    Key key = dto.getKey();
    return key;
  }

  @Override
  public void update(DsReference ds, Key key, AssumedRolesDTO dto) throws IncompleteKeyException, 
  																              NotUpdatedException, 
  																              SQLException 
  {
    // Build update stmt from the fields in the dto.
    StringBuilder sb = new StringBuilder();
   
    // When appendUpdate returns false, no statement runs and no exception is thrown; only a run
    // that changes zero rows raises NotUpdatedException.
    if (QueryHelper.appendUpdate(sb, dto, this)) 
	{
      sb.append(" where ").append(updKeyClause);
      if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) 
	  {
        throw new NotUpdatedException();
      }
    }
  }

  @Override
  public AssumedRolesDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException 
  {
    return get(ds, key, FetchSet.FetchAll);
  }

  @Override
  public AssumedRolesDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException 
  {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }

  @Override
  public AssumedRolesDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException 
  {
    String query = QueryHelper.getKeyedQuery(fetchSet, this);
    // A null query returns null without touching the database.
    if (query == null) {
      return null;
    }
    AssumedRolesDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), AssumedRolesDTO.class, this);
    return rslt;
  }

  public AssumedRolesDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException 
  {
    return getForUpdate(ds, key, FetchSet.FetchAll);
  }

  public AssumedRolesDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException 
  {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }

  public AssumedRolesDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException 
  {
    // Differs from the keyed get only in asking QueryHelper for the update form of the keyed
    // query.
    String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
    if (query == null) 
	{
      return null;
    }
    AssumedRolesDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), AssumedRolesDTO.class, this);
    return rslt;
  }

  @Override
  public ArrayList<AssumedRolesDTO> get(DsReference ds, AssumedRolesDTO dto) throws SQLException, QueryRestrictionException
  {
    return get(ds, dto, FetchSet.FetchAll);
  }

  @Override
  public ArrayList<AssumedRolesDTO> get(DsReference ds, AssumedRolesDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException 
  {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }

  @Override
  public ArrayList<AssumedRolesDTO> get(DsReference ds, AssumedRolesDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException 
  {
    return get(ds, dto, null, fetchSet);
  }

  @Override
  public ArrayList<AssumedRolesDTO> get(DsReference ds, AssumedRolesDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException 
  {
    String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
    if (query == null) 
	{
      // An empty list rather than null, so callers can iterate the result directly.
      return new ArrayList<AssumedRolesDTO>();
    }
    ArrayList<AssumedRolesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), AssumedRolesDTO.class, this, ds.getQueryLimit());


    // IncompleteKeyException is dropped so that one row cannot stop the others; since the FetchSet
    // overload of loadSubordinates has an empty body, the loop has no effect on the results.
    for (AssumedRolesDTO rslt : rslts) 
	{
      try 
	  {
        loadSubordinates(ds, rslt, fetchSet);
      } catch (IncompleteKeyException e) 
	  {
	  }
    }
    return rslts;
  }

  public List<AssumedRolesDTO> get(DsReference ds, ComplexQuery query, Object parameters[]) throws SQLException 
  {
    // Defaults to FetchSpec.PRIMARY, whereas the other short overloads default to
    // FetchSet.FetchAll.
    return get(ds, query, parameters, FetchSpec.PRIMARY);
  }

  public List<AssumedRolesDTO> get(DsReference ds, ComplexQuery query, Object parameters[], FetchSpec fetchControl) throws SQLException 
  {
    List<AssumedRolesDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
    // A null result from the builder becomes a new empty list.
    return rslts != null ? rslts : new ArrayList<AssumedRolesDTO>();
  }

  @Override
  public ArrayList<AssumedRolesDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException 
  {
    // This overload never calls loadSubordinates; the overload with a FetchSpec does.
    if (sql == null) 
	{
      return new ArrayList<AssumedRolesDTO>();
    }
    ArrayList<AssumedRolesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, AssumedRolesDTO.class, this, ds.getQueryLimit());

    return rslts;
  }

  public ArrayList<AssumedRolesDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException 
  {
    if (sql == null) 
	{
      return new ArrayList<AssumedRolesDTO>();
    }
    ArrayList<AssumedRolesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, AssumedRolesDTO.class, this, ds.getQueryLimit());

    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    for (AssumedRolesDTO rslt : rslts) 
	{
      // Only rows with a complete key reach loadSubordinates, so the catch below covers a case the
      // check already excludes.
      if (rslt.getKey().isKeyComplete()) 
	  {
        try 
		{
          loadSubordinates(ds, rslt, fetchSet);
        } catch (IncompleteKeyException k) 
		{
          // This should not happen.
		}
      }
    }
    return rslts;
  }

  @Override
  public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException 
  {
    // A null or incomplete key is rejected before any SQL runs. The row count is not checked
    // afterwards, so deleting a missing row passes silently.
    if (key == null || !key.isKeyComplete()) 
	{
      throw new IncompleteKeyException();
    }

    JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
  }

  @Override
  public void loadSubordinates(DsReference ds, AssumedRolesDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException  
  {
   loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
  }

  /**
   * The table has no subordinate data, so there is nothing to load.
   */
  @Override
  public void loadSubordinates(DsReference ds, AssumedRolesDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException  
  {
  }

  @Override 
  public void fillDTOInstance(AssumedRolesDTO dto, ResultSet rs) 
  {
    // Get the column names. We check each column to see if we need to
    // process it.
    HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
    // JDBC column numbers start at 1, so 0 from mapColNameToId means the column is absent from the
    // result set and that field is left untouched.
    int columnNumber;

    // Any exception here is rethrown unchecked, so cleanAll does not run.
    try 
	{
      // Reused for all three columns; each read is checked with wasNull before the next read
      // replaces it.
      long val;

      // Get each attribute.
      // SOURCE_ID
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "SOURCE_ID");
      if (columnNumber != 0) 
	  {
        val = rs.getLong(columnNumber);
        // getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 from a missing
        // value; NULL loads null, 0 loads 0L.
        if (rs.wasNull()) 
		{
          dto.getField(0).load(null);
        } else 
		{
          dto.getField(0).load(val);
        }
      }

      // DEST_ID
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "DEST_ID");
      if (columnNumber != 0) 
	  {
        val = rs.getLong(columnNumber);
        if (rs.wasNull()) 
		{
          dto.getField(1).load(null);
        } else 
		{
          dto.getField(1).load(new Long(val));
        }
      }

      // ROLE_ID
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "ROLE_ID");
      if (columnNumber != 0) 
	  {
        val = rs.getLong(columnNumber);
        if (rs.wasNull()) 
		{
          dto.getField(2).load(null);
        } else 
		{
          dto.getField(2).load(new Long(val));
        }
      }
    }
    catch (Exception e) 
	{
      // The original exception is kept as the cause.
      throw new RuntimeException(e);
    }
    // Whenever a DAO populates an instance of a DTO, it should call
    // cleanAll.
    dto.cleanAll();

  }
}
