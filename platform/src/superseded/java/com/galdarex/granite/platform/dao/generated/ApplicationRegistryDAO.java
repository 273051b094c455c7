/*
 * Maps ApplicationRegistryDTO objects to rows of the APPLICATION_REGISTRY table, and their linked
 * users to the USER_APPLICATION_MAP table. Static metadata arrays describe the seven DTO fields,
 * the one-column key, a single index over NAME and the user mapping, and the helper classes build
 * SQL and parameter arrays from them. Writes go through insert or update, which save the row and
 * then pass the users collection to storeSubordinates. Reads build a query from a FetchSet, turn
 * each row into a DTO with fillDTOInstance, and then call loadSubordinates to fill users when the
 * fetch set includes them.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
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
 * Field positions are shared across the class: index 0 is the key, indexes 1 to 5 are the table
 * columns, and index 6 is the users collection, so fillDTOInstance, getFieldMetadata(6) and
 * isFetched(6, this) all rely on this order.
 */
public class ApplicationRegistryDAO extends DAO<ApplicationRegistryDTO> implements Keyed, SubordinateContainer<ApplicationRegistryDTO> {


	public Class<ApplicationRegistryDTO> getDTOClass() { return ApplicationRegistryDTO.class; }

	// --- APPLICATION_REGISTRY



	// ------------------------------------------------
	// DAO primary table metadata - database attributes
	// ------------------------------------------------
	public String getTableName() {
		// With schema "APP" the result is "APP.APPLICATION_REGISTRY"; with a null schema it is the
		// bare table name.
		return getSchemaName()!=null?getSchemaName()+".APPLICATION_REGISTRY":"APPLICATION_REGISTRY";
	}


	// ---------------------------------------------------------------
	// DAO primary table metadata - field metadata
	// ---------------------------------------------------------------

	// Entity Metadata

	private static final EntityMetadata entityMetadata = new EntityMetadata(
	false,
	false,
	false,
	true,
	false,
	null,
	null,
	EntityMetadata.QueryRestriction.ANY);

	public EntityMetadata getEntityMetadata() { return entityMetadata; }

	// Field Metadata for primary fields

