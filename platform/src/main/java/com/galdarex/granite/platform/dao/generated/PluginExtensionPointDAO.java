/*
 * Maps rows of the plugin_extension_point table to PluginExtensionPointDTO objects and carries
 * each row's one-to-many associations along with it. The static metadata arrays describe the
 * fields, key, map and index, and generic helpers (QueryHelper, DaoUtils, JDBCUtils) build and run
 * SQL from them. Insert takes the id from a sequence, reads it back with currval and writes it
 * into the DTO before storing associations. Reads fill each DTO through fillDTOInstance and then
 * load associations when the fetch set includes field 3. Update writes changed columns first and
 * then stores associations, which happens only if that collection is dirty.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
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
 * Keyed by the single long extPointId; as a SubordinateContainer it loads and stores the
 * associations collection together with the parent row.
 */
public class PluginExtensionPointDAO extends DAO<PluginExtensionPointDTO>	implements Keyed, SubordinateContainer<PluginExtensionPointDTO> {

	public PluginExtensionPointDAO() {}

	public Class<PluginExtensionPointDTO> getDTOClass() { return PluginExtensionPointDTO.class; }
	/**
	 * With schema "app" this yields "app.plugin_extension_point"; with no schema the bare table
	 * name is used.
	 */
	public String getTableName() { if (getSchemaName() != null) {return getSchemaName() + ".plugin_extension_point"; } else { return "plugin_extension_point"; } }
	private static final EntityMetadata entityMetadata = new EntityMetadata(false,false,false,false,true,false,null,null,EntityMetadata.QueryRestriction.ANY,null);
	public EntityMetadata getEntityMetadata() { return entityMetadata; } 
	/**
	 * Array positions match the dto.getField(n) indexes used below: 0 is the key, 1 and 2 are read
	 * in fillDTOInstance, and 3 is the associations collection handled by PluginAssociationDAO.
	 * Fields 3 and 4 have an empty column name, so no result-set column fills them.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
		/*[0]*/ new FieldMetadata<Long>("extPointId","ext_point_id",null, 0, 0,0, -1, -1, 2, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null),
		/*[1]*/ new FieldMetadata<String>("name","name",null, 256, 0,1, -1, -1, 12, true, false, true, false, true, false, false, false, false, true, false, true, false, false, false, String.class, null),
		/*[2]*/ new FieldMetadata<String>("enabled","enabled",null, 1, 0,2, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
		/*[3]*/ new FieldMetadata<PluginAssociationDTO>("associations","",null, 0, 0,3, 0, -1, -1, false, true, true, false, false, true, false, false, false, false, false, false, false, false, false, PluginAssociationDTO.class, com.galdarex.granite.platform.dao.PluginAssociationDAO.class),
		/*[4]*/ new FieldMetadata<Boolean>("deletable","",null, 0, 0,4, -1, -1, -1, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, Boolean.class, null),
	};
	public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; } 
	/**
	 * An index past the end, e.g. 5, gives null; a negative index is not checked and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public FieldMetadata getFieldMetadata(int fldNo){ if (fldNo >= fieldMetadatas.length) { return null; } return fieldMetadatas[fldNo]; }
 
	/**
	 * The key is field 0 alone, so key parameters are one value, matching the single placeholder
	 * in updKeyClause.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] } );
	public KeyMetadata getKeyMetadata() { return keyMetadata; }
 	/**
 	 * The only map entry, reached from field 3 through getDaoMapNo; it names extPointId, the
 	 * parent's key property.
 	 */
 	private static final MapMetadata[] mapMetadatas = {
		/*[0]*/	new MapMetadata(null,"extPointId", null, null, null),
	};
	/**
	 * Resolves a field's map number to its entry, returning null when the field is unknown or its
	 * map number falls outside mapMetadatas.
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) { return null; } 
		int mapNo = fm.getDaoMapNo();
		if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) {return null; }
		return mapMetadatas[mapNo];
	}
 	/**
 	 * A single index over field 1, the name column.
 	 */
 	private static final KeyMetadata[] indexMetadata = { new KeyMetadata(new FieldMetadata[] { fieldMetadatas[1] }, true) } ;

    public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

	/**
	 * Appended after " where " in update, with its placeholder bound from the key.
	 */
	private static final String updKeyClause = " ext_point_id = ?";

 	/**
 	 * The id comes from the sequence's nextval, so the two placeholders take name and enabled.
 	 */
 	private static final String insertQuery = " (ext_point_id,name,enabled) values (plugin_extension_point_ID.nextval,?,?)";


 /* operations */

	public Key insert(DsReference ds, PluginExtensionPointDTO dto) throws SQLException {

		// Steps run in order: insert the row, read the generated id, store it on the DTO, then
		// store associations, which need the parent key.
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
								DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds)); 

		// currval returns the value nextval produced in the current database session, so this read
		// depends on running in the same session as the insert above.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select plugin_extension_point_ID.currval from dual", null); 
		Key key = new LongKey(id);

		// Putting the id into field 0 lets callers and the association store see the DTO's key.
		dto.getField(0).set(id); /* make DTO complete */

		// If storing associations throws IncompleteKeyException or NotUpdatedException, the
		// exception is dropped and the key is still returned; SQLException still propagates.
		try {
		storeSubordinates(ds, key, dto);
		} catch (IncompleteKeyException e) {
		} catch (NotUpdatedException e) {
		} 
		return key;
	}

	public void update(DsReference ds, Key key, PluginExtensionPointDTO dto) 
        throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no update statement runs, but associations are still
		// stored.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);

			// Zero affected rows, e.g. a key with no matching row, raises NotUpdatedException
			// before associations are stored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
		storeSubordinates(ds, key, dto);
	}

	public PluginExtensionPointDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		// Defaults to fetching everything, associations included.
		return get(ds, key, FetchSet.FetchAll);
	}

	public PluginExtensionPointDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	public PluginExtensionPointDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// A null query returns null without touching the database.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null) {
			return null;
		}
		PluginExtensionPointDTO rslt =  JDBCUtils.doSingleQuery(ds.getConnection(), query,
		DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), PluginExtensionPointDTO.class, this);
		if (rslt != null) {
			// Associations load only for a found row; an IncompleteKeyException from them
			// propagates here, unlike in the list queries.
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	public PluginExtensionPointDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public PluginExtensionPointDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public PluginExtensionPointDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Same flow as get, but the query comes from getKeyedUpdateQuery.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null) {
			return null;
		}
		PluginExtensionPointDTO rslt =  JDBCUtils.doSingleQuery(ds.getConnection(), query,
		DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), PluginExtensionPointDTO.class, this);
		if (rslt != null) {
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	public ArrayList<PluginExtensionPointDTO> get(DsReference ds, PluginExtensionPointDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	public ArrayList<PluginExtensionPointDTO> get(DsReference ds, PluginExtensionPointDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	public ArrayList<PluginExtensionPointDTO> get(DsReference ds, PluginExtensionPointDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	/**
	 * A null query yields a new empty result without touching the database.
	 */
	public ArrayList<PluginExtensionPointDTO> get(DsReference ds, PluginExtensionPointDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null) {
			return new ArrayList<PluginExtensionPointDTO>();
		}

		// Parameters come from the DTO's fields in query mode, and the row count is capped by
		// ds.getQueryLimit().
		ArrayList<PluginExtensionPointDTO> rslts =  JDBCUtils.doQuery(ds.getConnection(), query, 
		    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), PluginExtensionPointDTO.class, this, ds.getQueryLimit());
		// An IncompleteKeyException on one row is ignored, so the remaining rows still get their
		// associations.
		for(PluginExtensionPointDTO rslt :  rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {
				// no subordinates - OK
			}
		}
		return rslts;
	}

	public Long count(DsReference ds, PluginExtensionPointDTO dto) throws SQLException, QueryRestrictionException {
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count(DsReference ds, PluginExtensionPointDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	public Long count(DsReference ds, PluginExtensionPointDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	/**
	 * Unlike the list get, a null query returns null here rather than zero.
	 */
	public Long count(DsReference ds, PluginExtensionPointDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null) {
			return null;
		}

		Long count =  JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
		    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;
	}

	public List<PluginExtensionPointDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, not the FetchAll used by the other overloads.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<PluginExtensionPointDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		List<PluginExtensionPointDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder is turned into a new empty list.
		return rslts != null ? rslts : new ArrayList<PluginExtensionPointDTO>();
	}
	/**
	 * This overload does not load associations; the DTOs hold only the columns fillDTOInstance
	 * reads.
	 */
	public ArrayList<PluginExtensionPointDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		if (sql == null) {
			return new ArrayList<PluginExtensionPointDTO>();
		}

		ArrayList<PluginExtensionPointDTO> rslts =  JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				                                      PluginExtensionPointDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	/**
	 * Same as the plain query, then loads subordinates for each row according to fetchControl.
	 */
	public ArrayList<PluginExtensionPointDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null) {
			return new ArrayList<PluginExtensionPointDTO>();
		}

		ArrayList<PluginExtensionPointDTO> rslts =  JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				                                      PluginExtensionPointDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for(PluginExtensionPointDTO rslt :  rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {
				// no subordinates - OK
			}
		}
		return rslts;
	}

	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key fails before any SQL; the affected row count is not checked, so
		// deleting a missing row is silent.
		if (key == null || !key.isKeyComplete()) {
			throw new IncompleteKeyException();
		}

		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), 
					DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
	}


	public void loadSubordinates(DsReference ds, PluginExtensionPointDTO dto, FetchSpec fetchSpec) 
        throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	/**
	 * A null fetchSet loads every subordinate; otherwise field 3 must be in the set.
	 */
	public void loadSubordinates(DsReference ds, PluginExtensionPointDTO dto, FetchSet fetchSet) 
        throws SQLException, IncompleteKeyException {

		if (fetchSet == null || fetchSet.isFetched(3, this)) {
			loadAssociations(ds, dto);
		}
	}

	/**
	 * Associations are the only subordinate collection, called from both insert and update.
	 */
	protected void storeSubordinates(DsReference ds, Key key, PluginExtensionPointDTO dto) 
        throws SQLException, IncompleteKeyException, NotUpdatedException {
		storeAssociations(ds, key, dto);
	}

