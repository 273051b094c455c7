package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.UserDbRoleMapDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The <code>UserDAO</code> provides DAO methods for accessing the <code>USERS</code> table.
 */
public class UserDAO extends DAO<UserDTO> implements Keyed, SubordinateContainer<UserDTO> {
 
	
    //----------- Basic Attributes ---------------
    /** Get the DTO class name. 
     *	@return the DTO class object
     */
    public Class<UserDTO> getDTOClass() {
        return UserDTO.class;
    }

    /** Get the Database table name. 
     *	@return the table name
     */
    public String getTableName() {
        // With a schema the name is qualified. For example schema "APP" gives "APP.USERS", and
        // without one the bare name is used.
        if (getSchemaName() != null)
            return getSchemaName() + ".USERS";
        return "USERS";
    }

    /** Get the Database order by clause. 
     *	@return the default order by clause
     */
    public String getOrderBy() {
        // The leading space lets this be appended straight after a where clause.
        return " order by NAME asc";
    }
    
	
    //----------- Entity Metadata ---------------
	private static final EntityMetadata entityMetadata =  
					new EntityMetadata (false, false, false, true, false, 
					null, null, EntityMetadata.QueryRestriction.ANY);
	
    /** Get the entity metadata for the DTO. 
     *	@return the entity metadata
     */
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }
	
    //----------- Field Metadata ---------------
	private static final FieldMetadata[] fieldMetadatas =  {
		//  0
		new FieldMetadata<Long>(

				// DTO field name
				"userId",
				
				// Column name
				"USER_ID",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				0,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				Long.class,

				// DAO class for map
				null),
			
		//  1
		new FieldMetadata<String>(

				// DTO field name
				"name",
				
				// Column name
				"NAME",
				
				null,
				
				// Field length
				20,
				
				0,
				
				// Position number in DTO
				1,
				
				// Map metadata number
				-1,
				
				// JDBC column type
				12,
				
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
				false,
				true,

				// Field type 
				String.class,

				// DAO class for map
				null),
			
		//  2
		new FieldMetadata<String>(

				// DTO field name
				"fullName",
				
				// Column name
				"FULL_NAME",
				
				null,
				
				// Field length
				50,
				
				0,
				
				// Position number in DTO
				2,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				String.class,

				// DAO class for map
				null),
			
		//  3
		new FieldMetadata<String>(

				// DTO field name
				"password",
				
				// Column name
				"PASSWORD",
				
				null,
				
				// Field length
				20,
				
				0,
				
				// Position number in DTO
				3,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				String.class,

				// DAO class for map
				null),
			
		//  4
		new FieldMetadata<String>(

				// DTO field name
				"department",
				
				// Column name
				"DEPARTMENT",
				
				null,
				
				// Field length
				30,
				
				0,
				
				// Position number in DTO
				4,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				String.class,

				// DAO class for map
				null),
			
		//  5
		new FieldMetadata<String>(

				// DTO field name
				"telephoneNumber",
				
				// Column name
				"TELEPHONE_NUMBER",
				
				null,
				
				// Field length
				30,
				
				0,
				
				// Position number in DTO
				5,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				String.class,

				// DAO class for map
				null),
			
		//  6
		new FieldMetadata<String>(

				// DTO field name
				"emailAddress",
				
				// Column name
				"EMAIL_ADDRESS",
				
				null,
				
				// Field length
				200,
				
				0,
				
				// Position number in DTO
				6,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				String.class,

				// DAO class for map
				null),
			
		//  7
		new FieldMetadata<Long>(

				// DTO field name
				"importUserId",
				
				// Column name
				"IMPORT_USER_ID",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				7,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				Long.class,

				// DAO class for map
				null),
			
		//  8
		new FieldMetadata<Boolean>(

				// DTO field name
				"newUser",
				
				// Column name
				"NEW_USER",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				8,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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
				false,
				false,
				true,

				// Field type 
				Boolean.class,

				// DAO class for map
				null),
			
		//  9
		new FieldMetadata<Boolean>(

				// DTO field name
				"disabled",
				
				// Column name
				"DISABLED",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				9,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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
				false,
				false,
				true,

				// Field type 
				Boolean.class,

				// DAO class for map
				null),
			
		//  10
		new FieldMetadata<Long>(

				// DTO field name
				"changeTime",
				
				// Column name
				"CHANGE_TIME",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				10,
				
				// Map metadata number
				-1,
				
				// JDBC column type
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

				// Field type 
				Long.class,

				// DAO class for map
				null),
			
		//  11
		new FieldMetadata<ApplicationRegistryDTO>(

				// DTO field name
				"applications",
				
				// Column name
				"",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				11,
				
				// Map metadata number
				0,
				
				// JDBC column type
				-1,
				
				false,
				true,
				true,
				false,
				false,
				true,
				false,
				false,
				false,
				false,
				false,
				false,

				// Field type 
				ApplicationRegistryDTO.class,

				// DAO class for map
				ApplicationRegistryDAO.class),
			
		//  12
		new FieldMetadata<UserDbRoleMapDTO>(

				// DTO field name
				"dbRoleMappings",
				
				// Column name
				"",
				
				null,
				
				// Field length
				0,
				
				0,
				
				// Position number in DTO
				12,
				
				// Map metadata number
				-1,
				
				// JDBC column type
				-1,
				
				false,
				true,
				false,
				false,
				false,
				true,
				false,
				false,
				false,
				false,
				false,
				false,

				// Field type 
				UserDbRoleMapDTO.class,

				// DAO class for map
				UserDbRoleMapDAO.class)
			
	};
	
	/** Get the field metadatas for the DTO. 
	 *  @return the array of field metadata instances
	 */
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}
	
	/** Get metadata instance for a field. 
	 *	@param fldNo 
	 *				The field number in the DTO/DAO
	 *  @return  The field metadata instance
	 */
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is checked. A number from 13 upward gives null, while a negative
		// number throws ArrayIndexOutOfBoundsException.
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	

	//----------- Key Metadata ---------------
	private static final KeyMetadata keyMetadata =  
	   						new KeyMetadata(new FieldMetadata[] { 
										fieldMetadatas[0]
									});

	/** Get the primary key metadata instance for this DTO. 
	 *  @return the key metadata
	 */
	public KeyMetadata getKeyMetadata() {
		// The primary key is USER_ID alone, so a key holds one Long value.
		return keyMetadata;
	}


	 

	//----------- Map Metadata ---------------
	private static final MapMetadata[] mapMetadatas =  {
	
		// 0
		new MapMetadata(

				// Field metadata 
				fieldMetadatas[0],
						
				// Field name in other DTO 
				"applicationId",
						
				// Join Table
				"USER_APPLICATION_MAP",
						
				// This Column Name (usually a FK)
				"USER_ID",

				// Other Column Name (usually a FK)
				"APPLICATION_ID"),
			
	};
	
	
	/** Get the map metadatas. 
	 *  @param fldNo
	 *				The field number in the DTO/DAO
	 *  @return the map metadata or null
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		
		// A field number past the end of the metadata gives null here instead of throwing.
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// A map number of -1 means the field has no join table. For example dbRoleMappings (field
		// 12) gives null, and applications (field 11) gives the USER_APPLICATION_MAP entry.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}
	
	
	//----------- Index Metadatas ---------------
	private static final KeyMetadata[] indexMetadata = 
		{
			// 0
			new KeyMetadata(new FieldMetadata[] { 
									fieldMetadatas[1]
					}, true)
		};
		
	
	/** Get the index metadatas. 
	 *	@return the array of index metadata instances
	 */
	public KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}


	//----------- Queries ---------------
	private static final String updKeyClause = " USER_ID = ?";
	/**
	 * USER_ID comes from the USERS_ID sequence, so the ten ? placeholders take fields 1 to 10 in
	 * position order. The parameter list must hold exactly those ten values. A new column has to
	 * be added here and in the field metadata together.
	 */
	private static final String insertQuery = " (USER_ID,NAME,FULL_NAME,PASSWORD,DEPARTMENT,TELEPHONE_NUMBER,EMAIL_ADDRESS," +
					"IMPORT_USER_ID,NEW_USER,DISABLED,CHANGE_TIME) values (USERS_ID.nextval,?,?,?,?,?,?,?,?,?,?)" ;
		
	//----------- DAO Methods --------------- 

	/** Insert a new DTO into the database.
	 *	The DTO instance is updated with subordinates and the primary key value.
	 *	@param ds
	 *				The data source helper
	 *	@param  dto
	 *				The DTO instance
	 *	@return The value of the primary key
	 *	@throws SQLException
	 *				upon database errors
	 */
	public Key insert(DsReference ds, UserDTO dto) throws SQLException {
	
		// Construct the insert
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName());
		// Appending the column list after the table name gives "insert into USERS (USER_ID,...)
		// values (...)".
		sb.append(insertQuery);

		// Do the insert
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
		
		// Set the key value in the returned value
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select USERS_ID.currval from dual" , null);		
		Key key = new LongKey(id);
		// The generated id is written back into the caller's DTO before subordinates are stored,
		// because the join rows for applications need the new USER_ID.
		dto.getField(0).set(id);
		try {
			// Applications are stored only after the row and its key exist. An incomplete key or a
			// missing row during this step does not stop insert from returning the key.
			storeSubordinates(ds, key, dto);
		} catch (IncompleteKeyException e) {
		} catch (NotUpdatedException e) {
		}
		return key;
	}
 
	/** Update the database with the DTO values.
	 *	Only modified values are updated.
	 *	@param ds
	 *				The data source helper
	 *	@param key
	 *				The key of the record to update
	 *	@param  dto
	 *				The DTO instance
	 *	@throws IncompleteKeyException
	 *				if a key field is missing from parameters
	 *	@throws	NotUpdatedException
	 *				if the key could not be found
	 *	@throws SQLException
	 *				upon database errors
	 */
	public void update(DsReference ds, Key key, UserDTO dto)
				throws IncompleteKeyException, NotUpdatedException, SQLException 
	{
		// Construct the update
		StringBuilder sb = new StringBuilder();
		// When this returns false no UPDATE is sent, so no NotUpdatedException can arise. The
		// application mappings below are still stored, so a change to applications alone is still
		// written.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			
			// Do the update
			sb.append(" where ");
			// The key clause binds after the SET parameters, so the key value must come last in
			// the update parameters.
			sb.append(updKeyClause);
			// If zero rows match the key, the exception is thrown here and the subordinates are
			// not stored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
										DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
				throw new NotUpdatedException();
		}
		storeSubordinates(ds, key, dto);
	}
	 	
	/** Get a unique DTO from a complete key.
	 *	@param ds
	 *				The data source helper
	 *	@param key
	 *				The unique key
	 *	@return	the DTO or <code>null</code> if the key is not found
	 *	@throws SQLException
	 *				upon database errors
	 * 	@throws IncompleteKeyException
	 *				when a key field is missing from parameters
	 */              

	public UserDTO get(DsReference ds, Key key)
				throws SQLException, IncompleteKeyException {
		return get (ds, key, FetchSet.FetchAll);
	}

	/** Get a unique DTO from a complete key.
	 *	@param ds
	 *				The data source helper
	 *	@param key
	 *				The unique key
	 *	@param fetchControl
	 *				Determines what subordinates will be loaded with this DTO
	 *	@return	the DTO or <code>null</code> if the key is not found
	 *	@throws SQLException
	 *				upon database errors
	 * 	@throws IncompleteKeyException
	 *				when a key field is missing from parameters
	 */              
	public UserDTO get(DsReference ds, Key key, FetchSpec fetchControl)
				throws SQLException, IncompleteKeyException {
	
		// Converts the fetch spec into a fetch set for this DAO before delegating.
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get (ds, key, fetchSet);
	}

	/** Get a unique DTO from a complete key using a fetch set.
	 *	@param ds
	 *				The data source helper
	 *	@param key
	 *				The unique key
	 *	@param fetchSet
	 *				Determines what subordinates will be loaded with this DTO
	 *	@return	the DTO or <code>null</code> if the key is not found
	 *	@throws SQLException
	 *				upon database errors
	 * 	@throws IncompleteKeyException
	 *				when a key field is missing from parameters
	 */              
	public UserDTO get(DsReference ds, Key key, FetchSet fetchSet)
				throws SQLException, IncompleteKeyException {
				
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		// No query means the same result as a missing row: null.
		if (query == null)
			return null;
		UserDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, 
					DaoUtils.getKeyAsParameters(getKeyMetadata(), key), UserDTO.class, this);
		// Subordinates are loaded only when a row was found.
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}
	
	
	/**	Get a unique DTO from a complete key with update lock. */
	public UserDTO getForUpdate(DsReference ds, Key key)
				throws SQLException, IncompleteKeyException {
		return getForUpdate (ds, key, FetchSet.FetchAll);
	}

	/**	Get a unique DTO from a complete key with update lock. */
	public UserDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
				throws SQLException, IncompleteKeyException {

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate (ds, key, fetchSet);
	}

	/**	Get a unique DTO from a complete key with update lock. */
	public UserDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
				throws SQLException, IncompleteKeyException {
				
		// Same as get, but uses the keyed query built for update locking.
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if (query == null)
			return null;
		UserDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, 
					DaoUtils.getKeyAsParameters(getKeyMetadata(), key), UserDTO.class, this);
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}
	


	/** Query the database with a DTO.
	 *	@param ds
	 *				The data source helper
	 *	@param dto
	 *				The DTO instance
	 *	@return a list (possibly empty) of results
	 *	@throws SQLException
	 *				upon database errors
	 *	@throws QueryRestrictionException
	 *				upon query restriction errors
	 */
	public ArrayList<UserDTO> get(DsReference ds, UserDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto,  FetchSet.FetchAll);
	}		

	/** Query the database with a DTO and a fetch spec.
	 *	@param ds
	 *				The data source helper
	 *	@param dto
	 *				The DTO instance
	 *	@param fetchControl
	 *				Determines what subordinates will be loaded with this DTO
	 *	@return a list (possibly empty) of results
	 *	@throws SQLException
	 *				upon database errors
	 *	@throws QueryRestrictionException
	 *				upon query restriction errors
	 */
	public ArrayList<UserDTO> get(DsReference ds, UserDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
	
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get (ds, dto, fetchSet);
	}
	
	/** Query the database with a DTO and a fetch set.
	 *	@param ds
	 *				The data source helper
	 *	@param dto
	 *				The DTO instance
	 *	@param fetchSet
	 *				Determines what subordinates will be loaded with this DTO
	 *	@return a list (possibly empty) of results
	 *	@throws SQLException
	 *				upon database errors
	 *	@throws QueryRestrictionException
	 *				upon query restriction errors
	 */
	public ArrayList<UserDTO> get(DsReference ds, UserDTO dto, FetchSet fetchSet)
				throws SQLException, QueryRestrictionException {
		// No restrictions are applied, so only the DTO's own values shape the query.
		return get (ds, dto, (QueryRestrictions)null, fetchSet);				
	}

	/** Query the database with a DTO and a fetch set.
	 *	@param ds
	 *				The data source helper
	 *	@param dto
	 *				The DTO instance
	 *	@param restrictions
	 *				The query restrictions 
	 *	@param fetchSet
	 *				Determines what subordinates will be loaded with this DTO
	 *	@return a list (possibly empty) of results
	 *	@throws SQLException
	 *				upon database errors
	 *	@throws QueryRestrictionException
	 *				upon query restriction errors
	 */
	public ArrayList<UserDTO> get(DsReference ds, UserDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) 
					throws SQLException, QueryRestrictionException {

		String query = QueryHelper.getQuery(fetchSet, restrictions,  dto, this);
		// A null query returns the empty list without running SQL.
		if (query == null)
			return new ArrayList<UserDTO>();
		ArrayList<UserDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, 
				DaoUtils .getFieldsAsParameters(this, dto, DaoUtils.Mode.query), UserDTO.class, this, ds.getQueryLimit());
		for (UserDTO rslt : rslts) {
			try {
				// A row whose key is incomplete keeps its primary fields and is returned without
				// subordinates.
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {}
		}
		return rslts;
	}

	/** Query the database with a complex query. 
	 *	@param ds
	 *				The data source helper
	 *	@param query 
	 *				The complex query
	 *	@param parameters 
	 *				The parameters array 
	 *	@return a list (possibly empty) of results
	 *	@throws SQLException
	 *				upon database errors
	 */
	public List<UserDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
		// Complex queries default to FetchSpec.PRIMARY. The other get overloads default to
		// FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}
	
	
	/** Query the database with a complex query. 
	 *	@param ds
	 *				The data source helper
	 *	@param query
	 *				The complex query
	 *	@param parameters
	 *				The parameters array 
	 *	@param fetchControl
	 *				Determines what subordinates will be loaded with this DTO
	 *	@return a list (possibly empty) of results
	 *	@throws SQLException
	 *				upon database errors
	 */
	public List<UserDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) 
		throws SQLException 
	{
		// The fetch spec is converted for this DAO before the builder runs, so subordinates follow
		// the same rules as keyed gets.
		List <UserDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder is turned into a new empty list, so callers never
		// get null.
		return (rslts != null ? rslts : new ArrayList<UserDTO>());
	}
	
	
	/**	Query the database with a command, parameters. */
	public ArrayList<UserDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException  {
		// A null command returns a new empty list without touching the database.
		if (sql == null) {
			return new ArrayList<UserDTO>();
		}
		// Unlike the overload with a fetch spec, this one never loads subordinates.
		ArrayList<UserDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, UserDTO.class, this, ds.getQueryLimit());
		
		return rslts;
	}

	/**	Query the database with a command, parameters and a fetch spec. */
	public ArrayList<UserDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException  {
		if (sql == null) {
			return new ArrayList<UserDTO>();
		}
		
		ArrayList<UserDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, UserDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (UserDTO rslt : rslts) {
			// Rows from arbitrary SQL may not select USER_ID. Subordinates are loaded only for
			// rows whose key is complete.
			if (rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k) {}						
			}
		}
		return rslts;
	}
	
	/** Delete a record by complete key.
	 *	@param ds
	 *				The data source helper
	 *	@param key
	 *				The unique complete key 
	 *	@throws SQLException
	 *				upon database errors
	 * 	@throws IncompleteKeyException
	 *				when a key field is missing from parameters
	 */
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or partial key is refused before any SQL is sent.
		if (key == null || !key.isKeyComplete())  {
			throw new IncompleteKeyException();
		} 

		// Binds the single USER_ID value from the key, in key metadata order.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), 
							DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}


	/** Load an array of related objects. 
	 * 	@param ds
	 *				The data source 
	 * 	@param 	dto 
	 *				The DTO instance
	 *	@param fetchSpec
	 *				The fetch specification
	 *	@throws IncompleteKeyException
	 *				if a parent key is missing
	 */
	public void loadSubordinates(DsReference ds, UserDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
		// Converts the spec and delegates, so both overloads load the same subordinates.
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}
	
	/** Load an array of related objects. 
	 * 	@param ds 
	 *				The data source 
	 * 	@param 	dto 
	 *				The DTO instance
	 *	@param fetchSet 
	 *				The fetch set 
	 *	@throws SQLException 
	 *				upon database errors
	 *	@throws IncompleteKeyException
	 *				if a parent key is missing
	 */
	public void loadSubordinates(DsReference ds, UserDTO dto, FetchSet fetchSet) 
					throws SQLException, IncompleteKeyException 
	{

		// Field 11 is applications. A null fetch set loads it. dbRoleMappings (field 12) has no
		// map metadata and is never loaded here.
		if ((fetchSet == null || fetchSet.isFetched(11, this))) {
					loadApplications(ds, dto); 
				} 
	}

	/** Store an array of related objects. 
	 *	@param ds
	 *				The data source 
	 * 	@param 	key
	 *				The primary key of the parent object 
	 * 	@param 	dto 
	 *				The DTO instance
	 *	@throws SQLException
	 *				upon database errors
	 * 	@throws IncompleteKeyException
	 *				when a key field is missing from parameters
	 *	@throws	NotUpdatedException
	 *				if the key could not be found
	 */
	protected void storeSubordinates(DsReference ds, Key key, UserDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
		// Only applications are stored. dbRoleMappings is not written by this DAO.
		storeApplications(ds, key, dto);
	}


	/** Load an array of objects from ApplicationRegistryDAO. */
	public void loadApplications(DsReference ds, UserDTO dto)  throws SQLException, IncompleteKeyException {

		FieldMetadata fieldMetadata = getFieldMetadata(11);
		// The index is used directly, without the range check in getMapMetadata. Field 11 must
		// keep a map number that is valid in mapMetadatas (currently 0).
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);		
	}

	/** Store an array of objects to ApplicationRegistryDAO. */
	protected void storeApplications(DsReference ds, Key key, UserDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {

		// Field 11 is the applications collection, mapped through USER_APPLICATION_MAP.
		FieldMetadata fieldMetadata = getFieldMetadata(11);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An untouched applications field leaves USER_APPLICATION_MAP unchanged. Only a dirty
		// field causes the mapped collection to be rewritten.
		if (!dtoField.isDirty())
			return;

		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);		
	}

	

 	/** Fill the DTO from a result set. 
	 *	@param	dto
	 *				The DTO to fill
	 *	@param	rs
	 *				The ResultSet to use
	 */
	public void fillDTOInstance(UserDTO dto, ResultSet rs) {
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber;
			long val;
			String dVal;
			
			// Field number 0
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "USER_ID");
			// A return of 0 means the column is not in this result set, since JDBC column numbers
			// start at 1. The field is then left as it was, which lets narrower selects fill only
			// part of the DTO.
			if (columnNumber != 0) {
				val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is what keeps a NULL id apart from a
				// real 0.
				if (rs.wasNull()) { 
					dto.getField(0).load(null);
				} else {
					dto.getField(0).load(val);
				}
			}
			// Field number 1
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "NAME");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(1).load(null);
				} else {
					dto.getField(1).load(dVal);
				}
			}
			// Field number 2
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "FULL_NAME");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(2).load(null);
				} else {
					dto.getField(2).load(dVal);
				}
			}
			// Field number 3
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "PASSWORD");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(3).load(null);
				} else {
					dto.getField(3).load(dVal);
				}
			}
			// Field number 4
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "DEPARTMENT");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(4).load(null);
				} else {
					dto.getField(4).load(dVal);
				}
			}
			// Field number 5
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "TELEPHONE_NUMBER");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(5).load(null);
				} else {
					dto.getField(5).load(dVal);
				}
			}
			// Field number 6
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "EMAIL_ADDRESS");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(6).load(null);
				} else {
					dto.getField(6).load(dVal);
				}
			}
			// Field number 7
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "IMPORT_USER_ID");
			if (columnNumber != 0) {
				val = rs.getLong(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(7).load(null);
				} else {
					dto.getField(7).load(val);
				}
			}
			// Field number 8
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "NEW_USER");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					// An SQL NULL flag loads FALSE, never null, so callers always get a Boolean
					// for this field.
					dto.getField(8).load(Boolean.FALSE);
				} else {
					// Only the first character is tested, and the test is case sensitive. For
					// example "Y" and "Yes" load TRUE, while "y", "N" and "X" load FALSE. The
					// column is read as text (JDBC type 12), not as a number.
					dto.getField(8).load(dVal.substring(0, 1).equals("Y") ? Boolean.TRUE : Boolean.FALSE);
				}
			}
			// Field number 9
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "DISABLED");
			if (columnNumber != 0) {
				dVal = rs.getString(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(9).load(Boolean.FALSE);
				} else {
					dto.getField(9).load(dVal.substring(0, 1).equals("Y") ? Boolean.TRUE : Boolean.FALSE);
				}
			}
			// Field number 10
			columnNumber =  JDBCUtils.mapColNameToId(columnMap, "CHANGE_TIME");
			if (columnNumber != 0) {
				val = rs.getLong(columnNumber);
				if (rs.wasNull()) { 
					dto.getField(10).load(null);
				} else {
					dto.getField(10).load(val);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
				
		// Runs after every column is loaded, so values just read from the database are not treated
		// as modified by a later update.
		dto.cleanAll();
	}
	 
}
