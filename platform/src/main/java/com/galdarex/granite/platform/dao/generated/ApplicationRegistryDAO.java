package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the DAO for application_registry, keyed by application_id alone. It keeps a users
 * collection in the USER_APPLICATION_MAP table.
 */
public class ApplicationRegistryDAO extends com.galdarex.granite.platform.persistence.dao.DAO<ApplicationRegistryDTO> 
	implements com.galdarex.granite.platform.persistence.dao.Keyed,
	com.galdarex.granite.platform.persistence.dao.SubordinateContainer<ApplicationRegistryDTO> {

	/** Public method to return the dto class associated with this dao. */
	@Override
    @SuppressWarnings("unchecked")
	public Class<ApplicationRegistryDTO> getDTOClass() {
		return ApplicationRegistryDTO.class;
	}

	/** Public method to return the table name associated with this dao. */
	@Override
	public String getTableName() {
		String schemaName = getSchemaName();
		if (schemaName != null) {
			// With a schema set, the table name is qualified, for example
			// "s1.application_registry". The sequence name used in insert is never qualified.
			return schemaName + ".application_registry";
		}
		return "application_registry";
	}

	/**
	 * isHasColl is true because of the users collection field. queryRestriction ANY lets example
	 * queries use any field.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.EntityMetadata entityMetadata = new com.galdarex.granite.platform.persistence.metadata.EntityMetadata(
		false, // isReferenceEntity
		false, // isAlwaysFetchAll
		false, // isHasJunctionEntityFields
		false, // isJunctionEntity
		true, // isHasColl
		false, // isHasMap
		null, // masterClass
		null, // masterFieldMetadata
		com.galdarex.granite.platform.persistence.metadata.EntityMetadata.QueryRestriction.ANY, // queryRestriction
		null
		);

	@Override
    @SuppressWarnings("unchecked")
	public com.galdarex.granite.platform.persistence.metadata.EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

    /**
     * Each entry's fieldNo must equal its position in the array. getFieldMetadata indexes by
     * fieldNo, and fillDTOInstance and loadSubordinates use the same numbers with dto.getField.
     * Entry 6, users, has no column and is the only entry with daoMapNo 0.
     */
    @SuppressWarnings({"unchecked", "rawtypes" })
	private static final com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] fieldMetadatas = {
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<Long>("applicationId",
        "application_id", null,
        0,
        0,
        0, // fieldNo
        -1, // daoMapNo
        -1,
		2, // sqlType
        false, false, true, true, false, false, false, false, false, false, false, false, false, false, false,
        Long.class, // class - used for sets/collections
        null) // referenceDAO
		,
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<String>("name",
        "name", null,
        50,
        0,
        1, // fieldNo
        -1, // daoMapNo
        -1,
		12, // sqlType
        true, false, true, false, true, false, false, false, false, true, false, true, false, false, false,
        String.class, // class - used for sets/collections
        null) // referenceDAO
		,
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<String>("description",
        "description", null,
        256,
        0,
        2, // fieldNo
        -1, // daoMapNo
        -1,
		12, // sqlType
        false, false, true, false, false, false, false, false, false, true, false, true, false, false, false,
        String.class, // class - used for sets/collections
        null) // referenceDAO
		,
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<String>("contextFactory",
        "context_factory", null,
        256,
        0,
        3, // fieldNo
        -1, // daoMapNo
        -1,
		12, // sqlType
        false, false, true, false, false, false, false, false, false, true, false, true, false, false, false,
        String.class, // class - used for sets/collections
        null) // referenceDAO
		,
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<String>("jndiName",
        "jndi_name", null,
        256,
        0,
        4, // fieldNo
        -1, // daoMapNo
        -1,
		12, // sqlType
        false, false, true, false, false, false, false, false, false, true, false, true, false, false, false,
        String.class, // class - used for sets/collections
        null) // referenceDAO
		,
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<String>("url",
        "url", null,
        256,
        0,
        5, // fieldNo
        -1, // daoMapNo
        -1,
		12, // sqlType
        false, false, true, false, false, false, false, false, false, true, false, true, false, false, false,
        String.class, // class - used for sets/collections
        null) // referenceDAO
		, new com.galdarex.granite.platform.persistence.metadata.FieldMetadata("users",
        "", null,
        0,
        0,
        6, // fieldNo
        0, // daoMapNo
        -1,
		-1, // sqlType
        false, true, true, false, false, true, false, false, false, false, false, false, false, false, false,
        UserDTO.class, // class - used for sets/collections
        com.galdarex.granite.platform.dao.UserDAO.class) // referenceDAO
		};

	@Override
