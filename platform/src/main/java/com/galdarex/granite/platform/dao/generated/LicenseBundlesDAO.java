/*
 * Maps rows of the license_bundles table, optionally qualified by schema, to LicenseBundlesDTO
 * beans with seven fields keyed by bundle_id. Metadata lives in static finals. Insert, update,
 * delete, key lookups and criteria queries build their SQL from that metadata or through
 * QueryHelper and DaoUtils, and run it with JDBCUtils on ds.getConnection(). Overloads step down
 * from a FetchSpec to a FetchSet to the full form, filling in FetchSet.FetchAll and null
 * restrictions. Read paths pass this DAO and the DTO class to JDBCUtils, and fillDTOInstance
 * copies a result row into a bean's numbered fields by column name.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.LicenseBundlesDTO;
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
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LicenseBundlesDAO extends DAO<LicenseBundlesDTO>    implements Keyed {
	
	/**
	 * One shared list is returned by every path that has no query to run or gets no result, so all
	 * those callers receive the same instance.
	 */
	protected static ArrayList<LicenseBundlesDTO> emptyResult = new ArrayList<LicenseBundlesDTO>();
		
    public Class<LicenseBundlesDTO> getDTOClass() {
        return LicenseBundlesDTO.class;
    }

    /**
     * getTableName - This method returns the table name for this DAO.
     */
	public String getTableName() {
	    // With a schema name the table is qualified; for example, schema "app" gives
	    // "app.license_bundles". With none it is the bare name. Insert takes its target from here.
	    if (getSchemaName() != null)
	        return getSchemaName() + "." + "license_bundles";
	    return "license_bundles";
	}
	
	/**
	 * Created once and shared by all instances through getEntityMetadata. Of the six leading
	 * booleans, only the fifth is true.
	 */
	private static final EntityMetadata entityMetadata = new EntityMetadata(
			false,
			false,
			false,
			false,
			true,
			false,
			null,
			null,
			EntityMetadata.QueryRestriction.ANY, // Queries match any key
			null
			);
	public EntityMetadata getEntityMetadata() {
	    return entityMetadata;
	}

	/**
	 * Field numbers 0 to 6 in the sixth argument match three things: the array slots, the getField
	 * indexes in fillDTOInstance and the column order of insertQuery. All three must change
	 * together.
	 */
	private static final FieldMetadata fieldMetadatas[] = new FieldMetadata[] {
		new FieldMetadata( "bundleId", "bundle_id", null, 0, 0, 
		 0, -1, -1, java.sql.Types.NUMERIC,
		  true, false, true, false, false, false, false, false,
		  false, false, false, true, false, false, false,
		  Long.class,
		  null
		),
		new FieldMetadata( "issuedBy", "issued_by", null, 0, 0, 
		 1, -1, -1, java.sql.Types.VARCHAR,
		  false, false, true, false, false, false, false, false,
		  false, true, false, true, false, false, false,
		  String.class,
		  null
		),
		new FieldMetadata( "issuedFor", "issued_for", null, 0, 0, 
		 2, -1, -1, java.sql.Types.VARCHAR,
		  false, false, true, false, false, false, false, false,
		  false, true, false, true, false, false, false,
		  String.class,
		  null
		),
		new FieldMetadata( "issuedOn", "issued_on", null, 0, 0, 
		 3, -1, -1, java.sql.Types.NUMERIC,
		  false, false, true, false, false, false, false, false,
		  false, false, false, true, false, false, false,
		  Long.class,
		  null
		),
		new FieldMetadata( "schemaName", "schema_name", null, 0, 0, 
		 4, -1, -1, java.sql.Types.VARCHAR,
		  false, false, true, false, false, false, false, false,
		  false, true, false, true, false, false, false,
		  String.class,
		  null
		),
		new FieldMetadata( "dbId", "db_id", null, 0, 0, 
		 5, -1, -1, java.sql.Types.NUMERIC,
		  false, false, true, false, false, false, false, false,
		  false, false, false, true, false, false, false,
		  Long.class,
		  null
		),
		new FieldMetadata( "signature", "signature", null, 0, 0, 
		 6, -1, -1, java.sql.Types.VARCHAR,
		  false, false, true, false, false, false, false, false,
		  false, true, false, true, false, false, false,
		  String.class,
		  null
		),
	};
	public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Any fldNo of 7 or more yields null, and negatives are not checked.
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	/**
	 * The key is bundle_id alone. This must stay below fieldMetadatas, because static initializers
	 * run in textual order.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
		new FieldMetadata[] {
            
		    fieldMetadatas[0],
                    });
	public KeyMetadata getKeyMetadata() { return keyMetadata; }


	/**
	 * Resolves the field, then its DAO map number. mapMetadatas is empty, so no map number passes
	 * the range check and every call returns null, including calls for unknown fields.
	 */
	public MapMetadata getMapMetadata(int fldNo) { 
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		if (mapNo >= 0 && mapNo < mapMetadatas.length)
			return mapMetadatas[mapNo];
		else
			return null;
	}


	private static final MapMetadata mapMetadatas[] = new MapMetadata[] {
    	};

	/**
	 * This is appended to UPDATE statements after " where ", and its single placeholder takes the
	 * key value.
	 */
	private static final String updKeyClause = " bundle_id = ?";
	/**
	 * Lists the seven columns in field-number order with one placeholder each, so the insert
	 * parameters must come in that same order.
	 */
	private static final String insertQuery =
		" (bundle_id,issued_by,issued_for,issued_on,schema_name,db_id,signature) values (?,?,?,?,?,?,?)";


	


	// Insert
	public Key insert( DsReference ds, LicenseBundlesDTO bean) throws java.sql.SQLException {
		// With no schema this yields "insert into license_bundles (bundle_id,...) values (?,...)",
		// with the seven values taken from bean in insert mode.
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), 
				sb.toString(), 
				DaoUtils.getFieldsAsParameters(this, bean, DaoUtils.Mode.insert, false, ds ));
		// The returned key is read from bean after the insert, not obtained from the database.
		Key key = bean.getKey();
		return key;
	}
	

	// Update
	public void update( DsReference ds, Key key, LicenseBundlesDTO bean) throws IncompleteKeyException, NotUpdatedException, java.sql.SQLException {
		StringBuilder sb = new StringBuilder();
		// appendUpdate fills sb from bean and reports whether there is anything to update. When it
		// returns false, no statement runs and the method returns without error.
		boolean update = QueryHelper.appendUpdate(sb, bean, this);
		if (update) {
			sb.append(" where ");
			sb.append(updKeyClause);
			// Zero affected rows, for example when no row has that bundle_id, ends in
			// NotUpdatedException. One or more rows counts as success.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(),
							sb.toString(),
							DaoUtils.getUpdateParameters(this, bean, key, ds, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
	}
	

	// Get
	public LicenseBundlesDTO get( DsReference ds, Key key) throws java.sql.SQLException, IncompleteKeyException {
		// Key lookups default to FetchSet.FetchAll, and a FetchSpec is resolved to a FetchSet
		// together with this DAO.
		return get(ds, key, FetchSet.FetchAll);
	}
	public LicenseBundlesDTO get( DsReference ds, Key key, FetchSpec fetchControl) throws java.sql.SQLException, IncompleteKeyException {
		FetchSet fetchSet =  FetchSet.getFetchSet( this, fetchControl);;
		return get(ds, key, fetchSet);
	}
	public LicenseBundlesDTO get( DsReference ds, Key key, FetchSet fetchSet) throws java.sql.SQLException, IncompleteKeyException {
		// A null query from QueryHelper yields null rather than an exception. Otherwise the key
		// values are bound using the key metadata, and JDBCUtils returns one bean.
		String query=QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		LicenseBundlesDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
						query,
						DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
						LicenseBundlesDTO.class,
						this);
		return rslt;
	}
	public LicenseBundlesDTO getForUpdate( DsReference ds, Key key) throws java.sql.SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}
	public LicenseBundlesDTO getForUpdate( DsReference ds, Key key, FetchSpec fetchControl) throws java.sql.SQLException, IncompleteKeyException {
		FetchSet fetchSet =  FetchSet.getFetchSet( this, fetchControl);;
		return getForUpdate(ds, key, fetchSet);
	}
	public LicenseBundlesDTO getForUpdate( DsReference ds, Key key, FetchSet fetchSet) throws java.sql.SQLException, IncompleteKeyException {
		// Works the same as get, except that the SQL comes from QueryHelper.getKeyedUpdateQuery.
		String query=QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		LicenseBundlesDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
						query,
						DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
						LicenseBundlesDTO.class,
						this);
		return rslt;
	}

	// Query
	public ArrayList<LicenseBundlesDTO> get( DsReference ds, LicenseBundlesDTO criteria) throws java.sql.SQLException, QueryRestrictionException {
		return get(ds, criteria, FetchSet.FetchAll);
	}
	public ArrayList<LicenseBundlesDTO> get( DsReference ds, LicenseBundlesDTO criteria, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException {
		FetchSet fetchSet =  FetchSet.getFetchSet( this, fetchControl);;
		return get(ds, criteria, fetchSet);
	}
	public ArrayList<LicenseBundlesDTO> get( DsReference ds, LicenseBundlesDTO criteria, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		return get(ds, criteria, null, fetchSet);
	}
	public ArrayList<LicenseBundlesDTO> get( DsReference ds, LicenseBundlesDTO criteria, QueryRestrictions queryRestrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		// With no query the shared emptyResult comes back. Otherwise the criteria fields are bound
		// in query mode and ds.getQueryLimit() is passed to doQuery.
		String query=QueryHelper.getQuery(ds, fetchSet, queryRestrictions, criteria, this);
		if (query == null)
			return emptyResult;
		ArrayList<LicenseBundlesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
						query,
						DaoUtils.getFieldsAsParameters(this, criteria, DaoUtils.Mode.query),
						LicenseBundlesDTO.class,
						this, 
						ds.getQueryLimit());
		return rslts;
	}
	/* Now for Count versions of queries */
	public Long count( DsReference ds, LicenseBundlesDTO criteria) throws java.sql.SQLException, QueryRestrictionException {
		return count(ds, criteria, FetchSet.FetchAll);
	}
	public Long count( DsReference ds, LicenseBundlesDTO criteria, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException {
		FetchSet fetchSet =  FetchSet.getFetchSet( this, fetchControl);;
		return count(ds, criteria, fetchSet);
	}
	public Long count( DsReference ds, LicenseBundlesDTO criteria, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		return count(ds, criteria, null, fetchSet);
	}
	public Long count( DsReference ds, LicenseBundlesDTO criteria, QueryRestrictions queryRestrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		// Unlike the list query, a null count query returns null rather than zero, so callers must
		// handle null.
		String query=QueryHelper.getCountQuery(ds, fetchSet, queryRestrictions, criteria, this);
		if (query == null)
			return null;
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(),
						query,
						DaoUtils.getFieldsAsParameters(this, criteria, DaoUtils.Mode.query));
		return count;
	}
	public List<LicenseBundlesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws java.sql.SQLException
	{
		// ComplexQuery access defaults to FetchSpec.PRIMARY, not to FetchAll as the other
		// overloads do.
		return get(ds, query, parameters, FetchSpec.PRIMARY);		
	}
	public List<LicenseBundlesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws java.sql.SQLException
	{
		List<LicenseBundlesDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters,
			FetchSet.getFetchSet( this, fetchControl));
		// A null result from ComplexQueryBuilder is turned into the shared emptyResult.
		return rslts!=null?rslts:emptyResult; 
	}
	/**
	 * Query using parameterized SQL.  The SQL must match the bean for fieldValue mapping...
	 */
	public ArrayList<LicenseBundlesDTO> query(DsReference ds, String sql, Object[] parameters) throws java.sql.SQLException {
		// A null sql returns emptyResult. Otherwise the caller's parameters are bound as given,
		// and rows are copied by column name, so the SQL should select columns named as in this
		// table.
		if (sql == null) 
			return emptyResult;
		ArrayList<LicenseBundlesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
			sql, parameters, LicenseBundlesDTO.class, this, ds.getQueryLimit());
		return rslts;
	}
	/**
	 * Query using parameterized SQL.  The SQL must match the bean for fieldValue mapping...
	 */
	public ArrayList<LicenseBundlesDTO> query(DsReference ds, String sql, Object[] parameters,
		FetchSpec fetchControl) throws java.sql.SQLException {
		// Runs the same steps as the three-argument form.
		if (sql == null) 
			return emptyResult;
		ArrayList<LicenseBundlesDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
			parameters, LicenseBundlesDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

    // Delete
    public void delete( DsReference ds, Key key) throws IncompleteKeyException, java.sql.SQLException {
        // A null or incomplete key is refused before any SQL runs. The delete statement comes from
        // DaoUtils for this DAO, with the key bound the same way as in get.
        if (key == null || !key.isKeyComplete())
            throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(),
						DaoUtils.getDeleteQuery(this),
						DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
        
	}

	public void fillDTOInstance(LicenseBundlesDTO ret, ResultSet rset) {
		// Column names in rset are mapped to positions once per call. A result of 0 from
		// mapColNameToId, which no JDBC column can have since they start at 1, means the column is
		// skipped and its field keeps its earlier value.
		HashMap<String, Integer> colInfo = JDBCUtils.getColumnMap(rset);
		try {
			int colNo;
			colNo = JDBCUtils.mapColNameToId(colInfo, "bundle_id");
			if (colNo != 0) {
				// getLong returns 0 for SQL NULL, so wasNull decides whether the field loads null
				// or the value; a stored 0 still loads as 0.
				long val = rset.getLong(colNo);
				if (rset.wasNull()) 
					ret.getField(0).load(null);
				else
					ret.getField(0).load(val);
			}
			colNo = JDBCUtils.mapColNameToId(colInfo, "issued_by");
			if (colNo != 0) {
				// Strings follow the same pattern, with wasNull deciding between null and the
				// value for field 1.
				String val = rset.getString(colNo);
				if (rset.wasNull()) 
					ret.getField(1).load(null);
				else
					ret.getField(1).load(val);
			}
			colNo = JDBCUtils.mapColNameToId(colInfo, "issued_for");
			if (colNo != 0) {
				String val = rset.getString(colNo);
				if (rset.wasNull()) 
					ret.getField(2).load(null);
				else
					ret.getField(2).load(val);
			}
			colNo = JDBCUtils.mapColNameToId(colInfo, "issued_on");
			if (colNo != 0) {
				long val = rset.getLong(colNo);
				if (rset.wasNull()) 
					ret.getField(3).load(null);
				else
					ret.getField(3).load(val);
			}
			colNo = JDBCUtils.mapColNameToId(colInfo, "schema_name");
			if (colNo != 0) {
				String val = rset.getString(colNo);
				if (rset.wasNull()) 
					ret.getField(4).load(null);
				else
					ret.getField(4).load(val);
			}
			colNo = JDBCUtils.mapColNameToId(colInfo, "db_id");
			if (colNo != 0) {
				long val = rset.getLong(colNo);
				if (rset.wasNull()) 
					ret.getField(5).load(null);
				else
					ret.getField(5).load(val);
			}
			colNo = JDBCUtils.mapColNameToId(colInfo, "signature");
			if (colNo != 0) {
				String val = rset.getString(colNo);
				if (rset.wasNull()) 
					ret.getField(6).load(null);
				else
					ret.getField(6).load(val);
			}
		}
		catch (Exception ex) {
		}
		// An exception while reading stops loading the remaining columns and is not passed on.
		// cleanAll runs afterwards either way, once for each call.
		ret.cleanAll();
	}

}
