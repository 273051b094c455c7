/*
 * Reads and writes rows of the object_locks table as ObjectLocksDTO instances, driven by static
 * metadata arrays that describe each column, the single-column primary key and one composite
 * index. Insert builds its SQL directly and takes the new lock_id from the object_locks_ID
 * sequence, reading it back with currval. Update, keyed and example-based reads, counts and
 * deletes leave SQL building to QueryHelper and DaoUtils, which are handed this DAO and so can
 * read the metadata returned by the getters here. Result mapping goes through JDBCUtils, which
 * receives this DAO along with the DTO class, and fillDTOInstance copies one result row into a DTO
 * by column name. The position of each FieldMetadata entry is the field number used by
 * dto.getField, so the metadata array, the insert column list and fillDTOInstance have to keep the
 * same order.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.DatabaseRegistryDAO;
import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectLocksDTO;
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
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyed by a single LongKey on lock_id; all metadata is held in static fields shared by every
 * instance, while the table's schema prefix comes from getSchemaName per instance.
 */
public class ObjectLocksDAO extends DAO<ObjectLocksDTO> implements Keyed {

	/**
	 * Return a reference to the associated DTO Class
	 */
	public Class<ObjectLocksDTO> getDTOClass() {
		return ObjectLocksDTO.class;
	}