public com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	@Override
	public com.galdarex.granite.platform.persistence.metadata.FieldMetadata getFieldMetadata(int fldNo) {
		// Only an index at or past the end of the array yields null.
		if (fldNo >= fieldMetadatas.length) {
			return null;
		}
		return fieldMetadatas[fldNo];
	}

	/**
	 * fieldMetadatas must stay declared above this field and above mapMetadatas and indexMetadata.
	 * Static fields are initialised in textual order, so these would otherwise index into a null
	 * array when the class loads.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata keyMetadata =
	    new com.galdarex.granite.platform.persistence.metadata.KeyMetadata(new com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] {fieldMetadatas[0]})
	    ;

	@Override
    public com.galdarex.granite.platform.persistence.metadata.KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * This is the single map, reached through daoMapNo 0 of the users field. Users are linked
	 * through USER_APPLICATION_MAP, where APPLICATION_ID holds this entity's key and user_id
	 * refers to the user.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.MapMetadata[] mapMetadatas = {
		 new com.galdarex.granite.platform.persistence.metadata.MapMetadata(fieldMetadatas[0],
	            "userId", "USER_APPLICATION_MAP", "APPLICATION_ID", "user_id")
	};

	@Override
	public com.galdarex.granite.platform.persistence.metadata.MapMetadata getMapMetadata(int fldNo) {
		com.galdarex.granite.platform.persistence.metadata.FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) {
			return null;
		}
		int mapNo = fm.getDaoMapNo();
		// Scalar fields have daoMapNo -1 and get null here, as does a fldNo past the end of
		// fieldMetadatas.
		if (mapNo < 0 || mapNo >= mapMetadatas.length) {
			return null;
		}
		return mapMetadatas[mapNo];
	}

	/**
	 * This is a single-field index on name.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata[] indexMetadata = {
			new com.galdarex.granite.platform.persistence.metadata.KeyMetadata(
					new com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] { fieldMetadatas[1] },
					true) };

	private static final String updKeyClause = " application_id = ?";
	/**
	 * The five placeholders take name, description, context_factory, jndi_name and url, in that
	 * order. application_id comes from the sequence and is never a parameter. If the column order
	 * changes, the parameter order from getFieldsAsParameters must change with it.
	 */
	private static final String insertQuery = " (application_id,name,description,context_factory,jndi_name,url) values (application_registry_ID.nextval,?,?,?,?,?)";

	/** Method to get the index metadata (indexes defined in the dto). */
	@Override
	public com.galdarex.granite.platform.persistence.metadata.KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}

	/** Insert the dto in the database, set the ID field from the sequence and return the generated key. */
	@Override
	public com.galdarex.granite.platform.persistence.key.Key insert(DsReference ds, ApplicationRegistryDTO dto) throws SQLException {
		// create query
		StringBuilder sb = new StringBuilder();
		sb.append("insert into ").append(getTableName()).append(insertQuery);

		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));

		// get id for sequence
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select application_registry_ID.currval from dual", null);
		// The insert above draws application_id from application_registry_ID.nextval, and currval
		// returns the value that nextval last produced in the same database session. Both
		// statements must therefore run on the same connection, or the key returned here will not
		// match the inserted row.
		com.galdarex.granite.platform.persistence.key.Key key = new com.galdarex.granite.platform.persistence.key.LongKey(id);
		// This writes the generated id back into field 0 so that the caller's dto carries its new
		// key.
		dto.getField(0).set(id);

		try {
			// Subordinates are stored only after the row exists, because the user mapping rows
			// refer to the new application_id. Checked exceptions from storing them are not passed
			// on to the caller of insert.
			storeSubordinates(ds, key, dto);
		} catch (IncompleteKeyException wontHappen) {
		} catch (NotUpdatedException wontHappen) {
		}

		return key;
	}

	/** Update the dto in the database. */
	@Override
	public void update(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, ApplicationRegistryDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {
		// create query
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no update statement runs and NotUpdatedException cannot
		// be thrown. The users collection is still stored.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows means no row has this key. The exception is thrown before any
			// subordinates are stored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
		storeSubordinates(ds, key, dto);
	}

	/** Load the dto with the values from the database for the specified key. */
	@Override
	public ApplicationRegistryDTO get(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key) throws SQLException,
			IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	/** Load the dto with the values from the database for the specified key. */
	@Override
	public ApplicationRegistryDTO get(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, com.galdarex.granite.platform.persistence.dto.FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	/** Load the dto with the values from the database for the specified key. */
	@Override
	public ApplicationRegistryDTO get(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		// When no keyed query can be built, the result is null and no statement runs.
		if (query == null) {
			return null;
		}
		ApplicationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(
				getKeyMetadata(), key), ApplicationRegistryDTO.class, this);
		// Subordinates are loaded only when a row was found.
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	/** Load the dto with the values from the database for the specified key and update (lock) it. */
	public ApplicationRegistryDTO getForUpdate(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	/** Load the dto with the values from the database for the specified key and update (lock) it. */
	public ApplicationRegistryDTO getForUpdate(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, com.galdarex.granite.platform.persistence.dto.FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	/** Load the dto with the values from the database for the specified key and update (lock) it. */
	public ApplicationRegistryDTO getForUpdate(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null) {
			return null;
		}
		ApplicationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ApplicationRegistryDTO.class, this);
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	/** Get a list of ApplicationRegistryDTO objects based on the example given by the dto. */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	/** Get a list of ApplicationRegistryDTO objects based on the example given by the dto. */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto, com.galdarex.granite.platform.persistence.dto.FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	/** Get a list of ApplicationRegistryDTO objects based on the example given by the dto. */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	/** Get a list of ApplicationRegistryDTO objects based on the example given by the dto. */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<ApplicationRegistryDTO> get(DsReference ds, ApplicationRegistryDTO dto, com.galdarex.granite.platform.persistence.dao.QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null) {
			// No statement runs when no query could be built. A new empty list is returned
			// instead.
			return new ArrayList<ApplicationRegistryDTO>();
		}

		// The number of rows returned is capped by ds.getQueryLimit(). Each returned row then
		// loads its users collection separately, so n rows cost n further loads.
		ArrayList<ApplicationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), ApplicationRegistryDTO.class, this, ds.getQueryLimit());
		for (ApplicationRegistryDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException wontHappen) {
			}
		}
		return rslts;
	}

	/** Count all rows that match the criteria. */
	@Override
	public Long count(DsReference ds, ApplicationRegistryDTO dto) throws SQLException, QueryRestrictionException {
		return count(ds, dto, FetchSet.FetchAll);
	}

	/** Count all rows that match the criteria. */
	public Long count(DsReference ds,
		ApplicationRegistryDTO dto,
		FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	/** Count all rows that match the criteria. */
	public Long count(DsReference ds, ApplicationRegistryDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	/** Count all rows that match the criteria of the given dto and query restrictions. */
	public Long count(DsReference ds, ApplicationRegistryDTO dto, com.galdarex.granite.platform.persistence.dao.QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {

		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null) {
			// When no count query can be built, the result is null rather than 0.
			return null;
		}

		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;
	}

	public List<ApplicationRegistryDTO> get(DsReference ds, com.galdarex.granite.platform.persistence.key.ComplexQuery query, Object[] parameters) throws SQLException {
		// Unlike the other get and count overloads, which default to FetchAll, this one defaults
		// to FetchSpec.PRIMARY.
		return get(ds, query, parameters, com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARY);
	}

	public List<ApplicationRegistryDTO> get(DsReference ds, com.galdarex.granite.platform.persistence.key.ComplexQuery query, Object[] parameters, com.galdarex.granite.platform.persistence.dto.FetchSpec fetchControl) throws SQLException {
		List<ApplicationRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters,
		FetchSet.getFetchSet(this, fetchControl));
		// A null result from the query builder becomes a new empty list, so callers never see
		// null here.
		return (rslts != null ? rslts : new ArrayList<ApplicationRegistryDTO>());
	}

	/** Run a generic query (query will create the dto instance for each returned row). */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<ApplicationRegistryDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		if (sql == null) {
			return new ArrayList<ApplicationRegistryDTO>();
		}

		// Rows are built from whatever columns the caller's SQL selects. Subordinates are not
		// loaded, so users stays unfetched.
		ArrayList<ApplicationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				ApplicationRegistryDTO.class, this, ds.getQueryLimit());

		return rslts;
	}

	/** Run a generic query (query will create the dto instance for each returned row). */
	@SuppressWarnings("unchecked")
	public ArrayList<ApplicationRegistryDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null) {
			return new ArrayList<ApplicationRegistryDTO>();
		}

		ArrayList<ApplicationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				ApplicationRegistryDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (ApplicationRegistryDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException ike) {
				// a row whose SQL did not select application_id gets no users
			}
		}
		return rslts;
	}

	/** Delete the row with the given key from the database. */
	@Override
	public void delete(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key is rejected before any SQL runs. A complete key that matches no
		// row deletes nothing and raises no error.
		if (key == null || !key.isKeyComplete()) {
			throw new IncompleteKeyException();
		}

		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
			DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	/** Method to load subordinates (fetch set fields). */
	@Override
	public void loadSubordinates(DsReference ds, ApplicationRegistryDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	/** Method to load subordinates (fetch set fields). */
	@Override
	public void loadSubordinates(DsReference ds, ApplicationRegistryDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// fetch collection subordinates in fields
		if (fetchSet == null || fetchSet.isFetched(6, this)) {
			// A null fetchSet loads the users collection as well. Field 6 is users.
			loadUsers(ds, dto);
		}
	}

	/** Method to store subordinates. */
	protected void storeSubordinates(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, ApplicationRegistryDTO dto) throws SQLException,
	IncompleteKeyException, NotUpdatedException {
		storeUsers(ds, key, dto);

	}

	/** Method to load subordinate users into a collection in the given dto object. */
	public void loadUsers(DsReference ds, ApplicationRegistryDTO dto) throws SQLException, IncompleteKeyException {
		// fetch collection subordinate
		com.galdarex.granite.platform.persistence.metadata.FieldMetadata fieldMetadata = getFieldMetadata(6);
		// This indexes mapMetadatas directly, with no bounds check. It relies on the users field
		// having daoMapNo 0.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];

		com.galdarex.granite.platform.persistence.dao.DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
	}

	/** Method to store the subordinate users collection of the given dto object, if it has changed. */
	protected void storeUsers(DsReference ds, com.galdarex.granite.platform.persistence.key.Key key, ApplicationRegistryDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
		com.galdarex.granite.platform.persistence.metadata.FieldMetadata fieldMetadata = getFieldMetadata(6);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An unchanged users collection costs no writes to USER_APPLICATION_MAP.
		if (!dtoField.isDirty()) {
			return;
		}

		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];

		com.galdarex.granite.platform.persistence.dao.DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}
	/** Internal worker method to fill a dto instance. */
	 @Override
	 public void fillDTOInstance(ApplicationRegistryDTO dto, java.sql.ResultSet rs) {
	        int columnNumber;

			HashMap<String, Integer> columnMap = com.galdarex.granite.platform.persistence.dao.JDBCUtils.getColumnMap(rs);
			// If reading any column throws, filling stops there and the error reaches the caller as
			// an unchecked exception.
			try {
		columnNumber = com.galdarex.granite.platform.persistence.dao.JDBCUtils.mapColNameToId(columnMap,"application_id");
		// A column number of 0 means the column is absent from this result set, because JDBC
		// columns start at 1. Only the columns present are loaded, so a partial select leaves the
		// other fields untouched.
		if (columnNumber != 0) {
			long val = rs.getLong(columnNumber);

			// getLong returns 0 for SQL NULL. Without the wasNull check, a null id would load as
			// 0L instead of null.
			if (rs.wasNull()) {
				dto.getField(0).load(null);
			}
			else {
				dto.getField(0).load(Long.valueOf(val));
			}
		}

		columnNumber = com.galdarex.granite.platform.persistence.dao.JDBCUtils.mapColNameToId(columnMap,"name");
		if (columnNumber != 0) {
			String val = rs.getString(columnNumber);

			if (rs.wasNull()) {
				dto.getField(1).load(null);
			}
			else {
				dto.getField(1).load(val);
			}
		}

		columnNumber = com.galdarex.granite.platform.persistence.dao.JDBCUtils.mapColNameToId(columnMap,"description");
		if (columnNumber != 0) {
			String val = rs.getString(columnNumber);

			if (rs.wasNull()) {
				dto.getField(2).load(null);
			}
			else {
				dto.getField(2).load(val);
			}
		}

		columnNumber = com.galdarex.granite.platform.persistence.dao.JDBCUtils.mapColNameToId(columnMap,"context_factory");
		if (columnNumber != 0) {
			String val = rs.getString(columnNumber);

			if (rs.wasNull()) {
				dto.getField(3).load(null);
			}
			else {
				dto.getField(3).load(val);
			}
		}

		columnNumber = com.galdarex.granite.platform.persistence.dao.JDBCUtils.mapColNameToId(columnMap,"jndi_name");
		if (columnNumber != 0) {
			String val = rs.getString(columnNumber);

			if (rs.wasNull()) {
				dto.getField(4).load(null);
			}
			else {
				dto.getField(4).load(val);
			}
		}

		columnNumber = com.galdarex.granite.platform.persistence.dao.JDBCUtils.mapColNameToId(columnMap,"url");
		if (columnNumber != 0) {
			String val = rs.getString(columnNumber);

			if (rs.wasNull()) {
				dto.getField(5).load(null);
			}
			else {
				dto.getField(5).load(val);
			}
		}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		// This marks every field clean, so values just read from the row do not count as changes.
		// storeUsers writes the users collection only when its field is dirty.
		dto.cleanAll();
	 }
}
