package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.RoleDAO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class provides the base access functions for <code>Permission</code> data.
 */
public class PermissionDAO extends DAO<PermissionDTO> implements Keyed, SubordinateContainer<PermissionDTO> {
	/**
	 * Return the DTO class supported by this DAO
	* @return The DTO class
	*/
	public Class<PermissionDTO> getDTOClass() {
		return PermissionDTO.class;
	}
	/**
	 * Returns the table name to be used.  The table name for this DAO is 
	 * <pre>
	 * permission
	 * </pre>
	 * User can override this method if they want to define a different table name for this DAO.
	 */
	public String getTableName() {
		if (getSchemaName() != null) {
			// With schema "S" this gives "S.permission"; with no schema the bare name is used.
			return getSchemaName() + ".permission";
		} else {
			return "permission";
		}
	}

	 /**
	  * The relational from clause for this DTO
	  *
	  * <pre>
	  * This is overridden from the default table name if a join is required to select data for the 
	  * DTO.
	  */
	private static String fromClause = "permission us, APPLICATION_REGISTRY A";
	/**
	 * In a join both tables are aliased, and getExtendedWhere links them on application_id.
	 * Outside a join only the bare table is used, with no aliases.
	 */
	@Override
	public String getFromClause(boolean inJoin) { return (inJoin ? fromClause : getTableName()); }
	
	 /**
	  * The additional "where" column and clause for this DTO
	  *
	  * <pre>
	  * This is the additional where clause used to get data for the 
	  * DTO.
	  */
	private static String whereClause = "a.application_id = us.application_id";
	@Override
	public String getExtendedWhere() { return whereClause; }

	/**
	 * The order by clause for this DTO
	 */
	@Override
	public String getOrderBy(boolean inJoin)  {
		// Inside the join, both tables have application_id and name columns, so the us. prefix is
		// needed to keep the sort columns unambiguous.
		return (inJoin ? " order by us.application_id asc, us.name asc" : " order by application_id asc, name asc");
	}

	/**
	 * Entity specific data for this DAO
	*/
	private static final EntityMetadata entityMetadata = new EntityMetadata(
		false, // auditable
        false, // revision control
		true, // insertable
		false, // translatable 
        true, // allows secondary queries 
		false, // allows aggregation
        null,									// revision lock user column name
        null,									// revision check database field name
		EntityMetadata.QueryRestriction.ANY, 	// DTO query restriction
		null);	                    			// access rule

	public EntityMetadata getEntityMetadata() { return entityMetadata; }

