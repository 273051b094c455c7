package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.VertexPropertyDTO;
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
import com.galdarex.granite.platform.persistence.dao.TimePointHandler;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.platform.util.time.TimePointBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO for vertex properties stored in table TGP_VERTEX_P.
 */
public class VertexPropertyDAO extends DAO<VertexPropertyDTO> implements
		Keyed, TimePointHandler {

	/** DTO class associated with this DAO */
	public Class<VertexPropertyDTO> getDTOClass() {
		return VertexPropertyDTO.class;
	}

	public String getTableName() {
		// With a schema the result is qualified, e.g. schema "G1" gives "G1.TGP_VERTEX_P". Without
		// one, the connection's default schema resolves the table.
		if (getSchemaName() != null) {
			return getSchemaName() + ".TGP_VERTEX_P";
		}
		return "TGP_VERTEX_P";
	}

	/** EntityMetadata for this DAO. */
	private static final EntityMetadata entityMetadata = new EntityMetadata(
			true, false, false, false, false, false, null, null,
			EntityMetadata.QueryRestriction.ANY, null);

	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/** FieldMetadatas for this DAO. */
	private static final FieldMetadata[] fieldMetadatas = {
			/* ID */
			new FieldMetadata("ID", "id", null, 0, 0, 0, -1, -1, 2,
					false, false, true, true, false, false, false, false,
					false, false, false, false, false, false, false,
					Long.class, null),
			/* name */
			new FieldMetadata("name", "name", null, 0, 0, 1, -1, -1, 12,
					false, false, true, false, true, false, false, false,
					false, true, false, true, false, false, false,
					String.class, null),
			/* type */
			new FieldMetadata("type", "type", null, 1, 0, 2, -1, -1, 12,
					false, false, true, false, false, false, false, false,
					false, true, false, true, false, false, false,
					String.class, null),
			/* sValue */
			new FieldMetadata("sValue", "svalue", null, 4000, 0, 3, -1, -1,
					12, false, false, true, false, false, false, false, false,
					false, true, false, true, false, false, false,
					String.class, null),
			/* bValue */
			new FieldMetadata("bValue", "bvalue", null, 0, 0, 4, -1, -1, 12,
					false, false, true, false, false, false, false, false,
					false, false, false, true, false, false, false,
					Boolean.class, null),
			/* iValue */
			new FieldMetadata("iValue", "ivalue", null, 0, 0, 5, -1, -1, 2,
					false, false, true, false, false, false, false, false,
					false, false, false, true, false, false, false,
					Integer.class, null),
			/* lValue */
			new FieldMetadata("lValue", "lvalue", null, 0, 0, 6, -1, -1, 2,
					false, false, true, false, false, false, false, false,
					false, false, false, true, false, false, false,
					Long.class, null),
			/* fValue */
			new FieldMetadata("fValue", "fvalue", null, 0, 0, 7, -1, -1, 6,
					false, false, true, false, false, false, false, false,
					false, false, false, true, false, false, false,
					Float.class, null),
			/* dValue */
			new FieldMetadata("dValue", "dvalue", null, 0, 0, 8, -1, -1, 8,
					false, false, true, false, false, false, false, false,
					false, false, false, true, false, false, false,
					Double.class, null),
			/* tpValue */
			new FieldMetadata("tpValue", "tp_value", null, 0, 0, 9, -1, -1,
					93, false, false, true, false, false, false, false, false,
					false, false, false, true, false, false, false,
					TimePoint.class, null),
			/* owner */
			new FieldMetadata("owner", "owner", null, 0, 0, 10, -1, -1, 2,
					false, false, true, false, true, false, true, false,
					false, false, false, true, false, false, false,
					LongKey.class,
					com.galdarex.granite.platform.dao.VertexDAO.class) };

	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	public FieldMetadata getFieldMetadata(int fldNo) {
		// Valid field numbers are 0 through 10, the same indexes used with dto.getField in
		// fillDTOInstance. Any number of 11 or more returns null.
		if (fldNo >= fieldMetadatas.length)
			return null;
		else
			return fieldMetadatas[fldNo];
	}

	/** KeyMetadata for this DAO. */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] });

	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/** MapMetadatas for this DAO. */
	private static final MapMetadata[] mapMetadatas = {};

	/**
	 * @param fldNo
	 *            FieldMetadata number.
	 * @return MapMetadata for the map to which this field is mapped.
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		// mapMetadatas is empty, so this always returns null for this DAO whatever map number the
		// field carries.
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}

	/*
	 * ---------------------------------------------------------------------
	 * Constant data
	 * ---------------------------------------------------------------------
	 */

	/**
	 * update clause
	 */
	private static final String updKeyClause = " id = ?";

	/** insert clause */
	private static final String insertQuery = " (id,name,type,svalue,bvalue,ivalue,lvalue,fvalue,dvalue,tp_value,owner) values (TGP_PROPERTY_ID.nextval,?,?,?,?,?,?,?,?,?,?)";

	/*
	 * ---------------------------------------------------------------------
	 * CRUD methods
	 * ---------------------------------------------------------------------
	 */

	/**
	 * Insert.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            DTO to be inserted as a new object.
	 * @return key for an object.
	 * @exception SQLException
	 *                Database problem.
	 */
	public Key insert(DsReference ds, VertexPropertyDTO dto) throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		// The column list fixes the order of the ten placeholders: name, type, svalue, bvalue,
		// ivalue, lvalue, fvalue, dvalue, tp_value, owner. This is fieldMetadatas index 1 to 10.
		// The id is not bound because the sequence supplies it.
		sb.append(this.getTableName()).append(insertQuery);
		JDBCUtils
				.doUpdateQuery(ds.getConnection(), sb.toString(),
						DaoUtils.getFieldsAsParameters(this, dto,
								DaoUtils.Mode.insert, false, ds));
		// Reads the id that TGP_PROPERTY_ID.nextval just produced in the insert above. This works
		// only because currval is scoped to the database session, so it must run on the same
		// connection and before any other use of that sequence on it. Reordering these two
		// statements or using a different connection returns a wrong or undefined id.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
				"select TGP_PROPERTY_ID.currval from dual", null);
		Key key = new LongKey(id);
		/* fill in key fields from key */
		dto.getField(0).set(id);
		return key;
	}

	/**
	 * Update.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param key
	 *            object identification.
	 * @param dto
	 *            DTO with fields to be updated set and with other fields
	 *            cleared.
	 * @exception IncompleteKeyException
	 *                Key is incomplete.
	 * @exception NotUpdatedException
	 *                No rows were updated by update.
	 * @exception SQLException
	 *                Database problem.
	 */
	public void update(DsReference ds, Key key, VertexPropertyDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement runs and no NotUpdatedException is thrown.
		// An update with nothing to write completes silently.
		boolean phase = QueryHelper.appendUpdate(sb, dto, this);
		if (phase == true) {
			// The key placeholder comes after all SET placeholders, so with positional JDBC
			// parameters the key value has to be the last parameter.
			sb.append(" where ").append(updKeyClause);
			int rc = 0;
			rc = JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds, false));
			// A zero count means no row has this id. Matching the row with unchanged values still
			// counts as 1 in JDBC.
			if (rc == 0)
				throw new NotUpdatedException();
		}
		return;
	}

	/**
	 * Read record by key. Read all fields without locking the row.
	 * 
	 * @param ds
	 *            database connection info.
	 * @return DTO that was fetched.
	 * @exception IncompleteKeyException
	 *                Key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public VertexPropertyDTO get(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		// Reads every column; the overloads below narrow this through a FetchSpec or FetchSet.
		return get(ds, key, FetchSet.FetchAll);
	}

	/**
	 * Get record by key. Read fields specified by fetchControl without locking
	 * the row.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param fetchControl
	 *            specifies what subset of the fields to retrieve.
	 * @return DTO for an object.
	 * @exception IncompleteKeyException
	 *                When key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public VertexPropertyDTO get(DsReference ds, Key key, FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	/**
	 * Get record by key. Read fields specified by fetchSet without locking the
	 * row.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param fetchSet
	 *            specifies what subset of the fields to retrieve.
	 * @return DTO for an object.
	 * @exception IncompleteKeyException
	 *                When key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public VertexPropertyDTO get(DsReference ds, Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		// A null query from QueryHelper makes this return null, the same result a caller sees when
		// no row matches.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		VertexPropertyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				VertexPropertyDTO.class, this);
		return (rslt);
	}

	/**
	 * Get record by key. Read all fields and lock the row.
	 * 
	 * @param ds
	 *            database connection info.
	 * @return DTO for an object.
	 * @exception IncompleteKeyException
	 *                When key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public VertexPropertyDTO getForUpdate(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	/**
	 * Get record by key. Read fields specified by fetchCntrol and lock the row.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param fetchControl
	 *            specifies what subset of the fields to retrieve.
	 * @return DTO for an object.
	 * @exception IncompleteKeyException
	 *                When key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public VertexPropertyDTO getForUpdate(DsReference ds, Key key,
			FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	/**
	 * Get record by key. Read fields specified by fetchSet and lock the row.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param fetchSet
	 *            specifies what subset of the fields to retrieve.
	 * @return DTO for an object.
	 * @exception IncompleteKeyException
	 *                When key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public VertexPropertyDTO getForUpdate(DsReference ds, Key key,
			FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// The row lock belongs to the transaction on ds's connection and lasts until that
		// transaction ends.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		VertexPropertyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				VertexPropertyDTO.class, this);
		return (rslt);
	}

	/**
	 * Query by example. Fetch all fields.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            search argument (dto with fields to match).
	 * @return findings of the search.
	 * @exception SQLException
	 *                Database problem.
	 * @exception QueryRestrictionException
	 *                Query is not allowed.
	 */
	public ArrayList<VertexPropertyDTO> get(DsReference ds,
			VertexPropertyDTO dto) throws SQLException,
			QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	/**
	 * Query by example. Fetch fields specified by fetchControl.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            search argument (dto with fields to match).
	 * @param fetchControl
	 *            specifies what subset of the fields to retrieve.
	 * @return findings of the search.
	 * @exception SQLException
	 *                Database problem.
	 * @exception QueryRestrictionException
	 *                Query is not allowed.
	 */
	public ArrayList<VertexPropertyDTO> get(DsReference ds,
			VertexPropertyDTO dto, FetchSpec fetchControl) throws SQLException,
			QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	/**
	 * Query by example. Fetch fields specified by fetchSet.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            search argument (DTO with fields to match).
	 * @param fetchSet
	 *            specifies what subset of the fields to retrieve.
	 * @return findings of the search.
	 * @exception SQLException
	 *                Database problem.
	 * @exception QueryRestrictionException
	 *                Query is not allowed.
	 */
	public ArrayList<VertexPropertyDTO> get(DsReference ds,
			VertexPropertyDTO dto, FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	/**
	 * Query by example. Fetch fields specified by fetchSet.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            search argument (dto with fields to match).
	 * @param restrictions
	 *            run-time modifiable query restrictions to apply.
	 * @param fetchSet
	 *            specifies what subset of the fields to retrieve.
	 * @return findings of the search.
	 * @exception SQLException
	 *                Database problem.
	 * @exception QueryRestrictionException
	 *                Query is not allowed.
	 */
	public ArrayList<VertexPropertyDTO> get(DsReference ds,
			VertexPropertyDTO dto, QueryRestrictions restrictions,
			FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto,
				this);
		// A null query gives a new empty list.
		if (query == null)
			return new ArrayList<VertexPropertyDTO>();
		ArrayList<VertexPropertyDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
				VertexPropertyDTO.class, this, ds.getQueryLimit());
		return (rslts);
	}

	/**
	 * Count records in a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            DTO query by example argument.
	 * @return count of rows.
	 * @param exception
	 *            QueryRestrictionException Query restriction not fulfilled.
	 * @exception SQLException
	 *                Database problem.
	 */
	public Long count(DsReference ds, VertexPropertyDTO dto)
			throws SQLException, QueryRestrictionException {
		// Counts use FetchAll by default, matching the get overload that takes only a DTO.
		return count(ds, dto, FetchSet.FetchAll);
	}

	/**
	 * Count records in a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            DTO query by example argument.
	 * @param fetchControl
	 *            fetch specification.
	 * @return count of rows.
	 * @param exception
	 *            QueryRestrictionException Query restriction not fulfilled.
	 * @exception SQLException
	 *                Database problem.
	 */
	public Long count(DsReference ds, VertexPropertyDTO dto,
			FetchSpec fetchControl) throws SQLException,
			QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	/**
	 * Count records in a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            DTO query by example argument.
	 * @param fetchSet
	 *            Set of columns to use.
	 * @return count of rows.
	 * @param exception
	 *            QueryRestrictionException Query restriction not fulfilled.
	 * @exception SQLException
	 *                Database problem.
	 */
	public Long count(DsReference ds, VertexPropertyDTO dto, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	/**
	 * Count records in a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param dto
	 *            DTO query by example argument.
	 * @param restrictions
	 *            query restrictions.
	 * @param fetchSet
	 *            Set of columns to use.
	 * @return count of rows.
	 * @param exception
	 *            QueryRestrictionException Query restriction not fulfilled.
	 * @exception SQLException
	 *                Database problem.
	 */
	public Long count(DsReference ds, VertexPropertyDTO dto,
			QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions,
				dto, this);
		// No query yields null, not 0. Callers must check for null before unboxing.
		if (query == null)
			return null;
		// The same query-mode parameters as the matching get, so counts and fetches filter on
		// identical values.
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;
	}

	/**
	 * Execute a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param query
	 *            ComplexQuery object that specifies the query to be executed
	 * @param parameters
	 *            arguments to a query
	 * @return List of results.
	 * @exception SQLException
	 *                Database problem.
	 */
	public List<VertexPropertyDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, unlike the other get overloads, which default to
		// FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	/**
	 * Execute a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param query
	 *            ComplexQuery object that specifies the query to be executed
	 * @param parameters
	 *            arguments to a query
	 * @return List of results.
	 * @exception SQLException
	 *                Database problem.
	 */
	@SuppressWarnings("unchecked")
	public List<VertexPropertyDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		List<VertexPropertyDTO> rslts = ComplexQueryBuilder
				.executeQuery(ds, this, query, parameters, FetchSet
						.getFetchSet(this, fetchControl));
		// A null result from the builder is replaced by a new empty list, so callers never
		// get null here.
		return (rslts != null) ? rslts : new ArrayList<VertexPropertyDTO>();
	}

	/**
	 * Execute a query.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param sql
	 *            query to be executed
	 * @param parameters
	 *            SQL parameters for the query.
	 * @return Array list of DTOs.
	 * @exception SQLException
	 *                Database problem.
	 */
	public ArrayList<VertexPropertyDTO> query(DsReference ds, String sql,
			Object[] parameters) throws SQLException {
		// A null statement returns a new empty list without touching the connection.
		if (sql == null)
			return new ArrayList<VertexPropertyDTO>();
		ArrayList<VertexPropertyDTO> rslts = JDBCUtils.doQuery(ds
				.getConnection(), sql, parameters, VertexPropertyDTO.class,
				this, ds.getQueryLimit());
		return (rslts);
	}

	/**
	 * Execute a query. The fetch specification is not used.
	 * 
	 * @param ds
	 *            database connection info.
	 * @param sql
	 *            query to be executed
	 * @param parameters
	 *            SQL parameters for the query.
	 * @param fetchControl
	 *            fetch specification (ignored).
	 * @return Array list of DTOs.
	 * @exception SQLException
	 *                Database problem.
	 */
	public ArrayList<VertexPropertyDTO> query(DsReference ds, String sql,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		// fetchControl plays no part; this behaves exactly like the three-argument query.
		if (sql == null)
			return new ArrayList<VertexPropertyDTO>();
		ArrayList<VertexPropertyDTO> rslts = JDBCUtils.doQuery(ds
				.getConnection(), sql, parameters, VertexPropertyDTO.class,
				this, ds.getQueryLimit());
		return (rslts);
	}

	/**
	 * Delete by key. Deletes row specified by a key value.
	 * 
	 * @param ds
	 *            database connection information.
	 * @param key
	 *            Identification of an object.
	 * @exception IncompleteKeyException
	 *                When key is incomplete.
	 * @exception SQLException
	 *                Database problem.
	 */
	public void delete(DsReference ds, Key key) throws IncompleteKeyException,
			SQLException {
		// The key must be present and complete before any SQL runs. The row count is not checked,
		// so deleting an id with no row completes without error.
		if (key == null || key.isKeyComplete() == false)
			throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils
				.getDeleteQuery(this), DaoUtils.getKeyAsParameters(
				getKeyMetadata(), key));
		return;
	}

	/**
	 * Fill DTO from a recrod.
	 * 
	 * @param dto
	 *            the DTO to be filled.
	 * @param rs
	 *            record that was fetched.
	 */
	public void fillDTOInstance(VertexPropertyDTO dto, ResultSet rs) {
		long val;
		int ival;
		String sval;
		float fval;
		double dval;
		Timestamp tsval;
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber;
			/* ID */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
			// Columns are numbered from 1 in JDBC, so 0 means the column is not in this result
			// set, for example when a fetch set selects only some fields. That DTO field is then
			// left as it was.
			if (columnNumber != 0) {
				val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is the only way to tell a stored 0
				// from a missing value. The same pattern applies to every numeric column below.
				if (rs.wasNull())
					dto.getField(0).load(null);
				else
					dto.getField(0).load(val);
			}
			/* name */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
			if (columnNumber != 0) {
				sval = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(1).load(null);
				else
					dto.getField(1).load(sval);
			}
			/* type */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "type");
			if (columnNumber != 0) {
				sval = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(2).load(null);
				else
					dto.getField(2).load(sval);
			}
			/* sValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "svalue");
			if (columnNumber != 0) {
				sval = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(3).load(null);
				else
					dto.getField(3).load(sval);
			}
			/* bValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "bvalue");
			if (columnNumber != 0) {
				// The boolean is stored as text. Only a value whose first character is an
				// uppercase "Y" loads as TRUE. "N", "y", "yes" and anything else load as FALSE.
				sval = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(4).load(null);
				else
					dto.getField(4).load(
							(sval.substring(0, 1).equals("Y")) ? Boolean.TRUE
									: Boolean.FALSE);
			}
			/* iValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ivalue");
			if (columnNumber != 0) {
				ival = rs.getInt(columnNumber);
				if (rs.wasNull())
					dto.getField(5).load(null);
				else
					dto.getField(5).load(ival);
			}
			/* lValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "lvalue");
			if (columnNumber != 0) {
				val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(6).load(null);
				else
					dto.getField(6).load(val);
			}
			/* fValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "fvalue");
			if (columnNumber != 0) {
				fval = rs.getFloat(columnNumber);
				if (rs.wasNull())
					dto.getField(7).load(null);
				else
					dto.getField(7).load(fval);
			}
			/* dValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "dvalue");
			if (columnNumber != 0) {
				dval = rs.getDouble(columnNumber);
				if (rs.wasNull())
					dto.getField(8).load(null);
				else
					dto.getField(8).load(dval);
			}
			/* tpValue */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "tp_value");
			if (columnNumber != 0) {
				tsval = rs.getTimestamp(columnNumber);
				if (rs.wasNull())
					dto.getField(9).load(null);
				else {
					// The timestamp's epoch milliseconds are read as UTC.
					// bindTimePointAsParameters writes getMillis() back the same way, so a value
					// round-trips unchanged, e.g. 0 ms loads as the UTC epoch.
					TimePoint tp = TimePointBuilder.timePointUTC(tsval
							.getTime());
					dto.getField(9).load(tp);
				}
			}
			/* owner */
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "owner");
			if (columnNumber != 0) {
				val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(10).load(null);
				else
					dto.getField(10).load(new LongKey(Long.valueOf(val)));
			}
		} catch (Exception e) {
			throw new RuntimeException("Failed to read a column of " + getTableName(), e);
		}
		// Runs after every column has been loaded, so a DTO that leaves this method normally is
		// marked clean.
		dto.cleanAll();
	}

	/**
	 * Bind JDBC parameter for TimePoint to object array.
	 * 
	 * @param tp
	 *            object to bind.
	 * @param parameters
	 *            list of parameter objects to bind to.
	 */
	public void bindTimePointAsParameters(TimePoint tp, List<Object> parameters) {
		// Exactly one element is added in both branches, so the positions of any later parameters
		// stay aligned with their placeholders. A null TimePoint binds as SQL NULL.
		if (tp == null) {
			parameters.add(null);
		} else {
			parameters.add(new Timestamp(tp.getMillis()));
		}
	}

}
