/*
 * Maps the PLUGIN_REGISTRY table to PluginRegistryDTO. It handles only the rows whose is_condition
 * flag decodes to false: insert and the query-by-example methods force that flag, and the key
 * lookups return null for any other row. Static metadata drives the shared QueryHelper, DaoUtils
 * and JDBCUtils helpers. Each FieldMetadata entry's position in fieldMetadatas is the same number
 * used by dto.getField(n) and by getFieldMetadata. Besides the row itself, two collections are
 * loaded after the row is read and stored after it is written: parameters (field 9) and
 * associations (field 11).
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.Discriminated;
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

public class PluginRegistryDAO extends DAO<PluginRegistryDTO> implements Keyed,
		SubordinateContainer<PluginRegistryDTO>, Discriminated {

	@Override
	public Class<PluginRegistryDTO> getDTOClass() {
		return PluginRegistryDTO.class;
	}

	/**
	 * Prefixes the schema only when one is set, so every generated statement picks up the schema
	 * through this method.
	 */
	@Override
	public String getTableName() {
		if (getSchemaName() != null)
			return getSchemaName() + ".PLUGIN_REGISTRY";
		else
			return "PLUGIN_REGISTRY";
	}

	private static final EntityMetadata entityMetadata = new EntityMetadata(
			true,
			false,
			false,
			false,
			true,
			false,
			null,
			null,
			EntityMetadata.QueryRestriction.ANY,
			null
	);

	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * The array index must equal each entry's field position, because getFieldMetadata, the
	 * getField(n) calls and the subordinate methods all index by that number. Entries 0 to 8 are
	 * real columns. Entries 9 to 11 have an empty column name and -1 in the SQL type slot, so they
	 * are carried on the DTO without being read from the row.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
			new FieldMetadata(
					"pluginId", "plugin_id", null, 0, 0, 0, -1, -1, Types.NUMERIC, false, false, true,
					true, false, false, false, false, false, false, false, false, false, false,
					false, Long.class, null),
			new FieldMetadata(
					"isCondition", "is_condition", null, 0, 0, 1, -1, -1, Types.VARCHAR, false, false,
					true, false, false, false, false, false, false, false, false, true, false,
					false, false, Boolean.class, null),
			new FieldMetadata(
					"name", "name", null, 256, 0, 2, -1, -1, Types.VARCHAR, true, false, true,
					false, false, false, false, false, false, true, false, true, false, false,
					false, String.class, null),
			new FieldMetadata(
					"applicationId", "application_id", null, 0, 0, 3, -1, -1, Types.NUMERIC, true, false,
					true, false, true, false, true, false, false, false, false, true, false, false,
					false, Long.class,
					com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
			new FieldMetadata(
					"className", "class_name", null, 256, 0, 4, -1, -1, Types.VARCHAR, true, false, true,
					false, false, false, false, false, false, true, false, true, false, false,
					false, String.class, null),
			new FieldMetadata(
					"classType", "class_type", null, 1, 0, 5, -1, -1, Types.VARCHAR, true, false, true,
					false, false, false, false, false, false, true, false, true, false, false,
					false, String.class, null),
			new FieldMetadata(
					"description", "description", null, 256, 0, 6, -1, -1, Types.VARCHAR, false, false,
					true, false, false, false, false, false, false, true, false, true, false, false,
					false, String.class, null),
			new FieldMetadata(
					"ejbUrl", "ejb_url", null, 256, 0, 7, -1, -1, Types.VARCHAR, false, false, true,
					false, false, false, false, false, false, true, false, true, false, false,
					false, String.class, null),
			new FieldMetadata(
					"enabled", "enabled", null, 1, 0, 8, -1, -1, Types.VARCHAR, true, false, true,
					false, false, false, false, false, false, true, false, true, false, false,
					false, String.class, null),
			new FieldMetadata(
					"parameters", "", null, 0, 0, 9, 0, -1, -1, false, true, true, false, false, true,
					false, false, false, false, false, false, false, false, false,
					PluginParametersDTO.class,
					com.galdarex.granite.platform.dao.PluginParametersDAO.class),
			new FieldMetadata(
					"deletable", "", null, 0, 0, 10, -1, -1, -1, false, false, false, false, false,
					false, false, false, false, false, false, true, false, false, false, Boolean.class,
					null),
			new FieldMetadata(
					"associations", "", null, 0, 0, 11, 1, -1, -1, false, true, true, false, false,
					true, false, false, false, false, false, false, false, false, false,
					PluginAssociationDTO.class,
					com.galdarex.granite.platform.dao.PluginAssociationDAO.class), };

	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	/**
	 * Returns null for numbers past the end, for example 12. getMapMetadata relies on that null.
	 */
	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	/**
	 * The key consists of plugin_id alone. getKeyAsParameters binds a LongKey against this single
	 * field.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] });

	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * The two entries are identical; entry 0 serves parameters and entry 1 serves associations.
	 * storeParameters and storeAssociations index this array directly with the field's map number.
	 */
	private static final MapMetadata[] mapMetadatas = {
			new MapMetadata(null, "pluginId", null, null, null),
			new MapMetadata(null, "pluginId", null, null, null), };

	/**
	 * Returns null when the field is unknown or its map number falls outside the array. For
	 * example, a plain column carrying -1 yields null rather than an exception.
	 */
	@Override
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}

	/**
	 * Appended after " where " by update, with the key bound as its only parameter.
	 */
	private final static String updKeyClause = " plugin_id = ?";

	/**
	 * plugin_id comes from the sequence rather than from the DTO. The eight placeholders are bound
	 * from fields 1 to 8 in declaration order.
	 */
	private final static String insertQuery = " (plugin_id,is_condition,name,application_id,class_name,class_type,description,ejb_url,enabled) values (PLUGIN_REGISTRY_ID.nextval,?,?,?,?,?,?,?,?)";

	@Override
	public Key insert(DsReference ds, PluginRegistryDTO dto) throws SQLException {
		// Sets the discriminator before the parameters are built, so every inserted row carries
		// is_condition = false and the key lookups of this DAO can read it back.
		dto.setIsCondition(false);
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
		// Reads currval on the same connection right after the insert, which yields the id that
		// this session's nextval just produced.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
				"select PLUGIN_REGISTRY_ID.currval from dual", null);
		Key key = new LongKey(id);
		// The id is written back into the DTO before the subordinates are stored, because they are
		// saved against this key.
		dto.getField(0).set(id);
		// Subordinates are stored only when their fields are dirty. Only a SQLException from that
		// step reaches the caller; the two checked exceptions are caught and the new key is still
		// returned.
		try {
			storeSubordinates(ds, key, dto);
		} catch (IncompleteKeyException ik) {
		} catch (NotUpdatedException nu) {
		}
		return key;
	}

	/**
	 * Rows whose is_condition is true do not match this value. The get and getForUpdate methods
	 * return null for such rows.
	 */
	@Override
	public Object getDiscriminatorValue() {
		return false;
	}

	@Override
	public FieldMetadata getDiscriminatorMetadata() {
		return getFieldMetadata(1);
	}

	/**
	 * Clearing the dirty flag on field 1 keeps the discriminator out of the SET clause, so an
	 * update never moves a row to the other flag value.
	 */
	@Override
	public void update(DsReference ds, Key key, PluginRegistryDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {
		dto.getField(1).setDirty(false);
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no UPDATE statement is issued, but dirty subordinate
		// collections are still stored.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(
					updKeyClause);
			// Zero affected rows means no row had this key, which is reported as
			// NotUpdatedException.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
				throw new NotUpdatedException();
		}
		storeSubordinates(ds, key, dto);
	}

	@Override
	public PluginRegistryDTO get(DsReference ds, Key key) throws SQLException,
			IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public PluginRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	/**
	 * A null query from QueryHelper yields null without touching the database. Subordinates are
	 * loaded before the discriminator check, so a row with is_condition true is fully read and
	 * then discarded.
	 */
	@Override
	public PluginRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		PluginRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils
				.getKeyAsParameters(getKeyMetadata(), key),
				PluginRegistryDTO.class, this);
		if (rslt != null)
			loadSubordinates(ds, rslt, fetchSet);
		if (rslt != null && rslt.getIsCondition().equals(getDiscriminatorValue()))
			return rslt;
		else
			return null;
	}

	public PluginRegistryDTO getForUpdate(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public PluginRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	/**
	 * Same as the keyed get, but the SQL comes from getKeyedUpdateQuery.
	 */
	public PluginRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		PluginRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils
				.getKeyAsParameters(getKeyMetadata(), key),
				PluginRegistryDTO.class, this);
		if (rslt != null)
			loadSubordinates(ds, rslt, fetchSet);
		if (rslt != null && rslt.getIsCondition().equals(getDiscriminatorValue()))
			return rslt;
		else
			return null;
	}

	@Override
	public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto)
			throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto,
			FetchSpec fetchControl) throws SQLException,
			QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	@Override
	public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto,
			FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	/**
	 * The caller's example DTO is modified here: forcing isCondition to false adds the
	 * discriminator to the criteria so that only this DAO's rows match. Results are capped by
	 * ds.getQueryLimit().
	 */
	@Override
	public ArrayList<PluginRegistryDTO> get(DsReference ds, PluginRegistryDTO dto,
			QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		dto.setIsCondition(false);
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		// No query means no usable criteria, giving an empty list.
		if (query == null)
			return new ArrayList<PluginRegistryDTO>();
		ArrayList<PluginRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils
				.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
				PluginRegistryDTO.class, this, ds.getQueryLimit());
		// An IncompleteKeyException on one row is ignored, so the remaining rows still get their
		// subordinates.
		for (PluginRegistryDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException ik) {
			}
		}
		return rslts;
	}

	@Override
	public Long count(DsReference ds, PluginRegistryDTO dto) throws SQLException,
			QueryRestrictionException {
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count(DsReference ds, PluginRegistryDTO dto, FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	public Long count(DsReference ds, PluginRegistryDTO dto, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	/**
	 * Builds its criteria the same way as the query-by-example get. When no query can be built,
	 * this returns null, whereas get returns an empty list in that case.
	 */
	public Long count(DsReference ds, PluginRegistryDTO dto, QueryRestrictions restrictions,
			FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		dto.setIsCondition(false);
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null)
			return null;
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils
				.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;
	}

	/**
	 * Defaults to FetchSpec.PRIMARY, while the other get overloads default to FetchAll.
	 */
	public List<PluginRegistryDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters) throws SQLException {
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<PluginRegistryDTO> get(DsReference ds, ComplexQuery query,
			Object[] parameters, FetchSpec fetchControl) throws SQLException {
		// A null result from the builder is turned into an empty list, so callers never receive
		// null here.
		List<PluginRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query,
				parameters, FetchSet.getFetchSet(this, fetchControl));
		return (rslts != null ? rslts : new ArrayList<PluginRegistryDTO>());
	}

	/**
	 * Runs the caller's SQL as given. It loads no subordinates and does not filter on the
	 * discriminator. A null sql yields an empty list.
	 */
	@Override
	public ArrayList<PluginRegistryDTO> query(DsReference ds, String sql,
			Object[] parameters) throws SQLException {
		if (sql == null)
			return new ArrayList<PluginRegistryDTO>();
		ArrayList<PluginRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				PluginRegistryDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	/**
	 * Like the query above, but afterwards each row's subordinates are loaded as chosen by
	 * fetchControl. An IncompleteKeyException on a row is ignored.
	 */
	public ArrayList<PluginRegistryDTO> query(DsReference ds, String sql,
			Object[] parameters, FetchSpec fetchControl)
			throws SQLException {
		if (sql == null)
			return new ArrayList<PluginRegistryDTO>();
		ArrayList<PluginRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				PluginRegistryDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (PluginRegistryDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException ik) {
			}
		}
		return rslts;
	}

	/**
	 * A null or incomplete key is rejected before any SQL runs. The row is matched by key only,
	 * with no discriminator check.
	 */
	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		if (key == null || !key.isKeyComplete())
			throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	@Override
	public void loadSubordinates(DsReference ds, PluginRegistryDTO dto, FetchSpec fetchSpec)
			throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	/**
	 * A null fetchSet loads both collections. The numbers 9 and 11 must stay in step with the
	 * positions of those entries in fieldMetadatas.
	 */
	@Override
	public void loadSubordinates(DsReference ds, PluginRegistryDTO dto, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		if ((fetchSet == null) || fetchSet.isFetched(9, this)) // parameters
			loadParameters(ds, dto);
		if ((fetchSet == null) || fetchSet.isFetched(11, this)) // associations
			loadAssociations(ds, dto);
	}

	/**
	 * Called by insert and update with the row's key. Parameters are stored first, then
	 * associations.
	 */
	protected void storeSubordinates(DsReference ds, Key key, PluginRegistryDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException {
		storeParameters(ds, key, dto);
		storeAssociations(ds, key, dto);
	}

	public void loadParameters(DsReference ds, PluginRegistryDTO dto) throws SQLException,
			IncompleteKeyException {
		FieldMetadata fieldMetadata = getFieldMetadata(9);
		DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
	}

	/**
	 * Does nothing unless the parameters field is dirty. Loaded DTOs are cleaned in
	 * fillDTOInstance, so an unchanged collection is not rewritten.
	 */
	protected void storeParameters(DsReference ds, Key key, PluginRegistryDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(9);
		Field dtoField = fieldMetadata.getDtoField(dto);
		if (!dtoField.isDirty())
			return;
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}

	public void loadAssociations(DsReference ds, PluginRegistryDTO dto)
			throws SQLException, IncompleteKeyException {
		FieldMetadata fieldMetadata = getFieldMetadata(11);
		DaoUtils.loadSiblingDto(ds, this, fieldMetadata, dto);
	}

	/**
	 * Uses the same dirty check as storeParameters, but the associations are stored through the
	 * sibling-collection helper instead of the child one.
	 */
	protected void storeAssociations(DsReference ds, Key key, PluginRegistryDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(11);
		Field dtoField = fieldMetadata.getDtoField(dto);
		if (!dtoField.isDirty())
			return;
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeSiblingDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}

	/**
	 * Fills only the columns present in the result set. A column number of 0 means mapColNameToId
	 * found no such column; JDBC numbers columns from 1. Fields for absent columns keep their
	 * previous values.
	 */
	@Override
	public void fillDTOInstance(PluginRegistryDTO dto, ResultSet rs) {
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		int columnNumber;
		try {
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "plugin_id");
			if (columnNumber != 0) {
				// The wasNull check is needed because getLong returns 0 for SQL NULL. Without it,
				// a NULL id would load as 0.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.getField(0).load(null);
				} else {
					dto.getField(0).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "is_condition");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(1).load(null);
				} else {
					// Only a first character of "Y" gives true. For example, "Y" loads true, while
					// "N" or a lowercase "y" loads false.
					dto.getField(1).load(((val.substring(0, 1).equals("Y"))?Boolean.TRUE:Boolean.FALSE));
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(2).load(null);
				} else {
					dto.getField(2).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_id");
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.getField(3).load(null);
				} else {
					dto.getField(3).load(new Long(val));
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "class_name");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(4).load(null);
				} else {
					dto.getField(4).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "class_type");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(5).load(null);
				} else {
					dto.getField(5).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "description");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(6).load(null);
				} else {
					dto.getField(6).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ejb_url");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(7).load(null);
				} else {
					dto.getField(7).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "enabled");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(8).load(null);
				} else {
					dto.getField(8).load(val);
				}
			}
		} catch (Exception e) {
			// Any SQLException or conversion failure is rethrown unchecked, because this method
			// declares no checked exceptions.
			throw new RuntimeException(e);
		}
		// Marks every field clean after loading, so a DTO that was just read starts with nothing
		// dirty for update or the subordinate store methods.
		dto.cleanAll();
	}
}
