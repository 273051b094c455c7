/*
 * Maps MetadataNodeDTO objects to the metadata_node table through static metadata arrays that
 * describe the table's fourteen fields, its key, two collection mappings and one index. The shared
 * code in QueryHelper, DaoUtils and JDBCUtils builds and runs the SQL from these arrays. Reads run
 * a query, copy the row into a DTO with fillDTOInstance, and then fill the children and
 * propertyList collections through loadSubordinates, as far as the FetchSet allows. Writes handle
 * the row first and then call storeSubordinates, which rewrites only the collections marked dirty.
 * Field numbers 0 to 13 are positional, so the array order, the getField calls and the literal 12
 * and 13 in the collection methods must all agree.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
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
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO for metadata nodes. Each node row can own a list of child nodes (field 12) and a list of
 * MetadataPropertyDTO rows (field 13), and as a SubordinateContainer it loads and stores both
 * lists together with the node.
 */
@SuppressWarnings({"rawtypes", "unused"})
public class MetadataNodeDAO extends DAO<MetadataNodeDTO> implements Keyed, SubordinateContainer<MetadataNodeDTO> {

  @Override
  public Class<MetadataNodeDTO> getDTOClass() {
    return MetadataNodeDTO.class;
  }

  @Override
  public String getTableName() {
    // With a schema name set, the table name is qualified: schema "app" gives "app.metadata_node".
    // Otherwise the bare name is used. The insert and the query builders all take the table name
    // from here.
    if (getSchemaName() != null) {
      return getSchemaName() + ".metadata_node"; 
    }
    return "metadata_node"; 
  }

  // Built once per class and shared by every instance of this DAO.
  private static final com.galdarex.granite.platform.persistence.metadata.EntityMetadata entityMetadata
        = new com.galdarex.granite.platform.persistence.metadata.EntityMetadata
        (false, false, false, false, true, false, 
        null, null, com.galdarex.granite.platform.persistence.metadata.EntityMetadata.QueryRestriction.ANY, 
        null);


  @Override
  public com.galdarex.granite.platform.persistence.metadata.EntityMetadata getEntityMetadata() {
    return entityMetadata;
  }

