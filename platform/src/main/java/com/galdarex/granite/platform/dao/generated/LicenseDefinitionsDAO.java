/*
 * Maps rows of the license_definitions table, optionally schema-qualified, to
 * LicenseDefinitionsDTO objects and back over JDBC. Static field, key and map metadata describe
 * the eight columns, and the helpers in QueryHelper, DaoUtils and JDBCUtils read that metadata to
 * build SQL and bind parameters. This class supplies the table name, the insert statement and the
 * column-by-column loading in fillDTOInstance. Read and count methods come in overload chains that
 * turn a FetchSpec into a FetchSet and end in one method that builds and runs the query. Inserts
 * take the id from a database sequence and read it back afterwards, so those two statements must
 * run in that order.
 */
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

public class LicenseDefinitionsDAO extends DAO<LicenseDefinitionsDTO>
		implements Keyed {

	/**
	 * One static list shared by every instance, returned by the list-returning methods whenever no
	 * query is built or run.
	 */
	protected static ArrayList<LicenseDefinitionsDTO> emptyResult = new ArrayList<LicenseDefinitionsDTO>();

	@Override
	public Class<LicenseDefinitionsDTO> getDTOClass() {
		return LicenseDefinitionsDTO.class;
	}

	@Override
	public String getTableName() {
		// With a schema name of "app" this yields "app.license_definitions"; without one, the bare
		// table name is used.
		if (getSchemaName() != null)
			return getSchemaName() + ".license_definitions";
		else
			return ("license_definitions");
	}

	private static final EntityMetadata entityMetadata = new EntityMetadata(
			false, false, false, false, true, false, null, null,
			EntityMetadata.QueryRestriction.ANY, null);

	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * Each entry pairs a DTO property name with its column name, SQL type and Java type. The sixth
	 * argument runs 0 to 7 in array order, matching the getField index that fillDTOInstance loads
	 * for the same column, and entry 0 (id) is reused below as the sole key field.
	 */
	private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] {

	new FieldMetadata<Long>("ID", "id", null, 0, 0, 0, -1, -1,
			java.sql.Types.NUMERIC, false, false, true, true, false, false,
			false, false, false, false, false, false, false, false, false,
			Long.class, null),

	new FieldMetadata<Long>("bundleId", "bundle_id", null, 0, 0, 1, -1, -1,
			java.sql.Types.NUMERIC, false, false, true, false, true, false,
			true, false, false, false, false, true, false, false, false,
			Long.class, null),

	new FieldMetadata<String>("licenseType", "license_type", null, 0, 0, 2, -1,
			-1, java.sql.Types.VARCHAR, false, false, true, false, false, false,
			false, false, false, true, false, true, false, false, false,
			String.class, null),

	new FieldMetadata<String>("parentType", "parent_type", null, 0, 0, 3, -1,
			-1, java.sql.Types.VARCHAR, false, false, true, false, false, false,
			false, false, false, true, false, true, false, false, false,
			String.class, null),

	new FieldMetadata<Long>("maxCount", "max_count", null, 0, 0, 4, -1, -1,
			java.sql.Types.NUMERIC, false, false, true, false, false, false,
			false, false, false, false, false, true, false, false, false,
			Long.class, null),

	new FieldMetadata<Long>("expiresOn", "expires_on", null, 0, 0, 5, -1, -1,
			java.sql.Types.NUMERIC, false, false, true, false, false, false,
			false, false, false, false, false, true, false, false, false,
			Long.class, null),

	new FieldMetadata<String>("description", "description", null, 0, 0, 6, -1,
			-1, java.sql.Types.VARCHAR, false, false, true, false, false, false,
			false, false, false, true, false, true, false, false, false,
			String.class, null),

	new FieldMetadata<String>("signature", "signature", null, 0, 0, 7, -1, -1,
			java.sql.Types.VARCHAR, false, false, true, false, false, false,
			false, false, false, true, false, true, false, false, false,
			String.class, null),

	};

	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Any index of 8 or more returns null rather than throwing, so callers can probe past the
		// last field.
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	/**
	 * The key consists of the id column alone, which is why insert wraps the new id in a LongKey.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] });

	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * The array is empty, so getMapMetadata finds no entry for any field and always returns null.
	 */
	private static final MapMetadata[] mapMetadatas = new MapMetadata[] {};

	private static final String updKeyClause = " id = ?";

	/**
	 * The id takes the sequence's nextval, and the remaining seven columns are bound as "?" in the
	 * order bundle_id through signature, so the insert-mode parameters must supply seven values in
	 * that order.
	 */
	private static final String insertQuery = " (id,bundle_id,license_type,parent_type,max_count,expires_on,description,signature) values (license_definitions_ID.nextval,?,?,?,?,?,?,?)";

	@Override
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// With an empty mapMetadatas, mapNo >= 0 always meets mapNo >= length, so every path here
		// ends in null.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}

	@Override
	public Key insert(DsReference ds, LicenseDefinitionsDTO dto)
			throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.insert, false, ds));
		// The sequence's currval is the value its last nextval produced in the session, so this
		// lookup must follow the insert above; run before it, it would fail or return an earlier
		// id.
		Long id = JDBCUtils
				.doLongSingleQuery(
						ds.getConnection(),
						"select license_definitions_ID.currval from dual",
						null);
		Key key = new LongKey(id);
		// Writes the generated id back into field 0 so the caller's DTO matches the stored row, as
		// well as returning it as a key.
		dto.getField(0).set(id);
		return key;
	}

	@Override
	public void update(DsReference ds, Key key, LicenseDefinitionsDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false no statement runs and the method returns quietly;
		// otherwise the key clause binds the id as the row to change.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows, for instance a key whose id matches no row, becomes a
			// NotUpdatedException rather than a silent return.
			if (JDBCUtils.doUpdateQuery(
					ds.getConnection(),
					sb.toString(),
					DaoUtils
							.getUpdateParameters(this, dto, key, ds, false)) == 0)
				throw new NotUpdatedException();
		}
	}

	@Override
	public LicenseDefinitionsDTO get(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public LicenseDefinitionsDTO get(DsReference ds, Key key,
			FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	@Override
	public LicenseDefinitionsDTO get(DsReference ds, Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		// A null query from QueryHelper means nothing can be fetched, and the method returns null
		// instead of running SQL.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		LicenseDefinitionsDTO rslt = JDBCUtils
				.doSingleQuery(ds.getConnection(), query,
						DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),
						LicenseDefinitionsDTO.class, this);
		return rslt;
	}

	public LicenseDefinitionsDTO getForUpdate(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public LicenseDefinitionsDTO getForUpdate(DsReference ds, Key key,
			FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public LicenseDefinitionsDTO getForUpdate(DsReference ds, Key key,
			FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Same flow as the keyed get, but the SQL comes from getKeyedUpdateQuery; a null query
		// again yields null.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		LicenseDefinitionsDTO rslt = JDBCUtils
				.doSingleQuery(ds.getConnection(), query,
						DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),
						LicenseDefinitionsDTO.class, this);
		return rslt;
	}

	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds,
			LicenseDefinitionsDTO dto) throws SQLException,
			QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds,
			LicenseDefinitionsDTO dto, FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds,
			LicenseDefinitionsDTO dto, FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	@Override
	public ArrayList<LicenseDefinitionsDTO> get(DsReference ds,
			LicenseDefinitionsDTO dto, QueryRestrictions restrictions,
			FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		// Values taken from dto in query mode are bound as the parameters of the SQL that
		// QueryHelper builds from dto and the optional restrictions; the row count is capped by
		// the data source's query limit.
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto,
				this);
		if (query == null)
			return emptyResult;
		ArrayList<LicenseDefinitionsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this,
						dto, DaoUtils.Mode.query),
				LicenseDefinitionsDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	@Override
	public Long count(DsReference ds, LicenseDefinitionsDTO dto)
			throws SQLException, QueryRestrictionException {
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count(DsReference ds, LicenseDefinitionsDTO dto,
			FetchSpec fetchControl) throws SQLException,
			QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	public Long count(DsReference ds, LicenseDefinitionsDTO dto,
			FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	public Long count(DsReference ds, LicenseDefinitionsDTO dto,
			QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		// Uses the same dto-derived parameters as the list query, so a count and a get with the
		// same dto and restrictions bind identical values.
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions,
				dto, this);
		// A null count query makes this return null, not zero, so callers must tell "no query"
		// apart from "no rows".
		if (query == null)
			return null;
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;
	}

	/**
	 * Execute Complex Query
	 * 
	 * @param ds
	 * @param query
	 * @param parameters
	 * @return list of results
	 * @throws SQLException
	 */

	public List<LicenseDefinitionsDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, whereas the other no-spec overloads default to
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<LicenseDefinitionsDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		List<LicenseDefinitionsDTO> rslts = ComplexQueryBuilder.executeQuery(
				ds, this, query, parameters,
				FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder is turned into the shared empty list, so callers never
		// receive null here.
		return rslts != null ? rslts : emptyResult;
	}

	@Override
	public ArrayList<LicenseDefinitionsDTO> query(DsReference ds, String sql,
			Object[] parameters) throws SQLException {
		// A null SQL string returns the shared empty list without touching the connection.
		if (sql == null)
			return emptyResult;
		ArrayList<LicenseDefinitionsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), sql, parameters,
				LicenseDefinitionsDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<LicenseDefinitionsDTO> query(DsReference ds, String sql,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		// A null SQL string returns the shared empty list; otherwise the SQL runs exactly as in
		// the three-argument form.
		if (sql == null)
			return emptyResult;
		ArrayList<LicenseDefinitionsDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), sql, parameters,
				LicenseDefinitionsDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException,
			SQLException {
		// A null or incomplete key throws before any SQL is built, so a partial key can never
		// reach the delete statement.
		if ((key == null) || (!key.isKeyComplete()))
			throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(),
				DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
	}

	@Override
	public void fillDTOInstance(LicenseDefinitionsDTO dto, ResultSet rs) {

		// Columns are looked up by name, so a result set holding only some columns, for example
		// from a narrower fetch set, loads just those fields.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

		try {
			int columnNumber;

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
			// A column number of 0 means the column is absent from this result set, and the field
			// is left untouched.
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is the only way to tell a NULL id
				// from a real 0; without it a NULL would load as 0.
				if (rs.wasNull())
					dto.getField(0).load(null);
				else
					dto.getField(0).load(val);
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "bundle_id");
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(1).load(null);
				else
					dto.getField(1).load(new Long(val));
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "license_type");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(2).load(null);
				else
					dto.getField(2).load(val);
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "parent_type");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(3).load(null);
				else
					dto.getField(3).load(val);
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "max_count");
			if (columnNumber != 0) {
				// A NULL max_count reads as 0 from getLong; wasNull then reports true and the
				// field gets null instead of 0.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(4).load(null);
				else
					dto.getField(4).load(val);
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "expires_on");
			if (columnNumber != 0) {
				// expires_on is held as a NUMERIC and read as a long, with the same wasNull check
				// keeping NULL apart from 0.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(5).load(null);
				else
					dto.getField(5).load(val);
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "description");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(6).load(null);
				else
					dto.getField(6).load(val);
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "signature");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(7).load(null);
				else
					dto.getField(7).load(val);
			}
		} catch (Exception ex) {

		}

		// Runs after every column has been handled, including when an exception stops the loading
		// partway through.
		dto.cleanAll();
	}

}