    private static final  FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
		new FieldMetadata<Long>("applicationId", "APPLICATION_ID", null, 0, 0, 0, -1, 2,
			false, false, true, true, false, false, false, false, false, false, false, false,
			Long.class, null)
	, new FieldMetadata<String>("name", "NAME", null, 50, 0, 1, -1, 12,
			true, false, true, false, true, false, false, false, false, true, false, true,
			String.class, null)
	, new FieldMetadata<String>("description", "DESCRIPTION", null, 256, 0, 2, -1, 12,
			false, false, true, false, false, false, false, false, false, true, false, true,
			String.class, null)
	, new FieldMetadata<String>("contextFactory", "CONTEXT_FACTORY", null, 256, 0, 3, -1, 12,
			false, false, true, false, false, false, false, false, false, true, false, true,
			String.class, null)
	, new FieldMetadata<String>("jndiName", "JNDI_NAME", null, 256, 0, 4, -1, 12,
			false, false, true, false, false, false, false, false, false, true, false, true,
			String.class, null)
	, new FieldMetadata<String>("url", "URL", null, 256, 0, 5, -1, 12,
			false, false, true, false, false, false, false, false, false, true, false, true,
			String.class, null)
	// mapped collection of users, stored through USER_APPLICATION_MAP
	, new FieldMetadata<>("users", "", null, 0, 0, 6, 0, -1,
			false, true, true, false, false, true, false, false, false, false, false, false,
			UserDTO.class, com.galdarex.granite.platform.dao.UserDAO.class)
	};


	public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }

	public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is checked, so 7 or more returns null while 6 returns the users
		// metadata; callers must not pass a negative number.
		if(fldNo >= fieldMetadatas.length) return null;
		return fieldMetadatas[fldNo];
	}



 //----- metadata of primary key fields, and column names - used for SQL



	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0], });	public KeyMetadata getKeyMetadata() { return keyMetadata; }


	// Map Metadata
	private static final MapMetadata[] mapMetadatas = new MapMetadata[] {
	 new MapMetadata(
		 			fieldMetadatas[0], "userId",
		 			"USER_APPLICATION_MAP",
					"APPLICATION_ID",
		 			"USER_ID")
	};


	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if(fm == null) return null;
		int mapNo = fm.getDaoMapNo();
		// For field 6, a map number of 0 selects the single USER_APPLICATION_MAP entry; -1 or any
		// value of 1 or more gives null, as it does for the plain columns.
		if(mapNo >= 0 && mapNo < ApplicationRegistryDAO.mapMetadatas.length) return ApplicationRegistryDAO.mapMetadatas[mapNo];
		return null;
	}


	// --- static SQL
	private static final KeyMetadata[] indexMetadata = new KeyMetadata[] {
		new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1], },true)
		};

	/**
	 * Appended after " where " in update; its one placeholder is filled from the key by
	 * getUpdateParameters.
	 */
	private static final String updKeyClause = " APPLICATION_ID = ?";
	/**
	 * APPLICATION_ID takes the sequence's next value, so only the five placeholders for NAME
	 * through URL are bound from the DTO.
	 */
	private static final String insertQuery = " (APPLICATION_ID,NAME,DESCRIPTION,CONTEXT_FACTORY,JNDI_NAME,URL) values (APPLICATION_REGISTRY_ID.nextval" + ",?,?,?,?,?)";


	// public methods - overriding based on db/DTO rules


	public KeyMetadata[] getIndexMetadata() { return indexMetadata; }


	public Key insert (DsReference ds, ApplicationRegistryDTO dto) throws SQLException
	{
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		// The insert row is written first, because the currval read below only has a value after
		// nextval has run in the same database session.
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
		// The id comes back from the sequence, not from the DTO, so any id already set on the DTO
		// is not used for the row.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection() , "select APPLICATION_REGISTRY_ID.currval from dual", null);
		Key key = new LongKey(id);
		// The new id is written into field 0 so the caller's DTO carries the key that
		// storeSubordinates and later updates use.
		dto.getField(0).set(id);
		try {
		// If storing users raises IncompleteKeyException or NotUpdatedException, the exception
		// does not reach the caller and the key is still returned.
		storeSubordinates(ds, key, dto); 	
		} catch(IncompleteKeyException inke) { 		
		} catch(NotUpdatedException e) { 		
		}
		return key;
	}



	public void update(DsReference ds, Key key, ApplicationRegistryDTO dto)
	throws IncompleteKeyException, NotUpdatedException, SQLException {

		StringBuilder sb = new StringBuilder();
		// appendUpdate returning false skips the base-table statement, but users are still stored
		// below, so a change to users alone still reaches the map table.
		if(QueryHelper.appendUpdate(sb, dto, this)) {
			// insert "where" clause for the Update
			sb.append(" where ").append(updKeyClause);
			// update base table
			if(JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
				throw new NotUpdatedException();
		}
		// update arrays
		storeSubordinates(ds, key, dto);

	}




    /**
     * Defaults to FetchAll, so a plain keyed get also loads users.
     */
    public ApplicationRegistryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
    }
    public ApplicationRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
    }

    public ApplicationRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		// A null query from QueryHelper ends the call with null before any database access.
		if(query == null) return null;
		ApplicationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ApplicationRegistryDTO.class, this);
		// fetch dependents
		if(rslt != null) {
			// Users are loaded only when the key matched a row, so a missing row returns null
			// without a second query.
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
    }

    public ApplicationRegistryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
    }
    public ApplicationRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
    }

    public ApplicationRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Same path as get, except that the SQL comes from getKeyedUpdateQuery.
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if(query == null) return null;
		ApplicationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ApplicationRegistryDTO.class, this);
		// fetch dependents
		if(rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
    }

    /**
     * Example-based search: the DTO supplies the filter values, and all fields, users included,
     * are fetched.
     */
    public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto) throws SQLException, QueryRestrictionException {
    	return get(ds, dto, FetchSet.FetchAll);
    }
    public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    	return get(ds, dto, fetchSet);
    }
    public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}



    @SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<ApplicationRegistryDTO> get (DsReference ds, ApplicationRegistryDTO  dto, QueryRestrictions restrictions, FetchSet fetchSet)
	throws SQLException, QueryRestrictionException
	{
		// A null query yields an empty list, so callers never receive null from this overload.
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		if(query == null) return new java.util.ArrayList<ApplicationRegistryDTO>();
		ArrayList<ApplicationRegistryDTO> rslts =
	    	JDBCUtils.doQuery
	    	(
	    		ds.getConnection(),
	    		query,
	    		DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
	    		ApplicationRegistryDTO.class,	this,
	    		ds.getQueryLimit()
	    	);
		// fetch dependents
		for(ApplicationRegistryDTO rslt : rslts) {
			try {
				// An IncompleteKeyException on one row is caught inside the loop, so the remaining
				// rows still get their users.
				loadSubordinates(ds, rslt, fetchSet);
			} catch(IncompleteKeyException inke) { 
			}
		}
    	return rslts;
	}

	public List<ApplicationRegistryDTO> get (DsReference ds, ComplexQuery query, Object[] parameters)
	throws SQLException {
		// Complex queries default to FetchSpec.PRIMARY instead of FetchAll.
		return get( ds, query, parameters, FetchSpec.PRIMARY );
	}	

	public List<ApplicationRegistryDTO> get (DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
	throws SQLException {
		List<ApplicationRegistryDTO> rslts = 
			ComplexQueryBuilder.executeQuery( ds, this, query, parameters, FetchSet.getFetchSet(this,fetchControl ) );
		// A null result from the builder is turned into an empty list.
		return rslts != null ? rslts : new java.util.ArrayList<ApplicationRegistryDTO>();
	}
	

    /**
     * Runs caller-supplied SQL and fills only the columns it selects; users are never loaded by
     * this overload.
     */
    public ArrayList<ApplicationRegistryDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		if(sql == null) return new java.util.ArrayList<ApplicationRegistryDTO>();
		ArrayList<ApplicationRegistryDTO > rslts = 	JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ApplicationRegistryDTO.class,	this, ds.getQueryLimit());
    	return rslts;
	}

    public ArrayList<ApplicationRegistryDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if(sql == null) return new java.util.ArrayList<ApplicationRegistryDTO>();
		ArrayList<ApplicationRegistryDTO > rslts = 	JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ApplicationRegistryDTO.class,	this, ds.getQueryLimit());
 		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		// fetch dependents
		for(ApplicationRegistryDTO rslt : rslts) {
			// load dependents only if the key of the dto is complete
			if(rslt.getKey().isKeyComplete()) {
				// Rows whose key is not complete, for example when the SQL did not select
				// APPLICATION_ID, are returned without loading users.
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch(IncompleteKeyException inke) { 
				}
			}
		}
    	return rslts;
	}

    


    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key throws IncompleteKeyException without running any SQL; the row
		// count of the delete is not checked.
		if(key != null && key.isKeyComplete()) {
			JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
			return;
		}
		throw new IncompleteKeyException();
    }

	// ------------ methods to handle subordinate structures



	// public method
    public void loadSubordinates(DsReference ds, ApplicationRegistryDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
    	loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }
    public void loadSubordinates(DsReference ds, ApplicationRegistryDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

			// A null fetch set counts as fetch everything, so users are loaded.
			if( fetchSet == null || fetchSet.isFetched(6, this)) loadUsers(ds, dto);

    }

	protected void storeSubordinates(DsReference ds, Key key, ApplicationRegistryDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
		 
 	
 	// Users are the only subordinate collection, and storeUsers decides whether anything is
 	// written.
 	storeUsers(ds, key, dto);
 	

	
	}





    
	public void loadUsers(DsReference ds, ApplicationRegistryDTO dto) 
	throws SQLException, IncompleteKeyException 
	{
		FieldMetadata fieldMetadata = getFieldMetadata(6);
		// Indexes mapMetadatas directly, so field 6 must keep a map number within the array.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
		// dependent array collection - use mapped collections
	}
	protected void storeUsers(DsReference ds, Key key, ApplicationRegistryDTO dto)
	 throws SQLException, IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(6);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An unchanged users collection is left alone, so updates that do not touch users do not
		// rewrite the map table.
		if(!dtoField.isDirty()) return;
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}


	// ------------ method for fetching data for current instance of dto, coming from resultset rs
	public void fillDTOInstance(ApplicationRegistryDTO dto, ResultSet rs) {

		int columnNumber;
		// Built once per call so each column name is resolved against this result set's own
		// columns.
		HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
			// A column number of 0 means the column is not in the result set, and the field is
			// then left unchanged; this lets partial select lists fill only some fields.
			if(columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is needed to load null for a NULL key
				// instead of 0.
				if(rs.wasNull()) dto.getField(0).load(null); else dto.getField(0).load(val);
			}


			columnNumber = JDBCUtils.mapColNameToId(columnMap, "NAME");
			if(columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) dto.getField(1).load(null); else dto.getField(1).load(val);
			}


			columnNumber = JDBCUtils.mapColNameToId(columnMap, "DESCRIPTION");
			if(columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) dto.getField(2).load(null); else dto.getField(2).load(val);
			}


			columnNumber = JDBCUtils.mapColNameToId(columnMap, "CONTEXT_FACTORY");
			if(columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) dto.getField(3).load(null); else dto.getField(3).load(val);
			}


			columnNumber = JDBCUtils.mapColNameToId(columnMap, "JNDI_NAME");
			if(columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) dto.getField(4).load(null); else dto.getField(4).load(val);
			}


			columnNumber = JDBCUtils.mapColNameToId(columnMap, "URL");
			if(columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) dto.getField(5).load(null); else dto.getField(5).load(val);
			}


		} catch(Exception e) {
			// Any read failure, including SQLException, is rethrown unchecked with the original as
			// its cause, and cleanAll is then skipped.
			throw new IllegalStateException("Failed to read APPLICATION_REGISTRY row", e);
		}
		// Runs only after every present column has been loaded, marking the loaded values clean on
		// the DTO.
		dto.cleanAll();

	}

}
