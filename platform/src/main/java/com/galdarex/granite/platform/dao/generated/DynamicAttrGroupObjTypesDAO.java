/*
 * Moves rows of the DYN_ATTR_GROUP_OBJ_TYPES table to and from DynamicAttrGroupObjTypesDTO
 * objects. Each row links a group id to an object type id under a numeric key drawn from a
 * database sequence. Static metadata describes the three columns, the one-column key and one
 * index, and the shared QueryHelper, DaoUtils and JDBCUtils helpers read that metadata to build
 * SQL and bind parameters. Read methods are overload chains that turn a FetchSpec into a FetchSet
 * and then run one query, and each row is turned into a DTO by fillDTOInstance.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All metadata is static and shared by every instance, and the class declares no instance fields
 * of its own; keys are LongKey values built from group_obj_types_id.
 */
public class DynamicAttrGroupObjTypesDAO extends DAO<DynamicAttrGroupObjTypesDTO> implements Keyed {

	@Override
	public Class<DynamicAttrGroupObjTypesDTO> getDTOClass() {
		return DynamicAttrGroupObjTypesDTO.class;
	}

	@Override
	public String getTableName() {
		// With a schema such as APP this yields APP.DYN_ATTR_GROUP_OBJ_TYPES; with no schema the
		// bare table name is used.
		if (getSchemaName()!=null)
			return getSchemaName()+".DYN_ATTR_GROUP_OBJ_TYPES";
		return "DYN_ATTR_GROUP_OBJ_TYPES";
	}

