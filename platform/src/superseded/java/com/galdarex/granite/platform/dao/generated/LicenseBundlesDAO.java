/*
 * Maps rows of the LICENSE_BUNDLES table to LicenseBundlesDTO objects and back, using the shared
 * DAO framework. Static metadata describes the table to helpers such as QueryHelper and DaoUtils,
 * which build the SQL text and parameter arrays: seven field descriptors, a key made of the
 * BUNDLE_ID descriptor alone, and no map descriptors. Each method then runs its statement through
 * JDBCUtils, passing this DAO along with the DTO class. Read overloads turn a FetchSpec into a
 * FetchSet and end in one keyed or example-based query. fillDTOInstance copies result-set columns
 * into a DTO, and subordinate loading does nothing for this entity.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.LicenseBundlesDTO;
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

public class LicenseBundlesDAO extends DAO<LicenseBundlesDTO> implements Keyed,
		SubordinateContainer<LicenseBundlesDTO> {
	/**
	 * The one list instance handed back by the list-returning reads whenever there is no SQL to
	 * run or the query builder gives null, so callers get an empty list rather than null.
	 */
	protected static ArrayList<LicenseBundlesDTO> emptyResult = new ArrayList<LicenseBundlesDTO>(); // empty

	// query
	// result
	@Override
	public Class<LicenseBundlesDTO> getDTOClass() {
		return LicenseBundlesDTO.class;
	}

	@Override
	public String getTableName() {
		// getSchemaName comes from the DAO superclass; for example a schema of LIC gives
		// LIC.LICENSE_BUNDLES, while null gives the bare table name used by insert.
		if (getSchemaName() != null)
			return getSchemaName() + ".LICENSE_BUNDLES";
		else
			return "LICENSE_BUNDLES";
	}

	// additional metadata
	private static final EntityMetadata entityMetadata = new EntityMetadata(
			false, false, false, true, false, null, null,
			EntityMetadata.QueryRestriction.ANY);

	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	// field metadata
	private static final FieldMetadata[] fieldMetadatas = {
			new FieldMetadata<Long>("bundleId", "BUNDLE_ID", null, 0, 0, 0, -1,
					Types.NUMERIC, true, false, true, false, false, false, false,
					false, false, false, false, true, Long.class, null),
			new FieldMetadata<String>("issuedBy", "ISSUED_BY", null, 0, 0, 1,
					-1, Types.VARCHAR, false, false, true, false, false, false,
					false, false, false, true, false, true, String.class, null),
			new FieldMetadata<String>("issuedFor", "ISSUED_FOR", null, 0, 0, 2,
					-1, Types.VARCHAR, false, false, true, false, false, false,
					false, false, false, true, false, true, String.class, null),
			new FieldMetadata<Long>("issuedOn", "ISSUED_ON", null, 0, 0, 3, -1,
					Types.NUMERIC, false, false, true, false, false, false,
					false, false, false, false, false, true, Long.class, null),
			new FieldMetadata<String>("schemaName", "SCHEMA_NAME", null, 0, 0,
					4, -1, Types.VARCHAR, false, false, true, false, false,
					false, false, false, false, true, false, true,
					String.class, null),
			new FieldMetadata<Long>("dbId", "DB_ID", null, 0, 0, 5, -1,
					Types.NUMERIC, false, false, true, false, false, false,
					false, false, false, false, false, true, Long.class, null),
			new FieldMetadata<String>("signature", "SIGNATURE", null, 0, 0, 6,
					-1, Types.VARCHAR, false, false, true, false, false, false,
					false, false, false, true, false, true, String.class, null), };

	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Returns null for any number at or past the seven descriptors; for example 7 gives null
		// and 6 gives the SIGNATURE descriptor.
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	// key metadata
	private static final KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] });

	/**
	 * The key consists of fieldMetadatas[0] only, so a complete key here means a BUNDLE_ID value.
	 */
	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	// map metadata
	private static final MapMetadata[] mapMetadatas = new MapMetadata[] {};

	@Override
	public MapMetadata getMapMetadata(int fldNo) {
		// A field number with no descriptor yields null before any map lookup.
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// mapMetadatas is empty, so this range check rejects every mapNo and the method returns
		// null for every field.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}

	// queries
	private static final String updKeyClause = " BUNDLE_ID = ?";
	/**
	 * The column list and seven placeholders follow the same order as fieldMetadatas; the
	 * parameter array from DaoUtils.getFieldsAsParameters must line up with them position by
	 * position.
	 */
	private static final String insertQuery = " (BUNDLE_ID,ISSUED_BY,ISSUED_FOR,ISSUED_ON,SCHEMA_NAME,DB_ID,SIGNATURE) values (?,?,?,?,?,?,?)";

	// operations

	@Override
	public Key insert(DsReference ds, LicenseBundlesDTO dto) throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		// With no schema this produces "insert into LICENSE_BUNDLES (BUNDLE_ID,...) values
		// (?,...)".
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils
				.doUpdateQuery(
						ds.getConnection(),
						sb.toString(),
						DaoUtils.getFieldsAsParameters(this, dto,
								DaoUtils.Mode.insert, false));
		// The returned key is read from the DTO rather than from the database, so it reflects
		// whatever BUNDLE_ID the DTO holds.
		Key key = dto.getKey();
		return key;
	}

	@Override
	public void update(DsReference ds, Key key, LicenseBundlesDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement runs and the method returns without error.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			// The key parameters from getUpdateParameters fill the BUNDLE_ID placeholder appended
			// after the SET clause.
			sb.append(" where ").append(updKeyClause);
			// A row count of zero means no row had this key, which is reported as
			// NotUpdatedException.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
				throw new NotUpdatedException();
		}
	}

	@Override
	public LicenseBundlesDTO get(DsReference ds, Key key) throws SQLException,
			IncompleteKeyException {
		// The plain keyed read fetches with FetchSet.FetchAll.
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public LicenseBundlesDTO get(DsReference ds, Key key, FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	@Override
	public LicenseBundlesDTO get(DsReference ds, Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		// A null query from QueryHelper makes the read return null without touching the
		// connection.
		if (query == null)
			return null;
		// The key supplies the single parameter for the BUNDLE_ID placeholder, and doSingleQuery
		// returns one DTO.
		LicenseBundlesDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				LicenseBundlesDTO.class, this);
		return rslt;
	}

	public LicenseBundlesDTO getForUpdate(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public LicenseBundlesDTO getForUpdate(DsReference ds, Key key,
			FetchSpec fetchControl) throws SQLException,
			IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public LicenseBundlesDTO getForUpdate(DsReference ds, Key key,
			FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// This overload chain matches get except that QueryHelper.getKeyedUpdateQuery builds the
		// statement.
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if (query == null)
			return null;
		LicenseBundlesDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				LicenseBundlesDTO.class, this);
		return rslt;
	}

	@Override
	public ArrayList<LicenseBundlesDTO> get(DsReference ds, LicenseBundlesDTO dto)
			throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<LicenseBundlesDTO> get(DsReference ds,
			LicenseBundlesDTO dto, FetchSpec fetchControl) throws SQLException,
			QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	@Override
	public ArrayList<LicenseBundlesDTO> get(DsReference ds,
			LicenseBundlesDTO dto, FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		// Example-based reads without explicit restrictions pass null restrictions.
		return get(ds, dto, null, fetchSet);
	}

	@Override
	public ArrayList<LicenseBundlesDTO> get(DsReference ds,
			LicenseBundlesDTO dto, QueryRestrictions restrictions,
			FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		// The DTO serves as the example, so its field values become the query criteria; a null
		// query yields the shared empty list.
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		if (query == null)
			return emptyResult;
		// ds.getQueryLimit is passed to doQuery along with the DTO's fields as query parameters.
		ArrayList<LicenseBundlesDTO> rslts = JDBCUtils
				.doQuery(
						ds.getConnection(),
						query,
						DaoUtils.getFieldsAsParameters(this, dto,
								DaoUtils.Mode.query), LicenseBundlesDTO.class,
						this, ds.getQueryLimit());
		// Each returned row goes through loadSubordinates; an IncompleteKeyException for one row
		// is dropped so the remaining rows are still processed.
		for (LicenseBundlesDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException i) {
			} // swallow exception
		}
		return rslts;
	}

	public List<LicenseBundlesDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters) throws SQLException {
		// Unlike the other read overloads, complex queries default to FetchSpec.PRIMARY rather
		// than FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<LicenseBundlesDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		List<LicenseBundlesDTO> rslts = ComplexQueryBuilder.executeQuery(
				ds, this, query, parameters,
				FetchSet.getFetchSet(this, fetchControl));
		// A null result from ComplexQueryBuilder is replaced by the shared empty list.
		return (rslts != null) ? rslts : emptyResult;
	}

	@Override
	public ArrayList<LicenseBundlesDTO> query(DsReference ds, String sql,
			Object[] parameters) throws SQLException {
		// The caller supplies the full SQL text, so no table name or metadata is applied; null SQL
		// returns the shared empty list.
		if (sql == null)
			return emptyResult;
		ArrayList<LicenseBundlesDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), sql, parameters, LicenseBundlesDTO.class,
				this, ds.getQueryLimit());
		// subordinates not loaded
		return rslts;
	}

	public ArrayList<LicenseBundlesDTO> query(DsReference ds, String sql,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null)
			return emptyResult;
		ArrayList<LicenseBundlesDTO> rslts = JDBCUtils.doQuery(
				ds.getConnection(), sql, parameters, LicenseBundlesDTO.class,
				this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (LicenseBundlesDTO rslt : rslts) {
			// Only rows whose key is complete get subordinates; for example, SQL that does not
			// select BUNDLE_ID yields rows that are skipped here.
			if (rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k) {
				} // swallow exception
			}
		}
		return rslts;
	}

	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException,
			SQLException {
		// A null or incomplete key is rejected before any SQL runs.
		if (key == null || key.isKeyComplete() == false)
			throw new IncompleteKeyException();
		// The affected-row count is not checked, so deleting a key that matches no row completes
		// without error.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils
				.getDeleteQuery(this), DaoUtils.getKeyAsParameters(
				getKeyMetadata(), key));
	}

	@Override
	public void loadSubordinates(DsReference ds, LicenseBundlesDTO dto, FetchSpec fetchSpec)
			throws SQLException, IncompleteKeyException {
		// Converts the FetchSpec into a FetchSet and delegates to the overload below.
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	@Override
	public void loadSubordinates(DsReference ds, LicenseBundlesDTO dto,
			FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// no subordinates
	}

	@Override
	public void fillDTOInstance(LicenseBundlesDTO dto, ResultSet rs) {
		int columnNumber;
		// The column-name map is built once per call, so each column is looked up by name rather
		// than by position.
		HashMap<String, Integer> columnMap = JDBCUtils
				.getColumnMap(rs);
		try {
			// A result of 0 means the column is absent from the result set (JDBC columns start at
			// 1), so SQL that selects only some columns leaves the other DTO fields untouched.
			// Field indices 0 to 6 follow the fieldMetadatas order.
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "BUNDLE_ID");
			if (columnNumber != 0) {
				Long val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from
				// NULL.
				if (rs.wasNull())
					dto.getField(0).load(null);
				else
					dto.getField(0).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ISSUED_BY");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(1).load(null);
				else
					dto.getField(1).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ISSUED_FOR");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(2).load(null);
				else
					dto.getField(2).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ISSUED_ON");
			if (columnNumber != 0) {
				// ISSUED_ON and DB_ID are read with the same NULL test as BUNDLE_ID.
				Long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(3).load(null);
				else
					dto.getField(3).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "SCHEMA_NAME");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(4).load(null);
				else
					dto.getField(4).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "DB_ID");
			if (columnNumber != 0) {
				Long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(5).load(null);
				else
					dto.getField(5).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "SIGNATURE");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(6).load(null);
				else
					dto.getField(6).load(val);
			}
		} catch (Exception e) {
		} // swallow exceptions
		// This runs after the try block, so it happens whether or not every column was read.
		dto.cleanAll();
	}
}