	/**
	 * Array position must equal the DTO index number. getField(n) in fillDTOInstance, the key, the
	 * indexes and the map all pick entries by position, so reordering these entries breaks all of
	 * them. Entry 5 (roles) has no column and is loaded through the mapping table. Entry 6 is read
	 * from a.name, which only the joined query supplies.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
			new FieldMetadata<Long>("permissionId", "permission_id", null,
				0, // size 
				0, // precision 
				0, // DTO index no
				-1, // subordinate no
				-1, // assoc no 
				Types.NUMERIC, // sql type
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
				false,
				false,
				false,
				Long.class, 			// class
				null // associated class
				),
			new FieldMetadata<Long>("applicationId", "application_id", null,
				0, // size 
				0, // precision 
				1, // DTO index no
				-1, // subordinate no
				-1, // assoc no 
				Types.NUMERIC, // sql type
				true,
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
				false,
				false,
				false,
				Long.class, 			// class
				ApplicationRegistryDAO.class // associated class
				),
			new FieldMetadata<String>("name", "name", null,
				256, // size 
				0, // precision 
				2, // DTO index no
				-1, // subordinate no
				-1, // assoc no 
				Types.VARCHAR, // sql type
				true,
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
				false,
				false,
				false,
				String.class, 			// class
				null // associated class
				),
			new FieldMetadata<String>("description", "description", null,
				256, // size 
				0, // precision 
				3, // DTO index no
				-1, // subordinate no
				-1, // assoc no 
				Types.VARCHAR, // sql type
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
				false,
				false,
				false,
				String.class, 			// class
				null // associated class
				),
			new FieldMetadata<Integer>("bitPosition", "bit_position", null,
				0, // size 
				0, // precision 
				4, // DTO index no
				-1, // subordinate no
				-1, // assoc no 
				Types.NUMERIC, // sql type
				true,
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
				false,
				false,
				false,
				Integer.class, 			// class
				null // associated class
				),
			new FieldMetadata<RoleDTO>("roles", "", null,
				0, // size 
				0, // precision 
				5, // DTO index no
				0, // subordinate no
				-1, // assoc no 
				-1, // sql type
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
				false,
				false,
				false,
				RoleDTO.class, 			// class
				RoleDAO.class // associated class
				),
			new FieldMetadata<String>("applicationName", "application_name", "a.name",
				0, // size 
				0, // precision 
				6, // DTO index no
				-1, // subordinate no
				-1, // assoc no 
				-1, // sql type
				false,
				false,
				false,
				false,
				false,
				false,
				false,
				false,
				false,
				false,
				false,
				true,
				false,
				false,
				false,
				String.class, 			// class
				null // associated class
			)
	};

	public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
	/**
	 * Numbers at or past the end give null. Negative numbers throw ArrayIndexOutOfBoundsException.
	 */
	public FieldMetadata getFieldMetadata(int fldNo) { 
		if (fldNo >= fieldMetadatas.length) return null;
		return fieldMetadatas[fldNo]; 		
	}

	/**
	 * The key for the DTO
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {fieldMetadatas[0]});
	/**
	 * The key is permission_id alone, which is also the column bound by updKeyClause.
	 */
	public KeyMetadata getKeyMetadata() { return keyMetadata; }

    /**
     * The roles collection maps through ROLE_PERMISSION_MAP, whose PERMISSION_ID column matches
     * this DTO's key field and whose role_id column holds the related role.
     */
    private static final MapMetadata[] mapMetadatas =  {
		new MapMetadata (fieldMetadatas[0], "roleId", "ROLE_PERMISSION_MAP", "PERMISSION_ID", "role_id")	};