  // One entry per DTO field, in the DTO's field order. The sixth constructor argument repeats that
  // position (0 to 13), and getFieldMetadata, the getField calls and fillDTOInstance rely on the
  // two matching. The first twelve entries map real columns. The last two have an empty column
  // name and -1 where the others give a java.sql.Types code, which marks them as collections
  // rather than columns. The root, parent and databaseId entries name the DAO class of the row
  // their LongKey points to.
  private static final FieldMetadata[] fieldMetadatas 
        = {new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("ID", "id", null, 0, 0, 0,-1,-1,Types.NUMERIC, 
           false, false, true, true, false, false, false, false, false, false, false, false, false, false, false,
        Long.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("name", "name", null, 0, 0, 1,-1,-1,Types.VARCHAR, 
           true, false, true, false, false, false, false, false, false, true, false, true, false, false, false,
        String.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("versioned", "versioned", null, 0, 0, 2,-1,-1,Types.VARCHAR, 
           false, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
        Boolean.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("cacheable", "cacheable", null, 0, 0, 3,-1,-1,Types.VARCHAR, 
           false, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
        Boolean.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("notification", "notification", null, 0, 0, 4,-1,-1,Types.VARCHAR, 
           false, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
        Boolean.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("value", "value", null, 0, 0, 5,-1,-1,Types.VARCHAR, 
           false, false, true, false, false, false, false, false, false, true, false, true, false, false, false,
        String.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("longValue", "long_value", null, 0, 0, 6,-1,-1,Types.NUMERIC, 
           false, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
        Long.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("clobValue", "clob_value", null, 0, 0, 7,-1,-1,Types.CLOB, 
           false, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
        String.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("blobValue", "blob_value", null, 0, 0, 8,-1,-1,Types.BLOB, 
           false, false, true, false, false, false, false, false, false, false, false, true, false, false, false,
        Blob.class, null),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("root", "root", null, 0, 0, 9,-1,-1,Types.NUMERIC, 
           true, false, true, false, true, false, true, false, false, false, false, true, false, false, false,
        LongKey.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("parent", "parent", null, 0, 0, 10,-1,-1,Types.NUMERIC, 
           false, false, true, false, true, false, true, false, false, false, false, true, false, false, false,
        LongKey.class, com.galdarex.granite.platform.dao.MetadataNodeDAO.class),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("databaseId", "database_id", null, 0, 0, 11,-1,-1,Types.NUMERIC, 
           false, false, true, false, true, false, true, false, false, false, false, true, false, false, false,
        LongKey.class, com.galdarex.granite.platform.dao.DatabaseRegistryDAO.class),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("children", "", null, 0, 0, 12, 0,-1,-1, 
           false, true, true, false, false, true, false, false, false, false, false, false, false, false, false,
         MetadataNodeDTO.class, com.galdarex.granite.platform.dao.MetadataNodeDAO.class),new com.galdarex.granite.platform.persistence.metadata.FieldMetadata
		  ("propertyList", "", null, 0, 0, 13, 1,-1,-1, 
           false, true, true, false, false, true, false, false, false, false, false, false, false, false, false,
         MetadataPropertyDTO.class, com.galdarex.granite.platform.dao.MetadataPropertyDAO.class)};

  @Override
  public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
 
  @Override
  public FieldMetadata getFieldMetadata(int fldNo) {
    // Any number at or past the end of the array, such as 14, returns null rather than throwing.
    if(fldNo >= fieldMetadatas.length) return null;
    return fieldMetadatas[fldNo];
  }

  // The primary key is the id column alone, so a complete Key for this table holds one LongKey
  // value, which getKeyAsParameters binds as a single parameter.
  private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata keyMetadata = new KeyMetadata(
      new FieldMetadata[]{ fieldMetadatas[0] }); 
 
  @Override
  public KeyMetadata getKeyMetadata() {
    return keyMetadata;
  }


// Mappings for the two collections. storeChildren and storePropertyList pick an entry by their
// field's getDaoMapNo, so the children list uses entry 0 (named "parent") and the property list
// uses entry 1 (named "owner").
private static final com.galdarex.granite.platform.persistence.metadata.MapMetadata[] mapMetadatas = {
  new com.galdarex.granite.platform.persistence.metadata.MapMetadata(null, "parent", null, null, null) //0
, new com.galdarex.granite.platform.persistence.metadata.MapMetadata(null, "owner", null, null, null) //1
};
 
  @Override
  public MapMetadata getMapMetadata(int fldNo) {
    // Returns null both for an unknown field number and for a map number outside the array, such
    // as a negative one.
    FieldMetadata fm = getFieldMetadata(fldNo);
    if(fm == null) return null; 
    int mapNo = fm.getDaoMapNo();
    if(mapNo >= 0 && mapNo < mapMetadatas.length)
      return mapMetadatas[mapNo];
    else
      return null;
  }


// The only index, over parent and then name (fields 10 and 1), passed with a true flag, so
// getIndexMetadata always returns a one-element array.
private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata[] indexMetadata = {
  new com.galdarex.granite.platform.persistence.metadata.KeyMetadata(
      new FieldMetadata[]{ fieldMetadatas[10],
 fieldMetadatas[1] }, true) //0
};
 
  @Override
  public KeyMetadata[] getIndexMetadata() {
    return indexMetadata;
  }

  // Appended after " where " in update; DaoUtils.getUpdateParameters supplies the value for its
  // single placeholder from the key.
  private static final String updKeyClause = " id = ?";

// The id is drawn from the metadata_node_ID sequence and blob_value starts as empty_blob(), which
// leaves ten placeholders. The insert-mode parameters from getFieldsAsParameters must match them
// in order. The leading space lets the text follow the table name directly.
private static final String insertQuery = " (id,name,versioned,cacheable,notification,value,long_value,clob_value,blob_value,root,parent,database_id) values (metadata_node_ID.nextval,?,?,?,?,?,?,?,empty_blob(),?,?,?)";

  // Inserts the node row, reads back the generated id, and then stores the subordinate collections
  // under that id.
  public com.galdarex.granite.platform.persistence.key.Key insert(DsReference ds, MetadataNodeDTO dto) throws SQLException {
    StringBuilder sb = new StringBuilder("insert into ");
    sb.append(getTableName()).append(insertQuery);

    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
    // In Oracle, currval returns the value most recently drawn by nextval in the current session,
    // so this read must run in the same session as the insert above.
    Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select metadata_node_ID.currval from dual", null);
    Key key = new LongKey(id);
    // The new id goes into field 0 before the collections are stored, so the DTO carries its own
    // key from then on.
    dto.getField(0).set(id);
    // insert declares only SQLException, so the two checked exceptions from storing collections
    // are wrapped in it.
    try {
      storeSubordinates(ds, key, dto);
    } catch(IncompleteKeyException ike) {
      throw new SQLException(ike);
    } catch(NotUpdatedException nse) {
      throw new SQLException(nse);
    }
    return key;
  }

  // Updates the changed columns of the row with the given key, then stores whichever collections
  // are dirty.
  public void update(DsReference ds, Key key, MetadataNodeDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
    StringBuilder sb = new StringBuilder();
    
    // When appendUpdate returns false, no UPDATE statement is run and only the collections are
    // stored.
    if(QueryHelper.appendUpdate(sb, dto, this)) {
      sb.append(" where ").append(updKeyClause);
      // A zero row count, for example when no row has this id, throws NotUpdatedException before
      // any collection is touched.
      if(JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
        throw new NotUpdatedException();
    }
    // Both checked exceptions are passed on to the caller unchanged.
    try {
      storeSubordinates(ds, key, dto);
    } catch(IncompleteKeyException ike) {
      throw ike;
    } catch(NotUpdatedException nse) {
      throw nse;
    }
  }

  @Override
  public MetadataNodeDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
    // With no FetchSpec given, every collection is loaded (FetchAll).
    return get(ds, key, FetchSet.FetchAll);
  }

  @Override
  public MetadataNodeDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }

  public MetadataNodeDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
    // A null query from QueryHelper returns null without touching the database. Null also comes
    // back when no row matches, and collections are loaded only for a row that was found.
    String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
    if(query == null) return null;
    MetadataNodeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), getDTOClass(), this);
    if (rslt != null) {
      loadSubordinates(ds, rslt, fetchSet);
    }
    return rslt;
  }
  
  public MetadataNodeDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
    return getForUpdate(ds, key, FetchSet.FetchAll);
  }

  public MetadataNodeDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }

  public MetadataNodeDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
    // Same path as the keyed get, except that the SQL comes from QueryHelper.getKeyedUpdateQuery.
    String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
    if(query == null) return null;
    MetadataNodeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), getDTOClass(), this);
    if (rslt != null) {
      loadSubordinates(ds, rslt, fetchSet);
    }
    return rslt;
  }

