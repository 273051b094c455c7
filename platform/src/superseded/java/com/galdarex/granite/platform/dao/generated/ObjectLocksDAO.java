/*
 * Maps ObjectLocksDTO objects to rows of the OBJECT_LOCKS table, adding the schema prefix when a
 * schema name is set. Static metadata describes the seven columns, and the position of each entry
 * is the field number that getField(n) uses throughout. LOCK_ID is the only key column. Inserts
 * take the key from the OBJECT_LOCKS_ID sequence and then read it back. Reads build their SQL
 * through QueryHelper from a FetchSet, and each convenience overload turns its FetchSpec into a
 * FetchSet and delegates. fillDTOInstance copies result-set columns into the DTO by those same
 * field numbers.
 */
package com.galdarex.granite.platform.dao.generated;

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
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

						  public class ObjectLocksDAO extends DAO<ObjectLocksDTO> implements Keyed, SubordinateContainer<ObjectLocksDTO> { 
						  
						  
	public Class<ObjectLocksDTO> getDTOClass() { return ObjectLocksDTO.class; } 
	
		/**
		 * Every statement built here takes its table from this method. For example, schema "APP"
		 * gives "APP.OBJECT_LOCKS", and a null schema gives the bare table name.
		 */
		public String getTableName() {
		if(getSchemaName()!=null)
			return getSchemaName() + "." + "OBJECT_LOCKS";
		else
			return "OBJECT_LOCKS";
	}
	
/**
 * Static, so one instance is shared by every ObjectLocksDAO and returned unchanged by
 * getEntityMetadata.
 */
private static final EntityMetadata entityMetadata = new EntityMetadata(false,false,false,true,false,null,null,EntityMetadata.QueryRestriction.ANY );

	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}
	
/**
 * The array index is the field number, and the third integer argument of each entry repeats it (0
 * to 6). Reordering entries would break the fixed getField indices in insert and fillDTOInstance,
 * and would break the key metadata, which takes element 0. Only the objectRegistryId entry names
 * another DAO class, ObjectRegistryDAO, as its last argument.
 */
private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
        new FieldMetadata<Long>("lockId", "LOCK_ID", null,
							 0, 0, 0 , -1, Types.NUMERIC,
								false, false, true, 
								true, 
								false, 
								false, false, 
								false, false, 
								false, false, 
								false,
							  Long.class,null) ,   
        new FieldMetadata<Long>("applicationId", "APPLICATION_ID", null,
							 0, 0, 1 , -1, Types.NUMERIC,
								true, false, true, 
								false, 
								false, 
								false, false, 
								false, false, 
								false, false, 
								true,
							  Long.class,null) ,   
        new FieldMetadata<Long>("objectRegistryId", "OBJECT_REGISTRY_ID", null,
							 0, 0, 2 , -1, Types.NUMERIC,
								true, false, true, 
								false, 
								true, 
								false, true, 
								false, false, 
								false, false, 
								true,
							  Long.class,com.galdarex.granite.platform.dao.ObjectRegistryDAO.class) ,   
        new FieldMetadata<Long>("objectInstId", "OBJECT_INST_ID", null,
							 0, 0, 3 , -1, Types.NUMERIC,
								true, false, true, 
								false, 
								false, 
								false, false, 
								false, false, 
								false, false, 
								true,
							  Long.class,null) ,   
        new FieldMetadata<String>("clientId", "CLIENT_ID", null,
							 0, 0, 4 , -1, Types.VARCHAR,
								true, false, true, 
								false, 
								false, 
								false, false, 
								false, false, 
								true, false, 
								true,
							  String.class,null) ,   
        new FieldMetadata<String>("userName", "USER_NAME", null,
							 20, 0, 5 , -1, Types.VARCHAR,
								true, false, true, 
								false, 
								false, 
								false, false, 
								false, false, 
								true, false, 
								true,
							  String.class,null) ,   
        new FieldMetadata<Timestamp>("timeStamp", "TIME_STAMP", null,
							 0, 0, 6 , -1, Types.TIMESTAMP,
								true, false, true, 
								false, 
								false, 
								false, false, 
								false, false, 
								false, false, 
								true,
							  Timestamp.class,null) ,   
	} ;

	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	/**
	 * An index past the end returns null instead of throwing. For example, 6 returns timeStamp and
	 * 7 returns null. A negative index is not checked and reaches the array access.
	 */
	public FieldMetadata getFieldMetadata(int fldNo) {
		if(fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}
	
/**
 * The key is built from element 0 (lockId). This depends on fieldMetadatas being initialised
 * first, which static initialisation order guarantees because that field is declared above.
 */
private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {fieldMetadatas[0]});

	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}
	