	/**
	 * With a schema name such as app the result is app.object_locks; with a null schema name the
	 * bare table name is used.
	 */
	public String getTableName() {
		if (getSchemaName() != null){
			
			return getSchemaName() +".object_locks";
		}else{
            
        	
        	return "object_locks";
            
        }
	}

	
	/**
	 * Built once for the class and shared by all instances; getEntityMetadata hands out this same
	 * object on each call.
	 */
	private static final EntityMetadata entityMetadata = 
		new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY , null);

	/**
	 * 
	 * @see EntityMetadata
	 */
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	
	/**
	 * Array position is the field number: entry n matches dto.getField(n) in fillDTOInstance and
	 * the n-th column of insertQuery, and the third int argument repeats that position (0 to 10).
	 * The int just before the booleans is a java.sql.Types code: 2 is NUMERIC for the Long
	 * columns, 12 is VARCHAR for the strings and 93 is TIMESTAMP for time_stamp. Only
	 * applicationId, databaseId and objectRegistryId name a DAO class in the last argument.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
			new FieldMetadata< Long   >("lockId", "lock_id", null,0, 0, 0,-1,-1, 2,  false,   false,     true,     true,     false,    false,    false,    false,    false,    false,    false,    false,   false,   false,    false,   Long.class, null),
      		new FieldMetadata< Long   >("applicationId", "application_id", null,0, 0, 1,-1,-1, 2,  false,   false,     true,     false,     true,    false,    true,    false,    false,    false,    false,    true,   false,   false,    false,   Long.class, ApplicationRegistryDAO.class),
      		new FieldMetadata< Long   >("databaseId", "database_id", null,0, 0, 2,-1,-1, 2,  false,   false,     true,     false,     true,    false,    true,    false,    false,    false,    false,    true,   false,   false,    false,   Long.class, DatabaseRegistryDAO.class),
      		new FieldMetadata< Long   >("objectRegistryId", "object_registry_id", null,0, 0, 3,-1,-1, 2,  true,   false,     true,     false,     true,    false,    true,    false,    false,    false,    false,    true,   false,   false,    false,   Long.class, ObjectRegistryDAO.class),
      		new FieldMetadata< Long   >("objectInstId", "object_inst_id", null,0, 0, 4,-1,-1, 2,  true,   false,     true,     false,     false,    false,    false,    false,    false,    false,    false,    true,   false,   false,    false,   Long.class, null),
      		new FieldMetadata< String >("clientId", "client_id", null,0, 0, 5,-1,-1, 12,  true,   false,     true,     false,     false,    false,    false,    false,    false,    true,     false,    true,   false,   false,    false,   String.class, null),
      		new FieldMetadata< String >("userName", "user_name", null,255, 0, 6,-1,-1, 12,  true,   false,     true,     false,     false,    false,    false,    false,    false,    true,     false,    true,   false,   false,    false,   String.class, null),
      		new FieldMetadata< Timestamp >("timeStamp", "time_stamp", null,0, 0, 7,-1,-1, 93,  true,   false,     true,     false,     false,    false,    false,    false,    false,    false,    false,    true,   false,   false,    false,   Timestamp.class, null),
      		new FieldMetadata< String >("externalType", "external_type", null,0, 0, 8,-1,-1, 12,  false,   false,     true,     false,     false,    false,    false,    false,    false,    true,     false,    true,   false,   false,    false,   String.class, null),
      		new FieldMetadata< Long   >("externalId", "external_id", null,0, 0, 9,-1,-1, 2,  false,   false,     true,     false,     false,    false,    false,    false,    false,    false,    false,    true,   false,   false,    false,   Long.class, null),
      		new FieldMetadata< Long   >("externalId2", "external_id2", null,0, 0, 10,-1,-1, 2,  false,   false,     true,     false,     false,    false,    false,    false,    false,    false,    false,    true,   false,   false,    false,   Long.class, null),

		};

	/**
	 * 
	 * @see FieldMetadata
	 */
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	/**
	 * @see FieldMetadata
	 */
	public FieldMetadata getFieldMetadata(int fldNo) {
		// With eleven entries, a fldNo of 11 or higher returns null instead of indexing past the
		// end of the array.
		if (fldNo >= fieldMetadatas.length) {
		return null;
		}
		return fieldMetadatas[fldNo];
	}

	
	/**
	 * The primary key is lockId alone (entry 0), which is why insert can return a single LongKey
	 * and updKeyClause binds just one value.
	 */
	private static final KeyMetadata keyMetadata = 
		new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });

	/**
	 * @see KeyMetadata
	 */
	public KeyMetadata getKeyMetadata() {
	 	return keyMetadata;
	}

	
	/*
	 * The following section defines the MapMetaDatas plus 
	 * collection and access methods for them
	 */
	 
	private static final MapMetadata[] mapMetadatas = 
	{
		
	};

	/**
	 * mapMetadatas has no entries, so once the field lookup succeeds, every mapNo fails the range
	 * check and this method always returns null.
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
  		if (fm == null) {
  			return null;
  		}
  		int mapNo = fm.getDaoMapNo();
  		if (mapNo < 0 || mapNo >= mapMetadatas.length) {
					return null;
		}
		return  mapMetadatas[mapNo];
	}

		
	
	/**
	 * One index over databaseId, objectRegistryId and objectInstId (entries 2, 3 and 4), built
	 * with the two-argument KeyMetadata constructor and the flag true.
	 */
	private static final KeyMetadata[] indexMetadata =
	{
		new KeyMetadata(new FieldMetadata[] { fieldMetadatas[ 2 ], fieldMetadatas[ 3 ], fieldMetadatas[ 4 ] }, true),
		
	};

	public KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}

	private static final String updKeyClause = " lock_id = ?";
	/**
	 * lock_id takes object_locks_ID.nextval inside the statement, leaving ten placeholders for
	 * application_id through external_id2 in that order; the insert-mode parameters from DaoUtils
	 * have to match this count and order.
	 */
	private static final String insertQuery = " (lock_id,application_id,database_id,object_registry_id,object_inst_id,client_id,user_name,time_stamp,external_type,external_id,external_id2) values (object_locks_ID.nextval,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Insert the DTO into the DB and store the generated id in it.
	 */
	public Key insert( DsReference ds, ObjectLocksDTO dto )
	throws SQLException
	{
		StringBuilder sb = new StringBuilder( "insert into " );
		sb.append( this.getTableName() ).append( insertQuery );
		
		// The insert must run first, because the currval read below only has a value after nextval
		// has run in the same session.
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
			DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.insert, false, ds ) );
		
		// Reads back the sequence value the insert just used; this relies on ds.getConnection()
		// returning the same session that ran the insert.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select object_locks_ID.currval from dual", null);
		Key key = new LongKey( id );
		// Writes the new id into field 0 with set, so the DTO carries the same lock_id as the
		// returned LongKey.
		dto.getField( 0 ).set( id );
		return key;
	}

	
	/**
	 * Update the DTO in the DB.
	 * 
	 * @throws NotUpdatedException if no row was updated
	 */
	public void update( DsReference ds, Key usingThisKey, ObjectLocksDTO dto )
		throws IncompleteKeyException, NotUpdatedException, SQLException
	{
		StringBuilder sb = new StringBuilder();

		// When appendUpdate returns false no statement is executed and the method returns quietly,
		// even if no row matches the key.
		if (QueryHelper.appendUpdate(sb, dto, this))
		{
			sb.append(" where ").append(updKeyClause);

			// The affected-row count is checked: zero, for example a lock_id that matches no row,
			// raises NotUpdatedException.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getUpdateParameters(this, dto, usingThisKey, ds, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
	}

	
	/**
	 * Basic keyed read. Return null if dto not in DB.
	 */
	public ObjectLocksDTO get( DsReference ds, Key usingThisKey )
		throws SQLException, IncompleteKeyException
	{
		return get( ds, usingThisKey, FetchSet.FetchAll );
	}

	
	/**
	 * Keyed read with output field specification. Return null if dto not in DB.
	 */
	public  ObjectLocksDTO get( DsReference ds, Key usingThisKey, FetchSpec fetchControl )
		throws SQLException, IncompleteKeyException
	{
		// The FetchSpec is resolved against this DAO's metadata into a FetchSet before the call is
		// delegated to the FetchSet overload.
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );
		return get( ds, usingThisKey, fetchSet );
	}

	
	/**
	 * Full keyed read with all parameters specified. Return null if dto not in DB.
	 */
	public  ObjectLocksDTO get( DsReference ds, Key usingThisKey, FetchSet fetchSet )
		throws SQLException, IncompleteKeyException
	{
		// A null query returns null without touching the database; otherwise the values in
		// usingThisKey are bound in key-metadata order, which here is only lock_id.
		String query = QueryHelper.getKeyedQuery( ds, fetchSet, this );
		if (query == null) return null;
		
		ObjectLocksDTO rslt = 
			JDBCUtils.doSingleQuery( ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(this.getKeyMetadata(), usingThisKey ), ObjectLocksDTO.class , this);
		return rslt;
	}
	public  ObjectLocksDTO getForUpdate( DsReference ds, Key usingThisKey )
	throws SQLException, IncompleteKeyException
	{
		return getForUpdate( ds, usingThisKey, FetchSet.FetchAll );
	}
	public  ObjectLocksDTO getForUpdate( DsReference ds, Key usingThisKey, FetchSpec fetchControl )
	throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );
		return getForUpdate( ds, usingThisKey, fetchSet );
	}
	public  ObjectLocksDTO getForUpdate( DsReference ds, Key usingThisKey, FetchSet fetchSet )
	throws SQLException, IncompleteKeyException
	{
		// Differs from the keyed get only in the builder used, getKeyedUpdateQuery; the null check
		// and the single-row read are the same.
		String query = QueryHelper.getKeyedUpdateQuery( ds, fetchSet, this );
		if (query == null) return null;
		
		ObjectLocksDTO rslt = 
			JDBCUtils.doSingleQuery( ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(this.getKeyMetadata(), usingThisKey ), ObjectLocksDTO.class , this);
		return rslt;
	}
	
	/**
	 * Basic array read. example is also used for template.
	 */
	public ArrayList<ObjectLocksDTO> get( DsReference ds, ObjectLocksDTO example )
		throws SQLException, QueryRestrictionException
	{
		return get( ds, example, FetchSet.FetchAll );
	}

	
	/**
	 * Array read with output field specification.
	 */
	public ArrayList<ObjectLocksDTO> get( DsReference ds, ObjectLocksDTO example, FetchSpec fetchControl )
		throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );
		return get( ds, example, fetchSet );
	}

	
	/**
	 * Array read with a fetch set and no restrictions.
	 */
	public ArrayList<ObjectLocksDTO> get( DsReference ds, ObjectLocksDTO example, FetchSet fetchSet )
		throws SQLException, QueryRestrictionException
	{
		return get( ds, example, null, fetchSet );
	}

	
	/**
	 * Full Array read with all parameters specified.
	 */
	public ArrayList<ObjectLocksDTO> get( DsReference ds, ObjectLocksDTO example,
		QueryRestrictions restrictions, FetchSet fetchSet )
		throws SQLException, QueryRestrictionException
	{
		// The example DTO supplies both the query text built here and the parameter values bound
		// below, so both calls have to see the same example.
		String query = QueryHelper.getQuery( ds, fetchSet, restrictions, example, this );
		// A new empty list is returned here.
		if (query == null) return new ArrayList<ObjectLocksDTO>();
		
		// ds.getQueryLimit() is passed through to doQuery along with the DTO class and this DAO.
		ArrayList<ObjectLocksDTO> rslts = 
			JDBCUtils.doQuery( ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, example, DaoUtils.Mode.query ), ObjectLocksDTO.class, 
					this, ds.getQueryLimit() );
		return rslts;
	}

	
	/**
	 * Basic count. example is also used for template.
	 */
	public Long count( DsReference ds, ObjectLocksDTO example )
		throws SQLException, QueryRestrictionException
	{
		return count( ds, example, FetchSet.FetchAll );
	}

	
	/**
	 * Array count with output field specification.
	 */
	public Long count( DsReference ds, ObjectLocksDTO example, FetchSpec fetchControl )
		throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );
		return count( ds, example, fetchSet );
	}

	
	/**
	 * Array count with a fetch set and no restrictions.
	 */
	public Long count( DsReference ds, ObjectLocksDTO example, FetchSet fetchSet )
		throws SQLException, QueryRestrictionException
	{
		return count( ds, example, null, fetchSet );
	}

	
	/**
	 * Full Array count with all parameters specified. Return null if no query could be built.
	 */
	public Long count( DsReference ds, ObjectLocksDTO example, QueryRestrictions restrictions, FetchSet fetchSet )
		throws SQLException, QueryRestrictionException
	{
		// Unlike the array read, which returns an empty list, a query that cannot be built gives
		// null here rather than zero, so callers need to check for null before unboxing.
		String query = QueryHelper.getCountQuery( ds, fetchSet, restrictions, example, this );
		if (query == null) return null;
		
		Long count = 
			JDBCUtils.doLongSingleQuery( ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, example, DaoUtils.Mode.query ) );
		return count;
	}

	
	
	
	public List<ObjectLocksDTO> get( DsReference ds, ComplexQuery query, Object [] parameters ) 
		throws SQLException
	{
		// The ComplexQuery overloads default to FetchSpec.PRIMARY, whereas the keyed and example
		// reads default to FetchSet.FetchAll.
		return get( ds, query, parameters, FetchSpec.PRIMARY );
	}

	
	public List<ObjectLocksDTO> get( DsReference ds, ComplexQuery query, Object [] parameters, FetchSpec fetchControl ) 
		throws SQLException
	{
		List<ObjectLocksDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, 
			query, parameters, FetchSet.getFetchSet(this, fetchControl)	);
		// A null result from the builder becomes a new empty list, so callers never see null
		// here.
		return rslts != null ? rslts : new ArrayList<ObjectLocksDTO>();
	}

	
	
	
	@SuppressWarnings("unchecked")
	public ArrayList<ObjectLocksDTO> query( DsReference ds, String sql, Object [] parameters )
		throws SQLException
	{
		// A null SQL string gives a new empty list instead of running a query.
		if (sql == null) return new ArrayList<ObjectLocksDTO>();
		// The caller's SQL and parameters run unchanged; no table name, example or metadata is
		// applied to the statement text.
		ArrayList<ObjectLocksDTO> rslts = 
			JDBCUtils.doQuery( ds.getConnection(), sql, parameters, ObjectLocksDTO.class, 
					this, ds.getQueryLimit() );
		return rslts;
	}


	public ArrayList<ObjectLocksDTO> query( DsReference ds, String sql, Object [] parameters, FetchSpec fs )
		throws SQLException
	{
		if (sql == null) return new ArrayList<ObjectLocksDTO>();
		// Rows are read with the same DTO class, DAO and query limit as in the three-argument
		// form.
		ArrayList<ObjectLocksDTO> rslts = 
			JDBCUtils.doQuery( ds.getConnection(), sql, parameters, ObjectLocksDTO.class, 
					this, ds.getQueryLimit() );
		return rslts;
	}

	
	/**
	 * Basic keyed delete.
	 * 
	 * @throws IncompleteKeyException if the key is null or incomplete
	 */
	public void delete( DsReference ds, Key usingThisKey )
		throws IncompleteKeyException, SQLException
	{
		// The key check comes before any SQL is built, so a null key, or one whose isKeyComplete
		// is false, never reaches the database.
		if (usingThisKey == null || usingThisKey.isKeyComplete() == false) {
			throw new IncompleteKeyException();
		}
		// The affected-row count is not checked, so deleting a lock_id that has no row completes
		// without an error.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(this.getKeyMetadata(), usingThisKey ) );
	}

	
	

	
	/**
	 * Fills the DTO from the current row of the ResultSet and marks all fields clean.
	 */
	public void fillDTOInstance( ObjectLocksDTO dto,  java.sql.ResultSet rs )
	{
		int     columnNumber;
		// The column-name-to-position map is built once per call and reused by all eleven lookups
		// below.
		java.util.HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap( rs );

		try
		{
			// mapColNameToId gives 0 when the column is missing from the result set (JDBC columns
			// start at 1), so a partial fetch leaves that field untouched instead of loading null.
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "lock_id" );
			if(columnNumber != 0)
			{
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from
				// NULL, and only NULL loads null.
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 0 ).load( null );
				else dto.getField( 0 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "application_id" );
			if(columnNumber != 0)
			{
				// Fields 1 to 3 box explicitly with new Long while the other long fields autobox;
				// both paths load a Long of the same value.
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 1 ).load( null );
				else dto.getField( 1 ).load( new Long( val) ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "database_id" );
			if(columnNumber != 0)
			{
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 2 ).load( null );
				else dto.getField( 2 ).load( new Long( val) ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "object_registry_id" );
			if(columnNumber != 0)
			{
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 3 ).load( null );
				else dto.getField( 3 ).load( new Long( val) ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "object_inst_id" );
			if(columnNumber != 0)
			{
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 4 ).load( null );
				else dto.getField( 4 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "client_id" );
			if(columnNumber != 0)
			{
				// getString already returns null for SQL NULL, so both branches load the same null
				// value in that case.
				String  val = rs.getString( columnNumber );
				if (rs.wasNull()) dto.getField( 5 ).load( null );
				else dto.getField( 5 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "user_name" );
			if(columnNumber != 0)
			{
				String  val = rs.getString( columnNumber );
				if (rs.wasNull()) dto.getField( 6 ).load( null );
				else dto.getField( 6 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "time_stamp" );
			if(columnNumber != 0)
			{
				java.sql.Timestamp  val = rs.getTimestamp( columnNumber );
				if (rs.wasNull()) dto.getField( 7 ).load( null );
				else dto.getField( 7 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "external_type" );
			if(columnNumber != 0)
			{
				String  val = rs.getString( columnNumber );
				if (rs.wasNull()) dto.getField( 8 ).load( null );
				else dto.getField( 8 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "external_id" );
			if(columnNumber != 0)
			{
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 9 ).load( null );
				else dto.getField( 9 ).load( val ) ;
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "external_id2" );
			if(columnNumber != 0)
			{
				long  val = rs.getLong( columnNumber );
				if (rs.wasNull()) dto.getField( 10 ).load( null );
				else dto.getField( 10 ).load( val ) ;
			}
		}
		catch (Exception e) {
			// Any failure, including SQLException, is rethrown unchecked, which leaves the DTO
			// partly filled and skips cleanAll.
			throw new RuntimeException(e);
		}
		dto.cleanAll();
	}
}