	/**
	 * The flags are positional, so any change must follow the EntityMetadata constructor's
	 * parameter order; the query restriction is ANY.
	 */
	private static final EntityMetadata entityMetadata
			= new EntityMetadata (false
				, false
				, false
				, false
				, true
				, false
				, null
				, null
				, EntityMetadata.QueryRestriction.ANY
				, null);
	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}
	
	/**
	 * Array position matters: getFieldMetadata indexes this array directly, and the positions
	 * match the dto.getField indexes used in insert and fillDTOInstance (0 group_obj_types_id, 1
	 * group_id, 2 object_type_id). The group_id entry names DynamicAttributeGroupDAO as its
	 * related DAO.
	 */
	private static final FieldMetadata[] fieldMetadatas = {

		    new FieldMetadata<Long> (
		        "groupObjTypesId",  // Field Name 
		        "group_obj_types_id",  // DB Column Name
		        null
		        ,0
		        , 0
			  , 0
		          ,-1
	   , -1
	   , 2
	   , false
	   , false
	   , true
	   , true
	   , false
	   , false
	   , false
		  , false
	   , false
	   , false
		  , false
		  , false
	   , false
	   , false
	   , false
	   , Long.class //	Java Class
		  ,null
		  ),
		    new FieldMetadata<Long> (
		        "groupId",  // Field Name 
		        "group_id",  // DB Column Name
		        null
		        ,0
		        , 0
			  , 1
		          ,-1
	   , -1
	   , 2
	   , true
	   , false
	   , true
	   , false
	   , true
	   , false
	   , true
		  , false
	   , false
	   , false
		  , false
		  , false
	   , false
	   , false
	   , false
	   , Long.class //	Java Class
		  ,com.galdarex.granite.platform.dao.DynamicAttributeGroupDAO.class
		  ),
		    new FieldMetadata<Long> (
		        "objectTypeId",  // Field Name 
		        "object_type_id",  // DB Column Name
		        null
		        ,0
		        , 0
			  , 2
		          ,-1
	   , -1
	   , 2
	   , true
	   , false
	   , true
	   , false
	   , false
	   , false
	   , false
		  , false
	   , false
	   , false
		  , false
		  , true
	   , false
	   , false
	   , false
	   , Long.class //	Java Class
		  ,null
		  ),
		};
	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}
	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Any number past the last entry, such as 3, yields null rather than an exception.
		if (fldNo >= fieldMetadatas.length)
			return  null;
		return fieldMetadatas[fldNo];
	}
	
	/// Key metadata 
	private static final KeyMetadata keyMetadata 
			= new KeyMetadata (new FieldMetadata[]{fieldMetadatas[0]});
	/**
	 * The key is group_obj_types_id alone, so keyed reads and delete bind exactly one key
	 * parameter through getKeyAsParameters.
	 */
	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}
	
	/// Map Metadata
	private static final com.galdarex.granite.platform.persistence.metadata.MapMetadata 
		mapMetadatas[] 
						= {
		};
	/**
	 * mapMetadatas is empty, so for any field this returns null: either the field is out of range,
	 * or mapNo fails the mapNo >= 0 and mapNo < 0 length test.
	 */
	@Override
	public com.galdarex.granite.platform.persistence.metadata.MapMetadata getMapMetadata (int fldNo)
	{
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) return null;
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo>=mapMetadatas.length) return null;
		return	mapMetadatas[mapNo];
	}
		/**
		 * Declares one index, on object_type_id (field 2).
		 */
		private static final KeyMetadata indexMetadata[]
				= {
		  new KeyMetadata (new FieldMetadata[]{DynamicAttrGroupObjTypesDAO.fieldMetadatas[2]}, false)
			};
	
	/**
	 * One placeholder, filled with the key value when update binds its parameters.
	 */
	private static final String updKeyClause = " group_obj_types_id = ?";
	/**
	 * The key column takes the sequence's nextval inside the SQL, so only group_id and
	 * object_type_id are bound from the DTO.
	 */
	private static final String insertQuery = " (group_obj_types_id,group_id,object_type_id) values (DYN_ATTR_GROUP_OBJ_TYPES_ID.nextval,?,?)";
	
	@Override
	public KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}

	@Override
	public Key insert(DsReference ds, DynamicAttrGroupObjTypesDTO dto)
							throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		// Mode.insert supplies the values for the two placeholders in insertQuery.
		JDBCUtils.doUpdateQuery(ds.getConnection()
				, sb.toString()
				, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
		// currval returns the value the sequence last produced in this database session, so this
		// must run on the same session as the insert above to read back the new row's id.
		Long id = JDBCUtils.doLongSingleQuery (ds.getConnection()
									  , "select DYN_ATTR_GROUP_OBJ_TYPES_ID.currval from dual", null);
		Key key =	new LongKey (id);
		// Writes the generated id into field 0 so the caller's DTO carries its new key as well as
		// the returned LongKey.
		dto.getField(0).set(id);
		return key;
	}

	@Override
	public void update(DsReference ds, Key key, DynamicAttrGroupObjTypesDTO dto)
				throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate reports false, no statement is built or run and the method returns
		// without error.
		if (! QueryHelper.appendUpdate(sb, dto, this)) return;
		sb.append (" where ").append (updKeyClause);
		// A row count of zero means no row matched the key, which is reported as
		// NotUpdatedException.
		if (JDBCUtils.doUpdateQuery (ds.getConnection() 
						, sb.toString() 
						, DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
			throw new NotUpdatedException();
	}

	@Override
	public DynamicAttrGroupObjTypesDTO get(DsReference ds, Key key)
				throws SQLException, IncompleteKeyException {
		// With no fetch control given, every field is fetched.
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public DynamicAttrGroupObjTypesDTO get(DsReference ds, Key key, FetchSpec fetchControl)
				throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	@Override
	public DynamicAttrGroupObjTypesDTO get(DsReference ds, Key key, FetchSet fetchSet)
				throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		// When no query can be built, null comes back without touching the database.
		if ( query == null)	return	null;
		DynamicAttrGroupObjTypesDTO rslt  = 
					JDBCUtils.doSingleQuery (ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DynamicAttrGroupObjTypesDTO.class,this);
		return	rslt;
	}

		/**
		 * Works like get but builds its SQL with getKeyedUpdateQuery; the key binding is the same.
		 */
		public DynamicAttrGroupObjTypesDTO getForUpdate(DsReference ds, Key key)
				throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public DynamicAttrGroupObjTypesDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
				throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public DynamicAttrGroupObjTypesDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
				throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if ( query == null)	return	null;
		DynamicAttrGroupObjTypesDTO rslt  = 
					JDBCUtils.doSingleQuery (ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DynamicAttrGroupObjTypesDTO.class,this);
		return	rslt;
	}

	@Override
	public ArrayList<DynamicAttrGroupObjTypesDTO> get(DsReference ds, DynamicAttrGroupObjTypesDTO dto)
				throws SQLException, QueryRestrictionException {
		return get (ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<DynamicAttrGroupObjTypesDTO> get(DsReference ds, DynamicAttrGroupObjTypesDTO dto, FetchSpec fetchControl)
				throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get (ds, dto, fetchSet);
	}

	@Override
	public ArrayList<DynamicAttrGroupObjTypesDTO> get(DsReference ds, DynamicAttrGroupObjTypesDTO dto, FetchSet fetchSet)
				throws SQLException, QueryRestrictionException {
		// A null restrictions argument means only the DTO's own field values shape the query.
		return get (ds, dto, null, fetchSet);
	}

	@Override
	public ArrayList<DynamicAttrGroupObjTypesDTO> get(DsReference ds, DynamicAttrGroupObjTypesDTO dto
						, QueryRestrictions restrictions, FetchSet fetchSet)
				throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		// No query yields a new empty list rather than null.
		if ( query == null)	return	new ArrayList<DynamicAttrGroupObjTypesDTO>();
		// The DTO's field values are bound in query mode, and the row count is capped by the data
		// source's query limit.
		ArrayList<DynamicAttrGroupObjTypesDTO> rslts  = 
					JDBCUtils.doQuery (ds.getConnection(), query,
									DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query)
									, DynamicAttrGroupObjTypesDTO.class
									, this, ds.getQueryLimit());
		return	rslts;
	}

	@Override
	public Long count(DsReference ds, DynamicAttrGroupObjTypesDTO dto)
			throws SQLException, QueryRestrictionException {
		return count (ds, dto, FetchSet.FetchAll);
	}

		public Long count(DsReference ds, DynamicAttrGroupObjTypesDTO dto, FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count (ds, dto, fetchSet);
	}

	public Long count(DsReference ds, DynamicAttrGroupObjTypesDTO dto, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		return count (ds, dto, null, fetchSet);
	}

	public Long count(DsReference ds, DynamicAttrGroupObjTypesDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		// Returns null, not zero, when no count query can be built.
		if ( query == null)	return	null;
		Long count  =  JDBCUtils.doLongSingleQuery (ds.getConnection(), query,
												DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return	count;
	}

	public List<DynamicAttrGroupObjTypesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, unlike the other read chains, which default to FetchAll.
		return get (ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<DynamicAttrGroupObjTypesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		List<DynamicAttrGroupObjTypesDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder is replaced by an empty list, so callers never receive
		// null.
		return (rslts != null) ? rslts : new ArrayList<DynamicAttrGroupObjTypesDTO>();
	}

	@Override
	public ArrayList<DynamicAttrGroupObjTypesDTO> query(DsReference ds, String sql, Object[] parameters)
				throws SQLException {
		// A null sql returns an empty list without opening a query.
		if ( sql == null)	return	new ArrayList<DynamicAttrGroupObjTypesDTO>();
		ArrayList<DynamicAttrGroupObjTypesDTO> rslts  = 
					JDBCUtils.doQuery (ds.getConnection(), sql, parameters, DynamicAttrGroupObjTypesDTO.class,this, ds.getQueryLimit());
		return	rslts;
	}

	public ArrayList<DynamicAttrGroupObjTypesDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
				throws SQLException {
		if ( sql == null)	return	new ArrayList<DynamicAttrGroupObjTypesDTO>();
		ArrayList<DynamicAttrGroupObjTypesDTO> rslts  = 
					JDBCUtils.doQuery (ds.getConnection(), sql, parameters, DynamicAttrGroupObjTypesDTO.class,this, ds.getQueryLimit());
		return	rslts;
	}

	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// The check runs before any SQL, so a null or partial key never reaches the database.
		if (key == null || ! key.isKeyComplete())
			throw new IncompleteKeyException();
		// The affected row count is not checked, so deleting a key with no row completes silently.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this)
				, DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
		return;
	}
	@Override
	public void fillDTOInstance (DynamicAttrGroupObjTypesDTO dto, ResultSet rs){
		// Maps the result set's column names to positions, so only the columns the query selected
		// are read.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber = JDBCUtils.mapColNameToId(columnMap, "group_obj_types_id");
			// A position of zero means the column is absent from this result set, and the field is
			// left untouched.
			if (columnNumber != 0) {
				long val =  rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 from a NULL
				// column.
				if (rs.wasNull())
					dto.getField(0).load(null);
				else
					dto.getField(0).load(val);
				
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "group_id");
			if (columnNumber != 0) {
				long val =  rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(1).load(null);
				else
					dto.getField(1).load(new Long(val));
				
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "object_type_id");
			if (columnNumber != 0) {
				long val =  rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(2).load(null);
				else
					dto.getField(2).load(val);
				
			}
		} catch (Exception e) { throw new RuntimeException(e); }; 
		// Called only after the three loads succeed; a failed read throws before reaching here.
		dto.cleanAll();
	}

	
}