  @Override
  public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto) throws SQLException, QueryRestrictionException {
    // Query by example: the fields of dto supply the query parameters, and every collection of
    // each result is loaded by default.
    return get(ds, dto, FetchSet.FetchAll);
  }

  @Override
  public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }

  @Override
  public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    return get(ds, dto, null, fetchSet);
  }

  @Override
  public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
    // When no query can be built, a new empty list is returned.
    if(query == null) return new ArrayList<MetadataNodeDTO>();
    // The number of rows is capped by ds.getQueryLimit().
    ArrayList<MetadataNodeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), getDTOClass(), this, ds.getQueryLimit());
    for(MetadataNodeDTO rslt : rslts) {
      // An IncompleteKeyException while loading one row's collections is swallowed. That row is
      // still returned, but its collections may be left unloaded.
      try {
        loadSubordinates(ds, rslt, fetchSet);
      } catch(IncompleteKeyException ike) {
      }
    }
    return rslts;
  }

  public Long count(DsReference ds, MetadataNodeDTO dto) throws SQLException, QueryRestrictionException {
    // Counting has the same default and overloads as the query-by-example get.
    return count(ds, dto, FetchSet.FetchAll);
  }

  public Long count(DsReference ds, MetadataNodeDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return count(ds, dto, fetchSet);
  }

  public Long count(DsReference ds, MetadataNodeDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    return count(ds, dto, null, fetchSet);
  }

  public Long count(DsReference ds, MetadataNodeDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
    // Unlike get, a query that cannot be built gives null here, not zero.
    if(query == null) return null;
    Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
    return count;
  }

  public List<MetadataNodeDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
    // Defaults to FetchSpec.PRIMARY, whereas the other default overloads use FetchSet.FetchAll.
    return get(ds, query, parameters, FetchSpec.PRIMARY);
  }

  public List<MetadataNodeDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
    List<MetadataNodeDTO> rslts = ComplexQueryBuilder.executeQuery(
       ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
    // A null result from the builder is turned into a new empty list.
    return rslts != null ? rslts : new ArrayList<MetadataNodeDTO>();
  }

  public ArrayList<MetadataNodeDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
    // Runs the caller's SQL as given; a null sql returns an empty list. This overload never loads
    // collections.
    if(sql == null) return new ArrayList<MetadataNodeDTO>();
    ArrayList<MetadataNodeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, getDTOClass(), this, ds.getQueryLimit());
    return rslts;
  }

  public ArrayList<MetadataNodeDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
    // Same as the overload above, but also loads collections per fetchControl through the
    // FetchSpec version of loadSubordinates.
    if(sql == null) return new ArrayList<MetadataNodeDTO>();
    ArrayList<MetadataNodeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, getDTOClass(), this, ds.getQueryLimit());
    for(MetadataNodeDTO rslt : rslts) {
      try {
        // As in the query-by-example get, a row whose collections fail with IncompleteKeyException
        // is still returned.
        loadSubordinates(ds, rslt, fetchControl);
      } catch(IncompleteKeyException ike) {
      }
    }
    return rslts;
  }
  
  public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
    // A null or partial key is rejected before any SQL runs.
    if(key == null || !key.isKeyComplete())
      throw new IncompleteKeyException();
    // Only the statement from DaoUtils.getDeleteQuery runs; no collection is loaded or stored
    // here.
    JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
  }

  @SuppressWarnings("unchecked")
  public void loadSubordinates(DsReference ds, MetadataNodeDTO dto, FetchSpec fetchSpec)
      throws SQLException, IncompleteKeyException {

    // Turns the spec into a FetchSet against this DAO's metadata and defers to the overload below.
    loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
  }

  @SuppressWarnings("unchecked") 
  public void loadSubordinates(DsReference ds, MetadataNodeDTO dto, FetchSet fetchSet)
      throws SQLException, IncompleteKeyException {
    // A null fetchSet loads both collections. Otherwise each collection is loaded only when
    // isFetched reports its field number: 12 for children, 13 for propertyList.
    if (fetchSet == null || fetchSet.isFetched(12, this)) {
      loadChildren(ds, dto);
    }
    if (fetchSet == null || fetchSet.isFetched(13, this)) {
      loadPropertyList(ds, dto);
    }
  }

  protected void storeSubordinates(DsReference ds, Key key, MetadataNodeDTO dto)
      throws SQLException, IncompleteKeyException, NotUpdatedException {

    // Children are stored before the property list, so an exception from the first call means the
    // property list is not stored.
    storeChildren(ds, key, dto); 
    storePropertyList(ds, key, dto); 
  }

  @SuppressWarnings("unchecked")
