/*
 * Maps rows of the CHECKED_OUT_LICENSES table to CheckedOutLicensesDTO objects and back, using
 * JDBC through JDBCUtils, DaoUtils and QueryHelper. The static field, key and map metadata
 * describe the nine columns and the ID key, and the shared helpers read it to build SQL and
 * parameter lists. Inserts take the ID from a database sequence and write it back into the DTO,
 * keyed reads and updates bind that ID, and example-based reads bind the fields set on a sample
 * DTO. Every row read goes through fillDTOInstance, which copies only the columns present in the
 * result set.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.CheckedOutLicensesDTO;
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

public class CheckedOutLicensesDAO extends
    DAO<CheckedOutLicensesDTO> implements Keyed, 
    SubordinateContainer<CheckedOutLicensesDTO> {
  /**
   * Shared list returned whenever no query is built or a complex query yields null, so such
   * callers get this one instance rather than a new list.
   */
  protected static ArrayList<CheckedOutLicensesDTO> emptyResult = new ArrayList<CheckedOutLicensesDTO>();
  
  public Class<CheckedOutLicensesDTO> getDTOClass () {
    return CheckedOutLicensesDTO.class;
  }
  
  /**
   * A non-null schema name is prefixed with a dot, so schema "LIC" gives
   * "LIC.CHECKED_OUT_LICENSES"; with no schema the bare table name is used. The insert and any
   * helper that calls this see the same name.
   */
  public String getTableName () {
    if (getSchemaName() != null) {
      return getSchemaName()+".CHECKED_OUT_LICENSES";
    }
    return "CHECKED_OUT_LICENSES";
  }
  
  private final static EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);

  public EntityMetadata getEntityMetadata() {
    return entityMetadata;
  }
  /**
   * One entry per column; the sixth constructor argument runs 0 to 8 and matches the index passed
   * to dto.getField in insert and fillDTOInstance. Keep the array order, those indexes and the
   * column list in insertQuery aligned when adding or moving a column.
   */
  private final static FieldMetadata fieldMetadatas[] = { 
      new FieldMetadata("ID", "ID", null, 0, 0, 0, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, Long.class, null),
      new FieldMetadata("clientId", "CLIENT_ID", null, 0, 0, 1, -1, Types.VARCHAR, false, false, true, false, true, false, true, false, false, true, false, true, String.class, null),
      new FieldMetadata("licenseType", "LICENSE_TYPE", null, 0, 0, 2, -1, Types.VARCHAR, false, false, true, false, true, false, false, false, false, true, false, true, String.class, null),
      new FieldMetadata("hostName", "HOST_NAME", null, 0, 0, 3, -1, Types.VARCHAR, false, false, true, false, true, false, false, false, false, true, false, true, String.class, null),
      new FieldMetadata("issuedOn", "ISSUED_ON", null, 0, 0, 4, -1, Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
      new FieldMetadata("expiresOn", "EXPIRES_ON", null, 0, 0, 5, -1, Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
      new FieldMetadata("lastUpdated", "LAST_UPDATED", null, 0, 0, 6, -1, Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
      new FieldMetadata("timeToLive", "TIME_TO_LIVE", null, 0, 0, 7, -1, Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
      new FieldMetadata("signature", "SIGNATURE", null, 0, 0, 8, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, String.class, null)
  };

  public FieldMetadata[] getFieldMetadatas() {
    return fieldMetadatas;
  }

  /**
   * Indexes of 9 or more return null, but a negative index is not checked and makes the array
   * access throw ArrayIndexOutOfBoundsException.
   */
  public FieldMetadata getFieldMetadata(int fldNo) {
    if (fldNo >= fieldMetadatas.length) {
      return null;
    }
    return fieldMetadatas[fldNo];
  }
  
  /**
   * The key is the single ID column (fieldMetadatas[0]), and updKeyClause and the keyed helpers
   * bind just that value.
   */
  private final static KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });
  
  public KeyMetadata getKeyMetadata() {
    return keyMetadata;
  }
  
  private final static MapMetadata mapMetadatas[] = {  };
  private final static String updKeyClause = " ID = ?";
  /**
   * ID is filled from the sequence's nextval inside the statement, so only the eight other columns
   * appear as ? markers, in field order 1 to 8.
   */
  private final static String insertQuery = " (ID,CLIENT_ID,LICENSE_TYPE,HOST_NAME,ISSUED_ON,EXPIRES_ON,LAST_UPDATED,TIME_TO_LIVE,SIGNATURE) values (CHECKED_OUT_LICENSES_ID.nextval,?,?,?,?,?,?,?,?)";

  /**
   * With mapMetadatas empty, the bounds check rejects every mapNo (a negative one, or 0 since 0 >=
   * length 0), so this returns null for every field number.
   */
  public MapMetadata getMapMetadata(int fldNo) {
    FieldMetadata fm = getFieldMetadata(fldNo);
    if (fm == null) {
      return null;
    }
    int mapNo = fm.getDaoMapNo();
    if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) {
      return null;
    }
    return mapMetadatas[mapNo];
  }

  /**
   * Runs two statements in order: the insert draws a new ID with nextval, then currval reads back
   * the value this database session just drew. Both must run on the connection that ds returns,
   * since currval is tied to that session, and the ID is then stored in field 0 so the caller's
   * DTO carries its new key.
   */
  public Key insert(DsReference ds, CheckedOutLicensesDTO dto) throws SQLException {
    StringBuilder sb = new StringBuilder("insert into ");
    sb.append(getTableName()).append(insertQuery);
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
    Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select CHECKED_OUT_LICENSES_ID.currval from dual", null);
    Key key = new LongKey(id);
    dto.getField(0).set(id);

    return key;
  }

  /**
   * When QueryHelper.appendUpdate returns false nothing is sent and no exception is raised.
   * Otherwise the statement is limited to the row whose ID matches the key, and a count of zero
   * rows changed, for example because the row no longer exists, is reported as
   * NotUpdatedException.
   */
  public void update(DsReference ds, Key key, CheckedOutLicensesDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
    StringBuilder sb = new StringBuilder();

    if (QueryHelper.appendUpdate(sb, dto, this)) {
      sb.append(" where ").append(updKeyClause);
      if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
        throw new NotUpdatedException();
      }
    }
  }

  public CheckedOutLicensesDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
    return get(ds, key, FetchSet.FetchAll);
  }

  /**
   * The FetchSpec overloads of get, getForUpdate and loadSubordinates convert the spec to a
   * FetchSet for this DAO and delegate.
   */
  public CheckedOutLicensesDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }

  /**
   * Returns null without touching the database when QueryHelper builds no query; otherwise binds
   * the key's values and returns what doSingleQuery maps through fillDTOInstance.
   */
  public CheckedOutLicensesDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

    String query = QueryHelper.getKeyedQuery(fetchSet, this);

    if (query == null)
      return null;

    CheckedOutLicensesDTO rslt = (CheckedOutLicensesDTO) JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), CheckedOutLicensesDTO.class, this);

    return rslt;
  }

  public CheckedOutLicensesDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
    return getForUpdate(ds, key, FetchSet.FetchAll);
  }

  public CheckedOutLicensesDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }

  /**
   * Follows the same path as the keyed get, differing only in the query text it asks QueryHelper
   * for.
   */
  public CheckedOutLicensesDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

    String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);

    if (query == null)
      return null;

    CheckedOutLicensesDTO rslt = (CheckedOutLicensesDTO) JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), CheckedOutLicensesDTO.class, this);

    return rslt;
  }

  public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto) throws SQLException, QueryRestrictionException {
    return get(ds, dto, FetchSet.FetchAll);
  }

  public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }

  public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    return get(ds, dto, null, fetchSet);
  }

  /**
   * The sample DTO supplies the query parameters, and restrictions may be null, as the
   * three-argument overload passes. After the rows come back, loadSubordinates runs per row and
   * any IncompleteKeyException it throws is dropped so one row cannot stop the rest. The row count
   * is capped by ds.getQueryLimit().
   */
  public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {

    String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);

    if (query == null)
      return emptyResult;

    ArrayList<CheckedOutLicensesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
        CheckedOutLicensesDTO.class, this, ds.getQueryLimit());

    for (CheckedOutLicensesDTO rslt : rslts) {
      try {
        loadSubordinates(ds, rslt, fetchSet);
      } catch (IncompleteKeyException e) {
      }
    }

    return rslts;
  }

  /**
   * Defaults to FetchSpec.PRIMARY, whereas the keyed and example-based overloads default to
   * FetchSet.FetchAll.
   */
  public List<CheckedOutLicensesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
    return get(ds, query, parameters, FetchSpec.PRIMARY);
  }

  public List<CheckedOutLicensesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
    List<CheckedOutLicensesDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
    return rslts != null ? rslts : emptyResult;
  }

  /**
   * Runs caller-supplied SQL as is and does not call loadSubordinates, unlike the overload that
   * takes a FetchSpec; a null sql returns emptyResult.
   */
  public ArrayList<CheckedOutLicensesDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {

    if (sql == null)
      return emptyResult;

    ArrayList<CheckedOutLicensesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, CheckedOutLicensesDTO.class, this, ds.getQueryLimit());

    return rslts;
  }

  public ArrayList<CheckedOutLicensesDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {

    if (sql == null)
      return emptyResult;

    ArrayList<CheckedOutLicensesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, CheckedOutLicensesDTO.class, this, ds.getQueryLimit());

    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

    // Only rows whose key is complete get loadSubordinates, because raw SQL may select no ID
    // column, leaving field 0 unset.
    for (CheckedOutLicensesDTO rslt : rslts) {
      if (rslt.getKey().isKeyComplete()) {
        try {
          loadSubordinates(ds, rslt, fetchSet);
        } catch (IncompleteKeyException k) {
        }
      }
    }

    return rslts;
  }

  /**
   * A null or incomplete key raises IncompleteKeyException before any SQL runs. The delete's row
   * count is not checked, so deleting a missing row succeeds quietly.
   */
  public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
    if ((key != null) && key.isKeyComplete()) {
      JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), 
          DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
      return;
    }
    throw new IncompleteKeyException();
  }

  public void loadSubordinates(DsReference ds, CheckedOutLicensesDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
    loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
  }

  public void loadSubordinates(DsReference ds, CheckedOutLicensesDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
  }

  /**
   * Each column is looked up by name, and a result of 0 means the column is not in the result set
   * (JDBC columns start at 1), so that field is left as it was. Because getLong returns 0 and
   * getString may return a value for SQL NULL, wasNull is checked after each read so NULL loads as
   * null instead of 0L.
   */
  public void fillDTOInstance(CheckedOutLicensesDTO dto, ResultSet rs) {
    HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
    int columnNumber;
    
    try {
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "ID");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(0).load(null);
        }
        else {
          dto.getField(0).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "CLIENT_ID");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(1).load(null);
        }
        else {
          dto.getField(1).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "LICENSE_TYPE");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(2).load(null);
        }
        else {
          dto.getField(2).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "HOST_NAME");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(3).load(null);
        }
        else {
          dto.getField(3).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "ISSUED_ON");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(4).load(null);
        }
        else {
          dto.getField(4).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "EXPIRES_ON");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(5).load(null);
        }
        else {
          dto.getField(5).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "LAST_UPDATED");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(6).load(null);
        }
        else {
          dto.getField(6).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "TIME_TO_LIVE");
      if (columnNumber != 0) {
        long val = rs.getLong(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(7).load(null);
        }
        else {
          dto.getField(7).load(val);
        }
      }
      columnNumber = JDBCUtils.mapColNameToId(columnMap, "SIGNATURE");
      if (columnNumber != 0) {
        String val = rs.getString(columnNumber);
      
        if (rs.wasNull()) {
          dto.getField(8).load(null);
        }
        else {
          dto.getField(8).load(val);
        }
      }
    } catch (Exception e) {
    }
    // Any exception while loading is swallowed, so a failure on, for example, HOST_NAME leaves
    // that field and the later fields unloaded. cleanAll still runs in every case.
    dto.cleanAll();
  }
}