/* Associations (1:M) */

	public void loadAssociations(DsReference ds, PluginExtensionPointDTO dto) 
        throws SQLException, IncompleteKeyException {

		// Field 3's metadata tells loadSiblingDto which DAO and DTO type to read the children
		// with.
		FieldMetadata fieldMetadata = getFieldMetadata(3);
		DaoUtils.loadSiblingDto(ds, this, fieldMetadata, dto);
	}

	protected void storeAssociations(DsReference ds, Key key, PluginExtensionPointDTO dto) 
        throws SQLException, IncompleteKeyException, NotUpdatedException {

		FieldMetadata fieldMetadata = getFieldMetadata(3);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// Associations that were not changed since loading or creation are skipped, so a
		// read-modify-update cycle does not rewrite them.
		if (!dtoField.isDirty()) {
			return;
		}

		// Indexes mapMetadatas directly, without the bounds check getMapMetadata performs; field 3
		// points at entry 0.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];

		DaoUtils.storeSiblingDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}

	/**
	 * Fills only columns present in the result set, so a query that selects a subset leaves the
	 * other fields untouched.
	 */
	public void fillDTOInstance(PluginExtensionPointDTO dto, ResultSet rs) {
		HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {

			int columnNumber = 0;
			// A column number of 0 means the column is absent, since JDBC column numbers start at
			// 1.
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ext_point_id");
			if (columnNumber != 0) {
				// getLong returns 0 for SQL NULL, so wasNull is what tells a real 0 from NULL.
				long val = rs.getLong(columnNumber);
				if(rs.wasNull()) {
					dto.getField(0).load(null);
				} else {
					dto.getField(0).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) {
					dto.getField(1).load(null);
				} else {
					dto.getField(1).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "enabled");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if(rs.wasNull()) {
					dto.getField(2).load(null);
				} else {
					dto.getField(2).load(val);
				}
			}
		} catch (Exception e) { 
			throw new RuntimeException(e);
		}

		// Marks the loaded values as not dirty, so a later update or store does not treat them as
		// caller changes.
		dto.cleanAll();
	}


}
