/*
 * Maps rows of the plugin_association table to PluginAssociationDTO objects and back over JDBC,
 * driven by static field, key, map and index metadata whose array positions serve as field numbers
 * throughout the class. Writes follow a fixed order: the referenced registry and extension point
 * first, then the row itself, then its condition and parameter collections, and each subordinate
 * step is skipped unless its DTO field is dirty. Reads build SQL through QueryHelper, fill each
 * DTO from the result set in fillDTOInstance, then load whichever related objects the FetchSet
 * selects. A new row's key comes from a database sequence and is read back on the same connection.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dao.PluginConditionDAO;
import com.galdarex.granite.platform.dao.PluginExtensionPointDAO;
import com.galdarex.granite.platform.dao.PluginParametersDAO;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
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
 * DAO for plugin associations; it serves as its own metadata source, so the DaoUtils, QueryHelper
 * and JDBCUtils helpers receive this instance and read the arrays below through the getters.
 */
public class PluginAssociationDAO extends DAO<PluginAssociationDTO> implements
		Keyed, SubordinateContainer<PluginAssociationDTO> {
	@Override
	public Class<PluginAssociationDTO> getDTOClass() {
		return PluginAssociationDTO.class;
	}

	@Override
	public String getTableName() {
		// Qualifies the table with the schema when one is set, so schema "app" gives
		// "app.plugin_association" and a null schema gives the bare name.
		return getSchemaName() != null ? getSchemaName()
				+ ".plugin_association" : "plugin_association";
	}

	@Override
	public String getOrderBy(boolean inJoin) {
		// In a join the column is prefixed with the us alias, so a joined query must refer to this
		// table under that alias; either way rows come back in ascending execution_order.
		return inJoin ? " order by us.execution_order asc"
				: " order by execution_order asc";
	}

	private final static EntityMetadata entityMetadata = new EntityMetadata(false, false,
			false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * Each entry's array index is its field number: dto.getField(n), getFieldMetadata(n) and
	 * fetchSet.isFetched(n, this) all use it, and keyMetadata, mapMetadatas and indexMetadata pick
	 * entries by index, so the order must not change. Entries with an empty column name are the
	 * related objects, the collections and deletable; fillDTOInstance reads none of them from the
	 * result set.
	 */
	private final static FieldMetadata fieldMetadatas[] = {

	new FieldMetadata<Long>("associationId", "association_id", null, 0, 0, 0,
			-1, -1, 2, false, false, true, true, false, false, false, false,
			false, false, false, false, false, false, false, Long.class, null),
			new FieldMetadata<String>("enabled", "enabled", null, 1, 0, 1, -1,
					-1, 12, true, false, true, false, false, false, false,
					false, false, true, false, true, false, false, false,
					String.class, null),
			new FieldMetadata<Integer>("executionOrder", "execution_order",
					null, 0, 0, 2, -1, -1, 2, true, false, true, false, false,
					false, false, false, false, false, false, true, false,
					false, false, Integer.class, null),
			new FieldMetadata<PluginRegistryDTO>("pluginRegistry", "", null, 0,
					0, 3, 0, -1, -1, true, false, true, false, false, true,
					false, false, false, false, false, true, false, false,
					false, PluginRegistryDTO.class, PluginRegistryDAO.class),
			new FieldMetadata<LongKey>("pluginId", "plugin_id", null, 0, 0, 4,
					-1, -1, 2, false, false, true, false, true, false, true,
					false, false, false, false, true, false, false, false,
					LongKey.class, PluginRegistryDAO.class),
			new FieldMetadata<PluginExtensionPointDTO>("pluginExtensionPoint",
					"", null, 0, 0, 5, 1, -1, -1, false, false, true, false,
					false, true, false, false, false, false, false, true,
					false, false, false, PluginExtensionPointDTO.class,
					PluginExtensionPointDAO.class),
			new FieldMetadata<LongKey>("extPointId", "ext_point_id", null, 0,
					0, 6, -1, -1, 2, false, false, true, false, true, false,
					true, false, false, false, false, true, false, false,
					false, LongKey.class, PluginExtensionPointDAO.class),
			new FieldMetadata<PluginConditionDTO>("conditions", "", null, 0, 0,
					7, 2, -1, -1, false, true, true, false, false, true, false,
					false, false, false, false, false, false, false, false,
					PluginConditionDTO.class, PluginConditionDAO.class),
			new FieldMetadata<PluginParametersDTO>("parameters", "", null, 0,
					0, 8, 3, -1, -1, false, true, true, false, false, true,
					false, false, false, false, false, false, false, false,
					false, PluginParametersDTO.class,
					PluginParametersDAO.class),
			new FieldMetadata<Boolean>("deletable", "", null, 0, 0, 9, -1, -1,
					-1, false, false, false, false, false, false, false, false,
					false, false, false, true, false, false, false,
					Boolean.class, null) };

	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		// A field number at or past the end, such as 10, yields null rather than an array
		// exception.
		if (fldNo >= fieldMetadatas.length) {
			return null;
		}
		return fieldMetadatas[fldNo];
	}

	/**
	 * The primary key is association_id alone; keyed reads, getForUpdate and delete bind the Key
	 * against this single field.
	 */
	private final static KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] });

	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * Entries refer to fieldMetadatas by index, so they must stay consistent with that array's
	 * order.
	 */
	private final static MapMetadata[] mapMetadatas = {
			new MapMetadata(fieldMetadatas[4], null, null, null, null),
			new MapMetadata(fieldMetadatas[6], null, null, null, null),
			new MapMetadata(fieldMetadatas[0], "pluginId", "ASSOC_CONDITION_MAP",
					"ASSOCIATION_ID", "plugin_id"),
			new MapMetadata(null, "associationId", null, null, null) };

	@Override
	public MapMetadata getMapMetadata(int fldNo) {
		// Goes from field number to the field's DAO map number to an entry here; an unknown field
		// or an out-of-range map number both give null.
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) {
			return null;
		}
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length) {
			return null;
		}
		return mapMetadatas[mapNo];
	}

	/**
	 * Index over the pair plugin_id and ext_point_id, entries 4 and 6 of fieldMetadatas.
	 */
	private final static KeyMetadata indexMetadata[] = { new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[4], fieldMetadatas[6] }, true) };
	/**
	 * Yields " association_id = ?", appended after " where " in update so the statement touches
	 * only the row with the given key.
	 */
	private final static String updKeyClause = new StringBuilder()
			.append(" ").append("association_id").append(" = ?").toString();
	/**
	 * association_id is taken from the sequence's nextval, so only the four placeholders are
	 * bound; they must line up with the parameters DaoUtils produces for insert mode.
	 */
	private final static String insertQuery = " (association_id,enabled,execution_order,plugin_id,ext_point_id) values (plugin_association_ID.nextval,?,?,?,?)";

	@Override
	public KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}

	@Override
	public Key insert(DsReference ds, PluginAssociationDTO e) throws SQLException {
		// Insert forward subordinates.
		try {
			// Referenced objects are stored before the insert parameters are read from the DTO;
			// failures of these two kinds are swallowed so the row itself is still inserted.
			storeForwardSubordinates(ds, e);
		} catch (IncompleteKeyException e1) {
		} catch (NotUpdatedException e1) {
		}
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);

		// Runs on ds.getConnection(), the same connection as the currval query below, which
		// matters because an Oracle sequence's currval reports the value last drawn by nextval in
		// that session.
		JDBCUtils.doUpdateQuery(ds.getConnection(),
				sb.toString(),
				DaoUtils.getFieldsAsParameters(this, e, DaoUtils.Mode.insert,
						false, ds));
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
				"select plugin_association_ID.currval from dual", null);
		Key key = new LongKey(id);
		// Writes the generated id into field 0 so the caller's DTO carries its new key.
		e.getField(0).set(id);
		// Store subordinates
		try {
			// The fresh key is passed so conditions and parameters are stored against the row just
			// inserted.
			storeSubordinates(ds, key, e);
		} catch (IncompleteKeyException e1) {
			// since it should be just inserted and therefore complete
		} catch (NotUpdatedException e1) {
			// since it should be just inserted so it should be updatable
		}
		return key;
	}

	@Override
	public void update(DsReference ds, Key key,
			PluginAssociationDTO e) throws IncompleteKeyException,
			NotUpdatedException, SQLException {
		// Insert or update forward subordinates
		try {
			storeForwardSubordinates(ds, e);
		} catch (IncompleteKeyException e1) {
			// The forward subordinate may be new
			// otherwise it is already complete.
		} catch (NotUpdatedException e2) {
			// The forward subordinate may be new
			// otherwise it is updatable.
		}
		// Update base object
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false no statement runs and no NotUpdatedException can arise,
		// but subordinates are still stored below.
		if (QueryHelper.appendUpdate(sb, e, this)) {
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows means no row has this key; the exception ends the method before
			// subordinates are stored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(),
					sb.toString(), DaoUtils.getUpdateParameters(this, e, key, ds, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
		// Insert or update subordinate objects if any.
		try {
			storeSubordinates(ds, key, e);
		} catch (IncompleteKeyException e1) {
			// The subordinate may be new
			// otherwise it is already complete since we have the key of this.
			// object
		} catch (NotUpdatedException e2) {
			// The subordinate may be new
			// otherwise it is updatable since it is guaranteed related to this.
		}

	}

	@Override
	public PluginAssociationDTO get(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		// A plain keyed get fetches everything, including all four related objects and
		// collections.
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public PluginAssociationDTO get(DsReference ds, Key key,
			FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	@Override
	public PluginAssociationDTO get(DsReference ds, Key key, FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		// A null query means nothing can be selected for this fetch set, and the caller gets null
		// as for a missing row.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null) {
			return null;
		}
		PluginAssociationDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),
				PluginAssociationDTO.class, this);
		// Subordinates load only when a row was found, so a missing key gives null without further
		// queries.
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	public PluginAssociationDTO getForUpdate(DsReference ds, Key key)
			throws SQLException, IncompleteKeyException {
		// Same as get, but with FetchAll the full object graph is loaded.
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public PluginAssociationDTO getForUpdate(DsReference ds, Key key,
			FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public PluginAssociationDTO getForUpdate(DsReference ds, Key key,
			FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Differs from get only in the query builder, QueryHelper.getKeyedUpdateQuery; the binding
		// and subordinate loading are the same.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null) {
			return null;
		}
		PluginAssociationDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key),
				PluginAssociationDTO.class, this);
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	@Override
	public ArrayList<PluginAssociationDTO> get(DsReference ds,
			PluginAssociationDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<PluginAssociationDTO> get(DsReference ds,
			PluginAssociationDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	@Override
	public ArrayList<PluginAssociationDTO> get(DsReference ds,
			PluginAssociationDTO dto, FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		// A null QueryRestrictions applies no extra restriction to the query built from the
		// example DTO.
		return get(ds, dto, null, fetchSet);
	}

	@Override
	public ArrayList<PluginAssociationDTO> get(DsReference ds,
			PluginAssociationDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException,
			QueryRestrictionException {
		// The example DTO's fields shape the query and are bound again below in query mode.
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null) {
			// Returns an empty list rather than null when no query can be built.
			return new ArrayList<PluginAssociationDTO>();
		}
		// Result size is capped by ds.getQueryLimit().
		ArrayList<PluginAssociationDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.query), PluginAssociationDTO.class, this, ds.getQueryLimit());
		// Each result runs its own subordinate queries, so a broad fetch set costs up to four
		// extra loads per row.
		for (PluginAssociationDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {
				// Never thrown. We already have this DTO in hands.
			}
		}
		return rslts;
	}

	/* Get count */
	@Override
	public Long count(DsReference ds, PluginAssociationDTO dto) throws SQLException, QueryRestrictionException {
		// Counting defaults to FetchAll, the same fetch set as the list query, so the count is
		// built from the same selection.
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count(DsReference ds, PluginAssociationDTO dto,
			FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	public Long count(DsReference ds, PluginAssociationDTO dto,
			FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	public Long count(DsReference ds, PluginAssociationDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null) {
			// Unlike the list variant, a query that cannot be built gives null, not zero.
			return null;
		}
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.query));
		return count;
	}

	/* Complex query */
	public List<PluginAssociationDTO> get(DsReference ds,
			ComplexQuery query, Object[] parameters) throws SQLException {
		// Complex queries default to FetchSpec.PRIMARY, not FetchAll as the other get variants do.
		return get(ds, query, parameters, com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARY);
	}

	public List<PluginAssociationDTO> get(DsReference ds,
			ComplexQuery query, Object[] parameters,
			FetchSpec fetchControl) throws SQLException {
		List<PluginAssociationDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query,
				parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from ComplexQueryBuilder becomes an empty list, so callers never get null.
		return rslts != null ? rslts : new ArrayList<PluginAssociationDTO>();
	}
	/* Generic query */

	@Override
	public ArrayList<PluginAssociationDTO> query(DsReference ds,
			String sql, Object[] parameters) throws SQLException {
		// Runs caller-supplied SQL as is; this variant loads no subordinates, so related fields
		// stay as fillDTOInstance left them.
		if (sql == null) {
			return new ArrayList<PluginAssociationDTO>();
		}
		ArrayList<PluginAssociationDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
				sql, parameters, PluginAssociationDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<PluginAssociationDTO> query(DsReference ds,
			String sql, Object[] parameters, FetchSpec fetchControl)
			throws SQLException {
		// As the three-argument query, but related objects are then loaded per row according to
		// fetchControl.
		if (sql == null) {
			return new ArrayList<PluginAssociationDTO>();
		}
		ArrayList<PluginAssociationDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
				sql, parameters, PluginAssociationDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (PluginAssociationDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {
				// Never thrown. We already have this DTO in hands.
			}
		}
		return rslts;
	}

	/* Delete */
	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException,
			SQLException {
		// A null or incomplete key is rejected before any SQL runs.
		if (key == null || !key.isKeyComplete()) {
			throw new IncompleteKeyException();
		}
		// Deletes only the row in this table, bound by the key through keyMetadata.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(this
				.getKeyMetadata(), key));

	}

	/* Load subordinates */
	@Override
	public void loadSubordinates(DsReference ds, PluginAssociationDTO dto,
			FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
		// Converts the FetchSpec and delegates; the FetchSet variant does the work.
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	@Override
	public void loadSubordinates(DsReference ds, PluginAssociationDTO dto,
			FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Objects referenced by this object
		if (fetchSet == null || fetchSet.isFetched(3, this)) {
			loadPluginRegistry(ds, dto);
		}
		if (fetchSet == null || fetchSet.isFetched(5, this)) {
			loadPluginExtensionPoint(ds, dto);
		}
		// Collections referencing this object
		if (fetchSet == null || fetchSet.isFetched(7, this)) {
			loadConditions(ds, dto);
		}
		if (fetchSet == null || fetchSet.isFetched(8, this)) {
			loadParameters(ds, dto);
		}
	}

	protected void storeSubordinates(DsReference ds, Key key,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException, NotUpdatedException {
		// Called only after the row exists, with its key, because these collections are stored
		// against this association.
		storeConditions(ds, key, dto);
		storeParameters(ds, key, dto);
	}

	protected void storeForwardSubordinates(DsReference ds,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException, NotUpdatedException {
		// On insert the key may not exist yet, which is why the store methods called here do not
		// rely on it.
		Key key = dto.getKey();
		storePluginRegistry(ds, key, dto);
		storePluginExtensionPoint(ds, key, dto);
	}

	/* Subordinate functions */

	public void loadPluginRegistry(DsReference ds, PluginAssociationDTO dto) throws SQLException, IncompleteKeyException {
		// Field 3 is the PluginRegistryDTO reference, loaded through DaoUtils.loadSiblingDto.
		FieldMetadata fieldMetadata = getFieldMetadata(3);
		DaoUtils.loadSiblingDto(ds, this, fieldMetadata, dto);

	}

	protected void storePluginRegistry(DsReference ds, Key key,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(3);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An unchanged reference causes no SQL; a DTO just filled by fillDTOInstance is clean, so
		// nothing is written until the field is set.
		if (!dtoField.isDirty()) {
			return;
		}
		DaoUtils.storeForwardSiblingDto(ds, this, fieldMetadata, dto);
	}

	public void loadPluginExtensionPoint(DsReference ds,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException {
		// Field 5 is the PluginExtensionPointDTO reference.
		FieldMetadata fieldMetadata = getFieldMetadata(5);
		DaoUtils.loadSiblingDto(ds, this, fieldMetadata, dto);

	}

	protected void storePluginExtensionPoint(DsReference ds, Key key,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(5);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// Skipped when clean, as in storePluginRegistry.
		if (!dtoField.isDirty()) {
			return;
		}
		DaoUtils.storeForwardSiblingDto(ds, this, fieldMetadata, dto);
	}

	public void loadConditions(DsReference ds, PluginAssociationDTO dto) throws SQLException, IncompleteKeyException {
		FieldMetadata fieldMetadata = getFieldMetadata(7);
		// Indexes mapMetadatas directly, so field 7's map number must lie within the array.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata,
				dto);

	}

	protected void storeConditions(DsReference ds, Key key,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(7);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An untouched conditions collection is not rewritten.
		if (!dtoField.isDirty()) {
			return;
		}
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata,
				fieldMetadata, dto);
	}

	public void loadParameters(DsReference ds, PluginAssociationDTO dto) throws SQLException, IncompleteKeyException {
		FieldMetadata fieldMetadata = getFieldMetadata(8);
		// Parameters load as a child collection without map metadata, although storeParameters
		// does use one.
		DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
	}

	protected void storeParameters(DsReference ds, Key key,
			PluginAssociationDTO dto) throws SQLException,
			IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(8);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An untouched parameters collection is not rewritten.
		if (!dtoField.isDirty()) {
			return;
		}
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata,
				fieldMetadata, dto);
	}

	/**
	 * Fills only the five scalar columns; related objects and collections are left to
	 * loadSubordinates.
	 */
	@Override
	public void fillDTOInstance(PluginAssociationDTO dto, ResultSet rs) {
		/* Fill fields */
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber;

			// A column number of 0 means the column is absent from this result set, since JDBC
			// columns start at 1, and that field is left untouched; this lets the same method
			// serve partial selects.
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "association_id");
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				// wasNull is needed because getLong returns 0 for SQL NULL, so without the check
				// NULL would load as id 0.
				if (rs.wasNull()) {
					dto.getField(0).load(null);
				} else {
					dto.getField(0).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "enabled");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(1).load(null);
				} else {
					dto.getField(1).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "execution_order");
			if (columnNumber != 0) {
				// getInt likewise returns 0 for NULL, so an empty execution_order loads as null,
				// not order 0.
				int val = rs.getInt(columnNumber);
				if (rs.wasNull()) {
					dto.getField(2).load(null);
				} else {
					dto.getField(2).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "plugin_id");
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.getField(4).load(null);
				} else {
					// Foreign key columns are wrapped in LongKey, matching the LongKey type of
					// field 4.
					dto.getField(4).load(new LongKey(val));
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ext_point_id");
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.getField(6).load(null);
				} else {
					// Same LongKey wrapping for field 6.
					dto.getField(6).load(new LongKey(val));
				}
			}

		} catch (Exception ex) {
			// A failed column read must not yield a DTO that looks fully loaded.
			throw new RuntimeException(ex);
		}
		// Mark all fields of the DTO clean.
		dto.cleanAll();
	}
}
