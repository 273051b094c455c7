package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ConfigurationDAO is a concrete class for the business entity CONFIGURATION.
 */

public class ConfigurationDAO extends DAO<ConfigurationDTO> implements Keyed, SubordinateContainer<ConfigurationDTO> {

  @Override
  public Class<ConfigurationDTO> getDTOClass() {
    return ConfigurationDTO.class;
  }

  /**
   * Construct the table name using the default schema
   */
  @Override
  public String getTableName() {
    // With schema APP the name is APP.CONFIGURATION; without a schema the bare table name is used.
    if (getSchemaName() != null) {
      return getSchemaName() + ".CONFIGURATION";
    } else {
      return "CONFIGURATION";
    }
  }

  /**
   * Entity Metadata provides a description of the entity as a whole.
   */
  private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null, null,
      EntityMetadata.QueryRestriction.ANY);

  @Override
  public EntityMetadata getEntityMetadata() {
    return entityMetadata;
  }

  // ===== FIELD METADATA ====== //

  /**
   * Define field metadata for the data object.
   */

  private static final FieldMetadata[] fieldMetadatas = {
                                                         new FieldMetadata<Long>("applicationId", "APPLICATION_ID", // 0
          null, 0, 0, 0, -1, Types.NUMERIC, true, false,
          true, false, false, false, false, false, false, false, false, true, Long.class, null),

      new FieldMetadata<String>("keyname", "KEYNAME", // 1
          null, 0, 0, 1, -1, Types.VARCHAR, true, false,
          true, false, false, false, false, false, false, true, false, true, String.class, null),

      new FieldMetadata<String>("value", "VALUE", // 2
          null, 256, 0, 2, -1, Types.VARCHAR,
          false, false, true, false, false, false, false, false, false, true, false, true, String.class, null)};

  @Override
  public FieldMetadata[] getFieldMetadatas() {
    return fieldMetadatas;
  }

  @Override
  public FieldMetadata getFieldMetadata(int fldNo) {
    // Only field numbers 0 to 2 exist; a number at or past the end returns null instead of
    // throwing.
    if (fldNo >= fieldMetadatas.length) {
      return null;
    }
    return fieldMetadatas[fldNo];
  }

  // ======= KEY METADATA ===== //

  /**
   * Define the key for the data object. Note that it is built from the field metadata.
   */

  private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {fieldMetadatas[0], fieldMetadatas[1]});

  /**
   * The key consists of APPLICATION_ID and KEYNAME, taken from field metadata 0 and 1.
   */
  @Override
  public KeyMetadata getKeyMetadata() {
    return keyMetadata;
  }

  /**
   * Define map metadata for the business entity. Note the starting id of any element must match the zero-rooted position in the
   * Map-metadata array.
   */

  private static final MapMetadata[] mapMetadatas = new MapMetadata[0];

  /**
   * Return the map metadata for a field Return null if the field does not reference a map.
   * 
   * @param fldNo the zero-rooted field id for which to return map metadata.
   */
  @Override
  public MapMetadata getMapMetadata(int fldNo) {

    // first get the field metadata for this field
    FieldMetadata fm = getFieldMetadata(fldNo);
    if (fm == null) {
      return null;
    }

    // get the map number from the field metadata
    int mapNo = fm.getDaoMapNo();
    // The map array is empty, so every field of this entity yields null here.
    if (mapNo < 0 || mapNo >= mapMetadatas.length) {
      return null;
    }
    // return the map metadata for the mapped field
    return mapMetadatas[mapNo];
  }

  /*
   * SQL fragments used by the single-table queries.
   */

  /**
   * This is the SQL WHERE clause matching all of a record's primary key fields.
   */
  private static final String updKeyClause = " APPLICATION_ID = ? and  KEYNAME = ?";

  /**
   * This is the SQL INSERT statement for the table.
   */
  private static final String insertQuery = " (APPLICATION_ID,KEYNAME,VALUE) values (?,?,?)";

  /**
   * Insert the data object into the database.
   */

  @Override
  public Key insert(DsReference ds, ConfigurationDTO dto) throws SQLException {

    StringBuilder sb = new StringBuilder("insert into ");
    // The column list APPLICATION_ID, KEYNAME, VALUE must stay in the same order as the insert
    // parameters, which follow field positions 0, 1 and 2.
    sb.append(getTableName()).append(insertQuery);
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
        DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
    // The key returned is the one already held by the DTO, so the caller must have set both key
    // fields before the insert.
    Key key = dto.getKey();
    return key;
  }

  /**
   * Update the dynamic DTO
   * 
   * @param dto the dynamic DTO instance to update
   */

  @Override
  public void update(DsReference ds, Key key, ConfigurationDTO dto)
      throws IncompleteKeyException, NotUpdatedException, SQLException {

    StringBuilder sb = new StringBuilder();
    // When appendUpdate returns false, no statement runs and no exception is thrown.
    if (QueryHelper.appendUpdate(sb, dto, this)) {
      // The key clause binds APPLICATION_ID then KEYNAME, which is the order of fields 0 and 1 in
      // the key metadata.
      sb.append(" where ").append(updKeyClause);
      // A count of 0 means no row matched APPLICATION_ID and KEYNAME, and that is reported as
      // NotUpdatedException rather than ignored.
      if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
          DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
        throw new NotUpdatedException();
      }
    }
  }

  /**
   * Return the DTO uniquely identified by its key. Generate an incomplete key exception if the key passed is not complete.
   */

  @Override
  public ConfigurationDTO get(DsReference ds, Key key)
      throws SQLException, IncompleteKeyException {
    return get(ds, key, FetchSet.FetchAll);
  }

  /**
   * Return the DTO uniquely identified by its key. Generate an incomplete key exception if the key passed is not complete.
   */

  @Override
  public ConfigurationDTO get(DsReference ds, Key key, FetchSpec fetchControl)
      throws SQLException, IncompleteKeyException {

    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }

  /**
   * Return the DTO uniquely identified by its key. Generate an incomplete key exception if the key passed is not complete.
   */

  @Override
  public ConfigurationDTO get(DsReference ds, Key key, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {

    String query = QueryHelper.getKeyedQuery(fetchSet, this);

    // When no query can be built, no statement runs and null is returned.
    if (query == null) {
      return null;
    }

    ConfigurationDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
        ConfigurationDTO.class, this);
    return rslt;
  }

  /**
   * Get a row to be updated within a transaction
   */

  public ConfigurationDTO getForUpdate(DsReference ds, Key key)
      throws SQLException, IncompleteKeyException {

    return getForUpdate(ds, key, FetchSet.FetchAll);
  }

  /**
   * Get a row to be updated within a transaction
   */

  public ConfigurationDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
      throws SQLException, IncompleteKeyException {

    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }

  /**
   * Get a row to be updated within a transaction
   */

  public ConfigurationDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {

    // This differs from the plain keyed get only in the query builder; the key parameters are
    // bound the same way.
    String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);

    if (query == null) {
      return null;
    }

    ConfigurationDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
        ConfigurationDTO.class, this);
    return rslt;
  }

  /**
   * Return a list of DTOs that match the example DTO, using fields that are not nulls. No special query restrictions apply to this
   * version of the get method.
   */

  @Override
  public ArrayList<ConfigurationDTO> get(DsReference ds, ConfigurationDTO dto)
      throws SQLException, QueryRestrictionException {

    return get(ds, dto, FetchSet.FetchAll);
  }

  /**
   * Return a list of DTOs that match the example DTO, using fields that are not nulls. No special query restrictions apply to this
   * version of the get method.
   */

  @Override
  public ArrayList<ConfigurationDTO> get(DsReference ds, ConfigurationDTO dto, FetchSpec fetchControl)
      throws SQLException, QueryRestrictionException {

    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }

  /**
   * Return a list of DTOs that match the example DTO, using fields that are not nulls. No special query restrictions apply to this
   * version of the get method.
   */

  @Override
  public ArrayList<ConfigurationDTO> get(DsReference ds, ConfigurationDTO dto, FetchSet fetchSet)
      throws SQLException, QueryRestrictionException {

    return get(ds, dto, null, fetchSet);
  }

  /**
   * Return a list of DTOs that match the example DTO, using fields that are not nulls.
   */

  @Override
  public ArrayList<ConfigurationDTO> get(DsReference ds, ConfigurationDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
      throws SQLException, QueryRestrictionException {

    String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
    if (query == null) {
      // no query could be built, so return the empty list.
      return new ArrayList<ConfigurationDTO>();
    }

    // The row count is capped by the data source's query limit.
    ArrayList<ConfigurationDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
        DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), ConfigurationDTO.class, this, ds.getQueryLimit());

    // loadSubordinates is empty for this entity, so this loop adds nothing to the results here.
    for (ConfigurationDTO rslt : rslts) {
      try {
        loadSubordinates(ds, rslt, fetchSet);
      } catch (IncompleteKeyException e) {
        // not going to be thrown here
      }
    }
    return rslts;
  }

  public List<ConfigurationDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
      throws SQLException {
    // Complex queries default to FetchSpec.PRIMARY, whereas the other get overloads default to
    // FetchSet.FetchAll.
    return get(ds, query, parameters, FetchSpec.PRIMARY);
  }

  /**
   * This method is used to execute a complex query made up of multiple keys. The query expression is generated by an instance of
   * ComplexQuery.
   */
  public List<ConfigurationDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fcControl)
      throws SQLException {
    List<ConfigurationDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fcControl));
    // A null result from the builder becomes a new empty list.
    return rslts != null ? rslts : new ArrayList<ConfigurationDTO>();
  }

  /**
   * Return DTOs that result from executing some form of raw SQL passed into the method. This query should return all fields normally
   * returned into the class.
   */

  @Override
  public ArrayList<ConfigurationDTO> query(DsReference ds, String sql, Object[] parameters)
      throws SQLException {

    // A null statement returns a new empty list without touching the connection.
    if (sql == null) {
      return new ArrayList<ConfigurationDTO>();
    }

    ArrayList<ConfigurationDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ConfigurationDTO.class, this,
        ds.getQueryLimit());
    return rslts;
  }

  /**
   * Return DTOs that result from executing some form of raw SQL passed into the method. This query should return all fields normally
   * returned into the class. Subordinate content is loaded only for results with a complete key.
   */

  public ArrayList<ConfigurationDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
      throws SQLException {

    if (sql == null) {
      return new ArrayList<ConfigurationDTO>();
    }

    // Raw SQL may leave out the key columns, so a result row can carry an incomplete key.
    ArrayList<ConfigurationDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ConfigurationDTO.class, this,
        ds.getQueryLimit());

    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

    for (ConfigurationDTO rslt : rslts) {
      // Only rows whose key is complete get their subordinates loaded, so loadSubordinates never
      // sees a partial key here.
      if (rslt.getKey().isKeyComplete()) {
        try {
          loadSubordinates(ds, rslt, fetchSet);
        } catch (IncompleteKeyException k) {
          // not going to be thrown as the key was checked to be complete
        }
      }
    }
    return rslts;
  }

  /**
   * Delete a row identified by a complete key from the database.
   */

  @Override
  public void delete(DsReference ds, Key key)
      throws IncompleteKeyException, SQLException {

    // A null or incomplete key is rejected before any SQL runs, so a delete never falls back to
    // matching on part of the key.
    if (key != null && key.isKeyComplete()) {
      JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    } else {
      throw new IncompleteKeyException();
    }
  }

  /**
   * Load the subordinate collections if requested
   */

  @Override
  public void loadSubordinates(DsReference ds, ConfigurationDTO dto, FetchSpec fetchSpec)
      throws SQLException, IncompleteKeyException {
    loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
  }

  @Override
  public void loadSubordinates(DsReference ds, ConfigurationDTO dto, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {

    // This entity has no subordinate collections to load.
  }

  /**
   * Fill in an entry from the resultset.
   */

  @Override
  public void fillDTOInstance(ConfigurationDTO dto, ResultSet rs) {
    // The column map is built once per row, and each column below is then looked up by name rather
    // than by position.
    HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

    try {
      int columnNumber = 0;
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
      // JDBC column numbers start at 1, so 0 here means the column is absent from the result set.
      // An absent column leaves its field untouched, which lets partial fetch sets and raw SQL
      // with fewer columns fill the same DTO.
      if (columnNumber != 0) {
        long val;
        // getLong returns 0 for SQL NULL, so wasNull is what tells a stored NULL apart from a real
        // 0.
        val = rs.getLong(columnNumber);
        if (rs.wasNull()) {
          dto.getField(0).load(null);
        } else {

          dto.getField(0).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "KEYNAME");
      if (columnNumber != 0) {
        String val;
        val = rs.getString(columnNumber);
        // getString already returns null for SQL NULL; the wasNull branch keeps the same shape as
        // the numeric column.
        if (rs.wasNull()) {
          dto.getField(1).load(null);
        } else {
          dto.getField(1).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "VALUE");
      if (columnNumber != 0) {
        String val;
        val = rs.getString(columnNumber);
        if (rs.wasNull()) {
          dto.getField(2).load(null);
        } else {
          dto.getField(2).load(val);
        }
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // This runs after the try block, so it is skipped when a column read throws partway, because
    // the catch above rethrows.
    dto.cleanAll();
  }

}
