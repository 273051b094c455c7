package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PluginTypeDTO;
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

public class PluginTypeDAO extends DAO<PluginTypeDTO> implements Keyed, SubordinateContainer<PluginTypeDTO> {

public Class<PluginTypeDTO> getDTOClass() { return PluginTypeDTO.class; }
/**
 * With a schema name set this gives, for example, "S.PLUGIN_TYPE"; otherwise the bare table name.
 */
public String getTableName() { 
 	if (getSchemaName() != null) { 
 		return getSchemaName() + ".PLUGIN_TYPE";
 	}
 	return "PLUGIN_TYPE";
}
private static final EntityMetadata entityMetadata = new EntityMetadata(
false/*key is composite*/,
false/*entity may have a plugged audit log*/,
false /*has mutent elements*/,
true/*may be fetched for update*/,
false/*has ambiguity*/,
null/*audit log name*/,
null/* active status column */,
EntityMetadata.QueryRestriction.ANY /* ANY of descendants*/);
public EntityMetadata getEntityMetadata() { return entityMetadata; }
/**
 * Each field's number must equal its index here, because getFieldMetadata indexes this array and
 * insert and fillDTOInstance use dto.getField(0) for TYPE_ID and dto.getField(1) for NAME.
 */
private static final FieldMetadata[] fieldMetadatas = {
new FieldMetadata<Long>(
"typeId", /*field name*/
"TYPE_ID", /*field column name*/
null, /*owning collection*/
0,/*field size in record*/
0,/* element offset */
0,/* field number*/
-1 /*overrides field number*/,
Types.NUMERIC /*ANSI SQL type*/,
false /*is nulls allowed*/,
false /*foreign key*/,
true /*may be key*/,
true  /*part of key*/,
false /*is field mutent*/ ,
false /*is field mutent*/ ,
false /*is field added to properties */,
false /*is field mutent*/ ,
false /*is field mutent*/ ,
false /*may contain text */ ,
false /*may be searched */ ,
false /* is read only */,
Long.class /*field implementation type*/,
null /*field name override*/),
new FieldMetadata<String>(
"name", /*field name*/
"NAME", /*field column name*/
null, /*owning collection*/
256,/*field size in record*/
0,/* element offset */
1,/* field number*/
-1 /*overrides field number*/,
Types.VARCHAR /*ANSI SQL type*/,
true /*is nulls allowed*/,
false /*foreign key*/,
true /*may be key*/,
false  /*part of key*/,
false /*is field mutent*/ ,
false /*is field mutent*/ ,
false /*is field added to properties */,
false /*is field mutent*/ ,
false /*is field mutent*/ ,
true /*may contain text */ ,
false /*may be searched */ ,
true /* is read only */,
String.class /*field implementation type*/,
null /*field name override*/)}; 
public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
public FieldMetadata getFieldMetadata(int fldNo) { 
 // Numbers past the last field, such as 2, give null.
 if (fldNo >= fieldMetadatas.length) return null;
 return fieldMetadatas[fldNo];
}
/**
 * The key is TYPE_ID alone, so LongKey is the key type that insert returns.
 */
private static final KeyMetadata keyMetadata = 
new KeyMetadata( new FieldMetadata[] {fieldMetadatas[0]});
public KeyMetadata getKeyMetadata() {return keyMetadata;}
private static final MapMetadata[] mapMetadatas = {};
public MapMetadata getMapMetadata(int fldNo) {
 FieldMetadata fm = getFieldMetadata(fldNo);
 if (fm == null) return null;
 int mapNo = fm.getDaoMapNo();
 // mapMetadatas is empty, so this always returns null whenever the field lookup succeeds.
 if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
 return mapMetadatas[mapNo];
}
private static final String updKeyClause = " TYPE_ID = ?" ;
/**
 * TYPE_ID comes from PLUGIN_TYPE_ID.nextval inside the statement, so NAME is the only bound
 * placeholder.
 */
private static final String insertQuery = " (TYPE_ID,NAME) values (PLUGIN_TYPE_ID.nextval,?)"; 
public Key insert(DsReference ds,PluginTypeDTO dto) throws SQLException { 
 StringBuilder sb = new StringBuilder("insert into ");
 sb.append(getTableName()).append(PluginTypeDAO.insertQuery);
 JDBCUtils.doUpdateQuery(ds.getConnection(),sb.toString(),
 DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.insert,false));
 // This reads PLUGIN_TYPE_ID.currval, which yields the value the sequence handed to this session's
 // insert just above, so it must run on the same session and after the insert.
 Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),"select PLUGIN_TYPE_ID.currval from dual",null);
 Key key = new LongKey(id);
 // Field 0 is typeId, as ordered in fieldMetadatas, so the caller's DTO ends up holding the
 // generated key.
 dto.getField(0).set(id);
 return key;
}
public void update(DsReference ds,Key key,PluginTypeDTO dto) throws 
 IncompleteKeyException, NotUpdatedException,SQLException { 
 StringBuilder sb = new StringBuilder();
 // When appendUpdate returns false no statement is run and update returns without error.
 if (QueryHelper.appendUpdate(sb,dto,this))
 {
 sb.append(" where ").append(updKeyClause);
 if (JDBCUtils.doUpdateQuery(
    ds.getConnection(),sb.toString(),DaoUtils.getUpdateParameters(this,dto,key,ds,false)) == 0) {
 throw new NotUpdatedException();
 }
 } 
}
public PluginTypeDTO get (DsReference ds, Key key) throws SQLException, IncompleteKeyException { 
 return get(ds,key,FetchSet.FetchAll);
}
public PluginTypeDTO get (DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException { 
 FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
 return get(ds,key,fetchSet);
}
public PluginTypeDTO get (DsReference ds, Key key,FetchSet fetchSet) throws SQLException, IncompleteKeyException { 
 String query = QueryHelper.getKeyedQuery(fetchSet,this);
 // A null query yields null instead of an exception, the same result as a key with no row.
 if (query == null) return null;
 PluginTypeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
 query,DaoUtils.getKeyAsParameters(getKeyMetadata(),key),PluginTypeDTO.class,this);
 return rslt;
}
public PluginTypeDTO getForUpdate (DsReference ds, Key key) throws SQLException, IncompleteKeyException { 
 return getForUpdate(ds,key,FetchSet.FetchAll);
}
public PluginTypeDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException { 
 FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
 return getForUpdate(ds,key,fetchSet);
}
public PluginTypeDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException { 
 String query = QueryHelper.getKeyedUpdateQuery(fetchSet,this);
 if (query == null) return null;
 PluginTypeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
 query,DaoUtils.getKeyAsParameters(getKeyMetadata(),key),PluginTypeDTO.class,this);
 return rslt;
}
public ArrayList<PluginTypeDTO> get (DsReference ds, PluginTypeDTO dto) throws SQLException, QueryRestrictionException { 
 return get(ds,dto,FetchSet.FetchAll);
}
public ArrayList<PluginTypeDTO> get (DsReference ds, PluginTypeDTO dto, FetchSpec fetchControl) throws SQLException, 
 QueryRestrictionException { 
 FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
 return get(ds,dto,fetchSet);
}
public ArrayList<PluginTypeDTO> get (DsReference ds, PluginTypeDTO dto, FetchSet fetchSet) throws SQLException, 
 QueryRestrictionException { 
 return get(ds,dto,null,fetchSet);
}
public ArrayList<PluginTypeDTO> get (DsReference ds, PluginTypeDTO dto, QueryRestrictions restrictions,FetchSet fetchSet) throws SQLException, QueryRestrictionException { 
 String query = QueryHelper.getQuery(fetchSet,restrictions,dto,this);
 // A null query returns a new empty list instead of running SQL.
 if (query == null) return new ArrayList<PluginTypeDTO>();
 ArrayList<PluginTypeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
 query,DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query),PluginTypeDTO.class,this,
 ds.getQueryLimit());
 // An IncompleteKeyException on one row is ignored so the remaining rows are still processed.
 for (PluginTypeDTO rslt : rslts) {
 try {
 loadSubordinates(ds,rslt,fetchSet);
 }
 catch (IncompleteKeyException k) { };
 }
 return rslts;
}
public List<PluginTypeDTO> get(DsReference ds,
ComplexQuery query, Object[] parameters) throws SQLException
{
 // Unlike the other get overloads, which default to FetchAll, this one defaults to
 // FetchSpec.PRIMARY.
 return get(ds, query, parameters,FetchSpec.PRIMARY);
}
public List<PluginTypeDTO> get(DsReference ds,
ComplexQuery query, Object[] parameters,FetchSpec fetchControl) throws SQLException
{
 List<PluginTypeDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query,
 parameters, FetchSet.getFetchSet(this,fetchControl));
 // A null result from the builder is returned as a new empty list, so callers never receive
 // null.
 return rslts != null ? rslts : new ArrayList<PluginTypeDTO>();
}
public ArrayList<PluginTypeDTO> query(DsReference ds, String sql,
Object[] parameters) throws SQLException
{
 // A null sql string returns a new empty list without touching the connection.
 if (sql == null) return new ArrayList<PluginTypeDTO>();
 ArrayList<PluginTypeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PluginTypeDTO.class,this, ds.getQueryLimit());
 return rslts;
}
public ArrayList<PluginTypeDTO> query(DsReference ds,
String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException
{
 if (sql == null) return new ArrayList<PluginTypeDTO>();
 ArrayList<PluginTypeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
 parameters, PluginTypeDTO.class,this, ds.getQueryLimit());
 FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
 for (PluginTypeDTO rslt : rslts) {
 // Rows whose key is incomplete, for example from SQL that does not select TYPE_ID, are skipped
 // for subordinate loading.
 if (rslt.getKey().isKeyComplete()) {
 try {
 loadSubordinates(ds,rslt,fetchSet);
 }
 catch (IncompleteKeyException k) { };
 }
 }
 return rslts;
}
public void delete(DsReference ds,Key key) throws IncompleteKeyException, SQLException {
 // A null or incomplete key is rejected before any SQL is run.
 if ((key == null) || (!key.isKeyComplete())) {
 throw new IncompleteKeyException();
 }
 JDBCUtils.doUpdateQuery(ds.getConnection(), 
 DaoUtils.getDeleteQuery(this),
 DaoUtils.getKeyAsParameters(
 getKeyMetadata(), key));
}
public void loadSubordinates(DsReference ds,PluginTypeDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
 loadSubordinates(ds,dto,FetchSet.getFetchSet(this,fetchSpec));
 }