	/**
	 * Returns null both for an unknown field number and for a field whose map number falls outside
	 * the map array.
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) return null;
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
		return mapMetadatas[mapNo];
	}

	/**
	 * The metadata for the DTO's index
	 */
	private static final KeyMetadata[] indexMetadata = {
		new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1],fieldMetadatas[2]}, true),
	
		new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1],fieldMetadatas[4]}, true)
	};
	/**
	 * Both indexes are scoped by application_id: one pairs it with name, the other with
	 * bit_position.
	 */
	public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

	private static final String updKeyClause = " permission_id = ?";
	
	
	/**
	 * insert a DTO into database
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be inserted
	 * @return The key of the object inserted 
	 * @throws SQLException
 	 * @see Key
	 */
	public Key insert(DsReference ds, PermissionDTO dto) throws SQLException {
		
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);

		// The id comes from the sequence inside the SQL, so only four placeholders are bound. The
		// insert-mode parameters must come in the order application_id, name, description,
		// bit_position.
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
		
		// currval returns the value that permission_ID.nextval just produced in this session, so
		// this must run on the same connection and only after the insert above. Run first, or on
		// another connection, it has no value to return.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select permission_ID.currval from dual",null);	
		Key key = new LongKey(id);
		
		// Writes the generated id back into DTO field 0, so the caller's DTO carries its new key
		// after the insert.
		dto.getField(0).set(id);
		
		// Roles are stored only once the row and its key exist, because the ROLE_PERMISSION_MAP
		// rows reference PERMISSION_ID. An incomplete key or an unchanged mapping is ignored here,
		// but an SQLException still propagates.
		try {
	        storeSubordinates(ds, key, dto); 
		} catch(IncompleteKeyException e) {
		} catch(NotUpdatedException e) {
	    }
	    
		return key;
	}

	/**
	 * permission_id takes the next sequence value inside the statement and is never bound from the
	 * DTO.
	 */
	private static final String insertQuery = " (permission_id,application_id,name,description,bit_position)"
		+ " values "
		+ "(permission_ID.nextval,?,?,?,?)";
	
	/**
	 * update a DTO in database with known key
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @param dto - DTO to be updated
	 * @throws IncompleteKeyException
	 * @throws NotUpdatedException
	 * @throws SQLException
	 * @see Key
	 */
	public void update(DsReference ds, Key key, PermissionDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
		
		StringBuilder sb = new StringBuilder();

		// When this returns false, no update statement runs, but the roles below are still stored.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
	
			// Zero affected rows means no row has this key. The exception is thrown before the
			// roles are stored, so they are left unchanged too.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
						DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
				throw new NotUpdatedException();
			}
		}

        // Roles are stored even when no column changed, since the mapping can change on its own.
        storeSubordinates(ds, key, dto);

	}

	/**
	 * return a DTO
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @return PermissionDTO Return DTO or null if it does not exist
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public PermissionDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return get (ds, key, FetchSet.FetchAll);
	}

	/**
	 * return a DTO
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @param fetchControl - Control for the fetching of the data
	 * @return PermissionDTO Return DTO or null if it does not exist
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public PermissionDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);		
	}

	/**
	 * return a DTO
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @param fetchSet - Control for the fetching of the data
	 * @return PermissionDTO Return DTO or null if it does not exist
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public PermissionDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		
		// Returns null when no query can be built for the fetch set, the same result as a missing
		// row.
		if (query == null ) return null;
		
		PermissionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key), PermissionDTO.class, this);
			
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		
		return rslt;
	}
	
	/**
	 * return a DTO, and perform SELECT FOR UPDATE on the data
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @return PermissionDTO Return DTO or null if it does not exist
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public PermissionDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate (ds, key, FetchSet.FetchAll);
	}

	/**
	 * return a DTO, and perform SELECT FOR UPDATE on the data
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @param fetchControl - Control for the fetching of the data
	 * @return PermissionDTO Return DTO or null if it does not exist
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public PermissionDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);		
	}

	/**
	 * return a DTO, and perform SELECT FOR UPDATE on the data
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @param fetchSet - Control for the fetching of the data
	 * @return PermissionDTO Return DTO or null if it does not exist
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public PermissionDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		
		// Locks taken by the select-for-update query last until the caller's transaction ends.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		
		if (query == null ) return null;
		
		PermissionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key), PermissionDTO.class, this);
			
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		
		return rslt;
	}

	
	/**
	 * return set of DTO matching the values in the DTO
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @return ArrayList<PermissionDTO> Return ArrayList of DTO's or an empty collection if none
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	/**
	 * return set of DTO matching the values in the DTO
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @param fetchControl - Control for the fetching of the data
	 * @return ArrayList<PermissionDTO> Return ArrayList of DTO's or an empty collection if none
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);		
	}

	/**
	 * return set of DTO matching the values in the DTO
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @param fetchSet - Control for the fetching of the data
	 * @return ArrayList<PermissionDTO> Return ArrayList of DTO's or an empty collection if none
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	/**
	 * return set of DTO matching the values in the DTO and the conditional expression
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @param restrictions - Conditional expression to check
	 * @param fetchSet - Control for the fetching of the data
	 * @return ArrayList<PermissionDTO> Return ArrayList of DTO's or an empty collection if none
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public ArrayList<PermissionDTO> get(DsReference ds, PermissionDTO dto, QueryRestrictions restrictions, 
		FetchSet fetchSet) throws SQLException, QueryRestrictionException {

		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
			
		// No query means no match, and a new empty list is returned.
		if (query == null ) return new ArrayList<PermissionDTO>();

		// At most the data source's query limit rows are returned.
		ArrayList<PermissionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), 
				PermissionDTO.class, this, ds.getQueryLimit());
			
		// Subordinates are loaded row by row. A row with an incomplete key is still returned, just
		// without its roles.
		for (PermissionDTO rslt: rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch(IncompleteKeyException e) {
			    // row is returned without its subordinates
			}
		}

		return rslts;
	}

	/**
	 * count the number of DTO  matching the values in the DTO
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @return Long The count of DTO's matching the search term
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public Long count(DsReference ds, PermissionDTO dto) throws SQLException, QueryRestrictionException {
		return count(ds, dto, FetchSet.FetchAll);
	}

	/**
	 * count the number of DTO matching the values in the DTO
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @param fetchControl - Control for the fetching of the data
	 * @return Long The count of DTO's matching the search term
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public Long count(DsReference ds, PermissionDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);		
	}

	/**
	 * count the number of DTO matching the values in the DTO
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @param fetchSet - Control for the fetching of the data
	 * @return Long The count of DTO's matching the search term
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public Long count(DsReference ds, PermissionDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	/**
	 * count the number of DTO matching the values in the DTO and the conditional expression
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to be tested
	 * @param restrictions - Conditional expression to check
	 * @param fetchSet - Control for the fetching of the data
	 * @return Long The count of DTO's matching the search term
	 * @throws SQLException
	 * @throws QueryRestrictionException
	 */
	public Long count(DsReference ds, PermissionDTO dto, QueryRestrictions restrictions, 
		FetchSet fetchSet) throws SQLException, QueryRestrictionException {

		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
			
		// Returns null, not zero, when no count query can be built.
		if (query == null ) return null;

		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

		return count;
	}

	/**
	 * execute a query built using complex builder
	 * 
	 * @param ds - Database connection
	 * @param query - built query to be executed
	 * @param parameters - to fill query
	 * @return List<PermissionDTO> Return List of DTO's or an empty collection if none
	 * @throws SQLException
	 * @see ComplexQuery
	 */
	public List<PermissionDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, unlike the keyed and example-based overloads, which fetch
		// everything.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	/**
	 * execute a query built using complex builder
	 * 
	 * @param ds - Database connection
	 * @param query - built query to be executed
	 * @param parameters - to fill query
	 * @param fetchControl - control fetching of associated data
	 * @return List<PermissionDTO> Return List of DTO's or an empty collection if none
	 * @throws SQLException
	 * @see ComplexQuery
	 */
	public List<PermissionDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
		throws SQLException {
	
		List<PermissionDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder is turned into a new empty list.
		return (rslts != null ? rslts : new ArrayList<PermissionDTO>());
	}
	
	/**
	 * execute a query on DTO type
	 * 
	 * @param ds - Database connection
	 * @param sql - query to be executed
	 * @param parameters - to fill query
	 * @return ArrayList<PermissionDTO> Return ArrayList of DTO's or an empty collection if none
	 * @throws SQLException
	 */
	public ArrayList<PermissionDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		// A null statement yields a new empty list. Rows come back without their roles
		// loaded.
		if (sql == null) return new ArrayList<PermissionDTO>();

		ArrayList<PermissionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
				parameters, 
				PermissionDTO.class, this, ds.getQueryLimit());
			
		return rslts;
	}

	/**
	 * execute a query on DTO type
	 * 
	 * @param ds - Database connection
	 * @param sql - query to be executed
	 * @param parameters - to fill query
	 * @param fetchControl - control fetching of associated data
	 * @return ArrayList<PermissionDTO> Return ArrayList of DTO's or an empty collection if none
	 * @throws SQLException
	 */
	public ArrayList<PermissionDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null) return new ArrayList<PermissionDTO>();

		ArrayList<PermissionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
				parameters, 
				PermissionDTO.class, this, ds.getQueryLimit());
		for (PermissionDTO rslt: rslts) {
			try {
				loadSubordinates(ds, rslt, fetchControl);
			} catch(IncompleteKeyException e) {
			    // row is returned without its subordinates
			}
		}
			
		return rslts;
	}
			
	 
	/**
	 * delete a DTO's row from database
	 * 
	 * @param ds - Database connection
	 * @param key - The key for DTO
	 * @throws IncompleteKeyException
 	 * @throws SQLException
 	 * @see Key
	 */
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or partial key is rejected before any SQL runs.
		if (key == null || ! key.isKeyComplete())  
			throw new IncompleteKeyException();

		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	/**
	 * Enable subordinates to be loaded for requested key
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to have sub-objects loaded
	 * @param fetchSpec - Control fetching of associated data
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public void loadSubordinates(DsReference ds, PermissionDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}
	
	/**
	 * Enable subordinates to be loaded for requested key
	 * 
	 * @param ds - Database connection
	 * @param dto - DTO to have sub-objects loaded
	 * @param fetchSet - Control fetching of associated data
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 */
	public void loadSubordinates(DsReference ds, PermissionDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// A null fetch set loads every subordinate. Index 5 is the roles field.
		if (fetchSet == null || fetchSet.isFetched(5, this)) {
			loadRoles(ds, dto);
		}
	}

	/**
	 * Enable subordinates to be stored for requested key
	 * 
	 * @param ds - Database connection
	 * @param key - Key used to store subordinates
	 * @param dto - DTO to have sub-objects stored for
	 * @throws SQLException
	 * @throws IncompleteKeyException
	 * @throws NotUpdatedException
	 */
	protected void storeSubordinates(DsReference ds, Key key, PermissionDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException {
		storeRoles(ds, key, dto);
	}
	
	public void loadRoles(DsReference ds, PermissionDTO dto) throws SQLException, IncompleteKeyException {
		// retrieve Roles
		FieldMetadata fieldMetadata = getFieldMetadata(5);
		// The map is chosen by the roles field's own map number, so the field and the map array
		// must stay in step.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
	}

	protected void storeRoles(DsReference ds, Key key, PermissionDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException {
		// store Roles only when they were changed
		FieldMetadata fieldMetadata = getFieldMetadata(5);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// Roles are written only when the field is dirty. A DTO filled from the database starts
		// clean, so saving it untouched leaves the mapping table alone.
		if (!dtoField.isDirty()) return;
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}

	/**
	 * Fill DTO with data from result set
	 * 
	 * @param dto - DTO object instance to be filled
	 * @param rs - Result set containing data
	 */
	public void fillDTOInstance(PermissionDTO dto, ResultSet rs) { 
		// Columns are looked up by name, so a query may select any subset. A column number of 0
		// means the column is not in the result set (JDBC columns start at 1), and that field is
		// skipped.
		HashMap <String, Integer> columnMap = JDBCUtils.getColumnMap(rs);			
		try {
		int columnNumber = JDBCUtils.mapColNameToId(columnMap, "permission_id"); 	if (columnNumber != 0) {
				// getLong returns 0 for SQL NULL, so wasNull is what tells a real zero apart from
				// a missing value.
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) { dto.getField(0).load((Long) null); }
				else {dto.getField(0).load(val);}
		} 
		
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_id"); 	if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) { dto.getField(1).load((Long) null); }
				else {dto.getField(1).load(new Long(val));}
		} 
		
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "name"); 	if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) { dto.getField(2).load((String) null); }
				else {dto.getField(2).load(val);}
		} 
		
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "description"); 	if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) { dto.getField(3).load((String) null); }
				else {dto.getField(3).load(val);}
		} 
		
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "bit_position"); 	if (columnNumber != 0) {
				int val = rs.getInt(columnNumber);
				if(rs.wasNull()) { dto.getField(4).load((Integer) null); }
				else {dto.getField(4).load(val);}
		} 
		
		// Present only when the query ran with the application registry join; otherwise this field
		// stays unset.
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_name"); 	if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) { dto.getField(6).load((String) null); }
				else {dto.getField(6).load(val);}
		} 
		
		} catch(Exception e) {
			// a column that cannot be read fails the whole fill
			throw new RuntimeException(e);
		}
		// Marks every loaded value as unchanged, so a later update or storeRoles does not write
		// back what was just read. It runs only when every present column was read.
		dto.cleanAll();
	}
}