/**
 * The array is empty, so the range check in getMapMetadata never passes and that method always
 * returns null.
 */
private static final MapMetadata[] mapMetadatas =
		 new MapMetadata[] {
																		} ;

/**
 * Appended after " where " by update, so the update statement ends with exactly one placeholder,
 * which is bound to the key value.
 */
private static final String updKeyClause = " LOCK_ID = ?";
	/**
	 * LOCK_ID is filled by the sequence's nextval, so there are six placeholders for fields 1 to
	 * 6. The insert parameters must come in that field order.
	 */
	private static final String insertQuery = " (LOCK_ID,APPLICATION_ID,OBJECT_REGISTRY_ID,OBJECT_INST_ID,CLIENT_ID,USER_NAME,TIME_STAMP) values (OBJECT_LOCKS_ID.nextval,?,?,?,?,?,?)";

	/**
	 * look up the MapMetadata referenced by the given field, or null if the field has none
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if(fm==null)
			return null;
		// With mapMetadatas empty, no mapNo satisfies mapNo < 0, so this always falls through to
		// null.
		int mapNo = fm.getDaoMapNo();
		if(mapNo >= 0 && mapNo  < mapMetadatas.length)
			return mapMetadatas[mapNo];
		return null;
	}

	/**
	 * insert a new record corresponding to the DTO value passed in the parameter. The generated
	 * LOCK_ID is written back into the DTO
	 */
		public Key insert(DsReference ds, ObjectLocksDTO dto) throws SQLException { 
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(this.getTableName());
		sb.append(insertQuery);
							
		// Field values are bound in insert mode, in metadata order, to match the six placeholders
		// of insertQuery.
		JDBCUtils.doUpdateQuery( ds.getConnection(), sb.toString(),DaoUtils.getFieldsAsParameters(this,dto, DaoUtils.Mode.insert , false));

				// The sequence's currval holds the value that the preceding nextval produced for
				// the database session. This select must therefore run after the insert, on the
				// same session, or currval will not hold this row's id.
				Long id = JDBCUtils.doLongSingleQuery( ds.getConnection(), "select OBJECT_LOCKS_ID.currval from dual",null);
		Key key = new LongKey(id);
		// Writing the id into field 0 leaves the caller's DTO holding the key of the new row, the
		// same value as the returned LongKey.
		dto.getField(0).set(id);
		
		return key;
	}

	/**
	 * Update the existing record described by key with the new information contained in dto
	 */
		public void update(DsReference ds, Key key, ObjectLocksDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException { 
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement is executed and the method returns without
		// an exception.
		if(QueryHelper.appendUpdate(sb, (ObjectLocksDTO)dto, this)) { 
			sb.append(" where ").append(ObjectLocksDAO.updKeyClause);
				
			// A zero row count means no row matched the key, for example because the lock was
			// already deleted. That case is reported as NotUpdatedException.
			if(JDBCUtils.doUpdateQuery( ds.getConnection(), sb.toString(),DaoUtils.getUpdateParameters(this, dto,key, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
	}
	
	/**
	 * return the single record described by this key 
	 */
	public ObjectLocksDTO get(DsReference ds, Key key ) throws SQLException, IncompleteKeyException {
		// Without a fetch spec, a keyed read loads everything (FetchAll).
		return get(ds, key, FetchSet.FetchAll);
	}
	
	/**
	 * return the single record described by this key 
	 */
	public ObjectLocksDTO get(DsReference ds, Key key, FetchSpec fetchControl ) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return get(ds, key, fetchSet);
	}

	/**
	 * return the single record described by this key 
	 */
	public ObjectLocksDTO get(DsReference ds, Key key, FetchSet fetchSet ) throws SQLException, IncompleteKeyException {
		// When QueryHelper cannot build a keyed query, the caller receives null instead of an
		// exception.
		String query = QueryHelper.getKeyedQuery(fetchSet, this); 
		if(query==null)
			return null;
		ObjectLocksDTO rslt = JDBCUtils.doSingleQuery( ds.getConnection(), query,DaoUtils.getKeyAsParameters(getKeyMetadata(),key),ObjectLocksDTO.class,this);
					
		return rslt;
	}
	
	/**
	 * return the single record (and lock it) described by this key 
	 */
	public ObjectLocksDTO getForUpdate(DsReference ds, Key key ) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}
	
	/**
	 * return the single record (and lock it) described by this key 
	 */
	public ObjectLocksDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl ) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}
	
	/**
	 * Same flow as the keyed get above. The only difference is that the SQL comes from
	 * getKeyedUpdateQuery.
	 */
	public ObjectLocksDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet ) throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this); 
		if(query==null)
			return null;
		ObjectLocksDTO rslt = JDBCUtils.doSingleQuery( ds.getConnection(), query,DaoUtils.getKeyAsParameters(getKeyMetadata(),key),ObjectLocksDTO.class,this);
					
		return rslt;
	}
	
	/*
	    * return all records matching the fields set in the DTO
	 */
	 public  ArrayList<ObjectLocksDTO> get(DsReference ds, ObjectLocksDTO dto ) throws SQLException, QueryRestrictionException {
		return get(ds, dto,FetchSet.FetchAll);
	}

	public  ArrayList<ObjectLocksDTO> get(DsReference ds, ObjectLocksDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return get(ds, dto, fetchSet);
	}
	
	public  ArrayList<ObjectLocksDTO> get(DsReference ds, ObjectLocksDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		// No extra restrictions are applied. Only the fields set in the DTO filter the rows.
		return get(ds, dto,null, fetchSet);
	}
	
	public  ArrayList<ObjectLocksDTO> get(DsReference ds, ObjectLocksDTO dto, QueryRestrictions restrictions,FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this); 
		// Returns a new empty list on each such call.
		if(query==null)
			return new ArrayList<ObjectLocksDTO>();
		// The DTO's set fields are bound in query mode, and the data source's query limit is
		// passed to doQuery along with them.
		ArrayList<ObjectLocksDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), ObjectLocksDTO.class, this, ds.getQueryLimit());
		// Each result goes to loadSubordinates, whose FetchSet overload has an empty body. An
		// IncompleteKeyException for one result is swallowed and does not stop the loop for the
		// others.
		for(ObjectLocksDTO rslt : rslts)
		{
			try {
				loadSubordinates(ds, rslt,fetchSet);
			} catch (IncompleteKeyException e) {
				// ignored
			}
		}
		return rslts;
	}

	/**
	 * Complex Get description
	 * @param ds:used to get database connection
	 * @param query:the complex query to execute
	 * @param parameters:object[] which contains the query parameters
	 * @return list of all records
	 * @throws SQLException 
	 */
	public List<ObjectLocksDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
		// This default is FetchSpec.PRIMARY, unlike the other get overloads, which default to
		// FetchSet.FetchAll.
		return get(ds,query,parameters,FetchSpec.PRIMARY);
	}
	
	/**
	 * Complex Get description
	 * @param ds:used to get database connection
	 * @param query:the complex query to execute
	 * @param parameters:object[] which contains the query parameters
	 * @param fetchControl: specify whether to load dependant objects or not.
	 * @return list of all records
	 * @throws SQLException 
	 */
	public List<ObjectLocksDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,FetchSpec fetchControl) throws SQLException{
		// The builder's result is cast unchecked to a list of ObjectLocksDTO.
		List<ObjectLocksDTO> rslts =  (List<ObjectLocksDTO>) ComplexQueryBuilder.executeQuery(ds,this, query, parameters,FetchSet.getFetchSet(this,fetchControl));
		// A null result from the builder is turned into a new empty list, so callers never
		// see null here.
		return rslts != null ? rslts :new ArrayList<ObjectLocksDTO>();
	}

	/**
	 * perform arbitrary SQL query. The variant taking a FetchSpec also loads the subordinates
	 * of every result whose key is complete.
	 */
		public ArrayList<ObjectLocksDTO> query(DsReference ds, String sql, Object[] parameters ) throws SQLException {
		// A null SQL string returns an empty list without asking ds for a connection. No
		// subordinates are loaded in this variant.
		if(sql==null)
			return new ArrayList<ObjectLocksDTO>();
		ArrayList<ObjectLocksDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ObjectLocksDTO.class, this, ds.getQueryLimit());
		return rslts;
	}
		
	public ArrayList<ObjectLocksDTO> query(DsReference ds, String sql, Object[] parameters,FetchSpec fetchControl) throws SQLException {
		if(sql==null)
			return new ArrayList<ObjectLocksDTO>();
		// The FetchSet is resolved only after the rows are read, because it is used only for the
		// subordinate pass.
		ArrayList<ObjectLocksDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ObjectLocksDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		
		for(ObjectLocksDTO rslt : rslts)
		{
			// Rows whose key is incomplete, for example when the SQL did not select LOCK_ID, are
			// skipped instead of being passed to loadSubordinates.
			if(rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt,fetchSet);
				} catch (IncompleteKeyException k) {
					// ignored
				}
			}
		}
		return rslts;
	}

	/**
	 * delete the single record described by Key
	 */ 		
		public void delete(DsReference ds, Key key ) throws IncompleteKeyException, SQLException {
		// The check runs before any SQL, so a null or partial key never reaches the database.
		if(key==null || !key.isKeyComplete())
			throw new IncompleteKeyException();
		
		// The affected row count is ignored, so deleting a key with no matching row completes
		// silently, unlike update.
		JDBCUtils.doUpdateQuery( ds.getConnection(), DaoUtils.getDeleteQuery(this) ,DaoUtils.getKeyAsParameters(getKeyMetadata(),key));
			
	}

	/**
	 *  fill in any subordinates which were not loaded by the primary query
	 */
	public void loadSubordinates(DsReference ds, ObjectLocksDTO dto,FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
		// Converts the spec with FetchSet.getFetchSet and delegates to the FetchSet overload.
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchSpec);
		loadSubordinates(ds, dto, fetchSet);
	}
	
	/**
	 *  fill in any subordinates which were not loaded by the primary query
	 */
	public void loadSubordinates(DsReference ds, ObjectLocksDTO dto,FetchSet fetchSet) throws SQLException, IncompleteKeyException {
	}

		public void fillDTOInstance(ObjectLocksDTO dto, ResultSet rs) {
		// Maps result-set column names to their column numbers. Each column below is looked up by
		// name, so the SELECT list may be in any order and may omit columns.
		@SuppressWarnings("unchecked")
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		// Any exception ends the loading of later columns and is rethrown, so cleanAll below does
		// not run.
		try {
									// JDBC column numbers start at 1, so 0 means LOCK_ID is not in
									// the result set. In that case field 0 is not loaded at all,
									// rather than being set to null.
									int columnNumber = JDBCUtils.mapColNameToId(columnMap, "LOCK_ID");
			if(columnNumber!=0) {
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a
				// missing value. For example, NULL loads null, while a stored 0 loads 0L.
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) 
					dto.getField(0).load(null);
		
				else 
					dto.getField(0).load(val);
			}
									columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");
			if(columnNumber!=0) {
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) 
					dto.getField(1).load(null);
		
				else 
					dto.getField(1).load(val);
			}
									columnNumber = JDBCUtils.mapColNameToId(columnMap, "OBJECT_REGISTRY_ID");
			if(columnNumber!=0) {
				// Boxed explicitly here, while the other long columns rely on autoboxing. The
				// loaded value is the same either way.
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) 
					dto.getField(2).load(null);
		
				else 
					dto.getField(2).load(new Long(val));
			}
									columnNumber = JDBCUtils.mapColNameToId(columnMap, "OBJECT_INST_ID");
			if(columnNumber!=0) {
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) 
					dto.getField(3).load(null);
		
				else 
					dto.getField(3).load(val);
			}
									columnNumber = JDBCUtils.mapColNameToId(columnMap, "CLIENT_ID");
			if(columnNumber!=0) {
				// getString already returns null for SQL NULL, so both branches load the same
				// value. The wasNull check only keeps the pattern uniform.
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) 
					dto.getField(4).load(null);
		
				else 
					dto.getField(4).load(val);
			}
									columnNumber = JDBCUtils.mapColNameToId(columnMap, "USER_NAME");
			if(columnNumber!=0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) 
					dto.getField(5).load(null);
		
				else 
					dto.getField(5).load(val);
			}
									columnNumber = JDBCUtils.mapColNameToId(columnMap, "TIME_STAMP");
			if(columnNumber!=0) {
				// getTimestamp returns null for SQL NULL, so, as with the strings, both branches
				// load the same value.
				Timestamp val = rs.getTimestamp(columnNumber);
				if(rs.wasNull()) 
					dto.getField(6).load(null);
		
				else 
					dto.getField(6).load(val);
			}
					} catch (Exception e) {
				// The method declares no checked exceptions, so an SQLException or a failed load
				// is wrapped and rethrown unchecked. Callers see a RuntimeException whose cause is
				// the original.
				throw new RuntimeException(e);
				
		}
		
		// Called once, after all seven columns have been considered, so it applies to the DTO in
		// its fully loaded state.
		dto.cleanAll();
	}

	
}
