package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PluginRegistry data object
 * Description: PLUGIN_REGISTRY
 * Primary Key: PLUGIN_ID
 * @generated
 */
public class PluginRegistryDAO extends DAO<PluginRegistryDTO> implements
    Keyed, SubordinateContainer<PluginRegistryDTO> {

  @Override
  public Class<PluginRegistryDTO> getDTOClass() {
    return PluginRegistryDTO.class;
  }

  @Override
  public String getTableName() {
    if (getSchemaName() != null)
      return new StringBuilder().append(getSchemaName())
          .append(".PLUGIN_REGISTRY").toString();
    else
      return "PLUGIN_REGISTRY";
  }

  // Entity metadata
  private static final EntityMetadata entityMetadata = new EntityMetadata(
      false, false, false, true, false, null, null,
      EntityMetadata.QueryRestriction.ANY);

  @Override
  public EntityMetadata getEntityMetadata() {
    return entityMetadata;
  }

  // Field metadata array
  private final static FieldMetadata fieldMetadatas[] =
    {
      new FieldMetadata<Long>("pluginId", "PLUGIN_ID", null, 0, 0, 0, -1,
          Types.NUMERIC, false, false, true, true, false, false, false, false,
          false, false, false, false, Long.class, null),

      new FieldMetadata<String>("name", "NAME", null, 256, 0, 1, -1, Types.VARCHAR,
          true, false, true, false, false, false, false, false, false, true,
          false, true, String.class, null),

      new FieldMetadata<Long>("applicationId", "APPLICATION_ID", null, 0, 0, 2, -1,
          Types.NUMERIC, true, false, true, false, true, false, true, false,
          false, false, false, true, Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),

      new FieldMetadata<String>("className", "CLASS_NAME", null, 256, 0, 3, -1, Types.VARCHAR,
          true, false, true, false, false, false, false, false, false, true,
          false, true, String.class, null),

      new FieldMetadata<String>("classType", "CLASS_TYPE", null, 1, 0, 4, -1, Types.VARCHAR,
          true, false, true, false, false, false, false, false, false, true,
          false, true, String.class, null),

      new FieldMetadata<Long>("pluginTypeId", "PLUGIN_TYPE_ID", null, 0, 0, 5, -1,
          Types.NUMERIC, false, false, true, false, true, false, true, false,
          false, false, false, true, Long.class, com.galdarex.granite.platform.dao.PluginTypeDAO.class),

      new FieldMetadata<String>("description", "DESCRIPTION", null, 256, 0, 6, -1, Types.VARCHAR,
          false, false, true, false, false, false, false, false, false, true,
          false, true, String.class, null),

      new FieldMetadata<String>("ejbUrl", "EJB_URL", null, 256, 0, 7, -1, Types.VARCHAR,
          false, false, true, false, false, false, false, false, false, true,
          false, true, String.class, null),
    };

  @Override
  public FieldMetadata[] getFieldMetadatas() {
    return fieldMetadatas;
  }

  @Override
  public FieldMetadata getFieldMetadata(int fldNo) {
    if (fldNo >= fieldMetadatas.length)
      return null;
    return fieldMetadatas[fldNo];
  }

  // Key metadata
  private static final KeyMetadata keyMetadata = new KeyMetadata(
      new FieldMetadata[] { fieldMetadatas[0] });

  @Override
  public KeyMetadata getKeyMetadata() {
    return keyMetadata;
  }

  // Map metadata array
  private static final MapMetadata[] mapMetadatas =
    {
    };

  // Standard SQL statements
  private static final String updKeyClause =
    new StringBuilder().append(" ").append("PLUGIN_ID").append(" = ?")
        .toString();

  private static final String insertQuery =
    new StringBuilder().append(" ").append("(").append("PLUGIN_ID").append(",")
        .append("NAME").append(",").append("APPLICATION_ID").append(",")
            .append("CLASS_NAME").append(",").append("CLASS_TYPE").append(",")
                .append("PLUGIN_TYPE_ID").append(",").append("DESCRIPTION")
                    .append(",").append("EJB_URL") 
        .append(") values ").append("(")
        .append("PLUGIN_REGISTRY_ID.nextval").append(",")
        .append("?").append(",")
        .append("?").append(",")
        .append("?").append(",")
        .append("?").append(",")
        .append("?").append(",")
        .append("?").append(",")
        .append("?").append(")")
        .toString();

  @Override
  public MapMetadata getMapMetadata(int fldNo) {
    FieldMetadata fm = getFieldMetadata(fldNo);
    if (fm == null)
      return null;
    int mapNo = fm.getDaoMapNo();
    if ((mapNo < 0) || (mapNo >= mapMetadatas.length))
      return null;
    return mapMetadatas[mapNo];
  }

  @Override
  public Key insert(DsReference ds, PluginRegistryDTO dto) throws SQLException {
    StringBuilder sb = new StringBuilder();
    sb.append("insert into ").append(getTableName()).append(insertQuery);
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils
        .getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
    // Fetch inserted key
    Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select PLUGIN_REGISTRY_ID.currval from " +
        "dual", null);
    Key key = new LongKey(id);
    // Update DTO
    dto.getField(0).set(id);
    return key;
  }

  @Override
  public void update(DsReference ds, Key key, PluginRegistryDTO dto)
      throws IncompleteKeyException, NotUpdatedException, SQLException {
    StringBuilder sb = new StringBuilder();
    // Check if there are any fields to update.
    if (!QueryHelper.appendUpdate(sb, dto, this))
      return;
    // construct WHERE clause
    sb.append(" where ").append(updKeyClause);
    if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils
        .getUpdateParameters(this, dto, key, false)) == 0)
      throw new NotUpdatedException();
  }

  @Override
  public PluginRegistryDTO get(DsReference ds, Key key) throws SQLException,
      IncompleteKeyException {
    return get(ds, key, FetchSet.FetchAll);
  }

  @Override
  public PluginRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl)
      throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }

  @Override
  public PluginRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {
    String query = QueryHelper.getKeyedQuery(fetchSet, this);
    if (query == null)
      return null;
    PluginRegistryDTO rslt = 
      JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(),
        key), PluginRegistryDTO.class, this);
    return rslt;
  }

  public PluginRegistryDTO getForUpdate(DsReference ds, Key key) throws SQLException,
      IncompleteKeyException {
    return getForUpdate(ds, key, FetchSet.FetchAll);
  }

  public PluginRegistryDTO getForUpdate(DsReference ds, Key key,
      FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }

  public PluginRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {
    String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
    if (query == null)
      return null;
    PluginRegistryDTO rslt = 
      JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(),
        key), PluginRegistryDTO.class, this);
    return rslt;
  }

  @Override
  public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto)
      throws SQLException, QueryRestrictionException {
    return get(ds, dto, FetchSet.FetchAll);
  }

  @Override
  public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto,
      FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }

  @Override
  public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto, FetchSet fetchSet)
      throws SQLException, QueryRestrictionException {
    return get(ds, dto, null, fetchSet);
  }

  @Override
  public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto,
      QueryRestrictions restrictions, FetchSet fetchSet)
      throws SQLException, QueryRestrictionException {
    // Add query restrictions
    String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
    if (query == null)
      return new ArrayList<PluginRegistryDTO>();
    // Loop thru' query returns
    ArrayList<PluginRegistryDTO> rslts = JDBCUtils.doQuery(
        ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto,
            DaoUtils.Mode.query), PluginRegistryDTO.class, this, ds.getQueryLimit());
    // Now load sub-ordinates
    for (PluginRegistryDTO rslt : rslts) {
      try {
        loadSubordinates(ds, rslt, fetchSet);
      } catch (IncompleteKeyException ik) {
      }
    }
    return rslts;
  }

  public List<PluginRegistryDTO> get(DsReference ds, ComplexQuery query,
      Object[] parameters) throws SQLException {
    return get(ds, query, parameters, FetchSpec.PRIMARY);    
  }
  
  public List<PluginRegistryDTO> get(DsReference ds, ComplexQuery query,
      Object[] parameters, FetchSpec fetchControl) throws SQLException {
    List<PluginRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds,
        this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
    // Return
    return (rslts != null) ? rslts : new ArrayList<PluginRegistryDTO>();
  }

  @Override
  public ArrayList<PluginRegistryDTO> query(DsReference ds, String sql,
      Object[] parameters) throws SQLException {
    if (sql == null)
      return new ArrayList<PluginRegistryDTO>();
    ArrayList<PluginRegistryDTO> rslts = JDBCUtils.doQuery(
        ds.getConnection(), sql, parameters, PluginRegistryDTO.class, this, ds.getQueryLimit());
    return rslts;
  }

  public ArrayList<PluginRegistryDTO> query(DsReference ds, String sql,
      Object[] parameters, FetchSpec fetchControl) throws SQLException {
    if (sql == null)
      return new ArrayList<PluginRegistryDTO>();
    ArrayList<PluginRegistryDTO> rslts = JDBCUtils.doQuery(
        ds.getConnection(), sql, parameters, PluginRegistryDTO.class, this, ds.getQueryLimit());
    // Run through query results and load sub-ordinates, again!
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    for (PluginRegistryDTO rslt : rslts) {
      if (rslt.getKey().isKeyComplete()) {
        try {
          loadSubordinates(ds, rslt, fetchSet);
        } catch (IncompleteKeyException k) {
        }
      }
    }
    // Done
    return rslts;
  }

  @Override
  public void delete(DsReference ds, Key key) throws IncompleteKeyException,
      SQLException {
    if ((key != null) && (key.isKeyComplete()))
      JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils
          .getKeyAsParameters(getKeyMetadata(), key));
    else
      throw new IncompleteKeyException();
  }

  // SubordinateContainer interface
  @Override
  public void loadSubordinates(DsReference ds, PluginRegistryDTO dto,
      FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
    loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
  }

  @Override
  public void loadSubordinates(DsReference ds, PluginRegistryDTO dto,
      FetchSet fetchSet) throws SQLException, IncompleteKeyException {
  }

  /**
   * Fill a DTO instance from a result set
   * @param rs the result set
   */
  @Override
  public void fillDTOInstance(PluginRegistryDTO dto, ResultSet 
      rs) {
    HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
    int columnNumber;
    try {
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "PLUGIN_ID");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if (rs.wasNull())
          dto.getField(0).load(null);
        else
          dto.getField(0).load(val);
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "NAME");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if (rs.wasNull())
          dto.getField(1).load(null);
        else
          dto.getField(1).load(val);
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if (rs.wasNull())
          dto.getField(2).load(null);
        else
          dto.getField(2).load(new Long(val));
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "CLASS_NAME");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if (rs.wasNull())
          dto.getField(3).load(null);
        else
          dto.getField(3).load(val);
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "CLASS_TYPE");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if (rs.wasNull())
          dto.getField(4).load(null);
        else
          dto.getField(4).load(val);
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "PLUGIN_TYPE_ID");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if (rs.wasNull())
          dto.getField(5).load(null);
        else
          dto.getField(5).load(new Long(val));
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "DESCRIPTION");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if (rs.wasNull())
          dto.getField(6).load(null);
        else
          dto.getField(6).load(val);
      }
      columnNumber = 
        JDBCUtils.mapColNameToId(columnMap, "EJB_URL");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if (rs.wasNull())
          dto.getField(7).load(null);
        else
          dto.getField(7).load(val);
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Clean all fields
    dto.cleanAll();
  }

}