public void loadChildren(DsReference ds, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException {
    // Loads the child node list through DaoUtils, driven by field 12's metadata.
    FieldMetadata fieldMetadata = getFieldMetadata(12);
    DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
  }

  @SuppressWarnings("unchecked")
  protected void storeChildren(DsReference ds, Key key, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
    FieldMetadata fieldMetadata = getFieldMetadata(12);
    com.galdarex.granite.platform.persistence.dto.Field dtoField = fieldMetadata.getDtoField(dto);
    // A clean children field is skipped entirely, so an update that changes only columns leaves
    // the child rows alone.
    if(!dtoField.isDirty()) {
      return;
    }
    // The field's map number selects the mapping, and the node's own key is passed along with it.
    MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
    DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
  }
  
  @SuppressWarnings("unchecked")
public void loadPropertyList(DsReference ds, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException {
    // Loads the property list through DaoUtils, driven by field 13's metadata.
    FieldMetadata fieldMetadata = getFieldMetadata(13);
    DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
  }

  @SuppressWarnings("unchecked")
  protected void storePropertyList(DsReference ds, Key key, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
    FieldMetadata fieldMetadata = getFieldMetadata(13);
    com.galdarex.granite.platform.persistence.dto.Field dtoField = fieldMetadata.getDtoField(dto);
    // Works like storeChildren, but for field 13 and mapping entry 1; a clean list is again
    // skipped.
    if(!dtoField.isDirty()) {
      return;
    }
    MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
    DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
  }

  // Copies every column present in the current row into the matching DTO field through load,
  // looking columns up by name.
  public void fillDTOInstance(MetadataNodeDTO dto, ResultSet rs) {
    HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
    try {
      int columnNumber;
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
      // A column number of 0 is treated as an absent column, because JDBC numbers columns from 1.
      // The field is then left untouched, so a partial select fills only the fields it returns.
      if(columnNumber != 0) {
        // getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a missing
        // value.
        long val = rs.getLong(columnNumber);
        if(rs.wasNull()) {
          dto.getField(0).load(null);
        } else {
          dto.getField(0).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
      if(columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if(rs.wasNull()) {
          dto.getField(1).load(null);
        } else {
          dto.getField(1).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "versioned");
      if(columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if(rs.wasNull()) {
          dto.getField(2).load(null);
        } else {
          // The flag is TRUE only when the first character is an upper-case "Y": "Y" and "YES"
          // give TRUE, while "N" and "y" give FALSE.
          dto.getField(2).load((val.substring(0,1).equals("Y")? Boolean.TRUE : Boolean.FALSE));
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "cacheable");
      if(columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if(rs.wasNull()) {
          dto.getField(3).load(null);
        } else {
          dto.getField(3).load((val.substring(0,1).equals("Y")? Boolean.TRUE : Boolean.FALSE));
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "notification");
      if(columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if(rs.wasNull()) {
          dto.getField(4).load(null);
        } else {
          dto.getField(4).load((val.substring(0,1).equals("Y")? Boolean.TRUE : Boolean.FALSE));
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "value");
      if(columnNumber != 0) {
        String val = rs.getString(columnNumber);
        if(rs.wasNull()) {
          dto.getField(5).load(null);
        } else {
          dto.getField(5).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "long_value");
      if(columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if(rs.wasNull()) {
          dto.getField(6).load(null);
        } else {
          dto.getField(6).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "clob_value");
      if(columnNumber != 0) {
        // The CLOB column is read as a String through getString.
        String val = rs.getString(columnNumber);
        if(rs.wasNull()) {
          dto.getField(7).load(null);
        } else {
          dto.getField(7).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "blob_value");
      if(columnNumber != 0) {
        // There is no wasNull check here because JDBC's getBlob returns null for SQL NULL, and
        // that null is loaded as is.
        Blob val = rs.getBlob(columnNumber);
        dto.getField(8).load(val);
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "root");
      if(columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if(rs.wasNull()) {
          dto.getField(9).load(null);
        } else {
          // Foreign-key columns are wrapped in LongKey, matching the LongKey type declared in
          // their field metadata.
          dto.getField(9).load(new LongKey(val));
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "parent");
      if(columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if(rs.wasNull()) {
          dto.getField(10).load(null);
        } else {
          dto.getField(10).load(new LongKey(val));
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "database_id");
      if(columnNumber != 0) {
        long val = rs.getLong(columnNumber);
        if(rs.wasNull()) {
          dto.getField(11).load(null);
        } else {
          dto.getField(11).load(new LongKey(val));
        }
      }
    } catch(Exception e) {
      // Any failure, SQLException included, is rethrown unchecked, and cleanAll below is then
      // skipped.
      throw new RuntimeException(e);
    }
    // Runs after all columns are read. The values just loaded then do not count as pending
    // changes.
    dto.cleanAll();
  }
}
