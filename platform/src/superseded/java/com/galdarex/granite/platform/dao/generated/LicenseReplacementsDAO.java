/*
 * Maps rows of the LICENSE_REPLACEMENTS table to LicenseReplacementsDTO objects and back, on top
 * of the shared DAO framework. Static metadata describes four columns keyed by ID, and
 * QueryHelper, DaoUtils and JDBCUtils use that metadata to build SQL and bind parameters. Every
 * read path ends in fillDTOInstance, which copies result-set columns into DTO fields by position.
 * Insert takes ID from a database sequence and writes it back into the DTO. The overloads taking
 * FetchSpec resolve it to a FetchSet and then delegate.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.LicenseReplacementsDTO;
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

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LicenseReplacementsDAO extends DAO<LicenseReplacementsDTO> implements
		Keyed, SubordinateContainer<LicenseReplacementsDTO> {

	/**
	 * Returned whenever no query can be built or run, so these paths return a non-null list
	 * without touching the database; the same instance is handed to every such caller.
	 */
	protected static ArrayList<LicenseReplacementsDTO> emptyResult = new ArrayList<LicenseReplacementsDTO>();

	public Class<LicenseReplacementsDTO> getDTOClass() {
		return LicenseReplacementsDTO.class;
	}

	/**
	 * With schema "APP" this yields "APP.LICENSE_REPLACEMENTS"; with no schema the bare name
	 * relies on the connection's default schema.
	 */
	public String getTableName() {
		if (getSchemaName() != null)
			return getSchemaName() + ".LICENSE_REPLACEMENTS";
		else
			return "LICENSE_REPLACEMENTS";
	}

	private static final com.galdarex.granite.platform.persistence.metadata.EntityMetadata entityMetadata = new com.galdarex.granite.platform.persistence.metadata.EntityMetadata(
			false, false, false, true, false, null, null,
			com.galdarex.granite.platform.persistence.metadata.EntityMetadata.QueryRestriction.ANY);

	public com.galdarex.granite.platform.persistence.metadata.EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * Array order must match the DTO's field indices: ID, BUNDLE_ID, REPLACES_ID and SIGNATURE are
	 * getField(0) to getField(3), which is also the sixth constructor argument of each entry.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] fieldMetadatas = { new com.galdarex.granite.platform.persistence.metadata.FieldMetadata(
			"ID", "ID", null, 0, 0, 0, -1,
			2,
			false, false, true, true, false, false, false, false, false, false,
			false, false, Long.class, null), new com.galdarex.granite.platform.persistence.metadata.FieldMetadata(
			"bundleId", "BUNDLE_ID", null, 0, 0, 1, -1,
			2,
			false, false, true, false, true, false, true, false, false, false,
			false, true, Long.class, null), new com.galdarex.granite.platform.persistence.metadata.FieldMetadata(
			"replacesId", "REPLACES_ID", null, 0, 0, 2, -1,
			2,
			false, false, true, false, false, false, false, false, false, false,
			false, true, Long.class, null), new com.galdarex.granite.platform.persistence.metadata.FieldMetadata(
			"signature", "SIGNATURE", null, 0, 0, 3, -1,
			12,
			false, false, true, false, false, false, false, false, false, true,
			false, true, String.class, null) };

	public com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	public com.galdarex.granite.platform.persistence.metadata.FieldMetadata getFieldMetadata(
			int fldNo) {
		// Indices at or past the end give null; callers must not pass a negative index, because it
		// reaches the array access and throws.
		if (fldNo >= fieldMetadatas.length)
			return null;
		else
			return fieldMetadatas[fldNo];
	}

	/**
	 * The key is the single ID column, so a LongKey carries the whole key.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata keyMetadata = new com.galdarex.granite.platform.persistence.metadata.KeyMetadata(
			new com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] { fieldMetadatas[0] });

	public com.galdarex.granite.platform.persistence.metadata.KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	private static final com.galdarex.granite.platform.persistence.metadata.MapMetadata[] mapMetadatas = new com.galdarex.granite.platform.persistence.metadata.MapMetadata[] {};

	/**
	 * Appended after " where " by update, giving "where  ID = ?"; the key value is bound last by
	 * getUpdateParameters.
	 */
	private static final String updKeyClause = " ID = ?";

	/**
	 * ID is filled by the sequence, so only three placeholders remain, for BUNDLE_ID, REPLACES_ID
	 * and SIGNATURE, in that order.
	 */
	private static final String insertQuery = " (ID,BUNDLE_ID,REPLACES_ID,SIGNATURE) values (LICENSE_REPLACEMENTS_ID.nextval,?,?,?)";

	public com.galdarex.granite.platform.persistence.metadata.MapMetadata getMapMetadata(
			int fldNo) {
		com.galdarex.granite.platform.persistence.metadata.FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// mapMetadatas is empty, so this check always returns null here; a field with no map
		// number (-1) is also caught by the lower bound.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		else
			return mapMetadatas[mapNo];
	}

	public Key insert(DsReference ds, LicenseReplacementsDTO dto)
			throws java.sql.SQLException {

		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		// The parameters come from the DTO in insert mode and must line up with the three
		// placeholders in insertQuery.
		JDBCUtils.doUpdateQuery(
				ds.getConnection(),
				sb.toString(), // insert with nextval for ID
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.insert, false));
		// currval returns the value that nextval last produced in this database session, so this
		// select must run in the same session as the insert above to read the new row's ID.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
				"select LICENSE_REPLACEMENTS_ID.currval from dual", null);
		Key key = new LongKey(id);
		// Writing the ID into field 0 lets the caller keep using the same DTO as a keyed object
		// after the insert.
		dto.getField(0).set(id);
		return key;
	}

	public void update(DsReference ds, Key key, LicenseReplacementsDTO dto)
			throws com.galdarex.granite.platform.exceptions.IncompleteKeyException,
			com.galdarex.granite.platform.exceptions.NotUpdatedException, java.sql.SQLException {

		StringBuilder sb = new StringBuilder();
		// If appendUpdate reports nothing to write, no statement runs and the method returns
		// without error.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows means no row had this key, which is reported as
			// NotUpdatedException rather than ignored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
				throw new com.galdarex.granite.platform.exceptions.NotUpdatedException();
		}
	}

	public LicenseReplacementsDTO get(DsReference ds, Key key)
			throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	public LicenseReplacementsDTO get(DsReference ds, Key key,
			FetchSpec fetchControl) throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	public LicenseReplacementsDTO get(DsReference ds, Key key, FetchSet fetchSet)
			throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		// No keyed query can be built for this fetch set, so the lookup yields null, the same as a
		// missing row.
		if (query == null)
			return null;
		LicenseReplacementsDTO rslt = (LicenseReplacementsDTO) JDBCUtils.doSingleQuery(
				ds.getConnection(),
				query,
				DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),
				LicenseReplacementsDTO.class, this);
		return rslt;
	}

	public LicenseReplacementsDTO getForUpdate(DsReference ds, Key key)
			throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public LicenseReplacementsDTO getForUpdate(DsReference ds, Key key,
			FetchSpec fetchControl) throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public LicenseReplacementsDTO getForUpdate(DsReference ds, Key key,
			FetchSet fetchSet) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		// Same flow as get, but the query comes from getKeyedUpdateQuery, meant for reading a row
		// that is about to be changed.
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if (query == null)
			return null;
		LicenseReplacementsDTO rslt = (LicenseReplacementsDTO) JDBCUtils.doSingleQuery(
				ds.getConnection(),
				query,
				DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),
				LicenseReplacementsDTO.class, this);
		return rslt;
	}

	public java.util.ArrayList<LicenseReplacementsDTO> get(DsReference ds,
			LicenseReplacementsDTO dto) throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	public java.util.ArrayList<LicenseReplacementsDTO> get(DsReference ds,
			LicenseReplacementsDTO dto, FetchSpec fetchControl)
			throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	public java.util.ArrayList<LicenseReplacementsDTO> get(DsReference ds,
			LicenseReplacementsDTO dto, FetchSet fetchSet)
			throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	public java.util.ArrayList<LicenseReplacementsDTO> get(DsReference ds,
			LicenseReplacementsDTO dto, QueryRestrictions restrictions,
			FetchSet fetchSet) throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.QueryRestrictionException {
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		// A null query gives the shared empty list, not null.
		if (query == null)
			return emptyResult;
		// Non-null DTO fields become the query's bound parameters, and the data source's query
		// limit caps how many rows come back.
		ArrayList<LicenseReplacementsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(),
				query,
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.query), LicenseReplacementsDTO.class, this,
				ds.getQueryLimit());
		// loadSubordinates has an empty body for this table, so this loop leaves each row as
		// fillDTOInstance built it.
		for (LicenseReplacementsDTO rslt : rslts)
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (com.galdarex.granite.platform.exceptions.IncompleteKeyException e) {
			}
		return rslts;
	}

	public List<LicenseReplacementsDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters) throws java.sql.SQLException {
		// Unlike the other default overloads, which fetch with FetchAll, complex queries default
		// to FetchSpec.PRIMARY.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<LicenseReplacementsDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters, FetchSpec fetchControl)
			throws java.sql.SQLException {
		List<LicenseReplacementsDTO> rslts = ComplexQueryBuilder.executeQuery(
				ds, this, query, parameters,
				FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder becomes the shared empty list, so callers never get null.
		return rslts != null ? rslts : emptyResult;
	}

	public java.util.ArrayList<LicenseReplacementsDTO> query(DsReference ds,
			String sql, Object[] parameters) throws java.sql.SQLException {
		// The caller's SQL runs as given; for a usable DTO it must select columns with the names
		// fillDTOInstance looks up.
		if (sql == null)
			return emptyResult;
		ArrayList<LicenseReplacementsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), sql, parameters, LicenseReplacementsDTO.class,
				this, ds.getQueryLimit());
		return rslts;
	}

	public java.util.ArrayList<LicenseReplacementsDTO> query(DsReference ds,
			String sql, Object[] parameters, FetchSpec fetchControl)
			throws java.sql.SQLException {

		if (sql == null)
			return emptyResult;

		ArrayList<LicenseReplacementsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), sql, parameters, LicenseReplacementsDTO.class,
				this, ds.getQueryLimit());

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		for (LicenseReplacementsDTO rslt : rslts) {
			// Rows from free-form SQL may lack the ID column, leaving the key incomplete; only
			// rows with a complete key reach loadSubordinates.
			if (rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch (com.galdarex.granite.platform.exceptions.IncompleteKeyException k) {
				}
			}
		}

		return rslts;
	}

	public void delete(DsReference ds, Key key)
			throws com.galdarex.granite.platform.exceptions.IncompleteKeyException,
			java.sql.SQLException {
		// A null or incomplete key throws before any SQL runs, so a delete can never go out
		// without the ID bound.
		if (key == null || !key.isKeyComplete())
			throw new com.galdarex.granite.platform.exceptions.IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	public void loadSubordinates(DsReference ds, LicenseReplacementsDTO dto,
			com.galdarex.granite.platform.persistence.dto.FetchSpec fetchSpec)
			throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	/**
	 * No subordinate collections are declared for this table, so there is nothing to load.
	 */
	public void loadSubordinates(DsReference ds, LicenseReplacementsDTO dto,
			FetchSet fetchSet) throws java.sql.SQLException,
			com.galdarex.granite.platform.exceptions.IncompleteKeyException {
	}

	public void fillDTOInstance(LicenseReplacementsDTO dto, ResultSet rs) 
    {   
		// Resolving columns by name means a result set may hold any subset of the four columns, in
		// any order.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		
		try
	    {  
			int columnNumber;
	    	// A result of 0 means the column is absent from the result set, since JDBC column
	    	// numbers start at 1; absent columns leave their DTO field untouched.
	    	columnNumber = JDBCUtils.mapColNameToId(columnMap,"ID");
	    	if (columnNumber != 0) 
	    	{
	    		long val = rs.getLong(columnNumber); 
	    		// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 from a
	    		// missing value; the same pattern repeats for each column.
	    		if (rs.wasNull()) 
	    		{  
	    		  dto.getField(0).load((Long)null);
	    		}	
	    		else
	    		{  
	    		    dto.getField(0).load(val);
	    		}
	        }
	        columnNumber = JDBCUtils.mapColNameToId(columnMap,"BUNDLE_ID");
	    	if (columnNumber != 0) 
	    	{
	    		long val = rs.getLong(columnNumber); 
	    		if (rs.wasNull()) 
	    		{  
	    		  dto.getField(1).load((Long)null);
	    		}	
	    		else
	    		{  
	    		    dto.getField(1).load(new Long(val));
	    		}
	        }
	        columnNumber = JDBCUtils.mapColNameToId(columnMap,"REPLACES_ID");
	    	if (columnNumber != 0) 
	    	{
	    		long val = rs.getLong(columnNumber); 
	    		if (rs.wasNull()) 
	    		{  
	    		  dto.getField(2).load((Long)null);
	    		}	
	    		else
	    		{  
	    		    dto.getField(2).load(val);
	    		}
	        }
	        columnNumber = JDBCUtils.mapColNameToId(columnMap,"SIGNATURE");
	    	if (columnNumber != 0) 
	    	{
	    		// getString already returns null for SQL NULL, but the explicit branch keeps the
	    		// same shape as the numeric columns.
	    		String val = rs.getString(columnNumber); 
	    		if (rs.wasNull()) 
	    		{  
	    		  dto.getField(3).load((String)null);
	    		}	
	    		else
	    		{  
	    		    dto.getField(3).load(val);
	    		}
	        }
	    }
	    catch (Exception e) 
	    {
	    }
		// Runs after the try block whether or not a column read threw, so it applies to whatever
		// fields were loaded.
		dto.cleanAll();
	}
}