/**
 * This entity has no subordinate collections, so the method does nothing for any fetch set.
 */
public void loadSubordinates(DsReference ds,PluginTypeDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
 }
/**
* This is a "hydrate" method that takes a DTO instance and a ResultSet
* and fills the values for the DTO.
* dto is an instance of a DTO
* rs is and result set positioned at the row containing the
* values to be loaded into the DTO instance
*/
public void fillDTOInstance(PluginTypeDTO dto, ResultSet rs) {
HashMap<String, Integer> m = JDBCUtils.getColumnMap(rs);
try {
int cn;
cn = JDBCUtils.mapColNameToId(m,"TYPE_ID");
// A result of 0 means the column is not in the result set (JDBC columns start at 1); the field is
// then left untouched, so partial selects load only the selected columns.
if (cn != 0) {
long val = rs.getLong(cn);
// The wasNull check is needed because getLong returns 0 for SQL NULL; without it a null TYPE_ID
// would load as 0.
if (rs.wasNull()) dto.getField(0).load(null);
else dto.getField(0).load(val);
}
cn = JDBCUtils.mapColNameToId(m,"NAME");
if (cn != 0) {
String val = rs.getString(cn);
if (rs.wasNull()) dto.getField(1).load(null);
else dto.getField(1).load(val);
}
} catch (Exception e) { throw new RuntimeException(e); }
dto.cleanAll(); // mark all fields as untouched after record load from rs
}
}
