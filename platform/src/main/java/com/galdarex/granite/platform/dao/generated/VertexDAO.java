/*
 * Reads and writes vertex rows of the TGP_VERTEX table over JDBC and loads or stores three child
 * collections: outgoing edges, incoming edges and vertex properties. Static field, key and map
 * metadata describe the six scalar columns and the three child fields, and the shared helpers
 * (QueryHelper, DaoUtils, JDBCUtils) use it to build SQL and parameter lists. Each read builds its
 * query, runs it, maps every row through fillDTOInstance, then loads the children that the fetch
 * set selects. Each write stores the row first and then passes the dirty child collections to
 * storeSubordinates under the vertex key.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.EdgeDTO;
import com.galdarex.granite.platform.dto.VertexDTO;
import com.galdarex.granite.platform.dto.VertexPropertyDTO;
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

public class VertexDAO extends DAO<VertexDTO> implements Keyed, SubordinateContainer<VertexDTO> {
  @Override
  public Class<VertexDTO> getDTOClass() {
    return VertexDTO.class;
  }

  @Override
  public String getTableName() {
    // With schema name "APP" this returns "APP.TGP_VERTEX"; with no schema it returns the bare
    // table name.
    if (getSchemaName() != null) {
      return getSchemaName() + ".TGP_VERTEX";
    }
    return "TGP_VERTEX";
  }

  private static final EntityMetadata entityMetadata = new EntityMetadata(true, false, false, false,
      false, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

  @Override
  public EntityMetadata getEntityMetadata() {
    return entityMetadata;
  }

  /**
   * Each entry's position in this array is its field number: 0 id, 1 label, 2 cost, 3
   * uie_node_type, 4 roles, 5 type, then the child collections 6 outEdge, 7 inEdge and 8
   * properties. The getField indexes in fillDTOInstance and the numbers 6, 7 and 8 in the load and
   * store methods must stay in step with this order.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static final FieldMetadata[] fieldMetadatas = { new FieldMetadata("ID", "id", null, 0, 0,
      0, -1, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false,
      false, false, false, false, false, Long.class, null), new FieldMetadata("label", "label",
      null, 0, 0, 1, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false,
      false, true, false, true, false, false, false, String.class, null), new FieldMetadata("cost",
      "cost", null, 0, 0, 2, -1, -1, Types.DOUBLE, false, false, true, false, false, false, false,
      false, false, false, false, true, false, false, false, Double.class, null), new FieldMetadata(
      "uie_node_type", "uie_node_type", null, 0, 0, 3, -1, -1, Types.VARCHAR, false, false, true,
      false, false, false, false, false, false, true, false, true, false, false, false,
      String.class, null), new FieldMetadata("roles", "roles", null, 4000, 0, 4, -1, -1,
      Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false,
      true, false, false, false, String.class, null), new FieldMetadata("type", "type", null, 0, 0,
      5, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true,
      false, true, false, false, false, String.class, null), new FieldMetadata("outEdge", "", null,
      0, 0, 6, 0, -1, -1, false, true, true, false, false, true, false, false, false, false, false,
      false, false, false, false, EdgeDTO.class,
      com.galdarex.granite.platform.dao.EdgeDAO.class), new FieldMetadata("inEdge",
      "", null, 0, 0, 7, 1, -1, -1, false, true, true, false, false, true, false, false, false,
      false, false, false, false, false, false, EdgeDTO.class,
      com.galdarex.granite.platform.dao.EdgeDAO.class),
      new FieldMetadata("properties", "", null, 0, 0, 8, 2, -1, -1, false, true, true, false, false,
          true, false, false, false, false, false, false, false, false, false,
          VertexPropertyDTO.class, com.galdarex.granite.platform.dao.VertexPropertyDAO.class) };

  @SuppressWarnings("rawtypes")
  @Override
  public FieldMetadata[] getFieldMetadatas() {
    return fieldMetadatas;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public FieldMetadata getFieldMetadata(int fldNo) {
    // Any number past the end, such as 9, yields null instead of an exception. A negative number
    // is not caught here and throws ArrayIndexOutOfBoundsException.
    if (fldNo >= fieldMetadatas.length) {
      return null;
    }
    return fieldMetadatas[fldNo];
  }

  /**
   * The key is the single id field. This initializer reads fieldMetadatas, so it must stay below
   * that array; static initializers run in the order they appear.
   */
  private static final KeyMetadata keyMetadata = new KeyMetadata(
      new FieldMetadata[] { fieldMetadatas[0] });

  @Override
  public KeyMetadata getKeyMetadata() {
    return keyMetadata;
  }

  private static final MapMetadata[] mapMetadatas = { new MapMetadata(null, "inSide", null, null,
      null), new MapMetadata(null, "outSide", null, null, null), new MapMetadata(null, "owner",
      null, null, null) };

  @SuppressWarnings("rawtypes")
  @Override
  public MapMetadata getMapMetadata(int fldNo) {
    FieldMetadata fm = getFieldMetadata(fldNo);
    if (fm == null) {
      return null;
    }
    // Fields with a negative or out-of-range map number get null, so only fields that point at an
    // entry of mapMetadatas return one.
    int mapNo = fm.getDaoMapNo();
    if (mapNo >= 0 && mapNo < mapMetadatas.length) {
      return mapMetadatas[mapNo];
    }
    return null;
  }

  private static final String updKeyClause = " id = ?";
  /**
   * The id column takes the next value of the TGP_ELEMENT_ID sequence, so only the five other
   * columns are bound. The insert parameters must come in this column order.
   */
  private static final String insertQuery = " (id,label,cost,uie_node_type,roles,type) "
      + "values (TGP_ELEMENT_ID.nextval,?,?,?,?,?)";

  @Override
  public Key insert(DsReference ds, VertexDTO dto) throws SQLException {
    StringBuilder sb = new StringBuilder("insert into ");
    sb.append(getTableName()).append(insertQuery);
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
        DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
    // currval returns the value this session's nextval produced, so this read has to run in the
    // same database session as the insert above. The id is then written into field 0 so the
    // caller's DTO carries its new key.
    Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
        "select TGP_ELEMENT_ID.currval from dual", null);
    Key key = new LongKey(id);
    ((Field<Long>) dto.getField(0)).set(id);

    // Children are stored under the new key. Incomplete-key and not-updated errors from the
    // children are swallowed, so the key is returned even when one of them reports those errors.
    // SQL errors still propagate.
    try {
      storeSubordinates(ds, key, dto);
    } catch (IncompleteKeyException e) {
      // ignored
    } catch (NotUpdatedException e) {
      // ignored
    }
    return key;
  }

  @Override
  public void update(DsReference ds, Key key, VertexDTO dto) throws IncompleteKeyException,
      NotUpdatedException, SQLException {
    StringBuilder sb = new StringBuilder();
    // When appendUpdate returns false, no UPDATE runs. The dirty child collections are still
    // stored below.
    if (QueryHelper.appendUpdate(sb, dto, this)) {
      sb.append(" where ").append(updKeyClause);
      // A row count of zero means no row has that id. The exception is thrown before any child is
      // stored.
      if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
          DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
        throw new NotUpdatedException();
      }
    }

    storeSubordinates(ds, key, dto);
  }

  @Override
  public VertexDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
    return get(ds, key, FetchSet.FetchAll);
  }

  @Override
  public VertexDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,
      IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }

  @Override
  public VertexDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
      IncompleteKeyException {
    // A null query returns null, the same result as when no row matches the key.
    String query = QueryHelper.getKeyedQuery(ds,
        fetchSet, this);
    if (query == null) {
      return null;
    }
    VertexDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
        DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), VertexDTO.class, this);
    // Children are loaded only for a row that was found, and only the ones the fetch set selects.
    if (rslt != null) {
      loadSubordinates(ds, rslt, fetchSet);
    }
    return rslt;
  }

  public VertexDTO getForUpdate(DsReference ds, Key key) throws SQLException,
      IncompleteKeyException {
    return getForUpdate(ds, key, FetchSet.FetchAll);
  }

  public VertexDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
      throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }

  public VertexDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
      IncompleteKeyException {
    // Same steps as the keyed get, but the query text comes from getKeyedUpdateQuery.
    String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
    if (query == null) {
      return null;
    }
    VertexDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
        DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), VertexDTO.class, this);
    if (rslt != null) {
      loadSubordinates(ds, rslt, fetchSet);
    }
    return rslt;
  }

  @Override
  public ArrayList<VertexDTO> get(DsReference ds, VertexDTO dto) throws SQLException,
      QueryRestrictionException {
    return get(ds, dto, FetchSet.FetchAll);
  }

  @Override
  public ArrayList<VertexDTO> get(DsReference ds, VertexDTO dto, FetchSpec fetchControl)
      throws SQLException, QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }

  @Override
  public ArrayList<VertexDTO> get(DsReference ds, VertexDTO dto, FetchSet fetchSet)
      throws SQLException, QueryRestrictionException {
    return get(ds, dto, null, fetchSet);
  }

  @Override
  public ArrayList<VertexDTO> get(DsReference ds, VertexDTO dto, QueryRestrictions restrictions,
      FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    String query = QueryHelper.getQuery(ds, fetchSet,
        restrictions, dto, this);
    // A null query gives an empty list rather than null.
    if (query == null) {
      return new ArrayList<VertexDTO>();
    }
    // The DTO is both the filter and the source of the parameters, and the data source's query
    // limit caps the number of rows returned.
    ArrayList<VertexDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
        DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), VertexDTO.class, this,
        ds.getQueryLimit());
    for (VertexDTO rslt : rslts) {
      // An incomplete-key error while loading one row's children is swallowed. That row keeps its
      // column values, and the loop goes on to the next row.
      try {
        loadSubordinates(ds, rslt, fetchSet);
      } catch (IncompleteKeyException e) {
        // ignored
      }
    }
    return rslts;
  }

  @Override
  public Long count(DsReference ds, VertexDTO dto) throws SQLException, QueryRestrictionException {
    return count(ds, dto, FetchSet.FetchAll);
  }

  public Long count(DsReference ds, VertexDTO dto, FetchSpec fetchControl) throws SQLException,
      QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return count(ds, dto, fetchSet);
  }

  public Long count(DsReference ds, VertexDTO dto, FetchSet fetchSet) throws SQLException,
      QueryRestrictionException {
    return count(ds, dto, null, fetchSet);
  }

  public Long count(DsReference ds, VertexDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
      throws SQLException, QueryRestrictionException {
    String query = QueryHelper.getCountQuery(ds, fetchSet,
        restrictions, dto, this);
    // Returns null, not zero, when no count query could be built. Callers must check for null
    // before unboxing.
    if (query == null) {
      return null;
    }
    Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
        DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
    return count;
  }

  public List<VertexDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
      throws SQLException {
    // Unlike the other overloads, which default to FetchAll, this one defaults to
    // FetchSpec.PRIMARY.
    return get(ds, query, parameters, FetchSpec.PRIMARY);
  }

  public List<VertexDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,
      FetchSpec fetchControl) throws SQLException {
    List<VertexDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters,
        FetchSet.getFetchSet(this, fetchControl));
    // A null result from the builder becomes an empty list.
    return (rslts != null ? rslts : new ArrayList<VertexDTO>());
  }

  @Override
  public ArrayList<VertexDTO> query(DsReference ds, String sql, Object[] parameters)
      throws SQLException {
    // The caller's SQL runs as given, and rows are mapped by column name through fillDTOInstance.
    // No child collections are loaded here.
    if (sql == null) {
      return new ArrayList<VertexDTO>();
    }
    ArrayList<VertexDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
        VertexDTO.class, this, ds.getQueryLimit());
    return rslts;
  }

  public ArrayList<VertexDTO> query(DsReference ds, String sql, Object[] parameters,
      FetchSpec fetchControl) throws SQLException {
    // Runs the same way as the three-argument form: the SQL as given, rows mapped through
    // fillDTOInstance, and no child collections loaded.
    if (sql == null) {
      return new ArrayList<VertexDTO>();
    }
    ArrayList<VertexDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
        VertexDTO.class, this, ds.getQueryLimit());
    return rslts;
  }

  @Override
  public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
    // The key is checked before any SQL runs. A null or partly filled key throws instead of
    // issuing a delete. Only the vertex row is deleted by this statement.
    if (key == null || !key.isKeyComplete()) {
      throw new IncompleteKeyException();
    }
    JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
        DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
  }

  @Override
  public void loadSubordinates(DsReference ds, VertexDTO dto, FetchSpec fetchSpec)
      throws SQLException, IncompleteKeyException {
    loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
  }

  @Override
  public void loadSubordinates(DsReference ds, VertexDTO dto, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {
    // A null fetch set loads all three child collections. Otherwise each field number is checked
    // against the set on its own.
    if (fetchSet == null || fetchSet.isFetched(6, this))
      loadOutEdge(ds, dto);
    if (fetchSet == null || fetchSet.isFetched(7, this))
      loadInEdge(ds, dto);
    if (fetchSet == null || fetchSet.isFetched(8, this))
      loadProperties(ds, dto);
  }

  protected void storeSubordinates(DsReference ds, Key key, VertexDTO dto) throws SQLException,
      IncompleteKeyException, NotUpdatedException {
    // Runs in order: out edges, in edges, then properties. An exception from one stops the ones
    // after it, so earlier collections may already be written.
    storeOutEdge(ds, key, dto);
    storeInEdge(ds, key, dto);
    storeProperties(ds, key, dto);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void loadOutEdge(DsReference ds, VertexDTO dto) throws SQLException,
      IncompleteKeyException {
    FieldMetadata fieldMetadata = this.getFieldMetadata(6);
    // DaoUtils fills the DTO's out-edge field using field 6's metadata, which names EdgeDAO and
    // EdgeDTO.
    DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void storeOutEdge(DsReference ds, Key key, VertexDTO dto) throws SQLException,
      IncompleteKeyException, NotUpdatedException {
    FieldMetadata fieldMetadata = this.getFieldMetadata(6);
    Field dtoField = fieldMetadata.getDtoField(dto);
    // A collection that is not dirty is skipped, so an unchanged collection costs no SQL.
    if (!dtoField.isDirty()) {
      return;
    }
    // The field's map number picks the MapMetadata entry that is handed to DaoUtils together with
    // the field metadata.
    MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
    DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void loadInEdge(DsReference ds, VertexDTO dto) throws SQLException, IncompleteKeyException {
    FieldMetadata fieldMetadata = this.getFieldMetadata(7);
    // Same as loadOutEdge, but for field 7, the incoming edges.
    DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void storeInEdge(DsReference ds, Key key, VertexDTO dto) throws SQLException,
      IncompleteKeyException, NotUpdatedException {
    FieldMetadata fieldMetadata = this.getFieldMetadata(7);
    Field dtoField = fieldMetadata.getDtoField(dto);
    // A clean in-edge collection is skipped, so no child SQL runs for it.
    if (!dtoField.isDirty()) {
      return;
    }
    // Same lookup as in storeOutEdge, using field 7's map number.
    MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
    DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void loadProperties(DsReference ds, VertexDTO dto) throws SQLException,
      IncompleteKeyException {
    FieldMetadata fieldMetadata = this.getFieldMetadata(8);
    // Field 8 names VertexPropertyDAO and VertexPropertyDTO, which DaoUtils uses to load the
    // properties.
    DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void storeProperties(DsReference ds, Key key, VertexDTO dto) throws SQLException,
      IncompleteKeyException, NotUpdatedException {
    FieldMetadata fieldMetadata = this.getFieldMetadata(8);
    Field dtoField = fieldMetadata.getDtoField(dto);
    // As with the edges, the properties are written only when their field is dirty.
    if (!dtoField.isDirty()) {
      return;
    }
    // Same lookup as for the edges, using field 8's map number.
    MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
    DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
  }

  @Override
  public void fillDTOInstance(VertexDTO dto, ResultSet rs) {
    // Column names map to 1-based JDBC indexes. Because of this, a query can select only some
    // columns.
    HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
    try {
      int columnNumber;
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
      // An index of 0 means the column is not in this result set, so the field is left as it was.
      if (columnNumber != 0) {
        Long val = rs.getLong(columnNumber);
        // getLong returns 0 for SQL NULL. wasNull is checked so that a NULL id loads as null
        // instead of 0.
        if (rs.wasNull()) {
          ((Field<Long>) dto.getField(0)).load(null);
        } else {
          ((Field<Long>) dto.getField(0)).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "label");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
        // This wasNull check, like the others, keeps SQL NULL as null in the field rather than
        // trusting the value the getter returned.
        if (rs.wasNull()) {
          ((Field<String>) dto.getField(1)).load(null);
        } else {
          ((Field<String>) dto.getField(1)).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "cost");
      if (columnNumber != 0) {
        // Without the wasNull check below, a NULL cost would load as 0.0.
        Double val = rs.getDouble(columnNumber);
        if (rs.wasNull()) {
          ((Field<Double>) dto.getField(2)).load(null);
        } else {
          ((Field<Double>) dto.getField(2)).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "uie_node_type");
      if (columnNumber != 0) {
        // Same name lookup and null handling as label, loading field 3.
        String val = rs.getString(columnNumber);
        if (rs.wasNull()) {
          ((Field<String>) dto.getField(3)).load(null);
        } else {
          ((Field<String>) dto.getField(3)).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "roles");
      if (columnNumber != 0) {
        // Same null handling, loading roles into field 4.
        String val = rs.getString(columnNumber);
        if (rs.wasNull()) {
          ((Field<String>) dto.getField(4)).load(null);
        } else {
          ((Field<String>) dto.getField(4)).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "type");
      if (columnNumber != 0) {
        // Same null handling, loading type into field 5.
        String val = rs.getString(columnNumber);
        if (rs.wasNull()) {
          ((Field<String>) dto.getField(5)).load(null);
        } else {
          ((Field<String>) dto.getField(5)).load(val);
        }
      }
    } catch (Exception e) {
      // Every exception here, checked or not, is rethrown unchecked with the original as its
      // cause, so this method declares no exceptions.
      throw new RuntimeException("Failed to read vertex row", e);
    }
    // Runs only after all present columns are loaded. It is skipped when loading fails.
    dto.cleanAll();
  }
}
