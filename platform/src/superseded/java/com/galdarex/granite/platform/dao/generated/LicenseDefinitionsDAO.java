package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO for the LICENSE_DEFINITIONS table.
 * Capable of standard CRUD operations.
 */
public class LicenseDefinitionsDAO
	extends DAO<LicenseDefinitionsDTO>
	implements Keyed, SubordinateContainer<LicenseDefinitionsDTO>
{

	/** Standard empty result (contains no elements). */
	protected static ArrayList<LicenseDefinitionsDTO> emptyResult = new ArrayList<LicenseDefinitionsDTO>();

	/**
	 * Get the DTO's class.
	 * @return The Class for this DAO's type of DTO.
	 */
	@Override
	public Class<LicenseDefinitionsDTO> getDTOClass()
	{
		return LicenseDefinitionsDTO.class;
	}

	/**
	 * Get the "actual" name of the table for the entity managed by this DAO.
	 * @return The table name, prefixed with the schema name if one is set.
	 */
	@Override
	public String getTableName()
	{
		// With no schema name the bare table name is used, and the connection's default schema
		// resolves it.
		if ( getSchemaName() != null )
		{
			return getSchemaName() + ".LICENSE_DEFINITIONS"	;
		}
		else
		{
			return "LICENSE_DEFINITIONS"	;
		}
	}

	/**
	 * The (static) EntityMetadata info for LicenseDefinitions.
	 */
	private static final EntityMetadata entityMetadata 
	 		= new EntityMetadata( false,
	 	 							false,
	 	 							false,
	 	 							true,
	 	 							false,
	 	 							null,  
	 	 							null,  
	 	 							EntityMetadata.QueryRestriction.ANY);
	
	/**
	 * Get the EntityMetadata info for LicenseDefinitions.
	 * @return The EntityMetadata info for LicenseDefinitions
	 */
	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}
	
	/**
	 * Store the FieldMetadata's for the fields in LicenseDefinitions,
	 * one per field, indexed by field number.
	 */
	private static final FieldMetadata fieldMetadatas[] = {			
						new FieldMetadata<Long>( "ID",
				                   "ID",
				                   null,
				                   0,
				                   0,
				                   0,
				                   -1,
				                   2,
				                   false,
				                   false,
				                   true,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   Long.class,
				                   null),
						new FieldMetadata<Long>( "bundleId",
				                   "BUNDLE_ID",
				                   null,
				                   0,
				                   0,
				                   1,
				                   -1,
				                   2,
				                   false,
				                   false,
				                   true,
				                   false,
				                   true,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   Long.class,
				                   null),
						new FieldMetadata<String>( "licenseType",
				                   "LICENSE_TYPE",
				                   null,
				                   0,
				                   0,
				                   2,
				                   -1,
				                   12,
				                   false,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   false,
				                   true,
				                   String.class,
				                   null),
						new FieldMetadata<String>( "parentType",
				                   "PARENT_TYPE",
				                   null,
				                   0,
				                   0,
				                   3,
				                   -1,
				                   12,
				                   false,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   false,
				                   true,
				                   String.class,
				                   null),
						new FieldMetadata<Long>( "maxCount",
				                   "MAX_COUNT",
				                   null,
				                   0,
				                   0,
				                   4,
				                   -1,
				                   2,
				                   false,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   Long.class,
				                   null),
						new FieldMetadata<Long>( "expiresOn",
				                   "EXPIRES_ON",
				                   null,
				                   0,
				                   0,
				                   5,
				                   -1,
				                   2,
				                   false,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   Long.class,
				                   null),
						new FieldMetadata<String>( "description",
				                   "DESCRIPTION",
				                   null,
				                   0,
				                   0,
				                   6,
				                   -1,
				                   12,
				                   false,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   false,
				                   true,
				                   String.class,
				                   null),
						new FieldMetadata<String>( "signature",
				                   "SIGNATURE",
				                   null,
				                   0,
				                   0,
				                   7,
				                   -1,
				                   12,
				                   false,
				                   false,
				                   true,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   false,
				                   true,
				                   false,
				                   true,
				                   String.class,
				                   null)
								};

	/**
	 * Get all the FieldMetadata info for LicenseDefinitions.
	 * @return The array of FieldMetadata info for LicenseDefinitions
	 */
	@Override
	public FieldMetadata[] getFieldMetadatas()
	{
		// The array is static and shared by every instance, so changing an entry changes the
		// metadata of every LicenseDefinitionsDAO.
		return fieldMetadatas;
	}
				
	/**
	 * Get the specified FieldMetadata info for LicenseDefinitions.
	 * @param fldNo the field number
	 * @return The FieldMetadata for the field, or null if the field number is out of range
	 */
	@Override
	public FieldMetadata getFieldMetadata(int fldNo)
	{
		// Only indexes past the end give null. A negative fldNo is not checked and goes straight
		// to the array access.
		if (fldNo >= fieldMetadatas.length)
		{
			return null;
		}
		return fieldMetadatas[fldNo];
	}
				
	/**
	 * Store the KeyMetaData object for LicenseDefinitions; the key is the ID field.
	 */

	private static final KeyMetadata keyMetadata = new KeyMetadata(
							  new FieldMetadata[] {fieldMetadatas[0]}
																  	);

	@Override
	public KeyMetadata getKeyMetadata()
	{
		return keyMetadata;
	}

	/**
	 * Store the MapMetaData's for the LicenseDefinitions; this entity has no maps.
	 */
	private static final MapMetadata mapMetadatas[] = {	

									};

	/**
	 * Get the MapMetadata for the map associated with the given field.
	 * @param fldNo the field number
	 * @return The MapMetadata for the field, or null if there is none
	 */
	@Override
	public MapMetadata getMapMetadata(int fldNo)
	{
		FieldMetadata fm = getFieldMetadata(fldNo);
		if ( fm == null )
		{
			return null;
		}
		int mapNo = fm.getDaoMapNo();
		// mapMetadatas is empty, so this returns null for every field, whatever its map number.
		if ( mapNo >= LicenseDefinitionsDAO.mapMetadatas.length || mapNo < 0 )
		{
			return null;
		}
		return LicenseDefinitionsDAO.mapMetadatas[mapNo];
	}

	// LicenseDefinitions generated query components.
	private static final String updKeyClause = " ID = ?";
	/**
	 * The LICENSE_DEFINITIONS_ID sequence fills ID inside the statement, so only seven
	 * placeholders remain. Their values must come in field order 1 to 7, BUNDLE_ID through
	 * SIGNATURE, to line up with the column list.
	 */
	private static final String insertQuery = 
						" (ID,BUNDLE_ID,LICENSE_TYPE,PARENT_TYPE,MAX_COUNT,EXPIRES_ON,DESCRIPTION,SIGNATURE)"+
	" values (LICENSE_DEFINITIONS_ID.nextval,?,?,?,?,?,?,?)";

	/**
	 * Inserts an instance of LicenseDefinitionsDTO into the database, returning the newly assigned Key.
	 * The ID is always taken from the LICENSE_DEFINITIONS_ID sequence and is
	 * loaded back into the dto.
	 *
	 * @param ds the DSReference from which the database connection
	 *            is obtained
	 * @param dto the specific Data Object to be inserted
	 * @return the key for the instance inserted to the database
	 */
	@Override
	public Key insert(DsReference ds, LicenseDefinitionsDTO dto)
			throws SQLException
	{
		// getTableName adds the schema prefix when one is set, so the insert targets the same
		// table as the reads.
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName());
		sb.append(LicenseDefinitionsDAO.insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.insert,false));
		// Oracle's currval returns the value most recently drawn by nextval in the same session.
		// So this reports the inserted ID only if ds.getConnection() hands back the same
		// connection used for the insert, and no other nextval on that sequence ran on it in
		// between.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select LICENSE_DEFINITIONS_ID.currval from dual", null);
		Key key=new LongKey(id);
		// Load the generated key back into the dto
		dto.getField(0).set(id);
		return key;
	}


	/**
	 * Update the row of LicenseDefinitions having the Key key with the changed fields of the dto.
	 * Nothing is done if the dto yields no update.
	 * 
	 * @param ds
	 * @param key
	 * @param dto
	 * @throws IncompleteKeyException
	 * @throws NotUpdatedException if no row was updated
	 * @throws SQLException
	 */
	@Override
	public void update(DsReference ds, Key key, LicenseDefinitionsDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException
	{
		StringBuilder sb = new StringBuilder();
		// A false return means the dto yields no update. No statement runs and no
		// NotUpdatedException is thrown, even if no row has this key.
		if ( QueryHelper.appendUpdate(sb, dto, this))
		{
			sb.append( " where ");
			// The key placeholder comes after every SET placeholder, so the key value has to be
			// the last parameter bound.
			sb.append( LicenseDefinitionsDAO.updKeyClause );	
			// A count of 0 means no row has this ID. That is reported as NotUpdatedException
			// rather than passing silently.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
			{
				throw new NotUpdatedException() ;
			}
		}
	}

	/**
	 * Converts a ResultSet row to an instance of
	 * LicenseDefinitionsDTO.
	 * Columns missing from the result set are skipped; errors are ignored.
 	 * 
	 * @param dto the destination of mapped field values;
	 *            must not be <code>null</code>
	 * @param rs the resultSet whose current row will
	 *            be mapped
	 */
	@Override
	public void fillDTOInstance(LicenseDefinitionsDTO dto, ResultSet rs)
	{
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try
		{
			int columnNumber;

			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"ID");
			// JDBC column indexes start at 1, so 0 here means the result set has no such column.
			// The field is then left as it was rather than set to null.
			if (columnNumber != 0)
			{
				// getLong returns 0 for SQL NULL, so wasNull must be checked right after the read,
				// before any other call on rs, to tell a stored 0 from a missing value.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(0).load(null);
				}
				else
				{
					dto.getField(0).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"BUNDLE_ID");
			if (columnNumber != 0)
			{
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(1).load(null);
				}
				else
				{
					dto.getField(1).load(new Long(val));
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"LICENSE_TYPE");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(2).load(null);
				}
				else
				{
					dto.getField(2).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"PARENT_TYPE");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(3).load(null);
				}
				else
				{
					dto.getField(3).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"MAX_COUNT");
			if (columnNumber != 0)
			{
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(4).load(null);
				}
				else
				{
					dto.getField(4).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"EXPIRES_ON");
			if (columnNumber != 0)
			{
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(5).load(null);
				}
				else
				{
					dto.getField(5).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"DESCRIPTION");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(6).load(null);
				}
				else
				{
					dto.getField(6).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,
					"SIGNATURE");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
				{
					dto.getField(7).load(null);
				}
				else
				{
					dto.getField(7).load(val);
				}
			}
		}
		catch (Exception e)
		{
			
		}
		// This runs even when a read above threw, so a partly filled dto comes back with every
		// field marked clean. Fields after the failing column keep whatever values they held
		// before.
		dto.cleanAll() ;
	}

	/**
	* This function retrieves the instance of LicenseDefinitions from the database having the Key key.
	* The DSReference identifies the datasource from which the data is to be retrieved.
	 * 
	 * @param ds
	 * @param key
	 * @return the retrieved DTO, or null if not found
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	@Override
	public LicenseDefinitionsDTO get(DsReference ds, Key key)
				throws SQLException, IncompleteKeyException
	{
		return get( ds, key, FetchSet.FetchAll );
	}
	
		
	/**
	 * This function retrieves the instance of LicenseDefinitions from the database having the Key key.
	 * The DSReference identifies the datasource from which the data is to be retrieved.
	 *
	 * @param ds
	 * @param key
	 * @param fetchControl provides details to fetch additional rowsets.
	 * @return the retrieved DTO, or null if not found
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	@Override
	public LicenseDefinitionsDTO get(DsReference ds, Key key, FetchSpec fetchControl)
				throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl );
		return get( ds, key, fetchSet);
	}
	
		
	/**
	* This function retrieves the instance of LicenseDefinitions from the database having the Key key.
	* The DSReference identifies the datasource from which the data is to be retrieved.
	 * 
	 * @param ds
	 * @param key
	 * @param fetchSet the fetchSet contains a list of the RowSets to be included.
	 * @return the retrieved DTO, or null if there is no query or no match
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	@Override
	public LicenseDefinitionsDTO get(DsReference ds, Key key, FetchSet fetchSet)
		throws SQLException, IncompleteKeyException
	{
		String query = QueryHelper.getKeyedQuery( fetchSet, this);
		// A null query gives the same null as a missing row, so callers cannot tell the two apart.
		if (query == null)
		{
			return null;
		}
		LicenseDefinitionsDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query,			
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				LicenseDefinitionsDTO.class,
				this);
		return rslt;
	}
	
		
	/**
	 * This function retrieves the the instance of LicenseDefinitions from the database having the Key key and locks it.
	 * The DSReference identifies the datasource from which the data is to be retrieved.
	 *
	 * @param ds
	 * @param key
	 * @return the retrieved DTO
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public LicenseDefinitionsDTO getForUpdate(DsReference ds, Key key)
				throws SQLException, IncompleteKeyException
	{
		return getForUpdate( ds, key, FetchSet.FetchAll );
	}
	
	
	/**
	 * This function retrieves the the instance of LicenseDefinitions from the database having the Key key and locks it.
	 * The DSReference identifies the datasource from which the data is to be retrieved.
	 *
	 * @param ds
	 * @param key
	 * @param fetchControl provides details to fetch additional rowsets.
	 * @return the retrieved DTO
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public LicenseDefinitionsDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
				throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl );
		return getForUpdate( ds, key, fetchSet );
	}
		
	/**
	* This function retrieves a locked instance of LicenseDefinitions from the database having the Key key.
	* The DSReference identifies the datasource from which the data is to be retrieved.
	*
	 * @param ds
	 * @param key
	 * @param fetchSet the fetchSet contains a list of the RowSets to be included.
	 * @return the retrieved DTO, or null if there is no query or no match
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public LicenseDefinitionsDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
				throws SQLException, IncompleteKeyException
	{
		// Uses the locking form of the keyed query. Otherwise this behaves like get, including
		// returning null when there is no query or no match.
		String query = QueryHelper.getKeyedUpdateQuery( fetchSet, this);
		if (query == null)
		{
			return null;
		}
		LicenseDefinitionsDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query,			
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				LicenseDefinitionsDTO.class,
				this);
		return rslt;
	}
		
	/**
	* This function provides a query capability into the database based upon the non null fields provided in the dto data.
	 * 
	 * @param ds
	 * @param dto
	 * @return the matching DTO's
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds, LicenseDefinitionsDTO dto)
				throws SQLException, QueryRestrictionException
	{
		return get( ds, dto, FetchSet.FetchAll);
	}
	
	
	/**
	* This function provides a query capability into the database based upon the non null fields provided in the dto data.
	*
	* @param ds
	* @param dto
	* @param fetchControl provides details to fetch additional rowsets.
	* @return the matching DTO's
	* @throws SQLException
	* @throws QueryRestrictionException
	*/
	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds, LicenseDefinitionsDTO dto, FetchSpec fetchControl)
				throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl );
		return get( ds, dto, fetchSet );
	}
		
	/**
	* This function provides a query capability into the database based upon the non null fields provided in the dto data.
	*
	* @param ds
	* @param dto
	* @param fetchSet the fetchSet contains a list of the RowSets to be included in the returned set.
	* @return the matching DTO's
	* @throws SQLException
	* @throws QueryRestrictionException
	*/
	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds, LicenseDefinitionsDTO dto, FetchSet fetchSet)
				throws SQLException, QueryRestrictionException
	{
		// No restrictions are passed, so only the non-null dto fields filter the rows.
		return get( ds, dto, (QueryRestrictions) null, fetchSet);
	}
	
	/**
	 * This function provides a query capability into the database based upon the non null fields
	 * provided in the dto data AND the restrictions data.
	 *
	 * @param ds
	 * @param dto
	 * @param restrictions - a set of restriction objects.
	 * @param fetchSet the fetchSet contains a list of the RowSets to be included in the returned set.
	 * @return the matching DTO's, or the empty result if there is no query
	 * @throws SQLException
	 * @throws QueryRestrictionException
	*/
	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds, LicenseDefinitionsDTO dto,  QueryRestrictions restrictions, FetchSet fetchSet)
				throws SQLException, QueryRestrictionException
	{
		// The parameters built below come from the same dto, so they must match this query's
		// placeholders in number and order.
		String query = QueryHelper.getQuery(fetchSet,  restrictions, dto, this);
		if (query == null)
		{
			// Every empty path in this class returns this one static list, shared by all callers,
			// so callers must not add to it or clear it.
			return LicenseDefinitionsDAO.emptyResult;
		}
		// Rows are capped by ds.getQueryLimit(), so a large match can come back truncated.
		ArrayList<LicenseDefinitionsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(),
				query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
				LicenseDefinitionsDTO.class,
				this
				, ds.getQueryLimit() );
		for ( LicenseDefinitionsDTO rslt : rslts)
		{
			// load any subordinate DTO's
			try {
				// An IncompleteKeyException for one row is ignored so it cannot abort the whole
				// result. For this entity loadSubordinates does nothing anyway.
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {
			}
		}
		return rslts;
	}

	/**
	 * This function provides a query capability into the database based upon a provided ComplexQuery's Query String and parameter set.
	 *
	 * @param ds
	 * @param query provides a ComplexQuery source for a "join" type query
	 * @param parameters - the arguments for replacements within the Query String.
	 * @return a List of DTO's
	 * @throws SQLException
	 */
	public List<LicenseDefinitionsDTO> get(DsReference ds, ComplexQuery query, Object[] parameters ) throws SQLException
	{
		// The other overloads default to FetchSet.FetchAll, but a complex query defaults to
		// FetchSpec.PRIMARY.
		return get(ds, query, parameters, FetchSpec.PRIMARY );
	}

	/**
	 * This function provides a query capability into the database based upon a provided ComplexQuery's Query String and parameter set.
	 *
	 * @param ds
	 * @param query provides a ComplexQuery source for a "join" type query
	 * @param parameters - the arguments for replacements within the Query String.
	 * @param fetchControl provides details to fetch additional rowsets.
	 * @return a List of DTO's, or the empty result if the query returned none
	 * @throws SQLException
	 */
	public List<LicenseDefinitionsDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl )
					throws SQLException
	{
		List<LicenseDefinitionsDTO> rslts =
			ComplexQueryBuilder.executeQuery( ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl ));
		// A null result from the builder becomes the shared empty list, so this method never
		// returns null.
		return ( rslts != null ) ? rslts : LicenseDefinitionsDAO.emptyResult;
	}

	
	/**
	* This function returns records from the LicenseDefinitions table as specified by the generic query string and parameters.
	* Any fields must match positions within the query string.
	* @param ds
	* @param sql the SQL query.
	* @param parameters the values for the parameters of the query.
	* @return the matching DTO's, or the empty result if sql is null
	* @throws SQLException
	*/
	@Override
	public ArrayList<LicenseDefinitionsDTO> query(DsReference ds, String sql, Object[] parameters)
	throws SQLException
	{
		// A null sql returns the shared empty list without touching the connection.
		if (sql == null)
		{
			return LicenseDefinitionsDAO.emptyResult;
		}
		ArrayList<LicenseDefinitionsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(),
				sql,
				parameters,
				LicenseDefinitionsDTO.class,
				this, ds.getQueryLimit() );
		return rslts;
	}
	
	/**
	 * This function returns records from the LicenseDefinitions table as specified by the generic query string and
	 * parameters. Any fields must match positions within the query string.
	 *
	 * Subordinates are loaded for each result with a complete key, as per the fetchControl parameter.
	 *
	 * @param ds the DS reference which envelopes the database connection.
	 * @param sql the SQL query.
	 * @param parameters the values for the parameters of the query.
	 * @param fetchControl provides details to fetch additional rowsets.
	 * @return an arrayList of DTO's as per the query.
	 * @throws SQLException
	 */
	public ArrayList<LicenseDefinitionsDTO> query(DsReference ds, String sql, Object[] parameters,  FetchSpec fetchControl)
	throws SQLException
	{
		if (sql == null)
		{
			return LicenseDefinitionsDAO.emptyResult;
		}
		ArrayList<LicenseDefinitionsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(),
				sql,
				parameters,
				LicenseDefinitionsDTO.class,
				this, ds.getQueryLimit() );
		
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl );
		for ( LicenseDefinitionsDTO rslt : rslts)
		{
			// Rows from caller-supplied SQL may not include ID, so subordinates are loaded only
			// for rows whose key is complete.
			if ( rslt.getKey().isKeyComplete() )
			{
				// load any subordinate DTO's
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k) {
				}
			}
		}
		return rslts;
	}
	
	/**
	* This function deletes and instance of LicenseDefinitionsDTO having the Key key from the database.
	* The DSReference identifies the datasource from which the data is to be deleted.
	 * 
	 * @param ds
	 * @param key
	 * @throws IncompleteKeyException if the key is null or incomplete
	 * @throws SQLException
	 */
	@Override
	public void delete(DsReference ds, Key key)
			throws IncompleteKeyException, SQLException {
		// A null or partial key is rejected before any SQL is built, so a delete is never issued
		// without a full ID value.
		if (key != null && key.isKeyComplete()) {

			JDBCUtils.doUpdateQuery(ds.getConnection(),
					DaoUtils.getDeleteQuery(this),
					DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
		} else {
			throw new IncompleteKeyException();
		}
	}

	
	/**
	 * This function loads subordinate objects based upon the instance of LicenseDefinitions provided as a parameter.
	 * The DSReference identifies the datasource from which the data is to be retrieved, and the DTO is the
	 * parent DTO to which the subordinate DTOs are to be "grafted".
	 * @param ds the datasource reference to be used
	 * @param dto the dto to recieve the subtree expansion
	 * @param fetchSpec the subordinates which need to be expanded.
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	@Override
	public void loadSubordinates(DsReference ds, LicenseDefinitionsDTO dto, FetchSpec fetchSpec)
				throws SQLException, IncompleteKeyException
	{
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}
	/**
	 * This function loads subordinate objects based upon the instance of LicenseDefinitions provided as
	 * a parameter.
	 * @param ds the datasource reference to be used
	 * @param dto the dto to recieve the subtree expansion
	 * @param fetchSet the subordinates which need to be expanded.
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	@Override
	public void loadSubordinates(DsReference ds, LicenseDefinitionsDTO dto, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException
	{
		// LicenseDefinitions has no subordinates to load.
	}
}
