/*
 * Maps rows of the PASSWORD_HISTORY table to PasswordHistoryDTO objects and back. Static metadata
 * describes the three columns and a two-column key (USER_ID, PASSWORD). Insert, update, keyed get
 * and delete build SQL from getTableName plus fixed fragments, and take their bind parameters from
 * DaoUtils, which is handed this DAO and therefore its metadata. The get, getForUpdate and
 * loadSubordinates overloads resolve a FetchSpec into a FetchSet and then delegate to the FetchSet
 * version. fillDTOInstance copies one ResultSet row into a DTO by column name.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PasswordHistoryDTO;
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

public class PasswordHistoryDAO extends DAO<PasswordHistoryDTO>
		implements Keyed,
			SubordinateContainer<PasswordHistoryDTO> {
	public PasswordHistoryDAO() {

	}
	@Override
	public Class<PasswordHistoryDTO> getDTOClass() {
		return PasswordHistoryDTO.class;
	}
	@Override
	public String getTableName() {
		// A non-null schema is joined with a dot, so schema "APP" yields "APP.PASSWORD_HISTORY"; a
		// null schema gives the bare table name.
		if ( getSchemaName()!=null) 
			 return getSchemaName()+ ".PASSWORD_HISTORY";
		return "PASSWORD_HISTORY";
	}
	public String getOrderBy() {
			return " order by USER_ID asc, CREATION_TIME asc";
	}
	/**
	 * Static, so one instance is shared by every PasswordHistoryDAO.
	 */
	private static final EntityMetadata entityMetadata = new EntityMetadata( false,    false,    false,    true,    false, null, null, EntityMetadata.QueryRestriction.ANY );
	@Override 
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}
	/**
	 * The sixth argument runs 0, 1, 2 in step with the array index, and fillDTOInstance loads DTO
	 * fields by those same indexes, so reordering entries means changing both places.
	 */
	private static final FieldMetadata[] fieldMetadatas = { 
 		new FieldMetadata("userId", "USER_ID", null,   0,   0, 0 ,      -1,    2,      true,	false,	true,	false,	false,	false,	false,	false,	false,	false,	false,	true,  Long.class, null ),
 		new FieldMetadata("password", "PASSWORD", null,   0,   0, 1 ,      -1,    12,      true,	false,	true,	false,	false,	false,	false,	false,	false,	true,	false,	true,  String.class, null ),
 		new FieldMetadata("creationTime", "CREATION_TIME", null,   0,   0, 2 ,      -1,    2,      false,	false,	true,	false,	false,	false,	false,	false,	false,	false,	false,	true,  Long.class, null ),	
	}; 
	@Override
	public FieldMetadata[] getFieldMetadatas() {return fieldMetadatas;}
	@Override
	public FieldMetadata getFieldMetadata( int fldNo) {if (fldNo >= fieldMetadatas.length) return null; else return fieldMetadatas[fldNo]; }
	
	/**
	 * The key fields are listed in the same order as the placeholders in updKeyClause: USER_ID
	 * first, then PASSWORD.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata( new FieldMetadata[]{
		fieldMetadatas[0],
		fieldMetadatas[1],
	});
	@Override
	public KeyMetadata getKeyMetadata(){return keyMetadata;}
	
	/**
	 * Empty, so no field has map metadata.
	 */
	private static final MapMetadata[] mapMetadatas = new MapMetadata[] { };
	private static final String updKeyClause = " USER_ID = ? and  PASSWORD = ?";
	/**
	 * The three placeholders follow the column order USER_ID, PASSWORD, CREATION_TIME.
	 */
	private static final String insertQuery = " (USER_ID,PASSWORD,CREATION_TIME) values (?,?,?)";
	@Override
	public MapMetadata getMapMetadata( int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if ( fm == null) return null;
		int mapNo = fm.getDaoMapNo();
		// Because mapMetadatas is empty, every mapNo fails this bounds check (0 >= 0, and -1 < 0),
		// so the method always returns null.
		if ((mapNo < 0) || (mapNo >= mapMetadatas.length))
			return null;
		return mapMetadatas[mapNo];
		
	}
	
	@Override
	public Key insert(DsReference ds, PasswordHistoryDTO dto) throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append( getTableName()).append(insertQuery );

		JDBCUtils.doUpdateQuery( ds.getConnection(), 
			sb.toString(), 
			DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.insert, false));

	
	        // The returned key is read from the DTO, not from the database, so it reflects
	        // whatever userId and password the caller set.
	        Key key = dto.getKey();

		return key;
	}
	@Override
	public void update( DsReference ds, Key key, PasswordHistoryDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, nothing is written and no exception is thrown.
		if ( !QueryHelper.appendUpdate(sb, dto, this))
			return;
		// The key parameters are bound to the two placeholders in this WHERE clause.
		sb.append(" where ").append(updKeyClause);
		// A count of zero, for example when no row has that USER_ID and PASSWORD, becomes
		// NotUpdatedException.
		if (JDBCUtils.doUpdateQuery(ds.getConnection(), 
		sb.toString(),
			DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
			throw new NotUpdatedException();
		}

	}
	@Override
	public PasswordHistoryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return get( ds, key, FetchSet.FetchAll);
	}
	@Override
	public PasswordHistoryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
		return get( ds, key, fetchSet);
	}
	@Override
	public PasswordHistoryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		 String query = QueryHelper.getKeyedQuery(fetchSet, this );
		 // A null query returns null without opening a connection, which the caller sees the same
		 // way as a missing row.
		 if( query == null) return  null;
		PasswordHistoryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, 
			DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
			PasswordHistoryDTO.class, this);

		return rslt;
	}

	public PasswordHistoryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate( ds, key, FetchSet.FetchAll);
	}
	public PasswordHistoryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
		return getForUpdate( ds, key, fetchSet);
	}
	public PasswordHistoryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		 // Matches get(ds, key, fetchSet) except that the SQL comes from getKeyedUpdateQuery;
		 // these overloads carry no @Override.
		 String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this );
		 if( query == null) return  null;
		PasswordHistoryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, 
			DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
			PasswordHistoryDTO.class, this);

		return rslt;
	}

	@Override
	public ArrayList<PasswordHistoryDTO> get(DsReference ds, PasswordHistoryDTO dto ) throws SQLException, QueryRestrictionException {
		return get( ds, dto, FetchSet.FetchAll);
	}
	@Override
	public ArrayList<PasswordHistoryDTO> get(DsReference ds, PasswordHistoryDTO dto, FetchSpec fetchControl) throws SQLException , QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
		return get( ds, dto, fetchSet);
	}
	@Override
	public ArrayList<PasswordHistoryDTO> get(DsReference ds, PasswordHistoryDTO dto, FetchSet fetchSet) throws SQLException , QueryRestrictionException{
		return get(ds, dto, null, fetchSet);
	}
	@Override
	public ArrayList<PasswordHistoryDTO> get(DsReference ds, PasswordHistoryDTO dto, QueryRestrictions restrictions,  FetchSet fetchSet) throws SQLException , QueryRestrictionException{
		
		
	    String query = QueryHelper.getQuery(fetchSet, restrictions,dto, this);
		 // A null query returns a new empty list without touching the database.
		 if( query == null) return new ArrayList<PasswordHistoryDTO>();
		// The DTO acts as the example. Its field values, taken in query mode, become the
		// parameters, and the data source's query limit is passed along.
		ArrayList<PasswordHistoryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, 
			DaoUtils.getFieldsAsParameters(this,dto, DaoUtils.Mode.query),
			PasswordHistoryDTO.class, this, ds.getQueryLimit());
		for( PasswordHistoryDTO rslt : rslts ) {
			    // An IncompleteKeyException is ignored per row so that one row cannot abort the
			    // whole list; loadSubordinates has an empty body here in any case.
			    try {  loadSubordinates( ds, rslt, fetchSet);} catch( IncompleteKeyException e) {}
		}
	
		return rslts;
	}
	public List<PasswordHistoryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) 
	  throws SQLException {
		// The default fetch here is FetchSpec.PRIMARY, whereas the other get overloads default to
		// FetchSet.FetchAll.
		return get( ds, query, parameters, FetchSpec.PRIMARY);
	}
	public  List<PasswordHistoryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) 
  		throws SQLException {
      	List<PasswordHistoryDTO> rslts =  ComplexQueryBuilder.executeQuery( ds, this, query, parameters,FetchSet.getFetchSet( this, fetchControl));
      	// A null result from the builder becomes a new empty list.
      	return rslts != null ? rslts : new ArrayList<PasswordHistoryDTO>();
	}
	@Override
	public ArrayList<PasswordHistoryDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		// A null statement returns a new empty list without running anything.
		if( sql == null) return new ArrayList<PasswordHistoryDTO>();

		ArrayList<PasswordHistoryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), 
			sql, 
			parameters, PasswordHistoryDTO.class, this, ds.getQueryLimit());

		return rslts;
	}
	public ArrayList<PasswordHistoryDTO>  query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		// As in the three-argument version, a null statement returns an empty list. Subordinates
		// are then loaded only for rows whose key is complete.
		if( sql == null) return new ArrayList<PasswordHistoryDTO>();
		ArrayList<PasswordHistoryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), 
			sql, 
			parameters, PasswordHistoryDTO.class, this, ds.getQueryLimit());
		
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
		for( PasswordHistoryDTO rslt : rslts ) {
			// Rows from arbitrary SQL may lack key columns; those rows are skipped rather than
			// passed to loadSubordinates.
			if( rslt.getKey().isKeyComplete()) {
				try {  loadSubordinates( ds, rslt, fetchSet);} catch( IncompleteKeyException k) {}
			}
		}
	
    
		return rslts;
	}
	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
	    // A null or incomplete key is rejected before any SQL runs, so the delete never executes
	    // with only part of its key bound.
	    if( key == null || ! key.isKeyComplete()) throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(), 
			DaoUtils.getDeleteQuery(this), 
			DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}
    
	public void loadSubordinates( DsReference ds, PasswordHistoryDTO dto, FetchSpec fetchSpec) throws SQLException , IncompleteKeyException {
		// The FetchSpec is resolved against this DAO's metadata before the FetchSet overload runs.
		loadSubordinates( ds, dto, FetchSet.getFetchSet( this, fetchSpec));
	}

	public void loadSubordinates( DsReference ds,PasswordHistoryDTO dto, FetchSet fetchSet) throws SQLException , IncompleteKeyException {
	}
	@Override
    public void fillDTOInstance(com.galdarex.granite.platform.dto.PasswordHistoryDTO dto, ResultSet rs) {
    	// The column map is built once per call and then used for all three lookups.
    	HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap( rs);
        int columnNumber;
		try {
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "USER_ID");
	    		// JDBC columns are numbered from 1, so 0 here is taken to mean the column is
	    		// absent from the result set; the DTO field is then left untouched.
	    		if( columnNumber != 0 ) {
	            	long val = rs.getLong( columnNumber);
	        	// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from
	        	// NULL; a NULL loads null into field 0.
	        	if( rs.wasNull()) { 
					dto.getField( 0).load( null);
	        	} else { 
					dto.getField( 0).load( val);
	            } 
    		}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "PASSWORD");
	    		if( columnNumber != 0 ) {
	            	// getString already returns null for SQL NULL, but wasNull is checked the same
	            	// way as for the numeric columns.
	            	String val = rs.getString( columnNumber);
	        	if( rs.wasNull()) { 
					dto.getField( 1).load( null);
	        	} else { 
					dto.getField( 1).load( val);
	            } 
    		}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "CREATION_TIME");
	    		if( columnNumber != 0 ) {
	            	// CREATION_TIME follows the same NULL-versus-0 check as USER_ID and loads into
	            	// field 2.
	            	long val = rs.getLong( columnNumber);
	        	if( rs.wasNull()) { 
					dto.getField( 2).load( null);
	        	} else { 
					dto.getField( 2).load( val);
	            } 
    		}
	} catch (Exception e) {
		// Any failure, including SQLException, is rethrown unchecked. Fields loaded before the
		// failure stay loaded, and cleanAll below is skipped.
		throw new RuntimeException(e);
	}
		// Runs only after every column read has completed.
		dto.cleanAll();
    }
}
